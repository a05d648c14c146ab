// Stand-in for firebase-inappmessaging-display's show step (firebase-inappmessaging-display is not served; the app shows no in-app messages): the display, the binding and the activity.
package unnamed;

import android.app.Activity;

public class MessageDisplayTask {
    public MessageDisplay display = new MessageDisplay();
    public BindingWrapper binding = new BindingWrapper();
    public Activity activity;
}
