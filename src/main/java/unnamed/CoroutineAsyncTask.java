package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import java.io.Serializable;
import java.util.Arrays;

import org.joda.time.DateTime;

public abstract class CoroutineAsyncTask {
    public Object name;
    /**
     * A kotlin Lazy, cast to Serializable, that yields this base class's simple name even for
     * subclasses; readValue forces it.
     */
    public Serializable flow;
    /**
     * A TaskStatus; per the messages in execute2, ordinal 1 means running and 2 means already
     * executed.
     */
    public Object status;
    public Object timestamp;

    public CoroutineAsyncTask(String tag) {
        this.name = tag;
        this.flow = (Serializable) LazyKt.lazy(() -> CoroutineAsyncTask.class.getSimpleName());
        this.status = TaskStatus.PENDING;
    }

    /**
     * Shares the same Lazy instance; a timestamp that is not a DateTime throws ClassCastException.
     */
    public CoroutineAsyncTask(CoroutineAsyncTask copyFrom) {
        this.name = copyFrom.name;
        this.flow = copyFrom.flow;
        this.status = copyFrom.status;
        this.timestamp = (DateTime) copyFrom.timestamp;
    }

    /**
     * The app's tasks run once and are never copied, so none of them overrides this.
     */
    public CoroutineAsyncTask copy() {
        throw new UnsupportedOperationException("a task runs once and is not copied");
    }

    public abstract Object doInBackground(Object... params);

    public void execute2(Object... params) {
        CoroutineDispatcher backgroundExecutor = Dispatchers.getDefault();
        // Copies the caller's varargs so later changes to that array do not reach the background
        // work.
        Object[] parameters = Arrays.copyOf(params, params.length);

        TaskStatus currentStatus = (TaskStatus) this.status;
        // E.g. a fresh task passes; a second call sees RUNNING (ordinal 1) and throws; a finished
        // task (ordinal 2) throws the once-only message.
        if (currentStatus != TaskStatus.PENDING) {
            int ordinal = currentStatus.ordinal();
            if (ordinal == 1) {
                throw new IllegalStateException("Cannot execute task: the task is already running.");
            } else if (ordinal == 2) {
                throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
            }
        }

        // Set before launching, so a repeated execute2 throws even before the coroutine starts.
        this.status = TaskStatus.RUNNING;

        ActivityBoxHelper.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), null, new AsyncTaskRunnable(this, backgroundExecutor, parameters, null), 2);
    }

    public void onPreExecute() {
    }


    public void onResult(final Object result) {

    }

    public void onProgressUpdate(Object... values) {

    }

    /** Called from doInBackground: hands the values to onProgressUpdate on the main thread. */
    public void publishProgress(Object... values) {
        // Posts asynchronously on a new main-looper Handler, so onProgressUpdate may run after
        // doInBackground has moved on.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> onProgressUpdate(values));
    }

    public void readValue() {
        String value = (String) ((Lazy) this.flow).getValue();
    }

    public void executeAsync(final Object... params) {
        GlobalScope mainScope = GlobalScope.INSTANCE;
        CoroutineDispatcher setupExecutor = Dispatchers.getDefault();
        // No status check or update here, so this can be started repeatedly.
        ActivityBoxHelper.launch(mainScope, Dispatchers.getMain(), null, new StreamRunnable(this, params, null), 2);
    }

    /**
     * Leaves every field null, including status, so execute2 needs status set before it is called.
     */
    public CoroutineAsyncTask() {

    }
}
