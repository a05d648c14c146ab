/*
 * Runs one of two jobs, chosen by the constructor used. One binds a plan's list view to an adapter
 * that suits the hosting screen and, on first setup, scrolls to the next relevant day. The other
 * marks the messaging notification proxy as initialised, sets or clears the notification delegate,
 * and then completes a task.
 */
package unnamed

import android.app.NotificationManager
import android.content.Context
import android.os.Binder
import android.util.Log
import android.widget.AdapterView
import android.widget.ListView
import com.google.android.gms.tasks.TaskCompletionSource
import es.zalreto.xproject.MainActivity
import es.zalreto.xproject.R
import es.zalreto.xproject.activity.Activity_CoachedPlan
import es.zalreto.xproject.activity.Activity_Customize_Plan
import es.zalreto.xproject.activity.BaseActivity
import java.util.ArrayList
import java.util.Calendar

class ViewSetupRunnable : Runnable {
    private val mode: Int
    private val source: Any
    private val target: Any
    /**
     * In plan setup, marks a first setup that should scroll. In notification setup, chooses
     * enabling over clearing.
     */
    private val initial: Boolean

    constructor(planHelper: PlanHelper, baseActivity: BaseActivity, fromCreate: Boolean) {
        mode = 0
        source = planHelper
        target = baseActivity
        initial = fromCreate
    }

    constructor(context: Context, enabled: Boolean, source: TaskCompletionSource<*>) {
        mode = 1
        this.source = context
        initial = enabled
        target = source
    }

    override fun run() {
        if (mode == 0) runPlanSetup() else runNotificationSetup()
    }

    private fun runPlanSetup() {
        val activity = target as BaseActivity
        val listView = activity.findViewById<ListView>(R.id.workoutListView)
        val planHelper = source as PlanHelper
        planHelper.listView = listView
        // The helper stores the list view even when it is null, which leaves its reference null if
        // the layout lacks the view.
        if (listView == null) return

        val ctx = planHelper.context
        if (ctx is AdapterView.OnItemClickListener) listView.onItemClickListener = ctx

        // Main and coached screens start with an empty extra list, and the coached screen also
        // gets the shared holder. Any other context must be a BaseActivity, or the cast throws.
        if (ctx is Activity_Customize_Plan) {
            planHelper.planAdapter = CustomizePlanAdapter(ctx, planHelper.days, planHelper.plan.isCurrentPlan)
        } else if (ctx is MainActivity || ctx is Activity_CoachedPlan) {
            if (ctx is MainActivity) {
                planHelper.planAdapter = SelectedPlanAdapter(ctx as BaseActivity, planHelper.days, ArrayList(), initial)
            } else {
                val helper = TypedHolder.getSharedInstance()
                planHelper.planAdapter =
                    SelectedPlanAdapter(ctx as BaseActivity, planHelper.days, ArrayList(), initial, helper)
            }
        } else {
            planHelper.planAdapter =
                SelectedPlanAdapter(ctx as BaseActivity, planHelper.days, initial, planHelper.plan.isCurrentPlan)
        }

        planHelper.listView?.adapter = planHelper.planAdapter
        if (initial) {
            // Select the first entry that is not skipped and falls today or later
            planHelper.counter = 0
            // After the loop, counter holds the selected index, or the adapter count if no day
            // matched. Example: for a skipped day, then a past day, then today, counter ends at 2
            // and row 2 is selected.
            while (planHelper.counter < planHelper.planAdapter!!.count) {
                val day = planHelper.planAdapter!!.getItem(planHelper.counter) as PlanDay
                if (day.skipped) {
                    planHelper.counter++
                    continue
                }
                if (DateUtils.isSameDay(Calendar.getInstance(), day.date)) {
                    planHelper.listView?.setSelection(planHelper.counter)
                    break
                }
                if (day.date.after(Calendar.getInstance())) {
                    planHelper.listView?.setSelection(planHelper.counter)
                    break
                }
                planHelper.counter++
            }
        }
    }

    private fun runNotificationSetup() {
        val context = source as Context
        val task = target as TaskCompletionSource<Unit?>
        try {
            // Only a call made under the app's own uid goes on. Any other caller is logged, and
            // the method returns.
            if (Binder.getCallingUid() != context.applicationInfo.uid) {
                Log.e("FirebaseMessaging", "error configuring notification delegate for package " + context.packageName)
                return
            }
            val prefs = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
            prefs.edit().putBoolean("proxy_notification_initialized", true).apply()
            val manager = context.getSystemService(NotificationManager::class.java)
            if (initial) {
                CompatUtils.enableGmsNotificationDelegate(manager)
            } else if ("com.google.android.gms" == manager?.notificationDelegate) {
                CompatUtils.clearNotificationDelegate(manager)
            }
        } finally {
            // Runs on every exit, including the uid rejection and exceptions, so the task still
            // gets a result.
            task.trySetResult(null)
        }
    }
}
