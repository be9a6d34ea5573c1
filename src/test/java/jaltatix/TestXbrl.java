/*
 * Builds small XBRL instances as strings for the tests. xbrl wraps content in a root element that
 * binds every prefix the fixtures use. kontekst, explicitMember, typedMember, fact and beloeb each
 * write single elements, and the constants combine them into one annual report. parse, model and
 * udtraek then run a string through XbrlParser, ErstXbrlInstanceFactory and UdtraekXbrlFacts in
 * that order, so each test can stop at the layer it checks. No helper escapes its arguments, so
 * markup passed in becomes real elements.
 */
package jaltatix;

import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import jaltatix.xbrl.XbrlParser;
import jaltatix.xbrl.erstmodel.ErstMetadata;
import jaltatix.xbrl.erstmodel.ErstXbrlInstance;
import jaltatix.xbrl.erstmodel.ErstXbrlInstanceFactory;
import jaltatix.xbrl.erstmodel.ErstXbrlNames;
import jaltatix.xbrl.erstmodel.XbrlFact;
import jaltatix.xbrl.erstmodel.udtraek.UdtraekParameter;
import jaltatix.xbrl.erstmodel.udtraek.UdtraekXbrlFacts;
import jaltatix.xbrl.model.XbrlInstance;

/**
 * Små XBRL-instanser skrevet som strenge, og vejen gennem parser, factory og udtræk.
 */
public final class TestXbrl {
    /**
     * Every member is static, and the private constructor keeps the class from being instantiated.
     */
    private TestXbrl() {}

    /**
     * The schemaRef href of the annual report fixtures; ReportFactoryTest expects it back
     * unchanged as the dtsReferences href, and it expects Aarl to be true.
     */
    public static final String AARL_HREF = "http://archprod.service.eogs.dk/taxonomy/20221001/entryDanishGAAPBalanceSheetAccountFormIncomeStatementByNatureIncludingManagementsReviewStatisticsAndTax20221001.xsd";
    public static final QName EQUITY = new QName(ErstXbrlNames.FSA_NS, "Equity");
    /**
     * The unit with id DKK that every beloeb refers to; any document that uses beloeb must also
     * contain it.
     */
    public static final String DKK = "<xbrli:unit id=\"DKK\"><xbrli:measure>iso4217:DKK</xbrli:measure></xbrli:unit>";

    /**
     * A null href leaves out the schemaRef element. The root sets xml:lang da, which XbrlParser
     * reports as the default language and ReportFactoryTest sees as the oim:language of facts that
     * have no xml:lang of their own.
     */
    public static String xbrl(String href, String indhold) {
        return "<xbrli:xbrl xml:lang=\"da\" xmlns:xbrli=\"http://www.xbrl.org/2003/instance\" xmlns:link=\"http://www.xbrl.org/2003/linkbase\""
                + " xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:xbrldi=\"http://xbrl.org/2006/xbrldi\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:iso4217=\"http://www.xbrl.org/2003/iso4217\""
                + " xmlns:gsd=\"http://xbrl.dcca.dk/gsd\" xmlns:fsa=\"http://xbrl.dcca.dk/fsa\" xmlns:cmn=\"http://xbrl.dcca.dk/cmn\""
                + " xmlns:arr=\"http://xbrl.dcca.dk/arr\" xmlns:ifrs-full=\"http://xbrl.ifrs.org/taxonomy/2023-03-23/ifrs-full\">"
                + (href == null ? "" : "<link:schemaRef xlink:type=\"simple\" xlink:href=\"" + href + "\"/>")
                + indhold + "</xbrli:xbrl>";
    }

    /**
     * En kontekst for CVR 12345678; uden start er perioden et instant. Scenario er null eller dets
     * medlemmer.
     */
    public static String kontekst(String id, String start, String slut, String scenario) {
        // An instant holds only the end date; the parser later reports it as ultimo, or as primo
        // if it matches the start of a duration.
        String periode = start == null ? "<xbrli:instant>" + slut + "</xbrli:instant>"
                : "<xbrli:startDate>" + start + "</xbrli:startDate><xbrli:endDate>" + slut + "</xbrli:endDate>";
        // The scenario string goes in as raw XML inside xbrli:scenario, and null leaves the
        // element out, which the parser reports as a null scenario.
        return "<xbrli:context id=\"" + id + "\"><xbrli:entity><xbrli:identifier scheme=\"http://www.dcca.dk/cvr\">12345678</xbrli:identifier>"
                + "</xbrli:entity><xbrli:period>" + periode + "</xbrli:period>"
                + (scenario == null ? "" : "<xbrli:scenario>" + scenario + "</xbrli:scenario>") + "</xbrli:context>";
    }

    /**
     * The dimension and member are prefixed names written as text; the parser resolves them to
     * QNames through the namespaces bound on the root.
     */
    public static String explicitMember(String dimension, String member) {
        return "<xbrldi:explicitMember dimension=\"" + dimension + "\">" + member + "</xbrldi:explicitMember>";
    }

    /**
     * indhold is the raw typed value, normally one element; XbrlParserTest passes mixed and nested
     * content here to exercise XMLFragment handling.
     */
    public static String typedMember(String dimension, String indhold) {
        return "<xbrldi:typedMember dimension=\"" + dimension + "\">" + indhold + "</xbrldi:typedMember>";
    }

