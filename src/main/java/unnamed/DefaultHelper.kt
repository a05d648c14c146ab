/*
 * One class implements many unrelated library callbacks and adapters. Its kind is fixed at
 * construction and changes only toString, so apart from that every instance behaves alike. The
 * working parts are a gRPC timeout text codec, where toAsciiString and parseAsciiString are
 * inverses up to truncation, and an HTTP method-override interceptor that initialize installs on
 * each request. There is also a Room post-migration step, a Firebase component that builds a
 * coroutine dispatcher, and a Task continuation; most other callbacks do nothing. The companion
 * holds ready-made instances, a lazily created shared one, and a lookup of the last Garmin file
 * time in seconds.
 */
package unnamed

import kotlinx.coroutines.asCoroutineDispatcher
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.bumptech.glide.load.model.ByteArrayLoader
import com.google.api.client.http.EmptyContent
import com.google.api.client.http.GenericUrl
import com.google.api.client.http.HttpExecuteInterceptor
import com.google.api.client.http.HttpRequest
import com.google.api.client.http.HttpRequestInitializer
import com.google.api.client.http.UrlEncodedContent
import io.grpc.Codec
import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.installations.FirebaseInstallationsApi
import com.google.firebase.installations.InstallationTokenResult
import com.google.gson.internal.ObjectConstructor
import io.reactivex.functions.Consumer
import kotlinx.coroutines.tasks.await
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import io.grpc.Metadata
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase

import es.zalreto.xproject.model.FitBean
import es.zalreto.xproject.preferences.PreferencesHelper

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

open class DefaultHelper(@JvmField val kind: Int) : Metadata.AsciiMarshaller<Long>, ComponentFactory<Any>, Continuation<Bundle, Bundle>, MenuPresenter.Callback, ByteArrayLoader.Converter<ByteBuffer>, AutoMigrationSpec, HttpRequestInitializer, HttpExecuteInterceptor, Codec, SessionListener, ResultCallback, Consumer<Any?>, ChildEventListener, EntryInspector, BitmapCallback, ObjectConstructor<Any> {

    /**
     * Both arguments are ignored, and instances made this way have kind 4.
     */
    constructor(registry: Any?, options: Any?) : this(4)

    /**
     * Each call returns a new, empty concurrent map.
     */
    override fun construct(): Any = ConcurrentHashMap<Any, Any>()

    /**
     * Flag 64 is PackageManager.GET_SIGNATURES, so the returned package info carries the signing
     * signatures.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    open fun getPackageSignatures(manager: PackageManager, packageName: String): Array<Signature>? =
        manager.getPackageInfo(packageName, 64).signatures

    /**
     * Picks the finest unit that keeps the number below 100,000,000, so the output fits
     * parseAsciiString's nine-character limit. Conversions truncate: 1,500,000,999 ns gives
     * "1500000u".
     */
    override fun toAsciiString(nanos: Long): String {
        val unit: TimeUnit = TimeUnit.NANOSECONDS
        // Negative durations are rejected, and zero gives "0n".
        if (nanos < 0L) {
            throw IllegalArgumentException("Timeout too small")
        }
        if (nanos < 100000000L) {
            return nanos.toString() + "n"
        }
        // Each cutoff is 1,000 times the one before, so the converted value stays under
        // 100,000,000; for example, 250,000,000,000 ns is past the micro cutoff and gives "250m".
        return if (nanos < 100000000000L) {
            unit.toMicros(nanos).toString() + "u"
        } else if (nanos < 100000000000000L) {
            unit.toMillis(nanos).toString() + "m"
        } else if (nanos < 100000000000000000L) {
            unit.toSeconds(nanos).toString() + "S"
        } else if (nanos < 6000000000000000000L) {
            unit.toMinutes(nanos).toString() + "M"
        } else {
            unit.toHours(nanos).toString() + "H"
        }
    }

    override fun accept(o: Any?) {
    }

    /**
     * Tells the byte-array loader that convert produces ByteBuffer values.
     */
    override fun getDataClass(): Class<ByteBuffer> = ByteBuffer::class.java

