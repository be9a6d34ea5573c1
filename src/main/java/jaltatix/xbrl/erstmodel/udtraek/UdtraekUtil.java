package jaltatix.xbrl.erstmodel.udtraek;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

import jaltatix.xbrl.erstmodel.CompareUtil;
import jaltatix.xbrl.erstmodel.ErstMetadata;
import jaltatix.xbrl.erstmodel.XbrlFact;
import jaltatix.xbrl.erstmodel.XbrlFactUtil;

/**
 * Beregn udtræk i relevant aktuelle periode (eller forrige) 
 */
public class UdtraekUtil {		
	private UdtraekUtil() {}
	
	private static final Logger log = Logger.getLogger(UdtraekUtil.class.getName());

	/** 
	 * Hent relevante (aktuelle eller forrige facts) facts for specificeret parameter.
	 *  
	 * @return liste (eksempelvis hent primære <code>...Consolidated</code> facts
	 *    ud for aktuel periode - aktuelleRelevanteConsolidatedFacts)
	 */			
	public static List<XbrlFact> hentRelevanteFacts(final UdtraekParameter parameter, final ErstMetadata metadata) {			
		List<XbrlFact> resultat = fromConsolidatedSolo(metadata, parameter.isSammenligningstal(), parameter.isConsolidatedHarPreference());
		
		// For reports with an implicit previous period, comparison figures are dropped unless
		// udtraekForsoegSammenligningstal is set.
		if (parameter.isSammenligningstal() && metadata.isRegnskabMedImplicitForrigePeriode()) {
			if (parameter.isUdtraekForsoegSammenligningstal() == false) {
				resultat = Collections.emptyList();
				log.fine("Skipper sammenligningstal for regnskab med implicit forrige periode! (sæt udtraekForsoegSammenligningstal = true for at override default)");
			}
		}
		return resultat;
	}
	
	/**
	 * For ConsolidatedAndSolo, only the preferred list is returned. There is no fallback to the
	 * other list when it is empty.
	 */
	private static List<XbrlFact> fromConsolidatedSolo(final ErstMetadata metadata, final boolean sammenligningstal, final boolean consolidatedHarPreference) {
		switch(metadata.getConsolidatedSolo()) {
			case Consolidated:
				return sammenligningstal ? metadata.getForrigeRelevanteConsolidatedFacts() : metadata.getAktuelleRelevanteConsolidatedFacts();
			case Solo:
				return sammenligningstal ? metadata.getForrigeRelevanteSoloFacts() :  metadata.getAktuelleRelevanteSoloFacts();
			case ConsolidatedAndSolo:
				if (consolidatedHarPreference) {
					return sammenligningstal ? metadata.getForrigeRelevanteConsolidatedFacts() :  metadata.getAktuelleRelevanteConsolidatedFacts();
				}
				else {
					return sammenligningstal ? metadata.getForrigeRelevanteSoloFacts() :  metadata.getAktuelleRelevanteSoloFacts();
				}
			default:
				throw new IllegalArgumentException("Argument understøttes ikke! [consolidatedSolo: " + metadata.getConsolidatedSolo() + "]");
		}		
	}
	
	/**
	 * Udtræk værdier efter parameter-kriterier fra specificeret liste.
	 */
	public static List<XbrlFact> udtraek(final UdtraekParameter parameter, final List<XbrlFact> relevanteFacts) {
		// Validates before iterating, so a missing navn throws even when relevanteFacts is empty.
		parameter.valider();
		final List<XbrlFact> result = new ArrayList<>();
		for (final XbrlFact fact : relevanteFacts) {
			if (basisMatch(parameter, fact)) {
				innerMatch(parameter, result, fact);
			}
		}
		// Duplicates are filtered only after all matches are collected, because they are found
		// across the whole list.
		return filtrerFacts(result, parameter);
	}

	/** hvis dimension er null, så accepteres kun facts uden andre dimensioner end consolidated/solo,
	 *  ellers accepteres kun facts med den angivne dimension
	 */
	private static void innerMatch(final UdtraekParameter parameter, final List<XbrlFact> result, final XbrlFact fact) {
		if (parameter.getDimension() == null) {
			if (fact.hentIkkeConsolidatedSoloDimensioner().isEmpty()) {
				tilfoejResultat(fact, parameter, result);
			}
		}
		else {
			matchParameter(parameter, result, fact);
		}
	}

	private static void matchParameter(final UdtraekParameter parameter, final List<XbrlFact> result,
			final XbrlFact fact) {
		// parameterens dimension er angivet; matches evt. også på explicit værdi eller typed identifier
		if (parameter.getExplicitDimensionValue() == null) {
			
			if (parameter.getTypedDimensionIdentifier() == null) {
				if (!fact.findDimensioner(parameter.getDimension()).isEmpty()) {
					tilfoejResultat(fact, parameter, result);
				}					
			} else if (!fact.findTypedDimensioner(parameter.getDimension(), parameter.getTypedDimensionIdentifier())
					.isEmpty()) {
				tilfoejResultat(fact, parameter, result);
			}
		}	
		else if (!fact.findExplicitDimensioner(parameter.getDimension(), parameter.getExplicitDimensionValue()).isEmpty()) {
			tilfoejResultat(fact, parameter, result);
		}
	}

	/**
	 * Match parameter mod facts med hensyn til navn og hvorvidt de er primo eller ultimo.
	 */
	private static boolean basisMatch(final UdtraekParameter parameter, final XbrlFact fact) {
		if (!CompareUtil.qnameMatch(parameter.getNavn(), fact.getName())) {
			return false;
		}		
		// Instants that are neither primo nor ultimo pass regardless of erPrimo.
		if (fact.getPeriod().isInstant()) {
			if (fact.getPeriod().isUltimo() && parameter.isErPrimo()) {
				return false;
			}
			if (fact.getPeriod().isPrimo() && !parameter.isErPrimo()) {
				return false;
			}
		}
		return true;
	}

	private static List<XbrlFact> filtrerFacts(final List<XbrlFact> liste, final UdtraekParameter parameter) {
		if (liste.isEmpty()) {
			return liste;
		}
		
		// Dimension-only queries keep every match, so facts differing only in dimension member are
		// not treated as duplicates.
		if (parameter.getDimension() != null && parameter.getExplicitDimensionValue() == null && parameter.getTypedDimensionIdentifier() == null) {
			return liste;
		}
		
		// A mix of numeric and text facts goes to the text duplicate removal.
		final boolean alleFactsNumerisk =  XbrlFactUtil.erAlleFactsNumeriske(liste);
		if (alleFactsNumerisk) {
			// Fjern dubletter som følge af at samme tal findes med forskellig rapporteret 'decimals'.
			// Vi udtrækker kun dem med højest precision.
			if (parameter.isUdtraekKunHoejestePrecision()) {
				return XbrlFactUtil.filtrerNumeriskefactsBasis(liste);
			}		
		}
		else {
			if (parameter.isUdtraekTekstDubletter() == false) {
				return XbrlFactUtil.fjernDubletterBasis(liste);
			}
		}	
		return liste;
	}

	private static void tilfoejResultat(final XbrlFact xbrlFact, final UdtraekParameter parameter, final List<XbrlFact> result) {
		if (!parameter.isUdtraekIkkeFalseVaerdier()) {
			result.add(xbrlFact);
		}
		else {
			// Only the exact, case-sensitive string "false" is dropped; a null value is kept.
			if (!"false".equals(xbrlFact.getValue())) {
				result.add(xbrlFact);
			}
		}
	}
}
