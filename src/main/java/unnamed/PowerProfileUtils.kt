// resumeWithResult below is kotlinx.coroutines.resume (DispatchedTask), which reaches coroutine internals.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_RECEIVER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.internal.InvalidKeyKindException
import kotlinx.serialization.json.internal.WriteMode
import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.util.Size
import android.util.SizeF
import android.util.Xml
import es.zalreto.xproject.R
import es.zalreto.xproject.activity.BaseActivity
import es.zalreto.xproject.model.DayWaste
import es.zalreto.xproject.model.DietZones
import es.zalreto.xproject.model.FitBean
import es.zalreto.xproject.model.MultiplayerPartaker
import es.zalreto.xproject.model.User
import es.zalreto.xproject.model.WasteZone
import es.zalreto.xproject.model.ZoneBean
import es.zalreto.xproject.objectbox.model.FitInstantBox
import es.zalreto.xproject.objectbox.model.MultiplayerInstantBox
import es.zalreto.xproject.objectbox.model.MultiplayerInstantBox_
import es.zalreto.xproject.objectbox.model.MultiplayerPartakerBox
import es.zalreto.xproject.objectbox.model.MultiplayerPartakerBox_
import es.zalreto.xproject.objectbox.model.PowerProfileBeanBox
import es.zalreto.xproject.objectbox.model.RecordBox
import es.zalreto.xproject.objectbox.model.RecordBox_
import es.zalreto.xproject.objectbox.model.ZoneBeanBox
import es.zalreto.xproject.objectbox.model.ZoneBeanBox_
import io.objectbox.flatbuffers.FlatBufferBuilder
import io.objectbox.query.QueryBuilder
import es.zalreto.xproject.preferences.PreferencesHelper
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Calendar
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.updateUndispatchedCompletion
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.getContextualDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.modules.SerializersModule

abstract class PowerProfileUtils {
    abstract fun reportError(message: String?)
    abstract fun isRecordClass(javaClass: Class<*>?): Boolean
    abstract fun getFieldNames(clazz: Class<*>?): Array<String?>?
    abstract fun findConstructor(clazz: Class<*>?): Constructor<*>
    abstract fun findMethod(clazz: Class<*>?, field: Field?): Method

