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

    /**
     * pinned is always true. The plan's uuid becomes the file name, e.g. "abc" gives "abc.xml".
     */
    public TrainingPlan toPlan() {
        TrainingPlan workout2 = new TrainingPlan();
        workout2.totalDuration = time;
        workout2.title = name;
        workout2.pinned = true;
        workout2.fileName = ErrorReporter.concat(new StringBuilder(), uuid, ".xml");
        workout2.label = type;
        // These pairings mirror the constructor: tss maps to totalSteps and averageSessionTss maps
        // to cachedTotalSeconds.
        workout2.totalSteps = tss;
        workout2.cachedActiveCount = count;
        workout2.sortOrder = workoutsCounter;
        workout2.defaultTitle = description;
        workout2.ownerName = creator;
        // The workout uuid receives the creator's uuid, matching the constructor, which reads
        // creatorUuid from workout2.uuid.
        workout2.uuid = this.creatorUuid;
        workout2.cachedTotalSeconds = averageSessionTss;
        return workout2;
    }

    /**
     * The uuid is the file name without extension, so "abc.xml" gives "abc", and toPlan turns it
     * back into "abc.xml".
     */
    public SharedPlan(TrainingPlan workout2, int averageSessionTss) {
        this.averageSessionTss = averageSessionTss;
        this.time = workout2.totalDuration;
        this.creator = workout2.ownerName;
        this.creatorUuid = workout2.uuid;
        // The localized title is stored, and toPlan writes it back as defaultTitle, not as title.
        this.description = workout2.getLocalizedTitle();
        this.type = workout2.label;
        this.name = workout2.title;
        this.uuid = FileNames.stripExtension(workout2.fileName);
        this.workoutsCounter = workout2.sortOrder;
        this.tss = workout2.totalSteps;
        this.timestamp = Calendar.getInstance().getTimeInMillis();
        // count is taken from the workout size, while toPlan writes it into cachedActiveCount.
        this.count = workout2.size();
    }
}
