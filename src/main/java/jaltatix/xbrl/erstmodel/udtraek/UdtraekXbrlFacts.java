package jaltatix.xbrl.erstmodel.udtraek;

import java.util.ArrayList;
import java.util.List;

import jaltatix.xbrl.erstmodel.ErstMetadata;
import jaltatix.xbrl.erstmodel.XbrlFact;

public class UdtraekXbrlFacts {
	private final ErstMetadata metadata; 

	public UdtraekXbrlFacts(final ErstMetadata metadata) {
		this.metadata = metadata;
	}
	
	/**
	 * Returner udtrukne facts baseret på de specificerede parametre for hhv. aktuel og forrige periode (se {@link UdtraekParameter}).
	 */
	public List<XbrlFact> udtraek(final List<? extends UdtraekParameter> parametre) {
		// Results are concatenated in parameter order, with no duplicate removal across
		// parameters.
		final List<XbrlFact> result = new ArrayList<>();
		for (final UdtraekParameter up : parametre) {			
			result.addAll(internUdtraek(up));
		}
		return result;	
	}

	private List<XbrlFact> internUdtraek(final UdtraekParameter parameter) {
		List<XbrlFact> relevanteFacts = UdtraekUtil.hentRelevanteFacts(parameter, metadata);		
		List<XbrlFact> result = UdtraekUtil.udtraek(parameter, relevanteFacts);

		// hvis der ikke findes et tal for primo, så udtrækkes i stedet forrige periodes tal
		// (ikke-primo sammenligningstal)
		if (result.isEmpty() && parameter.isErPrimo() && parameter.isSammenligningstal() == false) {
			// Works on a copy so the caller's parameter keeps its own flags.
			final UdtraekParameter klon = parameter.klon();
			klon.setSammenligningstal(true);
			klon.setErPrimo(false);
			
			relevanteFacts = UdtraekUtil.hentRelevanteFacts(klon, metadata);		
			result = UdtraekUtil.udtraek(klon, relevanteFacts);
		}
		return result;
	}

	public boolean isRegnskabMedImplicitForrigePeriode() {
		return metadata.isRegnskabMedImplicitForrigePeriode();
	}

}
