/*
 * A single Firebase OnSuccessListener whose integer id picks the action run on the delivered
 * result, so the expected result type (DataSnapshot, QuerySnapshot, DocumentSnapshot, String,
 * Void, List or CallListener) depends on the id. Many branches only log. Others sync local state:
 * they delete local JSON files named by trash documents, replace favorite workouts, rebuild
 * ObjectBox interval events, refresh YouTube video boxes, or remove Realtime Database children.
 * Several branches catch exceptions and report them to ErrorReporter2 instead of rethrowing, and
 * some record a last-refresh marker only when every document was handled. Any id outside 0–24 runs
 * the upload-completion branch.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import es.zalreto.xproject.model.Shared;
import es.zalreto.xproject.model.SharedGpx;
import es.zalreto.xproject.model.Trash;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.objectbox.model.IntervalsEventBox;
import es.zalreto.xproject.objectbox.model.IntervalsEventBox_;
import es.zalreto.xproject.objectbox.model.YoutubeVideoBox;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SuccessHandler implements OnSuccessListener {
  /**
   * Fixed at construction, this value selects the branch in onSuccess, so one listener instance
   * always performs the same action.
   */
  public final int id;

  public SuccessHandler(int id) {
    this.id = id;
  }

  @Override
  public final void onSuccess(Object result) {
    // Each branch casts result to its own type, so registering this handler with an id whose task
    // yields a different type throws ClassCastException, unless the cast sits inside one of the
    // branches' try blocks.
    switch(this.id) {
      case 0: {
        DataSnapshot snapshot = (DataSnapshot)result;

        try {
          // If the snapshot holds no data, getValue yields null and getFtp throws, which the catch
          // below logs and reports.
          User user = (User)snapshot.getValue(User.class);
          ActivityBoxHelper.logDebug("DatabaseHandler", "cloud ftp " + user.getFtp());
        } catch (Exception e) {
          ActivityBoxHelper.logDebug("DatabaseHandler", "error saving in cloud " + e);
          ErrorReporter2.getInstance().report(e);
        }

        return;
      }
      case 1: {
        String string = (String)result;
        DrawableUtils.clearCache();
        return;
      }
      case 2: {
        Void header = (Void)result;
        ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", "document trash inserted");
        // Records the current time as the activities-deleted sync point once the trash document is
        // written; case 5 does the same.
        FavoritesHelper.getInstance().setActivitiesDeletedSync(DateUtils.now());
        return;
      }
      case 3: {
        Void ignored = (Void)result;
        ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", "sucessfull delete");
        return;
      }
      case 4: {
        QuerySnapshot querySnapshot = (QuerySnapshot)result;

        try {
          boolean success = true;
          // A null or empty result leaves success true, so the sync time below is still recorded.
          if (querySnapshot != null && querySnapshot.size() > 0) {
            Iterator iterator = querySnapshot.iterator();

            while(iterator.hasNext()) {
              QueryDocumentSnapshot document = (QueryDocumentSnapshot)iterator.next();

              try {
                Trash trash = (Trash)document.toObject(Trash.class);
                // The trash document's key names a local JSON file; a file that is already gone is
                // skipped.
                File file = FileHandler.getInstance().getJsonFileByName(trash.getKey());
                if (file.exists()) {
                  file.delete();
                }
              } catch (Exception e) {
                ErrorReporter2.getInstance().report(e);
                // One bad document does not stop the loop, but it keeps the sync time below from
                // being recorded.
                success = false;
              }
            }
          }

          if (success) {
            FavoritesHelper.getInstance().setActivitiesDeletedSync(DateUtils.now());
          }
        } catch (Exception e) {
          ErrorReporter2.getInstance().report(e);
        }

        return;
      }
      case 5: {
        Void ignored = (Void)result;
        ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", "document trash inserted");
        FavoritesHelper.getInstance().setActivitiesDeletedSync(DateUtils.now());
        return;
      }
      case 6:
        ((CallListener)result).onComplete();
        return;
      case 7: {
        Void ignored = (Void)result;
        ActivityBoxHelper.logDebug("FirestoreCoachedDAO", "coaching deleted ");
        return;
      }
      case 8: {
        Void ignored = (Void)result;
        ActivityBoxHelper.logDebug("FirestoreCoachedDAO", "coaching deleted ");
        return;
      }
      case 9: {
        Void ignored = (Void)result;
        ActivityBoxHelper.logDebug("FirestoreCoachedDAO", "coaching inserted ");
        return;
      }
      case 10: {
        QuerySnapshot querySnapshot = (QuerySnapshot)result;

        try {
          // Only the first matching document is used: its GPX community file is deleted from
          // storage, then the document itself is deleted.
          if (querySnapshot.size() > 0) {
            Shared shared = (SharedGpx)((DocumentSnapshot)querySnapshot.getDocuments().get(0)).toObject(SharedGpx.class);
            if (shared != null) {
              new StorageHelper("gpx", shared.getUuid()).deleteCommunityFile();
              ((DocumentSnapshot)querySnapshot.getDocuments().get(0)).getReference().delete();
            }
          }
        } catch (Exception e) {
          ErrorReporter2.getInstance().report(e);
        }

        return;
      }
      case 11: {
        DocumentSnapshot document = (DocumentSnapshot)result;

        try {
          // A missing document stores an empty workout list instead of keeping the old one, and
          // the refresh time is set in both cases.
          if (document != null && document.exists()) {
            Map data = document.getData();
            // Favorite workouts are the document's field names; their values are not used.
            FavoritesHelper.getInstance().setWorkouts(new ArrayList<>(data.keySet()));
          } else {
            FavoritesHelper.getInstance().setWorkouts(new ArrayList<>());
          }
          FavoritesHelper.getInstance().setWorkoutFavoritesLastRefresh();
        } catch (Exception e) {
          ErrorReporter2.getInstance().report(e);
        }

        return;
      }
      case 12: {
        Void ignored = (Void)result;
        ActivityBoxHelper.logDebug("FirestoreFavoritesDAO", "workout db changes updated ");
        return;
      }
      case 13: {
        Void ignored = (Void)result;
        ActivityBoxHelper.logDebug("FirestoreFavoritesDAO", "thresholdsRef changes updated ");
        return;
      }
      case 14: {
        Void ignored = (Void)result;
        ActivityBoxHelper.logDebug("GarminScheduleDAO", "calendar updated");
        return;
      }
      case 15: {
        QuerySnapshot query = (QuerySnapshot)result;

        try {
          // A null query skips the rebuild but still records the iEventsChanges refresh below.
          if (query != null) {
            String uuid = PreferencesHelper.getInstance().getUuid();
            // All stored interval events whose uuid exactly matches the current user's uuid are
            // removed before the fetched ones are put back, so the box mirrors the query result.
            QueryBuilder builder = ObjectBoxManager.database.boxFor(IntervalsEventBox.class).query();
            builder.equal(IntervalsEventBox_.uuid, uuid, QueryBuilder.StringOrder.CASE_SENSITIVE);
            Query query2 = builder.build();
            query2.remove();
            // Closing the ObjectBox query releases its native resources once the bulk remove is
            // done.
            query2.close();
            Iterator iterator = query.iterator();

            while(iterator.hasNext()) {
              DocumentSnapshot box = (DocumentSnapshot)iterator.next();
              IntervalsEventBox iebox = (IntervalsEventBox)box.toObject(IntervalsEventBox.class);

              try {
                // A failing put is reported and the loop goes on, so one bad event does not block
                // the rest.
                ObjectBoxManager.database.boxFor(IntervalsEventBox.class).put(iebox);
              } catch (Exception e) {
                ErrorReporter2.getInstance().report(e);
              }
            }
          }

          FavoritesHelper.getInstance().setLastRefresh("iEventsChanges");
        } catch (Exception e) {
          ErrorReporter2.getInstance().report(e);
        }

        return;
      }
      case 16: {
        Void ignored = (Void)result;
        ActivityBoxHelper.logDebug("FirestoreLambertDAO", "lambert changes updated ");
        return;
      }
      case 17: {
        Void ignored = (Void)result;
        ActivityBoxHelper.logDebug("FirestoreLocationDAO", "fcm token updated ");
        return;
      }
      case 18: {
        Void ignored = (Void)result;
        ActivityBoxHelper.logDebug("FirestorePerceivedEffortDAO", "perceived effort changes updated ");
        return;
      }
      case 19: {
        QuerySnapshot querySnapshot = (QuerySnapshot)result;

        try {
          ActivityBoxHelper.logDebug("FirestorePlayListDAO", "query received ");
          if (querySnapshot != null && !querySnapshot.isEmpty()) {
            // The custom list is cleared and the refresh time set only for a server result; a
            // cached result is saved on top of the existing boxes.
            if (!querySnapshot.getMetadata().isFromCache()) {
              FavoritesHelper.getInstance().setLastRefresh("youtube_playlist");
              YoutubeVideoUtils.clearCustom();
            }

            ActivityBoxHelper.logDebug("FirestorePlayListDAO", "video List retrieved " + querySnapshot.size());
            Iterator iterator = querySnapshot.iterator();

            while(iterator.hasNext()) {
              DocumentSnapshot document = (DocumentSnapshot)iterator.next();
              YoutubeVideoBox box = (YoutubeVideoBox)document.toObject(YoutubeVideoBox.class);
              if (box != null) {
                YoutubeVideoUtils.saveBox(box);
              }
            }
          } else {
            // A null or empty result counts as up to date and still records the youtube_playlist
            // refresh.
            ActivityBoxHelper.logDebug("FirestorePlayListDAO", "is up to date ");
            FavoritesHelper.getInstance().setLastRefresh("youtube_playlist");
          }
        } catch (Exception e) {
          ErrorReporter2.getInstance().report(e);
        }

        return;
      }
      case 20: {
        QuerySnapshot querySnapshot = (QuerySnapshot)result;

        try {
          boolean complete = true;
          // For a cached or null result complete becomes false, so vinapp_tv is marked refreshed
          // only for a server result whose documents all parsed; for example, a server result of
          // three documents where one throws records nothing.
          if (querySnapshot != null && !querySnapshot.getMetadata().isFromCache()) {
            YoutubeVideoUtils.clearVinappTV();
          } else {
            complete = false;
          }

          if (querySnapshot != null && !querySnapshot.isEmpty()) {
            ActivityBoxHelper.logDebug("FirestorePlayListDAO", "query received with cache " + querySnapshot.getMetadata().isFromCache());
            ActivityBoxHelper.logDebug("FirestorePlayListDAO", "video List retrieved " + querySnapshot.size());
            Iterator iterator = querySnapshot.iterator();

            while(iterator.hasNext()) {
              DocumentSnapshot document = (DocumentSnapshot)iterator.next();

              try {
                YoutubeVideoBox box = (YoutubeVideoBox)document.toObject(YoutubeVideoBox.class);
                if (box != null) {
                  ActivityBoxHelper.logDebug("FirestorePlayListDAO", "videoId " + box.getVideoId());
                  ActivityBoxHelper.logDebug("FirestorePlayListDAO", "title " + box.title);
                  // Each saved box is tagged with the signed-in user's uid.
                  box.userUuid = AuthHelper.getCurrentUserUid();
                  YoutubeVideoUtils.saveOrUpdate(box);
                } else {
                  ActivityBoxHelper.logDebug("FirestorePlayListDAO", "bean null ");
                }
              } catch (Exception e) {
                ActivityBoxHelper.logError("FirestorePlayListDAO", "unparseable doc " + document.getId());
                ErrorReporter2.getInstance().report(e);
                complete = false;
              }
            }

            if (complete) {
              FavoritesHelper.getInstance().setLastRefresh("vinapp_tv");
            }
          } else {
            // Unlike case 19, an empty result here records no refresh time.
            ActivityBoxHelper.logDebug("FirestorePlayListDAO", "is up to date ");
          }
        } catch (Exception e) {
          ErrorReporter2.getInstance().report(e);
        }

        return;
      }
      case 21: {
        QuerySnapshot querySnapshot = (QuerySnapshot)result;
        ActivityBoxHelper.logDebug("FirestorePlayListDAO", "retrieving BiketheWorld ");

        try {
          // complete starts false and becomes true only after a server result clears the stored
          // list, so a cached result never marks bike_the_world refreshed.
          boolean complete = false;
          if (querySnapshot != null && !querySnapshot.getMetadata().isFromCache()) {
            ActivityBoxHelper.logDebug("FirestorePlayListDAO", "clearBiketheWorld");
            YoutubeVideoUtils.clearBiketheWorld();
            complete = true;
          }

          if (querySnapshot != null && !querySnapshot.isEmpty()) {
            ActivityBoxHelper.logDebug("FirestorePlayListDAO", "query received with cache " + querySnapshot.getMetadata().isFromCache());
            ActivityBoxHelper.logDebug("FirestorePlayListDAO", "video List retrieved " + querySnapshot.size());
            Iterator iterator = querySnapshot.iterator();

            while(iterator.hasNext()) {
              DocumentSnapshot document = (DocumentSnapshot)iterator.next();

              try {
                YoutubeVideoBox bike = (YoutubeVideoBox)document.toObject(YoutubeVideoBox.class);
                if (bike != null) {
                  ActivityBoxHelper.logDebug("FirestorePlayListDAO", "BiketheWorld videoId " + bike.getVideoId());
                  ActivityBoxHelper.logDebug("FirestorePlayListDAO", "BiketheWorld title " + bike.title);
                  bike.userUuid = AuthHelper.getCurrentUserUid();
                  YoutubeVideoUtils.saveOrUpdate(bike);
                } else {
                  ActivityBoxHelper.logDebug("FirestorePlayListDAO", "BiketheWorld  bean null ");
                }
              } catch (Exception e) {
                ActivityBoxHelper.logError("FirestorePlayListDAO", "BiketheWorld  unparseabe doc " + document.getId());
                ErrorReporter2.getInstance().report(e);
                complete = false;
              }
            }

            if (complete) {
              FavoritesHelper.getInstance().setLastRefresh("bike_the_world");
            }

            // Logs how many boxes are stored after the merge, as a check of the saves above.
            ActivityBoxHelper.logDebug("FirestorePlayListDAO", "BiketheWorld has  " + YoutubeVideoUtils.getBikeTheWorldBoxes().size());
          }
        } catch (Exception e) {
          ErrorReporter2.getInstance().report(e);
        }

        return;
      }
      case 22: {
        DataSnapshot snapshot = (DataSnapshot)result;
        ActivityBoxHelper.logDebug("MisterVinDatabaseHandler", "query returns " + snapshot.getChildrenCount());

        // Every child of the result is removed from the Realtime Database and its key logged;
        // passing null means no completion listener is attached.
        Iterator<DataSnapshot> documents = snapshot.getChildren().iterator();
        while(documents.hasNext()) {
          DataSnapshot entry = documents.next();
          DatabaseReference reference = entry.getRef();
          ActivityBoxHelper.logDebug("MisterVinDatabaseHandler", "remove session " + reference.getKey());
          reference.removeValue(null);
        }

        return;
      }
      case 23: {
        DataSnapshot snapshot = (DataSnapshot)result;
        // Same removal as case 22 without logging, and a null snapshot is ignored.
        if (snapshot != null) {
          Iterator<DataSnapshot> documents = snapshot.getChildren().iterator();

          while(documents.hasNext()) {
            DataSnapshot entry = documents.next();
            DatabaseReference reference = entry.getRef();
            reference.removeValue(null);
          }
        }

        return;
      }
      case 24: {
        Void ignored = (Void)result;
        ActivityBoxHelper.logError("StorageHelper", "delete successfully");
        return;
      }
      default: {
        // Reached for any id outside 0–24, this branch treats the result as a list of finished
        // uploads.
        List list = (List)result;
        ActivityBoxHelper.logDebug("StorageHelper", "All uploads completed successfully.");
        // The vault refresh time is stamped locally and the same value is copied onto the stored
        // user, so both carry an identical timestamp.
        FavoritesHelper.getInstance().setVaultLastRefresh();
        PreferencesHelper.getInstance().getUser().setVaultLastRefresh(FavoritesHelper.getInstance().getVaultLastRefresh());
        DatabaseHandler handler = DatabaseHandler.getInstance();
        User user = PreferencesHelper.getInstance().getUser();
        // Re-reads the current user by uuid through DatabaseHandler, passing a UserSyncRequest
        // built with the handler, this user and 3.
        handler.readUser(user.getUuid(), new UserSyncRequest(handler, user, 3), null, null);
        return;
      }
    }
  }
}
