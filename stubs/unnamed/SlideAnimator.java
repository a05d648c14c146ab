// Stand-in for firebase-inappmessaging-display's slide animator (firebase-inappmessaging-display is not served; the app shows no in-app messages).
package unnamed;

public class SlideAnimator {
}
