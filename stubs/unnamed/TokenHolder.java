// Stand-in for the token provider a deferred firebase component resolves to (firebase-appcheck is not served): a marker held until the provider is available.
package unnamed;

public interface TokenHolder {
}
