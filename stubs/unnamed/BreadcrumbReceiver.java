// Stand-in for firebase-crashlytics' BreadcrumbAnalyticsEventReceiver (firebase-crashlytics is not served): analytics events are not recorded as breadcrumbs.
package unnamed;

import android.os.Bundle;

public final class BreadcrumbReceiver implements BundleHandler {
    @Override
    public void handle(Bundle params, String name) {
    }
}
