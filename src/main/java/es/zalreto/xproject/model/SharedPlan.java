/*
 * Converts between a TrainingPlan and its shared form. toPlan builds a pinned plan whose file name
 * is this uuid plus ".xml", and the TrainingPlan constructor reverses that by stripping the
 * extension, so uuid "abc" becomes "abc.xml" and back again. Some pairs are not symmetric: count
 * is read from plan.size() but written to cachedActiveCount, and description comes from
 * getLocalizedTitle but goes to defaultTitle. averageSessionTss is passed in by the caller and
 * stored in cachedTotalSeconds.
 */
package es.zalreto.xproject.model;

import java.util.Calendar;

import unnamed.FileNames;
import unnamed.ErrorReporter;
import unnamed.TrainingPlan;

/**
 * Shared training plan that converts to and from TrainingPlan. The field pairing in toPlan and the
 * constructor must stay in step.
 */
public class SharedPlan extends Shared {

    private int averageSessionTss;
    private String description;
    private int count;
    private String editor;
    private Integer workoutsCounter;

    public int getAverageSessionTss() {
        return averageSessionTss;
    }

    public int getCount() {
        return count;
    }

    public String getDescription() {
        return description;
    }

    public String getEditor() {
        return editor;
    }

    public Integer getWorkoutsCounter() {
        return workoutsCounter;
    }

    public void setAverageSessionTss(int averageSessionTss) {
        this.averageSessionTss = averageSessionTss;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public void setWorkoutsCounter(Integer workoutsCounter) {
        this.workoutsCounter = workoutsCounter;
    }

    public SharedPlan(){
    }

    public TrainingPlan toPlan() {
        TrainingPlan plan = new TrainingPlan();
        plan.totalDuration = time;
        plan.title = name;
        // Every plan built from a shared one is pinned, whatever the source plan's pinned state
        // was.
        plan.pinned = true;
        plan.fileName = ErrorReporter.concat(new StringBuilder(), uuid, ".xml");
        plan.label = type;
        // tss maps to totalSteps in both directions.
        plan.totalSteps = tss;
        plan.cachedActiveCount = count;
        plan.sortOrder = workoutsCounter;
        plan.defaultTitle = description;
        plan.ownerName = creator;
        // The workout uuid receives the creator's uuid, matching the constructor, which reads
        // creatorUuid from plan.uuid.
        plan.uuid = this.creatorUuid;
        plan.cachedTotalSeconds = averageSessionTss;
        return plan;
    }

    public SharedPlan(TrainingPlan plan, int averageSessionTss) {
        this.averageSessionTss = averageSessionTss;
        this.time = plan.totalDuration;
        this.creator = plan.ownerName;
        this.creatorUuid = plan.uuid;
        this.description = plan.getLocalizedTitle();
        this.type = plan.label;
        this.name = plan.title;
        this.uuid = FileNames.stripExtension(plan.fileName);
        this.workoutsCounter = plan.sortOrder;
        this.tss = plan.totalSteps;
        // The timestamp is the construction time in milliseconds, not a value taken from the plan,
        // and toPlan does not carry it back.
        this.timestamp = Calendar.getInstance().getTimeInMillis();
        this.count = plan.size();
    }
}
