/*
 * One class serves many callback interfaces, and the kind set at construction picks the branch
 * wherever a method switches on it. apply either encodes a RequestMessage to bytes (kind 1), lists
 * transport contexts that have stored events from an SQLite database (kind 5), or passes a byte[]
 * through. createComponents picks one of three TransportRegistrar factories by kind. then turns a
 * failed Task's exception into a FirebaseFirestoreException, converting gRPC status errors first.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.storage.StorageException;

import es.zalreto.xproject.MainActivity;

import io.grpc.StatusException;
import io.grpc.StatusRuntimeException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import io.reactivex.rxjava3.functions.Consumer;

public final class MultiRoleCallback implements Consumer, ValueConsumer, ValueFunction, FailureCallback, TaskFinishedCallback, PairConsumer, EventCallback, java.util.function.Supplier, ComponentFactoryHolder, DatabaseFunction, Continuation, HookCallback {
    /**
     * Read by apply, onTaskFinished and createComponents. The CellHolder constructor fixes it at
     * 3.
     */
    public final int kind;

    public MultiRoleCallback(int kind) {
        this.kind = kind;
    }

    private final void noOp(Dispatcher dispatcher) {
    }

    @Override
    public void accept2(Object first, Object second) {
        if (first == null) {
            StorageException storageException = (StorageException) second;
            throw null;
        }
        throw new ClassCastException();
    }

    @Override
    public void accept(Object object) {
        Boolean value = (Boolean) object;
        int defaultType = MainActivity.DEFAULT_TYPE;
    }

    @Override
    public Object apply(Object object) {
        switch (this.kind) {
            case 1: {
                RequestMessage request = (RequestMessage) object;
                request.getClass();
                ImportWorkoutHandler handler = EncoderHolder.ENCODER;
                handler.getClass();
                // ByteArrayOutputStream keeps everything in memory. The catch only satisfies
                // encodeToStream's checked IOException, and whatever bytes were written are
                // returned.
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                try {
                    handler.encodeToStream(request, stream);
                } catch (IOException e) {
                }
                return stream.toByteArray();
            }
            case 5: {
                // The join keeps only contexts with at least one stored event. distinct removes
                // the repeats a context with several events would give.
                Cursor cursor = ((SQLiteDatabase) object).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                ArrayList contexts;
                try {
                    contexts = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        TransportContext.Builder builder = TransportContext.builder();
                        // Columns are read by position: 1 is backend_name, 2 is a priority number
                        // mapped back through PriorityMapping, and 3 is Base64 extras, decoded
                        // with default flags, or null.
                        builder.setBackendName(cursor.getString(1));
                        builder.setPriority(PriorityMapping.valueOf(cursor.getInt(2)));
                        String extrasString = cursor.getString(3);
                        builder.setExtras(extrasString == null ? null : Base64.decode(extrasString, 0));
                        contexts.add(builder.build());
                    }
                } finally {
                    // Closing in finally releases the cursor even when building a row throws.
                    cursor.close();
                }
                return contexts;
            }
            default:
                // Any other kind passes a byte[] through unchanged. An object of another type
                // fails the cast with ClassCastException.
                return (byte[]) object;
        }
    }

    @Override
    public void onFailure(Exception exception) {
    }

    @Override
    public void onTaskFinished(Dispatcher dispatcher) {
        switch (kind) {
            case 2:
                return;
            default: {
                dispatcher.get().getClass();
                throw new ClassCastException();
            }
        }
    }

    @Override
    public void onStatisticsUploaded(Object result) {
        // Unboxing throws NullPointerException on a null result. true and false only choose which
        // debug message is logged.
        if ((Boolean) result) {
            ActivityBoxHelper.logDebug("UploadStatisticsTask", "statistics uploaded");
        } else {
            ActivityBoxHelper.logDebug("UploadStatisticsTask", "can not upload statistics");
        }
    }

    @Override
    public void onEvent(RequestingSubscriber subscriber) {
    }

    @Override
    public Object get() {
        throw new IllegalStateException();
    }

    @Override
    public Object createComponents(EmailComposer composer) {
        // Kinds 11 and 12 choose c and b, and every other kind falls back to a.
        switch (kind) {
            case 11:
                return TransportRegistrar.c(composer);
            case 12:
                return TransportRegistrar.b(composer);
            default:
                return TransportRegistrar.a(composer);
        }
    }

    @Override
    public Object then(Task task) {
        try {
            if (task.isSuccessful()) {
                // A successful task returns its result cast to Void, so the result must be null or
                // the cast fails.
                return (Void) task.getResult();
            }
            Exception exception = task.getException();
            // Both the checked and the unchecked gRPC status exception go through
            // StatusErrors.toException using their Status before the type test below.
            if (exception instanceof StatusException) {
                exception = StatusErrors.toException(((StatusException) exception).getStatus());
            } else if (exception instanceof StatusRuntimeException) {
                exception = StatusErrors.toException(((StatusRuntimeException) exception).getStatus());
            }
            // An exception that is already a FirebaseFirestoreException is rethrown as is.
            // Anything else is wrapped with code UNKNOWN, keeping its message and cause.
            if (exception instanceof FirebaseFirestoreException) {
                throw exception;
            }
            throw new FirebaseFirestoreException(exception.getMessage(), FirebaseFirestoreException.Code.UNKNOWN, exception);
        } catch (Throwable undeclared) {
            // then cannot declare checked exceptions, so the catch passes everything through
            // rethrow, which throws the original Throwable without wrapping it.
            throw rethrow(undeclared);
        }
    }

    public MultiRoleCallback(CellHolder cell) {
        kind = 3;
    }

    /**
     * Through generic erasure the cast to T is unchecked, so the original Throwable, checked or
     * not, is thrown as is and the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
