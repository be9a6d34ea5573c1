/*
 * Unchecked exception carrying a reason code, a detail text and, from the three-argument
 * constructor, the character offset in the parsed input; both constructors reject null arguments
 * with IllegalArgumentException.
 */
package jaltatix.xbrl.helpers;

/**
 * Undtagelse i xbrludtR&#230;k.
 * 
 */
public class JaltaTixException extends RuntimeException {

	public final JaltaTixFejlaarsag aarsag;
	public final String param;
	public final Integer charOffset;

	public JaltaTixException(JaltaTixFejlaarsag aarsag, String param) {
		if (aarsag == null || param == null) {
			throw new IllegalArgumentException("Parametre skal være non-null: " + aarsag + " " + param);
		}
		this.aarsag = aarsag;
		this.param = param;
		// Null marks that no input position is known.
		this.charOffset = null;
	}

	public JaltaTixException(JaltaTixFejlaarsag aarsag, String param, Integer charOffset) {
		if (aarsag == null || param == null || charOffset == null) {
			throw new IllegalArgumentException("Parametre skal være non-null: " + aarsag + " " + param + " " + charOffset);
		}
		this.aarsag = aarsag;
		this.param = param;
		this.charOffset = charOffset;
	}
}
