/*
 * An OkHttp ResponseBody that keeps only a media type and a content length: g() and i() return
 * them, while l(), the raw source accessor, always throws.
 */
package unnamed;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public final class ConvertedResponseBody extends ResponseBody {
    public final MediaType mediaType;
    public final long contentLength;

    public ConvertedResponseBody(MediaType mediaType, long contentLength) {
        this.mediaType = mediaType;
        this.contentLength = contentLength;
    }

    @Override public final long g() {
        return contentLength;
    }

    @Override public final MediaType i() {
        return mediaType;
    }

    @Override public final Source2 l() {
        throw new IllegalStateException("Cannot read raw response body of a converted body.");
    }
}
