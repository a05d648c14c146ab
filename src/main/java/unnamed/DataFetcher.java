/*
 * Fetches data in one of two ways, chosen by kind. Kind 0 looks up the filesystem path of a
 * content Uri through a Context's ContentResolver and hands back a File. Any other kind converts a
 * byte array with a ByteArrayConverter. What source and data hold follows kind, and attach
 * delivers its results only through the given DataCallback, never as a return value.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

public final class DataFetcher implements Worker2 {
    public static final String[] PROJECTION = {"_data"};
    /**
     * 0 means source is a Context and data a Uri. Any other value means source is a byte[] and
     * data a ByteArrayConverter; the casts below fail if these types don't match.
     */
    public final int kind;
    public final Object source;
    public final Object data;

    public DataFetcher(int i, Object obj, Object obj2) {
        this.kind = i;
        this.source = obj;
        this.data = obj2;
    }

    @Override
    public final void cancel() {
        int i = this.kind;
    }

    @Override
    public final int getPriority() {
        switch (this.kind) {
            case 0:
            default:
                return 1;
        }
    }
    
    private final void onDestroy() {
    }
    
    private final void onStop() {
    }
    
    private final void onPause() {
    }
    
    private final void onResume() {
    }

    @Override
    public final void execute() {
        int i = this.kind;
    }

    @Override
    public final Class getTaskClass() {
        switch (this.kind) {
            case 0:
                return File.class;
            default:
                return ((ByteArrayConverter) this.data).getDataClass();
        }
    }

    @Override
    public final void attach(EventSink sink, DataCallback callback) {
        switch (this.kind) {
            case 0:
                ContentResolver contentResolver = ((Context) this.source).getContentResolver();
                Cursor cursor = contentResolver.query((Uri) this.data, PROJECTION, null, null, null);
                String path = null;
                // query may return null; path then stays null and the failure branch below runs.
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                        }
                    } finally {
                        cursor.close();
                    }
                }
                // TextUtils.isEmpty is true for a null path. A missing cursor, an empty result or
                // an empty column value therefore all report FileNotFoundException to the callback
                // instead of throwing.
                if (TextUtils.isEmpty(path)) {
                    callback.onLoadFailed(new FileNotFoundException("Failed to find file path for: " + ((Uri) this.data)));
                } else {
                    callback.onDataReady(new File(path));
                }
                return;
            default:
                callback.onDataReady(((ByteArrayConverter) this.data).convert((byte[]) this.source));
                return;
        }
    }
}
