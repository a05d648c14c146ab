/*
 * Binds a JSON object to a Java object through a map from JSON member name to FieldBinding,
 * leaving instance creation and per-field reading to subclasses. read checks for null, calls
 * createInstance, and walks each name/value pair. It hands known deserializable fields to
 * readField and skips the rest, then closes the object and returns what finishInstance makes of
 * the instance. write emits every binding in the map's insertion order between beginObject and
 * endObject.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.LinkedHashMap;

public abstract class FieldBindingAdapter extends JsonTypeAdapter {
    public final LinkedHashMap boundFields;

    public FieldBindingAdapter(LinkedHashMap linkedHashMap) {
        this.boundFields = linkedHashMap;
    }

    public abstract Object createInstance();

    public abstract Object finishInstance(Object obj);

    public abstract void readField(Object obj, JsonTokenReader jsonReader, FieldBinding boundField) throws MalformedJsonException, IllegalAccessException, MalformedURLException, UnknownHostException;

    @Override // unnamed.JsonTypeAdapter
    public final Object read(JsonTokenReader jsonReader) throws MalformedJsonException, MalformedURLException, UnknownHostException {
        // Peek value 9 is consumed with nextNull, so a JSON null yields a null result without
        // createInstance ever being called.
        if (jsonReader.peek() == 9) {
            jsonReader.nextNull();
            return null;
        }
        Object obj = createInstance();
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                // Unknown names and bindings not marked deserialized have their value skipped, so
                // extra members are tolerated. A repeated name calls readField again on the same
                // instance.
                FieldBinding boundField = (FieldBinding) this.boundFields.get(jsonReader.nextName());
                if (boundField != null && boundField.deserialized) {
                    readField(obj, jsonReader, boundField);
                } else {
                    jsonReader.skipValue();
                }
            }
        } catch (IllegalAccessException e) {
            PowerProfileUtils reflectionHelper = ReflectionSupport.helper;
            throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
        } catch (IllegalStateException e2) {
            // Reader state errors raised while walking the object, such as a token of the wrong
            // kind, surface to callers as JsonSyntaxException.
            throw new JsonSyntaxException(e2);
        }
        // The closing brace is consumed only after hasNext reports no more members, and
        // finishInstance runs only after that.
        jsonReader.endObject();
        return finishInstance(obj);
    }

    @Override // unnamed.JsonTypeAdapter
    public final void write(JsonTokenWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        try {
            // LinkedHashMap keeps insertion order, so members are written in the order the
            // bindings were added.
            for (FieldBinding boundField : (Collection<FieldBinding>) this.boundFields.values()) {
                boundField.write(jsonWriter, obj);
            }
            jsonWriter.endObject();
        } catch (IllegalAccessException e) {
            PowerProfileUtils reflectionHelper = ReflectionSupport.helper;
            throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
        }
    }
}
