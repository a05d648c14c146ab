/*
 * Applies a language picked in the settings spinner. When it differs from the current one, it
 * saves it, updates the activity's language, writes it to the database and recreates the activity.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import es.zalreto.xproject.activity.Activity_Settings;
import es.zalreto.xproject.preferences.LanguageHelper;

public final class LanguageSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final Activity_Settings activity;

    public LanguageSpinnerListener(Activity_Settings activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        LanguageHelper.Language selected = (LanguageHelper.Language)parent.getItemAtPosition(position);

        // Spinners report a selection when first laid out, so without this check each recreate
        // would trigger another.
        if (LanguageHelper.getInstance().changed(selected)) {
            LanguageHelper.getInstance().setSelected(selected.getLanguage());
            LanguageHelper.getInstance().updateLanguage(activity);

            DatabaseHandler.getInstance().writeUserLanguage();

            // Recreate runs last, after the language is saved and applied, so the new activity
            // starts with it.
            activity.recreate();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
