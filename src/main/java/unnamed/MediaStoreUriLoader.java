/*
 * Decides which content URIs a loader handles and builds the key and fetcher for them, with kind
 * choosing the variant. Kind 0 accepts any media-store URI and reads it through DataFetcher, kind
 * 1 serves image thumbnails for media-store URIs without a video path segment, and kind 2 serves
 * video thumbnails. handles filters by URI, and buildLoadData then returns null to decline
 * requests it cannot serve.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

public final class MediaStoreUriLoader implements Fetcher {
    public final int kind;
    public final Context context;

    public MediaStoreUriLoader(Context context, int kind) {
        this.kind = kind;
        // Kinds 1 and 2 keep the application context rather than the passed one; kind 0 and any
        // other kind store it as given.
        switch (kind) {
            case 1:
                this.context = context.getApplicationContext();
                return;
            case 2:
                this.context = context.getApplicationContext();
                return;
            default:
                this.context = context;
                return;
        }
    }

    @Override
    public final boolean handles(Object obj) {
        switch (this.kind) {
            case 0:
                return CollectKt.isMediaStoreUri((Uri) obj);
            case 1:
                Uri uri = (Uri) obj;
                return CollectKt.isMediaStoreUri(uri) && !uri.getPathSegments().contains("video");
            default:
                Uri uri2 = (Uri) obj;
                return CollectKt.isMediaStoreUri(uri2) && uri2.getPathSegments().contains("video");
        }
    }

    @Override
    public final LoadData buildLoadData(Object obj, int i, int i2, Options3 options) {
        switch (this.kind) {
            case 0:
                Uri uri = (Uri) obj;
                return new LoadData(new UriKey(uri), new DataFetcher(0, this.context, uri));
            case 1:
                Uri uri2 = (Uri) obj;
                // Thumbnails fit only small targets: a dimension of Integer.MIN_VALUE or a size
                // above 512 by 384 declines, so 600 by 300 returns null while 512 by 384 is
                // served.
                if (i == Integer.MIN_VALUE || i2 == Integer.MIN_VALUE || i > 512 || i2 > 384) {
                    return null;
                }
                Context context = this.context;
                return new LoadData(new UriKey(uri2), ThumbnailFetcher.build(context, uri2, new ImageThumbQuery(context.getContentResolver())));
            default:
                Uri uri3 = (Uri) obj;
                if (i != Integer.MIN_VALUE && i2 != Integer.MIN_VALUE && i <= 512 && i2 <= 384) {
                    Long l = (Long) options.get(VideoFrameOptions.TARGET_FRAME);
                    // Video also requires the TARGET_FRAME option to be exactly -1; a missing
                    // option or any other frame value declines.
                    if (l != null && l.longValue() == -1) {
                        Context context2 = this.context;
                        return new LoadData(new UriKey(uri3), ThumbnailFetcher.build(context2, uri3, new VideoThumbQuery(context2.getContentResolver())));
                    }
                }
                return null;
        }
    }
}
