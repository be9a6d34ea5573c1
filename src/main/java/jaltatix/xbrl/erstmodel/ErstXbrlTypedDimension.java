/*
 * Typed dimension value object: the dimension name, the QName of the typed member element, and its
 * value as text. Equality compares all three, while hashing uses only the identifier and value,
 * which still agrees with equals.
 */
package jaltatix.xbrl.erstmodel;

import java.util.Objects;

import javax.xml.namespace.QName;

/**
 * Typed dimension med identifier og værdi.
 */
public class ErstXbrlTypedDimension extends ErstXbrlDimensionBase {
    /**
     * Navnet på det typed member-element.
     */
    private QName identifier;


    /**
     * Værdien som tekst.
     */
    private String value;

    /**
     * {@inheritDoc}
     */
    @Override
    public ErstXbrlTypedDimension lavKlon() {
        // Copies references only; QName and String are immutable, so the clone and the original
        // share no mutable state through these two fields.
        ErstXbrlTypedDimension klon = new ErstXbrlTypedDimension();
        klon.setDimension(getDimension());
        klon.identifier = identifier;
        klon.value = value;
        return klon;
    }

    public QName getIdentifier() {
        return identifier;
    }

    public void setIdentifier(QName identifier) {

        this.identifier = identifier;
    }

    public String getValue() {

        return value;
    }

    public void setValue(String value) {

        this.value = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object base) {
        if (!(base instanceof ErstXbrlTypedDimension)) {
            return false;
        }

        ErstXbrlTypedDimension dim = (ErstXbrlTypedDimension) base;

        return CompareUtil.safeEquals(getDimension(), dim.getDimension()) &&
                CompareUtil.safeEquals(identifier, dim.identifier) &&
                CompareUtil.safeEquals(value, dim.value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // The dimension is left out of the hash; objects that are equal still get equal hashes,
        // and objects differing only in dimension just collide.
        return Objects.hash(identifier, value);
    }
}