    companion object {
        @JvmField
        val localesLock = Any()
        private const val APP_LOCALES_KEY =
            "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file"

        @JvmStatic
        fun saveAppLocales(context: Context?, appLocales: String) {
            synchronized(localesLock) {
                if (appLocales != "") {
                    var fis: FileOutputStream
                    try {
                        // MODE_PRIVATE truncates an existing file, so each save replaces the whole
                        // record rather than appending to it.
                        fis = context!!.openFileOutput(
                            APP_LOCALES_KEY, Context.MODE_PRIVATE
                        )
                    } catch (e: FileNotFoundException) {
                        Log.w(
                            "AppLocalesStorageHelper",
                            "Storing App Locales : FileNotFoundException: Cannot open file $APP_LOCALES_KEY for writing "
                        )
                        // If the file cannot be opened, the save is abandoned after a warning and
                        // nothing is thrown to the caller.
                        return
                    }
                    val xmlSerializer = Xml.newSerializer()
                    try {
                        xmlSerializer.setOutput(fis, null)
                        xmlSerializer.startDocument(
                            "UTF-8",
                            java.lang.Boolean.valueOf(true)
                        )
                        xmlSerializer.startTag(null, "locales")
                        xmlSerializer.attribute(
                            null,
                            "application_locales",
                            appLocales
                        )
                        xmlSerializer.endTag(null, "locales")
                        xmlSerializer.endDocument()
                    } catch (e: Exception) {
                        // Serialization failures are only logged and never rethrown; the finally
                        // block below closes the stream in every case.
                        Log.w(
                            "AppLocalesStorageHelper",
                            "Storing App Locales : Failed to persist app-locales in storage ",
                            e
                        )
                    } finally {
                        try {
                            // A failure while closing is swallowed so it cannot replace the
                            // outcome of the write above.
                            fis.close()
                        } catch (e: IOException) {
                        }
                    }
                } else context!!.deleteFile(APP_LOCALES_KEY)
            }
        }

        @JvmStatic
        fun readAppLocales(context: Context?): String {
            synchronized(localesLock) {
                val fis: FileInputStream
                var appLocales: String? = ""
                fis = try {
                    context!!.openFileInput(APP_LOCALES_KEY)
                } catch (e: FileNotFoundException) {
                    return appLocales!!
                }
                try {
                    val parser = Xml.newPullParser()
                    parser.setInput(fis, "UTF-8")
                    val depth = parser.depth
                    var type = 0
                    // Reads events until the end of the document or the end tag that closes the
                    // starting depth. The first start event named locales supplies the value and
                    // stops the loop, so any later locales elements are ignored.
                    while (parser.next().also { type = it } != XmlPullParser.END_DOCUMENT &&
                        (type != XmlPullParser.END_TAG || parser.depth > depth)
                    ) {
                        if (type == XmlPullParser.END_TAG || type == XmlPullParser.TEXT) continue
                        if (parser.name == "locales") {
                            appLocales = parser.getAttributeValue(null, "application_locales")
                            break
                        }
                    }
                } catch (e: XmlPullParserException) {
                    // On malformed XML or an I/O failure, the warning is logged and appLocales
                    // keeps what it held, normally the initial empty string.
                    Log.w(
                        "AppLocalesStorageHelper",
                        "Reading app Locales : Unable to parse through file :$APP_LOCALES_KEY"
                    )
                } catch (e: IOException) {
                    Log.w(
                        "AppLocalesStorageHelper",
                        "Reading app Locales : Unable to parse through file :$APP_LOCALES_KEY"
                    )
                } finally {
                    try {
                        fis.close()
                    } catch (e: IOException) {
                    }
                }
                if (appLocales!!.isEmpty()) {
                    context!!.deleteFile(APP_LOCALES_KEY)
                }
                return appLocales
            }
        }

        @JvmField
        val dataLock = Any()

        @JvmStatic
        fun checkHyphenAt(index: Int, uuid: String) {
            require(uuid[index] == '-') { "Expected '-' (hyphen) at index $index, but was '${uuid[index]}'" }
        }

        @JvmStatic
        fun writeLongPair(builder: FlatBufferBuilder, value1: Long, value2: Long): Int {
            // prep aligns to 8 and reserves room for all 16 bytes written below, so putLong, pad
            // and putInt need no further alignment.
            builder.prep(8, 16)
            builder.putLong(value2)
            for (i in 0..3) {
                builder.pad(1)
            }
            builder.putInt(value1.toInt())
            return builder.offset()
        }

        @JvmStatic
        fun getWriteMode(
            parent: Json,
            desc: SerialDescriptor
        ): WriteMode {
            // Chooses how the JSON encoder writes a value from its descriptor kind. Polymorphic
            // values use POLY_OBJ, lists use LIST, maps depend on their key kind, and every other
            // kind is written as an ordinary OBJ.
            return when (desc.kind) {
                is PolymorphicKind -> WriteMode.POLY_OBJ
                StructureKind.LIST -> WriteMode.LIST
                StructureKind.MAP -> {
                    // The key descriptor is unwrapped first. A map keyed by an inline class around
                    // a primitive, or by a contextual type that resolves to one, therefore still
                    // counts as having a primitive key.
                    val keyDescriptor = unwrapInline(desc.getElementDescriptor(0), parent.serializersModule)
                    when (keyDescriptor.kind) {
                        is PrimitiveKind -> WriteMode.MAP
                        SerialKind.ENUM -> WriteMode.MAP
                        else -> {
                            // Keys that are neither primitive nor enum are accepted only when
                            // allowStructuredMapKeys is on, and the map is then written in LIST
                            // mode. Otherwise encoding fails with InvalidKeyKindException naming
                            // the key descriptor.
                            if (parent.configuration.allowStructuredMapKeys) {
                                WriteMode.LIST
                            } else {
                                throw InvalidKeyKindException(keyDescriptor)
                            }
                        }
                    }
                }

                else -> {
                    WriteMode.OBJ
                }
            }
        }

        /**
         * Resolves a descriptor to the one actually written. A contextual descriptor is replaced
         * by the one registered in module, and an inline descriptor by its single element,
         * recursively until neither applies. A contextual type with no registration in module is
         * returned unchanged.
         */
        @JvmStatic
        @OptIn(ExperimentalSerializationApi::class)
        fun unwrapInline(
            desc: SerialDescriptor,
            module: SerializersModule
        ): SerialDescriptor {
            var result = desc
            if (result.kind == SerialKind.CONTEXTUAL) {
                module.getContextualDescriptor(result)?.let { result = unwrapInline(it, module) }
            } else if (result.isInline) {
                result = unwrapInline(result.getElementDescriptor(0), module)
            }
            return result
        }

        /**
         * Resumes completion with the outcome held in this task's state. getExceptionalResult
         * yields a cause for a failure; otherwise getSuccessfulResult extracts the value, and
         * either one becomes a Result. With useIntercept false, completion is resumed directly in
         * the current thread's context.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> kotlinx.coroutines.DispatchedTask<T>.resumeWithResult(
            completion: Continuation<T>,
            useIntercept: Boolean
        ) {
            val state = takeState()
            val cause = getExceptionalResult(state)
            val result: Result<T> = if (cause != null) Result.failure(
                cause
            ) else Result.success(getSuccessfulResult(
                state
            ))
            if (useIntercept) {
                // With useIntercept true, completion must be a DispatchedContinuation or this cast
                // throws ClassCastException. Its inner continuation is the one resumed, inside the
                // coroutine's own thread-context elements.
                val delegate = completion as kotlinx.coroutines.internal.DispatchedContinuation<T>
                val continuation = delegate.continuation
                val context = continuation.context
                // se restaura el contexto del hilo tras reanudar, salvo que la corrutina no despachada lo impida
                val oldValue = kotlinx.coroutines.internal.updateThreadContext(context, delegate.countOrElement)
                // NO_THREAD_ELEMENTS means the context installed nothing, so there is no
                // undispatched completion to track and only the plain restore in finally can run.
                val undispatchedCompletion = if (oldValue !== kotlinx.coroutines.internal.NO_THREAD_ELEMENTS) {
                    continuation.updateUndispatchedCompletion(context, oldValue)
                } else {
                    null
                }
                try {
                    continuation.resumeWith(result)
                } finally {
                    // The restore sits in finally, so the thread's earlier context comes back even
                    // when resumeWith throws.
                    if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                        kotlinx.coroutines.internal.restoreThreadContext(context, oldValue)
                    }
                }
            } else {
                completion.resumeWith(result)
            }
        }

        @JvmStatic
        fun nonEmptyOrDefault(holder: kotlin.collections.builders.SetBuilder<*>): Set<*> {
            // Builds the backing map before reading its size. An empty holder is replaced by the
            // shared EMPTY instance (SetBuilder.build does both; its backing map is private).
            return holder.build()
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun bundleOf(vararg pairs: Pair<*, *>): Bundle {
            // Bundle(pairs.size) presizes the bundle for one entry per pair; a later pair with the
            // same key overwrites an earlier one. Each key must be a String or null, or the cast
            // throws ClassCastException.
            val bundle = Bundle(pairs.size)
            for (pair in pairs) {
                val key = pair.first as String?
                val value = pair.second
                // Branch order matters. Boxed primitives, Bundle, CharSequence and Parcelable are
                // matched before the Serializable fallback, even though boxed primitives and
                // String are Serializable too, so each goes to its typed put. A null value is
                // stored with putString(key, null).
                when (value) {
                    null -> bundle.putString(key, null)
                    is Boolean -> bundle.putBoolean(key, value)
                    is Byte -> bundle.putByte(key, value)
                    is Char -> bundle.putChar(key, value)
                    is Double -> bundle.putDouble(key, value)
                    is Float -> bundle.putFloat(key, value)
                    is Int -> bundle.putInt(key, value)
                    is Long -> bundle.putLong(key, value)
                    is Short -> bundle.putShort(key, value)
                    is Bundle -> bundle.putBundle(key, value)
                    is CharSequence -> bundle.putCharSequence(key, value)
                    is Parcelable -> bundle.putParcelable(key, value)
                    is BooleanArray -> bundle.putBooleanArray(key, value)
                    is ByteArray -> bundle.putByteArray(key, value)
                    is CharArray -> bundle.putCharArray(key, value)
                    is DoubleArray -> bundle.putDoubleArray(key, value)
                    is FloatArray -> bundle.putFloatArray(key, value)
                    is IntArray -> bundle.putIntArray(key, value)
                    is LongArray -> bundle.putLongArray(key, value)
                    is ShortArray -> bundle.putShortArray(key, value)
                    is Array<*> -> {
                        // Object arrays are dispatched on their component type, with String tested
                        // before CharSequence so that Array<String> becomes a string array. Any
                        // other component type must be Serializable, and the whole array is then
                        // stored as one Serializable. For example, arrayOf(1, 2) has component
                        // type Integer and goes to putSerializable.
                        val componentType = value.javaClass.componentType!!
                        if (Parcelable::class.java.isAssignableFrom(componentType)) {
                            bundle.putParcelableArray(key, value as Array<Parcelable>)
                        } else if (String::class.java.isAssignableFrom(componentType)) {
                            bundle.putStringArray(key, value as Array<String>)
                        } else if (CharSequence::class.java.isAssignableFrom(componentType)) {
                            bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                        } else {
                            if (!Serializable::class.java.isAssignableFrom(componentType)) {
                                val valueType = componentType.canonicalName
                                throw IllegalArgumentException("Illegal value array type $valueType for key \"$key\"")
                            }
                            bundle.putSerializable(key, value as Serializable)
                        }
                    }
                    is Serializable -> bundle.putSerializable(key, value)
                    is IBinder -> bundle.putBinder(key, value)
                    is Size -> bundle.putSize(key, value)
                    is SizeF -> bundle.putSizeF(key, value)
                    else -> {
                        // A value matching no branch throws IllegalArgumentException with its
                        // canonical class name and the key.
                        val valueType = value.javaClass.canonicalName
                        throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
                    }
                }
            }
            return bundle
        }

        /**
         * Escribe dos bytes de la tabla por cada byte del valor, desde el byte startByte hasta 8 - endByte.
         */
        @JvmStatic
        @OptIn(ExperimentalStdlibApi::class)
        fun writeEncodedBytes(
            value: Long, out: ByteArray, startPos: Int,
            startByte: Int, endByte: Int
        ) {
            // Output bytes are written in pairs from startPos. shift is the byte position counted
            // from the least significant byte, so shift 7 selects the top byte (value shr 56). The
            // loop runs from 7 - startByte down to last inclusive, writing 2 * (shift - last + 1)
            // bytes, and writes nothing when last is above shift. For example, startByte 0 and
            // endByte 8 write all eight bytes, most significant first, as 16 output bytes.
            var pos = startPos
            var shift = 7 - startByte
            val last = 8 - endByte
            if (last <= shift) {
                while (true) {
                    // shift shl 3 turns a byte position into a bit count: shift 2 shifts right by
                    // 16, and masking with 0xFF keeps that single byte. For example, 0x1F in the
                    // lowest byte is written as the two bytes '1' and 'f'.
                    val index: Int = ((value shr (shift shl 3)) and 0xFFL).toInt()
                    // The table entry: the byte's two lowercase hex digits, high digit in the high byte.
                    val outValue = index.toByte().toHexString().let { (it[0].code shl 8) or it[1].code }
                    out[pos] = (outValue shr 8).toByte()
                    out[pos + 1] = outValue.toByte()
                    pos += 2
                    // The exit test comes before the decrement, so the byte at position last is
                    // still written.
                    if (shift == last) return
                    shift--
                }
            }
        }

        @JvmStatic
        fun savePartaker(mult: MultiplayerPartaker) {
            try {
                val p = findPartakerBox(mult.sessionId, mult.ownerUuid)

                val partaker = MultiplayerPartakerBox(mult, false)
                if (p != null) partaker.id = p.id

                ObjectBoxManager.database.boxFor(MultiplayerPartakerBox::class.java).put(partaker)
                postPowerProfile(partaker.id, partaker.powerProfile30)
                postPowerProfile(partaker.id, partaker.powerProfile)
            } catch (e: Exception) {
                ErrorReporter2.instance().report(e)
            }
        }

        @JvmField
        var initialized: Boolean = false

        @JvmField
        var cachedMethod: Method? = null

        @JvmStatic
        fun computeDayWaste(user: User, total_kcal: Int, bmr: Int): DayWaste {
            val dayWaste = DayWaste(0L)
            try {
                val exponent = if ("Male" == user.sex) 1.92f else 1.67f
                // avg_hr = hrThreshold * (total_kcal * 36 / (bmr * 11.3656)) ^ (1 / exponent),
                // where exponent is 1.92 for "Male" and 1.67 otherwise. When total_kcal * 36
                // equals bmr * 11.3656 the base is 1 and avg_hr equals hrThreshold. total_kcal *
                // 36 is an Int product, computed before the float division.
                val avg_hr = (user.hrThreshold * Math.pow(
                    (total_kcal * 36 / (bmr * 11.3656f)).toDouble(),
                    (1.0f / exponent).toDouble()
                )).toInt()
                val dayzone: WasteZone? =
                    DietZones.build(user.settings.diet).byHr(avg_hr, bmr.toLong())
                // When no zone matches, all three fields keep the values DayWaste(0L) gave them.
                if (dayzone != null) {
                    val kcal = total_kcal.toFloat()
                    // Percentages of kcal become grams at 9 kcal per gram of fat and 4 per gram of
                    // carbohydrate and protein. For 2000 kcal with fat 30: 30 * 2000 / 100 / 9 ≈
                    // 66.7. The ch and prot lines add to the field's current value, while fat is
                    // overwritten.
                    dayWaste.fat = dayzone.fat * kcal / 100.0f / 9.0f
                    dayWaste.ch = dayzone.ch * kcal / 100.0f / 4.0f + dayWaste.ch
                    dayWaste.prot = kcal * dayzone.prot / 100.0f / 4.0f + dayWaste.prot
                }
            } catch (e: Exception) {
                ErrorReporter2.instance().report(e)
            }
            return dayWaste
        }

        @JvmStatic
        fun saveFitInstant(fitInstantBox: FitInstantBox) {
            val box = ObjectBoxManager.database.boxFor(FitInstantBox::class.java)
            fitInstantBox.id = 0
            fitInstantBox.id = box.put(fitInstantBox)
        }

        @JvmStatic
        fun getAgeRangeLabel(activity: BaseActivity, age: Int): String {
            if (age < 10) return activity.getString(R.string.age_range_less_ten)
            if (age < 20) return activity.getString(R.string.age_range_ten)
            if (age < 30) return activity.getString(R.string.age_range_twenty)
            if (age < 40) return activity.getString(R.string.age_range_thirty)
            if (age < 50) return activity.getString(R.string.age_range_forty)
            if (age < 60) return activity.getString(R.string.age_range_fifty)
            if (age < 70) return activity.getString(R.string.age_range_sixty)
            if (age < 80) return activity.getString(R.string.age_range_senior)
            return if (age < 90) {
                activity.getString(R.string.age_range_ancient)
            } else activity.getString(R.string.cyborg)
        }

        @JvmStatic
        fun postPowerProfile(id: Long, pp: PowerProfileBeanBox?) {
            if (pp == null) return
            ObjectBoxManager.database.runInTx(PowerProfileWriter(id, pp))
        }

        /**
         * Width in seconds of one slot in the short-duration part of the profile, and also the
         * step between those short durations.
         */
        private val HR_BEST_SECONDS = 6

        @JvmStatic
        fun createPowerProfile(id: String?, ownerUuid: String?) {
            // creamos el perfil de potencia
            val p = findPartakerBox(id, ownerUuid) ?: return
            ActivityBoxHelper.logDebug(TAG, "creando perfil de potencia del partaker " + p.id)
            val qb = ObjectBoxManager.database.boxFor(MultiplayerInstantBox::class.java).query()
            qb.equal(
                MultiplayerInstantBox_.sessionId,
                id,
                QueryBuilder.StringOrder.CASE_SENSITIVE
            )
            qb.equal(
                MultiplayerInstantBox_.ownerUuid,
                ownerUuid,
                QueryBuilder.StringOrder.CASE_SENSITIVE
            )
            // Ascending timestamp order (flags 0) matters here: both window searches assume each
            // later sample is no earlier than the one before.
            qb.order(MultiplayerInstantBox_.timestamp, 0)
            val q = qb.build()
            val instants = q.find()
            q.close()

            // Per-slot averages are computed once per call and cached in these lists.
            // getBestSeconds fills secondsInstants on its first call and getBestMinutes fills
            // powerInstants, and every later duration reuses them.
            val powerInstants = ArrayList<Int>()
            val secondsInstants = ArrayList<Int>()

            val perfil = p.id
            val pp = PowerProfileBeanBox()
            pp.type = 7

            // === segundos ===
            var seconds = HR_BEST_SECONDS
            while (seconds < 60 * 6) {
                val bestSeconds: Int = getBestSeconds(seconds, instants, secondsInstants)
                // Each record carries the best average and the duration in seconds. Minute records
                // use minutes * 60, so durations run 6..354 and then 360..1800 without overlap.
                val record = RecordBox(bestSeconds.toFloat(), Calendar.getInstance().timeInMillis, seconds.toLong())
                pp.add(record)
                record.toString()
                seconds += HR_BEST_SECONDS
            }

            // === minutos ===
            var minutes = 6
            while (minutes <= 30) {
                val bestMinutes = getBestMinutes(minutes, instants, powerInstants)
                val record = RecordBox(bestMinutes.toFloat(), Calendar.getInstance().timeInMillis, (minutes * 60).toLong())
                pp.add(record)
                record.toString()
                minutes++
            }
            //
            // corregir valores por decrecientes
            //
            var index = pp.size - 1
            // Walks down from the last record to index 2, raising each earlier record to at least
            // its successor's value, so from index 1 onward values never rise with duration. For
            // example, 300, 280, 290 at indexes 1..3 become 300, 290, 290. The record at index 0
            // is never compared.
            while (index > 1) {
                val cur = pp.get(index)
                val previous = pp.get(index - 1)
                if (cur.value > previous.value) {
                    previous.value = cur.value
                }
                index--
            }

            // lo guardamos en el partaker
            postPowerProfile(perfil, pp)

            ActivityBoxHelper.logDebug(TAG, "perfil creado " + p.id)
        }

        /**
         * Returns the best average over any run of `minutes` consecutive slots. On the first call,
         * with the cache empty, it builds powerInstants. For each sample it averages power up to
         * the first sample at least 60 s later. Whenever the current sample is 60 s or more past
         * the slot start, it closes the slot with the mean of those averages.
         */
        private fun getBestMinutes(
            minutes: Int,
            instants: List<Any>,
            powerInstants: ArrayList<Int>
        ): Int {
            var bestMinutes = 0
            // buscamos la mayor potencia en el minuto
            if (powerInstants.isEmpty()) {
                try {
                    var sum = 0L
                    var omegaTime = 0
                    var bestPower = 0
                    var currentTime: Long = 0
                    for (s in instants.indices) {
                        val mult = instants[s] as MultiplayerInstantBox
                        val ts = mult.timestamp / 1000
                        if (s == 0) currentTime = ts

                        var timeDiff = 0L
                        var aux = 0L
                        var amount = 0
                        var t = 0
                        // The window always includes sample s and stops after the first sample 60
                        // s or more away, or at the list end, so windows near the end cover fewer
                        // samples.
                        while (timeDiff < 60 && s + t < instants.size) {
                            val windowInstant = instants[s + t] as MultiplayerInstantBox
                            aux += windowInstant.power.toLong()
                            amount++
                            timeDiff = abs(ts - windowInstant.timestamp / 1000)
                            t++
                        }
                        if (amount > 0) aux /= amount
                        if (aux > bestPower) bestPower = aux.toInt()
                        sum += aux
                        omegaTime++

                        val currentTimeStamp = instants[s] as MultiplayerInstantBox
                        timeDiff = abs(currentTime - currentTimeStamp.timestamp / 1000)
                        // omegaTime was just incremented, so the division is never by zero, and
                        // the slot mean includes the sample that closed it.
                        if (timeDiff >= 60) {
                            powerInstants.add(sum.toInt() / omegaTime)
                            sum = 0
                            omegaTime = 0
                            currentTime = currentTimeStamp.timestamp / 1000
                        }
                    }
                } catch (e: Exception) {
                    // A failure is logged and leaves powerInstants as filled so far; later calls
                    // reuse that partial cache, and with fewer slots than minutes the result is 0.
                    ErrorLogger2.logException(e, "error buscando mejor minuto: ", TAG)
                }
            }
            // Takes a sliding sum of `minutes` slots from each start; tail windows with fewer
            // slots are still divided by minutes. For example, slots 200, 220, 180 with minutes 2
            // give 210, 200 and 90, so 210 is returned.
            if (powerInstants.size >= minutes) for (s in powerInstants.indices) {
                var aux = 0
                var t = 0
                while (t < minutes && s + t < powerInstants.size) {
                    aux += powerInstants[s + t]
                    t++
                }
                aux /= minutes
                if (aux > bestMinutes) bestMinutes = aux
            }
            return bestMinutes
        }

        /**
         * Uses the same two-stage scheme as getBestMinutes with HR_BEST_SECONDS-second slots. On
         * first use it fills hrInstants from the power samples, then returns the best mean of
         * seconds / 6 consecutive slots. Durations below 6 throw IllegalArgumentException.
         */
        private fun getBestSeconds(
            seconds: Int,
            instants: List<Any>,
            hrInstants: ArrayList<Int>
        ): Int {
            if (seconds < HR_BEST_SECONDS) {
                throw IllegalArgumentException("seconds must be greater or equals 6")
            }
            var max = 0
            if (hrInstants.isEmpty()) {
                try {
                    var sum = 0L
                    var omegaTime = 0
                    var bestHr = 0
                    var currentTime: Long = 0
                    for (s in instants.indices) {
                        val mult = instants[s] as MultiplayerInstantBox
                        val ts = mult.timestamp / 1000
                        if (s == 0) currentTime = ts

                        var timeDiff: Long = 0
                        var aux: Long = 0
                        var amount = 0
                        var t = 0
                        while (timeDiff < HR_BEST_SECONDS && s + t < instants.size) {
                            val windowInstant = instants[s + t] as MultiplayerInstantBox
                            aux += windowInstant.power.toLong()
                            amount++
                            timeDiff = abs(ts - windowInstant.timestamp / 1000)
                            t++
                        }
                        if (amount > 0) aux /= amount
                        if (aux > bestHr) bestHr = aux.toInt()
                        sum += aux
                        omegaTime++

                        val currentTimeStamp = instants[s] as MultiplayerInstantBox
                        timeDiff = abs(currentTime - currentTimeStamp.timestamp / 1000)
                        if (timeDiff >= HR_BEST_SECONDS) {
                            hrInstants.add(sum.toInt() / omegaTime)
                            sum = 0
                            omegaTime = 0
                            currentTime = currentTimeStamp.timestamp / 1000
                        }
                    }
                } catch (e: Exception) {
                    ErrorLogger2.logException(e, "error buscando mejor minuto: ", TAG)
                }
            }
            // This is integer division: 30 seconds gives 5 slots and 40 gives 6, so a duration
            // that is not a multiple of 6 uses the lower multiple.
            val slots = seconds / HR_BEST_SECONDS
            if (hrInstants.size >= slots) for (s in hrInstants.indices) {
                var aux = 0
                var t = 0
                while (t < slots && s + t < hrInstants.size) {
                    aux += hrInstants[s + t]
                    t++
                }
                aux /= slots
                if (aux > max) max = aux
            }
            return max
        }

        @JvmStatic
        fun findRecords(type: Int, partaker: MultiplayerPartaker): MutableList<RecordBox>? {
            val p = findPartakerBox(partaker.sessionId, partaker.ownerUuid)
            if (p != null) {
                val perfil = p.id
                val qb =
                    ObjectBoxManager.database.boxFor(RecordBox::class.java)
                        .query()
                qb.equal(RecordBox_.parentId, perfil)
                qb.equal(RecordBox_.parentType, type.toLong())
                val q = qb.build()
                val res: MutableList<RecordBox> = q.find()
                q.close()
                return res
            }
            return null
        }

        @JvmStatic
        fun findRecord(type: Int, partaker: MultiplayerPartaker, secs: Int): RecordBox? {
            val p = findPartakerBox(partaker.sessionId, partaker.ownerUuid)
            if (p != null) {
                val perfil = p.id
                val qb =
                    ObjectBoxManager.database.boxFor(RecordBox::class.java)
                        .query()
                qb.equal(RecordBox_.parentId, perfil)
                qb.equal(RecordBox_.parentType, type.toLong())
                qb.equal(RecordBox_.elapsed, secs.toLong())
                val q = qb.build()
                val res: List<Any> = q.find()
                q.close()
                if (res.isNotEmpty()) return res[0] as RecordBox
            }
            return null
        }

        /**
         * Calcula el BMR del usuario
         */
        @JvmStatic
        fun calculateUserBmr(age: Int): Int {
            // The age argument only selects the coefficient in computeBmr. The formula itself uses
            // the stored user's age, weight and sex, and height defaults to the stored user's
            // height.
            val user = PreferencesHelper.getInstance().user
            return computeBmr(age, user.age, user.weight,
                PreferencesHelper.getInstance().isMale)
        }

        /**
         * (10 x peso) + (6.25 x altura) − (5 x edad) + 5 (hombre) o − 161 (mujer),
         * multiplicado por un coeficiente según la edad.
         * @return kcal.
         */
        @JvmStatic
        @JvmOverloads
        fun computeBmr(age: Int, uage: Int, w: Float, male: Boolean,
                       height: Int = PreferencesHelper.getInstance().user.height): Int {
            // 1.6 is only a starting value, and every branch below overwrites it. age picks the
            // coefficient, while uage enters the formula. For example, a male with w 70, height
            // 175, uage 30 and age 30 gets (700 + 1093.75 − 150 + 5) * 1.8 = 2967.75, truncated to
            // 2967.
            var actCoef = 1.6f
            if (male) {
                // Only the male branch has a negative-age case, with coefficient 1.0. Otherwise a
                // negative age falls into the below-10 band and gets 1.2.
                if (age < 0) {
                    actCoef = 1f
                } else if (age < 10) {
                    actCoef = 1.2f
                } else if (age < 20) {
                    actCoef = 1.4f
                } else if (age < 30) {
                    actCoef = 1.6f
                } else if (age < 40) {
                    actCoef = 1.8f
                } else if (age < 50) {
                    actCoef = 2.0f
                } else if (age < 60) {
                    actCoef = 2.2f
                } else if (age < 70) {
                    actCoef = 2.3f
                } else if (age < 80) {
                    actCoef = 2.4f
                } else if (age < 90) {
                    actCoef = 2.5f
                } else {
                    actCoef = 2.6f
                }
            } else {
                if (age < 10) {
                    actCoef = 1.2f
                } else if (age < 20) {
                    actCoef = 1.4f
                } else if (age < 30) {
                    actCoef = 1.6f
                } else if (age < 40) {
                    actCoef = 1.7f
                } else if (age < 50) {
                    actCoef = 1.8f
                } else if (age < 60) {
                    actCoef = 1.9f
                } else if (age < 70) {
                    actCoef = 2.0f
                } else if (age < 80) {
                    actCoef = 2.1f
                } else if (age < 90) {
                    actCoef = 2.2f
                } else {
                    actCoef = 2.3f
                }
            }

            // toInt truncates toward zero, so a fractional result is dropped rather than rounded.
            return if (male) ((10 * w + 6.25f * height -
                    5 * uage + 5) * actCoef).toInt() else ((10 * w + 6.25f * height - 5 * uage - 161) * actCoef).toInt()
        }

        @JvmStatic
        fun storeZones(activityId: Long, bean: FitBean) {
            val box = ObjectBoxManager.database.boxFor(ZoneBeanBox::class.java)
            val zonesBean = bean.zonesBean
            deleteZonesByParent(activityId)
            box.put(ZoneBeanBox(activityId, 1, zonesBean.z1))
            box.put(ZoneBeanBox(activityId, 2, zonesBean.z2))
            box.put(ZoneBeanBox(activityId, 3, zonesBean.z3))
            box.put(ZoneBeanBox(activityId, 4, zonesBean.z4))
            box.put(ZoneBeanBox(activityId, 5, zonesBean.z5))
            box.put(ZoneBeanBox(activityId, 6, zonesBean.z6))
            box.put(ZoneBeanBox(activityId, 7, zonesBean.z7))
            box.put(ZoneBeanBox(activityId, 8, zonesBean.z8))
        }

        @JvmStatic
        fun deleteZonesByParent(parentId: Long) {
            // borrado anterior
            val qb = ObjectBoxManager.database.boxFor(ZoneBeanBox::class.java).query()
            qb.equal(ZoneBeanBox_.parentId, parentId)
            val q = qb.build()
            ActivityBoxHelper.logDebug("ActivityZoneBoxDao", "removed zones: " + q.remove())
            q.close()
        }

        @JvmStatic
        fun findZoneBean(zoneType: Int, parentId: Long): ZoneBean {
            val qb = ObjectBoxManager.database.boxFor(ZoneBeanBox::class.java).query()
            qb.equal(ZoneBeanBox_.parentId, parentId)
            qb.equal(ZoneBeanBox_.zone, zoneType.toLong())
            val q = qb.build()
            val res = q.find()
            q.close()
            if (res.isEmpty()) return ZoneBean()
            val box = res[0] as ZoneBeanBox
            return ZoneBean(box.powerValue, box.hrValue, box.speedValue)
        }

        @JvmStatic
        fun findPartakerBox(
            sessionId: String?,
            ownerUuid: String?
        ): MultiplayerPartakerBox? {
            if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(ownerUuid)) return null
            val qb =
                ObjectBoxManager.database.boxFor(MultiplayerPartakerBox::class.java)
                    .query()
            qb.equal(
                MultiplayerPartakerBox_.sessionId,
                sessionId,
                QueryBuilder.StringOrder.CASE_SENSITIVE
            )
            qb.equal(
                MultiplayerPartakerBox_.ownerUuid,
                ownerUuid,
                QueryBuilder.StringOrder.CASE_SENSITIVE
            )
            val q = qb.build()
            val res = q.find()
            q.close()
            return if (res.isEmpty()) null else res[0] as MultiplayerPartakerBox
        }

