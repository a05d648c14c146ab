/*
 * Caps fragment lifecycles for a ViewPager2 adapter so that only the fragment at the current page
 * is resumed and shows its menu, while every other added fragment is held at STARTED. The untyped
 * fields hold the adapter, the pager and the fragment list, and updateFragmentVisibility casts
 * them on each call. It remembers the last page it handled, so a repeat call for the same page
 * does nothing unless forced. All changes go into one transaction that runs at once.
 */
package unnamed;

import android.view.ViewParent;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class FragmentMaxLifecycleUpdater {
	public Object adapter;
	public Object pager;
	public Object fragmentHolder;
	public Object fragment;
	public Object fragmentList;
	/**
	 * The page that was last resumed. A call for the same page returns early unless skipAdd is
	 * true, and the field starts at 0.
	 */
	public long lastPosition;

	public FragmentMaxLifecycleUpdater() {
	}

	/**
	 * A null parent fails the instanceof test too, so it also throws and the message ends in
	 * "null".
	 */
	public static ViewPager2 getViewPager(RecyclerView recyclerView) {
		ViewParent parent = recyclerView.getParent();
		if (!(parent instanceof ViewPager2)) {
			throw new IllegalStateException("Expected ViewPager2 instance. Got: " + parent);
		} else {
			return (ViewPager2)parent;
		}
	}

	public void updateFragmentVisibility(boolean skipAdd) {
		FragmentAdapter fragmentAdapter = (FragmentAdapter)this.adapter;
		// No transaction is built once the fragment manager has saved its state.
		if (!((FragmentAdapter)this.adapter).fragmentManager.isStateSaved()) {
			// Scroll state 0 means the pager is idle, so lifecycles never change while a swipe or
			// settle is in progress.
			if (((ViewPager2)this.pager).getScrollState() == 0) {
				long itemId;
				FragmentList fragmentList = fragmentAdapter.fragments;
				if (fragmentList.size() != 0 && fragmentAdapter.getItemCount() != 0) {
					int currentItem = ((ViewPager2)this.pager).getCurrentItem();
					// A current item at or past the adapter's count is ignored.
					if (currentItem < fragmentAdapter.getItemCount()) {
						itemId = (long)currentItem;
						if (itemId != this.lastPosition || skipAdd) {
							Fragment currentActiveFragment = (Fragment)fragmentList.get(itemId);
							if (currentActiveFragment != null) {
								// If the target fragment isn't added yet, lastPosition stays
								// unchanged, so a later call retries this page.
								if (currentActiveFragment.isAdded()) {
									this.lastPosition = itemId;
									BackStackRecord fragmentTransaction = new BackStackRecord(fragmentAdapter.fragmentManager);
									Fragment toResume = null;

									// For keys 0, 1 and 2 with page 1 current, fragments 0 and 2
									// are capped at STARTED with menus hidden, and fragment 1 is
									// kept for RESUMED with its menu shown.
									for(int i = 0; i < fragmentList.size(); ++i) {
										itemId = fragmentList.keyAt(i);
										Fragment fragment = (Fragment)fragmentList.valueAt(i);
										if (fragment.isAdded()) {
											if (itemId != this.lastPosition) {
												fragmentTransaction.setMaxLifecycle(fragment, LifecycleState.STARTED);
											} else {
												toResume = fragment;
											}

											fragment.setMenuVisibility(itemId == this.lastPosition);
										}
									}

									// The RESUMED cap is added after the loop, so it comes after
									// every STARTED cap in the transaction.
									if (toResume != null) {
										fragmentTransaction.setMaxLifecycle(toResume, LifecycleState.RESUMED);
									}

									// A transaction with no operations is never executed.
									if (!fragmentTransaction.mOps.isEmpty()) {
										if (fragmentTransaction.mAddToBackStack) {
											throw new IllegalStateException("This transaction is already being added to the back stack");
										}
										// Executes the transaction synchronously instead of
										// committing it for later.
										fragmentTransaction.mManager.execSingleAction(fragmentTransaction, false);

									}

								}
							}
						}
					}
				}
			}
		}
	}
}
