/*
 * Maps XBRL entry point names to a fixed set of report layouts and answers layout questions about
 * each. lavEntrypointtype turns a raw entry point string into a constant in three steps: it first
 * recognises the IFRS pattern, then the exact required-information name, and otherwise strips a
 * trailing eight-digit suffix and compares the rest with each constant's stored value. It returns
 * null when nothing fits. The is-methods and kraeverNettoomsaetning test membership in hard-coded
 * groups of constants, so every constant outside a group, including IFRS, the UVM ones and CUSTOM,
 * answers false.
 */
package jaltatix.xbrl.erstmodel.typer;

import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public enum Entrypointtype {
	ACCOUNTFORM_BY_FUNCTION("entryDanishGAAPBalanceSheetAccountFormIncomeStatementByFunctionIncludingManagementsReviewStatisticsAndTax"),
	ACCOUNTFORM_BY_NATURE("entryDanishGAAPBalanceSheetAccountFormIncomeStatementByNatureIncludingManagementsReviewStatisticsAndTax"),
	REPORTFORM_BY_FUNCTION("entryDanishGAAPBalanceSheetReportFormIncomeStatementByFunctionIncludingManagementsReviewStatisticsAndTax"),
	REPORTFORM_BY_NATURE("entryDanishGAAPBalanceSheetReportFormIncomeStatementByNatureIncludingManagementsReviewStatisticsAndTax"),
	ACCOUNTFORMCURRENTANDLONG_BY_FUNCTION("entryDanishGAAPBalanceSheetAccountByCurrentAndLongTermFormIncomeStatementByFunctionIncludingManagementsReviewStatisticsAndTax"),
	ACCOUNTFORMCURRENTANDLONG_BY_NATURE("entryDanishGAAPBalanceSheetAccountByCurrentAndLongTermFormIncomeStatementByNatureIncludingManagementsReviewStatisticsAndTax"),
	EXCLUDING_INCOME_STATEMENT("entryDanishGAAPExcludingBalanceSheetIncomeStatementIncludingManagementsReview"),
	IFRS("entry-ifrs-dk_99_IS-By"),
	UVM_REG("entryUVMREG"), 
	UVM_FHS("entryUVMFHS"), 
	UVM_EFT("entryUVMEFT"), 
	UVM_FF("entryUVMFF"), 
	UVM_PGYM("entryUVMPGYM"), 
	UVM_GRUND("entryUVMGRUND"), 
	UVM_KOMB("entryUVMKOMB"), 
	REQUIRED_INFORMATION("entryDKGAAPRequiredInformation"), 
	CUSTOM("N/A");
	/**
	 * Entry point text without the eight-digit suffix; lavEntrypointtype compares the stripped
	 * input against this value.
	 */
	final String entrypointVaerdi;
	public String getEntrypointUdenTaxonomidato(){
		return entrypointVaerdi;
	}
	private static final Logger	log	= Logger.getLogger(Entrypointtype.class.getName());
	
	Entrypointtype(String entrypointVaerdi){
		this.entrypointVaerdi = entrypointVaerdi;
	}
	
	public boolean isKontoform(){
		return this==ACCOUNTFORM_BY_FUNCTION || this==ACCOUNTFORM_BY_NATURE;
	}
	
	public boolean isKontoformKortOgLangfristet(){
		return this==ACCOUNTFORMCURRENTANDLONG_BY_FUNCTION || this==ACCOUNTFORMCURRENTANDLONG_BY_NATURE;
	}
	
	public boolean isBeretningsform(){
		return this==REPORTFORM_BY_FUNCTION || this==REPORTFORM_BY_NATURE;
	}
	
	public boolean isFunktionsopdelt(){
		return this==ACCOUNTFORM_BY_FUNCTION || this==REPORTFORM_BY_FUNCTION || this==ACCOUNTFORMCURRENTANDLONG_BY_FUNCTION;
	}
	
	public boolean isArtsopdelt(){
		return this==ACCOUNTFORM_BY_NATURE || this==REPORTFORM_BY_NATURE || this==ACCOUNTFORMCURRENTANDLONG_BY_NATURE;
	}
	
	/**
	 * True only for the four account-form constants, both the plain and the current-and-long-term
	 * variants; report-form constants return false.
	 */
	public boolean kraeverNettoomsaetning(){
		return this==ACCOUNTFORMCURRENTANDLONG_BY_FUNCTION || this==ACCOUNTFORMCURRENTANDLONG_BY_NATURE || this==ACCOUNTFORM_BY_FUNCTION || this==ACCOUNTFORM_BY_NATURE;
	}
	
	public boolean isRequiredInformation(){
		return this==REQUIRED_INFORMATION;
	}
	
	public static Entrypointtype lavEntrypointtype(String entrypoint){
		// prefix efterfulgt af to cifre, derefter "_IS-By"
		final int positionIsBy = "entry-ifrs-dk_".length()+2;
		if (entrypoint.length() > positionIsBy){
			String fromIsby = entrypoint.substring(positionIsBy);
			if (entrypoint.startsWith("entry-ifrs-dk_") && fromIsby.startsWith("_IS-By")){
				return IFRS;
			}
		}
		// Checked before the suffix regex because this name is accepted without any trailing
		// digits.
		if (entrypoint.equals(REQUIRED_INFORMATION.entrypointVaerdi)){
			return REQUIRED_INFORMATION;
		}
		// fjerner taxonomidatoen (8 cifre) i slutningen
	    Pattern p = Pattern.compile("(.+)\\d{8}");
	    Matcher m = p.matcher(entrypoint);
	    // Input without the eight-digit tail returns null here without logging; only a well-formed
	    // name with an unknown stem reaches the severe log below.
	    if (!m.matches())
	        return null;
	    String entrypointNoVersion = m.group(1);
	    for (Entrypointtype e : values()) {
	        if (entrypointNoVersion.equals(e.entrypointVaerdi))
	            return e;
		}
	    if (log.isLoggable(Level.SEVERE))
	        log.severe("Entrypointtype ikke fundet: "+entrypoint);
	    return null;
	}
}
