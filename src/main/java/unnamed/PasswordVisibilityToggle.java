/*
 * A click listener that flips an EditText between input types 129 and 144 and swaps the clicked
 * ImageView's icon to match. The constructor sets 129, so passwordVisible starting false agrees
 * with the field.
 */
package unnamed;

import es.zalreto.xproject.R;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public final class PasswordVisibilityToggle implements View.OnClickListener {
    public final EditText editText;
    public boolean passwordVisible = false;

    public PasswordVisibilityToggle(EditText editText) {
        this.editText = editText;
        editText.setInputType(129);
    }

    @Override
    public final void onClick(View view) {
        // The clicked view must be an ImageView, or the cast throws.
        ImageView imageView = (ImageView)view;
        boolean wasVisible = this.passwordVisible;
        this.passwordVisible = !wasVisible;
        TextView textView = this.editText;
        if (!wasVisible) {
            imageView.setImageResource(R.drawable.design_ic_visibility_off);
            textView.setInputType(144);
        } else {
            imageView.setImageResource(R.drawable.ic_visibility_black_24dp);
            textView.setInputType(129);
        }

    }

}
