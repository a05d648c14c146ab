/*
 * Runs a fullscreen YouTube workout screen on top of a device activity: it wires the activity's
 * buttons and switches to listeners that call back into this controller, fills the video list, and
 * starts an embedded player. The chosen video id and start second are kept in the shared view
 * model as settings.workoutTitle and settings.hrvValue. loadVideoFromIntent, parseVideoUrl and
 * reloadVideo write them, and loadVideo and reloadVideo hand them to the player. playerTracker's
 * state decides whether pausePlayer and resumePlayer act on player. Flags in FavoritesHelper carry
 * the highlight and text-zoom choices over to the next time the screen is built. playerListener
 * must be assigned before initPlayer, and player before any call that drives playback.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationBarView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import es.zalreto.xproject.activity.Activity_WorkoutSpinning;
import es.zalreto.xproject.activity.Activity_YoutubePlayer;
import es.zalreto.xproject.activity.Activity_YoutubeWorkout;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.activity.WithDevicesBaseActivity;
import es.zalreto.xproject.components.AbsolutefitLayourManager;
import es.zalreto.xproject.components.ProgressLineData;
import es.zalreto.xproject.objectbox.model.YoutubeVideoBox;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import io.objectbox.Cursor;

import ir.mahdi.mzip.R;

import java.util.HashMap;
import java.util.List;

/**
 * Holds the views, listeners and player of one workout screen. The constructor stores itself in
 * the activity's dwController, so code that reaches the controller through the activity works as
 * soon as construction has started.
 */
public final class YoutubeWorkoutController {

    public static String tag;

    /**
     * The screen whose views are looked up by id throughout; every findViewById here goes through
     * it.
     */
    public final WithDevicesBaseActivity activity;
    /**
     * Shared view model that carries the video id, start time, devicesStarted, hasSportData and
     * the paused state between this controller and the activity.
     */
    public final ActivityViewModelBase settings;
    /**
     * Created here and only read by this class; pausePlayer and resumePlayer decide what to do
     * from its reported state.
     */
    public final YouTubePlayerTracker playerTracker;

    /**
     * Graph views cast to OffsetListener in the constructor; any of them is null when the layout
     * has no view with that id, which is why toggleDrawer checks each one.
     */
    public final OffsetListener progressLeft, progressCenter, progressRight;

    public YouTubePlayerView playerView;

    public EntryListAdapter adapterKarts;

    public RecyclerView recyclerView;

    public FloatingActionButton addButton;

    public EditText inputText;

    /**
     * Nothing in this class assigns it, so when the constructor reads it the value is false and
     * both progress layouts are made visible.
     */
    public boolean controlsHidden;
    /**
     * Playback position; reloadVideo resets it to 0 when a new random video starts.
     */
    public float currentTime;
    public float touchY;
    public YouTubePlayerListener playerListener;
    public YouTubePlayerListener seekBarListener;
    /**
     * Null until it is assigned from outside this class; toggleMute and loadVideo check for null,
     * while pausePlayer, resumePlayer and reloadVideo call it directly.
     */
    public YouTubePlayer player;
    public IFramePlayerOptions playerOptions;
    public YouTubePlayerListener initListener;
    /**
     * Raw list of video records chosen in setupVideoList and handed unchanged to the list adapter.
     */
    public List videos;
    /** Player of the video preview panel, if one was opened; null otherwise. */
    public YouTubePlayer previewPlayer;
    /** The video list screen, closed again when the back press closes the preview panel. */
    public View previewView;

    /**
     * Wires the fixed controls, restores the highlight state and enters immersive fullscreen. It
     * does not load or play any video.
     */
    public YoutubeWorkoutController(WithDevicesBaseActivity activity, ActivityViewModelBase viewModelBase) {
        this.activity = activity;
        // Registered before any listener is attached, so a listener that reaches the controller
        // through the activity finds this instance.
        activity.dwController = this;
        settings = viewModelBase;
        playerTracker = new YouTubePlayerTracker();

        View video = activity.findViewById(R.id.video);
        // The video and back views are optional in some layouts, so their listeners are only set
        // when the views exist.
        if (video != null) {
            video.setOnClickListener(new WorkoutDisplayClickListener(activity, 3));
        }

        View back = activity.findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(new ControlClickListener(this, 1));
        }

