/*
 * Holds one workout as Gson reads it from JSON, with a list of segments. It also builds a short
 * tagged file name from a workout name.
 */
package es.zalreto.xproject.trainerday.workouts.model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import unnamed.NumberFormats;

public class TrainerdayWorkout {
    //dominantZone
    @SerializedName("dominantZone")
    private String dominantZone;
    //segments
    @SerializedName("segments")
    private ArrayList<TrainerdaySegment> segments;
    //workoutName
    @SerializedName("workoutName")
    private String workoutName;

    /**
     * NumberFormats.truncate is applied to the name, the result is trimmed, and then it is wrapped
     * in the fixed prefix "TDay_" and the suffix ".xml".
     */
    public static String getTaggedName(String realName) {
        return "TDay_" + NumberFormats.truncate(20, realName).trim() + ".xml";
    }

    public String getDominantZone() {
        return dominantZone;
    }

    public ArrayList<TrainerdaySegment> getSegments() {
        return segments;
    }

    public String getWorkoutName() {
        return workoutName;
    }

    public void setDominantZone(String dominantZone) {
        this.dominantZone = dominantZone;
    }

    public void setSegments(ArrayList<TrainerdaySegment> segments) {
        this.segments = segments;
    }

    public void setWorkoutName(String workoutName) {
        this.workoutName = workoutName;
    }
}
