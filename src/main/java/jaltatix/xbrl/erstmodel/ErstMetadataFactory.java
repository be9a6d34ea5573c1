/*
 * Builds an ErstMetadata summary from a list of XBRL facts, either from the facts alone or with a
 * report's own Metadata taking precedence. Both entry points first pick the company identifier
 * fact. They then fix the current period, an optional floating period and the preceding period,
 * which is either explicit or a guessed candidate. Only after that are the facts matching each
 * period split into consolidated and solo lists stored on the metadata. Later lookups for simple
 * values, address and auditors read those stored lists back through the metadata, so the step
 * order inside each lavMetadata must be kept.
 */
package jaltatix.xbrl.erstmodel;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.xml.namespace.QName;

import jaltatix.distribution.BaseReport;
import jaltatix.distribution.Metadata;
import jaltatix.distribution.Revisor;
import jaltatix.xbrl.erstmodel.typer.ConsolidatedSolotype;
import jaltatix.xbrl.erstmodel.typer.Rapporttype;
import jaltatix.xbrl.erstmodel.typer.Regnskabsklasse;
import jaltatix.xbrl.erstmodel.typer.Revisionsbistandstype;
import jaltatix.xbrl.erstmodel.udtraek.ForrigePeriodeUtil;
import jaltatix.xbrl.model.Period;

public class ErstMetadataFactory {
  /**
   * Private constructor so the class is used only through its static methods.
   */
  private ErstMetadataFactory() {}

  private static final Logger log = Logger.getLogger(ErstMetadataFactory.class.getName());

  /**
   * Fact-derived values are computed first. The report's Metadata, when present, then overwrites
   * name, address, postcode and town, report type, assurance type, class, signature date and
   * consolidated/solo type, even when the report's value is null.
   */
  public static ErstMetadata lavMetadata(BaseReport report, Entrypoint entrypoint, List<XbrlFact> facts) {
    ErstMetadata metadata = new ErstMetadata();
    Metadata reportMeta = report.getMetadata();
    XbrlFact idFact = tilfoejCvrnr(metadata, facts);
    // A CVR or Greenland number found among the facts wins. The report's numbers are copied only
    // when neither fact exists, and then both are copied, either possibly null.
    if (idFact == null && reportMeta != null) {
      metadata.setCvrnr(reportMeta.getCvrnr());
      metadata.setGlRegnr(reportMeta.getGlRegnr());
    }
    
    // In this path the current period comes only from the report's dates, not from period facts.
    // Without report metadata it stays a Period with no dates set.
    metadata.setPeriode(new Period());
    if (reportMeta != null) {
      metadata.getPeriode().setStartDate(localDateTilStreng(reportMeta.getPeriodeStart()));
      metadata.getPeriode().setEndDate(localDateTilStreng(reportMeta.getPeriodeSlut()));
      
    }
    // The next steps read metadata.getPeriode(): the candidate search uses it, and so does the
    // relevance filter in tilfoejAktuelleFacts, so the period must be set before them.
    tilfoejAktuelFlydendePeriode(metadata, facts);
    tilfoejForrigePeriode(metadata, facts);
    tilfoejForrigePeriodeKandidat(metadata, facts);
    tilfoejAktuelleFacts(metadata, facts);
    tilfoejForrigePeriodeFacts(metadata, facts);
    tilfoejOevrigeSimpleMetadata(metadata);
    if (reportMeta != null) {
      // safeValueOf turns an unknown or null name into null, replacing the type that
      // tilfoejAktuelleFacts derived from the facts.
      metadata.setConsolidatedSolo(safeValueOf(reportMeta.getConsolidated()));
      metadata.setNavn(reportMeta.getNavn());
      metadata.setAdresse(reportMeta.getAdresse());
      metadata.setPostnummerOgBy(reportMeta.getPostnummerOgBy());
      metadata.setRevisorsUnderskriftsdato(localDateTilStreng(reportMeta.getRevisorsUnderskriftsdato()));
      metadata.setRapporttype(reportMeta.getRapporttype());
      // The derived type is recomputed only for a non-null value. A null report value therefore
      // leaves the type derived earlier from the facts in place.
      if (metadata.getRapporttype() != null) {
        metadata.setRapporttypetype(Rapporttype.lavRapporttype(metadata.getRapporttype()));
      }
      metadata.setRevisionsbistand(reportMeta.getRevisionsbistand());
      if (metadata.getRevisionsbistand() != null) {
        metadata.setRevisionsbistandstype(Revisionsbistandstype.lavRevisionsbistandstype(metadata.getRevisionsbistand()));
      }
      metadata.setRegnskabsklasse(reportMeta.getRegnskabsklasse());
      if (metadata.getRegnskabsklasse() != null) {
        metadata.setRegnskabsklassetype(Regnskabsklasse.lavRegnskabsklasse(metadata.getRegnskabsklasse()));
      }
      
      // In this path auditors come only from the report; without a list, setRevisorer is not
      // called at all.
      if (reportMeta.getRevisorer() != null) {
        metadata.setRevisorer(mapRevisorer(reportMeta.getRevisorer()));
      }
      
    }
    
    return metadata;
  }
  
