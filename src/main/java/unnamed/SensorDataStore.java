package unnamed;

import android.content.Context;

import es.zalreto.xproject.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The heart-rate sensors' shared store of RR intervals (BleGattCallback creates it on first use).
 * Each batch read from a heart-rate measurement is kept in entries and handed to the screen the
 * sensor was opened from, whose onSelectionChanged saves them in the workout (saveHrv).
 */
public final class SensorDataStore {
    public static SensorDataStore instance;

    public ArrayList<Integer> entries;

    public final synchronized void recordValues(Context context, Integer[] values) {
        Collections.addAll(this.entries, values);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).onSelectionChanged(values);
        }
    }
}
