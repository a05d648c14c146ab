package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of a language row (LanguageAdapter), kept in the row's tag. */
public final class LanguageViewHolder {
    public ImageView imgFlag;
    public TextView txtLanguage;
}
