package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Row buttons of a plan in the plan list of MultiplayerSessionAdapter: kind 0 sends the plan's
 * file through the share chooser, kind 1 deletes the plan's file and drops the row.
 */
public final class PlanClickListener implements View.OnClickListener {
    public final MultiplayerSessionAdapter adapter;
    public final int position;
    public final int kind;

    public PlanClickListener(MultiplayerSessionAdapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        TrainingPlan plan = adapter.getEntry(position);
        if (plan == null) {
            return;
        }
        Context context = adapter.context;
        // The plan's file where PlanHelper reads it: the plans folder first, then the user's own.
        File file = new File(FileHandler.getInstance().getExportDirPath() + plan.fileName);
        if (!file.exists()) {
            file = new File(FileHandler.getInstance().getUserTrainingDirPath() + plan.fileName);
        }
        switch (kind) {
            case 0:
                try {
                    Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                    EmailComposer composer = new EmailComposer((Activity) context, 0);
                    composer.streams = new java.util.ArrayList<>();
                    composer.streams.add(uri);
                    composer.setSubject(plan.title).setTitle(plan.title).startChooser();
                } catch (Exception e) {
                    ErrorReporter2.getInstance().report(e);
                }
                return;
            default:
                if (!file.exists() || file.delete()) {
                    adapter.items.remove(position);
                    adapter.notifyDataSetChanged();
                }
                return;
        }
    }
}
