package jaltatix.distribution;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.ZonedDateTime;

/**
 * Eksterne referencer.
 */
public class ExternalReferences {
    /**
     * None of these four fields is filled from the XBRL instance, so each stays null until a
     * caller sets it. The JSON names differ in case: "SagsNummer" and
     * "OffentliggoerelsesTidspunkt" start upper-case, "indlaesningsTidspunkt" and "omgoerelse"
     * lower-case, and readers must match them exactly.
     */
    private String sagsNummer;
    private ZonedDateTime offentliggoerelsesTidspunkt;
    private ZonedDateTime indlaesningsTidspunkt;
    /**
     * A Boolean rather than a boolean, so null can mean "not stated" alongside true and false.
     */
    private Boolean omgoerelse;

    /**
     * Sagsnummer for indberetningen.
     * Kommer ikke fra instansen.
     */
    @JsonProperty("SagsNummer")
    public String getSagsNummer() {
        return sagsNummer;
    }

    public void setSagsNummer(String sagsNummer) {
        this.sagsNummer = sagsNummer;
    }

    /**
     * Offentliggørelsestidspunktet.
     * Kommer ikke fra instansen.
     */
    @JsonProperty("OffentliggoerelsesTidspunkt")
    public ZonedDateTime getOffentliggoerelsesTidspunkt() {
        return offentliggoerelsesTidspunkt;
    }

    public void setOffentliggoerelsesTidspunkt(ZonedDateTime offentliggoerelsesTidspunkt) {
        this.offentliggoerelsesTidspunkt = offentliggoerelsesTidspunkt;
    }

    /**
     * Indlæsningstidspunktet.
     * Kommer ikke fra instansen.
     */
    @JsonProperty("indlaesningsTidspunkt")
    public ZonedDateTime getIndlaesningsTidspunkt() {
        return indlaesningsTidspunkt;
    }

    public void setIndlaesningsTidspunkt(ZonedDateTime indlaesningsTidspunkt) {
        this.indlaesningsTidspunkt = indlaesningsTidspunkt;
    }

    /**
     * Angiver, hvorvidt en indberetning er en omgørelse for en tidligere indberetning (true) eller en ny indberetning (false).
     * Kommer ikke fra instansen.
     */
    @JsonProperty("omgoerelse")
    public Boolean getOmgorelse() {
        return omgoerelse;
    }

    public void setOmgoerelse(Boolean omgoerelse) {
        this.omgoerelse = omgoerelse;
    }
}
