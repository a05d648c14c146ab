/*
 * Gathers unrelated static helpers around one abstract RxJava ObservableSource base. The helpers
 * build coroutine channels and supervisor jobs, set Bundle class loaders, name Play services
 * status codes, resolve theme attributes, enforce WorkManager's limit on content-URI-triggered
 * workers and turn a Bundle into a SavedStateHandle. JSON goes both ways through paired recursive
 * helpers: toJsonString and writeJson serialise maps, collections and scalars, while
 * parseJsonToMap, jsonToMap and unwrapJson turn org.json trees into HashMaps and ArrayLists.
 * Subclasses supply subscribeActual, subscribe guards it, and observeOn and subscribeOn wrap this
 * source in Rx operators. Location Feature constants are built once in the static initialiser.
 */
package unnamed;

import androidx.lifecycle.SavedStateHandle;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;

import androidx.work.impl.WorkDatabase;

import com.google.android.gms.common.Feature;

import java.util.Objects;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;
import io.reactivex.Flowable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.operators.observable.ObservableObserveOn;
import io.reactivex.internal.operators.observable.ObservableSubscribeOn;
import io.reactivex.plugins.RxJavaPlugins;

public abstract class CoreUtils implements ObservableSource {
    public static String[] names;
    public static SharedState sharedState;
    public static final LockToken lock = new LockToken(1);
    public static final Feature SLEEP_SEGMENT_REQUEST;
    public static final Feature GET_CURRENT_LOCATION;
    public static final Feature GET_LAST_LOCATION_WITH_REQUEST;
    public static final Feature SET_MOCK_MODE_WITH_CALLBACK;
    public static final Feature SET_MOCK_LOCATION_WITH_CALLBACK;
    public static final Feature LOCATION_UPDATES_WITH_CALLBACK;
    public static final Feature GOOGLE_LOCATION_ACCURACY_ENABLED;
    public static final Feature GEOFENCES_WITH_CALLBACK;
    /**
     * Holds fifteen features in a fixed order, including several built only as locals in the
     * static initialiser and so reachable only through this array.
     */
    public static final Feature[] ALL_FEATURES;

    public CoreUtils() {
    }

    // -2 uses the default buffer size, -1 conflates, 0 is a rendezvous, MAX_VALUE is unlimited.
    public static Channel createChannel(int capacity, BufferOverflow onBufferOverflow, int flags) {
        // When bit 2 of flags is set, the passed onBufferOverflow is ignored and SUSPEND is used.
        if ((flags & 2) != 0) {
            onBufferOverflow = BufferOverflow.SUSPEND;
        }
        // The third argument is the undelivered-element callback; passing null means no callback
        // runs for elements the channel drops.
        return ChannelKt.Channel(capacity, onBufferOverflow, null);
    }

    public static CompletableJob createEmpty() {
        // A null parent makes this a root job; as a supervisor, a failing child does not cancel it
        // or its other children.
        return SupervisorKt.SupervisorJob(null);
    }

    public static void applyClassLoader(Bundle bundle) {
        if (bundle != null) {
            // Lets Parcelable values in the bundle be unmarshalled with the class loader that
            // loaded this code; a null bundle is skipped.
            bundle.setClassLoader(CoreUtils.class.getClassLoader());
        }
    }

    /**
     * Only checks that both arguments are non-null; any Exception those checks throw is logged
     * under the CrashUtils tag and swallowed, so this method does not pass it on.
     */
    public static void reportCrash(Context context, Throwable throwable) {
        try {
            Checks.checkNotNull(context);
            Checks.checkNotNull(throwable);
        } catch (Exception e) {
            Log.e("CrashUtils", "Error adding exception to DropBox!", e);
        }
    }

    public static void requireNonNull(Object value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }

