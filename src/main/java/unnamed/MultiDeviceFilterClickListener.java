package unnamed;

import android.content.Intent;
import android.view.View;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;

import es.zalreto.xproject.activity.Activity_MultiDeviceFilter;
import es.zalreto.xproject.activity.Activity_MultiDeviceSearch;

import java.util.EnumSet;

/**
 * The ANT+ device filter screen's buttons. Kind 1, the "select all" check box: every device type
 * in the list takes the box's state. Kind 0, the accept button: the checked types go to the
 * device search under its filter key, and the search's result code 1 comes back to the filter's
 * onActivityResult.
 */
public final class MultiDeviceFilterClickListener implements View.OnClickListener {
    public final Activity_MultiDeviceFilter activity;
    public final int kind;

    public MultiDeviceFilterClickListener(Activity_MultiDeviceFilter activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Activity_MultiDeviceFilter activity = this.activity;
        switch (this.kind) {
            case 1: {
                boolean checked = activity.selectAllCheckBox.isChecked();
                for (int i = 0; i < activity.deviceList.getCount(); i++) {
                    activity.deviceList.setItemChecked(i, checked);
                }
                return;
            }
            default: {
                EnumSet<DeviceType> types = EnumSet.noneOf(DeviceType.class);
                for (int i = 0; i < activity.deviceTypes.size(); i++) {
                    if (activity.checkedDevices != null && activity.checkedDevices.get(activity.deviceTypes.keyAt(i))) {
                        types.add(activity.deviceTypes.valueAt(i));
                    }
                }
                Intent intent = new Intent(activity, Activity_MultiDeviceSearch.class);
                intent.putExtra("es.zalreto.xproject.activity.multidevicesearch.filter", types);
                activity.startActivityForResult(intent, 0);
                return;
            }
        }
    }
}
