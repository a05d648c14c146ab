package unnamed

import kotlin.reflect.KClass
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex
import android.content.Context
import android.database.Cursor
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Registry
import com.google.api.client.json.webtoken.JsonWebSignature
import com.google.api.client.json.webtoken.JsonWebToken
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.protobuf.MessageLite
import es.zalreto.xproject.R
import es.zalreto.xproject.activity.Activity_GpxBase
import es.zalreto.xproject.activity.BaseActivity
import es.zalreto.xproject.intervals.event.rest.IntervalsEventRest
import es.zalreto.xproject.intervals.model.Event
import es.zalreto.xproject.preferences.PreferencesHelper
import java.util.Objects
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.ref.ReferenceQueue
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.Comparator
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.ResponseBody
import androidx.lifecycle.ViewModel
import androidx.appcompat.view.ActionMode as ActionModeCompat
import androidx.appcompat.view.SupportActionModeWrapper as ActionModeWrapper
import androidx.appcompat.view.menu.MenuItemWrapperICS as MenuItemWrapper
import androidx.appcompat.view.menu.MenuWrapperICS as MenuWrapper
import androidx.collection.SimpleArrayMap as SimpleMap
import androidx.core.internal.view.SupportMenu
import androidx.core.internal.view.SupportMenuItem
import android.view.Menu as MenuModel
import androidx.core.os.CancellationSignal.OnCancelListener as CancelListener
import io.grpc.LoadBalancer.Helper as BalancerHelper
import io.grpc.LoadBalancerRegistry as ProviderRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.core.util.Pools
import androidx.core.util.Preconditions
import androidx.emoji2.text.flatbuffer.MetadataItem
import androidx.emoji2.text.flatbuffer.MetadataList
import com.bumptech.glide.load.Key as ResourceKey
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.model.ModelLoader
import unnamed.EngineResource.ResourceListener
import com.google.firebase.crashlytics.internal.CrashLog
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver
import com.google.firebase.database.DatabaseError as RequestError
import com.google.firebase.database.DatabaseReference as DatabaseRef
import com.google.firebase.database.DataSnapshot as Snapshot
import com.google.firebase.database.collection.BinaryDigits
import com.google.firebase.database.collection.BlackNode
import com.google.firebase.database.collection.RedNode
import com.google.firebase.database.collection.SharedInstances
import com.google.firebase.database.collection.SortedTreeMap
import com.google.firebase.database.collection.TreeNode
import com.google.firebase.database.collection.ValueNode
import com.google.firebase.database.connection.RequestResultCallback
import com.google.firebase.database.core.Path
import com.google.firebase.database.core.Repo
import com.google.firebase.database.core.TransactionCallback
import com.google.firebase.database.core.TransactionData
import com.google.firebase.database.core.ValueRegistration
import com.google.firebase.database.core.view.QueryParams
import com.google.firebase.database.core.view.QuerySpec
import com.google.firebase.database.core.view.filter.ChildChangeAccumulator
import com.google.firebase.database.core.view.filter.NodeFilter
import com.google.firebase.database.core.view.filter.NodeFilter.CompleteChildSource as ChildSource
import com.google.firebase.database.snapshot.ChildKey
import com.google.firebase.database.snapshot.EmptyNode
import com.google.firebase.database.snapshot.Index
import com.google.firebase.database.snapshot.IndexedNode
import com.google.firebase.database.snapshot.NamedNode
import com.google.firebase.database.snapshot.Node
import com.google.firebase.firestore.local.BatchedQuery
import com.google.firebase.firestore.local.DocumentFilter
import com.google.firebase.firestore.local.DocumentType
import com.google.firebase.firestore.local.DocumentTypeBackfiller
import com.google.firebase.firestore.local.EncodedPath as AppUtils
import com.google.firebase.firestore.local.IndexManager
import com.google.firebase.firestore.local.LocalSerializer
import com.google.firebase.firestore.local.RowProcessor
import com.google.firebase.firestore.local.SqlitePersistence
import com.google.firebase.firestore.model.DocumentMap
import com.google.firebase.firestore.model.DocumentMaps
import com.google.firebase.firestore.model.IndexOffset
import com.google.firebase.firestore.model.MutableDocument
import com.google.firebase.firestore.model.ResourcePath
import com.google.firebase.firestore.proto.MaybeDocumentProto
import com.google.firebase.firestore.proto.NoDocumentProto
import com.google.firebase.firestore.proto.UnknownDocumentProto
import com.google.firebase.firestore.remote.RemoteSerializer
import com.google.firebase.firestore.util.Assert as Asserts
import com.google.firebase.firestore.util.BackgroundQueue
import com.google.firebase.firestore.util.Util as CommonUtils
import com.google.firebase.firestore.util.Util as SqlText
import com.google.firestore.v1.DocumentProto

/**
 * Shared holder whose role, and the meaning of its four value fields, is selected by [kind].
 */
