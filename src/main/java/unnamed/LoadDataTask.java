package unnamed;

import android.os.AsyncTask;

/**
 * Starts reading the user's messages (DatabaseHandler.readMessages) once the user is ready. The
 * result tells whether the listeners were set up.
 */
public final class LoadDataTask extends AsyncTask<String, Void, Boolean> {
    public final DatabaseHandler handler;

    public LoadDataTask(DatabaseHandler handler) {
        this.handler = handler;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            handler.readMessages();
            return true;
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
            return false;
        }
    }
}
