/*
 * Tests XbrlFact and the XbrlFactUtil helpers on facts built by the same parse-and-model path the
 * factory uses. The tests cover removing duplicates, choosing the most precise of several numeric
 * facts, telling numeric facts from monetary ones, equality that ignores the order of dimension
 * members, and cloning. Each test builds its facts through the facts helper, so list indices
 * follow the order in the given XBRL fragment.
 */
package jaltatix.xbrl.erstmodel;

import static jaltatix.TestXbrl.*;
import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

import org.junit.jupiter.api.Test;

class XbrlFactTest {

    /**
     * The helper adds a context "aar2" with 2023 dates and units EUR and shares. It adds no CVR or
     * period facts, so index 0 is the first fact of indhold.
     */
    private static List<XbrlFact> facts(String indhold) throws Exception {
        return model(xbrl(AARL_HREF, KONTEKSTER + kontekst("aar2", "2023-01-01", "2023-12-31", null)
                + "<xbrli:unit id=\"EUR\"><xbrli:measure>iso4217:EUR</xbrli:measure></xbrli:unit>"
                + "<xbrli:unit id=\"aktier\"><xbrli:measure>xbrli:shares</xbrli:measure></xbrli:unit>" + indhold)).getFacts();
    }

    @Test
    void dubletterFjernesOgMestPraeciseTalBeholdes() throws Exception {
        List<XbrlFact> tekst = facts(fact("gsd:NameOfReportingEntity", "aar", "A") + fact("gsd:NameOfReportingEntity", "aar2", "A")
                + fact("gsd:NameOfReportingEntity", "aar", "B") + fact("gsd:NameOfReportingEntity", "forrige", "A"));
        // Four facts become 3: one of the identical "A" facts in "aar" and "aar2" is dropped. "B",
        // with a different value, and "A" in "forrige" are both kept.
        List<XbrlFact> udenDubletter = XbrlFactUtil.fjernDubletter(tekst);
        assertEquals(3, udenDubletter.size());
        assertTrue(udenDubletter.contains(tekst.get(2)));
        assertTrue(udenDubletter.contains(tekst.get(3)));

        List<XbrlFact> tal = facts("<fsa:Revenue contextRef=\"aar\" unitRef=\"DKK\" decimals=\"-3\">1500000</fsa:Revenue>"
                + "<fsa:Revenue contextRef=\"aar\" unitRef=\"DKK\" decimals=\"0\">1499872</fsa:Revenue>"
                + "<fsa:Revenue contextRef=\"aar\" unitRef=\"DKK\" precision=\"INF\">1499872</fsa:Revenue>"
                + "<fsa:Revenue contextRef=\"aar\" unitRef=\"EUR\" decimals=\"-3\">201000</fsa:Revenue>"
                + "<fsa:Revenue contextRef=\"aar\" unitRef=\"DKK\" precision=\"4\">1500000</fsa:Revenue>");
        // Same unit, decimals -3 against decimals 0: only the decimals 0 fact (1499872) survives.
        assertEquals(List.of(tal.get(1)), XbrlFactUtil.filtrerNumeriskefactsBasis(tal.subList(0, 2)));
        // Precision INF beats decimals 0.
        assertEquals(List.of(tal.get(2)), XbrlFactUtil.filtrerNumeriskefactsBasis(tal.subList(1, 3)));
        // Facts in DKK and EUR are not compared with each other, so both remain.
        assertEquals(2, XbrlFactUtil.filtrerNumeriskefactsBasis(tal.subList(2, 4)).size());
        assertTrue(tal.get(4).sammenlignNumeriskPraecision(tal.get(1)) > 0);
        // Comparing a fact with itself gives 0.
        assertEquals(0, tal.get(2).sammenlignNumeriskPraecision(tal.get(2)));
    }

    @Test
    void numeriskeOgMonetaereFacts() throws Exception {
        List<XbrlFact> facts = facts(beloeb("fsa:Revenue", "aar", "1500000.50")
                + "<fsa:NumberOfShares contextRef=\"aar\" unitRef=\"aktier\" decimals=\"0\">100</fsa:NumberOfShares>"
                + "<fsa:Revenue contextRef=\"aar\" unitRef=\"DKK\">1</fsa:Revenue>");
        // Only DKK counts as monetary; the shares unit is numeric but not monetary.
        assertEquals(Set.of(new QName(ErstXbrlNames.VALUTA_NS, "DKK")), XbrlFactUtil.findMonetaereEnheder(facts));
        assertEquals(new BigDecimal("1500000.50"), facts.get(0).numeriskVaerdi());
        assertTrue(facts.get(1).isNumerisk());
        assertFalse(facts.get(1).isMonetaer());
        // A fact with a unit but without decimals or precision is not numeric. That makes
        // erAlleFactsNumeriske false, and numeriskVaerdi throws IllegalArgumentException for it.
        assertFalse(facts.get(2).isNumerisk());
        assertFalse(XbrlFactUtil.erAlleFactsNumeriske(facts));
        assertThrows(IllegalArgumentException.class, () -> facts.get(2).numeriskVaerdi());
    }

    @Test
    void ensFactsIAndreKonteksterHarSammeHashCode() throws Exception {
        String d1 = explicitMember("cmn:D1", "cmn:M1");
        String d2 = explicitMember("cmn:D2", "cmn:M2");
        // Both contexts hold the same two explicit members in opposite order. The facts must be
        // equal and have the same hashCode.
        List<XbrlFact> facts = facts(kontekst("d12", "2023-01-01", "2023-12-31", d1 + d2) + kontekst("d21", "2023-01-01", "2023-12-31", d2 + d1)
                + beloeb("fsa:Revenue", "d12", "1") + beloeb("fsa:Revenue", "d21", "1"));
        assertEquals(facts.get(0), facts.get(1));
        assertEquals(facts.get(0).hashCode(), facts.get(1).hashCode());
    }

    @Test
    void klonAfFactEfterAarslovenErSomOriginalen() throws Exception {
        XbrlFact fact = facts(beloeb("fsa:Revenue", "aar", "1500000")).get(0);
        XbrlFact klon = fact.lavKlon();
        assertFalse(fact.isConsolidated());
        assertEquals(fact.isConsolidated(), klon.isConsolidated());
        // The clone equals the original even though its contextRef is null, so equality does not
        // rest on contextRef.
        assertEquals(fact, klon);
        assertNull(klon.getContextRef());
    }
}
