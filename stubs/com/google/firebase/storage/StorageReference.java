// Stand-in for com.google.firebase.storage.StorageReference (firebase-storage, not served here): a
// path in the app's storage folder; uploads write the file there, downloads copy it out.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class StorageReference implements Comparable<StorageReference> {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    private File file() {
        return path.isEmpty() ? storage.root() : new File(storage.root(), path);
    }

    public StorageReference child(String pathString) {
        String p = pathString.replaceAll("/+", "/").replaceAll("^/|/$", "");
        return new StorageReference(storage, path.isEmpty() ? p : p.isEmpty() ? path : path + "/" + p);
    }

    public StorageReference getParent() {
        if (path.isEmpty()) return null;
        int i = path.lastIndexOf('/');
        return new StorageReference(storage, i < 0 ? "" : path.substring(0, i));
    }

    public StorageReference getRoot() {
        return new StorageReference(storage, "");
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return "/" + path;
    }

    public String getBucket() {
        return FirebaseStorage.BUCKET;
    }

    public FirebaseStorage getStorage() {
        return storage;
    }

    public UploadTask putBytes(byte[] bytes) {
        return new UploadTask(this, () -> write(new java.io.ByteArrayInputStream(bytes)));
    }

    /**
     * The metadata is dropped here, while the library stores it with the upload.
     */
    public UploadTask putBytes(byte[] bytes, StorageMetadata metadata) {
        return putBytes(bytes);
    }

    public UploadTask putFile(Uri uri) {
        return new UploadTask(this, () -> {
            try (InputStream in = open(uri)) {
                return write(in);
            }
        });
    }

    public UploadTask putFile(Uri uri, StorageMetadata metadata) {
        return putFile(uri);
    }

    public UploadTask putStream(InputStream stream) {
        return new UploadTask(this, () -> write(stream));
    }

    public UploadTask putStream(InputStream stream, StorageMetadata metadata) {
        return putStream(stream);
    }

    private static InputStream open(Uri uri) throws IOException {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        try {
            android.content.Context app = (android.content.Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app.getContentResolver().openInputStream(uri);
        } catch (ReflectiveOperationException e) {
            throw new FileNotFoundException(uri.toString());
        }
    }

    private long write(InputStream in) throws IOException {
        File f = file();
        File parent = f.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
        }
        File tmp = new File(f.getPath() + ".part");
        long n = 0;
        try (OutputStream out = new FileOutputStream(tmp)) {
            byte[] buf = new byte[8192];
            int r;
            while ((r = in.read(buf)) > 0) {
                out.write(buf, 0, r);
                n += r;
            }
        }
        if (!tmp.renameTo(f)) {
            throw new IOException("Cannot write " + f);
        }
        return n;
    }

    private long copyTo(OutputStream out) throws IOException {
        File f = file();
        if (!f.isFile()) {
            throw new FileNotFoundException(getPath());
        }
        long n = 0;
        try (InputStream in = new FileInputStream(f)) {
            byte[] buf = new byte[8192];
            int r;
            while ((r = in.read(buf)) > 0) {
                out.write(buf, 0, r);
                n += r;
            }
        }
        return n;
    }

    public FileDownloadTask getFile(File destination) {
        return new FileDownloadTask(this, () -> {
            File parent = destination.getParentFile();
            if (parent != null && !parent.isDirectory()) {
                parent.mkdirs();
            }
            if (!file().isFile()) {
                throw new FileNotFoundException(getPath());
            }
            try (OutputStream out = new FileOutputStream(destination)) {
                return copyTo(out);
            }
        });
    }

    public FileDownloadTask getFile(Uri destination) {
        return getFile(new File(destination.getPath()));
    }

    /**
     * The task finishes before this returns, on the caller's thread; a file over the limit or a
     * missing file fails it with a StorageException.
     */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        TaskCompletionSource<byte[]> source = new TaskCompletionSource<>();
        try {
            if (file().length() > maxDownloadSizeBytes) {
                throw new IndexOutOfBoundsException("the maximum allowed buffer size was exceeded.");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copyTo(out);
            source.setResult(out.toByteArray());
        } catch (IOException | RuntimeException e) {
            source.setException(StorageException.fromException(e));
        }
        return source.getTask();
    }

    /**
     * The task finishes before this returns; a directory or a missing file fails as not found.
     */
    public Task<Void> delete() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        if (file().isFile() && file().delete()) {
            source.setResult(null);
        } else {
            source.setException(StorageException.fromException(new FileNotFoundException(getPath())));
        }
        return source.getTask();
    }

    /**
     * Gives a file URI of the local copy, not an https download link as the library does.
     */
    public Task<Uri> getDownloadUrl() {
        TaskCompletionSource<Uri> source = new TaskCompletionSource<>();
        if (file().isFile()) {
            source.setResult(Uri.fromFile(file()));
        } else {
            source.setException(StorageException.fromException(new FileNotFoundException(getPath())));
        }
        return source.getTask();
    }

    /**
     * Only path, size and last-modified time are filled; content type and custom metadata stay
     * empty.
     */
    StorageMetadata metadataNow() {
        StorageMetadata m = new StorageMetadata();
        m.path = path;
        m.size = file().length();
        m.updated = file().lastModified();
        return m;
    }

    public Task<StorageMetadata> getMetadata() {
        TaskCompletionSource<StorageMetadata> source = new TaskCompletionSource<>();
        if (file().isFile()) {
            source.setResult(metadataNow());
        } else {
            source.setException(StorageException.fromException(new FileNotFoundException(getPath())));
        }
        return source.getTask();
    }

    /**
     * The argument is ignored and the current metadata is returned, unlike the library, which
     * applies the changes.
     */
    public Task<StorageMetadata> updateMetadata(StorageMetadata metadata) {
        return getMetadata();
    }

    public Task<ListResult> listAll() {
        List<StorageReference> items = new ArrayList<>();
        List<StorageReference> prefixes = new ArrayList<>();
        File[] files = file().listFiles();
        if (files != null) {
            java.util.Arrays.sort(files);
            for (File f : files) {
                if (f.getName().endsWith(".part")) continue;
                (f.isDirectory() ? prefixes : items).add(child(f.getName()));
            }
        }
        TaskCompletionSource<ListResult> source = new TaskCompletionSource<>();
        source.setResult(new ListResult(items, prefixes));
        return source.getTask();
    }

    /**
     * maxResults is ignored here: everything is listed at once and no page token is given.
     */
    public Task<ListResult> list(int maxResults) {
        return listAll();
    }

    public Task<ListResult> list(int maxResults, String pageToken) {
        return listAll();
    }

    @Override
    public int compareTo(StorageReference other) {
        return path.compareTo(other.path);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StorageReference && ((StorageReference) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "gs://" + FirebaseStorage.BUCKET + getPath();
    }
}
