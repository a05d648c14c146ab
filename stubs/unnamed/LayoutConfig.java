// Stand-in for firebase-inappmessaging-display's layout config (firebase-inappmessaging-display is not served; the app shows no in-app messages).
package unnamed;

public class LayoutConfig {
    public Integer windowWidth = -1;
    public Integer windowHeight = -2;
    public Integer windowFlag = 0;
    public Integer gravity = 48;
    public boolean animate;
}
