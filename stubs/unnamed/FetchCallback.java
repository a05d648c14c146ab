// Stand-in for glide's DataFetcherGenerator$FetcherReadyCallback (glide 4.16.0 is served, but SourceGenerator, DecodeHelper and FetcherReadyCallback are package-private).
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;

public interface FetchCallback {
    void reschedule(int reason);

    void onFetchReady(Key sourceKey, Object data, DataFetcher fetcher, DataSource dataSource, Key attemptedKey);

    void onFetchFailed(Key attemptedKey, Exception e, DataFetcher fetcher, DataSource dataSource);
}
