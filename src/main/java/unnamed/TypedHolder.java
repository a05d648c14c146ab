/*
 * Combines many unrelated roles in one class. The int kind chosen by the constructor decides what
 * primary and secondary hold, and each method casts those two fields to the types its own role
 * expects, so calling a method meant for another kind can fail on a cast or a null. The roles
 * include a Joda formatter builder that caches its built formatter in primary, an attribute map
 * whose pending entries collect in an identity map until buildMap merges them, a per-class
 * serializer cache, a connectivity watcher that notifies a list of acceptors, an intent
 * dispatcher, an emoji span matcher, an action-mode callback wrapper, a file lock and a bitmap
 * encoder. Static state adds a lock-guarded intent dispatcher and a shared instance created lazily
 * and filled from the stored coach view record.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.Rect;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.emoji2.viewsintegration.EmojiEditTextHelper;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.view.ActionMode;
import androidx.cardview.widget.CardView;
import androidx.cardview.widget.CardViewAccess;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.TypefaceEmojiRasterizer;
import androidx.emoji2.text.TypefaceEmojiSpan;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.snapshot.ChildKey;
import com.google.firebase.database.snapshot.Node;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.firestore.remote.ConnectivityMonitor;
import com.google.firebase.firestore.util.Logger;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.ResourceEncoder;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import kotlin.reflect.KType;
import kotlinx.serialization.KSerializer;

import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_GpxBase;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.App;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.objectbox.model.CoachViewBox;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.nio.channels.FileChannel;
import java.nio.channels.spi.AbstractInterruptibleChannel;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import io.grpc.Attributes;

import org.joda.time.DateTimeFieldType;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;
import org.joda.time.format.DateTimeParser;
import org.joda.time.format.DateTimePrinter;
import org.xmlpull.v1.XmlPullParserException;

public final class TypedHolder implements SessionLimitHandler, ResourceEncoder, ActionMode.Callback, ValueResolver, TokenProvider, BundleCallback, ValueEventListener, TextMatcher {
    /**
     * Guards both the creation and the read of intentDispatcher in dispatchIntent, so concurrent
     * first calls end up with one dispatcher.
     */
    public static final Object lock = new Object();
    /**
     * Created by the first dispatchIntent call with that caller's context and reused by every
     * later call.
     */
    public static IntentDispatcher intentDispatcher;
    /**
     * Fixed at construction; the constructors switch on it, and getCached switches on it again to
     * pick its cache layout.
     */
    public final int kind;
    /**
     * Its content depends on kind, for example a cached formatter, pending attribute entries, a
     * file channel, an acceptor list or an executor; several methods set it back to null to mark a
     * cache as stale.
     */
    public Object primary;
    /**
     * Usually the long-lived input of the role, such as the Joda builder, the base attribute map,
     * the Context, the lock-file path or the wrapped callback.
     */
    public Object secondary;
    /**
     * Created on the first getSharedInstance call and returned unchanged by every later call.
     */
    public static TypedHolder sharedInstance = null;
    public static final StravaHelper weakCache = new StravaHelper(10);

    /**
     * Adds the formatter's printer and parser as one pair to the Joda builder held in secondary.
     * Clearing primary drops the value cached by getValue so the next call rebuilds it.
     */
    public void appendInternal(DateTimeFormatter printerParser) {
        primary = null;
        ((DateTimeFormatterBuilder) this.secondary).append(printerParser);
    }

    /**
     * The dispatcher is read into a local inside the lock, so the work after it runs outside the
     * lock. When returnAtOnce is true the task completes at once with -1, whatever the dispatch does.
     * Otherwise the dispatch result passes through the continuation.
     */
    public static Task dispatchIntent(Context context, Intent intent, boolean returnAtOnce) {
        Log.isLoggable("FirebaseMessaging", 3);
        IntentDispatcher dispatcher = null;
        synchronized (lock) {
            // Only the first caller's context is used; the contexts passed by later callers are
            // ignored once the dispatcher exists.
            if (intentDispatcher == null) {
                intentDispatcher = new IntentDispatcher(context);
            }
            dispatcher = intentDispatcher;
        }
        if (returnAtOnce) {
            // With the wake-lock permission the intent goes through ServiceLauncher together with
            // the dispatcher; without it the intent is dispatched directly. In both cases the
            // returned task does not wait for the dispatch.
            if (ServiceStarter.getInstance().hasWakeLockPermission(context)) {
                ServiceLauncher.launch(context, dispatcher, intent);
            } else {
                dispatcher.dispatch(intent);
            }
            return Tasks.forResult(-1);
        }
        // A new TaskExecutor is created on every call that reaches this line, and TaskContinuation
        // 24 runs on it.
        return dispatcher.dispatch(intent).continueWith(new TaskExecutor(1), new TaskContinuation(24));
    }

    /**
     * A count of zero or less throws here. A count such as 4 then goes to the builder's
     * fixed-width decimal, which pads smaller values with zeros and parses exactly that many
     * digits.
     */
    public void appendFixedDigits(DateTimeFieldType dateTimeFieldType, int numDigits) {
        if (numDigits <= 0) {
            throw new IllegalArgumentException("Illegal number of digits: " + numDigits);
        }
        ((DateTimeFormatterBuilder) this.secondary).appendFixedDecimal(dateTimeFieldType, numDigits);
    }

    /**
     * Compares part with text starting at offset. Returns false when fewer than part.length()
     * characters remain. An empty part matches at any offset up to text.length(). Example: (2,
     * "abcde", "cd") is true.
     */
    public static boolean regionMatches(int offset, String text, String part) {
        int length = part.length();
        // The remaining length is checked first, so the loop's charAt calls never read past the
        // end of text.
        if (text.length() - offset < length) {
            return false;
        }
        for (int index = 0; index < length; index++) {
            if (text.charAt(offset + index) != part.charAt(index)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the same bounds rule as regionMatches, but compares characters without regard to case.
     * Example: (0, "ABc", "abC") is true, and (1, "ab", "bc") is false because only one character
     * remains.
     */
    public static boolean regionMatchesIgnoreCase(int offset, String text, String part) {
        int length = part.length();
        if (text.length() - offset < length) {
            return false;
        }
        for (int index = 0; index < length; index++) {
            char textChar = text.charAt(offset + index);
            char partChar = part.charAt(index);
            if (textChar != partChar) {
                char textUpper = Character.toUpperCase(textChar);
                char partUpper = Character.toUpperCase(partChar);
                // Characters first compare upper-cased; when those differ, the lower case of each
                // upper-cased form is compared, which also matches letters whose upper-case forms
                // differ but share a lower case.
                if (textUpper != partUpper && Character.toLowerCase(textUpper) != Character.toLowerCase(partUpper)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Decodes through the platform ImageDecoder with Glide's header listener, which applies the
     * requested size and options. Only an AnimatedImageDrawable is accepted, so a still image
     * throws IOException instead of being returned as a static drawable.
     */
    public static AnimatedResource decodeAnimated(ImageDecoder.Source source, int width, int height, Options options) throws IOException {
        Drawable decodeDrawable = ImageDecoder.decodeDrawable(source, new DefaultOnHeaderDecodedListener(width, height, options));
        if (decodeDrawable instanceof AnimatedImageDrawable) {
            return new AnimatedResource((AnimatedImageDrawable) decodeDrawable, 0);
        }
        throw new IOException("Received unexpected drawable type for animated image, failing: " + decodeDrawable);
    }

    /**
     * The (int, boolean) constructor sets only kind 15. Secondary receives the stored user and
     * primary the statistics bean when a coach view record exists; otherwise both stay null, and a
     * record that appears later is never read into this same instance.
     */
    public static TypedHolder getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new TypedHolder(15, false);
            CoachViewBox coachView = ActivityBoxHelper.findCoachView();
            if (coachView != null ){
                sharedInstance.secondary = coachView.getUser();
                sharedInstance.primary = coachView.getStatisticsBean();
            }
        }
        return sharedInstance;
    }

    public void appendLiteral(char c) {
        ((DateTimeFormatterBuilder) this.secondary).appendLiteral(c);
    }

    /**
     * An empty literal adds nothing. A one-character string goes through the char overload and any
     * longer string through the string overload; for example "-" adds the char '-', while "T:" is
     * added as a string.
     */
    public void appendLiteralString(String literal) {
        int length = literal.length();
        if (length == 0) {
            return;
        }
        if (length != 1) {
            ((DateTimeFormatterBuilder) this.secondary).appendLiteral(literal);
        } else {
            ((DateTimeFormatterBuilder) this.secondary).appendLiteral(literal.charAt(0));
        }
    }

    /**
     * minDigits is the minimum digit count and maxDigits the maximum; a maximum below the minimum is raised to
     * it. Example: (f, 3, 2) becomes min 3, max 3. The Joda builder picks the unpadded printer
     * for a minimum of 0 or 1.
     */
    public void appendDecimal(DateTimeFieldType dateTimeFieldType, int minDigits, int maxDigits) {
        if (dateTimeFieldType == null) {
            throw new IllegalArgumentException("Field type must not be null");
        }
        if (maxDigits < minDigits) {
            maxDigits = minDigits;
        }
        // The range is checked after the raise, so (f, -1, 2) still throws for its negative
        // minimum, and (f, 0, 0) throws because the maximum stays 0.
        if (minDigits < 0 || maxDigits <= 0) {
            throw new IllegalArgumentException();
        }
        ((DateTimeFormatterBuilder) this.secondary).appendDecimal(dateTimeFieldType, minDigits, maxDigits);
    }

    /**
     * Uses the same raise and range checks as appendDecimal, but adds a signed decimal, so parsing
     * also accepts a leading sign. The null field check happens in the Joda builder instead of
     * here.
     */
    public void appendSignedFixed(DateTimeFieldType dateTimeFieldType, int minDigits, int maxDigits) {
        if (maxDigits < minDigits) {
            maxDigits = minDigits;
        }
        if (minDigits < 0 || maxDigits <= 0) {
            throw new IllegalArgumentException();
        }
        ((DateTimeFormatterBuilder) this.secondary).appendSignedDecimal(dateTimeFieldType, minDigits, maxDigits);
    }

    /**
     * Adds the field as text, such as a month or weekday name, instead of as digits.
     */
    public void appendField(DateTimeFieldType dateTimeFieldType) {
        ((DateTimeFormatterBuilder) this.secondary).appendText(dateTimeFieldType);
    }

    /**
     * Goes through setPrinterParser, so the formatter cached in primary is cleared as well.
     */
    public void appendFormatter(DateTimeFormatter formatter) {
        if (formatter == null) {
            throw new IllegalArgumentException("No formatter supplied");
        }
        setPrinterParser(formatter.getPrinter(), formatter.getParser());
    }

    /**
     * A single entry must be non-null and is added alone. With several entries, all but the last
     * must be non-null, while the last may be null; the Joda builder checks both.
     */
    public void appendParsers(DateTimeParser[] parsers) {
        ((DateTimeFormatterBuilder) this.secondary).append(null, parsers);
    }

    /**
     * A null parser is rejected here. The parser is added as an optional element with no printer,
     * so parsing goes on whether or not it matches, but a formatter built with this element cannot
     * print.
     */
    public void appendOptional(DateTimeParser parser) {
        if (parser == null) {
            throw new IllegalArgumentException("No parser supplied");
        }
        ((DateTimeFormatterBuilder) this.secondary).appendOptional(parser);
    }

    /**
     * Uses the same raise and range checks as appendDecimal, but adds the field as a fraction.
     * Example: (f, 3, 9) gives at least 3 and at most 9 fraction digits, and (f, 3, 1) is raised
     * to 3 and 3.
     */
    public void appendUnpadded(DateTimeFieldType dateTimeFieldType, int minDigits, int maxDigits) {
        if (maxDigits < minDigits) {
            maxDigits = minDigits;
        }
        if (minDigits < 0 || maxDigits <= 0) {
            throw new IllegalArgumentException();
        }
        ((DateTimeFormatterBuilder) this.secondary).appendFraction(dateTimeFieldType, minDigits, maxDigits);
    }

    /**
     * The pair goes to the Joda builder held in secondary. Clearing primary discards the cached
     * value.
     */
    public void setPrinterParser(DateTimePrinter printer, DateTimeParser parser) {
        primary = null;
        ((DateTimeFormatterBuilder) this.secondary).append(printer, parser);
    }

    /**
     * Built by the Joda builder held in secondary, which throws when neither printing nor parsing
     * is supported.
     */
    public DateTimeFormatter toFormatter() {
        return ((DateTimeFormatterBuilder) this.secondary).toFormatter();
    }

    /**
     * Joda throws when any appended element cannot parse; unlike getValue, this builds a new
     * parser on every call and does not touch primary.
     */
    public DateTimeParser toParser() {
        return ((DateTimeFormatterBuilder) this.secondary).toParser();
    }

    /**
     * Kind 6 sets up connectivity watching with an empty acceptor list in primary, kind 25 keeps
     * only the context, and any other kind pairs the context with a new TaskExecutor, which is the
     * layout processIntent reads.
     */
    public TypedHolder(Context context, int i) {
        this.kind = i;
        switch (i) {
            case 6: {
                this.primary = new ArrayList();
                // A null context throws IllegalArgumentException here, before any callback or
                // receiver is registered.
                Preconditions.checkArgument(context != null, "Context must be non-null");
                this.secondary = context;
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                // The cast requires the application context to be an Application, because both
                // lifecycle registrations need one.
                final Application application = (Application) context.getApplicationContext();
                // One flag is shared by the activity-lifecycle tracker and the component tracker.
                AtomicBoolean atomicBoolean = new AtomicBoolean();
                application.registerActivityLifecycleCallbacks(new ActivityTracker(this, atomicBoolean));
                application.registerComponentCallbacks(new ComponentTracker(atomicBoolean));
                // From API 24 the default-network callback is used; older devices, or a missing
                // ConnectivityManager, fall back to a receiver for the connectivity-change
                // broadcast.
                if (Build.VERSION.SDK_INT >= 24 && connectivityManager != null) {
                    connectivityManager.registerDefaultNetworkCallback(new NetworkStateCallback(this, 1));
                } else {
                    context.registerReceiver(new NetworkReceiver(this, 1), new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
                }
                return;
            }
            case 25:
                this.secondary = context;
                this.primary = null;
                return;
            default:
                this.secondary = context;
                this.primary = new TaskExecutor(1);
                return;
        }
    }

    /**
     * Kind 17 keeps per-class caches strongly in a ConcurrentHashMap, while any other kind uses a
     * ConcurrentStore of soft-reference holders, which is the kind 14 branch of getCached. In both
     * cases secondary is the factory that getCached calls on a miss.
     */
    public TypedHolder(Function2 invoker, int i) {
        this.kind = i;
        switch (i) {
            case 17:
                this.secondary = invoker;
                this.primary = new ConcurrentHashMap();
                return;
            default:
                this.secondary = invoker;
                this.primary = new ConcurrentStore();
                return;
        }
    }

    public TypedHolder(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Same as the three-argument constructor except for the order of the parameters; the boolean
     * is never read and only tells the two signatures apart.
     */
    public TypedHolder(Object secondary, Object primary, int kind, boolean z) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    @Override
    public boolean encode(Object resource, File file, Options options) {
        // The resource must hold a BitmapDrawable, or the cast throws ClassCastException.
        Bitmap bitmap = ((BitmapDrawable)((Resource) resource).get()).getBitmap();
        BitmapPool bitmapPool = (BitmapPool) this.secondary;
        // The bitmap is wrapped in a BitmapResource tied to the pool in secondary, so the
        // BitmapEncoder in primary can take it like any other bitmap resource.
        BitmapResource pooledBitmap = new BitmapResource(bitmap, bitmapPool);
        BitmapEncoder encoder = (BitmapEncoder) this.primary;
        return encoder.encode(pooledBitmap, file, options);
    }

    /**
     * Kind 23 is a formatter builder: secondary holds a Joda DateTimeFormatterBuilder, and primary
     * stays null until getValue builds and caches the value.
     */
    public TypedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 23:
                this.secondary = new DateTimeFormatterBuilder();
                return;
            default:
                // Every kind other than 23 starts with the RuntimeChecks placeholder in secondary
                // and a lock object from RuntimeChecks.createLock in primary.
                this.secondary = RuntimeChecks.UNINITIALIZED;
                this.primary = RuntimeChecks.createLock();
                return;
        }
    }

    /**
     * Kind 27 keeps the source's name in secondary and, in primary, the raiser the source creates
     * under the label EventRaiser.
     */
    public TypedHolder(EventSource value) {
        this.kind = 27;
        this.secondary = value.name;
        this.primary = value.createRaiser("EventRaiser");
    }

    /**
     * Kind 24 only null-checks tokenSource and does not store it; the fields keep just the two
     * executors.
     */
    public TypedHolder(TokenSource tokenSource, Executor executor, ScheduledExecutorService scheduledExecutorService) {
        this.kind = 24;
        Checks.requireNonNull(tokenSource);
        this.secondary = executor;
        this.primary = scheduledExecutorService;
    }

    /**
     * Walks a node into the builder. A leaf adds its hash part, a map node visits its children
     * through HashVisitor, and any other node throws.
     */
    public static void updateHash(Node node, final HashBuilder builder) {
        if (node.isLeafNode()) {
            Primitive primitive = (Primitive) node;
            // Pending state is flushed, and start is moved to end, so that the leaf's hash part
            // begins a new range at the current position.
            builder.flush();
            builder.start = builder.end;
            StringBuilder sb = builder.buffer;
            sb.append(primitive.getHashPart(2));
            builder.dirty = true;
            HashConfig config = builder.config;
            Objects.requireNonNull(config);
            // While the buffer is at most config.maxLength, the builder keeps collecting. Past
            // that length it emits a split, unless the node at end is non-empty and its last key
            // is the priority key, in which case the leaf stays in the current range.
            if (builder.buffer.length() <= config.maxLength) {
                return;
            }
            if (builder.nodeAt(builder.end).isEmpty() || !builder.nodeAt(builder.end).getBack().equals(ChildKey.priorityKey)) {
                builder.emit();
                return;
            }
            return;
        } else if (node.isEmpty()) {
            // An empty non-leaf node throws IllegalArgumentException, and a non-empty node that is
            // not a MapNode throws IllegalStateException.
            throw new IllegalArgumentException("Can't calculate hash on empty node!");
        } else if (node instanceof MapNode) {
            ((MapNode) node).forEachChild(new HashVisitor(builder), true);
        } else {
            throw new IllegalStateException("Expected children node, but got: " + node);
        }
    }

    /**
     * Kind 0 attaches the emoji watcher and installs the shared emoji editable factory, which
     * EmojiEditTextHelper's constructor does for the edit text.
     */
    public TypedHolder(EditText editText, boolean expectInitializedEmojiCompat) {
        this.kind = 0;
        this.secondary = editText;
        this.primary = new EmojiEditTextHelper(editText, expectInitializedEmojiCompat);
    }

    /**
     * Merges the pending entries from putEntry into the base map. Repeated calls with nothing
     * pending return the same Attributes without building again.
     */
    public Attributes buildMap() {
        if (this.primary != null) {
            // Entries set on this builder win over the base map's entries.
            Attributes.Builder builder = ((Attributes) this.secondary).toBuilder();
            for (Object item : ((IdentityHashMap) this.primary).entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                builder.set((Attributes.Key) entry.getKey(), entry.getValue());
            }
            // The merged map becomes the new base and the pending map is dropped, so each entry is
            // applied only once.
            this.secondary = builder.build();
            primary = null;
        }
        return (Attributes) this.secondary;
    }

    /**
     * Returns null for anything but a back-key release (KEYCODE_BACK, ACTION_UP). Returns TRUE after
     * running the listener on the view, and FALSE when no listener is set.
     */
    public Boolean onBackKey(KeyEvent keyEvent) {
        if (keyEvent == null || keyEvent.getKeyCode() != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return null;
        }
        View.OnClickListener onClickListener = (View.OnClickListener) this.primary;
        if (onClickListener != null) {
            onClickListener.onClick((ViewGroup) this.secondary);
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Kind 29 stores the lock-file path in secondary, made by appending .lck to the given string;
     * primary stays null until lockFile opens the channel.
     */
    public TypedHolder(String s) {
        kind = 29;
        secondary = s.concat(".lck");
    }

    @Override
    public Object getState() {
        return (Spannable) secondary;
    }

    @Override
    public Object getCached(KClass type, ArrayList arguments) {
        switch (kind) {
            case 14: {
                // The store is expected to return a holder for any class; a null result fails the
                // Kotlin non-null check on the next line.
                Object holder = ((ConcurrentStore) primary).get(JvmClassMappingKt.getJavaClass(type));
                Intrinsics.checkNotNullExpressionValue(holder, "get(...)");
                SoftValueHolder softHolder = (SoftValueHolder) holder;
                Object cacheObject = softHolder.reference.get();
                // The value is read again under the holder's monitor, so only one thread replaces
                // a cleared soft reference. Garbage collection can clear the reference, and that
                // drops every cached result for the class.
                if (cacheObject == null) {
                    synchronized (softHolder) {
                        cacheObject = softHolder.reference.get();
                        if (cacheObject == null) {
                            cacheObject = new ParameterizedCache();
                            softHolder.reference = new SoftReference<>(cacheObject);
                        }
                    }
                }
                ParameterizedCache cache = (ParameterizedCache) cacheObject;
                // Sized to the argument count, because arguments is a collection; the 10 applies
                // only to non-collections.
                ArrayList keys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(arguments, 10));
                for (KType projection : (ArrayList<KType>) arguments) {
                    keys.add(new TypeWrapper(projection));
                }
                ConcurrentHashMap entries = cache.entries;
                Object cached = entries.get(keys);
                if (cached == null) {
                    Object result;
                    try {
                        // A factory result that is not a KSerializer throws ClassCastException
                        // inside the try, so it is cached as a failure as well.
                        result = (KSerializer) ((Function2) secondary).invoke(type, arguments);
                    } catch (Throwable e) {
                        result = ResultKt.createFailure(e);
                    }
                    CachedResult created = new CachedResult(result);
                    // Concurrent callers may each compute a result; putIfAbsent keeps the first
                    // one stored, returns it to all of them and drops the others.
                    cached = entries.putIfAbsent(keys, created);
                    if (cached == null) {
                        cached = created;
                    }
                }
                return ((CachedResult) cached).value;
            }
            default: {
                // Here the per-class caches are held strongly. They are created with putIfAbsent,
                // and a thread that loses the race uses the cache that is already stored.
                ConcurrentHashMap classCaches = (ConcurrentHashMap) primary;
                Class javaClass = JvmClassMappingKt.getJavaClass(type);
                Object cacheObject = classCaches.get(javaClass);
                if (cacheObject == null) {
                    cacheObject = new ParameterizedCache();
                    Object existing = classCaches.putIfAbsent(javaClass, cacheObject);
                    if (existing != null) {
                        cacheObject = existing;
                    }
                }
                ParameterizedCache cache = (ParameterizedCache) cacheObject;
                ArrayList keys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(arguments, 10));
                for (KType projection : (ArrayList<KType>) arguments) {
                    keys.add(new TypeWrapper(projection));
                }
                ConcurrentHashMap entries = cache.entries;
                Object cached = entries.get(keys);
                if (cached == null) {
                    Object result;
                    try {
                        result = (KSerializer) ((Function2) secondary).invoke(type, arguments);
                    } catch (Throwable e) {
                        result = ResultKt.createFailure(e);
                    }
                    CachedResult created = new CachedResult(result);
                    cached = entries.putIfAbsent(keys, created);
                    if (cached == null) {
                        cached = created;
                    }
                }
                return ((CachedResult) cached).value;
            }
        }
    }

    @Override
    public boolean matches(CharSequence sequence, int start, int end, TypefaceEmojiRasterizer glyph) {
        // Glyphs that prefer system rendering are accepted without a span. Every path returns
        // true, so matching continues through all glyphs.
        if (glyph.isPreferredSystemRender()) {
            return true;
        }
        // Created on the first glyph only. A Spannable input is used directly, and any other
        // input is copied into a SpannableString.
        if (secondary == null) {
            secondary = sequence instanceof Spannable ? (Spannable) sequence : new SpannableString(sequence);
        }
        // Primary must hold a span factory, but only its presence is checked; the span is built
        // directly below, and 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        Objects.requireNonNull((EmojiCompat.SpanFactory) primary);
        TypefaceEmojiSpan span = new TypefaceEmojiSpan(glyph);
        ((Spannable) secondary).setSpan(span, start, end, 33);
        return true;
    }

    /**
     * Creates an empty file named by secondary inside the directory held in the handler's
     * mimeTypeMap field. An existing file is left as it is, and an IOException is only logged.
     */
    public void createMarkerFile() {
        String name = (String) this.secondary;
        try {
            FileHandler fileHandler = (FileHandler)this.primary;
            Objects.requireNonNull(fileHandler);
            File file = new File((File) fileHandler.mimeTypeMap, name);
            file.createNewFile();
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", "Error creating marker: ".concat(name), e);
        }
    }

    @Override
    public void onResult(int i, Bundle bundle) {
        Locale locale = Locale.US;
        Objects.toString(bundle);
        Log.isLoggable("FirebaseCrashlytics", 2);
        // An event without a name is dropped. A missing params bundle becomes an empty one, so the
        // origin lookup below cannot fail on null.
        String name = bundle.getString("name");
        if (name == null) {
            return;
        }
        Bundle params = bundle.getBundle("params");
        if (params == null) {
            params = new Bundle();
        }
        // An origin _o of clx selects the handler in secondary; any other origin, including a
        // missing one, selects the receiver in primary. If the chosen handler is null, the event
        // is dropped.
        BundleHandler nativeMessageHandler = "clx".equals(params.getString("_o")) ? (BundleHandler) this.secondary : (BreadcrumbReceiver) this.primary;
        if (nativeMessageHandler == null) {
            return;
        }
        nativeMessageHandler.handle(params, name);
    }

    /**
     * Builds the formatter once from the Joda builder held in secondary and caches it in primary.
     */
    public Object getValue() {
        Object formatter = this.primary;
        if (formatter == null) {
            formatter = ((DateTimeFormatterBuilder) this.secondary).toFormatter();
            this.primary = formatter;
        }
        return formatter;
    }

    /**
     * Shadow bounds take the given insets. The card's padding is those insets plus the content
     * padding. Example: left = 4 with a content left of 8 gives a left padding of 12.
     */
    public void setCardPadding(int left, int top, int right, int bottom) {
        CardView cardView = (CardView)this.primary;
        CardViewAccess.shadowBounds(cardView).set(left, top, right, bottom);
        Rect rect = CardViewAccess.contentPadding(cardView);
        CardViewAccess.setSuperPadding(cardView, left + rect.left, top + rect.top, right + rect.right, bottom + rect.bottom);
    }

    /**
     * Kind 13 holds the card in primary only, which is the field setCardPadding reads.
     */
    public TypedHolder(CardView cardView) {
        this.kind = 13;
        this.primary = cardView;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return ((ActionMode.Callback) this.secondary).onCreateActionMode(mode, menu);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        ViewGroup decorGroup = ((ActionBarDelegate) this.primary).decorGroup;
        WeakHashMap weakHashMap = ViewSupport.tagMap;
        // Insets are requested on the decor group before the wrapped prepare runs.
        ViewCompat.requestApplyInsets(decorGroup);
        return ((ActionMode.Callback) this.secondary).onPrepareActionMode(mode, menu);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
        return ((ActionMode.Callback) this.secondary).onActionItemClicked(mode, menuItem);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        ((ActionMode.Callback) this.secondary).onDestroyActionMode(mode);
        ActionBarDelegate delegate = (ActionBarDelegate) this.primary;
        // When a post is pending, the hide runnable is removed from the decor view so it does not
        // run after the mode has ended.
        if (delegate.hasPendingPost != null) {
            delegate.window.getDecorView().removeCallbacks(delegate.hideRunnable);
        }
        if (delegate.contentView != null) {
            // Any running animation is cancelled before a fade to alpha 0 starts. The new animator
            // is stored so that a later call can cancel it as well, and AnimationEndListener kind
            // 2 receives its end.
            ViewPropertyAnimatorCompat running = delegate.animator;
            if (running != null) {
                running.cancel();
            }
            ViewPropertyAnimatorCompat alpha = ViewCompat.animate(delegate.contentView);
            alpha.alpha(0.0f);
            delegate.animator = alpha;
            alpha.setListener(new AnimationEndListener(this, 2));
        }
        ((AppCompatCallback) delegate.callback).onSupportActionModeFinished(delegate.actionMode);
        // The host callback is told that the mode finished while actionMode still holds it; the
        // field is cleared only afterwards.
        delegate.actionMode = null;
        ViewGroup decorGroup = delegate.decorGroup;
        WeakHashMap weakHashMap = ViewSupport.tagMap;
        ViewCompat.requestApplyInsets(decorGroup);
        delegate.cleanup();
    }

    /**
     * Kind 5 starts with an empty reference in primary and registers a ComponentFactory listener
     * on the source. getToken reads this reference and answers null while it is empty.
     */
    public TypedHolder(ValueSource source) {
        this.kind = 5;
        this.secondary = source;
        this.primary = new AtomicReference();
        source.addListener(new ComponentFactory(this, 8));
    }

    /**
     * Kind 10 keeps the base Attributes in secondary; primary stays null until putEntry adds the
     * first pending entry.
     */
    public TypedHolder(Attributes map) {
        this.kind = 10;
        this.secondary = map;
    }

    /**
     * Base64 raw data is decoded into a byte extra and the encoded extra removed. On Oreo or later
     * with target SDK 26+, intents without flag bit 268435456 skip the executor. They go to
     * dispatchIntent with returnAtOnce false, so its result is the mapped dispatch task.
     */
    public Task processIntent(Intent intent) {
        // The decoded bytes replace the Base64 extra, so later handling sees only the rawData byte
        // extra.
        String stringExtra = intent.getStringExtra("gcm.rawData64");
        if (stringExtra != null) {
            intent.putExtra("rawData", Base64.decode(stringExtra, 0));
            intent.removeExtra("gcm.rawData64");
        }
        boolean foreground = true;
        boolean backgroundRestricted = ActivityBoxHelper.isOreoOrLater() && ((Context) this.secondary).getApplicationInfo().targetSdkVersion >= 26;
        if ((intent.getFlags() & 268435456) == 0) {
            foreground = false;
        }
        // When the app is not restricted, even an intent without the flag takes the executor path.
        // Example: on Oreo with target SDK 25, backgroundRestricted is false, so MultiTaskCallable
        // runs on the executor and IntentCompletion follows on the same executor.
        if (!backgroundRestricted || foreground) {
            TaskExecutor executor = (TaskExecutor) this.primary;
            return Tasks.call(executor, new MultiTaskCallable(1,  (Context) this.secondary, intent)).continueWithTask((TaskExecutor) this.primary, new IntentCompletion((Context) this.secondary, intent, foreground));
        }
        // Reached only when restricted and foreground is false, so dispatchIntent waits for the
        // dispatch result instead of answering -1 at once.
        return dispatchIntent((Context) this.secondary, intent, foreground);
    }

    @Override
    public void proceed() {
        // Shows the button and colours it from the activity in primary; reject shows it without
        // changing the colour.
        ImageButton imageButton = (ImageButton) this.secondary;
        imageButton.setVisibility(View.VISIBLE);
        Activity_GpxBase activity = (Activity_GpxBase) this.primary;
        imageButton.setBackgroundColor(activity.getColor(R.color.workout_dr));
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // Only logs a warning; the listener does not read the value again after a cancelled read.
        ActivityBoxHelper.logWarning("DatabaseHandler", "error reading App");
    }

    /**
     * Reads the id attribute of the current tag, loads a ConstraintSet from the parser and stores
     * it in the SparseArray in primary under that id. Other attributes are skipped, and a tag
     * without an id loads and stores nothing.
     */
    public void parseConstraintSet(Context context, XmlResourceParser xmlResourceParser) {
        androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
        int attributeCount = xmlResourceParser.getAttributeCount();
        int index = 0;
        while (true) {
            if (index >= attributeCount) {
                break;
            }
            String attributeName = xmlResourceParser.getAttributeName(index);
            String attributeValue = xmlResourceParser.getAttributeValue(index);
            if (attributeName != null && attributeValue != null && "id".equals(attributeName)) {
                int setId = -1;
                // A reference such as @+id/name is resolved by the part after the first slash;
                // getIdentifier returns 0 for an unknown name, and that 0 is kept, so the numeric
                // fallback below runs only when the value has no slash.
                if (attributeValue.contains("/")) {
                    setId = context.getResources().getIdentifier(attributeValue.substring(attributeValue.indexOf(47) + 1), "id", context.getPackageName());
                }
                if (setId == -1) {
                    // The text after the first character is parsed as an integer; for example
                    // "x12" gives 12, and a non-numeric rest makes parseInt throw. A one-character
                    // value logs an error, and the set is stored under -1.
                    if (attributeValue.length() > 1) {
                        setId = Integer.parseInt(attributeValue.substring(1));
                    } else {
                        Log.e("ConstraintLayoutStates", "error in parsing id");
                    }
                }
                // ConstraintSet.load reads the Constraint/Guideline/Barrier tags and their nested
                // attribute tags up to the closing ConstraintSet tag.
                constraintSet.load(context, xmlResourceParser);
                ((SparseArray) this.primary).put(setId, constraintSet);
                return;
            }
            index++;
        }
    }

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        return EncodeStrategy.TRANSFORMED;
    }

    @Override
    public void onDataChange(DataSnapshot documentSnapshot) {
        App app = null;
        DatabaseHandler handler = (DatabaseHandler) this.primary;
        WeakReference weakReference = (WeakReference) this.secondary;
        try {
            app = (App) documentSnapshot.getValue(App.class);
            ActivityBoxHelper.logDebug("DatabaseHandler", "app retrieved");
            PreferencesHelper preferences = PreferencesHelper.getInstance();
            if (app != null) {
                preferences.setApp(app);
            }
            try {
                Objects.requireNonNull(handler);
                boolean activityAlive = true;
                // A cleared reference or a finishing activity counts as not alive, and then no
                // dialog is shown.
                if (weakReference.get() == null || ((MainActivity) weakReference.get()).isFinishing()) {
                    activityAlive = false;
                }
                if (activityAlive) {
                    if (preferences.isVersionsOutdated()) {
                        DialogHelper.showMessageDialog((BaseActivity) weakReference.get(), ((MainActivity)weakReference.get()).getString(R.string.typed_holder_message_dialog));
                        return;
                    } else if (Float.parseFloat("2.851") < preferences.getVersionsMin()) {
                        DialogHelper.showMessageDialog((BaseActivity) weakReference.get(), ((MainActivity)weakReference.get()).getString(R.string.typed_holder_message_dialog));
                        return;
                    } else if (handler.auth.getCurrentUser().isAnonymous() && !app.isAnonnymousLoginAllowed()) {
                        DialogHelper.showMessageDialog((BaseActivity) weakReference.get(), ((MainActivity)weakReference.get()).getString(R.string.typed_holder_message_dialog_582));
                        return;
                    } else {
                        return;
                    }
                }
                return;
            } catch (Exception e) {
                ActivityBoxHelper.logError("DatabaseHandler", "error validating account " + e);
                return;
            }
        } catch (Exception e2) {
            // Errors from reading or storing the snapshot go to the error reporter, while errors
            // in the dialog checks are only logged.
            ErrorReporter2.instance().recordException(e2);
        }
    }

    public boolean isNetworkConnected() {
        Context context = (Context) this.secondary;
        // getActiveNetworkInfo returns null when there is no default network, and that counts as
        // disconnected.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Returns at once while primary already holds a channel. FileOutputStream creates the file or
     * truncates it, and lock() blocks until the exclusive lock is held. On any failure the channel
     * is closed, primary is reset so a later call can try again, and the cause is wrapped in
     * IllegalStateException.
     */
    public void lockFile() throws IOException {
        String path = (String) this.secondary;
        if (((FileChannel) this.primary) != null) {
            return;
        }
        try {
            File file = new File(path);
            File parentFile = file.getParentFile();
            if (parentFile != null) {
                parentFile.mkdirs();
            }
            FileOutputStream outputStream = new FileOutputStream(file);
            this.primary = outputStream.getChannel();
            if (((AbstractInterruptibleChannel) this.primary) != null) {
                ((FileChannel) this.primary).lock();
            }
        } catch (Throwable th) {
            if (((AbstractInterruptibleChannel) this.primary) != null) {
                ((AbstractInterruptibleChannel) this.primary).close();
            }
            this.primary = null;
            throw new IllegalStateException("Unable to lock file: '" + path + "'.", th);
        }
    }

    /**
     * Sets only kind, so primary and secondary both start null.
     */
    public TypedHolder(int kind, boolean z) {
        this.kind = kind;
    }

    /**
     * Pending entries are keyed by object identity, so a second put with the same Key object
     * replaces the value, while two distinct Key objects stay separate. The map starts with
     * capacity 1.
     */
    public void putEntry(Attributes.Key key, Object value) {
        if (primary == null) {
            primary = new IdentityHashMap(1);
        }
        ((IdentityHashMap)primary).put(key, value);
    }

    /**
     * Kind 16 requires exactly one fewer entry in the first list than in the second. Example: 3
     * entries in parserSet need 2 in compositeFormat; any other pair of sizes throws
     * IllegalArgumentException.
     */
    public TypedHolder(List compositeFormat, List parserSet) {
        this.kind = 16;
        if (compositeFormat.size() == parserSet.size() - 1) {
            this.secondary = compositeFormat;
            this.primary = parserSet;
            return;
        }
        throw new IllegalArgumentException("Number of posts need to be n-1 for n hashes in CompoundHash");
    }

    public void onForeground() {
        Logger.logMessage(1, "AndroidConnectivityMonitor", "App has entered the foreground.");
        // Only a connected network sends a notification; entering the foreground while offline
        // notifies no acceptor.
        if (isNetworkConnected()) {
            notifyReachability(true);
        }
    }

    public void notifyReachability(boolean reachable) {
        // Acceptors are called while the list's monitor is held, so other code synchronized on the
        // same list waits until every acceptor has returned.
        synchronized ((ArrayList) primary) {
            for (Acceptor acceptor : (ArrayList<Acceptor>)primary) {
                ConnectivityMonitor.NetworkStatus reachability;
                if (reachable) {
                    reachability = ConnectivityMonitor.NetworkStatus.REACHABLE;
                } else {
                    reachability = ConnectivityMonitor.NetworkStatus.UNREACHABLE;
                }
                acceptor.accept(reachability);
            }
        }
    }

    @Override
    public void reject() {
        ((ImageButton)secondary).setVisibility(View.VISIBLE);
    }

    /**
     * Caches the user in secondary and then writes the single coach view record. A new record is
     * created from the user and stored under id 1; an existing record gets the name, plan fields,
     * Google name and UUID copied over. Any failure is reported and never thrown.
     */
    public void saveUser(User user) {
        try {
            this.secondary = user;
            CoachViewBox coachView = ActivityBoxHelper.findCoachView();
            if (coachView == null) {
                CoachViewBox coachViewBox = new CoachViewBox(user);
                try {
                    io.objectbox.Box box = ObjectBoxManager.database.boxFor(CoachViewBox.class);
                    coachViewBox.id = 1L;
                    box.put(coachViewBox);
                } catch (Exception e) {
                    ErrorReporter2.instance().recordException(e);
                }
            } else {
                coachView.name = user.getName();
                coachView.planFile = user.getSettings().getPlanFile();
                coachView.planDate = user.getSettings().getPlanDate();
                coachView.googleName = user.getGoogleName();
                coachView.uuid = user.getUuid();
                coachView.planName = user.getSettings().getPlanName();
                ObjectBoxManager.database.boxFor(CoachViewBox.class).put(coachView);
            }
        } catch (Exception e2) {
            ErrorReporter2.instance().recordException(e2);
        }
    }

    @Override
    public void getToken(boolean force, ProfileFetchState loadState) {
        TokenHolder tokenHolder = (TokenHolder) ((AtomicReference) this.primary).get();
        if (tokenHolder != null) {
            ((TokenSource) tokenHolder).fetchToken(force).addOnSuccessListener(new TokenSuccessListener(loadState, 0)).addOnFailureListener(new TaskFailureListener(loadState, 0));
        } else {
            loadState.onComplete(null);
        }
    }
}
