/*
 * Caches page-key to URL pairs in the private "KNOWMORE" SharedPreferences file, together with a
 * stored count and a refresh marker. save rewrites the whole set, records the list size under
 * "size" and copies PreferencesHelper's getKnowMoreDBChanges value as the last refresh. getUrl
 * falls back to the base-URL string resource loaded in init, so init must run before lookups.
 */
package es.zalreto.xproject.preferences;

import android.content.Context;
import android.webkit.URLUtil;

import es.zalreto.xproject.R;
import es.zalreto.xproject.model.KeyValueItem;

import java.util.ArrayList;

import unnamed.ActivityBoxHelper;

public class KnowMoreHelper extends PreferencesBaseHelper {

	private final String TAG = "KnowMoreHelper";

	private static final String KNOWMORE_NAMESPACE = "KNOWMORE";
	private static final String KNOW_MORE_LAST_REFRESH = "last.refresh";
	private static final String SIZE = "size";
	private static KnowMoreHelper instance;
	
	private String defaultUrl;
	
	public KnowMoreHelper() {
	}

	public static KnowMoreHelper getInstance() {
		if (instance == null)
			instance = new KnowMoreHelper();
		
		return instance;

	}
	
	@Override
	public void init(Context c) {
		preferences = c.getSharedPreferences(KNOWMORE_NAMESPACE, Context.MODE_PRIVATE);
		
		defaultUrl = c.getString( R.string.know_more_base_url);

	}
	
	private void setLastRefresh( long value ){
		write( KNOW_MORE_LAST_REFRESH , value );
	}
	
	
	public long getLastRefresh(){
		return getValueAsLong( KNOW_MORE_LAST_REFRESH , 0L);
	}
	
	/**
	 * Page keys share the store with "size" and "last.refresh", so a page key with either name
	 * would read or overwrite that value.
	 */
	public String getUrl( String page ){
		return getValue( page, defaultUrl);
	}
	

	public boolean isEmpty(  ){
		// Reads the stored count rather than the keys, so it stays true until save has run with a
		// non-empty list.
		return getValueAsInteger( SIZE, 0 ) == 0;
	}
	
	
	public void save( ArrayList<KeyValueItem> values ){
		ActivityBoxHelper.logDebug( TAG, "save");
		removeAll();
		int count = 0;
		for (KeyValueItem keyValueItem : values) {
			
			// Values that fail URLUtil.isValidUrl are stored just the same; they only add a logged
			// warning.
			if (URLUtil.isValidUrl( keyValueItem.getValue() )){
				write( keyValueItem.getKey() , keyValueItem.getValue() );

			} else {
				write( keyValueItem.getKey(), keyValueItem.getValue() );
				ActivityBoxHelper.logWarning( TAG, "url " + keyValueItem.getValue() + " not valid");
			}
			count ++;
		}
		ActivityBoxHelper.logDebug( TAG, "updates " + count + " values");
		
		// The count is values.size(), so a duplicate key still adds one even though only one entry
		// for it remains.
		write( SIZE, values.size() );
		setLastRefresh( PreferencesHelper.getInstance().getKnowMoreDBChanges() );
		
		
		
	}

	public void savetUrl( String key, String url ) {
		write( key, url );
	}
	
	
	
}
