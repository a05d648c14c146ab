/*
 * Keeps a power profile: a list of best-power records keyed by duration in seconds, over a fixed
 * grid from 6 seconds to 5 hours. init and update lay out the same grid, so getByElapsed finds a
 * slot for each sampled duration, and evalRecords and updateLocal keep the higher value per slot.
 * The window builders (current year, last N months, last year) start from an empty grid and merge
 * the stored records of each activity flagged powerProfile whose JSON file still exists. update
 * scores a new activity against the saved profile and the last six months, saving, syncing and
 * inserting a content-provider notification when a record falls. Persistence goes through
 * ObjectBox transactions, the file powerProfile.json and, when a profile matches the stored uuid,
 * ToolbarBehavior.
 */
package es.zalreto.xproject.objectbox.model;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import es.zalreto.xproject.R;
import es.zalreto.xproject.model.FitBean;
import es.zalreto.xproject.objectbox.bean.RecordsBean;
import es.zalreto.xproject.preferences.PreferencesHelper;
import es.zalreto.xproject.provider.StravaContentProvider;

import io.objectbox.annotation.Entity;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import unnamed.ErrorReporter2;
import unnamed.DispatchRunnable4;
import unnamed.FitHandler;
import unnamed.FitParser;
import unnamed.AppConstants;
import unnamed.ActivityBoxHelper;
import unnamed.FileHandler;
import unnamed.NumberFormats;
import unnamed.ObjectBoxManager;
import unnamed.SessionSyncHelper;
import unnamed.DateUtils;
import unnamed.SmartTargetHandler;
import unnamed.ErrorReporter;
import unnamed.ToolbarBehavior;
import com.google.gson.reflect.TypeToken;

@Entity
public class PowerProfileBeanBox extends UserRecordBase {

    private final static String TAG = "PowerProfileBeanBox";
    /**
     * Gson type token handed to FitParser.readJson in parse, so the JSON is read back as a
     * PowerProfileBeanBox.
     */
    public static final Type BEAN_TYPE = new TypeToken<PowerProfileBeanBox>() {
    }.getType();

    public PowerProfileBeanBox() {
        // The cursor's put writes this value to the stored type property.
        this.type = 2;
    }

    /**
     * Returns a profile holding init's full zero-valued duration grid, ready for evalRecords to
     * merge into.
     */
    public static PowerProfileBeanBox build() {
        PowerProfileBeanBox pp = new PowerProfileBeanBox();
        pp.init();
        return pp;
    }

