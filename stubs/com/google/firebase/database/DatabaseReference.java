// Stand-in for com.google.firebase.database.DatabaseReference (firebase-database, not served here):
// a location in the in-memory tree of FirebaseDatabase.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class DatabaseReference extends Query {
    private static final AtomicLong PUSH_COUNTER = new AtomicLong();

    /** Called when a write has been applied. */
    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path);
    }

    public String getKey() {
        if (path.isEmpty()) return null;
        int i = path.lastIndexOf('/');
        return i < 0 ? path : path.substring(i + 1);
    }

    public DatabaseReference getParent() {
        if (path.isEmpty()) return null;
        int i = path.lastIndexOf('/');
        return new DatabaseReference(database, i < 0 ? "" : path.substring(0, i));
    }

    public DatabaseReference getRoot() {
        return new DatabaseReference(database, "");
    }

    @Override
    public DatabaseReference getRef() {
        return this;
    }

    public FirebaseDatabase getDatabase() {
        return database;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, Tree.join(path, pathString));
    }

    /** A new child with a unique key that sorts after the keys pushed before it. */
    public DatabaseReference push() {
        // Keys are a dash, 13 digits of milliseconds and a counter taken modulo a million, so
        // count 1000001 gives 000001; Firebase push IDs are 20 characters long.
        String key = String.format("-%013d%06d", System.currentTimeMillis(), PUSH_COUNTER.incrementAndGet() % 1000000);
        return child(key);
    }

    public Task<Void> setValue(Object value) {
        database.write(path, value);
        return Tasks.forResult(null);
    }

    /**
     * The priority is dropped; Firebase stores it with the value.
     */
    public Task<Void> setValue(Object value, Object priority) {
        return setValue(value);
    }

    public void setValue(Object value, CompletionListener listener) {
        database.write(path, value);
        // The listener always gets a null error, as nothing here can fail a write.
        if (listener != null) FirebaseDatabase.post(() -> listener.onComplete(null, this));
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        database.update(path, update);
        return Tasks.forResult(null);
    }

    public void updateChildren(Map<String, Object> update, CompletionListener listener) {
        database.update(path, update);
        if (listener != null) FirebaseDatabase.post(() -> listener.onComplete(null, this));
    }

    public Task<Void> removeValue() {
        database.write(path, null);
        return Tasks.forResult(null);
    }

    public void removeValue(CompletionListener listener) {
        database.write(path, null);
        if (listener != null) FirebaseDatabase.post(() -> listener.onComplete(null, this));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DatabaseReference && ((DatabaseReference) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "memory://database/" + path;
    }

    public DatabaseReference(com.google.firebase.database.core.Repo repo, com.google.firebase.database.core.Path path) {
        this(repo.database, path.toString());
    }
}
