package unnamed;

public class BatchWriter {
    private static BatchWriter instance;
    public static BatchWriter getInstance() {
        if (instance == null)
            instance = new BatchWriter();
        return instance;
    }}