        // Both progress layouts follow controlsHidden, which is still false here, so they start
        // visible.
        activity.setVisibilityById(R.id.progressLeftLayout, controlsHidden ? View.INVISIBLE : View.VISIBLE);
        activity.setVisibilityById(R.id.progressRightLayout, controlsHidden ? View.INVISIBLE : View.VISIBLE);

        // A missing view becomes null. A view whose type does not implement OffsetListener fails
        // the cast, and the constructor then throws.
        progressLeft = (OffsetListener)(activity.findViewById(R.id.progressLeft));
        progressCenter = (OffsetListener)(activity.findViewById(R.id.progressCenter));
        progressRight = (OffsetListener)(activity.findViewById(R.id.progressRight));

        // Flip the stored flag first so that the toggle below restores the saved state
        FavoritesHelper.getInstance().switchActive("HIGHLIGHT_GRAPH");
        toggleHighlightGraph(activity.findViewById(R.id.toggleHighlight));

        // Attached after the initial state is applied, so the saved state is restored first and
        // later taps then toggle it.
        activity.findViewById(R.id.toggleHighlight).setOnClickListener(new ActivityClickListener(14, this, activity));

        activity.findViewById(R.id.togglePrev).setOnClickListener(new ControlClickListener(this, 3));
        activity.findViewById(R.id.toggleNext).setOnClickListener(new ControlClickListener(this, 4));

        // Fullscreen plus sticky immersive mode keeps the video over the status and navigation bars.
        View decorView = activity.getWindow().getDecorView();
        // FLAG_FULLSCREEN hides the status bar for this window.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        // The immersive sticky flag lets a swipe bring the hidden bars back for a moment, after
        // which they hide again without changing the layout.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * Grows or shrinks the on-video controls, graphs and texts together. controlsVisible goes
     * unchanged to each BaseActivity scaling helper.
     */
    public final void setControlsVisible(boolean controlsVisible) {
        // The rewind and forward icons are only scaled while the saved text zoom is above -2. At
        // -2 or lower, for example -3, they keep their size.
        if (FavoritesHelper.getInstance().getZoomText() > (-2)) {
            BaseActivity.scaleButtonSize((ImageButton) activity.findViewById(R.id.forwardIcon), controlsVisible);
            BaseActivity.scaleButtonSize((ImageButton) activity.findViewById(R.id.rewindIcon), controlsVisible);
        }
        BaseActivity.scaleViewWidth(activity.findViewById(R.id.layoutMinMax), controlsVisible);
        BaseActivity.scaleViewWidth(activity.findViewById(R.id.layoutHR), controlsVisible);
        // The workout activity resizes its image itself and returns the new height. When that
        // height is positive, the three progress lines are set to exactly that height.
        if (activity instanceof Activity_YoutubeWorkout) {
            float h = ((Activity_YoutubeWorkout) activity).resizeWorkoutImage(controlsVisible);
            if (h > 0) {
                BaseActivity.setProgressLineHeight((ProgressLineData) activity.findViewById(R.id.progressRight), h);
                BaseActivity.setProgressLineHeight((ProgressLineData) activity.findViewById(R.id.progressLeft), h);
                BaseActivity.setProgressLineHeight((ProgressLineData) activity.findViewById(R.id.progressCenter), h);
            }
        } else {
            // Other activities scale the HR progress view and each progress line by the same step
            // instead.
            BaseActivity.scaleViewHeight(activity.findViewById(R.id.progressHR), controlsVisible);
            BaseActivity.scaleProgressLineHeight((ProgressLineData) activity.findViewById(R.id.progressRight), controlsVisible);
            BaseActivity.scaleProgressLineHeight((ProgressLineData) activity.findViewById(R.id.progressLeft), controlsVisible);
            BaseActivity.scaleProgressLineHeight((ProgressLineData) activity.findViewById(R.id.progressCenter), controlsVisible);
        }
        BaseActivity.scaleTextSizes(activity.findViewById(R.id.layoutMinMax), controlsVisible);
        BaseActivity.scaleTextSizes(activity.findViewById(R.id.layoutHR), controlsVisible);
        BaseActivity.scaleTextSizes(activity.findViewById(R.id.clockView), controlsVisible);
    }

