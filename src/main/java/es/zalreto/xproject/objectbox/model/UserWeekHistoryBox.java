/*
 * Keeps a user's weekly training history as a list of WeekHistoryBeanBox entries, stored as an
 * ObjectBox entity with a uuid and a timestamp. getLocalData decides where to read from. When
 * Lazy.findByUuid finds the current uuid, it loads and then deletes the week-history file;
 * otherwise it loads from that file, or starts with one empty entry and saves it. load prefers
 * Lazy.getCached over parsing the file, and it returns a new list holding only entries whose
 * datetime falls on the locale's first day of the week. fromMap and toMap convert to and from
 * plain maps, and save stamps the time and queues an asynchronous transaction.
 */
package es.zalreto.xproject.objectbox.model;

import es.zalreto.xproject.preferences.LanguageHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import io.objectbox.annotation.Entity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.DateUtils;
import unnamed.DispatchRunnable4;
import com.google.gson.annotations.SerializedName;
import unnamed.ErrorReporter2;
import unnamed.FileHandler;
import unnamed.FitParser;
import unnamed.Lazy;
import unnamed.ObjectBoxManager;
import com.google.gson.reflect.TypeToken;

@Entity
public class UserWeekHistoryBox extends ArrayList<WeekHistoryBeanBox> implements Serializable {
    /**
     * Map keys shared by fromMap and toMap; toMap writes only LIST and TIMESTAMP, and the
     * per-entry keys are only read, by fromMap.
     */
    protected static final String LIST = "list";
    private static final String ATL = "atl";
    private static final String CTL = "ctl";
    private static final String ASCEND = "ascend";
    private static final String TSB = "tsb";
    private static final String DISTANCE = "distance";
    private static final String TIME = "time";
    private static final String TSS = "tss";
    private static final String COMMENTS = "comments";
    private static final String TIMESTAMP = "timestamp";
    private static final String DATETIME = "datetime";
    private static final String PLANED_TSS = "planedTss";
    private static final String PLANED_TIME = "planedTime";
    private static final String CALORIES = "calories";

    /**
     * Gson type token that parse uses to read the file back as this class.
     */
    public static final Type BEAN_TYPE = new TypeToken<UserWeekHistoryBox>() {
    }.getType();

    public String uuid;
    @SerializedName("timestamp")
    protected long timestamp;
    public long id;

    /**
     * Every instance, including the filtered copy built in load, takes the uuid saved in
     * preferences.
     */
    public UserWeekHistoryBox() {
        uuid = PreferencesHelper.getInstance().getUuid();
    }

    /**
     * Setting DAY_OF_WEEK keeps the time of day, so any instant on the locale's first weekday
     * matches and any other day does not. Example: where weeks start on Monday, a Monday 18:00
     * value maps to itself and matches, while a Wednesday value moves to that week's Monday and
     * fails.
     */
    private boolean localeMatch(long timestamp) {
        Calendar c = Calendar.getInstance(LanguageHelper.getInstance().getLocale());
        c.setTimeInMillis(timestamp);
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        return timestamp == c.getTimeInMillis();
    }

    @SuppressWarnings("unchecked")
    public void fromMap(Map<String, Object> map) {
        this.clear();
        ArrayList<Map> list = (ArrayList) map.get(LIST);
        // The top-level timestamp must be a Long and the list key must be present; unlike entry
        // errors, these throw out of the method after clear() has already run.
        timestamp = (long) map.get(TIMESTAMP);
        for (final Map li : list) {
            // A bad entry, such as one with a non-number value, is logged and skipped, and the
            // other entries are still added; each missing key leaves the bean's own default.
            try {
                WeekHistoryBeanBox record = new WeekHistoryBeanBox();
                if (li.get(ATL) != null) {
                    record.setAtl(((Number) li.get(ATL)).intValue());
                }
                if (li.get(CTL) != null) {
                    record.setCtl(((Number) li.get(CTL)).intValue());
                }
                if (li.get(ASCEND) != null) {
                    record.setAscend(((Number) li.get(ASCEND)).intValue());
                }
                if (li.get(CALORIES) != null) {
                    record.setCalories(((Number) li.get(CALORIES)).intValue());
                }

                if (li.get(DISTANCE) != null) {
                    record.setDistance(((Number) li.get(DISTANCE)).longValue());
                }
                if (li.get(TIME) != null) {
                    record.setTime(((Number) li.get(TIME)).longValue());
                }
                if (li.get(TSS) != null) {
                    record.setTss(((Number) li.get(TSS)).intValue());
                }
                if (li.get(COMMENTS) != null) {
                    record.setComments((String) li.get(COMMENTS));
                }
                if (li.get(TSB) != null) {
                    record.setTsb(((Number) li.get(TSB)).intValue());
                }
                if (li.get(TIMESTAMP) != null) {
                    record.setTimestamp(((Number) li.get(TIMESTAMP)).longValue());
                }
                if (li.get(DATETIME) != null) {
                    record.setDatetime(((Number) li.get(DATETIME)).longValue());
                }
                if (li.get(PLANED_TSS) != null) {
                    record.setPlanedTss(((Number) li.get(PLANED_TSS)).intValue());
                }
                if (li.get(PLANED_TIME) != null) {
                    record.setPlanedTime(((Number) li.get(PLANED_TIME)).longValue());
                }
                this.add(record);
            } catch (Exception e) {
                ErrorReporter2.getInstance().logException(e);
            }
        }
    }

