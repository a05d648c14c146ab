/*
 * Lists the current user's lambert items, read by CollectKt for the stored uuid, through a
 * MultiModeAdapter, and asks Firestore for fresh data on create. FirestoreDao.statisticsInstance
 * is created on first need and shared between onCreate and the refresh action. Refresh resets the
 * stored lambert refresh time and fetches again behind a progress dialog. onDataLoaded refills the
 * list in place, and when it is empty shows a notice and a confirmation.
 */
package es.zalreto.xproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.firestore.FirebaseFirestore;

import es.zalreto.xproject.R;
import es.zalreto.xproject.preferences.FavoritesHelper;

import java.util.List;

import unnamed.ActionDispatcher;
import unnamed.AuthHelper;
import unnamed.BatchWriter;
import unnamed.CancelClickListener;
import unnamed.CollectKt;
import unnamed.DialogClickListener2;
import unnamed.DialogHelper;
import unnamed.FirestoreDao;
import unnamed.MultiModeAdapter;
import unnamed.TaggedValue3;
import unnamed.ToastHelper;


public class Activity_LambertList extends BaseActivity {
    public static final int DEFAULT_CODE = 0;

    /**
     * This is the same list instance the adapter holds; onDataLoaded refills it in place so
     * notifyDataSetChanged shows the new rows.
     */
    public List items;
    public MultiModeAdapter adapter;
    public NavigationBarView bottomNavigation;

    @Override
    public final void handleBackPress() {
        navigateBack(false);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lambert_list);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setTitle(getString(R.string.txt_lambert_list));

        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnItemSelectedListener(new ActionDispatcher(this, 8));

        final ListView listView = findViewById(R.id.listview);

        try {
            // The result is ignored here, unlike in Activity_Kdd, which finishes when this check
            // fails.
            AuthHelper.checkUserActive(this);
            items = CollectKt.getLambertItems(preferences.getUuid());
            adapter = new MultiModeAdapter(this, items);
            listView.setAdapter(adapter);
            initAdBanner();
            setupReviewPrompt();
            // The DAO is shared static state, created here or in refresh, whichever runs first.
            if (FirestoreDao.statisticsInstance == null) {
                FirestoreDao.statisticsInstance =  new FirestoreDao(2);
            }
            FirestoreDao.statisticsInstance.queryLambertList(this, preferences.getUuid());

        } catch (final Exception e) {
            DialogHelper.showMessage(this, getString(R.string.text_error) + e);
            // Selecting the workouts page fires the ActionDispatcher listener set above, moving
            // the user away from this failed screen.
            bottomNavigation.setSelectedItemId(R.id.page_workouts);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_lambert_list, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.new_workout) {
            openWorkout();
        }

        if (menuItem.getItemId() == R.id.refresh) {
            if (FirestoreDao.statisticsInstance == null) {
                FirestoreDao.statisticsInstance =  new FirestoreDao(2);
            }
            final BatchWriter dao = FirestoreDao.statisticsInstance;
            final String uuid = preferences.getUuid();

            //refresh
            final FavoritesHelper prefs = FavoritesHelper.getInstance();
            // The stored lambert refresh time is zeroed before the forced fetch below, which
            // passes true.
            prefs.setLastRefresh("lambert", 0L);
            final TaggedValue3 progressDialog = new TaggedValue3(this, 10);
            progressDialog.showDefaultProgress();
            // The fetch reads the users document for this uuid through the DAO's Firestore
            // instance, with the progress dialog passed in.
            FirestoreDao.fetchLambertList(progressDialog, this, ((FirebaseFirestore) dao.firestore).collection("users").document(uuid), true);
        }
        return true;
    }

    public final void openWorkout() {
        ToastHelper.getInstance().playSound(getApplicationContext(), R.raw.click);
        final Intent intent = new Intent(getApplicationContext(), Activity_WorkoutLambert.class);
        // The workout is opened with a fixed file name, and finish closes this list, so back from
        // the workout does not return here.
        intent.putExtra("WORKOUT", "niLgDKK4VrIPpgi0sAyT.xml");
        startActivity(intent);
        finish();
    }

    @Override
    public final void showHelp() {
        final String guide0 = getString(R.string.guide_lambert_high);
        final String guide1 = getString(R.string.guide_lambert_two);
        final String[] messages = {guide0, guide1};
        DialogHelper.showMessages(this, messages);
    }


    public final void  showEmptyMessage() {
        // Only an empty list shows txt_empty and the confirmation; a non-empty list leaves
        // txt_empty as it was.
        if (items.size() == 0) {
            findViewById(R.id.txt_empty).setVisibility(View.VISIBLE);
            final DialogClickListener2 confirmationListener = new DialogClickListener2(this, 5);
            DialogHelper.showConfirmation(this, getString(R.string.about_summary), confirmationListener, new CancelClickListener(0));
        }
    }

    @Override
    public final void onDataLoaded() {
        try {
            // The same list is cleared and refilled rather than replaced, so the adapter keeps its
            // reference.
            items.clear();
            items.addAll(CollectKt.getLambertItems(preferences.getUuid()));
            adapter.notifyDataSetChanged();
            showEmptyMessage();
        } catch (final Exception ignored) {
        }
    }
}
