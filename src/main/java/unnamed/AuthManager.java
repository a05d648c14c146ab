package unnamed;

public class AuthManager {
    private static AuthManager instance;
    public static AuthManager getInstance() {
        if (instance == null)
            instance = new AuthManager();
        return instance;
    }}
