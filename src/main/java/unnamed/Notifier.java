package unnamed;

public class Notifier {
    private static Notifier instance;
    public static Notifier getInstance() {
        if (instance == null)
            instance = new Notifier();
        return instance;
    }}
