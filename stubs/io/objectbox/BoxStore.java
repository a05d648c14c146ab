// Stand-in for ObjectBox's io.objectbox.BoxStore (objectbox-java): the native store is not served for
// linux-arm64, so the app's store runs on this stand-in. It keeps every entity's rows in memory and,
// when it has a directory (the app's files dir, as BoxStoreBuilder.androidContext gives), appends each
// committed change to one file per entity there, which it reads back when the store opens again: the
// app's activities, settings and user data outlive a restart, as they do on a device.
package io.objectbox;

import io.objectbox.exception.DbException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

public class BoxStore implements Closeable {
    private static final byte OP_PUT = 1;
    private static final byte OP_REMOVE = 2;
    private static final byte OP_REMOVE_ALL = 3;

    /** The committed rows of one entity. */
    private static final class Table {
        final EntityInfo<?> info;
        final TreeMap<Long, Map<Integer, Object>> rows = new TreeMap<>();
        long lastId;
        File file;

        Table(EntityInfo<?> info) {
            this.info = info;
        }
    }

    /** Directories of the stores open in this process: two stores on one directory would part ways. */
    private static final java.util.Set<String> OPEN_DIRECTORIES = new java.util.HashSet<>();

    private final File directory;
    private final Map<Class<?>, EntityInfo<?>> infoByClass = new LinkedHashMap<>();
    private final Map<Integer, Table> tables = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new ConcurrentHashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private final ThreadLocal<Transaction> activeTx = new ThreadLocal<>();
    private final java.util.concurrent.ExecutorService asyncExecutor =
            java.util.concurrent.Executors.newSingleThreadExecutor(r -> {
                Thread thread = new Thread(r, "ObjectBox-async");
                thread.setDaemon(true);
                return thread;
            });
    private volatile boolean closed;

    BoxStore(File directory, List<EntityInfo<?>> entities) {
        this.directory = directory;
        if (directory != null && !directory.isDirectory() && !directory.mkdirs()) {
            throw new DbException("Could not create directory: " + directory.getAbsolutePath());
        }
        for (EntityInfo<?> info : entities) {
            infoByClass.put(info.getEntityClass(), info);
            Table table = new Table(info);
            tables.put(info.getEntityId(), table);
            if (directory != null) {
                table.file = new File(directory, info.getDbName() + ".obx");
                load(table);
            }
        }
        if (directory != null) {
            synchronized (OPEN_DIRECTORIES) {
                if (!OPEN_DIRECTORIES.add(directory.getAbsolutePath())) {
                    throw new DbException("Another BoxStore is still open for this directory: "
                            + directory.getAbsolutePath());
                }
            }
        }
    }

