// Stand-in for firebase-inappmessaging-display's banner binding (firebase-inappmessaging-display is not served; the app shows no in-app messages).
package unnamed;

public class BannerBindingWrapper extends BindingWrapper {
}
