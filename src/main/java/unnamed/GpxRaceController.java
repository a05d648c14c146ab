/*
 * Runs a ride along a GPX route for a screen that owns the sensors. loadWorkout either rebinds a
 * loaded session to a new activity or builds a GpxFileTask from saved state, an intent extra or a
 * default file, then picks the current segment from lapCount. updateViews, drawPartakers and
 * updateMenu render from that session, which also receives device data. finishRide saves the FIT
 * session on a SaveTask that calls onSessionEnd. Most methods dereference session unchecked, so it
 * must be set first.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationBarView;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_GpxMultiplayer;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.activity.WithDevicesBaseActivity;
import es.zalreto.xproject.model.MultiplayerPartaker;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.FileNotFoundException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;

public class GpxRaceController extends ActivityViewModelBase implements WorkoutStateHolder
{
	public GpxFileTask session;
	/**
	 * Multiplies by 100 and keeps at most one decimal, so 0.123 shows as 12.3%.
	 */
	public final DecimalFormat percentFormat = new DecimalFormat("#.#%");
	/** The segment being ridden: profile point lapCount - 1, as lapCount counts from 1. */
	public AltitudePoint currentSegment;
	/** Whether the ride clock and its one-second timer are going; updateMenu shows it. */
	public boolean playing;
	/** Time ridden, taken from the clock on pause so a restart resumes from it. */
	public long elapsedMillis;
	/** While set, the screens skip their tap sounds. */
	public boolean keepAlive;
	/** Set when the pause was saved as the screen released its devices. */
	public boolean stateSaved;

	/**
	 * True only when a session exists and has isLoading set. loadWorkout sets that flag once the
	 * GPX has points, so a later loadWorkout rebinds instead of reloading.
	 */
	@Override
	public final boolean isTrainerMode()
	{
		return this.session != null && this.session.isLoading;
	}

	/**
	 * Any distance above zero counts as running; startDevices seeds a small distance so a freshly
	 * started ride qualifies.
	 */
	@Override
	public final boolean isRunning()
	{
		return this.distanceValue > 0.0F;
	}

	@Override
	public final boolean isPaused()
	{
		boolean is_paused = (this.session != null && this.session.fileItem != null && this.session.fileItem.vinappTv);
		return is_paused;
	}

	@Override
	public final void stopTimer()
	{
		this.session.release();
	}

	/**
	 * A ride with exactly zero distance gets 0.02 distance and 0.01 speed, making isRunning true;
	 * a ride that already has distance keeps its values.
	 */
	@Override
	public final void startDevices(WithDevicesBaseActivity stream_data_ctrl)
	{
		super.startDevices(stream_data_ctrl);

		if (this.distanceValue == 0.0F)
		{
			this.distanceValue = 0.02F;
			this.speedValue = 0.01F;
		}
	}

	/**
	 * Draws each partaker on a strip as wide as the screen and 20 dp tall, at x = distance ×
	 * widthPixels / totalDistance: with 1080 px and 54000 m, 27000 m lands at 540. The user's own
	 * uuid gets the dark marker and the others get the light one. Any exception is swallowed and
	 * leaves the view as far as it got.
	 */
	public final void drawPartakers(ImageView imv) {
		AltimetryBuilder object = this.session.fileItem;
		AbstractCollection collection = MultiplayerCtrl.getGpxInstance().partakers;

		try {
			imv.setBackgroundResource(R.color.premium_intro_slide_6a);

			Bitmap bitmap;
			Iterator itr;

			DisplayMetrics displayMetrics = imv.getContext().getResources().getDisplayMetrics();
			double widthPixels = displayMetrics.widthPixels;
			double height = displayMetrics.density * 20.0F;
			double hd = widthPixels / object.totalDistance.longValue();
			// Stays 0 when the user is not among the partakers, so the dark marker is then drawn
			// at the left edge.
			int ownCursorPosition = 0;
			bitmap = DrawableUtils.createBitmapSafe((int) (widthPixels), (int) (height));


			if (bitmap == null) {
				return;
			}
			Canvas canvas = new Canvas(bitmap);
			itr = collection.iterator();
			while (itr.hasNext()) {
				MultiplayerPartaker user = (MultiplayerPartaker) itr.next();
				double cursor = user.distance * hd;
				String ownerUuid = user.ownerUuid;
				String string2 = PreferencesHelper.getInstance().getUuid();

				if (ownerUuid.equals(string2)) {
					ownCursorPosition = (int)cursor;
				} else {
					canvas.drawBitmap(object.lightBitmap, (int) cursor, 0F, object.fillPaint);
				}
			}

			// the own marker is drawn last so it stays on top of the others
			canvas.drawBitmap(object.darkBitmap, ownCursorPosition, 0F, object.fillPaint);
			imv.setMinimumWidth((int)widthPixels);
			imv.setMinimumHeight((int)height);
			imv.setImageBitmap(bitmap);

		} catch (Exception arg) {
		}
	}

	/**
	 * Returns (s − powerAvg) × t / s + start. Here s is the current segment's speed (held in
	 * distanceTotal), start is its startTime in seconds, and t is its time in seconds minus start.
	 * For example, time 300000 ms, startTime 120000 ms, speed 30 and powerAvg 10 give t 180 and 20
	 * × 180 / 30 + 120 = 240. With no segment, t and s are both 0, the quotient is NaN and the
	 * cast yields 0.
	 */
	public final long getProjectedTime() {
		AltitudePoint altimetry;
		long timeSpent = 0;
		try {
			altimetry = this.currentSegment;
			timeSpent = ((altimetry != null ? altimetry.time.longValue() / 1000L : 0L) - getSegmentDuration());
		} catch (Exception e) {
			timeSpent = 0L;
		}

		double distanceTotal = 0;
		altimetry = this.currentSegment;
		if (altimetry != null) {
			distanceTotal = altimetry.speed;
		}
		long segmentDuration = getSegmentDuration();
		double powerRatio = distanceTotal - this.powerAvg;
		long projectedTime = (long) (powerRatio * (double) timeSpent / distanceTotal + (double) segmentDuration);
		return projectedTime;
	}

	public final ArrayList<AltitudePoint> getSegments() {
		return this.session.fileItem.profilePoints;
	}

	/**
	 * Returns the current segment's startTime in whole seconds (125500 ms gives 125), or 0 without
	 * a segment.
	 */
	public final Long getSegmentDuration() {
		Long hd = 0L;
		AltitudePoint altimetry = this.currentSegment;
		if (altimetry != null) {
			hd = altimetry.startTime.longValue() / 1000L;
		}

		return hd;
	}

	/**
	 * Multiplayer activities also disconnect from the GPX multiplayer instance; other screens only
	 * reset the session and zero the totals.
	 */
	@Override
	public final void reset() {
		this.session.resetSession(this.fitSession);
		this.targetGradientValue = 0.0D;
		this.powerAvg = 0.0D;
		this.hrAvg = 0.0D;
		this.distance = 0.0D;
		this.fat = 0.0F;
		this.protein = 0.0F;
		this.carbs = 0.0F;
		this.lapStart = 0L;

		if (this.session.activity instanceof Activity_GpxMultiplayer) {
			MultiplayerCtrl.getGpxInstance().disconnect();
		}
	}

	/**
	 * A missing stats file or a null type gives false.
	 */
	public final boolean isDefaultWorkout() {
		GpxFileTask object;


		boolean booleanValue = false;
		try {
			object = this.session;
			GpxTypeInfo stats = object.getStats().getGpxType();
			booleanValue = GpxTypeInfo.DOWNLOADABLE.equals(stats);
		} catch (FileNotFoundException fileNotFoundException) {
		}
		return booleanValue;
	}

	@Override
	public final void onError(Exception error) {
		GpxFileTask object;
		object = this.session;
		String message = object.activity.getString(R.string.main_error_dialog);




		DialogHelper.showMessage(object.activity, message + error);
	}


	/**
	 * Returns whether a saved state was restored. Without a loaded session, it builds one from
	 * saved instance state, the WORKOUT extra or a default file. In trainer mode it only rebinds
	 * the session and redraws. Both paths then set lapNumber from the LAP category's value and
	 * update the device handlers at most once.
	 */
	public final boolean loadWorkout(WithDevicesBaseActivity stream_data_ctrl, Bundle savedInstanceState, boolean isRaceMode, boolean keepScreenOn) {

		boolean restored = false;
		boolean needsDeviceUpdate = true;
		if (!this.isTrainerMode()) {
			// Here the state counts as restored whatever restoreState returns; the fresh path
			// below counts it only when restoreState succeeds.
			if (savedInstanceState != null) {
				String workoutUri = savedInstanceState.getString("WORKOUT");
				this.activityId = workoutUri;

				this.restoreState(workoutUri);
				this.started = this.isRunning();
				restored = true;
			} else {
				if (stream_data_ctrl.getIntent().hasExtra("WORKOUT")) {
					this.activityId = stream_data_ctrl.getIntent().getStringExtra("WORKOUT");
				} else {
					this.activityId = "Puerto de las Villuercas.gpx";
				}

				this.lapIndex = PreferencesHelper.getInstance().getFtp();
				if (this.restoreState(this.activityId)) {
					this.started = this.isRunning();
					restored = true;
				}
			}

			String file_name = this.activityId;

			// The task is stored as session before loading, so if loading throws, later calls
			// still find a session, with isLoading still false.
			GpxFileTask gpx_task = new GpxFileTask(stream_data_ctrl);
			gpx_task.isLoading = false;
			this.session = gpx_task;

			try {

				gpx_task.fileName = file_name;

				AltimetryBuilder alt_item = new AltimetryBuilder();

				ActivityStats stats = gpx_task.loadGpx();
				alt_item.setFromAltimetry(stats);

				gpx_task.fileItem = alt_item;
				GpxTypeInfo tp = gpx_task.gpxData.getGpxType();

				// Downloadable routes are loaded by the activity, which must implement
				// ViewCallbacks, from the user directory path plus the file name; other routes
				// load altimetry from the file item.
				if (GpxTypeInfo.DOWNLOADABLE.equals(tp)) {
					ViewCallbacks vins = (ViewCallbacks) gpx_task.activity;
					DataFile altItem2 = new DataFile(FileHandler.getInstance().getUserVinDirPath() + gpx_task.fileName);
					vins.loadGpxFile(altItem2);
				} else {
					gpx_task.fileItem.loadAltimetry(gpx_task.activity);
				}
			} catch (Exception e) {
				ErrorReporter2.getInstance().report(e);
			}

			// isLoading turns on only when the GPX data has at least one point.
			ActivityStats stat = gpx_task.gpxData;
			if (stat != null) {
				ArrayList points = stat.points;
				if (points != null && !points.isEmpty()) {
					gpx_task.isLoading = true;
				}
			}

			// The phone's location gives the speed when the user's settings have workout GPS on.
			DeviceHandler.getInstance().updateHandlers(PreferencesHelper.getInstance().getSettings().isWorkoutGps());
			DeviceHandler.getInstance();

			// Picks profile point lapCount − 1 as the current segment, so lapCount 3 selects index
			// 2. lapCount must not exceed the number of points, because get is outside the try.
			// With lapCount 1 or less, a running ride is also started with SportMode.INITIAL; with
			// 0 or less, the segment is left unchanged.
			if (this.lapCount == 1)
			{
				this.currentSegment = this.getSegments().get(0);
			}
			if (this.lapCount > 1)
			{
				this.currentSegment = this.getSegments().get(this.lapCount - 1);

				if (this.lapCount < this.getSegments().size())
				{
					AltitudePoint segment = (AltitudePoint)this.session.fileItem.profilePoints.get(lapCount);
				}
			} else if (this.isRunning())
			{
				this.startWorkout(SportMode.INITIAL);
			}

			needsDeviceUpdate = false;
		} else {
			// Views are rebound to the new activity before updateViews reads them.
			this.session.activity = stream_data_ctrl;
			this.session.bindViews();
			this.updateViews();
		}

		this.lapNumber = Integer.parseInt(WorkoutCategory.LAP.value);

		if (needsDeviceUpdate)
		{
			DeviceHandler devices = DeviceHandler.getInstance();
			devices.updateHandlers(PreferencesHelper.getInstance().getSettings().isWorkoutGps());
			DeviceHandler.getInstance();
		}

		return restored;

	}

	/**
	 * Each block runs only when its first view exists. It then uses its companion views (descent,
	 * start elevation, average grade, minimum altitude) unchecked, so a layout must hold each
	 * group whole.
	 */
	public final void updateViews()
	{
		GpxFileTask session = this.session;
		NumberFormat progressFormat = this.percentFormat;

		double progress = (this.targetGradientValue);
		float avgCadence = this.cadenceAvg;

		session.fileItem.drawProfile((ImageView)session.activity.findViewById(R.id.chartImage), avgCadence);
		session.targetGradient = progress;

		TextView summary_tv = session.activity.findViewById(R.id.blocksView);
		TextView gpxname_tv = session.activity.findViewById(R.id.nameEdit_713);
		TextView dis_tv = session.activity.findViewById(R.id.dis_tv);
		TextView posElevation_tv = session.activity.findViewById(R.id.posElevation_tv);
		TextView negElevation_tv = session.activity.findViewById(R.id.negElevation_tv);
		TextView startElevation_tv = session.activity.findViewById(R.id.startElevation_tv);
		TextView maxAltitude_tv = session.activity.findViewById(R.id.maxAltitude_tv);
		TextView minAltitude_tv = session.activity.findViewById(R.id.minAltitude_tv);
		TextView avgGrade_tv = session.activity.findViewById(R.id.avgGrade_tv);
		TextView maxGrade_tv = session.activity.findViewById(R.id.maxGrade_tv);
		TextView caloryCost_tv = session.activity.findViewById(R.id.caloryCost_tv);
		TextView gpxType_tv = session.activity.findViewById(R.id.gpxType_tv);
		TextView progress_tv = session.activity.findViewById(R.id.gradeText);

		if (summary_tv != null)
		{
			String summaryFormat = session.activity.getString(R.string.gpx_race_controller_summary_format);
			// Metres become km, so 54321 becomes 54.321 before formatting, with the elevation gain
			// as the second format argument.
			double totalDistanceKm = (double)session.fileItem.totalDistance.longValue() / 1000.0D;
			String distanceStr = NumberFormats.DECIMAL.format(totalDistanceKm);
			Long gain = session.fileItem.elevationGain;
			String summary = String.format(summaryFormat, distanceStr, gain);

			summary_tv.setText(summary);
			summary_tv.setVisibility(View.VISIBLE);
		}

		if (gpxname_tv != null)
		{
			gpxname_tv.setText(session.fileItem.routeName);
		}

		if (dis_tv != null)
		{
			double distanceKm = session.fileItem.totalDistance.longValue() / 1000.0F;
			String distance = NumberFormats.DECIMAL.format(distanceKm);
			dis_tv.setText(distance);
		}


		if (posElevation_tv != null)
		{
			String elevationGain = "" + session.fileItem.elevationGain.longValue();

			posElevation_tv.setText(elevationGain);
			String descent = "" + session.fileItem.descend.longValue();
			negElevation_tv.setText(descent);

			// The profile needs at least one point for the start elevation.
			String startElevation = "" + ((AltitudePoint) session.fileItem.profilePoints.get(0)).elevation;
			startElevation_tv.setText(startElevation);
		}

		if (progress_tv != null)
		{
			// The gradient is a percentage, so it is divided by 100 and percentFormat multiplies
			// it back: 5.5 becomes 0.055 and shows 5.5%. The animation gets the raw value.
			double progressPercent = (progress) / 100.0D;
			String progressStr = progressFormat.format(progressPercent);
			progress_tv.setText(progressStr);
			TextAnimator.animate(progress_tv, progress);
		}

		if (maxGrade_tv != null)
		{
			double maxGrade = (double)session.fileItem.maxGrade.floatValue();
			String maxGradeStr = NumberFormats.DECIMAL.format(maxGrade);
			maxGrade_tv.setText(maxGradeStr);
			String avgGradeStr = NumberFormats.DECIMAL.format((double)session.fileItem.averageGrade.floatValue());
			avgGrade_tv.setText(avgGradeStr);
		}

        if (maxAltitude_tv != null)
        {
            String maxAltitude = "" + (long) session.fileItem.maxElevation;
            maxAltitude_tv.setText(maxAltitude);
            String minAltitude = "" + (long) session.fileItem.minElevation;
            minAltitude_tv.setText(minAltitude);
        }

        if (caloryCost_tv != null)
		{
			AltimetryBuilder altimetry = session.fileItem;
			// Rough calorie figure: with d = max − min, the result is distance / 1000 + d² /
			// distance + 200 × d / distance + (max − 1000) / 100, truncated. For 20000 m from 500
			// m to 1500 m this is 20 + 50 + 10 + 5 = 85. The last term is negative below 1000 m.
			double elevationDiff = (altimetry.maxElevation - altimetry.minElevation);
			double gradeCost = 100.0D * elevationDiff / altimetry.totalDistance * 2.0D;
			double climbCost = Math.pow(elevationDiff, 2.0D) / altimetry.totalDistance + gradeCost;
			Double calories = Double.valueOf(altimetry.totalDistance.doubleValue() / 1000.0D + climbCost + (altimetry.maxElevation - 1000) / 100);
			String calories_str = "" + calories.intValue();
			caloryCost_tv.setText(calories_str);
		}

		if (session.gpxData != null && session.gpxData.getGpxType() != null)
		{
			String gpx_type = (session.activity.getString(session.gpxData.getGpxType().getLabelRes()));
			BaseActivity.setTextSafely(gpxType_tv, gpx_type);
		}
	}

	/**
	 * While playing, the pause and device-search items take one set of titles and icons and the
	 * workout_test20 nav item is enabled; when stopped they take the other set and that item is
	 * disabled.
	 */
	public final void updateMenu(NavigationBarView bar, MenuItem pause)
	{
		GpxFileTask session = this.session;
		boolean running = this.playing;
		Menu menu = bar.getMenu();

		if (running)
		{
			pause.setTitle(session.activity.getString(R.string.youtube_spinning_menu_item_2d7));
			Drawable icon_activityinfo = session.activity.getDrawable(R.drawable.youtube_spinning_menu_item_1cc);
			pause.setIcon(icon_activityinfo);

			DrawableUtils.setMenuItemIconAndTitle(menu, R.id.action_multi_device_search, session.activity.getDrawable(R.drawable.youtube_spinning_menu_item), session.activity.getString(R.string.youtube_spinning_menu_item));

			Drawable mapPlay = session.activity.getDrawable(R.drawable.workout_test20_menu_item_icon);
			DrawableUtils.enableMenuItem(menu, R.id.workout_test20_nav_item, mapPlay);
		} else {
			pause.setTitle(session.activity.getString(R.string.workout_test20_title));
			Drawable playIcon = session.activity.getDrawable(R.drawable.workout_test20_icon);
			pause.setIcon(playIcon);

			DrawableUtils.setMenuItemIconAndTitle(menu, R.id.action_multi_device_search, session.activity.getDrawable(R.drawable.workout_test20_menu_item_24a), session.activity.getString(R.string.workout_test20_menu_item_257));

			Drawable mapPause = session.activity.getDrawable(R.drawable.workout_test20_replace_menu_item_icon);
			DrawableUtils.disableMenuItem(menu, R.id.workout_test20_nav_item, mapPause);
		}
	}

	public final void pauseSession()
	{
		this.session.setPaused(true);
	}

	/**
	 * Stores 0 as the route's interval first. It then stores lapCount when that is a valid 1-based
	 * segment index and the segment's time minus startTime exceeds one second: 5000 − 3500 ms =
	 * 1.5 s saves lapCount, but 0.8 s keeps 0. A failure after the first write leaves 0 stored.
	 */
	public final void saveInterval() {
		GpxFileTask object;
		try {
			object = this.session;
			FavoritesHelper.getInstance().setGpxInterval(object.fileName, 0);
			if (this.lapCount > 0 && this.lapCount <= this.getSegments().size()) {
				ArrayList<AltitudePoint> segments = this.getSegments();
				boolean longSegment = (segments.get(this.lapCount - 1).time - segments.get(this.lapCount - 1).startTime) / 1000.0F > 1.0F;
				if (longSegment) {
					object = this.session;
					FavoritesHelper.getInstance().setGpxInterval(object.fileName, this.lapCount);
				}
			}
		} catch (Exception e) {
			ErrorReporter2.getInstance().report(e);
		}
	}

	@Override
	public final int getCadence()
	{
		return this.session.cadence;
	}

	@Override
	public final int getHeartRate()
	{
		return this.session.heartRate;
	}

	@Override
	public final int getPower()
	{
		return this.session.power;
	}

	/**
	 * Indoors with a positive sensor speed, returns the segment's speed, or 1.0 when that is not
	 * positive; otherwise returns the session's speed. The indoor case needs currentSegment set.
	 */
	@Override
	public final Float getSpeed()
	{
		return this.isIndoor && this.session.speed > 0.0F ? (this.currentSegment.speed.floatValue() > 0.0F ? this.currentSegment.speed.floatValue() : 1.0F) : this.session.speed;
	}

	@Override
	public final GpxFileTask getDevicesReceiver() { return this.session; }

	/**
	 * Ends the ride as WorkoutController.persistWorkout ends a workout: the devices stop and the
	 * FIT session (named after the route, its source the app) is written off the main thread (SaveTask), which then
	 * calls onSessionEnd.
	 */
	public final void finishRide(WithDevicesBaseActivity activity) {
		activity.lockScreenRotation();
		stopDevices(activity);
		this.fitSession.label = ActivitySource.APP.value;
		new SaveTask(this.fitSession, activity, DeviceHandler.getInstance().hasTrainer(), DeviceHandler.getInstance().hasSession(),
				System.currentTimeMillis(), this).execute();
	}

	/** The saved ride goes to the upload question, or straight up with auto-upload. */
	@Override
	public final void onSessionEnd() {
		this.session.showExitDialog(this.fitSession);
	}

	/**
	 * The overlay button of the route screen while the ride is not playing: as the same button of
	 * the video screen (Activity_YoutubePlayer) and of Activity_WorkoutTest20, it stops the timer.
	 */
	public final void toggleOverlay() {
		stopTimer();
	}
}
