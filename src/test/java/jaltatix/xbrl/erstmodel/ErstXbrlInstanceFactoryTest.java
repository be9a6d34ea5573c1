/*
 * Tests that ErstXbrlInstanceFactory.lavInstans turns parsed XBRL into an ErstXbrlInstance with
 * the expected entrypoint, fact list, ErstMetadata and ErstExternMetadata. The XBRL text is built
 * with the TestXbrl helpers. Further cases merge an annual report with an ESEF document into one
 * model, drop facts whose context cannot be used, and handle a missing schemaRef, including a
 * round trip through BaseReport and ReportFactory. Others check that equality ignores fact order
 * and test the lookup methods of Entrypoint and the type enums. Each test builds its own instance,
 * so no state is shared between them.
 */
package jaltatix.xbrl.erstmodel;

import static jaltatix.TestXbrl.*;
import static org.junit.jupiter.api.Assertions.*;

import java.time.ZonedDateTime;
import java.util.Comparator;
import java.util.List;

import org.junit.jupiter.api.Test;

import jaltatix.distribution.BaseReport;
import jaltatix.distribution.ReportFactory;
import jaltatix.xbrl.erstmodel.typer.ConsolidatedSolotype;
import jaltatix.xbrl.erstmodel.typer.Entrypointtype;
import jaltatix.xbrl.erstmodel.typer.Rapporttype;
import jaltatix.xbrl.erstmodel.typer.Regnskabsklasse;
import jaltatix.xbrl.erstmodel.typer.Revisionsbistandstype;
import jaltatix.xbrl.helpers.JaltaTixException;
import jaltatix.xbrl.helpers.JaltaTixFejlaarsag;
import jaltatix.xbrl.model.SchemaRef;

class ErstXbrlInstanceFactoryTest {

    @Test
    void modellenAfEtAarsregnskab() throws Exception {
        ZonedDateTime offentliggjort = ZonedDateTime.parse("2024-04-01T10:00:00+02:00");
        // The case number and publication time passed here come back from ErstExternMetadata at
        // the end of the test. With the last two arguments null, omgoerelse reads as false.
        ErstXbrlInstance instans = ErstXbrlInstanceFactory.lavInstans(parse(AARSRAPPORT), "sag-1", offentliggjort, null, null);

        Entrypoint entrypoint = instans.getEntrypoint();
        // The name is the schema file name without ".xsd". The entrypoint type and the taxonomy
        // date "20221001" are exposed as separate values.
        assertEquals("entryDanishGAAPBalanceSheetAccountFormIncomeStatementByNatureIncludingManagementsReviewStatisticsAndTax20221001", entrypoint.getName());
        assertEquals(Entrypointtype.ACCOUNTFORM_BY_NATURE, entrypoint.getEntrypointtype());
        assertEquals("20221001", entrypoint.getTaxonomiDato());
        assertTrue(entrypoint.isAarl());
        assertFalse(entrypoint.isExtended());
        // Every one of the 22 facts must carry the Aarl flag, matching the Aarl entrypoint. The
        // no-schemaRef test shows that the flag is false when there is no entrypoint.
        assertEquals(22, instans.getFacts().size());
        assertTrue(instans.getFacts().stream().allMatch(XbrlFact::erAarl));

        ErstMetadata m = instans.getMetadata();
        assertEquals("12345678", m.getCvrnr());
        assertEquals("2023-01-01", m.getPeriode().getStartDate());
        assertEquals("2023-12-31", m.getPeriode().getEndDate());
        assertEquals("2022-01-01", m.getForrigePeriode().getStartDate());
        assertEquals("2022-12-31", m.getForrigePeriode().getEndDate());
        // The report states a previous period explicitly, so the implicit-previous-period flag
        // stays false.
        assertFalse(m.isRegnskabMedImplicitForrigePeriode());
        assertEquals(ConsolidatedSolotype.Solo, m.getConsolidatedSolo());
        // A solo report yields Solo and an empty consolidated list.
        assertTrue(m.getAktuelleRelevanteConsolidatedFacts().isEmpty());
        assertEquals("Eksempel ApS", m.getNavn());
        assertEquals("Eksempelvej 12", m.getAdresse());
        assertEquals("8000 Aarhus C", m.getPostnummerOgBy());
        assertEquals(Rapporttype.AARSRAPPORT, m.getRapporttypetype());
        assertEquals(Regnskabsklasse.REGNSKABSKLASSE_B, m.getRegnskabsklassetype());
        assertEquals(Revisionsbistandstype.REVISIONSPAATEGNING, m.getRevisionsbistandstype());
        assertEquals("2024-03-15", m.getRevisorsUnderskriftsdato());
        // Only the first auditor is checked here. The test adresseRevisorerOgTidligereAar covers
        // two auditors.
        ErstXbrlRevisor revisor = m.getRevisorer().get(0);
        assertEquals(List.of("87654321", "Revisorerne I/S", "mne12345", "Hanne Hansen"),
                List.of(revisor.getCvrNummer(), revisor.getCvrNavn(), revisor.getMneNummer(), revisor.getMneNavn()));

        ErstExternMetadata extern = instans.getErstExternMetadata();
        assertEquals("sag-1", extern.getSagsnummer());
        assertEquals(offentliggjort, extern.getOffentliggoerelsesTidspunkt());
        assertFalse(extern.getOmgoerelse());
    }

