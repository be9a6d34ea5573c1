package jaltatix.xbrl.erstmodel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * ErstXbrlInstance er modellen for én XBRL instans med entrypoint, metadata, ekstern metadata og facts.
 */
public class ErstXbrlInstance {
    /**
     * Entrypoint for instansen.
     */
    private Entrypoint entrypoint;

    /**
     * Metadata beregnet fra facts.
     */
    private ErstMetadata metadata;

    /**
     * Extern metadata om offentliggørelse etc.
     */
    private ErstExternMetadata erstExternMetadata;

    /**
     * XBRL facts.
     */
    private List<XbrlFact> facts = new ArrayList<>();

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        // Only the entrypoint and the facts decide equality; metadata and external metadata are
        // not compared.
        if (!(obj instanceof ErstXbrlInstance)) {
            return false;
        }

        ErstXbrlInstance instans = (ErstXbrlInstance) obj;
        if (!CompareUtil.safeEquals(entrypoint, instans.entrypoint)) {
            return false;
        }

        // Facts are matched regardless of order: with equal sizes, every fact here must have some
        // equal fact in the other list.
        if (facts.size() != instans.facts.size()) {
            return false;
        }

        for (XbrlFact fact : facts) {
            boolean hit = false;
            for (XbrlFact factInstans : instans.facts) {
                if (CompareUtil.safeEquals(fact, factInstans)) {
                    hit = true;
                    break;
                }
            }

            if (!hit) {
                return false;
            }
        }

        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Only what equals compares, and the facts by their count, since their order is ignored.
        return Objects.hash(entrypoint,
                facts.size());
    }


    public Entrypoint getEntrypoint() {
        return entrypoint;
    }

    public void setEntrypoint(Entrypoint entrypoint) {
        this.entrypoint = entrypoint;
    }

    public ErstMetadata getMetadata() {
        return metadata;
    }

    public void setMetadata(ErstMetadata metadata) {
        this.metadata = metadata;
    }

    public ErstExternMetadata getErstExternMetadata() {
        return erstExternMetadata;
    }

    public void setErstExternMetadata(ErstExternMetadata erstExternMetadata) {
        this.erstExternMetadata = erstExternMetadata;
    }

    /**
     * Returns the live list, which the factory appends to directly, so the metadata has to be
     * computed after all facts are added.
     */
    public List<XbrlFact> getFacts() {
        return facts;
    }

    public void setFacts(List<XbrlFact> facts) {
        this.facts = facts;
    }
}
