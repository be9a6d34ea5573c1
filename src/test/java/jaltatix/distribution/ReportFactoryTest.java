/*
 * Checks the distribution report in both directions. An instance built from TestXbrl strings is
 * put into a BaseReport by ReportFactory.udfyldInstans, written with a mapper set up for
 * java.time, and inspected as a JSON tree. A report is then read back through
 * ErstXbrlInstanceFactory.lavInstans and must give the same metadata and extraction values. The
 * last test covers the OIMUtil helpers that turn QNames into prefixed names and back. The mapper
 * is configured once in its static initializer and shared by all tests.
 */
package jaltatix.distribution;

import static jaltatix.TestXbrl.*;
import static org.junit.jupiter.api.Assertions.*;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import jaltatix.xbrl.erstmodel.ErstXbrlInstance;
import jaltatix.xbrl.erstmodel.ErstXbrlInstanceFactory;
import jaltatix.xbrl.erstmodel.ErstXbrlNames;
import jaltatix.xbrl.erstmodel.typer.ConsolidatedSolotype;
import jaltatix.xbrl.erstmodel.udtraek.UdtraekParameter;

class ReportFactoryTest {

    /**
     * WRITE_DATES_AS_TIMESTAMPS is turned off so that java.time values are written as ISO text and
     * can be read back.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper().registerModule(new JavaTimeModule())
            .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);

    /**
     * udfyldInstans fills a report given by the caller rather than returning one, so this wrapper
     * creates the report first.
     */
    private static BaseReport rapport(ErstXbrlInstance instans) {
        BaseReport report = new BaseReport();
        ReportFactory.udfyldInstans(report, instans);
        return report;
    }

    @Test
    void rapportenSkrivesSomJson() throws Exception {
        // The extra segA context and revenue fact come after the whole fixture, so the segment
        // fact is the last one in the report.
        ErstXbrlInstance instans = model(xbrl(AARL_HREF, AARSRAPPORT_INDHOLD
                + kontekst("segA", "2023-01-01", "2023-12-31", explicitMember("fsa:SegmentsDimension", "fsa:SegmentAMember"))
                + beloeb("fsa:Revenue", "segA", "700000")));
        // Going through a string and readTree checks the JSON exactly as it was written, with the
        // keys Jackson produced.
        JsonNode json = MAPPER.readTree(MAPPER.writeValueAsString(rapport(instans)));

        JsonNode metadata = json.get("metadata");
        assertEquals("12345678", metadata.get("CVR").asText());
        assertTrue(metadata.get("Aarl").asBoolean());
        assertEquals("Solo", metadata.get("Consolidated").asText());
        // TaxonomiDato is expected to match the date segment in AARL_HREF.
        assertEquals("20221001", metadata.get("TaxonomiDato").asText());
        assertEquals("2023-01-01", metadata.get("PeriodeStart").asText());
        assertEquals("2024-03-15", metadata.get("RevisorsUnderskriftsdato").asText());
        // Adresse joins the street name fact and the building number fact with a space.
        assertEquals("Eksempelvej 12", metadata.get("Adresse").asText());
        // Revisorer/0 is the single auditor from the revisor context, and its CVR and MNE numbers
        // come from the facts in that context.
        assertEquals("87654321", metadata.at("/Revisorer/0/CVRNummer").asText());
        assertEquals("mne12345", metadata.at("/Revisorer/0/MNENummer").asText());
        // The report's type is schema although the instance's schemaRef type is simple, so that
        // attribute is not copied as it stands.
        assertEquals("schema", json.at("/dtsReferences/type").asText());
        assertEquals(AARL_HREF, json.at("/dtsReferences/href").asText());

        JsonNode facts = json.get("facts");
        // Every fact of the instance appears in the report, including the added segment fact.
        assertEquals(instans.getFacts().size(), facts.size());
        JsonNode segment = facts.get(facts.size() - 1);
        assertEquals("fsa:Revenue", segment.get("oim:concept").asText());
        // The entity is written as the prefix cvr plus the identifier value, and the unit as its
        // measure's prefixed name rather than the unit id.
        assertEquals("cvr:12345678", segment.get("oim:entity").asText());
        assertEquals("iso4217:DKK", segment.get("oim:unit").asText());
        // oim:periodstart carries the duration's start date, and decimals stays the attribute
        // text.
        assertEquals("2023-01-01", segment.get("oim:periodstart").asText());
        assertEquals("0", segment.get("decimals").asText());
        assertEquals("fsa:SegmentsDimension", segment.at("/explicitDimensions/0/dimension").asText());
        assertEquals("fsa:SegmentAMember", segment.at("/explicitDimensions/0/member").asText());
        // Counting the items in AARSRAPPORT_INDHOLD, the auditor firm's CVR fact is the fifteenth,
        // so index 14 relies on facts keeping document order; adding or moving fixture facts
        // before it shifts the index.
        JsonNode revisor = facts.get(14);
        assertEquals("cmn:IdentificationNumberCvrOfAuditFirm", revisor.get("oim:concept").asText());
        // That item has no xml:lang of its own, so da comes from the root element.
        assertEquals("da", revisor.get("oim:language").asText());
        // The typed dimension is flattened to its element name and its text value.
        assertEquals("cmn:AuditorIdentifier", revisor.at("/typedDimensions/0/identifier").asText());
        assertEquals("1", revisor.at("/typedDimensions/0/identifierValue").asText());

        // The prefixes are compared as a map, so their order does not matter. Exactly these six
        // are expected: root bindings no fact uses, such as ifrs-full or xbrli, are left out, and
        // cvr is added for the entity.
        Map<String, String> prefixes = new java.util.HashMap<>();
        json.get("prefixes").forEach(p -> prefixes.put(p.get("prefix").asText(), p.get("namespace").asText()));
        assertEquals(Map.of("gsd", ErstXbrlNames.GSD_NS, "fsa", ErstXbrlNames.FSA_NS, "cmn", ErstXbrlNames.CMN_NS, "arr", ErstXbrlNames.ARR_NS,
                "iso4217", ErstXbrlNames.VALUTA_NS, "cvr", ErstXbrlNames.CVR_NS), prefixes);
    }

