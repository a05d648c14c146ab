/*
 * Shows a week-by-week history list. onCreateView inflates the layout and keeps the list view;
 * onActivityCreated, which runs after it, attaches a StatsAdapter over an empty UserWeekHistoryBox
 * and fills that box on an IO thread, handing the outcome to ResultConsumer callbacks on the main
 * thread. collectHistory reads the adapter's items back out. The activity field must be set before
 * onActivityCreated, since the adapter and disposable container come from it.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_WeekHistory;
import es.zalreto.xproject.objectbox.model.UserWeekHistoryBox;
import es.zalreto.xproject.objectbox.model.WeekHistoryBeanBox;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class WeekHistoryFragment extends Fragment {

	public ListView listView;
	public Activity_WeekHistory activity;

	// Obtiene la lista de WeekHistoryBeanBox del adapter y la devuelve en un UserWeekHistoryBox
	public final UserWeekHistoryBox collectHistory() {
		UserWeekHistoryBox result = new UserWeekHistoryBox();
		ArrayAdapter adapter = (StatsAdapter) listView.getAdapter();
		// Walks from the last position to the first, so the returned box holds the rows in reverse
		// of their display order.
		for (int i = adapter.getCount() - 1; i >= 0; i--) {
			WeekHistoryBeanBox h = (WeekHistoryBeanBox) adapter.getItem(i);
			result.add(h);
		}
		return result;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		try {
			final UserWeekHistoryBox item = new UserWeekHistoryBox();
			StatsAdapter adapter = new StatsAdapter(activity, R.layout.item_week_history_list_row, item);
			listView.setAdapter(adapter);
			CompositeDisposable disposables = activity.taskQueue;
			Observable single = Observable.fromCallable(new BackgroundTask(item, 15)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
			// The result goes to ResultConsumer 0 and any error to ResultConsumer 1, in
			// LambdaObserver's onNext, onError order; adding the observer to the activity's
			// CompositeDisposable lets the load be disposed along with the activity's other tasks.
			LambdaObserver observer = new LambdaObserver(new ResultConsumer(this, 0), new ResultConsumer(this, 1), Functions.EMPTY_ACTION, Functions.emptyConsumer());
			single.subscribe(observer);
			disposables.add(observer);
		} catch (Exception e) {
			// Only errors thrown while setting up reach this catch; failures of the background
			// load arrive at the error consumer instead.
			DialogHelper.showMessage(getActivity(), "Error leyendo estadisticas " + e);
		}
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_week_history, container, false);
		listView = (ListView)view.findViewById(R.id.list_week_history);
		return view;
	}
}
