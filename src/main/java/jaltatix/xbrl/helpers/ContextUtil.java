/*
 * Moves the date of each instant period that opens a duration period into its start date. The
 * contexts are split into duration and instant periods. For each instant whose end date equals
 * some duration's start date, that date becomes its start date and its end date is cleared. The
 * period objects are changed in place.
 */
package jaltatix.xbrl.helpers;

import java.util.ArrayList;
import java.util.List;

import jaltatix.xbrl.model.Context;
import jaltatix.xbrl.model.Period;

/**
 * Utility-klasse til udledning af starrtdato for instant-perioder.
 * 
 */
public class ContextUtil {

	private ContextUtil() {
	}

	public static void lavPrimoUltimo(List<Context> contexts) {
		List<Period> perioder = new ArrayList<Period>();
		List<Period> instants = new ArrayList<Period>();
		for (Context context : contexts) {
			if (context.getPeriod().isDuration()) {
				perioder.add(context.getPeriod());
			}
			if (context.getPeriod().isInstant()) {
				instants.add(context.getPeriod());
			}
		}

		lavPrimoUltimoIntern(instants, perioder);
	}

	private static void lavPrimoUltimoIntern(List<Period> instants, List<Period> perioder) {

		for (Period instant : instants) {
			Period primoPeriode = findMatchendePrimoPeriode(instant, perioder);
			if (primoPeriode == null) {
				continue;
			}
			instant.setStartDate(instant.getEndDate());
			instant.setEndDate(null);
		}
	}

	private static Period findMatchendePrimoPeriode(Period instant, List<Period> perioder) {
		for (Period periode : perioder) {
			if (instant.getEndDate().equals(periode.getEndDate())) {
				// A duration ending on the instant's date, if met before any duration starting on
				// it, ends the search with no match, so list order decides.
				return null;
			} else if (instant.getEndDate().equals(periode.getStartDate())) {
				return periode;
			}
		}
		return null;
	}

}
