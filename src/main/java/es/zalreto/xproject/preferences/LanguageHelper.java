/*
 * Tracks the app's UI language, saves it under previous_language in the private "LOCALE"
 * SharedPreferences file and applies it to a Context's resources. init loads the locale codes and
 * display names from string-array resources. It then picks the saved language, or the device
 * language if none is saved, or "en" if the choice isn't supported, and applies it. Supported
 * languages pair locales[i], languages[i] and flags[i] by index, so the three arrays must line up.
 * These arrays are static and shared, and init must run before any lookup.
 */
package es.zalreto.xproject.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.ActivityBoxHelper;

public class LanguageHelper {

	private final String TAG = "LanguageHelper";
	private static final float MIN_FONT = 1.0f;
	private static final float MAX_FONT = 1.3f;
	private static LanguageHelper instance;
	private static final String LOCALE_NAMESPACE = "LOCALE";
	private static final String PREVIOUS_LOCALE = "previous_language";
	private static final String DEFAULT_LANGUAGE = "en";
	private static String[] locales;
	private static String[] languages;
	private static int[] flags;
	
	
	private String selected;
	private SharedPreferences preferences;

	/**
	 * The flag drawables are listed in a fixed order that must match R.array.locales entry by
	 * entry, because getSupportedLanguages pairs them by index.
	 */
	private LanguageHelper() {
		flags = new int[] { R.drawable.flag_en, R.drawable.flag_es, R.drawable.flag_fr, R.drawable.flag_de, R.drawable.flag_it, R.drawable.flag_pt, R.drawable.flag_nl, R.drawable.flag_ca };
	}

	public static LanguageHelper getInstance() {
		if (instance == null)
			instance = new LanguageHelper();

		return instance;

	}

	/**
	 * True when the given language's code differs from the currently selected code.
	 */
	public boolean changed( Language selected ){
		return !selected.getLanguage().equals( this.selected );
	}

	/**
	 * Returns the display name in whatever language the names were last loaded in. An unsupported
	 * code is returned unchanged.
	 */
	public String getDescription( String language ){
		for ( Language lang : getSupportedLanguages() ){
			if ( lang.getLanguage().equals( language  ) ){
				return lang.getDisplayLanguage();
			}
		}
		return language;
	}
	
	
	public Locale getLocale( ) {
		return new Locale(selected);
	}


	public String getSelected() {
		return selected;
	}


	/**
	 * Falls back to 0, the first supported language, when the selected code isn't in the list.
	 */
	public int getSelectedPosition() {
		ArrayList<Language> languages = this.getSupportedLanguages();
		for( int i = 0; i< languages.size(); i++ ){
			if ( languages.get(i).getLanguage().equals( selected ) ) 
				return i;
		}

		return 0;
	}


	
	public ArrayList<Language> getSupportedLanguages( ) {

		ArrayList<Language> result = new ArrayList<LanguageHelper.Language>();
		
		// The loop runs over locales.length, so flags and languages need at least that many
		// entries.
		for (int i = 0; i < locales.length; i++) {
			result.add(new Language(locales[i], languages[i], flags[i]));	
		}
		
		return result;
	}
	
	
	
	private boolean isSupported( String language ){
		for ( Language lang : getSupportedLanguages() ){
			if ( language.equals( lang.getLanguage() ) ){
				return true;
			}
		}
		
		return false;
		
	}
	
	/**
	 * Builds a separate Resources object for the given language from a copy of the activity's
	 * configuration, leaving the activity's own resources unchanged. Display metrics come from the
	 * default display.
	 */
	public Resources getUserLocaleResources( BaseActivity activity, String language ) {
	    Configuration conf = new Configuration(activity.getResources().getConfiguration());
	    conf.locale = new Locale(language);
	    DisplayMetrics metrics = new DisplayMetrics();
	    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    return new Resources(activity.getAssets(), metrics, conf);
	}
	
	

	public void init( Context c ){
		preferences = c.getSharedPreferences(LanguageHelper.LOCALE_NAMESPACE , Context.MODE_PRIVATE );
		
		locales = c.getResources().getStringArray( R.array.locales);
		
		// An empty saved value means nothing was chosen yet, which falls through to the device
		// language.
		selected = preferences.getString( PREVIOUS_LOCALE, "");
		
		languages = c.getResources().getStringArray( R.array.languages);
		
		if ( TextUtils.isEmpty(selected ) ){
			selected = ((Context)c).getResources().getConfiguration().locale.getLanguage();
		}
		if ( !isSupported( selected ) ){
			selected = DEFAULT_LANGUAGE;
		}
		
		updateLanguageConfiguration(c);
		
	
		
	}
	
	
	/**
	 * Changes the live Configuration in place, using setLocale on API 24 and later or the locale
	 * field before that. fontScale is clamped to the MIN_FONT to MAX_FONT range, so 1.5 becomes
	 * 1.3 and 0.85 becomes 1.0. languages is reloaded last so display names appear in the newly
	 * applied language.
	 */
	private void updateLanguageConfiguration( Context context ) {

		ActivityBoxHelper.logInfo( TAG, "updateConfiguration to " + selected );
		Resources res = context.getResources();

		// Obtener configuración actual para modificar
		Configuration conf = res.getConfiguration();

		if (Build.VERSION.SDK_INT >= 24) {
			conf.setLocale( new Locale(selected));
		} else {
			conf.locale = new Locale( selected);
		}

		if (conf.fontScale < 1.0f) {
			conf.fontScale = 1.0f;

		} else if (conf.fontScale > 1.3f) {
			conf.fontScale = 1.3f;
		}


		context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
		
		languages = context.getResources().getStringArray( R.array.languages);


		
	}

	/**
	 * Guarda el idioma seleccionado en las shared prefs
	 * @param selected idioma seleccionado
	 */
	public void setSelected(String selected) {
		ActivityBoxHelper.logInfo( TAG, "setSelected");
		
		// commit writes synchronously. The new language is only stored here and is applied later
		// by updateLanguage or the next init.
		preferences.edit().putString( LanguageHelper.PREVIOUS_LOCALE, selected).commit();
		this.selected = selected;
	}




	/**
	 * Any exception is discarded, so the caller gets no sign that the language was not applied.
	 */
	public void updateLanguage( Context context ){
		try {
			updateLanguageConfiguration(context);
		} catch ( Exception e) {
		}
	}



	/**
	 * Value holder for a locale code, its display name and the drawable id of its flag.
	 */
	public static class Language {
		private final String language;
		private final String displayLanguage;
		private final int flag;

		

		public Language( String language, String displayLanguage, int flag) {
			this.language = language;
			this.displayLanguage = displayLanguage;
			this.flag = flag;
		}
		
		
		public String getDisplayLanguage() {
			return displayLanguage;
		}

		public int getFlag() {
			return flag;
		}

		public String getLanguage() {
			return language;
		}
		
	}

}
