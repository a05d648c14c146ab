package unnamed

import android.widget.ListView
import es.zalreto.xproject.activity.Activity_Customize_Plan
import java.util.Calendar
import java.util.Collections

open class CustomizePlanViewModel : BaseViewModel() {
    @JvmField
    var plan: PlanWeeks? = null

    var selectedDay: PlanDay? = null

    var pendingCount: Int = 0

    var isDirty: Boolean = false

    var isLoading: Boolean = false

    var deletedIndex: Int = 0

    var movedDay: PlanDay? = null

    var sessionChanged: Boolean = false

    /**
     * Deletes only when another entry shares the selected day's date. A day alone on its date is
     * reset to an empty session and marked modified instead, so the date stays listed.
     */
    fun deleteSession(position: Int) {
        // Weeks are 1-based: week 1 is index 0.
        val q: DayGroup = plan!!.getPlan()[selectedDay!!.week!! - 1] as DayGroup
        ActivityBoxHelper.logDebug(
            "CustomizePlanViewModel",
            "enter deleteSession from week " + selectedDay!!.week + ". Size:  " + q.size
        )
        val g: PlanWeeks = plan!!
        val b: Calendar? = selectedDay!!.date
        var i = 0
        for (o in g.days) {
            val bx: PlanDay = o as PlanDay
            // A null selected date matches nothing, so the reset branch runs.
            if (b != null && b == bx.date) {
                ++i
            }
        }
        if (i > 1) {
            // This is read before removeAt, so it is the entry at position; bindActivity builds
            // the adapter over g.days.
            val bx: PlanDay = plan!!.listView!!.adapter.getItem(position) as PlanDay
            val g1: PlanWeeks = plan!!
            g1.days.removeAt(position)
            (g1.getPlan()[bx.week!! - 1] as DayGroup).removeDay(bx)
        } else {
            (plan!!.getPlan()[selectedDay!!.week!! - 1] as DayGroup).autoValidate()
            val h: PlanDay = selectedDay!!
            h.session.points = 0
            h.session.duration = 0L
            h.session.fileName = "Hamaca.xml"
            h.session.workout = null
            h.session.completed = false
            h.modified = true
        }
        sessionChanged = true
        plan!!.notifyChanged(false)
        val s: String = selectedDay!!.week.toString()
        q.autoValidate()
        ActivityBoxHelper.logDebug("CustomizePlanViewModel", "week autovalidate $s. returns:  true")
        ActivityBoxHelper.logDebug(
            "CustomizePlanViewModel",
            "exit deleteSession from week " + selectedDay!!.week + ". Size:  " + q.size
        )
    }

    fun getWeeks(): WeekList? = plan?.getPlan()

    @JvmName("pushSession")
    fun pushSession(bx: PlanDay, position: Int) {
        val q: DayGroup = plan!!.getPlan()[bx.week!! - 1] as DayGroup
        ActivityBoxHelper.logDebug(
            "CustomizePlanViewModel",
            "enter pushSession from week " + bx.week + ". Size:  " + q.size
        )
        bx.date = selectedDay!!.date
        val g: PlanWeeks = plan!!
        g.days.add(position + 1, bx)
        if ((g.getPlan()[bx.week!! - 1] as DayGroup).addDay(bx)) {
            Collections.sort(g.getPlan()[bx.week!! - 1] as MutableList<Any?>)
            g.notifyChanged(false)
        }
        sessionChanged = true
        val s: String = bx.week.toString()
        q.autoValidate()
        ActivityBoxHelper.logDebug("CustomizePlanViewModel", "week autovalidate $s. returns:  true")
    }

    @JvmName("bindActivity")
    fun bindActivity(activity: Activity_Customize_Plan) {
        val g: PlanWeeks = plan!!
        g.activity = activity
        g.listView = activity.findViewById<ListView>(R.id.customize_plan_list)
        val cu = CustomizePlanAdapter(activity, g.days, g.getPlan().summary())
        g.adapter = cu
        g.listView?.adapter = cu
        plan!!.showPlan()
    }
}
