/*
 * Mutable collector of a report's metadata: identifiers, periods, report fields kept both as raw
 * strings and as typed values, auditors, and four fact lists. The lists are split by consolidated
 * or solo and by current or previous period. The constructor creates every list empty so callers
 * can add to them directly. The only logic is isRegnskabMedImplicitForrigePeriode, which reads the
 * two previous-period fields. Nothing keeps a raw string and its typed counterpart in step; each
 * is set separately.
 */
package jaltatix.xbrl.erstmodel;

import java.util.ArrayList;
import java.util.List;

import jaltatix.xbrl.erstmodel.typer.ConsolidatedSolotype;
import jaltatix.xbrl.erstmodel.typer.Rapporttype;
import jaltatix.xbrl.erstmodel.typer.Regnskabsklasse;
import jaltatix.xbrl.erstmodel.typer.Revisionsbistandstype;
import jaltatix.xbrl.model.Period;

public class ErstMetadata {
	private ConsolidatedSolotype consolidatedSolo;
	private String cvrnr;
	private String glRegnr;
	private Period periode;
	private Period flydendePeriode;
	private Period forrigePeriode;
	/**
	 * A previous period that was found but not confirmed. It only matters through
	 * isRegnskabMedImplicitForrigePeriode, and only while forrigePeriode is null.
	 */
	private Period forrigePeriodeKandidat;
	/**
	 * rapporttype, revisionsbistand and regnskabsklasse hold the strings as read. rapporttypetype,
	 * revisionsbistandstype and regnskabsklassetype further down hold typed values, set on their
	 * own.
	 */
	private String rapporttype;
	private String navn;
	private String adresse;
	private String postnummerOgBy;
	private String revisionsbistand;
	/**
	 * Dates in this class are kept as unparsed strings, so no format or ordering is checked.
	 */
	private String revisorsUnderskriftsdato;
	private List<ErstXbrlRevisor> revisorer;
	private String regnskabsklasse;
	private String indkomstaar;
	private String generalforsamlingsdato;
	private String godkendelsesdato;

	private Rapporttype rapporttypetype;
	private Revisionsbistandstype revisionsbistandstype;
	private Regnskabsklasse regnskabsklassetype;
	/**
	 * One list for each combination of current or previous period with consolidated or solo
	 * reporting.
	 */
	private List<XbrlFact> aktuelleRelevanteConsolidatedFacts;
	private List<XbrlFact> forrigeRelevanteConsolidatedFacts;
	private List<XbrlFact> aktuelleRelevanteSoloFacts;
	private List<XbrlFact> forrigeRelevanteSoloFacts;
	
	/**
	 * Lists start empty rather than null, so getters return a list that can be added to at once.
	 * All other fields, consolidatedSolo included, stay null until set.
	 */
	public ErstMetadata() {
		revisorer = new ArrayList<>();
		aktuelleRelevanteConsolidatedFacts = new ArrayList<>();
		forrigeRelevanteConsolidatedFacts = new ArrayList<>();
		aktuelleRelevanteSoloFacts = new ArrayList<>();
		forrigeRelevanteSoloFacts = new ArrayList<>();
	}
	
	/**
	 * True only when a candidate exists and no confirmed previous period does. If both are set, or
	 * neither is, it returns false. Example: forrigePeriode null with a kandidat set gives true.
	 */
	public boolean isRegnskabMedImplicitForrigePeriode() {
		return (forrigePeriode == null && forrigePeriodeKandidat != null);
	}

	public ConsolidatedSolotype getConsolidatedSolo() {
		return consolidatedSolo;
	}

	public void setConsolidatedSolo(ConsolidatedSolotype consolidatedSolo) {
		this.consolidatedSolo = consolidatedSolo;
	}

	public String getCvrnr() {
		return cvrnr;
	}

	public void setCvrnr(String cvrnr) {
		this.cvrnr = cvrnr;
	}

	public String getGlRegnr() {
		return glRegnr;
	}

	public void setGlRegnr(String glRegnr) {
		this.glRegnr = glRegnr;
	}

	public Period getPeriode() {
		return periode;
	}

	public void setPeriode(Period periode) {
		this.periode = periode;
	}
	
	public Period getFlydendePeriode() {
		return flydendePeriode;
	}

	public void setFlydendePeriode(Period flydendePeriode) {
		this.flydendePeriode = flydendePeriode;
	}

	public Period getForrigePeriode() {
		return forrigePeriode;
	}

	public void setForrigePeriode(Period forrigePeriode) {
		this.forrigePeriode = forrigePeriode;
	}

	public Period getForrigePeriodeKandidat() {
		return forrigePeriodeKandidat;
	}

	public void setForrigePeriodeKandidat(Period forrigePeriodeKandidat) {
		this.forrigePeriodeKandidat = forrigePeriodeKandidat;
	}

