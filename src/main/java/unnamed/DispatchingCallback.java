/*
 * Packs many single-method callback interfaces into one class, with kind selecting the branch
 * inside each method. getComponents picks a Firebase registrar factory, accept logs or reports a
 * value, apply transforms one, test evaluates a predicate, and then yields an already-completed
 * task. An instance is meaningful only for methods whose switch names its kind. Any other kind
 * falls to that method's default branch, which casts the argument differently and can throw
 * ClassCastException.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirestoreRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import kotlin.jvm.functions.Function1;

import java.util.List;
import java.util.Locale;
import io.reactivex.rxjava3.functions.Consumer;

public final class DispatchingCallback implements
        ComponentFactoryHolder, SuccessContinuation, Callback2,
        Function1, Consumer, Supplier2, Consumer2, ObjectPredicate2, Action {

    public final int kind;

    public DispatchingCallback(int i) {
        this.kind = i;
    }

    /**
     * Kinds 1, 2, 5 and 6 each map to their own registrar factory. Every other kind, including 0,
     * goes to the Firestore one.
     */
    @Override
    public Object getComponents(EmailComposer r) {
        switch (kind) {
            case 1:
                return FirebaseInstallationsRegistrar.a(r);
            case 2:
                return FirebasePerfRegistrar.a(r);
            case 5:
                return FirebaseSessionsRegistrar.b(r);
            case 6:
                return FirebaseSessionsRegistrar.a(r);
            default:
                return FirestoreRegistrar.a(r);
        }

    }

    /**
     * Each branch casts t before doing anything, so a value of the wrong type throws before it is
     * logged. For example, kind 20 given an exception whose message is "timeout" logs "Service
     * fetch error: timeout". A null message appears as the text "null".
     */
    @Override
    public void accept(Object t) {
        switch (kind) {
            case 10:
                // Concatenating the Throwable uses its toString, which includes the exception
                // class name, whereas the other branches log only getMessage.
                String message = "error loading altimetry " + ((Throwable) t);
                Log.e("GpxFilter", message);

                return;
            case 14:
                String lowerCase = ((String) t);
                DrawableUtils.reportFailure();
                return;
            case 16:
                Boolean bBool = (Boolean) t;
                DrawableUtils.logDebug();
                return;
            case 19:
                PG impressions = (PG) t;
                Locale us = Locale.US;

                impressions.getEntries().size();

                DrawableUtils.logDebug();
                return;
            case 20:
                String msg2 = "Service fetch error: " + ((Throwable) t).getMessage();
                DrawableUtils.logError(msg2);
                return;
            case 22:
                String msg = "Cache write error: " + ((Throwable) t).getMessage();
                DrawableUtils.logError(msg);
                return;
            case 24:
                String msg3 = "Impression store read fail: " + ((Throwable) t).getMessage();
                DrawableUtils.logError(msg3);
                return;
            case 26:
                PG impressions3 = (PG) t;
                DrawableUtils.reportFailure();
                return;
            case 27:
                String msg5 = "Cache read error: " + ((Throwable) t).getMessage();
                DrawableUtils.logError(msg5);
                return;
            // The default branch covers every kind not listed above, and they are all logged as an
            // impressions-store read failure.
            default:
                String msg4 = "Impressions store read fail: " + ((Throwable) t).getMessage();
                DrawableUtils.logError(msg4);
        }
    }


    @Override
    public Object apply(Object rObj) {
        switch (kind) {
            case 0:
                Connection connection = (Connection) rObj;
                connection.getClass();
                return new ConnectionWrapper(connection);
            case 9:
                Message message2 = (Message) rObj;
                return message2.toByteArray();
            case 11:
                Builder build = (Builder) rObj;
                return build.build();
            case 12:
                List<Object> iterable = (List<Object>) rObj;
                // A null list throws with "source is null" before the observable is built.
                Intrinsics.checkNotNullValue(iterable, "source is null");
                int i = 1;
                return new ListObservable(iterable, i);
            case 13:
                Holder callback = ((Holder) rObj);

                return callback.getItem();
            case 23:
                Throwable throwable = (Throwable) rObj;
                // The throwable is ignored, and the same shared adapter instance is returned
                // whatever the error.
                return WriteAdapter.INSTANCE;

            default:
                // The holder's state code is classified. Categories 0 through 3 wrap the holder
                // with MaybeSource.of. Any other category, for example 5, reports a failure and
                // returns the shared SingletonCallable instance.
                ResultHolder holder = (ResultHolder) rObj;

                int code = holder.getState().getCode();
                int category = ErrorReporter.classify(code);
                MaybeSource callback2;
                if (category != 0 && category != 1 && category != 2 && category != 3) {
                    DrawableUtils.reportFailure();
                    callback2 = SingletonCallable.INSTANCE;
                } else {
                    callback2 = MaybeSource.of(holder);
                }
                return callback2;


        }
    }

    @Override
    public void accept3(Object value) {
        // Only casts the value, so a non-String argument throws ClassCastException and nothing
        // else happens.
        String value2 = ((String) value);
    }

    @Override
    public void run() {
        // Reports a failure regardless of kind.
        DrawableUtils.reportFailure();
    }

    @Override
    public boolean test(Object val) {
        switch (kind) {
            case 17:
                // Kind 17 and the default branch both return the negation of the Boolean. A null
                // value throws NullPointerException when it is unboxed.
                return !((Boolean) val);

            case 18:
                IdTokenResult result = (IdTokenResult) val;
                // Both the id and the token value must be non-empty. TextUtils.isEmpty counts null
                // as empty, so a missing value yields false.
                return !TextUtils.isEmpty(result.id) && !TextUtils.isEmpty(result.token.value);
            default:
                boolean flag = !(Boolean) val;
                return flag;
        }

    }



    @Override
    public Task then(Object input) {
        Payload payload = (Payload) input;

        // The payload is only cast, and the result is a task that is already complete with a null
        // value.
        return Tasks.forResult(null);
    }
}
