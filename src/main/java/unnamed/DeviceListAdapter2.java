package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.zalreto.xproject.activity.Activity_Plumbing;
import es.zalreto.xproject.model.DeviceConstant;

import java.util.List;

/**
 * The known devices of Activity_Plumbing: each row shows the device's name and its type (from
 * typeNames, by device type), with the primary icon for devices that have an ANT+ id and the
 * secondary one for the others (the tertiary one when the type is unknown); a long press asks
 * to delete the device.
 */
public final class DeviceListAdapter2 extends ArrayAdapter {
    public final int layout;
    public Activity_Plumbing activity;
    public String[] typeNames;
    public Drawable iconPrimary;
    public Drawable iconSecondary;
    /** Icon of devices of no known type. */
    public Drawable iconTertiary;

    public DeviceListAdapter2(Activity_Plumbing activity, int layout, List devices) {
        super(activity, layout, devices);
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        TextView text;
        if (row == null) {
            row = (LinearLayout) LayoutInflater.from(getContext()).inflate(layout, parent, false);
            text = new TextView(getContext());
            row.addView(text);
        } else {
            text = (TextView) row.getChildAt(0);
        }
        DeviceConstant device = (DeviceConstant) getItem(position);
        int type = device.getDeviceType();
        String typeName = typeNames != null && type >= 0 && type < typeNames.length ? typeNames[type] : String.valueOf(type);
        text.setText(device.getName() + "\n" + typeName);
        Drawable icon = typeNames == null || type < 0 || type >= typeNames.length ? iconTertiary : device.getAntid() > 0 ? iconPrimary : iconSecondary;
        text.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        row.setOnLongClickListener(v -> {
            new ActivityClickListener(5, this, device).onClick(v);
            return true;
        });
        return row;
    }
}
