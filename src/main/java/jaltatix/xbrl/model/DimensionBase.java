/*
 * Abstract base holding the dimension name shared by the explicit and typed dimension entries.
 */
package jaltatix.xbrl.model;

import javax.xml.namespace.QName;

public abstract class DimensionBase {

    private QName dimension;

    public QName getDimension() {
        return dimension;
    }

    public void setDimension(QName dimension) {
        this.dimension = dimension;
    }
}
