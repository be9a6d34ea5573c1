/*
 * Converts accounting-class labels in Danish or English into Regnskabsklasse constants. The static
 * map sends each accepted label to the Danish text of one constant. lavRegnskabsklasse looks the
 * label up, rejects unknown labels with an IllegalArgumentException, and otherwise scans the
 * constants for the matching text.
 */
package jaltatix.xbrl.erstmodel.typer;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Regnskabsklasse: A, B, B mikro, C mellemstor, C stor eller D
 * 
 */
public enum Regnskabsklasse {
	REGNSKABSKLASSE_A("Regnskabsklasse A"), REGNSKABSKLASSE_B("Regnskabsklasse B"), REGNSKABSKLASSE_B_MIKRO("Regnskabsklasse B, mikrovirksomhed"), REGNSKABSKLASSE_C_MELLEMSTOR(
			"Regnskabsklasse C, mellemstor virksomhed"), REGNSKABSKLASSE_C_STOR("Regnskabsklasse C, stor virksomhed"), REGNSKABSKLASSE_D("Regnskabsklasse D");

	private final String klasseVaerdi;

	Regnskabsklasse(String klasseVaerdi) {
		this.klasseVaerdi = klasseVaerdi;
	}

	public String getRegnskabsklasseVaerdi() {
		return klasseVaerdi;
	}

	/**
	 * Each constant has exactly two keys, its Danish text and an English label, both mapping to
	 * its klasseVaerdi; matching is exact and case-sensitive.
	 */
	public static final Map<String, String>	REGNSKABSKLASSE_MAP;
	static {
		Map<String, String> map = new HashMap<String, String>();
		map.put(REGNSKABSKLASSE_A.klasseVaerdi, REGNSKABSKLASSE_A.klasseVaerdi);
		map.put("Reporting class A", REGNSKABSKLASSE_A.klasseVaerdi);

		map.put(REGNSKABSKLASSE_B.klasseVaerdi, REGNSKABSKLASSE_B.klasseVaerdi);
		map.put("Reporting class B", REGNSKABSKLASSE_B.klasseVaerdi);

		map.put(REGNSKABSKLASSE_B_MIKRO.klasseVaerdi, REGNSKABSKLASSE_B_MIKRO.klasseVaerdi);
		map.put("Reporting class B, micro-undertaking", REGNSKABSKLASSE_B_MIKRO.klasseVaerdi);

		map.put(REGNSKABSKLASSE_C_MELLEMSTOR.klasseVaerdi, REGNSKABSKLASSE_C_MELLEMSTOR.klasseVaerdi);
		map.put("Reporting class C, medium-size enterprise", REGNSKABSKLASSE_C_MELLEMSTOR.klasseVaerdi);

		map.put(REGNSKABSKLASSE_C_STOR.klasseVaerdi, REGNSKABSKLASSE_C_STOR.klasseVaerdi);
		map.put("Reporting class C, large enterprise", REGNSKABSKLASSE_C_STOR.klasseVaerdi);

		map.put(REGNSKABSKLASSE_D.klasseVaerdi, REGNSKABSKLASSE_D.klasseVaerdi);
		map.put("Reporting class D", REGNSKABSKLASSE_D.klasseVaerdi);

		REGNSKABSKLASSE_MAP = Collections.unmodifiableMap(map);
	}

	public static Regnskabsklasse lavRegnskabsklasse(String navn) {
		String klasse = REGNSKABSKLASSE_MAP.get(navn);
		// Unlike Rapporttype.lavRapporttype, an unknown or null label is an error rather than a
		// null result.
		if (klasse == null)
			throw new IllegalArgumentException("Ulovlig værdi: " + navn);
		for (Regnskabsklasse regnskabsklasse : EnumSet.allOf(Regnskabsklasse.class))
			if (regnskabsklasse.klasseVaerdi.equals(klasse))
				return regnskabsklasse;
		// Every value in the map is some constant's klasseVaerdi, so the loop finds a match for
		// any label that passed the null check; for example, "Reporting class B,
		// micro-undertaking" gives REGNSKABSKLASSE_B_MIKRO.
		return null;
	}
}
