/*
 * Response handler for a graph request: on error only the error message goes to the callback; on
 * success the JSON body is first stored in SharedCache.cache under cacheKey and then passed to
 * onSuccess.
 */
package unnamed;

import com.facebook.FacebookRequestError;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class GraphRequestCallback implements ResponseCallback {

    public final RequestCallback callback;
    public final String cacheKey;

    public GraphRequestCallback(RequestCallback callback, String cacheKey) {
        this.callback = callback;
        this.cacheKey = cacheKey;
    }

    @Override
    public final void onCompleted(GraphResponse response) {
        FacebookRequestError error = response.error;
        RequestCallback callback = this.callback;

        if (error != null) {
            callback.onError(error.message);
        } else {
            ConcurrentHashMap cache = SharedCache.cache;
            String cacheKey = this.cacheKey;
            JSONObject jsonObject = response.jsonObject;

            // ConcurrentHashMap rejects nulls, so a null cacheKey or body throws here before
            // onSuccess runs.
            cache.put(cacheKey, jsonObject);
            callback.onSuccess(jsonObject);
        }
    }
}
