package unnamed;

/**
 * Given to an UpdateStatisticsTask started from the activity editor: when the statistics are
 * updated, the task returns the edited activity to the editor's caller.
 */
public final class EditorResultCallback {
    public final Object activity;

    public EditorResultCallback(Object activity) {
        this.activity = activity;
    }
}
