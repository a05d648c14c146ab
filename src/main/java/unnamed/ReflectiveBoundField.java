/*
 * Binds JSON values onto the fields of an existing object by reflection. readField decodes a value
 * with the bound field's adapter and writes it with Field.set. createInstance hands object
 * creation to the stored Loggable, and finishInstance returns the filled object unchanged.
 */
package unnamed;

import com.google.gson.JsonIOException;
import com.google.gson.stream.MalformedJsonException;

import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.LinkedHashMap;

public final class ReflectiveBoundField extends FieldBindingAdapter {
    public final Loggable loggable;

    public ReflectiveBoundField(Loggable loggable, LinkedHashMap treeNodeMap) {
        super(treeNodeMap);
        this.loggable = loggable;
    }

    @Override
    public final Object createInstance() {
        // The object that fields are later written into is whatever loggable.throwError() returns.
        return loggable.throwError();
    }

    @Override
    public final Object finishInstance(Object instance) {
        // Fields are written in place by readField, so nothing remains to be done here.
        return instance;
    }

    @Override
    public final void readField(Object obj, FZ jsonReader, BoundField boundField) throws MalformedJsonException, IllegalAccessException, MalformedURLException, UnknownHostException {
        Object value = boundField.adapter.read(jsonReader);
        // A null result is dropped only for optional fields; a non-optional field is still set to
        // null.
        if (value != null || !boundField.optional) {
            Field field = boundField.field;
            if (boundField.accessible) {
                AccessibleFields.makeAccessible(obj, field);
            } else {
                // A field not marked accessible is refused if it is static final, raising
                // JsonIOException before any write.
                if (boundField.staticFinal) {
                    String description = FieldDescriptor.describe(field, false);
                    throw new JsonIOException(Cq.h("Cannot set value of 'static final' ", description));
                }
            }
            field.set(obj, value);
        }
    }
}
