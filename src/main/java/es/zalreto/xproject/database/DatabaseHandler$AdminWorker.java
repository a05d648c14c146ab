/*
 * Registers the admin-side listeners as one background work task, in three independent steps. Each
 * step has its own try block, so a failure in one is reported and the next still runs. The first
 * step asks PremiumDao to create its admin listener. The second attaches a child listener to a
 * Realtime Database query over users, starting from the last stored users refresh time. The third
 * attaches listeners to five paths under messages. The second and third steps keep their
 * references and listeners in fields of DatabaseHandler.getInstance(), and a null check on those
 * fields stops a repeated run from attaching them again.
 */
package es.zalreto.xproject.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;
import com.google.firebase.database.Query;

import es.zalreto.xproject.components.VinSimpleWorker;
import es.zalreto.xproject.preferences.FavoritesHelper;

import java.util.Calendar;

import unnamed.ActivityBoxHelper;
import unnamed.DatabaseHandler;
import unnamed.DateUtils;
import unnamed.ErrorReporter;
import unnamed.ErrorReporter2;
import unnamed.LogMessageHandler;
import unnamed.PremiumDao;
import unnamed.UserSyncListener;

public class DatabaseHandler$AdminWorker extends VinSimpleWorker {

    public DatabaseHandler$AdminWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final void runTask() {

        PremiumDao premiumDao = PremiumDao.getInstance();
        try {
            ActivityBoxHelper.log("FirestorePremiumDAO", "retrieveBeerPremiums ");
            premiumDao.createAdminListener();
        } catch (Exception e) {
            // A failure here is only recorded, so the users and messages steps still run.
            ErrorReporter2.getInstance().recordException(e);
        }

        DatabaseHandler usersHandler = DatabaseHandler.getInstance();
        try {
            // The users listener is attached only while usersListener is still null, so a later
            // run that finds it set leaves the existing query and listener as they are.
            if (usersHandler.usersListener == null) {
                DateUtils.formatDate(FavoritesHelper.getInstance().getLastRefresh("users"));
                // Without a previous refresh, read the users changed during the last year
                if (FavoritesHelper.getInstance().getLastRefresh("users") <= 0L) {
                    // With no stored refresh (zero or negative), the start point becomes the
                    // current time minus one calendar year, and that value is saved as the users
                    // refresh time; a run at time T therefore reads users whose lastChange is at
                    // or after T minus one year.
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.YEAR, -1);
                    FavoritesHelper.getInstance().setLastRefresh("users", calendar.getTimeInMillis());
                }
                // Children of users are ordered by lastChange and only those at or above the
                // stored refresh time are delivered, which is why the refresh value must be set
                // above before this query is built; the query is also kept in usersQuery.
                Query query = usersHandler.usersQuery = usersHandler.rootRef.child("users").orderByChild("lastChange")
                        .startAt(FavoritesHelper.getInstance().getLastRefresh("users"));
                UserSyncListener listener = new UserSyncListener();
                listener.level = 0;
                // Storing the listener here is what makes the null check above skip registration
                // on later runs.
                usersHandler.usersListener = listener;
                query.addChildEventListener(listener);
            }
        } catch (Exception e) {
            ErrorReporter.report(e, e, "unable to read users ", "DatabaseHandler");
        }

        DatabaseHandler messagesHandler = DatabaseHandler.getInstance();
        try {
            // Only translatorsListener is checked, yet it guards all five message listeners, which
            // are created and attached together in this block.
            if (messagesHandler.translatorsListener == null) {
                // messagesRef is set to messages and translatorsRef to messages/vin/translators in
                // one statement, so messagesRef must exist before the suggests and beers
                // references below are built from it.
                messagesHandler.translatorsRef = (messagesHandler.messagesRef = messagesHandler.rootRef.child("messages"))
                        .child("vin/translators");
                messagesHandler.suggestsRef = messagesHandler.messagesRef.child("vin/suggests");
                messagesHandler.beersRef = messagesHandler.messagesRef.child("vin/beers");
                LogMessageHandler translatorsListener = messagesHandler.translatorsListener =
                        new LogMessageHandler("vin/translators", 2);
                messagesHandler.suggestsListener = new LogMessageHandler("vin/suggests", 2);
                messagesHandler.beersListener = new LogMessageHandler("vin/beers", 2);
                messagesHandler.translatorsRef.addChildEventListener(translatorsListener);
                messagesHandler.suggestsRef.addChildEventListener(messagesHandler.suggestsListener);
                messagesHandler.beersRef.addChildEventListener(messagesHandler.beersListener);
                messagesHandler.esListener = new LogMessageHandler("es", 2);
                messagesHandler.usListener = new LogMessageHandler("us", 2);
                // The es and us listeners are attached to child references that are built inline
                // and not stored in fields.
                messagesHandler.messagesRef.child("es").addChildEventListener(messagesHandler.esListener);
                messagesHandler.messagesRef.child("us").addChildEventListener(messagesHandler.usListener);
            }
        } catch (Exception e) {
            ErrorReporter.report(e, e, "unable to readAdminMessageList ", "DatabaseHandler");
        }
    }
}
