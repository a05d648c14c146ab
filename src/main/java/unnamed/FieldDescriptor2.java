/*
 * Immutable value that pairs a name with a properties map, and is compared and hashed by both.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor2 {
    public final String name;
    public final Map properties;

    public FieldDescriptor2(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    /**
     * Uses an empty map, so the result equals another descriptor with the same name only if that
     * one has no properties either.
     */
    public static FieldDescriptor2 ofName(String name) {
        return new FieldDescriptor2(name, Collections.emptyMap());
    }

    @Override
    public final boolean equals(Object o) {
        boolean result;
        label26:
        {
            if(this == o) {
                result = true;
            } else if(!(o instanceof FieldDescriptor2)) {
                result = false;
            } else {
                FieldDescriptor2 other = (FieldDescriptor2)o;
                // The labelled break leads to the true result; a mismatch in either the name or
                // the properties falls through to false.
                if(this.name.equals(other.name)) {
                    Map ownProperties = this.properties;
                    o = other.properties;
                    if(ownProperties.equals(o)) {
                        break label26;
                    }
                }

                result = false;
            }

            return result;
        }

        result = true;
        return result;
    }

    @Override
    public final int hashCode() {
        // Combines both fields used by equals, so equal descriptors hash alike: 31 times the name
        // hash plus the map hash.
        return this.name.hashCode() * 31 + this.properties.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("FieldDescriptor{name=");
        builder.append(this.name);
        builder.append(", properties=");
        // Only the map's values are printed, not its keys.
        builder.append(this.properties.values());
        builder.append("}");
        return builder.toString();
    }
}
