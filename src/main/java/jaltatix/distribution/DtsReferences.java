/*
 * Holds the report's taxonomy reference as type and href; ReportFactoryTest expects type schema
 * together with the instance's schemaRef href.
 */
package jaltatix.distribution;

/**
 * Reference til taksonomiens entrypoint.
 */
public class DtsReferences {
    private String type;
    private String href;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
