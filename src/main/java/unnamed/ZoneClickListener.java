package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import es.zalreto.xproject.R;

/**
 * Edit button of a threshold row (MultiModeAdapter, Activity_Thresholds): the row switches to
 * editing, the range text gives way to the two value fields and the save button replaces the
 * edit button.
 */
public final class ZoneClickListener implements View.OnClickListener {
    public final MultiModeAdapter adapter;
    public final View row;
    public final ImageButton saveButton;
    public final ImageButton editButton;
    public final EditText lowField;
    public final EditText highField;
    public final int position;

    public ZoneClickListener(MultiModeAdapter adapter, View row, ImageButton saveButton, ImageButton editButton,
                             EditText lowField, EditText highField, int position) {
        this.adapter = adapter;
        this.row = row;
        this.saveButton = saveButton;
        this.editButton = editButton;
        this.lowField = lowField;
        this.highField = highField;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.row.findViewById(R.id.threshold_range).setVisibility(View.GONE);
        this.lowField.setVisibility(View.VISIBLE);
        this.highField.setVisibility(View.VISIBLE);
        this.editButton.setVisibility(View.GONE);
        this.saveButton.setVisibility(View.VISIBLE);
        ButtonWords.followButtons(this.editButton, this.saveButton);
        this.lowField.requestFocus();
    }
}