  /**
   * Copies each Revisor's firm name and number and MNE name and number into a new ErstXbrlRevisor,
   * keeping list order. The caller checks for null first, because iterating a null list throws.
   */
  private static List<ErstXbrlRevisor> mapRevisorer(List<Revisor> revisorer) {
    List<ErstXbrlRevisor> xbrlRevisorer = new ArrayList<>();
    for (Revisor revisor : revisorer) {
      ErstXbrlRevisor r = new ErstXbrlRevisor();
      r.setCvrNavn(revisor.getCvrNavn());
      r.setCvrNummer(revisor.getCvrNummer());
      r.setMneNavn(revisor.getMneNavn());
      r.setMneNummer(revisor.getMneNummer());
      xbrlRevisorer.add(r);
    }
    return xbrlRevisorer;
  }
  
  private static String localDateTilStreng(LocalDate localDate) {
    // Uses a four-digit year, two-digit month and two-digit day joined by hyphens. Null maps to
    // null instead of throwing.
    return localDate == null ? null : localDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
  }
  
  /**
   * Enum valueOf throws on null and on any name not spelled exactly like a constant, since case
   * matters. Both are caught here and yield null.
   */
  private static ConsolidatedSolotype safeValueOf(String value) {
    try {
      return ConsolidatedSolotype.valueOf(value);
    } catch(Exception e) {
      return null;
    }
  }

  /**
   * Without a CVR or Greenland fact it logs and returns at once, so the result then has no period,
   * fact lists or other fields set.
   */
  public static ErstMetadata lavMetadata(Entrypoint entrypoint, List<XbrlFact> facts) {
    ErstMetadata metadata = new ErstMetadata();
    XbrlFact idFact = tilfoejCvrnr(metadata, facts);
    if (idFact == null) {
      log.severe("Intet cvrnummer fundet");
      return metadata;
    }
    // This always replaces the period, even when a start or end date was not found.
    tilfoejAktuelPeriode(metadata, facts);
    tilfoejAktuelFlydendePeriode(metadata, facts);
    tilfoejForrigePeriode(metadata, facts);
    // With no explicit period dates, the id fact's own context period is used instead. This must
    // precede the candidate search and tilfoejAktuelleFacts, which both use it.
    if (metadata.getPeriode().isForever() && idFact.getPeriod() != null) {
      if (log.isLoggable(Level.INFO)) {
        log.info("Ingen eksplicit periode fundet. Bruger cvr-periode: " + idFact.getPeriod().getStartDate() + "/" + idFact.getPeriod().getEndDate());        
      }
      metadata.setPeriode(idFact.getPeriod());
    }
    tilfoejForrigePeriodeKandidat(metadata, facts);
    tilfoejAktuelleFacts(metadata, facts);
    tilfoejForrigePeriodeFacts(metadata, facts);
    // These three read the current fact lists set by tilfoejAktuelleFacts and must stay after it.
    // Address and auditor facts are read only in this fact-only path.
    tilfoejOevrigeSimpleMetadata(metadata);
    tilfoejAdresseMetadata(metadata);
    tilfoejRevisorMetadata(metadata);
    return metadata;
  }

