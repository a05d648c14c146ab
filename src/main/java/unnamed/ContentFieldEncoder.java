/*
 * Encodes a content holder by writing its content string to a DataEncoder under the field name
 * "content".
 */
package unnamed;

import java.io.IOException;

public final class ContentFieldEncoder implements AdsConsentListener {
    public static final ContentFieldEncoder INSTANCE = new ContentFieldEncoder();
    public static final FieldDescriptor2 CONTENT_KEY;

    static {
        CONTENT_KEY = FieldDescriptor2.ofName("content");
    }

    @Override
    public final void encode(Object rawValue, Object output) throws IOException {
        // The casts throw ClassCastException unless the value is a ContentHolderImpl and the
        // output is a DataEncoder.
        final ContentHolder contentHolder = (ContentHolder) rawValue;
        final DataEncoder dataEncoder = (DataEncoder) output;
        final String text = ((ContentHolderImpl) contentHolder).content;
        dataEncoder.add(CONTENT_KEY, text);
    }
}
