/*
 * One provider class serving five bindings, chosen by index. Each case takes its two dependencies
 * from the two held providers, casts them and builds a new result on every get() call.
 */
package unnamed;

import android.content.Context;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;

public final class ProviderFactory3 implements Provider2 {
    public final javax.inject.Provider firstProvider;
    public final javax.inject.Provider secondProvider;
    public final int index;

    @Override
    public final Object get() {
        switch (index) {
            case 0: {
                Context context = (Context) firstProvider.get();
                CoroutineContext doAsyncBlock = (CoroutineContext) secondProvider.get();
                // Both dependencies are checked under these names before the data store is built.
                ParamChecks.checkNotNull(context, "appContext");
                ParamChecks.checkNotNull(doAsyncBlock, "blockingDispatcher");
                // The blocking dispatcher becomes the coroutine scope of the data store.
                return PreferencesSerializer.createDataStore(ProrationParams.DEFAULT, new CellHolder(new CallbackLambda(9), 8), CoroutineScopeKt.CoroutineScope(doAsyncBlock), new ContextLambda(context, 0));
            }
            case 1: {
                Context context2 = (Context) firstProvider.get();
                EmptyHolder gson = (EmptyHolder) secondProvider.get();
                return new ContextService(context2, gson);
            }
            case 2: {
                NetworkClient networkClient = (NetworkClient) firstProvider.get();
                EmptyHolder gson2 = (EmptyHolder) secondProvider.get();
                return new NetworkService(networkClient, gson2);
            }
            case 3: {
                ValueProvider networkClient2 = (ValueProvider) firstProvider.get();
                ValueProvider appConfig = (ValueProvider) secondProvider.get();
                return new ValueProviderPair(networkClient2, appConfig);
            }
            // Any index other than 0 to 3, including negatives, lands here.
            default: {
                AppDatabase appDatabase = (AppDatabase) firstProvider.get();
                // The second provider is read through its value field instead of get(), so it must
                // be a ValueHolder or the cast throws ClassCastException.
                CoroutineContext io = (CoroutineContext) ((ValueHolder) secondProvider).value;
                return new DatabaseRepository(appDatabase, io);
            }
        }
    }

    /**
     * The index is fixed at construction and decides what every later get() builds.
     */
    public ProviderFactory3(javax.inject.Provider cm0, javax.inject.Provider cm02, int n) {
        this.index = n;
        this.firstProvider = cm0;
        this.secondProvider = cm02;
    }
}
