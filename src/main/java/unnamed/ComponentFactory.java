package unnamed;

import android.content.Intent;
import android.view.MenuItem;

import com.dsi.ant.plugins.antplus.pcc.AntPlusEnvironmentPcc;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import com.dsi.ant.plugins.antplus.pccbase.AntPlusLegacyCommonPcc;
import com.google.android.material.navigation.NavigationView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.views.YouTubePlayerSeekBarListener;

import es.zalreto.xproject.activity.Activity_Menu;
import es.zalreto.xproject.activity.Activity_Records;
import es.zalreto.xproject.activity.Activity_YoutubePlayer;
import es.zalreto.xproject.activity.Activity_YoutubeSpinning;
import es.zalreto.xproject.activity.Activity_YoutubeWorkout;

import io.reactivex.rxjava3.functions.Consumer;

import java.math.BigDecimal;
import java.util.EnumSet;

/**
 * One listener class for several screens, chosen by kind:
 * 3 the app map's drawer (Activity_Menu), 4 the records screen's load result (Activity_Records),
 * 5, 6, 7 the video seek bar of Activity_YoutubePlayer, Activity_YoutubeSpinning and
 * Activity_YoutubeWorkout, 11 the manufacturer and serial of an ANT+ speed sensor
 * (BikeSpeedAccessResultReceiver), 20 the temperature of an ANT+ environment sensor
 * (AntPluginAccessReceiver).
 */
public final class ComponentFactory implements NavigationView.OnNavigationItemSelectedListener, Consumer,
        YouTubePlayerSeekBarListener, AntPlusEnvironmentPcc.ITemperatureDataReceiver,
        AntPlusLegacyCommonPcc.IManufacturerAndSerialReceiver {
    public final Object target;
    public final int kind;

    public ComponentFactory(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        ((Activity_Menu) this.target).selectMenuItem(item);
        return true;
    }

    /**
     * The records list has been reloaded in the background: the rows are redrawn.
     */
    @Override
    public final void accept(Object result) {
        ((Activity_Records) this.target).adapter.notifyDataSetChanged();
    }

    @Override
    public final void seekTo(float time) {
        switch (this.kind) {
            case 5:
                ((Activity_YoutubePlayer) this.target).seekToSecond(time);
                return;
            case 6: {
                YoutubeWorkoutController controller = ((Activity_YoutubeSpinning) this.target).youtubeController;
                if (controller != null && controller.player != null) {
                    controller.player.seekTo(time);
                }
                return;
            }
            default: {
                YoutubeWorkoutController controller = ((Activity_YoutubeWorkout) this.target).youtubeController;
                if (controller != null && controller.player != null) {
                    controller.player.seekTo(time);
                }
            }
        }
    }

    @Override
    public final void onNewManufacturerAndSerial(long estTimestamp, EnumSet<EventFlag> eventFlags, int manufacturerID, int serialNumber) {
        ActivityBoxHelper.logDebug("AntBikeSpeed", "manufacturer " + manufacturerID + " serial " + serialNumber);
    }

    /**
     * Each temperature reading is broadcast to the app as environment data of the sensor.
     */
    @Override
    public final void onNewTemperatureData(long estTimestamp, EnumSet<EventFlag> eventFlags, BigDecimal currentTemperature, long eventCount, BigDecimal lowLast24Hours, BigDecimal highLast24Hours) {
        AntEnvironmentConnection owner = ((AntPluginAccessReceiver) this.target).owner;
        Intent intent = DeviceHandler.newEnvIntent(currentTemperature.floatValue(), owner.getDeviceType());
        intent.setPackage(owner.context.getPackageName());
        owner.context.sendBroadcast(intent);
    }
}
