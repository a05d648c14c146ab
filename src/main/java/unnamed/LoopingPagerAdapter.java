/*
 * PagerAdapter wrapper that presents a long, repeating page range over an InnerPagerAdapter.
 * Positions are reduced modulo 4 for creating, destroying and titling pages. Update, primary-item
 * and observer calls are forwarded unchanged. The page count is count, or 10000 when count is -1.
 * No state is saved or restored.
 */
package unnamed;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public final class LoopingPagerAdapter extends PagerAdapter {

    public InnerPagerAdapter pager;

    /**
     * -1 means the adapter reports 10000 pages.
     */
    public int count;

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        InnerPagerAdapter adapter = this.pager;
        // getClass() only forces a NullPointerException when pager is null.
        adapter.getClass();
        // Position 9, for example, maps to inner page 1.
        adapter.destroyItem(viewGroup, i % 4, obj);
    }

    @Override
    public final void finishUpdate(ViewGroup viewGroup) {
        this.pager.finishUpdate((View) viewGroup);
    }

    @Override
    public final int getCount() {
        this.pager.getClass();
        int i = this.count;
        if (i != -1) {
            return i;
        }
        return 10000;
    }

    @Override
    public final int getItemPosition(Object obj) {
        this.pager.getClass();
        // -1 equals PagerAdapter.POSITION_UNCHANGED, so existing pages keep their positions when
        // data changes.
        return -1;
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        PagerAdapter adapter = this.pager;
        adapter.getClass();
        return adapter.getPageTitle(i % 4);
    }

    @Override
    public final float getPageWidth(int i) {
        // The width lookup receives the raw position, not the reduced one.
        return this.pager.getPageWidth(i);
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        InnerPagerAdapter adapter = this.pager;
        adapter.getClass();
        return adapter.instantiateItem(viewGroup, i % 4);
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return this.pager.isViewFromObject(view, obj);
    }

    @Override
    public final void notifyDataSetChanged() {
        // The inner adapter is notified first, then this adapter's own observers.
        this.pager.notifyDataSetChanged();
        super.notifyDataSetChanged();
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver dataSetObserver) {
        // Observers are registered with the inner adapter rather than with this one.
        this.pager.registerDataSetObserver(dataSetObserver);
    }

    @Override
    public final void restoreState(Parcelable parcelable, ClassLoader classLoader) {
        this.pager.getClass();
    }

    @Override
    public final Parcelable saveState() {
        this.pager.getClass();
        // Returns null, so the pager has no state to restore later.
        return null;
    }

    @Override
    public final void setPrimaryItem(ViewGroup viewGroup, int i, Object obj) {
        this.pager.setPrimaryItem((View) viewGroup, i, obj);
    }

    @Override
    public final void startUpdate(ViewGroup viewGroup) {
        this.pager.startUpdate((View) viewGroup);
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        this.pager.unregisterDataSetObserver(dataSetObserver);
    }
}
