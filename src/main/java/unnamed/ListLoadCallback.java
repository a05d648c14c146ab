/*
 * Receives a loaded list of rows, appends it to the adapter's backing list and refreshes the
 * RecyclerView. It then scrolls so the adapter's today row is on top and dismisses the progress
 * indicator. Both index branches run the same steps and differ only in which activity's static
 * date field they read.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.zalreto.xproject.activity.Activity_CoachedNutritionTable;
import es.zalreto.xproject.activity.Activity_Diet_Table;

import java.util.ArrayList;
import java.util.Calendar;

public final class ListLoadCallback {
    public final ArrayList items;
    public final DayWasteAdapter adapter;
    public final RecyclerView recyclerView;
    public final TaggedValue3 presenter;
    public final int index;

    public ListLoadCallback(ArrayList arrayList, DayWasteAdapter dayWasteAdapter, RecyclerView recyclerView, TaggedValue3 progressDialog2, int index) {
        this.index = index;
        this.items = arrayList;
        this.adapter = dayWasteAdapter;
        this.recyclerView = recyclerView;
        this.presenter = progressDialog2;
    }

    public final void onResult(Object o) {
        TaggedValue3 progressDialog2 = this.presenter;
        RecyclerView recyclerView = this.recyclerView;
        DayWasteAdapter dayWasteAdapter = this.adapter;
        ArrayList currentList = this.items;
        int i = this.index;
        ArrayList newItems = (ArrayList) o;
        switch (i) {
            case 0:
                Calendar calendar = Activity_CoachedNutritionTable.fromDate;
                // Rows are appended, not replaced, so a second result adds to the first. A null
                // result throws on addAll before the indicator is dismissed.
                currentList.addAll(newItems);
                dayWasteAdapter.notifyDataSetChanged();
                // The RecyclerView must use a LinearLayoutManager; any other manager fails this
                // cast.
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int idx = dayWasteAdapter.findTodayIndex();
                // The pending scroll position is set with offset 0, so today's row lands at the
                // top edge on the next layout; a pending restored state no longer overrides it.
                lm.scrollToPositionWithOffset(idx, 0);
                // Dismissal comes last, so the indicator stays up if any earlier step throws.
                progressDialog2.dismissProgress();
                return;
            default:
                Calendar calendar2 = Activity_Diet_Table.startDate;
                currentList.addAll(newItems);
                dayWasteAdapter.notifyDataSetChanged();
                LinearLayoutManager lm2 = (LinearLayoutManager) recyclerView.getLayoutManager();
                int idx2 = dayWasteAdapter.findTodayIndex();
                lm2.scrollToPositionWithOffset(idx2, 0);
                progressDialog2.dismissProgress();
                return;
        }
    }
}
