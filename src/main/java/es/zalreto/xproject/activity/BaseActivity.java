/*
 * Serves as the abstract base of the app's screens. onCreate loads the shared preferences and
 * user, applies the theme and language, and routes back presses; onDestroy disposes queued tasks
 * and the banner ad. The static view helpers accept null views and resize, restyle or show and
 * hide them, and several report layout failures to ErrorReporter2 instead of throwing. Instance
 * methods wrap permission requests, ads, Bluetooth toggles, the bottom navigation and side drawer,
 * and screen-to-screen navigation. navigateBack reads the CALLER_ACTIVITY extra that
 * openActivities, showPremiumAd and toggleDrawer put on the intents they start, and subclasses
 * plug in through empty hooks such as onZoomChanged, onPermissionGranted and onDataChanged.
 */
package es.zalreto.xproject.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Trace;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.auth.FirebaseAuth;

import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.Vin;
import es.zalreto.xproject.components.ProgressLineData;
import es.zalreto.xproject.model.MultiplayerSession;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.preferences.BluetoothHelper;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.LanguageHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;
import es.zalreto.xproject.preferences.SAFHelper;
import es.zalreto.xproject.services.DeviceHandlerService;

import ir.mahdi.mzip.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.ActivityBoxHelper;
import unnamed.BaseActivityClickListener;
import unnamed.WorkoutDisplayClickListener;
import unnamed.AdBlockerAdListener;
import unnamed.AdInitListener;
import unnamed.AdmobRewardedCallback;
import unnamed.AuthHelper;
import unnamed.BackCallback;
import unnamed.ButtonWords;
import unnamed.DateUtils;
import unnamed.DialogHelper;
import unnamed.DrawableUtils;
import unnamed.EmailComposer;
import unnamed.ErrorReporter;
import unnamed.ErrorReporter2;
import unnamed.FileHandler;
import unnamed.MultiplayerCtrl;
import unnamed.ReviewPromptRunnable;
import unnamed.TaskCompleteHandler2;
import unnamed.ToastHelper;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Subclasses must call super.onCreate before using preferences or user, because both fields stay
 * null until it runs.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Shared by every screen in the process. Null means setupAdBanner has not yet called
     * MobileAds.initialize, and each setupAdBanner call replaces it with a fresh request.
     */
    public static AdRequest sharedAdRequest;
    /**
     * Holds the subscriptions owned by this screen; onDestroy clears it, disposing whatever is
     * still running.
     */
    public final CompositeDisposable taskQueue = new CompositeDisposable();
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the activity, normally the main thread.
     */
    public final Handler handler = new Handler();
    /**
     * Set in onCreate and null before it. isLoginAllowed, updateSessionTitle, the ad methods and
     * the Bluetooth button methods read it without a null check, so they must run after onCreate.
     */
    public PreferencesHelper preferences;
    /**
     * The user taken from the preferences singleton in onCreate; other methods such as
     * setupReviewPrompt ask the singleton again rather than reading this field.
     */
    public User user;
    /**
     * Assigned by setupAdBanner from the layout's bannerAd view, and null when the layout has
     * none; onDestroy destroys it and sets it back to null.
     */
    public AdView bannerAd;

    /**
     * True only for a signed-in user who is not anonymous. Unlike isLoginAllowed it ignores the
     * anonymous-login preference, so it needs no instance and works before onCreate.
     */
    public static boolean isSignedIn() {
        return (FirebaseAuth.getInstance().getCurrentUser() != null && !FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
    }

    /**
     * Walks the view tree depth first and multiplies every TextView's pixel size by 1.1, or
     * divides it by 1.1, so a 20px label becomes 22px and one zoom-out step brings it back to
     * 20px. A root that is not a ViewGroup, including a lone TextView, is left unchanged, because
     * only the children of groups are scaled.
     */
    public static void scaleTextSizes(View view, boolean zoomIn) {
        try {
            if (view instanceof final ViewGroup parent) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    final View child = parent.getChildAt(i);
                    if (child instanceof final ViewGroup insideGroup) {
                        scaleTextSizes(insideGroup, zoomIn);
                    } else {
                        // Buttons and other TextView subclasses are scaled too. The size is both
                        // read and written in pixels, so no sp conversion is applied to a value
                        // that is already converted.
                        if (child instanceof final TextView textView) {
                            final float size = textView.getTextSize();
                            try {
                                if (zoomIn) {
                                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 1.1f);
                                } else {
                                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size / 1.1f);
                                }
                            } catch (Exception ex) {
                                ErrorReporter2.getInstance().report(ex);
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Writes the text only when both arguments are non-null. If either is null it logs the same
     * warning and leaves the view as it was.
     */
    public static void setTextSafely(TextView textView, String text) {
        if (textView != null && text != null) {
            textView.setText(text);
        } else {
            Log.w("BaseActivity", "null textView");
        }
    }

    /**
     * The view keeps its font family and takes the given style (Typeface.NORMAL, BOLD, ITALIC,
     * BOLD_ITALIC). A null view is left unchanged.
     */
    public static void setTextStyle(TextView textView, int style) {
        if (textView != null) {
            textView.setTypeface(Typeface.create(textView.getTypeface(), style));
        }
    }

    public static void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
            // A control shown with its word over it (a layout's "button_word" frame) hides and shows with its word.
            ButtonWords.followButtons(view);
        }
    }

    /**
     * A disabled view is dimmed to half, as the login buttons are while a sign-in runs. A null view
     * is left unchanged.
     */
    public static void enableView(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
            view.setAlpha(enabled ? 1f : 0.5f);
        }
    }

    /**
     * A hidden view keeps its space (INVISIBLE), so the controls around it do not move.
     */
    public static void showView(View view, boolean show) {
        setViewVisibility(view, show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Only fixed positive sizes change, by about 5% up or by 1/1.05 down, so roughly 100px becomes
     * about 105px. MATCH_PARENT (-1), WRAP_CONTENT (-2) and zero pass through unchanged. The int
     * cast drops the fraction of each product.
     */
    public static void scaleButtonSize(ImageButton button, boolean zoomIn) {
        if (button != null) {
            try {
                android.view.ViewGroup.LayoutParams params = button.getLayoutParams();
                float v;
                if (zoomIn) {
                    v = 1.05f;
                } else {
                    v = 0.952381f; // 1/1.05;
                }
                params.width = params.width > 0 ? (int) (params.width * v) : params.width;
                params.height = params.height > 0 ? (int) (params.height * v) : params.height;
                button.setLayoutParams(params);
            } catch (Exception ex) {
                ErrorReporter2.getInstance().report(ex);
            }
        }
    }

    /**
     * Applies the same 5% step to the height only. Math.ceil rounds the product up, and
     * non-positive heights (MATCH_PARENT, WRAP_CONTENT, zero) are kept. A view that has no layout
     * params yet throws inside the try and is reported.
     */
    public static void scaleViewHeight(View view, boolean zoomIn) {
        if (view != null) {
            float v;
            if (zoomIn) {
                v = 1.05f;
            } else {
                v = 0.952381f; // 1/1.05;
            }
            try {

                ViewGroup.LayoutParams params = view.getLayoutParams();

                params.height = params.height > 0 ? (int) Math.ceil(params.height * v) : params.height;
                view.setLayoutParams(params);

            } catch (Exception ex) {
                ErrorReporter2.getInstance().report(ex);
            }
        }
    }

    /**
     * Unlike scaleViewHeight there is no positive check here; the width is rounded to the nearest
     * int. That still keeps the special values for a step: -1 × 1.05 rounds to -1 and -2 × 1.05 =
     * -2.1 rounds to -2, while zooming out gives -0.95 → -1 and -1.90 → -2.
     */
    public static void scaleViewWidth(View view, boolean zoomIn) {
        if (view != null) {
            float v;
            if (zoomIn) {
                v = 1.05f;
            } else {
                v = 0.952381f; // 1/1.05;
            }
            try {

                ViewGroup.LayoutParams params = view.getLayoutParams();

                params.width = Math.round(params.width * v);
                view.setLayoutParams(params);

            } catch (Exception ex) {
                ErrorReporter2.getInstance().report(ex);
            }
        }
    }

    /**
     * Heights of zero or less are ignored. The component's own float height is set first, then the
     * layout height is that value rounded up, so 12.3 gives a 13px layout.
     */
    public static void setProgressLineHeight(ProgressLineData progressLine, float newHeight) {

        if (progressLine != null && newHeight > 0) {

            try {
                progressLine.setInternalHeight(newHeight);
                ViewGroup.LayoutParams params = progressLine.getLayoutParams();
                params.height = (int) Math.ceil(newHeight);

                progressLine.setLayoutParams(params);
            } catch (Exception ex) {
                ErrorReporter2.getInstance().report(ex);

            }
        }
    }

    /**
     * Scales the stored float height rather than the layout's int height, so repeated steps build
     * on the exact value and only the layout gets Math.ceil. For example, an internal height of
     * 10.0 zooms in to about 10.5 and the layout becomes 11px.
     */
    public static void scaleProgressLineHeight(ProgressLineData progressLine, boolean zoomIn) {
        if (progressLine != null) {
            float v;
            if (zoomIn) {
                v = 1.05f;
            } else {
                v = 0.952381f; // 1/1.05;
            }

            try {
                progressLine.setInternalHeight(progressLine.getInternalHeight() * v);
                ViewGroup.LayoutParams params = progressLine.getLayoutParams();
                params.height = (int) Math.ceil(progressLine.getInternalHeight());

                progressLine.setLayoutParams(params);
            } catch (Exception ex) {
                ErrorReporter2.getInstance().report(ex);

            }
        }
    }

    /**
     * Returns true when nothing is missing. Otherwise it requests the missing permissions with
     * requestCode and returns false at once; the outcome arrives later in
     * onRequestPermissionsResult. From Android 13 (TIRAMISU) on, nothing is checked or requested,
     * so the result there is always true.
     */
    public final boolean requestStoragePermissions(int requestCode) {
        List<String> permissions = new ArrayList<>();
        boolean hasPermissions = true;
        ActivityBoxHelper.logDebug("BaseActivity", "hasWriteStoragePermission " + requestCode);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            ActivityBoxHelper.logDebug("BaseActivity", "android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ");
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                ActivityBoxHelper.logDebug("BaseActivity", "READ_EXTERNAL_STORAGE ");
                hasPermissions = false;
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                ActivityBoxHelper.logDebug("BaseActivity", "WRITE_EXTERNAL_STORAGE ");
                hasPermissions = false;
            }
        }

        if (!permissions.isEmpty()) {
            ActivityBoxHelper.logDebug("BaseActivity", "request permissions " + permissions.size());
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), requestCode);
        }
        ActivityBoxHelper.logDebug("BaseActivity", "exit  " + hasPermissions);
        return hasPermissions;

    }

    /**
     * Also hides the banner's parent container with GONE, so the layout closes the gap;
     * resumeAdBanner undoes both steps. A banner whose parent is not a ViewGroup throws here and
     * is reported.
     */
    public final void pauseAdBanner() {
        try {

            if (bannerAd != null) {
                bannerAd.pause();
                ((ViewGroup) bannerAd.getParent()).setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ErrorReporter2.getInstance().report(ex);

        }
    }

    /**
     * The reverse of showBottomNavigation. It hides the bar, drops the content's bottom margin to
     * zero, and hides the session title and the minus, plus and back buttons. Those four use
     * INVISIBLE, so their slots keep their space.
     */
    public final void hideBottomNavigation(NavigationBarView bottomNavigation) {

        if (bottomNavigation != null) {
            bottomNavigation.setVisibility(View.GONE);
        }

        try {
            View mainContent = findViewById(R.id.main_frame);
            // Ajusta el margen del layout solo si es un CoordinatorLayout
            if (mainContent != null && mainContent.getParent() instanceof CoordinatorLayout) {
                CoordinatorLayout.LayoutParams params =
                        (CoordinatorLayout.LayoutParams) mainContent.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
            }
        } catch (Exception e) {
            // Se ignora
        }

        setVisibilityById(R.id.session_name, View.INVISIBLE);
        setVisibilityById(R.id.btn_minus, View.INVISIBLE);
        setVisibilityById(R.id.btn_plus, View.INVISIBLE);
        setVisibilityById(R.id.btn_back, View.INVISIBLE);

        ToastHelper.getInstance().show(this, R.raw.main_toast);
    }


    /**
     * Uses GONE, unlike the INVISIBLE used for the bottom-navigation extras, so these buttons give
     * up their space in the layout.
     */
    public final void hideSecondaryButtons() {
        setVisibilityById(R.id.btn_left, View.GONE);
        setVisibilityById(R.id.btn_right, View.GONE);
    }

    /**
     * Takes one of two paths by API level. From Android 9 (P) it only shows an alert when the
     * system restricts the app's background work. Below that it opens the system request to ignore
     * battery optimizations for this package, and only while the optimizations still apply. Any
     * failure, such as a missing settings screen, is reported.
     */
    public final void requestBatteryOptimizationExemption() {
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager.isBackgroundRestricted()) {
                    DialogHelper.showAlert(this, getString(R.string.base_alert));
                }
            } else {
                Intent intent = new Intent();
                String packageName = getPackageName();
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                    intent.setAction(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    // The system request screen expects the package as a package: URI.
                    intent.setData(Uri.parse("package:" + packageName));
                    startActivity(intent);
                }
            }
        } catch (Exception ex) {
            ErrorReporter2.getInstance().report(ex);

        }
    }

    /**
     * Tries ACTION_OPEN_DOCUMENT first and, when no app handles it, falls back to
     * ACTION_GET_CONTENT; both accept any openable file type. The chosen file comes back with
     * request code 223, which the base onActivityResult below does not act on. If neither picker
     * exists a message says so, and any other error goes to ErrorReporter.
     */
    public void openFilePicker() {
        try {


            ToastHelper.getInstance().show(getApplicationContext(), R.raw.main_toast);

            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");

            // Start the activity and wait for the result (file)
            startActivityForResult(intent, 223);

        } catch (ActivityNotFoundException ex) {

            try {
                ToastHelper.getInstance().show(getApplicationContext(), R.raw.main_toast);

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");

                // Start the activity and wait for the result (file)
                startActivityForResult(intent, 223);

            } catch (ActivityNotFoundException cantOpenDialogEx) {
                DialogHelper.showMessage(this, "Open file dialog is disabled in your device");
            }
        } catch (Exception ex) {
            ErrorReporter.reportError(this, R.string.main_error_dialog, new StringBuilder(), ex, this);

        }
    }

    /**
     * Calls isLoginAllowed first, so a missing user never passes, nor does an anonymous one while
     * anonymous login is off. After that the current uid must equal the fixed string exactly.
     */
    public final boolean hasSpecialAccess() {
        if (!isLoginAllowed())
            return false;
        else
            return ("ADMIN_USER_UID_PLACEHOLDER".equals(AuthHelper.getCurrentUserUid()));
    }

    /**
     * The name this screen is tracked under when the navigation opens another screen from it.
     */
    public String getTrackingName() {
        return getClass().getSimpleName();
    }

    /**
     * Picture-in-picture exists from Android 7 (N); on older versions this returns false without
     * calling isInPictureInPictureMode.
     */
    public final boolean isInPictureInPicture() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode();

    }

    /**
     * A user must be signed in. An anonymous user passes only when the preferences allow anonymous
     * login.
     */
    public final boolean isLoginAllowed() {
        return (FirebaseAuth.getInstance().getCurrentUser() != null) && (preferences.isAnonymousLoginAllowed() || (!FirebaseAuth.getInstance().getCurrentUser().isAnonymous()));
    }

    /**
     * showBottomNavigation uses this to move focus onto the bar on devices that report no
     * touchscreen.
     */
    public final boolean hasTouchscreen() {
        final PackageManager packageManager = getPackageManager();
        return packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);

    }


    public void onLayoutReady() {
    }

    /**
     * Shows the active multiplayer session's name, or an empty string when there is none. A left
     * icon is tinted by theme, and the drawable padding of 10 is in pixels. A layout without
     * session_name is skipped.
     */
    public final void updateSessionTitle() {

        TextView sessionTitleView = findViewById(R.id.session_name);
        if (sessionTitleView != null) {
            MultiplayerSession session = MultiplayerCtrl.getMisterVinInstance().session;
            sessionTitleView.setText(session != null ? session.name : "");

            if (preferences.isWhiteTheme())
                sessionTitleView.setCompoundDrawablesWithIntrinsicBounds(DrawableUtils.getTintedDrawable(this, R.drawable.base_drawable, R.color.progress_line_data_color), null, null,
                        null);
            else
                sessionTitleView.setCompoundDrawablesWithIntrinsicBounds(DrawableUtils.getTintedDrawable(this, R.drawable.base_drawable, R.color.speed4_power_line_color), null, null,
                        null);
            sessionTitleView.setCompoundDrawablePadding(10);

        }
    }


    /**
     * Opens the URI in whatever app handles ACTION_VIEW. Nothing here catches
     * ActivityNotFoundException, so that exception reaches the caller when no app can view the
     * URI.
     */
    public final void openUri(Uri uri) {
        ToastHelper.getInstance().show(getApplicationContext(), R.raw.main_toast);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);

        startActivity(intent);

    }

    /**
     * Loads the ad only when banner ads and rewarded video are both enabled and no ad was clicked
     * or shown today. The ad unit id comes from the base_load string, and AdmobRewardedCallback
     * receives the loaded ad or the failure.
     */
    public final void loadRewardedAd() {

        try {
            if (PreferencesHelper.getInstance().showAbmob() && !FavoritesHelper.getInstance().adClickedToday() && PreferencesHelper.getInstance().showAbmobVideo() && !FavoritesHelper.getInstance().adShowedToday()) {

                // Use the Google Mobile Ads SDK to load the rewarded ad.
                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedAd.load(this, getString(R.string.base_load), adRequest, new AdmobRewardedCallback(this));
            }
        } catch (Exception ex) {
            ErrorReporter2.getInstance().report(ex);

        }
    }

    public void showHelp() {
        try {
            DialogHelper.showMessage(this, "Ayuda no implementada");
            ErrorReporter2.getInstance().report(new Exception("ayuda no implementada"));
        } catch (Exception ex) {
            // Se ignora
        }
    }

    /**
     * Returns at once on devices without Bluetooth LE. From Android 9 (P) it first opens the
     * location settings screen when location is off, without waiting for the user to come back. It
     * then gathers the permissions missing for the running API level: the Android 12 (S) connect,
     * advertise and scan set, or the older BLUETOOTH and BLUETOOTH_ADMIN, plus network state and
     * both location permissions. All of them are requested in one call with code 3.
     */
    public final void requestBluetoothPermissions() {

        try {

            // comprobamos si el dispositivo es compatible
            if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                return;
            } else {

                List<String> permissions = new ArrayList<>();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    if (!LocationManagerCompat.isLocationEnabled(lm))
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }

                if (checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.ACCESS_NETWORK_STATE);
                }

                // Android 12+
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
                    }
                    if (checkSelfPermission(Manifest.permission.BLUETOOTH_ADVERTISE) != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.BLUETOOTH_ADVERTISE);
                    }
                    if (checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {

                        permissions.add(Manifest.permission.BLUETOOTH_SCAN);
                    }
                } else { // Android < 12

                    if (checkSelfPermission(Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {

                        permissions.add(Manifest.permission.BLUETOOTH);
                    }
                    if (checkSelfPermission(Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {

                        permissions.add(Manifest.permission.BLUETOOTH_ADMIN);
                    }

                }

                if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }

                if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                }

                if (permissions.size() > 0) {

                    ActivityBoxHelper.logDebug("BaseActivity", "Faltan permisos de acceso. Pidiendo permisos... " + permissions.size());

                    // Code 3 is neither 135 nor 136, so onRequestPermissionsResult never calls
                    // onPermissionGranted for this request.
                    ActivityCompat.requestPermissions(this,
                            permissions.toArray(new String[permissions.size()]), 3);
                }
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);

        }
    }

    /**
     * The synchronized modifier is not inherited, so an override must declare it again to keep
     * locking on the activity.
     */
    public synchronized void onDeviceStateChanged(int deviceState) {
    }

    /**
     * onRequestPermissionsResult calls this only for request codes 135 and 136, and only when no
     * result in the batch was denied.
     */
    public void onPermissionGranted(int i) {
    }


    /**
     * Shows the current BLE reconnect setting as the right-hand drawable of btn_reconnect, with
     * one drawable for on and another for off. When showDialog is set it also shows a message
     * ending in ON or OFF. The tint is the power-line color, except on the white theme in the
     * multi-device search screen. The button is used without a null check, so the layout must
     * contain it.
     */
    public final void updateReconnectBleButton(boolean showDialog) {
        int color = R.color.speed4_power_line_color;

        if (preferences.isWhiteTheme() && (this instanceof Activity_MultiDeviceSearch)) {
            color = R.color.premium_intro_slide_6a;
        }

        Button reconnectButton = findViewById(R.id.btn_reconnect);
        if (BluetoothHelper.getInstance().isReconnectBle()) {
            reconnectButton.setCompoundDrawablesWithIntrinsicBounds(null, null, DrawableUtils.getTintedDrawable(this, R.drawable.base_drawable_38d, color),
                    null);
            if (showDialog)
                DialogHelper.showMessage(this, getString(R.string.base_message) + " ON");
        } else {
            reconnectButton.setCompoundDrawablesWithIntrinsicBounds(null, null, DrawableUtils.getTintedDrawable(this, R.drawable.base_drawable_38e, color),
                    null);
            if (showDialog)
                DialogHelper.showMessage(this, getString(R.string.base_message) + " OFF");
        }

    }

    public void onDataLoaded() {
    }

    public void onSelectionChanged(Integer[] selected) {
    }

    public void onPageSelected(int i) {
    }

    /**
     * The user argument fills the base_body format string, and recipient is the only address. The
     * message/rfc822 type is the MIME type for email messages. EmailComposer is built with 11 and
     * sends the intent itself.
     */
    public final void sendFeedbackEmail(String user, String recipient) {

        ToastHelper.getInstance().show(getApplicationContext(), R.raw.main_toast);

        EmailComposer composer = new EmailComposer(this, 11);
        ((Intent) composer.intent).setType("message/rfc822");
        composer.addRecipient(recipient);
        composer.setSubject(getString(R.string.base_subject));
        composer.setBody(String.format(getString(R.string.base_body), user));
        composer.title = getString(R.string.base_subject);
        composer.send();
    }

    /**
     * A missing view is skipped. ContextCompat resolves the drawable against this activity's
     * current theme.
     */
    public final void setViewBackground(int viewId, int backgroundResId) {

        View view = findViewById(viewId);
        if (view != null) {
            view.setBackground(ContextCompat.getDrawable(this, backgroundResId));
        }
    }

    /**
     * When the stored user is marked dirty, ReviewPromptRunnable runs 7.5 s later on a new Handler
     * for the calling thread. Separately, the method wires btn_left to BaseActivityClickListener
     * kind 0, or btn_right when the layout has no btn_left; a layout with neither gets no
     * listener.
     */
    public final void setupReviewPrompt() {
        if (PreferencesHelper.getInstance().getUser().isDirty()) {
            new Handler().postDelayed(new ReviewPromptRunnable(this, 0), 7500L);

        }
        View btnLeft = findViewById(R.id.btn_left);
        if (btnLeft == null) {
            btnLeft = findViewById(R.id.btn_right);
        }
        if (btnLeft != null) {
            btnLeft.setOnClickListener(new BaseActivityClickListener(this, 0));
        }

    }

    public final void setClickListenerById(int viewId, View.OnClickListener l) {
        View v = findViewById(viewId);
        if (v != null) {
            v.setOnClickListener(l);
        }
    }

    /**
     * Goes through setViewVisibility, so a missing id is ignored and ButtonWords follows the
     * change.
     */
    public final void setVisibilityById(int viewId, int visibility) {
        View v = findViewById(viewId);
        setViewVisibility(v, visibility);
    }

    /**
     * Needs the banner set up by setupAdBanner, banner ads enabled, and no ad clicked today. It
     * shows the view and its container before resuming the ad.
     */
    public final void resumeAdBanner() {
        try {
            if (bannerAd != null && preferences.showAbmob() && !FavoritesHelper.getInstance().adClickedToday()) {
                bannerAd.setVisibility(View.VISIBLE);
                ((ViewGroup) bannerAd.getParent()).setVisibility(View.VISIBLE);
                bannerAd.resume();

            }
        } catch (Exception ex) {
            ErrorReporter2.getInstance().report(ex);

        }
    }

    /**
     * Acts only when hide is true and the layout has a fab; with hide false nothing is shown back.
     */
    public final void hideBottomNavigationWithFab(boolean hide) {
        FloatingActionButton fab = findViewById(R.id.fab);
        if (fab != null && hide) {
            hideBottomNavigation(findViewById(R.id.bottom_navigation));
        }
    }

    /**
     * The reverse of hideBottomNavigation. It shows the bar, gives the content a bottom margin of
     * base_margins (the int cast drops any fraction of a pixel), and shows the session title and
     * the minus, plus and back buttons. Focus moves to the bar's first item only on devices
     * without a touchscreen.
     */
    public final void showBottomNavigation(NavigationBarView bottomNavigation) {

        if (bottomNavigation != null) {
            bottomNavigation.setVisibility(View.VISIBLE);
            // Sin pantalla táctil se lleva el foco a la barra de navegación
            if (!hasTouchscreen()) {
                focusBottomNavItem();
            }
        }

        try {
            View mainContent = findViewById(R.id.main_frame);
            // Ajusta el margen del layout solo si es un CoordinatorLayout
            if (mainContent != null && mainContent.getParent() instanceof CoordinatorLayout) {
                CoordinatorLayout.LayoutParams params =
                        (CoordinatorLayout.LayoutParams) mainContent.getLayoutParams();
                params.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.base_margins));
            }
        } catch (Exception e) {
            // Se ignora
        }

        setVisibilityById(R.id.session_name, View.VISIBLE);
        setVisibilityById(R.id.btn_minus, View.VISIBLE);
        setVisibilityById(R.id.btn_plus, View.VISIBLE);
        setVisibilityById(R.id.btn_back, View.VISIBLE);

        ToastHelper.getInstance().show(this, R.raw.main_toast);
    }

    /**
     * When open is true, starts Activity_PowerProfile with the WORKOUT and NAME extras; otherwise
     * it does nothing.
     */
    public void openPowerProfile(Long id, String type, String workout, String name, boolean open) {
        if (open) {
            Intent intent = new Intent(getApplicationContext(), Activity_PowerProfile.class);
            intent.putExtra("WORKOUT", workout);
            intent.putExtra("NAME", name);
            startActivity(intent);
        }
    }

    /**
     * Runs two schedules kept in FavoritesHelper's last-refresh store. While isAdsFree is false
     * and Vin.premiumAdsEnabled is set, the first call stores a date 5 to 9 days ahead, and the
     * PREMIUM_ADD intro opens on any later call once that date has passed. Otherwise, when
     * isPremiumNearExpires holds, the PREMIUM_REMINDER intro opens once its stored time is past,
     * which the default of 0 makes true the first time. Neither branch moves the stored time after
     * opening the intro.
     */
    public final void showPremiumAd(int callerActivity) {
        try {
            if (!preferences.isAdsFree() && Vin.premiumAdsEnabled) {
                long lastRefresh = FavoritesHelper.getInstance().getLastRefresh("PREMIUM_ADD", 0L);
                ActivityBoxHelper.logDebug("BaseActivity", "PREMIUM_AD " + DateUtils.formatDate("yyyy/MM/dd", DateUtils.fromMillis(lastRefresh)));
                if (lastRefresh == 0L) {
                    // Primera vez: se programa el anuncio entre 5 y 10 días después
                    Calendar calendar = Calendar.getInstance();
                    // Math.random() × 5 + 5 lies in [5, 10) and the cast truncates it, giving 5 to
                    // 9 days. For example, a draw of 0.73 gives 8.65, which becomes 8 days.
                    calendar.add(Calendar.DAY_OF_MONTH, (int) (Math.random() * 5.0 + 5.0));
                    FavoritesHelper.getInstance().setLastRefresh("PREMIUM_ADD", calendar.getTimeInMillis());
                } else if (Calendar.getInstance().getTimeInMillis() > lastRefresh) {
                    ActivityBoxHelper.logDebug("BaseActivity", "GO TO PREMIUM_AD ");
                    Intent intent = new Intent(getApplicationContext(), Activity_PremiumIntro.class);
                    intent.putExtra("CALLER_ACTIVITY", callerActivity);
                    // The trace section covers only the last extra and the startActivity call.
                    Trace.beginSection("showPremiumAd");
                    intent.putExtra("TYPE", "PREMIUM_ADD");
                    startActivity(intent);
                    Trace.endSection();
                }
            } else if (preferences.isPremiumNearExpires()) {
                long lastRefresh = FavoritesHelper.getInstance().getLastRefresh("PREMIUM_REMINDER", 0L);
                ActivityBoxHelper.logDebug("BaseActivity", "PREMIUM_REMINDER " + DateUtils.formatDate("yyyy/MM/dd", DateUtils.fromMillis(lastRefresh)));
                if (Calendar.getInstance().getTimeInMillis() > lastRefresh) {
                    ActivityBoxHelper.logDebug("BaseActivity", "GO TO PREMIUM_REMINDER ");
                    Intent intent = new Intent(getApplicationContext(), Activity_PremiumIntro.class);
                    intent.putExtra("CALLER_ACTIVITY", callerActivity);
                    Trace.beginSection("showPremiumAd");
                    intent.putExtra("TYPE", "PREMIUM_REMINDER");
                    startActivity(intent);
                    Trace.endSection();
                }
            }
        } catch (Exception ex) {
            ErrorReporter2.getInstance().report(ex);
        }
    }

    /**
     * From Android 8 (O) the service is started as a foreground service; older versions use
     * startService. Throwable is caught, so errors as well as exceptions are reported instead of
     * crashing the screen.
     */
    public final void startDeviceService() {
        try {
            Intent intent = new Intent(this, DeviceHandlerService.class);
            intent.setAction("START");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(this, intent);
            } else {
                startService(intent);
            }
        } catch (Throwable ex) {
            ErrorReporter2.getInstance().report(ex);
        }
    }

    /**
     * What a back press does on this screen: return to the screen that opened it. Screens with
     * their own back behaviour override it.
     */
    public void handleBackPress() {
        navigateBack(false);
    }

    /**
     * Leaves this screen for the one named by its CALLER_ACTIVITY extra. WithDevicesBaseActivity
     * screens release their devices first, and keep-screen-on is cleared. An unknown or missing
     * code (0) only finishes, which returns to whatever is below in the back stack. Every path
     * finishes this screen except the in-app review one, which hands over to TaskCompleteHandler2.
     */
    public final void navigateBack(boolean showReview) {
        if (this instanceof WithDevicesBaseActivity) {
            ((WithDevicesBaseActivity) this).releaseDevices();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        int callerActivity = getIntent().getIntExtra("CALLER_ACTIVITY", 0);
        Intent intent = null;
        switch (callerActivity) {
            case 1:
                intent = new Intent(getApplicationContext(), MainActivity.class);
                break;
            case 2:
                // The workout and GPX filters get back the FILTER and WORKOUT extras that this
                // screen received.
                intent = new Intent(getApplicationContext(), Activity_WorkoutFilter.class);
                intent.putExtra("FILTER", getIntent().getStringExtra("FILTER"));
                intent.putExtra("WORKOUT", getIntent().getStringExtra("WORKOUT"));
                break;
            case 3:
                intent = new Intent(getApplicationContext(), Activity_GpxFilter.class);
                intent.putExtra("FILTER", getIntent().getStringExtra("FILTER"));
                intent.putExtra("WORKOUT", getIntent().getStringExtra("WORKOUT"));
                break;
            case 6:
                intent = new Intent(getApplicationContext(), Activity_Settings.class);
                break;
            case 7:
                intent = new Intent(getApplicationContext(), Activity_Club.class);
                break;
            case 8:
                intent = new Intent(getApplicationContext(), Activity_PlanFilter.class);
                break;
            case 10:
                intent = new Intent(getApplicationContext(), Activity_TrainerdayFilter.class);
                break;
            case 16:
                intent = new Intent(getApplicationContext(), Activity_Fitness.class);
                break;
            case 22:
                intent = new Intent(getApplicationContext(), Activity_MisterVinFilter.class);
                break;
            case 26:
                intent = new Intent(getApplicationContext(), Activity_Diet.class);
                // Diet is given code 6, which this switch maps to Settings, so a navigateBack from
                // Diet would go to Settings.
                intent.putExtra("CALLER_ACTIVITY", 6);
                break;
            case 27:
                intent = new Intent(getApplicationContext(), Activity_Menu.class);
                break;
            default:
                break;
        }
        // With showReview the caller mapping is ignored and the target is always
        // Activity_Activities with REVIEW set. The store review flow is requested only when it is
        // enabled, FavoritesHelper allows it, and the user has more than 5 workouts, so 6 or more.
        // TaskCompleteHandler2 then receives the activities intent. If creating the flow throws,
        // or the conditions fail, the activities screen opens directly and this one finishes.
        if (showReview) {
            Intent activitiesIntent = new Intent(getApplicationContext(), Activity_Activities.class);
            activitiesIntent.putExtra("REVIEW", true);
            if (Vin.inAppReviewEnabled && FavoritesHelper.getInstance().review()
                    && PreferencesHelper.getInstance().getUser().getWorkoutCounter() > 5) {
                try {
                    Context applicationContext = getApplicationContext();
                    // Uses the activity itself when there is no application context.
                    Context context = applicationContext == null ? this : applicationContext;
                    ReviewManager reviewManager = ReviewManagerFactory.create(context);
                    reviewManager.requestReviewFlow().addOnCompleteListener(new TaskCompleteHandler2(this, reviewManager, this, activitiesIntent, 2));
                } catch (Exception ex) {
                    startActivity(activitiesIntent);
                    finish();
                }
            } else {
                startActivity(activitiesIntent);
                finish();
            }
        } else if (intent != null) {
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Sends STOP through a plain startService call on every API level, unlike startDeviceService.
     * Throwable is reported as there.
     */
    public final void stopDeviceService() {
        try {
            Intent intent = new Intent(this, DeviceHandlerService.class);
            intent.setAction("STOP");
            startService(intent);
        } catch (Throwable ex) {
            ErrorReporter2.getInstance().report(ex);
        }
    }

    /**
     * With no filter and no positive timestamp it only selects the workouts tab of this screen's
     * bottom navigation, if the layout has one. Otherwise it opens Activity_Activities with caller
     * code 12 and whichever of FILTER and TIMESTAMP were given; for example, filter "x" with
     * timestamp 0 sends only FILTER.
     */
    public final void openActivities(long timestamp, String filter) {
        if (filter == null && timestamp <= 0L) {
            NavigationBarView bottomNavigation = findViewById(R.id.bottom_navigation);
            if (bottomNavigation != null) {
                bottomNavigation.setSelectedItemId(R.id.action_workouts);
            }
        } else {
            ToastHelper.getInstance().show(getApplicationContext(), R.raw.main_toast);
            Intent intent = new Intent(getApplicationContext(), Activity_Activities.class);
            intent.putExtra("CALLER_ACTIVITY", 12);
            if (filter != null) {
                intent.putExtra("FILTER", filter);
            }
            if (timestamp > 0L) {
                intent.putExtra("TIMESTAMP", timestamp);
            }
            startActivity(intent);
        }
    }

    /**
     * Acts only on request 5523. The tree URI's permission is taken as persistable, so access
     * outlives the process. The document URI of the tree's root, not the tree URI itself, is
     * stored with SAFHelper. Any failure shows main_error_dialog with the exception text appended,
     * and is reported.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Carpeta elegida con el selector de SAF
            if (requestCode == 5523 && resultCode == RESULT_OK && data != null) {
                Uri treeUri = data.getData();
                Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));
                grantUriPermission(getPackageName(), treeUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getContentResolver().takePersistableUriPermission(treeUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                SAFHelper.getInstance().setDocumentsPickedDir(documentUri.toString());
                DialogHelper.showMessage(this, getString(R.string.speed4_power_message));
            }
        } catch (Exception ex) {
            DialogHelper.showMessage(this, getString(R.string.main_error_dialog) + ex);
            ErrorReporter2.getInstance().report(ex);
        }
    }

    /**
     * The order matters. Preferences and user are set before anything reads them. setTheme must
     * run before any layout is inflated, so subclasses should call setContentView only after
     * super.onCreate. The back callback is registered against this activity's lifecycle, so the
     * dispatcher removes it when the activity is destroyed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = (preferences = PreferencesHelper.getInstance()).getUser();
        FileHandler.getInstance().init(this);
        setTheme(PreferencesHelper.getInstance().getTheme());
        LanguageHelper.getInstance().updateLanguage(this);
        getOnBackPressedDispatcher().addCallback(this, new BackCallback(this));
    }

    /**
     * Clears the disposables first, which disposes work still queued for this screen, then
     * destroys the banner and drops the reference. Each step has its own try, so a failure in the
     * first does not skip the second.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            taskQueue.clear();
        } catch (Exception ignored) {
        }
        try {
            if (bannerAd != null) {
                bannerAd.destroy();
                bannerAd = null;
            }
        } catch (Exception ex) {
            ErrorReporter2.getInstance().report(ex);
        }
    }

    /**
     * For codes 135 and 136, any denied entry shows the Documents message; otherwise
     * onPermissionGranted gets the code. An empty result array counts as granted, because no entry
     * is denied. For code 138 with SAF off, it asks FileHandler for the Documents and Activities
     * external directories, and an IOException shows a message naming the app's Documents path.
     * Every other code, such as 3 from requestBluetoothPermissions, does nothing beyond the super
     * call.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 136 && requestCode != 135) {
            try {
                if (requestCode == 138 && SAFHelper.getInstance().SAFDisabled()) {
                    FileHandler.getInstance().getExternalDir(Environment.DIRECTORY_DOCUMENTS);
                    FileHandler.getInstance().getExternalDir("Activities");
                }
            } catch (IOException ex) {
                DialogHelper.showMessage(this, String.format(getString(R.string.base_text),
                        getString(R.string.app_name) + File.separator + Environment.DIRECTORY_DOCUMENTS));
                ErrorReporter2.getInstance().report(ex);
            }
        } else {
            boolean denied = false;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied = true;
                }
            }
            if (denied) {
                DialogHelper.showMessage(this, String.format(getString(R.string.base_text), Environment.DIRECTORY_DOCUMENTS));
            } else {
                onPermissionGranted(requestCode);
            }
        }
    }

    /**
     * Any Throwable from super.onStop is reported rather than allowed to crash the app.
     */
    @Override
    public void onStop() {
        try {
            super.onStop();
        } catch (Throwable ex) {
            ErrorReporter2.getInstance().report(ex);
        }
    }

    /**
     * Looks up the layout's bannerAd view and stores it in bannerAd even when ads are off; in that
     * case only its container is hidden. With ads on, MobileAds is initialized on the first call
     * in the process, while sharedAdRequest is still null, and a fresh shared request then loads
     * the banner. This method does not check adClickedToday; initAdBanner does that before calling
     * it.
     */
    public final void setupAdBanner() {
        try {
            if ((bannerAd = findViewById(R.id.bannerAd)) != null) {
                if (preferences.showAbmob()) {
                    bannerAd.setAdListener(new AdBlockerAdListener(this, this));
                    if (sharedAdRequest == null) {
                        MobileAds.initialize(this, new AdInitListener());
                    }
                    sharedAdRequest = new AdRequest.Builder().build();
                    bannerAd.loadAd(sharedAdRequest);
                    bannerAd.setVisibility(View.VISIBLE);
                    ((ViewGroup) bannerAd.getParent()).setVisibility(View.VISIBLE);
                    // base_view must exist whenever ads are on; its clicks go to
                    // BaseActivityClickListener kind 2.
                    findViewById(R.id.base_view).setOnClickListener(new BaseActivityClickListener(this, 2));
                } else {
                    ((ViewGroup) bannerAd.getParent()).setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            ErrorReporter2.getInstance().report(ex);
        }
    }

    /**
     * The entry point for the banner. It sets the banner up only when ads are on and none was
     * clicked today; otherwise it hides the container of the bannerAd view, if the layout has one.
     */
    public final void initAdBanner() {
        try {
            if (PreferencesHelper.getInstance().showAbmob() && !FavoritesHelper.getInstance().adClickedToday()) {
                setupAdBanner();
            } else if (findViewById(R.id.bannerAd) != null) {
                ((ViewGroup) findViewById(R.id.bannerAd).getParent()).setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ErrorReporter2.getInstance().report(ex);
        }
    }

    /**
     * setupNavigationButtons calls this once per stored zoom step, with true for each step in and
     * false for each step out.
     */
    public void onZoomChanged(boolean zoom) {
    }


    /**
     * Flips the BLE reconnect setting, then redraws btn_reconnect and shows the ON or OFF message.
     */
    public void resconnectBle(View view) {
        ToastHelper.getInstance().show(this, R.raw.main_toast);

        BluetoothHelper.getInstance().setReconnectBle(!BluetoothHelper.getInstance().isReconnectBle());

        updateReconnectBleButton(true);
    }

    /**
     * Flips the restrict-discovery setting, then redraws btn_restrict and shows its message.
     */
    public void restrictBle(View view) {
        ToastHelper.getInstance().show(this, R.raw.main_toast);

        BluetoothHelper.getInstance().setRestrictBleDiscovery(!BluetoothHelper.getInstance().isRestrictBleDiscovery());

        updateRestrictBleButton(true);
    }

    /**
     * Follows the same pattern as updateReconnectBleButton, but for btn_restrict. The left icon
     * never changes, and only the right one shows the state. One of two messages appears when
     * showDialog is set. The button is used without a null check, so the layout must contain it.
     */
    public final void updateRestrictBleButton(boolean showDialog) {

        int color = R.color.speed4_power_line_color;

        if (preferences.isWhiteTheme() && (this instanceof Activity_MultiDeviceSearch)) {
            color = R.color.premium_intro_slide_6a;
        }
        Button reconnectButton = findViewById(R.id.btn_restrict);

        Drawable iconRes = DrawableUtils.getTintedDrawable(this, R.drawable.base_icon_res, color);

        if (BluetoothHelper.getInstance().isRestrictBleDiscovery()) {
            reconnectButton.setCompoundDrawablesWithIntrinsicBounds(iconRes, null, DrawableUtils.getTintedDrawable(this, R.drawable.base_drawable_483, color),
                    null);
            if (showDialog)
                DialogHelper.showMessage(this, getString(R.string.base_message_93));
        } else {
            reconnectButton.setCompoundDrawablesWithIntrinsicBounds(iconRes, null, DrawableUtils.getTintedDrawable(this, R.drawable.base_drawable_489, color),
                    null);
            if (showDialog)
                DialogHelper.showMessage(this, getString(R.string.base_message_94));
        }
    }

    /**
     * Final, so every screen sends its toolbar's navigation-icon clicks to
     * BaseActivityClickListener kind 1. A null toolbar is passed through with no listener set.
     */
    @Override
    public final void setSupportActionBar(@Nullable Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new BaseActivityClickListener(this, 1));
        }
    }

    public void onSessionBound(MultiplayerSession session, TextView sessionTitleView) {
    }

    /**
     * The casts require this activity to be a WithDevicesBaseActivity whenever a minus or plus
     * button exists. On any other screen the ClassCastException is caught and reported, which also
     * skips the zoom replay. The stored zoom level is replayed as single steps: -3 calls
     * onZoomChanged(false) three times (i = 0, -1, -2), +2 calls onZoomChanged(true) twice, and 0
     * calls nothing.
     */
    public final void setupNavigationButtons() {
        try {

            View btnMinus = findViewById(R.id.btn_minus);
            if (btnMinus != null) {
                btnMinus.setOnClickListener(new WorkoutDisplayClickListener((WithDevicesBaseActivity) this, 0));
            }

            View btnPlus = findViewById(R.id.btn_plus);
            if (btnPlus != null) {
                btnPlus.setOnClickListener(new WorkoutDisplayClickListener((WithDevicesBaseActivity) this, 1));
            }

            int scale = FavoritesHelper.getInstance().getZoomText();
            if (scale < 0) {
                for (int i = 0; i > scale; i--) {
                    this.onZoomChanged(false);
                }

            } else if (scale > 0) {
                for (int i = 0; i < scale; i++) {
                    this.onZoomChanged(true);
                }
            }
        } catch (Exception ex) {
            ErrorReporter2.getInstance().report(ex);

        }
    }

    /**
     * When a fab exists, this activity must be a WithDevicesBaseActivity, and no try surrounds
     * this cast. The review prompt is set up whether or not there is a fab.
     */
    public final void setupFab() {
        FloatingActionButton view = findViewById(R.id.fab);
        if (view != null) {
            view.setOnClickListener(new WorkoutDisplayClickListener((WithDevicesBaseActivity) this, 2));
        }
        setupReviewPrompt();
    }

    public void onPrimaryAction() {
    }

    /**
     * Looks up the view whose id matches the first menu item's id and gives it focus. A bar with
     * an empty menu is skipped.
     */
    public final void focusBottomNavItem() {

        NavigationBarView bottomNavigation = findViewById(R.id.bottom_navigation);
        if (bottomNavigation != null && bottomNavigation.getMenu().size() > 0) {
            View view = findViewById(bottomNavigation.getMenu().getItem(0).getItemId());
            view.requestFocus();
        }
    }

    public void onThemeChanged() {
    }

    public void onUserUpdated() {
    }

    /**
     * Returns true whenever it cannot check: when neither ACCESS_NETWORK_STATE nor
     * ACCESS_WIFI_STATE is granted, or on any Throwable. Otherwise it scans every network and
     * returns true if one of type Ethernet, WIFI or MOBILE is connected or connecting. An empty
     * network list gives false.
     */
    public final boolean hasNetworkConnection() {
        try {
            if (checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                android.net.Network[] networks = connectivityManager.getAllNetworks();
                NetworkInfo networkInfo;
                boolean hasEthernet = false;
                boolean hasData = false;
                for (android.net.Network mNetwork : networks) {
                    networkInfo = connectivityManager.getNetworkInfo(mNetwork);
                    if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET)
                        if (networkInfo.isConnectedOrConnecting()) {
                            hasEthernet = true;
                        }
                    // Wi-Fi also sets hasEthernet and only mobile sets hasData; the result does
                    // not tell them apart.
                    if (networkInfo.getTypeName().equalsIgnoreCase("WIFI"))
                        if (networkInfo.isConnectedOrConnecting()) {
                            hasEthernet = true;
                        }
                    if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                        if (networkInfo.isConnectedOrConnecting()) {
                            hasData = true;
                        }
                }
                return hasEthernet || hasData;
            }
        } catch (Throwable ex) {
            ErrorReporter2.getInstance().report(ex);
        }
        return true;
    }

    /**
     * The navigation's drawer item: opens or closes the side drawer of a screen that has one. A screen
     * without a drawer opens the app menu in its place.
     */
    public void toggleDrawer() {
        // The first DrawerLayout found in a depth-first search of the window decides. With none,
        // the menu opens with caller code 1, which navigateBack maps to MainActivity.
        androidx.drawerlayout.widget.DrawerLayout drawer = findDrawer(getWindow().getDecorView());
        if (drawer == null) {
            Intent intent = new Intent(this, Activity_Menu.class);
            intent.putExtra("CALLER_ACTIVITY", 1);
            startActivity(intent);
        } else if (drawer.isDrawerOpen(androidx.core.view.GravityCompat.START)) {
            drawer.closeDrawer(androidx.core.view.GravityCompat.START);
        } else {
            drawer.openDrawer(androidx.core.view.GravityCompat.START);
        }
    }

    /**
     * Searches depth first in pre-order, so a view is tested before its children and the first
     * match wins. Returns null when the tree holds no DrawerLayout.
     */
    private static androidx.drawerlayout.widget.DrawerLayout findDrawer(View view) {
        if (view instanceof androidx.drawerlayout.widget.DrawerLayout) {
            return (androidx.drawerlayout.widget.DrawerLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                androidx.drawerlayout.widget.DrawerLayout found = findDrawer(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The navigation's share item: recommends the app through a share chooser, as the club screen does. */
    public void shareApp() {
        // Sends text/html with the subject and body taken from string resources. createChooser
        // shows the picker even when only one app could handle the share.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/html");
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.check_this_app));
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_body));
        startActivity(Intent.createChooser(share, getString(R.string.action_share)));
    }

    /**
     * The navigation's sign-out item: the menu's logout
     * (DialogClickListener2 kind 6).
     */
    public void signOut() {
        new unnamed.DialogClickListener2(this, 6).onClick(null, 0);
    }

    /** The navigation's profile item: the user's settings. */
    public void openProfile() {
        startActivity(new Intent(this, Activity_Settings.class));
    }

    /**
     * The screen's help (showHelp), the first time this screen is opened; a setting per screen
     * remembers that it was shown.
     */
    public void showStartupHelp() {
        // The key is built from the class's simple name and written before showHelp runs, so help
        // appears at most once per screen class, even if showing it fails.
        String key = "startup.help." + getClass().getSimpleName();
        PreferencesHelper preferencesHelper = PreferencesHelper.getInstance();
        if (!preferencesHelper.getValueAsBoolean(key, false)) {
            preferencesHelper.write(key, true);
            showHelp();
        }
    }

    /**
     * Called when the data the screen shows changed elsewhere (a sync); screens that show such
     * data reload it. Nothing to do by default.
     */
    public void onDataChanged() {
    }

    /**
     * Starts the side drawer of a screen that has one closed; a screen without one has nothing to
     * set up (toggleDrawer opens the app menu in its place).
     */
    public final void initDrawer() {
        // Closes the drawer without animation (the false argument), so the screen starts with it
        // already shut.
        androidx.drawerlayout.widget.DrawerLayout drawer = findDrawer(getWindow().getDecorView());
        if (drawer != null) {
            drawer.closeDrawer(androidx.core.view.GravityCompat.START, false);
        }
    }
}