class DispatchHolder : AnalyticsEventLogger, AnalyticsEventReceiver, RequestResultCallback, CancelListener, NodeFilter,
    SessionLimitHandler, ActionModeCompat.Callback {

    @JvmField
    val kind: Int
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null
    @JvmField
    var third: Any? = null
    @JvmField
    var fourth: Any? = null

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
        this.first = null
        this.second = null
        this.third = null
        this.fourth = null
    }

    constructor(fourthValue: Any?, firstValue: Any?, secondValue: Any?, thirdValue: Any?, kind: Int) {
        this.kind = kind
        this.first = firstValue
        this.second = secondValue
        this.third = thirdValue
        this.fourth = fourthValue
    }

    constructor(firstValue: Any?, secondValue: Any?, thirdValue: Any?, fourthValue: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        this.first = firstValue
        this.second = secondValue
        this.third = thirdValue
        this.fourth = fourthValue
    }

    constructor(source: DispatchHolder) {
        this.kind = 15
        this.first = source.fourth as InstanceHolder?
        this.second = Collections.unmodifiableList(ArrayList<Any?>(source.first as ArrayList<*>))
        this.third = Collections.unmodifiableList(ArrayList<Any?>(source.second as ArrayList<*>))
        this.fourth = Collections.unmodifiableList(ArrayList<Any?>(source.third as ArrayList<*>))
    }

    constructor(list: MutableList<Any?>?, map: Map<Any?, Any?>?) {
        this.kind = 21
        this.first = list
        this.second = map
    }

    constructor(store: StoreCore?, tasks: List<*>?) {
        this.kind = 8
        this.fourth = store
        this.first = Mutex()
        this.second = CompletableDeferred<Unit>()
        this.third = tasks?.toList()
    }

    constructor(target: ReflectedObject, builder: StringBuilder?) {
        this.kind = 16
        val klass: Class<*> = target.javaClass
        this.fourth = Arrays.asList<Type>(klass)
        this.third = Reflection.describeType(klass, true)
        this.second = builder
        this.first = InstanceHolder.INSTANCE
    }

    constructor(owner: ResultOwner?) {
        this.kind = 19
        this.fourth = owner
        this.first = Any()
        this.second = HashSet<Any?>()
    }

    constructor(
        header: JsonWebSignature.Header?,
        payload: JsonWebToken.Payload,
        signatureBytes: ByteArray,
        contentBytes: ByteArray
    ) {
        this.kind = 18
        this.first = header
        this.second = payload
        this.third = signatureBytes
        this.fourth = contentBytes
    }

    constructor(db: SqlitePersistence?, serializer: LocalSerializer?) {
        this.kind = 24
        this.fourth = DocumentTypeBackfiller(1)
        this.first = db
        this.second = serializer
    }

    constructor(logger: AnalyticsEventLogger?, unit: TimeUnit?) {
        this.kind = 5
        this.third = Any()
        this.first = logger
        this.second = unit
    }

    constructor(v: Event?, vi: IntervalsEventRest?, vinWorkoutsJNI: IntervalsApiClient?) {
        this.kind = 17
        this.first = PreferencesHelper.getInstance().user.intervalsId
        this.second = vi
        this.fourth = v
        this.third = vinWorkoutsJNI
    }

    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, defaultExtras: CreationExtras) {
        this.kind = 29
        this.first = store
        this.second = factory
        this.third = defaultExtras
        this.fourth = Any()
    }

    constructor(params: QueryParams) {
        this.kind = 22
        val index: Index = params.index
        this.first = TypedWrapper(index, 24)
        this.second = index
        val start: NamedNode
        if (params.hasStart()) {
            if (!params.hasStart()) {
                throw IllegalArgumentException("Cannot get index start name if start has not been set")
            }
            var startName: ChildKey? = params.startName
            if (startName == null) {
                startName = ChildKey.MIN
            }
            val startIndex: Index = params.index
            if (!params.hasStart()) {
                throw IllegalArgumentException("Cannot get index start value if start has not been set")
            }
            start = startIndex.makePost(startName, params.startValue)
        } else {
            start = NamedNode.MIN
        }
        this.third = start
        val end: NamedNode
        if (params.hasEnd()) {
            if (!params.hasEnd()) {
                throw IllegalArgumentException("Cannot get index end name if start has not been set")
            }
            var endName: ChildKey? = params.endName
            if (endName == null) {
                endName = ChildKey.MAX
            }
            val endIndex: Index = params.index
            if (!params.hasEnd()) {
                throw IllegalArgumentException("Cannot get index end value if start has not been set")
            }
            end = endIndex.makePost(endName, params.endValue)
        } else {
            end = params.index.maxPost()
        }
        this.fourth = end
    }

    constructor(pool: Pools.Pool<List<Throwable>>?) {
        this.kind = 1
        val factory = DEFAULT_LOADER_FACTORY
        this.first = ArrayList<Any?>()
        this.third = HashSet<Any?>()
        this.fourth = pool
        this.second = factory
    }

    constructor(scope: CoroutineScope, onComplete: CompletionAction?, consumer: ItemConsumer?) {
        this.kind = 25
        this.first = scope
        this.second = consumer
        this.third = Channel<Any?>(Channel.UNLIMITED)
        this.fourth = SharedCounter(8)
        scope.coroutineContext[Job]?.invokeOnCompletion(ScopeCompletionHandler(2, onComplete, this))
    }

    constructor(typeface: Typeface?, metadataList: MetadataList) {
        this.kind = 20
        this.fourth = typeface
        this.first = metadataList
        this.third = MetadataTrie(1024)
        // Number of entries in the flatbuffer vector stored at field 6.
        val charCount: Int = metadataList.listLength()
        this.second = CharArray(charCount * 2)
        val count: Int = metadataList.listLength()
        for (index in 0 until count) {
            val metadata = EmojiMetadata(this, index)
            val item: MetadataItem = metadata.metadataItem()
            val codepoint = item.id()
            Character.toChars(codepoint, this.second as CharArray, index * 2)
            Preconditions.checkArgument(metadata.codepointsLength() > 0, "invalid metadata codepoint length")
            val end = metadata.codepointsLength() - 1
            (this.third as MetadataTrie).put(metadata, 0, end)
        }
    }

    constructor(selection: PolicySelection, helper: BalancerHelper?) {
        this.kind = 4
        this.fourth = selection
        this.first = helper
        val registry: ProviderRegistry = selection.registry as ProviderRegistry
        val name: String? = selection.policyName as String?
        val provider = registry.getProvider(name)
        this.third = provider
        if (provider == null) {
            val sb: StringBuilder = StringBuilder()
            sb.append("Could not find policy '")
            sb.append(name)
            sb.append("'. Make sure its implementation is either registered to LoadBalancerRegistry or included in META-INF/services/io.grpc.LoadBalancerProvider from your jar files.")
            throw IllegalStateException(sb.toString())
        }
        this.second = provider.newLoadBalancer(helper)
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            3 -> {
                val executor: Executor = Executors.newSingleThreadExecutor(WorkerThreadFactory(0))
                this.second = HashMap<Any?, Any?>()
                this.third = ReferenceQueue<Any?>()
                this.first = executor
                executor.execute(QueueDrainTask(this, 2))
            }
            6 -> {
                val defaults = Any()
                this.second = HashMap<Any?, Any?>()
                this.third = HashMap<Any?, Any?>()
                this.fourth = HashMap<Any?, Any?>()
                this.first = defaults
            }
            10 -> {
                this.first = ObjectPool(10)
                this.second = SimpleMap<Any?, Any?>(0)
                this.third = ArrayList<Any?>()
                this.fourth = HashSet<Any?>()
            }
            27 -> {
                this.first = ItemList(0)
                this.second = SparseArray<Any?>()
                this.third = ItemIndex()
                this.fourth = ItemList(0)
            }
            else -> {
                this.first = null
                this.second = null
                this.third = null
                this.fourth = ArrayDeque<Any?>()
            }
        }
    }

    constructor(context: Context?, callback: ActionMode.Callback?) {
        this.kind = 26
        this.second = context
        this.first = callback
        this.third = ArrayList<Any?>()
        this.fourth = SimpleMap<Any?, Any?>(0)
    }

    companion object {
        @JvmField
        var instance: DispatchHolder? = null

        @JvmField
        val DEFAULT_LOADER_FACTORY: MultiLoaderFactory = MultiLoaderFactory(0)

        @JvmField
        val EMPTY_MODEL_LOADER: EmptyModelLoader = EmptyModelLoader(2)

        /** Builds the tree bottom-up, one chunk per binary digit of the entry count. */
        @JvmStatic
        fun buildTree(list: MutableList<Any?>, map: Map<Any?, Any?>?, comparator: Comparator<Any?>): SortedTreeMap {
            val builder = DispatchHolder(list, map)
            Collections.sort(list, comparator)
            val digits = BinaryDigits(list.size)
            var bit = digits.length - 1
            var size = list.size
            while (bit >= 0) {
                val isZero = (digits.bits and (1 shl bit).toLong()) == 0L
                val chunkSize: Int = Math.pow(2.0, bit.toDouble()).toInt()
                bit--
                size -= chunkSize
                if (isZero) {
                    builder.buildPennant(2, chunkSize, size)
                    continue
                }
                builder.buildPennant(2, chunkSize, size)
                size -= chunkSize
                builder.buildPennant(1, chunkSize, size)
            }
            val root: TreeNode? = builder.third as ValueNode?
            return SortedTreeMap(root ?: SharedInstances.EMPTY_NODE, comparator)
        }

        @JvmStatic
        fun getInstance(): DispatchHolder {
            synchronized(DispatchHolder::class.java) {
                if (instance == null) {
                    instance = DispatchHolder(0)
                }
                return instance!!
            }
        }
    }

    suspend fun runInit() {
        val tasks = this.third as List<*>?
        val store = this.fourth as StoreCore
        val state: StoreState
        if (tasks == null || tasks.isEmpty()) {
            state = StoreCore.readState(store, false) as StoreState
        } else {
            state = store.coordinator().lock(InitBlock(store, this, null)) as StoreState
        }
        (this.fourth as StoreCore).cache.update(state)
    }

    @Throws(IOException::class)
    fun downloadWorkoutFile() {
        val v: Event = this.fourth as Event
        var inputStream: InputStream? = null
        var fileOutputStream: OutputStream? = null
        try {
            val date = v.start_date_local
            val date2 = date.clone() as Calendar
            val startdate = DateUtils.format("yyyy-MM-dd", date)
            val enddate = DateUtils.format("yyyy-MM-dd", date2)

            val response = (this.second as IntervalsEventRest).planedWorkouts(
                this.first as String?,
                "mrc",
                startdate,
                enddate,
                1.0,
                1.0,
                1.0,
                "es"
            )
            val vinWorkoutsJNI = this.third as IntervalsApiClient
            vinWorkoutsJNI.javaClass
            val responseBody: ResponseBody = response.execute().body() as ResponseBody
            val dir = File(FileHandler.getInstance().getXmlDirPath())
            val zip =
                File(dir.toString() + File.separator + v.vinWorkoutId + ".zip")
            zip.name
            val bytes = ByteArray(4096)
            responseBody.contentLength()
            inputStream = responseBody.source().inputStream()
            fileOutputStream = FileOutputStream(zip)
            while (true) {
                val read = inputStream.read(bytes)
                if (read == -1) {
                    break
                }
                fileOutputStream.write(bytes, 0, read)
            }
            fileOutputStream.flush()
            val list = ToolbarBehavior.listZipEntries(zip)
            for (entry in list) {
                if (!isInsideFolder(dir, entry)) {
                    zip.delete()
                    throw IOException("Invalid zip entry: $entry")
                }
            }
            ToolbarBehavior.extractZip(zip.absolutePath, dir.absolutePath)
            zip.delete()
            v.name
            if (list.size != 1) {
                for (gpx in list) {
                    try {
                        val reader = ImportWorkoutHandler(File(dir.absolutePath + File.separator + gpx))
                        val gpxMetaData: Workout = reader.parseWorkoutFile()
                        if (gpxMetaData.name.length > 15) {
                            gpxMetaData.name = gpxMetaData.name.substring(
                                0,
                                gpxMetaData.name.length - 15
                            )
                        }
                        if (!(gpxMetaData.name
                                .equals(v.name.replace(" ", "_")) || gpxMetaData.description.equals(
                                v.description
                            ))
                        ) {
                            continue
                        }
                        v.name
                        saveWorkout(gpxMetaData, reader)
                        break
                    } catch (e: Exception) {
                        ActivityBoxHelper.logError("IntervalsPlanedWorkoutsRequest", "error reading file $e")
                    }
                }
            } else {
                val reader = ImportWorkoutHandler(File(dir.absolutePath + File.separator + list[0]))
                saveWorkout(reader.parseWorkoutFile(), reader)
            }
            for (gpx in list) {
                File(dir.absolutePath + File.separator + gpx).delete()
            }
        } catch (e: Throwable) {
            try {
                if (inputStream != null) {
                    inputStream.close()
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close()
                }
            } catch (ignored: Exception) {
            }
            throw e
        }
        try {
            inputStream!!.close()
            fileOutputStream!!.close()
        } catch (ignored: Exception) {
        }
    }

    private fun isInsideFolder(dir: File, name: String): Boolean {
        val base = dir.canonicalFile
        val target = File(base, name).canonicalFile
        return target.path.startsWith(base.path + File.separator)
    }

    fun readDocument(key: DocumentKey?): MutableDocument? {
        return getDocumentsByKeys(Collections.singletonList(key)).get(key) as MutableDocument?
    }

    fun getWrapper(mode: ActionModeCompat?): ActionModeWrapper {
        // Each wrapper is kept with the mode it wraps (the wrapper does not expose it).
        val arrayList = this.third as ArrayList<Pair<ActionModeCompat?, ActionModeWrapper>?>
        val it = arrayList.iterator()
        while (it.hasNext()) {
            val next = it.next()
            next?.let { (wrapped, wrapper) ->
                if (wrapped === mode) {
                    return wrapper
                }
            }

        }
        val wrapper = ActionModeWrapper(
            this.second as Context?,
            mode
        )
        arrayList.add(Pair(mode, wrapper))
        return wrapper
    }

    fun getDocumentsByKeys(iterable: Iterable<*>): HashMap<Any?, Any?> {
        val hashMap = HashMap<Any?, Any?>()
        val arrayList = ArrayList<Any?>()
        val it = iterable.iterator()
        while (it.hasNext()) {
            val key = it.next() as DocumentKey
            arrayList.add(AppUtils.encodePath(key.path))
            hashMap.put(key, MutableDocument.newInvalid(key))
        }
        val batches = BatchedQuery(this.first as SqlitePersistence, arrayList)
        val queue = BackgroundQueue()
        while ((batches.remaining as Iterator<*>).hasNext()) {
            batches.nextQuery().run().use { cursor ->
                while (cursor.moveToNext()) {
                    processRow(queue, hashMap, cursor, null)
                }
            }
        }
        queue.drain()
        (this.fourth as DocumentTypeBackfiller).backfill(this.first as SqlitePersistence)
        synchronized(hashMap) {
            return hashMap
        }
    }

    fun getAllFromOffset(
        collections: List<*>,
        offset: IndexOffset,
        count: Int,
        type: DocumentType?,
        filter: DocumentFilter?,
        context: QueryContext?
    ): HashMap<Any?, Any?> {
        val readTime: Timestamp = offset.readTime.timestamp
        val documentKey: DocumentKey = offset.documentKey
        val sql = CommonUtils.concat(
            StringBuilder("SELECT contents, read_time_seconds, read_time_nanos, document_type, path FROM remote_documents WHERE path >= ? AND path < ? AND path_length = ? "),
            if (type == null) {
                ""
            } else {
                " AND (document_type IS NULL OR document_type = ?) "
            },
            "AND (read_time_seconds > ? OR ( read_time_seconds = ? AND read_time_nanos > ?) OR ( read_time_seconds = ? AND read_time_nanos = ? and path > ?)) "
        )
        val sb2 = SqlText.repeat(collections.size, sql, " UNION ")
        sb2.append("ORDER BY read_time_seconds, read_time_nanos, path LIMIT ?")
        val typeArgCount = if (type != null) {
            1
        } else {
            0
        }
        // Bind arguments per collection, followed by the limit.
        val bindArgs = arrayOfNulls<Any>(((typeArgCount + 9) * collections.size) + 1)
        val it = collections.iterator()
        var argIndex = 0
        while (it.hasNext()) {
            val path = it.next() as ResourcePath
            val encoded = AppUtils.encodePath(path)
            bindArgs[argIndex] = encoded
            val successor = StringBuilder(encoded)
            val last = successor.length - 1
            var lastChar = successor[last].code
            Asserts.hardAssert(lastChar == 1, "successor may only operate on paths generated by encode")
            lastChar++
            successor.setCharAt(last, lastChar.toChar())
            bindArgs[argIndex + 1] = successor.toString()
            bindArgs[argIndex + 2] = path.segments.size + 1
            var next = argIndex + 3
            if (type != null) {
                bindArgs[next] = type.code
                next = argIndex + 4
            }
            bindArgs[next] = readTime.seconds
            bindArgs[next + 1] = readTime.seconds
            bindArgs[next + 2] = readTime.nanoseconds
            bindArgs[next + 3] = readTime.seconds
            bindArgs[next + 4] = readTime.nanoseconds
            bindArgs[next + 5] = AppUtils.encodePath(documentKey.path)
            argIndex = next + 6
        }
        bindArgs[argIndex] = count
        val vd = BackgroundQueue()
        val hashMap = HashMap<Any?, Any?>()
        val statement = (this.first as SqlitePersistence).query(sb2.toString())
        statement.bind(bindArgs)
        statement.run().use { cursor ->
            while (cursor.moveToNext()) {
                processRow(vd, hashMap, cursor, filter)
            }
        }
        vd.drain()
        (this.fourth as DocumentTypeBackfiller).backfill(this.first as SqlitePersistence)
        synchronized(hashMap) {}
        return hashMap
    }

    @Synchronized
    fun getDataClasses(cls: Class<*>): ArrayList<Any?> {
        val arrayList: ArrayList<Any?> = ArrayList()
        for (entry in this.first as ArrayList<LoaderEntry>) {
            if (!arrayList.contains(entry.dataClass) && entry.modelClass.isAssignableFrom(cls)) {
                arrayList.add(entry.dataClass)
            }
        }
        return arrayList
    }

    fun getViewModel(modelClass: KClass<*>, key: String): ViewModel {
        synchronized(this.fourth!!) {
            val store: ViewModelStore = this.first as ViewModelStore
            val model: ViewModel? = store.get(key)
            if (modelClass.isInstance(model)) {
                val factory = this.second as ViewModelProvider.Factory
                // A saved-state factory re-attaches the existing model's handle to the owner.
                if (factory is ViewModelProvider.OnRequeryFactory) {
                    val existing: ViewModel = model!!
                    factory.onRequery(existing)
                }
                return model as ViewModel
            } else {
                val extras = MutableCreationExtras(this.third as CreationExtras)
                extras[ViewModelProvider.VIEW_MODEL_KEY] = key
                val factory = this.second as ViewModelProvider.Factory
                @Suppress("UNCHECKED_CAST")
                val created: ViewModel = try {
                    factory.create(modelClass as KClass<ViewModel>, extras)
                } catch (e: AbstractMethodError) {
                    try {
                        factory.create(modelClass.java as Class<ViewModel>, extras)
                    } catch (e2: AbstractMethodError) {
                        factory.create(modelClass.java as Class<ViewModel>)
                    }
                }
                // put clears the model the key held before, if any.
                store.put(key, created)
                return created
            }
        }
    }

    fun hasNetworkStatePermission(context: Context): Boolean {
        if (this.third as Boolean? == null) {
            this.third =
                context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0
        }
        if (!(this.third as Boolean)) {
            Log.isLoggable("FirebaseMessaging", 3)
        }
        return this.third as Boolean
    }

    fun hasWakeLockPermission(context: Context): Boolean {
        if (this.second as Boolean? == null) {
            this.second = context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == 0
        }
        if (!(this.second as Boolean)) {
            Log.isLoggable("FirebaseMessaging", 3)
        }
        return this.second as Boolean
    }

    fun matches(ub: NamedNode?): Boolean {
        return (this.second as Index).compare(this.third as NamedNode?, ub) <= 0 && (this.second as Index).compare(
            ub,
            this.fourth as NamedNode?
        ) <= 0
    }

    fun setResult(result: TaskResult?) {
        val empty = synchronized(this.first!!) {
            if (this.third as TaskResult? != null) {
                return
            }
            this.third = result
            (this.second as HashSet<*>).isEmpty()
        }
        if (empty) {
            (this.fourth as ResultOwner).listener.onResult(result)
        }
    }

    fun processRow(queue: BackgroundQueue?, map: HashMap<Any?, Any?>?, cursor: Cursor, filter: DocumentFilter?) {
        val blob = cursor.getBlob(0)
        val seconds = cursor.getInt(1)
        val nanos = cursor.getInt(2)
        val typeMissing = cursor.isNull(3)
        val path = cursor.getString(4)
        val processor = RowProcessor(this, blob, seconds, nanos, typeMissing, path, filter, map)
        if (cursor.isFirst && cursor.isLast) {
            processor.run()
        } else {
            queue!!.submit(processor)
        }
    }

    fun removeAll(list: ArrayList<*>) {
        if (list.isEmpty()) {
            return
        }
        val arrayList = ArrayList<Any?>()
        var documents: DocumentMap = DocumentMaps.EMPTY
        for (key in list as ArrayList<DocumentKey>) {
            arrayList.add(AppUtils.encodePath(key.path))
            documents = documents.insert(key, MutableDocument.newNoDocument(key, SnapshotVersion.NONE))
        }
        val emptyList: List<Any?> = Collections.emptyList()
        val pathIterator = arrayList.iterator()
        while (pathIterator.hasNext()) {
            var i = 0
            val batch: MutableList<Any?> = ArrayList(emptyList)
            while (pathIterator.hasNext() && i < 900 - emptyList.size) {
                batch.add(pathIterator.next())
                i++
            }
            val toTypedArray = batch.toTypedArray()
            val deleteSql: String = ("DELETE FROM remote_documents WHERE path IN (" + SqlText.repeat(toTypedArray.size, "?", ", ")) + ")"
            (this.first as SqlitePersistence).execute(deleteSql, toTypedArray)
        }
        (this.third as IndexManager).removeDocuments(documents)
    }

    suspend fun runIfNeeded() {
        if ((this.second as CompletableDeferred<Unit>).isCompleted) {
            return
        }
        val mutex = this.first as Mutex
        mutex.lock()
        try {
            if (!(this.second as CompletableDeferred<Unit>).isCompleted) {
                runInit()
                (this.second as CompletableDeferred<Unit>).complete(Unit)
            }
        } finally {
            mutex.unlock(null)
        }
    }

    fun saveWorkout(metadataGpx: Workout?, trackGpx: ImportWorkoutHandler?) {
        val v: Event = this.fourth as Event
        if (metadataGpx != null) {
            metadataGpx.shared = true
            metadataGpx.subtitle = "Intervals.icu"
            metadataGpx.enabled = true
            metadataGpx.name = v.name
            val line = v.vinWorkoutFile
            // The workout is saved under the event's file name, as the plan download finds it.
            metadataGpx.fileName = line
            ImportWorkoutHandler(metadataGpx).saveWorkout(null)
            v.vinWorkoutFile
            return
        }
        ActivityBoxHelper.logError("IntervalsPlanedWorkoutsRequest", "workout is null ${
            v.name
        }")
    }

    override fun onActionItemClicked(mode: ActionModeCompat?, menuItem: MenuItem?): Boolean {
        return (this.first as ActionMode.Callback).onActionItemClicked(getWrapper(mode), MenuItemWrapper(this.second as Context?, menuItem as SupportMenuItem?))
    }

    override fun onDestroyActionMode(mode: ActionModeCompat?) {
        (this.first as ActionMode.Callback).onDestroyActionMode(getWrapper(mode))
    }

    override fun onCreateActionMode(mode: ActionModeCompat?, menuModel: MenuModel?): Boolean {
        val wrapper = getWrapper(mode)
        val menus = this.fourth as SimpleMap<Any?, Any?>
        var menu: Menu? = menus.get(menuModel) as Menu?
        if (menu == null) {
            menu = MenuWrapper(this.second as Context?, menuModel as SupportMenu?)
            menus.put(menuModel, menu)
        }
        return (this.first as ActionMode.Callback).onCreateActionMode(wrapper, menu)
    }

    override fun updateChild(node: IndexedNode?, priority: Node?): IndexedNode? {
        return node
    }

    override fun getSelf(): NodeFilter? {
        return this.first as TypedWrapper?
    }

    override fun onPrepareActionMode(mode: ActionModeCompat?, menuModel: MenuModel?): Boolean {
        val wrapper = getWrapper(mode)
        val menus = this.fourth as SimpleMap<Any?, Any?>
        var menu: Menu? = menus.get(menuModel) as Menu?
        if (menu == null) {
            menu = MenuWrapper(this.second as Context?, menuModel as SupportMenu?)
            menus.put(menuModel, menu)
        }
        return (this.first as ActionMode.Callback).onPrepareActionMode(wrapper, menu)
    }

    override fun onRequestResult(requestInfo: String?, fragment: String?) {
        val qw: RequestError? = if (requestInfo != null) {
            RequestError.fromCode(requestInfo, fragment)
        } else {
            null
        }
        val transactionPath = this.first as Path?
        val repo = this.fourth as Repo?
        Repo.logResult(repo, "Transaction", transactionPath, qw)
        val arrayList = ArrayList<Any?>()
        val list = this.second as List<*>
        if (qw == null) {
            val arrayList2 = ArrayList<Any?>()
            val it = list.iterator()
            var raiser: Repo? = null
            while (true) {
                val hasNext = it.hasNext()
                raiser = this.third as Repo?
                if (!hasNext) {
                    break
                }
                val transaction = it.next() as TransactionData
                transaction.status = 4
                arrayList.addAll(repo!!.syncTree.ackWrite(transaction.writeId, false, false, repo.clock))
                val snapshotNode = transaction.snapshot
                val writePath = transaction.path
                val ref = DatabaseRef(raiser, writePath)
                val indexed = IndexedNode.from(snapshotNode)
                val snapshot = Snapshot(ref, indexed)
                arrayList2.add(TransactionCallback(transaction, snapshot, 0))
                val spec = QuerySpec.defaultFor(writePath)
                val listener = transaction.listener
                repo.removeRegistration(ValueRegistration(repo, listener, spec))
            }
            repo!!.sendTransactions(repo.transactionTree.subTree(transactionPath))
            val tree = repo.transactionTree
            repo.sendTransactions(tree)
            repo.pruneTransactions(tree)
            raiser!!.raiseEvents(arrayList)
            for (i in 0 until arrayList2.size) {
                repo.postEvent(arrayList2[i] as Runnable)
            }
            return
        }
        if (qw.code == -1) {
            for (item in list) {
                val transaction = item as TransactionData
                if (transaction.status == 5) {
                    transaction.status = 6
                    continue
                }
                transaction.status = 2
            }
        } else {
            for (item in list) {
                val transaction = item as TransactionData
                transaction.status = 6
                transaction.abortError = qw
            }
        }
        repo!!.rerunTransactions(transactionPath)
    }

    override fun onCancel() {
        val view = this.first as View
        view.clearAnimation()
        (this.second as ViewGroup).endViewTransition(view)
        (this.third as Runnable).run()
        if (Log.isLoggable("FragmentManager", 2)) {
            Objects.toString(this.fourth)
        }
    }

    override fun isEmptyMode(): Boolean {
        return true
    }

    override fun filterUpdate(oldNode: IndexedNode?, newNode: IndexedNode, changes: ChildChangeAccumulator?): IndexedNode {
        var result: IndexedNode
        if (newNode.node.isLeafNode()) {
            result = IndexedNode(EmptyNode.INSTANCE, this.second as Index?, null)
        } else {
            result = IndexedNode(newNode.node.updatePriority(EmptyNode.INSTANCE), newNode.index, newNode.children)
            for (child in newNode.node) {
                if (!matches(child)) {
                    result = result.updateChild(child.name, EmptyNode.INSTANCE)
                }
            }
        }
        (this.first as TypedWrapper).filterUpdate(oldNode, result, changes)
        return result
    }

    @Synchronized
    fun activate(key: ResourceKey?, resource: EngineResource?) {
        val reference = ResourceReference(key, resource, this.third as ReferenceQueue<Any?>?)
        val previous = (this.second as HashMap<Any?, Any?>).put(key, reference) as ResourceReference?
        if (previous != null) {
            previous.resource = null
            previous.clear()
        }
    }

    fun add(xb: MutableDocument, ya0: SnapshotVersion) {
        Asserts.hardAssert(ya0 != SnapshotVersion.NONE, "Cannot add document to the RemoteDocumentCache with a read time of zero")
        val serializer = this.second as LocalSerializer
        serializer.javaClass
        val builder = MaybeDocumentProto.newBuilder()
        val noDocument = CommonUtils.matchesCode(xb.type, 3)
        val remote = serializer.remoteSerializer as RemoteSerializer
        val key = xb.key
        if (noDocument) {
            val documentBuilder = NoDocumentProto.newBuilder()
            documentBuilder.setName(remote.encodeKey(key))
            documentBuilder.setReadTime(RemoteSerializer.encodeTimestamp(xb.version.timestamp))
            builder.setNoDocument(documentBuilder.build() as NoDocumentProto)
        } else if (xb.isFoundDocument()) {
            val documentBuilder = DocumentProto.newBuilder()
            documentBuilder.setName(remote.encodeKey(key))
            documentBuilder.putAllFields(xb.data.toProto().getMapValue().getFieldsMap())
            documentBuilder.setUpdateTime(RemoteSerializer.encodeTimestamp(xb.version.timestamp))
            builder.setDocument(documentBuilder.build() as DocumentProto)
        } else {
            if (!CommonUtils.matchesCode(xb.type, 4)) {
                Asserts.fail("Cannot encode invalid document %s", xb)
                throw NullPointerException()
            }
            val documentBuilder = UnknownDocumentProto.newBuilder()
            documentBuilder.setName(remote.encodeKey(key))
            documentBuilder.setVersion(RemoteSerializer.encodeTimestamp(xb.version.timestamp))
            builder.setUnknownDocument(documentBuilder.build() as UnknownDocumentProto)
        }
        builder.setHasCommittedMutations(CommonUtils.matchesCode(xb.state, 2))
        val lite = builder.build() as MaybeDocumentProto
        val path = AppUtils.encodePath(key.path)
        val length: Int = key.path.segments.size
        val timestamp: Timestamp = ya0.timestamp
        val args = arrayOf<Any?>(path, length, timestamp.seconds, timestamp.nanoseconds, DocumentType.of(xb).code, lite.toByteArray())
        (this.first as SqlitePersistence).execute("INSERT OR REPLACE INTO remote_documents (path, path_length, read_time_seconds, read_time_nanos, document_type, contents) VALUES (?, ?, ?, ?, ?, ?)", args)
        (this.third as IndexManager).addCollectionParent(key.collectionPath())
    }

    override fun proceed() {
        if (this.kind != 12) {
            val dialog = this.first as TaggedValue3?
            val sharedGpx = this.second as ActivityStats?
            val repository = this.fourth as FirestoreDao?
            try {
                val collection = (repository!!.firestore as FirebaseFirestore).collection("comunidad_vin")
                    .document("shared")
                    .collection("gpx")
                // TaskResultHandler's kind 4 reuses the matching document (or makes one) and uploads.
                collection.whereEqualTo("creatorUuid", sharedGpx!!.authorUuid)
                    .whereEqualTo("fileName", sharedGpx.fileName)
                    .get()
                    .addOnSuccessListener(TaskResultHandler(collection, dialog, sharedGpx))
                    .addOnFailureListener(TaskFailureHandler(dialog, 3))
            } catch (e: java.lang.Exception) {
                ErrorReporter2.getInstance().recordException(e)
                dialog!!.dismissProgress()
            }
        } else {
            val source = this.first as PlanHelper?
            val dialog = this.second as TaggedValue3?
            val repository = this.fourth as FirestoreDao?
            try {
                val plan = source!!.plan
                repository!!.getSharedDocument("plans", FileNames.toDocumentName(plan.fileName), SaveCallback(repository, dialog, plan, source, 1))
            } catch (e: java.lang.Exception) {
                ErrorReporter2.getInstance().recordException(e)
            }
        }
    }

    @Synchronized
    fun append(modelClass: Class<*>?, dataClass: Class<*>?, factory: LoaderFactory?) {
        val entry = LoaderEntry(modelClass, dataClass, factory)
        val entries = this.first as ArrayList<Any?>
        entries.add(entries.size, entry)
    }

    @Synchronized
    fun build(cls: Class<*>, cls2: Class<*>): ModelLoader<*, *> {
        try {
            val arrayList = ArrayList<Any?>()
            var skipped = false
            val it = (this.first as ArrayList<*>).iterator()
            while (it.hasNext()) {
                val entry = it.next() as LoaderEntry
                if ((this.third as HashSet<Any?>).contains(entry)) {
                    skipped = true
                    continue
                }
                if (entry.modelClass.isAssignableFrom(cls) && entry.dataClass.isAssignableFrom(cls2)) {
                    (this.third as HashSet<Any?>).add(entry)
                    arrayList.add(entry.factory.build(this))
                    (this.third as HashSet<Any?>).remove(entry)
                }
            }
            if (arrayList.size > 1) {
                val factory: MultiLoaderFactory = this.second as MultiLoaderFactory
                val pool: Pools.Pool<List<Throwable>>? = this.fourth as Pools.Pool<List<Throwable>>?
                factory.javaClass
                return MultiModelLoader(2, arrayList, pool)
            }
            if (arrayList.size == 1) {
                return arrayList.get(0) as ModelLoader<*, *>
            }
            if (!skipped) {
                throw Registry.NoModelLoaderAvailableException("Failed to find any ModelLoaders for model: " + cls + " and data: " + cls2)
            }
            return EMPTY_MODEL_LOADER
        } catch (throwable: Throwable) {
            (this.third as HashSet<Any?>).clear()
            throw throwable
        }
    }

    override fun onEvent(bundle: Bundle?, s: String?) {
        val countDownLatch: CountDownLatch = this.fourth as CountDownLatch? ?: return
        if ("_ae" == s) {
            countDownLatch.countDown()
        }
    }

    override fun replaceChild(node: IndexedNode?, key: ChildKey?, child: Node?, path: Path?, source: ChildSource?, changes: ChildChangeAccumulator?): IndexedNode? {
        val newChild: Node? = if (!matches(NamedNode(key, child))) EmptyNode.INSTANCE else child
        return (this.first as TypedWrapper).replaceChild(node, key, newChild, path, source, changes)
    }

    override fun getIndex(): Index? {
        return this.second as Index?
    }

    override fun reject() {
        if (this.kind != 12) {
            (this.first as TaggedValue3).dismissProgress()
            val download_gpx = this.third as Activity_GpxBase?
            DialogHelper.showMessage(download_gpx, download_gpx!!.getString(R.string.task_result_handler_message, download_gpx.getString(R.string.typed_wrapper_message)))
        } else {
            (this.second as TaggedValue3).dismissProgress()
            val baseActivity = this.third as BaseActivity?
            DialogHelper.showMessage(baseActivity, baseActivity!!.getString(R.string.task_result_handler_message, baseActivity.getString(R.string.typed_wrapper_message)))
        }
    }

    override fun logEvent(bundle: Bundle?) {
        synchronized(this.third!!) {
            val logger: CrashLog = CrashLog.LOGGER
            bundle.toString()
            logger.canLog(2)
            this.fourth = CountDownLatch(1)
            (this.first as AnalyticsEventLogger).logEvent(bundle)
            logger.canLog(2)
            try {
                val countDownLatch: CountDownLatch = (this.fourth as CountDownLatch)
                if (countDownLatch.await(
                        500,
                        this.second as TimeUnit
                    )
                ) {
                    logger.canLog(2)
                } else {
                    logger.warn(
                        "Timeout exceeded while awaiting app exception callback from Analytics listener.",
                        null
                    )
                }
            } catch (e: InterruptedException) {
                Log.e(
                    "FirebaseCrashlytics",
                    "Interrupted while awaiting app exception callback from Analytics listener.",
                    null
                )
            }
            this.fourth = null
        }
    }

    override fun toString(): String {
        if (this.kind == 18) {
            val className: String = javaClass.simpleName
            val root = LinkedNode(12)
            val header = this.first as JsonWebSignature.Header?
            val headerNode = LinkedNode(12)
            root.next = headerNode
            headerNode.value = header
            headerNode.name = "header"
            val payloadNode = LinkedNode(12)
            headerNode.next = payloadNode
            payloadNode.value = this.second as JsonWebToken.Payload?
            payloadNode.name = "payload"
            val sb = StringBuilder(32)
            sb.append(className)
            sb.append('{')
            var node: LinkedNode? = root.next as LinkedNode?
            var separator = ""
            while (node != null) {
                sb.append(separator)
                val name = node.name as String?
                if (name != null) {
                    sb.append(name)
                    sb.append('=')
                }
                sb.append(node.value)
                node = node.next as LinkedNode?
                separator = ", "
            }
            return sb.append('}').toString()
        } else {
            return super.toString()
        }
    }

    @Synchronized
    fun buildAll(cls: Class<*>): ArrayList<Any?> {
        try {
            val arrayList = ArrayList<Any?>()
            for (entry in this.first as ArrayList<LoaderEntry>) {
                if ((this.third as HashSet<Any?>).contains(entry) || !entry.modelClass.isAssignableFrom(cls)) {
                    continue
                }
                (this.third as HashSet<Any?>).add(entry)
                arrayList.add(entry.factory.build(this))
                (this.third as HashSet<Any?>).remove(entry)
            }
            return arrayList
        } catch (throwable: Throwable) {
            (this.third as HashSet<Any?>).clear()
            throw throwable
        }
    }

    fun buildBalancedTree(start: Int, size: Int): TreeNode {
        if (size == 0) {
            return SharedInstances.EMPTY_NODE
        }
        val map = this.second as Map<Any?, Any?>
        val nodes = this.first as List<Any?>
        if (size == 1) {
            val obj = nodes[start]
            return BlackNode(obj, map[obj], null, null)
        }
        val half = size / 2
        val middle = start + half
        val left = this.buildBalancedTree(start, half)
        val right = this.buildBalancedTree(middle + 1, half)
        val obj = nodes[middle]
        return BlackNode(obj, map[obj], left, right)
    }

    fun buildPennant(color: Int, chunkSize: Int, offset: Int) {
        val v = this.buildBalancedTree(offset + 1, chunkSize - 1)
        val nodes = this.first as List<Any?>
        val obj = nodes[offset]
        val map = this.second as Map<Any?, Any?>
        val node: ValueNode = if (color == 1) {
            RedNode(obj, map[obj], null, v)
        } else {
            BlackNode(obj, map[obj], null, v)
        }
        if (this.third as ValueNode? == null) {
            this.third = node
            this.fourth = node
        } else {
            (this.fourth as ValueNode).setLeft(node)
            this.fourth = node
        }
    }

    fun cleanup(reference: ResourceReference) {
        val resource: Resource<*> = synchronized(this) {
            (this.second as HashMap<Any?, Any?>).remove(reference.key)
            if (!reference.cacheable) {
                return
            }
            reference.resource ?: return
        }
        val engineResource = EngineResource(resource, true, false, reference.key, this.fourth as ResourceListener?)
        (this.fourth as ResourceListener).onResourceReleased(reference.key, engineResource)
    }

    fun visit(node: Any?, list: ArrayList<Any?>, hashSet: HashSet<Any?>) {
        if (list.contains(node)) {
            return
        }
        if (hashSet.contains(node)) {
            throw java.lang.RuntimeException("This graph contains cyclic dependencies")
        }
        hashSet.add(node)
        val edges = (this.second as SimpleMap<Any?, Any?>).get(node) as ArrayList<*>?
        if (edges != null) {
            val size = edges.size
            for (i in 0 until size) {
                visit(edges[i], list, hashSet)
            }
        }
        hashSet.remove(node)
        list.add(node)
    }

    /** Kind 7 (the transport client-metrics builder TaskDispatcher2 fills): the app namespace. */
    @JvmField
    var text: String? = null
}
