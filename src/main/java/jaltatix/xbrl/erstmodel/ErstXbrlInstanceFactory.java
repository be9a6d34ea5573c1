/*
 * Turns parsed XBRL instances, or an OIM-style BaseReport, into an ErstXbrlInstance. Each path
 * sets the entrypoint from the schema reference, appends converted facts to the result's fact
 * list, and only then builds metadata from that entrypoint and list, so the metadata sees every
 * fact. The XbrlInstance path indexes contexts and units by id, drops items whose context is
 * missing or not relevant, and flags each fact by its own instance's entrypoint. The overloads
 * with case data add external metadata after the instance is built, while the report path sets it
 * from the report's external references or to an empty object.
 */
package jaltatix.xbrl.erstmodel;

import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import jaltatix.distribution.BaseReport;
import jaltatix.distribution.Fact;
import jaltatix.distribution.OIMUtil;
import jaltatix.distribution.Prefix;
import jaltatix.xbrl.model.Context;
import jaltatix.xbrl.model.DimensionBase;
import jaltatix.xbrl.model.ExplicitDimension;
import jaltatix.xbrl.model.Item;
import jaltatix.xbrl.model.Period;
import jaltatix.xbrl.model.SchemaRef;
import jaltatix.xbrl.model.TypedDimension;
import jaltatix.xbrl.model.Unit;
import jaltatix.xbrl.model.XbrlInstance;

public class ErstXbrlInstanceFactory {

    /**
     * Static factory only; the private constructor blocks instances.
     */
    private ErstXbrlInstanceFactory() {
    }

    /**
     * The order is entrypoint, then facts, then metadata: the metadata call reads the filled fact
     * list, so calling it earlier would compute it from no facts. External metadata stays null on
     * this path.
     */
    public static ErstXbrlInstance lavInstans(XbrlInstance instans) {

        ErstXbrlInstance result = new ErstXbrlInstance();
        result.setEntrypoint(entrypoint(instans.getSchemaRef()));

        lavXbrlFacts(instans, result);

        result.setMetadata(ErstMetadataFactory.lavMetadata(result.getEntrypoint(), result.getFacts()));

        return result;
    }


    /**
     * Laver instansen og sætter ekstern metadata ud fra de angivne værdier.
     */
    public static ErstXbrlInstance lavInstans(XbrlInstance instanceAarl, String sagsnummer, ZonedDateTime offentliggoerelsestidspunkt, ZonedDateTime indlaesningstidspunkt, Boolean omgoerelse) {
        // The instance is built in full first; external metadata does not depend on the facts, so
        // it can be set afterwards.
        ErstXbrlInstance erstXbrlInstance = lavInstans(instanceAarl);

        erstXbrlInstance.setErstExternMetadata(lavErstExternMetadata(sagsnummer, offentliggoerelsestidspunkt, indlaesningstidspunkt, omgoerelse));

        return erstXbrlInstance;
    }

    public static ErstXbrlInstance lavInstans(XbrlInstance instanceAarl, XbrlInstance instanceEsef, String sagsnummer, ZonedDateTime offentliggoerelsestidspunkt, ZonedDateTime indlaesningstidspunkt, Boolean omgoerelse) {
        ErstXbrlInstance erstXbrlInstance = lavInstans(instanceAarl, instanceEsef);

        erstXbrlInstance.setErstExternMetadata(lavErstExternMetadata(sagsnummer, offentliggoerelsestidspunkt, indlaesningstidspunkt, omgoerelse));

        return erstXbrlInstance;
    }

    public static ErstXbrlInstance lavInstans(XbrlInstance instanceAarl, XbrlInstance instanceEsef) {

        ErstXbrlInstance result = new ErstXbrlInstance();

        // The entrypoint comes only from the first instance; the second instance's facts join the
        // same list, each flagged by its own schema reference in lavXbrlFact.
        result.setEntrypoint(entrypoint(instanceAarl.getSchemaRef()));

        lavXbrlFacts(instanceAarl, result);
        // Appended after the first instance's facts with no duplicate check, so a fact that
        // appears in both instances ends up in the list twice.
        lavXbrlFacts(instanceEsef, result);

        //Metadata
        result.setMetadata(ErstMetadataFactory.lavMetadata(result.getEntrypoint(), result.getFacts()));
        return result;
    }


    private static void lavXbrlFacts(XbrlInstance xbrlInstance, ErstXbrlInstance result) {

        // The lookups are built per instance, so ids from one instance never resolve items of the
        // other. A repeated id keeps the last context or unit put into the map.
        Map<String, Context> contexts = new HashMap<>();
        Map<String, Unit> units = new HashMap<>();


        for (Context context : xbrlInstance.getContexts()) {
            contexts.put(context.getContextId(), context);
        }

        for (Unit unit : xbrlInstance.getUnits()) {
            units.put(unit.getUnitId(), unit);
        }

        for (Item item : xbrlInstance.getItems()) {
            // An unknown context ref gives null, which erContextRelevant rejects; an absent or
            // unknown unit ref gives null, and the fact is then built without a unit.
            Context context = contexts.get(item.getContextRef());
            Unit unit = units.get(item.getUnitRef());

            if (!erContextRelevant(context)) {
                continue;
            }

            result.getFacts().add(lavXbrlFact(xbrlInstance, item, context, unit));
        }
    }

