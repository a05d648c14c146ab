/*
 * Array adapter that renders workouts in list_workout rows, with a filterable visible list.
 * visibleItems starts as the same list as items and is what getCount, getItem and getView read;
 * the ListFilter from getFilter gets this adapter and may replace that list. getView fills one row
 * with a favorite or coaching icon and a subtitle, then either a chart with metrics or type
 * badges, chosen by the workout's type checks. Any exception while binding is logged, and the row
 * comes back partly bound.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import es.zalreto.xproject.activity.Activity_VinCom_Workouts;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.preferences.FavoritesHelper;

import ir.mahdi.mzip.R;

import java.util.ArrayList;

public final class WorkoutListAdapter extends ArrayAdapter implements Filterable
{
	/**
	 * The log tag is WorkoutList's simple name, not this class's.
	 */
	public static final String TAG = WorkoutList.class.getSimpleName();
	public final BaseActivity activity;
	public final ArrayList<Workout> items;
	/**
	 * When null, getCount reports 0 and getItem returns null.
	 */
	public ArrayList visibleItems;

	public WorkoutListAdapter(BaseActivity activity, ArrayList<Workout> originalItems)
	{
		super(activity, R.layout.list_workout, originalItems);
		this.items = originalItems;
		this.visibleItems = this.items;
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return this.visibleItems != null ? this.visibleItems.size() : 0;
	}

	@Override
	public final Filter getFilter() {
		return new ListFilter(this, 6);
	}

	@Override
	public final Object getItem(int pos) {
		return this.visibleItems != null ? this.visibleItems.get(pos) : null;
	}

	@Override
	public final long getItemId(int position) {
		// The row id is the position in the visible list, so the same workout can get a different
		// id after filtering.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		try {
			// A recycled row is reused, and a new one is inflated only when none is given.
			if(view == null) {
				view = this.activity.getLayoutInflater().inflate(R.layout.list_workout, parent, false);
			}

			// With no visible list, item is null, and the first dereference below throws into the
			// outer catch.
			Workout item = this.visibleItems != null? (Workout)this.visibleItems.get(position): null;
			// A recycled row may have been hidden, so visibility is reset.
			view.setVisibility(View.VISIBLE);
			TextView textView = (TextView)view.findViewById(R.id.txt_description);
			try {
				// Coaching overrides the favorite star because it is checked second, and 0 clears
				// the left drawable.
				int drawableId = 0;
				if(FavoritesHelper.getInstance().isWorkoutFavorites(item)) {
					drawableId = R.drawable.star_on_24;
				}
				if(item.coaching) {
					drawableId = R.drawable.ic_verified_24;
				}
				textView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
			} catch(Exception ignored) {
			}

			TextView typeView = (TextView)view.findViewById(R.id.txt_type);
			TextView tssView = (TextView)view.findViewById(R.id.metricLabel7);
			TextView npView = (TextView)view.findViewById(R.id.txt_np);
			TextView ifView = (TextView)view.findViewById(R.id.txt_if);
			TextView timeView = (TextView)view.findViewById(R.id.time);
			TextView descriptionView = (TextView)view.findViewById(R.id.description);
			// The description starts hidden and is shown only by branches that
			// have text for it.
			descriptionView.setVisibility(View.GONE);
			String path = item.getFileName();
			WorkoutChart chart = new WorkoutChart(path);
			boolean fix = this.activity instanceof Activity_VinCom_Workouts;
			// AUTOMATIC recomputes the type, FIXED forces the FIXED category, and any other value
			// keeps the stored type, before the type checks below read it.
			if(WorkoutType.AUTOMATIC.equals(item.category)) {
				item.computeType();
			} else if(WorkoutType.FIXED.equals(item.category)) {
				item.type = WorkoutCategory.FIXED;
			}

			chart.workout = item;
			// Blocks are processed before any drawing or duration reads on the chart.
			chart.processBlocks();
			ImageView chartView;
			// More than 50 blocks only logs a warning, and the row is still drawn.
			if(item.countBlocks() > 50) {
				Log.w(TAG, "TOO MANY STEPS " + item.countBlocks() + " " + item.getFileName());
			}

			TextView subtitleView;
			// The subtitle shows with a globe prefix for locked workouts, interval workouts or
			// those owned by "TrainerDay"; for the rest it stays hidden. An empty subtitle is
			// always hidden.
			if(!item.locked && !item.isFromIntervals()) {
				boolean isTrainerDay = item.owner != null && item.owner.equals("TrainerDay");
				if(!isTrainerDay) {
					subtitleView = (TextView)view.findViewById(R.id.txt_subtitle);
					subtitleView.setVisibility(View.GONE);
				} else {
					subtitleView = (TextView)view.findViewById(R.id.txt_subtitle);
					if(!TextUtils.isEmpty(item.subtitle)) {
						subtitleView.setText("🌐 " + item.subtitle);
						subtitleView.setVisibility(View.VISIBLE);
					} else {
						subtitleView.setVisibility(View.GONE);
					}
				}
			} else {
				subtitleView = (TextView)view.findViewById(R.id.txt_subtitle);
				if(!TextUtils.isEmpty(item.subtitle)) {
					subtitleView.setText("🌐 " + item.subtitle);
					subtitleView.setVisibility(View.VISIBLE);
				} else {
					subtitleView.setVisibility(View.GONE);
				}
			}

			ImageView imgQ = (ImageView)view.findViewById(R.id.img_Q);
			ImageView imgI = (ImageView)view.findViewById(R.id.img_I);
			ImageView imgJ = (ImageView)view.findViewById(R.id.img_J);
			ImageView imgK = (ImageView)view.findViewById(R.id.img_K);
			ImageView imgR = (ImageView)view.findViewById(R.id.img_R);
			ImageView imgF = (ImageView)view.findViewById(R.id.img_F);
			ImageView imgM = (ImageView)view.findViewById(R.id.img_M);
			ImageView imgL = (ImageView)view.findViewById(R.id.img_L);
			// All eight badges start hidden because rows are recycled, and the badge branch below
			// shows only the matching ones.
			imgF.setVisibility(View.GONE);
			imgQ.setVisibility(View.GONE);
			imgR.setVisibility(View.GONE);
			imgI.setVisibility(View.GONE);
			imgJ.setVisibility(View.GONE);
			imgK.setVisibility(View.GONE);
			imgM.setVisibility(View.GONE);
			imgL.setVisibility(View.GONE);
			textView.setText(item.getTypeName(this.activity));
			// Workouts that are none of Q, base, I, J or K get a chart; any of those five gets
			// badges instead.
			if(!item.isTypeQ() && !item.isBaseType() && !item.isTypeI() && !item.isTypeJ() && !item.isTypeK()) {
				if(item.isSpecialType()) {
					chartView = (ImageView)view.findViewById(R.id.chart);
					chartView.setVisibility(View.VISIBLE);
					typeView.setText(chart.workout.getName());
					// The elevation goes into the TSS field, and the distance is divided by 1000
					// before formatting, so 12500 becomes 12.5 km.
					ActivityStats stats = chart.drawWorkout(chartView, null);
					// INVISIBLE keeps the layout space, unlike GONE.
					ifView.setVisibility(View.INVISIBLE);
					npView.setVisibility(View.INVISIBLE);
					tssView.setVisibility(View.VISIBLE);
					timeView.setVisibility(View.VISIBLE);
					tssView.setText(stats.elevation + " m");
					double km = (double)stats.distance / 1000.0D;
					timeView.setText(NumberFormats.DECIMAL.format(km) + " km");
				} else {
					chartView = (ImageView)view.findViewById(R.id.chart);
					chartView.setVisibility(View.VISIBLE);
					// A regular workout draws its chart without the route stats.
					chart.drawChart(chartView, 0.0D, 0.0D);
					if(!TextUtils.isEmpty(item.description)) {
						descriptionView.setText(item.description);
						descriptionView.setVisibility(View.VISIBLE);
					}

					if(item.isModeE()) {
						typeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_mode_erg_36, 0);
					} else {
						typeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_directions_run_24, 0);
					}

					// Type C hides its three metric fields but keeps their space.
					if(item.isTypeC()) {
						tssView.setVisibility(View.INVISIBLE);
						ifView.setVisibility(View.INVISIBLE);
						npView.setVisibility(View.INVISIBLE);
					} else {
						tssView.setVisibility(View.VISIBLE);
						ifView.setVisibility(View.VISIBLE);
						npView.setVisibility(View.VISIBLE);
						// The TSS label shows getDuration, IF shows getLoadFactor to one decimal,
						// and NP shows getLoad at the chart's intensityPercent, or 0 without a
						// workout.
						Integer tss = Integer.valueOf(chart.getDuration());
						tssView.setText(String.format("TSS: %d", new Object[]{tss}));
						// String.format uses the default locale, so the IF decimal separator
						// follows the device locale.
						ifView.setText(String.format("IF: %.1f", new Object[]{Float.valueOf(chart.getLoadFactor())}));
						int load = 0;
						if(chart.workout != null) {
							load = chart.workout.getLoad(chart.intensityPercent);
						}

						npView.setText(String.format("NP: %d", new Object[]{Integer.valueOf(load)}));
					}

					timeView.setVisibility(View.VISIBLE);
					// Integer division by 60 truncates, so 3725 gives 62.
					timeView.setText(chart.totalDuration / 60 + "\' ");
					typeView.setText(chart.workout.getName());
				}
			} else {
				// The metric fields and the chart are hidden. The type text starts as the type
				// name, and each later matching check overwrites it with the workout name and
				// shows its badge, so several matches show several badges.
				tssView.setVisibility(View.INVISIBLE);
				timeView.setVisibility(View.INVISIBLE);
				ifView.setVisibility(View.INVISIBLE);
				npView.setVisibility(View.INVISIBLE);
				typeView.setText(item.getTypeName(this.activity));
				typeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				if(item.isTypeQ()) {
					imgQ.setVisibility(View.VISIBLE);
				}

				if(item.isTypeR()) {
					typeView.setText(item.getName());
					imgR.setVisibility(View.VISIBLE);
				}

				if(item.isTypeI()) {
					typeView.setText(item.getName());
					imgI.setVisibility(View.VISIBLE);
				}

				if(item.isTypeK()) {
					typeView.setText(item.getName());
					imgK.setVisibility(View.VISIBLE);
				}

				if(item.isTypeJ()) {
					typeView.setText(item.getName());
					imgJ.setVisibility(View.VISIBLE);
				}

				if(item.isTypeF()) {
					typeView.setText(item.getName());
					imgF.setVisibility(View.VISIBLE);
					if(!TextUtils.isEmpty(item.description)) {
						descriptionView.setText(item.description);
						descriptionView.setVisibility(View.VISIBLE);
					}
				}

				if(item.isTypeM()) {
					typeView.setText(item.getName());
					imgM.setVisibility(View.VISIBLE);
				}

				if(item.isTypeL()) {
					typeView.setText(item.getName());
					imgL.setVisibility(View.VISIBLE);
				}

				chartView = (ImageView)view.findViewById(R.id.chart);
				chartView.setVisibility(View.INVISIBLE);
			}
		} catch(Exception e) {
			// After logging, whatever view was obtained is still returned.
			ErrorReporter.logError(e, "error ", TAG);
		}

		return view;
	}
}
