package unnamed;

/**
 * Base of the app's tagged background tasks: a BaseTask2 that takes its log tag from the subclass.
 */
public abstract class TagTask extends BaseTask2 {

    public TagTask(String tag) {
        super(tag);
    }
}
