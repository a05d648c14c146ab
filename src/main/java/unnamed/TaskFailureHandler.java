/*
 * Handles a failed Play services task according to a type code given at construction, so one
 * listener class serves several call sites. Depending on the code, it logs the error, dismisses
 * the target's progress display, shows an error through the activity held in the target's payload,
 * or releases a multiplayer session first. Any code outside 0 to 8 takes the default branch.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

import es.zalreto.xproject.activity.BaseActivity;

import ir.mahdi.mzip.R;

public final class TaskFailureHandler implements OnFailureListener
{
	public final int type;
	/**
	 * Every branch except 0 and 1 casts its payload to BaseActivity, so the payload must be one
	 * for those codes.
	 */
	public final TaggedValue3 target;

	public TaskFailureHandler(TaggedValue3 target, int type)
	{
		this.type = type;
		this.target = target;
	}

	@Override
	public final void onFailure(Exception e)
	{
		// Cases 0 and 1 behave the same, and cases 6 and 8 only report, leaving progress showing.
		switch(type)
		{
			case 0:
			{
				ErrorLogger.logError(e, "error getCoachings ", "FirestoreCoachedDAO");
				target.dismissProgress();
				return;
			}

			case 1:
			{
				ErrorLogger.logError(e, "error getCoachings ", "FirestoreCoachedDAO");
				target.dismissProgress();

				return;
			}

			case 2:
			{
				target.dismissProgress();
				BaseActivity activity = (BaseActivity) target.payload;
				// No report is shown for an activity that is already finishing.
				if(!activity.isFinishing()) {
					ErrorReporter.reportDetailed(activity, R.string.mpAddRace, new StringBuilder(), e, activity);
				}

				return;
			}

			case 3:
			{
				ErrorLogger.logError(e, "error writing altimetry ", "FirestoreCommunityDAO");
				BaseActivity activity = (BaseActivity) target.payload;
				// The exception is passed as a format argument to the string resource.
				DialogHelper.showMessage(activity, activity.getString(R.string.pagesHelpLink, e));
				target.dismissProgress();
				return;
			}

			case 4:
			{
				target.dismissProgress();
				// The alert text is the resource string followed directly by the exception's
				// toString, with no separator.
				String error = e.toString();
				BaseActivity activity = (BaseActivity) target.payload;
				DialogHelper.showAlert(activity, activity.getString(R.string.mpAddRace) + error);
				return;
			}

			case 5:
			{
				// The session is released before the error is reported.
				MultiplayerCtrl.getGpxInstance().releaseLocalSession();
				BaseActivity activity = (BaseActivity) target.payload;

				StringBuilder err = new StringBuilder();
				ErrorReporter.reportDetailed((BaseActivity) target.payload, R.string.mpAddRace, err, e, activity);
				target.dismissProgress();
				return;
			}

			case 6:
			{
				BaseActivity activity = (BaseActivity) target.payload;
				StringBuilder err = new StringBuilder();
				ErrorReporter.reportDetailed((BaseActivity) target.payload, R.string.mpAddRace, err, e, activity);
				return;
			}

			case 7:
			{
				DialogHelper.showMessage((BaseActivity) target.payload, ((BaseActivity) target.payload).getString(R.string.mpAddRace) + e);
				MultiplayerCtrl.getMisterVinInstance().releaseLocalSession();
				target.dismissProgress();
				return;
			}

			case 8:
			{
				BaseActivity activity = (BaseActivity) target.payload;

				StringBuilder err = new StringBuilder();
				ErrorReporter.reportDetailed((BaseActivity) target.payload, R.string.mpAddRace, err, e, activity);
				return;
			}

			// Like case 7, this releases that session, but it reports the error in detail instead
			// of as a plain message.
			default:
			{
				MultiplayerCtrl.getMisterVinInstance().releaseLocalSession();
				BaseActivity activity = (BaseActivity) target.payload;

				StringBuilder err = new StringBuilder();
				ErrorReporter.reportDetailed((BaseActivity) target.payload, R.string.mpAddRace, err, e, activity);
				target.dismissProgress();
			}
		}
	}
}
