/*
 * A general-purpose holder whose two slots, keys and count, mean different things for each
 * constructor and kind. It can act as an alert dialog builder, a bounded max-heap of longs, a
 * growable char buffer, a bitmap-to-bytes transcoder, a bottom sheet state command, a filtered
 * logger, a ten-slot int array with a bit mask, and more. Each method casts keys to the type it
 * expects, so it works only on a holder built for that use; any other gives a ClassCastException.
 * Nothing is synchronized except release, which locks the shared pool.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;


import androidx.core.view.accessibility.AccessibilityViewCommand;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.firestore.remote.BloomFilter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.PriorityQueue;

public final class MultiTypeHolder implements ResourceTranscoder, AccessibilityViewCommand {

    /**
     * Reverse ordering makes the PriorityQueue head the largest value, which offer compares
     * against.
     */
    public static final Comparator<Long> COMPARATOR = Collections.reverseOrder();

    /**
     * Set by every constructor; toString uses it to pick its output for kinds 6 and 9.
     */
    public int kind;
    /**
     * Payload whose type depends on the constructor: AlertParams, a PriorityQueue, a char or int
     * array, a compress format, a BloomFilter, a handler, a list or a set of log tags.
     */
    public Object keys;
    /**
     * Its meaning depends on the use: queue capacity, dialog theme, used char length, JPEG
     * quality, bit mask, bottom sheet state, minimum log level or filter count.
     */
    public int count;

    /**
     * Stores only the kind; keys stays null and count 0.
     */
    public MultiTypeHolder(int sdk, short unused) {
        this.kind = sdk;
    }


    public MultiTypeHolder(int axisFlags, int kind) {
        this.kind = kind;
        // Kind 2 clears keys and kind 11 leaves them alone. Any other kind gets a reverse-ordered
        // queue of initial capacity axisFlags, which must be at least 1 or PriorityQueue throws.
        switch (kind) {
            case 2:
                keys = null;
                this.count = axisFlags;
                break;
            case 11:
                this.count = axisFlags;
                break;
            default:
                this.count = axisFlags;
                keys = new PriorityQueue<>(axisFlags, COMPARATOR);
                break;
        }
    }

    public MultiTypeHolder(int kind, char l) {
        this.kind = kind;
        // Kind 8 gets a one-element list holding null, and kind 12 gets the ten int slots used by
        // set. Any other kind is set up for transcode: JPEG format at quality 100.
        switch (kind) {
            case 8:
                count = 1;
                keys = Collections.singletonList(null);
                break;
            case 12:
                this.keys = new int[10];
                break;
            default:
                this.keys = Bitmap.CompressFormat.JPEG;
                count = 100;
                break;
        }
    }

    public MultiTypeHolder(Context contex) {
        this.kind = 1;
        // The first call resolves a theme from 0, and the wrapper's theme is then resolved again
        // from that result; count keeps the first value, and build passes it to the dialog.
        int theme = AppCompatAlertDialog.resolveDialogTheme(contex, 0);
        this.keys = new AlertParams(new ContextThemeWrapper(contex, AppCompatAlertDialog.resolveDialogTheme(contex, theme)));
        this.count =  theme;
    }

    public MultiTypeHolder(int count, int kind, Object keys) {
        this.kind = kind;
        this.keys = keys;
        this.count = count;
    }

    public MultiTypeHolder(ArrayList arraylist) {
        // Kind 8 over the caller's list, with count 0.
        kind = 8;
        count = 0;
        keys = arraylist;
    }

    public MultiTypeHolder(RangeHandler handler, int count) {
        // The delegated constructor stores count; kind is then set again and keys becomes the
        // handler.
        this(count, 11);
        kind = 11;
        keys = handler;
    }

    public MultiTypeHolder(int count, BloomFilter filter) {
        // Kind 6 pairs a count with a bloom filter; toString prints both as an ExistenceFilter.
        kind = 6;
        this.count = count;
        this.keys = filter;
    }

    public AppCompatAlertDialog build() {
        // Needs keys to be the AlertParams set up by the Context constructor.
        AlertParams Alertparams = (AlertParams) this.keys;
        AppCompatAlertDialog aDialog = new AppCompatAlertDialog(Alertparams.context, this.count);
        AlertController alert = aDialog.alert;
        // A custom title view replaces both the plain title and the icon; only without it are
        // those two copied.
        if (Alertparams.customTitleView != null) {
            alert.customTitleView = Alertparams.customTitleView;
        } else {
            if (Alertparams.title != null) {
                alert.title = Alertparams.title;
                if (alert.titleView != null) {
                    alert.titleView.setText((alert.title));
                }
            }
            if (Alertparams.icon != null) {
                alert.icon = Alertparams.icon;
                if (alert.iconView != null) {
                    alert.iconView.setVisibility(View.VISIBLE);
                    alert.iconView.setImageDrawable(Alertparams.icon);
                }
            }
        }
        if (Alertparams.message != null) {
            alert.message = Alertparams.message;
            if (alert.messageView != null) {
                alert.messageView.setText((alert.message));
            }
        }
        if (Alertparams.positiveButtonText != null) {
            // -1 and -2 are the positive and negative button ids of DialogInterface.
            alert.setButton(-1, Alertparams.positiveButtonText, Alertparams.positiveButtonListener);
        }
        if (Alertparams.negativeButtonText != null) {
            alert.setButton(-2, Alertparams.negativeButtonText, Alertparams.negativeButtonListener);
        }
        if (Alertparams.adapter != null) {
            // A list is built only when the params carry an adapter; it uses the single-choice
            // item layout or the plain one.
            ListView alertrecyclelistview = (ListView) Alertparams.inflater.inflate(alert.listLayout, null);
            int itemLayout;
            if (Alertparams.isSingleChoice) {
                itemLayout = alert.singleChoiceItemLayout;
            } else {
                itemLayout = alert.listItemLayout;
            }
            Object adapter = Alertparams.adapter;
            alert.adapter = ((adapter != null) ? (ListAdapter)adapter : new CheckedItemAdapter(Alertparams.context, itemLayout, android.R.id.text1, null));
            alert.checkedItem = Alertparams.checkedItem;
            if (Alertparams.onClickListener != null) {
                alertrecyclelistview.setOnItemClickListener(new ListItemClickListener(Alertparams, alert));
            }
            if (Alertparams.isSingleChoice) {
                // Choice mode 1 is single choice, so one row stays checked.
                alertrecyclelistview.setChoiceMode(1);
            }
            alert.listView = alertrecyclelistview;
        }
        aDialog.setCancelable(Alertparams.cancelable);
        // Touches outside close the dialog only when it is cancelable.
        if(Alertparams.cancelable) {
            aDialog.setCanceledOnTouchOutside(true);
        }
        // Cancel and dismiss listeners are cleared; only a key listener from the params is
        // attached.
        aDialog.setOnCancelListener(null);
        aDialog.setOnDismissListener(null);
        DialogInterface.OnKeyListener aDialogListener = Alertparams.onKeyListener;
        if(aDialogListener != null) {
            aDialog.setOnKeyListener(aDialogListener);
        }

        return aDialog;
    }

    // bounded queue: once full, the head is replaced only by a smaller value
    public void offer(Long value) {
        PriorityQueue queue = (PriorityQueue) this.keys;
        // Keeps the count smallest values. With count 3 and queue {5, 4, 2}, the head is 5:
        // offering 3 removes 5 and gives {4, 3, 2}, while offering 6 changes nothing. A null value
        // fails when unboxed.
        if (queue.size() < count) {
            queue.add(value);
        } else {
            Long head = (Long) queue.peek();
            if (value < head) {
                queue.poll();
                queue.add(value);
            }
        }
    }

    public static void deleteDatabaseFile(String path) {
        // An in-memory database, ":memory:" in any letter case, has no file and is skipped.
        if (!path.equalsIgnoreCase(":memory:")) {
            // trim whitespace from both ends; a blank path is not deleted
            int end = path.length() - 1;
            int start = 0;
            boolean startFound = false;
            while (start <= end) {
                // Characters up to and including space count as blank. The scan moves start right
                // past blanks, then moves end left; "  a.db " gives start 2 and end 5, that is
                // "a.db".
                boolean blank = path.charAt(!startFound ? start : end) <= ' ';
                if (!startFound) {
                    if (!blank) {
                        startFound = true;
                        continue;
                    }
                    start++;
                    continue;
                }
                if (!blank) {
                    break;
                }
                end--;
            }
            if (path.subSequence(start, end + 1).toString().length() == 0) {
                return;
            }
            // The trimmed text only decides whether to delete; the untrimmed path is what gets
            // logged and deleted.
            Log.w("SupportSQLite", "deleting the database file: ".concat(path));
            try {
                // A failed delete is logged as a warning and not rethrown.
                SQLiteDatabase.deleteDatabase(new File(path));
                return;
            } catch (Exception e) {
                Log.w("SupportSQLite", "delete failed: ", e);
                return;
            }
        }
    }

    /**
     * Grows the char buffer when its length is at most size plus extra, to the larger of twice
     * size and the required length; length 16, size 10 and extra 8 need 18, so it grows to 20.
     */
    public void ensureCapacity(int size, int extra) {
        int required = extra + size;
        char[] chars = (char[]) this.keys;
        if (chars.length <= required) {
            int doubled = size * 2;
            char[] grown = Arrays.copyOf(chars, required < doubled ? doubled : required);
            this.keys = grown;
        }
    }

    public boolean isSet(int bit) {
        // Tests one bit of the mask kept in count; after set(3, v), isSet(3) is true.
        return (1 << bit & count) != 0;
    }

    @Override
    public boolean perform(View view, CommandArguments arguments) {
        ((BottomSheetBehavior) keys).setState(count);
        return true;
    }

    // logs only at or above the minimum level; low levels only for listed tags
    public void log(int level, String tag, String message) {
        if (LevelOrdinals.ordinal(level) >= LevelOrdinals.ordinal(count)) {
            HashSet tags = (HashSet) this.keys;
            // Ordinal 0 passes only when no tag set is given or the tag is listed; higher ordinals
            // always pass once above the minimum.
            if (tags == null || LevelOrdinals.ordinal(level) > 0 || tags.contains(tag)) {
                int ordinal = LevelOrdinals.ordinal(level);
                // Ordinal 0 logs at debug and 1 at info. 2 warns, 3 logs an error,
                // and anything else throws.
                if (ordinal != 0 && ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            throw new RuntimeException("Should not reach here!");
                        }
                        Log.e(tag, message);
                    } else {
                        Log.w(tag, message);
                    }
                } else if (ordinal == 0) {
                    Log.d(tag, message);
                } else {
                    Log.i(tag, message);
                }
            }
        }
    }

    public void dispatch(RangeItem item, int first, int second) {
        // Wraps the item and forwards it, with both ints, to the RangeHandler stored in keys.
        RangeItemWrapper wrapper = new RangeItemWrapper(item);
        ((RangeHandler) keys).handle(wrapper, first, second);
    }

    // returns the buffer to the shared pool while the pool is below its limit
    public void release() {
        CharArrayPool pool = CharArrayPools.charPool;
        char[] chars = (char[]) this.keys;
        // Locking the pool keeps its size and its deque in step when buffers are released from
        // several threads.
        synchronized (pool) {
            int size = pool.size;
            // The buffer is kept only when the new total stays strictly below the limit; otherwise
            // it is dropped and the size is unchanged.
            if (chars.length + size < PoolLimits.maxTotalSize) {
                pool.size = size + chars.length;
                ((kotlin.collections.ArrayDeque) pool.arrays).addLast(chars);
            }
        }
    }

    public void set(int index, int value) {
        int[] values = (int[]) this.keys;
        // An index past the array, 10 slots in kind 12, is ignored without error.
        if (index >= values.length) {
            return;
        }
        // Marks the slot as filled in the count mask; index 2 ORs in 4.
        count = 1 << index | count;
        values[index] = value;
    }

    public void append(String text) {
        // An empty string returns before any growth. count is the used length, so text is copied
        // at that offset; with count 5, "abc" fills slots 5 to 7 and count becomes 8.
        int length = text.length();
        if (length == 0) {
            return;
        }
        ensureCapacity(this.count, length);
        char[] chars = (char[]) this.keys;
        int position = this.count;
        text.getChars(0, text.length(), chars, position);
        this.count += length;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 6:
                return "ExistenceFilter{count=" + count + ", unchangedNames=" + (BloomFilter) keys + "}";
            case 9:
                // Kind 9 returns only the used part of the char buffer, up to count.
                return new String((char[]) keys, 0, count);
            default:
                return super.toString();
        }
    }

    @Override
    public Resource transcode(Resource resource, Options options) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        ((Bitmap) resource.get()).compress((Bitmap.CompressFormat) keys, count, stream);
        // The source bitmap resource is recycled before returning, so the caller must not use it
        // afterwards.
        resource.recycle();
        return new BytesResource(stream.toByteArray());
    }
}
