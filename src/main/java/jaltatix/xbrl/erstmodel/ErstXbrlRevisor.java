/*
 * Plain holder for auditor data: a CVR number and name and an MNE number and name, each a nullable
 * string read and written through getters and setters without checks.
 */
package jaltatix.xbrl.erstmodel;

public class ErstXbrlRevisor {
    private String cvrNummer;
    private String cvrNavn;
    private String mneNummer;
    private String mneNavn;

    public String getCvrNummer() {
        return cvrNummer;
    }

    public void setCvrNummer(String cvrNummer) {
        this.cvrNummer = cvrNummer;
    }

    public String getCvrNavn() {
        return cvrNavn;
    }

    public void setCvrNavn(String cvrNavn) {
        this.cvrNavn = cvrNavn;
    }

    public String getMneNummer() {
        return mneNummer;
    }

    public void setMneNummer(String mneNummer) {
        this.mneNummer = mneNummer;
    }

    public String getMneNavn() {
        return mneNavn;
    }

    public void setMneNavn(String mneNavn) {
        this.mneNavn = mneNavn;
    }
}
