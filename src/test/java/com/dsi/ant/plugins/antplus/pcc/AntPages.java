package com.dsi.ant.plugins.antplus.pcc;

import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import java.math.BigDecimal;
import java.util.EnumSet;

/** Test helper: a page that an ANT+ device sends to the receiver the app subscribed on its connection. */
public final class AntPages {
    public static void trainer(AntPlusFitnessEquipmentPcc trainer, int cadence, int power) {
        trainer.getTrainerMethods().rawTrainerDataReceiver.onNewRawTrainerData(System.currentTimeMillis(), EnumSet.noneOf(EventFlag.class), 1, cadence, power, power);
    }

    public static void heartRate(AntPlusHeartRatePcc strap, int bpm) {
        strap.heartRateDataReceiver.onNewHeartRateData(System.currentTimeMillis(), EnumSet.noneOf(EventFlag.class), bpm, 1, BigDecimal.ONE, AntPlusHeartRatePcc.DataState.LIVE_DATA);
    }
}
