/*
 * Adds a single getter, getLineData, returning a w20, to ChartDataAccess.
 */
package unnamed;

public interface LineDataSource extends ChartDataAccess {
    w20 getLineData();
}
