/*
 * Reads an XBRL instance document from a string or byte array with StAX and builds an XbrlInstance
 * from it. Each constructor creates the stream reader and wraps it in XbrlParserHelper. parse()
 * walks the events and checks that the first start element is the xbrl root. It registers the
 * root's namespaces and language, then hands every later start element that reaches its loop to
 * parseXbrliElement. The parse methods fill the shared qnameHandler, schemaRef and the three
 * lists, so one parser instance serves one parse.
 */
package jaltatix.xbrl;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import jaltatix.xbrl.helpers.ContextUtil;
import jaltatix.xbrl.helpers.QNameHandler;
import jaltatix.xbrl.helpers.XbrlParserHelper;
import jaltatix.xbrl.helpers.JaltaTixException;
import jaltatix.xbrl.helpers.JaltaTixFejlaarsag;
import jaltatix.xbrl.model.Context;
import jaltatix.xbrl.model.DimensionBase;
import jaltatix.xbrl.model.Entity;
import jaltatix.xbrl.model.ExplicitDimension;
import jaltatix.xbrl.model.Item;
import jaltatix.xbrl.model.Period;
import jaltatix.xbrl.model.Scenario;
import jaltatix.xbrl.model.SchemaRef;
import jaltatix.xbrl.model.TypedDimension;
import jaltatix.xbrl.model.Unit;
import jaltatix.xbrl.model.XMLFragment;
import jaltatix.xbrl.model.XbrlInstance;
import jaltatix.xbrl.model.XbrlNames;

public class XbrlParser {

    private static final Logger log = Logger.getLogger(XbrlParser.class.getName());

    /**
     * Set by init, which each constructor calls before it creates the reader from this factory.
     */
    private XMLInputFactory factory;
    private final XbrlParserHelper xbrlParserHelper;
    /**
     * Prefix-to-namespace map, filled from the root element. It resolves element names, dimensions
     * and measures, and its prefixes are copied into the result.
     */
    private final QNameHandler qnameHandler = new QNameHandler();

    /**
     * Stays null until the first schemaRef is seen; a second schemaRef is an error.
     */
    private SchemaRef schemaRef;
    /**
     * Contexts, units and items are appended in document order and handed to the result as they
     * are.
     */
    private final List<Context> contexts = new ArrayList<>();
    private final List<Unit> units = new ArrayList<>();
    private final List<Item> items = new ArrayList<>();

    /**
     * Opretter en XbrlParser
     */
    public XbrlParser(String xbrl) throws XMLStreamException {
        // Null and empty strings are both rejected with a NullPointerException before any reader
        // exists, and the message includes the value.
        if (xbrl == null || xbrl.isEmpty()) {
            throw new NullPointerException("Kan ikke parse tom eller manglende xbrl string: " + xbrl);
        }
        // init must run first, because it is what assigns the factory used on the next lines.
        init();
        StringReader stringReader = new StringReader(xbrl);
        XMLStreamReader reader = factory.createXMLStreamReader(stringReader);
        xbrlParserHelper = new XbrlParserHelper(reader);
    }

    /**
     * Opretter en XbrlParser. Bemærk, at der ikke parses i konstruktøren - brug {@link #parse()}
     */
    public XbrlParser(byte[] xbrl) throws XMLStreamException {
        // Only null is rejected here; an empty array gets past this check.
        if (xbrl == null) {
            throw new NullPointerException("Kan ikke parse tom xbrl");
        }
        init();
        ByteArrayInputStream inputStream = new ByteArrayInputStream(xbrl);
        XMLStreamReader reader = factory.createXMLStreamReader(inputStream);
        xbrlParserHelper = new XbrlParserHelper(reader);
    }

    private void init() {
        factory = XMLInputFactory.newInstance();
        // Coalescing merges adjacent text and CDATA into one characters event, so element text is
        // read as one value.
        factory.setProperty(XMLInputFactory.IS_COALESCING, true);
        // External entities and DTD processing are switched off, so a DOCTYPE in the input cannot
        // pull in outside content.
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
    }

