/*
 * Holds one parsed xbrli:context: the id that items point to, the entity, the period and the
 * optional scenario with its dimensions.
 */
package jaltatix.xbrl.model;

/**
 * En XBRL-kontekst. Scenario er null, når konteksten ingen dimensioner har.
 */
public class Context {

    /**
     * Matched against Item.contextRef to find an item's context.
     */
    private String contextId;
    private Entity entity;
    /**
     * Its dates follow the primo and ultimo rule described in Period, so an instant may carry
     * either a start date or an end date.
     */
    private Period period;
    private Scenario scenario;

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    public Period getPeriod() {
        return period;
    }

    public void setPeriod(Period period) {
        this.period = period;
    }

    public Scenario getScenario() {
        return scenario;
    }

    public void setScenario(Scenario scenario) {
        this.scenario = scenario;
    }
}
