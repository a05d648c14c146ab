/*
 * Collects unrelated helpers behind an abstract class whose only instance method enqueues one
 * WorkManager request. The companion holds hex encoding and decoding built on two shared digit
 * tables, and beep patterns sent to Karoo hardware through the Hammerhead extension. It also holds
 * ObjectBox storage of Kdd records, RecyclerView scrollbar arithmetic, resource and array lookups,
 * and coroutine and Closeable helpers. The one required call order is inside saveKdd, which
 * queries findByUuid before storing, so a notification is raised only for a uuid not yet in the
 * box.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.os.RemoteException
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Logger
import androidx.work.WorkRequest
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.database.DatabaseException
import es.zalreto.xproject.R
import es.zalreto.xproject.hammerhead.extension.HammerheadExtension
import es.zalreto.xproject.model.Kdd
import es.zalreto.xproject.objectbox.model.KddBox
import es.zalreto.xproject.objectbox.model.KddBox_
import es.zalreto.xproject.preferences.PreferencesHelper
import io.hammerhead.karooext.models.HardwareType
import io.hammerhead.karooext.models.PlayBeepPattern
import io.objectbox.query.Query
import io.objectbox.query.QueryBuilder
import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

abstract class InsetsTypes {

    /**
     * Wraps the single request in a new continuation on the process-wide WorkManager and enqueues
     * it, or only logs its ids when the continuation already reports being enqueued; the
     * no-argument getInstance() with !! throws if WorkManager has not been initialized.
     */
    fun enqueue(requests: WorkRequest) {
        val list = listOf(requests)
        val manager = WorkManagerImpl.getInstance()!!
        if (list.isEmpty()) {
            throw IllegalArgumentException("enqueue needs at least one WorkRequest.")
        }
        val chain = WorkContinuationImpl(manager, list)
        if (!chain.isEnqueued) {
            // launchOperation is internal to WorkManager: WorkContinuationImpl.enqueue launches
            // EnqueueRunnable_<policy> with the configuration's tracer on the serial task executor.
            chain.enqueue()
        } else {
            val message = "Already enqueued work ids (" + TextUtils.join(", ", chain.ids) + ")"
            Logger.get().warning(Logger.tagWithPrefix("WorkContinuationImpl"), message)
        }
    }
    companion object {
        /**
         * Both tables are indexed by a nibble value 0..15, so index 10 yields 'A' here and 'a' in
         * the lower table.
         */
        @JvmField
        val HEX_DIGITS_UPPER = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')
        @JvmField
        val HEX_DIGITS_LOWER = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

        /**
         * Decodes two characters per byte with radix 16, accepting either letter case; "0aFF"
         * gives [10, -1], an empty string gives an empty array, and a non-hex pair throws
         * NumberFormatException.
         */
        fun hexToBytes(hex: String): ByteArray {
            val length = hex.length
            require(length % 2 == 0) { "Hex string has odd number of characters" }

            val result = ByteArray(length / 2)
            for (i in result.indices) {
                val index = i * 2
                result[i] = hex.substring(index, index + 2).toInt(16).toByte()
            }

            return result
        }
        fun bytesToHexUpper(bytes: ByteArray): String {
            val length = bytes.size
            val sb = StringBuilder(length + length)
            for (i in 0 until length) {
                val byteValue = bytes[i].toInt()
                // Masking with 0xf0 before the shift keeps the index within 0..15 even though
                // toInt() sign-extends; byte -1 becomes 0xFFFFFFFF, masked to 0xF0, shifted to 15,
                // giving 'F'.
                sb.append(HEX_DIGITS_UPPER[(byteValue and 0xf0) ushr 4])
                sb.append(HEX_DIGITS_UPPER[byteValue and 0x0f])
            }
            return sb.toString()
        }
        fun bytesToHexLower(bytes: ByteArray): String {
            val length = bytes.size
            val hexChars = CharArray(length * 2)

            var charIndex = 0
            for (i in bytes.indices) {
                val byteValue = bytes[i].toInt()
                // Masking with 0xFF strips the sign extension before shifting; byte -86 becomes
                // 170, shifted to 10, so the pair is "aa".
                hexChars[charIndex++] = HEX_DIGITS_LOWER[(byteValue and 0xFF) ushr 4] // High nibble
                hexChars[charIndex++] = HEX_DIGITS_LOWER[byteValue and 0x0F]   // Low nibble
            }

            return String(hexChars)
        }
        @Throws(RemoteException::class)
        fun playAlarmSound(resId: Int) {
            val hammerhead = HammerheadExtension.instance ?: return
            when (resId) {
                R.raw.knocking_rocket_ttpod -> {
                    val service = hammerhead.getService()
                    // K2 and KAROO receive identical three-tone lists here; any other hardware
                    // type returns without dispatching anything.
                    val samplingConfig = when (service.hardwareType) {
                        HardwareType.K2 -> listOf(
                            PlayBeepPattern.Tone(150, 4000),
                            PlayBeepPattern.Tone(100, null),
                            PlayBeepPattern.Tone(150, 4000)
                        )
                        HardwareType.KAROO -> listOf(
                            PlayBeepPattern.Tone(150, 4000),
                            PlayBeepPattern.Tone(100, null),
                            PlayBeepPattern.Tone(150, 4000)
                        )
                        else -> return
                    }
                    service.dispatch(PlayBeepPattern(samplingConfig))
                }
                R.raw.timpani_roll_sound -> {
                    val service = hammerhead.getService()
                    // Unlike the pattern above, each hardware type gets its own list here, and
                    // other hardware types again return with no sound.
                    val samplingConfig = when (service.hardwareType) {
                        HardwareType.K2 -> listOf(
                            PlayBeepPattern.Tone(200, 5000),
                            PlayBeepPattern.Tone(50, null),
                            PlayBeepPattern.Tone(200, 5000),
                            PlayBeepPattern.Tone(50, null),
                            PlayBeepPattern.Tone(250, 5000),
                            PlayBeepPattern.Tone(100, null),
                            PlayBeepPattern.Tone(350, 4000)
                        )

                        HardwareType.KAROO -> listOf(
                            PlayBeepPattern.Tone(277, 466),
                            PlayBeepPattern.Tone(277, 466),
                            PlayBeepPattern.Tone(277, 466),
                            PlayBeepPattern.Tone(1111, 698),
                            PlayBeepPattern.Tone(1111, 1047),
                            PlayBeepPattern.Tone(277, 932),
                            PlayBeepPattern.Tone(277, 880),
                            PlayBeepPattern.Tone(277, 784),
                            PlayBeepPattern.Tone(1111, 1397)
                        )
                        else -> return
                    }
                    service.dispatch(PlayBeepPattern(samplingConfig))
                }
                // Two resource ids share the same delegate, which receives the service rather than
                // a tone list.
                R.raw.beep -> DrawableUtils.sendSamplingConfig(hammerhead.getService())
                R.raw.notification -> DrawableUtils.sendSamplingConfig(hammerhead.getService())
                R.raw.ding -> {
                    val service = hammerhead.getService()
                    // No early return in this branch: K2 gets one tone and every other hardware
                    // type gets a different single tone.
                    if (service.hardwareType == HardwareType.K2) {
                        service.dispatch(PlayBeepPattern(listOf(PlayBeepPattern.Tone(100, 4000))))
                    } else {
                        service.dispatch(PlayBeepPattern(listOf(PlayBeepPattern.Tone(75, 5000))))
                    }
                }
                else -> {
                    KarooLogger.instance.log("No alarm to play")
                }
            }
        }
        @JvmStatic
        fun saveKdd(kdd: Kdd) {
            try {
                if (findByUuid(kdd.getUuid()) == null) {
                    showKddNotification(kdd)
                }
                ObjectBoxManager.database.boxFor(KddBox::class.java)
                    .put(KddBox(kdd))
            } catch (e: Exception) {
                ErrorReporter2.getInstance().recordException(e)
            }
        }
        fun showKddNotification(kdd: Kdd) {
            val distance = DocumentCache.getInstance()
                .distanceTo(kdd.getLatitude(), kdd.getLongitude())
            val context = PreferencesHelper.getInstance()
                .context
            val message = context.getString(
                R.string.notification_nearby_kdd,
                kdd.getName(),
                distance.toInt() / 1000
            )

            Notifier.getInstance().showNotification(0, kdd.getUuid(), kdd.getName(), message, "KDD_TYPE")
        }
        @JvmStatic
        fun findByUuid(uuid: String?): KddBox? {
            if (TextUtils.isEmpty(uuid)) {
                return null
            }

            val box = ObjectBoxManager.database.boxFor(KddBox::class.java)
            val builder: QueryBuilder<KddBox> = box.query()
            builder.equal(KddBox_.uuid, uuid, QueryBuilder.StringOrder.CASE_SENSITIVE)

            val query: Query<KddBox> = builder.build()
            val results = query.find()
            // The query is closed right after find() so its native resources are released before
            // the results are used.
            query.close()

            return if (results.isEmpty()) null else results[0]
        }

        // Maps a single-bit type flag to its index.
        fun mapTypeToIndex(type: Int): Int {
            // Returns the bit position of powers of two from 1 to 256, so 32 gives 5; zero,
            // combined flags such as 3, and 512 all throw.
            return when (type) {
                1 -> 0
                2 -> 1
                4 -> 2
                8 -> 3
                16 -> 4
                32 -> 5
                64 -> 6
                128 -> 7
                256 -> 8
                else -> throw IllegalArgumentException(
                    "type needs to be >= FIRST and <= LAST, type=$type"
                )
            }
        }
        /**
         * Returns 0 when there are no children, no items, or a missing child; otherwise the offset
         * is the count of items before the visible range, counted from the end in a reverse
         * layout. With 100 items and positions 40..49, that count is 40, or 100 - 49 - 1 = 50 when
         * reversed.
         */
        fun calculateScrollOffsetBetween(state: RecyclerView.State, orientationHelper: OrientationHelper, startChild: View?, endChild: View?, layoutManager: RecyclerView.LayoutManager, smoothScrollbar: kotlin.Boolean, reverseLayout: kotlin.Boolean): Int {
            if (layoutManager.childCount == 0 || state.itemCount == 0 || startChild == null || endChild == null) {
                return 0
            }
            val min = kotlin.math.min(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild))
            val max = kotlin.math.max(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild))
            val offset = if (reverseLayout) {
                kotlin.math.max(0, (state.itemCount - max) - 1)
            } else {
                kotlin.math.max(0, min)
            }
            if (!smoothScrollbar) {
                return offset
            }
            // Average pixel extent per visible item: if start is decorated at -30 and end at 470
            // over positions 40..49, that is 500 / 10 = 50.
            val extentPerItem = Math.abs(orientationHelper.getDecoratedEnd(endChild) - orientationHelper.getDecoratedStart(startChild)).toFloat() /
                (Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1)
            // Converts the item offset to pixels and adds how far the first child is scrolled past
            // the padding; with zero padding the example gives 40 * 50 + 30 = 2030.
            return Math.round(offset * extentPerItem + (orientationHelper.startAfterPadding - orientationHelper.getDecoratedStart(startChild)))
        }
        fun calculateScrollRangeBetween(state: RecyclerView.State, orientationHelper: OrientationHelper, startChild: View?, endChild: View?, layoutManager: RecyclerView.LayoutManager, smoothScrollbar: kotlin.Boolean): Int {
            if (layoutManager.childCount == 0 || state.itemCount == 0 || startChild == null || endChild == null) {
                return 0
            }
            // Without smooth scrolling the range is simply the item count; with it, the per-item
            // extent is multiplied by the item count and truncated, e.g. 50 * 100 = 5000.
            return if (!smoothScrollbar) state.itemCount else (((orientationHelper.getDecoratedEnd(endChild) - orientationHelper.getDecoratedStart(startChild)).toFloat() / (Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1)) * state.itemCount).toInt()
        }
        /**
         * The lookup uses the given package name, or the context's own when that name is null or
         * empty; identifier 0 means the resource is absent, and both that case and a
         * NotFoundException yield null.
         */
        fun getGoogleAppId(context: Context?, packageName: String?): String? {
            Checks.checkNotNull(context)
            val resources = context!!.getResources()
            val targetPackage = if (TextUtils.isEmpty(packageName as CharSequence?)) context.packageName else packageName
            val identifier = resources.getIdentifier("google_app_id", "string", targetPackage)
            return if (identifier == 0) null else try {
                resources.getString(identifier)
            } catch (resourcesNotFoundException: Resources.NotFoundException) {
                null
            }
        }
        /**
         * Treats the arrays as parallel key and value lists up to the shorter length; the first
         * equal key wins, and a null value matches a null key.
         */
        fun findMatchingValue(value: String?, keys: Array<String?>, values: Array<String?>): String? {
            for (i in 0 until Math.min(keys.size, values.size)) {
                if (value == keys[i]) {
                    return values[i]
                }
            }
            return null
        }
        // Starts every job and suspends the caller until all of them have completed.
        suspend fun startAndAwaitAll(results: Array<Deferred<Any?>>): List<Any?> {
            if (results.isEmpty()) {
                return emptyList()
            }
            return awaitAll(*results)
        }
        fun clamp(value: Int, low: Int, high: Int): Int {
            // Checks low first, so when low exceeds high the result can be low, e.g. clamp(5, 10,
            // 3) gives 10.
            return if (value < low) low else if (value > high) high else value
        }
        fun getWorkManager(context: Context): WorkManagerImpl {
            return WorkManagerImpl.getInstance(context)
        }

        @JvmStatic
        fun isKaroo(): kotlin.Boolean {
            return HammerheadExtension.instance != null && HammerheadExtension.running
        }
        fun rethrowIfFatal(throwable: Throwable) {
            // Only these fatal error kinds are rethrown; every other throwable returns normally so
            // the caller can handle it.
            if (throwable is VirtualMachineError || throwable is ThreadDeath || throwable is LinkageError) {
                throw throwable
            }
        }
        /**
         * Joins one job after another, so the total wait equals the slowest job; join returns
         * normally for failed or cancelled jobs.
         */
        suspend fun joinAllList(list: List<Job>) {
            for (job in list) {
                job.join()
            }
        }
        suspend fun joinAllArray(jobs: Array<Job>) {
            for (job in jobs) {
                job.join()
            }
        }
        /**
         * Without a primary throwable, a close failure propagates; with one, the close failure is
         * attached as suppressed and swallowed, leaving the caller to throw the original.
         */
        fun closeWithException(closeable: Closeable?, throwable: Throwable?) {
            if (closeable == null) {
                return
            }
            if (throwable == null) {
                closeable.close()
                return
            }
            try {
                closeable.close()
            } catch (closeError: Throwable) {
                throwable.addSuppressed(closeError)
            }
        }
        /**
         * In smooth mode this returns a pixel distance from the start child's decorated start to
         * the end child's decorated end, capped at totalSpace. Otherwise it is the inclusive
         * number of positions spanned, so 40 and 49 give 10. The orientation helper is only
         * dereferenced in smooth mode.
         */
        fun getItemCountBetween(state: RecyclerView.State, orientationHelper: OrientationHelper?, startChild: View?, endChild: View?, layoutManager: RecyclerView.LayoutManager?, smoothScrollbar: kotlin.Boolean): Int {
            return if (layoutManager!!.childCount == 0 || state.itemCount == 0 || startChild == null || endChild == null) {
                0
            } else if (smoothScrollbar) {
                Math.min(orientationHelper!!.totalSpace, orientationHelper.getDecoratedEnd(endChild) - orientationHelper.getDecoratedStart(startChild))
            } else {
                Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1
            }
        }
    }
}
