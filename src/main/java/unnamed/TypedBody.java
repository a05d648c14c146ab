/*
 * Base for request bodies that carry an optional media type and work out their length by writing
 * themselves once into a counting stream, then caching the count.
 */
package unnamed;

import java.io.IOException;

public abstract class TypedBody implements BodyContent {

    public long cachedLength;
    public final ContentMediaType mediaType;

    public TypedBody(String str) {
        ContentMediaType type = str == null ? null : new ContentMediaType(str);
        this.cachedLength = -1L;
        this.mediaType = type;
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public final long getLength() throws IOException {
        // -1 marks both "not computed yet" and "unknown". A non-repeatable body is therefore
        // re-evaluated on every call, each time giving -1 without writing.
        if (this.cachedLength == -1) {
            long length = -1;
            if (isRepeatable()) {
                ByteCounterStream byteCounterStream = new ByteCounterStream(0);
                try {
                    // If writeTo throws, the stream is still closed and cachedLength stays -1, so
                    // the next call tries again.
                    writeTo(byteCounterStream);
                } finally {
                    byteCounterStream.close();
                }
                length = byteCounterStream.count;
            }
            this.cachedLength = length;
        }
        return this.cachedLength;
    }

    @Override
    public final String getType() {
        ContentMediaType type = this.mediaType;
        if (type == null) {
            return null;
        }
        return type.asString();
    }
}
