/*
 * Holds one untyped value together with a busy flag and a kind tag, and each method treats that
 * value as one particular type. That type may be file metadata built from storage JSON, a toolbar
 * host, a StringBuilder of ints, a MultiTypeHolder char buffer, a sign-in HandlerTarget,
 * bottom-sheet inset state, a main-thread Handler or a logging Transport. The constructor used
 * decides what value holds, so only the matching methods may be called, and any other fails its
 * cast. busy changes meaning with the use: an explicitly-set marker, a re-entry guard, a
 * first-item flag, a fallback answer or a failed-setup switch.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.core.graphics.Insets;
import androidx.lifecycle.Observer;
import androidx.core.view.WindowInsetsCompat;
import com.google.android.material.internal.ViewUtils;
import kotlinx.serialization.json.internal.StringOpsKt;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.internal.play_billing.zze;
import com.google.android.gms.internal.play_billing.zzlk;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transport;
import org.json.JSONObject;

public class StateHolder implements ViewUtils.OnApplyWindowInsetsListener, Observer, ProtoWriter, MenuPresenter.Callback {

    /**
     * Built through the exception constructor, so busy is true, value is null and kind is 0.
     */
    public static final StateHolder EMPTY = new StateHolder(true, null, null);
    public Object value;
    public boolean busy;
    /**
     * Set by every constructor; only toString reads it, where kind 3 delegates to the held
     * HandlerTarget.
     */
    public int kind;

    /**
     * Unlike the (value, int, boolean) constructor, this one sets busy to true.
     */
    public StateHolder(final Object value, final int i) {
        this.kind = i;
        this.value = value;
        this.busy = true;
    }

    /**
     * The message is not kept, because that constructor stores only the exception, so value is
     * null and busy is false.
     */
    public static StateHolder ofMessage(final String s) {
        return new StateHolder(false, s, null);
    }

    public static StateHolder ofError(final String s, final Exception ex) {
        return new StateHolder(false, s, ex);
    }

    /**
     * Returns null both when the key is absent and when it maps to JSON null; otherwise it returns
     * getString's result.
     */
    public static String optJsonString(final String s, final JSONObject jsonObject) throws JSONException {
        if (!jsonObject.has(s) || jsonObject.isNull(s)) {
            return null;
        }
        return jsonObject.getString(s);
    }

    /**
     * Flags the value as explicitly set (busy true) with kind 8, while ofValue builds the same
     * holder flagged unset, so metadata fields can tell a default from a value read from JSON.
     */
    public static StateHolder ofSerializable(final Serializable s) {
        return new StateHolder(s, true, 8);
    }

    public static StateHolder ofValue(final Object o) {
        return new StateHolder(o, false, 8);
    }

    /**
     * Starts from the same defaults as the JSON constructor, then copies each field of the held
     * FileMetadata. Field c, which holds the 'updated' text, is copied only while busy is true;
     * otherwise it stays null.
     */
    public FileMetadata copyMetadata() {
        final FileMetadata mc0 = new FileMetadata();
        mc0.a = null;
        mc0.b = ofValue("");
        mc0.c = null;
        mc0.d = ofValue("");
        mc0.e = ofValue("");
        mc0.f = ofValue("");
        mc0.g = ofValue("");
        mc0.h = ofValue(Collections.emptyMap());
        final FileMetadata value = (FileMetadata) this.value;
        Checks.checkNotNull(value);
        mc0.a = value.a;
        mc0.b = value.b;
        mc0.d = value.d;
        mc0.e = value.e;
        mc0.f = value.f;
        mc0.g = value.g;
        mc0.h = value.h;
        if (this.busy) {
            mc0.c = value.c;
        }
        return mc0;
    }

    public boolean isBusy() {
        return this.busy;
    }

    @Override
    public void onCloseMenu(final MenuBuilder menuBuilder, final boolean closeAll) {
        // busy guards against a close arriving while one is in progress, and such a nested call
        // returns at once; the flag is cleared again when the work ends.
        if (this.busy) {
            return;
        }
        this.busy = true;
        final ToolbarController host = (ToolbarController) this.value;
        final ActionMenuView menuView = host.a.a.a;
        if (menuView != null) {
            menuView.dismissPopupMenus();
        }
        // Uses the same id 108 as onOpenSubMenu, so opening and closing reach matching panel
        // callbacks on the host's b.
        host.b.onPanelClosed(108, menuBuilder);
        this.busy = false;
    }

    @Override
    public void writeTo(final ProtoOutput protoOutput, final int i) {
        // busy marks the first element, which gets no separator before it; each later int is
        // preceded by ", ", so 3 then 7 gives "3, 7".
        if (this.busy) {
            this.busy = false;
        } else {
            ((StringBuilder) this.value).append(", ");
        }
        ((StringBuilder) this.value).append(i);
    }

    /**
     * Re-arms writeTo so that the next int is written without a leading separator.
     */
    public void reset() {
        this.busy = true;
    }

    /**
     * Returns true for right-to-left, based on the first strong character among the first count
     * chars: Character directionality L (0), LRE and LRO (14, 15) mean left-to-right, and R, AL
     * (1, 2), RLE and RLO (16, 17) mean right-to-left.
     */
    public boolean isRtl(final CharSequence charSequence, final int count) {
        // Rejects a null text or a count longer than the text; a count of 0 finds no strong
        // character and falls back to busy.
        if (charSequence == null || count < 0 || charSequence.length() - count < 0) {
            throw new IllegalArgumentException();
        }
        // With no value held, nothing is scanned and busy alone is the answer.
        if (this.value == null) {
            return this.isBusy();
        }
        // 0 = right-to-left, 1 = left-to-right, 2 = not decided yet
        int state = 2;
        // The loop stops at the first character that settles state, while weak and neutral ones
        // keep it undecided; for example, "123abc" passes the digits and stops at 'a', so the
        // result is false.
        for (int i = 0; i < count && state == 2; ++i) {
            final byte directionality = Character.getDirectionality(charSequence.charAt(i));
            if (directionality != 0) {
                if (directionality != 1 && directionality != 2) {
                    switch (directionality) {
                        default: {
                            state = 2;
                            break;
                        }
                        case 14:
                        case 15: {
                            state = 1;
                            break;
                        }
                        case 16:
                        case 17: {
                            state = 0;
                            break;
                        }
                    }
                }
                else {
                    state = 0;
                }
            }
            else {
                state = 1;
            }
        }
        if (state != 0 && state != 1) {
            return this.isBusy();
        }
        return state == 0;
    }

    public void clearBusy() {
        this.busy = false;
    }

    public void clearFlag() {
        this.busy = false;
    }

    /**
     * writeByte, writeInt, writeShort and writeLong each append the decimal text of the number;
     * the narrow types are widened to long, which keeps the sign, so byte -5 appends "-5".
     */
    public void writeByte(final byte b) {
        ((MultiTypeHolder) this.value).append(String.valueOf((long) b));
    }

    /**
     * Asks ensureCapacity for room for one char at position count, stores the char there, then
     * advances count.
     */
    public void writeChar(final char c) {
        final MultiTypeHolder multiTypeHolder = (MultiTypeHolder) this.value;
        multiTypeHolder.ensureCapacity(multiTypeHolder.count, 1);
        ((char[]) multiTypeHolder.keys)[multiTypeHolder.count++] = c;
    }

    public void writeInt(final int n) {
        ((MultiTypeHolder) this.value).append(String.valueOf((long) n));
    }

    public void writeLong(final long n) {
        ((MultiTypeHolder) this.value).append(String.valueOf(n));
    }

    public void writeString(final String s) {
        Intrinsics.checkNotNullParameter(s, "v");
        ((MultiTypeHolder) this.value).append(s);
    }

    public void writeShort(final short n) {
        ((MultiTypeHolder) this.value).append(String.valueOf((long) n));
    }

    @Override
    public void onChanged(final Object o) {
        // busy is set, then the SignInHubActivity held by the HandlerTarget gets SignInHubResult's
        // code and data as its result and is finished.
        this.busy = true;
        final HandlerTarget delegatingHandler = (HandlerTarget) this.value;
        delegatingHandler.getClass();
        final Void void1 = (Void) o;
        final SignInHubActivity signInHubActivity = (SignInHubActivity) delegatingHandler.target;
        signInHubActivity.setResult(SignInHubResult.code(signInHubActivity), SignInHubResult.data(signInHubActivity));
        signInHubActivity.finish();
    }

    /**
     * Writes text as a quoted JSON string into the MultiTypeHolder buffer. The fast path copies
     * the whole text after an opening quote and scans it; if no char is marked in the escape
     * table, it adds the closing quote and moves count past it. For example, "ab" at count 0 fills
     * slots 0 to 3 and count becomes 4.
     */
    public void writeJsonString(final String text) {
        Intrinsics.checkNotNullParameter(text, "value");
        final MultiTypeHolder multiTypeHolder = (MultiTypeHolder) this.value;
        // Two extra slots hold the quotes, which is enough when nothing needs escaping.
        final int needed = text.length() + 2;
        multiTypeHolder.ensureCapacity(multiTypeHolder.count, needed);
        final char[] array = (char[]) multiTypeHolder.keys;
        final int count = multiTypeHolder.count;
        final int start = count + 1;
        array[count] = '\"';
        final int length = text.length();
        text.getChars(0, length, array, start);
        final int end = length + start;
        for (int i = start; i < end; ++i) {
            final char c = array[i];
            final byte[] markers = StringOpsKt.getESCAPE_MARKERS();
            // Chars at or past the marker table's length never need escaping.
            if (c < markers.length && markers[c] != 0) {
                // from the first character that needs escaping, rewrite the rest escaped
                final int length2 = text.length();
                // Restarts from the offending char's index in text (i - start) and overwrites from
                // i onward, because the chars before it were already copied unchanged.
                for (int j = i - start; j < length2; ++j) {
                    // Room for a two-char escape is reserved before each char; a longer escape
                    // string reserves its own length before it is copied.
                    multiTypeHolder.ensureCapacity(i, 2);
                    final char char1 = text.charAt(j);
                    final byte[] escapeMarkers = StringOpsKt.getESCAPE_MARKERS();
                    if (char1 < escapeMarkers.length) {
                        final byte b = escapeMarkers[char1];
                        if (b != 0) {
                            // Marker 1 selects a whole escape string from the table; any other
                            // nonzero marker is itself written after a backslash.
                            if (b == 1) {
                                final String s = StringOpsKt.getESCAPE_STRINGS()[char1];
                                Intrinsics.checkNotNull(s);
                                multiTypeHolder.ensureCapacity(i, s.length());
                                s.getChars(0, s.length(), (char[]) multiTypeHolder.keys, i);
                                i += s.length();
                                multiTypeHolder.count = i;
                                continue;
                            }
                            final char[] chars = (char[]) multiTypeHolder.keys;
                            chars[i] = '\\';
                            chars[i + 1] = (char) b;
                            i += 2;
                            multiTypeHolder.count = i;
                            continue;
                        }
                    }
                    ((char[]) multiTypeHolder.keys)[i++] = char1;
                }
                // The closing quote needs its own slot check, since escapes may have used up the
                // two slots reserved earlier.
                multiTypeHolder.ensureCapacity(i, 1);
                ((char[]) multiTypeHolder.keys)[i] = '\"';
                multiTypeHolder.count = i + 1;
                return;
            }
        }
        // No escaping was needed, so the text already sits in place and only the closing quote
        // follows it.
        array[end] = '\"';
        multiTypeHolder.count = end + 1;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat windowInsetsCompat, final ViewUtils.RelativePadding padding) {
        final Insets insetsAtType = windowInsetsCompat.getInsets(7);
        final Insets insetsAtType2 = windowInsetsCompat.getInsets(32);
        final SheetInsetState bottomSheetBehavior = (SheetInsetState) this.value;
        // The top inset is stored on every call, before any padding flag is checked.
        bottomSheetBehavior.M = insetsAtType.top;
        final boolean rtl = ViewUtils.isLayoutRtl(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        // Flags E, F and G each replace one padding side with the view's saved relative padding
        // plus the inset; without a flag the current padding is kept.
        if (bottomSheetBehavior.E) {
            // Stores the bottom system-window inset in L as well as using it for the padding.
            paddingBottom = (bottomSheetBehavior.L = windowInsetsCompat.getSystemWindowInsetBottom()) + padding.bottom;
        }
        final int left = insetsAtType.left;
        if (bottomSheetBehavior.F) {
            // In RTL layouts start and end swap sides, so with end 16 and a left inset of 24, RTL
            // gives a left padding of 40.
            paddingLeft = (rtl ? padding.end : padding.start) + left;
        }
        final int right = insetsAtType.right;
        if (bottomSheetBehavior.G) {
            paddingRight = (rtl ? padding.start : padding.end) + right;
        }
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The layout params are applied only when a margin actually changed, which avoids a layout
        // request when nothing moved.
        boolean changed = false;
        if (bottomSheetBehavior.I && layoutParams.leftMargin != left) {
            layoutParams.leftMargin = left;
            changed = true;
        }
        if (bottomSheetBehavior.J && layoutParams.rightMargin != right) {
            layoutParams.rightMargin = right;
            changed = true;
        }
        if (bottomSheetBehavior.K && layoutParams.topMargin != insetsAtType.top) {
            layoutParams.topMargin = insetsAtType.top;
            changed = true;
        }
        if (changed) {
            view.setLayoutParams(layoutParams);
        }
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        final boolean busy = this.busy;
        // Here busy decides whether the bottom of the second inset type is recorded in C; N() then
        // runs if E or busy is set.
        if (busy) {
            bottomSheetBehavior.C = insetsAtType2.bottom;
        }
        if (bottomSheetBehavior.E || busy) {
            bottomSheetBehavior.N();
        }
        return windowInsetsCompat;
    }

    /**
     * Recycles the resource at once unless a recycle is already running or forceNextFrame is set.
     * In those cases it posts the resource to the held Handler as message 1 instead, so a recycle
     * that calls back into dispatch is queued rather than nested. synchronized keeps busy
     * consistent across threads.
     */
    public synchronized void dispatch(final com.bumptech.glide.load.engine.Resource resource, final boolean forceNextFrame) {
        if (!busy && !forceNextFrame) {
            busy = true;
            resource.recycle();
            busy = false;
        } else {
            ((Handler) value).obtainMessage(1, (Object) resource).sendToTarget();
        }
    }

    public void onStart() {
    }

    @Override
    public String toString() {
        switch(kind)
        {
            case 3:return ((HandlerTarget) value).toString();
            default:return super.toString();
        }
    }

    public void onStop() {
    }

    public void onFinish() {
    }

    /**
     * Here busy means initialization failed, so events are dropped with a log line; any failure
     * while building or sending an event is caught and only logged.
     */
    public void logEvent(zzlk entry) {
        if ((this).busy) {
            zze.zzl("BillingLogger", "Skipping logging since initialization failed.");
            return;
        }
        try {
            Event event = Event.ofData(entry);
            final Transport composer = (Transport) this.value;
            composer.send(event);
        } catch (Throwable th) {
            zze.zzl("BillingLogger", "logging failed.");
        }
    }

    /**
     * Notifies the host's b with id 108 and returns true.
     */
    @Override
    public boolean onOpenSubMenu(final MenuBuilder menuBuilder) {
        ((ToolbarController) this.value).b.onMenuOpened(108, menuBuilder);
        return true;
    }

    /**
     * Sets kind and value and leaves busy false.
     */
    public StateHolder(final Object value, final int i, final boolean z) {
        this.kind = i;
        this.value = value;
    }

    public StateHolder(final Object value, final boolean z, final int i) {
        this.kind = i;
        this.value = value;
        this.busy = z;
    }

    /**
     * Stores the Comparable as value, with busy and kind taken from the arguments.
     */
    public StateHolder(final boolean z, final Comparable comparable, final int i) {
        this.kind = i;
        this.busy = z;
        this.value = comparable;
    }

    /**
     * Keeps only the exception as value and always uses kind 0.
     */
    public StateHolder(final boolean b, final String s, final Exception ex) {
        this.kind = 0;
        this.busy = b;
        this.value = ex;
    }

    /**
     * Kind 12 leaves value null; any other kind gets a Handler on the main looper with
     * ResourceRecyclerCallback(1), the Handler that dispatch posts to.
     */
    public StateHolder(final int i) {
        this.kind = i;
        switch (i) {
            case 12:
                return;
            default:
                this.value = new Handler(Looper.getMainLooper(), new ResourceRecyclerCallback(1));
                return;
        }
    }

    /**
     * Kind 9 holds the algorithm, with busy then taken from b.
     */
    public StateHolder(final DirectionAlgorithm algorithm, final boolean b) {
        this(algorithm, 9, false);
        this.busy = b;
    }

    /**
     * Kind 3 keeps only the HandlerTarget, and the loader is not stored.
     */
    public StateHolder(final DataLoader loader, final HandlerTarget handler) {
        this.kind = 3;
        this.busy = false;
        this.value = handler;
    }

    /**
     * Builds kind 7 FileMetadata from storage JSON, starting with defaults flagged as unset. It
     * copies 'name' and 'updated' directly, gathers custom metadata pairs into a map, and sets the
     * five content fields only when they are present and non-null. Setting busy to true at the end
     * lets copyMetadata carry 'updated' over.
     */
    public StateHolder(final JSONObject jsonObject, final com.google.firebase.storage.StorageReference location) throws JSONException {
        this.kind = 7;
        final FileMetadata metadata = new FileMetadata();
        metadata.a = null;
        metadata.b = ofValue("");
        metadata.c = null;
        metadata.d = ofValue("");
        metadata.e = ofValue("");
        metadata.f = ofValue("");
        metadata.g = ofValue("");
        metadata.h = ofValue(Collections.emptyMap());
        this.value = metadata;
        jsonObject.optString("generation");
        metadata.a = jsonObject.optString("name");
        jsonObject.optString("bucket");
        jsonObject.optString("metageneration");
        jsonObject.optString("timeCreated");
        // optString gives an empty string rather than null when 'updated' is missing.
        metadata.c = jsonObject.optString("updated");
        jsonObject.optLong("size");
        jsonObject.optString("md5Hash");
        if (jsonObject.has("metadata") && !jsonObject.isNull("metadata")) {
            final JSONObject customMetadata = jsonObject.getJSONObject("metadata");
            final Iterator<String> keys = customMetadata.keys();
            while (keys.hasNext()) {
                final String key = keys.next();
                final String string = customMetadata.getString(key);
                // Collections.emptyMap() is immutable, so the first key swaps in a fresh HashMap
                // flagged as set, and later keys go into that same map.
                if (!metadata.h.busy) {
                    metadata.h = ofSerializable(new HashMap<>());
                }
                ((Map) metadata.h.value).put(key, string);
            }
        }
        final String contentType = optJsonString("contentType", jsonObject);
        if (contentType != null) {
            metadata.b = ofSerializable(contentType);
        }
        final String cacheControl = optJsonString("cacheControl", jsonObject);
        if (cacheControl != null) {
            metadata.d = ofSerializable(cacheControl);
        }
        final String contentDisposition = optJsonString("contentDisposition", jsonObject);
        if (contentDisposition != null) {
            metadata.e = ofSerializable(contentDisposition);
        }
        final String contentEncoding = optJsonString("contentEncoding", jsonObject);
        if (contentEncoding != null) {
            metadata.f = ofSerializable(contentEncoding);
        }
        final String contentLanguage = optJsonString("contentLanguage", jsonObject);
        if (contentLanguage != null) {
            metadata.g = ofSerializable(contentLanguage);
        }
        this.busy = true;
        ((FileMetadata) this.value).getClass();
    }

}
