/*
 * Coordinates a multiplayer session kept in a Firebase Realtime Database and mirrored in local
 * ObjectBox storage, in two flavours chosen by mode: 0 for GPX routes and 1 for the MisterVin
 * kind, each a lazily built singleton. At creation a singleton restores any stored session and
 * local partaker. After that, connect, startWorkout, pauseWorkout and endWorkout write the local
 * partaker's status through its MultiplayerDatabaseHandler. Snapshot handlers merge partakers,
 * store instants and turn targeted events into package-local broadcasts, with events deduplicated
 * by id. Session, partakers, processedEventIds, localPartaker and server are shared mutable state
 * that disconnect, removeLocalSession and releaseLocalSession reset.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.Query;

import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.MultiplayerEvent;
import es.zalreto.xproject.model.MultiplayerInstant;
import es.zalreto.xproject.model.MultiplayerPartaker;
import es.zalreto.xproject.model.MultiplayerSession;
import es.zalreto.xproject.objectbox.model.MultiplayerInstantBox;
import es.zalreto.xproject.objectbox.model.MultiplayerPartakerBox;
import es.zalreto.xproject.objectbox.model.MultiplayerSessionBox;
import es.zalreto.xproject.objectbox.model.PowerProfileBeanBox;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.Objects;

import java.util.ArrayList;

public final class MultiplayerCtrl {
    /**
     * Singleton for mode 1, built on first call to getMisterVinInstance.
     */
    public static MultiplayerCtrl misterVinInstance;
    /**
     * Singleton for mode 0, built on first call to getGpxInstance.
     */
    public static MultiplayerCtrl gpxInstance;
    /**
     * The factories pass 0 (GPX) or 1 (MisterVin). Most switches test for 0, but
     * startWorkoutWithProfile tests for 1, so its default branch is the GPX one.
     */
    public final int mode;
    /**
     * Created once per controller. watchPartaker attaches the MisterVin singleton's eventListener
     * and partakerListener to Firebase queries.
     */
    public final TypedWrapper eventListener;
    public final ObjectCallbacks partakerListener;
    /**
     * Set by the factory methods; it stays null if the factory's setup throws before the
     * assignment.
     */
    public MultiplayerDatabaseHandler firebaseCtrl;
    public MultiplayerSession session;
    /**
     * Copied from the stored session by the MisterVin factory and cleared by setClientSession and
     * releaseLocalSession. postPlayerEvent reads it to drop events whose source is "all".
     */
    public boolean server;

    // own device
    public MultiplayerPartaker localPartaker;
    /**
     * Both lists are created by the factories inside their try blocks, so an early failure leaves
     * them null.
     */
    public PartakerList partakers;
    public ArrayList processedEventIds;
    /**
     * Set to the current time by watchPartaker on the MisterVin singleton; nothing in this class
     * reads it.
     */
    public long lastSyncTime;
    
    /**
     * Only fixes the mode and creates the two listeners; firebaseCtrl, partakers and
     * processedEventIds stay null until a factory fills them.
     */
    public MultiplayerCtrl(final int mode) {
		this.mode = mode;
		this.eventListener =
					new TypedWrapper(
								 this,
								 29);
		this.partakerListener =
							  new ObjectCallbacks(
										 this,
										 2);
    }
    
    /**
     * Builds the GPX singleton once. It reuses the handler's static multiplayerInstance, creating
     * and initialising it first when absent, then restores any session stored under the altimetry
     * category.
     */
    public static MultiplayerCtrl getGpxInstance() {
        if ( gpxInstance == null ) {
            MultiplayerCtrl instance = new MultiplayerCtrl(0);

            try {
                if ( MultiplayerDatabaseHandler.multiplayerInstance == null ) {
                    (MultiplayerDatabaseHandler.multiplayerInstance =
                        new MultiplayerDatabaseHandler(0)).initDatabase();
                }
                MultiplayerDatabaseHandler dbHandler =
                    MultiplayerDatabaseHandler.multiplayerInstance;
                instance.firebaseCtrl = dbHandler;

                instance.partakers = new PartakerList();
                instance.processedEventIds = new ArrayList();

                // Restores the session stored for a GPX route (saved as altimetry). With none stored, the
                // instance starts without a session and hasActiveSession is false.
                MultiplayerSessionBox sessionFromDB =
                    MultiplayerSessionBoxHelper.findSession(WorkoutCategory.ALTIMETRY.code);
                if ( sessionFromDB != null ) {
                    instance.session = sessionFromDB.getSession();
                    String sessionId =
                        instance.session.sessionId;

                    // Fetches the session's node under gpx_multiplayer once; the result goes to a
                    // TaskResultHandler2 bound to the database handler with tag 17.
                    dbHandler.database
                        .child("gpx_multiplayer")
                        .child(sessionId)
                        .get()
                        .addOnSuccessListener(
                            new TaskResultHandler2(
                                dbHandler,
                                17));

                    // Restores the partaker saved for this session and this device's UUID;
                    // localPartaker stays null if none was saved.
                    MultiplayerPartakerBox partakerBoxFromDB =
                        PowerProfileUtils.findPartakerBox
                                (
                                    instance.session.sessionId,
                                    PreferencesHelper.getInstance().getUuid());
                    if ( partakerBoxFromDB != null ) {
                         instance.localPartaker = partakerBoxFromDB.getPartaker();
                    }
                }
            }
            catch ( Exception ex ) {
                ErrorLogger.logError(
                    ex, ex,
                    "error creating MultiplayerCtrl ",
                    "GpxMultiplayerCtrl");
            }
            // The instance is published even after an exception, so its setup runs only once and
            // later calls get the partially built controller.
            gpxInstance = instance;
        }

        return gpxInstance;
    }

    /**
     * Same pattern as getGpxInstance, but on the handler's misterVinInstance and the MISTER
     * category, and it also restores the server flag. When nothing is stored, it searches Firebase
     * for sessions this device owns.
     */
    public static MultiplayerCtrl getMisterVinInstance() {
        if ( misterVinInstance == null ) {
            MultiplayerCtrl instance = new MultiplayerCtrl(1);

            try {
                if ( MultiplayerDatabaseHandler.misterVinInstance == null ) {
                    (MultiplayerDatabaseHandler.misterVinInstance =
                        new MultiplayerDatabaseHandler(1)).initDatabase();
                }
                MultiplayerDatabaseHandler dbHandler =
                    MultiplayerDatabaseHandler.misterVinInstance;
                instance.firebaseCtrl = dbHandler;
                instance.partakers = new PartakerList();
                instance.processedEventIds = new ArrayList();

                MultiplayerSessionBox sessionFromDB =
                    MultiplayerSessionBoxHelper.findSession(WorkoutCategory.MISTER.code);
                if ( sessionFromDB != null ) {
                    instance.session = sessionFromDB.getSession();
                    instance.server = sessionFromDB.server;

                    boolean server = sessionFromDB.server;
                    boolean client = sessionFromDB.client;
                    String sessionId = instance.session.sessionId;
                    PartakerList partakers = instance.partakers;

                    // Reads the session node once; SessionQuerySuccessListener receives the stored
                    // server and client flags, the session id and this instance's partaker list.
                    dbHandler.database
                        .child("sessions")
                        .child(sessionId)
                        .get()
                        .addOnSuccessListener(
                            new SessionQuerySuccessListener(
                                    dbHandler,
                                    server, client, sessionId, partakers));
                }
                else {
                    // With no stored session, it queries sessions whose ownerUuid equals this
                    // device's UUID. Results go to a TaskResultHandler2 bound to this instance
                    // with tag 24, and failures go to the handler's failureListener.
                    TaskResultHandler2 listener =
                        new TaskResultHandler2(
                            instance,
                            24);

                    dbHandler.database
                        .child("sessions")
                        .orderByChild("ownerUuid")
                        .equalTo(PreferencesHelper.getInstance().getUuid())
                        .get()
                        .addOnSuccessListener(listener)
                        .addOnFailureListener(dbHandler.failureListener);
                }
            }
            catch ( Exception ex ) {
                ErrorLogger.logError(
                    ex, ex,
                    "error creating MultiplayerCtrl ",
                    "MisterVinCtrl");
            }
            misterVinInstance = instance;
        }

        return misterVinInstance;
    }

    /**
     * Both branches return the same field, so mode does not change the result.
     */
    public final MultiplayerDatabaseHandler getFirebaseCtrl() {
		switch ( this.mode ) {
			case 0:
				return this.firebaseCtrl;
			default:
				return this.firebaseCtrl;
		}
    }
    
    /**
     * GPX mode also requires a partaker list, which is null when the factory failed early; the
     * other mode checks only the session.
     */
    public boolean hasActiveSession() {
		switch ( this.mode ) {
			case 0:
				return this.session != null &&
					   this.partakers != null;
			default:
				return this.session != null;			   
		}
	}
	
	/**
	 * Only GPX mode stores the given session before creating the partaker; the other mode leaves
	 * this.session as it was.
	 */
	public void connect(
				 final BaseActivity activity,
				 final MultiplayerSession session) {
		switch ( this.mode ) {
			case 0:
				this.session = session;
				this.connectToSession(activity, session);
				break;
			default:
				this.connectToSession(activity, session);
				break;			   
		}
	}
	
    /**
     * Delegates partaker creation to the handler; any exception, including one from a null
     * handler, is reported and swallowed.
     */
    public final void connectToSession(
						   final BaseActivity activity,
						   final MultiplayerSession session) {
        try {
            this.getFirebaseCtrl().createPartaker(activity, session);
        } catch ( final Exception ex ) {
            ErrorReporter.report(ex, ex,
                           "unable to connectToSession ",
                           "MultiplayerCtrl");
        }
    }

    /**
     * Returns null when no session is held.
     */
    public final String getSessionId() {
        String sessionId = null;
        if ( this.session != null ) {
            sessionId = this.session.sessionId;
        }
        return sessionId;
    }

    /**
     * Passes the type filter and listener straight to the handler; errors are only logged, so the
     * listener may never be called.
     */
    public final void readSessionList(
				  final TaggedValue3 types,
				  final OnSuccessListener listener) {
        try {
            this.getFirebaseCtrl()
                .readSessionList(types, listener);
        }
        catch ( final Exception ex ) {
            ErrorLogger.logError(
                ex, ex,
                "error readMisterVinSessionList ",
                "MultiplayerCtrl");
        }
    }

    /**
     * Detaches the handler's listeners first, then removes the stored session. GPX mode also
     * empties the partaker list, which the other mode clears only in releaseLocalSession.
     */
    public final void disconnect() {
		switch ( this.mode ) {
			case 0:
				try {
					this.getFirebaseCtrl()
						 .detachListeners();

					this.removeLocalSession();

					partakers.clear();
				} catch ( Exception ex ) {
					ErrorLogger.logError(
								  ex, ex,
								  "error disconnect ",
								  "GpxMultiplayerCtrl");
				}
				break;
			default:
				try {
					this.getFirebaseCtrl()
						 .detachListeners();
					this.removeLocalSession();
				} catch ( Exception ex ) {
					ErrorLogger.logError(
								  ex, ex,
								  "error disconnect ",
								  "MisterVinCtrl");
				}
				break;
		}
    }

	/**
	 * Mode 1 first makes sure a local partaker exists, building an idle one for the session when
	 * absent. It then fills in missing last-month and overall power profiles before delegating.
	 * The GPX default calls startWorkout directly.
	 */
	public void startWorkoutWithProfile(
						   final String workoutName,
						   final String workoutType,
						   final String fileName) {
		switch ( this.mode ) {
			case 1:
				try {
					if ( this.hasActiveSession() ) {
						if ( this.localPartaker == null ) {
							MultiplayerPartaker partaker =
								MultiplayerPartaker.build(this.session.sessionId);
							this.localPartaker =
								partaker.withStatus("idle");
						}

						// Only missing profiles are filled, so values already on the partaker are
						// kept.
						if ( this.localPartaker.powerProfile30 == null ) {
							this.localPartaker.powerProfile30 =
								PowerProfileBeanBox.getLastMonthData().toMap();
						}

						if ( this.localPartaker.powerProfile == null ) {
							this.localPartaker.powerProfile =
								PowerProfileBeanBox.getInstance().toMap();
						}

						this.startWorkout(workoutName, workoutType, fileName);
					}
				}
				catch ( Exception ex ) {
					ErrorLogger.logError(
						ex, ex,
						"error startWorkout ",
						"MisterVinCtrl");
				}
				break;			   
			default:
				this.startWorkout(workoutName, workoutType, fileName);
				break;
		}
	}
	
    /**
     * Marks the local partaker active with the workout details, writes it, then updates the
     * session timestamp. If localPartaker is null, the exception is logged and nothing is written.
     */
    public final void startWorkout(
                final String workoutName,
				final String workoutType,
                final String fileName) {
        try {
            if ( this.hasActiveSession() ) {
				this.localPartaker.status = "active";
				this.localPartaker.workoutName = workoutName;
				this.localPartaker.workoutType = workoutType;
				this.localPartaker.fileName = fileName;
				this.getFirebaseCtrl()
					 .writePartaker(this.localPartaker);

				this.getFirebaseCtrl().updateSessionTimestamp(session);
            }
        }
        catch ( final Exception ex ) {
            ErrorLogger.logError(
                ex, ex,
                "error startWorkout ",
                "MultiplayerCtrl");
        }
    }

    /**
     * Unlike startWorkout and endWorkout, this checks localPartaker itself, so a missing partaker
     * is skipped without an exception.
     */
    public final void pauseWorkout() {
        try {
            if ( this.hasActiveSession() &&
                 this.localPartaker != null ) {
                this.localPartaker.status = "paused";
                this.getFirebaseCtrl()
                     .writePartaker(this.localPartaker);
            }
        }
        catch ( final Exception ex ) {
            ErrorLogger.logError(
                ex, ex,
                "error stopWorkout ",
                "MultiplayerCtrl");
        }
    }

    /**
     * Sets the status to idle and writes the partaker; unlike startWorkout, it does not update the
     * session timestamp.
     */
    public final void endWorkout() {
        try {
            if ( this.hasActiveSession() ) {
                this.localPartaker.status = "idle";
                this.getFirebaseCtrl()
                    .writePartaker(this.localPartaker);
            }
        }
        catch ( final Exception ex ) {
            ErrorLogger.logError(
                ex, ex,
                "error endWorkout ",
                "MultiplayerCtrl");
        }
    }

    /**
     * Stamps the instant with the current time, the current session id and the local partaker's
     * UUID, then writes it to instants/<sessionId>/<ownerUuid>. Because setValue replaces that
     * node, each participant's latest instant overwrites the previous one.
     */
    public final void createEvent(MultiplayerInstant instant) {
        try {
            instant.timestamp = System.currentTimeMillis();
            instant.sessionId = this.getSessionId();
            // Builds an idle partaker when none exists so that ownerUuid can be read below.
            if ( this.localPartaker == null ) {
				localPartaker =
					MultiplayerPartaker.build(instant.sessionId)
									   .withStatus("idle");
            }

            instant.ownerUuid = this.localPartaker.ownerUuid;
            MultiplayerDatabaseHandler dbHandler = this.getFirebaseCtrl();
            Objects.toString(instant);
            dbHandler.database
                .child("instants")
                .child(instant.sessionId)
                .child(instant.ownerUuid)
                .setValue(instant);
        }
        catch ( final Exception ex ) {
            ErrorReporter.report(ex, ex,
                           "unable to createEvent ",
                           "MultiplayerCtrl");
        }
    }

    /**
     * Writes a powerUp event targeted at "all"; without a session nothing is sent.
     */
    public void sendPowerUpAll(boolean active) {
        try {
			if ( this.session != null ) {
				MultiplayerEvent event =
					 MultiplayerEvent.powerUp(this.session.sessionId,
											  "all",
											  active);
				this.getFirebaseCtrl().writeEvent(event);
			}
        }
        catch ( final Exception ex ) {
            ErrorLogger.logError(ex, ex,
                "error powerUp ", "MisterVinCtrl");
        }
    }

    /**
     * Unlike sendPowerUpAll, there is no session check, so a null session throws and the exception
     * is only logged.
     */
    public void sendPowerUp(MultiplayerPartaker partaker, boolean active) {
        try {
			MultiplayerEvent event =
				 MultiplayerEvent.powerUp(this.session.sessionId,
										  partaker.ownerUuid,
										  active);
            this.getFirebaseCtrl().writeEvent(event);
        }
        catch ( final Exception ex ) {
            ErrorLogger.logError(ex, ex,
                "error powerUp ", "MisterVinCtrl");
        }
    }

    /**
     * Adopts the given partaker as local and attaches the handler's session listeners. It then
     * subscribes to the session's events ordered by timestamp and to this partaker's own node,
     * stores both listeners on the handler, and finally saves the partaker locally. Nothing here
     * is wrapped in try, so exceptions reach the caller.
     */
    public void watchPartaker(MultiplayerPartaker partaker) {
        localPartaker = partaker;

        MultiplayerDatabaseHandler dbHandler = this.getFirebaseCtrl();
        dbHandler.attachSessionListeners();

        Query eventsQuery =
            dbHandler.database
                .child("events")
                .child(partaker.sessionId)
                .orderByChild("timestamp");

		// The listeners and sync time come from the MisterVin singleton even when this method runs
		// on the GPX instance.
		MultiplayerCtrl mgr = MultiplayerCtrl.getMisterVinInstance();
        mgr.lastSyncTime = System.currentTimeMillis();
        TypedWrapper eventListener = mgr.eventListener;
        eventsQuery.addChildEventListener(eventListener);
        dbHandler.eventsListener = eventListener;

        Query partakerQuery =
            dbHandler.database
                .child("partakers")
                .child(partaker.sessionId)
                .child(partaker.ownerUuid);
        ObjectCallbacks partakerListener = getMisterVinInstance().partakerListener;
        partakerQuery.addValueEventListener(partakerListener);

        dbHandler.partakerOwnerListener = partakerListener;
        PowerProfileUtils.savePartaker(partaker);
    }

    /**
     * Sends a message event targeted at partakerId; nothing happens without a session.
     */
    public final void sendPartakerMessage(String partakerId, String msg) {
        try {
            if ( this.session != null ) {
				MultiplayerEvent event =
					 MultiplayerEvent.message(this.session.sessionId,
											  partakerId,
											  msg);
				this.getFirebaseCtrl()
					.writeEvent(event);
            }
        }
        catch ( final Exception ex ) {
            ErrorLogger.logError(
                ex, ex,
                "error sendPartakerMessage ",
                "MultiplayerCtrl");
        }
    }

    /**
     * Removes the partaker from the local list and posts a PartakerEvent of kind 1, the removal
     * counterpart of kind 0 in insertOrUpdatePartaker. The MisterVin mode also rewrites
     * session.count and updates the session timestamp.
     */
    public final void removePartaker(MultiplayerPartaker partaker) {
		switch ( this.mode ) {
			case 0:
				try {
					partakers.remove(partaker);

					PartakerEvent.events.postValue(
										   new PartakerEvent(
														   1, partaker));
				}
				catch ( final Exception ex ) {
					ErrorReporter.report(ex, ex,
								   "removePartaker error ",
								   "GpxMultiplayerCtrl");
				}
				break;
			default:
				try {
					partakers.remove(partaker);

					PartakerEvent.events.postValue(
										   new PartakerEvent(
														   1, partaker));

					// Example: with three partakers and one removed, count becomes 2 before the
					// session update is written.
					session.count = partakers.size();
					this.getFirebaseCtrl().updateSessionTimestamp(session);
				}
				catch ( final Exception ex ) {
					ErrorReporter.report(ex, ex,
								   "removePartaker error ",
								   "MisterVinCtrl");
				}
				break;
		}
    }

    /**
     * Always removes the partaker locally first. With removeOnServer, it also deletes
     * partakers/<sessionId>/<ownerUuid> by writing null, and failures go to the handler's
     * failureListener.
     */
    public void removePartakerRemote(MultiplayerPartaker partaker,
                                    boolean removeOnServer) {
        try {
            this.removePartaker(partaker);

            if ( removeOnServer ) {
                MultiplayerDatabaseHandler dbHandler = this.firebaseCtrl;
                dbHandler.database
                    .child("partakers")
                    .child(partaker.sessionId)
                    .child(partaker.ownerUuid)
                    .setValue(null)
                    .addOnFailureListener(dbHandler.failureListener);
            }
        } catch ( final Exception ex ) {
            ErrorLogger.logError(
                ex, ex,
                "error removePartaker ",
                "MisterVinCtrl");
        }
    }
    
	/**
	 * Snapshots that do not deserialize to a partaker are ignored.
	 */
	public final void removePartakerSnapshot(DataSnapshot snapshot) {
		try {
			MultiplayerPartaker partaker =
								(MultiplayerPartaker) snapshot.getValue(MultiplayerPartaker.class);
			if ( partaker != null ) {
				this.removePartaker(partaker);
			}
		} catch ( final Exception ex ) {
			ErrorReporter.report(ex, ex,
						   "removePartaker snapshot error ",
						   "MultiplayerCtrl");
		}
	}

	/**
	 * Holds the session as a client one, clears the server flag and persists the session through
	 * saveSession with the flags false and true.
	 */
	public final void setClientSession(final MultiplayerSession session) {
		try {
			this.session = session;
			this.server = false;

			MultiplayerSessionBoxHelper.saveSession(
									    session, false, true);
		}
		catch ( final Exception ex ) {
			ErrorReporter.report(ex, ex,
						   "setClientSession error ",
						   "MultiplayerCtrl");
		}
	}
	
    /**
     * Unlike removeLocalSession, there is no null check; with no session, the exception is logged
     * and session stays null.
     */
    public final void removeSession() {
        try {
            MultiplayerSessionBoxHelper.removeSession(this.session.sessionId);
            this.session = null;
        } catch ( Exception ex ) {
            ErrorLogger.logError(
            ex, ex,
            "error removeSession ",
            "MultiplayerCtrl");
        }
    }

    /**
     * Deletes the stored session if one is held, then clears the session, the processed event ids
     * and the local partaker, while partakers and server are kept.
     */
    public final void removeLocalSession() {
        try {
            if ( session != null ) {
                MultiplayerSessionBoxHelper.removeSession(this.session.sessionId);
            }
            this.session = null;
            this.processedEventIds.clear();
            this.localPartaker = null;
        } catch ( final Exception ex ) {
            ErrorReporter.report(ex, ex,
                           "removeLocalSession error ",
                           "MultiplayerCtrl");
        }
    }

    /**
     * Does a full reset: removeLocalSession plus clearing the server flag and the partaker list.
     * Because removeLocalSession catches its own errors, the later steps still run.
     */
    public final void releaseLocalSession() {
        try {
            this.removeLocalSession();
            this.server = false;
            this.partakers.clear();
        } catch ( final Exception ex ) {
            ErrorReporter.report(ex, ex,
                           "releaseLocalSession error ",
                           "MultiplayerCtrl");
        }
    }

    /**
     * Forwards only events whose target is "all" or this device's UUID; other events, and
     * snapshots that do not deserialize, are dropped.
     */
    public final void manageEvent(DataSnapshot snapshot) {
        try {
            MultiplayerEvent event = (MultiplayerEvent) snapshot.getValue(MultiplayerEvent.class);
            if ( event != null &&
                 ("all".equals(event.target) ||
                  PreferencesHelper.getInstance().getUuid().equals(event.target)) ) {
                this.postPlayerEvent(event);
            }
        } catch ( Exception ex ) {
            ErrorReporter2.getInstance().report(ex);
            Log.e("MultiplayerCtrl", "manageEvent error " + ex);
        }
    }

    /**
     * Turns an event into a broadcast at most once per id, and only for the powerDown, powerUp and
     * message types.
     */
    public final void postPlayerEvent(MultiplayerEvent event) {
        try {
            // The id is recorded before the type test, so an event with an unforwarded type is
            // also never reconsidered if its child is delivered again. processedEventIds is a
            // plain list, so the lookup is linear.
            if ( !processedEventIds.contains(event.id) ) {
                processedEventIds.add(event.id);

                // events broadcast to everyone are not forwarded on the server
                if ( (!this.server ||
                      !event.source.equals("all")) &&
                     ("powerDown".equals(event.type) ||
                      "powerUp".equals(event.type) ||
                      "message".equals(event.type)) ) {
                    this.newMultiplayerIntent(event.type, event.value);
                }

            }
        }
        catch ( Exception ex ) {
            ErrorLogger.logError(
                ex, ex,
                "error removeSession ",
                "MultiplayerCtrl");
        }
    }
    
    /**
     * Logs the event, then broadcasts action ACTION_MULTIPLAYER_EVENT with the type and value in
     * the extras data.type and data.value. setPackage limits delivery to receivers in this app's
     * own package.
     */
    private void newMultiplayerIntent(
						   final String t,
						   final String v) {
		StringBuilder message = new StringBuilder();
		message
			.append("newMultiplayerIntent ")
			.append("ACTION_MULTIPLAYER_EVENT")
			.append("[")
			.append(t)
			.append("]  -> v:")
			.append(v);		
        ActivityBoxHelper.logDebug("DeviceHandler",
				  message.toString());
        final String actionKey =
             "ACTION_MULTIPLAYER_EVENT";
        Intent intent =
            new Intent(actionKey);
        intent.putExtra("data.type", t);
        intent.putExtra("data.value", v);
        intent.setPackage(
			 PreferencesHelper.getInstance()
							  .getContext()
							  .getPackageName());
        PreferencesHelper.getInstance()
						 .getContext()
						 .sendBroadcast(intent);
    }
    
    // instant management
    public final void putInstant(DataSnapshot snapshot) {
		// GPX mode saves an instant through ValueWriter only when it belongs to the current
		// session. The MisterVin mode stores every non-null instant in the local
		// MultiplayerInstantBox.
		switch ( this.mode ) {
			case 0:
				try {
					MultiplayerInstant instant =
									   (MultiplayerInstant) snapshot.getValue(MultiplayerInstant.class);
					if ( instant != null &&
						 this.session.sessionId.equals(instant.sessionId) ) {
						ValueWriter.saveMultiplayerInstant(instant);
					} else {
						Log.e("GpxMultiplayerCtrl", "invalid instant "
								 + instant.sessionId + "-" + instant.ownerUuid);
					}
				} catch ( Exception ex ) {
					ErrorLogger.logError(
								  ex, ex,
								  "error putInstant ",
								  "GpxMultiplayerCtrl");
				}
				break;
			default:
				try {
					MultiplayerInstant instant =
										(MultiplayerInstant) snapshot.getValue(MultiplayerInstant.class);
					if ( instant != null ) {
						// The inner catch reports storage and profile errors separately, so the
						// outer logger sees only deserialization failures.
						try {
							ObjectBoxManager.database
									.boxFor(MultiplayerInstantBox.class)
									.put(new MultiplayerInstantBox(instant));

							// Instants whose time is a multiple of 30 trigger a power profile
							// build for their owner; for example, times 30 and 60 do, 45 does not.
							if ( instant.time % 30L == 0L ) {
								PowerProfileUtils.createPowerProfile(
										 instant.sessionId,
										 instant.ownerUuid);
							}
						}
						catch ( Exception ex ) {
							ErrorReporter2.getInstance().report(ex);
						}
					}
				} catch ( Exception ex ) {
					ErrorLogger.logError(
								  ex, ex,
								  "error putInstant ",
								  "MisterVinCtrl");
				}
				break;
		}
	}

    /**
     * Merges the snapshot's partaker into the list via addOrUpdate, keeps the returned object and
     * posts a PartakerEvent of kind 0. GPX mode accepts only partakers of the current session. The
     * MisterVin mode accepts any and also rewrites session.count and updates the session
     * timestamp.
     */
    public final void insertOrUpdatePartaker(DataSnapshot snapshot) {
		switch ( this.mode ) {
			case 0:
				try {
					MultiplayerPartaker partaker =
									 (MultiplayerPartaker) snapshot.getValue(MultiplayerPartaker.class);
					if ( partaker != null &&
						 this.session.sessionId.equals(partaker.sessionId) ) {
						partaker = this.partakers.addOrUpdate(partaker);
						PartakerEvent.events.postValue(
							   new PartakerEvent(
											   0, partaker));
					} else {
						Log.e("GpxMultiplayerCtrl", "invalid partaker "
								 + partaker.sessionId + "-" + partaker.ownerUuid);
					}
				} catch ( Exception ex ) {
					ErrorReporter2.getInstance().report(ex);
					Log.e("GpxMultiplayerCtrl", "insertOrUpdatePartaker error " + ex);
				}
				break;
			default:
				try {
					MultiplayerPartaker partaker =
									(MultiplayerPartaker) snapshot.getValue(MultiplayerPartaker.class);
					if ( partaker != null ) {
						partaker = this.partakers.addOrUpdate(partaker);
						PartakerEvent.events.postValue(
							   new PartakerEvent(
											   0, partaker));

						// actualiza la sessión con el nuevo numero de partakers
						partakers.addOrUpdate(partaker);
						session.count = partakers.size();
						this.getFirebaseCtrl().updateSessionTimestamp(session);
					}
				} catch ( Exception ex ) {
					ErrorReporter2.getInstance().report(ex);
					Log.e("MisterVinCtrl", "insertOrUpdatePartaker error " + ex);
				}
				break;				   
		}
    }
    
}
