/*
 * Holds one typed dimension of a Fact: the dimension name and the identifier element name as
 * prefix:localpart strings, plus the identifier's raw value. The getters carry no JsonProperty, so
 * Jackson names the properties after them.
 */
package jaltatix.distribution;

/**
 * XBRL typed dimension.
 */
public class TypedDimension {
    private String identifier;
    /**
     * Copied unchanged from the typed dimension's value, with no parsing and no check on prefixes.
     */
    private String identifierValue;
    private String dimension;

    /**
     * Identifier-elementet som qualified name.
     */
    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * Identifierens værdi.
     */
    public String getIdentifierValue() {
        return identifierValue;
    }

    public void setIdentifierValue(String identifierValue) {
        this.identifierValue = identifierValue;
    }

    /**
     * Dimensionen som qualified name.
     */
    public String getDimension() {
        return dimension;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }
}
