/*
 * Listens for a Firestore task to complete, with two behaviours chosen by the constructor used.
 * One pushes a fixed progress value into a ProgressDialog. The other rewrites a fetched Beer
 * document with a new purchase state.
 */
package unnamed;

import android.app.ProgressDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.SetOptions;

import es.zalreto.xproject.model.Beer;
import es.zalreto.xproject.preferences.PaymentsHelper;

public final class CompletionHandler implements OnCompleteListener {
  /**
   * Holds the TaggedValue3 when branch is 0 and the DocumentReference to write to when branch is
   * 1; onComplete casts it according to branch.
   */
  public final Object target;
  public final int purchaseState;
  public final int branch;

  public CompletionHandler(TaggedValue3 target,int purchaseState){
    this.branch = 0;
    this.target = target;
    this.purchaseState = purchaseState;
  }

  public CompletionHandler(String target, int purchaseState, DocumentReference callback) {
    this.branch = 1;
    this.purchaseState = purchaseState;
    this.target = callback;
  }

  @Override
  public final void onComplete(Task task) {
    switch (branch){
      case 0: {
        TaggedValue3 holder = (TaggedValue3) this.target;
        int progress = this.purchaseState;

        try {
          // A failing cast of extra or a failing setProgress call is swallowed here.
          ProgressDialog dialog = (ProgressDialog) holder.extra;
          if (dialog != null) {
            dialog.setProgress(progress);
          }
        } catch (Throwable e) {}

        return;
      }

      default:{
        int purchaseState = this.purchaseState;
        DocumentReference callback = (DocumentReference) this.target;

        try {
          if (task.isSuccessful()) {
            DocumentSnapshot document = (DocumentSnapshot) task.getResult();
            // Does nothing for a failed task or a missing document. An existing one is given the
            // new purchase state, written back through set and removed from the pending list.
            // Exceptions go to the error reporter.
            if (document.exists()) {
              Beer item = (Beer) document.toObject(Beer.class);
              item.setPurchaseState(purchaseState);
              callback.set(item);
              PaymentsHelper.getInstance().removePendingBeer(item);
            }
          }
        } catch (Exception e) {
          ErrorReporter2.getInstance().report(e);
        }

        return;
      }
    }
  }
}
