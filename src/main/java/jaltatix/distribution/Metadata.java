/*
 * Carries the report-level description of an instance: registration numbers, entrypoint details,
 * the reporting period, company name and address, audit details and the auditors.
 * ReportFactory.lavMetadata creates it, attaches it to the report and then fills it from the
 * instance's metadata and entrypoint. Jackson writes it under the capitalised names given on the
 * getters. Period and signature dates are held as LocalDate, while the taxonomy date stays text.
 */
package jaltatix.distribution;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Metadata for instansen.
 */
public class Metadata {
    private String cvrnr;
    private String glRegnr;
    /**
     * A primitive boolean, so it is always written and defaults to false. Extended, by contrast,
     * is a Boolean and stays null until set.
     */
    private boolean aarl;
    /**
     * ReportFactory stores the name() of the instance's consolidated/solo enum here, or the empty
     * string when the instance gives none. So after filling it is never null.
     */
    private String consolidated;
    /**
     * Kept as the entrypoint's text exactly as given, unlike the period fields, which are parsed
     * into LocalDate.
     */
    private String taxonomiDato;
    private String entrypoint;
    private Boolean extended;
    /**
     * Start and end are parsed with LocalDate.parse from the instance's single Period. Both are
     * null when that Period is missing, and each is null when its own date string is null.
     */
    private LocalDate periodeStart;
    private LocalDate periodeSlut;
    private String rapporttype;
    private String navn;
    private String adresse;
    private String postnummerOgBy;
    private String revisionsbistand;
    /**
     * Parsed the same way as the period dates. It is null when the instance has no signature date.
     */
    private LocalDate revisorsUnderskriftsdato;
    /**
     * Starts as an empty list, because lavMetadata adds each Revisor through getRevisorer and
     * never sets a list of its own.
     */
    private List<Revisor> revisorer = new ArrayList<>();
    private String regnskabsklasse;

    /**
     * CVR-nummeret.
     */
    @JsonProperty("CVR")
    public String getCvrnr() {
        return cvrnr;
    }

    public void setCvrnr(String cvrnr) {
        this.cvrnr = cvrnr;
    }

    /**
     * Globalt registreringsnummer.
     */
    @JsonProperty("GlRegnr")
    public String getGlRegnr() {
        return glRegnr;
    }

    public void setGlRegnr(String glRegnr) {
        this.glRegnr = glRegnr;
    }

    /**
     * Aarl-angivelsen fra entrypointet.
     */
    @JsonProperty("Aarl")
    public boolean isAarl() {
        // Jackson would also derive a name from an is-getter, but the annotation fixes it as
        // "Aarl".
        return aarl;
    }

    public void setAarl(boolean aarl) {
        this.aarl = aarl;
    }

    /**
     * Angiver, om det er en konsolideret eller en solo instans. Tom, hvis det ikke er angivet.
     */
    @JsonProperty("Consolidated")
    public String getConsolidated() {
        return consolidated;
    }

    public void setConsolidated(String consolidated) {
        this.consolidated = consolidated;
    }

    /**
     * Taksonomiens dato.
     */
    @JsonProperty("TaxonomiDato")
    public String getTaxonomiDato() {
        return taxonomiDato;
    }

    public void setTaxonomiDato(String taxonomiDato) {
        this.taxonomiDato = taxonomiDato;
    }

    /**
     * Entrypointets navn.
     */
    @JsonProperty("Entrypoint")
    public String getEntrypoint() {
        return entrypoint;
    }

    public void setEntrypoint(String entrypoint) {
        this.entrypoint = entrypoint;
    }

    /**
     * Indikerer, om der er en udvidelsestaksonomi.
     */
    @JsonProperty("Extended")
    public Boolean getExtended() {
        return extended;
    }

    public void setExtended(Boolean extended) {
        this.extended = extended;
    }

    /**
     * Starten af perioden.
     */
    @JsonProperty("PeriodeStart")
    public LocalDate getPeriodeStart() {
        return periodeStart;
    }

    public void setPeriodeStart(LocalDate periodeStart) {
        this.periodeStart = periodeStart;
    }

    /**
     * Slutningen af perioden
     */
    @JsonProperty("PeriodeSlut")
    public LocalDate getPeriodeSlut() {
        return periodeSlut;
    }

    public void setPeriodeSlut(LocalDate periodeSlut) {
        this.periodeSlut = periodeSlut;
    }

    /**
     * Rapporttypen.
     */
    @JsonProperty("Rapporttype")
    public String getRapporttype() {
        return rapporttype;
    }

    public void setRapporttype(String rapporttype) {
        this.rapporttype = rapporttype;
    }

    /**
     * Virksomhedens navn.
     */
    @JsonProperty("Navn")
    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        this.navn = navn;
    }

    /**
     * Adressen.
     */
    @JsonProperty("Adresse")
    public String getAdresse() {
        return adresse;
    }

    public void setAdresse(String adresse) {
        this.adresse = adresse;
    }

    /**
     * Postnummeret og byen.
     */
    @JsonProperty("PostnummerOgBy")
    public String getPostnummerOgBy() {
        return postnummerOgBy;
    }

    public void setPostnummerOgBy(String postnummerOgBy) {
        this.postnummerOgBy = postnummerOgBy;
    }

    /**
     * Revisionsbistanden.
     */
    @JsonProperty("Revisionsbistand")
    public String getRevisionsbistand() {
        return revisionsbistand;
    }

    public void setRevisionsbistand(String revisionsbistand) {
        this.revisionsbistand = revisionsbistand;
    }

    /**
     * Underskriftsdato.
     */
    @JsonProperty("RevisorsUnderskriftsdato")
    public LocalDate getRevisorsUnderskriftsdato() {
        return revisorsUnderskriftsdato;
    }

    public void setRevisorsUnderskriftsdato(LocalDate revisorsUnderskriftsdato) {
        this.revisorsUnderskriftsdato = revisorsUnderskriftsdato;
    }

    /**
     * Revisorerne.
     */
    @JsonProperty("Revisorer")
    public List<Revisor> getRevisorer() {
        return revisorer;
    }

    /**
     * Replacing the list here drops any auditors already added through the getter.
     */
    public void setRevisorer(List<Revisor> revisorer) {
        this.revisorer = revisorer;
    }

    /**
     * Regnskabsklassen.
     */
    @JsonProperty("Regnskabsklasse")
    public String getRegnskabsklasse() {
        return regnskabsklasse;
    }

    public void setRegnskabsklasse(String regnskabsklasse) {
        this.regnskabsklasse = regnskabsklasse;
    }
}
