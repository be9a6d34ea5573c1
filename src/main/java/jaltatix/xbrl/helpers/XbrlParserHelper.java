package jaltatix.xbrl.helpers;

import static javax.xml.stream.XMLStreamConstants.CDATA;
import static javax.xml.stream.XMLStreamConstants.CHARACTERS;
import static javax.xml.stream.XMLStreamConstants.COMMENT;
import static javax.xml.stream.XMLStreamConstants.END_ELEMENT;
import static javax.xml.stream.XMLStreamConstants.ENTITY_REFERENCE;
import static javax.xml.stream.XMLStreamConstants.PROCESSING_INSTRUCTION;
import static javax.xml.stream.XMLStreamConstants.SPACE;
import static javax.xml.stream.XMLStreamConstants.START_ELEMENT;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import jaltatix.xbrl.model.XMLFragment;

/**
 * <p>
 * Helper til XBRL-parseren, som ligeledes encapsulerer dennes interne state.
 *
 */
public class XbrlParserHelper {

	private static final Logger LOG = Logger.getLogger(XbrlParserHelper.class.getName());
	public static final String DEFAULT_NS_PREFIX = "";

	private final XMLStreamReader reader;

	public XbrlParserHelper(XMLStreamReader reader) {
		super();
		this.reader = reader;
	}

	/**
	 * Finder næste STAX-event for slut-elementets tag. Hvis parseren er ankommet til slutningen af nuværende element, så
	 * hoppes over slutningen i nuværende element.
	 *
	 */
	public void endElement() throws XMLStreamException {
		// Nested start tags are skipped recursively so that their end tags do not stop the loop.
		// When called after a start tag, the cursor ends on that element's end tag.
		while (reader.next() != END_ELEMENT) {
			if (reader.getEventType() == START_ELEMENT) {
				endElement();
			}
		}
	}

	/**
	 * Finder næste x elementers slutning.
	 *
	 * @param level antal elementer der springes over.
	 */
	public void endElement(int level) throws XMLStreamException {
		// Each call closes one more enclosing element. From a child's start tag, endElement(2)
		// skips the child and the rest of its parent.
		while (level-- > 0) {
			endElement();
		}
	}

	/**
	 * Kræver at det næste elements er et med det korrekte qname.
	 *
	 * @param qname det forventede element.
	 */
	public void require(QName qname) throws XMLStreamException {
		if (!read(qname)) {
			// The offset comes from the reader's location, which StAX reports as -1 when unknown.
			throw new JaltaTixException(JaltaTixFejlaarsag.MANGLENDE_FORVENTET_ELEMENT, qname.getLocalPart(), reader.getLocation().getCharacterOffset());
		}
	}

	/**
	 * Læser næste element med et bestemt navn. Hvis det næste element ikke stemmer over med det forventede elements qname
	 * afbrydes der i stedet med et startelement-event, men samtidig kaldes endElement().
	 *
	 * @param qname det forventede element.
	 * @return true, hvis det forventede element er fundet og er klar til at læse - ellers false.
	 */
	public boolean read(QName qname) throws XMLStreamException {
		// nextTag skips whitespace, comments and processing instructions, and throws on other
		// text. On a different start tag, this skips that element and the rest of the enclosing
		// one, so the cursor ends on the enclosing end tag.
		if (reader.nextTag() == START_ELEMENT) {
			if (reader.getName().equals(qname)) {
				return true;
			}
			endElement(2);
		}
		return false;
	}

	public String getLanguage() {
		return getAttributeValue(XMLConstants.XML_NS_URI, "lang");
	}

	public boolean hasNext() throws XMLStreamException {
		return reader.hasNext();
	}

	/*
	 * Returnerer den fundne attribut-value for angivne namespace og lokale navn.
	 */
	public String getAttributeValue(String namespace, String localname) {
		return reader.getAttributeValue(namespace, localname);
	}

	/**
	 * Returnerer namespace-attributter (prefix og namespace) for aktuelle element.
	 *
	 * @return liste med namespace-attributter.
	 */
	public List<QName> getAttributeNamespace() {
		List<QName> attns = new ArrayList<QName>();
		for (int i = 0; i < reader.getNamespaceCount(); i++) {
			String prefix = reader.getNamespacePrefix(i);
			// StAX reports the default namespace declaration with a null prefix. It becomes ""
			// here, because QName rejects a null prefix.
			if (prefix == null) {
				prefix = DEFAULT_NS_PREFIX;
			}
			String ns = reader.getNamespaceURI(i);
			QName qname = new QName(ns, DEFAULT_NS_PREFIX, prefix);
			attns.add(qname);
		}
		return attns;
	}

	public int next() throws XMLStreamException {
		return reader.next();
	}

	public int nextTag() throws XMLStreamException {
		return reader.nextTag();
	}

	public QName getName() {
		return reader.getName();
	}

