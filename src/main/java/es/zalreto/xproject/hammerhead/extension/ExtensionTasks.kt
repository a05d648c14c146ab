package es.zalreto.xproject.hammerhead.extension

import timber.log.Timber

/**
 * Started by HammerheadExtension.onCreate off the main thread: connects the extension's link to the
 * Karoo host; running follows the connection, so the app only counts as on a Karoo once it is linked.
 */
fun startExtension(extension: HammerheadExtension) {
    extension.getService().connect { connected ->
        Timber.d("Karoo connected $connected")
        HammerheadExtension.running = connected
    }
}

/**
 * Run by HammerheadExtension.onDestroy: the Karoo no longer takes any reading, so the app sends
 * them all again.
 */
fun stopExtension(extension: HammerheadExtension) {
    extension.streaming = false
    extension.ready = false
    extension.active = false
    extension.bound = false
}
