package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import es.zalreto.xproject.activity.Activity_Beer;
import es.zalreto.xproject.model.Beer;

import java.util.ArrayList;

/**
 * Completion listener picked by kind: 0 the user's beers query of Activity_Beer
 * (PremiumDao.getBeersByUser), shown in the transactions list; 3 the sign-in again with the
 * previous credential of FirebaseUI's WelcomeBackIDPPrompt (TaskCallback kind 2).
 */
public final class BeerQueryCallback implements OnCompleteListener {
    public final Object owner;
    public final int kind;

    public BeerQueryCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        switch (kind) {
            case 0: {
                Activity_Beer activity = (Activity_Beer) owner;
                activity.billingLoader.dismissProgress();
                if (!task.isSuccessful() || activity.transactionsFragment == null
                        || activity.transactionsFragment.listView == null) {
                    return;
                }
                ArrayList beers = new ArrayList();
                for (DocumentSnapshot document : ((QuerySnapshot) task.getResult()).getDocuments()) {
                    Beer beer = document.toObject(Beer.class);
                    if (beer != null) {
                        beers.add(beer);
                    }
                }
                // MultiModeAdapter mode 2 is the beer row of this screen, drawn by this activity.
                MultiModeAdapter adapter = new MultiModeAdapter(activity, 2131558739, beers, 2);
                adapter.activity = activity;
                activity.transactionsFragment.listView.setAdapter(adapter);
                break;
            }
            case 3:
                // What the prompt does after this sign-in cannot be worked out from the code.
                break;
            default:
                break;
        }
    }
}