    @Test
    void rapportenLaesesTilbageOgGiverSammeUdtraek() throws Exception {
        ErstXbrlInstance instans = model(AARSRAPPORT);
        BaseReport report = rapport(instans);
        // The name is changed in the report only, and the read-back metadata shows the new value,
        // so lavInstans takes its metadata from the report and not from the gsd facts, which still
        // hold the old name.
        report.getMetadata().setNavn("Nyt Navn ApS");
        // The external references are set by hand here, and their values must reach
        // getErstExternMetadata after the round trip.
        ExternalReferences referencer = new ExternalReferences();
        referencer.setSagsNummer("sag-7");
        referencer.setOmgoerelse(true);
        referencer.setOffentliggoerelsesTidspunkt(ZonedDateTime.parse("2024-04-01T10:00:00+02:00"));
        report.setExternalReferences(referencer);

        // Serializes and deserializes through the same mapper, then builds an instance from the
        // BaseReport form of lavInstans.
        ErstXbrlInstance tilbage = ErstXbrlInstanceFactory.lavInstans(MAPPER.readValue(MAPPER.writeValueAsString(report), BaseReport.class));

        // The entrypoint is compared with equals, so the read-back entrypoint must be equal to the
        // parsed one, not just carry the same name.
        assertEquals(instans.getEntrypoint(), tilbage.getEntrypoint());
        assertEquals(instans.getFacts().size(), tilbage.getFacts().size());
        assertEquals("12345678", tilbage.getMetadata().getCvrnr());
        assertEquals("Nyt Navn ApS", tilbage.getMetadata().getNavn());
        assertEquals(ConsolidatedSolotype.Solo, tilbage.getMetadata().getConsolidatedSolo());
        assertEquals("2022-01-01", tilbage.getMetadata().getForrigePeriode().getStartDate());
        assertEquals("Hanne Hansen", tilbage.getMetadata().getRevisorer().get(0).getMneNavn());
        assertEquals("sag-7", tilbage.getErstExternMetadata().getSagsnummer());
        assertTrue(tilbage.getErstExternMetadata().getOmgoerelse());
        // isEqual compares only the instant, so a changed offset or zone after the JSON round trip
        // does not fail the check, while equals could.
        assertTrue(referencer.getOffentliggoerelsesTidspunkt().isEqual(tilbage.getErstExternMetadata().getOffentliggoerelsesTidspunkt()));
        // No loading time was set, so it stays null after reading back.
        assertNull(tilbage.getErstExternMetadata().getIndlaesningsTidspunkt());

        // Each of the four queries must find exactly one value in the parsed instance and the
        // identical sorted list after the round trip.
        for (UdtraekParameter parameter : List.of(parameter(ErstXbrlNames.REVENUE_ITEM, false, false), parameter(ErstXbrlNames.REVENUE_ITEM, true, false),
                parameter(EQUITY, false, false), parameter(EQUITY, false, true))) {
            List<String> fraXbrl = udtraek(instans.getMetadata(), parameter);
            assertEquals(1, fraXbrl.size());
            assertEquals(fraXbrl, udtraek(tilbage.getMetadata(), parameter));
        }
    }

    @Test
    void sqNavneKraeverKendtPrefix() {
        // An empty map means no prefix is known, so every prefixed name fails to resolve.
        Map<String, Prefix> prefixes = Map.of();
        // null passes through as null, while a QName built from a namespace and local part alone
        // has no prefix and is rejected with IllegalArgumentException.
        assertNull(OIMUtil.lavSQName(null));
        assertThrows(IllegalArgumentException.class, () -> OIMUtil.lavSQName(new QName(ErstXbrlNames.FSA_NS, "Revenue")));
        // A name without a colon and a name whose prefix is not in the map both raise
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> OIMUtil.parseSQName("Revenue", prefixes));
        assertThrows(IllegalArgumentException.class, () -> OIMUtil.parseSQName("fsa:Revenue", prefixes));
    }
}
