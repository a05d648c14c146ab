/*
 * A workout screen base class built on the device-aware activity. It keeps the workout controller,
 * the timer, the progress lines and thirty metric labels. Zoom changes rescale the frames, text
 * and buttons, then resize the workout image; the image's new height redraws the chart and sizes
 * the progress lines. Button handlers read the controller to open the editor, multiplayer or
 * YouTube screens, which saves state and finishes this one, or to bind VinappService. onStop
 * unbinds the service, guarded by the serviceBound flag.
 */
package es.zalreto.xproject.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.navigation.NavigationBarView;

import es.zalreto.xproject.R;
import es.zalreto.xproject.components.ProgressLineTime;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;
import es.zalreto.xproject.vin.hammerhead.services.VinappService;

import unnamed.ActivityBoxHelper;
import unnamed.ActivityViewModelBase;
import unnamed.DialogClickListener2;
import unnamed.DialogHelper;
import unnamed.DrawableUtils;
import unnamed.WorkoutGraphs;
import unnamed.FirestoreDao;
import unnamed.ServiceConnectionImpl;
import unnamed.TypedWrapper;
import unnamed.ToastHelper;
import unnamed.VinCountdownTimer;
import unnamed.VinappServiceStub;
import unnamed.WorkoutController;

public abstract class BaseWorkoutActivity extends WithDevicesBaseActivity {
	public static final int DEFAULT_STATE = 0;
	public WorkoutController controller;
	// Connection used to bind VinappService
	public final ServiceConnectionImpl serviceConnection = new ServiceConnectionImpl(this, 0);
	public long lastTimestamp;
	public ImageView workoutImage;
	public Chronometer timer;
	public ProgressLineTime timeProgressLine, secondaryTimeProgressLine;
	public TextView metricLabel1;
	public TextView metricLabel2;
	public TextView metricLabel3;
	public TextView metricLabel4;
	public TextView metricLabel5;
	public TextView metricLabel6;
	public TextView metricLabel7;
	public TextView metricLabel8;
	public TextView metricLabel9;
	public TextView metricLabel10;
	public TextView metricLabel11;
	public TextView metricLabel12;
	public TextView metricLabel13;
	public TextView metricLabel14;
	public TextView metricLabel15;
	public TextView metricLabel16;
	public TextView metricLabel17;
	public TextView metricLabel18;
	public TextView metricLabel19;
	public TextView metricLabel20;
	public TextView metricLabel21;
	public TextView metricLabel22;
	public TextView metricLabel23;
	public TextView metricLabel24;
	public TextView metricLabel25;
	public TextView metricLabel26;
	public TextView metricLabel27;
	public TextView metricLabel28;
	public TextView metricLabel29;
	public TextView metricLabel30;
	public boolean paused;
	public boolean serviceBound;
	public VinCountdownTimer sessionHelper;
	public WorkoutGraphs dataLoader;
	public VinappServiceStub deviceSession;
	public NavigationBarView bottomNav;

	@Override
	public void onDestroy() {
		// A screen rebuilt while riding starts its own countdown; this one's would count each second twice.
		if (this.sessionHelper != null) this.sessionHelper.cancelCountdown();
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
		try {
			// Unbinding is only tried while the flag says the connection is bound, because Android
			// throws for an unbound connection.
			if (serviceConnection != null && this.serviceBound) {
				unbindService(serviceConnection);
			}
			// The flag is cleared even when nothing was bound, so the next selectHkVin tries a
			// fresh bind.
			serviceBound = false;
		} catch (Exception e) {
		}

	}

	@Override
	public void onDataLoaded() {
		ActivityBoxHelper.logDebug("BaseWorkoutActivity", "RESTARTING FROM PEDALING");
		// Returns the bottom bar to the status tab and resets the skip item's icon and title to
		// skip-next.
		this.bottomNav.setSelectedItemId(R.id.navigation_status);
		DrawableUtils.setMenuItemIconAndTitle(bottomNav.getMenu(), R.id.navigation_skip, ContextCompat.getDrawable(this, R.drawable.ic__skip_next), getString(R.string.str_skip));
		ActivityBoxHelper.logDebug("BaseWorkoutActivity", "DONE");
	}

