package unnamed;

import retrofit2.Retrofit;

/** Holds the Retrofit client that an IntervalsApiClient creates its services from. */
public final class RetrofitBuilder {
    public final Retrofit retrofit;

    public RetrofitBuilder(Retrofit retrofit) {
        this.retrofit = retrofit;
    }
}