	public String getElementText() throws XMLStreamException {
		String elementText = reader.getElementText();
		if (elementText != null) {
			return elementText.trim();
		}
		return null;
	}

	public int getCharacterOffset() {
		return reader.getLocation().getCharacterOffset();
	}

	public void close() throws XMLStreamException {
		reader.close();
	}

	/**
	 * Registrerer namespaces i den QNameHandler der bruges under parsingen.
	 *
	 * @param qnameHandler Den aktive QNameHandler
	 */
	public void tilfoejNamespaces(QNameHandler qnameHandler) {
		for (int i = 0; i < reader.getNamespaceCount(); i++) {
			String prefix = reader.getNamespacePrefix(i);
			// An empty prefix makes gemPrefix record the default namespace.
			if (prefix == null) {
				prefix = DEFAULT_NS_PREFIX;
			}
			String ns = reader.getNamespaceURI(i);
			qnameHandler.gemPrefix(prefix, ns);
		}

	}

	/**
	 * Udleder QName for element i parser, idet defaulting til namespace anvendes.
	 *
	 * @param qnameHandler Den aktive QNameHandler
	 * @return den fundne QName (evt. med korrekt namespace)
	 */
	public QName getQName(QNameHandler qnameHandler) {
		QName qname = reader.getName();
		return qnameHandler.normaliserQName(qname);
	}

	/**
	 * Kollapser evt hvidrum. Erstaer mellemrum til et mellemrum og trimmer teksten.
	 *
	 * @param s String
	 * @return null hvis tom, ellers den kollapsede streng
	 */
	public static String collapseWhitespace(final String s) {
		// Returns null for null, empty or whitespace-only input. For example, "  a \n b " becomes
		// "a b".
		if (s == null || s.isEmpty()) {
			return null;
		}
		String kollapset = s.replaceAll("\\s+", " ").trim(); // Collapse whitespace and trim the result
		if (kollapset.isEmpty()) {
			return null;
		}
		return kollapset;
	}

	// ===========================================================================================================
	// -- Fragmenttræ parsing ---------------------------------------------------------------------------------
	// ===========================================================================================================

	/**
	 * Parse et XMLFragment, som kan indeholde namespace-attributter, som krævet i tuple-content. Mixed content
	 * understøttes ikke og giver null.
	 *
	 * Metoden understøtter følgende eksemplificerede input-elementer:<br/>
	 *
	 * Simpel tekst:<br/>
	 * <xyz>Her er noget tekst</xyz><br/>
	 *
	 * HTML-elementer uden mixed content:<br/>
	 * <td><i>Tekst</i></td>
	 *
	 * Tuple-elementer:<br/>
	 * <xyz><a>1</a><b><c>2</c></b></xyz> Attributter på rod-niveau vil altid indeholde defaulting-URI på alle elementer.
	 * Disse ignoreres og opfattes som default.<br/>
	 *
	 * Tuple-elementer med i flere lag af forskellige namespaces:<br/>
	 * 
	 * <pre>
	 *  {@code
	 * 	<tag:c xmlns:tag="tag-uri">
	 * 		<tag:e1 xmlns:tag="e1-uri">
	 * 			<tag:e2  xmlns:tag="e2-uri">
	 * 				<tag:e3 xmlns:tag="e3-uri">
	 * 					<e1>4</e1>
	 * 					<e2>30</e2>
	 * 					<e3>300</e3>
	 * 				<tag:/e3>
	 * 			</tag:/e2>
	 * 		</tag:/e1>
	 * 		<tag:e4 xmlns:tag="e1-uri">60</tag:e4>
	 * 		<e5>500</e5>
	 *	</tag:/c>
	 *  }
	 * </pre>
	 * <p/>
	 *
	 * @param qnameHandler Den aktive QNameHandler
	 * @return rod-elementet i det parsede XMLfragment-træ.
	 * @throws XMLStreamException
	 */
	public XMLFragment parseXmlFragment(QNameHandler qnameHandler) throws XMLStreamException {
		XMLFragment element = getXmlFragment(qnameHandler);
		StringBuilder content = new StringBuilder();
		// The reader must be on this element's start tag. On return, including a null return, the
		// cursor is on the element's end tag.
		int eventType = simpleOrComplex(content);
		String contents = content.toString();
		if (eventType == END_ELEMENT) {
			// Tompost-værdi
			element.setValue(collapseWhitespace(contents));
		} else if (eventType == START_ELEMENT) {
			// Complex-værdi
			LOG.info("Complex content fundet");
			// Null children mean mixed content somewhere below, and that discards the whole
			// fragment.
			element.setChildren(parseComplexContent(qnameHandler));
			if (element.getChildren() == null) {
				// Complex content med mixed content
				return null;
			}
		} else {
			// Simple-værdi
			String s = parseSimpleContent();
			// Null means a start tag followed the text, which is treated as mixed content.
			if (s == null) {
				// Fejl i simple content
				return null;
			}
			// Whitespace collected before the first text is prepended and then collapsed away.
			element.setValue(collapseWhitespace(contents + s));
		}
		return element;
	}