    @Test
    void aarsregnskabOgEsefIEnModel() throws Exception {
        // The ESEF document holds two Revenue facts: one in the plain "aar" context and one in
        // "separat", whose SeparateMember on the ifrs-full axis marks it as separate (solo).
        String esef = xbrl("https://eksempel.dk/esef/entry-2023.xsd", KONTEKSTER
                + kontekst("separat", "2023-01-01", "2023-12-31", explicitMember("ifrs-full:ConsolidatedAndSeparateFinancialStatementsAxis", "ifrs-full:SeparateMember"))
                + beloeb("ifrs-full:Revenue", "aar", "5000000") + beloeb("ifrs-full:Revenue", "separat", "3000000"));
        // The two-argument overload merges both documents into one model. The entrypoint comes
        // from the annual report, as the isAarl check below shows.
        ErstXbrlInstance instans = ErstXbrlInstanceFactory.lavInstans(parse(xbrl(AARL_HREF, KONTEKSTER + CVR_OG_PERIODE
                + beloeb("fsa:Revenue", "aar", "1500000"))), parse(esef));

        assertTrue(instans.getEntrypoint().isAarl());
        List<XbrlFact> facts = instans.getFacts();
        // The 6 facts are made up of 3 from CVR_OG_PERIODE, plus fsa:Revenue at index 3, then the
        // two ESEF facts at indices 4 and 5. So annual-report facts come first and only they are
        // Aarl.
        assertEquals(6, facts.size());
        assertTrue(facts.get(3).erAarl());
        assertFalse(facts.get(4).erAarl());
        ErstMetadata m = instans.getMetadata();
        // The ESEF Revenue without the separate member (index 4) is the only consolidated fact.
        // The separate one (index 5) joins the four annual-report facts in the solo list, which
        // together give ConsolidatedAndSolo.
        assertEquals(ConsolidatedSolotype.ConsolidatedAndSolo, m.getConsolidatedSolo());
        assertEquals(List.of(facts.get(4)), m.getAktuelleRelevanteConsolidatedFacts());
        assertEquals(List.of(facts.get(0), facts.get(1), facts.get(2), facts.get(3), facts.get(5)), m.getAktuelleRelevanteSoloFacts());
        assertEquals("12345678", m.getCvrnr());
    }

    @Test
    void factsUdenRelevantKontekstUdelades() throws Exception {
        // Three of the contexts here cannot be used. "seg" has a plain segment child, "kompleks"
        // has a typed member with nested content, and "ukendt" does not exist at all.
        ErstXbrlInstance instans = model(xbrl(AARL_HREF, KONTEKSTER + CVR_OG_PERIODE
                + kontekst("seg", "2023-01-01", "2023-12-31", null).replace("</xbrli:identifier>", "</xbrli:identifier><xbrli:segment><cmn:X>1</cmn:X></xbrli:segment>")
                + kontekst("kompleks", "2023-01-01", "2023-12-31", typedMember("cmn:D", "<cmn:X><cmn:a>1</cmn:a></cmn:X>"))
                + beloeb("fsa:Revenue", "seg", "1") + beloeb("fsa:Revenue", "ukendt", "2") + beloeb("fsa:Revenue", "kompleks", "3")
                + "<fsa:Revenue contextRef=\"aar\" unitRef=\"ukendt\" decimals=\"0\">4</fsa:Revenue>"
                + "<gsd:NameOfReportingEntity contextRef=\"aar\" xml:lang=\"en\">Firma</gsd:NameOfReportingEntity>"
                + beloeb("fsa:Equity", "ultimo", "5")));
        List<XbrlFact> facts = instans.getFacts();
        // The 6 facts are the 3 from CVR_OG_PERIODE, the fact with an unknown unit (index 3), the
        // English name (index 4) and Equity (index 5). The three Revenue facts in the unusable
        // contexts are dropped.
        assertEquals(6, facts.size());
        assertEquals("4", facts.get(3).getValue());
        // An unknown unitRef does not drop the fact; its unit just resolves to null.
        assertNull(facts.get(3).getUnit());
        assertEquals("da", facts.get(0).getLanguage());
        assertEquals("en", facts.get(4).getLanguage());
        assertNull(facts.get(5).getLanguage());
    }

