package unnamed;

/**
 * Prepares plan XML for a file written as ISO-8859-1: a bare '&' becomes "&amp;" and characters
 * outside ISO-8859-1 become numeric character references, so the parser reads the same text back.
 */
public final class TextEncoder {

    private TextEncoder() {
    }

    public static String encode(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); ) {
            int c = text.codePointAt(i);
            if (c == '&') {
                sb.append("&amp;");
            } else if (c > 0xFF) {
                sb.append("&#").append(c).append(';');
            } else {
                sb.appendCodePoint(c);
            }
            i += Character.charCount(c);
        }
        return sb.toString();
    }
}