    /**
     * Sets the bottom bar for one of two cases. When the devices are running, play is swapped for
     * replay and stop is relabelled. When they are not, play returns.
     */
    public final void updateMenu(NavigationBarView navView) {
        if (settings.devicesStarted) {
            DrawableUtils.hideMenuItem(R.id.play, navView.getMenu());
            DrawableUtils.setMenuItemVisible( R.id.replay, navView.getMenu());
            // The spinning workout labels stop as finishing the workout, and every other activity
            // labels it as ending a call.
            if (activity instanceof Activity_WorkoutSpinning) {
                DrawableUtils.setMenuItemIconAndTitle(navView.getMenu(), R.id.stop, ContextCompat.getDrawable(activity, R.drawable.ic_stop_light), activity.getString(R.string.workout_finish));
            } else {
                DrawableUtils.setMenuItemIconAndTitle(navView.getMenu(), R.id.stop, ContextCompat.getDrawable(activity, R.drawable.ic_qanda_hangup), activity.getString(R.string.call_stop));
            }
            // While paused the pause item is hidden, and otherwise it shows the pause icon and
            // title.
            if (settings.isPaused()) {
                DrawableUtils.hideMenuItem(R.id.pause, navView.getMenu());
            } else {
                DrawableUtils.setMenuItemIconAndTitle(navView.getMenu(), R.id.pause, ContextCompat.getDrawable(activity, R.drawable.ic_pause), activity.getString(R.string.pause));
            }
        } else {
            DrawableUtils.hideMenuItem(R.id.replay, navView.getMenu());
            DrawableUtils.setMenuItemVisible( R.id.play, navView.getMenu());
            // Before the devices start, the non-paused branch relabels the stop and pause items
            // instead of changing their visibility.
            if (settings.isPaused()) {
                DrawableUtils.setMenuItemVisible( R.id.pause, navView.getMenu());
            } else {
                DrawableUtils.setMenuItemIconAndTitle(navView.getMenu(), R.id.stop, ContextCompat.getDrawable(activity, R.drawable.ic_pause), activity.getString(R.string.pause));
                BitmapUtils.setMenuItemIcon(navView.getMenu(), R.id.stop, ContextCompat.getDrawable(activity, R.drawable.ic_pause));
                DrawableUtils.setMenuItemIconAndTitle(navView.getMenu(), R.id.pause, ContextCompat.getDrawable(activity, R.drawable.ic_play_orange), activity.getString(R.string.workout_force_reload));
            }
        }
    }

    /**
     * Shows or hides the bottom navigation and its matching chrome, then moves the graphs' end
     * offsets so they stay clear of the bar.
     */
    public final void toggleDrawer(final OffsetListener hrGraph) {
        // Nothing changes while the video list covers the screen.
        if (activity.findViewById(R.id.screenVideos).getVisibility() == View.VISIBLE) {
            return;
        }
        final NavigationBarView nv = (NavigationBarView) activity.findViewById(R.id.bottom_navigation_view);
        if (nv != null) {
            // When the bar is GONE, the bar, background, bottom spacer and back button are shown.
            // Otherwise all four are hidden together with the video overlay.
            if (nv.getVisibility() == View.GONE) {
                activity.showBottomNavigation(nv);
                activity.setVisibilityById(R.id.layoutBg, View.VISIBLE);
                activity.findViewById(R.id.spaceBottom).setVisibility(View.VISIBLE);
                activity.setVisibilityById(R.id.back, View.VISIBLE);
            } else {
                activity.hideBottomNavigation(nv);
                activity.findViewById(R.id.spaceBottom).setVisibility(View.INVISIBLE);
                activity.setVisibilityById(R.id.layoutBg, View.GONE);
                activity.setVisibilityById(R.id.back, View.GONE);
                View videoOverlay = activity.findViewById(R.id.videoOverlay);
                if (videoOverlay != null) {
                    videoOverlay.setVisibility(View.GONE);
                }
            }
            // Reads the bar's visibility after the show or hide call. A hidden bar gives an end
            // offset of 0, and a visible one gives the large bottom margin converted to whole
            // pixels. hrGraph is not null-checked, so callers must pass a graph whenever the bar
            // exists.
            if (nv.getVisibility() == View.GONE) {
                hrGraph.setEndOffset(0);
                if (progressLeft != null) {
                    progressLeft.setEndOffset(0);
                }
                if (progressRight != null) {
                    progressRight.setEndOffset(0);
                }
                if (progressCenter != null) {
                    progressCenter.setEndOffset(0);
                }
            } else {
                hrGraph.setEndOffset((int) activity.getResources().getDimension(R.dimen.bottom_graph_margin_large));
                if (progressLeft != null) {
                    progressLeft.setEndOffset((int) activity.getResources().getDimension(R.dimen.bottom_graph_margin_large));
                }
                if (progressRight != null) {
                    progressRight.setEndOffset((int) activity.getResources().getDimension(R.dimen.bottom_graph_margin_large));
                }
                if (progressCenter != null) {
                    progressCenter.setEndOffset((int) activity.getResources().getDimension(R.dimen.bottom_graph_margin_large));
                }
            }
        }

        // Runs even when no bar was found, so toggling the drawer during a running workout also
        // restarts a paused or cued video.
        if (settings.devicesStarted) {
            resumePlayer();
        }
    }

