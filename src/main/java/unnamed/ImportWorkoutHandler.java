/*
 * Serves as one multi-role helper whose constructor fixes the role: each constructor stores a
 * numeric kind and fills the three untyped slots source, target and backendName with the objects
 * that role needs. The methods then cast those slots back to the types they expect, so a method
 * only works on an instance built by the matching constructor; any other pairing fails with a
 * ClassCastException or a null dereference. The workout roles build a workout XML document from
 * steps, write and upload it, save it to ObjectBox, and import a tab-separated course file into a
 * Workout. The other roles cover androidx startup initializer discovery, Glide pooling and
 * transcoding, TypedArray attribute lookup, service lifecycle event posting, an HTTPS GET with a
 * query string, a transport context builder, gRPC client call callbacks, upload-result handling,
 * protobuf encoding and a load balancer option table.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Trace;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Pools;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LifecycleService;
import androidx.lifecycle.ServiceLifecycleDispatcher;
import androidx.startup.Initializer;
import androidx.startup.StartupException;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.pool.FactoryPools;
import com.google.android.material.navigation.NavigationView;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpResponseException;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.ProtobufContextAccess;

import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.objectbox.model.WorkoutBox;

import java.util.Objects;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.FutureTask;

import javax.net.ssl.HttpsURLConnection;
import io.grpc.Attributes;
import io.grpc.Deadline;
import io.grpc.LoadBalancer;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;
import io.grpc.Status;

/**
 * Implements three callback interfaces at once; only the callbacks that fit the constructor used
 * (for example the gRPC ones for kind 4, onUploadComplete for kind 18) find the right objects in
 * the slots.
 */
public class ImportWorkoutHandler implements CallStreamListener, ResourceConverter, UploadCallback {
    /**
     * Set once by getInstance(Context) and then shared; volatile so a thread that skips the lock
     * in the double-checked read still sees a fully built instance.
     */
    public static volatile ImportWorkoutHandler instance;
    /**
     * Monitor for the creation step of getInstance, so two racing first calls build only one
     * instance.
     */
    public static final Object LOCK = new Object();

    /**
     * Role tag written by every constructor; of the methods shown, only toString reads it, to pick
     * the kind 10 format.
     */
    public final int kind;
    /**
     * Role-specific slot: the workout file name for kind 9, the discovered initializer classes for
     * kind 1, the TypedArray for kind 15, the Handler for kind 14, the query map for kind 8, and
     * so on.
     */
    public Object source;
    /**
     * Role-specific slot: the Workout for kind 9, the application context for kind 1, the CallImpl
     * for kind 4, the uploader for kind 18, or the pending lifecycle task for kind 14.
     */
    public Object target;
    /**
     * Role-specific slot despite its name: the source File for a kind 9 import, the
     * initialized-results map for kind 1, the Context for kind 15, the base URL for kind 8, or an
     * app id for kind 18.
     */
    public Object backendName;

    /**
     * Leaves all three slots null, so every method that casts a slot needs them filled first
     * through the public fields or setBackendName.
     */
    public ImportWorkoutHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Stores target, backendName and source as given; the final flag is not kept in any field.
     */
    public ImportWorkoutHandler(int kind, Object target, Object backendName, Object source, boolean priority) {
        this.kind = kind;
        this.target = target;
        this.backendName = backendName;
        this.source = source;
    }

    /**
     * Same slots as the five-argument constructor but in a different argument order, so callers
     * must match this order exactly.
     */
    public ImportWorkoutHandler(Object backendName, Object source, Object target, int kind) {
        this.kind = kind;
        this.backendName = backendName;
        this.source = source;
        this.target = target;
    }

    /**
     * Upload-result role (kind 18) used by onUploadComplete: source holds the batch whose row id
     * is deleted or retried, backendName the app id for logging and queue checks.
     */
    public ImportWorkoutHandler(Checks2 uploader, String backendName, UploadBatch batchId) {
        this.kind = 18;
        this.source = batchId;
        this.backendName = backendName;
        // Checks the uploader before it is stored, so a null uploader throws NullPointerException
        // and no half-built handler is returned.
        Objects.requireNonNull(uploader);
        this.target = uploader;
    }

    /**
     * Zips the workout's XML file into a sibling archive and hands the archive to StorageHelper
     * under the "workouts" folder; the call reports errors itself and never throws to the caller.
     */
    public static void uploadWorkoutFile(WeakReference<BaseActivity> context, String fileName) {

        FileHandler fileHandler = FileHandler.getInstance();

        // original workout file
        File f = fileHandler.getXmlFile(fileName);
        // extensionless name
        String fn = FileNames.stripExtension(f.getName());

        // zip file destination
        String zipPath = fileHandler.getXmlDirPath() + fn + ".zip";

        // Any failure while zipping or starting the upload is only recorded, so saveWorkout cannot
        // tell whether the upload began.
        try {
            // zip workout xml
            ToolbarBehavior.zipFolder(f.getAbsolutePath(), zipPath);
            new StorageHelper("workouts", zipPath).loadUserWorkouts(context);
        }
        catch (Exception e) {
            // Swallowed here on purpose from the caller's view: saveWorkout's result depends only
            // on the local XML file.
            ErrorReporter2.getInstance().recordException(e);
        }

    }

