/*
 * Keeps one lazily created handler around Firebase Auth and the Realtime Database root reference,
 * and derives every read and write from that root. getInstance connects and fills rootRef while
 * the handler is not initialized. goOffline detaches each stored listener, disconnects and clears
 * the flag, so the next getInstance call reconnects. startTasks runs once the signed-in user is
 * known: on the first Firestore initialization it starts a forced sync and queues one-time
 * WorkManager workers, then refreshes stats, loads messages and requests a messaging token. The
 * remaining methods write messages, chats, purchases and user fields under the "messages", "chats"
 * and "users" nodes, and read users through task listeners.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;

import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.R;
import es.zalreto.xproject.Vin;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.database.DatabaseHandler$AdminWorker;
import es.zalreto.xproject.database.FirestoreHandler;
import es.zalreto.xproject.database.firestore.FirestoreDevicesDAO$ConstantsWorker;
import es.zalreto.xproject.database.firestore.FirestoreDevicesDAO$RollersWorker;
import es.zalreto.xproject.database.firestore.FirestoreFavoritesDAO$ThresholdsWorker;
import es.zalreto.xproject.database.firestore.FirestoreFavoritesDAO$WorkoutsFavoritesWorker;
import es.zalreto.xproject.database.firestore.FirestoreKnowMoreDAO$KnowMoreWorker;
import es.zalreto.xproject.database.firestore.FirestoreLocationDAO$LastChangeWorker;
import es.zalreto.xproject.database.firestore.FirestoreLocationDAO$MapAlertsWorker;
import es.zalreto.xproject.database.firestore.FirestorePlayListDAO$VinappTVWorker;
import es.zalreto.xproject.database.firestore.FirestorePremiumDAO$PremiumWorker;
import es.zalreto.xproject.database.firestore.FirestoreRecordsDAO$FtpHistoryWorker;
import es.zalreto.xproject.database.firestore.FirestoreRecordsDAO$PowerProfileWorker;
import es.zalreto.xproject.database.firestore.FirestoreRecordsDAO$RecordsWorker;
import es.zalreto.xproject.database.firestore.FirestoreRecordsDAO$UserWeekHistoryWorker;
import es.zalreto.xproject.model.Beer;
import es.zalreto.xproject.model.ChatMessage;
import es.zalreto.xproject.model.Message;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.LanguageHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import org.json.JSONObject;

public final class DatabaseHandler {

    private static final String TAG = "DatabaseHandler";

    /**
     * Created by getInstance; sendChatMessage reads it directly, so getInstance must have run
     * before any chat is sent.
     */
    public static DatabaseHandler instance;

    /**
     * Set only after auth and rootRef are obtained. goOffline clears it, so a later getInstance
     * call goes online again and rebuilds rootRef.
     */
    public boolean initialized;

    // Admin listeners (DatabaseHandler$AdminWorker): the users changed since the last refresh and
    // the admin message nodes.
    public com.google.firebase.database.Query usersQuery;
    public UserSyncListener usersListener;
    public DatabaseReference translatorsRef;
    public DatabaseReference suggestsRef;
    public DatabaseReference beersRef;
    public LogMessageHandler translatorsListener;
    public LogMessageHandler suggestsListener;
    public LogMessageHandler esListener;
    public LogMessageHandler usListener;


    /**
     * Set by startUserListener, and its non-null value makes that method a no-op; goOffline
     * detaches it from userRef and nulls it.
     */
    public CoroutineFrame userEventListener;
    /**
     * Its non-null value makes readMessages a no-op, and that check also covers
     * userMessagesListener.
     */
    public LogMessageHandler messagesListener;
    public LogMessageHandler userMessagesListener;
    public LogMessageHandler ftpListener;
    public LogMessageHandler wbalListener;
    public LogMessageHandler settingsListener;
    public LogMessageHandler mapsListener;
    public LogMessageHandler beersListener;
    public UserSyncListener sessionListener;

    /**
     * goOffline detaches this listener from userRefFallback, not userRef.
     */
    public ValueEventListener chatListener;

    public FirebaseAuth auth;
    /**
     * In the code shown it is only written by goOffline, which sets it false.
     */
    public boolean online;

    /**
     * Filled by getInstance; every path built in this class hangs off this reference, so it must
     * be set before any instance method runs.
     */
    public DatabaseReference rootRef;
    public DatabaseReference userRef;
    public DatabaseReference userRefFallback;
    public DatabaseReference userMessagesRef;
    /**
     * readMessages reassigns it to the "es" or "us" child of "messages", and goOffline removes
     * three listeners from it.
     */
    public DatabaseReference messagesRef;
    public Query cacheStore;
    public DatabaseReference ftpRef;
    public DatabaseReference messageRef;
    /**
     * goOffline detaches ftpListener from this reference.
     */
    public DatabaseReference beerRef;


    /**
     * The reference holds the MainActivity weakly, and the whole body is skipped once it has been
     * cleared. The messaging token request and BackgroundInit.start after that block run on every
     * call.
     */
    public static void startTasks(DatabaseHandler handler, WeakReference reference) {
        ActivityBoxHelper.logDebug(TAG, "user ready: startTasks");
        if (reference.get() != null) {
            // Opens or closes the log on the application object to match the stored preference on
            // each call.
            if (PreferencesHelper.getInstance().isLog()) {
                ((Vin) ((MainActivity) reference.get()).getApplication()).openLog();
            } else {
                ((Vin) ((MainActivity) reference.get()).getApplication()).closeLog();
            }
            FirestoreHandler firestoreHandler = FirestoreHandler.getInstance();
            ActivityBoxHelper.logDebug("FirestoreHandler", "init " + firestoreHandler.initialized);
            // Becomes true whenever FirestoreHandler was uninitialized on entry, even when no user
            // uid exists. Message loading and the premium or free callback further down still run
            // in that case.
            boolean firstInit;
            if (!firestoreHandler.initialized) {
                ActivityBoxHelper.logDebug("FirestoreHandler", "validateSession");
                // Without a current uid nothing is scheduled; only an error is logged, and
                // FirestoreHandler stays uninitialized.
                if (!TextUtils.isEmpty(AuthHelper.getCurrentUserUid())) {
                    // The flag is set before any work is scheduled, so a later call takes the
                    // firstInit = false branch instead of queueing the workers again.
                    firestoreHandler.initialized = true;
                    DataSyncTask syncTask = new DataSyncTask();
                    syncTask.forceUpdate = true;
                    syncTask.execute(new String[0]);
                    if (firestoreHandler.initialized) {
                        ActivityBoxHelper.logDebug("FirestoreHandler", "run initializer work manager");
                        WorkManager scheduler = WorkManager.getInstance(PreferencesHelper.getInstance().getContext());
                        // Each DAO getInstance call ahead of an enqueue only touches that
                        // singleton; its return value is discarded.
                        PremiumDao.getInstance();
                        scheduler.enqueue(new OneTimeWorkRequest.Builder(FirestorePremiumDAO$PremiumWorker.class).build());
                        // The activities worker is queued only while FirestoreHandler reports that
                        // activities are not yet loaded.
                        if (!firestoreHandler.isActivitiesLoaded()) {
                            scheduler.enqueue(new OneTimeWorkRequest.Builder(FirestoreHandler.ActivitiesWorker.class).build());
                        }
                        if (PreferencesHelper.getInstance().isIntervalsSigned()) {
                            // Creates the shared intervals DAO on first use. Its registration
                            // keeps the snapshot listener on the users/<uid> document so the DAO
                            // holds it.
                            if (FirestoreDao.intervalsInstance == null) {
                                FirestoreDao.intervalsInstance = new FirestoreDao(2);
                            }
                            FirestoreDao intervalsDao = FirestoreDao.intervalsInstance;
                            ActivityBoxHelper.logDebug("FirestoreIntervalsDAO", "retrieveIntervalsEvents " + AuthHelper.getCurrentUserUid());
                            try {
                                DocumentReference userDocument = ((FirebaseFirestore) intervalsDao.firestore).collection("users").document(AuthHelper.getCurrentUserUid());
                                intervalsDao.registration = userDocument.addSnapshotListener(new IntervalsEventListener(intervalsDao, userDocument));
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                        FavoritesDao.getInstance();
                        scheduler.enqueue(new OneTimeWorkRequest.Builder(FirestoreFavoritesDAO$ThresholdsWorker.class).build());
                        LocationRepository.getInstance();
                        scheduler.enqueue(new OneTimeWorkRequest.Builder(FirestoreLocationDAO$LastChangeWorker.class).build());
                        FirestorePlayListDao.getInstance();
                        scheduler.enqueue(new OneTimeWorkRequest.Builder(FirestorePlayListDAO$VinappTVWorker.class).build());
                        // Creates the know-more DAO lazily, before its worker is queued.
                        if (FirestoreDao.knowMoreInstance == null) {
                            FirestoreDao.knowMoreInstance = new FirestoreDao(2);
                        }
                        scheduler.enqueue(new OneTimeWorkRequest.Builder(FirestoreKnowMoreDAO$KnowMoreWorker.class).build());
                        SessionSyncHelper.getInstance();
                        scheduler.enqueue(new OneTimeWorkRequest.Builder(FirestoreRecordsDAO$RecordsWorker.class).build());
                        SessionSyncHelper.getInstance();
                        scheduler.enqueue(new OneTimeWorkRequest.Builder(FirestoreRecordsDAO$FtpHistoryWorker.class).build());
                        SessionSyncHelper.getInstance();
                        scheduler.enqueue(new OneTimeWorkRequest.Builder(FirestoreRecordsDAO$PowerProfileWorker.class).build());
                        SessionSyncHelper.getInstance();
                        scheduler.enqueue(new OneTimeWorkRequest.Builder(FirestoreRecordsDAO$UserWeekHistoryWorker.class).build());
                        FavoritesDao.getInstance();
                        scheduler.enqueue(new OneTimeWorkRequest.Builder(FirestoreFavoritesDAO$WorkoutsFavoritesWorker.class).build());
                        FirestoreDao.getAppreciationInstance();
                        scheduler.enqueue(new OneTimeWorkRequest.Builder(FirestoreDevicesDAO$ConstantsWorker.class).build());
                        FirestoreDao.getAppreciationInstance();
                        scheduler.enqueue(new OneTimeWorkRequest.Builder(FirestoreDevicesDAO$RollersWorker.class).build());
                        // The map alerts worker is queued only when the stored user has map alerts
                        // enabled.
                        if (PreferencesHelper.getInstance().getUser().isMapsAlert()) {
                            LocationRepository.getInstance();
                            scheduler.enqueue(new OneTimeWorkRequest.Builder(FirestoreLocationDAO$MapAlertsWorker.class).build());
                        }
                        ActivityBoxHelper.logDebug("FirestoreHandler", "end work manager queue");
                    }
                    ActivityBoxHelper.logDebug("FirestoreHandler", "run activitiesListener");
                } else {
                    ActivityBoxHelper.logError("FirestoreHandler", "Firebase listeners not initialized user is null");
                }
                firstInit = true;
            } else {
                firstInit = false;
            }
            ActivityBoxHelper.logDebug(TAG, "StatsContentProvider.refreshFromPowerProfile");
            try {
                // Refreshes stats when the stored start date is before today's midnight. For
                // example, a start of yesterday 18:00 is less than today 00:00, so
                // UpdateStatisticsTask runs; a start later today does not trigger it.
                if (FavoritesHelper.getInstance().formStats().getStartDate()
                        < DateUtils.startOfDay(Calendar.getInstance()).getTimeInMillis()) {
                    new UpdateStatisticsTask().execute2(new String[0]);
                }
            } catch (Exception ignored) {
                // stats refresh failures are ignored
            }
            // When the workouts database is flagged obsolete, shows a notice and starts a sync
            // task that, unlike the one above, does not set forceUpdate.
            if (PreferencesHelper.getInstance().isWorkoutsDatabaseObsolete() && reference.get() != null) {
                ActivityBoxHelper.logDebug(TAG, "isWorkoutsDatabaseObsolete ");
                DialogHelper.showMessage((Activity) reference.get(), ((MainActivity) reference.get()).getString(R.string.database_handler_show));
                new DataSyncTask().execute(new String[0]);
            }
            if (firstInit) {
                ActivityBoxHelper.logDebug(TAG, "LoadDataTask.readMessages");
                new LoadDataTask(handler).execute(new String[0]);
                // Only an activity with special access queues the admin worker; getInstance runs
                // first so the handler is connected.
                if (((MainActivity) reference.get()).hasSpecialAccess()) {
                    getInstance();
                    WorkManager.getInstance((Context) reference.get()).enqueue(new OneTimeWorkRequest.Builder(DatabaseHandler$AdminWorker.class).build());
                }
                // Asks for a fresh location only when none is stored, the username is valid and a
                // location source is available. The handler's forceUpdate and pendingRelease flags
                // are set before findProviders starts it.
                if (!PreferencesHelper.getInstance().hasLocation() && PreferencesHelper.getInstance().isUsernameValid()
                        && LocationHandler.checkLocationAvailable((BaseActivity) reference.get(), false)) {
                    Context applicationContext = ((MainActivity) reference.get()).getApplicationContext();
                    LocationHandler locationHandler = new LocationHandler(applicationContext);
                    locationHandler.forceUpdate = true;
                    locationHandler.pendingRelease = true;
                    locationHandler.findProviders(applicationContext);
                }
                if (reference.get() != null) {
                    // Chooses between the premium and the free UI callback from the stored
                    // premium-or-beer state.
                    if (PreferencesHelper.getInstance().isPremiumOrBeer()) {
                        ((MainActivity) reference.get()).onPremiumUser();
                    } else {
                        ((MainActivity) reference.get()).onFreeUser();
                    }
                }
            }
        }
        // Creates the messaging helper lazily. A token is requested only while tokenRequested is
        // false, and CompleteListener(2) receives the result.
        if (MessagingHelper.instance == null) {
            MessagingHelper.instance = new MessagingHelper(19);
        }
        if (!MessagingHelper.tokenRequested) {
            FirebaseMessaging messaging;
            synchronized (FirebaseMessaging.class) {
                messaging = FirebaseMessaging.getInstance();
            }
            messaging.getToken().addOnCompleteListener(new CompleteListener(2));
        }
        BackgroundInit.start();
    }

    /**
     * Not re-entrant-guarded. Each call retries the connection while initialized is false. A
     * failure is recorded and the instance is still returned, with initialized false and rootRef
     * left at its previous value, which is null on first use.
     */
    public static DatabaseHandler getInstance() {
        if (instance == null) {
            instance = new DatabaseHandler();
        }
        if (!instance.initialized) {
            try {
                instance.auth = FirebaseAuth.getInstance();
                FirebaseDatabase firebase = FirebaseDatabase.getInstance();
                // Calling goOnline here reconnects after an earlier goOffline, because goOffline
                // clears initialized.
                firebase.goOnline();
                firebase = FirebaseDatabase.getInstance();
                instance.rootRef = firebase.getReference();
                instance.initialized = true;
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        return instance;
    }


    public static void sendChatMessage(String message, String sender) {
        // Messages go under chats/<sender>. The sender argument only picks the node; the author
        // name and uuid come from the locally stored user.
        DatabaseReference chatRef = instance.rootRef.child("chats").child(sender);
        ChatMessage newMessage = new ChatMessage(message, PreferencesHelper.getInstance().getUser().getName(), PreferencesHelper.getInstance().getUser().getUuid());
        // push() creates a new unique key. It is stored in the message and used as the child name,
        // so the saved object carries its own key.
        newMessage.setKey(chatRef.push().getKey());
        chatRef.child(newMessage.getKey()).setValue(newMessage);

    }

    /**
     * Records a purchase as a Beer through PremiumDao. A positive beers count marks a counted beer
     * purchase: the state is forced to 3, an admin message is posted and the user's beer total
     * grows. The total is then refreshed through readUser with listener mode 6. Null comments,
     * signed or sku leave those Beer fields unset.
     */
    public void updateUserBeer(Purchase purchase, String comments, String signed, String sku, int beers) {
        try {
            User user = PreferencesHelper.getInstance().getUser();
            Beer beer = new Beer();
            beer.setTimestamp(purchase.getPurchaseTime());
            beer.setToken(purchase.getPurchaseToken());
            if (beers > 0){
                beer.setPurchaseState(3);
                // Posts an admin message under the "vin/beers" node naming the count, the user's
                // email and the auth uid.
                getInstance().addVinMessage("vin/beers","¡Nueva birra!",beers + " de parte de " + user.getEmail() + ". con uuid " + AuthHelper.getCurrentUserUid());

            } else {
                // a raw purchaseState of 4 marks a pending purchase (2), anything else purchased (1)
                beer.setPurchaseState(purchase.getPurchaseState());
            }
            if (comments != null){
                beer.setComments(comments);
            }
            if (signed != null){
                beer.setSigned(signed);
            }
            if (sku != null){
                beer.setSku(sku);
            }
            // Prefers the auth uid and falls back to the stored user's uuid when auth has none.
            beer.setUserUuid(AuthHelper.getCurrentUserUid()!=null?AuthHelper.getCurrentUserUid():user.getUuid());
            beer.setOrderId(purchase.getOrderId());
            beer.setUserName(user.getName());
            beer.setEmail(user.getGoogleEmail());
            // The order id doubles as the Beer uuid, so the same purchase always maps to the same
            // id.
            beer.setUuid(beer.getOrderId());
            // The beer record is written before the user is updated. A failure after this point,
            // such as malformed original JSON, leaves the beer stored but the beer total
            // unchanged.
            PremiumDao.getInstance().insertOrUpdateBeer(beer);

            if (beers > 0){
                // Adds to the existing total: 2 stored plus 3 bought gives 5.
                user.setBeer(user.getBeer() + beers);
                user.setActiveToken(purchase.getPurchaseToken());
                // optLong yields 0 when the original purchase JSON has no "purchaseTime".
                user.setActiveTokenDate(new JSONObject(purchase.getOriginalJson()).optLong("purchaseTime"));

                readUser(user.getUuid(), new UserUpdateListener(this,user, 6),null,null);
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            ActivityBoxHelper.logError(TAG, "unable to update user beer");
        }

    }


    /**
     * Writes to messages/<path>/<uuid>. It returns true when no exception occurred, which only
     * means the write was queued, because setValue completes asynchronously.
     */
    public boolean addUserMessage(BaseActivity activity, Message message, boolean isPrivate) {
        boolean ok = true;
        try {
            ActivityBoxHelper.logDebug(TAG, "addUser4UserMessage to " + message.getPath());

            DatabaseReference ref = rootRef.child("messages").child(message.getPath());

            // A message that already has a uuid keeps it, so sending it again overwrites the same
            // node instead of creating a new one.
            if (TextUtils.isEmpty(message.getUuid())) {
                message.setUuid(ref.push().getKey());
            }

            ref = ref.child(message.getUuid());

            ref.setValue(message);

            // Saves locally after the remote write is queued, so the local copy holds the original
            // text.
            message.save();

            if (isPrivate) {
                // For private messages the text is replaced only after the write and the save.
                // SendMessageTask therefore gets the confirmation string, not the original text.
                message.setMessage(activity.getString(R.string.private_msg_sended));
                new SendMessageTask(message, 2).execute(new String[0]);
            }

        } catch (Exception e) {
            ErrorReporter.logException(e, e, "addUser4UserMessage ", TAG);
            ok = false;
        }
        return ok;
    }

    public boolean addVinBroadcastMessage(String path, Message message) {
        boolean ok = true;
        try {
            // Picks the bucket: exactly "es" goes to messages/es, and anything else, including
            // null or "fr", goes to messages/us. The message's own path field still stores the
            // given path.
            String lang = !"es".equals(path) ? "us" : "es";
            DatabaseReference ref = rootRef.child("messages").child(lang);

            if (TextUtils.isEmpty(message.getUuid())) {
                message.setUuid(ref.push().getKey());
            }

            message.setPath(path);
            ref = ref.child(message.getUuid());

            ref.setValue(message);

            message.save();

        } catch (Exception e) {
            ErrorReporter.logException(e, e, "addVinBroadcastMessage ", TAG);
            ok = false;

        }
        return ok;
    }

    /**
     * Builds an admin message dated now, stores it under messages/<path>/<pushKey> and hands title
     * and body to the static SendMessageTask sender. A null push key returns false without
     * writing. With no signed-in user, getEmail fails, the exception is caught and false is
     * returned.
     */
    public boolean addVinMessage(String path, String title, String body) {
        boolean ok = true;
        try {
            DatabaseReference ref = rootRef.child("messages").child(path);
            Message message = new Message();
            message.setAdmin(true);
            message.setDate(Calendar.getInstance().getTimeInMillis());
            message.setMessage(body);
            message.setTitle(title);
            message.setSender(auth.getCurrentUser().getEmail());
            message.setSenderUuid(AuthHelper.getCurrentUserUid());
            String uuid = ref.push().getKey();

            if (uuid != null) {
                message.setUuid(uuid);
                message.setPath(path);
                ref = ref.child(uuid);
                ref.setValue(message);
                SendMessageTask.sendMessageToVin(title, body, AuthHelper.getCurrentUserUid(), PreferencesHelper.getInstance().getUser().getName());
            } else {
                ok = false;
            }
        } catch (Exception e) {
            ErrorReporter.logException(e, e, "unable to addVinMessage ", TAG);
            ok = false;
        }
        return ok;
    }

    public void removeMessage(String path, String key) {
        try {
            DatabaseReference ref = rootRef.child("messages").child(path).child(key);
            // Writing null deletes the node at messages/<path>/<key>.
            ref.setValue(null);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Does nothing unless initialized. Each listener is nulled after removal so startUserListener
     * and readMessages attach new ones later. An exception partway through leaves later listeners
     * attached and initialized still true.
     */
    public void goOffline() {
        try {
            if (initialized) {
                ActivityBoxHelper.logDebug(TAG, "offline");
                if (chatListener != null) {
                    userRefFallback.removeEventListener(chatListener);
                    chatListener = null;
                }
                if (userEventListener != null) {
                    userRef.removeEventListener(userEventListener);
                    userEventListener = null;
                }
                if (userMessagesListener != null) {
                    userMessagesRef.removeEventListener(userMessagesListener);
                    userMessagesListener = null;
                }
                if (messagesListener != null) {
                    messagesRef.removeEventListener(messagesListener);
                    messagesListener = null;
                }
                if (ftpListener != null) {
                    beerRef.removeEventListener(ftpListener);
                    ftpListener = null;
                }
                if (wbalListener != null) {
                    ftpRef.removeEventListener(wbalListener);
                    wbalListener = null;
                }
                if (beersListener != null) {
                    messagesRef.removeEventListener(beersListener);
                    beersListener = null;
                }
                if (mapsListener != null) {
                    messagesRef.removeEventListener(mapsListener);
                    mapsListener = null;
                }

                if (settingsListener != null) {
                    messageRef.removeEventListener(settingsListener);
                    settingsListener = null;
                }

                if (sessionListener != null) {
                    cacheStore.removeEventListener(sessionListener);
                    sessionListener = null;
                }
                FirebaseDatabase firebase = FirebaseDatabase.getInstance();
                // Disconnects the whole Realtime Database client, not just this handler's
                // references. The next getInstance call reconnects with goOnline.
                firebase.goOffline();
                online = false;
                initialized = false;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void readMessages() {
        try {
            // Runs once per connection: the guard only checks messagesListener, and goOffline
            // nulls it.
            if (messagesListener == null) {
                messagesRef = rootRef.child("messages");
                String lang = LanguageHelper.getInstance().getLocale().toLanguageTag();
                // The locale's language tag is compared in lower case: "es-ES" or "ES" selects
                // messages/es, and "en-US" selects messages/us.
                if (lang.toLowerCase().startsWith("es")) {
                    messagesRef = messagesRef.child("es");
                } else {
                    messagesRef = messagesRef.child("us");
                }
                messagesListener = new LogMessageHandler(lang, 2);
                // Starting at the last saved date plus one skips messages already stored. With a
                // last saved date of 1000 the query delivers dates from 1001 on.
                messagesRef.orderByChild("date").startAt(FavoritesHelper.getInstance().getLastMessageSaved() + 1L).addChildEventListener(messagesListener);
                // Also listens to the user's own node messages/<uid>, using the same date cutoff.
                userMessagesRef = rootRef.child("messages").child(AuthHelper.getCurrentUserUid());
                String uuid = AuthHelper.getCurrentUserUid();
                userMessagesListener = new LogMessageHandler(uuid, 2);
                userMessagesRef.orderByChild("date").startAt(FavoritesHelper.getInstance().getLastMessageSaved() + 1L).addChildEventListener(userMessagesListener);
            }
        } catch (Exception e) {
            ErrorReporter.logException(e, e, "unable to read messages ", TAG);
        }
    }

    /**
     * Makes a one-shot read of users/<uuid>. Callers pass null for the listeners they do not need.
     * An exception thrown while building the chain is logged, not rethrown.
     */
    public void readUser(String uuid, OnSuccessListener onSuccessUser, TaskCompletionListener onCompleteListener, OnFailureListener onFailure) {
        try {
            rootRef.child("users").child(uuid)
                    .get()
                    .addOnCompleteListener(onCompleteListener)
                    .addOnSuccessListener(onSuccessUser)
                    .addOnFailureListener(onFailure);
        } catch (Exception e) {
            ErrorReporter.logException(e, e, "unable to read user ", TAG);
        }
    }

    /**
     * Attaches a persistent value listener on users/<uid> that fires on every change, then starts
     * message reading. Both happen only while userEventListener is null.
     */
    public void startUserListener(WeakReference activity) {
        try {
            if (userEventListener == null) {
                ActivityBoxHelper.logDebug(TAG, "creating userEventListener");
                userRef = rootRef.child("users").child(AuthHelper.getCurrentUserUid());
                userEventListener = new CoroutineFrame(22, this, activity);
                userRef.addValueEventListener(userEventListener);
                this.readMessages();
            }
        } catch (Exception e) {
            ErrorReporter.logException(e, e, "unable to read user ", TAG);
        }
    }

    /**
     * Only a signed-in, non-anonymous user passes. The local user's lastChange, language and
     * version change in memory, but only the language child is written, and only when the auth uid
     * matches the user's uuid ignoring case.
     */
    public void writeUserLanguage() {
        try {
            boolean allow = false;
            if (auth != null && auth.getCurrentUser() != null && !auth.getCurrentUser().isAnonymous()) {
                allow = true;
            } else {
                ActivityBoxHelper.logError(TAG, "not logged in!!");
            }
            if (allow) {
                User user = PreferencesHelper.getInstance().getUser();
                user.setLastChange(Calendar.getInstance().getTimeInMillis());
                user.setLanguage(LanguageHelper.getInstance().getSelected());
                user.setVersion(Vin.versionLabel);
                ActivityBoxHelper.logInfo(TAG, "writeUser " + NumberFormats.abbreviate(5,user.getUuid()));
                if (AuthHelper.getCurrentUserUid() != null && AuthHelper.getCurrentUserUid().equalsIgnoreCase(user.getUuid())){
                    rootRef.child("users").child(user.getUuid()).child("language").setValue(user.getLanguage());
                }
            }
        } catch (Exception e) {
            ErrorReporter.logException(e, e, "unable to write user", TAG);
        }
    }

    /**
     * Has the same sign-in gate as writeUserLanguage. It fills a missing location, stamps the
     * user, saves it to preferences, then overwrites the whole users/<uuid> node. The uuid
     * comparison here is case-sensitive, and a null uuid throws, which is caught and logged.
     */
    public void writeUser() {
        try {
            boolean allow = false;
            if (auth != null && auth.getCurrentUser() != null && !auth.getCurrentUser().isAnonymous()) {
                allow = true;
            } else {
                ActivityBoxHelper.logError(TAG, "not logged in!!");
            }
            if (allow) {
                User user = PreferencesHelper.getInstance().getUser();
                if (!user.hasLocation()) {
                    LocationHandler.storeLocationToUser(user);
                }
                user.setLastChange(Calendar.getInstance().getTimeInMillis());
                user.setLanguage(LanguageHelper.getInstance().getSelected());
                user.setVersion(Vin.versionLabel);
                PreferencesHelper.getInstance().saveUserAndSettings();
                ActivityBoxHelper.logInfo(TAG, "writeUser ");
                if (user.getUuid().equals(AuthHelper.getCurrentUserUid())) {
                    rootRef.child("users").child(user.getUuid()).setValue(user);
                } else {
                    ActivityBoxHelper.logError(TAG, "uuid de usuario y auth no coinciden");
                }
            }
        } catch (Exception e) {
            ErrorReporter.logException(e, e, "unable to write user", TAG);
        }
    }

    public void updateUserFtp() {
        try {
            ActivityBoxHelper.logDebug(TAG, "updateUserFtp new");
            User user = PreferencesHelper.getInstance().getUser();
            ActivityBoxHelper.logDebug(TAG, "new ftp " + user.getFtp());
            // Writes only the ftp child. The success, completion and failure outcomes go to
            // UserUpdateListener mode 1, CompleteListener(1) and FailureListener(0).
            rootRef.child("users").child(user.getUuid()).child("ftp").setValue(user.getFtp()).addOnSuccessListener(new UserUpdateListener(this, user, 1)).addOnCompleteListener(new CompleteListener(1)).addOnFailureListener(new FailureListener(0));
        } catch (Exception e) {
            ErrorLogger.logException(e, e, "errror updating ftp ", TAG);
        }
    }

    /**
     * Re-reads the stored user's node and passes the result to UserUpdateListener mode 12.
     */
    public void updateUserWbalData() {
        try {
            User user = PreferencesHelper.getInstance().getUser();
            readUser(user.getUuid(), new UserUpdateListener(this, user, 12),null,null);
        } catch (Exception e) {
            ErrorReporter.logException(e, e, "unable to write updateUserWbalData ", TAG);
        }
    }

    /**
     * Reads the user like updateUserWbalData but with mode 16. Unlike the others it has no try
     * block, so an exception from getting the user reaches the caller.
     */
    public void refreshUser() {
        User user = PreferencesHelper.getInstance().getUser();
        readUser(user.getUuid(), new UserUpdateListener(this, user, 16),null,null);
    }
}
