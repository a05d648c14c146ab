package unnamed;

import android.view.View;
import android.widget.EditText;

import es.zalreto.xproject.model.DeviceConstant;
import es.zalreto.xproject.objectbox.model.WeekHistoryBeanBox;

/**
 * Focus listener of an editable field bound to a bean. kind 1 is the week-history comment
 * (StatsAdapter): when the field loses focus its text becomes the week's comment and the week
 * is stored again. kind 2 is a user-entered device's MAC (PlumbingDeviceAdapter): the text becomes the
 * device's address, which Activity_Plumbing's save validates.
 */
public final class FocusListener implements View.OnFocusChangeListener {
    public final Object target;
    public final EditText field;
    public final int kind;

    public FocusListener(Object target, EditText field, int kind) {
        this.target = target;
        this.field = field;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            return;
        }
        if (this.kind == 2) {
            ((DeviceConstant) this.target).setUuid(this.field.getText().toString());
            return;
        }
        WeekHistoryBeanBox weekBean = (WeekHistoryBeanBox) this.target;
        weekBean.setComments(this.field.getText().toString());
        ObjectBoxManager.database.boxFor(WeekHistoryBeanBox.class).put(weekBean);
    }
}
