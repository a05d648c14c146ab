/*
 * Gathers many small behaviours in one class: it implements a set of narrow interfaces, and the
 * kind passed at construction changes only newContainer (14 gives a TreeSet) and toString (23).
 * Its main work is the preferences store codec. readFrom turns a parsed PreferenceMapProto into a
 * PreferenceStore, and writeTo does the reverse with one typed value per key. The tree-node
 * methods make every instance act as an empty leaf, which is why insert uses EMPTY_NODE for
 * children. The companion holds shared instances plus static helpers for data store creation,
 * chart fill position and directory creation.
 */
package unnamed

import kotlin.reflect.KClass
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import com.google.android.gms.cloudmessaging.CloudMessage
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.file.attribute.FileAttribute
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Logger

// One class serving several small interfaces; the kind picks the behaviour where it differs.
class PreferencesSerializer(@JvmField val kind: Int) : InstanceConstructor, StringConverter, ValueFunction, TreeNode,
    StoreSerializer, Continuation<Any?, Any?>, LoaderFactory, ListSupplier, EventListener, ClockSource,
    OpenHelperFactory, MappingFunction, BytesTranscoder, StatusMarshaller, FieldEncoder, ViewModelFactory {

    /**
     * Kind 14 yields a sorted set; every other kind yields a sorted map, both in natural ordering.
     */
    override fun newContainer(): Any {
        return when (kind) {
            14 -> TreeSet<Any?>()
            else -> TreeMap<Any?, Any?>()
        }
    }

    /**
     * Encoding is not supported: an Int or null reaches the throw, while any other value fails the
     * cast first with ClassCastException.
     */
    override fun toBytes(value: Any?): ByteArray {
        value as Int?
        throw UnsupportedOperationException()
    }

    override fun apply(o: Any?): Any? {
        return o
    }

    /**
     * Together with rightChild, minNode, maxNode, isEmpty, size and isRedNode, this makes the
     * instance a non-red empty leaf whose navigation always returns itself.
     */
    override fun leftChild(): TreeNode {
        return this
    }

    /**
     * The requested class is ignored; requests with extras or a KClass also end here, and each
     * gets a new DefaultModel.
     */
    override fun createViewModel(modelClass: Class<*>): ModelBase {
        return DefaultModel()
    }

    override fun convert(o: Any): Any {
        return o.toString()
    }

    override fun newList(): Any {
        return ArrayList<Any?>()
    }

    /**
     * Inserting into the empty leaf builds a one-entry ValueNode with EMPTY_NODE on both sides;
     * the comparator is not used because there is nothing to compare against.
     */
    override fun insert(key: Any?, value: Any?, comparator: Comparator<Any?>): TreeNode {
        val empty = EMPTY_NODE
        return ValueNode(key, value, empty, empty)
    }

    override fun remove(key: Any?, comparator: Comparator<Any?>): TreeNode {
        return this
    }

    override fun handle(event: ListenerEvent) {}

    /**
     * Each read creates a new PreferenceStore, so callers never share one default instance.
     */
    override val defaultValue: Any
        get() = PreferenceStore(true)

    override fun getKey(): Any? {
        return null
    }

    override fun getValue(): Any? {
        return null
    }

    override fun createOpenHelper(config: OpenHelperConfig): OpenHelper {
        val name = config.name
        val callback = config.callback
        val context = config.context
        val useNoBackupDirectory = config.useNoBackupDirectory
        val allowDataLossOnRecovery = config.allowDataLossOnRecovery
        return FrameworkOpenHelper(context, name, callback, useNoBackupDirectory, allowDataLossOnRecovery)
    }

    override fun copyNode(flags: Int, left: NodeRef, right: NodeRef): TreeNode {
        return this
    }

    override fun isEmpty(): Boolean {
        return true
    }

    override fun createViewModelWithExtras(modelClass: Class<*>, extras: ModelExtras): ModelBase {
        return createViewModel(modelClass)
    }

    override fun createLoader(registry: LoaderRegistry): ModelLoaderRef {
        return LoaderAdapter(LoaderCallback(9), 0)
    }

    override fun createViewModelForKClass(modelClass: KClass<*>, extras: ModelExtras): ModelBase {
        return createViewModelWithExtras(modelClass.java, extras)
    }

    override fun isRedNode(): Boolean {
        return false
    }

    override fun rightChild(): TreeNode {
        return this
    }

    // Parses a three-digit ASCII status code
    override fun fromBytes(bytes: ByteArray): Any {
        // Fewer than three bytes are rejected, and the message decodes the bytes with
        // TextCharsets.CHARSET.
        if (bytes.size < 3) {
            throw NumberFormatException("Malformed status code " + String(bytes, TextCharsets.CHARSET))
        }
        // Each byte is read as an ASCII digit by subtracting 48, the code of '0', and only the
        // first three bytes count: "404" gives 400 + 0 + 4 = 404, and "2001" gives 200.
        val hundreds = (bytes[0] - 48) * 100
        val tens = (bytes[1] - 48) * 10 + hundreds
        return bytes[2] - 48 + tens
    }

    override fun minNode(): TreeNode {
        return this
    }

    override fun maxNode(): TreeNode {
        return this
    }

    /**
     * Parses the whole stream as a PreferenceMapProto; the input must be a FileInputStream or the
     * cast fails, and a malformed proto is rethrown as a CorruptionException.
     */
    override suspend fun readFrom(input: InputStream): Any {
        val preferencesProto: PreferenceMapProto
        try {
            preferencesProto = PreferenceMapProto.parseFromStream(input as FileInputStream)
        } catch (exception: InvalidProtocolBufferException) {
            throw CorruptionException("Unable to parse preferences proto.", exception)
        }
        val pairs = arrayOfNulls<PreferencePair>(0)
        val mutablePreferences = PreferenceStore(false)
        mutablePreferences.ensureMutable()
        if (pairs.isNotEmpty()) {
            throw NullPointerException()
        }
        val preferencesMap = preferencesProto.getPreferencesMap()
        for (entry in preferencesMap.entries) {
            val name = entry.key as String
            val value = entry.value as PreferenceValueProto
            val valueCase = value.getValueCaseNumber()
            // The proto's value case number is mapped through ValueCaseMap.ORDINALS to a branch;
            // case 0 goes straight to -1 so it never indexes the table, and both -1 and 9 are
            // reported as corruption.
            when (if (valueCase == 0) -1 else ValueCaseMap.ORDINALS[InlineHelpers.ordinalOf(valueCase)]) {
                -1 -> throw CorruptionException("Value case is null.", null)
                1 -> mutablePreferences.put(PreferenceKey(name), value.readBoolean())
                2 -> mutablePreferences.put(PreferenceKey(name), value.readFloat())
                3 -> mutablePreferences.put(PreferenceKey(name), value.readDouble())
                4 -> mutablePreferences.put(PreferenceKey(name), value.readInteger())
                5 -> mutablePreferences.put(PreferenceKey(name), value.readLong())
                6 -> mutablePreferences.put(PreferenceKey(name), value.readString())
                // String sets use a key from Conversions.stringSetKey rather than PreferenceKey,
                // and the strings are collected into a set.
                7 -> mutablePreferences.put(
                    Conversions.stringSetKey(name),
                    CollectionHelpers.toSet(value.readStringSet().getStrings())
                )
                8 -> {
                    val key = PreferenceKey(name)
                    val bytesValue = value.readBytes()
                    val size = bytesValue.size()
                    val bytes: ByteArray
                    // An empty byte value shares ProtoInternal.EMPTY_BYTE_ARRAY; any other size
                    // gets a newly allocated array of that size.
                    if (size == 0) {
                        bytes = ProtoInternal.EMPTY_BYTE_ARRAY
                    } else {
                        bytes = ByteArray(size)
                        bytesValue.copyTo(size, bytes)
                    }
                    mutablePreferences.put(key, bytes)
                }
                9 -> throw CorruptionException("Value not set.", null)
                else -> throw NoWhenBranchMatchedException()
            }
        }
        // The returned store is built from MapHelpers.copyToMutableMap of the collected entries,
        // with the flag true where the working store used false.
        return PreferenceStore(MapHelpers.copyToMutableMap(mutablePreferences.asMap()), true)
    }

    fun currentTimeNanos(): Long {
        // Precision is milliseconds: 1,500 ms becomes 1,500,000,000 ns, so the last six digits are
        // always zero.
        return TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis())
    }

    override fun size(): Int {
        return 0
    }

    /**
     * The task's result must be a Bundle; an Intent under "notification_data" is wrapped in a
     * CloudMessage, otherwise null is returned.
     */
    override fun then(task: Task<Any?>): Any? {
        val parcelable = (task.result as Bundle).getParcelable<Intent>("notification_data")
        if (parcelable != null) {
            return CloudMessage(parcelable)
        }
        return null
    }

    override fun toString(): String {
        return when (kind) {
            23 -> "IdentityFunction"
            else -> super.toString()
        }
    }

    override fun transcode(resource: ResourceRef, options: TranscodeOptions): ResourceRef {
        // Takes the decoder data of the animated drawable behind the resource through a read-only
        // view, so this method does not alter the decoder's buffer position or contents.
        val buffer: ByteBuffer = ((resource.get() as AnimatedDrawable).state.loader as FrameLoader).decoder.data.asReadOnlyBuffer()
        val tempBuffer: AtomicReference<*> = BufferUtils.TEMP_BUFFER
        val safeArray: BufferArray?
        if (!buffer.isReadOnly && buffer.hasArray()) {
            val array = buffer.array()
            val arrayOffset = buffer.arrayOffset()
            val limit = buffer.limit()
            safeArray = BufferArray(array, arrayOffset, limit)
        } else {
            safeArray = null
        }
        val bytes: ByteArray
        // Reuse the backing array only when it covers the whole buffer
        if (safeArray != null && safeArray.offset == 0 && safeArray.limit == (safeArray.array as ByteArray).size) {
            bytes = buffer.array()
        } else {
            // The copy reads from position 0 up to the limit whatever the source position was, so
            // a limit of 1,024 gives a 1,024-byte array.
            val readOnlyCopy = buffer.asReadOnlyBuffer()
            bytes = ByteArray(readOnlyCopy.limit())
            (readOnlyCopy as Buffer).position(0)
            readOnlyCopy.get(bytes)
        }
        return BytesResource(bytes)
    }

    override suspend fun writeTo(t: Any, output: OutputStream) {
        // Each value's runtime type picks one proto setter: Boolean, Float, Double, Int, Long,
        // String, string set or bytes; any other type stops the whole write with
        // IllegalStateException naming its class.
        val preferences = (t as PreferenceStore).asMap()
        val preferencesProto = PreferenceMapProto.newMapBuilder()
        for (entry in preferences.entries) {
            val key = entry.key as PreferenceKey
            val value = entry.value
            val name = key.name
            val valueProto: PreferenceValueProto = when (value) {
                is Boolean -> {
                    val builder = PreferenceValueProto.newValueBuilder()
                    builder.copyOnWrite()
                    PreferenceValueProto.setBoolean(builder.instance as PreferenceValueProto, value)
                    builder.build() as PreferenceValueProto
                }
                is Float -> {
                    val builder = PreferenceValueProto.newValueBuilder()
                    builder.copyOnWrite()
                    PreferenceValueProto.setFloat(builder.instance as PreferenceValueProto, value)
                    builder.build() as PreferenceValueProto
                }
                is Double -> {
                    val builder = PreferenceValueProto.newValueBuilder()
                    builder.copyOnWrite()
                    PreferenceValueProto.setDouble(builder.instance as PreferenceValueProto, value)
                    builder.build() as PreferenceValueProto
                }
                is Int -> {
                    val builder = PreferenceValueProto.newValueBuilder()
                    builder.copyOnWrite()
                    PreferenceValueProto.setInteger(builder.instance as PreferenceValueProto, value)
                    builder.build() as PreferenceValueProto
                }
                is Long -> {
                    val builder = PreferenceValueProto.newValueBuilder()
                    builder.copyOnWrite()
                    PreferenceValueProto.setLong(builder.instance as PreferenceValueProto, value)
                    builder.build() as PreferenceValueProto
                }
                is String -> {
                    val builder = PreferenceValueProto.newValueBuilder()
                    builder.copyOnWrite()
                    PreferenceValueProto.setString(builder.instance as PreferenceValueProto, value)
                    builder.build() as PreferenceValueProto
                }
                is Set<*> -> {
                    val builder = PreferenceValueProto.newValueBuilder()
                    val setBuilder = StringSetProto.newSetBuilder()
                    @Suppress("UNCHECKED_CAST")
                    val set = value as Set<String>
                    setBuilder.copyOnWrite()
                    StringSetProto.addAllStrings(setBuilder.instance as StringSetProto, set)
                    builder.copyOnWrite()
                    PreferenceValueProto.setStringSet(builder.instance as PreferenceValueProto, setBuilder.build() as StringSetProto)
                    builder.build() as PreferenceValueProto
                }
                is ByteArray -> {
                    val builder = PreferenceValueProto.newValueBuilder()
                    val emptyBytes = ByteStringRef.EMPTY
                    val bytes = ByteStringRef.copyFrom(0, value, value.size)
                    builder.copyOnWrite()
                    PreferenceValueProto.setBytes(builder.instance as PreferenceValueProto, bytes)
                    builder.build() as PreferenceValueProto
                }
                else ->
                    throw IllegalStateException(
                        "PreferencesSerializer does not support type: " + value!!.javaClass.name
                    )
            }
            preferencesProto.copyOnWrite()
            PreferenceMapProto.getMutableMap(preferencesProto.instance as PreferenceMapProto).put(name, valueProto)
        }
        val message: androidx.datastore.preferences.protobuf.d = preferencesProto.build() as PreferenceMapProto
        val serializedSize = message.a(null)
        val logger: Logger = ProtoOutputEncoder.LOGGER
        // The encoder buffer is the serialized size capped at 4096 bytes: a 10,000-byte message
        // uses a 4,096-byte buffer, and a 100-byte message a 100-byte one.
        val bufferSize = if (serializedSize > 4096) 4096 else serializedSize
        val encoder = ProtoOutputEncoder(output as UncloseableStream, bufferSize)
        message.b(encoder)
        // Anything still buffered after encoding is flushed here; nothing is flushed when the
        // position is 0.
        if (encoder.position > 0) {
            encoder.flushBuffer()
        }
    }

    /**
     * Only null passes the Void? cast; the field index is marked on the sink and 0 is returned.
     */
    override fun encodeField(sink: FieldSink, index: Int, value: Any?, flags: Int): Int {
        value as Void?
        sink.markField(index)
        return 0
    }

    companion object {
        /**
         * Shared instances per kind, so callers need not build their own; EMPTY_NODE is the leaf
         * that insert places on both sides of new nodes.
         */
        @JvmField
        val KIND_0 = PreferencesSerializer(0)

        @JvmField
        val KIND_1 = PreferencesSerializer(1)

        @JvmField
        val KIND_2 = PreferencesSerializer(2)

        @JvmField
        val EMPTY_NODE = PreferencesSerializer(4)

        @JvmField
        val KIND_5 = PreferencesSerializer(5)

        @JvmField
        val KIND_6 = PreferencesSerializer(6)

        @JvmField
        val KIND_7 = PreferencesSerializer(7)

        // Falls back to a single-process store when the shared counter library cannot be loaded
        @JvmStatic
        fun createDataStore(
            serializer: StoreSerializer,
            corruptionHandler: StoreCorruptionHandler,
            scope: StoreContext,
            produceFile: FileProducer
        ): MultiProcessStore {
            // The same EmptyItems.EMPTY migration list goes to both the single-process and the
            // multi-process store.
            val migrations = EmptyItems.EMPTY
            try {
                // Only UnsatisfiedLinkError and SecurityException lead to the single-process
                // store; any other error from loading propagates to the caller.
                System.loadLibrary("datastore_shared_counter")
            } catch (e: UnsatisfiedLinkError) {
                return StoreFactories.createSingleProcess(serializer, corruptionHandler, migrations, scope, produceFile)
            } catch (e: SecurityException) {
                return StoreFactories.createSingleProcess(serializer, corruptionHandler, migrations, scope, produceFile)
            }
            // On success, process file storage, a single MigrationInit over the migrations, the
            // corruption handler and the scope are combined into one MultiProcessStore.
            return MultiProcessStore(
                ProcessFileStorage(serializer, ScopedCallback(scope, 2), produceFile),
                StoreFactories.listOfOne(MigrationInit(migrations, null)),
                corruptionHandler,
                scope
            )
        }

        @JvmStatic
        fun fillLinePosition(dataSet: ChartDataSet, provider: ChartDataProvider): Float {
            val yChartMax = provider.getYChartMax()
            val yChartMin = provider.getYChartMin()
            val lineData = provider.getLineData()
            val yMax = dataSet.yMax
            var fillPosition = 0.0f
            // A data set spanning both signs fills to 0. Otherwise a set with yMin >= 0 fills
            // downward: to 0 when any line data is negative, else to yChartMin. A set lying at or
            // below 0 fills to 0 when any line data is positive, else to yChartMax. Example: yMin
            // 2, yMax 10 and lineData.minY -5 give 0; with lineData.minY 1 and yChartMin 0.5 the
            // result is 0.5.
            if (!(yMax > 0.0f) || !(dataSet.yMin < 0.0f)) {
                val maxPosition = if (lineData.maxY > 0.0f) 0.0f else yChartMax
                val minPosition = if (lineData.minY < 0.0f) 0.0f else yChartMin
                fillPosition = if (dataSet.yMin >= 0.0f) minPosition else maxPosition
            }
            return fillPosition
        }

        @JvmStatic
        fun ensureParentDirectory(file: File) {
            // A file with no parent needs no directory, so nothing is done.
            val parentFile = file.parentFile ?: return
            // A non-directory file with the one fixed name checked here is deleted so the
            // directory can take its place; only a failed delete throws.
            if (parentFile.exists() && !parentFile.isDirectory && parentFile.name == "firebaseSessions"
                && !parentFile.delete()
            ) {
                throw IOException("Failed to delete conflicting file: $parentFile")
            }
            if (parentFile.isDirectory) {
                return
            }
            // From API 26, directories are created through the Path API and any failure is wrapped
            // in IOException. Below that, mkdirs is used, and a false result counts as failure
            // only when the directory still does not exist, since mkdirs also returns false when
            // the directory was already created.
            if (Build.VERSION.SDK_INT >= 26) {
                try {
                    FileApi.createDirectories(parentFile.toPath(), arrayOfNulls<FileAttribute<*>>(0))
                } catch (e: Exception) {
                    throw IOException("Failed to create directory: $parentFile", e)
                }
            } else if (!parentFile.mkdirs() && !parentFile.isDirectory) {
                throw IOException("Failed to create directory: $parentFile")
            }
        }
    }
}
