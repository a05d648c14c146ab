package unnamed;

import android.content.DialogInterface;

import java.io.File;

/**
 * Dialog button that gives up on a file: the file is deleted (kind 7: the plan zip that was not
 * extracted).
 */
public final class DeleteFileListener implements DialogInterface.OnClickListener {
    public final File file;
    public final int kind;

    public DeleteFileListener(File file, int kind) {
        this.file = file;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (file != null && file.exists() && !file.delete()) {
            ActivityBoxHelper.logWarning("DeleteFileListener", "unable to delete " + file);
        }
    }
}
