/*
 * Static helpers over lists of XbrlFact: they collect currency units, check that all facts are
 * numeric, keep the finest fact per unit, and remove duplicates. fjernDubletter first splits facts
 * into groups that are equal under equalsBasis. Within each group it then keeps one fact per
 * distinct language and value. Results are built from HashMap buckets, so their order does not
 * follow the input.
 */
package jaltatix.xbrl.erstmodel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

public class XbrlFactUtil {
  private XbrlFactUtil() {}

  public static Set<QName> findMonetaereEnheder(List<XbrlFact> facts) {
    Set<QName> result = new HashSet<>();
    for (XbrlFact fact : facts) {
      if (fact.isMonetaer()) {
        result.add(fact.getUnit());
      }
    }
    return result;
  }

  /**
   * An empty list gives true.
   */
  public static boolean erAlleFactsNumeriske(List<XbrlFact> facts) {
    for (XbrlFact fact : facts) {
      if (!fact.isNumerisk()) {
        return false;
      }
    }
    return true;
  }

  /**
   * Sammenligner elementer baseret på samme unit (numerisk). Tilbageholdes de mest detaljerede.
   * Sammenligningen kræver altså, at de sammenlignede facts har samme unit (naturligvis) samt timestamps,
   * context references mv.
   * Ikke blot samme penge-måleenhed (kr.), men helt identiske enheder.
   *
   * @param facts Alle facts, for hvilke gælder, at facts i listen ikke er ikke-numeriske
   * @return Delmængde, hvori kun de mest detaljerede, numeriske facts rets fra enhver xbrl unit
   */
  public static List<XbrlFact> filtrerNumeriskefactsBasis(List<XbrlFact> facts) {
    // Empty input is returned as the same list, not a copy.
    if (facts.isEmpty()) {
      return facts;
    }
    Map<QName, List<XbrlFact>> map = new HashMap<>();
    for (XbrlFact fact : facts) {
      // Groups by the exact unit QName, so a null unit forms its own group.
      List<XbrlFact> unitGruppe = map.computeIfAbsent(fact.getUnit(), k ->  new ArrayList<>());
      unitGruppe.add(fact);
    }
    List<XbrlFact> result = new ArrayList<>();
    for (List<XbrlFact> liste : map.values()) {
      if (liste.size() == 1) {
        result.add(liste.get(0));
      } else {
        XbrlFact mestDetaljeret = liste.get(0);
        for (int i = 1; i < liste.size(); i++) {
          XbrlFact next = liste.get(i);
          // Only a strictly finer fact replaces the current one, so on a tie the earlier fact is
          // kept. For example, decimals "-3", "2", "2" keep the first "2". Groups of two or more
          // must be numeric, or sammenlignNumeriskPraecision throws.
          if (mestDetaljeret.sammenlignNumeriskPraecision(next) < 0) {
            mestDetaljeret = next;
          }
        }
        result.add(mestDetaljeret);
      }
    }
    return result;
  }

  public static List<XbrlFact> fjernDubletter(List<XbrlFact> facts) {
    // A list of zero or one fact is returned as the same list.
    if (facts.size() <= 1) {
      return facts;
    }
    Collection<List<XbrlFact>> basis = opdelBasisEquals(facts);
    List<XbrlFact> result = new ArrayList<>();
    for (List<XbrlFact> basisliste : basis) {
      result.addAll(fjernDubletterBasis(basisliste));
    }
    return result;
  }

  public static List<XbrlFact> fjernDubletterBasis(List<XbrlFact> facts) {
    Map<String, List<XbrlFact>> map = new HashMap<>();
    for (XbrlFact fact : facts) {
      List<XbrlFact> langGruppe = map.computeIfAbsent(fact.getLanguage(), k ->  new ArrayList<>());
      langGruppe.add(fact);
    }
    List<XbrlFact> result = new ArrayList<>();
    for (List<XbrlFact> liste : map.values()) {
      if (liste.size() == 1) {
        result.add(liste.get(0));
      } else {
        // Facts with the same value collapse to one, and the last one put wins. For example,
        // values "1", "1", "2" keep the second "1" and the "2".
        Map<String, XbrlFact> valuemap = new HashMap<>();
        for (XbrlFact fact : liste) {
          valuemap.put(fact.getValue(), fact);
        }
        result.addAll(valuemap.values());
      }
    }
    return result;
  }

  private static Collection<List<XbrlFact>> opdelBasisEquals(List<XbrlFact> facts) {
    // Each fact is tested with equalsBasis against every existing group key, which is the first
    // fact of that group. Grouping cost therefore grows with facts times groups.
    Map<XbrlFact, List<XbrlFact>> basismap = new HashMap<>();
    for (XbrlFact fact : facts) {
      List<XbrlFact> liste = null;
      for (Map.Entry<XbrlFact, List<XbrlFact>> mapentry : basismap.entrySet()) {
        if (fact.equalsBasis(mapentry.getKey())) {
          liste = mapentry.getValue();
          break;
        }
      }
      if (liste == null) {
        liste = new ArrayList<>();
        basismap.put(fact, liste);
      }
      liste.add(fact);
    }
    return basismap.values();
  }
}
