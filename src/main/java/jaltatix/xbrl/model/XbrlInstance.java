/*
 * Holds the parse result of one XBRL document before any ERST checks, and
 * ErstXbrlInstanceFactory.lavInstans turns it into an ErstXbrlInstance. The tests read its lists
 * by position, so they keep document order.
 */
package jaltatix.xbrl.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * En parset XBRL-instans: sprog, prefixes, schemaRef, kontekster, enheder og items.
 */
public class XbrlInstance {

    /**
     * Taken from the root element's xml:lang.
     */
    private String defaultLanguage;
    /**
     * Each entry carries a namespace and a prefix with an empty local part; all of the lists start
     * empty rather than null.
     */
    private List<QName> prefixes = new ArrayList<QName>();
    private SchemaRef schemaRef;
    private List<Context> contexts = new ArrayList<Context>();
    private List<Unit> units = new ArrayList<Unit>();
    /**
     * Holds only top-level facts; elements nested inside a fact are not added.
     */
    private List<Item> items = new ArrayList<Item>();

    public String getDefaultLanguage() {
        return defaultLanguage;
    }

    public void setDefaultLanguage(String defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }

    public List<QName> getPrefixes() {
        return prefixes;
    }

    public void setPrefixes(List<QName> prefixes) {
        this.prefixes = prefixes;
    }

    public SchemaRef getSchemaRef() {
        return schemaRef;
    }

    public void setSchemaRef(SchemaRef schemaRef) {
        this.schemaRef = schemaRef;
    }

    public List<Context> getContexts() {
        return contexts;
    }

    public void setContexts(List<Context> contexts) {
        this.contexts = contexts;
    }

    public List<Unit> getUnits() {
        return units;
    }

    public void setUnits(List<Unit> units) {
        this.units = units;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }
}
