package unnamed;

/**
 * Tests a span of text against an emoji rasterizer and exposes state.
 */
public interface TextMatcher {

    Object getState();

    boolean matches(CharSequence text, int startIndex, int endIndex, androidx.emoji2.text.TypefaceEmojiRasterizer fontPaint);
}
