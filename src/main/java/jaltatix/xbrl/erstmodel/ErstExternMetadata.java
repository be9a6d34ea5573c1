/*
 * Mutable holder for externally supplied metadata: a case number, two timestamps and a boolean
 * flag. Fields start null or false, and nothing checks them against each other.
 */
package jaltatix.xbrl.erstmodel;

import java.time.ZonedDateTime;

public class ErstExternMetadata {
	private String sagsnummer;
	/**
	 * Both timestamps keep their zone offset; nothing here orders one against the other.
	 */
	private ZonedDateTime offentliggoerelsesTidspunkt;
	private ZonedDateTime indlaesningsTidspunkt;
	private boolean omgoerelse;
	
	public String getSagsnummer() {
		return sagsnummer;
	}

	public void setSagsnummer(String sagsnummer) {
		this.sagsnummer = sagsnummer;
	}
	
	public boolean getOmgoerelse() {
		return omgoerelse;
	}

	public void setOmgoerelse(boolean omgoerelse) {
		this.omgoerelse = omgoerelse;
	}

	public ZonedDateTime getOffentliggoerelsesTidspunkt() {
		return offentliggoerelsesTidspunkt;
	}

	public void setOffentliggoerelsesTidspunkt(ZonedDateTime offentliggoerelsesTidspunkt) {
		this.offentliggoerelsesTidspunkt = offentliggoerelsesTidspunkt;
	}

	public ZonedDateTime getIndlaesningsTidspunkt() {
		return indlaesningsTidspunkt;
	}

	public void setIndlaesningsTidspunkt(ZonedDateTime indlaesningsTidspunkt) {
		this.indlaesningsTidspunkt = indlaesningsTidspunkt;
	}
	
}
