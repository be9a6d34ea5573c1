/*
 * Fills a report from an ErstXbrlInstance in three steps, run in order by udfyldInstans: metadata,
 * the DTS schema reference, and then facts followed by prefixes. Metadata and DtsReferences are
 * new objects set on the report. Facts and prefixes are appended to the lists the report's getters
 * return. An invalid date (from LocalDate.parse) or an empty prefix (from OIMUtil.lavSQName)
 * throws and leaves the report filled only up to that point.
 */
package jaltatix.distribution;

import java.time.LocalDate;
import java.util.List;

import javax.xml.namespace.QName;

import jaltatix.xbrl.erstmodel.ErstXbrlDimensionBase;
import jaltatix.xbrl.erstmodel.ErstXbrlExplicitDimension;
import jaltatix.xbrl.erstmodel.ErstXbrlInstance;
import jaltatix.xbrl.erstmodel.ErstXbrlRevisor;
import jaltatix.xbrl.erstmodel.ErstXbrlTypedDimension;
import jaltatix.xbrl.erstmodel.XbrlFact;
import jaltatix.xbrl.helpers.QNameHandler;
import jaltatix.xbrl.model.Period;

/**
 * Serviceklasse til brug ved konvertering med statiske metoder.
 */
public class ReportFactory {
    private ReportFactory() {}

    /**
     * The three steps do not read each other's results. Their order only decides which parts are
     * already on the report if a later step throws.
     */
    public static <T extends BaseReport> void udfyldInstans(T report, ErstXbrlInstance erstXbrlInstance) {
        lavMetadata(report, erstXbrlInstance);
        lavDtsReferences(report, erstXbrlInstance);
        lavFactsOgPrefixes(report, erstXbrlInstance);
    }

    private static <T extends BaseReport> void lavMetadata(T report, ErstXbrlInstance erstXbrlInstance) {
        // The Metadata object is attached before it is filled, so an exception partway through
        // leaves a partly filled object on the report.
        Metadata metadata = new Metadata();
        report.setMetadata(metadata);

        metadata.setCvrnr(erstXbrlInstance.getMetadata().getCvrnr());
        metadata.setGlRegnr(erstXbrlInstance.getMetadata().getGlRegnr());
        metadata.setAarl(erstXbrlInstance.getEntrypoint().isAarl());
        // Stores the enum constant's name(), or the empty string when the instance gives no
        // consolidated/solo value, so the field never ends up null.
        metadata.setConsolidated(erstXbrlInstance.getMetadata().getConsolidatedSolo() != null ? erstXbrlInstance.getMetadata().getConsolidatedSolo().name() : "");

        metadata.setTaxonomiDato(erstXbrlInstance.getEntrypoint().getTaxonomiDato());
        metadata.setEntrypoint(erstXbrlInstance.getEntrypoint().getName());
        metadata.setExtended(erstXbrlInstance.getEntrypoint().isExtended());

        // Start and end come from the same Period through the boolean flag. A missing Period makes
        // both null.
        metadata.setPeriodeStart(parseDate(erstXbrlInstance.getMetadata().getPeriode(), true));
        metadata.setPeriodeSlut(parseDate(erstXbrlInstance.getMetadata().getPeriode(), false));
        metadata.setRapporttype(erstXbrlInstance.getMetadata().getRapporttype());
        metadata.setNavn(erstXbrlInstance.getMetadata().getNavn());
        metadata.setAdresse(erstXbrlInstance.getMetadata().getAdresse());
        metadata.setPostnummerOgBy(erstXbrlInstance.getMetadata().getPostnummerOgBy());
        metadata.setRevisionsbistand(erstXbrlInstance.getMetadata().getRevisionsbistand());
        metadata.setRevisorsUnderskriftsdato(parseDate(erstXbrlInstance.getMetadata().getRevisorsUnderskriftsdato()));

        // Each auditor is copied into a new Revisor in the instance's order and appended to the
        // list that Metadata created empty.
        for (ErstXbrlRevisor erstRevisor : erstXbrlInstance.getMetadata().getRevisorer()) {
            Revisor revisor = lavRevisor(erstRevisor);

            metadata.getRevisorer().add(revisor);
        }

        metadata.setRegnskabsklasse(erstXbrlInstance.getMetadata().getRegnskabsklasse());
    }

    private static <T extends BaseReport> void lavDtsReferences(T report, ErstXbrlInstance erstXbrlInstance) {
        DtsReferences dtsref = new DtsReferences();
        report.setDtsReferences(dtsref);
        // The type is always "schema", and the href is the entrypoint's schema reference.
        dtsref.setType("schema");
        dtsref.setHref(erstXbrlInstance.getEntrypoint().getSchemaHref());
    }