    /**
     * Start is January 1 at midnight, so every activity of the current year falls inside the
     * range.
     */
    public static PowerProfileBeanBox getCurrentYearData() {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.DAY_OF_YEAR, 1);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);

        PowerProfileBeanBox newPowerProfile = PowerProfileBeanBox.build();
        // The window ends at this moment, so activities from January 1 up to now are fetched.
        ArrayList<ActivityBox> activities = new ArrayList<>(ActivityBoxHelper.findActivitiesBetween(start.getTimeInMillis(), Calendar.getInstance().getTimeInMillis()));
        newPowerProfile.init();
        for (ActivityBox activity : activities) {
            // Only flagged activities whose JSON file is still on disk contribute; their stored
            // records are merged by evalRecords and stamped with the activity's creation time.
            if (activity.powerProfile) {
                File file = FileHandler.getInstance().getJsonFileByName(activity.fileName);

                if (file.exists()) {
                    ArrayList<RecordBox> records = ActivityBoxHelper.findPowerProfileRecords(activity.id);
                    newPowerProfile.evalRecords(records, activity.timeCreated);
                } else {
                    DateUtils.formatDate("yyyy/MM/dd", DateUtils.toDate(activity.timeCreated));
                }
            }
        }
        return newPowerProfile;
    }

    /**
     * Parses every cache file and keeps those created within [start, end], inclusive at both ends.
     * A file that fails to parse is reported and skipped, and the scan continues.
     */
    private ArrayList<FitBean> getFitBeansByDates(long start, long end) {
        ArrayList<FitBean> list = new ArrayList<>();
        try {
            ArrayList array = new ArrayList();
            array.addAll(FileHandler.getInstance().listCacheFiles());
            // Files are sorted by FileHandler before parsing, so the returned beans follow that
            // order.
            FileHandler.getInstance().sortList(array);
            for (Object anArray : array) {
                File file = (File) anArray;
                FitParser parser = FitParser.getInstance();
                try {
                    FitBean fitBean = parser.parse(file, true);
                    if (fitBean.getTimeCreated() >= start && fitBean.getTimeCreated() <= end) {
                        list.add(fitBean);
                    }
                } catch (Exception e) {
                    ErrorReporter2.getInstance().report(e);
                }
            }
        } catch (Exception e) {
            // A failure while listing or sorting lands here, and the beans gathered so far are
            // returned, which is an empty list if listing failed.
            ErrorReporter2.getInstance().report(e);
        }
        return list;
    }

    /**
     * The new instance is only a vehicle for retrieveLocalData, which may return a different
     * object from ToolbarBehavior or load.
     */
    public static PowerProfileBeanBox getInstance() {
        PowerProfileBeanBox userProfile = new PowerProfileBeanBox();
        return userProfile.retrieveLocalData();
    }

    public static PowerProfileBeanBox getLastMonthData() {
        return getLastMonthsData(1);
    }

    public static PowerProfileBeanBox getLastMonthsData(int months) {
        PowerProfileBeanBox newPowerProfile = PowerProfileBeanBox.build();
        Calendar start = Calendar.getInstance();
        // Calendar clamps the day of month, so from March 31 with months 1 the window starts on
        // the last day of February.
        start.add(Calendar.MONTH, -months);

        newPowerProfile = PowerProfileBeanBox.build();
        ArrayList<ActivityBox> activities = new ArrayList<>(ActivityBoxHelper.findActivitiesBetween(start.getTimeInMillis(), Calendar.getInstance().getTimeInMillis()));
        newPowerProfile.init();
        for (ActivityBox activity : activities) {
            if (activity.powerProfile) {
                File file = FileHandler.getInstance().getJsonFileByName(activity.fileName);

                if (file.exists()) {
                    ArrayList<RecordBox> records = ActivityBoxHelper.findPowerProfileRecords(activity.id);
                    newPowerProfile.evalRecords(records, activity.timeCreated);
                } else {
                    DateUtils.formatDate("yyyy/MM/dd", DateUtils.toDate(activity.timeCreated));
                    // Unlike the two year builders, a flagged activity whose JSON file is gone has
                    // its files removed through ActivityBoxHelper.
                    ActivityBoxHelper.removeActivityFiles(activity);
                }
            }
        }
        return newPowerProfile;
    }

    public static PowerProfileBeanBox getLastYearData() {
        // A rolling window from this moment one year ago until now, not from January 1 as in
        // getCurrentYearData.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.YEAR, -1);
        PowerProfileBeanBox newProfile = PowerProfileBeanBox.build();
        ArrayList<ActivityBox> activities = new ArrayList<>(ActivityBoxHelper.findActivitiesBetween(start.getTimeInMillis(), Calendar.getInstance().getTimeInMillis()));
        newProfile.init();
        for (ActivityBox activity : activities) {
            if (activity.powerProfile) {
                File file = FileHandler.getInstance().getJsonFileByName(activity.fileName);

                if (file.exists()) {
                    ArrayList<RecordBox> records = ActivityBoxHelper.findPowerProfileRecords(activity.id);
                    newProfile.evalRecords(records, activity.timeCreated);
                } else {
                    DateUtils.formatDate("yyyy/MM/dd", DateUtils.toDate(activity.timeCreated));
                }
            }
        }
        return newProfile;
    }

    public static void loadFromFile() {
        // Loads through the base class, runs DispatchRunnable4 on the result inside an ObjectBox
        // transaction, and calls fillScores even when the transaction throws, since the error is
        // only reported.
        PowerProfileBeanBox pp = (PowerProfileBeanBox) new PowerProfileBeanBox().load();
        try {
            ObjectBoxManager.database.runInTx(new DispatchRunnable4(pp, 3));
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }

        SmartTargetHandler.getInstance().fillScores();
    }

    /**
     * Concatenates one message_new_record string per beaten record, with the value cast to int and
     * the duration formatted by formatElapsed; records tagged 8 get an L6MR prefix. HashMap
     * iteration sets the order, which is not by duration.
     */
    private String newRecordsMessage(Context context, HashMap<Long, RecordBox> modifiedRecords) {
        StringBuffer sb = new StringBuffer();
        for (Long key : modifiedRecords.keySet()) {
            RecordBox record = modifiedRecords.get(key);
            if (record.parentType == 8) {
                sb
                    .append("L6MR " + context.getString(R.string.message_new_record, (int) record
                        .getValue(), NumberFormats.formatElapsed(record.getElapsed())));
            } else {
                sb
                    .append(context.getString(R.string.message_new_record, (int) record.getValue(), NumberFormats
                        .formatElapsed(record.getElapsed())));
            }
        }
        return sb.toString();
    }

    public static void truncate() {
        // Deletes every stored PowerProfileBeanBox row; the JSON file is left as it is.
        ObjectBoxManager.database.boxFor(PowerProfileBeanBox.class).removeAll();
    }

    /**
     * Samples the activity's best power at the same durations init lays out, stamps every record
     * with the activity start, then hands the set to updateLocal for scoring.
     */
    public static PowerProfileBeanBox update(Context context, FitHandler fitParser) {
        PowerProfileBeanBox pp = new PowerProfileBeanBox();
        // 6 to 354 seconds in 6-second steps, 59 records.
        for (int i = 6; i < 360; i += 6) {
            RecordBox record = new RecordBox(fitParser.getBestPowerOverSeconds(i), fitParser
                .getStartMillis(), i);
            pp.add(record);
        }

        // 6 to 23 minutes, one per minute, so elapsed runs from 360 to 1380 seconds, right after
        // the 354-second slot.
        for (int i = 6; i < 24; i++) {
            RecordBox record = new RecordBox(fitParser.getBestPowerOverMinutes(i), fitParser
                .getStartMillis(), i * 60);
            pp.add(record);
        }

        // 24 to 69 minutes in 3-minute steps, 16 records.
        for (int i = 24; i < 72; i += 3) {
            RecordBox record = new RecordBox(fitParser.getBestPowerOverMinutes(i), fitParser
                .getStartMillis(), i * 60);
            pp.add(record);

        }

        // 72 to 114 minutes in 6-minute steps, 8 records.
        for (int i = 72; i < 120; i += 6) {
            RecordBox record = new RecordBox(fitParser.getBestPowerOverMinutes(i), fitParser
                .getStartMillis(), i * 60);
            pp.add(record);
        }

        // 120 to 240 minutes in 12-minute steps, both ends included, 11 records.
        for (int i = 120; i <= 240; i += 12) {
            RecordBox record = new RecordBox(fitParser.getBestPowerOverMinutes(i), fitParser
                .getStartMillis(), i * 60);
            pp.add(record);
        }

        // The final 5-hour slot, 18000 seconds, brings the grid to 113 durations.
        RecordBox record = new RecordBox(fitParser.getBestPowerOverMinutes(300), fitParser
            .getStartMillis(), 5 * 60 * 60);
        pp.add(record);

        long currentTimeStamp = fitParser.getStartMillis();
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.DAY_OF_MONTH, -30);
        // True when the activity started within the last 30 days: with now at June 1 the cutoff is
        // May 2, so a start on May 10 gives a positive difference and the six-month check runs.
        pp.updateLocal(context, currentTimeStamp - lastMonth.getTimeInMillis() > 0);
        return pp;
    }

    /**
     * Compares this activity's records slot by slot, first against a freshly built six-month
     * profile when asked, then against the saved profile. The saved profile takes the higher
     * values in place. Any exception is reported and the method returns quietly.
     */
    private void updateLocal(Context context, boolean checkRecordsFor30Days) {
        try {
            boolean modified = false;
            boolean modifiedLastMonth = false;
            HashMap<Long, RecordBox> modifiedRecords = new HashMap<>();
            PowerProfileBeanBox currentPowerProfile = PowerProfileBeanBox.getInstance();
            if (checkRecordsFor30Days) {
                PowerProfileBeanBox last6MonthsProfile = PowerProfileBeanBox
                    .getLastMonthsData(6);
                for (RecordBox record : this) {
                    RecordBox old = last6MonthsProfile.getByElapsed(record.getElapsed());
                    // A six-month record needs a positive value that equals or beats the six-month
                    // best; the changes to last6MonthsProfile stay in memory and are never saved.
                    if (record.getValue() > 0 && old.getValue() <= record.getValue()) {
                        old.setValue(record.getValue());
                        old.setTimestamp(record.getTimestamp());
                        modifiedLastMonth = true;
                        record.parentType = 8;
                        modifiedRecords.put(record.getElapsed(), record);
                    }
                }
            }

            // The all-time check needs a strictly higher value; because it runs second, a record
            // beating both ends with parentType 3 and replaces its map entry under the same
            // elapsed key.
            for (RecordBox record : this) {
                RecordBox old = currentPowerProfile.getByElapsed(record.getElapsed());
                if (old.getValue() < record.getValue()) {
                    modified = true;
                    old.setValue(record.getValue());
                    old.setTimestamp(record.getTimestamp());
                    record.parentType = 3;
                    modifiedRecords.put(record.getElapsed(), record);
                }
            }

            if (modified || modifiedLastMonth) {
                if (modified) {
                    // Only an all-time record writes and syncs the saved profile; a six-month-only
                    // record just triggers the notification.
                    currentPowerProfile.save();
                    SessionSyncHelper.getInstance().sync(currentPowerProfile, false);
                }
                // With a null context the saved profile is still updated, but no notification row
                // is inserted.
                if (context != null) {
                    Uri uri = StravaContentProvider.buildStravaUri(context);
                    ContentValues values = new ContentValues();

                    values.put("STATUS", "FINISHED");
                    values
                        .put("MESSAGE", newRecordsMessage(context, modifiedRecords));
                    values.put("TITLE", context.getString(R.string
                        .notification_new_records_title));
                    // 3: new all-time record, 8: new record of the last six months
                    values.put("TYPE", modified ? 3 : 8);
                    values.put("DIALOG", true);
                    context.getContentResolver().insert(uri, values);
                }
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }

    /**
     * Keeps the higher value per duration: a larger incoming record is first stamped with
     * timeCreated, then set copies its value, timestamp and wkg into the slot. A tie keeps the
     * existing record. An unseen duration gets a new zero slot from getByElapsed, which a positive
     * value then fills.
     */
    public void evalRecords(ArrayList<RecordBox> records, long timeCreated) {
        for (RecordBox record : records) {
            RecordBox old = getByElapsed(record.getElapsed());
            if (record.getValue() > old.getValue()) {
                record.setTimestamp(timeCreated);
                old.set(record);
            }
        }
    }

    /**
     * Linear search by duration. A miss appends and returns a zero record, so this never returns
     * null, but lookups on unknown durations grow the list.
     */
    public RecordBox getByElapsed(long elapsed) {
        for (RecordBox record : this) {
            if (record.getElapsed() == elapsed) {
                return record;
            }
        }
        RecordBox r = new RecordBox(0, 0, elapsed);
        this.add(r);
        return r;
    }

    public boolean hasData() {
        // The lookup adds the 6-second slot if it is missing, so calling this can change the list.
        return this.size() > 0 && getByElapsed(6).getValue() > 0;
    }

    public void init() {
        // Clearing first and rebuilding in the same order as update keeps exactly one slot per
        // sampled duration.
        this.clear();
        this.timestamp = Calendar.getInstance().getTimeInMillis();
        for (int i = 6; i < 360; i += 6) {
            RecordBox record = new RecordBox(0, this.timestamp, i);
            this.add(record);
        }

        for (int i = 6; i < 24; i++) {
            RecordBox record = new RecordBox(0, this.timestamp, i * 60);
            this.add(record);
        }

        for (int i = 24; i < 72; i += 3) {
            RecordBox record = new RecordBox(0, this.timestamp, i * 60L);
            this.add(record);

        }

        for (int i = 72; i < 120; i += 6) {
            RecordBox record = new RecordBox(0, this.timestamp, i * 60L);
            this.add(record);
        }

        for (int i = 120; i <= 240; i += 12) {
            RecordBox record = new RecordBox(0, this.timestamp, i * 60L);
            this.add(record);
        }

        RecordBox record = new RecordBox(0, this.timestamp, 5 * 60 * 60);
        this.add(record);
    }

    @Override
    public UserRecordBase parse() throws FileNotFoundException {
        FitParser parser = FitParser.getInstance();
        // Reads the file from retrieveLocalFile through FitParser.readJson as BEAN_TYPE and casts
        // the result.
        return (PowerProfileBeanBox) parser.readJson(retrieveLocalFile(), PowerProfileBeanBox.BEAN_TYPE);
    }

    @Override
    public File retrieveLocalFile() {
        // The path is the statistics user directory followed by powerProfile.json.
        return new File(ErrorReporter.concat(new StringBuilder().append(FileHandler.getInstance().getUserDir(AppConstants.statisticsDir)), File.separator, "powerProfile.json"));
    }

    /**
     * Takes end before start and passes them on as (start, end); every cache file is parsed, and
     * each bean with a power profile is folded into one RecordsBean by RecordsBean.parse.
     */
    public RecordsBean retrieveRecordsBetweenDates(long end, long start) {
        ArrayList<FitBean> list = getFitBeansByDates(start, end);
        RecordsBean ret = new RecordsBean();
        for (FitBean fitBean : list) {
            if (fitBean.getPowerProfile() != null) {
                RecordsBean.parse(ret, fitBean.getPowerProfile(false));
            }
        }
        return ret;
    }

    @Override
    public void save() {
        // The timestamp is refreshed before the write so the stored row carries the save time;
        // errors are reported, not thrown, and fillScores still runs.
        this.timestamp = Calendar.getInstance().getTimeInMillis();
        try {
            ObjectBoxManager.database.runInTx(new DispatchRunnable4(this, 3));

        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
        SmartTargetHandler.getInstance().fillScores();
    }

    @Override
    public PowerProfileBeanBox retrieveLocalData() {
        // The list is cleared first, so after a failure this empty instance is returned. A profile
        // found for the stored uuid comes from ToolbarBehavior; otherwise the result of the base
        // class's load is cast.
        this.clear();
        try {
            PreferencesHelper prefs = PreferencesHelper.getInstance();
            if (ToolbarBehavior.findProfileByUuid(prefs.getUuid()) != null) {
                return ToolbarBehavior.loadCurrentProfile();
            } else {
                return (PowerProfileBeanBox) load();
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
        return this;
    }
}
