/*
 * Success callback for Firebase Realtime Database reads and writes of a user, with kind picking
 * the step. Most kinds get a snapshot of the stored user, copy one group of fields from the user
 * given at construction onto it, stamp lastChange and write the whole record back under
 * users/<uuid>, so fields that are not copied keep their stored values. Kind 0 instead bumps the
 * stored workout counter through two child writes, and kind 1 reads the user again after a
 * finished write. A missing stored user writes nothing, and exceptions are reported and swallowed.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;

import es.zalreto.xproject.Vin;
import es.zalreto.xproject.model.User;

import java.util.Calendar;

public final class UserUpdateListener implements OnSuccessListener {
    /**
     * Chosen at construction, it fixes which branch onSuccess runs for the listener's whole life.
     */
    public final int kind;
    /**
     * Its rootRef is the base of every write path below.
     */
    public final DatabaseHandler handler;
    /**
     * Source of the locally edited values; only its selected fields are copied, and it is never
     * written itself.
     */
    public final User user;

    public UserUpdateListener(DatabaseHandler databaseHandler, User user, int kind) {
        this.kind = kind;
        this.handler = databaseHandler;
        this.user = user;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (this.kind) {
            case 0:
                User user = this.user;
                DataSnapshot documentSnapshot2 = (DataSnapshot) result;
                DatabaseHandler databaseHandler = this.handler;
                try {
                    // getValue throws a DatabaseException when the stored data cannot be mapped to
                    // User, and the catch below reports it.
                    User user2 = (User) documentSnapshot2.getValue(User.class);
                    // No data at the node maps to null, so nothing is written and nothing is
                    // reported; the same holds in every branch below.
                    if (user2 != null) {
                        // The increment works on the value just read, so a stored 7 is written
                        // back as 8.
                        user2.setWorkoutCounter(user2.getWorkoutCounter() + 1);
                        // Only the workoutCounter child is written, under the constructor user's
                        // uuid, so the rest of the record is left alone.
                        databaseHandler.rootRef.child("users").child(user.getUuid()).child("workoutCounter").setValue(user2.getWorkoutCounter());
                        // Logs the new value, for example "counter is 8" after a stored 7.
                        ActivityBoxHelper.logDebug("DatabaseHandler", "counter is " + user2.getWorkoutCounter());
                        String uuid = user2.getUuid();
                        // lastChange goes in a second child write, under the fetched record's
                        // uuid, as epoch milliseconds.
                        databaseHandler.rootRef.child("users").child(uuid).child("lastChange").setValue(System.currentTimeMillis());
                        return;
                    }
                    return;
                } catch (Exception e) {
                    // Errors are reported and swallowed, and nothing is retried.
                    ErrorReporter2.getInstance().recordException(e);
                    return;
                }
            case 1:
                // A completed write carries a Void result, which is unused.
                Void ignored = (Void) result;
                DatabaseHandler databaseHandler2 = this.handler;
                // Logged on every successful write, before the re-read starts.
                ActivityBoxHelper.logDebug("DatabaseHandler", "UPDATE FTP SUCCESS");
                // Reads the user back by uuid; SuccessHandler(0) and FailureLogger(1) receive the
                // outcome, and the third argument is passed as null.
                databaseHandler2.readUser(this.user.getUuid(), new SuccessHandler(0), null, new FailureLogger(1));
                return;
            case 2:
                User user3 = this.user;
                DataSnapshot documentSnapshot22 = (DataSnapshot) result;
                DatabaseHandler databaseHandler3 = this.handler;
                try {
                    User user4 = (User) documentSnapshot22.getValue(User.class);
                    if (user4 != null) {
                        // initialCtl and initialCtlTime are copied as a pair, so the stored value
                        // and its time come from the same local state.
                        user4.setInitialCtl(user3.getInitialCtl());
                        user4.setInitialCtlTime(user3.getInitialCtlTime());
                        // lastChange is the device clock at write time in epoch milliseconds, not
                        // the time of the local edit.
                        user4.setLastChange(Calendar.getInstance().getTimeInMillis());
                        // setValue replaces the whole node with the fetched record plus the copied
                        // fields.
                        databaseHandler3.rootRef.child("users").child(user4.getUuid()).setValue(user4);
                        return;
                    }
                    return;
                } catch (Exception e2) {
                    ErrorReporter2.getInstance().recordException(e2);
                    return;
                }
            case 3:
                User user5 = this.user;
                DataSnapshot documentSnapshot23 = (DataSnapshot) result;
                DatabaseHandler databaseHandler4 = this.handler;
                try {
                    User user6 = (User) documentSnapshot23.getValue(User.class);
                    // Written only when the local refresh time is strictly newer: a local 200 over
                    // a stored 150 is written, while an equal or older local value writes nothing.
                    if (user6 != null && user5.getVaultLastRefresh() > user6.getVaultLastRefresh()) {
                        user6.setVaultLastRefresh(user5.getVaultLastRefresh());
                        // lastChange is stamped only on this writing path; the no-write path
                        // leaves it untouched.
                        user6.setLastChange(Calendar.getInstance().getTimeInMillis());
                        databaseHandler4.rootRef.child("users").child(user6.getUuid()).setValue(user6);
                        return;
                    }
                    return;
                } catch (Exception e3) {
                    ErrorReporter2.getInstance().recordException(e3);
                    return;
                }
            case 4:
                User user7 = this.user;
                DataSnapshot documentSnapshot24 = (DataSnapshot) result;
                DatabaseHandler databaseHandler5 = this.handler;
                try {
                    User user8 = (User) documentSnapshot24.getValue(User.class);
                    if (user8 != null) {
                        // Copied as is, with no comparison against the stored value, unlike the
                        // refresh-time check above.
                        user8.setIntervalsFirstSyncPending(user7.getIntervalsFirstSyncPending());
                        user8.setLastChange(Calendar.getInstance().getTimeInMillis());
                        databaseHandler5.rootRef.child("users").child(user8.getUuid()).setValue(user8);
                        return;
                    }
                    return;
                } catch (Exception e4) {
                    ErrorReporter2.getInstance().recordException(e4);
                    return;
                }
            case 5:
                User user9 = this.user;
                DataSnapshot documentSnapshot25 = (DataSnapshot) result;
                DatabaseHandler databaseHandler6 = this.handler;
                try {
                    User user10 = (User) documentSnapshot25.getValue(User.class);
                    if (user10 != null) {
                        // The id replaces the stored one unconditionally, and the rest of the
                        // fetched record is written back unchanged.
                        user10.setStravaId(user9.getStravaId());
                        user10.setLastChange(Calendar.getInstance().getTimeInMillis());
                        databaseHandler6.rootRef.child("users").child(user10.getUuid()).setValue(user10);
                        return;
                    }
                    return;
                } catch (Exception e5) {
                    ErrorReporter2.getInstance().recordException(e5);
                    return;
                }
            case 6:
                User user11 = this.user;
                DataSnapshot documentSnapshot26 = (DataSnapshot) result;
                DatabaseHandler databaseHandler7 = this.handler;
                try {
                    User user12 = (User) documentSnapshot26.getValue(User.class);
                    if (user12 != null) {
                        // The beer value, the active token and the token date are copied as one
                        // group, so the stored token is never left with another token's date.
                        user12.setBeer(user11.getBeer());
                        user12.setActiveToken(user11.getActiveToken());
                        user12.setActiveTokenDate(user11.getActiveTokenDate());
                        user12.setLastChange(Calendar.getInstance().getTimeInMillis());
                        databaseHandler7.rootRef.child("users").child(user12.getUuid()).setValue(user12);
                        return;
                    }
                    return;
                } catch (Exception e6) {
                    ErrorReporter2.getInstance().recordException(e6);
                    return;
                }
            case 7:
                User user13 = this.user;
                DataSnapshot documentSnapshot27 = (DataSnapshot) result;
                DatabaseHandler databaseHandler8 = this.handler;
                try {
                    User user14 = (User) documentSnapshot27.getValue(User.class);
                    if (user14 != null) {
                        // Copied as is, so the local state wins over whatever was stored.
                        user14.setStravaFirstSyncPending(user13.getStravaFirstSyncPending());
                        user14.setLastChange(Calendar.getInstance().getTimeInMillis());
                        databaseHandler8.rootRef.child("users").child(user14.getUuid()).setValue(user14);
                        return;
                    }
                    return;
                } catch (Exception e7) {
                    ErrorReporter2.getInstance().recordException(e7);
                    return;
                }
            case 8:
                User user15 = this.user;
                DataSnapshot documentSnapshot28 = (DataSnapshot) result;
                DatabaseHandler databaseHandler9 = this.handler;
                try {
                    User user16 = (User) documentSnapshot28.getValue(User.class);
                    if (user16 != null) {
                        // The acceptance flag and its date travel together, as in the token case
                        // above.
                        user16.setDisclaimer(user15.isDisclaimer());
                        user16.setDisclaimerDate(user15.getDisclaimerDate());
                        user16.setLastChange(Calendar.getInstance().getTimeInMillis());
                        databaseHandler9.rootRef.child("users").child(user16.getUuid()).setValue(user16);
                        return;
                    }
                    return;
                } catch (Exception e8) {
                    ErrorReporter2.getInstance().recordException(e8);
                    return;
                }
            case 9:
                User user17 = this.user;
                DataSnapshot documentSnapshot29 = (DataSnapshot) result;
                DatabaseHandler databaseHandler10 = this.handler;
                try {
                    User user18 = (User) documentSnapshot29.getValue(User.class);
                    if (user18 != null) {
                        // The body measures are copied as a set of four top-level fields.
                        user18.setWeight(user17.getWeight());
                        user18.setSex(user17.getSex());
                        user18.setAge(user17.getAge());
                        user18.setHeight(user17.getHeight());
                        // Diet and job sit in the nested settings object; if either user's
                        // settings is null, the call throws and the catch reports it, after the
                        // top-level fields were set only on the fetched copy, which is not
                        // written.
                        user18.getSettings().setDiet(user17.getSettings().getDiet());
                        user18.getSettings().setJob(user17.getSettings().getJob());
                        user18.setLastChange(Calendar.getInstance().getTimeInMillis());
                        databaseHandler10.rootRef.child("users").child(user18.getUuid()).setValue(user18);
                        return;
                    }
                    return;
                } catch (Exception e9) {
                    ErrorReporter2.getInstance().recordException(e9);
                    return;
                }
            case 10:
                User user19 = this.user;
                DataSnapshot documentSnapshot210 = (DataSnapshot) result;
                DatabaseHandler databaseHandler11 = this.handler;
                try {
                    User user20 = (User) documentSnapshot210.getValue(User.class);
                    if (user20 != null) {
                        // Copied unconditionally; the stored value is not compared.
                        user20.setGarminFileProcessed(user19.getGarminFileProcessed());
                        user20.setLastChange(Calendar.getInstance().getTimeInMillis());
                        databaseHandler11.rootRef.child("users").child(user20.getUuid()).setValue(user20);
                        return;
                    }
                    return;
                } catch (Exception e10) {
                    ErrorReporter2.getInstance().recordException(e10);
                    return;
                }
            case 11:
                User user21 = this.user;
                DataSnapshot documentSnapshot211 = (DataSnapshot) result;
                DatabaseHandler databaseHandler12 = this.handler;
                try {
                    User user22 = (User) documentSnapshot211.getValue(User.class);
                    if (user22 != null) {
                        // Only the deletion date changes, and the record itself stays in place.
                        user22.setDeletionDate(user21.getDeletionDate());
                        user22.setLastChange(Calendar.getInstance().getTimeInMillis());
                        databaseHandler12.rootRef.child("users").child(user22.getUuid()).setValue(user22);
                        return;
                    }
                    return;
                } catch (Exception e11) {
                    ErrorReporter2.getInstance().recordException(e11);
                    return;
                }
            case 12:
                DataSnapshot documentSnapshot212 = (DataSnapshot) result;
                DatabaseHandler databaseHandler13 = this.handler;
                User user23 = this.user;
                // Logged before the snapshot is mapped, so it appears even when no stored user
                // exists.
                ActivityBoxHelper.logDebug("DatabaseHandler", "updateUserIntervalsData " + user23.getIntervalsId());
                try {
                    User user24 = (User) documentSnapshot212.getValue(User.class);
                    if (user24 != null) {
                        // Token and id are copied together, so they stay paired in storage.
                        user24.setIntervalsToken(user23.getIntervalsToken());
                        user24.setIntervalsId(user23.getIntervalsId());
                        user24.setLastChange(Calendar.getInstance().getTimeInMillis());
                        // Cases 12 and 13 are the only ones that also refresh the stored version
                        // field.
                        user24.setVersion(Vin.versionLabel);
                        // The path key comes from the local user here and in case 13, while most
                        // other cases use the fetched record's uuid.
                        databaseHandler13.rootRef.child("users").child(user23.getUuid()).setValue(user24);
                        return;
                    }
                    return;
                } catch (Exception e12) {
                    ErrorReporter2.getInstance().recordException(e12);
                    return;
                }
            case 13:
                User user25 = this.user;
                DataSnapshot documentSnapshot213 = (DataSnapshot) result;
                DatabaseHandler databaseHandler14 = this.handler;
                try {
                    User user26 = (User) documentSnapshot213.getValue(User.class);
                    if (user26 != null) {
                        // Both values, the version stamp and lastChange all go out in one write.
                        user26.setWbalPrime(user25.getWbalPrime());
                        user26.setCriticalPower(user25.getCriticalPower());
                        user26.setLastChange(Calendar.getInstance().getTimeInMillis());
                        user26.setVersion(Vin.versionLabel);
                        databaseHandler14.rootRef.child("users").child(user25.getUuid()).setValue(user26);
                        return;
                    }
                    return;
                } catch (Exception e13) {
                    ErrorReporter2.getInstance().recordException(e13);
                    return;
                }
            case 14:
                User user27 = this.user;
                DataSnapshot documentSnapshot214 = (DataSnapshot) result;
                DatabaseHandler databaseHandler15 = this.handler;
                try {
                    User user28 = (User) documentSnapshot214.getValue(User.class);
                    if (user28 != null) {
                        // The location form's position, alert, threshold and switches are copied.
                        user28.setLatitude(user27.getLatitude());
                        user28.setLongitude(user27.getLongitude());
                        // Booleans are copied as is, so switching an alert or sharing option off
                        // locally turns it off in the stored record.
                        user28.setMapsAlert(user27.isMapsAlert());
                        user28.setMapsAlertThreshold(user27.getMapsAlertThreshold());
                        user28.setDenyNotification(user27.isDenyNotification());
                        user28.setShareDistance(user27.isShareDistance());
                        user28.setShareEmail(user27.isShareEmail());
                        // One write carries all seven copied fields and the new lastChange.
                        user28.setLastChange(Calendar.getInstance().getTimeInMillis());
                        databaseHandler15.rootRef.child("users").child(user28.getUuid()).setValue(user28);
                        return;
                    }
                    return;
                } catch (Exception e14) {
                    ErrorReporter2.getInstance().recordException(e14);
                    return;
                }
            case 15:
                User user29 = this.user;
                DataSnapshot documentSnapshot215 = (DataSnapshot) result;
                DatabaseHandler databaseHandler16 = this.handler;
                try {
                    User user30 = (User) documentSnapshot215.getValue(User.class);
                    if (user30 != null) {
                        // All five token settings are copied together, so the stored tokens and
                        // their expiry values come from one local state.
                        user30.getSettings().setStravaConfigToken(user29.getSettings().getStravaConfigToken());
                        // Both expiry fields are copied along with the tokens; none is
                        // recalculated here.
                        user30.getSettings().setStravaExpiredAt(user29.getSettings().getStravaExpiredAt());
                        user30.getSettings().setStravaExpiredIn(user29.getSettings().getStravaExpiredIn());
                        user30.getSettings().setStravaAuthToken(user29.getSettings().getStravaAuthToken());
                        user30.getSettings().setStravaRefreshToken(user29.getSettings().getStravaRefreshToken());
                        user30.setLastChange(Calendar.getInstance().getTimeInMillis());
                        databaseHandler16.rootRef.child("users").child(user30.getUuid()).setValue(user30);
                        return;
                    }
                    return;
                } catch (Exception e15) {
                    ErrorReporter2.getInstance().recordException(e15);
                    return;
                }
            case 16:
                User user31 = this.user;
                DataSnapshot documentSnapshot216 = (DataSnapshot) result;
                DatabaseHandler databaseHandler17 = this.handler;
                try {
                    User user32 = (User) documentSnapshot216.getValue(User.class);
                    if (user32 != null) {
                        // Plan name, file and latest change time are copied as one set inside
                        // settings.
                        user32.getSettings().setPlanName(user31.getSettings().getPlanName());
                        user32.getSettings().setPlanFile(user31.getSettings().getPlanFile());
                        // latestPlanChange comes from the local settings, while the record's own
                        // lastChange is set to the current time below.
                        user32.getSettings().setLatestPlanChange(user31.getSettings().getLatestPlanChange());
                        user32.setLastChange(Calendar.getInstance().getTimeInMillis());
                        databaseHandler17.rootRef.child("users").child(user32.getUuid()).setValue(user32);
                        return;
                    }
                    return;
                } catch (Exception e16) {
                    ErrorReporter2.getInstance().recordException(e16);
                    return;
                }
            default:
                User user33 = this.user;
                DataSnapshot documentSnapshot217 = (DataSnapshot) result;
                DatabaseHandler databaseHandler18 = this.handler;
                try {
                    User user34 = (User) documentSnapshot217.getValue(User.class);
                    if (user34 != null) {
                        // initialCil is copied alone; unlike case 2, there is no companion time
                        // field.
                        user34.setInitialCil(user33.getInitialCil());
                        user34.setLastChange(Calendar.getInstance().getTimeInMillis());
                        databaseHandler18.rootRef.child("users").child(user34.getUuid()).setValue(user34);
                        return;
                    }
                    return;
                } catch (Exception e17) {
                    ErrorReporter2.getInstance().recordException(e17);
                    return;
                }
        }
    }
}
