/*
 * Runnable that carries a target, an int value and a payload, and when run performs one of five
 * tasks chosen by its kind, casting the target and payload to the types that task expects. Kind 0
 * forwards a stream message, 1 adds a scanned Bluetooth device to a search screen, 2 applies a
 * premium purchase, and 3 converts and forwards a native scan result. Any other kind delivers the
 * payload to a result receiver. The casts depend on the kind, so a kind that does not match the
 * object types fails with ClassCastException at run time. The second constructor stores a
 * Parcelable as the payload.
 */
package unnamed;

import com.google.android.gms.tasks.TaskExecutors;
import es.zalreto.xproject.R;
import android.bluetooth.BluetoothDevice;
import android.os.Parcelable;

import com.android.billingclient.api.Purchase;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.protobuf.MessageLite;

import es.zalreto.xproject.activity.Activity_Beer;
import es.zalreto.xproject.activity.Activity_MultiDeviceSearch;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.preferences.PaymentsHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.Serializable;
import java.util.Calendar;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run and must agree with the runtime types of target and payload.
     */
    public final int kind;
    public final Object payload;
    public final Object target;
    /**
     * Meaning depends on the kind: the stream status, the value passed with a scan result, the
     * number of months to add, or the delivery code.
     */
    public final int value;

    public TaskRunnable(Object target, int value, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int value = this.value;
        Object payload = this.payload;
        Object target = this.target;
        switch (this.kind) {
            // Each stream message is logged with its value and the handle's identity hash before
            // it is dispatched.
            case 0:
                {
                    StreamHandle streamHandle = (StreamHandle) ((TaggedValue3) target).extra;
                    DateUtils.log(1, streamHandle.getClass().getSimpleName(), "(%x) Stream received (%s): %s", Integer.valueOf(System.identityHashCode(streamHandle)), Integer.valueOf(value), (MessageLite) payload);
                    // A value of 1 marks the message as a response, and any other value handles it
                    // as an update.
                    if (value == 1) {
                        streamHandle.handleResponse((MessageLite) payload);
                        return;
                    } else {
                        streamHandle.handleUpdate((MessageLite) payload);
                        return;
                    }
                }
            case 1:
                {
                    BluetoothDevice bluetoothDevice = (BluetoothDevice) payload;
                    Activity_MultiDeviceSearch activity = ((MultiDeviceScanCallback) target).activity;
                    try {
                        // Building the connection can throw. The failure is logged and the device
                        // is not added to the found list.
                        BleDeviceConnection bleDeviceConnection = new BleDeviceConnection(activity, activity.bluetoothAdapter, bluetoothDevice.getAddress());
                        activity.foundDevices.add(bleDeviceConnection);
                        ActivityBoxHelper.logDebug(activity.tag, "onScanResult " + value + " new blescan " + bluetoothDevice.getName());
                    } catch (Exception e) {
                        ErrorLogger2.logError(e, "error lble ", activity.tag);
                    }
                    return;
                }
            case 2:
                {
                    PremiumDao premiumDao = PremiumDao.getInstance();
                    Purchase purchase = (Purchase) target;
                    long optLong = purchase.getPurchaseTime();
                    ActivityBoxHelper.logDebug("FirestorePremiumDAO", "updatePremium");
                    // Extend from the later of the purchase time and the current expiration
                    Calendar expiration;
                    // Time is added from whichever is later. For example, if the stored expiration
                    // is earlier than the purchase time, the months start from the purchase time,
                    // and otherwise they extend the stored expiration so unused time is kept.
                    if (PreferencesHelper.getInstance().getExpirationBeerDate() < optLong) {
                        expiration = DateUtils.toCalendar(optLong);
                    } else {
                        expiration = DateUtils.toCalendar(PreferencesHelper.getInstance().getExpirationBeerDate());
                    }
                    // Calendar field 2 is MONTH, so value months are added, and value 3 on a
                    // January date gives an April date.
                    expiration.add(2, value);
                    PreferencesHelper.getInstance().setExpirationBeerDate(expiration.getTimeInMillis());
                    try {
                        // The remote premium document is keyed by the current user's id and read
                        // asynchronously, and completion is handled on the main thread. Any
                        // exception thrown while starting the read is only recorded to
                        // Crashlytics, and the local expiration is already saved.
                        DocumentReference document = ((FirebaseFirestore) premiumDao.firestore).collection("premium").document(AuthHelper.getCurrentUserUid());
                        document.get().addOnCompleteListener(TaskExecutors.MAIN_THREAD, new TaskCompleteDispatcher(document, 6));
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    // The text is built from the stored expiration. It is shown in a dialog while
                    // the activity is still open, and otherwise it is saved through
                    // PaymentsHelper.
                    BaseActivity baseActivity = (BaseActivity) payload;
                    String string = baseActivity.getString(R.string.alert_premium_beer_purchased, Integer.valueOf(value));
                    long expirationBeerDate = PreferencesHelper.getInstance().getExpirationBeerDate();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(expirationBeerDate);
                    String str = string + "\n\n" + baseActivity.getString(R.string.alert_premium_valid_until, DateUtils.formatDate(calendar));
                    if (!baseActivity.isFinishing()) {
                        String string2 = baseActivity.getString(R.string.alert_premium_beer_purchased, Integer.valueOf(value));
                        long expirationBeerDate2 = PreferencesHelper.getInstance().getExpirationBeerDate();
                        Calendar calendar2 = Calendar.getInstance();
                        calendar2.setTimeInMillis(expirationBeerDate2);
                        DialogHelper.showMessage(baseActivity, string2 + "\n\n" + baseActivity.getString(R.string.alert_premium_valid_until, DateUtils.formatDate(calendar2)));
                    } else {
                        PaymentsHelper.getInstance().saveAlert(str);
                    }
                    // Only a beer activity that is still open refreshes its transaction list.
                    if (baseActivity instanceof Activity_Beer) {
                        if (!baseActivity.isFinishing()) {
                            ((Activity_Beer) baseActivity).queryTransactions();
                        }
                    }
                    // The local database record is updated last, with the purchase and the value.
                    DatabaseHandler.getInstance().updateUserBeer(purchase, null, null, null, value);
                    return;
                }
            case 3:
                {
                    // Calling getClass only forces a null check, so a null target throws
                    // NullPointerException here.
                    NativeScanCallback callback = (NativeScanCallback) target;
                    callback.getClass();
                    // The platform scan result is converted to the compat scanner's ScanResult
                    // type before it is passed on together with the value.
                    ScanResult result = ((ScannerCompatImpl) ScannerCompat.getScanner()).fromNativeScanResult((android.bluetooth.le.ScanResult) payload);
                    callback.wrapper.handleScanResult(value, result);
                    return;
                }
            // Any kind outside 0 to 3 ends here, and the payload must be Serializable.
            default:
                ((ResultForwarder) target).receiver.deliver(value, (Serializable) payload);
                return;
        }
    }

    /**
     * Sets the same fields as the first constructor, but takes the Parcelable payload before the
     * value and the kind.
     */
    public TaskRunnable(Object target, Parcelable parcelable, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = parcelable;
        this.value = value;
    }
}
