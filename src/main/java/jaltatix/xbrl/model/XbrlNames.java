/*
 * Namespace URIs and qualified element names for reading or writing XBRL instances, covering the
 * root, contexts, periods, scenarios, units, linkbase references and dimension members. The class
 * only exposes static constants and cannot be instantiated.
 */
package jaltatix.xbrl.model;

import javax.xml.namespace.QName;

public class XbrlNames {

	/**
	 * The private constructor blocks instances, so only the static constants are reachable.
	 */
	private XbrlNames() {

	}

	/**
	 * Base prefix only; IFRS_NS_2011 below repeats it as its own literal instead of being built
	 * from it.
	 */
	public static final String IFRS_NS_BASE = "http://xbrl.ifrs.org/taxonomy/";
	public static final String XML_NS = "http://www.w3.org/XML/1998/namespace";
	public static final String XSI_NS = "http://www.w3.org/2001/XMLSchema-instance";
	/**
	 * Holds the ISO 4217 currency namespace.
	 */
	public static final String VALUTA_NS = "http://www.xbrl.org/2003/iso4217";
	public static final String XBRLI_NS = "http://www.xbrl.org/2003/instance";

	public static final String LINK_NS = "http://www.xbrl.org/2003/linkbase";
	public static final String XLINK_NS = "http://www.w3.org/1999/xlink";
	public static final String XBRLDI_NS = "http://xbrl.org/2006/xbrldi";

    public static final String IFRS_NS_2011 = "http://xbrl.ifrs.org/taxonomy/2011-03-25/ifrs";

	/**
	 * Each QName has a namespace URI and local name but no prefix, and QName equality ignores
	 * prefixes, so matching parsed names against these constants does not depend on the prefixes a
	 * document uses.
	 */
	public static final QName XBRL = new QName(XBRLI_NS, "xbrl");
	public static final QName SCHEMA_REF = new QName(LINK_NS, "schemaRef");

	public static final QName CONTEXT = new QName(XBRLI_NS, "context");
	public static final QName ENTITY = new QName(XBRLI_NS, "entity");
	public static final QName IDENTIFIER = new QName(XBRLI_NS, "identifier");
    public static final QName SEGMENT = new QName(XBRLI_NS, "segment");

	public static final QName PERIOD = new QName(XBRLI_NS, "period");
	public static final QName START_DATE = new QName(XBRLI_NS, "startDate");
	public static final QName END_DATE = new QName(XBRLI_NS, "endDate");
    public static final QName INSTANT = new QName(XBRLI_NS, "instant");

	public static final QName SCENARIO = new QName(XBRLI_NS, "scenario");

	public static final QName LINKBASE_REF = new QName(LINK_NS, "linkbaseRef");
	public static final QName ROLE_REF = new QName(LINK_NS, "roleRef");
	public static final QName ARCROLE_REF = new QName(LINK_NS, "arcroleRef");
	public static final QName FOOTNOTE_LINK = new QName(LINK_NS, "footnoteLink");

    /**
     * Dimension members use the xbrldi namespace, not xbrli like the context elements.
     */
    public static final QName EXPLICIT_MEMBER = new QName(XBRLDI_NS, "explicitMember");
    public static final QName TYPED_MEMBER = new QName(XBRLDI_NS, "typedMember");

    public static final QName UNIT = new QName(XBRLI_NS, "unit");
    public static final QName MEASURE = new QName(XBRLI_NS, "measure");

    /**
     * Axis and member names from the 2011 IFRS namespace, usable together as an explicit dimension
     * name and value.
     */
    public static final QName IFRS_CONSOLIDATED_SOLO_DIMENSION_2011 = new QName(IFRS_NS_2011, "ConsolidatedAndSeparateFinancialStatementsAxis");
    public static final QName IFRS_SOLO_MEMBER_2011 = new QName(IFRS_NS_2011, "SeparateMember");

}