    /**
     * Passes the current time to DateUtils.startOfWeek; the instance's own data plays no part.
     */
    public long getFirstDayTimestamp() {
        final Calendar calendar = Calendar.getInstance();
        final long currentTimeMillis = calendar.getTimeInMillis();
        return DateUtils.startOfWeek(currentTimeMillis);
    }

    /**
     * Clears the list first, so the result never keeps earlier entries. The branches return
     * different objects: after a database hit this list is returned with every loaded entry, while
     * the file branch returns the locale-filtered copy from load.
     */
    public UserWeekHistoryBox getLocalData() {
        this.clear();
        try {
            boolean userInDatabase = Lazy.findByUuid(PreferencesHelper.getInstance().getUuid()) != null;
            if (userInDatabase) {
                load();
                // The file is deleted only after load has run, so load can still read it when no
                // cached list exists.
                File oldfile = new File(FileHandler.getInstance().getWeekHistoryPath());
                if (oldfile.exists()) {
                    oldfile.delete();
                }
            } else {
                File file = new File(FileHandler.getInstance().getWeekHistoryPath());
                if (file.exists()) {
                    return load();
                } else {
                    // With neither a database entry nor a file, the history starts with one empty
                    // entry, which is then saved.
                    this.add(new WeekHistoryBeanBox());
                    this.save();
                }
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().logException(e);
        }
        return this;
    }

    public File getLocalFile() {
        return new File(FileHandler.getInstance().getWeekHistoryPath());
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Fills this list, then returns a different object: a new UserWeekHistoryBox holding only the
     * entries that pass localeMatch, whose timestamp and id stay 0. This list keeps every entry,
     * including any it held before, because load does not clear it.
     */
    public UserWeekHistoryBox load() {
        try {
            UserWeekHistoryBox cached = Lazy.getCached();
            if (cached != null) {
                timestamp = cached.timestamp;
                id = cached.id;
                addAll(cached);
            } else if (getLocalFile().exists()) {
                UserWeekHistoryBox userWeekHistoryBox = parse();
                if (userWeekHistoryBox != null) {
                    timestamp = userWeekHistoryBox.getTimestamp();
                    addAll(userWeekHistoryBox);
                    if (timestamp == 0) {
                        for (WeekHistoryBeanBox weekHistoryBeanBox : this) {
                            if (weekHistoryBeanBox.getTimestamp() > timestamp) {
                                timestamp = weekHistoryBeanBox.getTimestamp();
                            }
                        }
                    }
                }else{
                    // A file that parses to null sets timestamp to the current time rather than 0.
                    timestamp = Calendar.getInstance().getTimeInMillis();
                }
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().logException(e);
        }

        UserWeekHistoryBox weekHistoryBox = new UserWeekHistoryBox();

        // The filter runs even when reading failed, and it filters whatever this list holds.
        for (WeekHistoryBeanBox weekHistoryBeanBox : this) {
            if (localeMatch(weekHistoryBeanBox.getDatetime())) {
                weekHistoryBox.add(weekHistoryBeanBox);   //filter by locale
            }
        }
        return weekHistoryBox;
    }

    public UserWeekHistoryBox parse() throws FileNotFoundException {
        return (UserWeekHistoryBox) FitParser.getInstance().readJson(getLocalFile(), BEAN_TYPE);
    }

    public void save() {
        try {
            // The timestamp is set before the transaction is queued, so the stored value is the
            // save time.
            timestamp = Calendar.getInstance().getTimeInMillis();
            try {
                // runInTxAsync returns before the work runs, so this catch sees only failures
                // thrown while queuing it.
                ObjectBoxManager.database.runInTxAsync(new DispatchRunnable4(this, 16), null);
            } catch (Exception e) {
                ErrorReporter2.getInstance().logException(e);
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().logException(e);
        }
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public HashMap<String, Object> toMap() {
        final HashMap<String, Object> result = new HashMap<>();
        result.put(TIMESTAMP, timestamp);
        // As in UserRecordBase, the map holds this list itself rather than a copy.
        result.put(LIST, Collections.singletonList(this).get(0));
        return result;
    }

}
