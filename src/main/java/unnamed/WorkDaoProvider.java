/*
 * Builds, on each invoke, one of seven objects over the shared WorkDatabase_Impl, chosen by index
 * 0 to 6. Any other index null-checks the database and returns FallbackWorkDb(0), which is not
 * given the database.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import androidx.work.impl.WorkDatabase_Impl;

public final class WorkDaoProvider implements IO {
    public final int index;
    public final WorkDatabase_Impl database;

    public WorkDaoProvider(WorkDatabase_Impl workDatabase_Impl, int i) {
        this.index = i;
        this.database = workDatabase_Impl;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                WorkDatabase_Impl database = this.database;
                return new Store(database);
            case 1:
                WorkDatabase_Impl database2 = this.database;
                return new Dependencies(database2);
            case 2:
                WorkDatabase_Impl database3 = this.database;
                return new DaoHolder(database3);
            case 3:
                WorkDatabase_Impl database4 = this.database;
                return new SchedulerLookup(database4);
            case 4:
                WorkDatabase_Impl database5 = this.database;
                return new WorkDb(database5);
            case 5:
                WorkDatabase_Impl database6 = this.database;
                return new SR0(database6);
            case 6:
                WorkDatabase_Impl database7 = this.database;
                return new Ok0(database7);
            default:
                WorkDatabase_Impl database8 = this.database;
                // Only this branch checks for a null database; indices 0 to 6 pass it on
                // unchecked.
                Intrinsics.checkNotNullParameter(database8, "__db");
                return new FallbackWorkDb(0);
        }
    }
}
