/*
 * Wraps android.util.Log for one tag. Every message is prefixed with an optional bracketed tag
 * list, and arguments are formatted with String.format in Locale.US. The lowest loggable level is
 * found once at construction, so debug and verbose skip formatting when disabled, while warn and
 * error always log.
 */
package unnamed;

import android.util.Log;

import java.util.Locale;

public final class TaggedLogger {
    public final String tag;
    
    public final String prefix;
    
    public final int level;
    
    
    public TaggedLogger(String tag, String... tags) {
        int length = tags.length;
        if (length == 0) {
            this.prefix = "";
        } else {
            // Example: tags "a" and "b" give the prefix "[a,b] ", and no tags give an empty
            // prefix. A comma is added only once the builder holds more than "[", so a leading
            // empty tag adds no comma.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append('[');
            for (int index = 0; index < length; index++) {
                String str = tags[index];
                if (stringBuilder.length() > 1)
                    stringBuilder.append(","); 
                stringBuilder.append(str);
            } 
            stringBuilder.append("] ");
            this.prefix = stringBuilder.toString();
        } 
        this.tag = tag;
        // Limits the tag to 23 characters before it is passed to isLoggable.
        Structure.checkState(tag.length() <= 23, "tag \"%s\" is longer than the %d character maximum", tag, 23);
        int i;
        // Scans from VERBOSE (2) up to ASSERT (7) and keeps the first enabled level. If none is
        // enabled, level ends at 8, which turns off both debug and verbose.
        for (i = 2; i <= 7; i++) {
            if (Log.isLoggable(this.tag, i))
                break; 
        } 
        this.level = i;
    }
    
    public final void debug(final String message, final Object... objects) {
        if (this.level <= 3) {
            Log.d(this.tag, this.format(message, objects));
        }
    }
    
    public final void errorWithException(final String s, final Exception ex, final Object... objects) {
        Log.e(this.tag, this.format(s, objects), (Throwable)ex);
    }
    
    public final void error(final String s, final Object... objects) {
        Log.e(this.tag, this.format(s, objects));
    }
    
    public final String format(final String message, final Object... objects) {
        // Without arguments the message is used as is, so a literal % in it is never parsed as a
        // format specifier.
        String formatted = objects.length > 0 ? String.format(Locale.US, message, objects) : message;
        return this.prefix.concat(formatted);
    }
    
    public final void verbose(final String s, final Object... objects) {
        if (this.level <= 2) {
            Log.v(this.tag, this.format(s, objects));
        }
    }
    
    public final void warn(final String s, final Object... objects) {
        Log.w(this.tag,this.format(s, objects));
    }
}
