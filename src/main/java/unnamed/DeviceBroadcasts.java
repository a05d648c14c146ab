package unnamed;

public class DeviceBroadcasts {
    private static DeviceBroadcasts instance;
    public static DeviceBroadcasts getInstance() {
        if (instance == null)
            instance = new DeviceBroadcasts();
        return instance;
    }}