    /**
     * Premium or "beer" users get all their own videos; everyone else gets the vinappTV set. The
     * list screen and add button start hidden. If any step throws, the exception is only reported,
     * and later fields such as addButton stay unset.
     */
    public final void setupVideoList() {
        try {
            if (PreferencesHelper.getInstance().isPremiumOrBeer()) {
                videos = YoutubeVideoUtils.getAllBoxesForUser();
            } else {
                videos = YoutubeVideoUtils.getVinappTvBoxes();
            }

            recyclerView = activity.findViewById(R.id.karts_list);
            addButton = activity.findViewById(R.id.workoutAdd);
            // Creates the grid-style layout manager from the project's component package, with
            // arguments as given.
            AbsolutefitLayourManager layoutManager = new AbsolutefitLayourManager(2, 0);
            recyclerView.setLayoutManager(layoutManager);

            adapterKarts = new EntryListAdapter(activity, videos);
            recyclerView.setAdapter(adapterKarts);

            // The list screen and add button start hidden, and toggleVideoList shows or hides them
            // as a pair.
            activity.setVisibilityById(R.id.screenVideos, View.GONE);
            BaseActivity.setViewVisibility(addButton, View.GONE);

            CompoundButton favoritesSwitch = (SwitchCompat) activity.findViewById(R.id.favoritesSwitch);
            CompoundButton hideSwitch = (SwitchCompat) activity.findViewById(R.id.hideSwitch);
            // One listener instance serves both switches. They are the same two switches that
            // reloadVideo reads when it picks a random video.
            CheckedChangeListener list = new CheckedChangeListener(this, 5);
            hideSwitch.setOnCheckedChangeListener(list);
            favoritesSwitch.setOnCheckedChangeListener(list);

            addButton.setOnClickListener(new ControlClickListener(this,6));
        } catch (Exception e) {
            ErrorReporter2.getInstance().recordException(e);
        }
    }



