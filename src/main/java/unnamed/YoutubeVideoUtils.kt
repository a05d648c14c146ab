/*
 * Keeps the app's video records in an ObjectBox store, and adds small static helpers for URL
 * parsing, array and stream conversion, Facebook Open Graph JSON, flows, serializers and argument
 * checks. Every record query is scoped to a user id: most take it from PreferencesHelper, and
 * getAllBoxesForUser takes it from AuthHelper. saveOrUpdate looks up an existing record through
 * findBoxByUrl, then stores it through saveBox. randomVideoUrl draws from the lists returned by
 * vinappTvBoxes, bikeTheWorldBoxes and getCustomBoxes. readAllBytes hands its buffer chain to
 * assembleBytes, and convertOgJsonObject and deepCopyJsonArray call each other for nested JSON.
 * rebaseTheme keeps a process-wide cached reflective method guarded by its own lock.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.Pair
import android.view.View

import androidx.appcompat.widget.TooltipCompat
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.google.android.gms.common.wrappers.Wrappers
import com.facebook.FacebookSdkNotInitializedException
import com.facebook.share.model.ShareOpenGraphContent

import es.zalreto.xproject.R
import es.zalreto.xproject.activity.BaseActivity
import es.zalreto.xproject.objectbox.model.YoutubeVideoBox
import es.zalreto.xproject.objectbox.model.YoutubeVideoBox_
import es.zalreto.xproject.preferences.PreferencesHelper

import io.objectbox.query.QueryBuilder

import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Calendar
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

import kotlin.coroutines.coroutineContext
import kotlin.math.max
import kotlin.math.min

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import kotlinx.serialization.findPolymorphicSerializer

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Subclasses supply a logger, a scheduled executor and a synchronization context, and receive gRPC
 * status, resolution, connectivity and picker updates through the abstract hooks; every concrete
 * helper sits in the companion object and needs no instance.
 */
abstract class YoutubeVideoUtils {
    abstract val logger: ActivityBoxHelper

    abstract fun createStatusHandler(status: ImportWorkoutHandler): ToolbarBehavior

    abstract fun onListenerSet(listener: io.grpc.Status)

    abstract fun onCallbackSet(callback: io.grpc.NameResolver.ResolutionResult)

    abstract fun onReset()

    abstract fun onRequestDispatched(result: io.grpc.ConnectivityState, request: io.grpc.LoadBalancer.SubchannelPicker)

    abstract fun scheduledExecutorService(): ScheduledExecutorService

    abstract fun executionContext(): io.grpc.SynchronizationContext

