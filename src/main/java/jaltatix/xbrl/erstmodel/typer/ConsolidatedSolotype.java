package jaltatix.xbrl.erstmodel.typer;

/**
 * Rapportens type. Konsolideret, Solo eller både og
 * 
 */
public enum ConsolidatedSolotype {
	/**
	 * Plain constants with no mapped text, unlike the other report-type enums.
	 */
	Consolidated, Solo, ConsolidatedAndSolo
}
