package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import es.zalreto.xproject.activity.WithDevicesBaseActivity;

import ir.mahdi.mzip.R;

/**
 * A row of the video list (EntryListAdapter in video mode): the title and a small player. The
 * adapter sets videoId on every bind and cues it when the player is ready; a player that becomes
 * ready later cues the id bound last. A row video that starts playing becomes the screen's preview
 * player, which the back press pauses.
 */
public final class VideoViewHolder extends RecyclerView.ViewHolder {
    public final EntryListAdapter adapter;
    public final TextView titleView;
    public final YouTubePlayerView playerView;
    public YouTubePlayer player;
    public String videoId;

    public VideoViewHolder(EntryListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        titleView = view.findViewById(R.id.title);
        playerView = view.findViewById(R.id.youtube_player_view);
        if (playerView != null) {
            // In video mode the adapter keeps the activity's Lifecycle, which then releases the
            // row players with the screen.
            if (adapter.altimetryEntries instanceof Lifecycle) {
                ((Lifecycle) adapter.altimetryEntries).addObserver(playerView);
            }
            playerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                @Override
                public void onReady(YouTubePlayer youTubePlayer) {
                    player = youTubePlayer;
                    if (videoId != null) {
                        youTubePlayer.cueVideo(videoId, 0.0F);
                    }
                }

                @Override
                public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
                    if (state == PlayerConstants.PlayerState.PLAYING && adapter.context instanceof WithDevicesBaseActivity) {
                        YoutubeWorkoutController controller = ((WithDevicesBaseActivity) adapter.context).dwController;
                        if (controller != null) {
                            controller.previewPlayer = youTubePlayer;
                        }
                    }
                }
            });
        }
    }
}
