package es.zalreto.xproject.database;

public class FirestoreHandler {
    private static FirestoreHandler instance;
    public static FirestoreHandler getInstance() {
        if (instance == null)
            instance = new FirestoreHandler();
        return instance;
    }}
