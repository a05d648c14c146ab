package unnamed;

public class EmailComposer {
    private static EmailComposer instance;
    public static EmailComposer getInstance() {
        if (instance == null)
            instance = new EmailComposer();
        return instance;
    }}
