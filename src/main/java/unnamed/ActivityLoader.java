/*
 * Handles success of two kinds of Firebase task, chosen by type. With type 0 the result is a
 * Firestore document snapshot: it is turned into a FitBean, the local JSON copy named by that bean
 * is parsed, and only when parsing gives null is the remote bean saved and a differently named
 * local file removed. A missing, unconvertible or failing snapshot instead queues the local file's
 * name as pending. Any other type treats the call as a finished upload and deletes the local file.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import es.zalreto.xproject.model.FitBean;

import java.io.File;

public final class ActivityLoader implements OnSuccessListener {

    public final File file;
    public final int type;

    public ActivityLoader(File file, int type) {
        this.type = type;
        this.file = file;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (this.type) {
            case 0:
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) result;
                File localFile = this.file;
                try{
                    ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", "documentSnapshot successfull ");
                    if (documentSnapshot != null && documentSnapshot.exists()) {
                        FitBean remoteBean = (FitBean) documentSnapshot.toObject(FitBean.class);
                        if (remoteBean != null) {
                            ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", "remote fitBean ok");
                            // A non-null parse result counts as a sane local copy, so nothing is
                            // written or removed.
                            if (FitParser.getInstance().parse(FileHandler.getInstance().getJsonFileByName(remoteBean.getFileName()), false) != null) {
                                ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", "local bean is sane. Skip");
                            } else {
                                ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", "local fitBean corrupt");
                                ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", remoteBean.getFileName() + " => " + remoteBean.getName());
                                remoteBean.save();
                                // The old file is removed only if it exists and its name differs
                                // from the bean's file name: local "a.json" with remote "b.json"
                                // removes "a.json", while a matching name keeps the file.
                                if (localFile.exists() && !remoteBean.getFileName().equals(localFile.getName())) {
                                    ActivityBoxHelper.removeActivityByName(localFile.getName());
                                }
                            }
                        } else {
                            ActivityBoxHelper.logError("FirestoreActivitiesDAO", "documentSnapshot corrupted");
                            FileHandler.getInstance().addPendingName(localFile.getName());
                        }
                    } else {
                        ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", "documentSnapshot not exists ");
                        FileHandler.getInstance().addPendingName(localFile.getName());
                    }
                }  catch (Exception e) {
                    ActivityBoxHelper.logError("FirestoreActivitiesDAO", "error reading activity file " + e);
                    ErrorReporter2.getInstance().report(e);
                    FileHandler.getInstance().addPendingName(localFile.getName());
                }
                break;
            // Every type other than 0 takes this branch, and the result object is not read.
            default:
                File file = this.file;
                ActivityBoxHelper.logDebug("StorageHelper", "Upload successful: " + file.getName());
                file.delete();
                break;
        }
    }
}
