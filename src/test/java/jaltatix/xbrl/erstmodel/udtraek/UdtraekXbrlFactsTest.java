/*
 * Tests UdtraekXbrlFacts through the udtraek helper, which returns the matching fact values as
 * strings. UdtraekParameter starts from a concept plus two flags: comparative figures (second
 * argument) and opening value, primo (third argument). Setters then narrow or widen the result:
 * dimension and member filters, suppressing "false" values, keeping text duplicates, keeping only
 * the most precise amount, preferring consolidated figures, and trying an implicit previous
 * period. Each test builds its own ErstMetadata, and the parameter is changed between calls to
 * show the effect of one setter at a time.
 */
package jaltatix.xbrl.erstmodel.udtraek;

import static jaltatix.TestXbrl.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import javax.xml.namespace.QName;

import org.junit.jupiter.api.Test;

import jaltatix.xbrl.erstmodel.ErstMetadata;
import jaltatix.xbrl.erstmodel.ErstXbrlNames;

class UdtraekXbrlFactsTest {

    private static final QName REVENUE = ErstXbrlNames.REVENUE_ITEM;
    private static final QName SEGMENTER = new QName(ErstXbrlNames.FSA_NS, "SegmentsDimension");
    private static final QName PRODUKT = new QName(ErstXbrlNames.FSA_NS, "ProductDimension");

    /**
     * Builds on the shared contexts plus the CVR and period facts, so a current period is always
     * present.
     */
    private static ErstMetadata metadata(String indhold) throws Exception {
        return model(xbrl(AARL_HREF, KONTEKSTER + CVR_OG_PERIODE + indhold)).getMetadata();
    }

    @Test
    void aktuelleTalSammenligningstalUltimoOgPrimo() throws Exception {
        ErstMetadata metadata = model(AARSRAPPORT).getMetadata();
        // From the annual report: current Revenue 1500000, comparative 1200000, closing Equity
        // 650000 and opening (primo) Equity 400000.
        assertEquals(List.of("1500000"), udtraek(metadata, parameter(REVENUE, false, false)));
        assertEquals(List.of("1200000"), udtraek(metadata, parameter(REVENUE, true, false)));
        assertEquals(List.of("650000"), udtraek(metadata, parameter(EQUITY, false, false)));
        assertEquals(List.of("400000"), udtraek(metadata, parameter(EQUITY, false, true)));
    }

    @Test
    void dimensioner() throws Exception {
        ErstMetadata metadata = metadata(kontekst("a", "2023-01-01", "2023-12-31", explicitMember("fsa:SegmentsDimension", "fsa:SegmentAMember"))
                + kontekst("b", "2023-01-01", "2023-12-31", explicitMember("fsa:SegmentsDimension", "fsa:SegmentBMember"))
                + kontekst("p", "2023-01-01", "2023-12-31", typedMember("fsa:ProductDimension", "<fsa:ProductIdentifier>X</fsa:ProductIdentifier>"))
                + beloeb("fsa:Revenue", "a", "10") + beloeb("fsa:Revenue", "b", "20") + beloeb("fsa:Revenue", "p", "30") + beloeb("fsa:Revenue", "aar", "100"));
        // Without a dimension set, only the dimensionless amount 100 is returned.
        assertEquals(List.of("100"), udtraek(metadata, parameter(REVENUE, false, false)));

        UdtraekParameter parameter = parameter(REVENUE, false, false);
        parameter.setDimension(SEGMENTER);
        // Setting only the dimension returns both members' values, 10 then 20. Adding the
        // SegmentBMember value narrows the result to 20.
        assertEquals(List.of("10", "20"), udtraek(metadata, parameter));
        parameter.setExplicitDimensionValue(new QName(ErstXbrlNames.FSA_NS, "SegmentBMember"));
        assertEquals(List.of("20"), udtraek(metadata, parameter));

        parameter = parameter(REVENUE, false, false);
        parameter.setDimension(PRODUKT);
        // For a typed dimension, the identifier must match the element inside the typed member.
        // "Andet" matches nothing, so the result is empty.
        parameter.setTypedDimensionIdentifier(new QName(ErstXbrlNames.FSA_NS, "ProductIdentifier"));
        assertEquals(List.of("30"), udtraek(metadata, parameter));
        parameter.setTypedDimensionIdentifier(new QName(ErstXbrlNames.FSA_NS, "Andet"));
        assertEquals(List.of(), udtraek(metadata, parameter));
    }

