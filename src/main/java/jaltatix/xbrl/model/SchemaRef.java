/*
 * Holds the single schemaRef of an instance as it was read. Both values are final, and a second
 * schemaRef makes XbrlParser fail with MULTIPLE_SCHEMAREFS_FINDES.
 */
package jaltatix.xbrl.model;

/**
 * Instansens link:schemaRef med xlink:type og xlink:href.
 */
public class SchemaRef {

    private final String type;
    private final String href;

    public SchemaRef(String type, String href) {
        this.type = type;
        this.href = href;
    }

    public String getType() {
        return type;
    }

    public String getHref() {
        return href;
    }
}
