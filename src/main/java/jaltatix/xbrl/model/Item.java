/*
 * Holds one top-level fact as read by XbrlParser, with its attributes kept as text and its context
 * and unit referred to by id.
 */
package jaltatix.xbrl.model;

import javax.xml.namespace.QName;

/**
 * Et item som læst i instansen. Et nilled item har ingen værdi.
 */
public class Item {

    /**
     * The namespace and prefix come from the parser, which may give a different prefix than the
     * one written in the document.
     */
    private QName name;
    /**
     * Points to a Context by its contextId, and unitRef likewise names a unit id.
     */
    private String contextRef;
    private String unitRef;
    /**
     * Kept as the attribute text, so a negative value such as -3 stays a string.
     */
    private String decimals;
    private String precision;
    /**
     * Null for a nilled item and also for content that is an element rather than text.
     */
    private String value;
    private String xmlLang;
    private boolean nilled;

    public QName getName() {
        return name;
    }

    public void setName(QName name) {
        this.name = name;
    }

    public String getContextRef() {
        return contextRef;
    }

    public void setContextRef(String contextRef) {
        this.contextRef = contextRef;
    }

    public String getUnitRef() {
        return unitRef;
    }

    public void setUnitRef(String unitRef) {
        this.unitRef = unitRef;
    }

    public String getDecimals() {
        return decimals;
    }

    public void setDecimals(String decimals) {
        this.decimals = decimals;
    }

    public String getPrecision() {
        return precision;
    }

    public void setPrecision(String precision) {
        this.precision = precision;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getXmlLang() {
        return xmlLang;
    }

    public void setXmlLang(String xmlLang) {
        this.xmlLang = xmlLang;
    }

    public boolean isNilled() {
        return nilled;
    }

    public void setNilled(boolean nilled) {
        this.nilled = nilled;
    }
}
