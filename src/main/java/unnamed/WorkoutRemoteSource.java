/*
 * Groups several unrelated helpers that share one mutable string, textValue. That string serves as
 * the separator in join, the text to exclude in matches, the exception message in construct, the
 * new workout's key in saveWorkout and the source label in parseSettings. Static helpers build
 * Crashlytics request headers and report parameters from a DeviceInfo. parsePlan rebuilds a
 * TrainingPlan from XML and overwrites textValue with each element's text as it goes, so any
 * method called afterwards sees the last text that was read.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import androidx.emoji2.text.TypefaceEmojiRasterizer;

import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.SnapshotHolder;
import com.google.firebase.database.core.ValidationPath;
import com.google.firebase.database.core.utilities.Validation;
import com.google.firebase.database.core.utilities.encoding.CustomClassMapper;
import com.google.firebase.database.snapshot.EmptyNode;
import com.google.firebase.database.snapshot.Node;
import com.google.firebase.database.snapshot.NodeUtilities;
import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

import es.zalreto.xproject.model.WorkoutFinished;

import java.util.Objects;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class WorkoutRemoteSource implements ObjectConstructor, TextMatcher {

    /**
     * Its meaning depends on the caller: separator, matched text, error message, workout key or
     * source label. parsePlan reuses it as scratch storage for element text.
     */
    public String textValue;

    /**
     * Rejects null up front with NullPointerException.
     */
    public WorkoutRemoteSource(String text) {
        if (text == null) {
            throw new NullPointerException();
        }
        this.textValue = text;
    }

    /**
     * Stores the text without a null check; the flag plays no part.
     */
    public WorkoutRemoteSource(String text, boolean flag) {
        this.textValue = text;
    }

    public WorkoutRemoteSource(LogMessageHandler handler) {
        this.textValue = handler.message;
    }

    /**
     * textValue stays null until something assigns it, for example parsePlan.
     */
    public WorkoutRemoteSource() {
    }

    /**
     * Each header goes through putHeader, so a device field that is null is simply left out. The
     * installation id is read from the installations provider at the moment of the call.
     */
    public static void addCrashlyticsHeaders(ImportWorkoutHandler requestWrapper, DeviceInfo deviceInfo) {
        putHeader(requestWrapper, "X-CRASHLYTICS-GOOGLE-APP-ID", deviceInfo.googleAppId);
        putHeader(requestWrapper, "X-CRASHLYTICS-API-CLIENT-TYPE", "android");
        putHeader(requestWrapper, "X-CRASHLYTICS-API-CLIENT-VERSION", "20.0.3");
        putHeader(requestWrapper, "Accept", "application/json");
        putHeader(requestWrapper, "X-CRASHLYTICS-DEVICE-MODEL", deviceInfo.deviceModel);
        putHeader(requestWrapper, "X-CRASHLYTICS-OS-BUILD-VERSION", deviceInfo.osBuildVersion);
        putHeader(requestWrapper, "X-CRASHLYTICS-OS-DISPLAY-VERSION", deviceInfo.osDisplayVersion);
        putHeader(requestWrapper, "X-CRASHLYTICS-INSTALLATION-ID", deviceInfo.installations.getInstallationId().id);
    }

    /**
     * requestWrapper.target must be a HashMap, otherwise the cast throws ClassCastException. A
     * null value is skipped rather than stored, and a repeated name overwrites the earlier value.
     */
    public static void putHeader(ImportWorkoutHandler requestWrapper, String name, String value) {
        if (value != null) {
            ((HashMap) requestWrapper.target).put(name, value);
        }
    }

    /**
     * build_version, display_version and source are always present, with source as a decimal
     * string, so 3 becomes "3". instance is added only when instanceId is neither null nor empty.
     */
    public static HashMap buildReportParams(DeviceInfo deviceInfo) {
        HashMap params = new HashMap();
        params.put("build_version", deviceInfo.buildVersion);
        params.put("display_version", deviceInfo.displayVersion);
        params.put("source", Integer.toString(deviceInfo.source));
        String instanceId = deviceInfo.instanceId;
        if (!TextUtils.isEmpty(instanceId)) {
            params.put("instance", instanceId);
        }
        return params;
    }

    @Override
    public Object construct() {
        // Never produces an object; every call throws JsonIOException with textValue as the
        // message.
        throw new JsonIOException(textValue);
    }

    /**
     * Reads the workout stored under context.node in the holder's data tree. If there is none, it
     * writes a new WorkoutFinished built from textValue with counter 1; otherwise it writes the
     * existing one back with its counter raised by one, so 4 becomes 5. The result carries true
     * and the stored child on success. Any exception is reported and gives false with a null node.
     */
    public StateHolder saveWorkout(SaveContext context) {

        Path workout = context.node;
        SnapshotHolder notifier = context.notifier;

        try {
            // An absent child converts to null, which selects the create branch.
            WorkoutFinished finished = (WorkoutFinished) CustomClassMapper.convertToCustomClass(((Node) notifier.dataStore).getChild(workout).getValue(), WorkoutFinished.class);
            if (finished == null) {
                WorkoutFinished wkt = WorkoutFinished.getInstance(textValue, 1);
                // Both branches validate the object against the path and convert it to plain
                // JSON-like types before building a Node, so an invalid object throws into the
                // catch before the tree is changed.
                ValidationPath.validateWithObject(workout, wkt);
                Object value = CustomClassMapper.convertToPlainJavaTypes(wkt);
                Validation.validateWritableObject(value);
                Node store = NodeUtilities.NodeFromJSON(value, EmptyNode.INSTANCE);
                Node s = ((Node) notifier.dataStore).updateChild(workout, store);
                // The holder keeps the new tree; the return statement reads the child back from
                // this replaced store.
                notifier.dataStore = s;

            } else {
                finished.setCounter(finished.getCounter() + 1);
                ValidationPath.validateWithObject(workout, finished);

                Object value = CustomClassMapper.convertToPlainJavaTypes(finished);
                Validation.validateWritableObject(value);
                Node store = NodeUtilities.NodeFromJSON(value, EmptyNode.INSTANCE);
                Node s = ((Node) notifier.dataStore).updateChild(workout, store);
                notifier.dataStore = s;
            }

            return new StateHolder(true, ((Node) notifier.dataStore).getChild(workout), 11);
        } catch (Exception e) {
            ErrorReporter2.getInstance().recordException(e);
            return new StateHolder(false, null, 11);
        }
    }

    @Override
    public Object getState() {
        return this;
    }

    /**
     * Only status codes 200 to 203 count as success; any other code, including 204, is logged at
     * level 6 and yields null. A body that does not parse as JSON is logged together with the raw
     * body, and null is returned as well.
     */
    public JSONObject parseSettings(SettingsResponse settingsResponse) {
        Logger settingsLogger = Logger.instance;
        settingsLogger.isLoggable(2);
        String source = textValue;
        int statusCode = settingsResponse.code;
        JSONObject json = null;
        if (statusCode != 200 && statusCode != 201 && statusCode != 202 && statusCode != 203) {
            String message = "Settings request failed; (status: " + statusCode + ") from " + source;
            if (settingsLogger.isLoggable(6)) {
                Log.e("FirebaseCrashlytics", message, null);
            }
        } else {
            String body = settingsResponse.body;
            try {
                json = new JSONObject(body);
            } catch (Exception e) {
                settingsLogger.logError("Failed to parse settings JSON from " + source, e);
                settingsLogger.logError("Settings response " + body, null);
            }
        }
        return json;
    }

    @Override
    public boolean matches(CharSequence charSequence, int start, int end, TypefaceEmojiRasterizer glyphRasterizer) {
        // When the span from start to end equals textValue, the rasterizer is marked excluded and
        // false is returned; any other span returns true.
        if (TextUtils.equals(charSequence.subSequence(start, end), textValue)) {
            glyphRasterizer.setExclusion(true);
            return false;
        }
        return true;
    }

    /**
     * Joins the string forms of the items with textValue between them; items that are CharSequence
     * are appended directly. With items "a", "b", "c" and textValue "," the result is "a,b,c", and
     * an empty collection gives "". A null item throws NullPointerException. The Appendable calls
     * declare IOException, which a StringBuilder does not throw, so it is wrapped in
     * AssertionError.
     */
    public String join(Collection collection) {
        Iterator it = collection.iterator();
        StringBuilder sb = new StringBuilder();
        try {
            if (it.hasNext()) {
                Object item = it.next();
                Objects.requireNonNull(item);
                ((Appendable) sb).append(item instanceof CharSequence ? (CharSequence) item : item.toString());
                while (it.hasNext()) {
                    ((Appendable) sb).append(textValue);
                    Object nextItem = it.next();
                    Objects.requireNonNull(nextItem);
                    ((Appendable) sb).append(nextItem instanceof CharSequence ? (CharSequence) nextItem : nextItem.toString());
                }
            }
            return sb.toString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Walks XmlPullParser events in numeric form: 1 END_DOCUMENT, 2 START_TAG, 3 END_TAG, 4 TEXT.
     * Start tags open the plan, week or day objects. TEXT events store element content in
     * textValue, and each end tag copies that text into the field its element name selects. Where
     * a value goes depends on nesting: a closing day adds the day to the current week, and a
     * closing week outside a day adds that week to the plan.
     */
    public TrainingPlan parsePlan(InputStream inputStream) {
        TrainingPlan workout = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(inputStream, null);
            int eventType = parser.getEventType();
            PlanDay directoryDay = null;
            PlanWeek directoryWeek = null;
            // true while inside a <day> element
            boolean inDay = false;
            // true while inside a <week> element
            boolean inWeek = false;
            // A NumberFormatException from any parseInt or parseLong, or a NullPointerException
            // from a tag that appears before its enclosing plan, week or day, ends the loop
            // through the catch below.
            while (eventType != 1) {
                String name = parser.getName();
                if (eventType == 2) {
                    if (name.equalsIgnoreCase("plan")) {
                        workout = new TrainingPlan();
                    }
                    // A week tag inside a day opens no new week; its end tag is read as the day's
                    // week number.
                    if (name.equalsIgnoreCase("week") && !inDay) {
                        directoryWeek = new PlanWeek();
                        inWeek = true;
                    } else if (name.equalsIgnoreCase("day")) {
                        directoryDay = new PlanDay();
                        inDay = true;
                    }
                    // textValue is overwritten at each start tag, before the TEXT event that
                    // carries the element's content.
                    textValue = parser.getText();
                } else if (eventType == 3) {
                    if (name.equalsIgnoreCase("name")) {
                        workout.title = textValue;
                    } else if (name.equalsIgnoreCase("timestamp")) {
                        workout.timestamp = Long.parseLong(textValue);
                    } else if (name.equalsIgnoreCase("workoutsCounter")) {
                        workout.sortOrder = Integer.parseInt(textValue);
                    } else if (name.equalsIgnoreCase("description")) {
                        workout.defaultTitle = textValue;
                    } else if (name.equalsIgnoreCase("fileName")) {
                        workout.fileName = textValue;
                    } else if (name.equalsIgnoreCase("author")) {
                        workout.ownerName = textValue;
                    } else if (name.equalsIgnoreCase("authorUuid")) {
                        String authorUuid = textValue;
                        // The literal text "null" leaves uuid unchanged.
                        if (!"null".equals(authorUuid)) {
                            workout.uuid = authorUuid;
                        }
                    } else if (name.equalsIgnoreCase("translations")) {
                        workout.titleKey = textValue;
                    } else if (name.equalsIgnoreCase("shared")) {
                        workout.pinned = Boolean.parseBoolean(textValue);
                    } else if (name.equalsIgnoreCase("premium")) {
                        workout.archived = Boolean.parseBoolean(textValue);
                    } else if (name.equalsIgnoreCase("editor")) {
                        workout.name = textValue;
                    } else if (name.equalsIgnoreCase("type")) {
                        workout.label = textValue;
                    } else if (!inDay && name.equalsIgnoreCase("custom")) {
                        workout.published = Boolean.parseBoolean(textValue);
                    } else if (name.equalsIgnoreCase("annonymous")) {
                        // The value is inverted: annonymous "true" sets showAuthor to false.
                        workout.showAuthor = !Boolean.parseBoolean(textValue);
                    } else if (name.equalsIgnoreCase("rest")) {
                        directoryDay.rest = Boolean.parseBoolean(textValue);
                    } else if (name.equalsIgnoreCase("outdoor")) {
                        boolean parseBoolean = Boolean.parseBoolean(textValue);
                        PlanDayWorkout days = directoryDay.workout;
                        days.outdoor = parseBoolean;
                    } else if (name.equalsIgnoreCase("gym")) {
                        boolean parseBoolean = Boolean.parseBoolean(textValue);
                        PlanDayWorkout days = directoryDay.workout;
                        days.gym = parseBoolean;
                    } else if (name.equalsIgnoreCase("running")) {
                        boolean parseBoolean = Boolean.parseBoolean(textValue);
                        PlanDayWorkout days = directoryDay.workout;
                        days.running = parseBoolean;
                    } else if (name.equalsIgnoreCase("swmming")) {
                        boolean parseBoolean = Boolean.parseBoolean(textValue);
                        PlanDayWorkout days = directoryDay.workout;
                        days.swimming = parseBoolean;
                    } else if (name.equalsIgnoreCase("polarized")) {
                        directoryDay.polarized = Boolean.parseBoolean(textValue);
                    } else if (name.equalsIgnoreCase("ssim")) {
                        directoryDay.ssim = Boolean.parseBoolean(textValue);
                    } else if (name.equalsIgnoreCase("torque")) {
                        directoryDay.torque = Boolean.parseBoolean(textValue);
                    } else if (name.equalsIgnoreCase("workoutType")) {
                        directoryDay.typeName = textValue;
                    } else if (name.equalsIgnoreCase("workoutName")) {
                        // The text is not stored; this only dereferences directoryDay.
                        directoryDay.getClass();
                    } else if (name.equalsIgnoreCase("hiit")) {
                        directoryDay.hiit = Boolean.parseBoolean(textValue);
                    } else if (name.equalsIgnoreCase("overunder")) {
                        directoryDay.overUnder = Boolean.parseBoolean(textValue);
                    } else if (name.equalsIgnoreCase("comments")) {
                        String comments = textValue;
                        PlanDayWorkout days = directoryDay.workout;
                        days.comments = comments;
                    } else if (name.equalsIgnoreCase("tune")) {
                        Integer parseInt = Integer.parseInt(textValue);
                        PlanDayWorkout days = directoryDay.workout;
                        days.intensity = parseInt;
                    } else if (inDay && name.equalsIgnoreCase("custom")) {
                        boolean parseBoolean = Boolean.parseBoolean(textValue);
                        PlanDayWorkout days = directoryDay.workout;
                        days.custom = parseBoolean;
                    } else if (name.equalsIgnoreCase("work")) {
                        String work = textValue;
                        PlanDayWorkout days = directoryDay.workout;
                        days.fileName = work;
                    } else if (name.equalsIgnoreCase("date")) {
                        try {
                            // Date errors are caught here, including a null result turned into an
                            // exception by requireNonNull. The day's date is left unset, and
                            // parsing goes on instead of discarding the whole plan.
                            directoryDay.date = java.util.Objects.requireNonNull(DateUtils.parse(textValue, "yyyyMMdd"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (name.equalsIgnoreCase("day")) {
                        // A day outside any week has a null directoryWeek here, so the resulting
                        // exception makes the whole method return null.
                        directoryWeek.addDay(directoryDay);
                        inDay = false;
                    } else if (name.equalsIgnoreCase("week")) {
                        if (inDay) {
                            directoryDay.week = Integer.parseInt(textValue);
                        } else {
                            workout.add(directoryWeek);
                            inWeek = false;
                        }
                    } else if (name.equalsIgnoreCase("tss")) {
                        // Inside a day the value goes to the day's workout, inside a week to that
                        // week, otherwise to the plan's totalSteps. For example, tss 50 in a week
                        // but not in a day sets the week's tss to 50.
                        int tss = Integer.parseInt(textValue);
                        if (inDay) {
                            Integer num = tss;
                            PlanDayWorkout days = directoryDay.workout;
                            days.tss = num;
                        } else if (inWeek) {
                            directoryWeek.tss = tss;
                        } else {
                            workout.totalSteps = tss;
                        }
                    } else if (name.equalsIgnoreCase("time")) {
                        // Routed the same way as tss; outside any day or week it sets the plan's
                        // totalDuration.
                        long parseLong = Long.parseLong(textValue);
                        if (inDay) {
                            Long l = parseLong;
                            PlanDayWorkout days = directoryDay.workout;
                            days.time = l;
                        } else if (inWeek) {
                            directoryWeek.time = parseLong;
                        } else {
                            workout.totalDuration = parseLong;
                        }
                    }
                } else if (eventType == 4) {
                    textValue = parser.getText();
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            // Any other exception stops parsing. The method then returns null instead of a
            // partially built plan.
            ErrorLogger.log(e, "error planPullParser ", "XmlPullParserPlan");
            workout = null;
        }
        return workout;
    }
}
