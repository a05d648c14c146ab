/*
 * Firestore snapshot listener whose behaviour is chosen by kind. Kind 0 reads an S4P document and
 * saves its values when its timestamp is newer than the stored one. Kind 1 walks a premium query
 * result and saves each Premium. Any other kind reads a records document and saves it when it is
 * newer than the current RecordsBean. Kinds 1 and above log and record a passed-in error, while
 * kind 0 ignores it. Exceptions raised while reading are caught and reported in every case.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;

import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import es.zalreto.xproject.model.Premium;
import es.zalreto.xproject.objectbox.bean.RecordsBean;
import es.zalreto.xproject.preferences.DevicesConstantsHelper;
import es.zalreto.xproject.preferences.FavoritesHelper;

import java.util.Objects;

import java.util.Iterator;

public final class FirestoreListener implements EventListener {
    public final int kind;

    public FirestoreListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onEvent(Object value, FirebaseFirestoreException error) {
        switch (kind) {
            case 0:
                final DocumentSnapshot event = (DocumentSnapshot) value;
                try {
                    // Kind 0 never checks the error argument; a null or nonexistent snapshot does
                    // nothing.
                    if (event != null && event.exists()) {
                        Long timestamp = event.getLong("timestamp");
                        // A missing timestamp counts as 0. That is never newer than a stored value
                        // of 0 or more, so such a document is only logged.
                        if (timestamp == null) {
                            timestamp = 0L;
                        }
                        ActivityBoxHelper.logDebug("FirestoreFavoritesDAO", "retrieveCustomS4P refresh " + DateUtils.format("yyyy/MM/dd HH:mm:ss", timestamp));

                        long s4PTimestamp = DevicesConstantsHelper.getInstance().getS4PTimestamp();
                        // Only a strictly newer timestamp saves; an equal one keeps the stored
                        // values. getDouble returns a boxed Double, so a missing linear, parabolic
                        // or position field throws NullPointerException, which the catch below
                        // reports.
                        if (timestamp > s4PTimestamp) {
                            float linear = event.getDouble("linear").floatValue();
                            float parabolic = event.getDouble("parabolic").floatValue();
                            // position is read as a double and truncated, so 2.9 becomes 2.
                            int position = event.getDouble("position").intValue();
                            DevicesConstantsHelper.getInstance().saveSpeed4Power(linear, parabolic, position, timestamp);
                        } else {
                            ActivityBoxHelper.logDebug("FirestoreFavoritesDAO", "S4P is up to date " + DateUtils.format("yyyy/MM/dd HH:mm:ss", s4PTimestamp));
                        }
                    }
                } catch (Exception exception) {
                    ErrorReporter2.getInstance().record(exception);
                }

                break;

            case 1:
                final QuerySnapshot results = (QuerySnapshot) value;

                // When an error is passed, results is never touched; the failure goes to the
                // activity log, logcat and the error reporter.
                if (error != null) {
                    ActivityBoxHelper.writeLog(5, "FirestorePremiumDAO", " createAdminListener failed", error);
                    Log.w("FirestorePremiumDAO", " createAdminListener failed", error);
                    ErrorReporter2.getInstance().record(error);
                } else {
                    try {
                        ActivityBoxHelper.logDebug("FirestorePremiumDAO", "snapshot received " + results.size());
                        // An empty result only logs, and nothing is saved.
                        if (results.isEmpty()) {
                            ActivityBoxHelper.logDebug("FirestorePremiumDAO", "Current data: null");
                        } else {

                            Iterator<DocumentSnapshot> iterator = results.getDocuments().iterator();

                            while (iterator.hasNext()) {
                                DocumentSnapshot documentSnapshot = iterator.next();
                                Premium premium = (Premium) documentSnapshot.toObject(Premium.class);
                                if (premium != null) {
                                    // A Premium without a uuid takes the document id and the
                                    // current time before it is saved. The timestamp passed on
                                    // below is then that fresh time.
                                    if (TextUtils.isEmpty(premium.getUuid())) {
                                        premium.setUuid(documentSnapshot.getId());
                                        premium.setTimestamp(DateUtils.now());
                                    }

                                    EnumSerializerFactory.savePremium(premium);

                                    FavoritesHelper.getInstance().setLastRefreshConditional("premium", premium.getTimestamp());
                                } else {
                                    // Documents that fail to map are logged and skipped, and the
                                    // loop continues.
                                    ActivityBoxHelper.logWarning("FirestorePremiumDAO", "data: null");
                                }
                            }

                        }
                    } catch (Exception exception) {
                        ErrorReporter2.getInstance().record(exception);
                    }
                }
                break;

            default:
                final DocumentSnapshot snapshot = (DocumentSnapshot) value;
                if (error != null) {
                    Log.w("FirestoreRecordsDAO", "Listen records failed ", error);
                    ErrorReporter2.getInstance().record(error);
                } else {
                    try {
                        if (snapshot != null && snapshot.exists()) {
                            Objects.toString(snapshot.getData());
                            RecordsBean recordsBean = (RecordsBean) snapshot.toObject(RecordsBean.class);
                            ActivityBoxHelper.logDebug("FirestoreRecordsDAO", "records retrieved ");
                            // Saves only when the incoming timestamp is strictly greater than the
                            // current instance's; a null mapping is skipped.
                            if (recordsBean != null && RecordsBean.getInstance().getTimestamp() < recordsBean.getTimestamp()) {
                                ActivityBoxHelper.logDebug("FirestoreRecordsDAO", "records saved ");
                                recordsBean.save();
                            }
                        }
                    } catch (Exception exception) {
                        // This case reports exceptions through ErrorLogger, not ErrorReporter2.
                        ErrorLogger.logException(exception, exception, "ERROR: ", "FirestoreRecordsDAO");
                    }
                }
                break;
        }
    }
}
