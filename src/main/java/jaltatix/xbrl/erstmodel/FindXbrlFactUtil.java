/*
 * Selects facts by name from a list, optionally keeping only facts without dimensions other than
 * consolidated/solo ones. The fallback variant searches the current consolidated facts first and
 * the solo facts only when nothing matches.
 */
package jaltatix.xbrl.erstmodel;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * Hjælpemetoder til at finde facts ud fra navn.
 */
public class FindXbrlFactUtil {
    private FindXbrlFactUtil() {
    }

    public static List<XbrlFact> findFacts(QName factName, List<XbrlFact> facts) {
        return findFactsIntern(factName, false, facts);
    }

    public static List<XbrlFact> findFactsUdenDimensioner(QName factName, List<XbrlFact> facts) {
        return findFactsIntern(factName, true, facts);
    }

    /**
     * The solo search runs only when the consolidated result is empty, so a single consolidated
     * match hides every solo match.
     */
    public static List<XbrlFact> findAktuelleFactsUdenDimensionerMedFallback(QName factName, ErstMetadata metadata) {
        List<XbrlFact> result = FindXbrlFactUtil.findFactsUdenDimensioner(factName, metadata.getAktuelleRelevanteConsolidatedFacts());

        if (result.isEmpty()) {
            result = FindXbrlFactUtil.findFactsUdenDimensioner(factName, metadata.getAktuelleRelevanteSoloFacts());
        }

        return result;
    }

    private static List<XbrlFact> findFactsIntern(QName factName, boolean udenDimension, List<XbrlFact> facts) {
        List<XbrlFact> result = new ArrayList<>();
        for (XbrlFact fact : facts) {
            if (CompareUtil.qnameMatch(factName, fact.getName())) {
                // When udenDimension is true, a fact is kept only if
                // hentIkkeConsolidatedSoloDimensioner returns an empty list.
                if (!udenDimension || fact.hentIkkeConsolidatedSoloDimensioner().isEmpty()) {
                    result.add(fact);
                }
            }
        }

        return result;
    }
}
