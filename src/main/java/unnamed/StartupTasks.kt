/*
 * Runs the main screen's startup sequence as a suspend function of a CoroutineScope, ignoring the
 * scope and delegating to run. It may refresh premium status on the main thread and waits for a
 * plan load when Vin.resumeReady is set. On the first run it marks the database handler online and
 * attaches listeners through a weak reference to the activity. A main-thread startup block
 * follows, and for a signed-in user the statistics update can start.
 */
package unnamed

import android.view.View
import es.zalreto.xproject.MainActivity
import es.zalreto.xproject.Vin
import es.zalreto.xproject.activity.BaseActivity
import es.zalreto.xproject.preferences.PaymentsHelper
import es.zalreto.xproject.preferences.PreferencesHelper
import java.lang.ref.WeakReference
import java.util.Calendar
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * completion is accepted but never stored, so only activity, helper and enabled are kept.
 */
class StartupTasks(private val activity: MainActivity, private val helper: TypedWrapper, private val enabled: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        ActivityBoxHelper.logDebug("MainActivity", "startTasks")
        if (PreferencesHelper.getInstance().isPremiumOrBeer && activity.bannerAd?.visibility == View.VISIBLE) {
            withContext(Dispatchers.Main) {
                refreshPremiumStatus(activity)
            }
        }
        if (Vin.resumeReady) {
            // The continuation goes to startPlanLoad, and run resumes when that continuation is
            // resumed, or at once if startPlanLoad returns anything other than
            // COROUTINE_SUSPENDED.
            suspendCoroutineUninterceptedOrReturn<Unit> { TypedWrapper.startPlanLoad(helper, activity, it) }
        }
        val handler = DatabaseHandler.getInstance()
        val reference = WeakReference(activity)
        try {
            // The flag is set before the setup steps, so setup runs once per handler, and a later
            // failure still leaves it true and is not retried.
            if (!handler.online) {
                handler.online = true
                NumberFormats.truncate(5, AuthHelper.getCurrentUserUid())
                handler.startUserListener(reference)
                try {
                    // This null check keeps a second app listener from being registered.
                    if (handler.chatListener == null) {
                        handler.userRefFallback = handler.rootRef.child("app")
                        handler.chatListener = TypedHolder(22, handler, reference)
                        handler.userRefFallback.addValueEventListener(handler.chatListener)
                    }
                } catch (exc: java.lang.Exception) {
                    // A failure here is reported, but the remaining setup steps still run.
                    ErrorReporter.report(exc, exc, "unable to validateVersion ", "DatabaseHandler")
                }
                // If the weak reference has been cleared, this cast throws and the outer catch
                // records it.
                val activity = reference.get() as BaseActivity
                activity.runOnUiThread(UiRunnable(activity, 3))
                // A FitParser is created only while a transaction is pending and no shared client
                // exists yet.
                if (PaymentsHelper.getInstance().isPendingTransaction && FitParser.sharedClient == null) {
                    val parser = FitParser(activity, 9)
                    FitParser.initialize(activity, parser, ActionDispatcher(parser, 7))
                }
            } else {
                val activity2 = reference.get() as BaseActivity
                activity2.runOnUiThread(UiRunnable(activity2, 3))
            }
        } catch (exc: java.lang.Exception) {
            // Any failure above is recorded, and startup still continues to the main-thread block.
            ErrorReporter2.instance().record(exc)
        }
        // The startup block gets enabled, runs on the main dispatcher and is awaited before the
        // statistics check.
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.Main, MainActivityStartup(enabled, activity, null) as suspend CoroutineScope.() -> Any?)

        if (AuthHelper.getCurrentUserUid() != null) {
            ErrorReporter2.instance().onUserLoggedIn(AuthHelper.getCurrentUserUid())
            ActivityBoxHelper.logDebug("UpdateStatisticsTask", "doItIfExpired")
            val lastUpdate = PreferencesHelper.getInstance().lastStatisticsUpdate
            // Both times are formatted as yyyy/MM/dd, so the update starts only when no update is
            // running and the stored time is on another date than now. For example, a last update
            // at 23:50 followed by a check at 00:10 the next day starts it.
            if (!UpdateStatisticsTask.isRunning && DateUtils.format("yyyy/MM/dd", DateUtils.toDate(lastUpdate)) != DateUtils.format("yyyy/MM/dd",  DateUtils.toDate(Calendar.getInstance().timeInMillis))) {
                UpdateStatisticsTask.startUpdate()
            }
        }
    }
}