  /**
   * Any solo fact plus any consolidated fact gives ConsolidatedAndSolo, and only solo facts give
   * Solo; every other case gives Consolidated, including an empty list. Example: flags [true,
   * true] give Consolidated, [true, false] gives ConsolidatedAndSolo, and [] gives Consolidated.
   */
  private static ConsolidatedSolotype bestemConsolidated(List<XbrlFact> facts) {
    boolean harSolo = false;
    boolean harConsolidated = false;
    for (XbrlFact fact : facts) {
      if (fact.isConsolidated()) {
        harConsolidated = true;
      } else {
        harSolo = true;
      }
    }
    if (harSolo) {
      return harConsolidated ? ConsolidatedSolotype.ConsolidatedAndSolo : ConsolidatedSolotype.Solo;
    }
    return ConsolidatedSolotype.Consolidated;
  }
  
  /**
   * Keeps facts whose isConsolidated flag equals the argument, in input order. Calling it with
   * true and then false partitions one list into two disjoint lists.
   */
  private static List<XbrlFact> hentConsolidated(boolean consolidated, List<XbrlFact> facts) {
    List<XbrlFact> result = new ArrayList<>();
    for (XbrlFact fact : facts) {
      if (consolidated == fact.isConsolidated()) {
        result.add(fact);
      }
    }
    return result;
  }

  /**
   * The first CVR fact wins, and Greenland facts are looked at only when no CVR fact exists, so at
   * most one of cvrnr and glRegnr is set here. Returns the chosen fact, or null when neither
   * exists; callers use null as the no-identifier signal.
   */
  private static XbrlFact tilfoejCvrnr(ErstMetadata metadata, List<XbrlFact> facts) {
    List<XbrlFact> cvrFacts = FindXbrlFactUtil.findFacts(ErstXbrlNames.ITEM_CVR, facts);
    List<XbrlFact> greenlandFacts = FindXbrlFactUtil.findFacts(ErstXbrlNames.ITEM_GREENLAND, facts);
    XbrlFact idFact = null;
    if (!cvrFacts.isEmpty()) {
      idFact = cvrFacts.get(0);
      metadata.setCvrnr(idFact.getValue());
    } else if (!greenlandFacts.isEmpty()) {
      idFact = greenlandFacts.get(0);
      metadata.setGlRegnr(idFact.getValue());
    }
    return idFact;
  }

  /**
   * Only facts without dimensions count, and with several matches the first in list order is used.
   * A date not found stays null and is only logged.
   */
  private static void tilfoejAktuelPeriode(ErstMetadata metadata, List<XbrlFact> facts) {
    List<XbrlFact> periodeStarts = FindXbrlFactUtil.findFactsUdenDimensioner(ErstXbrlNames.PERIOD_START_ITEM, facts);
    List<XbrlFact> periodeEnds = FindXbrlFactUtil.findFactsUdenDimensioner(ErstXbrlNames.PERIOD_END_ITEM, facts);
    Period period = new Period();
    if (!periodeStarts.isEmpty()) {
      period.setStartDate(periodeStarts.get(0).getValue());
    }
    if (!periodeEnds.isEmpty()) {
      period.setEndDate(periodeEnds.get(0).getValue());
    }
    if ((period.getStartDate() == null || period.getEndDate() == null)
        && log.isLoggable(Level.WARNING)) {
      log.warning("Periodestart eller -slut ej fundet: " + metadata.getCvrnr() + " " + metadata.getGlRegnr());
    }
    metadata.setPeriode(period);
  }

