/*
 * Lists user ratings for one training plan and lets the list remove or insert a rating in
 * Firestore. onCreate loads the plan named by the PLANS extra and shows its title and score. Only
 * when the plan's published flag is false does it call loadAppreciations, which sets planKey and
 * queries appreciations/plans/{planKey}. removeAppreciation and insertAppreciation use planKey to
 * address the document keyed by the writer's UUID, then start an asynchronous read and pass the
 * result to a listener object. The local list and the confirmation message update right away,
 * without waiting for that read.
 */
package es.zalreto.xproject.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import es.zalreto.xproject.R;
import es.zalreto.xproject.model.Appreciation;
import es.zalreto.xproject.preferences.AppreciationsHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.ActionDispatcher;
import unnamed.AuthHelper;
import unnamed.BatchWriter;
import unnamed.DialogHelper;
import unnamed.ActivityBoxHelper;
import unnamed.ErrorReporter2;
import unnamed.FirestoreDao;
import unnamed.FileNames;
import unnamed.RemoveAppreciationListener;
import unnamed.InsertAppreciationListener;
import unnamed.PlanHelper;
import unnamed.RecordsAdapter;
import unnamed.TaggedValue3;
import unnamed.TaskCompleteHandler;
import unnamed.ThreadPools;
import unnamed.TrainingPlan;
import unnamed.AppreciationListener;

