/*
 * A multi-role holder in which the int kind decides how the three slots payload, extra and count
 * are read. Each constructor fixes kind and fills the slots, and each method casts them for a
 * single use. The uses are an HTTP status line, a parsed gradient or color-state-list result, an
 * ImageView drawable and tint helper, a progress dialog bound to an activity, an append-only
 * key/value array that feeds ArrayBackedMap, a JSON path printer, a dotted-name chain, a
 * scheme/host/port printer and a map of lifecycle callbacks. Only toString branches on kind. Every
 * other method casts the slots directly, so callers must call only the methods that match how the
 * instance was built.
 */
package unnamed;

import androidx.core.content.res.TypedArrayUtils;
import android.app.ProgressDialog;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintInfo;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.content.res.ColorStateListInflaterCompat;
import androidx.core.view.ViewCompat;
import androidx.collection.ArrayMap;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.internal.common.zzh;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.StructureKind;

import es.zalreto.xproject.activity.BaseActivity;

import java.util.Collections;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import okhttp3.Protocol;

public final class TaggedValue3 {
    /**
     * Shared instance with kind 0, count 0 and null slots; its toString returns "", and it is the
     * root for child() chains.
     */
    public static final TaggedValue3 EMPTY = new TaggedValue3(null, 0, 0, null);
    /**
     * Final, so an instance never changes role after construction; it selects the toString branch
     * and which constructor shape filled the slots.
     */
    public final int kind;
    /**
     * Main slot: depending on kind, the ImageView, activity, Shader, pair array, callback map,
     * status protocol, host or parent node.
     */
    public Object payload;
    /**
     * Secondary slot: depending on kind, the TintInfo, ProgressDialog, ColorStateList,
     * duplicate-key info, path index array, scheme, message or name.
     */
    public Object extra;
    /**
     * Integer slot: depending on kind, the pair count, status code, port, dialog timeout in
     * seconds, path depth, default color or created flag.
     */
    public int count;

    /**
     * Kind 1 pairs a stream handle, kept in extra, with an animation target, kept in payload.
     */
    public TaggedValue3(
            StreamHandle streamHandle,
            AnimationTarget animatable
    ) {
        this.kind = 1;
        this.extra = streamHandle;
        this.count = 0;
        this.payload = animatable;
    }

    /**
     * For kind 12, payload holds an empty HashSet, extra an empty ArrayList and count the initial
     * capacity. Every other kind gets a pair array sized for putPair: initialCapacity 4 gives 8
     * slots and count 0, so four pairs fit before the array grows.
     */
    public TaggedValue3(
            int initialCapacity,
            int kind
    ) {
        this.kind = kind;
        switch (kind) {
            case 12:
                this.count = initialCapacity;
                this.payload = new HashSet();
                this.extra = new ArrayList();
                break;
            default:
                this.payload = new Object[initialCapacity * 2];
                this.count = 0;
                break;
        }
    }

    /**
     * Kind 11 status line built by parseStatusLine: payload is the protocol, count the three-digit
     * code and extra the message text.
     */
    public TaggedValue3(
            Protocol version,
            int code,
            String message
    ) {
        this.kind = 11;
        this.payload = version;
        this.count = code;
        this.extra = message;
    }

    /**
     * Kind 10 progress controller: extra stays null until the first show call creates a dialog,
     * and count is the auto-timeout in seconds, where 0 or less disables it.
     */
    public TaggedValue3(
            BaseActivity thisRef,
            int dismissAfterSeconds
    ) {
        this.kind = 10;
        this.payload = thisRef;
        this.count = dismissAfterSeconds;
    }

    /**
     * Kind 6: the payload is the pool host.
     */
    public TaggedValue3(PoolHost coroutineScope) {
        this.kind = 6;
        // The FitParser receives this before payload is assigned, so anything it does with this
        // during creation sees payload still null.
        this.extra = InstancePools.create(150, new FitParser(this, 21));
        this.payload = coroutineScope;
    }

    /**
     * The second argument becomes kind directly, with the view in payload and count 0.
     */
    public TaggedValue3(KeyEvent.Callback view, int preallocBuffer) {
        this.kind = preallocBuffer;
        this.count = 0;
        this.payload = view;
    }

