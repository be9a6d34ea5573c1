/*
 * Converts report-type labels in Danish or English into Rapporttype constants. The static map
 * sends every accepted label to the Danish display text of one constant. lavRapporttype looks the
 * label up and then scans the constants for that text, returning null for any label not in the
 * map.
 */
package jaltatix.xbrl.erstmodel.typer;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Rapportens type. Årsrapport, delårsrapport eller halvårsrapport, likvidationsregnskab, selskabsselvangivelse og regnskabsstatistik
 * 
 * 
 */
public enum Rapporttype {
	AARSRAPPORT("Årsrapport"),
	HALVAARSRAPPORT("Halvårsrapport"),
	DELAARSRAPPORT("Delårsrapport"),
	LIKVIDATIONSREGNSKAB("Likvidationsregnskab"),
	SELSKABSSELVANGIVELSE("Selskabsselvangivelse"),
	REGNSKABSSTATISTIK("Regnskabsstatistik"),
	PAAKRAEVET_INFORMATION("Påkrævet information");
	
	private final String rapportVaerdi;

	Rapporttype(String rapportVaerdi){
		this.rapportVaerdi = rapportVaerdi;
	}
	
	public String getRapportVaerdi(){
		return rapportVaerdi;
	}
	
	
	/**
	 * Keys are the exact Danish text, its lower-case form where present, and an English label;
	 * values are always one constant's rapportVaerdi. Lookups are case-sensitive, so "ÅRSRAPPORT"
	 * is not found.
	 */
	public static final Map<String,String> RAPPORTTYPE_MAP;
	static {
		Map<String,String> map = new HashMap<String,String>();
		map.put(AARSRAPPORT.rapportVaerdi,AARSRAPPORT.rapportVaerdi);
		map.put("årsrapport",AARSRAPPORT.rapportVaerdi);
		
		map.put("Annual report",AARSRAPPORT.rapportVaerdi);
		
		map.put(HALVAARSRAPPORT.rapportVaerdi,HALVAARSRAPPORT.rapportVaerdi);
		map.put("halvårsrapport",HALVAARSRAPPORT.rapportVaerdi);
		map.put("Interim report (6 months)",HALVAARSRAPPORT.rapportVaerdi);
		
		map.put(DELAARSRAPPORT.rapportVaerdi,DELAARSRAPPORT.rapportVaerdi);
		map.put("delårsrapport",DELAARSRAPPORT.rapportVaerdi);
		map.put("Interim report (other than 6 months)",DELAARSRAPPORT.rapportVaerdi);
		
		map.put(LIKVIDATIONSREGNSKAB.rapportVaerdi,LIKVIDATIONSREGNSKAB.rapportVaerdi);
		map.put("likvidationsregnskab",LIKVIDATIONSREGNSKAB.rapportVaerdi);
		map.put("Liquidation accounts",LIKVIDATIONSREGNSKAB.rapportVaerdi);
		
		// These two types accept only their own Danish text, with no lower-case or English
		// variant.
		map.put(SELSKABSSELVANGIVELSE.rapportVaerdi,SELSKABSSELVANGIVELSE.rapportVaerdi);
		
		map.put(REGNSKABSSTATISTIK.rapportVaerdi,REGNSKABSSTATISTIK.rapportVaerdi);
		
		map.put(PAAKRAEVET_INFORMATION.rapportVaerdi,PAAKRAEVET_INFORMATION.rapportVaerdi);
		map.put("påkrævet information",PAAKRAEVET_INFORMATION.rapportVaerdi);
		
		RAPPORTTYPE_MAP = Collections.unmodifiableMap(map);
	}
	
	/**
	 * Example: "Interim report (6 months)" maps to "Halvårsrapport", which equals
	 * HALVAARSRAPPORT's value. An unknown or null label gives a null code, equals(null) is false
	 * for each constant, and null is returned.
	 */
	public static Rapporttype lavRapporttype(String value){
		String rapporttypeCode = RAPPORTTYPE_MAP.get(value);
	    for (Rapporttype rapporttype : EnumSet.allOf(Rapporttype.class))
	        if (rapporttype.rapportVaerdi.equals(rapporttypeCode))
	            return rapporttype;
	    return null;
	}
}
