package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The averages a ride's numbers rest on: FitHandler's lap and session means (Tss), where a zero reading (no sensor,
 * coasting) leaves heart rate, cadence and power alone but stopped time lowers the speed, and a device's speed
 * smoothing (AbstractDeviceController.speedBuffer), a window that starts at its start value and drops its oldest
 * reading.
 */
public class RideAveragesTest {

    @Test
    public void sessionMeansSkipZeroReadingsButSpeedCountsStops() {
        Tss heartRate = new Tss();
        for (double hr : new double[]{0, 100, 0, 140}) {
            heartRate.add(hr);
        }
        assertEquals(120.0, heartRate.value, 1e-9);
        assertEquals(2, heartRate.count);

        Tss speed = new Tss(0);
        speed.add(0);
        speed.add(10);
        assertEquals(5.0, speed.value, 1e-9);

        heartRate.reset();
        heartRate.add(90);
        assertEquals(90.0, heartRate.value, 1e-9);
    }

    @Test
    public void speedWindowDropsItsOldestReading() {
        RollingAverage speedBuffer = new RollingAverage(new Float[2], 0f);
        assertEquals(0f, speedBuffer.floatValue(), 0f);
        speedBuffer.push(10f);
        assertEquals(5f, speedBuffer.floatValue(), 0f);
        speedBuffer.push(20f);
        assertEquals(15f, speedBuffer.floatValue(), 0f);
    }
}
