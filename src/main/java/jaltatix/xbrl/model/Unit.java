/*
 * Pairs a unit identifier string with one measure name; both start null until their setters are
 * called.
 */
package jaltatix.xbrl.model;

import javax.xml.namespace.QName;

public class Unit {

    private String unitId;
    private QName measure;

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public QName getMeasure() {
        return measure;
    }

    public void setMeasure(QName measure) {
        this.measure = measure;
    }

}