	@Override
	public final void onSelectionChanged(Integer[] intervalsSelected) {
		if (controller != null) {
			// Both page callbacks do nothing until a controller has been assigned.
			controller.saveHrv(intervalsSelected);
		}

	}

	@Override
	public final void onPageSelected(int position) {
		if (controller != null) {
			controller.gradientStep = position;
		}

	}

	/**
	 * Scales the image height by 1.05 on zoom-in and by about 1/1.05 on zoom-out, rounding up. For
	 * example, 100 px becomes 105. It returns the new height, or -1 when the layout has no workout
	 * image.
	 */
	public final float resizeWorkoutImage(boolean executing) {
		ImageView imageView = this.findViewById(R.id.workout_image);
		if (imageView != null) {
			float resizeFactor = executing ? 1.05F : 0.952381F;
			ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
			imageParams.height = (int) Math.ceil(imageParams.height * resizeFactor);
			// Heights that are not positive, such as MATCH_PARENT (-1, since ceil(-1.05) is -1),
			// are left unapplied, and the chart is not redrawn.
			if (imageParams.height > 0) {

				imageView.setLayoutParams(imageParams);
				/////////////// REDRAW CHART
				controller.workoutState.workoutChart.drawChart(imageView, controller.workoutState.workoutChart.width, (float) imageParams.height);

				///////////// TIME PROGRESS LINES
				View viewById = this.findViewById(R.id.tuneTimeProgressLineFrame);
				if (viewById != null) {
					ViewGroup.LayoutParams lineParams = viewById.getLayoutParams();
					// The tune progress-line frame follows the image height so its lines span the
					// chart.
					lineParams.height = imageParams.height;
					viewById.setLayoutParams(lineParams);
				}
			}

			// The computed height is returned even when it was not applied.
			return (float) imageParams.height;
		} else {
			return -1.0F;
		}
	}

	public void deleteWorkout(View view) {
		controller.getDevicesReceiver().confirmDelete();
	}

	public void editWorkout(View view) {
		// Shared workouts can always be edited; other workouts require premium or beer status,
		// otherwise a premium dialog opens.
		if (!controller.getCurrentWorkout().shared && !PreferencesHelper.getInstance().isPremiumOrBeer()) {
			DialogHelper.showPremiumDialog(this, 10);
		} else {
			Intent intent = new Intent(getApplicationContext(), Activity_WorkoutEditor.class);
			intent.putExtra("WORKOUT", this.controller.activityId);
			// FILTER and TIMESTAMP are forwarded only when present; CALLER_ACTIVITY is always
			// forwarded, with -1 when missing.
			if (this.getIntent().hasExtra("FILTER")) {
				intent.putExtra("FILTER", this.getIntent().getStringExtra("FILTER"));
			}

			if (this.getIntent().hasExtra("TIMESTAMP")) {
				intent.putExtra("TIMESTAMP", this.getIntent().getLongExtra("TIMESTAMP", 0L));
			}

			intent.putExtra("CALLER_ACTIVITY", this.getIntent().getIntExtra("CALLER_ACTIVITY", -1));
			this.startActivity(intent);
			// Controller state is saved before this screen finishes, so the next screen can work
			// from it.
			this.controller.saveState();
			this.finish();
		}
	}

	public void multiplayerWorkout(View view) {
		Intent intent = new Intent(getApplicationContext(), Activity_MisterVin.class);
		intent.putExtra("WORKOUT", this.controller.activityId);
		intent.putExtra("CALLER_ACTIVITY", this.getIntent().getIntExtra("CALLER_ACTIVITY", -1));
		this.startActivity(intent);
		this.controller.saveState();
		this.finish();
	}

