/*
 * Keeps one user's best value for each fixed duration, from 6 seconds to 300 minutes plus a
 * separate 360-second slot, each held as a RecordBox tagged with its elapsed seconds. getInstance
 * builds the bean. It finds the stored records entity for the uuid in preferences, loads its
 * records, lets parse keep the highest value per duration, then fills the 360-second slot. With no
 * stored entity it reads records.json from the statistics directory through Gson, and on any
 * exception it returns a new empty bean. The static *_RECORD methods pick male or female reference
 * values from the same preferences, and save hands the bean to an asynchronous ObjectBox
 * transaction.
 */
package es.zalreto.xproject.objectbox.bean;

import es.zalreto.xproject.objectbox.model.RecordBox;
import es.zalreto.xproject.objectbox.model.RecordsBeanBox;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityBoxHelper;
import unnamed.AppConstants;
import unnamed.DateUtils;
import unnamed.DispatchRunnable4;
import com.google.gson.annotations.SerializedName;
import unnamed.ErrorReporter2;
import unnamed.FileHandler;
import unnamed.FitParser;
import unnamed.ObjectBoxManager;
import com.google.gson.reflect.TypeToken;

public class RecordsBean implements Serializable {

    // 6 SECONDS
    public static final int B6SE_POSITION = 1;
    /**
     * Reference values exist only for the seven durations numbered by the *_POSITION constants,
     * from 1 for 6 seconds to 7 for 120 minutes. The 180, 240 and 300 minute slots and the
     * 360-second slot have none.
     */
    public static final float B6SE_RECORD_MALE = 25.0f;
    public static final float B6SE_RECORD_FEMALE = 19.42f;
    // 30 SECONDS
    public static final int B30SE_POSITION = 2;
    public static final float B30SE_RECORD_MALE = 14.8f;
    public static final float B30SE_RECORD_FEMALE = 12.40f;

    // 1 MINUTE
    public static final int BME_POSITION = 3;
    public static final float BME_RECORD_MALE = 11.5f;
    public static final float BME_RECORD_FEMALE = 9.29f;

    // 5 MINUTES
    public static final int B5ME_POSITION = 4;
    public static final float B5ME_RECORD_MALE = 7.6f;
    public static final float B5ME_RECORD_FEMALE = 6.61f;
    // 20 MINUTES
    public static final int B20ME_POSITION = 5;
    public static final float B20ME_RECORD_MALE = 6.6f;
    public static final float B20ME_RECORD_FEMALE = 5.69f;

    // 60 MINUTES
    public static final int B60ME_POSITION = 6;
    public static final float B60ME_RECORD_MALE = 6.25f;
    public static final float B60ME_RECORD_FEMALE = 5.29f;
    // 120 MINUTES
    public static final int B120ME_POSITION = 7;
    public static final float B120ME_RECORD_MALE = 5.43f;
    public static final float B120ME_RECORD_FEMALE = 4.69f;

    private static final String TAG = "RecordsBean";
    /**
     * Captures RecordsBean as a Gson Type through an anonymous TypeToken subclass; getInstance
     * passes it to readJson when it falls back to records.json.
     */
    public static final Type BEAN_TYPE = new TypeToken<RecordsBean>() {}.getType();

    /**
     * The SerializedName keys fix the JSON names of these fields, so renaming a Java field keeps
     * existing records.json files readable, while changing a key does not.
     */
    @SerializedName("timestamp")
    protected long timestamp;

    @SerializedName("b6se")
    protected RecordBox b6se;
    @SerializedName("b30se")
    protected RecordBox b30se;
    @SerializedName("bme")
    protected RecordBox bme;
    @SerializedName("b5me")
    protected RecordBox b5me;
    /**
     * Unlike the other slots, parse never writes this one; getInstance copies into it the value
     * and timestamp of records whose elapsed is 360 seconds.
     */
    @SerializedName("vomax")
    protected RecordBox vomax;
    @SerializedName("b20me")
    protected RecordBox b20me;
    @SerializedName("b60me")
    protected RecordBox b60me;
    @SerializedName("b120me")
    protected RecordBox b120me;
    @SerializedName("b180me")
    protected RecordBox b180me;
    @SerializedName("b240me")
    protected RecordBox b240me;
    @SerializedName("b300me")
    protected RecordBox b300me;

