package unnamed;

import java.util.ArrayList;

/**
 * The points of one chart line (heart rate, power, cadence, W'bal ...), in time order.
 */
public class ChartSeries extends ArrayList<SeriesPoint> {
}
