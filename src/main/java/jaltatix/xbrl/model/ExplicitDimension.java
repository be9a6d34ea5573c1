/*
 * A dimension entry whose member value is a qualified name, kept beside the inherited dimension.
 */
package jaltatix.xbrl.model;

import javax.xml.namespace.QName;

public class ExplicitDimension extends DimensionBase {

    private QName value;

    public QName getValue() {
        return value;
    }

    public void setValue(QName value) {
        this.value = value;
    }
}
