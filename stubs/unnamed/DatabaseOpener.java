// Stand-in for the library database factory that TaskSupplier kind 2 opens ":memory:" with (a library role; the app's ProfileFetchState is another thing): opens nothing here.
package unnamed;

public class DatabaseOpener {
    public Object open(String name) {
        return null;
    }
}
