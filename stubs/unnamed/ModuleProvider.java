// Stand-in for a Firebase In-App Messaging dagger module provider (not served): binding kind of a module,
// which provides nothing here.
package unnamed;

import javax.inject.Provider;

public class ModuleProvider implements Provider {
    public final ComponentModule module;
    public final int kind;

    public ModuleProvider(ComponentModule module, int kind) {
        this.module = module;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return null;
    }
}