    public <T> Box<T> boxFor(Class<T> entityClass) {
        checkOpen();
        @SuppressWarnings("unchecked")
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            @SuppressWarnings("unchecked")
            EntityInfo<T> info = (EntityInfo<T>) infoByClass.get(entityClass);
            if (info == null) {
                throw new IllegalArgumentException(entityClass + " is not a known entity");
            }
            box = new Box<>(this, info);
            boxes.put(entityClass, box);
        }
        return box;
    }

    /** Starts a write transaction; waits while another thread's write transaction is open. */
    private Transaction beginTx() {
        // The stub keeps beginTx and beginReadTx private, while ObjectBox's BoxStore offers both
        // publicly so callers can open and close transactions themselves; here a transaction can
        // only be started through runInTx, runInTxAsync or a Box call.
        checkOpen();
        writeLock.lock();
        return new Transaction(this, false);
    }

    private Transaction beginReadTx() {
        checkOpen();
        return new Transaction(this, true);
    }

    /** Runs the runnable in a write transaction, committed when it returns; inside another one it joins it. */
    public void runInTx(Runnable runnable) {
        callInTxNoException(() -> {
            runnable.run();
            return null;
        });
    }

    /**
     * In ObjectBox, callInTx is public and throws the callable's checked exception to the caller;
     * in this stub it is private, and the only way in is runInTx, which wraps a checked exception
     * in a RuntimeException.
     */
    private <R> R callInTx(Callable<R> callable) throws Exception {
        Transaction active = activeTx.get();
        if (active != null) {
            if (active.isReadOnly()) {
                throw new IllegalStateException("Cannot start a write transaction inside a read transaction");
            }
            return callable.call();
        }
        Transaction tx = beginTx();
        activeTx.set(tx);
        try {
            R result = callable.call();
            tx.commit();
            return result;
        } finally {
            activeTx.remove();
            tx.close();
        }
    }

    private <R> R callInTxNoException(Callable<R> callable) {
        try {
            return callInTx(callable);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * In ObjectBox, callInReadTx is public; in this stub it is private, so a read transaction
     * spanning several calls cannot be opened from outside the store.
     */
    private <R> R callInReadTx(Callable<R> callable) {
        if (activeTx.get() != null) {
            return call(callable);
        }
        Transaction tx = beginReadTx();
        activeTx.set(tx);
        try {
            return call(callable);
        } finally {
            activeTx.remove();
            tx.close();
        }
    }

    /**
     * Runs the runnable in a write transaction on the store's own thread; the callback (may be null)
     * is told when it has finished. Errors without a callback are logged.
     */
    public void runInTxAsync(Runnable runnable, TxCallback<Void> callback) {
        checkOpen();
        asyncExecutor.execute(() -> {
            Throwable error = null;
            try {
                runInTx(runnable);
            } catch (Throwable t) {
                error = t;
            }
            if (callback != null) {
                callback.txFinished(null, error);
            } else if (error != null) {
                java.util.logging.Logger.getLogger("ObjectBox").log(java.util.logging.Level.WARNING,
                        "Asynchronous transaction failed", error);
            }
        });
    }

    /** Closes the store; its rows stay in its files for the next open. */
    @Override
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        asyncExecutor.shutdown();
        if (directory != null) {
            synchronized (OPEN_DIRECTORIES) {
                OPEN_DIRECTORIES.remove(directory.getAbsolutePath());
            }
        }
    }

    // ---- used by Box, Transaction and Cursor ----

    private static <R> R call(Callable<R> callable) {
        try {
            return callable.call();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs body in this thread's transaction, or in its own one (committed when body returns). */
    <R> R inTx(boolean write, java.util.function.Function<Transaction, R> body) {
        Transaction active = activeTx.get();
        if (active != null && (!write || !active.isReadOnly())) {
            return body.apply(active);
        }
        return write ? callInTxNoException(() -> body.apply(activeTx.get()))
                : callInReadTx(() -> body.apply(activeTx.get()));
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("Store is closed");
        }
    }

    void writeTxClosed() {
        if (writeLock.isHeldByCurrentThread()) {
            writeLock.unlock();
        }
    }

    private Table table(int entityId) {
        Table table = tables.get(entityId);
        if (table == null) {
            throw new DbException("No entity with id " + entityId);
        }
        return table;
    }

    synchronized Map<Integer, Object> committedRow(int entityId, long id) {
        return table(entityId).rows.get(id);
    }

    synchronized TreeMap<Long, Map<Integer, Object>> committedRows(int entityId) {
        return new TreeMap<>(table(entityId).rows);
    }

    synchronized long lastId(int entityId) {
        return table(entityId).lastId;
    }

    /** Applies a committed transaction's changes, then appends them to the entities' files. */
    synchronized void apply(Map<Integer, LinkedHashMap<Long, Map<Integer, Object>>> changes, Set<Integer> cleared,
                            Map<Integer, Long> lastIds) {
        for (Map.Entry<Integer, Long> e : lastIds.entrySet()) {
            Table table = table(e.getKey());
            table.lastId = Math.max(table.lastId, e.getValue());
        }
        for (Integer entityId : cleared) {
            Table table = table(entityId);
            table.rows.clear();
            if (table.file != null) {
                rewrite(table);
            }
        }
        for (Map.Entry<Integer, LinkedHashMap<Long, Map<Integer, Object>>> e : changes.entrySet()) {
            Table table = table(e.getKey());
            for (Map.Entry<Long, Map<Integer, Object>> change : e.getValue().entrySet()) {
                if (change.getValue() == null) {
                    table.rows.remove(change.getKey());
                } else {
                    table.rows.put(change.getKey(), change.getValue());
                }
            }
        }
        if (directory == null) {
            return;
        }
        for (Map.Entry<Integer, LinkedHashMap<Long, Map<Integer, Object>>> e : changes.entrySet()) {
            Table table = table(e.getKey());
            try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(
                    new FileOutputStream(table.file, true)))) {
                for (Map.Entry<Long, Map<Integer, Object>> change : e.getValue().entrySet()) {
                    if (change.getValue() == null) {
                        out.writeByte(OP_REMOVE);
                        out.writeLong(change.getKey());
                    } else {
                        out.writeByte(OP_PUT);
                        out.writeLong(change.getKey());
                        writeRow(out, change.getValue());
                    }
                }
            } catch (IOException ex) {
                throw new DbException("Could not write " + table.file, ex);
            }
        }
    }

    // ---- the files: one per entity, a sequence of put (id, values) and remove (id) records ----

    private static void writeRow(DataOutputStream out, Map<Integer, Object> row) throws IOException {
        out.writeInt(row.size());
        for (Map.Entry<Integer, Object> e : row.entrySet()) {
            out.writeInt(e.getKey());
            Object v = e.getValue();
            if (v instanceof String) {
                byte[] bytes = ((String) v).getBytes(StandardCharsets.UTF_8);
                out.writeByte('S');
                out.writeInt(bytes.length);
                out.write(bytes);
            } else if (v instanceof byte[]) {
                out.writeByte('B');
                out.writeInt(((byte[]) v).length);
                out.write((byte[]) v);
            } else if (v instanceof Long) {
                out.writeByte('J');
                out.writeLong((Long) v);
            } else if (v instanceof Integer) {
                out.writeByte('I');
                out.writeInt((Integer) v);
            } else if (v instanceof Float) {
                out.writeByte('F');
                out.writeFloat((Float) v);
            } else if (v instanceof Double) {
                out.writeByte('D');
                out.writeDouble((Double) v);
            } else {
                throw new DbException("Unsupported value type " + v.getClass().getName());
            }
        }
    }

    private static Map<Integer, Object> readRow(DataInputStream in) throws IOException {
        int size = in.readInt();
        Map<Integer, Object> row = new HashMap<>();
        for (int i = 0; i < size; i++) {
            int propertyId = in.readInt();
            byte type = in.readByte();
            Object v;
            switch (type) {
                case 'S': {
                    byte[] bytes = new byte[in.readInt()];
                    in.readFully(bytes);
                    v = new String(bytes, StandardCharsets.UTF_8);
                    break;
                }
                case 'B': {
                    byte[] bytes = new byte[in.readInt()];
                    in.readFully(bytes);
                    v = bytes;
                    break;
                }
                case 'J': v = in.readLong(); break;
                case 'I': v = in.readInt(); break;
                case 'F': v = in.readFloat(); break;
                case 'D': v = in.readDouble(); break;
                default: throw new IOException("Unknown value type " + type);
            }
            row.put(propertyId, v);
        }
        return row;
    }

    /** Replaces an entity's file by its current rows (after a remove-all, or to drop old records). */
    private static void rewrite(Table table) {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(
                new FileOutputStream(table.file, false)))) {
            out.writeByte(OP_REMOVE_ALL);
            out.writeLong(table.lastId);
            for (Map.Entry<Long, Map<Integer, Object>> row : table.rows.entrySet()) {
                out.writeByte(OP_PUT);
                out.writeLong(row.getKey());
                writeRow(out, row.getValue());
            }
        } catch (IOException e) {
            throw new DbException("Could not write " + table.file, e);
        }
    }

    /**
     * Reads an entity's file. A record cut short (a crash while writing) was never committed: it is
     * dropped, and the file is written anew, as it is when it holds many more records than rows.
     */
    private static void load(Table table) {
        if (!table.file.exists()) {
            return;
        }
        int records = 0;
        boolean truncated = false;
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(table.file)))) {
            while (true) {
                byte op;
                try {
                    op = in.readByte();
                } catch (EOFException end) {
                    break;
                }
                records++;
                long id = in.readLong();
                table.lastId = Math.max(table.lastId, id);
                if (op == OP_PUT) {
                    table.rows.put(id, readRow(in));
                } else if (op == OP_REMOVE) {
                    table.rows.remove(id);
                } else if (op == OP_REMOVE_ALL) {
                    table.rows.clear();
                } else {
                    throw new IOException("Unknown record " + op);
                }
            }
        } catch (EOFException e) {
            truncated = true;
        } catch (IOException e) {
            throw new DbException("Could not read " + table.file, e);
        }
        if (truncated || records > 2 * table.rows.size() + 1000) {
            rewrite(table);
        }
    }
}