    @Test
    void instansOgRapportUdenSchemaRef() throws Exception {
        // Passing null to xbrl gives a document without a schemaRef. The entrypoint is then null
        // and facts lose the Aarl flag, but the period is still derived from the facts.
        ErstXbrlInstance instans = model(xbrl(null, KONTEKSTER + CVR_OG_PERIODE + beloeb("fsa:Revenue", "aar", "1")));
        assertNull(instans.getEntrypoint());
        assertFalse(instans.getFacts().get(3).erAarl());
        assertEquals("2023-01-01", instans.getMetadata().getPeriode().getStartDate());

        // The round trip fills a BaseReport from the full annual-report model, then clears the
        // schema href. The report overload of lavInstans must accept the report without a href.
        BaseReport report = new BaseReport();
        ReportFactory.udfyldInstans(report, model(AARSRAPPORT));
        report.getDtsReferences().setHref(null);
        ErstXbrlInstance laestIgen = ErstXbrlInstanceFactory.lavInstans(report);
        assertNull(laestIgen.getEntrypoint());
        assertFalse(laestIgen.getFacts().get(0).erAarl());
    }

    @Test
    void instanserMedSammeFactsIAndenRaekkefoelgeErEns() throws Exception {
        // Both instances have the same facts, but b puts the CVR and period facts last. Equality
        // and hashCode must not depend on fact order.
        ErstXbrlInstance a = model(xbrl(AARL_HREF, KONTEKSTER + CVR_OG_PERIODE + beloeb("fsa:Revenue", "aar", "1") + beloeb("fsa:Equity", "ultimo", "2")));
        ErstXbrlInstance b = model(xbrl(AARL_HREF, KONTEKSTER + beloeb("fsa:Equity", "ultimo", "2") + beloeb("fsa:Revenue", "aar", "1") + CVR_OG_PERIODE));
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
    }

    @Test
    void metadataUdenCvrEllerPeriodefacts() throws Exception {
        // Without CVR or period facts, cvrnr and the period stay null, and no solo facts are
        // selected.
        ErstMetadata udenCvr = model(xbrl(AARL_HREF, KONTEKSTER + beloeb("fsa:Revenue", "aar", "1"))).getMetadata();
        assertNull(udenCvr.getCvrnr());
        assertNull(udenCvr.getPeriode());
        assertTrue(udenCvr.getAktuelleRelevanteSoloFacts().isEmpty());

        // A Greenland registration number takes the place of the CVR number. The period comes from
        // the "forrige" context, which starts 2022-01-01, and both facts then count as current
        // solo facts.
        ErstMetadata groenland = model(xbrl(AARL_HREF, KONTEKSTER
                + fact("gsd:IdentificationNumberGreenlandRegnrOfReportingEntity", "forrige", "GL-1") + beloeb("fsa:Revenue", "forrige", "1"))).getMetadata();
        assertNull(groenland.getCvrnr());
        assertEquals("GL-1", groenland.getGlRegnr());
        assertEquals("2022-01-01", groenland.getPeriode().getStartDate());
        assertEquals(2, groenland.getAktuelleRelevanteSoloFacts().size());
    }

    @Test
    void adresseRevisorerOgTidligereAar() throws Exception {
        // The second auditor is told apart by a typed member on the auditor dimension. "toAar" has
        // 2023 dates but is marked two years back by the comparative-periods member.
        String revisor2 = kontekst("r2", "2023-01-01", "2023-12-31", typedMember("cmn:IdentificationOfAuditorDimension", "<cmn:AuditorIdentifier>2</cmn:AuditorIdentifier>"));
        String toAarSiden = kontekst("toAar", "2023-01-01", "2023-12-31", explicitMember("cmn:ComparativePeriodsDimension", "cmn:TwoYearsAgoMember"));
        ErstMetadata m = model(xbrl(AARL_HREF, AARSRAPPORT_INDHOLD + revisor2 + toAarSiden
                + fact("gsd:AddressOfReportingEntityStreetAndNumber", "aar", "Havnegade 1") + fact("gsd:AddressOfReportingEntityPostcodeAndTown", "aar", "1000 By")
                + fact("cmn:IdentificationNumberCvrOfAuditFirm", "r2", "11111111") + fact("cmn:NameOfAuditFirm", "r2", "Anden Revision")
                + beloeb("fsa:Revenue", "toAar", "900000"))).getMetadata();
        assertEquals("Havnegade 1", m.getAdresse());
        assertEquals("1000 By", m.getPostnummerOgBy());
        // The test does not rely on the order of getRevisorer. Sorting by CVR number puts
        // "11111111" before "87654321".
        List<ErstXbrlRevisor> revisorer = m.getRevisorer().stream().sorted(Comparator.comparing(ErstXbrlRevisor::getCvrNummer)).toList();
        assertEquals(2, revisorer.size());
        assertEquals("Anden Revision", revisorer.get(0).getCvrNavn());
        // The second auditor has only a firm CVR number and name, so its MNE name is null.
        assertNull(revisorer.get(0).getMneNavn());
        assertEquals("Revisorerne I/S", revisorer.get(1).getCvrNavn());
        assertEquals("Hanne Hansen", revisorer.get(1).getMneNavn());
        // The two-years-ago amount shares the current dates, yet it must not count as a current
        // solo fact.
        assertTrue(m.getAktuelleRelevanteSoloFacts().stream().noneMatch(f -> "900000".equals(f.getValue())));
    }