    /**
     * Parse den xbrl der er opgivet ved konstruktion.
     *
     * @return
     * @throws XMLStreamException
     */
    public XbrlInstance parse() throws XMLStreamException {
        // Only the first start element is checked against XbrlNames.XBRL; a document with any
        // other root fails with DOKUMENT_ER_IKKE_XBRL_INSTANS.
        boolean isRoot = true;
        String defaultLanguage = null;
        try {
            while (xbrlParserHelper.hasNext()) {
                int eventType = xbrlParserHelper.next();
                if (eventType == XMLStreamReader.START_ELEMENT) {
                    if (isRoot) {
                        if (!XbrlNames.XBRL.equals(xbrlParserHelper.getName())) {
                            throw new JaltaTixException(JaltaTixFejlaarsag.DOKUMENT_ER_IKKE_XBRL_INSTANS, "Rodelement er ikke xbrl", xbrlParserHelper.getCharacterOffset());
                        }
                        // The root's namespace declarations are registered before any child is
                        // parsed, because child names, dimensions and measures are resolved
                        // against them.
                        xbrlParserHelper.tilfoejNamespaces(qnameHandler);
                        // The root's xml:lang becomes the instance default, while each item keeps
                        // its own language separately.
                        defaultLanguage = xbrlParserHelper.getLanguage();
                        isRoot = false;
                    } else {
                        parseXbrliElement();
                    }
                }
            }
        } finally {
            // The reader is closed in finally, so it is released even when a JaltaTixException or
            // stream error aborts the parse.
            xbrlParserHelper.close();
        }
        // Runs once over all collected contexts after the whole document has been read, before the
        // result is assembled.
        ContextUtil.lavPrimoUltimo(contexts);
        XbrlInstance result = new XbrlInstance();
        result.setDefaultLanguage(defaultLanguage);
        result.setPrefixes(qnameHandler.hentPrefixes());
        result.setSchemaRef(schemaRef);
        result.setContexts(contexts);
        result.setUnits(units);
        result.setItems(items);
        return result;
    }

    /**
     * Dispatches on the resolved QName. linkbaseRef, roleRef and arcroleRef are rejected, and
     * footnoteLink is logged and skipped. Anything not matched is treated as a fact item.
     */
    private void parseXbrliElement() throws XMLStreamException {
        QName name = xbrlParserHelper.getQName(qnameHandler);
        if (XbrlNames.SCHEMA_REF.equals(name)) {
            parseSchemaRef();
        } else if (XbrlNames.LINKBASE_REF.equals(name) || XbrlNames.ROLE_REF.equals(name) || XbrlNames.ARCROLE_REF.equals(name)) {
            throw new JaltaTixException(JaltaTixFejlaarsag.ILLEGAL_XBRL_ELEMENT, name.getLocalPart(), xbrlParserHelper.getCharacterOffset());
        } else if (XbrlNames.CONTEXT.equals(name)) {
            parseContext();
        } else if (XbrlNames.UNIT.equals(name)) {
            parseUnit();
        } else if (XbrlNames.FOOTNOTE_LINK.equals(name)) {
            if (log.isLoggable(Level.INFO)) {
                log.info("Footnote fundet");
            }
            xbrlParserHelper.endElement();
        } else {
            parseItem();
        }
    }

    /**
     * Parse SchemaRef
     *
     * @throws XMLStreamException
     */
    void parseSchemaRef() throws XMLStreamException {
        // Both attributes are read in the xlink namespace.
        String href = xbrlParserHelper.getAttributeValue(XbrlNames.XLINK_NS, "href");
        String type = xbrlParserHelper.getAttributeValue(XbrlNames.XLINK_NS, "type");
        // Vi kan kun få en, så smid slipset hvis vi har fundet en
        if (schemaRef == null) {
            schemaRef = new SchemaRef(type, href);
        } else {
            // The offset is taken while positioned on the second schemaRef, so the error points at
            // the duplicate.
            throw new JaltaTixException(JaltaTixFejlaarsag.MULTIPLE_SCHEMAREFS_FINDES, "Multiple schemaRef-elementer findes", xbrlParserHelper.getCharacterOffset());
        }
        xbrlParserHelper.endElement();
    }

