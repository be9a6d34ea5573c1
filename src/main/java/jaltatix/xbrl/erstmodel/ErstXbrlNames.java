/*
 * Holds fixed names for ERST XBRL: a schema-reference prefix, namespace URIs, and QName constants
 * for items, dimensions and members. ErstXbrlInstanceFactory checks hrefs against
 * SCHEMA_REF_PREFIX to choose between a plain Entrypoint and CustomEsefEntrypoint, and the QNames
 * give other code fixed names to compare facts and dimensions against. QName equality looks only
 * at the namespace URI and the local part, so a match does not depend on which prefix a filing
 * uses. Everything is static and final, and the private constructor keeps the class from being
 * instantiated.
 */
package jaltatix.xbrl.erstmodel;

import javax.xml.namespace.QName;

/**
 * Konstanter til identifikation af diverse strukturelle ting i ERST XBRL.
 */
public class ErstXbrlNames {
    /**
     * Matched with startsWith, so any schema href beginning with this exact string counts; an href
     * that differs only in scheme or host falls through to CustomEsefEntrypoint.
     */
    public static final String SCHEMA_REF_PREFIX = "http://archprod.service.eogs.dk/taxonomy/";

    //Namespaces
    public static final String ARR_NS = "http://xbrl.dcca.dk/arr";
    /**
     * The QName constants below are built from these strings, so changing one changes every name
     * in that namespace at once.
     */
    public static final String CMN_NS = "http://xbrl.dcca.dk/cmn";
    public static final String CVR_NS = "http://www.dcca.dk/cvr";
    public static final String GLREG_NS = "http://www.dcca.dk/glregnr";
    /**
     * Only CLASS_REPORTING_ENTITY_ITEM and REVENUE_ITEM below are in this namespace.
     */
    public static final String FSA_NS = "http://xbrl.dcca.dk/fsa";
    public static final String GSD_NS = "http://xbrl.dcca.dk/gsd";
    public static final String MRV_NS = "http://xbrl.dcca.dk/mrv";
    public static final String SOB_NS = "http://xbrl.dcca.dk/sob";
    /**
     * The XBRL 2003 namespace for ISO 4217 currency codes, the form that monetary unit measures
     * take.
     */
    public static final String VALUTA_NS = "http://www.xbrl.org/2003/iso4217";
    /**
     * Only FISCAL_YEAR_ITEM below is in this namespace.
     */
    public static final String TAX_NS = "http://xbrl.dcca.dk/tax";

    private ErstXbrlNames() {
    }

    /**
     * Consolidated/solo-dimension.
     */
    public static final QName CONSOLIDATED_SOLO_DIMENSION = new QName(CMN_NS, "ConsolidatedSoloDimension");

    /**
     * Konsolideret member.
     */
    public static final QName CONSOLIDATED_MEMBER = new QName(CMN_NS, "ConsolidatedMember");

    /**
     * CVR-nummer (Item).
     */
    public static final QName ITEM_CVR = new QName(GSD_NS, "IdentificationNumberCvrOfReportingEntity");

    /**
     * GLREGNR-nummer (Item).
     */
    public static final QName ITEM_GREENLAND = new QName(GSD_NS, "IdentificationNumberGreenlandRegnrOfReportingEntity");

    /**
     * Rapporteringsperiodens startdato.
     */
    public static final QName PERIOD_START_ITEM = new QName(GSD_NS, "ReportingPeriodStartDate");

    /**
     * Rapporteringsperiodens slutdato.
     */
    public static final QName PERIOD_END_ITEM = new QName(GSD_NS, "ReportingPeriodEndDate");

    /**
     * Forrige rapporteringsperiodes startdato.
     */
    public static final QName PRECEDING_PERIOD_START_ITEM = new QName(GSD_NS, "PrecedingReportingPeriodStartDate");

    /**
     * Forrige rapporteringsperiodes slutdato.
     */
    public static final QName PRECEDING_PERIOD_END_ITEM = new QName(GSD_NS, "PredingReportingPeriodEndDate");

    /**
     * Report type.
     */
    public static final QName REPORT_TYPE_ITEM = new QName(GSD_NS, "InformationOnTypeOfSubmittedReport");

    /**
     * Name of reporting entity.
     */
    public static final QName NAME_REPORTING_ENTITY_ITEM = new QName(GSD_NS, "NameOfReportingEntity");

