/*
 * Holds one reported value in an OIM-style shape for JSON output. ReportFactory.lavFact creates it
 * from an XbrlFact, and Jackson writes the concept, language, entity, period and unit under the
 * oim:-prefixed names given on the getters. Concept, entity, unit and the dimension names are
 * stored as prefix:localpart strings built by OIMUtil.lavSQName. ReportFactory.tilfoejDimensioner
 * fills the two dimension lists afterwards by appending to the lists the getters return.
 */
package jaltatix.distribution;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Transformation af en XbrlFact til en udtrækkonform Fact.
 */
public class Fact {
    /**
     * Built by OIMUtil.lavSQName from the fact's name, so a concept whose QName has an empty
     * prefix throws before this field is set.
     */
    private String oimConcept;
    private String oimLanguage;
    /**
     * Built from the fact's identifier scheme and value after they pass through the QNameHandler
     * that is shared across the whole instance.
     */
    private String oimEntity;
    /**
     * Both period bounds are copied as raw strings and are never parsed. They stay null when the
     * fact has no period.
     */
    private String oimPeriodStart;
    private String oimPeriodEnd;
    /**
     * Null for facts without a unit, because lavSQName turns a null QName into null.
     */
    private String oimUnit;
    private String value;
    /**
     * Precision and decimals are copied through as text without checks, so either one or both may
     * be null.
     */
    private String precision;
    private String decimals;
    /**
     * Both lists start out empty rather than null, because tilfoejDimensioner appends through the
     * getters and never creates a list. Passing null to a setter would make that append throw.
     */
    private List<ExplicitDimension> explicitDimensions = new ArrayList<>();
    private List<TypedDimension> typedDimensions = new ArrayList<>();

    /**
     * Qualified name for oplysningen på formen <præfiks>:<local part>.
     */
    @JsonProperty("oim:concept")
    public String getOimConcept() {
        return oimConcept;
    }

    public void setOimConcept(String oimConcept) {
        this.oimConcept = oimConcept;
    }

    /**
     * Sproget for oplysningen.
     */
    @JsonProperty("oim:language")
    public String getOimLanguage() {
        return oimLanguage;
    }

    public void setOimLanguage(String oimLanguage) {
        this.oimLanguage = oimLanguage;
    }

    /**
     * Identifierværdien som qualified name.
     */
    @JsonProperty("oim:entity")
    public String getOimEntity() {
        return oimEntity;
    }

    public void setOimEntity(String oimEntity) {
        this.oimEntity = oimEntity;
    }

    /**
     * Datoperiodens start.
     */
    @JsonProperty("oim:periodstart")
    public String getOimPeriodStart() {
        return oimPeriodStart;
    }

    public void setOimPeriodStart(String oimPeriodStart) {
        this.oimPeriodStart = oimPeriodStart;
    }

    /**
     * Datoperiodens slut.
     */
    @JsonProperty("oim:periodend")
    public String getOimPeriodEnd() {
        return oimPeriodEnd;
    }

    public void setOimPeriodEnd(String oimPeriodEnd) {
        this.oimPeriodEnd = oimPeriodEnd;
    }

    /**
     * Enheden som qualified name.
     */
    @JsonProperty("oim:unit")
    public String getOimUnit() {
        return oimUnit;
    }

    public void setOimUnit(String oimUnit) {
        this.oimUnit = oimUnit;
    }

    /**
     * Selve oplysningen.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Signifikante cifre.
     */
    public String getPrecision() {
        return precision;
    }

    public void setPrecision(String precision) {
        this.precision = precision;
    }

    /**
     * Decimaler.
     */
    public String getDecimals() {
        return decimals;
    }

    public void setDecimals(String decimals) {
        this.decimals = decimals;
    }

    /**
     * Forekomster af explicit dimensioner.
     */
    public List<ExplicitDimension> getExplicitDimensions() {
        return explicitDimensions;
    }

    public void setExplicitDimensions(List<ExplicitDimension> explicitDimensions) {
        this.explicitDimensions = explicitDimensions;
    }

    /**
     * Forekomster af typed dimensioner.
     */
    public List<TypedDimension> getTypedDimensions() {
        return typedDimensions;
    }

    public void setTypedDimensions(List<TypedDimension> typedDimensions) {
        this.typedDimensions = typedDimensions;
    }

    /**
     * Only the concept, the period bounds and the value are printed. Language, entity, unit,
     * precision, decimals and the dimensions are left out.
     */
    @Override
    public String toString() {
        return "Fact{" +
                "oimConcept='" + oimConcept + '\'' +
                ", oimPeriodStart='" + oimPeriodStart + '\'' +
                ", oimPeriodEnd='" + oimPeriodEnd + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
