/*
 * A Karoo extension service that publishes its live instance through the companion object, so
 * other code can reach it statically, and builds its Karoo system service lazily. onCreate records
 * the instance, plants a Timber debug tree and launches startExtension on a background coroutine,
 * keeping that job. onDestroy works in reverse: it dispatches a closing event, launches
 * stopExtension, cancels the stored job, unsubscribes and disconnects the service, then clears
 * running and instance. Scanning and device connection only log.
 */
package es.zalreto.xproject.hammerhead.extension

import io.hammerhead.karooext.KarooSystemService
import io.hammerhead.karooext.extension.KarooExtension
import io.hammerhead.karooext.internal.Emitter
import io.hammerhead.karooext.models.Device
import io.hammerhead.karooext.models.DeviceEvent
import io.hammerhead.karooext.models.ExtensionEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import es.zalreto.xproject.R
import unnamed.ApiClientBuilder

class HammerheadExtension : KarooExtension() {
    companion object {
        @JvmStatic
        var running: Boolean = false
        @JvmField
        var instance: HammerheadExtension? = null

        @JvmStatic
        fun getInstance(): HammerheadExtension? = instance
    }

    /** Set while the Karoo takes that reading itself (power, cadence, heart rate, speed), so the app does not send it. */
    @JvmField
    var streaming: Boolean = false
    @JvmField
    var ready: Boolean = false
    @JvmField
    var active: Boolean = false
    @JvmField
    var bound: Boolean = false

    /**
     * Built on the first getService call; since onDestroy calls getService, the service is created
     * there if nothing used it earlier.
     */
    private val serviceHolder = lazy { KarooSystemService(this) }
    private var fetchJob: Job? = null

    fun getService(): KarooSystemService = serviceHolder.value

    override fun onCreate() {
        super.onCreate()
        instance = this
        Timber.plant(Timber.DebugTree())
        
        Timber.d("Starting Vin extension")
        // The job is kept so onDestroy can cancel the start work if it is still running.
        fetchJob = CoroutineScope(Dispatchers.Default).launch {
            startExtension(this@HammerheadExtension)
        }
    }

    override fun onDestroy() {
        Timber.d("Stopping Vin extension")
        // The closing event is dispatched before the service is unsubscribed and disconnected
        // below.
        getService().dispatch(ExtensionEvent("extension-closed", getString(R.string.hammerhead_extension_extension_event)))
        // Launched in a fresh scope, not under fetchJob, so cancelling fetchJob below does not
        // cancel it.
        CoroutineScope(Dispatchers.Default).launch {
            stopExtension(this@HammerheadExtension)
        }
        fetchJob?.cancel()
        fetchJob = null
        getService().unsubscribe()
        getService().disconnect()
        running = false
        instance = null
        super.onDestroy()
    }

    override fun startScan(emitter: Emitter<Device>) {
        Timber.d("Starting scan")
    }


    override fun connectDevice(uid: String, emitter: Emitter<DeviceEvent>) {
        Timber.d("Connecting device $uid")
    }

    /** The link to the Karoo's own sensors while the device service runs (DeviceHandler), or null. */
    @JvmField
    var listener: ApiClientBuilder? = null
}
