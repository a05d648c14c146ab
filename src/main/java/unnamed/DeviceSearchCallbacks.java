/*
 * Receives ANT+ multi-device search events for a device search activity and turns them into list
 * entries, messages and an activity result. onDeviceFound drops a device whose number and type are
 * already in the activity's adapter. Otherwise it wraps the device in a DeviceSearchState and
 * hands it to a runnable on the UI thread. onSearchStarted speaks up only when RSSI support is
 * unknown because the plugin service is old. onSearchStopped stores the result code on the
 * activity, then shows a message chosen by the result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dsi.ant.plugins.antplus.pccbase.MultiDeviceSearch;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_MultiDeviceSearch;
import es.zalreto.xproject.preferences.PreferencesHelper;

public final class DeviceSearchCallbacks implements MultiDeviceSearch.SearchCallbacks {
    /**
     * Keeps the activity whose adapter, search helper and dialogs every callback uses.
     */
    public DeviceSearchCallbacks(Activity_MultiDeviceSearch activity_multidevicesearch) {
        activity = activity_multidevicesearch;
    }

    @Override
    public final void onDeviceFound(com.dsi.ant.plugins.antplus.pccbase.MultiDeviceSearch.MultiDeviceSearchResult foundResult) {
        final Activity_MultiDeviceSearch searchActivity = activity;
        try {
            // The adapter holds DeviceSearchState items, so each listed entry can be cast and
            // compared below.
            ArrayAdapter arrayadapter = searchActivity.searchUtil.adapter;
            // A failure in the duplicate check is only reported, so the device is still added
            // rather than lost.
            try {
                // ignore devices that are already listed
                for(int i = 0; i < arrayadapter.getCount(); i++) {
                    DeviceSearchState listedState = (DeviceSearchState)arrayadapter.getItem(i);
                    com.dsi.ant.plugins.antplus.pccbase.MultiDeviceSearch.MultiDeviceSearchResult listedResult = listedState.result;
                    // A device counts as a duplicate only when both its ANT device number and its
                    // device type match a listed one.
                    if (listedResult.getAntDeviceNumber() == foundResult.getAntDeviceNumber() && listedResult.getAntDeviceType() == foundResult.getAntDeviceType()) {
                        return;
                    }
                }

            } catch (Exception e1) {
                ErrorReporter2.getInstance().report(e1);
            }

            // The name starts as null; only the search result is known at this point.
            final DeviceSearchState deviceSearchState = new DeviceSearchState();
            deviceSearchState.result = foundResult;
            deviceSearchState.name = null;
            // runOnUiThread runs the DispatchRunnable on the activity's UI thread, so the new
            // state is handled there and not on the callback's thread.
            searchActivity.runOnUiThread(new DispatchRunnable(5, this, deviceSearchState));
            return;
        } catch (Exception e) {
            // Any other failure while handling the device is shown to the user as an alert with
            // the exception text.
            DialogHelper.showAlert(searchActivity, "Error vinculando dispositivo", e.toString());
        }
    }

    @Override
    public final void onSearchStarted(MultiDeviceSearch.RssiSupport rsisupport) {
        Activity_MultiDeviceSearch searchActivity = activity;
        // Only UNKNOWN_OLDSERVICE shows the upgrade message; UNAVAILABLE and every other value
        // show nothing.
        if (rsisupport != MultiDeviceSearch.RssiSupport.UNAVAILABLE
                && rsisupport == MultiDeviceSearch.RssiSupport.UNKNOWN_OLDSERVICE) {
            DialogHelper.showMessage(searchActivity,"Rssi might be supported. Please upgrade the plugin service.");
        }
    }

    @Override
    public final void onSearchStopped(RequestAccessResult requestaccessresult) {
        // Takes the activity held by the search helper rather than the activity field.
        Activity_MultiDeviceSearch searchActivity = activity.searchUtil.activity;
        ActivityBoxHelper.logDebug("MultideviceSearchUtil","antSearchStopped ");
        try {
            Intent intent = new Intent();
            // The result extra and result code 1 are set before the switch, so every outcome,
            // including ones with no message, returns the raw int value to the caller.
            intent.putExtra("es.zalreto.xproject.activity.multidevicesearch.result", requestaccessresult.getIntValue());
            searchActivity.setResult(1, intent);
            switch(requestaccessresult) {
                // Results without a case of their own only set the activity result.
                default:
                    return;
                case DEPENDENCY_NOT_INSTALLED:
                    // The missing-dependency message is shown once: the preference is switched off
                    // right after, so later stops skip it.
                    if (PreferencesHelper.getInstance().antSupportMessages()) {
                        DialogHelper.showMessage(searchActivity, searchActivity.getString(R.string.device_search_callbacks_message_61));
                        PreferencesHelper.getInstance().antSupportMessages(false);
                    }
                    // The search view is hidden even when the message was suppressed.
                    searchActivity.findViewById(R.id.device_search_callbacks_view).setVisibility(View.GONE);
                    return;
                case ADAPTER_NOT_DETECTED:
                    if (PreferencesHelper.getInstance().antSupportMessages()) {
                        DialogHelper.showMessage(searchActivity, searchActivity.getString(R.string.device_search_callbacks_message));
                        PreferencesHelper.getInstance().antSupportMessages(false);
                    }
                    searchActivity.findViewById(R.id.device_search_callbacks_view).setVisibility(View.GONE);
                    return;
                // The remaining failure results each show their own string every time, with no
                // preference check.
                case CHANNEL_NOT_AVAILABLE:
                    DialogHelper.showMessage(searchActivity, searchActivity.getString(R.string.device_search_callbacks_message_5d));
                    return;
                case DEVICE_ALREADY_IN_USE:
                    DialogHelper.showMessage(searchActivity, searchActivity.getString(R.string.device_search_callbacks_message_5f));
                    return;
                case BAD_PARAMS:
                    DialogHelper.showMessage(searchActivity, searchActivity.getString(R.string.device_search_callbacks_message_5e));
                    return;
                case OTHER_FAILURE:
                    DialogHelper.showMessage(searchActivity, searchActivity.getString(R.string.device_search_callbacks_message_60));
                    return;
                case SEARCH_TIMEOUT:
                    DialogHelper.showMessage(searchActivity, searchActivity.getString(R.string.device_search_callbacks_message_63));
                    return;
                case UNRECOGNIZED:
                    DialogHelper.showMessage(searchActivity, searchActivity.getString(R.string.device_search_callbacks_message_64));
                    return;
                case ALREADY_SUBSCRIBED:
                    DialogHelper.showMessage(searchActivity, searchActivity.getString(R.string.device_search_callbacks_message_62));
                    break;
            }
            return;
        } catch (Exception e) {
            // Exceptions are reported and not rethrown, so this callback never throws.
            ErrorReporter2.getInstance().report(e);
            return;
        }
    }

    /**
     * Activity that owns the search list and receives the result; it is fixed at construction.
     */
    public final Activity_MultiDeviceSearch activity;
}
