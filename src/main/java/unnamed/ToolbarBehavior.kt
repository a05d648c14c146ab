/*
 * Declares an abstract base whose subclasses supply view offsets, margins, lifecycle hooks,
 * listeners and address groups, and gathers unrelated static helpers in its companion. The helpers
 * cover trace checks, themed drawable lookup, stream copying, path splitting, zip archiving,
 * forwarding channel elements to a flow collector, reflective flushing of a resources cache,
 * object-box profile queries, binary searches and string formatting. Reflective helpers keep
 * looked-up classes, fields and methods in companion fields shared by all callers, so only the
 * first call pays for the lookup. The only concrete instance logic is getSingleGroup, which reads
 * the abstract groups property.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.InlinePrimitiveDescriptor
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Trace
import android.text.TextUtils
import android.util.Log
import android.util.LongSparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.MaterialToolbar
import es.zalreto.xproject.objectbox.model.PowerProfileBeanBox
import es.zalreto.xproject.objectbox.model.PowerProfileBeanBox_
import es.zalreto.xproject.objectbox.model.RecordBox
import es.zalreto.xproject.objectbox.model.RecordBox_
import es.zalreto.xproject.preferences.PreferencesHelper
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.CancellationException
import io.grpc.EquivalentAddressGroup
import io.objectbox.query.QueryBuilder
import com.google.common.base.Preconditions
import net.lingala.zip4j.core.ZipFile
import net.lingala.zip4j.model.FileHeader
import net.lingala.zip4j.model.ZipParameters

/**
 * Companion helpers use no instance state, so they can be called without a subclass instance.
 */
abstract class ToolbarBehavior {

    /**
     * The default does nothing and isEnabled defaults to false; subclasses may override either.
     */
    open fun reset() {
    }

    open val isEnabled: Boolean
        get() = false

    /**
     * Fails fast with IllegalStateException when groups is null or does not hold exactly one
     * element; the message names the groups value.
     */
    fun getSingleGroup(): EquivalentAddressGroup {
        val groups = groups
        Preconditions.checkState(
            groups != null && groups.size == 1,
            "%s does not have exactly one group",
            groups
        )

        // The single element must be an EquivalentAddressGroup, or this cast throws
        // ClassCastException.
        return groups!![0] as EquivalentAddressGroup
    }

    abstract val title: String
    abstract val controller: io.grpc.Attributes?
    abstract val offset: Int
    abstract val height: Int
    abstract val minHeight: Int
    abstract val maxHeight: Int
    abstract val value: Any?
    abstract val state: Int
    abstract val logger: Logger2?
    abstract val groups: List<*>?

    abstract fun isFlinging(velocity: Float): Boolean
    abstract fun getViewOffset(view: View): Int
    abstract fun canDragView(view: View): Boolean
    abstract fun onFlingCheck(a: Float, b: Float): Boolean
    abstract fun getDelegate(): ToolbarBehavior?
    abstract fun onDetach()
    abstract fun setItems(items: List<*>)
    abstract fun onNestedFling(view: View, velocity: Float): Boolean
    abstract fun getScrollRange(coordinatorLayout: CoordinatorLayout): Int
    abstract fun onUpdate()
    abstract fun onAttach()
    abstract fun setCallback(callback: YoutubeVideoUtils)
    abstract fun setListener(listener: io.grpc.LoadBalancer.SubchannelStateListener)
    abstract fun onStart()
    abstract fun onStop()
    abstract fun withState(keyEncoder: com.google.firebase.database.snapshot.ChildKey): ToolbarBehavior

    abstract fun getTopMargin(params: ViewGroup.MarginLayoutParams): Int
    abstract fun setTopMargin(params: ViewGroup.MarginLayoutParams, value: Int)
    abstract fun getBottomMargin(params: ViewGroup.MarginLayoutParams): Int
    abstract fun getScale(i: Int): Float
    abstract fun setMargins(params: ViewGroup.MarginLayoutParams, left: Int, top: Int)