    /**
     * A fact without unit or decimals, for text and date items. vaerdi goes in unescaped, so
     * passing an element makes a nested child, as in the tuple test.
     */
    public static String fact(String navn, String kontekst, String vaerdi) {
        return "<" + navn + " contextRef=\"" + kontekst + "\">" + vaerdi + "</" + navn + ">";
    }

    /**
     * A monetary fact with unitRef DKK and decimals 0; the document must also contain the DKK
     * unit, which KONTEKSTER supplies.
     */
    public static String beloeb(String navn, String kontekst, String vaerdi) {
        return "<" + navn + " contextRef=\"" + kontekst + "\" unitRef=\"DKK\" decimals=\"0\">" + vaerdi + "</" + navn + ">";
    }

    /** Regnskabsåret, forrige år, primo, de to ultimo og DKK. */
    public static final String KONTEKSTER = kontekst("aar", "2023-01-01", "2023-12-31", null)
            + kontekst("forrige", "2022-01-01", "2022-12-31", null) + kontekst("primo", null, "2023-01-01", null)
            + kontekst("ultimo", null, "2023-12-31", null) + kontekst("forrigeUltimo", null, "2022-12-31", null) + DKK;

    /**
     * All three facts use the aar context and give the metadata its CVR number and its period.
     */
    public static final String CVR_OG_PERIODE = fact("gsd:IdentificationNumberCvrOfReportingEntity", "aar", "12345678")
            + fact("gsd:ReportingPeriodStartDate", "aar", "2023-01-01") + fact("gsd:ReportingPeriodEndDate", "aar", "2023-12-31");

    /**
     * The preceding period pair also sits in the aar context; ReportFactoryTest reads its start
     * back from getForrigePeriode after the JSON round trip.
     */
    public static final String FORRIGE_PERIODE = fact("gsd:PrecedingReportingPeriodStartDate", "aar", "2022-01-01")
            + fact("gsd:PredingReportingPeriodEndDate", "aar", "2022-12-31");

    /** Et årsregnskab efter årsregnskabsloven uden koncernregnskab, med én revisor. */
    public static final String AARSRAPPORT_INDHOLD = KONTEKSTER
            + kontekst("revisor", "2023-01-01", "2023-12-31", typedMember("cmn:IdentificationOfAuditorDimension", "<cmn:AuditorIdentifier>1</cmn:AuditorIdentifier>"))
            + CVR_OG_PERIODE + FORRIGE_PERIODE
            + fact("gsd:InformationOnTypeOfSubmittedReport", "aar", "Årsrapport") + fact("gsd:NameOfReportingEntity", "aar", "Eksempel ApS")
            + fact("gsd:AddressOfReportingEntityStreetName", "aar", "Eksempelvej") + fact("gsd:AddressOfReportingEntityStreetBuildingIdentifier", "aar", "12")
            + fact("gsd:AddressOfReportingEntityPostCodeIdentifier", "aar", "8000") + fact("gsd:AddressOfReportingEntityDistrictName", "aar", "Aarhus C")
            + fact("cmn:TypeOfAuditorAssistance", "aar", "Revisionspåtegning") + fact("fsa:ClassOfReportingEntity", "aar", "Regnskabsklasse B")
            + fact("arr:SignatureOfAuditorsDate", "aar", "2024-03-15")
            + fact("cmn:IdentificationNumberCvrOfAuditFirm", "revisor", "87654321") + fact("cmn:NameOfAuditFirm", "revisor", "Revisorerne I/S")
            + fact("cmn:NameAndSurnameOfAuditor", "revisor", "Hanne Hansen") + fact("cmn:IdentificationNumberOfAuditor", "revisor", "mne12345")
            + beloeb("fsa:Revenue", "aar", "1500000") + beloeb("fsa:Revenue", "forrige", "1200000")
            + beloeb("fsa:Equity", "primo", "400000") + beloeb("fsa:Equity", "ultimo", "650000");

    /**
     * The full fixture under the AARL_HREF entrypoint; ReportFactoryTest expects it to give Aarl
     * true and Solo.
     */
    public static final String AARSRAPPORT = xbrl(AARL_HREF, AARSRAPPORT_INDHOLD);

    /**
     * Parses without any ERST checks, and structural errors surface here as JaltaTixException, as
     * fejlGiverSinAarsag shows.
     */
    public static XbrlInstance parse(String xbrl) throws XMLStreamException {
        return new XbrlParser(xbrl).parse();
    }

    /**
     * Adds the factory step, which derives the entrypoint, metadata and facts from the parsed
     * instance.
     */
    public static ErstXbrlInstance model(String xbrl) throws XMLStreamException {
        return ErstXbrlInstanceFactory.lavInstans(parse(xbrl));
    }

    /**
     * sammenligningstal selects the comparison period and primo selects the opening instant; the
     * tests use false and false, true and false, and false and true.
     */
    public static UdtraekParameter parameter(QName navn, boolean sammenligningstal, boolean primo) {
        UdtraekParameter parameter = new UdtraekParameter();
        parameter.setNavn(navn);
        parameter.setSammenligningstal(sammenligningstal);
        parameter.setErPrimo(primo);
        return parameter;
    }

    /** Udtrækkets værdier, sorteret. */
    public static List<String> udtraek(ErstMetadata metadata, UdtraekParameter parameter) {
        // A fresh UdtraekXbrlFacts is built for each call. The values are sorted so that two
        // extractions compare equal whatever order the facts come back in.
        return new UdtraekXbrlFacts(metadata).udtraek(List.of(parameter)).stream().map(XbrlFact::getValue).sorted().toList();
    }
}
