/*
 * Base for a context dimension that holds the dimension's QName. Subclasses add the member value
 * and must clone themselves as their own type.
 */
package jaltatix.xbrl.erstmodel;

import javax.xml.namespace.QName;

import jaltatix.xbrl.model.XbrlNames;

public abstract class ErstXbrlDimensionBase {
  private QName dimension;

  /**
   * True for either of the two consolidated/solo dimension names compared here.
   */
  public boolean isConsolidatedSolo() {
    return CompareUtil.qnameMatch(ErstXbrlNames.CONSOLIDATED_SOLO_DIMENSION, dimension) 
        || CompareUtil.qnameMatch(XbrlNames.IFRS_CONSOLIDATED_SOLO_DIMENSION_2011, dimension);
  }
  
  /**
   * Lav klon, som har samme type som dimensionen
   * @return klon af dimensionen
   */
  public abstract <T extends ErstXbrlDimensionBase> T lavKlon();

  public QName getDimension() {
    return dimension;
  }

  public void setDimension(QName dimension) {
    this.dimension = dimension;
  }
}
