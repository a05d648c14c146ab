package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import es.zalreto.xproject.activity.Activity_Chalkboard;

/**
 * Pager adapter of the chalkboard screen: one page for each fragment in the activity's slide
 * list, read at the time the pager asks, so slides added after setAdapter are shown too.
 */
public final class FragmentAdapter extends FragmentStateAdapter {
    public final Activity_Chalkboard owner;

    public FragmentAdapter(FragmentActivity activity, Activity_Chalkboard owner) {
        super(activity);
        this.owner = owner;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return (Fragment) owner.slides.items.get(position);
    }

    @Override
    public int getItemCount() {
        return owner.slides.items.size();
    }
}
