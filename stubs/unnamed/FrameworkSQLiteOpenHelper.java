// Stand-in for the fields of androidx.sqlite's FrameworkSQLiteOpenHelper (private in the served jar) as its lazy delegate in TaskSupplier kind 3 reads them; plain data.
package unnamed;

import android.content.Context;

public class FrameworkSQLiteOpenHelper {
    public Context context;
    public String name;
    public MultiTypeHolder callback;
    public boolean useNoBackupDirectory;
    public boolean allowDataLoss;
    public boolean writeAheadLogging;
}
