/*
 * Registers a fragment's activity-result launcher when the fragment is about to attach, and
 * publishes the returned object through the AtomicReference passed in at construction, which the
 * caller also holds.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ActivityResultRegistration extends ResultRegistrationBase {
    public final androidx.fragment.app.Fragment activity;
    public final ContractFactory factory;
    public final J2 fn;
    public final ValueCallback input;
    public final AtomicReference resultRef;

    public ActivityResultRegistration(androidx.fragment.app.Fragment fragment, ContractFactory contractFactory, AtomicReference atomicReference, J2 contract, ValueCallback valueCallback) {
        this.activity = fragment;
        this.factory = contractFactory;
        this.resultRef = atomicReference;
        this.fn = contract;
        this.input = valueCallback;
    }

    @Override // unnamed.ResultRegistrationBase
    public final void onPreAttached() {
        androidx.fragment.app.Fragment fragment = this.activity;
        String generateActivityResultKey = fragment.generateActivityResultKey();
        AtomicReference atomicReference = this.resultRef;
        // The fragment generates the key at this point, and the factory is only invoked when
        // attachment happens, not at construction.
        N2 launcher = ((Q2) this.factory.apply()).d(generateActivityResultKey, fragment, this.fn, this.input);
        atomicReference.set(launcher);
    }
}