    private static <T extends BaseReport> void lavFactsOgPrefixes(T report, ErstXbrlInstance erstXbrlInstance) {
        // One handler is built from every fact's QNames and then shared by all lavFact calls. That
        // way each identifier is normalised against the same prefix set that ends up in the
        // report.
        QNameHandler handler = PrefixUtil.findPrefixes(erstXbrlInstance);

        for (XbrlFact xbrlFact : erstXbrlInstance.getFacts()) {
            Fact fact = lavFact(xbrlFact, handler);

            report.getFacts().add(fact);
        }

        // Prefixlisten laves efter facts, da identifierens prefix tilføjes undervejs.
        List<Prefix> prefixes = PrefixUtil.lavPrefixliste(handler);
        report.getPrefixes().addAll(prefixes);
    }

    private static LocalDate parseDate(Period period, boolean start) {
        if (period == null) {
            return null;
        }

        // The flag picks which date to read: true reads the start date and false reads the end
        // date.
        String dato = start ? period.getStartDate() : period.getEndDate();

        return parseDate(dato);
    }

    private static LocalDate parseDate(String dato) {
        if (dato == null) {
            return null;
        }

        // Accepts only ISO-8601 local dates in yyyy-MM-dd form. Any other text throws a
        // DateTimeParseException, which stops udfyldInstans.
        return LocalDate.parse(dato);
    }

    private static Revisor lavRevisor(ErstXbrlRevisor erstRevisor) {
        Revisor revisor = new Revisor();
        revisor.setCvrNummer(erstRevisor.getCvrNummer());
        revisor.setCvrNavn(erstRevisor.getCvrNavn());
        revisor.setMneNavn(erstRevisor.getMneNavn());
        revisor.setMneNummer(erstRevisor.getMneNummer());

        return revisor;
    }

    /**
     * The concept must have a non-empty prefix, otherwise lavSQName throws. The entity is built
     * from the scheme and value through the shared handler, and a missing unit stays null.
     */
    private static Fact lavFact(XbrlFact xbrlFact, QNameHandler handler) {
        Fact fact = new Fact();

        fact.setOimConcept(OIMUtil.lavSQName(xbrlFact.getName()));
        fact.setOimLanguage(xbrlFact.getLanguage());
        QName identifierQname = PrefixUtil.lavIdentifiername(xbrlFact.getIdentifierScheme(), xbrlFact.getIdentifierValue(), handler);
        fact.setOimEntity(OIMUtil.lavSQName(identifierQname));

        // Without a period both bounds stay null. With one, they are copied as strings and never
        // parsed.
        if (xbrlFact.getPeriod() != null) {
            fact.setOimPeriodStart(xbrlFact.getPeriod().getStartDate());
            fact.setOimPeriodEnd(xbrlFact.getPeriod().getEndDate());
        }

        fact.setOimUnit(OIMUtil.lavSQName(xbrlFact.getUnit()));
        fact.setValue(xbrlFact.getValue());
        fact.setPrecision(xbrlFact.getPrecision());
        fact.setDecimals(xbrlFact.getDecimals());

        tilfoejDimensioner(fact, xbrlFact);

        return fact;
    }

    /**
     * Each dimension is tested against both types on its own terms, so an object of neither type
     * is skipped silently. An explicit dimension yields its dimension and member names. A typed
     * dimension yields its dimension name, its identifier element name and its raw value.
     */
    private static void tilfoejDimensioner(Fact fact, XbrlFact xbrlFact) {
        for (ErstXbrlDimensionBase base : xbrlFact.getDimensioner()) {
            if (base instanceof ErstXbrlExplicitDimension) {
                ErstXbrlExplicitDimension explicit = (ErstXbrlExplicitDimension) base;

                ExplicitDimension ed = new ExplicitDimension();

                ed.setDimension(OIMUtil.lavSQName(explicit.getDimension()));
                ed.setMember(OIMUtil.lavSQName(explicit.getValue()));

                fact.getExplicitDimensions().add(ed);
            }

            if (base instanceof ErstXbrlTypedDimension) {
                ErstXbrlTypedDimension typed = (ErstXbrlTypedDimension) base;

                TypedDimension td = new TypedDimension();
                td.setDimension(OIMUtil.lavSQName(typed.getDimension()));
                td.setIdentifier(OIMUtil.lavSQName(typed.getIdentifier()));
                td.setIdentifierValue(typed.getValue());

                fact.getTypedDimensions().add(td);
            }
        }
    }
}
