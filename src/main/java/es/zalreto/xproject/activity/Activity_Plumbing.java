/*
 * Shows a settings screen that lists the known sensors, lets the user add Bluetooth MAC entries
 * and save them, and offers buttons for deregistration, credential linking, Garmin IDs,
 * screenshots and other screens. onCreate sets deviceListView and then calls loadDevices, which
 * merges the stored devices, the user-defined BLE MACs and the sensors configured in preferences
 * through buildDeviceList. It then wraps the merged list in a fresh adapter. Saving from the menu
 * splits the unknown-type entries, stores the two groups through DevicesConstantsHelper and
 * reloads the list. The device list and the scroll view are shown one at a time: openDevices swaps
 * them and handleBackPress swaps them back.
 */
package es.zalreto.xproject.activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;
import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;

import es.zalreto.xproject.R;
import es.zalreto.xproject.model.DeviceConstant;
import es.zalreto.xproject.preferences.DevicesConstantsHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ActionDispatcher;
import unnamed.AuthHelper;
import unnamed.CancelClickListener;
import unnamed.DeleteConfirmListener2;
import unnamed.PlumbingDeviceAdapter;
import unnamed.DeviceModels;
import unnamed.DialogHelper;
import unnamed.DrawableUtils;
import unnamed.ErrorReporter2;
import unnamed.PlumbingDialogListener;
import unnamed.SpinnerItemListener;
import unnamed.ToastHelper;

