/*
 * Asks Activity_Menu to export logs, passing true for mode 0 and false for every other mode, then
 * dismisses the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import es.zalreto.xproject.activity.Activity_Menu;

public final class MenuDialogClickListener implements View.OnClickListener {

    public final AlertDialog dialog;
    public final Activity_Menu menu;
    public final int mode;
 
     public MenuDialogClickListener(Activity_Menu activity, AlertDialog dialog, int i) {

	    mode = i;
	    menu = activity;
	    this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
	    // Both branches export before dismissing, so the dialog stays open until exportLogs
	    // returns.
	    switch (mode) {
		    case 0:{
			    int index = Activity_Menu.selectedMenuIndex;
			    menu.exportLogs(true);

			    dialog.dismiss();
			    break;
		    }
		    default:{
			    int index = Activity_Menu.selectedMenuIndex;
			    menu.exportLogs(false);

			    dialog.dismiss();
			    break;
		    }
	    }
    }
}
