/*
 * Holds one XBRL fact: its concept name, value, unit, decimals or precision, entity identifier,
 * period, and a list of explicit and typed dimensions. The numeric methods treat a fact as numeric
 * only when it has a unit plus decimals or precision, and they throw IllegalArgumentException
 * otherwise. The erAarl flag chooses which consolidation dimension isConsolidated looks for.
 * Equality works in two layers: equalsBasis compares what places the fact (name, identifier,
 * period, dimensions), and equals adds the reported content. XbrlFactUtil uses both layers to
 * group facts and remove duplicates.
 */
package jaltatix.xbrl.erstmodel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.namespace.QName;

import jaltatix.xbrl.model.Period;
import jaltatix.xbrl.model.XbrlNames;

public class XbrlFact {
  /**
   * Marks an exact value in decimals or precision. It ranks above every integer in
   * sammenlignNumeriskPraecision and is checked before any parsing happens.
   */
  public static final String INFINITE_PRECISION = "INF";
  /**
   * Chooses the dimension rule used by the no-argument isConsolidated. lavKlon copies it, but
   * equals does not compare it.
   */
  private boolean erAarl;
  private String contextRef;
  private QName name;
  private String decimals;
  private String precision;
  private String language;
  private String value;
  private QName unit;
  private String identifierScheme;
  private String identifierValue;
  private Period period;
  /**
   * Starts empty, so the finders and equalsBasis can iterate it without a null check unless
   * setDimensioner is given null.
   */
  private List<ErstXbrlDimensionBase> dimensioner = new ArrayList<>();

  /**
   * The value text is not inspected here, so a fact counts as numeric even when numeriskVaerdi
   * could not parse its value.
   */
  public boolean isNumerisk() {
    return unit != null && (decimals != null || precision != null);
  }

  /**
   * @return Negativ værdi, hvis this fact er mindre end xbrlFact (grovere). Positiv, hvis this fact er større end
   * xbrlFact (finere). Nul, hvis de to facts er lige fine.
   */
  public int sammenlignNumeriskPraecision(XbrlFact xbrlFact) {
    if (!isNumerisk() || !xbrlFact.isNumerisk()) {
      throw new IllegalArgumentException("Begge facts skal være numeriske");
    }
    // decimals is preferred and precision is used only when decimals is null, so one fact's
    // decimals can be compared with another fact's precision as plain integers.
    String pthis = this.decimals != null ? this.decimals : this.precision;
    String pother = xbrlFact.decimals != null ? xbrlFact.decimals : xbrlFact.precision;
    if (INFINITE_PRECISION.equals(pthis)) {
      if (INFINITE_PRECISION.equals(pother)) {
        return 0;
      } else {
        return 1;
      }
    } else if (INFINITE_PRECISION.equals(pother)) {
      return -1;
    }
    // Both sides are plain integers at this point. For example, decimals "2" against "-3" gives a
    // positive result, so the first fact is finer. A non-integer string makes Integer.parseInt
    // throw NumberFormatException.
    return Integer.compare(Integer.parseInt(pthis), Integer.parseInt(pother));
  }

  /**
   * Throws IllegalArgumentException for a non-numeric fact. new BigDecimal throws
   * NumberFormatException when the value text is not a decimal number.
   */
  public BigDecimal numeriskVaerdi() {
    if (!isNumerisk()) {
      throw new IllegalArgumentException("Fact skal være numerisk");
    }
    return new BigDecimal(value);
  }

