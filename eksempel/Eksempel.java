/*
 * Runs the library end to end on one XBRL file. The bytes named by the first argument are parsed
 * and turned into an ErstXbrlInstance. Its entrypoint and metadata are printed, four values are
 * pulled out with UdtraekXbrlFacts, and the instance is written as a distribution report in JSON.
 * That JSON is then read back into a BaseReport, turned into a new instance and queried again, so
 * the last four output lines can be compared with the first four. The helpers below main keep no
 * state.
 */
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import jaltatix.distribution.BaseReport;
import jaltatix.distribution.ReportFactory;
import jaltatix.xbrl.XbrlParser;
import jaltatix.xbrl.erstmodel.ErstMetadata;
import jaltatix.xbrl.erstmodel.ErstXbrlInstance;
import jaltatix.xbrl.erstmodel.ErstXbrlInstanceFactory;
import jaltatix.xbrl.erstmodel.ErstXbrlNames;
import jaltatix.xbrl.erstmodel.ErstXbrlRevisor;
import jaltatix.xbrl.erstmodel.XbrlFact;
import jaltatix.xbrl.erstmodel.udtraek.UdtraekParameter;
import jaltatix.xbrl.erstmodel.udtraek.UdtraekXbrlFacts;
import jaltatix.xbrl.helpers.JaltaTixException;
import jaltatix.xbrl.model.Period;

import javax.xml.namespace.QName;

/**
 * Eksempel: læser en XBRL-instans, viser entrypoint og metadata, udtrækker omsætning og
 * egenkapital, skriver distributionsrapporten som JSON, læser den tilbage og udtrækker igen.
 *
 * Brug: java -cp "target/classes:target/dependency/*" eksempel/Eksempel.java eksempel/aarsrapport.xbrl
 */
public class Eksempel {

    /**
     * A missing first argument ends in an exception before any output. Read and XML errors pass
     * out through throws Exception, and only JaltaTixException is turned into a message.
     */
    public static void main(String[] args) throws Exception {
        ErstXbrlInstance instans;
        try {
            instans = ErstXbrlInstanceFactory.lavInstans(new XbrlParser(Files.readAllBytes(Path.of(args[0]))).parse());
        } catch (JaltaTixException e) {
            // aarsag and param are public fields of the exception, and returning here stops before
            // any metadata is read.
            System.out.println("Fejl i instansen: " + e.aarsag + " (" + e.param + ")");
            return;
        }

        System.out.println("Entrypoint: " + instans.getEntrypoint().getName());
        System.out.println("  type: " + instans.getEntrypoint().getEntrypointtype() + ", årsregnskabslov: " + instans.getEntrypoint().isAarl());
        ErstMetadata m = instans.getMetadata();
        System.out.println("CVR: " + m.getCvrnr());
        System.out.println("Periode: " + periode(m.getPeriode()));
        // When the instance gives no forrige periode, the candidate from getForrigePeriodeKandidat
        // is printed instead; if both are null, periode() prints ingen.
        System.out.println("Forrige periode: " + periode(m.getForrigePeriode() != null ? m.getForrigePeriode() : m.getForrigePeriodeKandidat()));
        System.out.println("Koncern/solo: " + m.getConsolidatedSolo());
        System.out.println("Navn: " + m.getNavn() + ", " + m.getAdresse() + ", " + m.getPostnummerOgBy());
        System.out.println("Rapporttype: " + m.getRapporttypetype() + ", klasse: " + m.getRegnskabsklassetype() + ", bistand: " + m.getRevisionsbistandstype());
        for (ErstXbrlRevisor r : m.getRevisorer()) {
            System.out.println("Revisor: " + r.getCvrNavn() + " (CVR " + r.getCvrNummer() + "), " + r.getMneNavn() + " (" + r.getMneNummer() + ")");
        }
        udtraek(instans);

        // JavaTimeModule lets Jackson handle java.time values, and with timestamps turned off it
        // writes them as ISO text; the same mapper reads the JSON back, so both directions agree.
        ObjectMapper mapper = new ObjectMapper().registerModule(new JavaTimeModule())
                .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
        BaseReport report = new BaseReport();
        // udfyldInstans fills the empty report in place rather than returning a new one.
        ReportFactory.udfyldInstans(report, instans);
        String json = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(report);
        System.out.println("Distributionsrapport:");
        System.out.println(json);

        System.out.println("Efter indlæsning af distributionsrapporten:");
        // lavInstans also accepts a BaseReport, so the JSON round trip yields a full instance
        // whose metadata feeds the same four queries as before.
        udtraek(ErstXbrlInstanceFactory.lavInstans(mapper.readValue(json, BaseReport.class)));
    }

    private static String periode(Period periode) {
        return periode == null ? "ingen" : periode.getStartDate() + " - " + periode.getEndDate();
    }

    /**
     * Builds one UdtraekXbrlFacts from the metadata and runs four separate queries: revenue for
     * the period, revenue as sammenligningstal, equity at the end of the period and equity primo.
     */
    private static void udtraek(ErstXbrlInstance instans) {
        UdtraekXbrlFacts udtraek = new UdtraekXbrlFacts(instans.getMetadata());
        System.out.println("Omsætning: " + vaerdier(udtraek, parameter(ErstXbrlNames.REVENUE_ITEM, false, false)));
        System.out.println("Omsætning, sammenligningstal: " + vaerdier(udtraek, parameter(ErstXbrlNames.REVENUE_ITEM, true, false)));
        // Equity is named by a QName built from FSA_NS, while revenue uses the constant in
        // ErstXbrlNames.
        QName egenkapital = new QName(ErstXbrlNames.FSA_NS, "Equity");
        System.out.println("Egenkapital ultimo: " + vaerdier(udtraek, parameter(egenkapital, false, false)));
        System.out.println("Egenkapital primo: " + vaerdier(udtraek, parameter(egenkapital, false, true)));
    }

    private static UdtraekParameter parameter(QName navn, boolean sammenligningstal, boolean primo) {
        UdtraekParameter p = new UdtraekParameter();
        p.setNavn(navn);
        p.setSammenligningstal(sammenligningstal);
        p.setErPrimo(primo);
        return p;
    }

    /**
     * Runs one query per call with a one-element list and returns the values unsorted, in the
     * order UdtraekXbrlFacts gives them, unlike TestXbrl.udtraek.
     */
    private static List<String> vaerdier(UdtraekXbrlFacts udtraek, UdtraekParameter parameter) {
        return udtraek.udtraek(List.of(parameter)).stream().map(XbrlFact::getValue).toList();
    }
}
