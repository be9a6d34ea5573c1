/*
 * An explicit dimension whose member is a QName. It is cloned, compared and hashed using the
 * dimension and the member together.
 */
package jaltatix.xbrl.erstmodel;

import java.util.Objects;

import javax.xml.namespace.QName;

public class ErstXbrlExplicitDimension extends ErstXbrlDimensionBase {
  private QName value;
  
  @Override
  public ErstXbrlExplicitDimension lavKlon() {
    ErstXbrlExplicitDimension klon = new ErstXbrlExplicitDimension();
    klon.setDimension(getDimension());
    // The clone shares the member QName, which is immutable.
    klon.value = value;
    return klon;
  }

  public QName getValue() {
    return value;
  }

  public void setValue(QName value) {
    this.value = value;
  }
  
  @Override
  public boolean equals(Object base) {
    if (!(base instanceof ErstXbrlExplicitDimension)) {
      return false;
    }
    ErstXbrlExplicitDimension dim = (ErstXbrlExplicitDimension)base;
    return CompareUtil.safeEquals(getDimension(), dim.getDimension()) 
        && CompareUtil.safeEquals(value, dim.value);
  }
  
  /**
   * Hashes the same two fields that equals compares, so equal dimensions get equal hash codes.
   */
  @Override
  public int hashCode() {
    return Objects.hash(getDimension(), value);
  }
}
