package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.GetTokenResult;

public final class TokenSuccessListener implements OnSuccessListener {
    public final ProfileFetchState owner;
    public TokenSuccessListener(ProfileFetchState owner , int type) {
        this.owner = owner;
        this.type = type;
    }
    public final int type;
    @Override
    public final void onSuccess(Object obj) {
        // Type 0 expects an ErrorResult and uses its key as the name; any other type expects a
        // GetTokenResult (Firebase Auth). A mismatched result throws ClassCastException.
        switch (type) {
            case 0:
                final ErrorResult result = (ErrorResult)obj;
                String name=result.key;
                owner.onComplete(name);
                break;
            default:
                final GetTokenResult draft = (GetTokenResult)obj;

                String noteName = draft.getToken();
                owner.onComplete(noteName);
                break;
        }
    }
}
