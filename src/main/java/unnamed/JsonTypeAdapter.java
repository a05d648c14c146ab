/*
 * Base for converters between objects and JSON: subclasses supply write and read, and this class
 * adapts them to strings, Readers, Writers and element trees. Each string or stream path goes
 * through JsonWriter or JsonReader. Checked IOExceptions from writing, and from reading a tree,
 * are rethrown unchecked as JsonIOException.
 */
package unnamed;

import com.google.gson.JsonIOException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public abstract class JsonTypeAdapter {
    public final JsonElement toJsonTree(Object o) {
        try {
            JsonTreeWriter jsonTreeWriter = new JsonTreeWriter();
            this.write(jsonTreeWriter, o);
            ArrayList<JsonElement> list = jsonTreeWriter.stack;
            // Elements still on the writer's stack after write make this fail, rather than return
            // whatever product holds.
            if (!list.isEmpty()) {
                throw new IllegalStateException("Expected one JSON element but was " + list);
            }
            return jsonTreeWriter.product;
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    public final String toJson(Object o) {
        StringWriter writer = new StringWriter();
        try {
            // Delegates to the Writer overload, and the output builds up in the StringWriter.
            this.toJson(writer, o);
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
        return writer.toString();
    }

    public final JsonTypeAdapter nullSafe() {
        return new AtomicTypeAdapter(this, 3);
    }

    public final Object fromJson(String json) throws MalformedJsonException, MalformedURLException, UnknownHostException {
        return fromJson(new StringReader(json));
    }

    public final Object fromJson(Reader in) throws MalformedJsonException, MalformedURLException, UnknownHostException {
        return read(new JsonReader(in));
    }

    public final Object fromJsonTree(JsonElement jsonTree) {
        try {
            // The reader gets an unusable character source and fresh empty stacks of 32 entries,
            // then the tree's root is pushed, so read consumes the tree itself.
            JsonTreeReader jsonTreeReader = new JsonTreeReader(JsonTreeReader.UNREADABLE_READER);
            jsonTreeReader.stack = new Object[32];
            jsonTreeReader.stackSize = 0;
            jsonTreeReader.pathNames = new String[32];
            jsonTreeReader.pathIndices = new int[32];
            jsonTreeReader.push(jsonTree);
            return this.read(jsonTreeReader);
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    public final void toJson(Writer out, Object value) throws IOException {
        write(new JsonWriter(out), value);
    }

    public abstract void write(JsonWriter out, Object value) throws IOException;

    public abstract Object read(JsonReader in) throws MalformedJsonException, MalformedURLException, UnknownHostException;
}