    /**
     * Parse kontekst
     *
     * @throws XMLStreamException
     */
    void parseContext() throws XMLStreamException {
        // Kontekst
        String id = xbrlParserHelper.getAttributeValue("", "id");
        // Entity
        xbrlParserHelper.require(XbrlNames.ENTITY);
        // The entity must be the context's first child, and the identifier the entity's first
        // child. The scheme attribute has to be read before getElementText moves past the
        // identifier.
        xbrlParserHelper.require(XbrlNames.IDENTIFIER);
        String scheme = xbrlParserHelper.getAttributeValue("", "scheme");
        String identifier = xbrlParserHelper.getElementText();
        boolean hasSegment = false;
        // Segmentet holder vi helt ude
        if (xbrlParserHelper.read(XbrlNames.SEGMENT)) {
            if (log.isLoggable(Level.INFO)) {
                log.info("Segment findes");
            }
            hasSegment = true;
            // Leaves both the segment and the enclosing entity, so the period can be required
            // next; the segment's content is not kept, only the flag.
            xbrlParserHelper.endElement(2);
        }
        xbrlParserHelper.require(XbrlNames.PERIOD);
        // A period with no child element fails with MANGLENDE_ELEMENT_I_PERIOD.
        if (xbrlParserHelper.nextTag() != XMLStreamReader.START_ELEMENT) {
            throw new JaltaTixException(JaltaTixFejlaarsag.MANGLENDE_ELEMENT_I_PERIOD, XbrlNames.PERIOD.getLocalPart(), xbrlParserHelper.getCharacterOffset());
        }
        String startDato = null;
        String slutDato = null;
        // A duration fills both dates, e.g. start 2020-01-01 in startDato and end 2020-12-31 in
        // slutDato.
        // An instant is stored as the end date only, so the start date stays null.
        if (XbrlNames.START_DATE.equals(xbrlParserHelper.getQName(qnameHandler))) {
            startDato = xbrlParserHelper.getElementText();
            xbrlParserHelper.require(XbrlNames.END_DATE);
            slutDato = xbrlParserHelper.getElementText();
        } else if (XbrlNames.INSTANT.equals(xbrlParserHelper.getQName(qnameHandler))) {
            slutDato = xbrlParserHelper.getElementText();
        } else {
            // Any other period child, such as forever, is skipped and leaves both dates null.
            xbrlParserHelper.endElement();
        }
        // Closes the period element itself after its child has been handled.
        xbrlParserHelper.endElement();
        // Nu parser vi valgfri Scenario
        Scenario scenario = null;
        if (xbrlParserHelper.read(XbrlNames.SCENARIO)) {
            scenario = parseScenario();
            xbrlParserHelper.endElement();
        }

        // The context is assembled only after all its children are read; with no surviving
        // dimensions, its scenario is null.
        Context context = new Context();
        context.setContextId(id);

        Entity entity = new Entity();
        entity.setIdentifierScheme(scheme);
        entity.setIdentifierValue(identifier);
        entity.setHasSegment(hasSegment);
        context.setEntity(entity);

        Period period = new Period();
        period.setStartDate(startDato);
        period.setEndDate(slutDato);
        context.setPeriod(period);

        context.setScenario(scenario);

        contexts.add(context);
    }

    /**
     * Reads each scenario child until nextTag returns something other than a start element. Each
     * member's dimension attribute is resolved with lavQName, using the namespace list taken from
     * that member.
     */
    private Scenario parseScenario() throws XMLStreamException {
        List<DimensionBase> dimensions = new ArrayList<>();
        while (xbrlParserHelper.nextTag() == XMLStreamReader.START_ELEMENT) {
            // Vi tager lige basedelen
            List<QName> dimensionNamespaces = xbrlParserHelper.getAttributeNamespace();
            String dimensionValue = xbrlParserHelper.getAttributeValue("", "dimension");
            QName dimensionValueQName = qnameHandler.lavQName(dimensionValue, dimensionNamespaces);
            QName dimensionElement = xbrlParserHelper.getQName(qnameHandler);
            if (XbrlNames.EXPLICIT_MEMBER.equals(dimensionElement)) {
                ExplicitDimension dim = new ExplicitDimension();
                dim.setDimension(dimensionValueQName);
                // The explicitMember text is itself a prefixed QName. It is resolved with the same
                // namespace list, so for example a prefix:Member value becomes a
                // namespace-qualified name.
                dim.setValue(qnameHandler.lavQName(xbrlParserHelper.getElementText(), dimensionNamespaces));
                dimensions.add(dim);
            } else if (XbrlNames.TYPED_MEMBER.equals(dimensionElement)) {
                TypedDimension dim = new TypedDimension();
                dim.setDimension(dimensionValueQName);
                // A typedMember whose first tag is not a start element adds no dimension. A null
                // fragment is also dropped, and endElement then skips any further children.
                if (xbrlParserHelper.nextTag() == XMLStreamReader.START_ELEMENT) {
                    dim.setXmlFragment(xbrlParserHelper.parseXmlFragment(qnameHandler));
                    if (dim.getXmlFragment() != null) {
                        dimensions.add(dim);
                    }
                    // Alle unødvendige barneelementer skal springes over
                    xbrlParserHelper.endElement();
                }
            } else {
                // Any other child element aborts the whole parse with UKENDT_ELEMENT_I_SCENARIO.
                throw new JaltaTixException(JaltaTixFejlaarsag.UKENDT_ELEMENT_I_SCENARIO, dimensionElement.getLocalPart(), xbrlParserHelper.getCharacterOffset());
            }
        }
        Scenario scenario = null;
        // Returns null rather than an empty Scenario when no dimension survived, for example a
        // scenario whose only typedMember was empty.
        if(!dimensions.isEmpty()) {
            scenario = new Scenario();
            scenario.getDimensions().addAll(dimensions);
        }
        return scenario;
    }

