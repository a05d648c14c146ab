/*
 * Stores a flattened local copy of a workout as an ObjectBox entity marked @Sync. The Workout
 * constructor resolves the file path, copies the flags and text fields, computes tss, intensity
 * factor and load once with argument 100, and records favorite status and owner ids. The remaining
 * methods answer questions from the stored fields. Category checks map the type string through
 * WorkoutCategory.fromType, tag checks search the tags string for '#'-prefixed words, and isMine
 * compares the stored author data with the current user. getWorkout loads the full workout again
 * from fileName.
 */
package es.zalreto.xproject.objectbox.model;

import android.content.Context;
import android.text.TextUtils;

import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import io.objectbox.annotation.Entity;

import java.io.Serializable;
import java.util.StringTokenizer;

import unnamed.AuthHelper;
import io.objectbox.annotation.Sync;
import unnamed.ErrorLogger2;
import unnamed.FileHandler;
import unnamed.Workout;
import unnamed.WorkoutChart;
import unnamed.WorkoutType;
import unnamed.WorkoutCategory;

/**
 * Pseudo Workout Bean stored locally
 */
@Sync
@Entity
public class WorkoutBox implements Serializable {

    /**
     * Leaves every field at its default value, so the fields can be filled in afterwards.
     */
    public WorkoutBox() {}

    public WorkoutBox(Workout workout) {
        // Shared workouts take the absolute path of FileHandler's XML file. Other workouts join
        // getVinDirPath and the file name by plain concatenation, so that directory path must
        // already end with a separator.
        this.absolutePath = workout.shared ?
                FileHandler.getInstance().getXmlFile(workout.getFileName()).getAbsolutePath() :
                FileHandler.getInstance().getVinDirPath() + workout.getFileName();
        this.fileName = workout.getFileName();
        this.name = workout.getName();
        this.tags = workout.tags;
        this.timestamp = workout.id;
        // Only category is checked for null; mode and type are dereferenced directly, so a Workout
        // without them throws here.
        this.sport = workout.mode.value;
        this.custom = workout.shared;
        this.altimetry = workout.isSpecialType();
        this.outdoor = workout.isOutdoor();
        this.spinning = workout.isTypeI();
        // Falls back to the default system when the workout has none
        WorkoutType category = workout.category;
        this.system = (category == null ? WorkoutType.DEFAULT : category).value;
        this.multiVin = workout.isTypeK();
        this.author = workout.subtitle;
        this.authorUuid = workout.owner;
        this.swimming = workout.isTypeL();
        this.type = workout.type.value;
        this.favorite = FavoritesHelper.getInstance().isWorkoutFavorites(workout);
        // tss, estimatedIf and estimatedNp are a snapshot taken with the same argument of 100 and
        // do not follow later changes to the workout.
        this.tss = workout.computeTss(100);
        this.time = workout.getDuration();
        this.estimatedIf = workout.getIntensityFactor(100);
        this.estimatedNp = workout.getLoad(100);
        this.shared = workout.locked;
        // uuid is set only for custom workouts, and falls back to the literal "Annonymous" when
        // getCurrentUserUid returns null.
        if (this.custom) {
            this.uuid = AuthHelper.getCurrentUserUid() != null ?
                    AuthHelper.getCurrentUserUid() : "Annonymous";
        }
    }

    public long id;
    public String absolutePath;
    public String fileName;
    public String name;
    public String tags;
    public long timestamp;
    public boolean custom;
    public boolean altimetry;
    public boolean spinning;
    public boolean multiVin;
    public boolean swimming;
    public float estimatedIf;
    public int tss;
    public long time;
    public String system;
    /**
     * This field holds workout.locked, while workout.shared is stored in custom.
     */
    public boolean shared; //INT 0 / 1
    public boolean favorite; //INT 0 / 1
    public int estimatedNp;
    public String uuid;
    public String authorUuid;
    public String author;

    public String sport;
    public String type;
    public boolean outdoor;

    public String getTagsNullSafe() {
        return tags != null ? tags : "";
    }

    /**
     * Integer division drops the remainder: a time of 150 gives 2.
     */
    public long getTimeInMinutes() {
        return time / 60;
    }

    /**
     * Builds a chart for the stored fileName, has it load using the context, and returns whatever
     * workout the chart holds afterwards.
     */
    public Workout getWorkout(Context context) {
        WorkoutChart chart = new WorkoutChart(fileName);
        chart.loadScaledWorkout(context);
        return chart.workout;
    }

    /**
     * The constant is placed first, so a null from fromType gives false instead of throwing;
     * isExternalActivity and getZoneString call methods on the result directly.
     */
    public boolean isGym() {
        return WorkoutCategory.GYM.equals(WorkoutCategory.fromType(type));
    }

    public boolean isMultiVin() {
        return WorkoutCategory.MULTI_VIN.equals(WorkoutCategory.fromType(type));
    }

    public boolean isRest() {
        return WorkoutCategory.REST.equals(WorkoutCategory.fromType(type));
    }

    public boolean isHrv() {
        return WorkoutCategory.HRV.equals(WorkoutCategory.fromType(type));
    }

    public boolean isExternalActivity() {
        return WorkoutCategory.fromType(type).isExternal();
    }

    public String getZoneString(Context context) {
        return context.getString(WorkoutCategory.fromType(type).getNameResId());
    }

    public String getAuthorNullSafe() {
        return author == null ? "" : author;
    }

    /**
     * This is a plain substring test, so a longer tag that begins with "#polarized" also matches.
     */
    public boolean isPolarized() {
        return getTagsNullSafe().contains("#polarized");
    }

    public boolean isTorque() {
        return getTagsNullSafe().contains("#torque");
    }

    public boolean isSsim() {
        return getTagsNullSafe().contains("#ssim");
    }

    /**
     * Matches when the current user's uid starts with the stored authorUuid, or else when the
     * stored author equals the saved user's name. Any exception, such as a null uid or no saved
     * user, gives false.
     */
    public boolean isMine() {
        try {
            if(this.authorUuid != null && AuthHelper.getCurrentUserUid().startsWith(this.authorUuid)) {
                return true;
            } else if(this.author != null && this.author.equals(PreferencesHelper.getInstance().getUser().getName())) {
                return true;
            }

        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * Splits the trimmed search on spaces and puts '#' in front of each token, lowercased. It
     * returns true on the first token found in the tags string. For example, "Torque z2" against
     * "#torque" matches through "#torque". The stored tags are not lowercased, so only lowercase
     * tags can match. Errors are logged and give false.
     */
    public boolean hasTags(String search) {

        try {
            String tags = getTagsNullSafe();
            if (!TextUtils.isEmpty(search) && !TextUtils.isEmpty(tags)) {
                search = search.trim();
                StringTokenizer searchTokenizer = new StringTokenizer(search, " ");
                while (searchTokenizer.hasMoreTokens()) {
                    String aux = searchTokenizer.nextToken();
                    aux = aux.trim();
                    if (!TextUtils.isEmpty(aux) && tags.contains(("#" + aux).toLowerCase())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger2.logError(e, "error ", "hasTags");
        }
        return false;
    }
}
