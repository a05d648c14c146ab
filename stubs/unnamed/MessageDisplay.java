// Stand-in for firebase-inappmessaging-display's display (firebase-inappmessaging-display is not served; the app shows no in-app messages).
package unnamed;

import android.app.Application;

public class MessageDisplay {
    public DisplayWindowManager windowManager = new DisplayWindowManager();
    public SlideAnimator animator = new SlideAnimator();
    public Application application;
}
