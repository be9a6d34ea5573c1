/*
 * Holds one distribution report as a bean that Jackson writes and reads as JSON, with keys named
 * after the getters, such as facts and dtsReferences. ReportFactory.udfyldInstans fills it, and
 * ErstXbrlInstanceFactory.lavInstans builds an instance from it.
 */
package jaltatix.distribution;

import java.util.ArrayList;
import java.util.List;

/**
 * Distributionsrapporten: metadata, DTS-reference, facts, prefixes og eksterne referencer.
 */
public class BaseReport {
    /**
     * Both lists start empty, because ReportFactory adds to them through the getters.
     */
    private Metadata metadata;
    /**
     * Null until set; ReportFactoryTest expects udfyldInstans to fill it with the schemaRef href.
     */
    private DtsReferences dtsReferences;
    private List<Fact> facts = new ArrayList<>();
    private List<Prefix> prefixes = new ArrayList<>();
    private ExternalReferences externalReferences;

    public Metadata getMetadata() {
        return metadata;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    public DtsReferences getDtsReferences() {
        return dtsReferences;
    }

    public void setDtsReferences(DtsReferences dtsReferences) {
        this.dtsReferences = dtsReferences;
    }

    public List<Fact> getFacts() {
        return facts;
    }

    /**
     * Replaces the list reference itself, so the caller's list is shared rather than copied, and
     * passing null makes getFacts return null.
     */
    public void setFacts(List<Fact> facts) {
        this.facts = facts;
    }

    public List<Prefix> getPrefixes() {
        return prefixes;
    }

    public void setPrefixes(List<Prefix> prefixes) {
        this.prefixes = prefixes;
    }

    public ExternalReferences getExternalReferences() {
        return externalReferences;
    }

    public void setExternalReferences(ExternalReferences externalReferences) {
        this.externalReferences = externalReferences;
    }
}
