/*
 * Holds the entity identifier of a context as a scheme and a value, plus a flag for a segment.
 */
package jaltatix.xbrl.model;

/**
 * Kontekstens entity. Af et segment gemmes kun, at det findes.
 */
public class Entity {

    /**
     * Taken from the scheme attribute of the identifier element; ReportFactoryTest sees the entity
     * written as cvr followed by the identifier value.
     */
    private String identifierScheme;
    private String identifierValue;
    private boolean hasSegment;

    public String getIdentifierScheme() {
        return identifierScheme;
    }

    public void setIdentifierScheme(String identifierScheme) {
        this.identifierScheme = identifierScheme;
    }

    public String getIdentifierValue() {
        return identifierValue;
    }

    public void setIdentifierValue(String identifierValue) {
        this.identifierValue = identifierValue;
    }

    public boolean isHasSegment() {
        return hasSegment;
    }

    public void setHasSegment(boolean hasSegment) {
        this.hasSegment = hasSegment;
    }
}
