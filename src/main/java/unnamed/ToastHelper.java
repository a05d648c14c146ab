package unnamed;

public class ToastHelper {
    private static ToastHelper instance;
    public static ToastHelper getInstance() {
        if (instance == null)
            instance = new ToastHelper();
        return instance;
    }}
