/*
 * Reads session settings from the application's manifest meta-data Bundle once, in the
 * constructor, and answers every query from that snapshot. Each getter returns null when its key
 * is absent, so a caller can tell "not configured" apart from a real value. fetch does no work and
 * returns UnitValue.INSTANCE immediately.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Bundle;

public final class SessionConfigReader implements ValueProvider {
    public final Bundle metaData;

    public SessionConfigReader(Context context) {
        try {
            Intrinsics.checkNotNullParameter(context, "appContext");
            // 128 is PackageManager.GET_META_DATA. Without this flag, metaData is not filled in.
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
            // Replacing a null bundle with Bundle.EMPTY lets the getters use the bundle without
            // null checks.
            this.metaData = bundle == null ? Bundle.EMPTY : bundle;
        } catch (Throwable e) {
            // A NameNotFoundException, or any other failure, is rethrown unchanged as an
            // undeclared exception.
            throw sneakyThrow(e);
        }
    }

    @Override
    public Object fetch(Continuation continuation3) {
        return UnitValue.INSTANCE;
    }

    @Override
    public Boolean getFlag() {
        if (this.metaData.containsKey("firebase_sessions_enabled")) {
            return Boolean.valueOf(this.metaData.getBoolean("firebase_sessions_enabled"));
        }
        return null;
    }

    @Override
    public SessionTimeout getRange() {
        SessionTimeout timeout;
        if (this.metaData.containsKey("firebase_sessions_sessions_restart_timeout")) {
            // The timeout is read as whole seconds, so 1800 becomes a 30-minute duration. A key of
            // another type makes Bundle.getInt return 0.
            long duration = DateHelper.toDuration(this.metaData.getInt("firebase_sessions_sessions_restart_timeout"), TimeUnits.SECONDS);
            timeout = new SessionTimeout(duration);
        } else {
            timeout = null;
        }
        return timeout;
    }

    @Override
    public Double getScore() {
        if (this.metaData.containsKey("firebase_sessions_sampling_rate")) {
            return Double.valueOf(this.metaData.getDouble("firebase_sessions_sampling_rate"));
        }
        return null;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased at runtime, so the original throwable propagates as it is.
        // The return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
