/*
 * Screen helpers for menus, bitmaps and screenshots. The menu methods look an item up by id and do
 * nothing when it is absent. takeScreenshot relies on createBitmap returning null instead of
 * throwing: it sizes the bitmap from the root view, draws the view into it and writes it as a PNG,
 * and any failure is reported rather than passed to the caller.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Screen helpers: menu items shown, hidden or re-iconed by id (missing items are ignored),
 * bitmaps and screenshots.
 */
public class BitmapUtils {

    private static final String TAG = "BitmapUtils";

    /**
     * Besides the icon and title, this makes the item visible, so a hidden item reappears.
     */
    public static void setMenuItem(Menu menu, int id, Drawable icon, String title) {
        MenuItem item = menu.findItem(id);
        if (item != null) {
            item.setIcon(icon);
            item.setTitle(title);
            item.setVisible(true);
        }
    }

    public static void setMenuItemIcon(Menu menu, int id, Drawable icon) {
        MenuItem item = menu.findItem(id);
        if (item != null)
            item.setIcon(icon);
    }

    /**
     * Behaves exactly like setMenuItemIcon.
     */
    public static void replaceMenuItemIcon(Menu menu, int id, Drawable icon) {
        setMenuItemIcon(menu, id, icon);
    }

    public static void showMenuItem(int id, Menu menu) {
        MenuItem item = menu.findItem(id);
        if (item != null)
            item.setVisible(true);
    }

    public static void hideMenuItem(int id, Menu menu) {
        MenuItem item = menu.findItem(id);
        if (item != null)
            item.setVisible(false);
    }

    /**
     * An ARGB_8888 bitmap, or null when it cannot be created (no memory, empty size).
     */
    public static Bitmap createBitmap(int width, int height) {
        // Throwable is caught so that an OutOfMemoryError and the IllegalArgumentException for a
        // zero size both give null; for example, 0x0 from an unlaid-out view returns null.
        try {
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (Throwable e) {
            ActivityBoxHelper.logError(TAG, "createBitmap " + width + "x" + height + " " + e);
            return null;
        }
    }

    /**
     * Saves the activity's screen as name plus a timestamp (.png) in the app's storage folder.
     * Failures are only reported.
     */
    public static void takeScreenshot(Activity activity, String name) {
        try {
            View view = activity.getWindow().getDecorView().getRootView();
            // A view that has not been laid out yet has width 0, so no bitmap is made and nothing
            // is saved.
            Bitmap bitmap = createBitmap(view.getWidth(), view.getHeight());
            if (bitmap == null)
                return;
            view.draw(new Canvas(bitmap));
            File file = new File(FileHandler.getInstance().getStorageDir(true),
                    FileNames.toFileName(name) + "_" + DateUtils.timestamp() + ".png");
            // The stream is closed even if compress throws. PNG is lossless, so the quality of 100
            // has no effect.
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ActivityBoxHelper.logDebug(TAG, "screenshot " + file);
        } catch (Exception e) {
            // The error is reported and not rethrown, so the caller cannot tell whether the
            // screenshot was saved.
            ErrorReporter2.getInstance().report(e);
        }
    }
}
