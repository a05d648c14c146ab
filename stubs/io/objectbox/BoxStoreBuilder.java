// Stand-in for ObjectBox's io.objectbox.BoxStoreBuilder (objectbox-java): the native store is not served
// for linux-arm64, so the app's store runs on the stand-in BoxStore. MyObjectBox.builder() makes it with
// the model bytes and every entity's *_ class; build() checks the two agree and opens the store in
// <files dir>/objectbox/objectbox, as the real store does on Android.
package io.objectbox;

import android.content.Context;

import io.objectbox.exception.DbException;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoxStoreBuilder {
    public static final String DEFAULT_NAME = "objectbox";

    private final byte[] model;
    private final List<EntityInfo<?>> entityInfoList = new ArrayList<>();
    private Object context;
    private Object relinker;

    public BoxStoreBuilder(byte[] model) {
        if (model == null) {
            throw new IllegalArgumentException("Model may not be null");
        }
        this.model = model;
    }

    /** The Android context whose files dir holds the store. */
    public BoxStoreBuilder androidContext(Object context) {
        if (context == null) {
            throw new NullPointerException("Context may not be null");
        }
        this.context = context instanceof Context && ((Context) context).getApplicationContext() != null
                ? ((Context) context).getApplicationContext() : context;
        return this;
    }

    /** The ReLinker instance that would load the native library; the stand-in has none to load. */
    public BoxStoreBuilder androidReLinker(Object reLinkerInstance) {
        if (context == null) {
            throw new IllegalArgumentException("Set a Context using androidContext(context) first");
        }
        if (reLinkerInstance == null) {
            throw new NullPointerException("ReLinkerInstance may not be null");
        }
        this.relinker = reLinkerInstance;
        return this;
    }

    public void entity(EntityInfo<?> entityInfo) {
        entityInfoList.add(entityInfo);
    }

    public BoxStore build() {
        checkModel();
        File base = context instanceof Context ? new File(((Context) context).getFilesDir(), DEFAULT_NAME)
                : new File(DEFAULT_NAME);
        return new BoxStore(new File(base, DEFAULT_NAME), entityInfoList);
    }

    /** Every entity must be in the model under its number, with each property under its number and name. */
    private void checkModel() {
        Map<String, Integer> entityIds = new HashMap<>();
        Map<String, Map<Integer, String>> propertyNames = new HashMap<>();
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(model))) {
            in.readInt();
            in.readLong();
            in.readInt();
            in.readLong();
            in.readInt();
            in.readLong();
            int entities = in.readInt();
            for (int i = 0; i < entities; i++) {
                String name = in.readUTF();
                entityIds.put(name, in.readInt());
                in.readLong();
                in.readInt();
                in.readLong();
                in.readInt();
                Map<Integer, String> names = new HashMap<>();
                int properties = in.readInt();
                for (int j = 0; j < properties; j++) {
                    String propertyName = in.readUTF();
                    in.readInt();
                    names.put(in.readInt(), propertyName);
                    in.readLong();
                    in.readInt();
                    in.readInt();
                    in.readLong();
                }
                propertyNames.put(name, names);
            }
        } catch (IOException e) {
            throw new DbException("Model is not readable", e);
        }
        for (EntityInfo<?> info : entityInfoList) {
            Integer id = entityIds.get(info.getDbName());
            if (id == null || id != info.getEntityId()) {
                throw new DbException("Entity " + info.getDbName() + " (" + info.getEntityId()
                        + ") does not match the model (" + id + ")");
            }
            Map<Integer, String> names = propertyNames.get(info.getDbName());
            for (Property<?> property : info.getAllProperties()) {
                if (!property.dbName.equals(names.get(property.id))) {
                    throw new DbException("Property " + info.getDbName() + "." + property.name + " ("
                            + property.id + ") does not match the model (" + names.get(property.id) + ")");
                }
            }
        }
    }
}
