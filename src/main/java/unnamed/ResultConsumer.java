package unnamed;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * One consumer type serves two callbacks chosen by kind. Kind 0 expects a Boolean, and any other
 * kind expects a Throwable.
 */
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
                // Only true refreshes the list.
                if (bool)
                    ((StatsAdapter) WeekHistoryFragment.listView.getAdapter()).notifyDataSetChanged();
                break;
            default:
                Throwable th = (Throwable) obj;
                DialogHelper.showMessage(this.fragment.getActivity(), "Error leyendo estadisticas " + th);
                break;
        }
    }
}
