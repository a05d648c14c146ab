// Stand-in for a Firebase In-App Messaging dagger factory (not served) that combines three providers; it
// provides nothing here.
package unnamed;

import javax.inject.Provider;

public class CombinedProvider implements Provider {
    public final Provider first;
    public final Provider second;
    public final ModuleProvider third;
    public final int kind;

    public CombinedProvider(Provider first, Provider second, ModuleProvider third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return null;
    }
}
