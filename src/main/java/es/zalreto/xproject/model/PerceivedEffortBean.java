/*
 * Plain holder of a perceived-effort record; the second constructor copies start date, fatigue,
 * effort and timestamp from a PerceivedEffortBeanBox entity.
 */
package es.zalreto.xproject.model;

import es.zalreto.xproject.objectbox.model.PerceivedEffortBeanBox;

public class PerceivedEffortBean {
    public long startDate;
    public int fatigue;
    public int effort;
    public long timestamp;

    public PerceivedEffortBean(){}

    public PerceivedEffortBean(final PerceivedEffortBeanBox entity) {
        this.startDate = entity.startDate;
        this.fatigue = entity.fatigue;
        this.effort = entity.effort;
        this.timestamp = entity.timestamp;
    }
}
