/*
 * Holds the criteria for one fact extraction: a required concept name, an optional dimension
 * narrowed by an explicit value or a typed identifier, and flags for comparative figures, opening
 * balances, consolidated versus solo preference, precision and duplicate filtering. Callers fill
 * it through setters, and valider rejects only a missing name. klon copies every field into a new
 * instance, so UdtraekXbrlFacts can retry with changed flags without altering the caller's object.
 */
package jaltatix.xbrl.erstmodel.udtraek;

import javax.xml.namespace.QName;

public class UdtraekParameter {
	private QName navn;
	/**
	 * When null, only facts with no dimensions other than consolidated/solo match; when set, a
	 * fact must carry this dimension.
	 */
	private QName dimension;
	/**
	 * Read only when dimension is set, and checked before typedDimensionIdentifier, so it wins if
	 * both are given.
	 */
	private QName explicitDimensionValue;
	private QName typedDimensionIdentifier;
	/**
	 * True selects the previous-period fact lists instead of the current ones.
	 */
	private boolean sammenligningstal = false;
	
	/** hvis regnskabet er både consolidated og solo: primært consolidated (true) eller solo (false) facts **/    
	private boolean consolidatedHarPreference = true;
	/**
	 * Applies only when every extracted fact is numeric; a dimension given without value or
	 * identifier skips this filtering.
	 */
	private boolean udtraekKunHoejestePrecision = true;	
	/**
	 * hvis 'true' udtrækkes ikke facts med værdien 'false'. Hvis 'false' udtrækkes alle rapporterede værdier.
	 */
	private boolean udtraekIkkeFalseVaerdier = false;
	/** Som default vil tekst-dubletter ignoreres ved udtræk (hvis 'true', så udtrækkes alle forekomster). */
	private boolean udtraekTekstDubletter = false;
	/**
	 * True drops closing instant facts, false drops opening ones; duration facts pass either way.
	 */
	private boolean erPrimo = false;
	/**
	 * Read only for comparative figures on a report with an implicit previous period, where false
	 * yields an empty list.
	 */
	private boolean udtraekForsoegSammenligningstal  = false;

	public void valider() {
		if (navn == null) {
			throw new IllegalArgumentException("Navn må ikke være null"); 
		}
	}
	
	/**
	 * Field values are shared rather than deep-copied; QName objects are immutable.
	 */
	public UdtraekParameter klon() {
		final UdtraekParameter klon = new UdtraekParameter();
		klon.navn = navn;
		klon.dimension = dimension;
		klon.explicitDimensionValue = explicitDimensionValue;
		klon.typedDimensionIdentifier = typedDimensionIdentifier;
		klon.sammenligningstal = sammenligningstal;
		klon.consolidatedHarPreference = consolidatedHarPreference;
		klon.udtraekForsoegSammenligningstal = udtraekForsoegSammenligningstal;
		klon.udtraekKunHoejestePrecision = udtraekKunHoejestePrecision;
		klon.udtraekIkkeFalseVaerdier = udtraekIkkeFalseVaerdier;
		klon.udtraekTekstDubletter = udtraekTekstDubletter;
		klon.erPrimo = erPrimo;
		return klon;
	}	
	
	public QName getNavn() {
		return navn;
	}
	public void setNavn(QName navn) {
		this.navn = navn;
	}
	public QName getDimension() {
		return dimension;
	}
	public void setDimension(QName dimension) {
		this.dimension = dimension;
	}
	public QName getExplicitDimensionValue() {
		return explicitDimensionValue;
	}
	public void setExplicitDimensionValue(QName explicitDimensionValue) {
		this.explicitDimensionValue = explicitDimensionValue;
	}
	public QName getTypedDimensionIdentifier() {
		return typedDimensionIdentifier;
	}
	public void setTypedDimensionIdentifier(QName typedDimensionIdentifier) {
		this.typedDimensionIdentifier = typedDimensionIdentifier;
	}

	public boolean isSammenligningstal() {
		return sammenligningstal;
	}

	public void setSammenligningstal(boolean sammenligningstal) {
		this.sammenligningstal = sammenligningstal;
	}

	public boolean isConsolidatedHarPreference() {
		return consolidatedHarPreference;
	}
	public void setConsolidatedHarPreference(boolean consolidatedHarPreference) {
		this.consolidatedHarPreference = consolidatedHarPreference;
	}
	public boolean isUdtraekKunHoejestePrecision() {
		return udtraekKunHoejestePrecision;
	}
	public void setUdtraekKunHoejestePrecision(boolean udtraekKunHoejestePrecision) {
		this.udtraekKunHoejestePrecision = udtraekKunHoejestePrecision;
	}
	public boolean isUdtraekIkkeFalseVaerdier() {
		return udtraekIkkeFalseVaerdier;
	}
	public void setUdtraekIkkeFalseVaerdier(boolean udtraekIkkeFalseVaerdier) {
		this.udtraekIkkeFalseVaerdier = udtraekIkkeFalseVaerdier;
	}

	public boolean isUdtraekTekstDubletter() {
		return udtraekTekstDubletter;
	}

	public void setUdtraekTekstDubletter(boolean udtraekTekstDubletter) {
		this.udtraekTekstDubletter = udtraekTekstDubletter;
	}

	public boolean isErPrimo() {
		return erPrimo;
	}

	public void setErPrimo(boolean erPrimo) {
		this.erPrimo = erPrimo;
	}

	public boolean isUdtraekForsoegSammenligningstal() {
		return udtraekForsoegSammenligningstal;
	}

	public void setUdtraekForsoegSammenligningstal(boolean udtraekForsoegSammenligningstal) {
		this.udtraekForsoegSammenligningstal = udtraekForsoegSammenligningstal;
	}
}
