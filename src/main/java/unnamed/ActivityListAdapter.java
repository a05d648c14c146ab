/*
 * Binds a list of activity files to rows of one item layout. Each row's file is parsed into a
 * FitBean, and its metrics, zone bars, pedal balance, metabolism, diet and comment blocks are
 * shown or hidden according to the data the record carries. getView inflates or reuses a row,
 * bindViews points the adapter's shared view fields at that row and resets its main blocks to
 * visible, and fillRow then fills those fields and attaches the click listeners, so these calls
 * must run in that order for one row at a time. The listeners call back into openActivity and
 * showActivityMenu, which open the activity or offer its Strava, Intervals.icu or Garmin copy for
 * download. A file that is missing or fails to parse gets its row's details hidden, and the rest
 * of the list still shows.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TextView;

import com.garmin.fit.Sport;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Activities;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.DietZones;
import es.zalreto.xproject.model.FitBean;
import es.zalreto.xproject.model.LambertValues;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.model.ZonesBean;
import es.zalreto.xproject.objectbox.model.ActivityBox;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import com.google.gson.Gson;

/**
 * Per-row view references and the bound record's name, file name and sport live in instance
 * fields, so every bind overwrites them; they only describe the row most recently passed through
 * getView.
 */
public final class ActivityListAdapter extends ArrayAdapter<File> implements Filterable {

	public final BaseActivity activity;
	public final String userUuid;
    public final boolean isPremium;
    /**
     * getCount and getItem read files, which is not final, so it can be replaced by another list;
     * originalFiles keeps the list given to the constructor, and both start as that same
     * reference.
     */
    public ArrayList files;
	public final ArrayList originalFiles;
	/**
	 * Computed once as (10 + user weight) * 2 * 9.8; fillRow divides work by it to estimate
	 * climbing when a file has no recorded ascent. For a weight of 70: 80 * 2 * 9.8 = 1568.
	 */
	public final float bodyWeightForce;
	public final boolean stravaSigned;
	public final boolean intervalsSigned;
	/**
	 * False only in the constructor that takes a User, in which case fillRow hides the delete,
	 * comment, upload, retry and Strava buttons as its last visibility step.
	 */
	public final boolean showActions;

	public TextView bmeText;
	public TextView titleText;
	public TextView timeText;
	public TextView distanceText;
	public TextView paceLabel;
	public TextView avgHeartRateText;
	public TextView sportLabel;
	public TextView caloriesText;
	public TextView metText;
	public TextView cadenceText;
	public TextView intensityFactorText;
	public TextView ascentText;
	public TextView hrTssText;
	public TextView durationText;
	public TextView avgPowerText;
	public TextView maxPowerText;
	public TextView maxHeartRateText;
	public TextView normalizedPowerText;
	public TextView estimatedTssText;
	public boolean isGps;
	public boolean isTrainer;
	public boolean stravaSynced;
	public boolean hasIntervalsId;

	public TableLayout detailsTable;
	public ImageButton deleteButton;
	public ImageButton uploadButton;
	public ImageButton stravaButton;
	public ImageButton retryButton;
	public ImageButton powerProfileButton;
	public ImageButton commentButton;
	public TextView ftpText;
	public TextView vo2maxText;
	public TextView power300sText;
	public TextView power20mText;
	public TextView power60sText;
	public TextView power120sText;
	public TextView power180sText;
	public TextView power240sText;
	public TextView power5sText;
	public TextView sourceText;
	/**
	 * Set in getView from the parsed record before fillRow runs; fillRow reads it to choose the
	 * sport icon, the label and the pace format.
	 */
	public Sport currentSport;
	public String currentName;
	public String currentFileName;

	/**
	 * Builds the adapter for the signed-in user: the uuid, premium flag, weight and Strava and
	 * Intervals.icu sign-in state all come from PreferencesHelper, and row actions are shown.
	 */
	public ActivityListAdapter(BaseActivity activityBase, ArrayList objects) {
		super(activityBase, R.layout.activity_list_adapter_item, objects);
		activity = activityBase;
		userUuid = PreferencesHelper.getInstance().getUuid();
        isPremium = PreferencesHelper.getInstance().isPremiumOrBeer();
		files = objects;
		originalFiles = objects;
		User user = PreferencesHelper.getInstance().getUser();
		// The same weight formula appears in the other constructor; a null user here throws before
		// the adapter exists.
		bodyWeightForce = (float) (10.0f + user.getWeight()) * 2.0f * 9.8f;
		stravaSigned = PreferencesHelper.getInstance().isStravaSigned();
		intervalsSigned = PreferencesHelper.getInstance().isIntervalsSigned();
		showActions = true;
	}

	/**
	 * Builds a view-only adapter for the given user: the uuid and weight come from that user, and
	 * both sync services count as not signed in, so fillRow attaches no upload or sync listeners.
	 * showActions is false.
	 */
	public ActivityListAdapter(BaseActivity activityBase,User user, ArrayList objects) {
		super(activityBase, R.layout.activity_list_adapter_item, objects);
		activity = activityBase;
		userUuid = user.getUuid();
        isPremium = PreferencesHelper.getInstance().isPremiumOrBeer();
		files = objects;
		originalFiles = objects;
		bodyWeightForce = (float) (10.0f + user.getWeight()) * 2.0f * 9.8f;
		stravaSigned = false;
		intervalsSigned = false;
		showActions = false;
	}

	@Override
	public File getItem(int position) {

		// A null or empty list yields null instead of an index error; getCount reports 0 in that
		// case, so a list view does not ask for a position then.
		if (files != null && !files.isEmpty()) {
			return (File) files.get(position);
		}
		else {
		    return null;
        }
	}

	@Override
	public int getCount() {
		return (files != null ? files.size() : 0);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change whenever files is replaced or reordered.
		return position;
	}

