package jaltatix.xbrl.erstmodel.udtraek;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import jaltatix.xbrl.erstmodel.XbrlFact;
import jaltatix.xbrl.model.Period;

/**
 * Foretager et bedste gæt på forrige periode ud fra de rapporterede facts:
 * blandt facts med en varighedsperiode, der ligger et år før den aktuelle periode,
 * vælges den periode hvis antal dage ligger tættest på den aktuelle periodes antal dage.
 */
public class ForrigePeriodeUtil {
	private ForrigePeriodeUtil() {}
	
	private static final Logger log = Logger.getLogger(ForrigePeriodeUtil.class.getName());

	private static final String DATO_FORMAT = "yyyy-MM-dd";
	
	/**
	 * Returns null when no duration fact has the previous year's key. Ties on day distance keep
	 * the facts' order, since List.sort is stable. A period that appears on several facts is added
	 * once per fact.
	 */
	public static Period findKandidat(final Period periode, final List<XbrlFact> facts) {
		final String forrigeAarsNoegle = getAarsNoegle(periode, true); 
		final List<Period> kandidater = new ArrayList<>();
		
		for (final XbrlFact fact : facts) {
			// Only the start and end years are compared, not exact dates. For a current period of
			// 2018-07-01..2019-06-30 the key is "2017/2018", so any duration from 2017 to 2018 is
			// a candidate. Instant periods are never candidates.
			if (fact.getPeriod().isDuration() && forrigeAarsNoegle.equals(getAarsNoegle(fact.getPeriod(), false))) {
				kandidater.add(fact.getPeriod());				
			}
		}
		
		Period forrigePeriode = null;
		if (!kandidater.isEmpty()) {
			// vi ønsker at vælge kandidat med minimum forskel i antal dage
			// (sammenlignet med antal regnskabsdage for den aktuelle periode)
			final int periodeDage = getAntalDage(periode);
			kandidater.sort(new PeriodeDageComparator(periodeDage));
			forrigePeriode = kandidater.get(0);
		} 
		else if (log.isLoggable(Level.FINE)) {
			log.fine("Ikke muligt at finde periode(r) for forrigeAarsNoegle: " + forrigeAarsNoegle);
		}		
		return forrigePeriode;	
	}
	
	/**
	 * Årsnøglen beskriver de(t) år (start- og slut-år) som perioden løber over. Hvis perioden f.eks.
	 * er {startDate= 2018-01-01, endDate=2018-12-31}, så er årsnøglen "2018/2018",
	 * mens hvis perioden er {startDate= 2018-07-01, endDate=2019-06-30}, så er årsnøglen "2018/2019".
	 * Er sammenligningstal true, gives nøglen for året før.
	 */
	private static String getAarsNoegle(final Period periode, final boolean sammenligningstal) {
		final Calendar calendarStart = getCalendar(periode.getStartDate());
		final Calendar calendarSlut = getCalendar(periode.getEndDate());
		
		final int startAar = calendarStart.get(Calendar.YEAR);
		final int slutAar = calendarSlut.get(Calendar.YEAR);
		return sammenligningstal ? (startAar-1) + "/" + (slutAar-1) : startAar + "/" + slutAar;  
	}

	static int getAntalDage(final Period periode) {
		final long startMillis = getCalendar(periode.getStartDate()).getTimeInMillis();
		final long endMillis = getCalendar(periode.getEndDate()).getTimeInMillis();
		final long absDiffMillis = Math.abs( endMillis - startMillis );
		// The end date itself is not counted, so 2018-01-01..2018-12-31 gives 364. Because of
		// Math.abs, swapped dates give the same count. Rounding keeps an hour lost or gained to
		// daylight saving time from changing the count.
		return (int) Math.round((double) absDiffMillis / TimeUnit.DAYS.toMillis(1)); 
	}
	
	private static Calendar getCalendar(final String datoStr) {
		// forventer datoStr er på formatet yyyy-MM-dd
		final SimpleDateFormat sdf = new SimpleDateFormat(DATO_FORMAT);
		try {
			final Date dato = sdf.parse(datoStr);
			final Calendar calendar = Calendar.getInstance();
			calendar.setTime(dato);
			return calendar;
		} 
		catch (NullPointerException | ParseException e) {
			if (log.isLoggable(Level.SEVERE)) {
				log.severe("Returnerer null pga. Exception for datoStr: " + datoStr);
			}
			// A null or unparseable date ends as IllegalArgumentException. This propagates through
			// findKandidat and the comparator.
			throw new IllegalArgumentException("Overholder ikke " + DATO_FORMAT + ": '" + datoStr + "'");
		}
	}
}
