/*
 * Contract for a pop-up menu that can be shown, dismissed, queried for visibility and asked for
 * its DropDownList.
 */
package unnamed;

public interface ShowableMenu {
    boolean isShowing();

    void dismiss();

    void show();

    DropDownList getListView();
}
