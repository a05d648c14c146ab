/*
 * Binds LanguageHelper.Language items into listview_language rows that show a display name and a
 * flag image. Drop-down rows cache their two views in a LanguageViewHolder stored as the view tag.
 * The closed spinner row looks the views up on every call and swallows any exception while
 * binding.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Settings;
import es.zalreto.xproject.preferences.LanguageHelper;

import java.util.ArrayList;

public final class LanguageAdapter extends ArrayAdapter {
    public final Activity_Settings activity;

    public LanguageAdapter(Activity_Settings context, ArrayList array) {
        // The layout and text view id passed to super match the layout both overrides inflate, so
        // both row kinds look the same.
        super(context, R.layout.listview_language, R.id.txtLanguage, array);
        this.activity = context;
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        LanguageViewHolder cachedItem;
        View view;

        // A new row is inflated only when there is no view to recycle, and its holder is stored in
        // the tag so reuse skips findViewById.
        if (convertView == null) {
            view = activity.getLayoutInflater().inflate(R.layout.listview_language, parent, false);
            cachedItem = new LanguageViewHolder();
            cachedItem.imgFlag = (ImageView) view.findViewById(R.id.imgFlag);
            cachedItem.txtLanguage = (TextView) view.findViewById(R.id.txtLanguage);
            view.setTag(cachedItem);
        } else {
            view = convertView;
            // A recycled view is assumed to come from this method, so its tag holds a
            // LanguageViewHolder.
            cachedItem = (LanguageViewHolder) convertView.getTag();
        }

        Object item = getItem(position);
        LanguageHelper.Language language = (LanguageHelper.Language) item;
        // For a null item the recycled row keeps whatever text and flag it showed before.
        if (language != null) {
            CharSequence text = language.getDisplayLanguage();
            cachedItem.txtLanguage.setText(text);
            int drawable = language.getFlag();
            cachedItem.imgFlag.setImageResource(drawable);
        }

        return view;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A null item or a missing view throws inside this block and is caught, and the row is
        // returned without the remaining fields set.
        try {
            if (convertView == null) {
                view = activity.getLayoutInflater().inflate(R.layout.listview_language, parent, false);
            }

            Object item = getItem(position);
            LanguageHelper.Language language = (LanguageHelper.Language) item;

            TextView textView = view.findViewById(R.id.txtLanguage);
            ImageView imageView = view.findViewById(R.id.imgFlag);

            CharSequence text = language.getDisplayLanguage();
            textView.setText(text);
            int drawable = language.getFlag();
            imageView.setImageResource(drawable);
        } catch (Exception e) {
            e.toString();
        }

        return view;
    }
}