    /**
     * Parse unit. Yderst begrænset implementering.
     *
     * @throws XMLStreamException
     */
    void parseUnit() throws XMLStreamException {
        QName measure = null;
        String id = xbrlParserHelper.getAttributeValue("", "id");
        // A unit with no child element keeps a null measure.
        if (xbrlParserHelper.nextTag() == XMLStreamReader.START_ELEMENT) {
            QName measureQName = xbrlParserHelper.getQName(qnameHandler);
            // Only a first measure child is read, with its text resolved as a QName. When another
            // start element follows it, the rest of the unit is skipped and only that first
            // measure is kept.
            if (XbrlNames.MEASURE.equals(measureQName)) {
                List<QName> measureNamespaces = xbrlParserHelper.getAttributeNamespace();
                measure = qnameHandler.lavQName(xbrlParserHelper.getElementText(), measureNamespaces);
                if (xbrlParserHelper.nextTag() == XMLStreamReader.START_ELEMENT) {
                    if (log.isLoggable(Level.INFO)) {
                        log.info("Liste af measures findes");
                    }
                    xbrlParserHelper.endElement(2);
                }
            } else {
                // Vi skal ikke parse andet
                xbrlParserHelper.endElement(2);
            }
        }
        Unit unit = new Unit();
        unit.setUnitId(id);
        unit.setMeasure(measure);
        // Every unit is recorded by its id, even when no measure could be read.
        units.add(unit);
    }

    /**
     * Parse item
     *
     * @throws XMLStreamException
     */
    void parseItem() throws XMLStreamException {
        QName name = xbrlParserHelper.getQName(qnameHandler);
        // xsi:nil accepts both boolean forms, true and 1; any other value, or no attribute, means
        // not nilled.
        String nil = xbrlParserHelper.getAttributeValue(XbrlNames.XSI_NS, "nil");
        boolean nilled = "true".equals(nil) || "1".equals(nil);
        String lang = xbrlParserHelper.getLanguage();
        // All attributes are read before parseXmlFragment, since the fragment parse moves the
        // reader off this start element.
        String contextRef = xbrlParserHelper.getAttributeValue("", "contextRef");
        String unitRef = xbrlParserHelper.getAttributeValue("", "unitRef");
        String precision = xbrlParserHelper.getAttributeValue("", "precision");
        String decimals = xbrlParserHelper.getAttributeValue("", "decimals");
        String value = null;
        XMLFragment fragment = xbrlParserHelper.parseXmlFragment(qnameHandler);
        // Only simple content gives a value; an item with child elements, or a null fragment,
        // keeps a null value.
        if (fragment != null && fragment.hasSimpleContent()) {
            value = fragment.getValue();
        }
        Item item = new Item();
        item.setName(name);
        item.setContextRef(contextRef);
        item.setDecimals(decimals);
        item.setNilled(nilled);
        item.setPrecision(precision);
        item.setUnitRef(unitRef);
        // A nilled item keeps a null value even if the element had text.
        if(!nilled) {
            item.setValue(value);
        }
        item.setXmlLang(lang);
        items.add(item);
    }
}
