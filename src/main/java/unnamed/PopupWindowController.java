/*
 * Operations a popup implementation offers its owner: showing state and dismissal, list adapter
 * and selection, background and prompt text, and sizing by width, height or both.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

public interface PopupWindowController {
    void dismiss();

    Drawable getBackground();

    int getListPaddingTop();

    CharSequence getPromptText();

    int getSelectedItemPosition();

    boolean isShowing();

    void setAdapter(ListAdapter listAdapter);

    void setBackgroundDrawable(Drawable drawable);

    void setHeight(int i);
    void setPromptText(CharSequence charSequence);

    void setSelection(int i);

    void setSize(int width, int height);

    void setWidth(int i);
}
