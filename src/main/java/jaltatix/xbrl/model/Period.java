package jaltatix.xbrl.model;

import java.util.Objects;

/**
 * En periode med ISO-datoer. XbrlParser gemmer et instant som slutdato alene (ultimo), og
 * ContextUtil flytter et instant, der åbner en varighed, til startdatoen (primo). Forever har
 * ingen datoer.
 */
public class Period {

    private String startDate;
    private String endDate;

    public boolean isDuration() {
        return startDate != null && endDate != null;
    }

    public boolean isInstant() {
        return (startDate == null) != (endDate == null);
    }

    public boolean isUltimo() {
        return startDate == null && endDate != null;
    }

    public boolean isPrimo() {
        return startDate != null && endDate == null;
    }

    public boolean isForever() {
        return startDate == null && endDate == null;
    }

    public boolean samePeriod(Period period) {
        return Objects.equals(startDate, period.startDate) && Objects.equals(endDate, period.endDate);
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