    private static XbrlFact lavXbrlFact(XbrlInstance xbrlInstance, Item item, Context context, Unit unit) {
        XbrlFact fact = lavXbrlFact(item, context, unit);
        // Only facts that report themselves as non-numeric and have no language of their own
        // inherit the instance default; for example, a text item without xml:lang in an instance
        // whose default is da gets da, while a monetary item keeps null.
        if (!fact.isNumerisk() && fact.getLanguage() == null) {
            fact.setLanguage(xbrlInstance.getDefaultLanguage());
        }

        // The entrypoint is rebuilt from the schema reference for each fact, so the flag follows
        // the fact's own instance, not the result's entrypoint.
        fact.setErAarl(erAarl(entrypoint(xbrlInstance.getSchemaRef())));

        return fact;
    }

    private static Entrypoint entrypoint(SchemaRef schemaref) {
        // Without a schema reference or href there is no entrypoint, and erAarl then returns
        // false.
        if (schemaref == null || schemaref.getHref() == null) {
            return null;
        }

        // An href starting with SCHEMA_REF_PREFIX gives a plain Entrypoint; every other href goes
        // to CustomEsefEntrypoint.
        if (schemaref.getHref().startsWith(ErstXbrlNames.SCHEMA_REF_PREFIX)) {
            return new Entrypoint(schemaref);
        } else {
            return CustomEsefEntrypoint.lavEntrypoint(schemaref);
        }
    }

    /**
     * A filing without an entrypoint is not taken as Danish GAAP.
     */
    private static boolean erAarl(Entrypoint entrypoint) {
        return entrypoint != null && entrypoint.isAarl();
    }

    public static ErstXbrlInstance lavInstans(BaseReport report) {
        ErstXbrlInstance result = new ErstXbrlInstance();
        // The report's DTS href is wrapped in a schema reference of type simple, so the same
        // entrypoint choice applies as for parsed instances.
        SchemaRef schemaRef = new SchemaRef("simple", report.getDtsReferences().getHref());
        result.setEntrypoint(entrypoint(schemaRef));

        Map<String, Prefix> prefixMap = new HashMap<>();
        // If a prefix is declared twice, the last declaration wins, and it is used for every
        // SQName parsed below.
        for (Prefix prefix : report.getPrefixes()) {
            prefixMap.put(prefix.getPrefix(), prefix);
        }

        for (Fact fact : report.getFacts()) {
            XbrlFact xbrlFact = lavXbrlFact(fact, prefixMap);
            // All report facts share the flag of the result's single entrypoint.
            xbrlFact.setErAarl(erAarl(result.getEntrypoint()));
            result.getFacts().add(xbrlFact);
        }

        // This metadata overload also receives the report itself, not just the facts.
        result.setMetadata(ErstMetadataFactory.lavMetadata(report, result.getEntrypoint(), result.getFacts()));

        if (report.getExternalReferences() != null) {
            result.setErstExternMetadata(lavErstExternMetadata(report.getExternalReferences().getSagsNummer(),
                    report.getExternalReferences().getOffentliggoerelsesTidspunkt(),
                    report.getExternalReferences().getIndlaesningsTidspunkt(),
                    report.getExternalReferences().getOmgorelse()
                ));
        } else {
            // Unlike the XbrlInstance overloads without case data, which leave external metadata
            // null, a report without external references gets an empty object.
            result.setErstExternMetadata(new ErstExternMetadata());
        }

        return result;

    }

    /**
     * A null case number becomes an empty string and a null omgoerelse becomes false; both
     * timestamps are passed through unchanged and may stay null.
     */
    private static ErstExternMetadata lavErstExternMetadata(String sagsnummer, ZonedDateTime offentliggoerelsestidspunkt, ZonedDateTime indlaesningstidspunkt, Boolean omgoerelse) {
        String sagsnr = "";
        boolean omg = false;
        if (sagsnummer != null) {
            sagsnr = sagsnummer;
        }
        if (omgoerelse != null) {
            omg = omgoerelse;
        }

        ErstExternMetadata data = new ErstExternMetadata();
        data.setSagsnummer(sagsnr);
        data.setOffentliggoerelsesTidspunkt(offentliggoerelsestidspunkt);
        data.setIndlaesningsTidspunkt(indlaesningstidspunkt);
        data.setOmgoerelse(omg);
        return data;
    }

