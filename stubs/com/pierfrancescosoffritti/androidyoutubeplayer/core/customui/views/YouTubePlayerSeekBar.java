// Stand-in for android-youtube-player custom-ui 12.1.0 (core.customui; served by no registry, the core AAR is).
// Plain views that show what they are given: only the members the app uses.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

import java.util.Locale;

/**
 * Current time, a seek bar and the duration. As a player listener it follows the video; a drag by
 * the user goes to the YouTubePlayerSeekBarListener.
 */
public class YouTubePlayerSeekBar extends LinearLayout implements YouTubePlayerListener {
    private final TextView currentTime;
    private final SeekBar seekBar;
    private final TextView duration;
    private final YouTubePlayerListener delegate = new AbstractYouTubePlayerListener() {
    };
    private YouTubePlayerSeekBarListener listener;
    private boolean seeking;

    public YouTubePlayerSeekBar(Context context) {
        this(context, null);
    }

    public YouTubePlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentTime = new TextView(context);
        seekBar = new SeekBar(context);
        duration = new TextView(context);
        addView(currentTime);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(duration);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                currentTime.setText(format(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                seeking = false;
                if (listener != null) {
                    listener.seekTo(bar.getProgress());
                }
            }
        });
        reset();
    }

    public void setYoutubePlayerSeekBarListener(YouTubePlayerSeekBarListener listener) {
        this.listener = listener;
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    /** Back to no video: time and bar at zero. */
    public void reset() {
        seekBar.setProgress(0);
        seekBar.setMax(0);
        seekBar.setSecondaryProgress(0);
        currentTime.setText(format(0));
        duration.setText(format(0));
    }

    static String format(float seconds) {
        int s = (int) seconds;
        return String.format(Locale.US, "%d:%02d", s / 60, s % 60);
    }

    @Override
    public void onReady(YouTubePlayer player) {
    }

    @Override
    public void onStateChange(YouTubePlayer player, PlayerConstants.PlayerState state) {
        if (state == PlayerConstants.PlayerState.UNSTARTED) {
            reset();
        }
    }

    @Override
    public void onPlaybackQualityChange(YouTubePlayer player, PlayerConstants.PlaybackQuality quality) {
        delegate.onPlaybackQualityChange(player, quality);
    }

    @Override
    public void onPlaybackRateChange(YouTubePlayer player, PlayerConstants.PlaybackRate rate) {
        delegate.onPlaybackRateChange(player, rate);
    }

    @Override
    public void onError(YouTubePlayer player, PlayerConstants.PlayerError error) {
        delegate.onError(player, error);
    }

    @Override
    public void onCurrentSecond(YouTubePlayer player, float second) {
        if (!seeking) {
            seekBar.setProgress((int) second);
        }
    }

    @Override
    public void onVideoDuration(YouTubePlayer player, float seconds) {
        duration.setText(format(seconds));
        seekBar.setMax((int) seconds);
    }

    @Override
    public void onVideoLoadedFraction(YouTubePlayer player, float fraction) {
        seekBar.setSecondaryProgress((int) (fraction * seekBar.getMax()));
    }

    @Override
    public void onVideoId(YouTubePlayer player, String videoId) {
    }

    @Override
    public void onApiChange(YouTubePlayer player) {
    }
}