        /**
         * Log tag shared by the debug and error logging in this companion.
         */
        private const val TAG = "MultiplayerPartakerBoxDao"

        @JvmStatic
        fun hashCodeImpl(descriptor: SerialDescriptor, typeParams: Array<SerialDescriptor>): Int {
            var result = descriptor.serialName.hashCode()
            result = 31 * result + typeParams.contentHashCode()
            var namesHash = 1
            var remaining = descriptor.elementsCount
            // remaining counts down while elementsCount - remaining counts up, so elements are
            // visited from index 0 to elementsCount - 1. The order matters because each step
            // multiplies by 31.
            while (remaining > 0) {
                val element = descriptor.getElementDescriptor(descriptor.elementsCount - remaining)
                remaining--
                val name: String? = element.serialName
                namesHash = namesHash * 31 + (name?.hashCode() ?: 0)
            }
            var kindsHash = 1
            remaining = descriptor.elementsCount
            while (remaining > 0) {
                val kind = descriptor.getElementDescriptor(descriptor.elementsCount - remaining).kind
                remaining--
                kindsHash = kindsHash * 31 + (kind?.hashCode() ?: 0)
            }
            result = 31 * result + namesHash
            result = 31 * result + kindsHash
            return result
        }

        @JvmStatic
        fun isOneOrTwo(value: Int): Boolean = value == 1 || value == 2

        @JvmStatic
        fun produceFlow(
            context: CoroutineContext,
            block: suspend CoroutineScope.() -> Any?
        ):
                com.google.common.util.concurrent.ListenableFuture<Any?> {
            return androidx.work.launchFuture(context, CoroutineStart.DEFAULT, block)
        }
    }
}
