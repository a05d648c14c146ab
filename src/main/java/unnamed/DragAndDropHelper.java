/*
 * Static drop handlers that take the clip data from a DragEvent and pass it to fO0.j, wrapped in a
 * builder chosen by SDK level. The text variant first moves the cursor to the drop point inside a
 * batch edit. Both handlers return true.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.os.Build;
import android.text.Selection;
import android.text.Spannable;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Utilitats per gestionar el drop d'un ítem en una vista.
 */
public abstract class DragAndDropHelper {

    public static boolean handleTextDrop(DragEvent dragEvent, TextView textView, Activity activity) {
        // Permissions are requested before the clip is read, so that content from another app can
        // be accessed.
        activity.requestDragAndDropPermissions(dragEvent);
        int offsetForPosition = textView.getOffsetForPosition(dragEvent.getX(), dragEvent.getY());
        // The batch edit is closed in finally, so endBatchEdit runs even if placing the cursor or
        // inserting throws.
        textView.beginBatchEdit();
        try {
            // The cast requires the TextView to hold Spannable text, as an editable one does.
            Selection.setSelection((Spannable) textView.getText(), offsetForPosition);
            ClipData clipData = dragEvent.getClipData();
            CustomTabIntentBuilder clipDataBuilder;
            // API 31 and above builds with FitParser; older levels set the legacy builder's fields
            // directly. Both use the same clip and source value 3.
            if (Build.VERSION.SDK_INT >= 31) {
                clipDataBuilder = new FitParser(clipData, 3);
            } else {
                ClipDataBuilderLegacy legacyBuilder = new ClipDataBuilderLegacy();
                clipDataBuilder = legacyBuilder;
                legacyBuilder.clip = clipData;
                legacyBuilder.source = 3;
            }
            fO0.j(textView, clipDataBuilder.build());
            return true;
        } finally {
            textView.endBatchEdit();
        }
    }

    /**
     * Same flow as handleTextDrop, without cursor placement or batch editing.
     */
    public static boolean handleDrop(DragEvent dragEvent, View view, Activity activity) {
        activity.requestDragAndDropPermissions(dragEvent);
        ClipData clipData = dragEvent.getClipData();
        CustomTabIntentBuilder clipDataBuilder;
        if (Build.VERSION.SDK_INT >= 31) {
            clipDataBuilder = new FitParser(clipData, 3);
        } else {
            ClipDataBuilderLegacy legacyBuilder = new ClipDataBuilderLegacy();
            clipDataBuilder = legacyBuilder;
            legacyBuilder.clip = clipData;
            legacyBuilder.source = 3;
        }
        fO0.j(view, clipDataBuilder.build());
        return true;
    }
}
