/*
 * Gathers static helpers with several separate jobs, next to an abstract writer. encodeValue walks
 * an IndexValue tree and emits type tags, payloads and end markers through the abstract
 * writeInt64, writeDouble, writeString and writeBytes methods, recursing into arrays and maps, so
 * a subclass decides how that sequence is stored. Other helpers read and write ObjectBox rows for
 * power profiles, WPM records and multiplayer instants through ObjectBoxManager.database. Others
 * tint and wire up an icon button of a TextInputLayout, compare and print array slices, load
 * service providers, and raise kotlinx.serialization and coroutine timeout errors.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.TimeoutCancellationException;
import kotlinx.coroutines.TimeoutKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.Cancellable;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.protobuf.ByteString;
import com.google.protobuf.Timestamp;

import es.zalreto.xproject.model.FitBean;
import es.zalreto.xproject.model.MultiplayerInstant;
import es.zalreto.xproject.objectbox.model.ActivityPowerProfileBox;
import es.zalreto.xproject.objectbox.model.MultiplayerInstantBox;
import es.zalreto.xproject.objectbox.model.MultiplayerInstantBox_;
import es.zalreto.xproject.objectbox.model.RecordBox;
import es.zalreto.xproject.objectbox.model.WpmBox;
import es.zalreto.xproject.objectbox.model.WpmBox_;

import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.WeakHashMap;

import org.apache.commons.codec.DecoderException;

public abstract class ValueWriter implements ValueSink {
    /**
     * Each array lists framework attribute ids, and a styled-attribute lookup made with one
     * returns values at the same positions, so the order of entries matters.
     */
    public static final int[] TwoWheelSwipeHelper = {android.R.attr.interpolator, android.R.attr.duration, android.R.attr.startOffset, android.R.attr.repeatCount, android.R.attr.repeatMode, android.R.attr.valueFrom, android.R.attr.valueTo, android.R.attr.valueType};
    public static final int[] CropManager = {android.R.attr.ordering};
    public static final int[] LivePlaybackRequest = {android.R.attr.valueFrom, android.R.attr.valueTo, android.R.attr.valueType, android.R.attr.propertyName};
    public static final int[] ListSectionHeader = {android.R.attr.value, android.R.attr.interpolator, android.R.attr.valueType, android.R.attr.fraction};
    public static final int[] RollingNumberView = {android.R.attr.propertyName, android.R.attr.pathData, android.R.attr.propertyXName, android.R.attr.propertyYName};
    public static final int[] MaterialCalendarView = {android.R.attr.name, android.R.attr.tint, android.R.attr.height, android.R.attr.width, android.R.attr.alpha, android.R.attr.autoMirrored, android.R.attr.tintMode, android.R.attr.viewportWidth, android.R.attr.viewportHeight};
    public static final int[] ViewControlsCardView = {android.R.attr.name, android.R.attr.pivotX, android.R.attr.pivotY, android.R.attr.scaleX, android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.translateX, android.R.attr.translateY};
    public static final int[] MaterialAutoCompleteTextView = {android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData, android.R.attr.strokeColor, android.R.attr.strokeWidth, android.R.attr.trimPathStart, android.R.attr.trimPathEnd, android.R.attr.trimPathOffset, android.R.attr.strokeLineCap, android.R.attr.strokeLineJoin, android.R.attr.strokeMiterLimit, android.R.attr.strokeAlpha, android.R.attr.fillAlpha, android.R.attr.fillType};
    public static final int[] ListPopupWindow = {android.R.attr.name, android.R.attr.pathData, android.R.attr.fillType};
    public static final int[] ExpandedMenuView = {android.R.attr.drawable};
    public static final int[] AppCompatTextHelper = {android.R.attr.name, android.R.attr.animation};
    public static final OwnerState savedOwner = new OwnerState(2);

    /**
     * Compares the count elements starting at array[start] with list, in order. A size mismatch returns
     * false before any element is read.
     */
    public static final boolean subarrayEquals(Object[] array, int start, int count, List list) {
        if (count != list.size()) {
            return false;
        }
        for (int index = 0; index < count; index++) {
            // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the
            // array element.
            if (!Intrinsics.areEqual(array[start + index], list.get(index))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Renders the count elements starting at array[start] as "[a, b]". The capacity of count * 3 + 2 is
     * only a starting guess.
     */
    public static final String subarrayToString(Object[] array, int start, int count, Collection owner) {
        StringBuilder sb = new StringBuilder((count * 3) + 2);
        sb.append("[");
        for (int index = 0; index < count; index++) {
            if (index > 0) {
                sb.append(", ");
            }
            Object element = array[start + index];
            // A collection that holds itself prints this placeholder instead of recursing into its
            // own toString. Example: elements 1 and 2 give "[1, 2]".
            if (element == owner) {
                sb.append("(this Collection)");
            } else {
                sb.append(element);
            }
        }
        sb.append("]");
        String stringBuilder = sb.toString();
        Intrinsics.checkNotNullExpressionValue(stringBuilder, "toString(...)");
        return stringBuilder;
    }

    /**
     * Resolves the icon tint. A stateful list is reduced to the one color for the combined
     * drawable states of the layout and the button, so the tint only fits the current state until
     * refreshIconDrawableState runs again. A stateless list is applied as is, and a null list
     * clears the tint.
     */
    public static void applyIconTint(TextInputLayout textInputLayout, CheckableImageButton checkableImageButton, ColorStateList colorStateList, PorterDuff.Mode mode) {
        int[] copyOf;
        Drawable drawable = checkableImageButton.getDrawable();
        if (drawable != null) {
            // mutate gives the drawable its own state, so the tint does not reach other drawables
            // loaded from the same resource.
            drawable = drawable.mutate();
            if (colorStateList == null || !colorStateList.isStateful()) {
                drawable.setTintList(colorStateList);
            } else {
                int[] drawableState = textInputLayout.getDrawableState();
                int[] buttonState = checkableImageButton.getDrawableState();
                // Layout states come first, then button states; lengths 3 and 2 give a 5-element
                // array.
                copyOf = Arrays.copyOf(drawableState, drawableState.length + buttonState.length);
                System.arraycopy(buttonState, 0, copyOf, drawableState.length, buttonState.length);
                int colorForState = colorStateList.getColorForState(copyOf, colorStateList.getDefaultColor());
                drawable.setTintList(ColorStateList.valueOf(colorForState));
            }
            if (mode != null) {
                drawable.setTintMode(mode);
            }
        }
        // The drawable is set again only when mutate produced a new object. With no drawable both
        // sides are null, so nothing is set.
        if (checkableImageButton.getDrawable() != drawable) {
            checkableImageButton.setImageDrawable(drawable);
        }
    }

    /**
     * Maps a stored integer to a scale type: 0 FIT_XY, 1 FIT_START, 2 FIT_CENTER, 3 FIT_END, 5
     * CENTER_CROP, 6 CENTER_INSIDE. The value 4 and every other value, negatives included, give
     * CENTER.
     */
    public static ImageView.ScaleType convertScaleType(int i) {
        if (i == 0) {
            return ImageView.ScaleType.FIT_XY;
        }
        if (i == 1) {
            return ImageView.ScaleType.FIT_START;
        }
        if (i == 2) {
            return ImageView.ScaleType.FIT_CENTER;
        }
        if (i == 3) {
            return ImageView.ScaleType.FIT_END;
        }
        if (i == 5) {
            return ImageView.ScaleType.CENTER_CROP;
        }
        if (i != 6) {
            return ImageView.ScaleType.CENTER;
        }
        return ImageView.ScaleType.CENTER_INSIDE;
    }

    /**
     * Stores one row per power-profile record, each tied to activityId.
     */
    public static void savePowerProfile(long activityId, FitBean fitBean) {
        io.objectbox.Box orderedBox = ObjectBoxManager.database.boxFor(ActivityPowerProfileBox.class);
        // An empty profile stores nothing.
        Iterator it = fitBean.getPowerProfile().iterator();
        while (it.hasNext()) {
            RecordBox recordBox = (RecordBox) it.next();
            orderedBox.put(new ActivityPowerProfileBox(activityId, recordBox));
        }
    }

    public static int hexDigit(byte b) throws DecoderException {
        // Radix 16 accepts 0-9, a-f and A-F, so byte 98 ('b') gives 11. Any other input throws
        // DecoderException, whose message shows the byte as a decimal number.
        int digit = Character.digit((char) b, 16);
        if (digit != -1) {
            return digit;
        }
        throw new DecoderException("Invalid URL encoding: not a valid digit (radix 16): " + b);
    }

    public static WpmBox findWpmBox() {
        QueryBuilder builder = ObjectBoxManager.database.boxFor(WpmBox.class).query();
        // Order flag 1 is QueryBuilder.DESCENDING, so the first hit has the highest id. The method
        // returns null when the box is empty, and the whole result list is loaded and the query
        // closed before the first element is taken.
        builder.order(WpmBox_.id, 1);
        Query build = builder.build();
        List list = build.find();
        build.close();
        list.size();
        if (!list.isEmpty()) {
            return (WpmBox) list.get(0);
        }
        return null;
    }

    /**
     * Returns normally on an empty list; otherwise throws whatever ErrorLogger2.newException
     * builds from the iterator, which is still before its first element.
     */
    public static void throwIfNotEmpty(List list) {
        Iterator it = list.iterator();
        if (it.hasNext()) {
            throw ErrorLogger2.newException(it);
        }
    }

    /**
     * Returns the newest row by descending timestamp whose sessionId and ownerUuid match exactly,
     * with case counted, or null if none does.
     */
    public static MultiplayerInstantBox findMultiplayerInstant(String sessionId, String ownerUuid) {
        QueryBuilder builder = ObjectBoxManager.database.boxFor(MultiplayerInstantBox.class).query();
        builder.equal(MultiplayerInstantBox_.sessionId, sessionId, QueryBuilder.StringOrder.CASE_SENSITIVE);
        builder.equal(MultiplayerInstantBox_.ownerUuid, ownerUuid, QueryBuilder.StringOrder.CASE_SENSITIVE);
        builder.order(MultiplayerInstantBox_.timestamp, 1);
        Query query = builder.build();
        List list = query.find();
        query.close();
        MultiplayerInstantBox from = null;
        if (!list.isEmpty()) {
            from = (MultiplayerInstantBox) list.get(0);
            // Lag is whole seconds since localTimestamp, truncated, so a current time of 10_500 ms
            // and a localTimestamp of 7_000 give 3. The lag is set only on the returned object;
            // nothing is written back here.
            from.lag = (int)((Calendar.getInstance().getTimeInMillis() - from.localTimestamp) / 1000);
        }
        return from;
    }

    public static final KSerializer asNullable(KSerializer codec) {
        Intrinsics.checkNotNullParameter(codec, "<this>");
        // A serializer that is already nullable is returned unchanged, so getNullable never wraps
        // it twice.
        if (codec.getDescriptor().isNullable()) {
            return codec;
        }
        return BuiltinSerializersKt.getNullable(codec);
    }

    /**
     * Upsert keyed by sessionId and ownerUuid. A null key is logged and nothing is stored, and any
     * exception is reported instead of thrown.
     */
    public static void saveMultiplayerInstant(MultiplayerInstant multiplayerInstant) {
        try {
            if (multiplayerInstant.sessionId == null) {
                ActivityBoxHelper.logError("MultiplayerInstantBoxDao", "instant with sessionId null");
            } else if (multiplayerInstant.ownerUuid == null) {
                ActivityBoxHelper.logError("MultiplayerInstantBoxDao", "instant with ownerUid null");
            } else {
                MultiplayerInstantBox existing = findMultiplayerInstant(multiplayerInstant.sessionId, multiplayerInstant.ownerUuid);

                // Reusing the newest matching row's id makes put overwrite that row, while id 0
                // lets ObjectBox assign a new one. Older duplicate rows, if any, stay.
                long id = 0;
                if (existing != null) {
                    id = existing.id;
                }

                MultiplayerInstantBox box = new MultiplayerInstantBox(multiplayerInstant);
                box.id = id;

                ObjectBoxManager.database.boxFor(MultiplayerInstantBox.class).put(box);
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }

    /**
     * Returns the providers of cls that filter accepts, as an unmodifiable list. If
     * android.app.Application loads, the listed classes are instantiated directly. Otherwise
     * ServiceLoader is tried with the given loader, then with the default one when that finds
     * nothing.
     */
    public static List loadProviders(Class cls, List list, ClassLoader classLoader, ProviderFilter filter) {
        Iterable providers = null;
        try {
            // This succeeds on Android and leaves providers null.
            Class.forName("android.app.Application", false, classLoader);
        } catch (Exception unused2) {
            ServiceLoader serviceLoader = ServiceLoader.load(cls, classLoader);
            // ServiceLoader.load(cls) without a loader uses the thread context class loader.
            providers = serviceLoader.iterator().hasNext() ? serviceLoader : ServiceLoader.load(cls);
        }
        // Without a service loader result, instantiate the listed provider classes directly
        if (providers == null) {
            ArrayList instances = new ArrayList();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Class providerClass = (Class) it.next();
                Object provider = null;
                try {
                    // asSubclass throws ClassCastException for a class that is not a subtype of
                    // cls, and that class is skipped. Any other failure, such as a missing public
                    // no-argument constructor, becomes a ServiceConfigurationError.
                    provider = providerClass.asSubclass(cls).getConstructor(new Class[0]).newInstance(new Object[0]);
                } catch (ClassCastException unused) {
                } catch (Throwable e) {
                    String message = String.format("Provider %s could not be instantiated %s", providerClass.getName(), e);
                    throw new ServiceConfigurationError(message, e);
                }
                if (provider != null) {
                    instances.add(provider);
                }
            }
            providers = instances;
        }
        ArrayList arrayList = new ArrayList();
        Iterator it2 = providers.iterator();
        while (it2.hasNext()) {
            Object next = it2.next();
            if (filter.accept(next)) {
                arrayList.add(next);
            }
        }
        // Providers are sorted in reverse of the order ProviderComparator defines.
        Collections.sort(arrayList, Collections.reverseOrder(new ProviderComparator(filter, 4)));
        return Collections.unmodifiableList(arrayList);
    }

    /**
     * Recomputes the icon tint for the current combined drawable state, as the stateful branch of
     * applyIconTint does. It does nothing when the button has no drawable or the list is null or
     * stateless, and it leaves the tint mode as it is.
     */
    public static void refreshIconDrawableState(TextInputLayout textInputLayout, CheckableImageButton checkableImageButton, ColorStateList colorStateList) {
        Drawable drawable = checkableImageButton.getDrawable();
        if (!(checkableImageButton.getDrawable() == null || colorStateList == null || !colorStateList.isStateful())) {
            int[] drawableState = textInputLayout.getDrawableState();
            int[] buttonState = checkableImageButton.getDrawableState();
            int[] copyOf = Arrays.copyOf(drawableState, drawableState.length + buttonState.length);
            System.arraycopy(buttonState, 0, copyOf, drawableState.length, buttonState.length);
            int colorForState = colorStateList.getColorForState(copyOf, colorStateList.getDefaultColor());
            drawable = drawable.mutate();
            drawable.setTintList(ColorStateList.valueOf(colorForState));
            checkableImageButton.setImageDrawable(drawable);
        }
    }

    /**
     * Deletes every row matching both keys exactly, not only the newest one.
     */
    public static void removeMultiplayerInstants(String sessionId, String ownerUuid) {
        QueryBuilder builder = ObjectBoxManager.database.boxFor(MultiplayerInstantBox.class).query();
        builder.equal(MultiplayerInstantBox_.sessionId, sessionId, QueryBuilder.StringOrder.CASE_SENSITIVE);
        builder.equal(MultiplayerInstantBox_.ownerUuid, ownerUuid, QueryBuilder.StringOrder.CASE_SENSITIVE);
        Query query = builder.build();
        query.remove();
        query.close();
    }

    /**
     * Click listeners must already be on the button, since only hasOnClickListeners is checked.
     * Accessibility importance 1 means yes and 2 means no. Example: with only a long-click
     * listener the button is focusable and long-clickable but not clickable, with importance 1.
     */
    public static void setIconClickable(CheckableImageButton checkableImageButton, View.OnLongClickListener onLongClickListener) {
        boolean hasOnClickListeners = checkableImageButton.hasOnClickListeners();
        boolean hasLongClickListener = onLongClickListener != null;
        boolean focusable = hasOnClickListeners || hasLongClickListener;
        checkableImageButton.setFocusable(focusable);
        checkableImageButton.setClickable(hasOnClickListeners);
        checkableImageButton.setPressable(hasOnClickListeners);
        checkableImageButton.setLongClickable(hasLongClickListener);
        checkableImageButton.setImportantForAccessibility(focusable ? 1 : 2);
    }

    public static void removeWpmBoxes() {
        // Clears every WpmBox row, so findWpmBox returns null until a new row is stored.
        ObjectBoxManager.database.boxFor(WpmBox.class).removeAll();
        ActivityBoxHelper.logDebug("WpmBoxDao", "wpmBox removed ");
    }

    /**
     * Nulls slots from start up to but not including end. Nothing happens when start >= end.
     */
    public static final void resetRange(Object[] array, int start, int end) {
        Intrinsics.checkNotNullParameter(array, "<this>");
        while (start < end) {
            array[start] = null;
            start++;
        }
    }

    /**
     * seenMask marks the fields seen and requiredMask the fields required, one bit per element index, so at most 32
     * elements are checked. This method always throws.
     */
    public static final void throwMissingFieldException(int seenMask, int requiredMask, SerialDescriptor descriptor) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        ArrayList arrayList = new ArrayList();
        // Keeps the bits set in requiredMask but not in seenMask: seenMask 0b101 and requiredMask
        // 0b111 give 0b010, which names element 1.
        int missingMask = ~seenMask & requiredMask;
        for (int index = 0; index < 32; index++) {
            // Bit 0 of the shifted mask is the bit for index, and each name is read from the
            // descriptor at that index.
            if ((missingMask & 1) != 0) {
                arrayList.add(descriptor.getElementName(index));
            }
            missingMask >>>= 1;
        }
        String serialName = descriptor.getSerialName();
        String message;
        // With no missing bits the list is empty and takes the plural wording.
        if (arrayList.size() == 1) {
            message = "Field '" + arrayList.get(0) + "' is required for type with serial name '" + serialName + "', but it was missing";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Fields ");
            stringBuilder.append(arrayList);
            stringBuilder.append(" are required for type with serial name '");
            stringBuilder.append(serialName);
            stringBuilder.append("', but they were missing");
            message = stringBuilder.toString();
        }
        throw new MissingFieldException(arrayList, message, null);
    }

    public static final Object withTimeout(long timeMillis, Function2 biInvoker, ContinuationImpl interceptableContinuation) {
        // A zero or negative timeout fails at once without running the block; positive values go
        // to the kotlinx.coroutines withTimeout.
        if (timeMillis <= 0) {
            throw new TimeoutCancellationException("Timed out immediately", null);
        }
        return TimeoutKt.withTimeout(timeMillis, biInvoker, interceptableContinuation);
    }

    /**
     * Writes one value as a tag followed by its payload, recursing into arrays and maps. Strings,
     * bytes, arrays and plain maps end with a 2, so a reader can tell where variable-length parts
     * stop.
     */
    public static void encodeValue(IndexValue encoder, ValueWriter writer) {
        switch (FormatHelper.getValueTypeIndex(encoder.getValueTypeCase())) {
            case 0:
                writer.writeInt64(5);
                return;
            case 1:
                writer.writeInt64(10);
                writer.writeInt64(encoder.getBooleanValue() ? 1L : 0L);
                return;
            case 2:
                writer.writeInt64(15);
                // Integers are written as doubles under the same tag 15 as doubles, so 3 and 3.0
                // produce identical output, and longs beyond 2^53 lose precision.
                writer.writeDouble(encoder.getIntegerValue());
                return;
            case 3:
                double getDoubleValue = encoder.getDoubleValue();
                // NaN has its own tag and no payload.
                if (Double.isNaN(getDoubleValue)) {
                    writer.writeInt64(13);
                    return;
                } else {
                    writer.writeInt64(15);
                    // -0.0 == 0.0 is true in Java, so both zeros take this branch, are written as
                    // 0.0 and encode alike.
                    if (getDoubleValue == -0.0d) {
                        writer.writeDouble(0.0d);
                    } else {
                        writer.writeDouble(getDoubleValue);
                    }
                    return;
                }
            case 4:
                Timestamp as = encoder.getTimestampValue();
                writer.writeInt64(20);
                // Seconds are written first, then nanos.
                writer.writeInt64(as.getSeconds());
                writer.writeInt64(as.getNanos());
                return;
            case 5:
                String stringValue = encoder.getStringValue();
                writer.writeInt64(25);
                writer.writeString(stringValue);
                // The trailing 2 closes the string, and the bytes case below closes the same way.
                writer.writeInt64(2);
                return;
            case 6:
                ByteString bytes = encoder.getBytesValue();
                writer.writeInt64(30);
                writer.writeBytes(bytes);
                writer.writeInt64(2);
                return;
            case 7:
                String reference = encoder.getReferenceValue();
                writer.writeInt64(37);
                BasePath path = BasePath.parse(reference);
                // Segments before index 5 are skipped
                int size = path.segments.size();
                for (int i = 5; i < size; i++) {
                    String segment = path.getSegment(i);
                    // Each kept segment is tagged 60 and written as a string, so a path with five
                    // or fewer segments writes only tag 37.
                    writer.writeInt64(60);
                    writer.writeString(segment);
                }
                return;
            case 8:
                LatLngValue geoPoint = encoder.getGeoPointValue();
                writer.writeInt64(45);
                // Latitude is written before longitude.
                writer.writeDouble(geoPoint.getLatitude());
                writer.writeDouble(geoPoint.getLongitude());
                return;
            case 9:
                IndexArray list = encoder.getArrayValue();
                writer.writeInt64(50);
                Iterator iterator = list.getValuesList().iterator();
                while (iterator.hasNext()) {
                    // Each element is written in full, with its own tag, before the closing 2.
                    encodeValue((IndexValue) iterator.next(), writer);
                }
                writer.writeInt64(2);
                return;
            case 10:
                IndexValue defaultValue = ValueHelper.defaultValue;
                Map fieldsMap = encoder.getMapValue().getFieldsMap();
                Object object = fieldsMap.get("__type__");
                // A map whose __type__ equals ValueHelper.maxValueType writes only
                // Integer.MAX_VALUE and none of its fields.
                if (ValueHelper.maxValueType.equals(object)) {
                    writer.writeInt64(2147483647L);
                    return;
                }
                // A map that ValueHelper.hasValueArray accepts writes tag 53, then 15 and the
                // element count, then the key "value" tagged 25, then the array itself. The array
                // closes with its own 2, and no extra end marker follows.
                if (ValueHelper.hasValueArray(encoder)) {
                    IndexValue valueField = (IndexValue) fieldsMap.get("value");
                    int valuesCount = valueField.getArrayValue().getValuesCount();
                    writer.writeInt64(53);
                    writer.writeInt64(15);
                    writer.writeInt64((long) valuesCount);
                    writer.writeInt64(25);
                    writer.writeString("value");
                    encodeValue((IndexValue) fieldsMap.get("value"), writer);
                    return;
                }
                IndexMap map = encoder.getMapValue();
                writer.writeInt64(55);
                // A plain map writes each key tagged 25 followed by its value, in the map's
                // iteration order, and closes with 2.
                for (Map.Entry e : (Set<Map.Entry>) map.getFieldsMap().entrySet()) {
                    String key = (String) e.getKey();
                    IndexValue value = (IndexValue) e.getValue();
                    writer.writeInt64(25);
                    writer.writeString(key);
                    encodeValue(value, writer);
                }
                writer.writeInt64(2);
                return;
            default:
                // Any value type case not handled above throws.
                throw new IllegalArgumentException("unknown index value type ".concat(StringHelper.describeValueType(encoder.getValueTypeCase())));
        }
    }

    public abstract void writeString(String str);

    public abstract Object sendMultiplayerInstant();

    /**
     * encodeValue sends every tag, count, end marker and integer payload through this method.
     */
    public abstract void writeInt64(long j);

    public abstract void writeDouble(double d);

    public abstract void writeBytes(ByteString byteString);

    public abstract void writeEndMessage();

    public abstract void writeKey(String str);

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check runs and the throwable leaves unchanged, even when
        // it is a checked exception.
        throw (T) thrown;
    }
}
