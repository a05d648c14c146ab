// Stand-in for a fragment activity as its pending-action runnable reads it (androidx.fragment 1.8.5 is served, but these special-effect and transition helpers are internal; the controller field is
// package-private).
package unnamed;

import androidx.fragment.app.FragmentController;

public class ActionHost {
    public FragmentController controller;
}