    /**
     * Reads the sex setting on every call, so the result follows a change in preferences without
     * rebuilding anything; the six methods below work the same way for their durations.
     */
    public static final float BME_RECORD() {
        return PreferencesHelper.getInstance().isMale() ? RecordsBean.BME_RECORD_MALE : RecordsBean.BME_RECORD_FEMALE;
    }

    public static final float B5ME_RECORD() {
        return PreferencesHelper.getInstance().isMale() ? RecordsBean.B5ME_RECORD_MALE : RecordsBean.B5ME_RECORD_FEMALE;
    }

    public static final float B20ME_RECORD() {
        return PreferencesHelper.getInstance().isMale() ? RecordsBean.B20ME_RECORD_MALE : RecordsBean.B20ME_RECORD_FEMALE;
    }

    public static final float B30SE_RECORD() {
        return PreferencesHelper.getInstance().isMale() ? RecordsBean.B30SE_RECORD_MALE : RecordsBean.B30SE_RECORD_FEMALE;
    }

    public static final float B6SE_RECORD() {
        return PreferencesHelper.getInstance().isMale() ? RecordsBean.B6SE_RECORD_MALE : RecordsBean.B6SE_RECORD_FEMALE;
    }

    public static final float B60ME_RECORD() {
        return PreferencesHelper.getInstance().isMale() ? RecordsBean.B60ME_RECORD_MALE : RecordsBean.B60ME_RECORD_FEMALE;
    }

    public static final float B120ME_RECORD() {
        return PreferencesHelper.getInstance().isMale() ? RecordsBean.B120ME_RECORD_MALE : RecordsBean.B120ME_RECORD_FEMALE;
    }

    public static RecordsBean getInstance() {
        try {
            // Looks up the records entity for the uuid stored in preferences; when none exists,
            // records stays null and the JSON file is used instead.
            RecordsBeanBox currentUser = ActivityBoxHelper.findRecordsBeanByUuid(PreferencesHelper.getInstance().getUuid());
            List<RecordBox> records = null;
            if (currentUser != null) {
                // findRecordsOfCurrentBean takes no argument, so it is only called once the entity
                // for this uuid has been found.
                records = ActivityBoxHelper.findRecordsOfCurrentBean();
            }

            // An empty list still takes this branch: the bean then keeps the boxes the constructor
            // made, and records.json is not read.
            if (records != null) {
                RecordsBean bean = new RecordsBean();
                bean.setTimestamp(currentUser.timestamp);
                // parse fills bean in place, so its return value is not needed here.
                parse(bean, records);

                // The 360-second slot takes the last matching record in list order, not the
                // highest: values 40 then 38 leave it at 38. The value and timestamp are copied
                // into the bean's own box instead of replacing the box as parse does.
                for (RecordBox current : records) {
                    if (current.getElapsed() == 6 * 60) {
                        bean.getVomax().setValue(current.getValue());
                        bean.getVomax().setTimestamp(current.getTimestamp());
                    }
                }
                return bean;
            }
            else {
                // fall back to the stored JSON file
                String path = FileHandler.getInstance().getUserDir(AppConstants.statisticsDir) + File.separator + "records.json";
                File f = new File(path);
                if (f.exists()) {
                    return (RecordsBean) FitParser.getInstance().readJson(f, BEAN_TYPE);
                }
            }
        }
        catch (Exception ignored) {}

        // Reached when the file is missing or any step above throws; the exception is dropped, so
        // callers cannot tell a failure from having no records.
        return new RecordsBean();
    }