  /**
   * Collects start and end facts that do carry an explicit reporting-period dimension, as found by
   * findExplicitDimensioner. If there are none of either kind, flydendePeriode is not touched.
   * Otherwise it gets the first value of each kind, and one side may stay null.
   */
  private static void tilfoejAktuelFlydendePeriode(ErstMetadata metadata, List<XbrlFact> facts) {
    List<XbrlFact> periodeStarts = FindXbrlFactUtil.findFacts(ErstXbrlNames.PERIOD_START_ITEM, facts);
    List<XbrlFact> periodeEnds = FindXbrlFactUtil.findFacts(ErstXbrlNames.PERIOD_END_ITEM, facts);
    List<String> flydendeStarts = new ArrayList<>();
    List<String> flydendeEnds = new ArrayList<>();
    for (XbrlFact fact : periodeStarts) {
      if (!fact.findExplicitDimensioner(ErstXbrlNames.TYPE_REPORTINGPERIOD_DIMENSION, null).isEmpty()) {
        flydendeStarts.add(fact.getValue());
      }
    }
    for (XbrlFact fact : periodeEnds) {
      if (!fact.findExplicitDimensioner(ErstXbrlNames.TYPE_REPORTINGPERIOD_DIMENSION, null).isEmpty()) {
        flydendeEnds.add(fact.getValue());
      }
    }
    if (flydendeStarts.isEmpty() && flydendeEnds.isEmpty()) {
      return;
    }
    metadata.setFlydendePeriode(new Period());
    if (!flydendeStarts.isEmpty()) {
      metadata.getFlydendePeriode().setStartDate(flydendeStarts.get(0));
    }
    if (!flydendeEnds.isEmpty()) {
      metadata.getFlydendePeriode().setEndDate(flydendeEnds.get(0));
    }
  }

  /**
   * Keeps facts matching the current period, minus those tagged as two, three or four years back.
   * It then sets the consolidated/solo type and both partitions from that same filtered list.
   * Requires a non-null current period.
   */
  private static void tilfoejAktuelleFacts(ErstMetadata metadata, List<XbrlFact> facts) {
    List<XbrlFact> aktuelleFacts = facts.stream()
        .filter(fact -> erFactRelevant(fact, metadata.getPeriode()) && !factContextFraTidligereAar(fact))
        .collect(Collectors.toList());
    metadata.setConsolidatedSolo(bestemConsolidated(aktuelleFacts));
    metadata.setAktuelleRelevanteConsolidatedFacts(hentConsolidated(true, aktuelleFacts));
    metadata.setAktuelleRelevanteSoloFacts(hentConsolidated(false, aktuelleFacts));
  }

  /**
   * Reads the explicit preceding period from undimensioned facts. It is left unset when both dates
   * are missing, which tells tilfoejForrigePeriodeKandidat that no explicit period exists. With
   * only one date found, the other is null.
   */
  private static void tilfoejForrigePeriode(ErstMetadata metadata, List<XbrlFact> facts) {
    List<XbrlFact> forrigeStarts = FindXbrlFactUtil.findFactsUdenDimensioner(ErstXbrlNames.PRECEDING_PERIOD_START_ITEM, facts);
    List<XbrlFact> forrigeEnds = FindXbrlFactUtil.findFactsUdenDimensioner(ErstXbrlNames.PRECEDING_PERIOD_END_ITEM, facts);
    if (forrigeStarts.isEmpty() && forrigeEnds.isEmpty()) {
      return;
    }
    Period forrige = new Period();
    forrige.setStartDate(forrigeStarts.isEmpty() ? null : forrigeStarts.get(0).getValue());
    forrige.setEndDate(forrigeEnds.isEmpty() ? null : forrigeEnds.get(0).getValue());
    metadata.setForrigePeriode(forrige);
  }
  
  /**
   * Searches for a candidate only when no explicit preceding period exists and the current period
   * is a duration. Any other period leaves the candidate unset. ForrigePeriodeUtil.findKandidat
   * may also return null.
   */
  private static void tilfoejForrigePeriodeKandidat(ErstMetadata metadata, List<XbrlFact> facts) {
    if (metadata.getForrigePeriode() != null) {
      return;
    }
    Period periode = metadata.getPeriode();
    if (periode.isDuration()) {
      metadata.setForrigePeriodeKandidat(ForrigePeriodeUtil.findKandidat(periode, facts));
      // The description string is built only when FINEST logging is enabled.
      if (log.isLoggable(Level.FINEST)) {
        String kandidat = metadata.getForrigePeriodeKandidat() == null ? "null" : 
            "[startDate: " + metadata.getForrigePeriodeKandidat().getStartDate() + ", endDate: " + metadata.getForrigePeriodeKandidat().getEndDate() + "]";
        log.finest("forrigePeriodeKandidat: " + kandidat);
      }
    }
  }

