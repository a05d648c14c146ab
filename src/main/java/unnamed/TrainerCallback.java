package unnamed;

import com.dsi.ant.plugins.antplus.pcc.AntPlusFitnessEquipmentPcc;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;

import java.util.EnumSet;

/**
 * Receives the trainer's capabilities after access is granted. They decide isReadyAndCapable, and
 * once they are known the rider configuration is pushed to the trainer.
 */
public final class TrainerCallback implements AntPlusFitnessEquipmentPcc.ICapabilitiesReceiver {
    public final TrainerHandler handler;

    public TrainerCallback(TrainerHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onNewCapabilities(long estTimestamp, EnumSet<EventFlag> eventFlags, AntPlusFitnessEquipmentPcc.Capabilities capabilities) {
        TrainerHandler handler = this.handler;
        ActivityBoxHelper.logDebug("TrHandler", "onNewCapabilities " + handler.handlerId + " simulation " + (capabilities != null && capabilities.simulationModeSupport));
        handler.capabilities = capabilities;
        if (handler.fitnessEquipmentPcc != null) {
            handler.setUserData();
        }
    }
}