  /**
   * With aarl true, the fact is solo unless an explicit dimension gives the consolidated member.
   * With aarl false, it is consolidated unless the IFRS 2011 dimension gives the solo member.
   * Typed dimensions never change the result, and the first matching explicit dimension decides
   * it.
   */
  public boolean isConsolidated(boolean aarl) {
    boolean defaultResult = !aarl;
    for (ErstXbrlDimensionBase base : dimensioner) {
      if (base instanceof ErstXbrlExplicitDimension) {
        ErstXbrlExplicitDimension explicit = (ErstXbrlExplicitDimension) base;
        if (aarl) {
          if (CompareUtil.qnameMatch(ErstXbrlNames.CONSOLIDATED_SOLO_DIMENSION, explicit.getDimension())
              && CompareUtil.qnameMatch(ErstXbrlNames.CONSOLIDATED_MEMBER, explicit.getValue())) {
            return true;
          }
        } else {
          if (CompareUtil.qnameMatch(XbrlNames.IFRS_CONSOLIDATED_SOLO_DIMENSION_2011, explicit.getDimension())
              && CompareUtil.qnameMatch(XbrlNames.IFRS_SOLO_MEMBER_2011, explicit.getValue())) {
            return false;
          }
        }

      }
    }
    return defaultResult;
  }

  public boolean isConsolidated() {
    return isConsolidated(erAarl);
  }

  /**
   * A null value matches any member of the given dimension. Names are matched through
   * CompareUtil.qnameMatch, and results keep list order.
   */
  public List<ErstXbrlExplicitDimension> findExplicitDimensioner(QName dimension, QName value) {
    List<ErstXbrlExplicitDimension> result = new ArrayList<>();
    for (ErstXbrlDimensionBase base : dimensioner) {
      if (base instanceof ErstXbrlExplicitDimension) {
        if (CompareUtil.qnameMatch(base.getDimension(), dimension)) {
          ErstXbrlExplicitDimension explicit = (ErstXbrlExplicitDimension) base;
          if (value != null && !CompareUtil.qnameMatch(explicit.getValue(), value)) {
            continue;
          }
          result.add(explicit);
        }
      }
    }
    return result;
  }

  /**
   * A null identifier matches every typed dimension that has the given dimension name.
   */
  public List<ErstXbrlTypedDimension> findTypedDimensioner(QName dimension, QName identifier) {
    List<ErstXbrlTypedDimension> result = new ArrayList<>();
    for (ErstXbrlDimensionBase base : dimensioner) {
      if (base instanceof ErstXbrlTypedDimension) {
        if (CompareUtil.qnameMatch(base.getDimension(), dimension)) {
          ErstXbrlTypedDimension typed = (ErstXbrlTypedDimension) base;
          if (identifier != null && !CompareUtil.qnameMatch(typed.getIdentifier(), identifier)) {
            continue;
          }
          result.add(typed);
        }
      }
    }
    return result;
  }

  public List<ErstXbrlDimensionBase> findDimensioner(QName dimension) {
    List<ErstXbrlDimensionBase> result = new ArrayList<>();
    for (ErstXbrlDimensionBase base : dimensioner) {
      if (CompareUtil.qnameMatch(base.getDimension(), dimension)) {
        result.add(base);
      }
    }
    return result;
  }

  /**
   * Keeps, in list order, the dimensions whose isConsolidatedSolo is false.
   */
  public List<ErstXbrlDimensionBase> hentIkkeConsolidatedSoloDimensioner() {
    List<ErstXbrlDimensionBase> result = new ArrayList<>();
    for (ErstXbrlDimensionBase base : dimensioner) {
      if (!base.isConsolidatedSolo()) {
        result.add(base);
      }
    }
    return result;
  }

  /**
   * contextRef is not copied, so the clone has a null contextRef. The period is rebuilt from its
   * start and end dates only. Each dimension is cloned through its own lavKlon.
   */
  public XbrlFact lavKlon() {
    XbrlFact klon = new XbrlFact();
    klon.erAarl = this.erAarl;
    klon.name = this.name;
    klon.decimals = this.decimals;
    klon.precision = this.precision;
    klon.language = this.language;
    klon.value = this.value;
    klon.unit = this.unit;
    klon.identifierScheme = this.identifierScheme;
    klon.identifierValue = this.identifierValue;
    if (this.period != null) {
      Period nyperiod = new Period();
      nyperiod.setStartDate(this.period.getStartDate());
      nyperiod.setEndDate(this.period.getEndDate());
      klon.period = nyperiod;
    }
    // The clone gets its own list, so adding or removing dimensions on it leaves this fact's list
    // unchanged.
    for (ErstXbrlDimensionBase dimension : dimensioner) {
      klon.dimensioner.add(dimension.lavKlon());
    }
    return klon;
  }

