/*
 * Collects entries into one list: accept stores key=value with the value URL-encoded in UTF-8,
 * addRaw stores key=value unencoded, and apply2 stores a Path and its value as an immutable map
 * entry, so the list can mix strings and entries. The kind chosen at construction decides the
 * list's initial capacity and whether toString prints the list or falls back to Object's form.
 */
package unnamed;

import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.utilities.ImmutableTree;

import java.net.URLEncoder;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Locale;

public final class FormEncoder implements NameValueConsumer, ImmutableTree.TreeVisitor {
    public final int kind;
    public ArrayList entries;

    public FormEncoder(int kind, boolean z) {
        this.kind = kind;
        this.entries = new ArrayList();
    }

    @Override
    public void accept(String key, String value) {
        try {
            Locale locale = Locale.US;
            // Only the value is encoded, e.g. accept("q", "a b&c") adds q=a+b%26c; the key is
            // copied as is.
            entries.add(key + '=' + URLEncoder.encode(value, "UTF-8"));
        } catch (Throwable t) {
            // The checked encoding exception escapes through rethrow without a throws clause.
            throw rethrow(t);
        }
    }

    /**
     * Arguments come value first, then key; the value's toString is used unencoded.
     */
    public void addRaw(Object value, String key) {
        entries.add(key + '=' + value);
    }

    @Override
    public Object apply2(Path value1, Object value2, Object state) {
        final Void v;
        final AbstractMap.SimpleImmutableEntry entry;
        v = (Void) state;
        entry = new AbstractMap.SimpleImmutableEntry(value1, value2);
        entries.add(entry);
        return null;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 3:
                return entries.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Keeps the given list itself, so entries added here are visible to whoever else holds it.
     */
    public FormEncoder(ArrayList arrayList, int kind) {
        this.kind = kind;
        this.entries = arrayList;
    }

    public FormEncoder(int kind) {
        this.kind = kind;
        // Kind 3 starts with the default capacity, every other kind with room for 20.
        switch (kind) {
            case 3:
                this.entries = new ArrayList();
                return;
            default:
                this.entries = new ArrayList(20);
                return;
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
