/*
 * Binds a list of WorkoutBox entries to RecyclerView rows, one inflated row per entry.
 * onCreateViewHolder looks up every child view once and caches it in a WorkoutViewHolder.
 * onBindViewHolder then resets each optional view and lays out the row in one of four ways:
 * type-labelled rows with no stats, special-type rows with elevation and distance, rows built from
 * the box's stored estimates, or a drawn chart with TSS, IF and NP. Rows are counted and bound
 * from displayedWorkouts, which starts as the same list as workouts. Errors during binding are
 * logged and never thrown to the RecyclerView.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.zalreto.xproject.activity.Activity_WorkoutFilter;
import es.zalreto.xproject.objectbox.model.WorkoutBox;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import ir.mahdi.mzip.R;

import java.util.ArrayList;

public final class WorkoutList extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
	public static final int viewType = 0;
	public final Activity_WorkoutFilter activity;
	public final ArrayList workouts;
	/**
	 * Not final, so it can be swapped for another list; until then it is the same instance as
	 * workouts.
	 */
	public ArrayList displayedWorkouts;

	public WorkoutList(Activity_WorkoutFilter activity, ArrayList workouts)
	{
		this.activity = activity;
		this.workouts = workouts;
		this.displayedWorkouts = workouts;
	}

	@Override
	public final Filter getFilter() {
		// Each call builds a new ListFilter from this adapter and the value 8.
		return new ListFilter(this, 8);
	}

	@Override
	public final int getItemCount() {
		// A null list counts as zero rows.
		return this.displayedWorkouts != null ? this.displayedWorkouts.size() : 0;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast only holds for holders made by onCreateViewHolder.
		WorkoutViewHolder WorkoutViewHolder = (WorkoutViewHolder)holder;
		Activity_WorkoutFilter activity = this.activity;
		WorkoutBox box = null;
		try {
			// If the lookup fails, box stays null, box.getWorkout throws, and the outer catch logs
			// it with no views of this row updated.
			try {
				box = (WorkoutBox)this.displayedWorkouts.get(position);
			} catch (Exception ignored) {
			}
			Workout workout = box.getWorkout(activity);
			View mView = WorkoutViewHolder.rootView;
			ImageView externalIcon = WorkoutViewHolder.externalIcon;
			ImageView syncedIcon = WorkoutViewHolder.syncedIcon;
			ImageView linkedIcon = WorkoutViewHolder.linkedIcon;
			ImageView importedIcon = WorkoutViewHolder.importedIcon;
			ImageView typeLabelIcon = WorkoutViewHolder.typeLabelIcon;
			ImageView describedIcon = WorkoutViewHolder.describedIcon;
			ImageView iconMeta = WorkoutViewHolder.iconMeta;
			TextView notice = WorkoutViewHolder.notice;
			ImageView multiplayerIcon = WorkoutViewHolder.multiplayerIcon;
			TextView secondaryName = WorkoutViewHolder.secondaryName;
			TextView title = WorkoutViewHolder.title;
			TextView name = WorkoutViewHolder.name;
			TextView descriptionText = WorkoutViewHolder.descriptionText;

			// Rows are recycled, so every view's visibility and text is set again on each bind.
			mView.setVisibility(View.VISIBLE);

			try {
				// 0 means no drawable. Shared is checked after favorite, so a workout that is both
				// gets workout_list_icon.
				int icon = 0;

				if(FavoritesHelper.getInstance().isWorkoutFavorites(workout))
				{
					icon = R.drawable.workout_list_icon_13c;
				}

				if(workout.shared)
				{
					icon = R.drawable.workout_list_icon;
				}

				title.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
			}
			catch (Exception e)
			{
				ActivityBoxHelper.logError("wS0", "error parsing workout " + e);
			}

			// Start from the hidden state; only the branches below that need these views show them
			// again.
			notice.setVisibility(View.GONE);
			descriptionText.setVisibility(View.GONE);
			descriptionText.setGravity(Gravity.NO_GRAVITY);

			// The workout is attached and its blocks processed before any drawing call below uses
			// the chart. An UNDEFINED category is computed before that point.
			WorkoutChart chart = new WorkoutChart(workout.getFileName());
			secondaryName.setVisibility(View.GONE);

			name.setVisibility(View.VISIBLE);
			title.setVisibility(View.VISIBLE);

			WorkoutType type = workout.category;

			// A workout whose category is still undefined gets it computed first
			if(WorkoutType.UNDEFINED.equals(type))
			{
				workout.computeType();
			}

			chart.workout = workout;
			chart.processBlocks();

			// More than 50 blocks only logs a warning; the row is still drawn.
			if(workout.countBlocks() > 50) {
				Log.w("wS0", "TOO MANY STEPS " + workout.countBlocks() + " " +
				      workout.getFileName());
			}

			// The notice appears only for locked workouts, workouts from intervals, or the one
			// named owner, and only when the subtitle is non-empty. A fixed symbol is placed
			// before the subtitle.
			if(workout.locked || workout.isFromIntervals() || workout.owner != null && workout.owner.equals("TrainerDay"))
			{
				if(!TextUtils.isEmpty(workout.subtitle))
				{
					String text = "\uD83C\uDF10 " + workout.subtitle;
					notice.setText(text);
					notice.setVisibility(View.VISIBLE);
				}
			}

			// All type icons are hidden here; each branch below shows only its own.
			describedIcon.setVisibility(View.GONE);
			typeLabelIcon.setVisibility(View.GONE);
			multiplayerIcon.setVisibility(View.GONE);
			importedIcon.setVisibility(View.GONE);
			linkedIcon.setVisibility(View.GONE);
			iconMeta.setVisibility(View.GONE);
			syncedIcon.setVisibility(View.GONE);
			externalIcon.setVisibility(View.GONE);

			title.setText(workout.getTypeName(activity));

			boolean typeLabelEntry = workout.isTypeQ();
			Object endTimePt = WorkoutViewHolder.chartImage;
			TextView npText = WorkoutViewHolder.npText;
			TextView ifText = WorkoutViewHolder.ifText;
			TextView durationText = WorkoutViewHolder.durationText;
			View mTitle = title;
			TextView tssText = WorkoutViewHolder.tssText;

			try {
				// INVISIBLE keeps the stat views' space so row height stays stable. The inner
				// checks are separate ifs, not else-ifs, so a workout that matches several applies
				// them in order, and a later setText replaces an earlier one. Types R, F, M and L
				// are only reached when one of the outer conditions also holds.
				if(typeLabelEntry || workout.isBaseType() || workout.isTypeI() || workout.isTypeJ() ||
				   workout.isTypeK())
				{
					tssText.setVisibility(View.INVISIBLE);
					durationText.setVisibility(View.INVISIBLE);
					ifText.setVisibility(View.INVISIBLE);
					npText.setVisibility(View.INVISIBLE);

					name.setText(workout.getTypeName(activity));
					name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

					if(workout.isTypeQ())
					{
						typeLabelIcon.setVisibility(View.VISIBLE);
					}

					if(workout.isTypeR())
					{
						name.setText(workout.getName());
						importedIcon.setVisibility(View.VISIBLE);
					}

					if(workout.isTypeI())
					{
						secondaryName.setText(workout.getName());
						secondaryName.setVisibility(View.VISIBLE);
						name.setVisibility(View.GONE);
						iconMeta.setVisibility(View.VISIBLE);
						mTitle.setVisibility(View.GONE);
					}

					if(workout.isTypeK())
					{
						secondaryName.setText(workout.getName());
						multiplayerIcon.setVisibility(View.VISIBLE);
						mTitle.setVisibility(View.GONE);
						secondaryName.setVisibility(View.VISIBLE);
						name.setVisibility(View.GONE);

						// The multiplayer icon image and status text change only while a session
						// is active or this device is the server. The theme picks which drawable
						// to use.
						if(MultiplayerCtrl.getMisterVinInstance().hasActiveSession() ||
						   MultiplayerCtrl.getMisterVinInstance().server)
						{
							if(PreferencesHelper.getInstance().isWhiteTheme())
							{
								multiplayerIcon.setImageDrawable(activity.getDrawable(R.drawable.workout_list_image_drawable_398));
							}
							else
							{
								multiplayerIcon.setImageDrawable(activity.getDrawable(R.drawable.workout_list_image_drawable));
							}

							String text;

							// A null session gives an empty name in either message.
							if(MultiplayerCtrl.getMisterVinInstance().server)
							{
								text = "Sesión " + (MultiplayerCtrl.getMisterVinInstance().session != null ? MultiplayerCtrl.getMisterVinInstance().session.name : "") + " iniciada";
								descriptionText.setText(text);
							}
							else
							{
								text = "Actualmente conectada a " + (MultiplayerCtrl.getMisterVinInstance().session != null ? MultiplayerCtrl.getMisterVinInstance().session.name : "");
								descriptionText.setText(text);
							}

							descriptionText.setVisibility(View.VISIBLE);
							descriptionText.setGravity(Gravity.CENTER);
						}
					}

					if(workout.isTypeJ())
					{
						name.setText(workout.getName());
						linkedIcon.setVisibility(View.VISIBLE);
					}

					if(workout.isTypeF())
					{
						name.setText(workout.getName());
						describedIcon.setVisibility(View.VISIBLE);

						if(!TextUtils.isEmpty(workout.description))
						{
							descriptionText.setText(workout.description);
							descriptionText.setVisibility(View.VISIBLE);
						}
					}

					if(workout.isTypeM())
					{
						name.setText(workout.getName());
						syncedIcon.setVisibility(View.VISIBLE);
					}

					if(workout.isTypeL())
					{
						name.setText(workout.getName());
						externalIcon.setVisibility(View.VISIBLE);
					}

					((ImageView)endTimePt).setVisibility(View.GONE);
				}
				else
				{
					// Here the TSS view shows elevation in metres and the duration view shows
					// distance. Distance is divided by 1000, so 12345 is passed as 12.345 to
					// decimalFormat and shown with " km".
					if(workout.isSpecialType())
					{
						((ImageView)endTimePt).setVisibility(View.VISIBLE);
						name.setText(chart.workout.getName());
						ActivityStats stats = chart.drawWorkout((ImageView)endTimePt, null);

						ifText.setVisibility(View.INVISIBLE);
						npText.setVisibility(View.INVISIBLE);
						tssText.setVisibility(View.VISIBLE);
						durationText.setVisibility(View.VISIBLE);

						tssText.setText(stats.elevation + " m");
						durationText.setText(NumberFormats.decimalFormat.format(stats.distance / 1000.0) + " km");
					}
					else if(workout.usesBoxEstimates())
					{
						iconMeta.setVisibility(View.VISIBLE);
						((ImageView)endTimePt).setVisibility(View.GONE);

						if(!TextUtils.isEmpty(workout.description))
						{
							descriptionText.setText(workout.description);
							descriptionText.setVisibility(View.VISIBLE);
						}
						else
						{
							descriptionText.setVisibility(View.GONE);
						}

						tssText.setText("");
						ifText.setVisibility(View.VISIBLE);
						npText.setVisibility(View.VISIBLE);
						ifText.setText(String.format("IF: %.1f", box.estimatedIf));
						npText.setText(String.format("NP: %d", box.estimatedNp));
						durationText.setText(box.time / 60L + "' ");
						durationText.setVisibility(View.VISIBLE);
						name.setText(box.name);
						name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.workout_list_drawable, 0);
					}
					else
					{
						((ImageView)endTimePt).setVisibility(View.VISIBLE);
						chart.drawChart((ImageView)endTimePt, 0.0, 0.0);

						if(!TextUtils.isEmpty(workout.description))
						{
							descriptionText.setText(workout.description);
							descriptionText.setVisibility(View.VISIBLE);
						}
						else if(!TextUtils.isEmpty(workout.tags))
						{
							descriptionText.setText(workout.tags);
							descriptionText.setVisibility(View.VISIBLE);
						}
						else
						{
							descriptionText.setVisibility(View.GONE);
						}

						// The right-hand drawable on the name depends only on mode E.
						if(workout.isModeE())
						{
							name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.activity_list_adapter_nsic_bounds, 0);
						}
						else
						{
							name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.progress_line_time_icn, 0);
						}

						// Type C rows keep the stat views' space but show no numbers.
						if(workout.isTypeC())
						{
							tssText.setVisibility(View.INVISIBLE);
							ifText.setVisibility(View.INVISIBLE);
							npText.setVisibility(View.INVISIBLE);
						}
						else
						{
							tssText.setVisibility(View.VISIBLE);
							ifText.setVisibility(View.VISIBLE);
							npText.setVisibility(View.VISIBLE);
							tssText.setText(String.format("TSS: %d", chart.getDuration()));
							ifText.setText(String.format("IF: %.1f", chart.getLoadFactor()));
							Workout chartWorkout = chart.workout;
							// NP falls back to 0 when the chart has no workout.
							npText.setText(String.format("NP: %d", chartWorkout != null ? chartWorkout.getLoad(chart.intensityPercent) : 0));
						}

						durationText.setVisibility(View.VISIBLE);
						// Integer division by 60, so 5430 shows as 90'.
						durationText.setText(chart.totalDuration / 60 + "' ");
						name.setText(chart.workout.getName());
					}
				}

				// The click listener is set only when every step above completed without throwing.
				mView.setOnClickListener(new ActivityClickListener(13, this, workout));
			}
			catch (Throwable e)
			{
				Log.e("wS0", "error loading workout " + e);
			}
		}
		catch (Throwable e)
		{
			Log.e("wS0", "error loading workout " + e);
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.workout_list_item, parent, false);
		WorkoutViewHolder holder = new WorkoutViewHolder(view);

		// If a lookup or cast fails, the error is logged and the holder is still returned, with
		// any fields after the failure left unset.
		try {
			holder.rootView = view;
			holder.title = (TextView)view.findViewById(R.id.title);
			holder.notice = (TextView)view.findViewById(R.id.notice);
			holder.name = (TextView)view.findViewById(R.id.name);
			holder.secondaryName = (TextView)view.findViewById(R.id.secondaryName);
			holder.tssText = (TextView)view.findViewById(R.id.tssText);
			holder.npText = (TextView)view.findViewById(R.id.npText);
			holder.ifText = (TextView)view.findViewById(R.id.ifText);
			holder.durationText = (TextView)view.findViewById(R.id.time);
			holder.descriptionText = (TextView)view.findViewById(R.id.description);
			holder.chartImage = (ImageView)view.findViewById(R.id.chart);
			holder.typeLabelIcon = (ImageView)view.findViewById(R.id.penguinIcon);
			holder.linkedIcon = (ImageView)view.findViewById(R.id.linkedIcon);
			holder.iconMeta = (ImageView)view.findViewById(R.id.iconMeta);
			holder.multiplayerIcon = (ImageView)view.findViewById(R.id.linkIcon);
			holder.importedIcon = (ImageView)view.findViewById(R.id.giSpinachImage);
			holder.describedIcon = (ImageView)view.findViewById(R.id.segmentedIcon);
			holder.externalIcon = (ImageView)view.findViewById(R.id.ordinaryRunSlowImage);
			holder.syncedIcon = (ImageView)view.findViewById(R.id.runningImage);
		} catch (Exception e) {
			ErrorLogger2.logException(e, "Error WorkoutAdapterViewHolder ", "wS0");
		}

		return holder;
	}
}
