/*
 * Converts labels for the kind of auditor assistance given to the accounts, in Danish or English,
 * into Revisionsbistandstype constants. The static map links each accepted label to the Danish
 * text of one constant. lavRevisionsbistandstype looks the label up, throws
 * IllegalArgumentException for a label not in the map, and otherwise scans the constants for the
 * matching text.
 */
package jaltatix.xbrl.erstmodel.typer;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Hvilket bistand der er afgivet til regnskabet.
 * 
 */
public enum Revisionsbistandstype {

	REVISIONSPAATEGNING("Revisionspåtegning"), ERKLARING_OM_UDVIDET_GENNEMGANG("Erklæring om udvidet gennemgang"), UAFHAENGIG_REVISORS_ERKLAERINGER_REVIEW(
			"Den uafhængige revisors erklæringer (review)"), ANDRE_ERKLARINGER_MED_SIKKERHED("Andre erklæringer med sikkerhed"), ANDRE_ERKLARINGER_UDEN_SIKKERHED(
			"Andre erklæringer uden sikkerhed"), INGEN_BISTAND("Ingen bistand");

	/**
	 * Danish label, used both as the map value and as the key for the Danish form.
	 */
	private final String	bistandstype;

	Revisionsbistandstype(String bistandstype) {
		this.bistandstype = bistandstype;
	}

	public String getRapportbistandstype() {
		return bistandstype;
	}

	/**
	 * Two keys per constant, the Danish text and one English label; keys are matched exactly, so
	 * apostrophes, spacing and capitals in the English labels must agree with the input.
	 */
	public static final Map<String, String>	BISTANDSTYPE_MAP;
	static {
		Map<String, String> map = new HashMap<String, String>();
		map.put(REVISIONSPAATEGNING.bistandstype, REVISIONSPAATEGNING.bistandstype);
		map.put("Auditor's report on audited financial statements", REVISIONSPAATEGNING.bistandstype);

		map.put(ERKLARING_OM_UDVIDET_GENNEMGANG.bistandstype, ERKLARING_OM_UDVIDET_GENNEMGANG.bistandstype);
		map.put("Auditor's report on extended review", ERKLARING_OM_UDVIDET_GENNEMGANG.bistandstype);

		map.put(UAFHAENGIG_REVISORS_ERKLAERINGER_REVIEW.bistandstype, UAFHAENGIG_REVISORS_ERKLAERINGER_REVIEW.bistandstype);
		map.put("The independent auditor's reports (Review)", UAFHAENGIG_REVISORS_ERKLAERINGER_REVIEW.bistandstype);

		map.put(ANDRE_ERKLARINGER_MED_SIKKERHED.bistandstype, ANDRE_ERKLARINGER_MED_SIKKERHED.bistandstype);
		map.put("The independent auditor's reports (Other assurance Reports)", ANDRE_ERKLARINGER_MED_SIKKERHED.bistandstype);

		map.put(ANDRE_ERKLARINGER_UDEN_SIKKERHED.bistandstype, ANDRE_ERKLARINGER_UDEN_SIKKERHED.bistandstype);
		map.put("Auditor's reports (Other non-assurance reports)", ANDRE_ERKLARINGER_UDEN_SIKKERHED.bistandstype);

		map.put(INGEN_BISTAND.bistandstype, INGEN_BISTAND.bistandstype);
		map.put("No audit assistance", INGEN_BISTAND.bistandstype);

		BISTANDSTYPE_MAP = Collections.unmodifiableMap(map);
	}

	public static Revisionsbistandstype lavRevisionsbistandstype(String navn) {
		String bistandstypeCode = BISTANDSTYPE_MAP.get(navn);
		// A null argument also lands here, since HashMap returns null when looking up a null key
		// it does not hold.
		if (bistandstypeCode == null)
			throw new IllegalArgumentException("Ulovlig værdi: " + navn);
		// Example: "No audit assistance" maps to "Ingen bistand", which equals INGEN_BISTAND's
		// text; since each map value comes from a constant, the final null is returned only if the
		// map and the constants disagree.
		for (Revisionsbistandstype bistandstype : EnumSet.allOf(Revisionsbistandstype.class))
			if (bistandstype.bistandstype.equals(bistandstypeCode))
				return bistandstype;
		return null;
	}
}
