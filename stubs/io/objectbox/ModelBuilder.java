// Stand-in for ObjectBox's io.objectbox.ModelBuilder (objectbox-java): the native store is not served for
// linux-arm64, so the app's store runs on the stand-in BoxStore. The generated MyObjectBox describes its
// entities with it; build() packs that description into bytes, which BoxStoreBuilder checks the
// entities' *_ classes against when the store opens.
package io.objectbox;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects the model through chained calls, but build() differs from ObjectBox's ModelBuilder. The
 * library's build() encodes the model as a FlatBuffers table for its native code. This one writes
 * a plain DataOutputStream layout of ints, longs and writeUTF strings in the order listed in
 * build's doc. Because names go through writeUTF, a name longer than 65535 encoded bytes fails
 * there and is rethrown as an UncheckedIOException.
 */
public class ModelBuilder {
    private final List<EntityBuilder> entities = new ArrayList<>();
    private int lastEntityId;
    private long lastEntityUid;
    private int lastIndexId;
    private long lastIndexUid;
    private int lastRelationId;
    private long lastRelationUid;

    public ModelBuilder lastEntityId(int id, long uid) {
        lastEntityId = id;
        lastEntityUid = uid;
        return this;
    }

    public ModelBuilder lastIndexId(int id, long uid) {
        lastIndexId = id;
        lastIndexUid = uid;
        return this;
    }

    public ModelBuilder lastRelationId(int id, long uid) {
        lastRelationId = id;
        lastRelationUid = uid;
        return this;
    }

    /** Starts an entity; entityDone() ends it. */
    public EntityBuilder entity(String name) {
        checkNoOpenEntity();
        EntityBuilder entity = new EntityBuilder(name);
        entities.add(entity);
        return entity;
    }

    /**
     * The model as bytes: the last ids, then per entity its name, id, uid, last property, flags and
     * properties (name, type, id, uid, flags, index id and uid).
     */
    public byte[] build() {
        checkNoOpenEntity();
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(lastEntityId);
            out.writeLong(lastEntityUid);
            out.writeInt(lastIndexId);
            out.writeLong(lastIndexUid);
            out.writeInt(lastRelationId);
            out.writeLong(lastRelationUid);
            out.writeInt(entities.size());
            for (EntityBuilder e : entities) {
                out.writeUTF(e.name);
                out.writeInt(e.id);
                out.writeLong(e.uid);
                out.writeInt(e.lastPropertyId);
                out.writeLong(e.lastPropertyUid);
                out.writeInt(e.flags);
                out.writeInt(e.properties.size());
                for (PropertyBuilder p : e.properties) {
                    out.writeUTF(p.name);
                    out.writeInt(p.type);
                    out.writeInt(p.id);
                    out.writeLong(p.uid);
                    out.writeInt(p.flags);
                    out.writeInt(p.indexId);
                    out.writeLong(p.indexUid);
                }
            }
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void checkNoOpenEntity() {
        if (!entities.isEmpty() && !entities.get(entities.size() - 1).finished) {
            throw new IllegalStateException("Entity " + entities.get(entities.size() - 1).name
                    + " is not finished (entityDone)");
        }
    }

    public class EntityBuilder {
        final String name;
        final List<PropertyBuilder> properties = new ArrayList<>();
        int id;
        long uid;
        int lastPropertyId;
        long lastPropertyUid;
        int flags;
        boolean finished;

        EntityBuilder(String name) {
            this.name = name;
        }

        public EntityBuilder id(int id, long uid) {
            checkNotFinished();
            this.id = id;
            this.uid = uid;
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            checkNotFinished();
            this.lastPropertyId = id;
            this.lastPropertyUid = uid;
            return this;
        }

        public EntityBuilder flags(int flags) {
            checkNotFinished();
            this.flags = flags;
            return this;
        }

        /** Adds a property of the given type number (as MyObjectBox numbers them: 1 bool, 6 long, 9 string ...). */
        public PropertyBuilder property(String name, int type) {
            checkNotFinished();
            PropertyBuilder property = new PropertyBuilder(name, type);
            properties.add(property);
            return property;
        }

        public ModelBuilder entityDone() {
            checkNotFinished();
            finished = true;
            return ModelBuilder.this;
        }

        private void checkNotFinished() {
            if (finished) {
                throw new IllegalStateException("Entity " + name + " is already finished");
            }
        }
    }

    public class PropertyBuilder {
        final String name;
        final int type;
        int id;
        long uid;
        int flags;
        int indexId;
        long indexUid;

        PropertyBuilder(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public PropertyBuilder id(int id, long uid) {
            this.id = id;
            this.uid = uid;
            return this;
        }

        public PropertyBuilder indexId(int id, long uid) {
            this.indexId = id;
            this.indexUid = uid;
            return this;
        }

        public PropertyBuilder flags(int flags) {
            this.flags = flags;
            return this;
        }
    }
}
