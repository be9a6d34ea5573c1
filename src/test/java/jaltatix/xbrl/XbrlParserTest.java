/*
 * Exercises XbrlParser directly on strings from TestXbrl, without the ERST layer. The shared
 * INSTANS covers schemaRef, language, prefixes, both dimension kinds, units, decimals, xml:lang
 * and nil. The other tests cover each error cause, how instants become primo or ultimo, segments
 * and XML fragments, and which prefixes are reported when namespaces and prefixes do not pair one
 * to one. Results are checked by position in the contexts, units and items lists, so the tests
 * rely on document order.
 */
package jaltatix.xbrl;

import static jaltatix.TestXbrl.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.namespace.QName;

import org.junit.jupiter.api.Test;

import jaltatix.xbrl.erstmodel.ErstXbrlNames;
import jaltatix.xbrl.helpers.JaltaTixException;
import jaltatix.xbrl.helpers.JaltaTixFejlaarsag;
import jaltatix.xbrl.model.Context;
import jaltatix.xbrl.model.ExplicitDimension;
import jaltatix.xbrl.model.Item;
import jaltatix.xbrl.model.Period;
import jaltatix.xbrl.model.TypedDimension;
import jaltatix.xbrl.model.XbrlInstance;

class XbrlParserTest {

    /**
     * Context d carries an explicit and a typed dimension, with the typed value padded by spaces,
     * and context i is an instant. The nil Equity still has text, so the test can show that the
     * text is dropped.
     */
    private static final String INSTANS = xbrl(AARL_HREF,
            kontekst("d", "2023-01-01", "2023-12-31", explicitMember("cmn:ConsolidatedSoloDimension", "cmn:ConsolidatedMember")
                    + typedMember("cmn:IdentificationOfAuditorDimension", "<cmn:AuditorIdentifier> 1 </cmn:AuditorIdentifier>"))
            + kontekst("i", null, "2023-12-31", null) + DKK
            + "<fsa:Revenue contextRef=\"d\" unitRef=\"DKK\" decimals=\"-3\">1500000</fsa:Revenue>"
            + "<gsd:NameOfReportingEntity contextRef=\"i\" xml:lang=\"en\">Firma</gsd:NameOfReportingEntity>"
            + "<fsa:Equity contextRef=\"i\" unitRef=\"DKK\" decimals=\"0\" xsi:nil=\"true\">5</fsa:Equity>");

    @Test
    void parserInstansFraStrengOgBytes() throws Exception {
        // The String constructor and the UTF-8 byte constructor must give the same result, so
        // every assertion runs twice.
        for (XbrlInstance instans : List.of(new XbrlParser(INSTANS).parse(), new XbrlParser(INSTANS.getBytes(StandardCharsets.UTF_8)).parse())) {
            assertEquals("simple", instans.getSchemaRef().getType());
            assertEquals(AARL_HREF, instans.getSchemaRef().getHref());
            assertEquals("da", instans.getDefaultLanguage());
            // QName.equals ignores the prefix, so this finds the fsa namespace whatever prefix it
            // was given.
            assertTrue(instans.getPrefixes().contains(new QName(ErstXbrlNames.FSA_NS, "", "fsa")));

            Context d = instans.getContexts().get(0);
            assertEquals("d", d.getContextId());
            assertEquals("http://www.dcca.dk/cvr", d.getEntity().getIdentifierScheme());
            assertEquals("12345678", d.getEntity().getIdentifierValue());
            // The entity has no segment element, so the flag is false.
            assertFalse(d.getEntity().isHasSegment());
            assertEquals("2023-01-01", d.getPeriod().getStartDate());
            assertEquals("2023-12-31", d.getPeriod().getEndDate());
            // The scenario dimensions keep document order, with the explicit one first here, and
            // are stored as subclasses that must be cast.
            ExplicitDimension explicit = (ExplicitDimension) d.getScenario().getDimensions().get(0);
            assertEquals(ErstXbrlNames.CONSOLIDATED_SOLO_DIMENSION, explicit.getDimension());
            // The member text is resolved to a QName before it is compared with the constant.
            assertEquals(ErstXbrlNames.CONSOLIDATED_MEMBER, explicit.getValue());
            TypedDimension typed = (TypedDimension) d.getScenario().getDimensions().get(1);
            assertEquals(ErstXbrlNames.AUDITOR_DIMENSION, typed.getDimension());
            assertEquals(new QName(ErstXbrlNames.CMN_NS, "AuditorIdentifier"), typed.getXmlFragment().getName());
            // The parser trims the spaces around the typed value.
            assertEquals("1", typed.getXmlFragment().getValue());

            Context i = instans.getContexts().get(1);
            // An instant that matches no duration start ends up as ultimo, and a context without a
            // scenario has a null scenario.
            assertTrue(i.getPeriod().isUltimo());
            assertNull(i.getScenario());

            assertEquals("DKK", instans.getUnits().get(0).getUnitId());
            // The measure is a QName in the iso4217 namespace, not the raw text of the element.
            assertEquals(new QName(ErstXbrlNames.VALUTA_NS, "DKK"), instans.getUnits().get(0).getMeasure());

            Item omsaetning = instans.getItems().get(0);
            assertEquals(ErstXbrlNames.REVENUE_ITEM, omsaetning.getName());
            assertEquals("fsa", omsaetning.getName().getPrefix());
            assertEquals("d", omsaetning.getContextRef());
            assertEquals("DKK", omsaetning.getUnitRef());
            // Decimals stays the attribute text, including negative values.
            assertEquals("-3", omsaetning.getDecimals());
            assertEquals("1500000", omsaetning.getValue());
            // An item's own xml:lang overrides the root's da.
            assertEquals("en", instans.getItems().get(1).getXmlLang());
            Item nil = instans.getItems().get(2);
            // xsi:nil true gives a nilled item with a null value even though the element has text.
            assertTrue(nil.isNilled());
            assertNull(nil.getValue());
        }
    }

