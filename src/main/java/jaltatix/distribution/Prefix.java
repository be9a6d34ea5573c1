/*
 * Pairs a prefix with its namespace so that prefixed names in the report can be resolved;
 * OIMUtil.parseSQName looks the prefixes up in a map of these.
 */
package jaltatix.distribution;

/**
 * Et prefix og dets namespace.
 */
public class Prefix {
    private String prefix;
    private String namespace;

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }
}