    companion object {
        // Volatile so every thread sees the change; getDrawable only ever clears it, after a
        // NoClassDefFoundError, and from then on skips the themed lookup.
        @JvmField
        @Volatile
        var useResourcesCompat = true

        // Only an InvocationTargetException is unwrapped: a RuntimeException cause is rethrown as
        // is, and any other cause, an Error included, is wrapped in a RuntimeException. Every
        // other exception type returns normally.
        @JvmStatic
        fun rethrowInvocationCause(e: Exception) {
            if (e is InvocationTargetException) {
                val cause = e.cause
                if (cause is RuntimeException) {
                    throw cause
                }
                throw RuntimeException(cause)
            }
        }

        // On API 29 and above the public Trace.isEnabled answers directly; older versions go
        // through the reflective path below.
        @JvmStatic
        fun isTracing(): Boolean {
            if (Build.VERSION.SDK_INT >= 29) {
                return Trace.isEnabled()
            }
            return try {
                // The field and method are looked up on the first call and then cached. If
                // getMethod fails, the method stays null and the lookup is retried on the next
                // call.
                if (isTagEnabledMethod == null) {
                    traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                    isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", *arrayOf<Class<*>>(
                        java.lang.Long.TYPE))
                }
                isTagEnabledMethod!!.invoke(null, *arrayOf<Any>(traceTagApp)) as Boolean
            } catch (e: Exception) {
                // A reflection failure other than an invocation error makes this report false
                // instead of throwing.
                rethrowInvocationCause(e)
                false
            }
        }

        // Tries the theme-aware lookup first, while it is enabled. NoClassDefFoundError disables
        // it for good and falls through. IllegalStateException is rethrown when both contexts
        // share a package name; otherwise it falls back to an unthemed lookup. NotFoundException
        // falls through to the plain resources lookup.
        @JvmStatic
        fun getDrawable(
            context: Context,
            resourcesContext: Context,
            resId: Int,
            theme: Resources.Theme?
        ): Drawable? {
            try {
                if (useResourcesCompat) {
                    return getDrawableWithTheme(resourcesContext, resId, theme)
                }
            } catch (e: NoClassDefFoundError) {
                useResourcesCompat = false
            } catch (e: IllegalStateException) {
                if (context.packageName == resourcesContext.packageName) {
                    throw e
                }
                return ContextCompat.getDrawable(resourcesContext, resId)
            } catch (e: Resources.NotFoundException) {
                // fall through to the plain resources lookup
            }
            // Without an explicit theme, the resources context's own theme is used.
            val themeToUse = theme ?: resourcesContext.theme
            val resources = resourcesContext.resources
            return resources.getDrawable(resId, themeToUse)
        }

        // Wrapping the context with the theme, and with that theme's resource configuration, makes
        // the drawable resolve its attributes against that theme; a null theme uses the context
        // unchanged.
        @JvmStatic
        fun getDrawableWithTheme(context: Context, resId: Int, theme: Resources.Theme?): Drawable? {
            var context = context
            if (theme != null) {
                val wrapper = ContextThemeWrapper(context, theme)
                wrapper.applyOverrideConfiguration(theme.resources.configuration)
                context = wrapper
            }
            return ContextCompat.getDrawable(context, resId)
        }

        @JvmField
        val EMPTY_INT_ARRAY = IntArray(0)
        @JvmField
        val EMPTY_OBJECT_ARRAY = arrayOfNulls<Any>(0)
        @JvmField
        val lock: NodeComparator = NodeComparator(17)

        // The buffer starts at available() bytes or 8192, whichever is larger, and grows as
        // copyStream writes; the input is read to its end but not closed.
        @JvmStatic
        @Throws(IOException::class)
        fun readAllBytes(input: InputStream): ByteArray {
            val stream = ByteArrayOutputStream(Math.max(8192, input.available()))
            copyStream(input, stream)
            return stream.toByteArray()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(input: InputStream, stream: ByteArrayOutputStream) {
            val buffer = ByteArray(8192)
            var length: Int
            // Copies until read returns -1; a read of zero bytes writes nothing and the loop
            // continues.
            while (input.read(buffer).also { length = it } >= 0) {
                stream.write(buffer, 0, length)
            }
        }

        // Empty segments are dropped, so "/a//b/" gives [a, b] and "" gives an empty list.
        @JvmStatic
        fun splitPath(path: String): ArrayList<String> {
            val arr = ArrayList<String>()
            for (p in path.split("/").toTypedArray()) {
                if (p.isNotEmpty()) arr.add(p)
            }
            return arr
        }

        // No leading slash is added, so joinPath(splitPath("/a/b")) yields "a/b"; only an empty
        // list gives "/".
        @JvmStatic
        fun joinPath(paths: List<String>): String {
            return if (paths.isEmpty()) "/" else paths.joinToString("/")
        }

        // Only logs the two paths and delegates to doZip, so failures are swallowed there as well.
        @JvmStatic
        fun zipFolder(directory: String, zipFile: String) {
            ActivityBoxHelper.logDebug("ZipHelper", "zip $directory to $zipFile")
            doZip(directory, zipFile)
        }

        // Unlike doZip and listZipEntries, any failure from opening or extracting propagates to
        // the caller.
        @JvmStatic
        fun extractZip(location: String, destinationDirectory: String) {
            val zip = ZipFile(location)
            if (zip.isEncrypted) zip.setPassword("")
            zip.extractAll(destinationDirectory)
        }

        // Any exception is swallowed, and the names collected so far are returned, possibly none.
        @JvmStatic
        fun listZipEntries(zipFile: File): ArrayList<String> {
            val zipEntries = ArrayList<String>()
            try {
                for (header in ZipFile(zipFile).fileHeaders as ArrayList<FileHeader>) {
                    zipEntries.add(header.fileName)
                }
            } catch (ignored: Exception) {
            }
            return zipEntries
        }

        // Only direct children of the toolbar are checked; nested views are not searched.
        // TextUtils.equals compares content and treats two nulls as equal.
        @JvmStatic
        fun findTextViews(toolbar: MaterialToolbar, text: CharSequence): ArrayList<TextView> {
            val textViews = ArrayList<TextView>()
            for (i in 0 until toolbar.childCount) {
                val child = toolbar.getChildAt(i)
                if (child is TextView) {
                    if (TextUtils.equals(child.text, text)) {
                        textViews.add(child)
                    }
                }
            }
            return textViews
        }

        // A regular file is added as a single entry and a directory with its contents. A path that
        // is neither adds nothing. Exceptions are logged through ErrorLogger and never rethrown.
        @JvmStatic
        fun doZip(directory: String, zipFile: String) {
            try {
                ActivityBoxHelper.logDebug("ZipHelper", "doZip $directory to $zipFile")
                val parameters = ZipParameters()
                parameters.setCompressionMethod(8)
                parameters.setCompressionLevel(5)
                val zip4j = ZipFile(zipFile)
                val directoryToAdd = File(directory)
                if (directoryToAdd.isFile) {
                    zip4j.addFile(directoryToAdd, parameters)
                } else if (directoryToAdd.isDirectory) {
                    zip4j.addFolder(directoryToAdd, parameters)
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e, "doZip exception ", "ZipHelper")
            }
        }

        /**
         * Emits every element received from [channel] to [collector]; when [consume] is set the
         * channel is cancelled afterwards, with the failure as cause if emitting failed.
         */
        @JvmStatic
        suspend fun emitAllFromChannel(collector: FlowCollector<Any?>, channel: ReceiveChannel<Any?>, consume: Boolean) {
            // A collector that already failed throws from its own emit.
            try {
                val iterator = channel.iterator()
                while (iterator.hasNext()) {
                    // next() makes every element readable only once.
                    val element = iterator.next()
                    collector.emit(element)
                }
            } catch (e: Throwable) {
                // On failure the channel is cancelled only when consume is set, and the original
                // throwable is rethrown either way.
                if (consume) {
                    // A CancellationException is reused as the cause; any other failure, for
                    // example an IOException from emit, is wrapped as the cause of a new one.
                    val cancellation = e as? CancellationException
                        ?: CancellationException("Channel was consumed, consumer had failed").also { it.initCause(e) }
                    channel.cancel(cancellation)
                }
                throw e
            }
            // This point is reached only after hasNext reported no more elements; the channel is
            // then cancelled without a cause.
            if (consume) {
                channel.cancel(null)
            }
        }

        // Throws AssertionError whenever condition is false, whether or not JVM assertions are
        // enabled; the message is formatted only on failure.
        @JvmStatic
        fun hardAssert(condition: Boolean, format: String, vararg args: Any?) {
            if (!condition) {
                throw AssertionError("hardAssert failed: " + java.lang.String.format(format, *args))
            }
        }

        // cache must be an instance of the looked-up class, since the field is read from it.
        // Empties that instance's unthemed entries; if the class, field or value is unavailable,
        // the method logs and returns without clearing.
        @JvmStatic
        fun flushThemedCache(cache: Any?) {
            if (!classLookupAttempted) {
                try {
                    themedResourceCacheClass = Class.forName("android.content.res.ThemedResourceCache")
                } catch (e: ClassNotFoundException) {
                    Log.e("ResourcesFlusher", "Could not find ThemedResourceCache class", e)
                }
                // The flag is set even when the lookup fails, so a missing class is not searched
                // for again and every later call returns at once.
                classLookupAttempted = true
            }
            val themedResourceCacheClazz = themedResourceCacheClass ?: return
            if (!fieldLookupAttempted) {
                try {
                    unthemedEntriesField = themedResourceCacheClazz.getDeclaredField("mUnthemedEntries")
                    unthemedEntriesField!!.isAccessible = true
                } catch (e: NoSuchFieldException) {
                    Log.e(
                        "ResourcesFlusher",
                        "Could not retrieve ThemedResourceCache#mUnthemedEntries field", e
                    )
                }
                // As with the class, a missing field is looked up only once.
                fieldLookupAttempted = true
            }
            val unthemedEntriesField = unthemedEntriesField ?: return
            var themedEntries: LongSparseArray<*>? = null
            try {
                themedEntries = unthemedEntriesField.get(cache) as LongSparseArray<*>?
            } catch (e: IllegalAccessException) {
                Log.e(
                    "ResourcesFlusher",
                    "Could not retrieve value from ThemedResourceCache#mUnthemedEntries", e
                )
            }
            // A null field value means the cache holds no entries map, so there is nothing to
            // clear.
            if (themedEntries != null) {
                themedEntries.clear()
            }
        }

        // Returns null when no profile matches the stored uuid. Otherwise the profile's records
        // are added to it before returning.
        @JvmStatic
        fun loadCurrentProfile(): PowerProfileBeanBox? {
            val box = findProfileByUuid(
                PreferencesHelper.getInstance().uuid
            )
            if (box != null) {
                val id = box.id
                // Matches records whose parentId is the profile id and whose parentType is 2,
                // ordered by elapsed with no order flags.
                val query = ObjectBoxManager.database.boxFor(RecordBox::class.java).query()
                    .equal(RecordBox_.parentId, id)
                    .equal(RecordBox_.parentType, 2L)
                    .order(RecordBox_.elapsed, 0).build()
                val records = query.find()
                // The query is closed right after find, so it is not reused across calls.
                query.close()
                box.addAll(records)
            }
            return box
        }

        // A null or empty uuid returns null without opening a query. Matching is case sensitive,
        // and with several matches only the first returned by find is used.
        @JvmStatic
        fun findProfileByUuid(uuid: String?): PowerProfileBeanBox? {
            if (TextUtils.isEmpty(uuid)) return null
            val builder = ObjectBoxManager.database.boxFor(
                PowerProfileBeanBox::class.java
            ).query()
            builder.equal(PowerProfileBeanBox_.uuid, uuid, QueryBuilder.StringOrder.CASE_SENSITIVE)
            val query = builder.build()
            val result = query.find()
            query.close()
            return if (result.isNotEmpty()) result[0] else null
        }

        @JvmField
        var themedCacheField: Field? = null
        @JvmField
        var classLookupDone = false
        // The next four fields cache flushThemedCache's reflective lookups: the found class and
        // field, and whether each lookup was already attempted.
        @JvmField
        var themedResourceCacheClass: Class<*>? = null
        @JvmField
        var classLookupAttempted = false
        @JvmField
        var unthemedEntriesField: Field? = null
        @JvmField
        var fieldLookupAttempted = false
        @JvmField
        var fieldCache: Field? = null
        @JvmField
        var fieldCacheLookupDone = false

        // Both are filled by isTracing on older API levels and reused on later calls.
        @JvmField
        var traceTagApp: Long = 0
        @JvmField
        var isTagEnabledMethod: Method? = null
        @JvmField
        var getAppTagMethod: Method? = null
        @JvmField
        var traceMethodCache: Method? = null
        // Searches indices 0 until fromIndex of an ascending array. Returns the match index, or
        // the inverted insertion point when the key is absent. Example: a = [10, 20, 30],
        // fromIndex = 3, key = 25 narrows low to 2 and returns -3.
        @JvmStatic
        fun binarySearchLongs(a: LongArray, fromIndex: Int, key: Long): Int {
            var low = 0
            var high = fromIndex - 1
            while (low <= high) {
                // ushr binds looser than +, so the sum is halved as unsigned and an overflowing
                // low + high still gives a non-negative midpoint.
                val mid = low + high ushr 1
                val midVal = a[mid]
                if (midVal < key) {
                    low = mid + 1
                } else if (midVal > key) {
                    high = mid - 1
                } else {
                    return mid
                }
            }
            return low.inv()
        }
        // Same search over an int array; with duplicate keys, any one of the matching indices may
        // be returned.
        @JvmStatic
        fun binarySearchInts(a: IntArray, fromIndex: Int, key: Int): Int {
            var low = 0
            var high = fromIndex - 1
            while (low <= high) {
                val mid = low + high ushr 1
                val midVal = a[mid]
                if (midVal < key) {
                    low = mid + 1
                } else if (midVal > key) {
                    high = mid - 1
                } else {
                    return mid // key found
                }
            }
            return low.inv() // key not found
        }
        // Names of 127 characters or fewer are returned unchanged; a 200-character name keeps its
        // first 127.
        @JvmStatic
        fun truncateName(name: String): String {
            if (name.length <= 127) {
                return name
            }
            return name.substring(0, 127)
        }
        // Builds an inline primitive descriptor whose serial name is stringValue and whose element
        // serializer is onActive.
        @JvmStatic
        @OptIn(InternalSerializationApi::class)
        fun createFlowHolder(onActive: KSerializer<*>, stringValue: String): SerialDescriptor {
            return InlinePrimitiveDescriptor(stringValue, onActive)
        }
        @JvmStatic
        @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
        fun describeObject(continuation: Continuation<*>): String {
            // A DispatchedContinuation is shown by its toString alone. Anything else gets its identity hash appended.
            if (continuation is kotlinx.coroutines.internal.DispatchedContinuation<*>) {
                return continuation.toString()
            }
            try {
                // If toString throws, the class name stands in for it, so this method itself does
                // not fail on a faulty toString.
                return continuation.toString() + '@' + identityHex(continuation)
            } catch (e: Throwable) {
                return continuation.javaClass.name + '@' + identityHex(continuation)
            }
        }
        // Uses the identity hash, so an overridden hashCode does not change the result; a null
        // argument hashes to zero and gives "0".
        @JvmStatic
        fun identityHex(any: Any?): String {
            return Integer.toHexString(System.identityHashCode(any))
        }

    }
}
