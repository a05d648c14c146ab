// Stand-in for com.google.firebase.firestore.FirebaseFirestore (firebase-firestore, not served here).
// A small working replacement: documents live in memory on this machine, keyed by their path.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    /** Document data by path ("users/u1/activities/a.fit"). */
    final Map<String, Map<String, Object>> documents = new TreeMap<>();
    final List<Registration> listeners = new CopyOnWriteArrayList<>();

    /**
     * Creates the store on first call with no FirebaseApp; the library needs the default app set
     * up first.
     */
    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, Paths.clean(path));
    }

    public DocumentReference document(String path) {
        return new DocumentReference(this, Paths.clean(path));
    }

    public Query collectionGroup(String collectionId) {
        return new Query(this, null, collectionId);
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    /**
     * Runs the function once on the calling thread while holding the store lock, so the task is
     * already complete on return; the library runs it off the calling thread and may retry it.
     */
    public <T> Task<T> runTransaction(Transaction.Function<T> function) {
        Transaction transaction = new Transaction(this);
        try {
            T result;
            synchronized (documents) {
                result = function.apply(transaction);
                transaction.commit();
            }
            return Tasks.forResult(result);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    // ---- store ----

    Map<String, Object> read(String path) {
        synchronized (documents) {
            Map<String, Object> data = documents.get(path);
            return data == null ? null : Values.copyMap(data);
        }
    }

    /** Applies writes under the lock, then tells the listeners. */
    void apply(List<Write> writes) throws FirebaseFirestoreException {
        synchronized (documents) {
            for (Write w : writes) {
                if (w.requireExists && !documents.containsKey(w.path)) {
                    throw new FirebaseFirestoreException("No document to update: " + w.path,
                            FirebaseFirestoreException.Code.NOT_FOUND);
                }
            }
            for (Write w : writes) {
                if (w.delete) {
                    documents.remove(w.path);
                } else if (w.merge) {
                    Map<String, Object> old = documents.get(w.path);
                    Map<String, Object> data = old == null ? new LinkedHashMap<>() : Values.copyMap(old);
                    Values.applyFields(data, w.data);
                    documents.put(w.path, data);
                } else {
                    Map<String, Object> data = new LinkedHashMap<>();
                    Values.applyFields(data, w.data);
                    documents.put(w.path, data);
                }
            }
        }
        notifyListeners();
    }

    Task<Void> write(List<Write> writes) {
        try {
            apply(writes);
            return Tasks.forResult(null);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
    }

    List<String> pathsUnder(String collectionPath, String collectionId) {
        List<String> out = new ArrayList<>();
        synchronized (documents) {
            for (String p : documents.keySet()) {
                String parent = Paths.parent(p);
                if (collectionPath != null ? parent.equals(collectionPath) : Paths.last(parent).equals(collectionId)) {
                    out.add(p);
                }
            }
        }
        return out;
    }

    // ---- listeners ----

    ListenerRegistration listen(Registration registration) {
        listeners.add(registration);
        post(registration::refresh);
        return () -> listeners.remove(registration);
    }

    void notifyListeners() {
        for (Registration r : listeners) {
            post(r::refresh);
        }
    }

    /**
     * Without a main looper the listener runs at once on the calling thread; the library delivers
     * events on the main thread by default.
     */
    static void post(Runnable runnable) {
        Looper main = Looper.getMainLooper();
        if (main != null) {
            new Handler(main).post(runnable);
        } else {
            runnable.run();
        }
    }

    /** One snapshot listener: it compares what it sees now with what it last reported. */
    interface Registration {
        void refresh();
    }

    /** One pending change to one document. */
    static final class Write {
        final String path;
        final Map<String, Object> data;
        final boolean merge;
        final boolean delete;
        final boolean requireExists;

        Write(String path, Map<String, Object> data, boolean merge, boolean delete, boolean requireExists) {
            this.path = path;
            this.data = data;
            this.merge = merge;
            this.delete = delete;
            this.requireExists = requireExists;
        }
    }
}
