/*
 * Gives read access to a chart's series data and to the X range currently on screen.
 */
package unnamed;

public interface ChartDataAccess extends ChartBase {
    ChartSeriesData getData();

    float getHighestVisibleX();

    float getLowestVisibleX();
}