    @Test
    void entrypoints() {
        // An href under SCHEMA_REF_PREFIX with an "extension/" path is read as an extended IFRS
        // entrypoint that has no taxonomy date and is not Aarl.
        Entrypoint udvidelse = Entrypoint.lavEntrypoint(new SchemaRef("simple", ErstXbrlNames.SCHEMA_REF_PREFIX + "extension/12345678/entry.xsd"));
        assertTrue(udvidelse.isExtended());
        assertEquals(Entrypointtype.IFRS, udvidelse.getEntrypointtype());
        assertNull(udvidelse.getTaxonomiDato());
        assertFalse(udvidelse.isAarl());

        // The two-argument constructor stays extended, but it takes the type, the date "20221001"
        // and the name from the second URI.
        Entrypoint udvidetUri = new Entrypoint(new SchemaRef("simple", udvidelse.getSchemaHref()),
                ErstXbrlNames.SCHEMA_REF_PREFIX + "20221001/entry-ifrs-dk_99_IS-By.xsd");
        assertTrue(udvidetUri.isExtended());
        assertEquals(Entrypointtype.IFRS, udvidetUri.getEntrypointtype());
        assertEquals("20221001", udvidetUri.getTaxonomiDato());
        assertEquals("entry-ifrs-dk_99_IS-By", udvidetUri.getName());

        Entrypoint paakraevet = new Entrypoint(new SchemaRef("simple", ErstXbrlNames.SCHEMA_REF_PREFIX + "20221001/entryDKGAAPRequiredInformation.xsd"));
        assertEquals(Entrypointtype.REQUIRED_INFORMATION, paakraevet.getEntrypointtype());
        assertTrue(paakraevet.isAarl());
        // An unknown entrypoint name yields null rather than an exception.
        assertNull(Entrypointtype.lavEntrypointtype("entryUkendt20221001"));

        // An href outside SCHEMA_REF_PREFIX is rejected by the constructor with
        // MANGLER_UNIK_URI_TIL_SCHEMAREF. When the factory reads an instance, such an href becomes
        // a CustomEsefEntrypoint instead, as the next test shows.
        JaltaTixException e = assertThrows(JaltaTixException.class, () -> new Entrypoint(new SchemaRef("simple", "https://eksempel.dk/entry.xsd")));
        assertEquals(JaltaTixFejlaarsag.MANGLER_UNIK_URI_TIL_SCHEMAREF, e.aarsag);
    }

    @Test
    void egetEsefEntrypoint() throws Exception {
        Entrypoint entrypoint = model(xbrl("https://eksempel.dk/esef/entry.2023.xsd", KONTEKSTER)).getEntrypoint();
        assertInstanceOf(CustomEsefEntrypoint.class, entrypoint);
        // The name is cut at the first dot: "entry.2023.xsd" gives "entry".
        assertEquals("entry", entrypoint.getName());
        assertEquals(Entrypointtype.CUSTOM, entrypoint.getEntrypointtype());
        assertFalse(entrypoint.isAarl());
    }

    @Test
    void typerSlaasOp() {
        // Rapporttype returns null for an unknown label, while Regnskabsklasse and
        // Revisionsbistandstype throw IllegalArgumentException.
        assertEquals(Rapporttype.HALVAARSRAPPORT, Rapporttype.lavRapporttype("Interim report (6 months)"));
        assertNull(Rapporttype.lavRapporttype("Ukendt"));
        assertEquals(Regnskabsklasse.REGNSKABSKLASSE_C_STOR, Regnskabsklasse.lavRegnskabsklasse("Reporting class C, large enterprise"));
        assertThrows(IllegalArgumentException.class, () -> Regnskabsklasse.lavRegnskabsklasse("Ukendt"));
        assertEquals(Revisionsbistandstype.INGEN_BISTAND, Revisionsbistandstype.lavRevisionsbistandstype("No audit assistance"));
        assertThrows(IllegalArgumentException.class, () -> Revisionsbistandstype.lavRevisionsbistandstype("Ukendt"));
    }
}
