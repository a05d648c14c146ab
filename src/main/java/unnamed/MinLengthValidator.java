/*
 * Checks text input against a minimum length for a TextInputLayout.
 */
package unnamed;

import com.google.android.material.textfield.TextInputLayout;

public final class MinLengthValidator extends InputValidator {
    public int minLength;

    public MinLengthValidator(TextInputLayout textInputLayout) {
        super(textInputLayout);
    }

    @Override
    public boolean validate(final CharSequence charSequence) {
        // minLength starts at 0, so every input passes until it is set. A length equal to
        // minLength passes.
        return charSequence.length() >= this.minLength;
    }
}
