// Stand-in for appcompat's AppCompatDelegateImpl as its action-mode wrapper reads it (appcompat 1.7.0 is served, but AppCompatDelegateImpl and its fields are package-private).
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.view.ActionMode;
import androidx.core.view.ViewPropertyAnimatorCompat;

public final class ActionBarDelegate {
    public ViewGroup decorGroup;
    public Object hasPendingPost;
    public Window window;
    public Runnable hideRunnable;
    public View contentView;
    public ViewPropertyAnimatorCompat animator;
    public Object callback;
    public ActionMode actionMode;

    public void cleanup() {
    }
}
