/*
 * A chart screen base class that reads its X and Y scale factors from dimension resources in
 * onCreate. It exports the chart once the permission request with code 0 returns a single granted
 * result. Back navigation finishes with a closing animation.
 */
package es.zalreto.xproject.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.Toast;

import es.zalreto.xproject.R;

public abstract class ChartBaseActivity extends BaseActivity {
	public float chartScaleX;
	public float chartScaleY;
	
	@Override
	public void handleBackPress() {
		finish();
		// The closing transition is applied right after finish so it replaces the default
		// animation.
		overridePendingTransition(R.anim.activity_close_scale_in, R.anim.activity_close_translate_out);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		TypedValue tv2;
		super.onCreate(savedInstanceState);
		tv2 = new TypedValue();
		// One TypedValue is reused for each dimension; each value is read as a float, with
		// references resolved.
		getResources().getValue(R.dimen.chartsScaleX, tv2, true);
		this.chartScaleX= tv2.getFloat();
		getResources().getValue(R.dimen.chartsScaleY, tv2, true);
		this.chartScaleY= tv2.getFloat();
		getResources().getValue(R.dimen.chartsGridLinesWidth, tv2, true);
		tv2.getFloat();
	}
	
	public abstract void exportChart();
	
	@Override
	public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are only passed to the superclass.
        switch (requestCode) {
            case 0:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                		exportChart();
                } else {
                		Toast.makeText(getApplicationContext(), getString(R.string.str_permissions_not_given_force_exit), Toast.LENGTH_LONG).show();
                }
                return;
        }
    }

}