    /**
     * Kontrollerer om context er relevant.
     */
    private static boolean erContextRelevant(Context context) {
        if (context == null) {
            return false;
        }

        //Contexts med segment er ikke relevante.
        if (context.getEntity().isHasSegment()) {
            return false;
        }

        //Uden scenario er context altid relevant.
        if (context.getScenario() == null) {
            return true;
        }

        //Relevant, medmindre en typed dimension har indhold, der ikke er simpelt.
        boolean relevantScenario = true;

        // Any dimension that is not explicit is read as a typed dimension. A single typed
        // dimension without simple content makes the whole context irrelevant: explicit plus
        // simple typed gives true, and adding one nested typed member gives false.
        for (DimensionBase base : context.getScenario().getDimensions()) {
            if (base instanceof ExplicitDimension) {
                //Explicitte dimensioner påvirker ikke relevansen.

                continue;
            }

            TypedDimension typed = (TypedDimension) base;
            if (!typed.getXmlFragment().hasSimpleContent()) {
                relevantScenario = false;
            }

        }

        return relevantScenario;

    }


    /**
     * Called only for contexts that passed erContextRelevant, so context is non-null and has no
     * segment; unit may be null.
     */
    private static XbrlFact lavXbrlFact(Item item, Context context, Unit unit) {
        XbrlFact fact = new XbrlFact();

        fact.setContextRef(item.getContextRef());
        fact.setName(item.getName());
        fact.setDecimals(item.getDecimals());
        fact.setPrecision(item.getPrecision());
        fact.setLanguage(item.getXmlLang());
        fact.setValue(item.getValue());


        if (unit != null) {
            fact.setUnit(unit.getMeasure());
        }


        // The entity identifier is copied onto every fact, because the fact keeps no link to its
        // context.
        fact.setIdentifierScheme(context.getEntity().getIdentifierScheme());
        fact.setIdentifierValue(context.getEntity().getIdentifierValue());


        fact.setPeriod(context.getPeriod());

        if (context.getScenario() == null) {
            return fact;
        }

        // Dimensions are added in scenario order; a typed dimension stores its fragment's element
        // name as the identifier and the fragment's value as text.
        for (DimensionBase base : context.getScenario().getDimensions()) {
            if (base instanceof ExplicitDimension) {
                ExplicitDimension dim = (ExplicitDimension) base;
                ErstXbrlExplicitDimension explicit = new ErstXbrlExplicitDimension();
                explicit.setDimension(dim.getDimension());
                explicit.setValue(dim.getValue());

                fact.getDimensioner().add(explicit);

            }

            if (base instanceof TypedDimension) {
                TypedDimension dim = (TypedDimension) base;
                ErstXbrlTypedDimension typed = new ErstXbrlTypedDimension();
                typed.setDimension(dim.getDimension());
                typed.setIdentifier(dim.getXmlFragment().getName());
                typed.setValue(dim.getXmlFragment().getValue());

                fact.getDimensioner().add(typed);
            }
        }

        return fact;

    }

    private static XbrlFact lavXbrlFact(Fact fact, Map<String, Prefix> prefixMap) {
        XbrlFact result = new XbrlFact();
        result.setDecimals(fact.getDecimals());
        result.setLanguage(fact.getOimLanguage());

        result.setPrecision(fact.getPrecision());
        result.setValue(fact.getValue());

        // With only an end date the fact gets a Period holding just that end, which is how an
        // instant arrives here; with neither date, the period stays null.
        if (fact.getOimPeriodStart() != null) {
            result.setPeriod(new Period());
            result.getPeriod().setStartDate(fact.getOimPeriodStart());
        }

        if (fact.getOimPeriodEnd() != null) {
            if (result.getPeriod() == null) {
                result.setPeriod(new Period());
            }

            result.getPeriod().setEndDate(fact.getOimPeriodEnd());
        }

        // The concept, unit, entity, dimension and member SQName strings are all resolved through
        // the report's prefix map.
        result.setName(OIMUtil.parseSQName(fact.getOimConcept(), prefixMap));

        if (fact.getOimUnit() != null) {
            result.setUnit(OIMUtil.parseSQName(fact.getOimUnit(), prefixMap));
        }

        // The resolved namespace URI becomes the identifier scheme, and the local part becomes the
        // identifier value.
        QName identifier = OIMUtil.parseSQName(fact.getOimEntity(), prefixMap);
        result.setIdentifierScheme(identifier.getNamespaceURI());
        result.setIdentifierValue(identifier.getLocalPart());

        for (jaltatix.distribution.ExplicitDimension ed : fact.getExplicitDimensions()) {
            ErstXbrlExplicitDimension eed = new ErstXbrlExplicitDimension();
            eed.setDimension(OIMUtil.parseSQName(ed.getDimension(), prefixMap));
            eed.setValue(OIMUtil.parseSQName(ed.getMember(), prefixMap));

            result.getDimensioner().add(eed);
        }

        for (jaltatix.distribution.TypedDimension td : fact.getTypedDimensions()) {
            ErstXbrlTypedDimension etd = new ErstXbrlTypedDimension();
            etd.setDimension(OIMUtil.parseSQName(td.getDimension(), prefixMap));

            etd.setIdentifier(OIMUtil.parseSQName(td.getIdentifier(), prefixMap));

            // The typed value is kept as raw text, while the identifier is parsed as an SQName.
            etd.setValue(td.getIdentifierValue());

            result.getDimensioner().add(etd);
        }

        return result;
    }
}
