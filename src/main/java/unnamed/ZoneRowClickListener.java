package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Thresholds;
import es.zalreto.xproject.model.ThresholdBean;

/**
 * Save button of a threshold row (MultiModeAdapter, Activity_Thresholds). The two fields become
 * the zone's low and high; the zone below ends where this one starts and the zone above starts
 * where this one ends, and the three are saved together (the screen then rebuilds). Values that
 * do not parse, or a low not under the high, leave everything as it was and only close editing;
 * only the last zone may keep a high of 0 or below, which leaves it open-ended.
 */
public final class ZoneRowClickListener implements View.OnClickListener {
    public final MultiModeAdapter adapter;
    public final View row;
    public final ImageButton saveButton;
    public final ImageButton editButton;
    public final int position;
    public final ThresholdBean threshold;
    public final EditText lowField;
    public final EditText highField;

    public ZoneRowClickListener(MultiModeAdapter adapter, View row, ImageButton saveButton, ImageButton editButton,
                                int position, ThresholdBean threshold, EditText lowField, EditText highField) {
        this.adapter = adapter;
        this.row = row;
        this.saveButton = saveButton;
        this.editButton = editButton;
        this.position = position;
        this.threshold = threshold;
        this.lowField = lowField;
        this.highField = highField;
    }

    @Override
    public final void onClick(View view) {
        int low;
        int high;
        try {
            low = Integer.parseInt(this.lowField.getText().toString().trim());
            high = Integer.parseInt(this.highField.getText().toString().trim());
        } catch (NumberFormatException e) {
            closeEditing();
            return;
        }
        if (low >= high && (high > 0 || position + 1 < adapter.getCount())) {
            closeEditing();
            return;
        }
        ThresholdBean edited = new ThresholdBean(threshold.getType(), threshold.getZone(), low, high);
        ThresholdBean below = null;
        if (position > 0) {
            ThresholdBean previous = (ThresholdBean) adapter.getItem(position - 1);
            below = new ThresholdBean(previous.getType(), previous.getZone(), previous.getLow(), low);
        }
        ThresholdBean above = null;
        if (position + 1 < adapter.getCount()) {
            ThresholdBean next = (ThresholdBean) adapter.getItem(position + 1);
            above = new ThresholdBean(next.getType(), next.getZone(), high, next.getHigh());
        }
        closeEditing();
        ((Activity_Thresholds) adapter.activity).saveThresholds(edited, below, above);
    }

    private void closeEditing() {
        this.row.findViewById(R.id.threshold_range).setVisibility(View.VISIBLE);
        this.lowField.setVisibility(View.GONE);
        this.highField.setVisibility(View.GONE);
        this.saveButton.setVisibility(View.GONE);
        this.editButton.setVisibility(View.VISIBLE);
        ButtonWords.followButtons(this.saveButton, this.editButton);
    }
}
