/*
 * Holds one HTTP request command built by kotlinx.serialization. The constructor takes a presence
 * bitmask, fills defaults for the optional properties and rejects oversized bodies; equals,
 * hashCode and toString cover all five properties.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.StringSerializer;

import java.util.Arrays;
import java.util.Map;

@Serializable
public final class MakeHttpRequest extends Command {
    public static final MakeHttpRequestCompanion Companion = new MakeHttpRequestCompanion();
    /**
     * One slot per property in the order method, url, headers, body, waitForConnection; only
     * headers gets an explicit String-to-String map serializer.
     */
    public static final KSerializer[] childSerializers = {null, null, new LinkedHashMapSerializer(StringSerializer.INSTANCE, StringSerializer.INSTANCE), null, null};
    public final byte[] body;
    public final String url;
    public final boolean waitForConnection;
    public final Map headers;
    public final String method;

    /**
     * Each bit of seen marks a property present in the input, in the same order as
     * childSerializers, and bits 1 and 2 (method, url) are required. For example, seen = 3 gives
     * headers GD.a, body null and waitForConnection true, while seen = 11 also keeps the given
     * body.
     */
    public MakeHttpRequest(String method, int seen, Map headers, byte[] body, String url, boolean waitForConnection) {
        super();
        if ((seen & 3) != 3) {
            qt.t(seen, 3, MakeHttpRequestSerializer.INSTANCE.d());
            throw null;
        } else {
            this.method = method;
            this.url = url;
            if ((seen & 4) == 0) {
                this.headers = GD.a;
            } else {
                this.headers = headers;
            }

            if ((seen & 8) == 0) {
                this.body = null;
            } else {
                this.body = body;
            }

            if ((seen & 16) == 0) {
                this.waitForConnection = true;
            } else {
                this.waitForConnection = waitForConnection;
            }

            // Checked after defaults are applied, so only a present body over 100000 bytes throws;
            // exactly 100000 is accepted.
            if (this.body != null && this.body.length > 100000) {
                throw new IllegalStateException("REQUEST_TOO_LARGE");
            }
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MakeHttpRequest)) {
            return false;
        } else {
            MakeHttpRequest request = (MakeHttpRequest)other;
            if (!Intrinsics.areEqual(this.method, request.method)) {
                return false;
            } else if (!Intrinsics.areEqual(this.url, request.url)) {
                return false;
            } else if (!Intrinsics.areEqual(this.headers, request.headers)) {
                return false;
            } else if (!Intrinsics.areEqual(this.body, request.body)) {
                return false;
            } else {
                return this.waitForConnection == request.waitForConnection;
            }
        }
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are what Boolean.hashCode gives for true and false. A null body adds 0,
        // any other body its content hash.
        int hash = HashCodes.combine(this.method.hashCode() * 31, 31, this.url);
        return ((this.headers.hashCode() + hash) * 31 + (this.body == null ? 0 : Arrays.hashCode(this.body))) * 31 + (this.waitForConnection ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "MakeHttpRequest(method=" + this.method + ", url=" + this.url + ", headers=" + this.headers + ", body=" + Arrays.toString(this.body) + ", waitForConnection=" + this.waitForConnection + ")";
    }

}
