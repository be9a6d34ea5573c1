/*
 * A dimension entry whose member is an XML fragment instead of a name, beside the inherited
 * dimension.
 */
package jaltatix.xbrl.model;

public class TypedDimension extends DimensionBase {

    private XMLFragment xmlFragment;

    public XMLFragment getXmlFragment() {
        return xmlFragment;
    }

    public void setXmlFragment(XMLFragment xmlFragment) {
        this.xmlFragment = xmlFragment;
    }
}
