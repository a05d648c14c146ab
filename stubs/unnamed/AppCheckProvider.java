// Stand-in for firebase-appcheck-interop's InteropAppCheckTokenProvider as firebase-storage's token helper takes it (firebase-appcheck-interop is not served; the app has no App Check).
package unnamed;

public interface AppCheckProvider {
}
