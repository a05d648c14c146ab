package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;

import es.zalreto.xproject.activity.Activity_Plumbing;
import es.zalreto.xproject.model.DeviceConstant;

import java.util.List;

/**
 * The device rows of Activity_Plumbing (R.layout.item_device2): the device's name or info, its
 * type from typeNames (R.array.device_type_text) and its link (ANT id or BLE address), with an
 * icon for a known device (iconPrimary), a user-entered one (iconSecondary) or any other
 * (iconTertiary), and a delete button that asks first (ActivityClickListener kind 5). A user-entered
 * device's MAC is an editable field; Activity_Plumbing's save validates the text it leaves in the device.
 */
public final class PlumbingDeviceAdapter extends ArrayAdapter<DeviceConstant> {
    public Activity_Plumbing activity;
    public String[] typeNames;
    public Drawable iconPrimary;
    public Drawable iconSecondary;
    public Drawable iconTertiary;
    public PlumbingDeviceAdapter(Context context, int resource, List<DeviceConstant> devices) {
        super(context, resource, devices);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        TextView text;
        EditText mac;
        ImageButton delete;
        if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == 3) {
            row = (LinearLayout) convertView;
            text = (TextView) row.getChildAt(0);
            mac = (EditText) row.getChildAt(1);
            delete = (ImageButton) row.getChildAt(2);
        } else {
            row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            text = new TextView(getContext());
            mac = new EditText(getContext());
            mac.setSingleLine();
            delete = new ImageButton(getContext());
            delete.setImageResource(android.R.drawable.ic_menu_delete);
            row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(mac);
            row.addView(delete);
        }
        DeviceConstant device = getItem(position);
        String name = device.getName() != null && !device.getName().isEmpty() ? device.getName() : device.getInfo();
        String link = device.isAnt() ? String.valueOf(device.getAntid()) : device.getUuid();
        boolean typed = device.getDeviceType() == DeviceType.UNKNOWN.getIntValue();
        text.setText(name + "\n" + typeName(device.getDeviceType()) + (link != null && !typed ? " - " + link : ""));
        mac.setVisibility(typed ? View.VISIBLE : View.GONE);
        mac.setText(device.getUuid());
        // A fresh listener is bound on every bind, so a recycled row edits the current device.
        mac.setOnFocusChangeListener(new FocusListener(device, mac, 2));
        Drawable icon;
        if (device.isKnown()) {
            icon = iconPrimary;
        } else if (device.getDeviceType() == DeviceType.UNKNOWN.getIntValue()) {
            icon = iconSecondary;
        } else {
            icon = iconTertiary;
        }
        text.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        delete.setOnClickListener(new ActivityClickListener(5, this, device));
        return row;
    }

    /** The entry of typeNames for an ANT+ device type number; the last entry for any other. */
    public final String typeName(int deviceType) {
        if (typeNames == null || typeNames.length == 0) {
            return "";
        }
        int index;
        switch (DeviceType.getValueFromInt(deviceType)) {
            case BIKE_POWER: index = 0; break;
            case FITNESS_EQUIPMENT: index = 1; break;
            case HEARTRATE: index = 2; break;
            case BIKE_SPDCAD: index = 3; break;
            case BIKE_CADENCE: index = 4; break;
            case BIKE_SPD: index = 5; break;
            case ENVIRONMENT: index = 6; break;
            default: index = typeNames.length - 1; break;
        }
        return typeNames[Math.min(index, typeNames.length - 1)];
    }
}