    /**
     * Names the codes -1 and 0 before the switch, then the known positive codes; values with no
     * case, such as 1, 9, 11, 12, anything above 22 or anything below -1, go to the default
     * branch.
     */
    public static String statusCodeToString(int statusCode) {
        if (statusCode == -1) {
            return "SUCCESS_CACHE";
        }
        if (statusCode == 0) {
            return "SUCCESS";
        }
        switch (statusCode) {
            case 2:
                return "SERVICE_VERSION_UPDATE_REQUIRED";
            case 3:
                return "SERVICE_DISABLED";
            case 4:
                return "SIGN_IN_REQUIRED";
            case 5:
                return "INVALID_ACCOUNT";
            case 6:
                return "RESOLUTION_REQUIRED";
            case 7:
                return "NETWORK_ERROR";
            case 8:
                return "INTERNAL_ERROR";
            case 10:
                return "DEVELOPER_ERROR";
            case 13:
                return "ERROR";
            case 14:
                return "INTERRUPTED";
            case 15:
                return "TIMEOUT";
            case 16:
                return "CANCELED";
            case 17:
                return "API_NOT_CONNECTED";
            case 18:
                return "DEAD_CLIENT";
            case 19:
                return "REMOTE_EXCEPTION";
            case 20:
                return "CONNECTION_SUSPENDED_DURING_CALL";
            case 21:
                return "RECONNECTION_TIMED_OUT_DURING_UPDATE";
            case 22:
                return "RECONNECTION_TIMED_OUT";
            default:
                int length = String.valueOf(statusCode).length();
                // The builder capacity is the length of the code as text plus 21, the length of
                // the prefix: for 9 that is 1 + 21 = 22 chars, and for -5 it is 2 + 21 = 23.
                return StringBuilders.build(statusCode, "unknown status code: ", new StringBuilder(length + 21));
        }
    }

    /**
     * The top level must be a JSON object, so an array or malformed text fails; the JSONException
     * is wrapped in IOException so callers handle one checked type.
     */
    public static HashMap parseJsonToMap(String input) throws IOException {
        try {
            return jsonToMap(new JSONObject(input));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public static TypedValue resolveThemeAttribute(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, an attribute that points at another resource is followed to its
        // final value; an attribute the theme does not define yields null.
        if (context.getTheme().resolveAttribute(attr, typedValue, true)) {
            return typedValue;
        }
        return null;
    }

    public static boolean getThemeBoolean(Context context, int attr, boolean defaultValue) {
        TypedValue resolveThemeAttribute = resolveThemeAttribute(context, attr);
        // Type 18 is TypedValue.TYPE_INT_BOOLEAN. An unresolved attribute or one of any other type
        // returns defaultValue.
        return (resolveThemeAttribute == null || resolveThemeAttribute.type != 18) ? defaultValue : resolveThemeAttribute.data != 0;
    }

    /**
     * Same lookup as resolveThemeAttribute, but a missing attribute throws
     * IllegalArgumentException whose message names callerName and the attribute's resource name.
     */
    public static TypedValue getThemeValueOrThrow(Context context, String callerName, int attr) {
        TypedValue resolveThemeAttribute = resolveThemeAttribute(context, attr);
        if (resolveThemeAttribute != null) {
            return resolveThemeAttribute;
        }
        String resourceName = context.getResources().getResourceName(attr);
        throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                callerName, resourceName));
    }

