/*
 * Orders periods by how far their day count from ForrigePeriodeUtil.getAntalDage lies from a fixed
 * target, nearest first; equal distances compare as 0.
 */
package jaltatix.xbrl.erstmodel.udtraek;

import java.util.Comparator;

import jaltatix.xbrl.model.Period;

class PeriodeDageComparator implements Comparator<Period> {
	private final int periodeDage;
	
	PeriodeDageComparator(final int periodeDage) {
		this.periodeDage = periodeDage;
	}
	
	@Override 
	public int compare(final Period p1, final Period p2) {
		final int distance1 = Math.abs(ForrigePeriodeUtil.getAntalDage(p1) - periodeDage);
		final int distance2 = Math.abs(ForrigePeriodeUtil.getAntalDage(p2) - periodeDage);
		// For example, with target 364, a 364-day and a 181-day period give 0 - 183, so the first
		// sorts earlier.
		return distance1 - distance2;
	}
}
