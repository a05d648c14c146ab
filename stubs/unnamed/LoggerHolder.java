// Stand-in for play-services-measurement's internal logger (zzgt-like) (play-services-measurement is not served; analytics is a plain stand-in here): its tag and a channel that drops what it is given.
package unnamed;

public class LoggerHolder extends MeasurementLogger {
    public Channel channel = new Channel();

    public String getTag() {
        return "FA";
    }

    /** One log level of the logger. */
    public static class Channel {
        public void log(String message, Object arg) {
        }
    }
}
