/*
 * Routes the completion of a Play services Task to one of eight behaviours chosen by kind, with
 * the four Object fields cast to whatever each case needs. The cases load coachings and read each
 * coach's user, load coaches and then query locations, launch an in-app review, and compare a
 * cloud file's update time with a local copy. They also finish email sign-in, publish a
 * multiplayer session, chain a continuation onto a download task, and by default start a sync
 * after a cloud update. The convenience constructors reorder their arguments to match what
 * onComplete casts.
 */
package unnamed;

import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.StorageMetadata;

import es.zalreto.xproject.R;
import es.zalreto.xproject.Vin;
import es.zalreto.xproject.activity.Activity_CoachDashboard;
import es.zalreto.xproject.activity.Activity_CoachSearch;
import es.zalreto.xproject.activity.Activity_CoachedPlan;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.activity.firebase.EmailPasswordActivity;
import es.zalreto.xproject.model.Coaching;
import es.zalreto.xproject.model.MultiplayerSession;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.provider.StravaContentProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class TaskCompleteHandler2 implements OnCompleteListener {
	public final int kind;
	public final Object owner;
	public final Object extra;
	public final Object context;
	public final Object primary;

	public TaskCompleteHandler2(Object owner, Object primary, Object context, Object extra, int kind) {
		this.kind = kind;
		this.owner = owner;
		this.primary = primary;
		this.context = context;
		this.extra = extra;
	}

	/**
	 * Selects kind 3: onComplete reads the local File from owner, the progress from primary, the
	 * StorageHelper from context and the adapter from extra, which is why the arguments are
	 * reordered.
	 */
	public TaskCompleteHandler2(DashboardListAdapter adapter, File file, StorageHelper storage, TaggedValue3 progress) {
		this(file, progress, storage, adapter, 3);
	}

	/**
	 * Selects kind 5: the handler goes to owner, the progress to primary, the session to context
	 * and the success handler to extra.
	 */
	public TaskCompleteHandler2(MultiplayerDatabaseHandler handler, MultiplayerSession session, TaskSuccessHandler successHandler, TaggedValue3 progress) {
		this(handler, progress, session, successHandler, 5);
	}

	@Override
	public final void onComplete(Task task) {
		Object owner = this.owner;
		Object extra = this.extra;
		Object context = this.context;
		Object primary = this.primary;
		switch (kind) {
			case 0: {
				Activity_CoachDashboard dashboard = (Activity_CoachDashboard) owner;
				ArrayList coachings = new ArrayList();
				// A failed query is treated like an empty one, so the notice path runs and the
				// activity held by the progress helper is finished.
				if (task.isSuccessful()) {
					for (DocumentSnapshot document : (ArrayList<DocumentSnapshot>) ((QuerySnapshot) task.getResult()).getDocuments()) {
						Coaching coaching = (Coaching) document.toObject(Coaching.class);
						coachings.add(coaching);
					}
				}
				boolean empty = coachings.isEmpty();
				TaggedValue3 helper = (TaggedValue3) primary;
				if (empty) {
					DialogHelper.showNotice(dashboard, dashboard.getString(R.string.task_complete_handler2_notice));
					helper.dismissProgress();
					((BaseActivity) helper.payload).finish();
				} else {
					ArrayList requestTracker = (ArrayList) context;
					TaskSuccessHandler successHandler = new TaskSuccessHandler(0, requestTracker, (DashboardListAdapter) extra);
					// The number of coachings, which equals the number of readUser calls below, is
					// wrapped in a one-element array, the form the shared completion listener
					// receives.
					int myArray[] = new int[]{coachings.size()};
					TaskCompletionListener counter = new TaskCompletionListener(0, myArray, helper);
					Iterator iterator = coachings.iterator();
					while (iterator.hasNext()) {
						Coaching coach = (Coaching) iterator.next();
						DatabaseHandler.getInstance()
								.readUser(coach.getUuid(), successHandler, counter, null);
					}
				}
				break;
			}
			case 1: {
				Activity_CoachSearch coachSearch = (Activity_CoachSearch) owner;
				ArrayList coaches = new ArrayList();
				// A failed query leaves coaches empty, but the follow-up locations query still
				// runs.
				if (task.isSuccessful()) {
					for (DocumentSnapshot doc : (ArrayList<DocumentSnapshot>) ((QuerySnapshot) task.getResult()).getDocuments()) {
						Coaching data = (Coaching) doc.toObject(Coaching.class);
						coaches.add(data);
					}
				}
				BatchWriter writer = FirestoreDao.getPerceivedEffortInstance();
				TaggedValue3 progressDialog = (TaggedValue3) primary;
				ArrayList location = (ArrayList) context;
				DashboardListAdapter dashboardListAdapter = (DashboardListAdapter) extra;
				TaskSuccessHandler2 onSuccessListener =
						new TaskSuccessHandler2(coachSearch, progressDialog, location, coaches, dashboardListAdapter, 0);
				try {
					ActivityBoxHelper.logDebug("FirestoreCoachedDAO", "getCoaches");
					FirebaseFirestore firestore = (FirebaseFirestore) writer.firestore;
					// Fetches only locations whose mister field equals true. Success hands them,
					// together with the coaches, to TaskSuccessHandler2, and failure goes to
					// TaskFailureHandler with the progress dialog.
					firestore.collection("locations").whereEqualTo("mister", Boolean.TRUE).get().addOnSuccessListener(onSuccessListener)
							.addOnFailureListener(new TaskFailureHandler(progressDialog, 2));
				} catch (Exception e) {
					ErrorReporter2.getInstance().report(e);
				}
				break;
			}
			case 2: {
				ReviewManager reviewManager = (ReviewManager) primary;
				BaseActivity activity = (BaseActivity) context;
				Intent intent = (Intent) extra;
				BaseActivity host = (BaseActivity) owner;
				try {
					// On success the host and intent go to the listener attached to the review
					// flow. On a failed request or any exception, the host starts the given intent
					// and finishes.
					if (task.isSuccessful()) {
						Task reviewFlow = reviewManager.launchReviewFlow(activity, (ReviewInfo) task.getResult());
						int listenerKind = 2;
						TaskCompletionListener listener = new TaskCompletionListener(listenerKind, host, intent);
						reviewFlow.addOnCompleteListener(listener);
					} else {
						if (task.getException() != null) {
							Exception e = task.getException();
							ErrorReporter2.getInstance().report(e);
						}
						host.startActivity(intent);
						host.finish();
					}
				} catch (Exception e) {
					host.startActivity(intent);
					host.finish();
				}
				break;
			}
			case 3: {
				DashboardListAdapter adapter = (DashboardListAdapter) extra;
				// Only a successful metadata read has any effect in this case.
				if (task.isSuccessful()) {
					StorageMetadata result = (StorageMetadata) task.getResult();
					long timestamp = result.getUpdatedTimeMillis();
					File localFile = (File) owner;
					long lastTimestamp = localFile.lastModified();
					TaggedValue3 progress = (TaggedValue3) primary;
					// The download runs only when the remote update time is later than the local
					// modification time; equal times count as up to date. A missing local file
					// reports lastModified 0, so any positive remote time triggers the download.
					if (timestamp > lastTimestamp) {
						ActivityBoxHelper.logDebug("CoachDashboardAdapter", "file need update");
						StorageHelper storage = (StorageHelper) context;
						adapter.downloadUserFiles(storage, progress);
					} else {
						ActivityBoxHelper.logDebug("CoachDashboardAdapter", "file is up to date");
						progress.dismissProgress();
						Activity_CoachDashboard dashboard = (Activity_CoachDashboard) adapter.host;
						dashboard.startActivity(new Intent(dashboard, Activity_CoachedPlan.class));
					}
				}
				break;
			}
			case 4: {
				EmailPasswordActivity authActivity = (EmailPasswordActivity) owner;
				task.isSuccessful();
				((TaggedValue3) primary).dismissProgress();
				if (!task.isSuccessful()) {
					DialogHelper.showMessage(authActivity, task.getException().getMessage());
				} else {
					AuthResult verificationResult = (AuthResult) task.getResult();
					boolean isVerified = verificationResult.getUser().isEmailVerified();
					// Only a verified account stores the email and the password encrypted with
					// AesCrypto, sets Vin.restartNeeded and finishes. An unverified account gets a
					// message and a view is made visible.
					if (isVerified) {
						String userEmail = (String) context;
						authActivity.preferences.getUser().setAuthEmail(userEmail);
						User user = authActivity.preferences.getUser();
						String password = (String) extra;
						user.setAuthPassword(AesCrypto.encrypt(password));
						Vin.restartNeeded = true;
						authActivity.finish();
					} else {
						String notVerifiedMessage = "Cuenta no verificada. Revisa tu correo y activa tu cuenta mediante el enlace que te hemos enviado.";
						DialogHelper.showMessage(authActivity, notVerifiedMessage);
						authActivity.findViewById(R.id.email_password_view_6c8).setVisibility(View.VISIBLE);
					}
				}
				break;
			}
			case 5: {
				MultiplayerSession mpSession = (MultiplayerSession) context;
				MultiplayerDatabaseHandler databaseHandler = (MultiplayerDatabaseHandler) owner;
				MultiplayerCtrl ctrl = MultiplayerCtrl.getMisterVinInstance();
				try {
					// The controller is switched to server mode with this session, and the session
					// is saved locally before the database write. A failure here is logged, and
					// the write below still happens.
					ctrl.session = mpSession;
					ctrl.server = true;
					boolean userId = mpSession.partaker;
					MultiplayerSessionBoxHelper.saveSession(mpSession, true, false);
				} catch (Exception e) {
					String tag = "MisterVinCtrl";
					String errorMessage = "setServerSession error ";
					ErrorReporter.logException(e, e, errorMessage, tag);
				}
				// Writes the session under the sessions child keyed by sessionId; success goes to
				// the TaskSuccessHandler in extra and failure to TaskFailureHandler with the
				// progress.
				Task update = databaseHandler.database.child("sessions").child(mpSession.sessionId).setValue(mpSession).addOnSuccessListener((TaskSuccessHandler) extra);
				TaggedValue3 progress = (TaggedValue3) primary;
				update.addOnFailureListener(new TaskFailureHandler(progress, 9));
				break;
			}
			case 6: {
				// Applies the continuation to the download task, then mirrors the Task it returns
				// into the completion source: success and failure are forwarded, and cancellation
				// cancels the token source in extra.
				Continuation continuation = (Continuation) primary;
				TaskCompletionSource completionSource = (TaskCompletionSource) context;
				FileDownloadTask sourceTask = (FileDownloadTask) owner;
				Task nextTask;
				try {
					nextTask = (Task) continuation.then(sourceTask);
				} catch (RuntimeExecutionException e) {
					// A RuntimeExecutionException wrapping an Exception is unwrapped so the source
					// fails with the underlying cause; a non-Exception cause keeps the wrapper.
					Throwable cause = e.getCause();
					if (!(cause instanceof Exception)) {
						completionSource.setException(e);
						break;
					}
					completionSource.setException((Exception) e.getCause());
					break;
				} catch (Exception e) {
					completionSource.setException(e);
					break;
				}

				// If the source is already complete, the returned task is ignored; a null return
				// fails the source with NullPointerException.
				if (!completionSource.getTask().isComplete()) {
					if (nextTask == null) {
						Exception e = new NullPointerException("Continuation returned null");
						completionSource.setException(e);
					} else {
						nextTask.addOnSuccessListener(new TaskResultHandler2(completionSource, 27));
						nextTask.addOnFailureListener(new FailureHandler2(completionSource, 11));
						CancellationTokenSource tokenSource = (CancellationTokenSource) extra;
						OnCanceledListener cancelListener = () -> tokenSource.cancel();
						nextTask.addOnCanceledListener(cancelListener);
					}
				}
				break;
			}
			default: {
				String log;
				String userUuid = (String) primary;
				BaseBundle bundle = (Bundle) context;
				ContentProviderClient client = (ContentProviderClient) extra;
				AbstractThreadedSyncAdapter sync = (StravaSyncAdapter) owner;

				ActivityBoxHelper.logInfo("StravaSyncAdapter", " update Vin Cloud completed");
				ActivityBoxHelper.logInfo("StravaSyncAdapter", " providerWork");
				try {
					ContentValues myValues = new ContentValues();
					Context ctxt = sync.getContext();
					Uri myUri = StravaContentProvider.buildStravaUri(ctxt);

					// The sync runs only when the uuid in primary matches the signed-in user; a
					// missing user or a different uuid only logs a warning.
					if (AuthHelper.getCurrentUserUid() != null && userUuid.equals(AuthHelper.getCurrentUserUid())) {
						String first_time_after = "";
						long time_after = 0;
						ActivityBoxHelper.logInfo("StravaSyncAdapter", "STRAVASYNC validateSession ");
						// Without this key in the bundle, time_after stays 0 and is passed on as
						// 0.
						if (bundle.containsKey("STRAVASYNC_TIME_AFTER")) {
							time_after = bundle.getLong("STRAVASYNC_TIME_AFTER");
							first_time_after = DateUtils.formatDateTime(time_after);
							ActivityBoxHelper.logInfo("StravaSyncAdapter", " STRAVASYNC_TIME_AFTER " + first_time_after);
						}
						// A RUNNING status row is inserted through the provider client before the
						// sync task starts, and the task receives the same ContentValues and start
						// time.
						myValues.put("STATUS", "RUNNING");
						client.insert(myUri, myValues);
						ctxt = sync.getContext();

						new StravaIntervalsSyncTask(ctxt, client, myValues, time_after).execute2(new String[0]);

					} else {
						log = "providerWork user uuid mismatch ";
						ActivityBoxHelper.logWarning("StravaSyncAdapter", log);
					}
				} catch (Exception e) {
					log = "StravaSyncAdapter";
					String st = "ERROR: " + e;
					ActivityBoxHelper.logInfo(log, st);
					ErrorReporter2.getInstance().report(e);
				}

				ActivityBoxHelper.logInfo("StravaSyncAdapter", " FIN");
				ActivityBoxHelper.logInfo("StravaSyncAdapter", " work done");
			}
		}
	}
}
