// Stand-in for firebase-inappmessaging-display's slide-in end listener (firebase-inappmessaging-display is not served; the app shows no in-app messages).
package unnamed;

import android.animation.AnimatorListenerAdapter;
import android.app.Application;
import android.view.View;

public class SlideEndListener extends AnimatorListenerAdapter {
    public final int kind;
    public final View view;
    public final Application application;

    public SlideEndListener(int kind, View view, Application application) {
        this.kind = kind;
        this.view = view;
        this.application = application;
    }
}
