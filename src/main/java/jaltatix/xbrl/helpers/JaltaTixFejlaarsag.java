package jaltatix.xbrl.helpers;

/**
 * Fejlaarsags-kode.
 *
 */
public enum JaltaTixFejlaarsag {
	/**
	 * Reason codes carried in JaltaTixException.aarsag. The exception's param gives the detail.
	 */
	MANGLER_UNIK_URI_TIL_SCHEMAREF,
	MULTIPLE_SCHEMAREFS_FINDES,
	MANGLENDE_ELEMENT_I_PERIOD, DOKUMENT_ER_IKKE_XBRL_INSTANS,
	ILLEGAL_XBRL_ELEMENT,
	UKENDT_ELEMENT_I_SCENARIO,
	MANGLENDE_FORVENTET_ELEMENT,
	MANGLENDE_FORVENTET_EVENT;
}