    /**
     * Writes one step element recursively: a step that holds children is a repeat group and emits
     * only its repeat count followed by each child's own step element, while a leaf emits its
     * power and only the optional fields that carry a value.
     */
    public static void appendStepXml(WorkoutStep workoutStep, StringBuffer sb) {
        sb.append("<step>");
        // Group branch: for a group with repeat 3 and two children the output is
        // <step><repeat>3</repeat><step>…</step><step>…</step></step>, and the group's own power
        // and time fields are not written.
        if (workoutStep.size() > 0) {
            sb.append("<repeat>");
            sb.append(workoutStep.repeat);
            sb.append("</repeat>");
            for (Object step : workoutStep) {
                appendStepXml((WorkoutStep) step, sb);
            }
        } else {
            sb.append("<power>");
            sb.append(workoutStep.power);
            sb.append("</power>");
            // range is written only when true, so a reader sees either <range>true</range> or no
            // element at all.
            if (workoutStep.range) {
                sb.append("<range>");
                sb.append(workoutStep.range);
                sb.append("</range>");
            }
            // A ramp is written only when the end power is positive and differs from the start;
            // power 50 with powerEnd 80 emits <raisePower>80</raisePower>, while powerEnd 50 or 0
            // emits nothing.
            if (workoutStep.powerEnd > 0 && !workoutStep.powerEnd.equals(workoutStep.power)) {
                sb.append("<raisePower>");
                sb.append(workoutStep.powerEnd);
                sb.append("</raisePower>");
            }
            // Zero or negative times are left out, as are repeat, recovery and heart-rate values
            // in the checks below, so a reader must treat a missing element as zero.
            if (workoutStep.time > 0) {
                sb.append("<time>");
                sb.append(workoutStep.time);
                sb.append("</time>");
            }
            if (!TextUtils.isEmpty(workoutStep.units)) {
                sb.append("<units>");
                sb.append(workoutStep.units);
                sb.append("</units>");
            }
            if (workoutStep.repeat > 0) {
                sb.append("<repeat>");
                sb.append(workoutStep.repeat);
                sb.append("</repeat>");
            }
            if (workoutStep.recoveryTime > 0) {
                sb.append("<recoveryTime>");
                sb.append(workoutStep.recoveryTime);
                sb.append("</recoveryTime>");
            }
            if (workoutStep.recoveryPower > 0) {
                sb.append("<recoveryPower>");
                sb.append(workoutStep.recoveryPower);
                sb.append("</recoveryPower>");
            }
            if (workoutStep.heartRate > 0) {
                sb.append("<hr>");
                sb.append(workoutStep.heartRate);
                sb.append("</hr>");
            }
            // Same rule as the power ramp: a heart-rate ramp appears only when its end is positive
            // and differs from the start heart rate.
            if (workoutStep.heartRateEnd > 0 && !workoutStep.heartRateEnd.equals(workoutStep.heartRate)) {
                sb.append("<raiseHr>");
                sb.append(workoutStep.heartRateEnd);
                sb.append("</raiseHr>");
            }
            // The comment text is escaped because it is free user text inside an element; the
            // offset written with it is the step's totalTime, and it appears only when there is
            // text.
            if (!TextUtils.isEmpty(workoutStep.text)) {
                sb.append("<comments>");
                sb.append(NumberFormats.escapeXml(workoutStep.text));
                sb.append("</comments>");
                sb.append("<commentsOffset>");
                sb.append(workoutStep.totalTime);
                sb.append("</commentsOffset>");
            }
        }

        // Closes the step in both branches, so every call emits exactly one balanced element.
        sb.append("</step>");
    }

