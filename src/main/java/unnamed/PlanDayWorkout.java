package unnamed;

import java.io.Serializable;

/**
 * The session a plan day holds: the workout file and the values the plan stores for it. The plan
 * XML writes it as the day's work, outdoor, gym, custom, running, swimming, tune, comments, tss and
 * time elements.
 */
public final class PlanDayWorkout implements Serializable, Cloneable {

    /** Workout file name, e.g. "Outdoor.xml" (the plan's work element). */
    public String fileName;
    public String title;
    public boolean outdoor;
    public boolean gym;
    public boolean custom;
    public boolean running;
    public boolean swimming;
    public String comments;
    public String link;
    /** Planned TSS. */
    public Integer tss = 0;
    /** Planned duration in seconds. */
    public long time;
    /** Percent the workout is scaled by (the plan's tune element); 100 leaves it as written. */
    public Integer intensity = 100;
    public float loadFactor;
    public boolean race;
    public boolean noSteps;
    /** Whether the workout file must exist before the plan can be used. */
    public boolean checkFile = true;

    @Override
    public PlanDayWorkout clone() {
        try {
            return (PlanDayWorkout) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
