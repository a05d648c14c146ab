/*
 * Lets the user pick ANT+ device types from a checkable list, and reports the outcome of an ANT+
 * access request passed back through onActivityResult. onCreate fills the list from
 * ant_device_names in multiple-choice mode and maps each row position to a DeviceType. It attaches
 * MultiDeviceFilterClickListener to the OK button and the select-all box, then clicks select-all
 * and OK in code. Both handlers therefore run once while the activity is being created, before the
 * user touches anything.
 */
package es.zalreto.xproject.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;

import es.zalreto.xproject.R;

import unnamed.DialogClickListener;
import unnamed.DialogHelper;
import unnamed.MultiDeviceFilterClickListener;
import unnamed.DismissDialogListener;

public class Activity_MultiDeviceFilter extends BaseActivity {
    public Button okButton;
    public CheckBox selectAllCheckBox;
    public ListView deviceList;
    public Context appContext;
    /**
     * Taken from the list right after the select-all click, so it reflects the check state that
     * click produced.
     */
    public SparseBooleanArray checkedDevices;
    /**
     * Maps row positions 0 to 6 to device types, pairing each with the ant_device_names entry at
     * the same index.
     */
    public final SparseArray<DeviceType> deviceTypes = new SparseArray<>();

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is handled, and it is expected to carry the result extra. A missing
        // extra falls back to 0 before it is converted by RequestAccessResult.getValueFromInt.
        if (resultCode == 1) {
            final RequestAccessResult requestAccessResult = RequestAccessResult.getValueFromInt(data.getIntExtra("es.zalreto.xproject.activity.multidevicesearch.result", 0));
            switch (requestAccessResult) {
                case SUCCESS:
                // Success and user cancellation need no message; each other result shows its own
                // text.
                case USER_CANCELLED: {
                    break;
                }
                case CHANNEL_NOT_AVAILABLE: {
                    DialogHelper.showMessageDialog(this, "ANT: Channel Not Available");
                    break;
                }
                case ADAPTER_NOT_DETECTED: {
                    DialogHelper.showMessageDialog(this, "ANT: Adapter Not Available. Built-in ANT hardware or external adapter required.");
                    break;
                }
                case BAD_PARAMS: {
                    DialogHelper.showMessageDialog(this, "ANT: Bad request parameters.");
                    break;
                }
                case OTHER_FAILURE: {
                    DialogHelper.showMessageDialog(this, "ANT: RequestAccess failed. See logcat for details.");
                    break;
                }
                case DEPENDENCY_NOT_INSTALLED: {
                    // A missing plugin service gets a cancelable two-button dialog instead of a
                    // plain message. DialogClickListener 1 handles the store button, and
                    // DismissDialogListener 0 handles cancel.
                    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                    alertDialog.setTitle("Missing Dependency");
                    alertDialog.setMessage("The required service\n\"" + AntPluginPcc.getMissingDependencyName() + "\"\n was not found. You need to install the ANT+ Plugins service or you may need to update your existing version if you already have it. Do you want to launch the Play Store to get it?");
                    alertDialog.setCancelable(true);
                    alertDialog.setPositiveButton("Go to Store", new DialogClickListener(this, 1));
                    alertDialog.setNegativeButton("Cancel", new DismissDialogListener(0));
                    final AlertDialog create = alertDialog.create();
                    create.show();
                    break;
                }
                case UNRECOGNIZED: {
                    DialogHelper.showMessageDialog(this, "ANT: Failed: UNRECOGNIZED. PluginLib Upgrade Required?");
                    break;
                }
                // Covers any enum value not listed above, printing its name.
                default: {
                    DialogHelper.showMessageDialog(this, "ANT: Unrecognized result: " + requestAccessResult);
                    break;
                }
            }
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_multidevicefilter);
        this.appContext = this.getApplicationContext();
        this.okButton = findViewById(R.id.button_accept);
        this.selectAllCheckBox = findViewById(R.id.checkbox_select_all);
        (this.deviceList = findViewById(R.id.list_devices)).setItemsCanFocus(false);
        // Mode 2 is ListView.CHOICE_MODE_MULTIPLE, so any number of rows can be checked at once.
        this.deviceList.setChoiceMode(2);
        final ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_checked, this.getResources().getStringArray(R.array.ant_device_names));
        this.deviceList.setAdapter(adapter);
        this.deviceTypes.put(0, DeviceType.BIKE_POWER);
        this.deviceTypes.put(1, DeviceType.FITNESS_EQUIPMENT);
        this.deviceTypes.put(2, DeviceType.HEARTRATE);
        this.deviceTypes.put(3, DeviceType.BIKE_SPDCAD);
        this.deviceTypes.put(4, DeviceType.BIKE_CADENCE);
        this.deviceTypes.put(5, DeviceType.BIKE_SPD);
        this.deviceTypes.put(6, DeviceType.ENVIRONMENT);
        this.okButton.setOnClickListener(new MultiDeviceFilterClickListener(this, 0));
        this.selectAllCheckBox.setOnClickListener(new MultiDeviceFilterClickListener(this, 1));
        // The select-all box is clicked in code, and the checked positions are read only after its
        // handler has run.
        this.selectAllCheckBox.performClick();
        this.checkedDevices = this.deviceList.getCheckedItemPositions();
        // The OK click comes last, so its handler sees the checked positions set up by select-all.
        this.okButton.performClick();
        this.hideSecondaryButtons();
    }
}
