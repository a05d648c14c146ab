/*
 * Static helpers that share no mutable state: menu item and drawable tinting, window screenshots
 * saved into MediaStore, file sharing through a FileProvider, font-family XML parsing, conversion
 * of plain Java values into DataStore nodes, RxJava and future adapters, location priority checks,
 * ObjectBox lookups of IntervalsEventBox rows and a beep pattern for K2 and KAROO hardware. Most
 * methods stand alone. The chains inside the class are saveScreenshotToGallery to saveScreenshot
 * to buildImageValues, parseFontFamily to skipSubtree and loadCertificates, toListenableFuture to
 * attachToFuture, and getDefaultIcon to getTintedDrawable. Failure handling differs per method:
 * some catch, log or report, and return null or false, while others throw.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.common.util.concurrent.ListenableFuture;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.JsonDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.util.Xml;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EdgeEffect;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.provider.FontRequest;
import androidx.core.widget.EdgeEffectCompat;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.firebase.database.DatabaseException;

import es.zalreto.xproject.R;
import androidx.core.content.FileProvider;

import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.activity.WithDevicesBaseActivity;
import es.zalreto.xproject.objectbox.model.IntervalsEventBox;
import es.zalreto.xproject.objectbox.model.IntervalsEventBox_;

import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;
import io.hammerhead.karooext.KarooSystemService;
import io.hammerhead.karooext.models.HardwareType;
import io.hammerhead.karooext.models.PlayBeepPattern;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.xmlpull.v1.XmlPullParserException;
import io.reactivex.Scheduler;

public abstract class DrawableUtils {
    public static final String[] INTERPOLATOR_NAMES = {"standard", "accelerate", "decelerate", "linear"};
    /**
     * Each Feature pairs a feature name with a version number; the four constants are built once
     * when the class loads and are shared by all callers.
     */
    public static final Feature USER_VERIFYING_CREDENTIAL_FEATURE = new Feature("is_user_verifying_platform_authenticator_available_for_credential", 1);
    public static final Feature USER_VERIFYING_FEATURE = new Feature("is_user_verifying_platform_authenticator_available", 1);
    public static final Feature PRIVILEGED_LIST_CREDENTIALS_FEATURE = new Feature("privileged_api_list_credentials", 2);
    public static final Feature BROWSER_HYBRID_SIGN_FEATURE = new Feature("get_browser_hybrid_client_sign_pending_intent", 1);

    /**
     * Only the decoder and the discriminator name are null-checked. codec's descriptor is read
     * before the query runs, so a null codec fails with NullPointerException before any query is
     * made.
     */
    public static final Object queryDiscriminator(JsonDecoder jsonDecoder, String discriminator, kotlinx.serialization.json.JsonObject discriminatorType, KSerializer codec) {
        Intrinsics.checkNotNullParameter(jsonDecoder, "<this>");
        Intrinsics.checkNotNullParameter(discriminator, "discriminator");
        return new DiscriminatorQuery(jsonDecoder, discriminatorType, discriminator, codec.getDescriptor()).query(codec);
    }

    /**
     * Returns true only when the bitmap was written and its MediaStore row exists: from API 29 the
     * row inserted before the write, below that the insert after it. Any IOException on the way is
     * logged and turns into false.
     */
    public static boolean saveScreenshot(BaseActivity baseActivity, String mFileName) {
        // Set in one of the two branches below and closed in the finally block on every path; an
        // IOException from close is swallowed so it cannot replace the result.
        OutputStream fOut = null;
        try {
            try {
                // Title, display name, date, MIME type and description are common to both
                // branches; each branch then adds its own location columns.
                ContentValues values = buildImageValues(baseActivity, mFileName);
                if (Build.VERSION.SDK_INT >= 29) {
                    ActivityBoxHelper.logDebug("ViewHelper", "Build.VERSION_CODES.Q");
                    // RELATIVE_PATH places the image under Pictures in shared storage, so no file
                    // path is needed from API 29.
                    values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                    values.put(MediaStore.Images.Media.ORIENTATION, 0);
                    Uri uri = baseActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    // ContentResolver.insert gives null when no row could be made; turning that
                    // into IOException sends it to the outer catch, which logs it and returns
                    // false.
                    if (uri == null) {
                        throw new IOException("Failed to create new MediaStore record.");
                    }
                    fOut = baseActivity.getContentResolver().openOutputStream(uri);

                } else {
                    // Below API 29 the PNG is written by path into the public Pictures directory,
                    // and the path and size go into the DATA and SIZE columns.
                    String mPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
                    File dir = new File(mPath);
                    // The .png extension is added only on this branch.
                    mFileName = mFileName+".png";
                    String _path = dir.getAbsolutePath() + File.separator + mFileName;
                    File file = new File(_path);
                    fOut = new FileOutputStream(file);
                    if(file.exists()) {
                        long length = new File(_path).length();
                        values.put(MediaStore.Images.Media.DATA, _path);
                        values.put(MediaStore.MediaColumns.SIZE, length);
                    } else {
                        throw new IOException("file creation failed");
                    }
                }
                // openOutputStream can give null, and this check folds that case into the same
                // false result.
                if (fOut == null) {
                    throw new IOException("stream creation failed");
                }
                View rootView = baseActivity.getWindow().getDecorView().getRootView();
                // Enabling the drawing cache lets getDrawingCache render the whole decor view,
                // including any dialogs drawn in it; the cache is switched off again once the
                // bitmap is taken.
                rootView.setDrawingCacheEnabled(true);
                Bitmap b = Bitmap.createBitmap(rootView.getDrawingCache());
                rootView.setDrawingCacheEnabled(false);
                // PNG is lossless, so the quality argument of 50 has no effect on the output.
                if (!b.compress(Bitmap.CompressFormat.PNG, 50, fOut)) {
                    throw new IOException("bitmat creation failed");
                }
                fOut.flush();
                // From API 29 the row already exists, so a completed write returns true; below
                // that, the result depends on the insert made after the write.
                return Build.VERSION.SDK_INT >= 29 || baseActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) != null;
            } finally {
                if (fOut != null) {
                    try {
                        fOut.close();
                    } catch (IOException e) {
                    }
                }
            }
        } catch (IOException e) {
            ActivityBoxHelper.logError("ViewHelper", "error creating image " + e);
            return false;
        }
    }

    /**
     * Only sets the item visible, and an id absent from the menu is ignored. Like hideMenuItem, it
     * takes the id before the menu, unlike the other menu helpers here.
     */
    public static void setMenuItemVisible(int itemId, Menu menu) {
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            item.setVisible(true);
        }
    }

    /**
     * Precondition: the parser sits on a start tag. The method returns once that tag's matching
     * end tag is read. For <a><b/></a> starting at a: depth 1, START b gives 2, END b gives 1, END
     * a gives 0 and the loop stops.
     */
    public static void skipSubtree(XmlResourceParser xmlResourceParser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int next = xmlResourceParser.next();
            // 2 and 3 are XmlPullParser START_TAG and END_TAG; text and other events leave the
            // depth unchanged.
            if (next != 2) {
                if (next == 3) {
                    depth--;
                }
            } else {
                depth++;
            }
        }
    }

    /**
     * Accepts exactly 100, 102, 104 and 105, the same set that validatePriority and priorityName
     * accept. The outcome for any other value is left to Checks.checkArgument, which receives the
     * priority as the %d argument.
     */
    public static void checkPriority(int priority) {
        boolean valid;
        if (priority != 100 && priority != 102 && priority != 104) {
            valid = priority == 105;
        } else {
            valid = true;
        }
        Checks.checkArgument(valid, "priority %d must be a Priority.PRIORITY_* constant", priority);
    }

    /**
     * Maps the same four codes to names: for example 102 gives BALANCED_POWER_ACCURACY, while 101
     * throws IllegalArgumentException with no message.
     */
    public static String priorityName(int priority) {
        switch (priority) {
            case 100:
                return "HIGH_ACCURACY";
            case 102:
                return "BALANCED_POWER_ACCURACY";
            case 104:
                return "LOW_POWER";
            case 105:
                return "PASSIVE";
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Turns a plain value tree (maps, lists, strings, boxed numbers and booleans) into DataStore
     * nodes, recursing into children. The priority passed in applies unless the value is a map
     * that carries its own.
     */
    public static DataStore parseNode(Object value, DataStore priority) {
        Object mapNodeVal;
        try {
            // A map can wrap a value with metadata: {.value: 5, .priority: 1} becomes LongNode 5
            // with the parsed priority, because .value replaces the map before the type checks
            // below.
            if (value instanceof Map) {
                Map map = (Map) value;
                if (map.containsKey(".priority")) {
                    priority = PriorityUtilities.parsePriority(null, map.get(".priority"));
                }
                if (map.containsKey(".value")) {
                    value = map.get(".value");
                }
            }
            // null gives the shared empty node, and so does any map or list below that is left
            // with no non-empty children.
            if (value == null) {
                return JsonOptions.empty;
            }
            if (value instanceof String) {
                return new TextNode(priority, (String) value);
            }
            if (value instanceof Long) {
                return new LongNode((Long) value, priority);
            }
            // Integer is widened, so 5 and 5L both become a LongNode; Float and other Number types
            // fall through to the DatabaseException at the end.
            if (value instanceof Integer) {
                return new LongNode((long) ((Integer) value).intValue(), priority);
            }
            if (value instanceof Double) {
                return new DoubleNode((Double) value, priority);
            }
            if (value instanceof Boolean) {
                return new BooleanNode((Boolean) value, priority);
            }
            if ((value instanceof Map) || (value instanceof List)) {
                HashMap hashMap = null;
                if (value instanceof Map) {
                    Map map2 = (Map) value;
                    // .sv marks a server value: the whole map goes to ServerValueNode with the
                    // priority, and its other keys are not parsed here.
                    if (map2.containsKey(".sv")) {
                        return new ServerValueNode(map2, priority);
                    }
                    HashMap children = new HashMap(map2.size());
                    // Keys are cast to String, so a non-String key raises ClassCastException,
                    // which is reported as DatabaseException below. Keys that start with a dot,
                    // such as .priority, are metadata and never become children.
                    for (String key : (Set<String>) map2.keySet()) {
                        if (!key.startsWith(".")) {
                            DataStore nodeVal = parseNode(map2.get(key), JsonOptions.empty);
                            // Empty children are dropped, so {a: null, b: 1} keeps only b.
                            if (!nodeVal.isEmpty()) {
                                children.put(com.google.firebase.database.snapshot.ChildKey.fromString(key), nodeVal);
                            }
                        }
                    }
                    hashMap = children;
                } else {
                    List list = (List) value;
                    HashMap children = new HashMap(list.size());
                    for (int i = 0; i < list.size(); i++) {
                        // List positions become string keys: ["x", null, "z"] keeps children 0 and
                        // 2 and has no child 1.
                        String key = "" + i;
                        Object element = list.get(i);
                        DataStore nodeVal2 = JsonOptions.empty;
                        DataStore nodeVal3 = parseNode(element, nodeVal2);
                        if (!nodeVal3.isEmpty()) {
                            children.put(com.google.firebase.database.snapshot.ChildKey.fromString(key), nodeVal3);
                        }
                    }
                    hashMap = children;
                }
                if (hashMap.isEmpty()) {
                    return JsonOptions.empty;
                }
                // Both storage forms order the children with the same DEFAULT_COMPARATOR.
                java.util.Comparator nodeComparator = ChildrenNode.DEFAULT_COMPARATOR;
                // small child maps use the array-backed form, larger ones a tree
                if (hashMap.size() < 25) {
                    mapNodeVal = ChildMapSmall.create(new ArrayList(hashMap.keySet()), hashMap, nodeComparator);
                } else {
                    mapNodeVal = DispatchHolder.buildTree(new ArrayList(hashMap.keySet()), hashMap, nodeComparator);
                }
                return new ChildrenNode(mapNodeVal, priority);
            }
            // Reached for any other type, such as a Float or an array; the message names its
            // class.
            throw new DatabaseException("Failed to parse node with class " + value.getClass().toString());
        } catch (ClassCastException e) {
            throw new DatabaseException("Failed to parse node", e);
        }
    }

    /**
     * The resolver carries the deferred and a debug tag. attachToFuture hands it to
     * CallbackToFutureAdapter, which calls attachCompleter at once and returns the future that the
     * completer settles.
     */
    public static ListenableFuture toListenableFuture(kotlinx.coroutines.Deferred deferred) {
        CallbackToFutureAdapter.Resolver completing = new Disposable3(14, deferred, "Deferred.asListenableFuture");
        return attachToFuture(completing);
    }

    /**
     * Any failure, including a null result or a result that is not a Scheduler, is rethrown
     * through wrapAsRuntime.
     */
    public static Scheduler callScheduler(Callable callable) {
        try {
            Object call = callable.call();
            Intrinsics.checkNotNull(call, "Scheduler Callable result can't be null");
            return (Scheduler) call;
        } catch (Throwable th) {
            // wrapOrThrow throws an Error as is, returns a RuntimeException unchanged and wraps a
            // checked exception in RuntimeException, so no checked type escapes.
            throw io.reactivex.internal.util.ExceptionHelper.wrapOrThrow(th);
        }
    }

    /**
     * Saves a screenshot of the activity window with the lap button left out of the image. A dot
     * and DateUtils.timestamp() are appended to the name, so run becomes run.<timestamp> and
     * repeated shots get separate names. A failed save only logs a warning, and any exception goes
     * to ErrorReporter2.
     */
    public static void saveScreenshotToGallery(BaseActivity baseActivity, String mFileName) {
        try {
            // hide the lap button while the screenshot is taken
            View lapButton = baseActivity.findViewById(R.id.fabLaps);
            // The earlier visibility is remembered, so only a button that was visible is shown
            // again afterwards.
            boolean lapButtonVisible = lapButton != null && lapButton.getVisibility() == View.VISIBLE;
            if (lapButtonVisible) {
                lapButton.setVisibility(View.GONE);
            }
            mFileName += "."+DateUtils.timestamp();
            if (!saveScreenshot(baseActivity, mFileName)) {
                ActivityBoxHelper.logWarning("ViewHelper", "saveToGallery failed");
            } else {
                ToastHelper instance = ToastHelper.getInstance();
                Context applicationContext = baseActivity.getApplicationContext();
                // getClass only forces a NullPointerException here if getInstance returned null;
                // show itself is called statically.
                instance.getClass();
                ToastHelper.show(applicationContext, R.string.saved_screenshot);
                DialogHelper.showMessage(baseActivity, baseActivity.getString(R.string.saved_screenshot_explanation));
            }
            if (lapButtonVisible) {
                 lapButton.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            ErrorReporter2.getInstance().recordException(e);
        }
    }
    
    /**
     * mutate gives this drawable its own state, so the filter does not recolour other drawables
     * loaded from the same resource. SRC_IN keeps the image's alpha and replaces its colour with
     * the resource colour.
     */
    public static Drawable getTintedDrawable(Context context, int drawableId, int colorId) {
        Drawable dr = ContextCompat.getDrawable(context, drawableId).mutate();
        int color = context.getColor(colorId);
        PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        dr.setColorFilter(filter);
        return dr;
    }

    /**
     * A null title keeps the current title, and a missing item is ignored.
     */
    public static void setMenuItemIconAndTitle(Menu menu, int itemId, Drawable drawable, String title) {
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            item.setIcon(drawable);
            if(title!=null) item.setTitle(title);
        }
    }
    /**
     * The message is only formatted on failure: (null, "%s missing", "user") throws
     * NullPointerException with the message "user missing".
     */
    public static void requireNonNull(Object reference, String format, Object... args) {
        if (reference == null) {
            throw new NullPointerException(String.format(format, args));
        }
    }

    /**
     * ARGB_8888 uses four bytes a pixel, so 1000 by 1000 needs 4,000,000 bytes. Any Throwable,
     * including OutOfMemoryError or the IllegalArgumentException for a zero or negative size, is
     * reported and gives null, so callers must check the result.
     */
    public static Bitmap createBitmapSafe(int width, int height) {
        try {
            Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            createBitmap.getByteCount();
            return createBitmap;
        } catch (Throwable e) {
            ErrorReporter2.getInstance().recordException(e);
            return null;
        }
    }

    /**
     * Greys the item by setting the drawable's alpha to 155 out of 255 and then using it as the
     * icon. The drawable passed in is changed itself, and enableMenuItem sets it back to full
     * alpha.
     */
    public static void disableMenuItem(Menu menu, int itemId, Drawable drawable) {
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            item.setEnabled(false);
            drawable.setAlpha(155);
            item.setIcon(drawable);
        }
    }

    /**
     * Undoes disableMenuItem: the item is enabled again and the drawable is back at alpha 255,
     * which is fully opaque.
     */
    public static void enableMenuItem(Menu menu, int itemId, Drawable drawable) {
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            item.setEnabled(true);
            drawable.setAlpha(255);
            item.setIcon(drawable);
        }
    }

    /**
     * Both exception types wrap the same status. The resolvable type is chosen only when the resolution
     * is non-null.
     */
    public static ApiException toApiException(Status status) {
        if (status.getResolution() == null) {
            return new ApiException(status);
        }
        return new ResolvableApiException(status);
    }

    /**
     * Exact, case-sensitive match on uuid. It gives an empty list when no row matches and null
     * when the query fails, after reporting the failure through recordException.
     */
    public static List findIntervalsEventsByUuid(String uuid) {
        List result = null;
        try {
            final QueryBuilder query = ObjectBoxManager.database.boxFor(IntervalsEventBox.class).query();
            query.equal(IntervalsEventBox_.uuid, uuid, QueryBuilder.StringOrder.CASE_SENSITIVE);
            final Query build = query.build();
            result = build.find();
            // Closing the query releases its native resources once the results are in the list.
            build.close();
        } catch (Exception e) {
            ErrorReporter2.getInstance().recordException(e);
        }
        return result;
    }

    /**
     * Before API 31 EdgeEffect has no stretch distance, so 0 is reported.
     */
    public static float getEdgeDistance(EdgeEffect edgeEffect) {
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectCompat.getDistance(edgeEffect);
        }
        return 0.0f;
    }

    /**
     * The drawable_utils_value drawable tinted grey through getTintedDrawable, so each call gets
     * its own mutated copy.
     */
    public static Drawable getDefaultIcon(Context context) {
        return getTintedDrawable(context, R.drawable.drawable_utils_value, R.color.grey);
    }

    public static ListenableFuture attachToFuture(CallbackToFutureAdapter.Resolver attachableDeferred) {
        // CallbackToFutureAdapter (androidx.concurrent:concurrent-futures, served) is this copy's original.
        return CallbackToFutureAdapter.getFuture(attachableDeferred);
    }

    /**
     * The same name fills both title and display name. DATE_ADDED holds the current time from
     * Calendar in milliseconds, and the MIME type is always image/png; saveScreenshot adds the
     * location columns.
     */
    public static ContentValues buildImageValues(BaseActivity baseActivity, String mFileName) {
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.TITLE, mFileName);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, mFileName);
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, timeInMillis);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, baseActivity.getString(R.string.download_description));
        return values;
    }

    /**
     * Counterpart of setMenuItemVisible, with the same argument order; a missing id is ignored.
     */
    public static void hideMenuItem(int itemId, Menu menu) {
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            item.setVisible(false);
        }
    }

    /**
     * Only asks whether the FIAM.Headless tag is enabled at DEBUG (3); the answer is dropped and
     * nothing is logged.
     */
    public static void checkHeadlessDebug() {
        Log.isLoggable("FIAM.Headless", 3);
    }

    /**
     * Same query at INFO (4); the answer is dropped and nothing is logged.
     */
    public static void checkHeadlessInfo() {
        Log.isLoggable("FIAM.Headless", 4);
    }

    public static void logHeadlessWarning(String message) {
        Log.w("FIAM.Headless", message);
    }

    /**
     * Passes an error that no subscriber can take to the current thread's uncaught-exception
     * handler after printing it. null becomes a NullPointerException, and the six listed types
     * pass through unchanged. Anything else, such as an IOException, is wrapped in
     * UndeliverableException.
     */
    public static void onUndeliverableError(Throwable error) {
        if (error == null) {
            error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else if (!(error instanceof OnErrorNotImplementedException) && !(error instanceof MissingBackpressureException) && !(error instanceof IllegalStateException) && !(error instanceof NullPointerException) && !(error instanceof IllegalArgumentException) && !(error instanceof CompositeException)) {
            error = new UndeliverableException(error);
        }
        error.printStackTrace();
        Thread currentThread = Thread.currentThread();
        // The handler is called directly rather than the error being thrown, so what happens next
        // is up to that handler.
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, error);
    }

    /**
     * Returns the distance the edge took up. From API 31 this is the value onPullDistance reports,
     * which may differ from deltaDistance; below that onPull takes the whole pull and
     * deltaDistance comes back unchanged.
     */
    public static float pullEdge(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectCompat.onPullDistance(edgeEffect, deltaDistance, displacement);
        }
        EdgeEffectCompat.onPull(edgeEffect, deltaDistance, displacement);
        return deltaDistance;
    }

    /**
     * Reads a font-family resource into one of two entry kinds: a provider request when authority,
     * package and query are all set, otherwise the list of inline font children. It returns null
     * when no font child is found.
     */
    public static FontResourcesParserCompat.FamilyResourceEntry parseFontFamily(XmlResourceParser xmlResourceParser, Resources resources) throws IOException, XmlPullParserException {
        int next;
        // Event 2 is START_TAG and 1 is END_DOCUMENT: the loop moves to the first start tag, and
        // the check below throws if the document ends first.
        do {
            next = xmlResourceParser.next();
            if (next == 2) {
                break;
            }
        } while (next != 1);
        if (next != 2) {
            throw new XmlPullParserException("No start tag found");
        }
        // require throws XmlPullParserException unless the current event is a font-family start
        // tag.
        xmlResourceParser.require(2, null, "font-family");
        if (xmlResourceParser.getName().equals("font-family")) {
            TypedArray obtainAttributes = resources.obtainAttributes(Xml.asAttributeSet(xmlResourceParser), androidx.core.R.styleable.FontFamily);
            String string = obtainAttributes.getString(androidx.core.R.styleable.FontFamily_fontProviderAuthority);
            String string2 = obtainAttributes.getString(androidx.core.R.styleable.FontFamily_fontProviderPackage);
            String string3 = obtainAttributes.getString(androidx.core.R.styleable.FontFamily_fontProviderQuery);
            String string4 = null; // androidx.core 1.13.1 (served) has no fontProviderFallbackQuery attribute
            int resourceId = obtainAttributes.getResourceId(androidx.core.R.styleable.FontFamily_fontProviderCerts, 0);
            // Defaults when the attributes are unset: fetch strategy 1, timeout 500, and
            // certificate id 0, which loadCertificates turns into an empty list.
            int integer = obtainAttributes.getInteger(androidx.core.R.styleable.FontFamily_fontProviderFetchStrategy, 1);
            int integer2 = obtainAttributes.getInteger(androidx.core.R.styleable.FontFamily_fontProviderFetchTimeout, 500);
            String string5 = obtainAttributes.getString(androidx.core.R.styleable.FontFamily_fontProviderSystemFontFamily);
            obtainAttributes.recycle();
            // If any of the three provider attributes is missing, the family lists its fonts
            // inline.
            if (string == null || string2 == null || string3 == null) {
                ArrayList fontEntries = new ArrayList();
                // Reads children until the family's END_TAG (3). Text and other events are passed
                // over, and start tags other than font are skipped together with their subtrees.
                while (xmlResourceParser.next() != 3) {
                    if (xmlResourceParser.getEventType() == 2) {
                        if (xmlResourceParser.getName().equals("font")) {
                            TypedArray obtainAttributes2 = resources.obtainAttributes(Xml.asAttributeSet(xmlResourceParser), androidx.core.R.styleable.FontFamilyFont);
                            // Each attribute is read from the app namespace first, and from the
                            // android: attribute when the app one is absent.
                            int weight = androidx.core.R.styleable.FontFamilyFont_fontWeight;
                            if (!obtainAttributes2.hasValue(weight)) {
                                weight = androidx.core.R.styleable.FontFamilyFont_android_fontWeight;
                            }
                            // Weight defaults to 400. Style value 1 means italic, so an unset
                            // style (0) gives upright.
                            int fontWeight = obtainAttributes2.getInt(weight, 400);
                            int style = androidx.core.R.styleable.FontFamilyFont_fontStyle;
                            if (!obtainAttributes2.hasValue(style)) {
                                style = androidx.core.R.styleable.FontFamilyFont_android_fontStyle;
                            }

                            boolean italic = 1 == obtainAttributes2.getInt(style, 0);
                            int ttcIndex = androidx.core.R.styleable.FontFamilyFont_ttcIndex;
                            if (!obtainAttributes2.hasValue(ttcIndex)) {
                                ttcIndex = androidx.core.R.styleable.FontFamilyFont_android_ttcIndex;
                            }
                            int variationSettings2 = androidx.core.R.styleable.FontFamilyFont_fontVariationSettings;
                            if (!obtainAttributes2.hasValue(variationSettings2)) {
                                variationSettings2 = androidx.core.R.styleable.FontFamilyFont_android_fontVariationSettings;
                            }
                            String string6 = obtainAttributes2.getString(variationSettings2);
                            int fontTtcIndex = obtainAttributes2.getInt(ttcIndex, 0);
                            int font = androidx.core.R.styleable.FontFamilyFont_font;
                            if (!obtainAttributes2.hasValue(font)) {
                                font = androidx.core.R.styleable.FontFamilyFont_android_font;
                            }

                            // The font is kept both as a resource id and as its string value, both
                            // read from the same attribute.
                            int resourceId2 = obtainAttributes2.getResourceId(font, 0);
                            String string7 = obtainAttributes2.getString(font);
                            obtainAttributes2.recycle();
                            // Anything nested inside a font element is skipped up to the font's
                            // own end tag.
                            while (xmlResourceParser.next() != 3) {
                                skipSubtree(xmlResourceParser);
                            }
                            fontEntries.add(new FontResourcesParserCompat.FontFileResourceEntry(string7, fontWeight, italic, string6, fontTtcIndex, resourceId2));
                        } else {
                            skipSubtree(xmlResourceParser);
                        }
                    }
                }
                // A family with no font children gives null rather than an empty entry.
                if (fontEntries.isEmpty()) {
                    return null;
                }

                FontResourcesParserCompat.FontFileResourceEntry[] fontFileEntryArr = new FontResourcesParserCompat.FontFileResourceEntry[0];

                return new FontResourcesParserCompat.FontFamilyFilesResourceEntry((FontResourcesParserCompat.FontFileResourceEntry[]) fontEntries.toArray(fontFileEntryArr));
            }

            // Provider path: the certificates are decoded, and the fetch strategy, timeout and
            // system family name go into the ProviderResourceEntry.
            List loadCertificates = loadCertificates(resources, resourceId);
            FontRequest settings2 = null;
            if (string4 != null) {
                settings2 = new FontRequest(string, string2, string4, loadCertificates);
            }
            return new FontResourcesParserCompat.ProviderResourceEntry(new FontRequest(string, string2, string3, loadCertificates), integer, integer2, string5);
        }
        skipSubtree(xmlResourceParser);
        return null;
    }

    /**
     * Plays defaultSamplingSteps on K2 and KAROO hardware; for any other type, or a null one, it
     * returns without dispatching anything. The method is declared to throw RemoteException.
     */
    public static void sendSamplingConfig(KarooSystemService karooSystem) throws RemoteException {
        Intrinsics.checkNotNullParameter(karooSystem, "karooSystem");
        final HardwareType connectionState = karooSystem.getHardwareType();
        int state = -1;
        if (connectionState != null) {
            // 1 stands for K2, 2 for KAROO and -1 for anything else, including null.
            state = connectionState == HardwareType.K2 ? 1 : connectionState == HardwareType.KAROO ? 2 : -1;
        }
        if (state != 1) {
            if (state != 2) {
                return;
            }
            karooSystem.dispatch(new PlayBeepPattern(defaultSamplingSteps()));
        } else {
            karooSystem.dispatch(new PlayBeepPattern(defaultSamplingSteps()));
        }
    }

    /**
     * Nine tones in a fixed order: five Tone(200, …) whose second values run 4000, 5000, 4000,
     * 5000, 4000, with a Tone(50, null) between each pair.
     */
    public static List defaultSamplingSteps() {
        return kotlin.collections.CollectionsKt.listOf(new PlayBeepPattern.Tone[]{new PlayBeepPattern.Tone(200, 4000), new PlayBeepPattern.Tone(50, null), new PlayBeepPattern.Tone(200, 5000), new PlayBeepPattern.Tone(50, null), new PlayBeepPattern.Tone(200, 4000), new PlayBeepPattern.Tone(50, null), new PlayBeepPattern.Tone(200, 5000), new PlayBeepPattern.Tone(50, null), new PlayBeepPattern.Tone(200, 4000)});
    }

    /**
     * Decodes Base64 certificate strings from an array resource into a list of certificate sets,
     * each set a list of byte arrays.
     */
    public static List loadCertificates(Resources resources, int arrayResId) {
        // Id 0 means no certificate attribute was given, so the result is an empty list without
        // touching resources.
        if (arrayResId == 0) {
            return Collections.emptyList();
        }
        TypedArray obtainTypedArray = resources.obtainTypedArray(arrayResId);
        // The typed array is recycled in finally, which covers every return path below.
        try {
            if (obtainTypedArray.length() == 0) {
                List<List<byte[]>> emptyList = Collections.emptyList();
                return emptyList;
            }
            ArrayList certificates = new ArrayList();
            // an array of string-array references holds several certificate sets
            if (obtainTypedArray.getType(0) == 1) {
                for (int index = 0; index < obtainTypedArray.length(); index++) {
                    int resourceId = obtainTypedArray.getResourceId(index, 0);
                    if (resourceId != 0) {
                        String[] stringArray = resources.getStringArray(resourceId);
                        ArrayList certs = new ArrayList();
                        for (String encoded : stringArray) {
                            // Flag 0 is Base64.DEFAULT.
                            byte[] decode = Base64.decode(encoded, 0);
                            certs.add(decode);
                        }
                        certificates.add(certs);
                    }
                }
            } else {
                // Otherwise the resource is itself one string array, read as a single set.
                String[] stringArray2 = resources.getStringArray(arrayResId);
                ArrayList certs = new ArrayList();
                for (String encoded : stringArray2) {
                    byte[] decode2 = Base64.decode(encoded, 0);
                    certs.add(decode2);
                }
                certificates.add(certs);
            }
            return certificates;
        } finally {
            obtainTypedArray.recycle();
        }
    }

    /**
     * Starts the video that the screen's controller has cued, from the chosen offset, when the
     * workout named by workout is first started. Screens without a video controller, a ready
     * player or a video id are left as they are.
     */
    public static void loadVideo(WithDevicesBaseActivity activity, String workout) {
        YoutubeWorkoutController controller = activity.dwController;
        if (controller == null || controller.player == null || !controller.hasVideo()) {
            return;
        }
        ActivityBoxHelper.logDebug("DrawableUtils", "loadVideo " + controller.settings.workoutTitle + " for " + workout);
        // The player gets the controller's own settings.workoutTitle and settings.hrvValue; the
        // workout argument only appears in the debug log above.
        controller.player.loadVideo(controller.settings.workoutTitle, controller.settings.hrvValue);
    }

    /** Offers a file to the apps that can receive it, through the app's file provider. */
    public static void shareFile(android.app.Activity activity, java.io.File file) {
        // The authority is the package name plus .provider and must match the app's declared
        // FileProvider. getUriForFile throws IllegalArgumentException for a file outside the
        // provider's configured paths.
        Uri uri = androidx.core.content.FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        android.content.Intent share = new android.content.Intent(android.content.Intent.ACTION_SEND);
        share.setType("application/octet-stream");
        share.putExtra(android.content.Intent.EXTRA_STREAM, uri);
        // The read grant lets the chosen app open the content URI without needing storage
        // permission of its own.
        share.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(android.content.Intent.createChooser(share, file.getName()));
    }

    /** A copy of a drawable tinted with a colour resource. */
    public static Drawable tint(Context context, int drawableRes, int colorRes) {
        // mutate keeps the tint off other drawables loaded from the same resource. Unlike
        // getTintedDrawable, this uses setTint rather than a colour filter, and
        // ContextCompat.getColor to read the colour.
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes).mutate();
        drawable.setTint(ContextCompat.getColor(context, colorRes));
        return drawable;
    }

    /**
     * The Intervals.icu events stored for this uuid (IntervalsEventBox rows), or null when the
     * store cannot be read.
     */
    public static List getIntervalsEvents(String uuid) {
        // Same query as findIntervalsEventsByUuid, but a failure is passed to report rather than
        // recordException.
        try {
            io.objectbox.query.QueryBuilder builder = ObjectBoxManager.database.boxFor(es.zalreto.xproject.objectbox.model.IntervalsEventBox.class).query();
            builder.equal(es.zalreto.xproject.objectbox.model.IntervalsEventBox_.uuid, uuid, io.objectbox.query.QueryBuilder.StringOrder.CASE_SENSITIVE);
            io.objectbox.query.Query query = builder.build();
            List events = query.find();
            query.close();
            return events;
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
            return null;
        }
    }

    /**
     * Offers the file at path to the apps that take a shared file (through the app's file
     * provider); a missing file only shows an error.
     */
    public static void shareFile(BaseActivity activity, String path) {
        File file = new File(path);
        // A missing file shows workout_filter_error formatted with the file name and returns
        // before any URI is built.
        if (!file.exists()) {
            DialogHelper.showError(activity, activity.getString(R.string.workout_filter_error, file.getName()));
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, file.getName()));
    }

    /**
     * Checks a location request priority: high accuracy (100), balanced (102), low power (104)
     * or passive (105); any other value throws IllegalArgumentException.
     */
    public static void validatePriority(int priority) {
        // Same set as checkPriority, but this method throws the exception itself: 101 gives
        // "priority 101 must be a Priority.PRIORITY_* constant".
        if (priority != 100 && priority != 102 && priority != 104 && priority != 105) {
            throw new IllegalArgumentException("priority " + priority + " must be a Priority.PRIORITY_* constant");
        }
    }

    /** SuccessHandler kind 1's step (a library role: firebase-inappmessaging's id load); the in-app messaging stand-in keeps no cache, so nothing is cleared. */
    public static void clearCache() {
    }

    /** Tints the item's icon white for the dark toolbars; an id not in the menu, or an item without icon, is ignored. */
    public static void tintMenuItem(int itemId, Menu menu) {
        MenuItem item = menu.findItem(itemId);
        if (item != null && item.getIcon() != null) {
            // mutate keeps the white tint on this icon only, not on other drawables from the same
            // resource.
            Drawable icon = item.getIcon().mutate();
            icon.setTint(android.graphics.Color.WHITE);
            item.setIcon(icon);
        }
    }

    /** The theme's window background, for toolbars that take the themed background. */
    public static Drawable getBackground(Context context) {
        // The attribute is resolved against the context's theme, and the drawable is null when the
        // theme sets no windowBackground. The TypedArray is recycled once the drawable has been
        // read.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        Drawable background = a.getDrawable(0);
        a.recycle();
        return background;
    }
}
