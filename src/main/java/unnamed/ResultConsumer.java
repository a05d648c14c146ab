/*
 * RxJava 3 consumer whose behaviour is chosen by kind at construction. Kind 0 takes a Boolean and,
 * when it is true, refreshes the StatsAdapter of a WeekHistoryFragment. Kind 3 shows a loaded plan
 * list in an Activity_PlanFilter, and any other kind treats the value as a Throwable and shows it
 * in a dialog. The first constructor fills only the fragment, the second only the plan fields, so
 * each kind needs its matching constructor.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_PlanFilter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;

public final class ResultConsumer implements Consumer {
    public final int kind;
    public final WeekHistoryFragment fragment;

    public ResultConsumer(WeekHistoryFragment WeekHistoryFragment, int i) {
        this.kind = i;
        this.fragment = WeekHistoryFragment;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                Boolean bool = (Boolean) obj;
                WeekHistoryFragment WeekHistoryFragment = this.fragment;
                WeekHistoryFragment.getClass();
                if (bool)
                    ((StatsAdapter) WeekHistoryFragment.listView.getAdapter()).notifyDataSetChanged();
                break;
            case 3:
                showPlans();
                break;
            default:
                Throwable th = (Throwable) obj;
                DialogHelper.showMessage(this.fragment.getActivity(), "Error leyendo estadisticas " + th);
                break;
        }
    }

    /** Kind 3: the plan list of Activity_PlanFilter, once loaded. */
    public Activity_PlanFilter planFilter;
    public ArrayList plans;

    public ResultConsumer(int i, Activity_PlanFilter activity, ArrayList plans) {
        this.kind = i;
        this.fragment = null;
        this.planFilter = activity;
        this.plans = plans;
    }

    /** Shows the loaded plans, filtered by the search text kept from the last visit. */
    private void showPlans() {
        Activity_PlanFilter activity = this.planFilter;
        activity.findViewById(R.id.separator).setVisibility(View.GONE);
        activity.adapter = new MultiplayerSessionAdapter(activity, this.plans, true);
        activity.planList.setAdapter(activity.adapter);
        // searchFilter is static on Activity_PlanFilter, so the text typed last is applied to the
        // new adapter.
        if (!TextUtils.isEmpty(Activity_PlanFilter.searchFilter)) {
            activity.adapter.getFilter().filter(Activity_PlanFilter.searchFilter);
        }
    }
}
