// Stand-in for play-services-measurement's logger (play-services-measurement is not served; no analytics are collected): debug and warning messages are dropped.
package unnamed;

public class MeasurementLogger {
    public final Channel debugLogger = new Channel();
    public final Channel warningLogger = new Channel();

    public static class Channel {
        public void log(String message, Object value) {
        }

        public void warn(Object value, String message, Object value2) {
        }
    }
}
