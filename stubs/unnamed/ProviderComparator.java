// Stand-in for the provider comparator of grpc ServiceProviders that ValueWriter.loadProviders sorts with (grpc-core is not served): it ranks all providers alike.
package unnamed;

import java.util.Comparator;

public class ProviderComparator implements Comparator {
    public final ProviderFilter filter;
    public final int kind;

    public ProviderComparator(ProviderFilter filter, int kind) {
        this.filter = filter;
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return 0;
    }
}