	@Override
	public View getView(final int position, View row, ViewGroup parent) {
		try {

			// A recycled row is reused as it is; bindViews marks its main blocks visible again,
			// which undoes any hiding left by an earlier failed bind.
			if (row == null) {
				row = activity.getLayoutInflater().inflate(R.layout.activity_list_adapter_item, parent, false);
			}

			bindViews(row);

			File file = getItem(position);

			if (file.exists()) {

				// Parsing runs on every bind, so a file is parsed again each time its row is shown
				// or scrolled back into view.
				FitParser fitFileReader = FitParser.getInstance();
				FitBean fitFileRecord = fitFileReader.parse(file, true);
				// currentName, currentFileName and currentSport must be set before fillRow, which
				// reads these fields instead of taking the values from the record.
				if (fitFileRecord != null) {
					currentName = fitFileRecord.getName();
					currentFileName = fitFileRecord.getFileName();
					currentSport = fitFileRecord.getSport();
					fillRow(row, position, fitFileRecord);
				}
				else {
					ActivityBoxHelper.logError("ActivitiesAdapter",file.getName()+" failed to parse");
					row.findViewById(R.id.detailsTable).setVisibility(View.GONE);
					row.findViewById(R.id.activity_list_adapter_view_2cc).setVisibility(View.GONE);
				}

			}
			else {
				// A file that no longer exists gets the same log message as a failed parse and is
				// hidden the same way.
				ActivityBoxHelper.logError("ActivitiesAdapter",file.getName() +" failed to parse");
				row.findViewById(R.id.detailsTable).setVisibility(View.GONE);
				row.findViewById(R.id.activity_list_adapter_view_2cc).setVisibility(View.GONE);
			}

		} catch (Exception e) {
			// Any failure while binding is logged with the position, and the row's details are
			// hidden.
			ActivityBoxHelper.logError("ActivitiesAdapter","failed to parse "+position);
			// row can still be null if inflation itself threw; the hiding is then skipped and null
			// is returned.
			if (row != null) {
				row.findViewById(R.id.detailsTable).setVisibility(View.GONE);
				row.findViewById(R.id.activity_list_adapter_view_2cc).setVisibility(View.GONE);
			}

		}

		return row;
	}