    /**
     * The byte argument only selects this overload.
     */
    public TaggedValue3(int kind, byte dummy) {
        this.kind = kind;
        switch (kind) {
            case 13:
                // Kind 13 holds a synchronized map from tag to LifecycleCallback, used by
                // addCallback, dispatchCreate and dispatchSaveState; count 0 means onCreate has
                // not been dispatched yet.
                this.payload = Collections.synchronizedMap(new ArrayMap(0));
                this.count = 0;
                break;
            default:
                // Other kinds share one five-slot array between payload and extra, so a write
                // through either slot is seen through the other.
                this.payload = new Object[5];
                this.extra = this.payload;
                break;
        }
    }

    /**
     * General form: altResource becomes kind and primaryResource becomes count. child() uses it
     * for kind 0 nodes, and the gradient parsers use it for kind 5 results.
     */
    public TaggedValue3(Object payload, int primaryResource, int altResource, Object context) {
        this.kind = altResource;
        this.payload = payload;
        this.extra = context;
        this.count = primaryResource;
    }

    /**
     * Kind 14 keeps the mask in count, the string in extra and the list in payload.
     */
    public TaggedValue3(int cacheMask, String arena, ArrayList ignoreLevel) {
        this.kind = 14;
        this.count = cacheMask;
        this.extra = arena;
        this.payload = ignoreLevel;
    }

    /**
     * Sets only kind, leaving payload, extra and count at their defaults of null, null and 0.
     */
    public TaggedValue3(int kind, char dummy) {
        this.kind = kind;
    }

