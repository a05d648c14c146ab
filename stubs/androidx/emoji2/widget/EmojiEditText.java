// Stand-in for androidx.emoji2:emoji2-views (EmojiEditText; no registry serves emoji2-views). An EditText
// that shows and edits what it is given, with emoji handled by the served emoji2-views-helper.
package androidx.emoji2.widget;

import android.content.Context;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.emoji2.viewsintegration.EmojiEditTextHelper;

public class EmojiEditText extends EditText {
    private EmojiEditTextHelper helper;

    public EmojiEditText(Context context) {
        this(context, null);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    /**
     * Unlike the library's EmojiEditText, which also reads the maxEmojiCount attribute from attrs
     * and applies it, this stub ignores that attribute.
     */
    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setKeyListener(helper().getKeyListener(getKeyListener()));
    }

    private EmojiEditTextHelper helper() {
        if (helper == null) {
            helper = new EmojiEditTextHelper(this);
        }
        return helper;
    }

    @Override
    public void setKeyListener(KeyListener keyListener) {
        super.setKeyListener(keyListener == null ? null : helper().getKeyListener(keyListener));
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        return helper().onCreateInputConnection(connection, outAttrs);
    }
}