public class Activity_Plumbing extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Replaced by loadDevices on each reload; the add action notifies this adapter after inserting
     * into devices, the list object that was passed to its constructor.
     */
    public PlumbingDeviceAdapter deviceAdapter;
    /**
     * Holds DeviceConstant entries. loadDevices reassigns it to the list returned by
     * buildDeviceList, and the menu actions edit it in place before saving or refreshing.
     */
    public ArrayList devices;
    /**
     * Must be assigned before loadDevices runs, because loadDevices sets its adapter; its
     * visibility is always the opposite of the scroll view's.
     */
    public ListView deviceListView;

    /**
     * The same listener class serves the Strava (0), intervals (1) and this (2) dialogs, and only
     * the integer argument tells them apart.
     */
    public void activityRegu(View view) {
        DialogHelper.showConfirmDialog(this, getString(R.string.act_regu_desc), new PlumbingDialogListener(this, 2), null);
    }

    /**
     * Tells the diet screen which caller opened it, then finishes this screen so it does not stay
     * under the diet screen.
     */
    public void diet(View view) {
        Intent intent = new Intent(this, Activity_Diet.class);
        intent.putExtra("CALLER_ACTIVITY", 6);
        startActivity(intent);
        finish();
    }

    public void intervals_deregistration(View view) {
        DialogHelper.showDeregisterDialog(this, getString(R.string.unregist_from_intervals), new PlumbingDialogListener(this, 1), null);
    }

    @Override
    public final void handleBackPress() {
        // Back first closes an open device list and returns to the scroll view, and only otherwise
        // leaves the screen.
        if (this.deviceListView.getVisibility() == View.VISIBLE) {
            this.deviceListView.setVisibility(View.GONE);
            findViewById(R.id.scrollV).setVisibility(View.VISIBLE);
        } else {
            navigateBack(false);
        }
    }

    /**
     * Checks sign-in first and premium second, each with its own message. Only then does it choose
     * between linking and unlinking, based on the Firebase provider list.
     */
    public void linkCredentials(View view) {
        ToastHelper.getInstance();
        ToastHelper.playSound(this, R.raw.sound_1);
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            DialogHelper.showMessage(this, getString(R.string.signin_required));
            return;
        }
        if (!PreferencesHelper.getInstance().isPremiumOrBeer()) {
            DialogHelper.showPremiumRequired(this, 1);
            return;
        }
        FirebaseUser firebaseUserLoadCurrentUser = FirebaseAuth.getInstance().getCurrentUser();
        // With two provider entries or fewer the link dialog opens at once without scanning; for
        // example, a list of two entries goes straight to showLinkCredentials.
        if (firebaseUserLoadCurrentUser.getProviderData().size() <= 2) {
            DialogHelper.showLinkCredentials(this);
            return;
        }
        boolean hasPasswordProvider = false;
        // Every provider entry whose id is "password" gets its own unlink confirmation showing
        // that entry's email. With three entries and no password entry, the flag stays false and
        // the link dialog opens instead.
        for (UserInfo providerInfo : (List<UserInfo>) firebaseUserLoadCurrentUser.getProviderData()) {
            if ("password".equals(providerInfo.getProviderId())) {
                DialogHelper.showTitledConfirmDialog(this, getString(R.string.unlink_title), getString(R.string.unlink_email_message, providerInfo.getEmail()), new DeleteConfirmListener2(this, firebaseUserLoadCurrentUser, providerInfo, 6));
                hasPasswordProvider = true;
            }
        }
        if (!hasPasswordProvider) {
            DialogHelper.showLinkCredentials(this);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The calls run in order: layout, toolbar, bottom navigation, then deviceListView before
        // loadDevices. Any exception is recorded and the remaining setup steps are skipped.
        super.onCreate(bundle);
        setContentView(R.layout.activity_plumbing);
        try {
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            setTitle(getString(R.string.plumbing));
            ((NavigationBarView) findViewById(R.id.bottom_navigation)).setOnItemSelectedListener(new ActionDispatcher(this, 8));
            this.deviceListView = (ListView) findViewById(R.id.device_list_view2);
            loadDevices();
            // The Strava and intervals deregistration buttons stay in the layout but are hidden
            // when the user is not registered with that service.
            if (!PreferencesHelper.getInstance().isStravaSigned()) {
                findViewById(R.id.strava_deregistration).setVisibility(View.GONE);
            }
            if (!PreferencesHelper.getInstance().isIntervalsSigned()) {
                findViewById(R.id.intervals_deregistration).setVisibility(View.GONE);
            }
            // The link-credentials button is shown only for a Google sign-in, and its icon is
            // tinted only when the user has more than one provider.
            if (preferences.isGoogleSigned()) {
                findViewById(R.id.link_credentials).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.link_credentials).setVisibility(View.GONE);
            }
            updateRestrictBleButton(false);
            if (AuthHelper.hasMultipleProviders()) {
                updateGoogleSignIcon();
            }
            initAdBanner();
            setupReviewPrompt();
            updateScreenshotIcon();
        } catch (Exception e) {
            ErrorReporter2.getInstance().recordException(e);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Only the add item's icon is tinted; returning true makes the inflated menu show.
        getMenuInflater().inflate(R.menu.menu_plumbing, menu);
        DrawableUtils.tintMenuItem(R.id.action_add, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_save) {
            // The list takes focus before its entries are read.
            this.deviceListView.requestFocus();
            // The first pass checks every unknown-type entry's MAC before anything changes. A
            // single invalid address shows a message and returns, so neither stored list is
            // modified.
            for (Object item : this.devices) {
                DeviceConstant checked = (DeviceConstant) item;
                if (DeviceType.UNKNOWN.getIntValue() == checked.getDeviceType() && !BluetoothAdapter.checkBluetoothAddress(checked.getUuid())) {
                    DialogHelper.showMessage(this, "MAC " + checked.getUuid() + ": " + getString(R.string.unknown_mac_error));
                    return true;
                }
            }
            ArrayList<DeviceConstant> arrayList = new ArrayList<>();
            // Iterates over a copy because matching entries are removed from devices inside the
            // loop. Iterating the list itself would throw ConcurrentModificationException.
            Iterator it = new ArrayList(this.devices).iterator();
            while (true) {
                if (it.hasNext()) {
                    DeviceConstant deviceConstant = (DeviceConstant) it.next();
                    // Entries of unknown type are user-entered MACs: validate them and move them to the user's own devices
                    if (DeviceType.UNKNOWN.getIntValue() == deviceConstant.getDeviceType()) {
                        if (!BluetoothAdapter.checkBluetoothAddress(deviceConstant.getUuid())) {
                            DialogHelper.showMessage(this, "MAC " + deviceConstant.getUuid() + ": " + getString(R.string.unknown_mac_error));
                            break;
                        }
                        this.devices.remove(deviceConstant);
                        // A non-empty info is read as an integer type code and mapped through
                        // DeviceType.getValueFromInt. An empty info, such as the one the add
                        // action sets, or a non-numeric one leaves the entry as UNKNOWN.
                        if (!TextUtils.isEmpty(deviceConstant.getInfo())) {
                            try {
                                deviceConstant.setDeviceType(DeviceType.getValueFromInt(Integer.parseInt(deviceConstant.getInfo())).getIntValue());
                            } catch (Exception unused) {
                            }
                        }
                        // Each moved entry goes into arrayList, whether or not its type was
                        // changed, so it ends up among the user's own devices.
                        arrayList.add(deviceConstant);
                    }
                } else {
                    // The extracted entries are stored as the user's devices and the remainder as
                    // the general device list. loadDevices then rebuilds the list and adapter from
                    // storage, so the screen shows what was saved.
                    DevicesConstantsHelper.getInstance().setMyDevices(arrayList);
                    DevicesConstantsHelper.getInstance().setDevices(this.devices);
                    loadDevices();
                    DialogHelper.showMessage(this, getString(R.string.device_pref_updated));
                    break;
                }
            }
        }
        // Checked separately from the save branch. The item ids differ, so a single selection runs
        // at most one branch.
        if (itemId == R.id.action_add) {
            // Inserted at index 0 so the new editable row appears at the top. Its UNKNOWN type
            // routes it through MAC validation when the user saves.
            DeviceConstant placeholder = new DeviceConstant(DeviceType.UNKNOWN, "00:00:00:00:00:00", "BLUETOOTH MAC");
            placeholder.setInfo("");
            this.devices.add(0, placeholder);
            this.deviceAdapter.notifyDataSetChanged();
        }
        // Every menu selection is reported as handled, including ids that match neither branch.
        return true;
    }

    /**
     * Reloads the device list and, when there are several providers, refreshes the Google icon
     * after data arrives.
     */
    @Override
    public final void onDataLoaded() {
        try {
            // Device reload failures are reported by loadDevices. Any other failure while
            // refreshing is ignored.
            loadDevices();
            if (AuthHelper.hasMultipleProviders()) {
                updateGoogleSignIcon();
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Hides the scroll view while the device list is open; handleBackPress reverses this swap.
     */
    public void openDevices(View view) {
        this.deviceListView.setVisibility(View.VISIBLE);
        findViewById(R.id.scrollV).setVisibility(View.GONE);
    }

    public void pcEstimation(View view) {
        ToastHelper.getInstance();
        ToastHelper.playSound(this, R.raw.sound_1);
        // Plays the click sound before the estimation dialog opens, the same pattern the other
        // navigation buttons use.
        DialogHelper.showPcEstimation(this);
    }

    /**
     * Only premium users get past the first check. The dialog offers a spinner of model names plus
     * serial and software fields, and the OK listener receives both text fields. Any exception
     * ends the method silently, without a dialog.
     */
    public void pickGarminIds(View view) {
        ToastHelper.getInstance();
        ToastHelper.playSound(this, R.raw.sound_1);
        if (!PreferencesHelper.getInstance().isPremiumOrBeer()) {
            DialogHelper.showPremiumRequired(this, 1);
            return;
        }
        try {
            LayoutInflater layoutInflaterFrom = getLayoutInflater();
            String modelName = null;
            View viewInflate = layoutInflaterFrom.inflate(R.layout.dialog_garmin_id_picker, null);
            TextView serialIdText = (TextView) viewInflate.findViewById(R.id.garmin_serial_id);
            TextView softwareIdText = (TextView) viewInflate.findViewById(R.id.garmin_software_id);
            Spinner spinner = (Spinner) viewInflate.findViewById(R.id.si_spinner);
            ArrayList arrayList = new ArrayList();
            // The spinner items follow the map's entry order, so spinner positions match the
            // indexes that indexOf uses below.
            Iterator it = DeviceModels.models.entrySet().iterator();
            while (it.hasNext()) {
                arrayList.add((String) ((Map.Entry) it.next()).getKey());
            }
            ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, arrayList);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(arrayAdapter);
            // The selection listener receives the same name list that backs the adapter, so a
            // position can be turned back into a model name.
            spinner.setOnItemSelectedListener(new SpinnerItemListener(arrayList, 1));
            Integer garminProductId = PreferencesHelper.getInstance().getUser().getGarminProductId();
            // Serial and software fields are filled only when the stored serial is above zero;
            // with zero both stay blank.
            if (PreferencesHelper.getInstance().getUser().getGarminSerialId() > 0L) {
                serialIdText.setText(String.valueOf(PreferencesHelper.getInstance().getUser().getGarminSerialId()));
                softwareIdText.setText(String.valueOf(PreferencesHelper.getInstance().getUser().getGarminSoftware()));
            }
            for (Object item : DeviceModels.models.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                // Finds the first model whose product id equals the stored one. A null stored id
                // never equals an entry, so no model is chosen.
                if (((Integer) entry.getValue()).equals(garminProductId)) {
                    modelName = (String) entry.getKey();
                    break;
                }
            }
            // If no model matched, modelName stays null and indexOf returns -1.
            spinner.setSelection(arrayList.indexOf(modelName));
            // Not cancelable, so the dialog closes only through its Cancel or OK button. The title
            // is the upper-cased string resource.
            AlertDialog alertDialogCreate = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat)).setTitle(getString(R.string.act_plumbing_garminid).toUpperCase()).setView(viewInflate).setCancelable(false).setNegativeButton(R.string.cancel, new CancelClickListener(6)).setPositiveButton(R.string.ok, new DeleteConfirmListener2(serialIdText, this, softwareIdText, 17)).create();
            // If the activity is already finishing, the built dialog is dropped instead of being
            // shown on a closing window.
            if (isFinishing()) {
                return;
            }
            DialogHelper.showDialog(alertDialogCreate);
        } catch (Exception unused) {
        }
    }

    public void s4p(View view) {
        ToastHelper.getInstance();
        ToastHelper.playSound(this, R.raw.sound_1);
        // Starts the speed-to-power screen on top without finishing this one, so back returns
        // here.
        startActivity(new Intent(this, Activity_Speed4Power.class));
    }

    public void screenshot(View view) {
        // Flips the stored flag and refreshes the icon first. The flag is then read again to
        // choose the sound and the ON or OFF toast.
        PreferencesHelper.getInstance().setScreenshotActive(!PreferencesHelper.getInstance().getScreenshotActive());
        updateScreenshotIcon();
        if (PreferencesHelper.getInstance().getScreenshotActive()) {
            ToastHelper.getInstance();
            ToastHelper.playAppSound(getApplicationContext(), R.raw.sound_2b);
            DialogHelper.showToast(this, getString(R.string.act_play3_screenshot_desc) + " ON", 0);
            return;
        }
        ToastHelper.getInstance();
        ToastHelper.playAppSound(getApplicationContext(), R.raw.sound_3);
        DialogHelper.showToast(this, getString(R.string.act_play3_screenshot_desc) + " OFF", 0);
    }

    public void strava_deregistration(View view) {
        // Uses listener code 0; the intervals and regulation dialogs use 1 and 2.
        DialogHelper.showDeregisterDialog(this, getString(R.string.unregist_from_strava), new PlumbingDialogListener(this, 0), null);
    }

    @Override
    public final void showHelp() {
        // The three help strings are shown as pages in this order.
        DialogHelper.showHelpPages(this, new String[]{getString(R.string.act_plumbing_desc), getString(R.string.act_plumbing_desc2), getString(R.string.act_plumbing_desc3)});
    }

    public void thresholds(View view) {
        ToastHelper.getInstance();
        ToastHelper.playSound(this, R.raw.sound_1);
        startActivity(new Intent(this, Activity_Thresholds.class));
    }

    /**
     * Puts the tinted Google icon at the start of the link-credentials button; callers use it only
     * when the user has multiple providers.
     */
    public final void updateGoogleSignIcon() {
        Drawable drawableE = DrawableUtils.getTintedDrawable(this, R.drawable.ic_google_account, R.color.color_500);
        ((Button) findViewById(R.id.link_credentials)).setCompoundDrawablesWithIntrinsicBounds(drawableE, null, null, null);
    }

    public final void loadDevices() {
        try {
            // Starts from the stored devices and appends every user-defined BLE MAC before
            // duplicates are removed.
            this.devices = DevicesConstantsHelper.getInstance().getDevices();
            for (DeviceConstant deviceConstant : DevicesConstantsHelper.getInstance().getUserDefinedBleMacs()) {
                // User-defined MACs without a type are listed as unknown devices
                if (deviceConstant.getDeviceType() <= 0) {
                    deviceConstant.setDeviceType(DeviceType.UNKNOWN.getIntValue());
                    deviceConstant.setInfo(deviceConstant.getInfo() + "-" + deviceConstant.getDeviceType());
                }
                this.devices.add(deviceConstant);
            }
            // Deduplicates the list and adds the sensors configured in preferences; the returned
            // list, not the merged one, is the one that is displayed and later saved.
            this.devices = buildDeviceList(this.devices);
            // A new adapter is built on each reload with the type names and three tinted icons.
            // The activity is assigned to it before the adapter is attached to the list.
            PlumbingDeviceAdapter adapter = new PlumbingDeviceAdapter(this, R.layout.item_device2, this.devices);
            adapter.activity = this;
            adapter.typeNames = getResources().getStringArray(R.array.device_type_text);
            adapter.iconPrimary = DrawableUtils.getTintedDrawable(this, R.drawable.ic_media_play_dark, R.color.text_primary_material_dark);
            adapter.iconSecondary = DrawableUtils.getTintedDrawable(this, R.drawable.ic_creation_dark, R.color.color_primary_dark);
            adapter.iconTertiary = DrawableUtils.getTintedDrawable(this, R.drawable.ic_hardware_developer_board_dark, R.color.dark_foreground_disabled);
            this.deviceAdapter = adapter;
            this.deviceListView.setAdapter(adapter);
        } catch (Exception e) {
            // Any failure during loading is shown to the user with the exception text appended to
            // the message.
            DialogHelper.showMessage(this, getString(R.string.troubles_with_devices) + e);
        }
    }

    /**
     * The icon is tinted color_500 while screenshots are active and deep_orange while they are
     * off.
     */
    public final void updateScreenshotIcon() {
        ((Button) findViewById(R.id.screenshot_icon)).setCompoundDrawablesWithIntrinsicBounds(PreferencesHelper.getInstance().getScreenshotActive() ? DrawableUtils.getTintedDrawable(this, R.drawable.ic_copy__ltr_black_24dp, R.color.color_500) : DrawableUtils.getTintedDrawable(this, R.drawable.ic_copy__ltr_black_24dp, R.color.deep_orange), null, null, null);
    }

    /**
     * Membership uses contains, so DeviceConstant's equals decides what counts as a duplicate; the
     * first equal entry is kept and later ones are dropped.
     */
    public static void addIfAbsent(ArrayList arrayList, DeviceConstant deviceConstant) {
        if (arrayList.contains(deviceConstant)) {
            return;
        }
        arrayList.add(deviceConstant);
    }

    /**
     * Returns a new list: the input entries in order without duplicates, followed by each sensor
     * configured in preferences. The input list itself is not changed.
     */
    public static ArrayList buildDeviceList(ArrayList<DeviceConstant> arrayList) {
        ArrayList deviceList = new ArrayList();
        Iterator<DeviceConstant> it = arrayList.iterator();
        while (it.hasNext()) {
            addIfAbsent(deviceList, it.next());
        }
        // Sensors are appended in a fixed order: speed, speed-cadence, cadence, power, trainer,
        // heart rate, environment. Each is added only if its has-check passes and no equal entry
        // exists yet, so a sensor already stored keeps its earlier position.
        if (PreferencesHelper.getInstance().hasSpeedSensor()) {
            addIfAbsent(deviceList, new DeviceConstant(DeviceType.BIKE_SPD, PreferencesHelper.getInstance().getSpeedCadenceSensor().intValue(), "BIKE_SPD"));
        }
        if (PreferencesHelper.getInstance().hasBleSpeedCadenceSensor()) {
            addIfAbsent(deviceList, new DeviceConstant(DeviceType.BIKE_SPDCAD, PreferencesHelper.getInstance().getBleSpeedCadenceSensor(), "BIKE_SPDCAD"));
        }
        if (PreferencesHelper.getInstance().hasBleCadenceSensor()) {
            addIfAbsent(deviceList, new DeviceConstant(DeviceType.BIKE_CADENCE, PreferencesHelper.getInstance().getBleCadenceSensor(), "BIKE_CADENCE"));
        }
        if (PreferencesHelper.getInstance().hasCadenceSensor()) {
            addIfAbsent(deviceList, new DeviceConstant(DeviceType.BIKE_CADENCE, PreferencesHelper.getInstance().getCadenceSensor().intValue(), "BIKE_CADENCE"));
        }
        if (PreferencesHelper.getInstance().hasPowerSensor()) {
            addIfAbsent(deviceList, new DeviceConstant(DeviceType.BIKE_POWER, PreferencesHelper.getInstance().getPowerSource().intValue(), "BIKE_POWER"));
        }
        if (PreferencesHelper.getInstance().hasBlePowerSource()) {
            addIfAbsent(deviceList, new DeviceConstant(DeviceType.BIKE_POWER, PreferencesHelper.getInstance().getBlePowerSource(), "BIKE_POWER"));
        }
        if (PreferencesHelper.getInstance().hasBlePowerDualSource()) {
            addIfAbsent(deviceList, new DeviceConstant(DeviceType.BIKE_POWER, PreferencesHelper.getInstance().getBlePowerDualSource(), "BIKE_POWER"));
        }
        if (PreferencesHelper.getInstance().hasBleTrainerId()) {
            addIfAbsent(deviceList, new DeviceConstant(DeviceType.FITNESS_EQUIPMENT, PreferencesHelper.getInstance().getBleTrainerId(), "FITNESS_EQUIPMENT"));
        }
        if (PreferencesHelper.getInstance().hasTrainerId()) {
            addIfAbsent(deviceList, new DeviceConstant(DeviceType.FITNESS_EQUIPMENT, PreferencesHelper.getInstance().getTrainerId().intValue(), "FITNESS_EQUIPMENT"));
        }
        if (PreferencesHelper.getInstance().hasBleHrSensor()) {
            addIfAbsent(deviceList, new DeviceConstant(DeviceType.HEARTRATE, PreferencesHelper.getInstance().getBleHrSensor(), "HEARTRATE"));
        }
        if (PreferencesHelper.getInstance().hasHrSensor()) {
            addIfAbsent(deviceList, new DeviceConstant(DeviceType.HEARTRATE, PreferencesHelper.getInstance().getHrSensor().intValue(), "HEARTRATE"));
        }
        if (PreferencesHelper.getInstance().hasBleEnvSensor()) {
            addIfAbsent(deviceList, new DeviceConstant(DeviceType.ENVIRONMENT, PreferencesHelper.getInstance().getBleEnvSensor(), "ENVIRONMENT"));
        }
        if (PreferencesHelper.getInstance().hasEnvSensor()) {
            addIfAbsent(deviceList, new DeviceConstant(DeviceType.ENVIRONMENT, PreferencesHelper.getInstance().getEnvSensor(), "ENVIRONMENT"));
        }
        // With an empty input and no configured sensors the result is an empty list, which
        // loadDevices still wraps in an adapter.
        return deviceList;
    }
}
