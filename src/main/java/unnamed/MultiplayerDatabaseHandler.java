/*
 * Wraps a Firebase Realtime Database reference for multiplayer sessions, with the constructor's
 * type choosing between two layouts: type 0 keeps session records under gpx_multiplayer and reads
 * state from MultiplayerCtrl.getGpxInstance(), while every other type uses sessions and
 * MultiplayerCtrl.getMisterVinInstance(). initDatabase must run first, because almost every method
 * dereferences database. Participants, instants and events sit under partakers, instants and
 * events, keyed by session id. attachListeners registers listeners on those nodes and keeps them
 * in fields, so removeListeners and detachListeners can later unregister the same objects. Writes
 * and reads return Tasks whose outcomes go to the shared success and failure handlers or to
 * per-call handlers.
 */
package unnamed;

import es.zalreto.xproject.R;
import android.view.KeyEvent;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.MultiplayerEvent;
import es.zalreto.xproject.model.MultiplayerPartaker;
import es.zalreto.xproject.model.MultiplayerSession;

import java.util.Objects;

public final class MultiplayerDatabaseHandler {

    public static MultiplayerDatabaseHandler misterVinInstance;
    public static MultiplayerDatabaseHandler multiplayerInstance;
    /**
     * Selects the storage layout: 0 uses gpx_multiplayer and the gpx controller, and any other
     * value, 1 included, falls to the default branches that use sessions and the MisterVin
     * controller.
     */
    public final int type;
    /**
     * Root reference set by initDatabase; it stays null if that call failed or never ran.
     */
    public DatabaseReference database;
    /**
     * Value listener on the session record; type 0 adds one only while this is null, so repeated
     * attaches do not stack listeners on gpx_multiplayer.
     */
    public ValueEventListener sessionsListener;
    /**
     * Removed from partakers/<session>/<ownerUuid> by removeListeners, and only when a local
     * partaker is passed, because that path needs the owner uuid.
     */
    public ObjectCallbacks partakerOwnerListener;
    public ChildEventListener partakersListener;
    public ChildEventListener instantsListener;
    /**
     * Holds the controller's own eventListener rather than a new object, so this same instance is
     * the one removeEventListener must receive.
     */
    public TypedWrapper eventsListener;

    public MultiplayerDatabaseHandler(int type) {
        this.type = type;
        failureListener = new FailureLogger(22);
        successListener = new SuccessHandler(23);
    }

    /**
     * Shared failure handler for the fire-and-forget reads and writes in leaveSession and
     * detachListeners.
     */
    public final FailureLogger failureListener;

    /**
     * Shared success handler that receives the snapshots fetched in leaveSession and
     * detachListeners.
     */
    public final SuccessHandler successListener;