	/**
	 * Looks up every view that fillRow and fillMetabolism write to and stores it in the shared
	 * fields, replacing the previous row's views, so it must run before fillRow for the same row.
	 */
	public final void bindViews(View row) {
		titleText = (TextView) row.findViewById(R.id.view_3f6);
		timeText = (TextView) row.findViewById(ir.mahdi.mzip.R.id.time);
		distanceText = (TextView) row.findViewById(R.id.metricLabel27);
		paceLabel = (TextView) row.findViewById(R.id.metricLabel29);
		avgHeartRateText = (TextView) row.findViewById(R.id.metricLabel23);
		sportLabel = (TextView) row.findViewById(R.id.sportLabel);
		caloriesText = (TextView) row.findViewById(R.id.caloriesText);
		metText = (TextView) row.findViewById(R.id.metText_3c6);
		cadenceText = (TextView) row.findViewById(R.id.metricLabel15);
		ascentText = (TextView) row.findViewById(R.id.hrText);
		detailsTable = (TableLayout) row.findViewById(R.id.detailsTable);
		durationText = (TextView) row.findViewById(R.id.timer);
		maxPowerText = (TextView) row.findViewById(R.id.maxPowerText);
		avgPowerText = (TextView) row.findViewById(R.id.metricLabel25);
		deleteButton = (ImageButton) row.findViewById(R.id.deleteButton_13e);
		commentButton = (ImageButton) row.findViewById(R.id.commentButton);
		stravaButton = (ImageButton) row.findViewById(R.id.stravaButton);
		uploadButton = (ImageButton) row.findViewById(R.id.uploadButton);
		retryButton = (ImageButton) row.findViewById(R.id.retryButton);
		powerProfileButton = (ImageButton) row.findViewById(R.id.powerProfileButton);
		maxHeartRateText = (TextView) row.findViewById(R.id.maxHeartRateText);
		intensityFactorText = (TextView) row.findViewById(R.id.intensityFactorText);
		normalizedPowerText = (TextView) row.findViewById(R.id.normalizedPowerText);
		estimatedTssText = (TextView) row.findViewById(R.id.metricLabel7);
		hrTssText = (TextView) row.findViewById(R.id.metricLabel9);
		bmeText = (TextView) row.findViewById(R.id.estimatedMinutePower);
		ftpText = (TextView) row.findViewById(R.id.ftpText);
		vo2maxText = (TextView) row.findViewById(R.id.ftpValueHelp);
		power5sText = (TextView) row.findViewById(R.id.power5sText);
		power300sText = (TextView) row.findViewById(R.id.power300sText);
		power20mText = (TextView) row.findViewById(R.id.power20mText);
		power60sText = (TextView) row.findViewById(R.id.power60sText);
		power120sText = (TextView) row.findViewById(R.id.power120sText);
		power180sText = (TextView) row.findViewById(R.id.power180sText);
		power240sText = (TextView) row.findViewById(R.id.power240sText);
		sourceText = (TextView) row.findViewById(R.id.sourceText);
		// Resetting both blocks to visible matters for a recycled row that an earlier failed parse
		// had hidden.
		row.findViewById(R.id.activity_list_adapter_view_2cc).setVisibility(View.VISIBLE);
		detailsTable.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the estimated FTP block only when the record's Bme value is positive. It then writes
	 * each best-power figure and VO2max, using "--" for any value that is zero or negative. Any
	 * exception is reported and leaves the remaining fields as they were.
	 */
	public final void fillMetabolism(FitBean fitFileRecord, View row) {
		try {
			if (fitFileRecord.getBme() > 0) {
				ftpText.setText(NumberFormats.formatNumber(fitFileRecord.getEstimatedFtp()));
				bmeText.setText(String.format("%d", fitFileRecord.getBme()));
				row.findViewById(R.id.activity_list_adapter_view_348).setVisibility(View.VISIBLE);
				row.findViewById(R.id.activity_list_adapter_view_628).setVisibility(View.VISIBLE);
				row.findViewById(R.id.activity_list_adapter_view_625).setVisibility(View.VISIBLE);
				row.findViewById(R.id.activity_list_adapter_view_629).setVisibility(View.VISIBLE);
				row.findViewById(R.id.activity_list_adapter_view_626).setVisibility(View.VISIBLE);
				row.findViewById(R.id.activity_list_adapter_view_62a).setVisibility(View.VISIBLE);
				row.findViewById(R.id.activity_list_adapter_view_627).setVisibility(View.VISIBLE);
				// The divider is null-checked, so a layout without it is tolerated; the other
				// views toggled here are used without a check.
				View divider = row.findViewById(R.id.divider_537);
				if (divider != null) {
					divider.setVisibility(View.VISIBLE);
				}
			}
			else {
				row.findViewById(R.id.activity_list_adapter_view_348).setVisibility(View.GONE);
				row.findViewById(R.id.activity_list_adapter_view_628).setVisibility(View.GONE);
				row.findViewById(R.id.activity_list_adapter_view_625).setVisibility(View.GONE);
				row.findViewById(R.id.activity_list_adapter_view_629).setVisibility(View.GONE);
				row.findViewById(R.id.activity_list_adapter_view_626).setVisibility(View.GONE);
				row.findViewById(R.id.activity_list_adapter_view_62a).setVisibility(View.GONE);
				row.findViewById(R.id.activity_list_adapter_view_627).setVisibility(View.GONE);
				View divider = row.findViewById(R.id.divider_537);
				if (divider != null) {
					divider.setVisibility(View.GONE);
				}
			}
			if (fitFileRecord.getB5me() > 0) {
				power5sText.setText(String.format("%d", fitFileRecord.getB5me()));
			}
			else {
				power5sText.setText("--");
			}
			if (fitFileRecord.getVomax() > 0) {
				// VO2max is shown with two decimals, so 52.3456 becomes "52.35".
				vo2maxText.setText(String.format("%.2f", fitFileRecord.getVomax()));
			}
			else {
				vo2maxText.setText("--");
			}
			if (fitFileRecord.getB20me() > 0) {
				power20mText.setText(String.format("%d", fitFileRecord.getB20me()));
			}
			else {
				power20mText.setText("--");
			}
			if (fitFileRecord.getB60me() > 0) {
				power60sText.setText(String.format("%d", fitFileRecord.getB60me()));
			}
			else {
				power60sText.setText("--");
			}
			if (fitFileRecord.getB120me() > 0) {
				power120sText.setText(String.format("%d", fitFileRecord.getB120me()));
			}
			else {
				power120sText.setText("--");
			}
			if (fitFileRecord.getB180me() > 0) {
				power180sText.setText(String.format("%d", fitFileRecord.getB180me()));
			}
			else {
				power180sText.setText("--");
			}
			if (fitFileRecord.getB240me() > 0) {
				power240sText.setText(String.format("%d", fitFileRecord.getB240me()));
			}
			else {
				power240sText.setText("--");
			}
			// Of the power fields, only power300sText is null-checked, so a row layout without it
			// is tolerated.
			if (power300sText != null) {
				if (fitFileRecord.getB300me() > 0) {
					power300sText.setText(String.format("%d", fitFileRecord.getB300me()));
				}
				else {
					power300sText.setText("--");
				}
			}
		} catch (Exception e) {
			ErrorReporter2.getInstance().report(e);
		}
	}

	/**
	 * Fills one parsed row: it works out duration and speed, toggles the optional blocks, writes
	 * each metric and attaches the row's listeners. It relies on bindViews having run for this
	 * row, and on currentSport and currentName having been set from the same record.
	 */
	public final void fillRow(View row, int position, FitBean fitFileRecord) {
		Integer avgPower = fitFileRecord.getAvgPower();

		Float distance = fitFileRecord.getDistance();
		int hrTss = fitFileRecord.getHrTssNullSafe();
		int estimatedTss = fitFileRecord.getEstimatedTssNullSafe();
		Float totalMovingTime = fitFileRecord.getTotalMovingTime();

		// force calculated duration
		if (totalMovingTime == null || totalMovingTime == 0f) {
			// When moving time is null or zero, the timer time is used instead, then the elapsed
			// time. A null left after both fallbacks throws on unboxing in the next step, and
			// getView turns that into a hidden row.
			totalMovingTime = fitFileRecord.getTotalTimerTime();
		}
		if (totalMovingTime == null || totalMovingTime == 0f) {
			totalMovingTime = fitFileRecord.getTotalElapsedTime();
		}
		// If 20 points per 3600 of duration exceed the file's estimated TSS, elapsed time replaces
		// the chosen duration. For a duration of 5400: 5400 * 20 / 3600 = 30, so an estimated TSS
		// of 25 switches to elapsed time, while 40 keeps the duration.
		float calculatedTss = (totalMovingTime * 20  / 3600);
		if (calculatedTss > estimatedTss){
			totalMovingTime = fitFileRecord.getTotalElapsedTime();
		}

		Integer avgHeartRate = fitFileRecord.getAvgHeartRate();
		Integer maxHeartRate = fitFileRecord.getMaxHr();
		Integer maxPower = fitFileRecord.getMaxPower();
		Integer normalizedPower = fitFileRecord.getNormalizedPower();
		Float intensityFactor = fitFileRecord.getIntensityFactor();
		Float averagePace;
		try {
			// Speed is distance times 3.6 over duration, so 10000 over 3600 gives 10.0. A null
			// distance throws on unboxing, and the record's average speed is used instead. A zero
			// duration does not throw in float division, so it yields infinity or NaN.
			averagePace = (distance * 3.6f) / totalMovingTime;
		} catch (Exception e){
			averagePace = fitFileRecord.getAvgSpeed();
		}

		long timestamp = fitFileRecord.getTimeCreatedNullSafe();
		// The five balance rows and six percentage fields appear only when the record has pedal
		// balance data. Each stored value is divided by 100 before PERCENT_FORMAT, so 52 becomes
		// 0.52.
		if (fitFileRecord.hasPowerBalance()) {
			row.findViewById(R.id.activity_list_adapter_view_47d).setVisibility(View.VISIBLE);
			row.findViewById(R.id.activity_list_adapter_view_47b).setVisibility(View.VISIBLE);
			row.findViewById(R.id.activity_list_adapter_view_47c).setVisibility(View.VISIBLE);
			row.findViewById(R.id.activity_list_adapter_view_47e).setVisibility(View.VISIBLE);
			row.findViewById(R.id.activity_list_adapter_view_47f).setVisibility(View.VISIBLE);
			TextView rightSideBalance = (TextView) row.findViewById(R.id.rightSideBalance);
			TextView leftSideBalance = (TextView) row.findViewById(R.id.leftSideBalance);
			TextView rightSmoothness = (TextView) row.findViewById(R.id.rightSmoothness);
			TextView leftSmoothness = (TextView) row.findViewById(R.id.leftSmoothness);
			TextView leftEffectiveness = (TextView) row.findViewById(R.id.leftEffectiveness);
			TextView rightEffectiveness = (TextView) row.findViewById(R.id.rightEffectiveness);
			rightSideBalance.setText(NumberFormats.PERCENT_FORMAT.format((float)fitFileRecord.getPowerBalance().getRightPedalPowerPercentage()/100f));
			leftSideBalance.setText(NumberFormats.PERCENT_FORMAT.format((float)fitFileRecord.getPowerBalance().getLeftPedalPowerPercentage()/100f));
			rightSmoothness.setText(NumberFormats.PERCENT_FORMAT.format((float)fitFileRecord.getPowerBalance().getRightPedalSmoothness()/100f));
			leftSmoothness.setText(NumberFormats.PERCENT_FORMAT.format((float)fitFileRecord.getPowerBalance().getLeftOrCombinedPedalSmoothness()/100f));
			leftEffectiveness.setText(NumberFormats.PERCENT_FORMAT.format((float)fitFileRecord.getPowerBalance().getLeftTorqueEffectiveness()/100f));
			rightEffectiveness.setText(NumberFormats.PERCENT_FORMAT.format((float)fitFileRecord.getPowerBalance().getRightTorqueEffectiveness()/100f));
		}
		else {
			row.findViewById(R.id.activity_list_adapter_view_47d).setVisibility(View.GONE);
			row.findViewById(R.id.activity_list_adapter_view_47b).setVisibility(View.GONE);
			row.findViewById(R.id.activity_list_adapter_view_47c).setVisibility(View.GONE);
			row.findViewById(R.id.activity_list_adapter_view_47e).setVisibility(View.GONE);
			row.findViewById(R.id.activity_list_adapter_view_47f).setVisibility(View.GONE);
		}

		try {
			// Zone data is looked up by file name, user uuid and moving time, then stored on the
			// record, so a later bind of the same record object skips the lookup. Any exception
			// hides the whole zones block.
			if (fitFileRecord.getZonesBean() == null) {
				ActivityBoxHelper.log("ActivitiesAdapter", "get zones data" + fitFileRecord.getFileName());
				fitFileRecord.setZonesBean(ActivityBoxHelper.getZonesBean(fitFileRecord.getFileName(),userUuid, fitFileRecord.getMovingTime()));
            }
			if (fitFileRecord.getZonesBean() != null){
				// The zones container shows when either heart rate or power data exists; each of
				// its two sub-blocks is then shown only for its own data.
				if (fitFileRecord.getZonesBean().hasPowerData() || fitFileRecord.getZonesBean().hasHrData()) {
					row.findViewById(R.id.activity_list_adapter_view).setVisibility(View.VISIBLE);
					row.findViewById(R.id.activity_list_adapter_view_2e9).setVisibility(View.GONE);
					row.findViewById(R.id.activity_list_adapter_view_486).setVisibility(View.GONE);
					if (fitFileRecord.getZonesBean().hasHrData()) {
						row.findViewById(R.id.activity_list_adapter_view_2e9).setVisibility(View.VISIBLE);
						ZonesBean.fillHrBars(row, fitFileRecord.getZonesBean());
					} else {
						row.findViewById(R.id.activity_list_adapter_view_2e9).setVisibility(View.GONE);
					}

					if (fitFileRecord.getZonesBean().hasPowerData()) {
						row.findViewById(R.id.activity_list_adapter_view_486).setVisibility(View.VISIBLE);
						ZonesBean.fillPowerBars(row, fitFileRecord.getZonesBean());
					} else {
						row.findViewById(R.id.activity_list_adapter_view_486).setVisibility(View.GONE);
					}
				} else{
					row.findViewById(R.id.activity_list_adapter_view).setVisibility(View.GONE);
				}
			} else{
				row.findViewById(R.id.activity_list_adapter_view).setVisibility(View.GONE);
			}

		} catch (Exception e){
			row.findViewById(R.id.activity_list_adapter_view).setVisibility(View.GONE);
		}

		isGps = fitFileRecord.isGps();
		isTrainer = fitFileRecord.isTrainer();
		// The icon tint follows the theme. The icon itself is chosen by sport, with one default
		// icon for any sport other than cycling, swimming or running.
		int iconColor = PreferencesHelper.getInstance().isBlackTheme() ? R.color.speed4_power_line_color : R.color.partaker_adapter_legend_color;
		sportLabel.setCompoundDrawablesWithIntrinsicBounds(null, null,Sport.CYCLING.equals(currentSport) ? 
				DrawableUtils.getTintedDrawable(sportLabel.getContext(), R.drawable.progress_line_time_icn, iconColor) :
							Sport.SWIMMING.equals(currentSport) ? 
									DrawableUtils.getTintedDrawable(sportLabel.getContext(), R.drawable.activity_list_adapter_drawable_204, iconColor)	:
										Sport.RUNNING.equals(currentSport) ? 
												DrawableUtils.getTintedDrawable(sportLabel.getContext(), R.drawable.activity_list_adapter_nsic_bounds, iconColor): 
													DrawableUtils.getTintedDrawable(sportLabel.getContext(), R.drawable.activity_list_adapter_drawable, iconColor)
													, null);
		// The label names the sport its icon stands for.
		sportLabel.setText(Sport.CYCLING.equals(currentSport) ? R.string.cycling : Sport.SWIMMING.equals(currentSport) ? R.string.swimming
				: Sport.RUNNING.equals(currentSport) ? R.string.running : R.string.vin_gpx_list_controller_text);

		Long activityID = null;
		if (fitFileRecord.isStravaSynchronized()) {
			activityID = fitFileRecord.getActivityID();
			String uploadError = fitFileRecord.getUploadError();
		}
		// Strava counts as synced only when the record is flagged as synchronized and also has a
		// Strava activity id. Intervals.icu counts as synced whenever its id string is non-empty.
		stravaSynced = fitFileRecord.isStravaSynchronized() && fitFileRecord.hasStravaActivityID();
		hasIntervalsId = !TextUtils.isEmpty(fitFileRecord.getIntervalsId());
		// The chosen duration is truncated to a whole number before it is formatted and before the
		// ascent, basal and MET calculations below use it.
		long totalDurationMillis = totalMovingTime != null ? totalMovingTime.longValue() : 0;
		durationText.setText(NumberFormats.formatDuration(totalDurationMillis));

		// A recorded ascent is shown as it is. Otherwise a positive average power gives an
		// estimate marked " *": average power times duration over bodyWeightForce. With 200, 3600
		// and 1568: 720000 / 1568 truncates to 459, shown as "459 *".
		if (fitFileRecord.getTotalAscent() > 0) {
			ascentText.setText(fitFileRecord.getTotalAscent() + "");
		}
		else if (fitFileRecord.getAvgPower() != null && fitFileRecord.getAvgPower() > 0) {
			if (bodyWeightForce > 0) {
				ascentText.setText(((int) (fitFileRecord.getAvgPowerNullSafe() * totalDurationMillis / bodyWeightForce)) + " *");
			}
			else {
				ascentText.setText("--");
			}
		}
		else {
			ascentText.setText("--");
		}
		// Shows the recorded calories with the total including basal burn in brackets. Calories of
		// 500 and basal of 80 give "500 (580)", 0 and 80 give "(80)", 500 and 0 give "500", and
		// zero for both leaves the field empty.
		int metDurationBasal = fitFileRecord.getBasalMet(totalDurationMillis);
		if (fitFileRecord.getCalories() > 0)
			if (metDurationBasal > 0)
				caloriesText.setText(fitFileRecord.getCalories() + " (" + (fitFileRecord.getCalories() + metDurationBasal) + ")");
			else caloriesText.setText(fitFileRecord.getCalories() + "");
		else
		if (metDurationBasal > 0)
			caloriesText.setText("(" + (fitFileRecord.getCalories() + metDurationBasal) + ")");
		else caloriesText.setText("");
		metText.setText(NumberFormats.DECIMAL_FORMAT.format(fitFileRecord.getMET(totalDurationMillis)));
		if (fitFileRecord.getAvgCadence() > 0) {
			cadenceText.setText(fitFileRecord.getAvgCadence() + "");
		}
		else {
			cadenceText.setText("--");
		}

		// The average and maximum power rows appear together, only when average power is positive.
		// The two heart rate rows below likewise follow average heart rate alone.
		if (avgPower != null && avgPower > 0) {
			avgPowerText.setText(String.format("%d W", avgPower));
			maxPowerText.setText(String.format("%d W", maxPower));
			row.findViewById(R.id.activity_list_adapter_view_483).setVisibility(View.VISIBLE);
			row.findViewById(R.id.activity_list_adapter_view_484).setVisibility(View.VISIBLE);
		}
		else {
			row.findViewById(R.id.activity_list_adapter_view_483).setVisibility(View.GONE);
			row.findViewById(R.id.activity_list_adapter_view_484).setVisibility(View.GONE);
		}
		BaseActivity context = activity;
		if (avgHeartRate != null && avgHeartRate > 0) {
			avgHeartRateText.setText(String.format(context.getString(R.string.activity_list_adapter_avg_heart_rate_text), avgHeartRate));
			maxHeartRateText.setText(String.format(context.getString(R.string.activity_list_adapter_avg_heart_rate_text), maxHeartRate));
			row.findViewById(R.id.activity_list_adapter_view_2e3).setVisibility(View.VISIBLE);
			row.findViewById(R.id.activity_list_adapter_view_2e4).setVisibility(View.VISIBLE);
		}
		else {
			row.findViewById(R.id.activity_list_adapter_view_2e3).setVisibility(View.GONE);
			row.findViewById(R.id.activity_list_adapter_view_2e4).setVisibility(View.GONE);
		}
		// The same speed value is shown per sport. Running turns it into minutes per kilometre: 11
		// gives 60 / 11 = 5.4545, so 5 minutes and 0.4545 * 60 = 27 seconds, "5:27 min/km".
		// Swimming multiplies by 1000 / 60, so 3 gives "50 m/min". Cycling prints the value
		// directly, and other sports divide it by 3.6.
		if (averagePace != null) {
			if(Sport.RUNNING.equals(currentSport)) {
				float pace = 60f / averagePace;
				int mm = Float.valueOf(pace).intValue();
				int ss = Float.valueOf((pace - mm) * 60f).intValue();
				paceLabel.setText(String.format("%d:%02d min/km", mm, ss));
			}
			else if(Sport.SWIMMING.equals(currentSport)) {
				float pace =(averagePace * 1000f) / 60f;
				paceLabel.setText(String.format("%.0f m/min", pace));
			}
			else if(Sport.CYCLING.equals(currentSport)) {
				paceLabel.setText(String.format("%02.1f km/h", averagePace));
			}
			else {
				float speed = averagePace / (float) 3.6;
				paceLabel.setText(String.format("%02.1f m/s", speed));
			}
		}
		else {
			paceLabel.setText("--");
		}

		// Both TSS fields come from null-safe getters, so they are always written as integers.
		hrTssText.setText(String.format("%d", hrTss));
		estimatedTssText.setText(String.format("%d", estimatedTss));
		if (intensityFactor != null) {
			intensityFactorText.setText(String.format("%01.2f", intensityFactor));
		}
		else {
			intensityFactorText.setText("--");
		}
		if (normalizedPower != null && normalizedPower > 0) {
			normalizedPowerText.setText(String.format("%d W", normalizedPower));
		}
		else {
			normalizedPowerText.setText("--");
		}

		// Cycling switches to kilometres from 1000 with one decimal; other sports switch only from
		// 10000, with two decimals, and show whole metres below that. So 5000 reads "5.0 km" for a
		// ride and "5000 m" for a run. A null distance leaves whatever text the reused view
		// already had.
		if (distance != null) {
			if (distance >= 1000f && Sport.CYCLING.equals(currentSport)) {
				distanceText.setText(String.format("%.1f km", distance / 1000f));
			}
			else if (distance >= 10000f) {
				distanceText.setText(String.format("%.2f km", distance / 1000f));
			}
			else {
				distanceText.setText(String.format("%.0f m", distance));
			}
		}
		if (currentName != null) {
			titleText.setText(currentName);
		}
		Calendar date = Calendar.getInstance();
		date.setTimeInMillis(timestamp);

		timeText.setText(DateUtils.format(date.getTimeInMillis(), "yyyy/MM/dd HH:mm"));

		// All action buttons start hidden, so a recycled row does not keep a button from its
		// previous record; each is then shown only by the conditions below, and delete is shown
		// for every row.
		retryButton.setVisibility(View.GONE);
		uploadButton.setVisibility(View.GONE);
		stravaButton.setVisibility(View.GONE);
		deleteButton.setVisibility(View.GONE);
		deleteButton.setVisibility(View.VISIBLE);
		deleteButton.setOnClickListener(new ItemClickListener(this, position, 0, fitFileRecord));

		// Retry appears only for a record flagged with a sync error whose FIT file still exists.
		if (fitFileRecord.isErrorSync() && fitFileRecord.fitExists()) {

			retryButton.setVisibility(View.VISIBLE);
			retryButton.setOnClickListener(new ActivityClickListener(0, this, fitFileRecord));
		}
		// One Strava button is shown for any of three cases: a Strava-synced record with a
		// signed-in account, an Intervals.icu id with a signed-in account, or a Garmin id.
		if (stravaSynced && stravaSigned) {
			stravaButton.setVisibility(View.VISIBLE);
		}
		if (hasIntervalsId && intervalsSigned) {
			stravaButton.setVisibility(View.VISIBLE);
		}
		if (fitFileRecord.getGarminID() != null) {
			stravaButton.setVisibility(View.VISIBLE);
		}

		try {
			Long lActivityID = fitFileRecord.getActivityID();

			String source;
			// Resolves the source label in this order: Garmin in upper case, Strava, any known
			// source, Intervals.icu, any other non-empty source string, and finally, for an empty
			// source, Strava or the default label depending on sync state. The Strava and
			// Intervals.icu lookups swallow their own exceptions so the chain can go on.
			if (ActivitySource.isGarmin(fitFileRecord.getSource())) {
				source = ActivitySource.GARMIN.label.toUpperCase();
			}
			else {
				boolean isStravaSource = false;
				try {
					isStravaSource = ActivitySource.STRAVA.equals(ActivitySource.fromString(fitFileRecord.getSource()));
				} catch (Exception e) { }
				if (isStravaSource) {
					source = ActivitySource.STRAVA.label;
				}
				else if (ActivitySource.isKnownSource(fitFileRecord.getSource())) {
					source = ActivitySource.fromString(fitFileRecord.getSource()).label;
				}
				else {
					boolean isIntervalsSource = false;
					try {
						isIntervalsSource = ActivitySource.INTERVALS.equals(ActivitySource.fromString(fitFileRecord.getSource()));
					} catch (Exception e) { }
					if (isIntervalsSource) {
						source = ActivitySource.INTERVALS.label;
					}
					else if (!TextUtils.isEmpty(fitFileRecord.getSource())) {
						source = ActivitySource.fromString(fitFileRecord.getSource()).label;
					}
					else {
						if (stravaSynced) {
							source = ActivitySource.STRAVA.label;
						}
						else {
							source = ActivitySource.DEFAULT.label;
						}
					}
				}
			}
			// Remote ids are appended after the label. A record with Garmin id 42 and Strava id 7
			// ends in " G42 S7". Any exception in this block leaves sourceText as it was.
			if (fitFileRecord.getGarminID() != null) source += " G"+ fitFileRecord.getGarminID();
			if (fitFileRecord.hasStravaActivityID()) source += " S"+lActivityID;
			if (fitFileRecord.isIntervalsSynchronized()) source += " I"+fitFileRecord.getIntervalsId();
			sourceText.setText(source);
		} catch (Exception e) { }

		ActivityBoxHelper.log("ActivitiesAdapter","hasPowerProfile " + fitFileRecord.getFileName());
		// The lookup uses currentFileName, which getView set from this record. The power profile
		// button shows if the stored activity has a power profile, or if the record is
		// Strava-synchronized with an activity id and positive average power.
		ActivityBox persistedData = ActivityBoxHelper.findActivityByFileName(currentFileName);
		boolean hasPowerProfile = false;
		powerProfileButton.setVisibility(View.GONE);
		if (persistedData != null && persistedData.powerProfile)
			hasPowerProfile = true;
		if (hasPowerProfile || (activityID != null && fitFileRecord.getAvgPowerNullSafe() > 0))
			powerProfileButton.setVisibility(View.VISIBLE);

		String activityName =currentName;
		// The comment listener captures the name as a local value at bind time, so later binds of
		// other rows do not change it.
		commentButton.setOnClickListener(new ItemClickListener(this, position, 1,activityName));

		Long finalActivityID = activityID;
		Long savedGarminID = fitFileRecord.findGarminId();
		String intervalsId = fitFileRecord.getIntervalsId();

		// The details table first gets a listener whose last argument is 0. It is replaced by one
		// with 1 whenever a Strava, Intervals.icu or Garmin id exists, and both carry the same ids
		// and timestamp.
		detailsTable.setOnClickListener(
				new RowClickListener(this, position, finalActivityID, savedGarminID, intervalsId, timestamp, 0));

		// The Strava button's listener is cleared first, so a recycled row cannot keep the
		// previous record's listener; it is set again below only in the sync and Garmin cases.
		stravaButton.setOnClickListener(null);
		if (finalActivityID != null || hasIntervalsId || savedGarminID != null) {
			detailsTable.setOnClickListener(
					new RowClickListener(this, position, finalActivityID, savedGarminID, intervalsId, timestamp, 1));
		}
		if (stravaSigned || intervalsSigned) {
			// Upload appears when the FIT file exists and a signed-in service does not yet have
			// this activity; retry is hidden then. When both services lack it, Intervals.icu is
			// chosen first. Otherwise, a record that was not imported gets a sync listener on the
			// Strava button.
			if (fitFileRecord.fitExists() && ((intervalsSigned && !hasIntervalsId) || (stravaSigned && !stravaSynced))) {
				uploadButton.setVisibility(View.VISIBLE);
				retryButton.setVisibility(View.GONE);
				String fitFileName = fitFileRecord.getFileName();
				if (intervalsSigned && !hasIntervalsId)
					uploadButton.setOnClickListener(new StravaUploadClickListener(this, fitFileName, activityName, !stravaSynced));
				else if (stravaSigned && !stravaSynced)
					uploadButton.setOnClickListener(new ClickHandler3(this, fitFileName, activityName, 0));
			}
			else if (!fitFileRecord.fitImported())
				stravaButton.setOnClickListener(new SyncClickListener(this, position, finalActivityID, savedGarminID, intervalsId, activityName, timestamp, 0));
		}
		// Records with a Garmin source always show the Strava button, and this listener replaces
		// any set just above.
		if (ActivitySource.isGarmin(fitFileRecord.getSource())) {
			stravaButton.setVisibility(View.VISIBLE);
			stravaButton.setOnClickListener(new SyncClickListener(this, position, finalActivityID, savedGarminID, intervalsId, activityName, timestamp, 1));
		}
		powerProfileButton.setOnClickListener(new PowerProfileListener(this, position, finalActivityID, intervalsId, activityName, hasPowerProfile));
		try {
			// The diet block shows only when the record has calorie details; one nested layout
			// inside it is always hidden here. The fat, carbohydrate and protein texts are copied
			// from the record. Exceptions are ignored and leave the block as it was.
			if (fitFileRecord.hasCaloriesDetails()) {
				BaseActivity.setViewVisibility(row.findViewById(R.id.workout_controller_visibility_by_id_6ed), View.VISIBLE);
				TextView fat = (TextView) row.findViewById(R.id.fatText);
				TextView ch = (TextView) row.findViewById(R.id.carbsText);
				TextView prot = (TextView) row.findViewById(R.id.proteinText);
				TextView diet = (TextView) row.findViewById(R.id.dietName);
				View hiddenDietLayout = row.findViewById(R.id.bar_563);
				hiddenDietLayout.setVisibility(View.GONE);
				diet.setText(DietZones.getDietText(activity, fitFileRecord.getDiet()));
				fat.setText(fitFileRecord.getFat());
				ch.setText(fitFileRecord.getCh());
				prot.setText(fitFileRecord.getProt());
			}
			else {
				BaseActivity.setViewVisibility(row.findViewById(R.id.workout_controller_visibility_by_id_6ed), View.GONE);
			}
		} catch (Exception e) {
		}

		fillMetabolism(fitFileRecord, row);

		try {
            // Lambert values are parsed from the record's JSON only for premium users. Their TSS
            // and hrTSS are overwritten with the record's null-safe values before printing, and
            // any parse or print failure is reported and hides the block.
            if (isPremium && !TextUtils.isEmpty(fitFileRecord.getLambertValues())) {
                Gson jsonConverter = (Gson) FitParser.getInstance().gson;
                LambertValues lambertValues = (LambertValues) jsonConverter.fromJson(fitFileRecord.getLambertValues(), LambertValues.class);
                lambertValues.setTss(fitFileRecord.getEstimatedTssNullSafe());
                lambertValues.setHrTss(fitFileRecord.getHrTssNullSafe());
                row.findViewById(R.id.activity_list_adapter_view_351).setVisibility(View.VISIBLE);
                LambertValues.printRow(row.findViewById(R.id.activity_list_adapter_view_351), lambertValues);
            }
            else {
                row.findViewById(R.id.activity_list_adapter_view_351).setVisibility(View.GONE);
            }
		}catch (Exception e) {
			ErrorReporter2.getInstance().report(e);
			row.findViewById(R.id.activity_list_adapter_view_351).setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(fitFileRecord.getComments()) ) {
			TextView comments = (TextView) row.findViewById(R.id.commentsView);
			comments.setVisibility(View.VISIBLE);
			comments.setText(fitFileRecord.getComments());
		} else
			row.findViewById(R.id.commentsView).setVisibility(View.GONE);

	    // This must stay after all other button logic, since it overrides what the checks above
	    // decided; the power profile button is not affected.
	    if (!showActions) {
			retryButton.setVisibility(View.GONE);
			uploadButton.setVisibility(View.GONE);
			stravaButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
			commentButton.setVisibility(View.GONE);
		}
		// Receives all six buttons after their final visibility and listeners are set, so it runs
		// last.
		ButtonWords.followButtons(deleteButton, commentButton, stravaButton, uploadButton, retryButton, powerProfileButton);
	}

	/**
	 * Opens a row's activity when it has a positive Strava or Garmin id or a non-empty
	 * Intervals.icu id, with null ids counted as 0. Nothing happens unless the hosting activity is
	 * Activity_Activities.
	 */
	public final void openActivity(int position,Long activityID,Long garminId,String intervalsId,long timestamp) {
		File file = getItem(position);
		if (activityID == null) activityID = 0L;
		if (garminId == null) garminId = 0L;
		if (activityID > 0 || garminId > 0 || !TextUtils.isEmpty(intervalsId)) {
			String activityName = currentName;
			if (activity instanceof Activity_Activities) {
				Activity_Activities activities = (Activity_Activities) activity;
				try {
					// The position is stored as pendingSelection before loading, and the file is
					// read again from the host's own adapter at that position. A sound plays, then
					// loadActivity receives the Intervals.icu id, both numeric ids, the timestamp
					// and the file name. Exceptions are only logged.
					activities.pendingSelection = position;
					File selectedFile = activities.adapter.getItem(position);
					ToastHelper.getInstance();
					Context applicationContext = activities.getApplicationContext();
					ToastHelper.playSound(applicationContext, R.raw.main_toast);
					if (activityID <= 0 && garminId <= 0 && TextUtils.isEmpty(intervalsId)) {
						DialogHelper.showConfirmDialog(activities, activities.getString(R.string.activity_list_adapter_confirm), new ActivityDialogListener(activities, selectedFile, activityName, 0), null);
					}
					else {
						activities.loadActivity(intervalsId, activityID, garminId, timestamp, selectedFile.getName());
					}
				} catch (Exception e) {
					Log.e("Activity_Activities", e.toString());
				}
			}
		}
		activityID.equals(0L);
	}

	/**
	 * Decides how to open a remotely stored activity. With two or more usable sources a chooser
	 * dialog is shown, with exactly one the matching download starts directly, and with none a
	 * message names the three services.
	 */
	public final void showActivityMenu(int position,Long stravaId,Long garminId,String intervalsId,String activityName,long timestamp) {
		if (activity instanceof Activity_Activities) {
			Activity_Activities activities = (Activity_Activities) activity;
			// Garmin activities stay available for a week unless the user is premium
			Calendar availableUntil = DateUtils.toCalendar(timestamp);
			// With a timestamp on the 1st at noon, availability lasts until the 8th at noon;
			// garminAvailable also needs a Garmin id.
			availableUntil.add(Calendar.DAY_OF_MONTH, 7);
			activities.pendingSelection = position;
			boolean garminAvailable = garminId != null
					&& (availableUntil.after(Calendar.getInstance()) || PreferencesHelper.getInstance().isPremiumOrBeer());
			// Strava and Intervals.icu also need a signed-in account, which is read from the
			// host's preferences at call time, not from the adapter's stored flags.
			boolean stravaAvailable = activities.preferences.isStravaSigned() && stravaId != null;
			boolean intervalsAvailable = activities.preferences.isIntervalsSigned() && !TextUtils.isEmpty(intervalsId);
			if (garminAvailable && stravaAvailable || garminAvailable && intervalsAvailable || stravaAvailable && intervalsAvailable) {
				View dialogView = activities.getLayoutInflater().inflate(R.layout.activity_list_adapter_dialog, null);
				Drawable icon = DrawableUtils.getDefaultIcon(activities);
				AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(activities, R.style.workout_filter_filter_dialog))
						.setTitle(R.string.plan_replace_menu_item).setIcon(icon).setView(dialogView).setNegativeButton(R.string.workout_filter_negative_button, null)
						.create();
				Button stravaOption = (Button) dialogView.findViewById(R.id.stravaOption);
				Button garminOption = (Button) dialogView.findViewById(R.id.garminOption);
				Button intervalsOption = (Button) dialogView.findViewById(R.id.intervalsOption);
				// In the dialog an option is hidden only when its id is absent, so an option can
				// appear even when its service did not count as available above.
				if (stravaId == null) {
					stravaOption.setVisibility(View.GONE);
				} else {
					stravaOption.setOnClickListener(new OpenStravaClickListener(activities, stravaId, activityName, dialog, 0));
				}
				if (TextUtils.isEmpty(intervalsId)) {
					intervalsOption.setVisibility(View.GONE);
				} else {
					intervalsOption.setOnClickListener(new OpenIntervalsClickListener(activities, intervalsId, stravaId, activityName, dialog));
				}
				if (garminId == null) {
					garminOption.setVisibility(View.GONE);
				} else {
					garminOption.setOnClickListener(new ClickHandler3(activities, garminId, dialog, 1));
				}
				DialogHelper.show(dialog);
			} else if (garminAvailable) {
				// The single-source branches are checked in this order: Garmin, Strava,
				// Intervals.icu. Each download task holds the host through a WeakReference.
				FirestoreDao.getActivitiesInstance().getGarminFilesByDate(activities, null, garminId);
			} else if (stravaAvailable) {
				new StravaActivityDownloadTask(new WeakReference(activities), stravaId, activityName).execute2(new String[0]);
			} else if (intervalsAvailable) {
				new IntervalsDownloadTask(new WeakReference(activities), intervalsId, stravaId, activityName).execute2(new String[0]);
			} else {
				DialogHelper.showMessage(activities, activities.getString(R.string.activity_list_adapter_message, "Strava/Intervals.icu/Garmin"));
			}
		}
	}


	@Override
	public Filter getFilter() {
		// Each call returns a new ListFilter bound to this adapter.
		return new ListFilter(this, 0);
	}
}