    /**
     * Scalars are written directly: null becomes the literal null, strings are quoted and escaped,
     * and booleans become true or false. Numbers that JSON cannot represent, such as NaN or
     * infinity, make numberToString throw, which surfaces as IOException. Maps, collections and
     * any other object go through writeJson into a JSONStringer.
     */
    public static String toJsonString(Object value) throws IOException {
        if (value == null) {
            return "null";
        }
        if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        if (value instanceof Number) {
            try {
                return JSONObject.numberToString((Number) value);
            } catch (JSONException e) {
                throw new IOException("Could not serialize number", e);
            }
        } else if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue() ? "true" : "false";
        } else {
            try {
                JSONStringer stringer = new JSONStringer();
                writeJson(value, stringer);
                return stringer.toString();
            } catch (JSONException e) {
                throw new IOException("Failed to serialize JSON", e);
            }
        }
    }

    /**
     * Recurses depth first. A Map becomes an object whose keys are cast to String, so a non-String
     * key throws ClassCastException. A Collection becomes an array in iteration order, and
     * anything else is handed to the stringer as a single value.
     */
    public static void writeJson(Object value, JSONStringer stringer) throws JSONException {
        if (value instanceof Map) {
            stringer.object();
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) value).entrySet()) {
                stringer.key((String) entry.getKey());
                writeJson(entry.getValue(), stringer);
            }
            stringer.endObject();
        } else if (value instanceof Collection) {
            stringer.array();
            for (Object item : (Collection) value) {
                writeJson(item, stringer);
            }
            stringer.endArray();
        } else {
            stringer.value(value);
        }
    }

    /**
     * Sizes the map to the key count and unwraps each value, so nested objects and arrays become
     * HashMaps and ArrayLists all the way down.
     */
    public static HashMap jsonToMap(JSONObject jSONObject) throws JSONException {
        HashMap hashMap = new HashMap(jSONObject.length());
        Iterator<String> keys = jSONObject.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            hashMap.put(next, unwrapJson(jSONObject.get(next)));
        }
        return hashMap;
    }

    /**
     * JSONObject.NULL becomes Java null and other scalars are returned unchanged; for example the
     * array [1, null, {a: true}] becomes an ArrayList holding 1, null and a map from a to true.
     */
    public static Object unwrapJson(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return jsonToMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList arrayList = new ArrayList(array.length());
            for (int i = 0; i < array.length(); i++) {
                arrayList.add(unwrapJson(array.get(i)));
            }
            return arrayList;
        }
        return !value.equals(JSONObject.NULL) ? value : null;
    }

    static {
        // The second argument is each feature's version; get_current_location is the only one at
        // version 2, and the rest are at 1.
        Feature ulrPrivate = new Feature("name_ulr_private", 1L);
        SLEEP_SEGMENT_REQUEST = new Feature("name_sleep_segment_request", 1L);
        Feature lastActivity = new Feature("get_last_activity_feature_id", 1L);
        Feature supportContext = new Feature("support_context_feature_id", 1L);
        GET_CURRENT_LOCATION = new Feature("get_current_location", 2L);
        GET_LAST_LOCATION_WITH_REQUEST = new Feature("get_last_location_with_request", 1L);
        SET_MOCK_MODE_WITH_CALLBACK = new Feature("set_mock_mode_with_callback", 1L);
        SET_MOCK_LOCATION_WITH_CALLBACK = new Feature("set_mock_location_with_callback", 1L);
        Feature injectLocation = new Feature("inject_location_with_callback", 1L);
        LOCATION_UPDATES_WITH_CALLBACK = new Feature("location_updates_with_callback", 1L);
        Feature safeParcelableInIntents = new Feature("use_safe_parcelable_in_intents", 1L);
        Feature flpDebugUpdates = new Feature("flp_debug_updates", 1L);
        GOOGLE_LOCATION_ACCURACY_ENABLED = new Feature("google_location_accuracy_enabled", 1L);
        GEOFENCES_WITH_CALLBACK = new Feature("geofences_with_callback", 1L);
        ALL_FEATURES = new Feature[]{ulrPrivate, SLEEP_SEGMENT_REQUEST, lastActivity, supportContext, GET_CURRENT_LOCATION,
                GET_LAST_LOCATION_WITH_REQUEST, SET_MOCK_MODE_WITH_CALLBACK, SET_MOCK_LOCATION_WITH_CALLBACK, injectLocation,
                LOCATION_UPDATES_WITH_CALLBACK, safeParcelableInIntents, flpDebugUpdates, GOOGLE_LOCATION_ACCURACY_ENABLED,
                GEOFENCES_WITH_CALLBACK, new Feature("location_enabled", 1L)};
    }

    public ObservableObserveOn observeOn(Scheduler scheduler) {
        // The buffer size comes from Flowable's global setting and is checked before use;
        // delayError is false, so an error can be delivered ahead of items still queued.
        int bufferSize = Flowable.bufferSize();
        Objects.requireNonNull(scheduler, "scheduler is null");
        if (bufferSize > 0) {
            return new ObservableObserveOn(this, scheduler, false, bufferSize);
        }
        throw new IllegalArgumentException(ErrorLogger.withNumber(bufferSize, "bufferSize > 0 required but it was "));
    }

    /**
     * Reactive Streams lets subscribe throw only NullPointerException. An NPE therefore passes
     * through unchanged and a fatal error is rethrown by throwIfFatal. Any other throwable is
     * first reported to RxJavaPlugins and then wrapped as the cause of a new NPE.
     */
    public void subscribe(Observer observer) {
        try {
            subscribeActual(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable throwable) {
            Exceptions.throwIfFatal(throwable);
            RxJavaPlugins.onError(throwable);
            NullPointerException nullPointerException = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            nullPointerException.initCause(throwable);
            throw nullPointerException;
        }
    }

    /**
     * Does the real subscription work for a subclass; anything it throws is handled by subscribe.
     */
    public abstract void subscribeActual(Observer observer);

    /**
     * Does nothing below API 24. Otherwise it walks the continuation and its parents depth first,
     * using pending as a stack, and counts work requests whose constraints have content-URI
     * triggers; with none found the database is not queried. The non-finished such workers already
     * stored are then added, and the total must not exceed the configured limit: with limit 8 and
     * 6 enqueued, 2 new pass (8 is not above 8) but 3 new throw IllegalArgumentException.
     */
    public static final void checkContentUriWorkerLimit(WorkDatabase workDatabase, androidx.work.Configuration configuration, androidx.work.impl.WorkContinuationImpl work) {
        Intrinsics.checkNotNullParameter(workDatabase, "workDatabase");
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        if (Build.VERSION.SDK_INT < 24) {
            return;
        }
        ArrayList pending = kotlin.collections.CollectionsKt.arrayListOf(new androidx.work.impl.WorkContinuationImpl[]{work});
        int newCount = 0;
        while (!pending.isEmpty()) {
            androidx.work.impl.WorkContinuationImpl current = (androidx.work.impl.WorkContinuationImpl) kotlin.collections.CollectionsKt.removeLast(pending);
            List list = current.getWork();
            Intrinsics.checkNotNullExpressionValue(list, "getWork(...)");
            int chainCount;
            if (list.isEmpty()) {
                chainCount = 0;
            } else {
                Iterator it = list.iterator();
                chainCount = 0;
                while (it.hasNext()) {
                    if (((androidx.work.WorkRequest) it.next()).getWorkSpec().constraints.hasContentUriTriggers()) {
                        chainCount++;
                        // Guards against wraparound: after Integer.MAX_VALUE matches, the next
                        // increment turns negative.
                        if (chainCount < 0) {
                            throw new ArithmeticException("Count overflow has happened.");
                        }
                    }
                }
            }
            newCount += chainCount;
            List parents = current.getParents();
            if (parents != null) {
                // Parents are pushed onto the same stack, so every ancestor chain is scanned
                // before the limit check.
                pending.addAll(parents);
            }
        }
        if (newCount == 0) {
            return;
        }
        int enqueuedCount = workDatabase.workSpecDao().countNonFinishedContentUriTriggerWorkers();
        int limit = configuration.getContentUriTriggerWorkersLimit();
        if (enqueuedCount + newCount > limit) {
            throw new IllegalArgumentException(StringUtils.finishMessage(newCount, ".\nTo address this issue you can: \n1. enqueue less workers or batch some of workers with content uri triggers together;\n2. increase limit via Configuration.Builder.setContentUriTriggerWorkersLimit;\nPlease beware that workers with content uri triggers immediately occupy slots in JobScheduler so no updates to content uris are missed.", StringUtils.startMessage("Too many workers with contentUriTriggers are enqueued:\ncontentUriTrigger workers limit: ", limit, ";\nalready enqueued count: ", enqueuedCount, ";\ncurrent enqueue operation count: ")));
        }
    }

    public ObservableSubscribeOn subscribeOn(Scheduler scheduler) {
        Objects.requireNonNull(scheduler, "scheduler is null");
        return new ObservableSubscribeOn(this, scheduler);
    }

    /**
     * toIndex is an exclusive end, so a value equal to size is allowed and only toIndex > size
     * throws; negative values are not checked here.
     */
    public static final void checkToIndex(int toIndex, int size) {
        if (toIndex <= size) {
            return;
        }
        throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
    }

    // Uses the restored state when present, otherwise the defaults.
    public static SavedStateHandle bundleToState(Bundle bundle, Bundle bundle2) {
        if (bundle == null) {
            bundle = bundle2;
        }
        // With neither bundle given, the handle starts with an empty map.
        if (bundle == null) {
            SavedStateHandle handle = new SavedStateHandle();
            new LinkedHashMap();
            handle = new SavedStateHandle(kotlin.collections.MapsKt.emptyMap());
            return handle;
        }
        ClassLoader classLoader = SavedStateHandle.class.getClassLoader();
        Intrinsics.checkNotNull(classLoader);
        // The class loader is set before bundle.get reads values, so Parcelable entries are
        // unmarshalled with SavedStateHandle's loader.
        bundle.setClassLoader(classLoader);
        // Copies every key and value into a LinkedHashMap, keeping the bundle's key iteration
        // order, and builds the handle from that copy.
        LinkedHashMap mapBase = new LinkedHashMap(bundle.size());
        for (String key : bundle.keySet()) {
            Intrinsics.checkNotNull(key);
            mapBase.put(key, bundle.get(key));
        }
        Map built = mapBase;
        SavedStateHandle handle = new SavedStateHandle();
        new LinkedHashMap();
        handle = new SavedStateHandle(built);
        return handle;
    }
}