    /**
     * Lazily creates the shared kind 1 instance with double-checked locking; only the first
     * caller's context is used, and later calls ignore their argument.
     */
    public static ImportWorkoutHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ImportWorkoutHandler(context);
                }
            }
        }
        return instance;
    }

    /**
     * Builds key=value pairs joined by "&", encoding each value as UTF-8 while leaving keys as
     * they are; a null value becomes an empty value.
     */
    public static String buildUrlWithQuery(String url, HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder urlBuilder = new StringBuilder();
        // Order follows HashMap iteration, which is not insertion order, so the pair order in the
        // URL is not predictable.
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        // The first entry is read without a hasNext check, so an empty map throws
        // NoSuchElementException here.
        Map.Entry<String, String> entry = iterator.next();
        urlBuilder.append(entry.getKey());
        urlBuilder.append("=");
        urlBuilder.append(entry.getValue() != null ? URLEncoder.encode((String)entry.getValue(), "UTF-8") : "");
        while (iterator.hasNext()) {
            entry = iterator.next();
            urlBuilder.append("&");
            urlBuilder.append(entry.getKey());
            urlBuilder.append("=");
            urlBuilder.append(entry.getValue() != null ? URLEncoder.encode((String)entry.getValue(), "UTF-8") : "");
        }
        String query = urlBuilder.toString();
        if (query.isEmpty())
            return url;
        int index = url.indexOf('?');
        if (index != -1) {
            if (url.endsWith("&")) {
                return ErrorReporter.concat(url, query);
            }
            else {
                return ErrorReporter.concat(url, "&" + query);
            }
        }
        return ErrorReporter.concatThree(url, "?", query);
    }

    /**
     * Startup role (kind 1): target keeps the application context rather than the caller's so the
     * singleton does not hold an activity; source collects discovered initializer classes and
     * backendName maps each class to its created result.
     */
    public ImportWorkoutHandler(Context context) {
        this.kind = 1;
        this.target = context.getApplicationContext();
        this.source = new HashSet();
        this.backendName = new HashMap();
    }

    /**
     * Needs a kind 9 instance with the Workout in target and its XML file name in source; it
     * writes the XML, starts one of two upload paths, stores the workout in ObjectBox and returns
     * whether the XML file exists afterwards.
     */
    public boolean saveWorkout(BaseActivity context) {
        Workout w = (Workout) this.target;
        try {
            // A failure to write here jumps straight to the catch, so no upload starts and nothing
            // is saved to the database.
            File f = FileHandler.getInstance().getXmlFile((String) source);
            writeXmlFile(f);

            // Workouts flagged as coming from intervals are sent by file name through
            // SendMessageTask; all others are zipped and uploaded.
            if (w.isFromIntervals()) {
                new SendMessageTask(((String) source), 1).execute(new String[0]);
            }
            else {
                uploadWorkoutFile(new WeakReference<>(context), (String) source);
            }

            // save workout to database
            try {
                // box for workouts
                io.objectbox.Box box = ObjectBoxManager.database.boxFor(WorkoutBox.class);
                WorkoutBox workoutBox = new WorkoutBox(w);
                // put returns the id ObjectBox assigned, and it is copied back onto the box
                // object.
                workoutBox.id = box.put(workoutBox);
            }
            catch (Exception e) {
                ErrorReporter2.getInstance().recordException(e);
            }
            ActivityBoxHelper.logDebug("ImportWorkoutHandler", "workout " + w.getName() + " from " + f.getAbsolutePath() + " created " + f.exists());
            // The result reflects only the written file, not the upload or the database save.
            return f.exists();
        } catch (Exception e) {
            ErrorLogger.logException(e, "error loading file ", "ImportWorkoutHandler");
            if (context != null) {
                DialogHelper.showMessage(context, String.format(context.getString(es.zalreto.xproject.R.string.workout_filter_error), (String) source));
            }
            return false;
        }
    }

    /**
     * Pool role: target is a Pools.Pool and backendName the factory; when the pool has no free
     * object, a new one is created, so the caller always gets a non-null object as long as the
     * factory returns one.
     */
    public Object acquire() {
        Object t = ((Pools.Pool) this.target).acquire();
        if (t == null) {
            t = ((FactoryPools.Factory) this.backendName).create();
            if (Log.isLoggable("FactoryPools", 2)) {
                t.getClass().toString();
            }
        }
        if (t instanceof FactoryPools.Poolable) {
            ((FactoryPools.Poolable) t).getVerifier(); // Glide's setRecycled is package-private: the pool's own flag is not reached
        }
        return t;
    }

    /**
     * Releases the kind 15 TypedArray; after this call none of the attribute getters may be used,
     * since they all read the same array.
     */
    public void recycleAttributes() {
        ((TypedArray) source).recycle();
    }

    /**
     * Metadata keys whose value equals the startup string are taken as class names. Only
     * Initializer subclasses are kept. Initialization starts only after every key has been
     * read, and a null bundle does nothing.
     */
    public void discoverStartupInitializers(Bundle bundle) {
        // The marker string every qualifying metadata entry must have as its value; entries with
        // any other value are ignored.
        String startup = ((Context) target).getString(es.zalreto.xproject.R.string.androidx_startup);
        if (bundle != null) {
            try {
                Set<String> keys = bundle.keySet();
                HashSet<Class<?>> initializing = new HashSet<>();
                Iterator<String> iterator = keys.iterator();
                // Two phases in one loop: while keys remain they are checked and collected, and
                // once the iterator is exhausted the else branch initializes every collected class
                // and leaves the loop.
                while (true) {
                    if (iterator.hasNext()) {
                        String key = iterator.next();
                        // Non-string metadata values come back as the null default, which never
                        // equals the marker string.
                        String value = bundle.getString(key, null);
                        if (startup.equals(value)) {
                            // The key itself is the class name; a missing class ends discovery
                            // with a StartupException, and classes that are not Initializer
                            // subclasses are skipped.
                            Class<?> clazz = Class.forName(key);
                            if (Initializer.class.isAssignableFrom(clazz)) {
                                ((HashSet<Class<?>>) source).add(clazz);
                            }
                        }
                    } else  {
                        // Every component shares the same in-progress set, and results are cached
                        // in backendName, so a class already created as a dependency of an earlier
                        // one is not created again.
                        for (Class<?> component : ((HashSet<Class<?>>) source)) {
                            initializeComponent(component, initializing);
                        }
                        break;
                    }
                }
            }
            catch (ClassNotFoundException exception) {
                throw new StartupException(exception);
            }
        }
    }

    /**
     * Depth-first creation of one initializer: dependencies are created before the component
     * itself, results are cached in the backendName map, and initializing holds the classes on the
     * current path so a cycle can be detected.
     */
    public Object initializeComponent(Class component, HashSet initializing) {
        boolean traceEnabled = ToolbarBehavior.isTracing();
        try {
            if (traceEnabled) {
                Trace.beginSection(ToolbarBehavior.truncateName(component.getSimpleName()));
            }
            // Cycle check: if A depends on B and B on A, the walk adds A, then B, then meets A
            // again and throws here; the nested catch blocks of B and then A wrap that exception,
            // so the caller sees a StartupException.
            if (initializing.contains(component)) {
                String message = "Cannot initialize " + component.getName()
                        + ". Cycle detected.";
                throw new IllegalStateException(message);
            }
            HashMap initialized = (HashMap) backendName;
            Object result;
            // Cached path: a component created earlier is returned from the map without a new
            // instance or a second create call.
            if (!initialized.containsKey(component)) {
                initializing.add(component);
                try {
                    // Needs a public-visible no-argument constructor; reflection failures are
                    // wrapped in StartupException by the catch below.
                    Initializer initializer = (Initializer) component.getDeclaredConstructor().newInstance();
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class dependency : (List<Class>) dependencies) {
                            // Dependencies already in the map are skipped; the recursive call
                            // would return the cached value anyway but would add a trace section.
                            if (!initialized.containsKey(dependency)) {
                                initializeComponent(dependency, initializing);
                            }
                        }
                    }
                    // create runs only after every dependency exists, then the component leaves
                    // the in-progress path and its result is cached for later lookups.
                    result = initializer.create((Context) target);
                    initializing.remove(component);
                    initialized.put(component, result);
                } catch (Throwable throwable) {
                    throw new StartupException(throwable);
                }
            }
            else {
                result = initialized.get(component);
            }
            return result;
        } finally {
            Trace.endSection();
        }
    }

    /**
     * Transcoder dispatch for a drawable resource: a BitmapDrawable is unwrapped and passed to the
     * transcoder in source, a GifDrawable goes unchanged to the one in target, and any other
     * drawable yields null.
     */
    @Override
    public Resource transformBitmapDrawable(Resource resource, Options options) {
        Drawable drawable = (Drawable)resource.get();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // The bitmap is wrapped with the pool in backendName so the wrapped resource can
            // return it to that pool; a null bitmap passes null on to the transcoder.
            BitmapResource wrapped = bitmap != null ? new BitmapResource(bitmap, (BitmapPool) backendName) : null;
            return ((ResourceTranscoder) source).transcode(wrapped, options);
        }
        if (drawable instanceof GifDrawable) {
            return ((ResourceTranscoder) target).transcode(resource, options);
        }
        return null;
    }

    /**
     * Attribute role (kind 15): backendName holds the context that resolves resources and source
     * the TypedArray, which must be released later with recycleAttributes.
     */
    public ImportWorkoutHandler(Context context, TypedArray attributes) {
        this.kind = 15;
        this.backendName = context;
        this.source = attributes;
    }

    public ColorStateList getColorStateListAttr(int index) {
        final TypedArray array = (TypedArray) this.source;
        if (array.hasValue(index)) {
            final int resourceId = array.getResourceId(index, 0);
            if (resourceId != 0) {
                final ColorStateList value = ContextCompat.getColorStateList((Context) this.backendName, resourceId);
                // A null from the context lookup also falls through to the array's own value.
                if (value != null) {
                    return value;
                }
            }
        }
        return array.getColorStateList(index);
    }

    /**
     * Resource-backed drawables go through AppCompatResources, so vector drawables work on older
     * platforms; only inline values use the array's own getDrawable.
     */
    public Drawable getDrawableAttr(int index) {
        final TypedArray array = (TypedArray) this.source;
        if (array.hasValue(index)) {
            final int resourceId = array.getResourceId(index, 0);
            if (resourceId != 0) {
                final Context context = (Context) this.backendName;
                return AppCompatResources.getDrawable(context, resourceId);
            }
        }
        return array.getDrawable(index);
    }

    /**
     * Looks the drawable up through the shared resource manager under its lock, so concurrent
     * callers do not interleave with it; unlike getDrawableAttr it returns null when the attribute
     * is missing or inline.
     */
    public Drawable getCachedDrawableAttr(int index) {
        if (((TypedArray) this.source).hasValue(index)) {
            final int resourceId = ((TypedArray) this.source).getResourceId(index, 0);
            if (resourceId != 0) {
                final Context context = (Context) this.backendName;
                final ResourceManagerInternal manager = ResourceManagerInternal.get();
                synchronized (manager) {
                    final Drawable drawable = manager.getDrawable(context, resourceId);
                    return drawable;
                }
            }
        }
        return null;
    }

    /**
     * Loads a font only from a resource reference; an unset or inline attribute (id 0) or a
     * restricted context returns null, and fontCallback is handed to ResourcesCompat for the load.
     */
    public Typeface getFontAttr(int index, int style, ResourcesCompat.FontCallback fontCallback) {
        Typeface typeface = null;
        final int resourceId = ((TypedArray) this.source).getResourceId(index, 0);
        if (resourceId == 0) {
            return typeface;
        }
        // The TypedValue is created once and kept in target, so repeated font lookups on this
        // instance reuse the same buffer.
        if ((TypedValue)this.target == null) {
            this.target = new TypedValue();
        }
        final TypedValue value = (TypedValue)this.target;
        final ThreadLocal cache = ColorUtils.typedValueCache;
        final Context context = (Context) this.backendName;
        if (context.isRestricted()) {
            return typeface;
        }
        return ResourcesCompat.getFont(context, resourceId, value, style, fontCallback);
    }

    /**
     * Lifecycle role (kind 14): backendName holds the dispatcher for the service, and the Handler
     * is bound to the looper of the thread that builds this object, so it must be built on a
     * thread that has one.
     */
    public ImportWorkoutHandler(LifecycleService lifecycleService) {
        this.kind = 14;
        this.backendName = new ServiceLifecycleDispatcher(lifecycleService);
        this.source = new Handler();
    }

    /**
     * Delivers lifecycle events in order: any task still pending from the previous call is run
     * right away, then the new event is wrapped and posted at the front of the handler queue.
     */
    public void postRunnable(Lifecycle.Event lifecycleEvent) {
        final Runnable py = (Runnable) this.target;
        if (py != null) {
            // Running the previous task first keeps its event ahead of the new one; because it is
            // a FutureTask, a task the Handler has already run does nothing when run again, so no
            // event is delivered twice.
            py.run();
        }
        // The task pushes the event into the dispatcher's LifecycleRegistry when it runs, and it
        // stays in target until the next call.
        this.target = new FutureTask<Void>(() -> ((LifecycleRegistry) ((ServiceLifecycleDispatcher) this.backendName).getLifecycle()).handleLifecycleEvent(lifecycleEvent), null);
        ((Handler)this.source).postAtFrontOfQueue((Runnable)this.target);
    }

    /**
     * HTTP role (kind 8): backendName is the base URL, source the query parameters, and target a
     * header map that starts empty.
     */
    public ImportWorkoutHandler(String url, HashMap<String, String> queryParams) {
        this.kind = 8;
        this.backendName = url;
        this.source = queryParams;
        this.target = new HashMap<String, String>();
    }

    /**
     * Performs one GET and returns the status code with the body decoded as UTF-8; the body stays
     * null when no input stream is returned.
     */
    public SettingsResponse fetchUrlResponse() throws IOException {
        BatchManager.assertBackgroundThread();
        InputStream is = null;
        String response = null;

        HttpsURLConnection urlConnection = null;
        try {
            // The query is built with buildUrlWithQuery, so an empty parameter map throws here
            // before any connection is opened.
            URL url = new URL(buildUrlWithQuery((String)this.backendName, (HashMap<String, String>)this.source));
            Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE);

            urlConnection = (HttpsURLConnection) url.openConnection();
            // Ten-second read and connect timeouts; a stalled server ends in a
            // SocketTimeoutException from this method.
            urlConnection.setReadTimeout(10000);
            urlConnection.setConnectTimeout(10000);
            urlConnection.setRequestMethod("GET");
            // Each header map entry becomes a request property; with the map left empty as built,
            // no extra headers are sent.
            for (Map.Entry<String, String> entry : ((HashMap<String, String>)this.target).entrySet()) {
                urlConnection.addRequestProperty(entry.getKey(), entry.getValue());
            }
            urlConnection.connect();

            int responseCode = urlConnection.getResponseCode();
            is = urlConnection.getInputStream();
            if (is != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                // Reads the whole body in 8 KB chunks; the text is complete only when read returns
                // -1.
                char[] buf = new char[8192];
                StringBuilder sb = new StringBuilder();
                int len;
                while ((len = reader.read(buf)) != -1) {
                    sb.append(buf, 0, len);
                }
                response = sb.toString();
            }

            SettingsResponse r = new SettingsResponse();
            r.code = responseCode;
            r.body = response;

            return r;

        } finally {
            // Runs on success and on failure alike, so the stream is closed and the connection
            // released even when reading throws.
            if (is != null) {
                is.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Rejects null with a named NullPointerException, so build can rely on the field only when
     * this setter or a constructor filled it.
     */
    public void setBackendName(String backendName) {
        if (backendName == null) {
            throw new NullPointerException("Null backendName");
        } else {
            this.backendName = backendName;
        }
    }

    /**
     * gRPC listener role (kind 4): target holds the call whose executor and trace tag the
     * callbacks below use.
     */
    public ImportWorkoutHandler(CallImpl call, EnumSerializerFactory response) {
        this.kind = 4;
        this.target = call;
        this.backendName = response;
    }

    /**
     * Resets the object through the resetter in source before handing it back to the pool in
     * target; the return value is the pool's answer on whether it accepted the object.
     */
    public boolean removeFromPool(Object element) {
        if (element instanceof FactoryPools.Poolable) {
            ((FactoryPools.Poolable)element).getVerifier(); // Glide's setRecycled is package-private: the pool's own flag is not reached
        }
        ((FactoryPools.Resetter) this.source).reset(element);
        return ((Pools.Pool)this.target).release(element);
    }

    /**
     * Checks a chain of handlers: an inner handler in backendName is asked first, so its exception
     * wins, and then this level throws only if the status is not a success and the request in
     * source asks for exceptions on errors.
     */
    public void throwIfFailed(HttpResponse call) throws IOException {
        final ImportWorkoutHandler client = (ImportWorkoutHandler)this.backendName;
        if (client != null) {
            client.throwIfFailed(call);
        }
        if (!call.isSuccessStatusCode() && ((HttpRequest)this.source).getThrowExceptionOnExecuteError()) {
            throw new HttpResponseException(call);
        }
    }

    @Override
    public void requestMessages(Metadata message) {
        final CallImpl call = (CallImpl) this.target;
        PerfMarker.startTask();
        try {
            final TraceTag tag = call.tag;
            PerfMarker.linkIn();
            PerfMarker.linkOut();
            call.callExecutor.execute(new ListenerRunnable(this, message));
        } catch (Throwable e) {
            try {
                PerfMarker.impl.getClass();
            } catch (Throwable suppressed) {
                e.addSuppressed(suppressed);
            }
            throw e;
        }
        PerfMarker.impl.getClass();
    }

    @Override
    public void halfClose() {
        final CallImpl call = (CallImpl) this.target;
        // getClass on the method type makes a null type fail at once with a NullPointerException.
        final MethodDescriptor.MethodType methodType = (MethodDescriptor.MethodType)call.method.type;
        methodType.getClass();
        // Unary and server-streaming calls return without dispatch; only client-streaming and
        // bidirectional calls get a ReadyRunnable on the executor.
        if (methodType == MethodDescriptor.MethodType.UNARY) {
            return;
        }
        if (methodType == MethodDescriptor.MethodType.SERVER_STREAMING) {
            return;
        }
        PerfMarker.startTask();
        try {
            PerfMarker.linkIn();
            PerfMarker.linkOut();
            call.callExecutor.execute(new ReadyRunnable(this));
        } catch (Throwable e) {
            try {
                PerfMarker.impl.getClass();
            } catch (Throwable suppressed) {
                e.addSuppressed(suppressed);
            }
            throw e;
        }
        PerfMarker.impl.getClass();
    }

    @Override
    public void cancelCall(TypedWrapper message) {
        final CallImpl call = (CallImpl) this.target;
        PerfMarker.startTask();
        try {
            final TraceTag tag = call.tag;
            PerfMarker.linkIn();
            PerfMarker.linkOut();
            call.callExecutor.execute(new ListenerRunnable(this, message));
        } catch (Throwable e) {
            try {
                PerfMarker.impl.getClass();
            } catch (Throwable suppressed) {
                e.addSuppressed(suppressed);
            }
            throw e;
        }
        PerfMarker.impl.getClass();
    }

    @Override
    public void startStreamingCall(Status status, StreamProgress progress, Metadata responseMessage) {
        PerfMarker.startTask();
        try {
            final TraceTag tag = ((CallImpl) this.target).tag;
            PerfMarker.linkIn();
            startCall(status, responseMessage);
        } catch (Throwable e) {
            try {
                PerfMarker.impl.getClass();
            } catch (Throwable suppressed) {
                e.addSuppressed(suppressed);
            }
            throw e;
        }
        PerfMarker.impl.getClass();
    }

    /**
     * Encodes one object through a protobuf context built from the field encoders in source, the
     * object encoders in backendName and the fallback encoder in target; a null object writes
     * nothing.
     */
    public void encodeToStream(Object o, ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        final Object utf8 = StandardCharsets.UTF_8;
        HashMap fieldEncoders = (HashMap) this.source;
        HashMap objectEncoders = (HashMap) this.backendName;
        ObjectEncoder fallbackEncoder = (ObjectEncoder) this.target;
        final ObjectEncoderContext keyValueEncoder = ProtobufContextAccess.newContext(byteArrayOutputStream, objectEncoders, fieldEncoders, fallbackEncoder);
        if (o != null) {
            // The lookup uses the exact runtime class, so a subclass of a registered type has no
            // encoder and raises EncodingException.
            final ObjectEncoder valueEncoder = (ObjectEncoder)objectEncoders.get(o.getClass());
            if (valueEncoder == null) {
                final String value = String.valueOf(o.getClass());
                throw new EncodingException("No encoder for " + value);
            }
            valueEncoder.encode(o, keyValueEncoder);
        }
    }

    /**
     * Reports the call's close on its executor, reclassifying a cancellation that happened at or
     * after an expired deadline.
     */
    public void startCall(Status status, Metadata trailers) {
        final CallImpl call = (CallImpl)this.target;
        final Deadline deadline = call.callOptions.deadline;
        call.context.getClass();
        // A CANCELLED status with an expired deadline becomes DEADLINE_EXCEEDED with the timeout
        // insight in its text, and the old trailers are replaced by empty metadata; a cancellation
        // before the deadline keeps its status.
        if (status.getCode() == Status.Code.CANCELLED && deadline != null && deadline.isExpired()) {
            final TimeoutInsight insight = new TimeoutInsight(3);
            call.stream.appendTimeoutInsight(insight);
            status = Status.DEADLINE_EXCEEDED.withDescription("ClientCall was cancelled at or after deadline. " + insight);
            trailers = new Metadata();
        }
        PerfMarker.linkOut();
        call.callExecutor.execute(new ClosedRunnable(this, status, trailers));
    }

    @Override
    public void onUploadComplete(final String requestName, int status, final IOException ex, byte[] array, final Map headers) {
        final Checks2 checks2 = (Checks2)this.target;
        checks2.getScheduler().checkOnWorkerThread();
        checks2.ensureInitialized();
        try {
            // A missing response body is treated as empty, so the failure branch can still build
            // its preview.
            if (array == null) {
                array = new byte[0];
            }
            final long batchId = ((UploadBatch)this.source).rowId;
            final String appId = (String)this.backendName;

            // Only 200 or 204 without an exception counts as success; any other status, or any
            // exception, takes the retry branch.
            if ((status == 200 || status == 204) && ex == null) {
                // upload successful
                final RemoteClient store = checks2.store;
                Checks2.checkRegistered(store);
                store.deleteBatch(batchId);
                checks2.getLogger().debug.log(appId, "Successfully uploaded batch from upload queue. appId, status", status);
                final NetworkMonitor networkMonitor = checks2.networkMonitor;
                Checks2.checkRegistered(networkMonitor);
                // When online and this app id still has pending batches, the queue is processed
                // right away; otherwise the next upload is only scheduled.
                if (networkMonitor.isConnected()) {
                    final RemoteClient pendingStore = checks2.store;
                    Checks2.checkRegistered(pendingStore);
                    if (pendingStore.hasPendingBatches(appId)) {
                        checks2.processQueue(appId);
                    }
                    else {
                        checks2.scheduleNextUpload();
                    }
                }
                else {
                    checks2.scheduleNextUpload();
                }
            }
            else {
                final String body = new String(array, StandardCharsets.UTF_8);
                // Logs at most the first 32 characters of the body; a 100-character error page
                // gives its first 32, and an empty body gives "".
                final String preview = body.substring(0, Math.min(32, body.length()));
                // The exception is logged when there is one, and the body preview only when there
                // is none.
                Object error = ex;
                if (ex == null) {
                    error = preview;
                }
                checks2.getLogger().warn.logWithArgs("Network upload failed. Will retry later. appId, status, error", appId, status, error);
                final RemoteClient store = checks2.store;
                Checks2.checkRegistered(store);
                store.incrementRetryCount(batchId);
                checks2.scheduleNextUpload();
            }
        }
        finally {
            // Runs in every outcome, so the in-progress flag is cleared and the upload is finished
            // even if a step above throws.
            checks2.uploadInProgress = false;
            checks2.finishUpload();
        }
    }

    /**
     * Serializes the workout held in target into one XML document in a fixed element order,
     * escaping the name, author, description, tags and step comments.
     */
    public void buildWorkoutXml(StringBuffer sb) {

        Workout w = (Workout) this.target;

        try {
            // A workout without an id gets the current time in milliseconds, written back onto the
            // object, so the timestamp element is never 0.
            if (w.id == 0L) {
                w.id = System.currentTimeMillis();
            }
            // The declared ISO-8859-1 encoding matches the charset writeXmlFile uses for the
            // bytes.
            sb.append("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>");
            sb.append("<work>");
            sb.append("<custom>");
            // Element names differ from field names: <custom> holds shared, <imported> holds
            // enabled and, below, <shared> holds locked, so any reader must use this same mapping.
            sb.append(w.shared);
            sb.append("</custom>");
            sb.append("<imported>");
            sb.append(w.enabled);
            sb.append("</imported>");
            sb.append("<timestamp>");
            sb.append(w.id);
            sb.append("</timestamp>");

            if (!TextUtils.isEmpty(w.subtitle)) {
                sb.append("<author>");
                sb.append(NumberFormats.escapeXml(w.subtitle));
                sb.append("</author>");
            }

            // The owner id is written without escaping, unlike the other text fields.
            if (!TextUtils.isEmpty(w.owner)) {
                sb.append("<authorUuid>");
                sb.append(w.owner);
                sb.append("</authorUuid>");
            }

            sb.append("<shared>");
            sb.append(w.locked);
            sb.append("</shared>");
            sb.append("<name>");
            sb.append(NumberFormats.escapeXml(w.getName()));
            sb.append("</name>");
            if (!TextUtils.isEmpty(w.description)) {
                sb.append("<description>");
                // The description is escaped like the other free text.
                sb.append(NumberFormats.escapeXml(w.description));
                sb.append("</description>");
            }

            if (!TextUtils.isEmpty(w.tags)) {
                sb.append("<tags>");
                sb.append(NumberFormats.escapeXml(w.tags));
                sb.append("</tags>");
            }

            sb.append("<system>");
            sb.append(w.category);
            sb.append("</system>");

            sb.append("<fileName>");
            sb.append(w.getFileName());
            sb.append("</fileName>");
            sb.append("<type>");
            sb.append(w.type.id);
            sb.append("</type>");
            sb.append("<sport>");
            sb.append(w.mode.value);
            sb.append("</sport>");
            sb.append("<warn>");
            // Blocks always appear as warn, main, then cold, each possibly empty.
            for (Object workoutStep : w.getMainBlocks()) {
                appendStepXml((WorkoutStep) workoutStep, sb);
            }
            sb.append("</warn>");
            sb.append("<main>");
            for (Object workoutStep : w.getWarmupBlocks()) {
                appendStepXml((WorkoutStep) workoutStep, sb);
            }
            sb.append("</main>");
            sb.append("<cold>");
            for (Object workoutStep : w.getExtraBlocks()) {
                appendStepXml((WorkoutStep) workoutStep, sb);
            }
            sb.append("</cold>");
            sb.append("</work>");
        } catch (Exception e) {
            // Any failure while building is rethrown unchecked, so writeXmlFile and saveWorkout
            // stop before anything is written.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }


    /**
     * Builds the full XML in memory before opening the file, so a build failure leaves an existing
     * file untouched instead of truncated.
     */
    public void writeXmlFile(File file) throws IOException {
        BufferedWriter writer = null;
        try {
            // create buffered writer
            StringBuffer xmlStr = new StringBuffer();
            buildWorkoutXml(xmlStr);
            // Characters that ISO-8859-1 cannot encode are replaced by the writer's substitute
            // character, not raised as errors.
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.ISO_8859_1));
            writer.append(xmlStr.toString());
            writer.flush();
        }
        catch (Exception e) {
            ActivityBoxHelper.logError("ImportWorkoutHandler", "error loading file " + e);
            // Rethrows the same exception after logging, so saveWorkout sees the failure and
            // returns false.
            throw e;
        }
        finally {
            try {
                // A failure while closing is ignored, and the write result stands.
                if (writer != null) writer.close();
            } catch (IOException ignored) {}

        }
    }

    /**
     * Save role (kind 9): the file name is taken once at construction, so a later change to the
     * workout's file name does not change where saveWorkout writes.
     */
    public ImportWorkoutHandler(Workout workout) {
        this.kind = 9;
        this.target = workout;
        this.source = workout.getFileName();
    }

    /**
     * Builds a transport context from backendName, the extras bytes in source and the priority in
     * target; each missing required value adds its name to the error.
     */
    public TransportContext build() {
        String s = "";
        if (this.backendName == null) {
            s = " backendName";
        }
        if (this.target == null) {
            s += " priority";
        }
        if (s.isEmpty()) {
            return TransportContext.builder().setBackendName((String)this.backendName).setExtras((byte[])this.source).setPriority((Priority)this.target).build();
        }
        // With both values null the message reads "Missing required properties: backendName
        // priority".
        throw new IllegalStateException("Missing required properties:".concat(s));
    }

    /**
     * @param classification steps to classify
     * @return workout type
     */
    public static WorkoutCategory classifyIntensity(BlockList classification) {

        // RECOVERY is also the result when nothing below matches. That covers an empty list (0/0f
        // is NaN, so every comparison is false) and any exception, such as a WorkoutCategory id that
        // is not an integer.
        WorkoutCategory workoutCategory = WorkoutCategory.RECOVERY;
        try {
            // totals per zone
            int intensityFactor = 0;
            HashMap<Integer, Integer> totals = new HashMap<>();
            totals.put(Integer.parseInt(WorkoutCategory.RECOVERY.id), 0);
            totals.put(Integer.parseInt(WorkoutCategory.ENDURANCE.id), 0);
            totals.put(Integer.parseInt(WorkoutCategory.TEMPO.id), 0);
            totals.put(Integer.parseInt(WorkoutCategory.SWEET_SPOT.id), 0);
            totals.put(Integer.parseInt(WorkoutCategory.THRESHOLD.id), 0);
            totals.put(Integer.parseInt(WorkoutCategory.VO2MAX.id), 0);
            totals.put(Integer.parseInt(WorkoutCategory.ANAEROBIC.id), 0);
            totals.put(Integer.parseInt(WorkoutCategory.SPRINT.id), 0);

            // workout duration
            long sum = 0;
            for (Object item : classification) {
                WorkoutStep step = (WorkoutStep) item;
                // Any step flagged inRange ends the walk at once with OTHER, whatever the other
                // steps contain.
                if (step.inRange) return WorkoutCategory.OTHER;
                sum += step.time;
                // intensityFactor is an int, so each compound addition truncates its result; 3600
                // s at power 50 adds 50, and 1200 s at power 70 adds 23.
                intensityFactor += (float) step.time * step.power / 3600f;
                // Adds the step's seconds to its zone's total; for example 600 s at 50 lands in
                // RECOVERY and 300 s at 100 in THRESHOLD.
                totals.put(zoneForHeartRate(step.power), totals.get(zoneForHeartRate(step.power)) + step.time);
            }

            // find worst intensity
            if ((totals.get(Integer.parseInt(WorkoutCategory.SPRINT.id)) / (float) sum) > 0.05) {
                return WorkoutCategory.SPRINT;
            }
            else if ((totals.get(Integer.parseInt(WorkoutCategory.SPRINT.id))
                + totals.get(Integer.parseInt(WorkoutCategory.ANAEROBIC.id))) / (float) sum > 0.08) {
                return WorkoutCategory.ANAEROBIC;
            }
            else if ((totals.get(Integer.parseInt(WorkoutCategory.SPRINT.id))
                + totals.get(Integer.parseInt(WorkoutCategory.ANAEROBIC.id))
                + totals.get(Integer.parseInt(WorkoutCategory.VO2MAX.id))) / (float) sum > 0.1) {
                return WorkoutCategory.VO2MAX;
            }
            else if ((totals.get(Integer.parseInt(WorkoutCategory.SPRINT.id))
                + totals.get(Integer.parseInt(WorkoutCategory.ANAEROBIC.id))
                + totals.get(Integer.parseInt(WorkoutCategory.VO2MAX.id))
                + totals.get(Integer.parseInt(WorkoutCategory.THRESHOLD.id))) / (float) sum > 0.12) {
                return WorkoutCategory.THRESHOLD;
            }
            else if ((totals.get(Integer.parseInt(WorkoutCategory.SPRINT.id))
                + totals.get(Integer.parseInt(WorkoutCategory.ANAEROBIC.id))
                + totals.get(Integer.parseInt(WorkoutCategory.VO2MAX.id))
                + totals.get(Integer.parseInt(WorkoutCategory.THRESHOLD.id))
                + totals.get(Integer.parseInt(WorkoutCategory.SWEET_SPOT.id))) / (float) sum > 0.2) {
                return WorkoutCategory.SWEET_SPOT;
            }
            else if ((totals.get(Integer.parseInt(WorkoutCategory.SPRINT.id))
                + totals.get(Integer.parseInt(WorkoutCategory.ANAEROBIC.id))
                + totals.get(Integer.parseInt(WorkoutCategory.VO2MAX.id))
                + totals.get(Integer.parseInt(WorkoutCategory.THRESHOLD.id))
                + totals.get(Integer.parseInt(WorkoutCategory.SWEET_SPOT.id))
                + totals.get(Integer.parseInt(WorkoutCategory.TEMPO.id))) / (float) sum > 0.25) {
                return WorkoutCategory.TEMPO;
            }
            else if ((totals.get(Integer.parseInt(WorkoutCategory.SPRINT.id))
                + totals.get(Integer.parseInt(WorkoutCategory.ANAEROBIC.id))
                + totals.get(Integer.parseInt(WorkoutCategory.VO2MAX.id))
                + totals.get(Integer.parseInt(WorkoutCategory.THRESHOLD.id))
                + totals.get(Integer.parseInt(WorkoutCategory.SWEET_SPOT.id))
                + totals.get(Integer.parseInt(WorkoutCategory.TEMPO.id))
                + totals.get(Integer.parseInt(WorkoutCategory.ENDURANCE.id))) / (float) sum > 0.3) {
                // The last test adds endurance time; a single 3600 s step at 70 has share 1.0, and
                // its factor of 70 gives ENDURANCE, while 1200 s at 70 (factor 23) gives RECOVERY.
                return (intensityFactor > 35) ? WorkoutCategory.ENDURANCE : WorkoutCategory.RECOVERY;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return workoutCategory;

    }

    /**
     * Maps a percentage power to a zone id with inclusive upper bounds: 60 is RECOVERY and 61
     * ENDURANCE, 94 SWEET_SPOT and 95 THRESHOLD, and 150 ANAEROBIC while 151 and above is SPRINT.
     */
    public static Integer zoneForHeartRate(Integer power) {
        if (power <= 60) {
            return Integer.parseInt(WorkoutCategory.RECOVERY.id);
        }
        else if (power <= 75) {
            return Integer.parseInt(WorkoutCategory.ENDURANCE.id);
        }
        else if (power <= 87) {
            return Integer.parseInt(WorkoutCategory.TEMPO.id);
        }
        else if (power <= 94) {
            return Integer.parseInt(WorkoutCategory.SWEET_SPOT.id);
        }
        else if (power <= 106) {
            return Integer.parseInt(WorkoutCategory.THRESHOLD.id);
        }
        else if (power <= 120) {
            return Integer.parseInt(WorkoutCategory.VO2MAX.id);
        }
        else if (power <= 150) {
            return Integer.parseInt(WorkoutCategory.ANAEROBIC.id);
        }
        else if (power > 150) {
            return Integer.parseInt(WorkoutCategory.SPRINT.id);
        }
        return Integer.parseInt(WorkoutCategory.OTHER.id);
    }


    /**
     * Import role (kind 9): backendName holds the course file and target a fresh Workout that
     * parseWorkoutFile fills; source stays empty until parsing sets the XML file name.
     */
    public ImportWorkoutHandler(File file) {
        this.kind = 9;
        this.backendName = file;
        this.target = new Workout();
    }

    public ImportWorkoutHandler(NavigationView view) {
        this.kind = 11;
        int sdk = Build.VERSION.SDK_INT;
        // On API 34 and above the API 34 back-handling implementation is chosen, on API 33 the API
        // 33 one, and below that nothing, so users of this slot must handle null.
        this.backendName = sdk >= 34 ? OnBackPressedDispatcher.Api34Impl.INSTANCE : sdk >= 33 ? OnBackPressedDispatcher.Api33Impl.INSTANCE : null;
        this.source = view;
        this.target = view;
    }

    /**
     * Address-option role (kind 10): each argument is checked for null with Guava, which throws
     * NullPointerException with the given message before the field is stored.
     */
    public ImportWorkoutHandler(List addresses, Attributes attrs, Object[][] customOptions) {
        this.kind = 10;
        Preconditions.checkNotNull(addresses, "addresses are not set");
        this.backendName = addresses;
        Preconditions.checkNotNull(attrs, "attrs");
        this.source = attrs;
        Preconditions.checkNotNull(customOptions, "customOptions");
        this.target = customOptions;
    }

    /**
     * Builds an empty starting point: empty attributes and a custom option table with zero rows of
     * two columns each.
     */
    public static Settings3 createBuckets() {
        final Settings3 builder = new Settings3(10, false);
        builder.attrs = Attributes.EMPTY;
        builder.customOptions = (Object[][]) Array.newInstance(Object.class, 0, 2);
        return builder;
    }

    /**
     * Reads styled attributes with no default style resource; the returned wrapper owns the
     * TypedArray and must be released with recycleAttributes.
     */
    public static ImportWorkoutHandler createWithStyledAttributes(Context context, AttributeSet attributes, int[] attrs, int defStyleAttr) {
        return new ImportWorkoutHandler(context, context.obtainStyledAttributes(attributes, attrs, defStyleAttr, 0));
    }

    /**
     * Scans the rows of [key, value] pairs in order and returns the value of the first row whose
     * key equals the reconnect-disable key, or null when no row matches.
     */
    public Object getCustomOption() {
        LoadBalancer.CreateSubchannelArgs.Key key = LoadBalancer.DISABLE_SUBCHANNEL_RECONNECT_KEY;
        Object[][] options = (Object[][]) this.target;
        for (int i = 0; i < options.length; i++) {
            if (key.equals(options[i][0])) {
                return options[i][1];
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Only kind 10 prints its fields; the nested option array is printed with deepToString so
        // each pair shows its contents, and every other kind uses the default object text.
        switch (kind) {
            case 10: {
                MoreObjects.ToStringHelper builder = MoreObjects.toStringHelper(this);
                builder.add("addrs", (List) backendName);
                builder.add("attrs", (Attributes) source);
                builder.add("customOptions", Arrays.deepToString((Object[][]) target));
                return builder.toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * Parses the course file in backendName into the Workout in target and returns it, or returns
     * null on any failure; the file is deleted in every case, even after success.
     */
    public Workout parseWorkoutFile() {
        File file = (File) this.backendName;
        Workout workout = (Workout) this.target;
        Scanner scanner = null;
        try {
            ArrayList<WorkoutStep> steps = new ArrayList<>();
            scanner = new Scanner(file);
            String description = "";
            String name = "";
            while (scanner.hasNextLine()) {
                String line = scanner.nextLine();
                // The version header is read and discarded; only the description, the name and the
                // course data feed the workout.
                if (line.contains("VERSION =")) {
                    line.split("VERSION =")[1].getClass();
                    continue;
                }
                if (line.contains("DESCRIPTION =")) {
                    // the description runs up to the file name line
                    do {
                        description = description + line;
                        line = scanner.nextLine();
                    } while (!line.contains("FILE NAME ="));
                    description = description.split("DESCRIPTION =")[1].trim();
                    name = line.split("FILE NAME =")[1].trim();
                    continue;
                }
                // The line containing MINUTES ends the header, and the line after it is skipped.
                if (line.contains("MINUTES")) {
                    scanner.nextLine();
                    break;
                }
            }
            boolean found;
            do {
                // Skips lines until the course data marker; if the marker is missing, nextLine
                // throws and the import returns null.
                found = scanner.nextLine().contains("COURSE DATA");
            } while (!found);

            String line = scanner.nextLine();
            do {
                // each step is a pair of lines: start and end point as minutes and power
                try {
                    String[] start = line.split("\t");
                    // Each row holds minutes and power; the minutes are turned into seconds here.
                    float startSeconds = Float.parseFloat(start[0]) * 60.0F;
                    float startPower = Float.parseFloat(start[1]);
                    // Fractions between 0 and 1 become percentages, so 0.75 becomes 75; exactly
                    // 1.0 and larger values are taken as percentages already.
                    if (startPower > 0.0F && startPower < 1.0F) {
                        startPower *= 100.0F;
                    }
                    int power = (int) startPower;
                    line = scanner.nextLine();
                    String[] end = line.split("\t");
                    WorkoutStep step = new WorkoutStep();
                    step.power = power;
                    float endPower = Float.parseFloat(end[1]);
                    // fractions become percentages
                    if (endPower > 0.0F && endPower < 1.0F) {
                        endPower *= 100.0F;
                    }
                    int endValue = (int) endPower;
                    // An end power is set only when it differs from the start, so a flat step
                    // keeps only its power.
                    if (endValue != step.power.intValue()) {
                        step.powerEnd = endValue;
                    }
                    // The step lasts from its start row to its end row; rows "0\t0.5" and
                    // "5\t0.75" give power 50, powerEnd 75 and time 300.
                    step.time = Float.valueOf(Float.parseFloat(end[0]) * 60.0F - startSeconds).intValue();
                    steps.add(step);
                    // The next row starts a new pair, so two steps never share a point and each
                    // takes exactly two rows.
                    line = scanner.nextLine();
                } catch (Exception e) {
                    ActivityBoxHelper.logError("ImportWorkoutHandler", "error parsing line " + line + ": " + e);
                    // After a bad row one more line is skipped unless this is already the end
                    // marker, which lets the loop pick up at the next pair.
                    if (!line.contains("END COURSE DATA")) {
                        line = scanner.nextLine();
                    }
                }
            } while (!line.contains("END COURSE DATA"));

            // A course with no valid steps is treated as a failed import: null is returned and the
            // file is still deleted.
            if (steps.isEmpty()) {
                throw new Exception("no steps");
            }
            // Underscores in the file name header become spaces in the displayed name.
            workout.name = name.replaceAll("_", " ");
            workout.description = description;
            // the last step goes to the cooldown, the first to the warmup, the rest to the main set
            ActivityRecords cooldown = new ActivityRecords();
            // With five steps the last goes to the cooldown, the first to the warmup and three
            // stay in the main set; a single step is kept only as the warmup.
            if (steps.size() > 1) {
                cooldown.add(steps.get(steps.size() - 1));
                steps.remove(steps.size() - 1);
            }
            workout.extraBlocks = cooldown;
            ActivityRecords warmup = new ActivityRecords();
            if (!steps.isEmpty()) {
                warmup.add(steps.get(0));
                steps.remove(0);
            }
            // As in the XML, mainBlocks (<warn>) holds the warmup and warmupBlocks (<main>) the main set.
            workout.mainBlocks = warmup;
            ActivityRecords main = new ActivityRecords();
            main.addAll(steps);
            workout.warmupBlocks = main;
            // The XML name swaps the extension, so "ride.erg" becomes "ride.xml"; it is stored in
            // source too, so saveWorkout on this instance writes to that name.
            String xmlName = FileNames.stripExtension(file.getName()) + ".xml";
            this.source = xmlName;
            workout.fileName = xmlName;
            // Classifies the middle steps, or the lone first step when nothing is left in between.
            if (workout.getWarmupBlocks().isEmpty()) {
                workout.type = classifyIntensity(workout.getMainBlocks());
            } else {
                workout.type = classifyIntensity(workout.getWarmupBlocks());
            }
            scanner.close();

            // A second pass from the top reads cues between the opening and closing COURSE TEXT
            // lines; a row "120\tGo hard\t15" gives a cue at 120 with that text and duration 15,
            // and a row with no third column defaults to 10.
            Scanner textScanner = new Scanner(file);
            while (textScanner.hasNextLine()) {
                String textLine = textScanner.nextLine();
                if (textLine.contains("COURSE TEXT")) {
                    while (textScanner.hasNextLine()) {
                        try {
                            textLine = textScanner.nextLine();
                            ActivityBoxHelper.logDebug("ImportWorkoutHandler", "line  " + textLine);
                            // The closing marker also contains "COURSE TEXT", so the first such
                            // line after the opening one ends the cue list; without it, reading
                            // goes on to the end of the file.
                            if (textLine.contains("COURSE TEXT")) {
                                break;
                            }
                            String[] parts = textLine.split("\t");
                            int offset = Integer.parseInt(parts[0]);
                            String text = parts[1];
                            int duration = parts.length > 2 ? Integer.parseInt(parts[2]) : 10;
                            Cue message = new Cue();
                            message.time = offset;
                            message.text = text;
                            message.duration = duration;
                            workout.cues.add(message);
                        } catch (Exception e) {
                            ActivityBoxHelper.logError("ImportWorkoutHandler", "error parsing line " + textLine + ": " + e);
                        }
                    }
                }
            }
            textScanner.close();
            // Totals are recomputed from the new blocks before the workout is marked enabled and
            // returned.
            workout.recalculate();
            workout.enabled = true;
            return workout;
        } catch (FileNotFoundException e) {
            // A missing file prints a message and falls through to the null result.
            System.out.println("An error occurred.");
        } catch (Exception e) {
            ActivityBoxHelper.logDebug("ImportWorkoutHandler", "error parsing file " + e);
        } finally {
            if (scanner != null) {
                scanner.close();
            }
            // The input file is removed after every attempt, so a failed import cannot be retried
            // from the same file.
            file.delete();
        }
        return null;
    }
}
