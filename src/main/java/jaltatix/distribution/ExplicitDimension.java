package jaltatix.distribution;

/**
 * XBRL explicit dimension. Dimension og member er qualified names på formen prefix:localPart.
 */
public class ExplicitDimension {
    private String dimension;
    private String member;

    public String getDimension() {
        return dimension;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }
}
