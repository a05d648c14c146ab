/*
 * Reads and deletes playlist data in Firestore through one lazily created shared instance.
 * queryList and updateDatabaseChanges fetch a document from the "users" collection and pass it to
 * their success handlers, and refreshBikeTheWorld queries the whole "bike_the_world" collection
 * only when its stored refresh time is not newer than the recorded video database change time.
 * deleteVideo removes one video from the current user's "youtube_playlist" subcollection. Each
 * call is a one-shot get() or delete() whose result arrives later through listener objects, and
 * the inherited firestore field is cast to FirebaseFirestore at every use.
 */
package unnamed;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import es.zalreto.xproject.objectbox.model.YoutubeVideoBox;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FirestorePlayListDao extends BatchWriter {
    public FirestorePlayListDao(int i) {
        super(i);
    }
    public static FirestorePlayListDao instance;

    /**
     * Built on the first call with argument 2 and reused on every later call.
     */
    public static FirestorePlayListDao getInstance() {
        if (instance == null) {
            instance = new FirestorePlayListDao(2);
        }
        FirestorePlayListDao firestorePlayListDao = instance;
        return firestorePlayListDao;
    }

    public void queryList(String string) {
        ActivityBoxHelper.logDebug("FirestorePlayListDAO","queryList");

        try {
            ActivityBoxHelper.logDebug("FirestorePlayListDAO", "user list last refresh is "+ DateUtils.formatDateTime(FavoritesHelper.getInstance().getLastRefresh("youtube_playlist")));

             // The argument is used directly as the document id, so the read targets
             // users/{string}.
             DocumentReference docRef = ((FirebaseFirestore) firestore).collection("users").document(string);
             // The handler gets the same reference it was read from, so it can act on that
             // document without building the path again.
             docRef.get().addOnSuccessListener(new TaskSuccessHandler(10,this,docRef))
                     .addOnFailureListener(new FailureLogger(20));
        }catch(Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }


    public void refreshBikeTheWorld(){

        // With no local boxes, the refresh time is reset to 0 so that the check below passes and
        // the collection is fetched again, e.g. 0 <= 5000.
        if (YoutubeVideoUtils.getBikeTheWorldBoxes().isEmpty()) {
            FavoritesHelper.getInstance().setLastRefresh("bike_the_world",0L);
            ActivityBoxHelper.logDebug("FirestorePlayListDAO", "BiketheWorld empty");
        }

        ActivityBoxHelper.logDebug("FirestorePlayListDAO", "getVideoDBChanges " + DateUtils.formatDateTime(PreferencesHelper.getInstance().getVideoDBChanges()));
        ActivityBoxHelper.logDebug("FirestorePlayListDAO", "getLastRefresh " + DateUtils.formatDateTime(FavoritesHelper.getInstance().getLastRefresh("bike_the_world")));


        // The test is inclusive, so a refresh time equal to the change time still triggers a
        // fetch.
        if (FavoritesHelper.getInstance().getLastRefresh("bike_the_world") <= PreferencesHelper.getInstance().getVideoDBChanges()) {

            // Results come newest first by timeCreated.
            Query firestoreQuery = ((FirebaseFirestore) firestore).collection("bike_the_world").orderBy("timeCreated", Query.Direction.DESCENDING);

            ActivityBoxHelper.logDebug("FirestorePlayListDAO", "refreshBiketheWorld ");

            firestoreQuery.get().addOnFailureListener(new FailureLogger(21))
            .addOnSuccessListener(new SuccessHandler(21));
       }else{
            ActivityBoxHelper.logDebug("FirestorePlayListDAO","bikeTheWorld database is up to date ");
        }
    }

    public void updateDatabaseChanges(){

        ActivityBoxHelper.logError("FirestorePlayListDAO", "updateDatabaseChanges "+" youtube_playlist");
        String USERS_COLLECTION = "users";
        // Unlike queryList and deleteVideo, the body has no try block, so an exception while
        // building the call reaches the caller.
        DocumentReference docRef = ((FirebaseFirestore) firestore).collection(USERS_COLLECTION).document(AuthHelper.getCurrentUserUid());
        docRef.get().addOnSuccessListener(new FirestoreCompleteListener(docRef, 5));
    }


    public void deleteVideo(YoutubeVideoBox youtubeVideoBox) {

        // timeCreated is only formatted for the log, as yyyyMMddHHmmss.
        ActivityBoxHelper.logDebug("FirestorePlayListDAO", "delete "+DateUtils.formatDate("yyyyMMddHHmmss",youtubeVideoBox.timeCreated));

        String USERS_COLLECTION = "users";
        String YOUTUBE_PLAYLIST_COLLECTION = "youtube_playlist";

        try {

            FirebaseFirestore firestore = (FirebaseFirestore) this.firestore;
            // The video id is the document id, so the deleted path is
            // users/{uid}/youtube_playlist/{videoId}.
            firestore.collection(USERS_COLLECTION).document(AuthHelper.getCurrentUserUid()).collection(YOUTUBE_PLAYLIST_COLLECTION)
                    .document(youtubeVideoBox.getVideoId()).delete().addOnSuccessListener(
                            new PlayListWriteListener(this,1))
                    .addOnFailureListener(new FailureLogger(17));

        } catch (Exception exception) {
            ErrorReporter2 exception2 = ErrorReporter2.getInstance();
            exception2.report(exception);
        }
        return;

    }

    static {
        List list = Arrays.asList(new YoutubeVideoBox("Sierra Norte Bike Challenge", "https://youtu.be/FS_hWM4CNiw"));
        new ArrayList<>(list);
    }

    /** This DAO reads with get() and keeps no snapshot listener, so there is nothing to remove. */
    public void removeListeners() {
    }
}
