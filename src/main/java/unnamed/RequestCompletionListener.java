/*
 * Callback that receives a result Bundle and a FacebookException describing any error.
 */
package unnamed;

import android.os.Bundle;

import com.facebook.FacebookException;

public interface RequestCompletionListener {
    void onCompleted(Bundle bundle, FacebookException error);
}
