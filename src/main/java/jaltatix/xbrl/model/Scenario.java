/*
 * Holds the dimension entries, explicit or typed, in an initially empty list; the getter returns
 * that live list, and the setter keeps the reference it is given.
 */
package jaltatix.xbrl.model;

import java.util.ArrayList;
import java.util.List;

public class Scenario {

    private List<DimensionBase> dimensions = new ArrayList<DimensionBase>();

    public List<DimensionBase> getDimensions() {
        return dimensions;
    }

    public void setDimensions(List<DimensionBase> dimensions) {
        this.dimensions = dimensions;
    }

}
