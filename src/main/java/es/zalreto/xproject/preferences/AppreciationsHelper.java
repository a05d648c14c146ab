/*
 * Stores a float score for each training plan in the private "APPRECIATIONS" SharedPreferences
 * file, with one key per plan made from the PLAN_SCORE prefix and the plan's file name.
 * getInstance creates a single shared instance on first use, and init must run before any read or
 * write because it assigns the preferences store.
 */
package es.zalreto.xproject.preferences;

import android.content.Context;

import unnamed.StringUtils;
import unnamed.FileNames;
import unnamed.TrainingPlan;

public class AppreciationsHelper extends PreferencesBaseHelper {

	private final String TAG = "AppreciationsHelper";
	
	private static final String PLAN_SCORE = "PLAN_SCORE_";
	private static AppreciationsHelper instance;
	private static final String APPRECIATIONS_NAMESPACE = "APPRECIATIONS";


	public AppreciationsHelper() {
	}

	public float getPlanScore(TrainingPlan plan){
		return getValueAsFloat( PLAN_SCORE + FileNames.normalize(plan.fileName) , 0.0f);
	}
	
	public static AppreciationsHelper getInstance() {
		if (instance == null)
			instance = new AppreciationsHelper();
		
		return instance;

	}
	
	@Override
	public void init(Context c) {
		preferences = c.getSharedPreferences(APPRECIATIONS_NAMESPACE, Context.MODE_PRIVATE);

	}
	

	public void setPlanScore( String planfile, Number score){
		
		// The score is narrowed with floatValue, so an Integer or Double argument is stored as a
		// float.
		write( StringUtils.concat(PLAN_SCORE, planfile) , score.floatValue() );
	}
	
	
	
}
