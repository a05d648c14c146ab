/*
 * Renders each DeviceSearchState as one row of the device search list, in one of two shapes chosen
 * per item. An item whose address is "ble_log" becomes a log row, shown only while the
 * application's logOpened flag is set. Every other item becomes a device row showing a type name,
 * display name, address or number, connection state from PreferencesHelper, service UUIDs or a MAC
 * row, and a signal bar. Rows are recycled by the list, so each branch sets the visibility of the
 * widgets it uses rather than relying on the inflated layout.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TableLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import es.zalreto.xproject.R
import es.zalreto.xproject.Vin
import es.zalreto.xproject.activity.Activity_MultiDeviceSearch
import es.zalreto.xproject.preferences.PreferencesHelper
import kotlin.math.max
import kotlin.math.min

class DeviceListAdapter(val activity: Activity_MultiDeviceSearch, val mData: ArrayList<DeviceSearchState>) : ArrayAdapter<DeviceSearchState>(activity, R.layout.device_row, mData) {
    /**
     * Loaded once at construction and indexed by the ordinal of each device's antDeviceType; an
     * ordinal past the end of this array ends in the "unknown" fallback.
     */
    val deviceTypeNames: Array<String> = activity.resources.getStringArray(R.array.entries_type_device)

    override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {
        var view: View? = view
        val activity = activity
        // A recycled row is reused as it is; a new row is inflated only when the list passes none.
        if (view == null) {
            view = activity.layoutInflater.inflate(R.layout.device_row, null)
        }

        // Get the data item for this position
        val device = mData[i]
        // The fixed address "ble_log" marks the item that carries log text rather than a found
        // device.
        if ("ble_log" == device.address) {

            (view!!.findViewById<View?>(R.id.tv_unknown_log) as TextView?)!!.setText(device.logText)

            val application = (getContext() as Activity).application
            // The log text is set before this check, so it stays current while the row is hidden;
            // logOpened alone decides whether the row shows.
            if ((application as Vin).logOpened) {
                view.visibility = View.VISIBLE
                val linearLayout = view.findViewById<LinearLayout?>(R.id.ll_item)
                linearLayout!!.setBackground(getContext().getDrawable(R.drawable.border_item_list_off))
                (view.findViewById<View?>(R.id.device_type) as TextView?)!!.visibility = View.GONE
                view.findViewById<View?>(R.id.tv_unknown_log)!!.visibility = View.VISIBLE
                view.findViewById<View?>(R.id.row_mac)!!.visibility = View.GONE
                view.findViewById<View?>(R.id.status_connection)!!.visibility = View.GONE
                view.findViewById<View?>(R.id.man_id)!!.visibility = View.GONE
                view.findViewById<View?>(R.id.progress_bar_rssi)!!.visibility = View.GONE
                view.findViewById<View?>(R.id.tv_device_number)!!.visibility = View.GONE
                view.findViewById<View?>(R.id.table_ble_data)!!.visibility = View.GONE
                view.findViewById<View?>(R.id.status_connection)!!.visibility = View.GONE
                view.findViewById<View?>(R.id.name_device)!!.visibility = View.GONE
            } else {
                view.visibility = View.GONE
            }
        } else {
            // A non-empty address identifies the device by address. Otherwise the ANT device number
            // is shown and used for the connection check.
            val flag = !device.address.isNullOrEmpty()
            // Populate the data into the template view using the data object
            val textType = view!!.findViewById<TextView?>(R.id.device_type) as TextView
            val textName = view.findViewById<TextView?>(R.id.name_device) as TextView
            val textId = view.findViewById<TextView?>(R.id.tv_device_number) as TextView
            val textTypeLog = view.findViewById<TextView?>(R.id.tv_unknown_log) as TextView
            val statusBleAnt = view.findViewById<TextView?>(R.id.status_connection) as TextView
            val linearLayout = view.findViewById<LinearLayout?>(R.id.ll_item)
            val progressBar = view.findViewById<ProgressBar?>(R.id.progress_bar_rssi)
            val table_ble_data = view.findViewById<TableLayout?>(R.id.table_ble_data)
            val row_mac = view.findViewById<LinearLayout?>(R.id.row_mac)
            val manId = view.findViewById<TextView?>(R.id.man_id)

            // Resets a row that may last have been a hidden log row: the row and the device
            // widgets are shown and the log text is hidden.
            view.setVisibility(View.VISIBLE)
            var tv = textType
            tv.setVisibility(View.VISIBLE)
            tv = textId
            tv.setVisibility(View.VISIBLE)
            tv = textName
            tv.setVisibility(View.VISIBLE)
            tv = textTypeLog
            tv.setVisibility(View.GONE)
            row_mac!!.setVisibility(View.VISIBLE)
            statusBleAnt.setVisibility(View.VISIBLE)
            manId!!.setVisibility(View.VISIBLE)
            progressBar!!.setVisibility(View.VISIBLE)


            // An ordinal beyond deviceTypeNames throws here, and any exception from the lookup
            // shows "unknown" instead.
            try {
                textType.setText(this.deviceTypeNames[device.result.antDeviceType.ordinal])
            } catch (e: Exception) {
                textType.setText("unknown")
            }
            tv = textName
            tv.setText(device.result.deviceDisplayName)

            // Example: an item with address "X" shows "X"; an item with a null or empty address
            // and antDeviceNumber 42 shows "42".
            if (flag) {
                tv = textId
                tv.setText(device.address)
            } else {
                tv = textId
                tv.setText("" + device.result.antDeviceNumber)
            }

            // Addressed items get a search icon with empty text; number-only items get the
            // man_id_header text and no icon.
            if (flag) {
                manId.setText("")
                manId.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search_manid, 0)
            } else {
                manId.setText(activity.getString(R.string.man_id_header))
                manId.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }


            // The address check runs only for addressed items. If it reports not connected, the
            // else-if still checks the device number, so an addressed item can also be marked
            // connected by number; both connected cases set the same icon and background.
            if (flag && PreferencesHelper.getInstance().isBleDeviceConnected(device.result.antDeviceType, device.address)) {
                statusBleAnt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_bluetooth, 0)
                linearLayout!!.setBackground(getContext().getDrawable(R.drawable.border_item_list_connected))
            } else if (PreferencesHelper.getInstance().isAntDeviceConnected(device.result.antDeviceType, device.result.antDeviceNumber)) {
                statusBleAnt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_bluetooth, 0)
                linearLayout!!.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.border_item_list_connected))
            } else {
                statusBleAnt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_bluetooth_transparent, 0)
                linearLayout!!.setBackground(getContext().getDrawable(R.drawable.border_item_list_off))
            }

            // A non-null serviceUuids list swaps the MAC row for the data table and joins the
            // entries with ", ", e.g. ["a", "b", "c"] gives "a, b, c"; an empty list leaves string
            // null, and setText(null) shows empty text.
            if (device.serviceUuids != null) {
                table_ble_data!!.setVisibility(View.VISIBLE)
                row_mac.setVisibility(View.GONE)
                val theGreatString = device.serviceUuids
                var string: String? = null

                for (s in theGreatString!!) {
                    if (string == null) {
                        string = s // First iteration
                    } else {
                        string = (string + ", ") + s // Next (middle and last) iterations
                    }
                }
                (view.findViewById<View?>(R.id.service_uuid) as TextView?)!!.setText(string)
            } else {
                table_ble_data!!.setVisibility(View.GONE)
                // Without UUIDs, the MAC row is hidden only for addressed items whose showMacRow
                // is false; number-only items always show it.
                if (flag && !device.showMacRow) {
                    row_mac.setVisibility(View.GONE)
                } else {
                    row_mac.setVisibility(View.VISIBLE)
                }
            }

            // Int.MIN_VALUE stands for no reading, and in that case the bar is not updated.
            if (device.rssi != Int.MIN_VALUE) {
                val rssi: Int

                if (progressBar.getVisibility() != View.VISIBLE) {
                    view.findViewById<View?>(R.id.outer_power_container)!!.visibility = View.VISIBLE
                    progressBar.visibility = View.VISIBLE
                }
                // Readings above -50 are clamped to -50 and written back into the item itself, so
                // the stored rssi changes as well.
                if (device.rssi >= -50) {
                    device.rssi = -50
                }
                // Maps the clamped signal strength to a 0..100 bar
                rssi = Math.round(((-350 / (device.rssi.toFloat() - 300)) * 100))
                // With rssi at most -50, the formula -350/(rssi-300)*100 gives 100 for -50, 87.5
                // rounded to 88 for -100, and 50 for -400; the 0..100 clamp keeps the bar in
                // range.
                progressBar.setProgress(max(rssi, 0).let { min(it, 100) })
            }
        }

        return view!!
    }
}
