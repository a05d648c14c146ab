/*
 * Writes a held Bitmap to a file by compressing it, taking the format from the options or, when
 * none is set, from whether the bitmap has alpha. The quality comes from the COMPRESSION_QUALITY
 * option. When a BytePool is supplied, the file stream is wrapped in a PooledOutputStream. encode
 * returns true only when no IOException is thrown up to and including the first close.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import java.util.Objects;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class BitmapEncoder implements ResourceWriter {
    private static final String TAG = "BitmapEncoder";
    public final BytePool byteArrayPool;
    public static final EncoderOption COMPRESSION_QUALITY = EncoderOption.of(90, "com.bumptech.glide.load.resource.bitmap.BitmapEncoder.CompressionQuality");
    public static final EncoderOption COMPRESSION_FORMAT = new EncoderOption("com.bumptech.glide.load.resource.bitmap.BitmapEncoder.CompressionFormat", null, EncoderOption.DEFAULT_UPDATER);

    public BitmapEncoder(BytePool byteArrayPool) {
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public final boolean encode(Object data, File file, EncoderOptions options) {
        Bitmap bitmap = (Bitmap) ((ResourceHolder) data).get();
        EncoderOption option = COMPRESSION_FORMAT;
        Bitmap.CompressFormat compressFormat = (Bitmap.CompressFormat) options.get(option);
        if (compressFormat == null) {
            // With no format option, a bitmap with alpha is written as PNG and one without as
            // JPEG, because JPEG has no alpha channel.
            compressFormat = bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        }
        bitmap.getWidth();
        bitmap.getHeight();
        int clockInit = ElapsedClock.INIT;
        SystemClock.elapsedRealtimeNanos();
        // The option value is unboxed straight to int. Bitmap.compress expects 0 to 100, and PNG
        // output ignores it because PNG is lossless.
        int intValue = (Integer) options.get(COMPRESSION_QUALITY);
        OutputStream outputStream = null;
        boolean success = false;
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            outputStream = fileOutputStream;
            BytePool pool = this.byteArrayPool;
            if (pool != null) {
                // With a pool, writes go through PooledOutputStream over the file stream. Without
                // one, they go straight to the file.
                outputStream = new PooledOutputStream(fileOutputStream, pool);
            }
            bitmap.compress(compressFormat, intValue, outputStream);
            outputStream.close();
            // success is set only after close returns, so an IOException raised while flushing on
            // close still makes encode return false.
            success = true;
        } catch (IOException e) {
            Log.isLoggable(TAG, 3);
        } finally {
            // The stream is closed again here on every path; a second close is harmless.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Level 2 is verbose logging.
        if (Log.isLoggable(TAG, 2)) {
            Objects.toString(compressFormat);
            CommonUtils.getBitmapByteSize(bitmap);
            SystemClock.elapsedRealtimeNanos();
            Objects.toString(options.get(option));
            bitmap.hasAlpha();
        }
        return success;
    }

    @Override
    public final int getEncodeStrategy(EncoderOptions options) {
        // Always reports strategy 2, whatever the options hold.
        return 2;
    }
}
