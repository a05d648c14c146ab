// Stand-in for com.google.firebase.database.core.utilities.encoding.CustomClassMapper (firebase-database is not served): objects to plain
// values (maps, lists, strings, numbers, booleans) and back, by their fields (Gson).
package com.google.firebase.database.core.utilities.encoding;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps by fields through Gson, unlike the library's mapper, which uses getters, setters and its
 * PropertyName and Exclude annotations.
 */
public class CustomClassMapper {
    private static final Gson GSON = new Gson();

    public static Object convertToPlainJavaTypes(Object object) {
        return object == null ? null : plain(GSON.toJsonTree(object));
    }

    public static <T> T convertToCustomClass(Object object, Class<T> clazz) {
        return object == null ? null : GSON.fromJson(GSON.toJsonTree(object), clazz);
    }

    private static Object plain(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                map.put(entry.getKey(), plain(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement child : (JsonArray) element) {
                list.add(plain(child));
            }
            return list;
        }
        JsonPrimitive primitive = (JsonPrimitive) element;
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            // Whole numbers are longs and others doubles, as the database stores them.
            BigDecimal number = primitive.getAsBigDecimal();
            try {
                // Whole values become Long here, so Double 3.0 returns 3L; the library keeps
                // Doubles as Doubles.
                return number.longValueExact();
            } catch (ArithmeticException e) {
                return number.doubleValue();
            }
        }
        return primitive.getAsString();
    }
}
