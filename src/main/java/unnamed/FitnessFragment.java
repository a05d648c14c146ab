/*
 * Builds a scrolling vertical column of text rows, one row for each week of the plan field, when
 * the view is created.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The plan's load week by week: for each week its number, planned TSS and hours.
 */
public final class FitnessFragment extends Fragment {
    /**
     * Must be set before onCreateView runs; a null plan gives an empty scroll view, and a later
     * change is not shown until the view is created again.
     */
    public PlanHelper plan;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        ScrollView scroll = new ScrollView(context);
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows);
        if (plan != null) {
            // Weeks are numbered from 1, in the order getPlan returns them.
            int week = 1;
            for (PlanWeek planWeek : plan.getPlan()) {
                TextView row = new TextView(context);
                // A week without time counts as zero; 5400 s, for example, becomes 5400 / 3600.0 =
                // 1.5 before DECIMAL_FORMAT formats it.
                long seconds = planWeek.time != null ? planWeek.time : 0L;
                row.setText(week + ": TSS " + planWeek.tss + ", " + NumberFormats.DECIMAL_FORMAT.format(seconds / 3600.0) + " h");
                rows.addView(row);
                week++;
            }
        }
        return scroll;
    }
}