  /**
   * Only the unit's namespace is checked, so every unit in the currency namespace counts as
   * monetary whatever its local name.
   */
  public boolean isMonetaer() {
    return unit != null && XbrlNames.VALUTA_NS.equals(unit.getNamespaceURI());
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof XbrlFact)) {
      return false;
    }
    XbrlFact fact = (XbrlFact) obj;
    if (!equalsBasis(fact)) {
      return false;
    }
    // contextRef and erAarl are left out, so two facts from different contexts with the same
    // content are equal.
    return CompareUtil.safeEquals(decimals, fact.decimals) && CompareUtil.safeEquals(precision, fact.precision)
        && CompareUtil.safeEquals(language, fact.language) && CompareUtil.safeEquals(value, fact.value)
        && CompareUtil.safeEquals(unit, fact.unit);
  }

  public boolean equalsBasis(XbrlFact fact) {
    if (fact == null) {
      return false;
    }
    if (CompareUtil.safeEquals(name, fact.name) && CompareUtil.safeEquals(identifierScheme, fact.identifierScheme)
        && CompareUtil.safeEquals(identifierValue, fact.identifierValue)) {
      // Fails when exactly one side has a period. Two null periods pass.
      if ((period != null) ^ (fact.period != null)) {
        return false;
      }
      if (period != null && !period.samePeriod(fact.period)) {
        return false;
      }
      // Order is ignored: each dimension here needs an equal one anywhere in the other list, and
      // one entry there may match more than one here.
      if (dimensioner.size() !=  fact.dimensioner.size()) {
        return false;
      }
      for (ErstXbrlDimensionBase base : dimensioner) {
        boolean hit = false;
        for (ErstXbrlDimensionBase baseFact : fact.dimensioner) {
          if (CompareUtil.safeEquals(base, baseFact)) {
            hit = true;
            break;
          }
        }
        if (!hit) {
          return false;
        }
      }
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Only fields that equals compares as they are: contextRef is not compared, the period is
    // compared by its dates and the dimensions in any order.
    return Objects.hash(name, decimals, precision, language, value, unit, identifierScheme, identifierValue);
  }

  @Override
  public String toString() {
    return "XbrlFact{" +
        "contextRef='" + contextRef + '\'' +
        ", name=" + name +
        ", value='" + value + '\'' +
        ", period=" + period +
        '}';
  }

  public String getContextRef() {
    return contextRef;
  }

  public void setContextRef(String contextRef) {
    this.contextRef = contextRef;
  }

  public QName getName() {
    return name;
  }

  public void setName(QName name) {
    this.name = name;
  }

  public String getDecimals() {
    return decimals;
  }

  public void setDecimals(String decimals) {
    this.decimals = decimals;
  }

  public String getPrecision() {
    return precision;
  }

  public void setPrecision(String precision) {
    this.precision = precision;
  }

  public String getLanguage() {
    return language;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public QName getUnit() {
    return unit;
  }

  public void setUnit(QName unit) {
    this.unit = unit;
  }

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

  public Period getPeriod() {
    return period;
  }

  public void setPeriod(Period period) {
    this.period = period;
  }

  /**
   * Returns the live list, so changes made through it change this fact and its equality.
   */
  public List<ErstXbrlDimensionBase> getDimensioner() {
    return dimensioner;
  }

  public void setDimensioner(List<ErstXbrlDimensionBase> dimensioner) {
    this.dimensioner = dimensioner;
  }

  public boolean erAarl() {
    return erAarl;
  }

  public void setErAarl(boolean erAarl) {
    this.erAarl = erAarl;
  }
}