    companion object {
        const val NONE = 0

        @JvmField
        val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any>(0)

        @JvmField
        val lock: Any = Any()

        @JvmStatic
        fun parseQueryParams(url: String): HashMap<String?, String?> {
            val result = HashMap<String?, String?>()
            result["t"] = "0" // Set default value for "t" parameter (va'bene anche zero)
            var query = url

            // Everything up to and including the first "watch" is dropped; "x/watch?v=abc&t=30"
            // leaves "?v=abc&t=30" to be split below.
            if (query.contains("watch")) {
                val paths = query.split("watch".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                query = paths[1]
            }

            // For "x/youtu.be/abc?t=5" the part after the host is "/abc?t=5"; dropping the slash
            // and cutting at "?" gives video id "abc", and removing the id leaves "?t=5" as the
            // query.
            if (query.contains("youtu.be")) {
                var paths: Array<String> =
                    query.split("youtu.be".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                var mainData = paths[1]
                mainData = mainData.substring(1)
                paths = mainData.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                val videoId = paths[0]
                query = mainData.replace(videoId, "")
                result["v"] = videoId
            }

            // Any run of '=', '&', '?' or space counts as one separator, so a leading '?' yields
            // an empty first token that the inner loop below skips.
            val paths: Array<String> =
                query.split("[= & ?]+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            var index = 0
            // Tokens are read as key then value; ["", "v", "abc", "t", "30"] gives v=abc and t=30,
            // replacing the default. A last key with no value after it is dropped.
            while (index + 1 < paths.size) {
                var key = paths[index]
                // Salta eventuali parametri vuoti
                while (index + 1 < paths.size && "" == key) {
                    index++
                    key = paths[index]
                }
                if (index + 1 < paths.size) result[key] = paths[index + 1]
                index += 2
            }

            return result
        }

        @JvmStatic
        fun saveBox(newBox: YoutubeVideoBox?) {
            val youtubeVideoBoxDao = ObjectBoxManager.database.boxFor(YoutubeVideoBox::class.java)

            val millis = Calendar.getInstance().timeInMillis

            // timestamp changes on every save, while timeCreated is set only when still 0, so an
            // update keeps the original creation time.
            newBox!!.timestamp = millis
            if (newBox.timeCreated == 0L) {
                newBox.timeCreated = millis
            }

            // ObjectBox put inserts and assigns a new id when id is 0, otherwise it overwrites the
            // record with that id; the logged id is the one put leaves on the object.
            youtubeVideoBoxDao.put(newBox)
            ActivityBoxHelper.logDebug("YoutubeVideoBoxDao", "ID: " + newBox.id)
        }

        @JvmStatic
        fun logRemovedBox(toRemove: YoutubeVideoBox?) {
            ActivityBoxHelper.logDebug(
                "YoutubeVideoBoxDao", "removeYoutubeVideoBox " + DateUtils.format(
                    "yyyy/MM/dd", DateUtils.fromMillis(toRemove!!.timeCreated)
                )
            )
            ActivityBoxHelper.logDebug("YoutubeVideoBoxDao", "ID " + toRemove.id)
            val removed: Boolean =
                ObjectBoxManager.database.boxFor(YoutubeVideoBox::class.java).remove(toRemove.id)
            ActivityBoxHelper.logDebug("YoutubeVideoBoxDao", "removed: $removed")
        }

        @JvmStatic
        fun checkFacebookInitialized() {
            // FacebookSdk.isInitialized reads the flag under the SDK's own lock, so a value written
            // by sdkInitialize is seen.
            val initialized = FacebookSdk.isInitialized()
            if (!initialized) {
                throw FacebookSdkNotInitializedException(
                    "The SDK has not been initialized, make sure to call " + "FacebookSdk.sdkInitialize() first."
                )
            }
        }

        @JvmStatic
        fun setDrawableTint(drawable: Drawable, color: Int) {
            drawable.setTint(color)
        }

        @JvmStatic
        fun setDrawableTintList(
            drawable: Drawable,
            tint: ColorStateList?
        ) {
            drawable.setTintList(tint)
        }

        @JvmStatic
        fun setDrawableTintMode(
            drawable: Drawable,
            tintMode: PorterDuff.Mode?
        ) {
            drawable.setTintMode(tintMode)
        }

        @JvmStatic
        fun setTooltipText(view: View, tooltipText: CharSequence) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                view.tooltipText = tooltipText
                return
            }

            // Before API 26 the support handler holds the pending and showing tooltips: empty
            // text dismisses this view's one and detaches the long-click and hover hooks.
            TooltipCompat.setTooltipText(view, tooltipText)
        }

        @JvmStatic
        fun toObjectArray(collection: Collection<*>): Array<Any?> {
            val size = collection.size
            if (size == 0) {
                return EMPTY_ARRAY
            }
            val it = collection.iterator()
            // A collection that reports a non-zero size but iterates nothing also gets the shared
            // empty array.
            if (!it.hasNext()) {
                return EMPTY_ARRAY
            }
            var objectArray: Array<Any?> = arrayOfNulls<Any>(size)
            var i = 0
            while (true) {
                objectArray[i++] = it.next()
                if (i >= objectArray.size) {
                    if (!it.hasNext()) {
                        return objectArray
                    }
                    // grow by about half
                    val newSize = (i * 3 + 1) ushr 1
                    if (newSize <= i) {
                        if (i >= Int.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                        objectArray = objectArray.copyOf(Int.MAX_VALUE - 2)
                    } else {
                        objectArray = objectArray.copyOf(newSize)
                    }
                } else if (!it.hasNext()) {
                    // Fewer elements than size announced: size 5 but only 3 yielded returns a
                    // trimmed array of length 3.
                    objectArray = objectArray.copyOf(i)
                    return objectArray
                }
            }
        }

        @JvmStatic
        fun toTypedArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            var array = array
            val size = collection.size
            if (size == 0) {
                if (array.size > 0) {
                    // With nothing to copy, a null at index 0 marks where the contents end for the
                    // caller.
                    array[0] = null
                }
                return array
            }
            val it = collection.iterator()
            if (!it.hasNext()) {
                if (array.size > 0) {
                    array[0] = null
                }
                return array
            }
            var array2: Array<Any?>
            // Reused only when size fits; a larger collection gets a fresh array of exactly size
            // slots.
            if (size <= array.size) {
                array2 = array
            } else {
                val instance = java.lang.reflect.Array.newInstance(
                    array.javaClass.getComponentType(),
                    size
                )
                @Suppress("UNCHECKED_CAST")
                array2 = instance as Array<Any?>
            }
            var index = 0
            while (true) {
                array2[index++] = it.next()
                if (index >= array2.size) {
                    if (!it.hasNext()) {
                        val array4: Array<Any?> = array2
                        return array4
                    }
                    // grow by about half
                    val newSize = (index * 3 + 1) ushr 1
                    if (newSize <= index) {
                        if (index >= Int.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                        array2 = array2.copyOf(Int.MAX_VALUE - 2)
                    } else {
                        array2 = array2.copyOf(newSize)
                    }
                } else if (!it.hasNext()) {
                    // Iteration ended early: in the caller's array a null goes right after the
                    // last element (5 slots, 3 elements sets slot 3 and leaves 4 as it was), while
                    // a freshly allocated array is trimmed to the element count.
                    if (array2 === array) {
                        array2[index] = null
                        return array2
                    }
                    array = array2.copyOf(index)
                    val array3 = array
                    return array3
                }
            }
        }

        /**
         * Reads all remaining bytes from the input stream.
         *
         * @throws IOException if an I/O error occurs
         */
        @JvmStatic
        @Throws(IOException::class)
        fun InputStream.readAllBytes(): ByteArray {
            // Reads into a chain of growing buffers whose total is capped at MAX_BUFFER_SIZE, then
            // joins them with assembleBytes.
            val buffers = java.util.ArrayDeque<ByteArray>(20)
            // highestOneBit(0) is 0, so max raises the start to 128 and min keeps it at 128.
            var capacity = min(8192, max(128, Integer.highestOneBit(0) * 2))
            var nread: Int
            var remaining = 0

            // read to EOF, filling buffers
            while (remaining < MAX_BUFFER_SIZE) {
                // The last buffer is shortened so the running total never passes the cap.
                val bytesToRead = min(capacity, MAX_BUFFER_SIZE - remaining)
                val buf = ByteArray(bytesToRead)
                buffers.add(buf)
                nread = 0
                // read may return fewer bytes than asked, so each buffer is filled completely
                // before the next is added; on EOF remaining is the total byte count, passed as
                // maxSize so assembleBytes cuts the partly filled last buffer.
                while (nread < bytesToRead) {
                    val n = read(buf, nread, bytesToRead - nread)
                    if (n == -1) {
                        // EOF
                        return assembleBytes(remaining, buffers)
                    }
                    nread += n
                    remaining += n
                }
                // increase buffer size for the next read (x4 while small, then x2), saturated to the Int range
                val next = capacity.toLong() * (if (capacity < 4096) 4 else 2)
                capacity = if (next > Int.MAX_VALUE) {
                    Int.MAX_VALUE
                } else if (next < Int.MIN_VALUE) {
                    Int.MIN_VALUE
                } else {
                    next.toInt()
                }
            }

            // if the last buffer was completely full, probe to check for EOF
            if (read() == -1) {
                return assembleBytes(MAX_BUFFER_SIZE, buffers)
            }

            // buffers exhausted, no EOF: OOME
            throw OutOfMemoryError("input is too large to fit in a byte array")
        }

        /**
         * The maximum size of array to allocate.
         * Some VMs reserve some header words in an array.
         * Attempts to allocate larger arrays may result in
         * OutOfMemoryError: Requested array size exceeds VM limit
         */
        private val MAX_BUFFER_SIZE: Int
            get() = Int.MAX_VALUE - 8

        /**
         * Returns all bytes read from {@code buffers} up to a max of {@code maxSize}.
         */
        @JvmStatic
        fun assembleBytes(
            maxSize: Int,
            buffers: java.util.ArrayDeque<ByteArray>
        ): ByteArray {
            // Buffers are consumed in order. A first buffer that is exactly maxSize long is
            // returned without copying.
            if (buffers.isEmpty()) {
                return ByteArray(0)
            }

            val first = buffers.remove()
            if (first.size == maxSize) {
                return first
            }

            // copyOf pads or cuts to maxSize. With 50 bytes read into a 128-byte first buffer,
            // copyOf(50) gives the result and remaining is -78, so the loop is skipped; immediate
            // EOF gives maxSize 0 and an empty array.
            var remaining = maxSize - first.size
            val result = first.copyOf(maxSize)

            // For 128 full bytes plus 72 of a 512-byte buffer, maxSize is 200: 72 bytes are copied
            // from the second buffer to index 128. Bytes past maxSize in the last buffer are
            // ignored.
            while (remaining > 0) {
                val buffer = buffers.remove()
                val bytesToCopy = min(remaining, buffer.size)
                val srcIndex = maxSize - remaining
                buffer.copyInto(
                    result, srcIndex,
                    startIndex = 0, endIndex = bytesToCopy
                )
                remaining -= bytesToCopy
            }
            return result
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun toJsonObject(shareOpenGraphContent: ShareOpenGraphContent): JSONObject {
            // The web dialog's form: the action's values, photos as web image URLs.
            return com.facebook.share.internal.ShareInternalUtility.toJSONObjectForWeb(shareOpenGraphContent)
        }

        @JvmStatic
        fun asSharedFlow(flow: Flow<*>): Flow<*> {
            // A flow that is already a StateFlow or distinct is returned unwrapped, so it is never
            // wrapped twice.
            return flow.distinctUntilChanged()
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun deepCopyJsonArray(valueArray: JSONArray): JSONArray {
            val result = JSONArray()
            for (i in 0 until valueArray.length()) {
                val value = valueArray[i]
                var copy: Any?
                if (value is JSONArray) copy = deepCopyJsonArray(
                    value
                )
                else if (value is JSONObject) copy = convertOgJsonObject(value, true)
                else copy = value
                result.put(copy)
            }
            return result
        }

        @JvmStatic
        fun convertOgJsonObject(jsonObject: JSONObject?, previousWasOg: Boolean): JSONObject? {
            if (jsonObject == null) {
                return null
            }

            try {
                val result = JSONObject()
                val dataMap = JSONObject()
                val iter = jsonObject.names()
                for (i in 0 until iter!!.length()) {
                    val key = iter.getString(i)
                    val value = jsonObject[key]
                    var valueCopy: Any? = value
                    // Children are converted before their key is classified, so the rewrite
                    // applies at every depth.
                    if (value is JSONObject) valueCopy = convertOgJsonObject(value, true)
                    else if (value is JSONArray) valueCopy = deepCopyJsonArray(value)
                    val `is` = doesKeyHaveNamespace(key)
                    val namespace = `is`.first
                    val unqualifiedKey = `is`.second!!
                    // With previousWasOg true, "fbsdk:x" is kept whole, "og:title" and "title"
                    // both become "title", and "music:song" moves to data.song. With false, only
                    // "fb:" keys stay whole and every other prefix is stripped.
                    if (previousWasOg) {
                        if ("fbsdk" == namespace) {
                            result.put(key, valueCopy)
                        } else if (namespace == null || "og" == namespace) {
                            result.put(unqualifiedKey, valueCopy)
                        } else {
                            dataMap.put(unqualifiedKey, valueCopy) // Unknown namespace
                        }
                    } else {
                        if ("fb" == namespace) {
                            result.put(key, valueCopy)
                        } else {
                            result.put(unqualifiedKey, valueCopy)
                        }
                    }
                }
                // "data" is written only when some key had an unknown namespace.
                if (dataMap.length() > 0) result.put("data", dataMap)

                return result
            } catch (ex: JSONException) {
                throw FacebookException("Failed to create json object from share content")
            }
        }

        private fun doesKeyHaveNamespace(key: String): Pair<String?, String> {
            // Splits at the first colon, and only when something follows it: "og:" gives (null,
            // "og:"), "a:b:c" gives ("a", "b:c"), ":x" gives ("", "x").
            val index = key.indexOf(':')
            if (index != -1 && key.length > index + 1) {
                val namespace = key.substring(0, index)
                val unqualifiedKey = key.substring(index + 1)
                return Pair(namespace, unqualifiedKey)
            }

            return Pair(null, key)
        }

        @JvmStatic
        fun recreateWithMessage(
            baseActivity: BaseActivity,
            toImport: ImportWorkoutHandler,
            message: String
        ) {
            if (toImport.saveWorkout(baseActivity)) {
                baseActivity.recreate()

                DialogHelper.showMessage(
                    baseActivity, String.format(
                        baseActivity.getString(R.string.days_completed_congratulations), message
                    )
                )
            }
        }

        @JvmStatic
        fun newThreadPool(allowCoreThreadTimeout: Boolean): ExecutorService {
            val ntf = Executors.defaultThreadFactory()
            var nThreads = Runtime.getRuntime().availableProcessors() - 1
            nThreads = nThreads.coerceAtMost(4)
            nThreads = nThreads.coerceAtLeast(2)

            return Executors.newFixedThreadPool(nThreads, ntf)
        }

        /**
         * A negative [capacity] is only accepted as -2 (BUFFERED) or -1 (CONFLATED).
         */
        @JvmStatic
        fun buffered(source: Flow<*>, capacity: Int): Flow<*> {
            // -3 and lower fail with IllegalArgumentException from require, while 0 and positive
            // sizes go straight to buffer.
            require(!(capacity < 0 && capacity != -2 && capacity != -1)) { "Buffer size should be non-negative, BUFFERED, or CONFLATED, but was $capacity" }
            return source.buffer(capacity)
        }

        /**
         * Collects [source] into [collector] and returns the upstream failure, or `null` when it completed normally.
         */
        @JvmStatic
        @OptIn(InternalCoroutinesApi::class)
        suspend fun <T> collectSafely(source: Flow<T>, collector: FlowCollector<T>): Throwable? {
            // Records the exception thrown by the collector so that a downstream failure can be
            // told apart from an upstream one; the Ref lets the emitting lambda write it.
            val fromDownstream = Ref.ObjectRef<Throwable?>()
            val e: Throwable
            try {
                source.collect { value ->
                    try {
                        collector.emit(value)
                    } catch (downstream: Throwable) {
                        fromDownstream.element = downstream
                        throw downstream
                    }
                }
                return null
            } catch (error: Throwable) {
                e = error
            }
            val downstreamError = fromDownstream.element
            // An exception that is the very instance the collector threw is not an upstream
            // failure and is rethrown at the end.
            if (downstreamError == null || downstreamError != e) {
                val job = coroutineContext[Job]
                // The caught exception being this coroutine's own cancellation also skips to the
                // rethrow, so cancellation is never returned as a value.
                if (job == null || !job.isCancelled || job.getCancellationException() != e) {
                    if (downstreamError == null) {
                        // Only the upstream failed: the error is returned rather than thrown, and
                        // the caller decides what to do.
                        return e
                    }
                    // When both sides failed and the caught one is a cancellation, the downstream
                    // error is thrown with the cancellation attached through addSuppressed. In the
                    // other case the roles are reversed.
                    if (e is CancellationException) {
                        downstreamError.addSuppressed(e)
                        throw downstreamError
                    }
                    e.addSuppressed(downstreamError)
                    throw e
                }
            }
            throw e
        }

        @JvmStatic
        @OptIn(InternalSerializationApi::class)
        fun findDeserializer(serializer: AbstractPolymorphicSerializer<Any>, decoder: CompositeDecoder, className: String?): DeserializationStrategy<Any> {
            // Throws when no subclass is registered under className.
            return serializer.findPolymorphicSerializer(decoder, className)
        }

        @JvmStatic
        @OptIn(InternalSerializationApi::class)
        fun findSerializer(serializer: AbstractPolymorphicSerializer<Any>, encoder: Encoder, value: Any): SerializationStrategy<Any> {
            // Throws when the value's class is not registered.
            return serializer.findPolymorphicSerializer(encoder, value)
        }

        @JvmStatic
        suspend fun firstOrThrow(flow: Flow<*>): Any? {
            // Throws NoSuchElementException("Expected at least one element") on an empty flow; a
            // null first element is returned as is.
            return flow.first()
        }

        @JvmStatic
        suspend fun firstOrNull(flow: Flow<*>): Any? {
            return flow.firstOrNull()
        }

        @JvmStatic
        fun getAllBoxesForUser(): List<YoutubeVideoBox> {
            val currentUserUid = AuthHelper.getCurrentUserUid()

            if (TextUtils.isEmpty(currentUserUid)) {
                return mutableListOf<YoutubeVideoBox>()
            } else {
                val builder =
                    ObjectBoxManager.database.boxFor(YoutubeVideoBox::class.java).query()
                builder.equal(
                    YoutubeVideoBox_.userUuid,
                    currentUserUid,
                    QueryBuilder.StringOrder.CASE_SENSITIVE
                )
                // Sorted on timeCreated with order flag 1, the same flag the bike and vinappTV
                // getters pass.
                builder.order(YoutubeVideoBox_.timeCreated, 1)
                val query = builder.build()
                val toRet = query.find()
                // The query is closed right after find to release its resources; the returned list
                // stays usable.
                query.close()
                return toRet
            }
        }

        @JvmStatic
        fun getCustomBoxes(): MutableList<YoutubeVideoBox?>? {
            val builder =
                ObjectBoxManager.database.boxFor(YoutubeVideoBox::class.java).query()
            builder.equal(YoutubeVideoBox_.bikeTheWorld, false)
            builder.equal(YoutubeVideoBox_.vinappTV, false)
            builder.equal(
                YoutubeVideoBox_.userUuid,
                PreferencesHelper.getInstance().getUuid(),
                QueryBuilder.StringOrder.CASE_SENSITIVE
            )
            val query = builder.build()

            val toRet = query.find()

            query.close()
            return toRet
        }

        @JvmStatic
        val bikeTheWorldBoxes: MutableList<YoutubeVideoBox?>?
            get() {
                val builder =
                    ObjectBoxManager.database.boxFor(YoutubeVideoBox::class.java).query()
                builder.equal(YoutubeVideoBox_.bikeTheWorld, true)
                builder.equal(
                    YoutubeVideoBox_.userUuid,
                    PreferencesHelper.getInstance().getUuid(),
                    QueryBuilder.StringOrder.CASE_SENSITIVE
                )
                builder.order(YoutubeVideoBox_.timeCreated, 1)
                val query = builder.build()

                val toRet = query.find()

                query.close()
                return toRet
            }

        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun getSignatureSha1(context: Context, packageName: String?): ByteArray? {
            val packageManager = Wrappers.packageManager(context)
            val packageInfo: PackageInfo
            packageInfo = packageManager.getPackageInfo(packageName!!, 64)
            if (packageInfo.signatures == null || packageInfo.signatures!!.size != 1) {
                return null
            }

            var digest: MessageDigest? = null
            // The digest lookup is tried at most twice; if both tries fail, null is returned.
            for (i in 0..1) {
                try {
                    digest = MessageDigest.getInstance("SHA1")
                    if (digest != null) {
                        break
                    }
                } catch (e: NoSuchAlgorithmException) {
                }
            }
            if (digest == null) {
                return null
            }
            val rawSig = packageInfo.signatures!![0].toByteArray()
            return digest.digest(rawSig)
        }

        @JvmStatic
        fun clearCustom() {
            ActivityBoxHelper.logDebug("YoutubeVideoBoxDao", "clearCustom")

            val builder =
                ObjectBoxManager.database.boxFor(YoutubeVideoBox::class.java).query()
            builder.equal(YoutubeVideoBox_.vinappTV, false)
            builder.equal(YoutubeVideoBox_.bikeTheWorld, false)
            builder.equal(
                YoutubeVideoBox_.userUuid,
                PreferencesHelper.getInstance().getUuid(),
                QueryBuilder.StringOrder.CASE_SENSITIVE
            )
            val query = builder.build()
            query.remove()
            query.close()
        }

        @JvmStatic
        fun clearVinappTV() {
            ActivityBoxHelper.logDebug("YoutubeVideoBoxDao", "clearVinappTV")

            val builder =
                ObjectBoxManager.database.boxFor(YoutubeVideoBox::class.java).query()
            builder.equal(YoutubeVideoBox_.vinappTV, true)
            builder.equal(
                YoutubeVideoBox_.userUuid,
                PreferencesHelper.getInstance().getUuid(),
                QueryBuilder.StringOrder.CASE_SENSITIVE
            )
            val query = builder.build()
            query.remove()
            query.close()
        }

        @JvmStatic
        fun randomVideoUrl(bike: Boolean, vinapp: Boolean): String {
            try {
                val toRet: MutableList<YoutubeVideoBox?> = ArrayList<YoutubeVideoBox?>()

                if (vinapp) {
                    toRet.addAll(vinappTvBoxes!!)
                }

                if (bike && PreferencesHelper.getInstance().isPremiumOrBeer()) toRet.addAll(
                    bikeTheWorldBoxes!!
                )

                // Custom boxes join when both flags are set, or as a fallback when the pool is
                // still empty; bike=true, vinapp=false for a non-premium user ends up with custom
                // boxes only.
                if (bike && vinapp || toRet.isEmpty()) {
                    toRet.addAll(getCustomBoxes()!!)
                }

                if (toRet.size > 0) {
                    // The draw is an integer in 0..9999 taken modulo the pool size: 9999 with 3
                    // entries picks index 0.
                    val next = (Math.random() * 10000).toInt()
                    return toRet.get(next % toRet.size)!!.url
                }
            } catch (ignore: Exception) {
            }
            // Reached when the pool stays empty or when any exception in the queries or the
            // selection was swallowed.
            return "https://youtu.be/nJGGyvQZ-Ko"
        }

        @JvmStatic
        val vinappTvBoxes: MutableList<YoutubeVideoBox?>?
            get() {
                val builder =
                    ObjectBoxManager.database.boxFor(YoutubeVideoBox::class.java).query()
                builder.equal(YoutubeVideoBox_.vinappTV, true)
                builder.equal(
                    YoutubeVideoBox_.userUuid,
                    PreferencesHelper.getInstance().getUuid(),
                    QueryBuilder.StringOrder.CASE_SENSITIVE
                )
                builder.order(YoutubeVideoBox_.timeCreated, 1)
                val query = builder.build()

                val toRet = query.find()

                query.close()
                return toRet
            }

        @JvmStatic
        fun clearBiketheWorld() {
            ActivityBoxHelper.logDebug("YoutubeVideoBoxDao", "clearBiketheWorld")

            val builder =
                ObjectBoxManager.database.boxFor(YoutubeVideoBox::class.java).query()
            builder.equal(YoutubeVideoBox_.bikeTheWorld, true)
            builder.equal(
                YoutubeVideoBox_.userUuid,
                PreferencesHelper.getInstance().getUuid(),
                QueryBuilder.StringOrder.CASE_SENSITIVE
            )
            val query = builder.build()
            query.remove()
            query.close()
        }

        // rebaseTheme's reflective lookup of Theme.rebase before API 29, made once per process.
        private val rebaseLock = Any()
        private var rebaseMethod: Method? = null
        private var rebaseMethodFetched = false

        @JvmStatic
        fun rebaseTheme(theme: Resources.Theme) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                theme.rebase()
            } else {
                synchronized(rebaseLock) {
                    // The reflective lookup runs at most once per process. rebaseMethodFetched is set even when
                    // the method is missing, which leaves rebaseMethod null.
                    if (!rebaseMethodFetched) {
                        try {
                            val method: Method = Resources.Theme::class.java.getDeclaredMethod("rebase")
                            rebaseMethod = method
                            method.isAccessible = true
                        } catch (e: NoSuchMethodException) {
                            // Ignore; the theme is simply not rebased
                        }
                        rebaseMethodFetched = true
                    }
                    val method: Method? = rebaseMethod
                    if (method != null) {
                        try {
                            method.invoke(theme)
                        } catch (e: IllegalAccessException) {
                            // A failed invoke clears the cached method, and rebaseMethodFetched
                            // stays true, so later calls on older APIs skip rebasing instead of
                            // looking the method up again.
                            rebaseMethod = null
                        } catch (e: InvocationTargetException) {
                            rebaseMethod = null
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun findBoxByUrl(url: String?): YoutubeVideoBox? {
            val builderExercise =
                ObjectBoxManager.database.boxFor(YoutubeVideoBox::class.java).query()
            builderExercise.equal(
                YoutubeVideoBox_.url,
                url,
                QueryBuilder.StringOrder.CASE_SENSITIVE
            )
            builderExercise.equal(
                YoutubeVideoBox_.userUuid,
                PreferencesHelper.getInstance().getUuid(),
                QueryBuilder.StringOrder.CASE_SENSITIVE
            )
            val exercisesQuery = builderExercise.build()
            val boxes = exercisesQuery.find()

            exercisesQuery.close()
            return if (boxes.isEmpty()) null else boxes.get(0)
        }

        @JvmStatic
        fun saveOrUpdate(newBox: YoutubeVideoBox?) {
            try {
                ActivityBoxHelper.logDebug("YoutubeVideoBoxDao", "insertOrUpdate")

                val toDelete = findBoxByUrl(newBox!!.url)
                if (toDelete != null) {
                    newBox.id = toDelete.id
                }

                saveBox(newBox)
            } catch (e: Exception) {
                ErrorReporter.logException(e, e, "error: ", "YoutubeVideoBoxDao")
            }
        }

        @JvmStatic
        fun checkRequests(requests: Collection<*>) {
            checkNotNull(requests, "requests")
            var containsNull = false
            for (o in requests) {
                if (o == null) containsNull = true
            }
            if (containsNull) throw NullPointerException("Container 'requests' cannot contain null values")
            if (requests.isEmpty()) throw IllegalArgumentException("Container 'requests' cannot be empty")
        }

        @JvmStatic
        fun checkNotNull(
            value: Any?,
            name: String?
        ) {
            // name is interpolated as given, so a null name appears as "null" in the message.
            if (value == null) throw NullPointerException("Argument '$name' cannot be null")
        }

        /**
         * @param value value to check for `null` or an empty string
         * @param name argument name to include in an error message (if any)
         */
        @JvmStatic
        fun checkNotNullOrEmpty(
            value: String?,
            name: String
        ) {
            // A null value also gives IllegalArgumentException here, not NullPointerException as
            // in checkNotNull.
            if (value.isNullOrEmpty()) throw IllegalArgumentException("Argument '$name' cannot be null or empty")
        }
    }
}