	public String getRapporttype() {
		return rapporttype;
	}

	public void setRapporttype(String rapporttype) {
		this.rapporttype = rapporttype;
	}

	public String getNavn() {
		return navn;
	}

	public void setNavn(String navn) {
		this.navn = navn;
	}

	public String getAdresse() {
		return adresse;
	}

	public void setAdresse(String adresse) {
		this.adresse = adresse;
	}

	public String getPostnummerOgBy() {
		return postnummerOgBy;
	}

	public void setPostnummerOgBy(String postnummerOgBy) {
		this.postnummerOgBy = postnummerOgBy;
	}

	public String getRevisionsbistand() {
		return revisionsbistand;
	}

	public void setRevisionsbistand(String revisionsbistand) {
		this.revisionsbistand = revisionsbistand;
	}

	public String getRevisorsUnderskriftsdato() {
		return revisorsUnderskriftsdato;
	}

	public void setRevisorsUnderskriftsdato(String revisorsUnderskriftsdato) {
		this.revisorsUnderskriftsdato = revisorsUnderskriftsdato;
	}

	/**
	 * Returns the stored list itself, so additions made through it change this object.
	 */
	public List<ErstXbrlRevisor> getRevisorer() {
		return revisorer;
	}

	/**
	 * Stores the given reference as is. Passing null replaces the constructor's empty list, and
	 * later getters then return null.
	 */
	public void setRevisorer(List<ErstXbrlRevisor> revisorer) {
		this.revisorer = revisorer;
	}

	public String getRegnskabsklasse() {
		return regnskabsklasse;
	}

	public void setRegnskabsklasse(String regnskabsklasse) {
		this.regnskabsklasse = regnskabsklasse;
	}

	public String getIndkomstaar() {
		return indkomstaar;
	}

	public void setIndkomstaar(String indkomstaar) {
		this.indkomstaar = indkomstaar;
	}

	public String getGeneralforsamlingsdato() {
		return generalforsamlingsdato;
	}

	public void setGeneralforsamlingsdato(String generalforsamlingsdato) {
		this.generalforsamlingsdato = generalforsamlingsdato;
	}

	public String getGodkendelsesdato() {
		return godkendelsesdato;
	}

	public void setGodkendelsesdato(String godkendelsesdato) {
		this.godkendelsesdato = godkendelsesdato;
	}

	public Rapporttype getRapporttypetype() {
		return rapporttypetype;
	}

	public void setRapporttypetype(Rapporttype rapporttypetype) {
		this.rapporttypetype = rapporttypetype;
	}

	public Revisionsbistandstype getRevisionsbistandstype() {
		return revisionsbistandstype;
	}

	public void setRevisionsbistandstype(Revisionsbistandstype revisionsbistandstype) {
		this.revisionsbistandstype = revisionsbistandstype;
	}

	public Regnskabsklasse getRegnskabsklassetype() {
		return regnskabsklassetype;
	}

	public void setRegnskabsklassetype(Regnskabsklasse regnskabsklassetype) {
		this.regnskabsklassetype = regnskabsklassetype;
	}

	/**
	 * Like the other fact getters, this hands out the stored list itself, not a copy.
	 */
	public List<XbrlFact> getAktuelleRelevanteConsolidatedFacts() {
		return aktuelleRelevanteConsolidatedFacts;
	}

	/**
	 * Replaces the list by reference, so later changes the caller makes to it also show up here.
	 */
	public void setAktuelleRelevanteConsolidatedFacts(List<XbrlFact> aktuelleRelevanteConsolidatedFacts) {
		this.aktuelleRelevanteConsolidatedFacts = aktuelleRelevanteConsolidatedFacts;
	}

	public List<XbrlFact> getForrigeRelevanteConsolidatedFacts() {
		return forrigeRelevanteConsolidatedFacts;
	}

	public void setForrigeRelevanteConsolidatedFacts(List<XbrlFact> forrigeRelevanteConsolidatedFacts) {
		this.forrigeRelevanteConsolidatedFacts = forrigeRelevanteConsolidatedFacts;
	}

	public List<XbrlFact> getAktuelleRelevanteSoloFacts() {
		return aktuelleRelevanteSoloFacts;
	}

	public void setAktuelleRelevanteSoloFacts(List<XbrlFact> aktuelleRelevanteSoloFacts) {
		this.aktuelleRelevanteSoloFacts = aktuelleRelevanteSoloFacts;
	}

	public List<XbrlFact> getForrigeRelevanteSoloFacts() {
		return forrigeRelevanteSoloFacts;
	}

	public void setForrigeRelevanteSoloFacts(List<XbrlFact> forrigeRelevanteSoloFacts) {
		this.forrigeRelevanteSoloFacts = forrigeRelevanteSoloFacts;
	}

}