    /**
     * Gives every slot its own RecordBox with its duration in seconds, so the getters on a new
     * bean never return null and parse has a box to compare against. For example, 5 minutes is 300
     * and 120 minutes is 7200.
     */
    public RecordsBean() {
        this.b6se = new RecordBox();
        this.b6se.setElapsed(6);

        this.b30se = new RecordBox();
        this.b30se.setElapsed(30);

        this.bme = new RecordBox();
        this.bme.setElapsed(60);

        this.b5me = new RecordBox();
        this.b5me.setElapsed(5 * 60);

        this.vomax = new RecordBox();
        this.vomax.setElapsed(6 * 60);

        this.b20me = new RecordBox();
        this.b20me.setElapsed(20 * 60);

        this.b60me = new RecordBox();
        this.b60me.setElapsed(60 * 60);

        this.b120me = new RecordBox();
        this.b120me.setElapsed(120 * 60);

        this.b180me = new RecordBox();
        this.b180me.setElapsed(180 * 60);

        this.b240me = new RecordBox();
        this.b240me.setElapsed(240 * 60);

        this.b300me = new RecordBox();
        this.b300me.setElapsed(300 * 60);
    }

    /**
     * For each of the ten durations it knows, keeps the record with the strictly greatest value,
     * starting from whatever value the bean's box already holds. Records of other lengths,
     * including 360 seconds, are skipped. The winning RecordBox object itself goes into the bean.
     * Example: three 60-second records of 300, 320 and 320 leave bme on the second one, because a
     * tie does not replace. The same bean is returned.
     */
    public static RecordsBean parse(RecordsBean bean, List<RecordBox> records) {
        for (RecordBox currRecord : records) {
            // A record can match only one branch, since each branch tests a different elapsed
            // value; a match that is not greater falls through the rest without effect.
            if (currRecord.getElapsed() == 6 && currRecord.getValue() > bean.getB6se().getValue()) {
                bean.setB6se(currRecord);
            }
            else if (currRecord.getElapsed() == 30 && currRecord.getValue() > bean.getB30se().getValue()) {
                bean.setB30se(currRecord);
            }
            else if (currRecord.getElapsed() == 60 && currRecord.getValue() > bean.getBme().getValue()) {
                bean.setBme(currRecord);
            }
            else if (currRecord.getElapsed() == 60 * 5 && currRecord.getValue() > bean.getB5me().getValue()) {
                bean.setB5me(currRecord);
            }
            else if (currRecord.getElapsed() == 60 * 20 && currRecord.getValue() > bean.getB20me().getValue()) {
                bean.setB20me(currRecord);
            }
            else if (currRecord.getElapsed() == 60 * 60 && currRecord.getValue() > bean.getB60me().getValue()) {
                bean.setB60me(currRecord);
            }
            else if (currRecord.getElapsed() == 60 * 120 && currRecord.getValue() > bean.getB120me().getValue()) {
                bean.setB120me(currRecord);
            }
            else if (currRecord.getElapsed() == 60 * 180 && currRecord.getValue() > bean.getB180me().getValue()) {
                bean.setB180me(currRecord);
            }
            else if (currRecord.getElapsed() == 60 * 240 && currRecord.getValue() > bean.getB240me().getValue()) {
                bean.setB240me(currRecord);
            }
            else if (currRecord.getElapsed() == 60 * 300 && currRecord.getValue() > bean.getB300me().getValue()) {
                bean.setB300me(currRecord);
            }
        }
        return bean;
    }

    public RecordBox getB120me() {
        return b120me;
    }

    public RecordBox getB180me() {
        return b180me;
    }

    public RecordBox getB20me() {
        return b20me;
    }

    public RecordBox getB240me() {
        return b240me;
    }

    public RecordBox getB300me() {
        return b300me;
    }

    public RecordBox getB30se() {
        return b30se;
    }

    public RecordBox getB5me() {
        return b5me;
    }

    public RecordBox getB60me() {
        return b60me;
    }

