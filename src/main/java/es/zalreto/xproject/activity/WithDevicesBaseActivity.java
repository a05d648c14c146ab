/*
 * A base class for activities that work with connected devices through a view model from
 * getController. onCreate records the instance in a static field, which onDestroy clears. A
 * configuration change sets rotating, releases devices, recreates the activity and drops the
 * device list so setupDeviceList builds it again. releaseDevices stops the service and releases
 * each connection only when not rotating. The class also handles picture-in-picture setup and
 * entry, locks rotation to the current orientation, and routes a space-key release to the cover
 * hook.
 */
package es.zalreto.xproject.activity;

import android.app.PictureInPictureParams;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Rational;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import es.zalreto.xproject.R;
import es.zalreto.xproject.adapters.VinLinearLayoutManager;

import java.util.Iterator;
import java.util.List;

import unnamed.ActivityBoxHelper;
import unnamed.ActivityViewModelBase;
import unnamed.Api26Compat;
import unnamed.DashboardListAdapter;
import unnamed.DeviceConnection;
import unnamed.DeviceHandler;
import unnamed.DialogClickListener2;
import unnamed.DialogHelper;
import unnamed.ErrorLogger;
import unnamed.ErrorReporter2;
import unnamed.FitInstant;
import unnamed.PipBuilderCompat;
import unnamed.StravaHelper;
import unnamed.YoutubeWorkoutController;

public abstract class WithDevicesBaseActivity extends BaseActivity {
	/**
	 * Points to the most recently created instance. It is set in onCreate and cleared in onDestroy.
	 */
	public static WithDevicesBaseActivity instance;

	/**
	 * Reset to 0 in onCreate.
	 */
	public int sessionState;

	/**
	 * While true, releaseDevices leaves the device service and connections running;
	 * onConfigurationChanged sets it around the recreate call.
	 */
	public boolean rotating;

	public StravaHelper deviceState;

	public YoutubeWorkoutController dwController;

	public long lastUpdateTime;

	public final Handler handler3 = new Handler();

	public abstract ActivityViewModelBase getController();

	@Override
	public abstract void onZoomChanged(boolean zoomIn);

	/**
	 * A no-op hook here; dispatchKeyEvent calls it with a null view.
	 */
	public void cover(View view) {
	}

	public final void updatePictureInPictureParams() {
		try {
			// Params are set only on Android 12 and later, with a 16:9 ratio and auto-enter
			// applied; any failure is ignored.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				Api26Compat.noOp();
				PictureInPictureParams.Builder pipBuilder = PipBuilderCompat.applyDefaults(Api26Compat.createPictureInPictureParamsBuilder());
				pipBuilder.setAspectRatio(new Rational(16, 9));
				pipBuilder = PipBuilderCompat.applyAutoEnter(pipBuilder);
				setPictureInPictureParams(pipBuilder.build());
			}
		} catch (Exception ignored) {
		}
	}

	public final boolean hasWorkoutImage() {
		return findViewById(R.id.workout_image) != null;
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		// Only the release of the space key is consumed; the key-down and all other keys go to the
		// superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_SPACE && event.getAction() == KeyEvent.ACTION_UP) {
			event.toString();
			cover(null);
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		try {
			super.onConfigurationChanged(newConfig);
			getController().getClass();
			int step = FitInstant.NONE;
			// rotating must be true before releaseDevices so devices survive the recreate; it is
			// reset after the call returns.
			rotating = true;
			releaseDevices();
			recreate();
			// Clearing the list lets setupDeviceList bind a new RecyclerView from the recreated
			// layout.
			this.getController().deviceList = null;
			rotating = false;
		} catch (Exception e) {
			ErrorReporter2.getInstance().report(e);
		}
	}

	public final void enterPipMode() {
		try {
			getController().getClass();
			int step = FitInstant.NONE;
			// Entering picture-in-picture needs API 24 (N); older versions skip it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				this.enterPictureInPictureMode();
			}
		} catch (Exception e) {
			ErrorReporter2.getInstance().report(e);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.deviceState = new StravaHelper(7);
		this.sessionState = 0;
		this.rotating = false;
		WithDevicesBaseActivity.instance = this;
		long date = System.currentTimeMillis();
		long paywall_date = 1631065600000L;
		// The alpha dialog appears only while the current time is before this fixed
		// epoch-millisecond cutoff.
		if (date < paywall_date) {
			DialogHelper.showDialog(this, getString(R.string.str_alpha_2), new DialogClickListener2(this, 20), R.string.str_ok, null, R.string.with_devices_base_dialog, null, 0);
		}
	}

	@Override
	public void onDestroy() {
		// The static field is cleared only if it still points here, so an instance that already
		// replaced it is kept.
		if (WithDevicesBaseActivity.instance == this) {
			WithDevicesBaseActivity.instance = null;
		}
		super.onDestroy();
	}

	public void releaseDevices() {
		this.deviceState.getClass();
		try {
			DeviceHandler.getInstance().getClass();
		} catch (Exception e) {
		}

		// When not rotating, the service is stopped, all handlers are stopped, and each connection
		// is logged and released.
		if (!this.rotating) {
			stopDeviceService();
			List deviceList;
			ActivityBoxHelper.logDebug("WithDevicesBaseActivity", "releaseDeviceAdapter ");

			try {
				DeviceHandler.getInstance().stopAllHandlers();
				// A null or empty connection list releases nothing; an exception stops the loop
				// and is only logged.
				if (this.getController().connections != null && !this.getController().connections.isEmpty()) {
					deviceList = this.getController().connections;
					Iterator deviceIts = deviceList.iterator();

					while (deviceIts.hasNext()) {
						DeviceConnection deviceIt = (DeviceConnection) deviceIts.next();
						ActivityBoxHelper.logDebug("WithDevicesBaseActivity", "device " + deviceIt.deviceName + " actual status " + deviceIt.state + " isConnected " + "DEVICES_CONNECTED".equals(deviceIt.state));
						deviceIt.release();
					}
				}
			} catch (Exception e) {
				ErrorLogger.logException(e, "error starting devices  ", "WithDevicesBaseActivity");
			}
		}

	}

	public final void setupDeviceList() {
		// The list is built once; later calls do nothing until deviceList is reset to null.
		if (this.getController().deviceList == null) {
			this.getController().deviceList = findViewById(R.id.dwDashboard);
			ActivityBoxHelper.logDebug("WithDevicesBaseActivity", "creating list " + getController().deviceList.getId());
			VinLinearLayoutManager llm = new VinLinearLayoutManager(LinearLayoutManager.HORIZONTAL);
			this.getController().deviceList.setLayoutManager(llm);
			// The adapter shares the controller's connection list, so it shows the same
			// connections that releaseDevices releases.
			this.getController().deviceAdapter = new DashboardListAdapter(this.getController().deviceList, this.getController().connections, 2);
			this.getController().deviceList.setAdapter(this.getController().deviceAdapter);
			BaseActivity.setViewVisibility(this.getController().deviceList, View.VISIBLE);
		}

	}

	public final void lockScreenRotation() {
		try {
			ActivityBoxHelper.logDebug("WithDevicesBaseActivity", "lockScreenRotation");
			// The sensor variants keep the current orientation but still allow a 180-degree flip
			// within it.
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			} else {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			}
		} catch (Exception e) {
			ErrorReporter2.getInstance().report(e);
		}

	}
}
