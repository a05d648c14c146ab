// Stand-in for androidx.core's font request holder (served, package-private): the callback a retrieved
// typeface goes to.
package unnamed;

public class FontRequestCallback {
    public Object callback;
}
