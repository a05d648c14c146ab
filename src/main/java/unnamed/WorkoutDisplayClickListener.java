package unnamed;

import android.view.View;

import com.google.android.material.navigation.NavigationBarView;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.WithDevicesBaseActivity;
import es.zalreto.xproject.preferences.FavoritesHelper;

/**
 * Clicks on the workout screens' controls. 0 (btn_minus) and 1 (btn_plus) zoom the texts one step
 * out or in and add the step to the stored zoom, which setupNavigationButtons replays on the next
 * screen. 2 (the fab) shows the bottom navigation when it is hidden and hides it otherwise. Any
 * other action (3, the video view) covers or uncovers the screen.
 */
public final class WorkoutDisplayClickListener implements View.OnClickListener {
    public final WithDevicesBaseActivity activity;
    public final int action;

    public WorkoutDisplayClickListener(WithDevicesBaseActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                FavoritesHelper.getInstance().saveZoomText(-1);
                activity.onZoomChanged(false);
                break;
            case 1:
                FavoritesHelper.getInstance().saveZoomText(1);
                activity.onZoomChanged(true);
                break;
            case 2: {
                NavigationBarView bottomNavigation = activity.findViewById(R.id.bottom_navigation);
                if (bottomNavigation != null && bottomNavigation.getVisibility() == View.VISIBLE) {
                    activity.hideBottomNavigation(bottomNavigation);
                } else {
                    activity.showBottomNavigation(bottomNavigation);
                }
                break;
            }
            default:
                activity.cover(view);
                break;
        }
    }
}