  /**
   * An explicit preceding period is preferred over the candidate; with neither, the preceding fact
   * lists are not set. Unlike the current facts, no years-back filter is applied here.
   */
  private static void tilfoejForrigePeriodeFacts(ErstMetadata metadata, List<XbrlFact> facts) {
    Period forrigePeriode = metadata.getForrigePeriode() == null ? metadata.getForrigePeriodeKandidat() : metadata.getForrigePeriode();
    if (forrigePeriode == null) {
      return;
    }
    List<XbrlFact> forrigeFacts = new ArrayList<>();
    for (XbrlFact fact : facts) {
      if (erFactRelevant(fact, forrigePeriode)) {
        forrigeFacts.add(fact);
      }
    }
    metadata.setForrigeRelevanteConsolidatedFacts(hentConsolidated(true, forrigeFacts));
    metadata.setForrigeRelevanteSoloFacts(hentConsolidated(false, forrigeFacts));
  }

  /**
   * Rejects facts with no period, a forever period, or a null or empty value. A duration fact must
   * satisfy samePeriod. An instant fact's start and end dates, where non-null, must equal the
   * period's start and end. Example: an instant with null start and an end equal to periode's end
   * gives true; another end gives false; both null gives true.
   */
  private static boolean erFactRelevant(XbrlFact fact, Period periode) {
    if (fact.getPeriod() == null || fact.getPeriod().isForever()
        || fact.getValue() == null || fact.getValue().isEmpty()) {
      return false;
    }
    if (fact.getPeriod().isDuration()) {
      if (!periode.samePeriod(fact.getPeriod())) {
        return false;
      }
    }
    if (fact.getPeriod().isInstant()) {
      if (fact.getPeriod().getStartDate() != null 
          && !fact.getPeriod().getStartDate().equals(periode.getStartDate())) {
        return false;
      }
      if (fact.getPeriod().getEndDate() != null) {
        return fact.getPeriod().getEndDate().equals(periode.getEndDate());
      }
    }
    return true;
  }


  /**
   * True when any explicit dimension's member local name matches a years-back name. Typed
   * dimensions and null members are ignored, and a fact without dimensions is never excluded.
   */
  private static boolean factContextFraTidligereAar(XbrlFact fact) {
    if (fact.getDimensioner() == null || fact.getDimensioner().size() == 0) {
      return false;
    }
    return fact.getDimensioner().stream().anyMatch(dimension -> {
      if (dimension instanceof ErstXbrlExplicitDimension) {
        QName value = ((ErstXbrlExplicitDimension)dimension).getValue();
        if (value != null && value.getLocalPart() != null) {
          return fraTidligereAar(value.getLocalPart());
        }
      }
      return false;
    });
  }

  /**
   * A substring test, not equality, so any member local name containing one of the two-, three- or
   * four-years-ago local names matches.
   */
  private static boolean fraTidligereAar(String localPart) {
    return localPart.contains(ErstXbrlNames.TWO_YEARS_AGO_DIMENSION.getLocalPart()) 
      || localPart.contains(ErstXbrlNames.THREE_YEARS_AGO_DIMENSION.getLocalPart())
      || localPart.contains(ErstXbrlNames.FOUR_YEARS_AGO_DIMENSION.getLocalPart());
  }