public class Activity_Ratings
  extends BaseActivity
  implements AppreciationListener
{
  public static final int DEFAULT_VALUE = 0;
  /**
   * Firestore collection name for the current plan. It is assigned only in loadAppreciations, so
   * it stays null when that method has not run.
   */
  public String planKey;
  public ListView listView;
  /**
   * removeAppreciation puts the current user's cleared rating back at index 0 of this list.
   */
  public ArrayList appreciations;
  public RecordsAdapter adapter;
  
  @Override
  public final void removeAppreciation(int position)
  {
    // position indexes the adapter, not the appreciations list.
    Appreciation localAppreciation = (Appreciation)adapter.getItem(position);
    BatchWriter localBatchWriter = FirestoreDao.getInstance();
    String planId = planKey;
    String writerUuid = localAppreciation.getWriterUuid();
    // getClass() throws a NullPointerException if getInstance returned null, and this check runs
    // before the try block.
    localBatchWriter.getClass();
    try
    {
      ActivityBoxHelper.logDebug("AppreciationDAO", "removeAppreciation");
      // The document id is the writer's UUID, so each writer can have at most one rating document
      // per plan collection.
      DocumentReference localDocumentRef = ((FirebaseFirestore)localBatchWriter.firestore).collection("appreciations").document("plans").collection(planId).document(writerUuid);
      // The listener runs on ThreadPools.dispatcher, and only a successful read reaches
      // RemoveAppreciationListener.
      localDocumentRef.get().addOnSuccessListener(ThreadPools.dispatcher, new RemoveAppreciationListener(localBatchWriter, planId, localDocumentRef, 0));
    }
    catch (Exception e)
    {
      ErrorReporter2.getInstance().report(e);
    }
    // The row leaves the list at once, whatever the remote outcome turns out to be.
    adapter.remove(localAppreciation);
    // the current user's own rating goes back to the list as an empty one
    if ((AuthHelper.getCurrentUserUid() != null) && (AuthHelper.getCurrentUserUid().equals(localAppreciation.getWriterUuid())))
    {
      // A rating of 0, an empty message and the current time turn the removed rating into a blank
      // entry dated now.
      localAppreciation.setRating(0.0F);
      localAppreciation.setMessage("");
      localAppreciation.setDate(Calendar.getInstance().getTimeInMillis());
      appreciations.add(0, localAppreciation);
    }
    // Called once, after both the removal and the optional re-insert, so the list redraws a single
    // time.
    adapter.notifyDataSetChanged();
    DialogHelper.showMessage(this, getString(R.string.speed4_power_message));
  }
  
  @Override
  public final void handleBackPress()
  {
    finish();
  }
  
  @Override
  public final void insertAppreciation(int position)
  {
    Appreciation localAppreciation = (Appreciation)adapter.getItem(position);
    BatchWriter localFirestoreDao = FirestoreDao.getInstance();
    String planId = planKey;
    localFirestoreDao.getClass();
    try
    {
      ActivityBoxHelper.logDebug("AppreciationDAO", "insertAppreciation");
      DocumentReference localDocumentRef = ((FirebaseFirestore)localFirestoreDao.firestore).collection("appreciations").document("plans").collection(planId).document(localAppreciation.getWriterUuid());
      // Unlike removal, this complete listener also receives failed reads, and it is given the
      // Appreciation object together with the document reference.
      localDocumentRef.get().addOnCompleteListener(ThreadPools.dispatcher, new InsertAppreciationListener(localFirestoreDao, localAppreciation, planId, localDocumentRef));
    }
    catch (Exception e)
    {
      ErrorReporter2.getInstance().report(e);
    }
    // The confirmation appears as soon as the read starts, before Firestore answers.
    DialogHelper.showMessage(this, getString(R.string.speed4_power_message));
  }
  
  @Override
  public final void onAppreciationSelected(int paramInt) {}
  
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    try
    {
      // super.onCreate is inside the try, so any failure from here on is reported, shown to the
      // user, and ends the activity.
      super.onCreate(paramBundle);
      setContentView(R.layout.activity_ratings);
      int ftp = preferences.getFtp();
      // getExtras() must be non-null and hold a PLANS string; otherwise the resulting exception
      // reaches the catch below, which finishes the activity.
      PlanHelper planHelper = new PlanHelper(this, getIntent().getExtras().getString("PLANS"), ftp);
      planHelper.loadPlan(false, false);
      Object localObject = (NavigationBarView)findViewById(R.id.bottomNavigation_3f9);
      ((NavigationBarView)localObject).setOnItemSelectedListener(new ActionDispatcher(this, 8));
      localObject = (TextView)findViewById(R.id.view_3f6);
      ((TextView)localObject).setText(planHelper.getPlan().title);
      localObject = (RatingBar)findViewById(R.id.bar);
      TrainingPlan localWorkout2 = planHelper.getPlan();
      ((RatingBar)localObject).setRating(AppreciationsHelper.getInstance().getPlanScore(localWorkout2));
      listView = ((ListView)findViewById(R.id.listView_531));
      appreciations = new ArrayList();
      // Ratings are fetched only for a plan whose published flag is false. For any other plan,
      // appreciations stays empty and planKey stays null.
      if (!planHelper.getPlan().published) {
        loadAppreciations(planHelper);
      }
      hideSecondaryButtons();
    }
    catch (Exception e)
    {
      ErrorReporter2.getInstance().report(e);
      DialogHelper.showMessage(this, e.getMessage());
      finish();
    }
  }

  public final void loadAppreciations(PlanHelper planHelper) {
    String loggedUserId = PreferencesHelper.getInstance().getUuid();
    // The key is derived from the plan's file name and is reused by removeAppreciation and
    // insertAppreciation.
    this.planKey = FileNames.toKey(planHelper.getPlan().fileName);
    TaggedValue3 progress = new TaggedValue3(this, 10);
    // The progress indicator is shown before the query, and TaskCompleteHandler receives it
    // together with the logged-in user's id.
    progress.showDefaultProgress();
    BatchWriter writer = FirestoreDao.getInstance();
    String key = this.planKey;
    TaskCompleteHandler completeHandler = new TaskCompleteHandler(this, loggedUserId, progress, 0);
    writer.getClass();
    try {
      ActivityBoxHelper.logDebug("AppreciationDAO", "getAppreciations");
      ((FirebaseFirestore) writer.firestore).collection("appreciations").document("plans").collection(key).get().addOnCompleteListener(completeHandler);
    } catch (Exception e) {
      ErrorReporter2.getInstance().report(e);
    }
  }
}
