package unnamed;

public class SessionSyncHelper {
    private static SessionSyncHelper instance;
    public static SessionSyncHelper getInstance() {
        if (instance == null)
            instance = new SessionSyncHelper();
        return instance;
    }}