    /**
     * Worked cases: "HTTP/1.1 404 Not Found" gives HTTP_1_1, the code from substring(9, 12) = 404,
     * and message "Not Found" from offset 13. "ICY 200 OK" gives HTTP_1_0, the code from offset 4,
     * and message "OK". Every rejection throws ProtocolException with the whole line in its
     * message.
     */
    public static TaggedValue3 parseStatusLine(String statusLine) throws ProtocolException {
        final int codeStart;
        final int codeEnd;
        final Protocol httpVersion;
        if (statusLine.startsWith("HTTP/1.")) {
            // Requires at least 9 characters with a space at index 8, so the version digit at
            // index 7 and the code start at index 9 are both in range.
            if (statusLine.length() < 9 || statusLine.charAt(8) != ' ') {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
            // Subtracts '0' from the character after "HTTP/1."; any result other than 0 or 1,
            // including one from a non-digit, is rejected below.
            int httpMinorVersion = statusLine.charAt(7) - '0';
            codeStart = 9;
            if (httpMinorVersion == 0) {
                httpVersion = Protocol.HTTP_1_0;
            } else if (httpMinorVersion == 1) {
                httpVersion = Protocol.HTTP_1_1;
            } else {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
        } else if (statusLine.startsWith("ICY ")) {
            httpVersion = Protocol.HTTP_1_0;
            codeStart = 4;
        } else {
            throw new ProtocolException("Unexpected status line: ".concat(statusLine));
        }

        // Parse response code like "200". Always 3 digits.
        if (statusLine.length() < codeStart + 3) {
            throw new ProtocolException("Unexpected status line: ".concat(statusLine));
        }
        final int responseCode;
        try {
            // A non-numeric code becomes a ProtocolException instead of escaping as a
            // NumberFormatException.
            responseCode = Integer.parseInt(statusLine.substring(codeStart, codeStart + 3));
        } catch (NumberFormatException e) {
            throw new ProtocolException("Unexpected status line: ".concat(statusLine));
        }

        // Parse an optional response message like "OK" or "Not Modified". If it
        // exists, it is separated from the response code by a space.
        final String responseMessage;
        // codeEnd is the first index after the three code digits.
        codeEnd = codeStart + 3;
        // A line that ends right after the code gets an empty message; otherwise the next
        // character must be a space.
        if (statusLine.length() > codeEnd) {
            if (statusLine.charAt(codeEnd) != ' ') {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
            // codeStart + 4 skips the separating space, so the message keeps any later spaces
            // intact.
            responseMessage = statusLine.substring(codeStart + 4);
        } else {
            responseMessage = "";
        }

        return new TaggedValue3(httpVersion, responseCode, responseMessage);
    }

    /**
     * Loads XML resource resIdx and dispatches on its root tag. A "gradient" root yields a Shader
     * result, a "selector" root yields a ColorStateList result, and both are kind 5. The parser is
     * closed in the finally block on every path, including the exceptions.
     */
    public static TaggedValue3 parseGradientColor(
            int resIdx,
            Resources.Theme theme,
            Resources resources
    ) throws IOException, XmlPullParserException {
        final XmlResourceParser parser = resources.getXml(resIdx);
        try {
            // Base attributes.
            final AttributeSet attrs = Xml.asAttributeSet(parser);

            int type;
            // Skips prolog events until the first start tag or the end of the document.
            while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
                // Empty loop
            }

            if (type != XmlPullParser.START_TAG) {
                throw new XmlPullParserException("No start tag found");
            }

            // Parsing continues from the root tag, so each helper reads that tag's attributes and
            // then its children.
            String name = parser.getName();
            switch (name) {
                case "gradient":
                    return parseForGradient(theme, resources, parser, attrs);
                case "selector":
                    return parseForGradientItem(theme, resources, parser, attrs);
                default:
                    throw new XmlPullParserException(
                            parser.getPositionDescription() + ": unsupported complex color tag " + name);
            }
        } finally {
            parser.close();
        }
    }

    /**
     * Reads the gradient attributes, using 0 for each one the tag does not set, then collects the
     * <item> children. Items, when present, replace the start, center and end colors. The gradient
     * type then picks a radial, sweep or linear Shader.
     */
    private static TaggedValue3 parseForGradient(final Resources.Theme theme, final Resources res,
                                          final XmlResourceParser parser, final AttributeSet attrs)
            throws XmlPullParserException, IOException {
        final int startColor;
        final int endColor;
        final int centerColor;
        final boolean hasCenterColor;
        final float startX;
        final float startY;
        final float endY;
        final float endX;
        final float centerX;
        final float centerY;
        final float radius;
        final int tileMode;
        final int gradientType;

        final String lookForTag = parser.getName();
        if (!lookForTag.equals("gradient")) {
            throw new XmlPullParserException(
                    parser.getPositionDescription() + ": invalid gradient color tag "
                            + lookForTag);
        }
        // obtainAttributes resolves attribute values against the theme as well as the resources.
        final TypedArray typedArray =
                TypedArrayUtils.obtainAttributes(res, theme, attrs, androidx.core.R.styleable.GradientColor);
        startX = TypedArrayUtils.hasAttribute(parser, "startX")
                ? typedArray.getFloat(androidx.core.R.styleable.GradientColor_android_startX, 0F) : 0F;
        startY = TypedArrayUtils.hasAttribute(parser, "startY")
                ? typedArray.getFloat(androidx.core.R.styleable.GradientColor_android_startY, 0F) : 0F;

        endY = TypedArrayUtils.hasAttribute(parser, "endY")
                ? typedArray.getFloat(androidx.core.R.styleable.GradientColor_android_endY, 0F) : 0F;
        endX = TypedArrayUtils.hasAttribute(parser, "endX")
                ? typedArray.getFloat(androidx.core.R.styleable.GradientColor_android_endX, 0F) : 0F;

        centerX = TypedArrayUtils.hasAttribute(parser, "centerX")
                ? typedArray.getFloat(androidx.core.R.styleable.GradientColor_android_centerX, 0F) : 0F;
        centerY = TypedArrayUtils.hasAttribute(parser, "centerY")
                ? typedArray.getFloat(androidx.core.R.styleable.GradientColor_android_centerY, 0F) : 0F;

        radius = TypedArrayUtils.hasAttribute(parser, "gradientRadius")
                ? typedArray.getFloat(androidx.core.R.styleable.GradientColor_android_gradientRadius, 0F) : 0F;

        gradientType = TypedArrayUtils.hasAttribute(parser, "type")
                ? typedArray.getInt(androidx.core.R.styleable.GradientColor_android_type, 0) : 0;
        startColor = TypedArrayUtils.hasAttribute(parser, "startColor")
                ? typedArray.getColor(androidx.core.R.styleable.GradientColor_android_startColor, 0) : 0;
        // Kept separately because a centerColor set to 0 must still produce a three-color
        // gradient, which the color value alone cannot show.
        hasCenterColor = TypedArrayUtils.hasAttribute(parser, "centerColor");
        endColor = TypedArrayUtils.hasAttribute(parser, "endColor")
                ? typedArray.getColor(androidx.core.R.styleable.GradientColor_android_endColor, 0) : 0;

        centerColor = TypedArrayUtils.hasAttribute(parser, "centerColor")
                ? typedArray.getColor(androidx.core.R.styleable.GradientColor_android_centerColor, 0) : 0;

        tileMode = TypedArrayUtils.hasAttribute(parser, "tileMode")
                ? typedArray.getInt(androidx.core.R.styleable.GradientColor_android_tileMode, 0) : 0;
        // Recycled before the children are read; each <item> obtains its own TypedArray.
        typedArray.recycle();
        final ArrayList<Float> offsets;
        final ArrayList<Integer> colors;
        // innerDepth is the depth of the gradient's direct children.
        final int innerDepth = parser.getDepth() + 1;
        offsets = new ArrayList<>(20);
        colors = new ArrayList<>(20);

        int innerType;
        // Ends at the end of the document or at the gradient's own closing tag, which is an
        // END_TAG below innerDepth; closing tags of children keep the loop going.
        while (((innerType = parser.next()) != XmlPullParser.END_DOCUMENT)
                && ((parser.getDepth() >= innerDepth) || (innerType != XmlPullParser.END_TAG))) {
            // Only direct children named "item" count; deeper or differently named elements are
            // passed over.
            if ((innerType == XmlPullParser.START_TAG)
                    && (parser.getDepth() <= innerDepth)
                    && (parser.getName().equals("item"))) {
                TypedArray ta =
                        TypedArrayUtils.obtainAttributes(res, theme, attrs, androidx.core.R.styleable.GradientColorItem);
                boolean hasColor = ta.hasValue(androidx.core.R.styleable.GradientColorItem_android_color);
                boolean hasOffset = ta.hasValue(androidx.core.R.styleable.GradientColorItem_android_offset);
                // An item missing either color or offset makes the whole parse fail, so a partial
                // list of stops is never used.
                if (hasColor && hasOffset) {
                    int color =
                            ta.getColor(
                                    androidx.core.R.styleable.GradientColorItem_android_color, 0);
                    float offsetValue =
                            ta.getFloat(androidx.core.R.styleable.GradientColorItem_android_offset, 0);
                    ta.recycle();
                    colors.add(color);
                    offsets.add(offsetValue);
                } else {
                    throw new XmlPullParserException(parser.getPositionDescription()
                            + ": <item> tag requires a 'color' attribute and a 'offset' "
                            + "attribute!");
                }
            }
        }

        ColorStops subColors = null;

        // Any items win over the start, center and end attributes: two items give two stops in
        // document order.
        if (colors.size() > 0) {
            subColors = new ColorStops(colors, offsets);
        }

        // Without items, the stops fall back to start/end or start/center/end, depending on
        // whether centerColor was present.
        if (subColors == null) {
            if (hasCenterColor) {
                subColors = new ColorStops(startColor, centerColor, endColor);
            } else {
                subColors = new ColorStops(startColor, endColor);
            }
        }

        final Shader shader;

        // Type 1 is radial and needs a positive radius, because gradientRadius defaults to 0 when
        // absent. Type 2 is sweep and ignores tileMode. Any other type value gives a linear
        // gradient.
        if (gradientType == 1) {
            if (radius <= 0) {
                throw new XmlPullParserException(
                        "<gradient> tag requires 'gradientRadius' "
                                + "attribute with radial type");
            }

            shader = new RadialGradient(centerX, centerY, radius, (int[]) subColors.colors,
                    (float[]) subColors.offsets, tileModeFromId(tileMode));
        } else if (gradientType == 2) {
            shader = new SweepGradient(centerX, centerY, (int[]) subColors.colors, (float[]) subColors.offsets);
        } else {
            Shader.TileMode tileModeObj = tileModeFromId(tileMode);
            shader = new LinearGradient(startX, startY, endX, endY, (int[]) subColors.colors,
                    (float[]) subColors.offsets, tileModeObj);
        }

        // Kind 5 with the Shader in payload and extra null, so hasStatefulTint is false for a
        // gradient.
        return new TaggedValue3(shader, 0, 5, null);
    }

    /**
     * Maps 1 to REPEAT and 2 to MIRROR; 0 and any unknown id fall back to CLAMP.
     */
    private static Shader.TileMode tileModeFromId(int id) {
        switch (id) {
            case 1:
                return Shader.TileMode.REPEAT;
            case 2:
                return Shader.TileMode.MIRROR;
            default: // 0
                return Shader.TileMode.CLAMP;
        }
    }

    /**
     * A selector becomes a kind 5 result with a null payload, the ColorStateList in extra and its
     * default color in count.
     */
    private static TaggedValue3 parseForGradientItem(Resources.Theme theme, Resources res,
                                              XmlResourceParser parser, AttributeSet attrs)
            throws XmlPullParserException, IOException {
        final ColorStateList colorService =
                ColorStateListInflaterCompat.createFromXmlInner(res, parser, attrs, theme);
        int defaultColor = colorService.getDefaultColor();
        return new TaggedValue3(null, defaultColor, 5, colorService);
    }

    public void setImageResource(int resId) {
        ImageView imageView = (ImageView) this.payload;
        // resId 0 clears the image; otherwise the drawable is loaded through AppCompatResources
        // and passed to DrawableSupport.fixDrawable before being set.
        if (resId != 0) {
            Drawable drawable = AppCompatResources.getDrawable(imageView.getContext(), resId);
            if (drawable != null) {
                DrawableSupport.fixDrawable(drawable);
            }
            imageView.setImageDrawable(drawable);
        } else {
            imageView.setImageDrawable(null);
        }
        // The tint is applied again because the new drawable does not yet carry the tint held in
        // extra.
        applyTint();
    }

    /**
     * With no TintInfo in extra, the drawable is left untinted.
     */
    public void applyTint() {
        // The tint is computed against the view's current drawable state, so calling this after a
        // state change updates the tint color.
        ImageView imageView = (ImageView) this.payload;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            DrawableSupport.fixDrawable(drawable);
        }
        if (drawable != null) {
            TintInfo tint = (TintInfo) this.extra;
            if (tint != null) {
                TintApplier.tintDrawable(drawable, tint, imageView.getDrawableState());
            }
        }
    }

    /**
     * Applies AppCompatImageView attributes to the ImageView in payload. A drawable the view
     * already has is kept, and srcCompat is loaded only when the view has none. Tint list and tint
     * mode are set only when the attributes are present. The styled array is recycled in finally
     * even if a step throws.
     */
    public void loadImageAttributes(AttributeSet attrs, int defStyleAttr) {
        ImageView imageView = (ImageView) this.payload;
        TintTypedArray styled =
                TintTypedArray.obtainStyledAttributes(
                        imageView.getContext(), attrs, androidx.appcompat.R.styleable.AppCompatImageView, defStyleAttr, 0);
        // Records the attribute data for this styleable on the view, so view inspection tools can
        // show where the values came from.
        ViewCompat.saveAttributeDataForStyleable(imageView, imageView.getContext(),
                androidx.appcompat.R.styleable.AppCompatImageView, attrs, styled.getWrappedTypeArray(), defStyleAttr, 0);
        try {
            Drawable imageDrawable = imageView.getDrawable();
            TypedArray typedArray = styled.getWrappedTypeArray();
            if (imageDrawable == null) {
                // -1 means srcCompat is absent; a resource that fails to load leaves the view's
                // drawable unchanged.
                int id = typedArray.getResourceId(androidx.appcompat.R.styleable.AppCompatImageView_srcCompat, -1);
                if (id != -1
                        && (imageDrawable =
                        AppCompatResources.getDrawable(imageView.getContext(), id))
                                != null) {
                    imageView.setImageDrawable(imageDrawable);
                }
            }
            if (imageDrawable != null) {
                DrawableSupport.fixDrawable(imageDrawable);
            }

            if (typedArray.hasValue(androidx.appcompat.R.styleable.AppCompatImageView_tint)) {
                imageView.setImageTintList(
                        styled.getColorStateList(androidx.appcompat.R.styleable.AppCompatImageView_tint));
            }

            // A tintMode of -1 or an unknown value is passed to parseTintMode with a null default.
            if (typedArray.hasValue(androidx.appcompat.R.styleable.AppCompatImageView_tintMode)) {
                imageView.setImageTintMode(
                        DrawableUtils.parseTintMode(
                                typedArray.getInt(androidx.appcompat.R.styleable.AppCompatImageView_tintMode, -1), null));
            }
        } finally {
            styled.recycle();
        }
    }

    /**
     * True only for a selector result, whose payload is null, and only when its ColorStateList
     * changes with view state; gradient results always return false.
     */
    public boolean hasStatefulTint() {
        if ((Shader) this.payload == null) {
            ColorStateList list = (ColorStateList) this.extra;
            if (list != null && list.isStateful()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing before a show call has created the dialog, and any failure is swallowed.
     */
    public void setProgressMessage(String message) {
        try {
            if (((ProgressDialog) this.extra) != null) {
                ((ProgressDialog) this.extra).setMessage(message);
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Dismisses only a dialog that is currently showing; errors are ignored.
     */
    public void dismissProgress() {
        try {
            ProgressDialog dialog = (ProgressDialog) this.extra;
            if (dialog != null && dialog.isShowing()) {
                ((ProgressDialog) this.extra).dismiss();
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Builds a kind 0 node with this node as parent, depth count + 1 and the name in extra. From
     * EMPTY, child("a") prints "a", and child("a").child("b") prints "a.b" via toString.
     */
    public TaggedValue3 child(String name) {
        return new TaggedValue3(this, this.count + 1, 0, name);
    }

    /**
     * Walks the count + 1 entries of the parallel arrays: payload is an Object[] of descriptors or
     * keys, and extra is an int[] of element indices. For example, a class descriptor with index 1
     * naming "items", followed by a list descriptor with index 2, gives "$.items[2]".
     */
    public String toJsonPath() {
        StringBuilder sb = new StringBuilder("$");
        int count = this.count + 1;
        for (int i = 0; i < count; i++) {
            Object element = ((Object[]) this.payload)[i];
            // List descriptors print "[i]" unless the index is -1; other descriptors print ".name"
            // only for a non-negative index.
            if (element instanceof SerialDescriptor) {
                SerialDescriptor ax = (SerialDescriptor) element;
                if (Intrinsics.areEqual(ax.getKind(), StructureKind.LIST.INSTANCE)) {
                    int index = ((int[]) this.extra)[i];
                    if (index != -1) {
                        sb.append("[");
                        sb.append(((int[]) this.extra)[i]);
                        sb.append("]");
                    }
                } else {
                    int index = ((int[]) this.extra)[i];
                    if (index >= 0) {
                        sb.append(".");
                        sb.append(ax.getElementName(index));
                    }
                }
            } else if (element != PathMarkers.SKIPPED) {
                sb.append("['");
                sb.append(element);
                sb.append("']");
            }
        }
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
        return result;
    }

    /**
     * Shows the progress dialog with the app's default message string.
     */
    public void showDefaultProgress() {
        showProgressById(es.zalreto.xproject.R.string.firestore_dao_progress);
    }

    public void showProgressById(int resourceId) {
        showProgressDialog(((BaseActivity) this.payload).getString(resourceId));
    }

    /**
     * The first call creates an indeterminate, non-cancelable spinner (style 0) and stores it in
     * extra; later calls only change the message. Any failure is reported through ErrorReporter2
     * instead of being thrown.
     */
    public void showProgressDialog(String message) {
        ProgressDialog progressDialog;
        try {
            progressDialog = (ProgressDialog) this.extra;
        } catch (Throwable th) {
            ErrorReporter2.getInstance().recordException(th);
            return;
        }
        BaseActivity activity = (BaseActivity) this.payload;
        try {
            if (progressDialog == null) {
                ProgressDialog progressDialog2 = new ProgressDialog(activity);
                this.extra = progressDialog2;
                progressDialog2.setMessage(message);
                ((ProgressDialog) this.extra).setIndeterminate(true);
                ((ProgressDialog) this.extra).setProgressStyle(0);
                ((ProgressDialog) this.extra).setCancelable(false);
            } else {
                progressDialog.setMessage(message);
            }
            // The dialog is not shown while the activity is finishing, but the timeout below is
            // still scheduled.
            if (!activity.isFinishing()) {
                ((ProgressDialog) this.extra).show();
            }
        } catch (Throwable th) {
            ErrorReporter2.getInstance().recordException(th);
            return;
        }

        // count is in seconds, so count 5 posts ProgressTask mode 0 after 5000 ms.
        final int timeoutSeconds = this.count;
        if (timeoutSeconds > 0) {
            try {
                // The no-argument Handler binds to the calling thread's Looper, so on a thread
                // without a Looper it throws, and the error is reported here.
                new Handler().postDelayed(new ProgressTask(this, 0), timeoutSeconds * 1000);
            } catch (Throwable th) {
                ErrorReporter2.getInstance().recordException(th);
            }
        }
    }

    /**
     * Posts ProgressTask mode 2 after a delay in milliseconds, unlike the second-based timeouts of
     * the show methods.
     */
    public void dismissAfter(int progressMillis) {
        new Handler().postDelayed(new ProgressTask(this, 2), progressMillis);
    }

    /**
     * Despite the name, the first call creates a determinate horizontal bar (style 1), driven by
     * setMaxProgress and setProgressValue. The timeout posts ProgressTask mode 1 after count
     * seconds. Every failure here is dropped silently, without reporting.
     */
    public void showSpinnerDialog(String message) {
        ProgressDialog progressDialog;
        try {
            progressDialog = (ProgressDialog) this.extra;
        } catch (Throwable th) {
            return;
        }
        BaseActivity context = (BaseActivity) this.payload;
        try {
            if (progressDialog == null) {
                ProgressDialog dialog = new ProgressDialog(context);
                this.extra = dialog;
                dialog.setMessage(message);
                ((ProgressDialog) this.extra).setIndeterminate(false);
                ((ProgressDialog) this.extra).setProgressStyle(1);
                ((ProgressDialog) this.extra).setCancelable(false);
            } else {
                progressDialog.setMessage(message);
            }
            if (!context.isFinishing()) {
                ((ProgressDialog) this.extra).show();
            }
        } catch (Throwable th) {
            return;
        }

        final int timeoutSeconds = this.count;
        if (timeoutSeconds > 0) {
            try {
                new Handler().postDelayed(new ProgressTask(this, 1), timeoutSeconds * 1000);
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Appends a key/value pair at slots 2 × count and 2 × count + 1. For example, count 3 in a
     * 6-slot array gives nextSize 8, so the array grows first; then the key goes to slot 6, the
     * value to slot 7, and count becomes 4.
     */
    public void putPair(Object key, Object value) {
        int nextSize = (this.count + 1) * 2;
        Object[] array = (Object[]) this.payload;
        if (nextSize > array.length) {
            this.payload = Arrays.copyOf(array, CapacityMath.expandedCapacity(array.length, nextSize));
        }
        // The entry check runs before either slot is written.
        EntryChecks.checkEntryNotNull(key, value);
        Object[] array2 = (Object[]) this.payload;
        int pairIndex = this.count;
        int slot = pairIndex * 2;
        array2[slot] = key;
        array2[slot + 1] = value;
        // count is increased only after both slots are filled.
        this.count = pairIndex + 1;
    }

    /**
     * Grows the array once for the whole collection before adding, so count 2 plus 3 entries gives
     * space for 10 slots. Each element must be a Map.Entry, and each is added through putPair with
     * its own null check.
     */
    public void putAll(Collection collection) {
        if (collection instanceof Collection) {
            int newSize = (this.count + collection.size()) * 2;
            Object[] array = (Object[]) this.payload;
            if (newSize > array.length) {
                this.payload = Arrays.copyOf(array, CapacityMath.expandedCapacity(array.length, newSize));
            }
        }
        for (Object element : collection) {
            Map.Entry entry = (Map.Entry) element;
            putPair(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Builds a ResultRecord with extra read as the String, payload as the Long and count as the
     * int.
     */
    public ResultRecord build() {
        String missing = "";
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new ResultRecord(
                (String) this.extra, (Long) this.payload, this.count);
    }

    /**
     * Duplicate-key info in extra is checked before ArrayBackedMap.create.
     */
    public ArrayBackedMap buildOrThrow() {
        DuplicateKeyInfo duplicateBefore = (DuplicateKeyInfo) this.extra;
        if (duplicateBefore != null) {
            throw duplicateBefore.duplicateKeyException();
        }
        ArrayBackedMap result =
                ArrayBackedMap.create(this.count, (Object[]) this.payload, this);
        // extra is read again because create receives this, so duplicate-key info present after
        // creation is thrown instead of the map being returned.
        DuplicateKeyInfo duplicateAfter = (DuplicateKeyInfo) this.extra;
        if (duplicateAfter != null) {
            throw duplicateAfter.duplicateKeyException();
        } else {
            return result;
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                // Kind 0 chain: depth 0 prints "", depth 1 prints the name alone, and deeper nodes
                // print the parent's string, a ".", then the name.
                int count = this.count;
                if (count != 0) {
                    String parentUrl = (String) this.extra;
                    if (count != 1) {
                        return ((TaggedValue3) this.payload).toString()
                                + "." + parentUrl;
                    }
                    return parentUrl;
                }
                return "";
            case 9:
                return toJsonPath();
            case 11:
                // Kind 11 prints, for example, "HTTP/1.1 404 Not Found". Every protocol other than
                // HTTP_1_0 prints as HTTP/1.1.
                StringBuilder result = new StringBuilder();
                result.append(
                        this.payload == Protocol.HTTP_1_0 ? "HTTP/1.0" : "HTTP/1.1");
                result.append(' ');
                result.append(this.count);
                String string =
                        (String) this.extra;
                // Only a null message is left out; the empty message from parseStatusLine still
                // adds a trailing space, as in "HTTP/1.1 200 ".
                if (string != null) {
                    result.append(' ');
                    result.append(string);
                }
                return result.toString();
            case 7:
                StringBuilder result2 = new StringBuilder();
                result2.append(
                        (String) this.extra);
                result2.append("://");

                if (((String) this.payload)
                        .indexOf(58)
                        != -1) {
                    // A host containing ':' (an IPv6 literal) is wrapped in brackets.
                    result2.append('[');
                    result2.append(
                            (String) this.payload);
                    result2.append(']');
                } else {
                    result2.append(
                            (String) this.payload);
                }

                String scheme =
                        (String) this.extra;
                int effectivePort;
                // An unset port falls back to the scheme default: 80 for http, 443 for https, and
                // -1 for other schemes.
                if (this.count != -1) {
                    effectivePort = this.count;
                } else {
                    if (scheme.equals("http")) {
                        effectivePort = 80;
                    } else {
                        if (scheme.equals("https")) {
                            effectivePort = 443;
                        } else {
                            effectivePort = -1;
                        }
                    }
                }
                String scheme2 =
                        (String) this.extra;
                int defaultPort;
                if (scheme2.equals("http")) {
                    defaultPort = 80;
                } else {
                    if (scheme2.equals("https")) {
                        defaultPort = 443;
                    } else {
                        defaultPort = -1;
                    }
                }
                // The port is printed only when it differs from the default. http with 8080
                // appends ":8080", while http with 80 or -1 prints no port.
                if (effectivePort != defaultPort) {
                    result2.append(':');
                    result2.append(effectivePort);
                }
                return result2.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Marks the map as created (count 1) and keeps the saved state in extra. Each callback then
     * gets onCreate with the sub-bundle stored under its tag, or null when there is no saved
     * state.
     */
    public void dispatchCreate(Bundle savedInstanceState) {
        this.count = 1;
        this.extra = savedInstanceState;
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.payload).entrySet()) {
            Bundle bundle;
            if (savedInstanceState != null) {
                bundle = savedInstanceState.getBundle((String) entry.getKey());
            } else {
                bundle = null;
            }
            ((LifecycleCallback) entry.getValue()).onCreate(bundle);
        }
    }

    /**
     * A tag can be registered once; a repeated tag throws.
     */
    public void addCallback(String tag, LifecycleCallback callback) {
        Map callbacks = (Map) this.payload;
        if (callbacks.containsKey(tag)) {
            // 59 is the length of the fixed text around the tag (27 + 32 characters), so the
            // builder starts at the exact size.
            String message = new StringBuilder(tag.length() + 59)
                    .append("LifecycleCallback with tag ").append(tag).append(" already added to this fragment.").toString();
            throw new IllegalArgumentException(message);
        }

        callbacks.put(tag, callback);

        // A callback added after dispatchCreate would miss onCreate, so its creation is posted to
        // the main looper through CallbackCreateTask.
        if (this.count > 0) {
            new zzh(Looper.getMainLooper())
                    .post(new CallbackCreateTask(this, callback, tag));
        }
    }

    public void dispatchSaveState(Bundle outState) {
        // Each callback saves into its own Bundle, stored under its tag, which is the key
        // dispatchCreate reads back; a null outState does nothing.
        if (outState != null) {
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.payload).entrySet()) {
                Bundle outBundle = new Bundle();
                ((LifecycleCallback) entry.getValue()).onSaveInstanceState(outBundle);
                outState.putBundle((String) entry.getKey(), outBundle);
            }
        }
    }

    /** Kind 10: the maximum of the progress dialog's bar (showSpinnerDialog). */
    public void setMaxProgress(int max) {
        // Does nothing until a show call has created the dialog.
        if (this.extra != null) {
            ((ProgressDialog) this.extra).setMax(max);
        }
    }

    /** Kind 10: the position of the progress dialog's bar. */
    public void setProgressValue(int value) {
        // Does nothing until a show call has created the dialog.
        if (this.extra != null) {
            ((ProgressDialog) this.extra).setProgress(value);
        }
    }
}
