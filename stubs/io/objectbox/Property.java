// Stand-in for ObjectBox's io.objectbox.Property (objectbox-java): the native store is not served for
// linux-arm64, so the app's store runs on the in-memory stand-in in stubs/io/objectbox.
package io.objectbox;

import java.io.Serializable;

/**
 * One stored property of an entity, as the generated *_ classes declare it: its property number (the
 * one the model and the cursor's collect calls use) and the name of the entity's field. The store
 * reads and writes the field of that name. The no-argument form is the id property, which is
 * property 1 and field "id" in every entity of this app.
 */
public class Property<ENTITY> implements Serializable {
    private static final long serialVersionUID = 1L;

    public final int id;
    public final String name;
    public final String dbName;
    public final boolean isId;

    public Property() {
        this.id = 1;
        this.name = "id";
        this.dbName = "id";
        this.isId = true;
    }

    public Property(int id, String name, String dbName) {
        this.id = id;
        this.name = name;
        this.dbName = dbName;
        this.isId = false;
    }
}
