/*
 * File subclass that carries a mutable ActivityStats value along with its path.
 */
package unnamed;

import java.io.File;

public final class DataFile extends File {
    public ActivityStats data;

    public DataFile(String str) {
        super(str);
    }
}