  /**
   * Each value is the first match that FindXbrlFactUtil returns for the current metadata, so this
   * must follow tilfoejAktuelleFacts. Derived types are set only for non-null raw values;
   * otherwise they keep whatever they held.
   */
  private static void tilfoejOevrigeSimpleMetadata(ErstMetadata metadata) {
    metadata.setRapporttype(findAktueltFactValueMedFallback(metadata, ErstXbrlNames.REPORT_TYPE_ITEM));
    metadata.setNavn(findAktueltFactValueMedFallback(metadata, ErstXbrlNames.NAME_REPORTING_ENTITY_ITEM));
    metadata.setRevisionsbistand(findAktueltFactValueMedFallback(metadata, ErstXbrlNames.AUDITOR_ASSISTANCETYPE_ITEM));
    metadata.setRevisorsUnderskriftsdato(findAktueltFactValueMedFallback(metadata, ErstXbrlNames.AUDITOR_SIGNATUREDATE_ITEM));
    metadata.setRegnskabsklasse(findAktueltFactValueMedFallback(metadata, ErstXbrlNames.CLASS_REPORTING_ENTITY_ITEM));
    metadata.setIndkomstaar(findAktueltFactValueMedFallback(metadata, ErstXbrlNames.FISCAL_YEAR_ITEM));
    metadata.setGeneralforsamlingsdato(findAktueltFactValueMedFallback(metadata, ErstXbrlNames.DATE_GENERALMEETING_ITEM));
    metadata.setGodkendelsesdato(findAktueltFactValueMedFallback(metadata, ErstXbrlNames.DATE_APPROVALREPORT_ITEM));
    if (metadata.getRapporttype() != null) {
      metadata.setRapporttypetype(Rapporttype.lavRapporttype(metadata.getRapporttype()));
    }
    if (metadata.getRevisionsbistand() != null) {
      metadata.setRevisionsbistandstype(Revisionsbistandstype.lavRevisionsbistandstype(metadata.getRevisionsbistand()));
    }
    if (metadata.getRegnskabsklasse() != null) {
      metadata.setRegnskabsklassetype(Regnskabsklasse.lavRegnskabsklasse(metadata.getRegnskabsklasse()));
    }
  }

  /**
   * If the combined street-and-number fact exists, it is used together with the postcode-town fact
   * as found, even if that is null. Otherwise the address is built from parts: street S, number N,
   * postcode P and town T give "S N" and "P T". Without a street nothing is set, even if a
   * postcode exists; without a postcode the town is dropped.
   */
  private static void tilfoejAdresseMetadata(ErstMetadata metadata) {
    String vejOgHusnummer = findAktueltFactValueMedFallback(metadata, ErstXbrlNames.ADDRESS_STREET_NUMBER_ITEM);
    String postNummerBy = findAktueltFactValueMedFallback(metadata, ErstXbrlNames.ADDRESS_POSTCODE_TOWN_ITEM);
    if (vejOgHusnummer != null) {
      metadata.setAdresse(vejOgHusnummer);
      metadata.setPostnummerOgBy(postNummerBy);
      return;
    }
    String vejnavn = findAktueltFactValueMedFallback(metadata, ErstXbrlNames.ADDRESS_STREET_ITEM);
    String husnummer = findAktueltFactValueMedFallback(metadata, ErstXbrlNames.ADDRESS_NUMBER_ITEM);
    String postnummer = findAktueltFactValueMedFallback(metadata, ErstXbrlNames.ADDRESS_POSTCODE_ITEM);
    String bynavn = findAktueltFactValueMedFallback(metadata, ErstXbrlNames.ADDRESS_TOWN_ITEM);
    if (vejnavn == null) {
      return;
    }
    String adresse = vejnavn;
    if (husnummer != null) {
      adresse += " " + husnummer;
    }
    metadata.setAdresse(adresse);
    if (postnummer != null) {
      String postnummerby = postnummer;
      if (bynavn != null) {
        postnummerby += " " + bynavn;
      }
      metadata.setPostnummerOgBy(postnummerby);
    }
  }

