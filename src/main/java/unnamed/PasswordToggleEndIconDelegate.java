/*
 * End-icon behaviour for a password eye on a text field. It keeps the attached EditText and
 * reports the password as visible unless that field uses PasswordTransformationMethod. Attaching a
 * field or clicking the icon refreshes the icon, and clicks go through an ActionClickListener2
 * bound to this delegate.
 */
package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

public final class PasswordToggleEndIconDelegate extends EndIconDelegate {

    public final ActionClickListener2 onIconClickListener;

    public EditText editText;

    public int endIconRes;

    /**
     * An iconRes of zero keeps the default design_password_eye drawable.
     */
    public PasswordToggleEndIconDelegate(AccessibleView accessibleView, int iconRes) {
        super(accessibleView);
        this.endIconRes = DesignDrawables.design_password_eye;
        this.onIconClickListener = new ActionClickListener2(this, 14);
        if (iconRes != 0) {
            this.endIconRes = iconRes;
        }
    }

    @Override
    public final void applyPasswordInputType() {
        // Masking is applied only when the input type equals one of these four values exactly; any
        // other type is left unchanged.
        EditText editText = this.editText;
        if (editText != null && (editText.getInputType() == 16 || editText.getInputType() == 128 || editText.getInputType() == 144 || editText.getInputType() == 224)) {
            this.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public final int getIconContentDescription() {
        return DesignStrings.password_toggle_content_description;
    }

    @Override
    public final int getIconDrawableRes() {
        return this.endIconRes;
    }

    @Override
    public final View.OnClickListener getOnIconClickListener() {
        return this.onIconClickListener;
    }

    @Override
    public final boolean isIconEnabled() {
        return true;
    }

    @Override
    public final boolean isPasswordVisible() {
        // With no field attached, the password counts as visible.
        EditText editText = this.editText;
        return editText == null || !(editText.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Override
    public final void onToggleClicked() {
        refreshIcon();
    }

    @Override
    public final void setEditText(EditText editText) {
        this.editText = editText;
        refreshIcon();
    }

    @Override
    public final void hidePassword() {
        // Unlike applyPasswordInputType, this masks the field whatever its input type.
        EditText editText = this.editText;
        if (editText != null) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