    @Test
    void fejlGiverSinAarsag() {
        // A valid duration context that the cases below change into broken ones.
        String ok = kontekst("c", "2023-01-01", "2023-12-31", null);
        // A root other than xbrli:xbrl is refused before anything else is read.
        assertFejl(JaltaTixFejlaarsag.DOKUMENT_ER_IKKE_XBRL_INSTANS, "<rod/>");
        // linkbaseRef, roleRef and arcroleRef each raise ILLEGAL_XBRL_ELEMENT.
        for (String ref : List.of("linkbaseRef", "roleRef", "arcroleRef")) {
            assertFejl(JaltaTixFejlaarsag.ILLEGAL_XBRL_ELEMENT, xbrl(AARL_HREF, "<link:" + ref + "/>"));
        }
        // xbrl already writes one schemaRef, so this second one raises MULTIPLE_SCHEMAREFS_FINDES.
        assertFejl(JaltaTixFejlaarsag.MULTIPLE_SCHEMAREFS_FINDES, xbrl(AARL_HREF, "<link:schemaRef xlink:href=\"a.xsd\"/>"));
        // Removing the start and end dates leaves an empty period, which raises
        // MANGLENDE_ELEMENT_I_PERIOD.
        assertFejl(JaltaTixFejlaarsag.MANGLENDE_ELEMENT_I_PERIOD, xbrl(AARL_HREF, ok.replace(
                "<xbrli:startDate>2023-01-01</xbrli:startDate><xbrli:endDate>2023-12-31</xbrli:endDate>", "")));
        // A scenario child that is neither an explicit nor a typed member raises
        // UKENDT_ELEMENT_I_SCENARIO.
        assertFejl(JaltaTixFejlaarsag.UKENDT_ELEMENT_I_SCENARIO, xbrl(AARL_HREF, kontekst("c", "2023-01-01", "2023-12-31", "<cmn:Andet/>")));
        // Removing the entity identifier raises MANGLENDE_FORVENTET_ELEMENT; the greedy pattern
        // removes only that element because the context holds a single identifier.
        assertFejl(JaltaTixFejlaarsag.MANGLENDE_FORVENTET_ELEMENT, xbrl(AARL_HREF, ok.replaceAll("<xbrli:identifier.*</xbrli:identifier>", "")));
        assertThrows(NullPointerException.class, () -> new XbrlParser(""));
    }

    /**
     * Parses the document, expects a JaltaTixException and compares only its aarsag, not its
     * param.
     */
    private static void assertFejl(JaltaTixFejlaarsag aarsag, String xbrl) {
        JaltaTixException e = assertThrows(JaltaTixException.class, () -> parse(xbrl));
        assertEquals(aarsag, e.aarsag);
    }

    @Test
    void instantDerAabnerEnPeriodeBliverPrimo() throws Exception {
        // KONTEKSTER gives aar, forrige, primo, ultimo and forrigeUltimo at indices 0 to 4, plus
        // the DKK unit, and andet, a mid-year instant, is index 5.
        List<Context> kontekster = parse(xbrl(AARL_HREF, KONTEKSTER + kontekst("andet", null, "2023-06-30", null))).getContexts();
        // The primo instant equals the start of aar, so its date moves to the start date and the
        // period becomes primo.
        Period primo = kontekster.get(2).getPeriod();
        assertTrue(primo.isPrimo());
        assertEquals("2023-01-01", primo.getStartDate());
        // Both year-end instants stay ultimo, including the one that ends forrige, because neither
        // equals the start of any duration here.
        assertTrue(kontekster.get(3).getPeriod().isUltimo());
        assertTrue(kontekster.get(4).getPeriod().isUltimo());
        // An instant matching no duration start keeps its end date and stays ultimo.
        assertEquals("2023-06-30", kontekster.get(5).getPeriod().getEndDate());
        assertTrue(kontekster.get(5).getPeriod().isUltimo());
    }

