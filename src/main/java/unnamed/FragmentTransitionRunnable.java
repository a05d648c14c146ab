/*
 * Runnable that runs a deferred fragment transition step: kind 0 starts the fragment's postponed
 * enter transition, and any other kind calls callStartTransitionListener(false).
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentTransitionRunnable implements Runnable {
    public final int kind;
    public final Fragment fragment;

    public FragmentTransitionRunnable(Fragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.fragment.startPostponedEnterTransition();
                return;
            default:
                this.fragment.callStartTransitionListener(false);
                return;
        }
    }
}
