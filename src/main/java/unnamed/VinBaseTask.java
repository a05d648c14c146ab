/*
 * Base for background tasks: subclasses implement doWork, and doInBackground runs it, saving any
 * exception in error. handleResult then shows a success or error dialog. When an activity host
 * exists, progress is shown first and dismissed after the dialog. Tasks built without an activity
 * show nothing.
 */
package unnamed;

import android.view.KeyEvent;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.BaseActivity;

public abstract class VinBaseTask extends CoroutineAsyncTask {
	public TaggedValue3 host;
	public Exception error;

	public VinBaseTask()
    {
        super("VinBaseTask");
     }
	
	public VinBaseTask(BaseActivity activity)
	{
        super("VinBaseTask");
        if (activity != null)
			host = new TaggedValue3((KeyEvent.Callback) activity,10);
	}

	public VinBaseTask(String tag)
	{
		super(tag);
	}

	@Override
	public void onPreExecute()
	{
		if (host != null)
			host.showDefaultProgress();
	}
	
	@Override
	public final Object doInBackground(Object[] params) {
		String[] args = (String[]) params;
		// Stays false when doWork throws, so handleResult takes the error branch.
		boolean result = false;

		try {
			result = doWork(args);
		} catch (Exception e)
		{
			ErrorLogger.log(e, "error ", "VinBaseTask");
			this.error = e;
		}
		return result;
	}

	public abstract boolean doWork(String[] params);

	@Override
	public void onResult(Object result) {
		handleResult((Boolean) result);
	}
		
	public void showSuccessMessage()
	{
		if (host != null)
		{
            BaseActivity activity = (BaseActivity) host.payload;
            DialogHelper.showMessage(activity, activity.getString(R.string.speed4_power_message));
		}
	}
	
	public void handleResult(Boolean result)
	{
		if (result)
		{
			showSuccessMessage();
		}
		else
		{
			if (host != null)
			{
				// The message is the localized error text followed by the exception string, or by
				// "null" when doWork returned false without throwing.
				String e = ((BaseActivity) host.payload).getString(R.string.main_error_dialog) + error;
                DialogHelper.showMessage((BaseActivity) host.payload, e);
			}
		}
		if (host != null)
			host.dismissProgress();
	}
}