    @Test
    void segmentOgFragmenter() throws Exception {
        // seg gets a segment after its identifier, blandet gets a typed member with mixed content,
        // and kompleks gets one with two child elements. The first item holds a child element and
        // the second holds plain text.
        XbrlInstance instans = parse(xbrl(AARL_HREF,
                kontekst("seg", "2023-01-01", "2023-12-31", null).replace("</xbrli:identifier>", "</xbrli:identifier><xbrli:segment><cmn:X>1</cmn:X></xbrli:segment>")
                + kontekst("blandet", "2023-01-01", "2023-12-31", typedMember("cmn:D", "<cmn:X>tekst<cmn:b/>mere</cmn:X>"))
                + kontekst("kompleks", "2023-01-01", "2023-12-31", typedMember("cmn:D", "<cmn:X><cmn:a>1</cmn:a><cmn:b>2</cmn:b></cmn:X>"))
                + fact("fsa:Tupel", "seg", "<fsa:a>1</fsa:a>") + fact("fsa:Efter", "seg", "tekst")));
        // The segment content is skipped, but the flag is set and the period after the segment is
        // still read.
        assertTrue(instans.getContexts().get(0).getEntity().isHasSegment());
        assertEquals("2023-12-31", instans.getContexts().get(0).getPeriod().getEndDate());
        // Mixed content gives no fragment, so the typed member is left out.
        assertNull(instans.getContexts().get(1).getScenario());
        TypedDimension kompleks = (TypedDimension) instans.getContexts().get(2).getScenario().getDimensions().get(0);
        // Child elements make the fragment non-simple, and they are kept in order with their own
        // values.
        assertFalse(kompleks.getXmlFragment().hasSimpleContent());
        assertEquals("2", kompleks.getXmlFragment().getChildren().get(1).getValue());
        // An item whose content is an element gets a null value, and the nested fsa:a does not
        // become an item of its own, so the next item is at index 1.
        assertNull(instans.getItems().get(0).getValue());
        assertEquals("tekst", instans.getItems().get(1).getValue());
    }

    @Test
    void prefixerFraNamespaces() throws Exception {
        // The root binds a default namespace and two prefixes, fsa and fsa2, to the same fsa
        // namespace; the second item rebinds fsa locally to another namespace.
        String rod = "<xbrli:xbrl xmlns=\"http://eksempel.dk/ns/udvidelse\" xmlns:xbrli=\"http://www.xbrl.org/2003/instance\""
                + " xmlns:link=\"http://www.xbrl.org/2003/linkbase\" xmlns:xlink=\"http://www.w3.org/1999/xlink\""
                + " xmlns:xbrldi=\"http://xbrl.org/2006/xbrldi\" xmlns:fsa=\"http://xbrl.dcca.dk/fsa\" xmlns:fsa2=\"http://xbrl.dcca.dk/fsa\">"
                + kontekst("c", "2023-01-01", "2023-12-31", explicitMember("fsa2:SegmentsDimension", "fsa2:SegmentAMember"))
                + fact("Standard", "c", "1") + fact("fsa:Andet", "c", "2").replace("<fsa:Andet", "<fsa:Andet xmlns:fsa=\"http://eksempel.dk/fsa\"")
                + "</xbrli:xbrl>";
        XbrlInstance instans = parse(rod);
        // An unprefixed item takes the default namespace, and the expected prefix is the last path
        // segment of that namespace URI.
        assertEquals(new QName("http://eksempel.dk/ns/udvidelse", "Standard"), instans.getItems().get(0).getName());
        assertEquals("udvidelse", instans.getItems().get(0).getName().getPrefix());
        // The item in the locally rebound namespace gets the prefix fsa2, not the fsa it was
        // written with.
        assertEquals("fsa2", instans.getItems().get(1).getName().getPrefix());
        ExplicitDimension dimension = (ExplicitDimension) instans.getContexts().get(0).getScenario().getDimensions().get(0);
        // A dimension written with fsa2 comes back with the prefix fsa, and the member is compared
        // only by namespace and local part.
        assertEquals("fsa", dimension.getDimension().getPrefix());
        assertEquals(new QName(ErstXbrlNames.FSA_NS, "SegmentAMember"), dimension.getValue());
    }
}