    public RecordBox getB6se() {
        return b6se;
    }

    public RecordBox getBme() {
        return bme;
    }

    /**
     * Lists the normalized timestamps of slots holding a value above zero, in the fixed order
     * below. The 6 second, 30 second and 180 minute slots are never included, and equal timestamps
     * from different slots are all kept.
     */
    public ArrayList<Long> getRecordsTimestamp() {

        ArrayList<Long> recordsTimestamp = new ArrayList<>();
        if (bme.getValue() > 0)
            recordsTimestamp.add(DateUtils.normalizeTimestamp(bme.getTimestamp()));

        if (b5me.getValue() > 0)
            recordsTimestamp.add(DateUtils.normalizeTimestamp(b5me.getTimestamp()));

        if (b20me.getValue() > 0)
            recordsTimestamp.add(DateUtils.normalizeTimestamp(b20me.getTimestamp()));

        if (b60me.getValue() > 0)
            recordsTimestamp.add(DateUtils.normalizeTimestamp(b60me.getTimestamp()));

        if (b120me.getValue() > 0)
            recordsTimestamp.add(DateUtils.normalizeTimestamp(b120me.getTimestamp()));

        if (b240me.getValue() > 0)
            recordsTimestamp.add(DateUtils.normalizeTimestamp(b240me.getTimestamp()));

        if (b300me.getValue() > 0)
            recordsTimestamp.add(DateUtils.normalizeTimestamp(b300me.getTimestamp()));

        if (vomax.getValue() > 0)
            recordsTimestamp.add(DateUtils.normalizeTimestamp(vomax.getTimestamp()));

        return recordsTimestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public RecordBox getVomax() {
        return vomax;
    }

    /**
     * Returns before the write happens: runInTxAsync queues a DispatchRunnable4 built from this
     * bean and 5, and the null callback gives no notice on completion. Errors raised while logging
     * or submitting go to ErrorReporter2, not to the caller.
     */
    public void save() {
        try {
            ActivityBoxHelper.logDebug(TAG, "saving user records data");
            try {
                ObjectBoxManager.database.runInTxAsync(new DispatchRunnable4(this, 5), null);
            }
            catch (Exception e) {
                ErrorReporter2.getInstance().report(e);
            }
        }
        catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }

    /**
     * Example: 250 W and 70 kg gives 250 * 10.8 / 70 + 7 ≈ 45.57. Without a weight (the settings
     * form leaves it optional) there is no estimate: 0.
     */
    public static float getVo2MaxEstimation(float max20minwatts) {
        float weight = PreferencesHelper.getInstance().getUser().getWeight();
        // A weight of zero or below gives 0 instead of being used as the divisor.
        return weight > 0 ? max20minwatts * 10.8f / weight + 7 : 0;
    }


    /**
     * Setters store the box as given; parse and getRecordsTimestamp call getValue on the slots, so
     * they need non-null boxes.
     */
    public void setB120me(RecordBox b120me) {
        this.b120me = b120me;
    }

    public void setB180me(RecordBox b180me) {
        this.b180me = b180me;
    }

    public void setB20me(RecordBox b20me) {
        this.b20me = b20me;
    }

    public void setB240me(RecordBox b240me) {
        this.b240me = b240me;
    }

    public void setB300me(RecordBox b300me) {
        this.b300me = b300me;
    }

    public void setB30se(RecordBox b30se) {
        this.b30se = b30se;
    }

    public void setB5me(RecordBox b5me) {
        this.b5me = b5me;
    }

    public void setB60me(RecordBox b60me) {
        this.b60me = b60me;
    }

    public void setB6se(RecordBox b6se) {
        this.b6se = b6se;
    }

    public void setBme(RecordBox bme) {
        this.bme = bme;
    }

    /**
     * getInstance copies the stored records entity's timestamp here.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setVomax(RecordBox vomax) {
        this.vomax = vomax;
    }
}
