/*
 * Builds a tab-separated text table of work specs for diagnostics. The static initializer sets
 * DEFAULT_VALUE and creates a prefixed tag, checking that it is not null. For each row,
 * appendWorkSpecs finds the stored id through the scheduler lookup and queries two name lists, one
 * from each given database holder, then appends one text line.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public abstract class WorkSpecReporter {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        String tagWithPrefix = UserSyncListener.makeTag("DiagnosticsWrkr");
        Intrinsics.checkNotNullExpressionValue(tagWithPrefix, "tagWithPrefix(...)");
    }

    /**
     * Returns a header line, then one tab-separated line per row: id, worker name, stored id
     * ("null" when none found), state name, then two comma-joined name lists.
     */
    public static final String appendWorkSpecs(WorkDb workDb, DaoHolder ids, SchedulerLookup store, List workSpecrows) {
        final StringBuilder rows = new StringBuilder("\n Id \t Class Name\t Job Id\t State\t Unique Name\t Tags\t");
        for (final Lock o : (List<Lock>) workSpecrows) {
            final Id id = PlanFiles.toId(o);
            final WorkInfoHolder list = store.find(id);
            // Stays null when the lookup finds nothing.
            final Integer b = (list != null) ? Integer.valueOf(list.id) : null;

            final String workSpecId = o.id;
            final Mapper mapper = new Mapper(workSpecId, 5);

            // Both queries are keyed by the work spec id. The two Mapper instances differ only in
            // their codes, 5 and 15.
            final List names = (List) DbCalls.perform(workDb.workSpecDao, true, false, mapper);
            // Names are joined with commas, so an empty list gives an empty column.
            String s = ListJoiner.joinToString(names, ",", null, null, null, 62);

            final Mapper mapper2 = new Mapper(workSpecId, 15);
            final List names2 = (List) DbCalls.perform(ids.database, true, false, mapper2);
            String s2 = ListJoiner.joinToString(names2, ",", null, null, null, 62);

            // Each row begins with a newline, so the result starts with a newline before the
            // header and has no trailing newline.
            final StringBuilder begin = ErrorReporter.begin("\n", workSpecId, "\t ");
            begin.append(o.workerName);
            begin.append("\t ");
            begin.append(b);
            begin.append("\t ");

            begin.append(o.state.name());
            begin.append("\t ");
            begin.append(s);
            begin.append("\t ");
            begin.append(s2);
            begin.append('\t');
            rows.append(begin);
        }
        return rows.toString();
    }
}