	/**
	 * Finder hen til næste base-event: starttag, sluttag eller character data. Alle whitespace i mellem disse indholtes i content.
	 *
	 * @param content indeholder alle whitespace indtil næste base-event, dvs. starttag, sluttag eller character-data. Hvis denne er kun indeholder whitespace opfattes det som tompost.
	 * @return event typen for det næste base-event.
	 * @throws XMLStreamException
	 */
	private int simpleOrComplex(StringBuilder content) throws XMLStreamException {
		// Vi skal have et START_ELEMENT, END_ELEMENT, SPACE eller CHARACTERS. Intet andet!
		int eventType = reader.next();
		while (eventType != END_ELEMENT) {
			switch (eventType) {
			case PROCESSING_INSTRUCTION:
			case COMMENT:
				// Skydder disse over æden og fortsætter.
				break;
			case CHARACTERS:
			case CDATA:
				// Whitespace-only text is only buffered, so an element holding nothing but
				// whitespace ends as an empty value.
				if (reader.isWhiteSpace()) {
					content.append(reader.getText());
					break;
				}
				return eventType;
			case SPACE:
				content.append(reader.getText());
				break;
			default:
				// Any other event, such as an entity reference, is returned and handled as simple
				// content.
				return eventType;
			}
			eventType = reader.next();
		}
		return eventType;
	}

	/**
	 * Laver et ikke-parset XMLFragment-træ, som kun har att attributter. Deres indhold skal udfyldes efterfølgende, så snart
	 * der er timet til at anlægge den indre struktur.
	 *
	 * @return rod-elementet i et tomt XMLFragement-træ.
	 */
	private XMLFragment getXmlFragment(QNameHandler qnameHandler) {
		XMLFragment element = new XMLFragment();
		element.setName(getQName(qnameHandler));
		for (int i = reader.getAttributeCount() - 1; i >= 0; i--) {
			element.getAttributes().put(reader.getAttributeName(i), reader.getAttributeValue(i));
		}
		return element;
	}

	private List<XMLFragment> parseComplexContent(QNameHandler qnameHandler) throws XMLStreamException {
		List<XMLFragment> children = new ArrayList<XMLFragment>();
		// Starts from the first child's start tag, which simpleOrComplex already read, so no
		// next() call is needed before it.
		int eventType = reader.getEventType();
		while (true) {
			switch (eventType) {
			case START_ELEMENT:
				// A successful child leaves the cursor on its own end tag, and the next() below
				// moves past it.
				XMLFragment child = parseXmlFragment(qnameHandler);
				if (child == null) {
					// Fejl i XMLfragment
					endElement();
					return null;
				}
				children.add(child);
				break;
			case END_ELEMENT:
				return children;
			case PROCESSING_INSTRUCTION:
			case COMMENT:
			case SPACE:
				break;
			case CHARACTERS:
			case CDATA:
				// Whitespace between children is ignored. Any other text counts as mixed content.
				if (!reader.isWhiteSpace()) {
					LOG.info("Mixed content fundet");
					// Mixed content kan ikke håndteres
					endElement();
					return null;
				}
				break;
			default:
				LOG.info("Mixed content fundet");
				endElement();
				return null;
			}
			eventType = reader.next();
		}
	}

	/**
	 * Denne parser læser simple inhold, dog med en undtagelse: den springer også over COMMENT og PROCESSING_INSTRUCTION, hvis disse skulle optre i misforståelig HTML-teksst.
	 * 
	 * @return indholdet af elementet - eller hvis indholdet viser sig at være complex, så returneres null.
	 * @throws XMLStreamException
	 */
	protected String parseSimpleContent() throws XMLStreamException {
		StringBuilder content = new StringBuilder();
		// Starts at the first non-whitespace text. Whitespace before it has already been gathered
		// by the caller.
		int eventType = reader.getEventType();
		while (true) {
			switch (eventType) {
			case PROCESSING_INSTRUCTION:
			case COMMENT:
				break;
			case CDATA:
			case CHARACTERS:
			case SPACE:
			case ENTITY_REFERENCE:
				content.append(reader.getText());
				break;
			case END_ELEMENT:
				return content.toString().trim();
			case START_ELEMENT:
				// Skips the nested element and the rest of this one, leaving the cursor on this
				// element's end tag.
				endElement(2);
				return null;
			default:
				// Any other event, such as the end of the document, is an error. The event type is
				// reported as a number.
				throw new JaltaTixException(JaltaTixFejlaarsag.MANGLENDE_FORVENTET_EVENT, Integer.toString(eventType), getCharacterOffset());
			}
			eventType = reader.next();
		}
	}
}