    /**
     * Opens the add/edit dialog. A negative position adds a new video, and a position of zero or
     * more edits the adapter entry at that position.
     */
    public final void showVideoDialog(final int position) {
        try {
            View videoView = activity.getLayoutInflater().inflate(R.layout.layout_add_video, null);
            AlertDialog dialog = new AlertDialog.Builder(
                new ContextThemeWrapper(
                    activity,
                    R.style.AlertDialog)
            ).setTitle("Youtube").setView(videoView).create();

            Button button = videoView.findViewById(R.id.karting_add_info_button);
            EditText editTextTitile = videoView.findViewById(R.id.title);
            EditText editTextUrl = videoView.findViewById(R.id.videoUrl);
            ClipboardManager clipboardManager = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);

            // In edit mode the stored record is fetched from ObjectBox by the adapter's item id.
            // Its URL field is locked and its paste button hidden, so only the title can change.
            if (position >= 0) {
                long id = adapterKarts.getItemId(position);
                YoutubeVideoBox box;
                io.objectbox.Box mBoxStore = ObjectBoxManager.database.boxFor(YoutubeVideoBox.class);
                box = (YoutubeVideoBox) mBoxStore.get(id);
                editTextUrl.setText(box.url);
                button.setText(activity.getString(R.string.update_video));
                editTextTitile.setText(box.title);
                editTextUrl.setEnabled(false);
                videoView.findViewById(R.id.pasteUrl).setVisibility(View.INVISIBLE);
            } else {
                // Only the add mode gets a paste action for the URL field. Both modes keep the
                // paste action for the title.
                videoView.findViewById(R.id.pasteUrl).setOnClickListener(new ClipboardPasteListener(this, editTextUrl, clipboardManager, 0));
            }

            videoView.findViewById(R.id.pasteTitle).setOnClickListener(new ClipboardPasteListener(this, editTextTitile, clipboardManager, 1));

            // The save handler receives both fields, the position and the dialog. Its position
            // argument is what separates adding from updating.
            button.setOnClickListener(new ClickHandler2(this, editTextTitile, editTextUrl, position, dialog));

            DialogHelper.show(dialog);
        } catch (Exception e) {
            ErrorReporter2.getInstance().recordException(e);
        }
    }

    /** The video list and the player controls, set up once a video is at hand. */
    public final void setupViews() {
        // Runs the list setup first, so the screenVideos view exists before its reference is
        // stored.
        setupVideoList();
        previewView = activity.findViewById(R.id.screenVideos);
        // Control setup comes last, and its toggleMute call relies on the activity's bottom bar
        // already being in the layout.
        setupControls();
    }

    /**
     * Cues the chosen video (settings.workoutTitle, from second settings.hrvValue) when the player
     * is already ready; otherwise the player listener cues it in onReady.
     */
    public final void loadVideo() {
        // The player cues the video, which loads it without starting playback, at
        // settings.hrvValue seconds.
        if (player != null && hasVideo()) {
            player.cueVideo(settings.workoutTitle, settings.hrvValue);
        }
    }

    /**
     * Attaches the sound, list, rewind and forward buttons, then replays the saved text zoom.
     */
    public final void setupControls() {
        ((ImageButton)activity.findViewById(R.id.toggleMusic)).setOnClickListener(new ControlClickListener(this, 5));
        // Applies the sound state for the first time. player is usually still null here, so only
        // the icon and texts are set.
        toggleMute();

        ((ImageButton)activity.findViewById(R.id.toggleVideos)).setOnClickListener(new ControlClickListener(this, 7));

        ((ImageButton)activity.findViewById(R.id.rewind)).setOnClickListener(new ControlClickListener(this, 0));
        ((ImageButton)activity.findViewById(R.id.forward)).setOnClickListener(new ControlClickListener(this, 2));

        // Reapply the saved text zoom one step at a time
        int zoom = FavoritesHelper.getInstance().getZoomText();
        // The saved zoom is a signed step count. For example, -2 makes two onZoomChanged(false)
        // calls, 3 makes three onZoomChanged(true) calls, and 0 makes none.
        if (zoom < 0) {
            for (int i = 0; i > zoom; i--) {
                activity.onZoomChanged(false);
            }
        } else if (zoom > 0) {
            for (int i = 0; i < zoom; i++) {
                activity.onZoomChanged(true);
            }
        }
    }

    /**
     * Picks the video and starts the embedded player. Any exception in doing so is reported.
     */
    public final void initPlayer() {
        try {
            // A false result means the activity is already finishing, so the player view is never
            // set up.
            if (loadVideoFromIntent()) {
                ToastHelper.getInstance().setup(activity);
                playerView = activity.findViewById(R.id.youtubePlayer);
                // The library's manual initialize call below can only be used once automatic
                // initialization is turned off.
                playerView.setEnableAutomaticInitialization(false);
                // IFrame parameters: no native controls, the rel and annotation policies set, and
                // captions not forced on.
                playerOptions = new IFramePlayerOptions.Builder().controls(0).rel(0).ivLoadPolicy(3).ccLoadPolicy(0).build();
                // playerListener is passed as it stands, so it has to be assigned before initPlayer
                // runs.
                playerView.initialize(playerListener, playerOptions);
                // Lets the player view respond to the activity's lifecycle events.
                activity.getLifecycle().addObserver(playerView);
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().recordException(e);
        }
    }

    /**
     * Pauses only a video that is playing or buffering; in any other state it does nothing.
     */
    public final void pausePlayer() {
        if (playerTracker != null) {
            if ((PlayerConstants.PlayerState.PLAYING == playerTracker.getState()) || (PlayerConstants.PlayerState.BUFFERING == playerTracker.getState())) {
                player.pause();
            }
        }
    }

    /**
     * Starts playback from the paused, cued or unstarted states only. An ended or already-playing
     * video is left as it is.
     */
    public final void resumePlayer() {
        if (playerTracker != null) {
            if ((PlayerConstants.PlayerState.PAUSED == playerTracker.getState()) || (PlayerConstants.PlayerState.VIDEO_CUED == playerTracker.getState()) || (PlayerConstants.PlayerState.UNSTARTED == playerTracker.getState())) {
                player.play();
            }
        }
    }

    /**
     * Swaps in a random video and starts it from the beginning.
     */
    public final void reloadVideo() {
        try {
            currentTime = 0.0F;
            CompoundButton favoritesSwitch = (SwitchCompat) activity.findViewById(R.id.favoritesSwitch);
            CompoundButton hideSwitch = (SwitchCompat) activity.findViewById(R.id.hideSwitch);
            // The two switches are passed as the favorites and hide filters for the random pick.
            // parseVideoUrl then overwrites the id and start time in settings.
            parseVideoUrl(YoutubeVideoUtils.randomVideoUrl(favoritesSwitch.isChecked(), hideSwitch.isChecked()));
            // Starts at 0 seconds even though parseVideoUrl just set hrvValue from the URL's t
            // parameter.
            player.loadVideo(settings.workoutTitle, 0.0F);
            // Clears the stored video status after the new video is loading.
            FavoritesHelper.getInstance().clearVideoStatus();
        } catch (Exception e) {
            ErrorReporter2.getInstance().recordException(e);
        }
    }

    /**
     * Flips the stored HIGHLIGHT_GRAPH flag, which counts as true when unset, and applies the
     * matching look. view must be an ImageButton.
     */
    public final void toggleHighlightGraph(View view) {
        View leftProgress = activity.findViewById(R.id.progressLeft);
        View rightProgress = activity.findViewById(R.id.progressRight);
        View centerProgress = activity.findViewById(R.id.progressCenter);
        View overlay = activity.findViewById(R.id.overlay);
        Drawable drawable;
        // Was bright, now dim: every graph is set to 0.5 alpha and the overlay is darkened to
        // 0.66, with a gray icon.
        if (FavoritesHelper.getInstance().isActive("HIGHLIGHT_GRAPH", true)) {
            FavoritesHelper.getInstance().setActive("HIGHLIGHT_GRAPH", false);
            drawable = DrawableUtils.getTintedDrawable(activity, R.drawable.ic_zap, R.color.gray_middle);
            // The left graph is used without a null check, unlike the right and center graphs.
            leftProgress.setAlpha(0.5f);
            if (rightProgress != null) {
                rightProgress.setAlpha(0.5f);
            }
            if (centerProgress != null) {
                centerProgress.setAlpha(0.5f);
            }
            overlay.setAlpha(0.66f);
        } else {
            FavoritesHelper.getInstance().setActive("HIGHLIGHT_GRAPH", true);
            drawable = DrawableUtils.getTintedDrawable(activity, R.drawable.ic_zap, R.color.telegramColor);
            leftProgress.setAlpha(1.0f);
            if (rightProgress != null) {
                rightProgress.setAlpha(0.8f);
            }
            if (centerProgress != null) {
                centerProgress.setAlpha(0.8f);
            }
            overlay.setAlpha(0.33f);
        }
        ((ImageButton)view).setImageDrawable(drawable);
        // The button's word says the state its colour shows.
        BaseActivity.setTextSafely(activity.findViewById(R.id.toggleHighlightWord), activity.getString(FavoritesHelper.getInstance().isActive("HIGHLIGHT_GRAPH", true) ? R.string.video_graphs_bright : R.string.video_graphs_dim));
    }

    /**
     * Shows or hides the list screen and the add button as a pair, based on the screen's current
     * visibility.
     */
    public final void toggleVideoList() {
        if (activity.findViewById(R.id.screenVideos).getVisibility() == View.VISIBLE) {
            activity.setVisibilityById(R.id.screenVideos, View.GONE);
            BaseActivity.setViewVisibility(addButton, View.GONE);
        } else {
            activity.setVisibilityById(R.id.screenVideos, View.VISIBLE);
            BaseActivity.setViewVisibility(addButton, View.VISIBLE);
        }
    }

    /**
     * Despite the name this does not flip anything. It applies the state implied by
     * settings.hasSportData: muted with sport data, unmuted without. Calling it twice gives the
     * same result. player may still be null during setup, so only the icon and the bar's word change then.
     */
    public final void toggleMute() {
        Drawable drawable;
        if (settings.hasSportData) {
            if (player != null) {
                player.mute();
            }
            // The icon and its tint follow the same flag, so the red "off" icon always goes with
            // the muted state.
            drawable = DrawableUtils.getTintedDrawable(activity, R.drawable.ic_music_streaming_off, R.color.red_500);
        } else {
            if (player != null) {
                player.unMute();
            }
            drawable = DrawableUtils.getTintedDrawable(activity, R.drawable.ic_music_streaming_on, R.color.green_600);
        }
        ((ImageButton)activity.findViewById(R.id.toggleMusic)).setImageDrawable(drawable);
        BaseActivity.setTextSafely(activity.findViewById(R.id.toggleMusicWord), activity.getString(settings.hasSportData ? R.string.video_sound_off : R.string.video_sound_on));
        // The bar's sound item says what a tap (the sound button's, ControlClickListener) then does.
        NavigationBarView bar = activity.findViewById(activity instanceof Activity_YoutubePlayer ? R.id.bottom_navigation : R.id.bottomNavigation_3f9);
        bar.getMenu().findItem(R.id.youtube_player_view_b7).setTitle(settings.hasSportData ? activity.getString(R.string.youtube_unmute) : "Mute");
    }

    /**
     * Reads the "v" and "t" query parameters into the video id and the start time in seconds. For
     * example, v=abc and t=90 give workoutTitle "abc" and hrvValue 90.0.
     */
    public final void parseVideoUrl(String url) {
        HashMap myParams = YoutubeVideoUtils.parseQueryParams(url);
        settings.workoutTitle = (String)myParams.get("v");
        // A URL without "t" passes null to Float.parseFloat and throws, and a non-numeric t throws
        // NumberFormatException. Both reach the caller's catch.
        settings.hrvValue = (float) Float.parseFloat((String)myParams.get("t"));
    }

    /**
     * Picks the video by priority: a TAG_URL extra, then a VIDEO_ID extra with VIDEO_TIME
     * defaulting to 0, then the stored video id and time, then a random video with both filters
     * on.
     */
    public final boolean loadVideoFromIntent() {
        if (activity.getIntent().hasExtra("TAG_URL")) {
            parseVideoUrl(activity.getIntent().getStringExtra("TAG_URL"));

        } else if (activity.getIntent().hasExtra("VIDEO_ID")) {
            settings.workoutTitle = activity.getIntent().getStringExtra("VIDEO_ID");
            settings.hrvValue = activity.getIntent().getFloatExtra("VIDEO_TIME", 0.0F);

        } else if (! TextUtils.isEmpty(FavoritesHelper.getInstance().getYoutubeVideoId())) {
            settings.workoutTitle = FavoritesHelper.getInstance().getYoutubeVideoId();
            settings.hrvValue = FavoritesHelper.getInstance().getYoutubeCurrentTime();

        } else {
            parseVideoUrl(YoutubeVideoUtils.randomVideoUrl(true, true));
        }

        // If no id came from any source, it shows a message naming the WORKOUT extra, removes the
        // stored boxes, finishes the activity and returns false.
        if (TextUtils.isEmpty(settings.workoutTitle)) {
            DialogHelper.showMessage(activity, activity.getString(R.string.workout_nodata_intent) + activity.getIntent().getStringExtra("WORKOUT"));
            ValueWriter.removeWpmBoxes();
            activity.finish();
            return false;
        }
        return true;
    }

    /** A video is at hand once loadVideoFromIntent found its id, kept in settings.workoutTitle. */
    public final boolean hasVideo() {
        return !TextUtils.isEmpty(settings.workoutTitle);
    }

    /**
     * Flips the optional overlay between VISIBLE and GONE. An INVISIBLE overlay counts as not
     * visible and is made VISIBLE.
     */
    public final void toggleOverlay() {
        View view = activity.findViewById(R.id.videoOverlay);
        if (view != null) {
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