    /**
     * Failures are recorded in Crashlytics and swallowed, which leaves database null; later calls
     * then throw NullPointerException, and only the methods with their own try blocks catch it.
     */
    public final void initDatabase() {
        try {
            FirebaseDatabase firebaseDatabase
                    = FirebaseDatabase.getInstance("https://realtime-db.example/");
            // make sure the connection repo exists and schedule a repo task on it
            firebaseDatabase.goOnline();
            this.database = firebaseDatabase.getReference();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Removes this client's listeners first, then fetches the session's partakers, instants and
     * events for the shared success handler, and finally deletes the session record. The deletion
     * always targets sessions, whatever the type. A null session or database throws inside the try
     * and is only recorded.
     */
    public final void leaveSession(MultiplayerSession session, MultiplayerPartaker localPartaker) {
        try {
            removeListeners(session, localPartaker);
            Task<DataSnapshot> partakersTask = this.database.child("partakers").child(session.sessionId).get();
            Task<DataSnapshot> partakersListenerTask = partakersTask.addOnSuccessListener(successListener);
            partakersListenerTask.addOnFailureListener(failureListener);
            Task<DataSnapshot> instantsTask = this.database.child("instants").child(session.sessionId).get();
            Task<DataSnapshot> instantsListenerTask = instantsTask.addOnSuccessListener(successListener);
            instantsListenerTask.addOnFailureListener(failureListener);
            Task<DataSnapshot> eventsTask = this.database.child("events").child(session.sessionId).get();
            Task<DataSnapshot> eventsListenerTask = eventsTask.addOnSuccessListener(successListener);
            eventsListenerTask.addOnFailureListener(failureListener);
            // Writing null deletes the node in the Realtime Database.
            this.database.child("sessions").child(session.sessionId).setValue(null).addOnFailureListener(this.failureListener);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Does nothing for a null session. Each listener is removed from the exact path it was added
     * on and its field is cleared, so a second call is a no-op. sessionsListener is not touched
     * here.
     */
    public final void removeListeners(MultiplayerSession session, MultiplayerPartaker localPartaker) {
        if (session!=null) {
            if (this.partakerOwnerListener!=null && localPartaker!=null) {
                this.database.child("partakers").child(session.sessionId).child(localPartaker.ownerUuid)
                        .removeEventListener(this.partakerOwnerListener);
                this.partakerOwnerListener = null;
            }
            if (this.partakersListener!=null) {
                this.database.child("partakers").child(session.sessionId).removeEventListener(this.partakersListener);
                this.partakersListener = null;
            }
            if (this.instantsListener!=null) {
                this.database.child("instants").child(session.sessionId).removeEventListener(this.instantsListener);
                this.instantsListener = null;
            }
            if (this.eventsListener!=null) {
                this.database.child("events").child(session.sessionId).removeEventListener(this.eventsListener);
                this.eventsListener = null;
            }
        }
    }

    /**
     * Acts only when the controller chosen by type has an active session; without one, nothing is
     * detached or deleted.
     */
    public final void detachListeners() {
        switch(type) {
            case 0:
                if (MultiplayerCtrl.getGpxInstance().hasActiveSession()) {
                    MultiplayerSession session = MultiplayerCtrl.getGpxInstance().session;
                    // Type 0 detaches all four listeners itself instead of calling
                    // removeListeners, because it must also drop the value listener on
                    // gpx_multiplayer.
                    if (this.sessionsListener !=null) {
                        this.database.child("gpx_multiplayer").child(session.sessionId)
                                .removeEventListener(this.sessionsListener);
                        this.sessionsListener = null;
                    }
                    if (this.partakersListener !=null) {
                        this.database.child("partakers").child(session.sessionId).removeEventListener(this.partakersListener);
                        this.partakersListener = null;
                    }
                    if (this.instantsListener !=null) {
                        this.database.child("instants").child(session.sessionId).removeEventListener(this.instantsListener);
                        this.instantsListener = null;
                    }
                    if (this.eventsListener !=null) {
                        this.database.child("events").child(session.sessionId).removeEventListener(this.eventsListener);
                        this.eventsListener = null;
                    }
                    // The local partaker's record is deleted and its instants entry is fetched for
                    // successListener; the instants node itself is not deleted here.
                    MultiplayerPartaker localPartaker = MultiplayerCtrl.getGpxInstance().localPartaker;
                    if (localPartaker!=null) {
                        this.database.child("partakers").child(session.sessionId).child(localPartaker.ownerUuid).setValue(null);
                        Task<DataSnapshot> task = this.database.child("instants").child(session.sessionId)
                                .child(localPartaker.ownerUuid).get();
                        task.addOnSuccessListener(this.successListener);
                        task.addOnFailureListener(this.failureListener);
                    }
                    // Ends by refreshing the session through updateSessionTimestamp, which for
                    // type 0 reads gpx_multiplayer/<id> rather than writing it.
                    updateSessionTimestamp(session);
                }
                break;
            case 1:
            default:
                if (MultiplayerCtrl.getMisterVinInstance().hasActiveSession()) {
                    MultiplayerSession session = MultiplayerCtrl.getMisterVinInstance().session;
                    MultiplayerPartaker localPartaker = MultiplayerCtrl.getMisterVinInstance().localPartaker;
                    // Without a local partaker, removeListeners and the record deletion are
                    // skipped, so only the session value listener below is dropped.
                    if (localPartaker!=null) {
                        removeListeners(session, localPartaker);
                        Task<Void> task = this.database.child("partakers").child(session.sessionId)
                                .child(localPartaker.ownerUuid).setValue(null);
                        task.addOnFailureListener(this.failureListener);
                    }
                    // Unlike removeListeners, this also drops the value listener that
                    // attachSessionListeners registered on sessions/<id>.
                    if (this.sessionsListener!=null) {
                        this.database.child("sessions").child(session.sessionId).removeEventListener(this.sessionsListener);
                        this.sessionsListener = null;
                    }
                }
                break;
        }
    }

    /**
     * Re-registers the session listeners for the controller chosen by type, and does nothing while
     * that controller has no session. Calling it again replaces the child listeners instead of
     * adding duplicates.
     */
    public final void attachListeners() {
        switch (this.type) {
            case 0:
                if (MultiplayerCtrl.getGpxInstance().session!=null) {
                    // removeListeners nulls the partakers, instants and events fields first, so
                    // the removal checks further down normally find them null and only the re-adds
                    // run.
                    removeListeners(MultiplayerCtrl.getGpxInstance().session,
                            MultiplayerCtrl.getGpxInstance().localPartaker);
                    // An existing value listener is kept, so a repeated attach leaves exactly one
                    // on gpx_multiplayer/<id>.
                    if (this.sessionsListener==null) {
                        final Query sessionsRef = this.database.child("gpx_multiplayer")
                                .child(MultiplayerCtrl.getGpxInstance().session.sessionId);
                        FitParser sessionsListener = new FitParser(this,27);
                        sessionsRef.addValueEventListener(sessionsListener);
                        this.sessionsListener = sessionsListener;
                    }
                    if (this.partakersListener !=null) {
                        this.database.child("partakers").child(MultiplayerCtrl.getGpxInstance().getSessionId())
                                .removeEventListener(this.partakersListener);
                    }
                    final Query partakersRef = this.database.child("partakers")
                            .child(MultiplayerCtrl.getGpxInstance().getSessionId());
                    PartakerChildListener partakerListener = new PartakerChildListener(24);
                    partakersRef.addChildEventListener(partakerListener);
                    this.partakersListener = partakerListener;
                    if (this.instantsListener !=null) {
                        this.database.child("instants").child(MultiplayerCtrl.getGpxInstance().getSessionId())
                                .removeEventListener(this.instantsListener);
                    }
                    final Query instantsRef = this.database.child("instants")
                            .child(MultiplayerCtrl.getGpxInstance().getSessionId());
                    DefaultHelper instantListener = new DefaultHelper(24);
                    instantsRef.addChildEventListener(instantListener);
                    this.instantsListener = instantListener;
                    if (this.eventsListener !=null) {
                        this.database.child("events").child(MultiplayerCtrl.getGpxInstance().session.sessionId)
                                .removeEventListener(this.eventsListener);
                    }
                    final Query eventsRef = this.database.child("events")
                            .child(MultiplayerCtrl.getGpxInstance().session.sessionId);
                    MultiplayerCtrl gpxInstance = MultiplayerCtrl.getGpxInstance();
                    // Stamped before the events listener is added, so it is never later than the
                    // first event callback from this registration.
                    gpxInstance.lastSyncTime = System.currentTimeMillis();
                    TypedWrapper typedWrapper = gpxInstance.eventListener;
                    eventsRef.addChildEventListener(typedWrapper);
                    this.eventsListener = typedWrapper;
                }
                break;
            case 1:
            default:
                if (MultiplayerCtrl.getMisterVinInstance().session!=null) {
                    // Type 1 marks the controller as server on every attach, before any listener
                    // is registered.
                    MultiplayerCtrl.getMisterVinInstance().server = true;
                    MultiplayerSession currentSession = MultiplayerCtrl.getMisterVinInstance().session;
                    if (currentSession!=null) {
                        removeListeners(currentSession, MultiplayerCtrl.getMisterVinInstance().localPartaker);
                        // The session value listener is always dropped and nulled here, so
                        // attachSessionListeners, which adds only when the field is null,
                        // registers a fresh one.
                        if (this.sessionsListener!=null) {
                            this.database.child("sessions").child(currentSession.sessionId).removeEventListener(this.sessionsListener);
                        }
                        this.sessionsListener = null;
                    }
                    attachSessionListeners();
                    final Query partakersRef = this.database.child("partakers")
                            .child(MultiplayerCtrl.getMisterVinInstance().getSessionId());
                    // Type 1 uses its own child listener classes for partakers and instants, while
                    // events reuse the controller's eventListener as in type 0.
                    StravaHelper partakerListener = new StravaHelper(0);
                    if (this.partakersListener!=null) {
                        this.database.child("partakers").child(MultiplayerCtrl.getMisterVinInstance().getSessionId())
                                .removeEventListener(this.partakersListener);
                    }
                    partakersRef.addChildEventListener(partakerListener);
                    this.partakersListener = partakerListener;
                    final Query instantsRef = this.database.child("instants")
                            .child(MultiplayerCtrl.getMisterVinInstance().getSessionId());
                    InstantChildListener instantListener = new InstantChildListener(0);
                    if (this.instantsListener!=null) {
                        this.database.child("instants").child(MultiplayerCtrl.getMisterVinInstance().getSessionId())
                                .removeEventListener(this.instantsListener);
                    }
                    instantsRef.addChildEventListener(instantListener);
                    this.instantsListener = instantListener;
                    if (this.eventsListener!=null) {
                        this.database.child("events").child(MultiplayerCtrl.getMisterVinInstance().session.sessionId)
                                .removeEventListener(this.eventsListener);
                    }
                    final Query eventsRef = this.database.child("events")
                            .child(MultiplayerCtrl.getMisterVinInstance().session.sessionId);
                    MultiplayerCtrl misterVinInstance = MultiplayerCtrl.getMisterVinInstance();
                    misterVinInstance.lastSyncTime = System.currentTimeMillis();
                    TypedWrapper typedWrapper = misterVinInstance.eventListener;
                    eventsRef.addChildEventListener(typedWrapper);
                    this.eventsListener = typedWrapper;
                }
                break;
        }
    }

    /**
     * Joins a session as a new participant: it shows a message and progress, makes the session the
     * controller's client session, then writes an idle partaker to
     * partakers/<sessionId>/<ownerUuid>. Success goes to a per-type result handler, completion
     * dismisses the progress, and failure shows an error dialog.
     */
    public final void createPartaker(BaseActivity activity, MultiplayerSession session) {
        switch (this.type) {
            case 0:

                try {
                    ToastHelper.getInstance().showMessage(activity, R.raw.multiplayer_database_handler_message);
                    String sessionId = session.sessionId;
                    TaggedValue3 viewCallback = new TaggedValue3((KeyEvent.Callback) activity, 10);
                    viewCallback.showDefaultProgress();
                    // The client session is set before the write, so the controller already points
                    // at this session while the partaker record is in flight.
                    MultiplayerCtrl.getGpxInstance().setClientSession(session);
                    MultiplayerPartaker currentPartaker = MultiplayerPartaker.build(session.sessionId).withStatus("idle");
                    Task<Void> task = this.database.child("partakers")
                            .child(currentPartaker.sessionId).child(currentPartaker.ownerUuid).setValue(currentPartaker);
                    Task<Void> listenerTask = task.addOnSuccessListener(new TaskResultHandler(currentPartaker, activity, session, 9));
                    listenerTask.addOnCompleteListener(new DismissProgressListener(viewCallback, 7));
                    listenerTask.addOnFailureListener(new ErrorDialogListener(activity, 5));
                } catch (Exception e) {
                    // Any exception, such as a null session or database, is reported instead of
                    // propagated.
                    ErrorReporter.report(e, e, "unable to create partaker ", MultiplayerDatabaseHandler.class.getSimpleName());
                }
                break;
            case 1:
            default:

                try {
                    ToastHelper.getInstance().showMessage(activity, R.raw.multiplayer_database_handler_message);
                    String sessionId = session.sessionId;
                    boolean joinable = true;
                    // Joining is refused only when the controller is already in a different
                    // session. With "a" active, joining "b" shows the info dialog, while joining
                    // "a" again, or joining with no active session, proceeds.
                    if (MultiplayerCtrl.getMisterVinInstance().hasActiveSession()) {
                        if (!MultiplayerCtrl.getMisterVinInstance().getSessionId().equals(session.sessionId)) {
                            joinable = false;
                        }
                    }
                    if (joinable) {
                        TaggedValue3 viewCallback = new TaggedValue3(activity, 5);
                        viewCallback.showDefaultProgress();
                        MultiplayerCtrl.getMisterVinInstance().setClientSession(session);
                        MultiplayerPartaker currentPartaker = MultiplayerPartaker.build(session.sessionId).withStatus("idle");
                        Task<Void> task = this.database.child("partakers")
                                .child(currentPartaker.sessionId).child(currentPartaker.ownerUuid).setValue(currentPartaker);
                        Task<Void> listenerTask = task.addOnSuccessListener(new TaskSuccessListener(this, currentPartaker, activity, session, 4));
                        listenerTask.addOnCompleteListener(new DismissProgressListener(viewCallback, 9));
                        listenerTask.addOnFailureListener(new ErrorDialogListener(activity, 6));
                    } else {
                        DialogHelper.showInfo(activity, activity.getString(R.string.multiplayer_join_message_misteryvin_other));
                    }
                } catch (Exception e) {
                    ErrorReporter.report(e, e, "unable to create partaker ", "MisterVinDatabaseHandler");
                }
                break;
        }
    }

    /**
     * Type 0 reads the gpx_multiplayer record and passes it with the session to
     * TaskSuccessHandler. Other types stamp the passed session object with the current time,
     * changing the caller's instance, and overwrite sessions/<id> with it. Neither branch attaches
     * a failure listener.
     */
    public final void updateSessionTimestamp(MultiplayerSession session) {
        switch (this.type) {
            case 0:
                final DatabaseReference usersRef = this.database.child("gpx_multiplayer").child(session.sessionId);
                final Task<DataSnapshot> idTask = usersRef.get();
                idTask.addOnSuccessListener(new TaskSuccessHandler(11, this, session));
                break;
            case 1:
            default:
                session.timestamp = System.currentTimeMillis();
                this.database.child("sessions").child(session.sessionId).setValue(session);
                break;
        }
    }

    /**
     * Overwrites the whole partaker record keyed by session and owner uuid; the returned Task is
     * dropped, so failures go unobserved.
     */
    public final void writePartaker(MultiplayerPartaker partaker) {
        this.database.child("partakers").child(partaker.sessionId)
                .child(partaker.ownerUuid).setValue(partaker);
    }

    /**
     * Events are keyed by session and source, so each source keeps only its latest event per
     * session; the Objects.toString result is discarded.
     */
    public final void writeEvent(MultiplayerEvent event) {
        Objects.toString(event);
        this.database.child("events").child(event.session).child(event.source).setValue(event);
    }

    /**
     * Type 0 makes the session the gpx client session and writes it to gpx_multiplayer/<id>,
     * handing the write result to handler. Other types query sessions by owner, and there handler
     * must be a TaskSuccessHandler or the cast throws inside the try. On any exception,
     * progress.payload must be a BaseActivity for the error report; the progress is then dismissed
     * and the error logged.
     */
    public final void readSessionUsers(TaggedValue3 progress, MultiplayerSession session, OnSuccessListener handler) {
        switch (this.type) {
            case 0:
                try {
                    String name = session.name;
                    MultiplayerCtrl.getGpxInstance().setClientSession(session);
                    this.database.child("gpx_multiplayer").child(session.sessionId).setValue(session)
                            .addOnSuccessListener(handler).addOnFailureListener(new TaskFailureHandler(progress, 5));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    ErrorReporter.reportDetailed(((BaseActivity) progress.payload), R.string.multiplayer_exception_retrieve_users,
                            new StringBuilder(), e, ((BaseActivity) progress.payload));
                    progress.dismissProgress();
                    ActivityBoxHelper.logError(MultiplayerDatabaseHandler.class.getSimpleName(), "unable to read users " + e);
                }
                break;
            case 1:
            default:
                try {
                    String name = session.name;
                    // orderByChild plus equalTo matches every session record owned by the same
                    // uuid, not only this session.
                    final Query usersRef = this.database.child("sessions")
                            .orderByChild("ownerUuid").equalTo(session.ownerUuid);
                    final Task<DataSnapshot> userTask = usersRef.get();
                    // A fresh SuccessHandler sees the snapshot first; on completion,
                    // TaskCompleteHandler2 receives this handler, the session, the caller's
                    // handler and the progress.
                    final Task<DataSnapshot> sessionListener = userTask.addOnSuccessListener(new SuccessHandler(22));
                    final Task<DataSnapshot> listenerTask = sessionListener.addOnCompleteListener(
                            new TaskCompleteHandler2(this, session, (TaskSuccessHandler) handler, progress));
                    listenerTask.addOnFailureListener(new TaskFailureHandler(progress, 7));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    ErrorReporter.reportDetailed(((BaseActivity) progress.payload), R.string.multiplayer_exception_retrieve_users,
                            new StringBuilder(), e, ((BaseActivity) progress.payload));
                    progress.dismissProgress();
                    ActivityBoxHelper.logError("MisterVinDatabaseHandler", "unable to read users " + e);
                }
                break;
        }
    }

    /**
     * Shows progress, then fetches every session record of the selected layout ordered by
     * timestamp. The caller's handler gets the snapshot, failures go to TaskFailureHandler, and
     * completion dismisses the progress either way.
     */
    public final void readSessionList(TaggedValue3 progress, OnSuccessListener handler) {
        switch (this.type) {
            case 0:
                try {
                    progress.showDefaultProgress();
                    // Ordering is ascending, so iterating the snapshot's children yields the
                    // oldest timestamp first.
                    Task<DataSnapshot> task = this.database.child("gpx_multiplayer").orderByChild("timestamp").get();
                    task.addOnSuccessListener(handler).addOnFailureListener(new TaskFailureHandler(progress, 6))
                            .addOnCompleteListener(new DismissProgressListener(progress, 8));
                } catch (Exception e) {
                    ErrorReporter.report(e, e, "unable to readGpxMultiplayerSessionList ", MultiplayerDatabaseHandler.class.getSimpleName());
                }
                break;
            case 1:
            default:
                try {
                    progress.showDefaultProgress();
                    Task<DataSnapshot> task = this.database.child("sessions").orderByChild("timestamp").get();
                    task.addOnSuccessListener(handler).addOnFailureListener(new TaskFailureHandler(progress, 8))
                            .addOnCompleteListener(new DismissProgressListener(progress, 10));
                } catch (Exception e) {
                    ErrorReporter.report(e, e, "unable to readMisterVinSessionList ", "MisterVinDatabaseHandler");
                }
                break;
        }
    }

    /**
     * Only the type 1 path calls this. It reads the MisterVin controller's session, which must be
     * non-null, and adds a value listener on sessions/<id> only when none is stored.
     */
    public void attachSessionListeners() {
        if (this.sessionsListener == null) {
            final Query sessionsRef = this.database.child("sessions")
                    .child(MultiplayerCtrl.getMisterVinInstance().session.sessionId);
            ObjectCallbacks sessionListener = new ObjectCallbacks(this, 1);
            sessionsRef.addValueEventListener(sessionListener);
            this.sessionsListener = sessionListener;
        }
    }
}