    fun onMenuClosed(menu: MenuBuilder, allClosing: Boolean) {
    }

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) = onMenuClosed(menu, allMenusAreClosing)

    override fun onPostMigrate(db: SupportSQLiteDatabase) {
        // Runs after the automatic schema migration and changes every last_enqueue_time of 0 to -1
        // in WorkSpec.
        db.execSQL("UPDATE WorkSpec SET `last_enqueue_time` = -1 WHERE `last_enqueue_time` = 0")
    }

    override fun initialize(request: HttpRequest) {
        // Registers this object as the execute interceptor, so intercept runs on each request that
        // this initializer sets up.
        request.interceptor = this
    }

    override fun onSessionStarted(session: Session) {
    }

    /**
     * Entries must be ListEntry instances, here and in positionOf; any other type throws
     * ClassCastException.
     */
    override fun isSelected(entry: Any): Boolean = (entry as ListEntry).isSelected()

    override fun positionOf(entry: Any): Int = (entry as ListEntry).getPosition()

    /**
     * Reverses toAsciiString: "1500000u" gives 1,500,000,000 ns. An empty or non-numeric number
     * part throws NumberFormatException.
     */
    override fun parseAsciiString(serialized: String): Long {
        val amount: Long
        require(serialized.isNotEmpty()) { "empty timeout" }
        // Nine characters allow at most eight digits plus the unit letter, which matches
        // toAsciiString's output.
        require(serialized.length <= 9) { "bad timeout format" }
        val substring: String = serialized.substring(0, serialized.length - 1)
        amount = substring.toLong()
        val unitChar: Char = serialized[serialized.length - 1]
        // Unit letters are case-sensitive: 'M' means minutes and 'm' means milliseconds.
        val timeUnit: TimeUnit = when (unitChar) {
            'H' -> TimeUnit.HOURS
            'M' -> TimeUnit.MINUTES
            'S' -> TimeUnit.SECONDS
            'm' -> TimeUnit.MILLISECONDS
            'n' -> TimeUnit.NANOSECONDS
            'u' -> TimeUnit.MICROSECONDS
            else -> throw IllegalArgumentException("Invalid timeout unit: $unitChar")
        }
        // TimeUnit.toNanos saturates instead of overflowing, so "99999999H" yields Long.MAX_VALUE.
        return timeUnit.toNanos(amount)
    }

    fun onCleared() {
    }

    /**
     * Identity encoding: compress and decompress return their streams unchanged.
     */
    override fun getMessageEncoding(): String = "identity"

    override fun onSessionEnded(session: Session) {
        // Ended and failed sessions are both handed back to SessionManager, while started and
        // message events are ignored.
        SessionManager.getInstance().release(session)
    }

    override fun onResult(o: ErrorResult) {
    }

    override fun onSessionFailed(session: Session, reason: String) {
        SessionManager.getInstance().release(session)
    }

    override fun decompress(input: InputStream): InputStream = input

    override fun onSessionMessage(session: Session, message: String) {
    }

    override fun create(container: ComponentContainer): Any {
        // Looks up the Executor qualified with @Background and wraps it as a coroutine dispatcher.
        val executor: Executor = container.get(Qualified(Background::class.java, Executor::class.java)) as Executor
        return executor.asCoroutineDispatcher()
    }

    override fun onBitmapReady(request: ImageRequest, bitmap: Bitmap) {
    }

    override fun intercept(t: HttpRequest) {
        // Decides whether to tunnel the method through POST: never for POST, always for a GET
        // whose built URL is longer than 2048 characters, and otherwise only when the transport
        // cannot send the method.
        val method: String = t.requestMethod
        val useOverride: Boolean = if (method == "POST") {
            false
        } else if (method == "GET" && t.url.build().length > 2048) {
            true
        } else {
            !t.transport.supportsMethod(method)
        }
        if (useOverride) {
            val realMethod: String = t.requestMethod
            // The request goes out as POST, and the real method travels in the
            // X-HTTP-Method-Override header.
            t.setRequestMethod("POST")
            t.headers.set("X-HTTP-Method-Override", realMethod)
            if (realMethod == "GET") {
                // For GET, the URL is cloned before it is cleared, so its parameters become the
                // URL-encoded form body.
                val url: GenericUrl = t.url.clone()
                val content = UrlEncodedContent(null)
                content.data = url
                t.content = content
                t.url.clear()
            } else if (t.content == null) {
                // Any other overridden method with no body gets an empty content object for the
                // POST.
                t.content = EmptyContent()
            }
        }
    }

    fun onEvent(event: StatusEvent) {
    }

    // Kind 24 listens to a GPX multiplayer session's "instants": new and updated ones are stored.
    override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
        MultiplayerCtrl.getGpxInstance().putInstant(snapshot)
    }

    /**
     * Changed instants are stored the same way as new ones; removals, moves and cancellations are
     * ignored.
     */
    override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
        MultiplayerCtrl.getGpxInstance().putInstant(snapshot)
    }

    override fun onChildRemoved(snapshot: DataSnapshot) {
    }

    override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {
    }

    override fun onCancelled(error: DatabaseError) {
    }

    @Throws(IOException::class)
    override fun then(task: Task<Bundle>): Bundle {
        // A successful task's Bundle passes through unchanged; a failed one surfaces as
        // IOException("SERVICE_NOT_AVAILABLE") with the task's exception as its cause.
        if (task.isSuccessful) {
            return task.result
        }
        if (Log.isLoggable("Rpc", 3)) {
            "Error making request: " + task.exception.toString()
        }
        throw IOException("SERVICE_NOT_AVAILABLE", task.exception)
    }

    override fun toString(): String = when (kind) {
        // Only kind 22 has its own name; every other kind uses the default Object string.
        22 -> "EmptyConsumer"
        else -> super.toString()
    }

    /**
     * ByteBuffer.wrap shares the array, so later writes to bytes show through the buffer.
     */
    override fun convert(bytes: ByteArray): ByteBuffer = ByteBuffer.wrap(bytes)

    override fun compress(output: OutputStream): OutputStream = output

    fun onComplete(result: TaskResult) {
    }

    suspend fun fetchInstallationIds(installations: FirebaseInstallationsApi): Pair<String, String> {
        // getToken(false) accepts a cached token; any failure is logged and leaves the token
        // empty.
        val authToken: String = try {
            (installations.getToken(false).await() as InstallationTokenResult).token
        } catch (e: Exception) {
            Log.w("FirebaseSessions", "Error getting authentication token.", e)
            ""
        }
        var installationId = ""
        try {
            val id: String? = installations.getId().await() as String?
            if (id != null) {
                installationId = id
            }
        } catch (e: Exception) {
            Log.w("FirebaseSessions", "Error getting Firebase installation id .", e)
        }
        // The id and the token are fetched independently, so a failure on one does not stop the
        // other; the pair is (installation id, auth token).
        return Pair(installationId, authToken)
    }

    /**
     * Writes nothing and returns the writer's current position.
     */
    fun write(o: ByteWriter, i: Int, o1: Any?, i1: Int): Int {
        val value = o1 as Void?
        return o.position()
    }

    override fun onOpenSubMenu(menu: MenuBuilder): Boolean = false

    companion object {
        @JvmField
        var cached: DefaultHelper? = null

        @JvmField
        var shared: DefaultHelper? = null

        @JvmField
        val INSTANCE_1: DefaultHelper = DefaultHelper(1)

        @JvmField
        val INSTANCE_2: DefaultHelper = DefaultHelper(2)

        @JvmField
        val OPTION_1: ModeOption = ModeOption(1)

        @JvmField
        val OPTION_0: ModeOption = ModeOption(0)

        @JvmField
        val INSTANCE_5: DefaultHelper = DefaultHelper(5)

        @JvmField
        val INSTANCE_6: DefaultHelper = DefaultHelper(6)

        @JvmStatic
        fun getInstance(): DefaultHelper? {
            // Created with kind 23 on the first call and reused afterwards.
            if (shared == null) {
                shared = DefaultHelper(23)
            }
            return shared
        }

        @JvmStatic
        fun getLastGarminFileTime(): Long {
            val garminFileProcessed: Long = PreferencesHelper.getInstance().getUser().getGarminFileProcessed()
            var newestCreated: Long = 0
            // A stored processed time other than 0 is used directly; cache files are scanned only
            // when it is 0.
            if (garminFileProcessed == 0L) {
                try {
                    val arrayList: ArrayList<*> = ArrayList<Any?>(FileHandler.getInstance().listCacheFiles())
                    if (!arrayList.isEmpty()) {
                        FileHandler.getInstance()
                        FileHandler.sortList(arrayList as ArrayList<File>)
                        var found: Boolean = false
                        // found ends the scan at the first Garmin JSON file that has a creation
                        // time, so only that file's time is used, taken in the order sortList
                        // leaves.
                        for ((index, _) in arrayList.withIndex()) {
                            if (found) {
                                break
                            }
                            var file = arrayList.get(index) as File
                            try {
                                FileHandler.getInstance()
                                if ("json" == FileNames.getExtension(file.name)) {
                                    file = FileHandler.getInstance().getJsonFileByName(file.name)
                                    if (file.exists()) {
                                        val bean: FitBean = FitParser.getInstance().parse(file, true)
                                        if (ActivitySource.isGarmin(bean.getSource()) && bean.getTimeCreated() != null) {
                                            if (bean.getTimeCreated() > newestCreated
                                            ) {
                                                newestCreated = bean.getTimeCreated()
                                            }
                                            found = true
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                // A file that fails to load or parse is logged and skipped, and
                                // the scan continues.
                                ActivityBoxHelper.logError("GarminHelper", "Error parsing file " + file.name + ": " + e)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // An error while listing or sorting the files is reported to Crashlytics, and
                    // the result stays 0.
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                // Converts milliseconds to seconds, rounding up: 1,234 ms gives 2, and 0 stays 0.
                return Math.ceil(newestCreated / 1000.0).toLong()
            }
            return Math.ceil(garminFileProcessed / 1000.0).toLong()
        }
    }

    /** When the last Garmin activity started (ms), set each time a Garmin file is handled. */
    var lastActivityEpoch: Long = 0L
}