    @Test
    void falseVaerdierTekstdubletterOgPraecision() throws Exception {
        QName revideret = new QName(ErstXbrlNames.FSA_NS, "Revideret");
        QName tekst = new QName(ErstXbrlNames.FSA_NS, "Tekst");
        ErstMetadata metadata = metadata(kontekst("aar2", "2023-01-01", "2023-12-31", null)
                + fact("fsa:Revideret", "aar", "false") + fact("fsa:Tekst", "aar", "A") + fact("fsa:Tekst", "aar2", "A")
                + "<fsa:Revenue contextRef=\"aar\" unitRef=\"DKK\" decimals=\"-3\">1500000</fsa:Revenue>" + beloeb("fsa:Revenue", "aar2", "1499872"));

        UdtraekParameter parameter = parameter(revideret, false, false);
        // By default the value "false" is returned; setUdtraekIkkeFalseVaerdier(true) suppresses
        // it.
        assertEquals(List.of("false"), udtraek(metadata, parameter));
        parameter.setUdtraekIkkeFalseVaerdier(true);
        assertEquals(List.of(), udtraek(metadata, parameter));

        parameter = parameter(tekst, false, false);
        // The identical texts in "aar" and "aar2" collapse to one value unless text duplicates are
        // requested.
        assertEquals(List.of("A"), udtraek(metadata, parameter));
        parameter.setUdtraekTekstDubletter(true);
        assertEquals(List.of("A", "A"), udtraek(metadata, parameter));

        parameter = parameter(REVENUE, false, false);
        // By default only the more precise 1499872 is kept; turning the precision filter off
        // returns both amounts.
        assertEquals(List.of("1499872"), udtraek(metadata, parameter));
        parameter.setUdtraekKunHoejestePrecision(false);
        assertEquals(List.of("1499872", "1500000"), udtraek(metadata, parameter));
    }

    @Test
    void koncernEllerSolo() throws Exception {
        ErstMetadata metadata = metadata(kontekst("koncern", "2023-01-01", "2023-12-31", explicitMember("cmn:ConsolidatedSoloDimension", "cmn:ConsolidatedMember"))
                + beloeb("fsa:Revenue", "aar", "100") + beloeb("fsa:Revenue", "koncern", "900"));
        UdtraekParameter parameter = parameter(REVENUE, false, false);
        // Consolidated is preferred by default, so 900 wins; disabling the preference gives the
        // solo 100.
        assertEquals(List.of("900"), udtraek(metadata, parameter));
        parameter.setConsolidatedHarPreference(false);
        assertEquals(List.of("100"), udtraek(metadata, parameter));
    }

    @Test
    void primoFaarSammenligningstalletNaarDetMangler() throws Exception {
        ErstMetadata metadata = metadata(FORRIGE_PERIODE + beloeb("fsa:Equity", "forrigeUltimo", "300000") + beloeb("fsa:Equity", "ultimo", "650000"));
        UdtraekParameter parameter = parameter(EQUITY, false, true);
        // The current opening Equity is answered by the previous period's closing value 300000.
        // The call leaves the parameter's primo and comparative flags as they were set.
        assertEquals(List.of("300000"), udtraek(metadata, parameter));
        assertTrue(parameter.isErPrimo());
        assertFalse(parameter.isSammenligningstal());
    }

    @Test
    void implicitForrigePeriode() throws Exception {
        // The "kort" context (half of 2022) and the full-year "forrige" context make the previous
        // period implicit. The candidate period then starts 2022-01-01.
        ErstMetadata metadata = metadata(kontekst("kort", "2022-07-01", "2022-12-31", null)
                + beloeb("fsa:Revenue", "kort", "600000") + beloeb("fsa:Revenue", "forrige", "1200000"));
        assertTrue(new UdtraekXbrlFacts(metadata).isRegnskabMedImplicitForrigePeriode());
        assertEquals("2022-01-01", metadata.getForrigePeriodeKandidat().getStartDate());
        UdtraekParameter parameter = parameter(REVENUE, true, false);
        // A comparative request returns nothing unless setUdtraekForsoegSammenligningstal(true) is
        // set. With it set, the full-year 2022 amount 1200000 is returned.
        assertEquals(List.of(), udtraek(metadata, parameter));
        parameter.setUdtraekForsoegSammenligningstal(true);
        assertEquals(List.of("1200000"), udtraek(metadata, parameter));

        // A default-constructed UdtraekParameter is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> udtraek(metadata, new UdtraekParameter()));
    }
}
