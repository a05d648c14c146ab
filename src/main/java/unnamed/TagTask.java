package unnamed;

/**
 * Base of the app's tagged background tasks: a CoroutineAsyncTask that takes its log tag from the subclass.
 */
public abstract class TagTask extends CoroutineAsyncTask {

    public TagTask(String tag) {
        super(tag);
    }
}
