package unnamed;

import android.view.View;
import android.widget.EditText;

import es.zalreto.xproject.objectbox.model.WeekHistoryBeanBox;

/**
 * The comment field of a week row (StatsAdapter): when it loses focus its text becomes the
 * week's comments and the week is stored again. kind tells the rows apart; each saves the same way.
 */
public final class FocusListener implements View.OnFocusChangeListener {
    public final WeekHistoryBeanBox weekBean;
    public final EditText commentView;
    public final int kind;

    public FocusListener(WeekHistoryBeanBox weekBean, EditText commentView, int kind) {
        this.weekBean = weekBean;
        this.commentView = commentView;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            return;
        }
        try {
            this.weekBean.setComments(this.commentView.getText().toString());
            ObjectBoxManager.database.boxFor(WeekHistoryBeanBox.class).put(this.weekBean);
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }
}