    /**
     * Regnskabsklasse.
     */
    public static final QName CLASS_REPORTING_ENTITY_ITEM = new QName(FSA_NS, "ClassOfReportingEntity");

    /**
     * Adresse (vejnavn og husnummer).
     */
    public static final QName ADDRESS_STREET_NUMBER_ITEM = new QName(GSD_NS, "AddressOfReportingEntityStreetAndNumber");

    /**
     * Adresse (postnummer og by).
     */
    public static final QName ADDRESS_POSTCODE_TOWN_ITEM = new QName(GSD_NS, "AddressOfReportingEntityPostcodeAndTown");

    /**
     * Adresse (vejnavn).
     */
    public static final QName ADDRESS_STREET_ITEM = new QName(GSD_NS, "AddressOfReportingEntityStreetName");

    /**
     * Adresse (husnummer).
     */
    public static final QName ADDRESS_NUMBER_ITEM = new QName(GSD_NS, "AddressOfReportingEntityStreetBuildingIdentifier");

    /**
     * Adresse (postnummer).
     */
    public static final QName ADDRESS_POSTCODE_ITEM = new QName(GSD_NS, "AddressOfReportingEntityPostCodeIdentifier");

    /**
     * Adresse (by).
     */
    public static final QName ADDRESS_TOWN_ITEM = new QName(GSD_NS, "AddressOfReportingEntityDistrictName");


    /**
     * Revisionsfirma
     */
    public static final QName AUDITFIRM_IDNUMBER_ITEM = new QName(CMN_NS, "IdentificationNumberCvrOfAuditFirm");

    /**
     * The audit firm's name item, in the same namespace as the firm's CVR identifier item above.
     */
    public static final QName AUDITFIRM_NAME_ITEM = new QName(CMN_NS, "NameOfAuditFirm");

    /**
     * Revisoren
     */
    public static final QName AUDITOR_MNE_ITEM = new QName(CMN_NS, "IdentificationNumberOfAuditor");

    /**
     * The auditor's name item, which pairs with AUDITOR_MNE_ITEM.
     */
    public static final QName AUDITOR_NAME_ITEM = new QName(CMN_NS, "NameAndSurnameOfAuditor");

    /**
     * Revisor-dimension.
     */
    public static final QName AUDITOR_DIMENSION = new QName(CMN_NS, "IdentificationOfAuditorDimension");

    /**
     * Assistancetype.
     */
    public static final QName AUDITOR_ASSISTANCETYPE_ITEM = new QName(CMN_NS, "TypeOfAuditorAssistance");

    /**
     * Revisors underskriftsdato.
     */
    public static final QName AUDITOR_SIGNATUREDATE_ITEM = new QName(ARR_NS, "SignatureOfAuditorsDate");

    /**
     * Rapporteringsperioden.
     */
    public static final QName TYPE_REPORTINGPERIOD_DIMENSION = new QName(GSD_NS, "TypeOfReportingPeriodDimension");

    /**
     * Skatteår.
     */
    public static final QName FISCAL_YEAR_ITEM = new QName(TAX_NS, "FiscalYear");

    /**
     * Generalforsamling.
     */
    public static final QName DATE_GENERALMEETING_ITEM = new QName(GSD_NS, "DateOfGeneralMeeting");

    /**
     * Godkendelse af regnskabet.
     */
    public static final QName DATE_APPROVALREPORT_ITEM = new QName(GSD_NS, "DateOfApprovalOfReport");

    /**
     * Dirigent for generalforsamlingen.
     */
    public static final QName NAME_OF_CHAIRMAN_ITEM = new QName(GSD_NS, "NameAndSurnameOfChairmanOfGeneralMeeting");

    /**
     * Omsætning.
     */
    public static final QName REVENUE_ITEM = new QName(FSA_NS, "Revenue");

    /**
     * For to år siden.
     */
    public static final QName TWO_YEARS_AGO_DIMENSION = new QName(CMN_NS, "TwoYearsAgoMember");

    /**
     * For tre år siden.
     */
    public static final QName THREE_YEARS_AGO_DIMENSION = new QName(CMN_NS, "ThreeYearsAgoMember");

    /**
     * Its local part is a member name, the same form as CONSOLIDATED_MEMBER and the two-year and
     * three-year constants above, even though the field name ends in DIMENSION.
     */
    public static final QName FOUR_YEARS_AGO_DIMENSION = new QName(CMN_NS, "FourYearsAgoMember");
}