	@Override
	public void onZoomChanged(boolean zoomIn) {
		scaleViewHeight(this.findViewById(R.id.stopwatchFrame), zoomIn);
		scaleViewHeight(this.findViewById(R.id.tuneTimeRestFrame), zoomIn);
		scaleViewHeight(this.findViewById(R.id.secondaryMetricsFrame), zoomIn);
		scaleViewHeight(this.findViewById(R.id.metricsFrame), zoomIn);
		scaleTextSizes(this.findViewById(R.id.metricsBar), zoomIn);
		// The returned image height, which may be -1, becomes the height of all four progress
		// lines.
		float imageHeight = this.resizeWorkoutImage(zoomIn);
		setProgressLineHeight(this.findViewById(R.id.timeProgressLine), imageHeight);
		setProgressLineHeight(this.findViewById(R.id.restTimeProgressLine), imageHeight);
		setProgressLineHeight(this.findViewById(R.id.tuneTimeProgressLine), imageHeight);
		setProgressLineHeight(this.findViewById(R.id.tuneRestTimeProgressLine), imageHeight);
		int scale = FavoritesHelper.getInstance().getZoomText();
		// The plus and minus buttons scale only while the text zoom level is between -1 and 2
		// inclusive.
		if (scale > -2 && scale < 3) {
			scaleButtonSize(this.findViewById(R.id.button_imgMinus), zoomIn);
			scaleButtonSize(this.findViewById(R.id.button_imgPlus), zoomIn);
		}

	}

	public void shareWorkout(View view) {
		FirestoreDao.getGarminInstance().loadSharedWorkouts(new TypedWrapper(this, 7));
	}

	@Override
	public final ActivityViewModelBase getController() {
		return controller;
	}

	public void selectHkVin(View view) {
		try {
			// The current workout is stored in preferences before any binding branch runs.
			PreferencesHelper.getInstance().setWod(this.controller.getCurrentWorkout());
			if (!this.serviceBound) {
				Intent serviceIntent = new Intent(this, VinappService.class);
				// Flag 1 is Context.BIND_AUTO_CREATE. A false result means the service could not
				// be bound, and the requirement message appears.
				if (!this.bindService(serviceIntent, serviceConnection, 1)) {
					DialogHelper.showMessage(this, this.getString(R.string.vinapp_require));
				}
			} else if (this.deviceSession != null) {
				// When the service is already bound, the result of notifyCallbacks chooses between
				// the connecting message and the requirement message.
				if (this.deviceSession.notifyCallbacks()) {
					DialogHelper.showMessage(this, this.getString(R.string.connecting_vinapp));
				} else {
					DialogHelper.showMessage(this, this.getString(R.string.vinapp_require));
				}
			} else {
				DialogHelper.showMessage(this, this.getString(R.string.vinapp_require));
			}
		} catch (Exception e) {
			DialogHelper.showMessage(this, getString(R.string.gen_error) + e);
		}

	}

	@Override
	public final void onPermissionGranted(int requestCode) {
		ActivityBoxHelper.logDebug("BaseWorkoutActivity", "writeStoragePermissionGranted");
		// Code 135 saves a screenshot named after the workout file; code 136 opens the plan dialog
		// with a flag that is true when the workout has fewer than 50 blocks.
		if (requestCode == 135) {
			ActivityBoxHelper.logDebug("BaseWorkoutActivity", "CAPTURE_ENABLE_CODE");
			DrawableUtils.saveScreenshot(this, controller.getCurrentWorkout().getFileName());
		} else if (requestCode == 136) {
			ActivityBoxHelper.logDebug("BaseWorkoutActivity", "EXPORT_FILES_ENABLE_CODE");
			DialogHelper.showPlanDialog(this, this.controller.workoutState.workoutChart.workout.countBlocks() < 50, new DialogClickListener2(this, 13));
		}

	}

	public void youtube(View view) {
		try {
			ToastHelper.getInstance().showToast(this, R.raw.main_toast);
			Intent intent = new Intent(this, Activity_YoutubeWorkout.class);
			intent.putExtra("FILTER", this.getIntent().getStringExtra("FILTER"));
			intent.putExtra("CALLER_ACTIVITY", this.getIntent().getIntExtra("CALLER_ACTIVITY", -1));
			intent.putExtra("WORKOUT", this.controller.activityId);
			// Average cadence is truncated to an int, so 87.9 becomes 87.
			intent.putExtra("TAG_TUNE", (int) this.controller.cadenceAvg);
			this.startActivity(intent);
			// rotating is the flag releaseDevices checks to skip stopping the device service and
			// connections.
			this.rotating = true;
			this.finish();
		} catch (Exception e) {
			DialogHelper.showMessageTimed(this, this.getString(R.string.gen_error) + e, 0);
		}

	}
}
