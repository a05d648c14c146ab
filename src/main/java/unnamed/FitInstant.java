/*
 * FitInstant holds one sample of an activity recording: timing, heart rate, power, cadence, speed,
 * position, calories and power balance, tagged by a type string such as "record", "pause" or
 * "start". The static helpers read every persisted FitInstantBox in ascending timestamp order and
 * turn each into a bean. They then split those beans into event markers and records by type. save
 * builds a record stamped with the current time and hands its box to PowerProfileUtils for
 * storage. releaseSession clears the stored session data inside and outside an ObjectBox
 * transaction.
 */
package unnamed;

import es.zalreto.xproject.model.PowerBalanceBean;
import es.zalreto.xproject.objectbox.model.FitInstantBox;
import es.zalreto.xproject.objectbox.model.FitInstantBox_;
import es.zalreto.xproject.objectbox.model.LineDataBox;

import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import com.google.gson.reflect.TypeToken;

public final class FitInstant implements Serializable {
    /**
     * Assigned 0 in the static initializer.
     */
    public static final int NONE;

    public Integer[] hrZones;
    public int sequence;
    public String type;
    public long timestamp;
    public long elapsed;
    public int power;
    public int heartRate;
    public float speed;
    public double latitude;
    public double longitude;
    public double altitude;
    public int cadence;
    public int calories;
    public PowerBalanceBean powerBalance;

    static {
        NONE = 0;
        new TypeToken<FitInstant>() {}.getType();
    }

    /**
     * Never throws: if queryAll fails, the exception is logged and an empty list is returned,
     * because addAll never ran.
     */
    public static ArrayList loadAll() {
        ArrayList l = new ArrayList();
        try {
            l.addAll(queryAll());
        } catch (Exception e) {
            ErrorLogger2.logException(e, " FitHandler fitInstants ", "FitInstant");
        }
        l.size();
        return l;
    }

    /**
     * Keeps only "pause" and "start" instants, in input order. Comparing from the literal side
     * means an instant with a null type is skipped instead of throwing. Any element that is not a
     * FitInstant throws ClassCastException.
     */
    public static ArrayList filterEvents(ArrayList instants) {
        ArrayList output = new ArrayList();
        for (FitInstant i : (ArrayList<FitInstant>) instants) {
            if ("pause".equals(i.type) || "start".equals(i.type)) {
                output.add(i);
            }
        }
        return output;
    }

    /**
     * Keeps only instants whose type is "record", in input order. A null type is skipped.
     */
    public static ArrayList filterRecords(ArrayList instants) {
        ArrayList output = new ArrayList();
        for (FitInstant i : (ArrayList<FitInstant>) instants) {
            if ("record".equals(i.type)) {
                output.add(i);
            }
        }
        return output;
    }

    public static ArrayList queryAll() {
        ActivityBoxHelper.logDebug("ObjectBox", "getFitInstants");
        QueryBuilder builder = ObjectBoxManager.database
                .boxFor(FitInstantBox.class)
                .query();
        // Flags 0 gives ObjectBox's default ascending order, so the oldest timestamp comes first.
        builder.order(FitInstantBox_.timestamp, 0);
        Query query = builder.build();
        List res = query.find();
        // find has already copied the results into a list, so the query's native resources can be
        // released before the list is converted.
        query.close();
        ArrayList output = new ArrayList();
        for (FitInstantBox box : (List<FitInstantBox>) res) {
            output.add(box.transformToBean());
        }
        return output;
    }

    /**
     * The WPM boxes are removed first, then the release action runs in a transaction whose failure
     * is only reported. The LineDataBox removal sits outside the try, so an error there reaches
     * the caller.
     */
    public static void releaseSession() {
        ValueWriter.removeWpmBoxes();
        ActivityBoxHelper.logDebug("ObjectBox", "releaseDbSession FitInstantBox beans");
        try {
            ObjectBoxManager.database.runInTx(new ReleaseAction(1));
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
        ObjectBoxManager.database.boxFor(LineDataBox.class).removeAll();
    }

    /**
     * speed is a boxed Float that is unboxed into the float field, so passing null throws
     * NullPointerException. timestamp comes from DateUtils.now(), not from elapsed.
     */
    public static FitInstant save(long elapsed,
                                  int hr,
                                  int cadence,
                                  int power,
                                  Float speed,
                                  double altitude,
                                  double latitude,
                                  double longitude,
                                  PowerBalanceBean pBalance,
                                  int calories, int sequence) {
        ActivityBoxHelper.logDebug("FitInstant", "Save instant...");
        // The int constructor leaves type null, so the next line must set it to "record".
        FitInstant fi = new FitInstant(0);
        fi.type = "record";
        fi.elapsed = elapsed;
        fi.cadence = cadence;
        fi.heartRate = hr;
        fi.sequence = sequence;
        fi.power = power;
        fi.calories = calories;
        fi.speed = speed;
        fi.latitude = latitude;
        fi.longitude = longitude;
        fi.altitude = altitude;

        fi.powerBalance = pBalance;
        fi.timestamp = DateUtils.now();
        FitInstantBox box = new FitInstantBox(fi);
        PowerProfileUtils.saveFitInstant(box);
        return fi;
    }

    @Override
    public final String toString() {
        return "FitInstant{"
                + "elapsed=" + elapsed
                + ", altitude=" + altitude
                + ", hr=" + heartRate
                + ", cadence=" + cadence
                + ", power=" + power
                + ", speed=" + speed
                + '}';
    }

    /**
     * Defaults type to "record". All other fields keep their zero or null values.
     */
    public FitInstant() {
        type = "record";
    }

    /**
     * Stamps the wall-clock time at construction, separately from the given elapsed value.
     */
    public FitInstant(long elapsed, String type) {
        this.type = type;
        this.elapsed = elapsed;
        this.timestamp = DateUtils.now();
    }

    /**
     * Sets nothing: every field, including type, keeps its default.
     */
    public FitInstant(int i) {
    }

}
