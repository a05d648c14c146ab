/*
 * Holds a training plan under edit and applies session deletions, insertions and replacements to
 * both the flat days list and the plan's weeks, keeping the two in step. bindActivity must run
 * first, because it attaches the list view and the adapter that the edits read and redraw. Weeks
 * are addressed by a 1-based number, so week 1 is plan[0], and every edit sets changed.
 */
package unnamed

import android.widget.ListView
import androidx.lifecycle.ViewModel
import es.zalreto.xproject.R
import es.zalreto.xproject.activity.Activity_Customize_Plan
import java.util.Calendar
import java.util.Collections

open class CustomizePlanViewModel : ViewModel() {
    @JvmField
    var plan: PlanHelper? = null

    @JvmField
    var selectedDay: PlanDay? = null

    var pendingCount: Int = 0

    @JvmField
    var dirty: Boolean = false

    var isLoading: Boolean = false

    var deletedIndex: Int = 0

    var movedDay: PlanDay? = null

    @JvmField
    var changed: Boolean = false

    fun deleteSession(position: Int) {
        val q: PlanWeek = plan!!.plan[selectedDay!!.week!! - 1] as PlanWeek
        ActivityBoxHelper.logDebug(
            "CustomizePlanViewModel",
            "enter deleteSession from week " + selectedDay!!.week + ". Size:  " + q.size
        )
        val g: PlanHelper = plan!!
        val b: Calendar? = selectedDay!!.date
        // Counts the days that share the selected day's date, including the selected day when it
        // is in the list, so two sessions on one date give 2.
        var i = 0
        for (o in g.days) {
            val bx: PlanDay = o as PlanDay
            if (b != null && b == bx.date) {
                ++i
            }
        }
        // When another session shares the date, this entry is removed outright; a lone session is
        // kept but cleared, so the date never loses its last day.
        if (i > 1) {
            // The same position indexes both the adapter and days, because bindActivity builds the
            // adapter over days.
            val bx: PlanDay = plan!!.listView!!.adapter.getItem(position) as PlanDay
            val g1: PlanHelper = plan!!
            g1.days.removeAt(position)
            (g1.plan[bx.week!! - 1] as PlanWeek).removeDay(bx)
        } else {
            (plan!!.plan[selectedDay!!.week!! - 1] as PlanWeek).normalize()
            // The cleared session gets zero TSS and time, a fixed file name and no title, and is
            // marked modified and not completed.
            val h: PlanDay = selectedDay!!
            h.workout.tss = 0
            h.workout.time = 0L
            h.workout.fileName = "Hamaca.xml"
            h.workout.title = null
            h.completed = false
            h.modified = true
        }
        changed = true
        plan!!.refreshAdapter(false)
        val s: String = selectedDay!!.week.toString()
        q.normalize()
        ActivityBoxHelper.logDebug("CustomizePlanViewModel", "week autovalidate $s. returns:  true")
        ActivityBoxHelper.logDebug(
            "CustomizePlanViewModel",
            "exit deleteSession from week " + selectedDay!!.week + ". Size:  " + q.size
        )
    }

    fun getPlan(): TrainingPlan? = plan?.plan

    @JvmName("pushSession")
    fun pushSession(bx: PlanDay, position: Int) {
        val q: PlanWeek = plan!!.plan[bx.week!! - 1] as PlanWeek
        ActivityBoxHelper.logDebug(
            "CustomizePlanViewModel",
            "enter pushSession from week " + bx.week + ". Size:  " + q.size
        )
        // The new session takes the selected day's date and goes right after position, so position
        // 3 puts it at index 4.
        bx.date = selectedDay!!.date
        val g: PlanHelper = plan!!
        g.days.add(position + 1, bx)
        // Normalizing and redrawing happen only when addDay accepts the day, but days holds the
        // new entry either way.
        if ((g.plan[bx.week!! - 1] as PlanWeek).addDay(bx)) {
            (g.plan[bx.week!! - 1] as PlanWeek).normalize()
            g.refreshAdapter(false)
        }
        changed = true
        val s: String = bx.week.toString()
        q.normalize()
        ActivityBoxHelper.logDebug("CustomizePlanViewModel", "week autovalidate $s. returns:  true")
    }

    @JvmName("bindActivity")
    fun bindActivity(activity: Activity_Customize_Plan) {
        val g: PlanHelper = plan!!
        g.context = activity
        g.listView = activity.findViewById<ListView>(R.id.customize_plan_list)
        val cu = CustomizePlanAdapter(activity, g.days, g.plan.isCurrentPlan)
        g.planAdapter = cu
        g.listView?.adapter = cu
        plan!!.rebuildIndex()
    }

    /** Set while the screen offers saving instead of editing. */
    @JvmField
    var saveMode: Boolean = false

    /** Position of the plan type in the screen's type spinner. */
    @JvmField
    var spinnerPosition: Int = 0

    @JvmField
    var lastSelectedDay: PlanDay? = null

    @JvmField
    var restSelected: Boolean = false

    @JvmField
    var selectedPosition: Int = 0

    /**
     * Puts day in place of the list entry at position and of that entry in its week, then
     * refreshes the list.
     */
    fun replaceDay(day: PlanDay, position: Int) {
        val g: PlanHelper = plan!!
        val old: PlanDay = g.days.set(position, day)
        val week: PlanWeek = g.plan[day.week!! - 1] as PlanWeek
        // The week slot is found by the replaced entry; if the week does not contain it, only days
        // changes.
        val index = week.indexOf(old)
        if (index >= 0) week[index] = day
        changed = true
        g.refreshAdapter(false)
    }
}
