/*
 * Each method forwards its arguments to one Android framework or AndroidX call and fixes some of
 * the remaining arguments to constants. The calls set or clear the notification delegate, save
 * styleable attribute data for a CoordinatorLayout or ViewPager2, start a service in the
 * foreground and enable TLS session tickets on a socket.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.ssl.SSLSockets;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import es.zalreto.xproject.services.DeviceHandlerService;

import javax.net.ssl.SSLSocket;

// Static wrappers around framework and library calls.
public abstract class CompatUtils {

    public static void enableGmsNotificationDelegate(NotificationManager manager) {
        // The delegate package is fixed, and clearNotificationDelegate removes it again by passing
        // null.
        manager.setNotificationDelegate("com.google.android.gms");
    }

    public static void saveCoordinatorAttributes(
            CoordinatorLayout view, Context context, int[] attrs,
            AttributeSet attributeSet, TypedArray a, int styleAttr) {
        // Here defStyleAttr is 0 and styleAttr goes in the defStyleRes position;
        // saveCoordinatorAttributesReversed swaps the two.
        view.saveAttributeDataForStyleable(context, attrs, attributeSet, a, 0, styleAttr);
    }

    public static void saveViewPagerAttributes(
            ViewPager2 view, Context context, int[] attrs,
            AttributeSet attributeSet, TypedArray a) {
        // Both default style arguments are 0, so only the explicit attributes and the TypedArray
        // are recorded.
        view.saveAttributeDataForStyleable(context, attrs, attributeSet, a, 0, 0);
    }

    public static void startForegroundNotification(
            DeviceHandlerService service, Notification notification) {
        // The notification id is a fixed constant, and the third argument is the foreground
        // service type mask, here 1.
        service.startForeground(12345678, notification, 1);
    }

    public static void enableSessionTickets(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }

    public static void clearNotificationDelegate(NotificationManager manager) {
        manager.setNotificationDelegate(null);
    }

    public static void saveCoordinatorAttributesReversed(
            CoordinatorLayout view, Context context, int[] attrs,
            AttributeSet attributeSet, TypedArray a, int styleAttr) {
        // Here styleAttr is passed as defStyleAttr and defStyleRes is 0.
        view.saveAttributeDataForStyleable(context, attrs, attributeSet, a, styleAttr, 0);
    }
}