  /**
   * Groups auditor facts by the value of their typed auditor dimension, so each distinct value
   * becomes one ErstXbrlRevisor. Four passes fill firm number, firm name, MNE number and MNE name;
   * when one value has duplicates, the last fact in a pass wins. The list order follows HashMap
   * iteration, not fact order, and an empty list is set when no auditor facts exist.
   */
  private static void tilfoejRevisorMetadata(ErstMetadata metadata) {
    Map<String, ErstXbrlRevisor> revisorMap = new HashMap<>();
    List<XbrlFact> revisorfirmaIds = findRevisorFacts(metadata, ErstXbrlNames.AUDITFIRM_IDNUMBER_ITEM);
    List<XbrlFact> revisorfirmaNavne = findRevisorFacts(metadata, ErstXbrlNames.AUDITFIRM_NAME_ITEM);
    List<XbrlFact> revisorMnes = findRevisorFacts(metadata, ErstXbrlNames.AUDITOR_MNE_ITEM);
    List<XbrlFact> revisorNavne = findRevisorFacts(metadata, ErstXbrlNames.AUDITOR_NAME_ITEM);
    for (XbrlFact fact : revisorfirmaIds) {
      ErstXbrlRevisor revisor = findIndsaetRevisor(revisorMap, fact);
      revisor.setCvrNummer(fact.getValue());
    }
    for (XbrlFact fact : revisorfirmaNavne) {
      ErstXbrlRevisor revisor = findIndsaetRevisor(revisorMap, fact);
      revisor.setCvrNavn(fact.getValue());
    }
    for (XbrlFact fact : revisorMnes) {
      ErstXbrlRevisor revisor = findIndsaetRevisor(revisorMap, fact);
      revisor.setMneNummer(fact.getValue());
    }
    for (XbrlFact fact : revisorNavne) {
      ErstXbrlRevisor revisor = findIndsaetRevisor(revisorMap, fact);
      revisor.setMneNavn(fact.getValue());
    }
    metadata.setRevisorer(new ArrayList<>(revisorMap.values()));
  }

  /**
   * Searches only the current list chosen by findAlleAktuelleFacts. It keeps only facts with the
   * typed auditor dimension, which guarantees that findIndsaetRevisor finds at least one
   * dimension.
   */
  private static List<XbrlFact> findRevisorFacts(ErstMetadata metadata, QName qname) {
    List<XbrlFact> found = FindXbrlFactUtil.findFacts(qname, findAlleAktuelleFacts(metadata));
    List<XbrlFact> result = new ArrayList<>();
    for (XbrlFact fact : found) {
      if (fact.findTypedDimensioner(ErstXbrlNames.AUDITOR_DIMENSION, null).isEmpty()) {
        continue;
      }
      result.add(fact);
    }
    return result;
  }

  /**
   * With several auditor dimensions, only the first is used as the key, after a warning. A new key
   * gets a fresh empty revisor stored in the map, so later facts with the same value update the
   * same object.
   */
  private static ErstXbrlRevisor findIndsaetRevisor(Map<String, ErstXbrlRevisor> revisorMap, XbrlFact fact) {
    List<ErstXbrlTypedDimension> dims = fact.findTypedDimensioner(ErstXbrlNames.AUDITOR_DIMENSION, null);
    if (dims.size() > 1 && log.isLoggable(Level.WARNING)) {
      log.warning("Mere end een revisordimension fundet");
    }
    ErstXbrlTypedDimension dim = dims.get(0);
    ErstXbrlRevisor revisor = revisorMap.get(dim.getValue());
    if (revisor == null) {
      revisor = new ErstXbrlRevisor();
      revisorMap.put(dim.getValue(), revisor);
    }
    return revisor;
  }

  /**
   * Returns the first match's value, or null when nothing matches.
   */
  private static String findAktueltFactValueMedFallback(ErstMetadata metadata, QName factName) {
    List<XbrlFact> facts = FindXbrlFactUtil.findAktuelleFactsUdenDimensionerMedFallback(factName, metadata);
    if (!facts.isEmpty()) {
      return facts.get(0).getValue();
    }
    return null;
  }

  /**
   * Solo selects the solo list. Consolidated, ConsolidatedAndSolo and null all select the
   * consolidated list, so a mixed report is searched only in its consolidated facts.
   */
  private static List<XbrlFact> findAlleAktuelleFacts(ErstMetadata metadata) {
    if (metadata.getConsolidatedSolo() == ConsolidatedSolotype.Solo) {
      return metadata.getAktuelleRelevanteSoloFacts();
    }
    return metadata.getAktuelleRelevanteConsolidatedFacts();
  }
}
