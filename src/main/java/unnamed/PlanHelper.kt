/*
 * Keeps one training plan (a list of weeks, each a list of days) in sync with its XML file, with
 * the flat day list shown in the plan screens, and with the activities recorded on those days.
 * readPlan or loadPlan fills plan, and assignDates, assignDayNumbers or rebuildIndex then lay it
 * out into days, putting a week header before each week's days. savePlan writes plan back with
 * week and plan totals and hands the file to cloud saving. The day lookups (today, a given date, a
 * week starting on a given day) all re-read and re-date the plan first. The companion holds
 * helpers that work on plans, weeks and activity files without an instance.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.widget.ListView

import es.zalreto.xproject.MainActivity
import es.zalreto.xproject.R
import es.zalreto.xproject.Vin
import es.zalreto.xproject.activity.Activity_Customize_Plan
import es.zalreto.xproject.activity.BaseActivity
import es.zalreto.xproject.intervals.model.Event
import es.zalreto.xproject.model.FitBean
import es.zalreto.xproject.objectbox.model.ActivityBox
import es.zalreto.xproject.objectbox.model.ActivityBox_
import es.zalreto.xproject.preferences.PreferencesHelper

import io.objectbox.query.Query
import io.objectbox.query.QueryBuilder

import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStreamWriter
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class PlanHelper(ctx: Context, planFileName: String) {

    /**
     * Has to be assigned (by readPlan, loadPlan, createPlan or createIntervalsPlan) before any
     * other member reads it; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var plan: TrainingPlan

    /**
     * Flat, ordered view of plan with a header entry before each week's days; it is rebuilt from
     * scratch by assignDates, assignDayNumbers, rebuildIndex and showWeeks, and it is the list the
     * adapters display.
     */
    var days = ArrayList<PlanDay>()

    /**
     * A bare name, resolved against the export, user-training and local-export directories or the
     * assets plans folder, in that order, by readPlan.
     */
    @JvmField
    var fileName = ""
    var listView: ListView? = null
    /**
     * Must be set (by showWeeks or a redraw in refreshAdapter) before rebuildIndex or
     * refreshAdapter(false) run, since refreshAdapter dereferences it with !!.
     */
    var planAdapter: BasePlanAdapter? = null
    @JvmField
    var context: Context = ctx

    /**
     * Filled only by a getActivitiesBetween call whose start is 0, so it holds every parsed
     * activity, which later cached calls filter by date.
     */
    var cachedActivities: ArrayList<FitBean>? = null

    var counter = 0

    /**
     * Set when loadPlan creates a new empty plan and cleared only after savePlan has written the
     * file without an exception.
     */
    var dirty = false
    /**
     * When true, readPlan also looks in the local export directory before falling back to the
     * bundled assets.
     */
    var coached = false
    /** A coached athlete's plan date (her Settings.planDate, 0 for today); null: the signed-in user's. */
    @JvmField var planDate: Long? = null

    init {
        fileName = planFileName
    }

    constructor(ctx: Context, planFileName: String, ftp: Int) : this(ctx, planFileName)

    /**
     * Serialises plan to ISO-8859-1 XML in the user training directory under fileName and stores
     * the recomputed week totals and plan totals on the objects as it goes. The file is then
     * passed to PlanFiles.saveInCloud, which runs whether or not the write succeeded.
     */
    fun savePlan() {
        plan.fileName = fileName
        val dir = File(FileHandler.getInstance().getUserTrainingDirPath())
        if (!dir.exists()) {
            // mkdir creates only the last directory level, so the parent of the training directory
            // has to exist already.
            dir.mkdir()
        }
        val customPlanFile = FileHandler.getInstance().getUserTrainingDirPath() + fileName
        var writer: BufferedWriter? = null
        try{
            // The writer's charset matches the encoding named in the XML declaration below.
            writer = BufferedWriter(
                    OutputStreamWriter(FileOutputStream(customPlanFile),
                                       StandardCharsets.ISO_8859_1))
            val sb = StringBuilder()
            sb.append("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>")
            sb.append("<plan>")
            // Trailing weeks with no planned TSS are dropped before writing, so they leave no
            // empty week elements in the file and days is rebuilt.
            removeEmptyWeeks()
            var plannedTss = 0
            var plannedTime: Long = 0
            var workouts = 0
            for (week in plan) {
                sb.append("<week>")
                var weekTss = 0
                var weekTime: Long = 0
                for (day in week) {
                    val workout = day.workout
                    // Fixed days are neither written nor counted in any total.
                    if (day.fixed) continue
                    sb.append("<day>")
                    sb.append("<week>")
                    sb.append(day.week)
                    sb.append("</week>")
                    sb.append("<work>")
                    sb.append(workout.fileName)
                    sb.append("</work>")
                    day.isSpecial()
                    sb.append("<outdoor>")
                    sb.append(workout.outdoor)
                    sb.append("</outdoor>")
                    sb.append("<gym>")
                    sb.append(workout.gym)
                    sb.append("</gym>")
                    sb.append("<custom>")
                    sb.append(workout.custom)
                    sb.append("</custom>")
                    sb.append("<running>")
                    sb.append(workout.running)
                    sb.append("</running>")
                    sb.append("<swimming>")
                    sb.append(workout.swimming)
                    sb.append("</swimming>")
                    sb.append("<tune>")
                    sb.append(day.getIntensity())
                    sb.append("</tune>")

                    if (!TextUtils.isEmpty(workout.comments)) {
                        sb.append("<comments>")
                        sb.append(workout.comments)
                        sb.append("</comments>")
                    }

                    sb.append("<tss>")
                    sb.append(workout.tss)
                    sb.append("</tss>")

                    sb.append("<time>")
                    sb.append(workout.time)
                    sb.append("</time>")

                    sb.append("<rest>")
                    sb.append(day.rest)
                    sb.append("</rest>")

                    sb.append("<date>")
                    // The day's date is written in compact yyyyMMdd form.
                    sb.append(DateUtils.format("yyyyMMdd", day.date))
                    sb.append("</date>")


                    sb.append("</day>")
                    // Rest days do not raise the workout counter, but their TSS and time still go
                    // into the week and plan totals.
                    if (!day.rest) workouts++
                    plannedTss += workout.tss
                    plannedTime += workout.time
                    weekTss+=workout.tss
                    weekTime+=workout.time
                }
                // Week totals are saved on the week objects as well, so the screens can show them
                // without reloading.
                week.time = weekTime
                week.tss = weekTss
                sb.append("<tss>$weekTss</tss>")
                sb.append("<time>$weekTime</time>")
                sb.append("</week>")
            }
            plan.totalDuration = plannedTime
            plan.count = plannedTss
            sb.append("<timestamp>" + plan.timestamp + "</timestamp>")
            sb.append("<type>" + plan.label + "</type>")
            sb.append("<name>" + plan.title + "</name>")
            // Plan flags are written under these tag names: archived as premium, published as
            // custom, pinned as shared.
            sb.append("<premium>" + plan.archived + "</premium>")
            sb.append("<custom>" + plan.published + "</custom>")
            sb.append("<shared>" + plan.pinned + "</shared>")
            sb.append("<author>" + plan.ownerName + "</author>")
            sb.append("<authorUuid>" + plan.uuid + "</authorUuid>")
            sb.append("<editor>" + plan.name + "</editor>")
            sb.append("<fileName>" + plan.fileName + "</fileName>")
            sb.append("<description>" + plan.localizedTitle + "</description>")
            if (plan.titleKey != null) {
                sb.append("<translations>" + plan.titleKey + "</translations>")
            }

            // The whole document is run through TextEncoder.encode in a single call; the values
            // appended above go in without any escaping of their own.
            writer.append(TextEncoder.encode(sb.append("<tss>$plannedTss</tss>")
                                                  .append("<time>$plannedTime</time>")
                                                  .append("<workoutsCounter>$workouts</workoutsCounter>")
                                                  .append("</plan>").toString()))
            writer.close()
            dirty = false
        }catch(e:Exception){
            try { writer?.close() } catch (ignored: Exception) { }
            // Any failure, including a failed file open, is shown as a dialog, so context has to
            // be a BaseActivity here.
            DialogHelper.showMessage((context as BaseActivity),
                                      context.getString(R.string.plan_error)+e)



        }
        PlanFiles.saveInCloud(fileName)
    }

    /**
     * Takes over the given plan, deletes any file already saved under fileName, stamps it as a
     * published, unpinned plan owned by the signed-in user with the current time, and writes it.
     */
    fun createPlan(plan: TrainingPlan) {
        this.plan = plan
        File(FileHandler.getInstance()
                     .getUserTrainingDirPath() + fileName).delete()
        plan.name = "ZEBULON"
        plan.ownerName = ""
        plan.published = true
        plan.pinned = false
        plan.uuid = "ZEBULON"
        plan.name = PreferencesHelper.getInstance()
                .getUser().name
        plan.timestamp = DateUtils.now()
        savePlan()
    }

    /**
     * Saves the plan as the signed-in user's own copy and returns the file name it was written
     * under. A plan the user cannot see yet is claimed (owner, uuid, published) and gets a fresh
     * random 20-character .xml name. A visible plan replaces its old file under the same name.
     */
    fun saveUserPlan(): String {
        if (!plan.isVisibleToUser) {
            plan.ownerName = PreferencesHelper.getInstance()
                    .user.name
            plan.uuid = PreferencesHelper.getInstance()
                    .uuid
            plan.published = true
            plan.pinned = false
            fileName = NumberFormats.randomString(20) + ".xml"
        }else {
            File(FileHandler.getInstance().getUserTrainingDirPath() + fileName).delete()
        }
        plan.name = PreferencesHelper.getInstance().user.name
        plan.timestamp = DateUtils.now()
        savePlan()
        // Only when this is the current plan and its title has changed is the stored plan name
        // updated and the user record refreshed.
        if (plan.isCurrentPlan) if (PreferencesHelper.getInstance().settings.planName !=
                plan.title) {
            PreferencesHelper.getInstance().user.settings.planName = plan.title
            DatabaseHandler.getInstance().refreshUser()
        }
        return fileName
    }

    /**
     * A null argument fails at the !! with a NullPointerException before any file is touched;
     * otherwise the old file is deleted and the plan is saved under a fixed Intervals.icu identity
     * and title.
     */
    fun createIntervalsPlan(intervalsPlan: TrainingPlan?) {
        plan = intervalsPlan!!
        File(FileHandler.getInstance()
                     .getUserTrainingDirPath() + fileName).delete()
        plan.defaultTitle = ""
        plan.title = "Intervals.icu"
        plan.name = "Intervals.icu"
        plan.ownerName = "Intervals.icu"
        plan.published = true
        plan.pinned = false
        plan.uuid = "Intervals.icu"
        savePlan()
    }

    /**
     * Collects parsed activities whose creation time falls in the given range. With what true and
     * a non-empty cache, the cache is filtered on the half-open range [dateArg, dateEnd).
     * Otherwise every cached activity file is parsed and kept if its time is within [dateArg,
     * dateEnd], both ends included. Failures for single files are reported and skipped; a failure
     * of the whole pass returns what was gathered so far.
     */
    fun getActivitiesBetween(dateArg: Long,
                             dateEnd: Long,
                             what: Boolean): ArrayList<FitBean> {
        val customActivities = ArrayList<FitBean>()
        ActivityBoxHelper.logDebug("PlanHelper",
                       "createBeanList " + DateUtils.format(
                               "yyyy/MM/dd",
                               DateUtils.toCalendar(dateArg)))
        try {
            if (what) {
                val cachedBeans = cachedActivities
                // An empty cache is treated as having no cache at all, so the method falls through
                // to parsing the files.
                if (cachedBeans != null && !cachedBeans.isEmpty()) {
                    ActivityBoxHelper.logDebug("PlanHelper", "cached " + cachedBeans.size)
                    for (bean in cachedBeans) {
                        try {
                            if (bean.timeCreated != null && dateArg <=
                                    bean.timeCreated && dateEnd >
                                    bean.timeCreated) {
                                customActivities.add(bean)
                            }
                        } catch (e: Exception) {
                            ActivityBoxHelper.logError("PlanHelper", "error reading bean $e")
                        }

                    }

                    return customActivities
                }
            }

            val activityFiles: ArrayList<File> = ArrayList(
                    FileHandler.getInstance().listCacheFiles() as List<File>)
            ActivityBoxHelper.logDebug("PlanHelper", "activityFiles " + activityFiles.size)

            FileHandler.sortList(activityFiles)
            // Vin.betaBuild ends up true exactly when at least one cached activity file is found.
            Vin.betaBuild = !activityFiles.isEmpty()

            for (file in activityFiles) {
                try {
                    val f = FileHandler.getInstance().getJsonFileByName(file.name)
                    if (f.exists()) {
                        val bean = FitParser.getInstance().parse(f, true)
                        // A file that cannot be parsed is logged and skipped and does not stop the
                        // loop.
                        if (bean == null) {
                            ActivityBoxHelper.logError("PlanHelper", "${f.name} failed to parse")
                        } else {
                            if (bean.timeCreated != null && bean.timeCreated >= dateArg && bean.timeCreated <= dateEnd) {
                                customActivities.add(bean)
                            }
                        }
                    }
                } catch (e: Exception) {
                    ErrorReporter2.getInstance().report(e)
                }
            }

            // Only a call starting at 0 fills the cache, because only that call's result covers
            // every activity a later range could ask for.
            if(dateArg == 0L){
                cachedActivities = ArrayList(customActivities)
            }


        } catch (e: Throwable) {
            ActivityBoxHelper.logError("PlanHelper", "error creating beans $e")
            ErrorReporter2.getInstance().report(e)
        }

        return customActivities
    }

    /**
     * Lays the plan out on consecutive calendar days and rebuilds days with a header before each
     * week, numbered from 1. It starts from the stored plan date (planDate for a coached athlete's),
     * or from the plan's own first day for an Intervals plan. With completeIfExpired, empty days are
     * appended until the last day is no longer before now.
     */
    fun assignDates(completeIfExpired: Boolean) {
        // A non-null planDate above 0 is used as given and 0 means now; when planDate is null, the
        // stored plan date from preferences is used.
        var date: Calendar = planDate?.let { DateUtils.toCalendar(if (it > 0) it else System.currentTimeMillis()) } ?: PreferencesHelper.getInstance().planDate

        if( plan.isIntervalsPlan){
            // An Intervals plan keeps its own first day's date and ignores both sources above.
            date = getStartDate()
        }
        days = ArrayList<PlanDay>()
        DateUtils.format("yyyy/MM/dd", date) // inicio
        var last: Calendar? = null
        var week = 1
        for (planWeek in plan) {
            days.add(PlanDay.weekHeader(week))
            week++
            for (day in planWeek) {
                // A day advances the date only when its old date differs from the previous day's,
                // so several entries that shared a date stay together. For example, old dates Mon,
                // Mon, Tue starting on the 10th become 10, 10, 11.
                if (last != null) if (day.date != last) {
                    // Cloning before advancing means the Calendar already assigned to earlier days
                    // is not moved; days on the same date share one Calendar instance.
                    date = date.clone() as Calendar
                    date.add(Calendar.DATE, 1)
                }
                last = day.date
                day.date = date
                days.add(day)
            }
        }

        if (completeIfExpired) {
            try {
                // New weeks are numbered on from the last day's week. For example, if the last day
                // is in week 4, filler starts at week 5, and a header is added every 7 filler days
                // (index 0 gives week 5, index 7 gives week 6).
                var weekOffset = days[days.size - 1].week + 1
                ActivityBoxHelper.logDebug("PlanHelper", "completeIfExpired ")
                var index = 0
                // append empty days until the plan reaches today
                while (Calendar.getInstance().after(days[days.size - 1].date)) {
                    if (index % 7 == 0) {
                        days.add(PlanDay.weekHeader(index / 7 + weekOffset))
                    }
                    val pb = PlanDay.emptyDay(index / 7 + weekOffset)
                    date = date.clone() as Calendar
                    date.add(Calendar.DATE, 1)
                    pb.date = date
                    days.add(pb)
                    index++
                    if (index / 7 + weekOffset > 53) {
                        ActivityBoxHelper.logError("PlanHelper", "completeIfExpired overflow ")
                        break
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e, "completeIfExpired ", "PlanHelper")
            }
        }
    }

    /**
     * Re-dates the plan from the stored plan date and numbers weeks from 1, then refreshes the
     * adapter, recreating it when completeCurrent is true. The first day of the whole plan keeps
     * the start date. The first day of every later week always moves on one day. Inside a week, a
     * day moves on only when its old date is a different calendar day from the previous one's.
     */
    fun assignDayNumbers(completeCurrent: Boolean) {
        days.clear()
        val date: Calendar = PreferencesHelper.getInstance().planDate
        var dayNumber = 1
        var firstWeek = true
        for (week in plan) {
            // This loop only logs each day's old date and workout before the layout is changed.
            for (day in week) {
                ActivityBoxHelper.logDebug("PlanHelper", "DAY " + DateUtils.format("yyyy/MM/dd", day.date))
                ActivityBoxHelper.logDebug("PlanHelper", "WORKOUT " + day.workout.fileName)
            }
            days.add(PlanDay.weekHeader(dayNumber))
            var last: Calendar? = null
            for (day in week) {
                if (firstWeek) {
                    DateUtils.format("yyyy/MM/dd", day.date)
                    firstWeek = false
                } else if (last == null) {
                    DateUtils.format("yyyy/MM/dd", day.date)
                    // The first day of each later week always moves on, because last is reset to
                    // null for every week.
                    date.add(Calendar.DATE, 1)
                } else if (day.date != null && !DateUtils.isSameDay(day.date, last)) {
                    DateUtils.format("yyyy/MM/dd", day.date)
                    date.add(Calendar.DATE, 1)
                } else {
                    DateUtils.format("yyyy/MM/dd", day.date)
                }
                last = day.date
                // Each day gets its own clone, because the running date is changed in place as the
                // loop advances.
                day.date = date.clone() as Calendar
                day.week = dayNumber
                day.workout.fileName
                days.add(day)
            }
            dayNumber++
        }
        refreshAdapter(completeCurrent)
    }

    /**
     * Drops trailing weeks whose days add up to zero TSS, scanning back from the end and stopping
     * at the first week with planned TSS. Index 0 is never examined, so the first week is always
     * kept. Any exception, including a null adapter in rebuildIndex after the removal, is
     * swallowed.
     */
    private fun removeEmptyWeeks() {
        try {
            var i = plan.size - 1
            var removeIndex = 0
            while (i > 0) {
                var planned = 0
                for (day in plan[i]) {
                    planned += day.workout.tss
                }
                if (planned > 0) break
                removeIndex++
                i--
            }
            if (removeIndex > 0) {
                for (a in 0 until removeIndex) {
                    plan.removeAt(plan.size - 1)
                }
                rebuildIndex()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Returns the week of non-fixed days running 7 days from the given day, with its TSS and time
     * totals, or null when nothing matches or anything fails. The window is [start of that day,
     * start of that day plus 7 days minus 1 second]. Collecting starts only at a day dated exactly
     * on the given day, so a start that falls on no plan day returns null.
     */
    fun getWeekPlan(monday: Long): PlanWeek? {
        try {
            if (plan.isEmpty()) {
                plan = readPlan()
            }
            val dayArg = DateUtils.startOfDayMillis(monday)
            val sundayCal = DateUtils.toCalendar(DateUtils.startOfDayMillis(monday))

            // For example, a Monday at 00:00 gives an end of the following Sunday at 23:59:59.
            sundayCal.add(Calendar.DATE, 7)
            sundayCal.add(Calendar.SECOND, -1)
            val endDate = sundayCal.timeInMillis
            var workoutTss = 0
            var workoutTime: Long = 0
            assignDates(false)
            val filteredDays = ArrayList<PlanDay>()
            for (day in days) {
                if (!day.fixed) {
                    filteredDays.add(day)
                }
            }
            val week = PlanWeek()
            var i = 0
            while (i < filteredDays.size) {
                val current = filteredDays[i]
                var day: PlanDay? = current
                val dayDate = day!!.date
                if (dayDate != null && dayArg == DateUtils.clearTime(dayDate)
                        .timeInMillis) {
                    var found = true
                    while (found) {
                        try {
                            // Collects consecutive days until one falls on or after the end of the
                            // window or the list runs out.
                            if (day!!.date.timeInMillis < endDate) {
                                week.addDay(day)
                                i++
                                found = i < filteredDays.size
                                if (found) day = filteredDays[i] else day = null
                            } else {
                                break
                            }
                        } catch (e: Exception) {
                            ErrorReporter2.getInstance().report(e)
                            break
                        }
                    }
                }
                i++
            }
            for (day in week) {
                val workout = day.workout
                // Special days use the totals stored in the plan, while other non-rest days are
                // measured from their scaled workout chart; rest days add nothing.
                if (day.isSpecial()) {
                    workoutTss += workout.tss
                    workoutTime += workout.time
                } else if (!day.rest) {
                    val sourceChart = WorkoutChart(workout.fileName,
                                                   day.getIntensity())
                    sourceChart.loadScaledWorkout(context)
                    workoutTss += sourceChart.getDuration()
                    workoutTime += sourceChart.totalDuration
                }
            }
            if (!week.isEmpty()) {
                week.tss = workoutTss
                week.time = workoutTime
                return week
            }
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * When the plan has no first day, the fallback is the 1st of next month.
     */
    fun getFirstDate(): Calendar {
        try {
            val firstDate: Calendar = plan[0][0].date
            return firstDate
        } catch (e: Exception) {
            val firstDate = Calendar.getInstance()
            firstDate.add(Calendar.MONTH, 1)
            firstDate[Calendar.DATE] = 1
            return firstDate
        }
    }

    /**
     * Unlike getFirstDate, falls back to the stored plan date when the plan or its first week is
     * empty.
     */
    fun getStartDate(): Calendar {
        val weeks = plan
        try {
            if (!weeks.isEmpty() && !weeks[0].isEmpty()) {
                return weeks[0][0].date
            }
        } catch (e: Exception) {
            ErrorReporter2.getInstance().report(e)
        }
        return PreferencesHelper.getInstance().planDate
    }

    /**
     * When the plan has no last day, the fallback is the 1st of the current month.
     */
    fun getLastDate(): Calendar {
        try {
            val week = plan[plan.size - 1]
            val lastDate: Calendar = week[week.size - 1].date
            return lastDate
        } catch (e: Exception) {
            val lastDate = Calendar.getInstance()
            lastDate[Calendar.DATE] = 1
            return lastDate
        }
    }

    /**
     * Re-reads and re-dates the plan, then returns the first entry in days whose date, with the
     * time cleared, is today. It returns an empty day with week 0 when none matches, and null when
     * reading or dating throws.
     */
    fun getTodayDay(): PlanDay? {
        var today: PlanDay? = null
        try {
            plan = readPlan()
            assignDates(false)
            val cal = DateUtils.clearTime(
                    Calendar.getInstance())
            for (day in days) {
                val dayDate = DateUtils.clearTime(
                        day.date)
                if (cal == dayDate) {
                    today = day
                    break
                }
            }
            if (today == null) {
                today = PlanDay.emptyDay(
                        0)
            }
        } catch (e: Exception) {
        }
        return today
    }

    /**
     * Works like getTodayDay for any date in milliseconds, but logs a failure to read the file
     * before returning null.
     */
    fun getDayForDate(date: Long): PlanDay? {
        var eventDate: PlanDay? = null
        try {
            plan = readPlan()
            assignDates(false)
            val cal = DateUtils.clearTime(
                    DateUtils.toCalendar(date))
            for (day in days) {
                val dayDate = DateUtils.clearTime(
                        day.date)
                if (cal == dayDate) {
                    eventDate = day
                    break
                }
            }
            if (eventDate == null) {
                eventDate = PlanDay.emptyDay(0)
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e, "unable to read file $fileName",
                               "PlanHelper")
        }
        return eventDate
    }

    /**
     * Returns the scaled workout planned for today, or null when no entry is dated today or
     * loading fails. For special-type workouts, the TSS, duration and description come from the
     * plan entry rather than from the loaded chart.
     */
    fun getTodayWorkout(): Workout? {
        var workout: Workout? = null
        try {
            plan = readPlan()
            assignDates(false)
            val today = DateUtils.clearTime(Calendar.getInstance())
            for (day in days) {
                val description = day.workout
                val dayDate = DateUtils.clearTime(day.date)
                if (today == dayDate) {
                    val chart = WorkoutChart(description.fileName, day.getIntensity())
                    chart.loadScaledWorkout(context)
                    if (chart.workout.isSpecialType) {
                        chart.workout.tss = description.tss
                        chart.workout.duration = description.time
                        chart.workout.description = description.comments
                    }
                    workout = chart.workout
                    break
                }
            }
        } catch (e: Exception) {
        }
        return workout
    }

    /**
     * Renumbers weeks from 1 and rebuilds days without touching dates, then notifies the existing
     * adapter, so planAdapter must already be set.
     */
    fun rebuildIndex() {
        days.clear()
        var dayNumber = 1
        for (week in plan) {
            days.add(PlanDay.weekHeader(dayNumber))
            for (day in week) {
                day.week = dayNumber
                days.add(day)
            }
            dayNumber++
        }
        refreshAdapter(false)
    }

    fun existsLocal(): Boolean {
        ActivityBoxHelper.logDebug("PlanHelper", "loading plan " + fileName)
        val localFile = File(FileHandler.getInstance().getUserTrainingDirPath() + fileName)
        return localFile.exists()
    }

    fun existsStandard(): Boolean {
        ActivityBoxHelper.logDebug("PlanHelper", "loading plan " + fileName)
        val localFile = File(FileHandler.getInstance().getExportDirPath() + fileName)
        return localFile.exists()
    }

    /**
     * Loads the plan named by fileName, or starts a new empty custom plan marked dirty when
     * keepEmptyPlan is set and there is no name. An empty result switches to fastTrack.xml. Dates
     * are then laid out, with expired plans filled up to today when force is true, and the view
     * setup is posted to the UI thread when the context is a BaseActivity.
     */
    fun loadPlan(force: Boolean, keepEmptyPlan: Boolean) {
        if (keepEmptyPlan && TextUtils.isEmpty(fileName)) {
            plan = TrainingPlan(context.getString(R.string.empty_plan))
            plan.label = SyncSourceType.CUSTOM.code
            dirty = true
        } else {
            plan = readPlan()
        }
        if( plan.isEmpty()){
            // The downloads start at most while Vin.diagnosticsEnabled is false, and setting it to
            // true first keeps later empty loads from starting them again. They only run when this
            // is MainActivity.
            if(!Vin.diagnosticsEnabled && context is MainActivity){
                Vin.diagnosticsEnabled = true
                ActivityBoxHelper.logInfo("PlanHelper", "selected plan missing ")
                StorageHelper("plans",
                                       FileHandler.getInstance().getUserTrainingDirPath()).downloadUserFiles(
                        WeakReference(null), null)
                ActivityBoxHelper.logInfo("PlanHelper", "downloadUserFiles plans... ")
                StorageHelper("workouts",
                                       FileHandler.getInstance().getVinDirPath()).downloadUserFiles(
                        WeakReference(null), null)
                ActivityBoxHelper.logInfo("PlanHelper", "downloadUserFiles workouts... ")
            }

            ActivityBoxHelper.logInfo("PlanHelper", "loading fasttrack")
            // fileName itself is changed here, so later saves and lookups use fastTrack.xml.
            fileName = "fastTrack.xml"
            plan = readPlan()
        }

        assignDates(force)
        if (context is BaseActivity) {
            val activity = context as BaseActivity
            activity.runOnUiThread(ViewSetupRunnable(this, activity, force))
        }
    }

    /**
     * Shows one header per week with that week's total time and TSS; special-type workouts count
     * their stored values, and others are computed from the scaled chart at the day's intensity.
     * Context has to be a BaseActivity.
     */
    fun showWeeks(listView: ListView) {
        days.clear()
        var week = 1
        for (planWeek in plan) {
            val header = PlanDay.weekHeader(week++)
            var time: Long = 0
            var tss = 0
            for (day in planWeek) {
                val workout = day.workout
                val chart = WorkoutChart(workout.fileName, day.getIntensity())
                chart.loadScaledWorkout(context)
                if (chart.workout.isSpecialType) {
                    tss += workout.tss
                    time += workout.time
                } else {
                    tss += chart.workout.computeTss(day.getIntensity())
                    time += chart.workout.getDuration()
                }
            }
            header.workout.time = time
            header.workout.tss = tss
            days.add(header)
        }
        this.listView = listView
        planAdapter = SelectedPlanAdapter(context as BaseActivity, days, false, plan.isCurrentPlan)
        this.listView!!.adapter = planAdapter
    }

    /**
     * A redraw builds a new customize adapter, which needs the context to be an
     * Activity_Customize_Plan and listView to be set; without a redraw, the current adapter is
     * only notified.
     */
    fun refreshAdapter(redraw: Boolean) {
        if (redraw) {
            planAdapter = CustomizePlanAdapter((context as Activity_Customize_Plan?)!!,  days, plan.isCurrentPlan)
            listView!!.adapter = planAdapter
        }
        planAdapter!!.notifyDataSetChanged()
    }

    /**
     * Looks for the file in the export directory, then the user training directory, then (for
     * coached plans) the local export directory. If none of them exists, the bundled fastTrack.xml
     * asset is parsed instead. A file that exists but does not parse is retried from the asset of
     * the same name. The property is reset to an empty plan first, so any failure returns an empty
     * plan rather than an older one.
     */
    fun readPlan(): TrainingPlan {
        plan = TrainingPlan()
        // This local shadows the property; it only replaces the property at the end, and only when
        // parsing succeeded.
        var plan: TrainingPlan? = null
        var inputStream: InputStream? = null
        try {
            ActivityBoxHelper.logDebug("PlanHelper", "loading plan $fileName")
            var file = File(FileHandler.getInstance().getExportDirPath() + fileName)
            if (!file.exists()) {
                ActivityBoxHelper.logDebug("PlanHelper", "find in custom library ")
                file = File(FileHandler.getInstance().getUserTrainingDirPath() + fileName)
            } else {
                ActivityBoxHelper.logDebug("PlanHelper", "loading from standard library... ")
            }
            if (!file.exists()) {
                if (coached) {
                    ActivityBoxHelper.logDebug("PlanHelper", "find in coached library ")
                    file = File(FileHandler.getInstance().getLocalExportDirPath() + fileName)
                    if (file.exists()) ActivityBoxHelper.logDebug(
                            "PlanHelper", "loading from coached library... ")
                }
            } else {
                ActivityBoxHelper.logDebug("PlanHelper", "loading from custom library... ")
            }
            inputStream = if (!file.exists()) {
                ActivityBoxHelper.logDebug("PlanHelper", "loading from assets ")
                context.assets.open(
                        AppConstants.plansDir + "fastTrack.xml")
            } else {
                FileInputStream(file)
            }
            val remoteSource = WorkoutRemoteSource()
            plan = remoteSource.parsePlan(inputStream)
            if (plan == null && file.exists()) {
                ActivityBoxHelper.logError("PlanHelper", "parse error ")
                ActivityBoxHelper.logError("PlanHelper",
                               String.format(
                                       context.getString(R.string.plan_error), fileName))
                inputStream.close()
                try {
                    inputStream = context.assets.open(AppConstants.plansDir + fileName)
                    plan = remoteSource.parsePlan(inputStream)
                } catch (e: FileNotFoundException) {
                }
            }
        } catch (e: Exception) {
            ActivityBoxHelper.logError("PlanHelper",
                           String.format(
                                   context.getString(R.string.plan_error), fileName))
            ActivityBoxHelper.logError("PlanHelper", "error: $e")
        } finally {
            // Vin.debugMode ends up true exactly when no plan could be parsed.
            Vin.debugMode = plan == null
            try {
                if (inputStream != null) inputStream.close()
            } catch (e: Exception) {
            }
        }
        if (plan != null) {
            this.plan = plan
        }
        return this.plan
    }
    companion object{

        /**
         * Returns the start of the first day on or after today whose workout file name matches
         * (ignoring case) in the stored current plan, or the start of today when there is none.
         */
        @JvmStatic fun getWorkoutTimeMillis(ctx: BaseActivity, fileName: String): Long {
            val planHelper = PlanHelper(ctx, PreferencesHelper.getInstance().getSettings().planFile,
                                        PreferencesHelper.getInstance().ftp)
            planHelper.plan = planHelper.readPlan()
            val cal = DateUtils.clearTime(Calendar.getInstance())
            if (!planHelper.plan.isEmpty()) {
                planHelper.assignDates(false)
                for (day in planHelper.days) {
                    val sameWorkout = fileName.equals(day.workout.fileName, ignoreCase = true)
                    if (sameWorkout && !day.date.before(cal)) {
                        return day.date.timeInMillis
                    }
                }
            }
            return cal.timeInMillis
        }

        /**
         * Appends the days to plan as weeks, starting a new week whenever a day's week number is
         * null or differs from the running counter. The counter goes up by one per break, so
         * grouping follows week numbers that rise by one. For example, weeks 1,1,2,2,2 give a week
         * of 2 days and then one of 3. Each finished week is added as a clone because the working
         * week is then cleared and reused.
         */
        @JvmStatic fun buildWeeks(plan: TrainingPlan, days: ArrayList<PlanDay>) {
            var week1 = 1
            val week = PlanWeek()
            var plannedTss = 0
            var plannedTime: Long = 0
            for (day in days) {
                val week2 = day.week
                if (week2 == null || week1 != week2) {
                    week.time = plannedTime
                    week.tss = plannedTss
                    plan.add(week.clone())
                    week.clear()
                    week1++
                    plannedTss = 0
                    plannedTime = 0
                }
                week.addDay(day)
                val workout = day.workout
                plannedTss += workout.tss
                plannedTime += workout.time
            }
            if (!week.isEmpty()) plan.add(week)
        }

        /**
         * Loads from ObjectBox the activities of the given user created from the start of that day
         * up to, but not including, the start of the next day. It then parses each one's JSON
         * file, skipping files that are missing or fail to parse.
         */
        @JvmStatic fun loadActivitiesForDay(event: Long, userUuid: String): ArrayList<FitBean> {
            val box = ObjectBoxManager.database.boxFor(ActivityBox::class.java)
            val startCalendar: Calendar = DateUtils.clearTime(DateUtils.toCalendar(event))
            val endCalendar: Calendar = DateUtils.clearTime(DateUtils.toCalendar(event))
            endCalendar.add(Calendar.DATE, 1)
            val query: Query<ActivityBox> = box.query()
                    .apply {
                        greaterOrEqual(ActivityBox_.timeCreated, startCalendar.timeInMillis)
                        less(ActivityBox_.timeCreated, endCalendar.timeInMillis)
                        // The user uuid has to match exactly, including case.
                        equal(ActivityBox_.userUuid, userUuid, QueryBuilder.StringOrder.CASE_SENSITIVE)
                    }.build()
            val activities = query.find()
            // The query is closed right after find, because the results are already in memory.
            query.close()

            val activityBeans: ArrayList<FitBean> = ArrayList<FitBean>()
            if (!activities.isEmpty()) {
                for (activityBox in activities) {
                    val activityFile: File = FileHandler.getInstance().getJsonFileByName(activityBox.fileName)
                    if (activityFile.exists()) {
                        val fitBean = FitParser.getInstance().parse(activityFile, true)
                        if (fitBean != null) activityBeans.add(fitBean)
                    }
                }
            }
            return activityBeans
        }

        /**
         * True when the plan file exists in the export or user training directory. Only for the
         * bundled assets is the file also parsed, and a missing asset (IOException) counts as not
         * existing.
         */
        fun existsPlan(context: Context, localPlan: String): Boolean {
            ActivityBoxHelper.logDebug("PlanHelper", "existsPlan $localPlan")
            var exists  = File(FileHandler.getInstance().getExportDirPath() + localPlan).exists()
            if(!exists){
                ActivityBoxHelper.logDebug("PlanHelper", "find in custom library ")
                exists = File(FileHandler.getInstance().getUserTrainingDirPath() + localPlan).exists()
                if (exists) ActivityBoxHelper.logDebug("PlanHelper", "loading from custom library... ")
                else {
                    ActivityBoxHelper.logDebug("PlanHelper", "loading from assets ")
                    var inputStream: InputStream? = null
                    try {
                        inputStream = context.assets.open(AppConstants.plansDir + localPlan)
                        val plan =  WorkoutRemoteSource().parsePlan(inputStream)
                        exists = plan != null
                    } catch (e: IOException) {
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close()
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            }
            return exists
        }

        /**
         * Fixed days keep their date and week. The other days of left move a week back and those
         * of right a week on, each on a new Calendar.
         */
        fun shiftWeeks(left: PlanWeek, right: PlanWeek) {
            for (day in left) if (!day.fixed) {
                // A new Calendar is assigned rather than the old one changed, because days on the
                // same date can share one Calendar instance.
                day.date = (day.date.clone() as Calendar).apply { add(Calendar.DATE, -7) }
                day.week = day.week - 1
            }
            for (day in right) if (!day.fixed) {
                day.date = (day.date.clone() as Calendar).apply { add(Calendar.DATE, 7) }
                day.week = day.week + 1
            }
        }

        /**
         * Only names ending in .xml, in any case, are appended; the others are ignored.
         */
        @JvmStatic fun addXmlNames(files: ArrayList<String>, planArray: Array<String>) {
            for(file in planArray){
                if (file.lowercase(Locale.getDefault()).endsWith(".xml")) {
                    files.add(file)
                }
            }
        }

        /**
         * Adds an empty day for each calendar day strictly between the two events, and returns
         * counter advanced by one per added day. The counter is the running day count, and each
         * added day's week is counter / 7 + 1 after the increment. For example, with counter 5 and
         * events on the 3rd and the 6th, the 4th gets week 1 (counter 6) and the 5th gets week 2
         * (counter 7). Events on the same or adjacent days add nothing.
         */
        @JvmStatic fun addRestDays(days: ArrayList<PlanDay>,  counter: Int, first: Event, next: Event) : Int{
            var counter = counter
            val startDate = first.start_date_local
            val endDate = next.start_date_local
            val restDay = DateUtils.clearTime(startDate.clone() as Calendar)
            restDay.add(Calendar.DATE, 1)
            // fill every day between the two events with a rest day
            while (DateUtils.clearTime(endDate.clone() as Calendar).after(restDay)) {

                ActivityBoxHelper.logDebug("PlanHelper", "rest day " + DateUtils.format("yyyy/MM/dd", restDay))
                counter++
                val pb = PlanDay.emptyDay(counter / 7 + 1)
                pb.date = (restDay.clone() as Calendar)
                days.add(pb)
                restDay.add(Calendar.DATE, 1)
                ActivityBoxHelper.logDebug("PlanHelper", "semana " + pb.week + " dia " + (counter % 7 + 1) + " total " + (counter + 1))
            }
            return counter
        }
    }
}
