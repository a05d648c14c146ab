package unnamed;

public class LocationRepository {
    private static LocationRepository instance;
    public static LocationRepository getInstance() {
        if (instance == null)
            instance = new LocationRepository();
        return instance;
    }}
