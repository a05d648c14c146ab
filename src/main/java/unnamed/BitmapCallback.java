package unnamed;

/** Receives the bitmap of an ImageRequest once it is ready. */
public interface BitmapCallback {
    void onBitmapReady(ImageRequest request, android.graphics.Bitmap bitmap);
}
