/*
 * Gson type adapter with two modes, chosen by the constructor used. Kind 0 wraps a delegate
 * adapter: reading always goes to the delegate, and writing may switch to the adapter for the
 * value's runtime class. Kind 1 converts enum constants to and from JSON strings using three
 * lookup tables built once from the enum's fields. The three Object fields hold different things
 * in each kind, so each switch branch casts them to its own types.
 */
package unnamed;

import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.security.AccessController;
import java.util.HashMap;

public final class DelegatingEnumAdapter extends JsonTypeAdapter {

    // 0: runtime-type wrapper around a delegate adapter, 1: enum adapter
    public final int kind;

    // kind 0: the Gson context, kind 1: serialized name -> constant
    public final Object contextOrNameMap;

    // kind 0: the delegate adapter, kind 1: toString() value -> constant
    public final Object delegateOrStringMap;

    // kind 0: the declared type, kind 1: constant -> serialized name
    public final Object typeOrConstantMap;

    /**
     * Kind 0 constructor: the Gson instance is kept so write can look up adapters for runtime
     * types later.
     */
    public DelegatingEnumAdapter(Gson gson, JsonTypeAdapter delegate, Type type) {
        this.kind = 0;
        this.contextOrNameMap = gson;
        this.delegateOrStringMap = delegate;
        this.typeOrConstantMap = type;
    }

    @Override
    public final Object read(JsonReader jsonReader) throws MalformedJsonException, MalformedURLException, UnknownHostException {
        switch (this.kind) {
            case 0:
                return ((JsonTypeAdapter) this.delegateOrStringMap).read(jsonReader);
            default:
                // The token checked here is consumed with nextNull, so a JSON null reads back as a
                // null constant without calling nextString.
                if (jsonReader.peekToken() == 9) {
                    jsonReader.nextNull();
                    return null;
                }
                String name = jsonReader.nextString();
                // The serialized name, or any alternate name, is tried first, then the constant's
                // toString value; if neither table has the string, read returns null.
                Enum constant = (Enum) ((HashMap) this.contextOrNameMap).get(name);
                return constant == null ? (Enum) ((HashMap) this.delegateOrStringMap).get(name) : constant;
        }
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object value) throws IOException {
        Object obj = this.delegateOrStringMap;
        switch (this.kind) {
            case 0:
                Type type = (Type) this.typeOrConstantMap;
                Type runtimeType;
                // The runtime class is used only for a non-null value whose declared type is a
                // plain Class or a TypeVariable. A parameterized declared type such as
                // List<String> is kept, so its type arguments are not lost.
                if (value == null || (!(type instanceof Class) && !(type instanceof TypeVariable))) {
                    runtimeType = type;
                } else {
                    runtimeType = value.getClass();
                }
                JsonTypeAdapter typeAdapter = (JsonTypeAdapter) obj;
                if (runtimeType != type) {
                    Gson gson = (Gson) this.contextOrNameMap;
                    JsonTypeAdapter runtimeAdapter = gson.getAdapter(TypeTokenCache.get(runtimeType));
                    // A reflective field-binding adapter for the runtime type replaces the
                    // delegate only when the delegate, once unwrapped, is itself field-binding. A
                    // custom delegate therefore wins over reflection, while any other runtime
                    // adapter always wins.
                    if (runtimeAdapter instanceof FieldBindingAdapter) {
                        // keep the delegate unless it is itself a field-binding adapter
                        JsonTypeAdapter unwrapped = typeAdapter;
                        while (unwrapped instanceof TypeAdapterWrapper) {
                            JsonTypeAdapter next = ((TypeAdapterWrapper) unwrapped).unwrap();
                            // A wrapper that unwraps to itself stops the loop, which would
                            // otherwise never end.
                            if (next == unwrapped) {
                                break;
                            }
                            unwrapped = next;
                        }
                        if (unwrapped instanceof FieldBindingAdapter) {
                            typeAdapter = runtimeAdapter;
                        }
                    } else {
                        typeAdapter = runtimeAdapter;
                    }
                }
                typeAdapter.write(jsonWriter, value);
                break;
            default:
                Enum constant = (Enum) value;
                // A null constant, or one with no entry in the table, is written as a JSON null
                // value.
                String str = constant == null ? null : (String) ((HashMap) this.typeOrConstantMap).get(constant);
                jsonWriter.value(str);
                break;
        }
    }

    /**
     * Kind 1 constructor: each field returned by the privileged action is read statically and cast
     * to Enum, then entered into all three tables.
     */
    public DelegatingEnumAdapter(Class cls) {
        this.kind = 1;
        this.contextOrNameMap = new HashMap();
        this.delegateOrStringMap = new HashMap();
        this.typeOrConstantMap = new HashMap();
        try {
            for (Field field : (Field[]) AccessController.doPrivileged(new PrivilegedFieldsAction(cls, 1))) {
                Enum constant = (Enum) field.get(null);
                String name = constant.name();
                String string = constant.toString();
                EnumNameAlias enumNameAlias = field.getAnnotation(EnumNameAlias.class);
                // An alias annotation replaces the constant's name as its serialized form. Its
                // alternate names go only into the read table and are added before the primary
                // name, so the primary name wins if the two are equal.
                if (enumNameAlias != null) {
                    name = enumNameAlias.value();
                    for (String str : enumNameAlias.alternate()) {
                        ((HashMap) this.contextOrNameMap).put(str, constant);
                    }
                }
                ((HashMap) this.contextOrNameMap).put(name, constant);
                ((HashMap) this.delegateOrStringMap).put(string, constant);
                ((HashMap) this.typeOrConstantMap).put(constant, name);
            }
        } catch (IllegalAccessException e) {
            // Reading a public enum constant should not fail, so an access error is rethrown as an
            // AssertionError rather than declared.
            throw new AssertionError(e);
        }
    }
}
