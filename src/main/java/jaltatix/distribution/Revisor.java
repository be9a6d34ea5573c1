/*
 * Holds one auditor's CVR number, CVR name, MNE number and MNE name as plain strings.
 * ReportFactory.lavRevisor copies them field by field from an ErstXbrlRevisor, and Jackson writes
 * them under the upper-case names given on the getters.
 */
package jaltatix.distribution;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Revisorinformation, som kan identificeres ud fra CVR og/eller MNE-nummer.
 */
public class Revisor {
    /**
     * None of the four fields is checked or required, so an auditor may carry a CVR number, an MNE
     * number, both or neither.
     */
    private String cvrNummer;
    private String cvrNavn;
    private String mneNummer;
    private String mneNavn;

    /**
     * CVR-nummer.
     */
    @JsonProperty("CVRNummer")
    public String getCvrNummer() {
        return cvrNummer;
    }

    public void setCvrNummer(String cvrNummer) {
        this.cvrNummer = cvrNummer;
    }

    /**
     * CVR-navn.
     */
    @JsonProperty("CVRNavn")
    public String getCvrNavn() {
        return cvrNavn;
    }

    public void setCvrNavn(String cvrNavn) {
        this.cvrNavn = cvrNavn;
    }

    /**
     * MNE-nummer.
     */
    @JsonProperty("MNENummer")
    public String getMneNummer() {
        return mneNummer;
    }

    public void setMneNummer(String mneNummer) {
        this.mneNummer = mneNummer;
    }

    /**
     * MNE-navn.
     */
    @JsonProperty("MNENavn")
    public String getMneNavn() {
        return mneNavn;
    }

    public void setMneNavn(String mneNavn) {
        this.mneNavn = mneNavn;
    }
}
