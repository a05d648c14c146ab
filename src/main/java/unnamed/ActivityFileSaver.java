/*
 * Reads and writes chart series kept as LineDataBox rows in ObjectBox, each row tagged with a type
 * string. loadLineData fetches one type's rows and rebuilds a ChartSeries from them, ordered by
 * progress. saveActivityFiles hands a saver holding the view model to an async transaction, then
 * passes each of five view-model series with its type tag to ActivityBoxHelper.runOnDatabase. The
 * async transaction is started before those five calls return, so the two run in no fixed order.
 */
package unnamed;

import android.text.TextUtils;

import es.zalreto.xproject.objectbox.model.LineDataBox;
import es.zalreto.xproject.objectbox.model.LineDataBox_;

import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.List;

public final class ActivityFileSaver {

    /**
     * Type tags stored with each row; loadLineData must be passed the same string to read a series
     * back.
     */
    private static final String ALT_TYPE = "alt";
    private static final String CADENCE_TYPE = "cad";
    private static final String HR_TYPE = "hr";
    private static final String POW_TYPE = "pow";
    private static final String WBAL_TYPE = "wbal";

    /**
     * Set in saveActivityFiles before the saver is wrapped in the transaction runnable.
     */
    public ActivityViewModelBase viewModel;

    public static ChartSeries loadLineData(String type) {
        ChartSeries line = new ChartSeries();
        List<LineDataBox> linesIndex = null;
        // A null or empty type skips the query, so the result is an empty series.
        if (!TextUtils.isEmpty(type)) {
            QueryBuilder<LineDataBox> sqlB = ObjectBoxManager.database.boxFor(LineDataBox.class).query();
            sqlB.equal(LineDataBox_.type, type, QueryBuilder.StringOrder.CASE_SENSITIVE);
            // No order flags means ascending by progress, so points come back in chart order.
            sqlB.order(LineDataBox_.progress, 0);
            Query<LineDataBox> query = sqlB.build();
            linesIndex = query.find();
            // Closing right after find releases the query, as its results are already in the list.
            query.close();
            linesIndex.size();
        }
        if (linesIndex != null) {
            for (LineDataBox l : linesIndex) {
                line.add(new SeriesPoint(l.progress, l.value, l.grade));
            }
        }
        line.size();
        return line;
    }

    public static void saveActivityFiles(ActivityViewModelBase viewModel) {
        try {
            final ActivityFileSaver pTask = new ActivityFileSaver();
            pTask.viewModel = viewModel;
            try {
                // A failure to start the transaction is reported here and does not stop the five
                // series calls below.
                ObjectBoxManager.database.runInTxAsync(new DispatchRunnable4(pTask, 20), null);
            } catch (Exception e) {
                ErrorReporter2.getInstance().recordException(e);
            }
            ActivityBoxHelper.runOnDatabase(viewModel.altitudeSeries,ALT_TYPE);
            ActivityBoxHelper.runOnDatabase(viewModel.powerSeries,POW_TYPE);
            ActivityBoxHelper.runOnDatabase(viewModel.wbalSeries,WBAL_TYPE);
            ActivityBoxHelper.runOnDatabase(viewModel.cadenceSeries,CADENCE_TYPE);
            ActivityBoxHelper.runOnDatabase(viewModel.hrSeries,HR_TYPE);
        } catch (Exception e) {
            // Anything thrown by the series calls, including a null view model, ends up logged
            // here.
            ErrorLogger2.logError(e, "error saving file ", "viewModel");
        }
    }
}
