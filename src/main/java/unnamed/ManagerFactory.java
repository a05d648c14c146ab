/*
 * Builds a wrapper around an Android ad-services manager for the context held at construction.
 * Kind 0 wraps a MeasurementManager. Any other kind wraps a TopicsManager, passing 0 for kind 1
 * and 1 for the rest. The invoke argument is only checked non-null; the stored context is what the
 * managers are fetched from.
 */
package unnamed;

import android.adservices.measurement.MeasurementManager;
import android.adservices.topics.TopicsManager;
import android.content.Context;

import kotlin.jvm.functions.Function1;

public final class ManagerFactory extends LambdaBase implements Function1 {
    public final int kind;
    public final Context context;

    public ManagerFactory(Context context, int i) {
        super(1);
        this.kind = i;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        if (i == 0) {
            Checks.checkNotNullParameter((Context) obj, "it");
            Context context = this.context;
            Checks.checkNotNullParameter(context, "context");
            // The manager comes from the stored context, not from obj, and is checked non-null
            // before being wrapped.
            MeasurementManager measurementManager = MeasurementManager.get(context);
            Checks.checkNotNullExpressionValue(measurementManager, "get(context)");
            return new MeasurementWrapper(measurementManager);
        } else if (i == 1) {
            Checks.checkNotNullParameter((Context) obj, "it");
            Context context2 = this.context;
            Checks.checkNotNullParameter(context2, "context");
            TopicsManager topicsManager = TopicsManager.get(context2);
            Checks.checkNotNullExpressionValue(topicsManager, "get(context)");
            // Kinds 1 and the fallback differ only in the second TopicsWrapper argument, 0 here
            // and 1 below.
            return new TopicsWrapper(topicsManager, 0);
        } else {
            Checks.checkNotNullParameter((Context) obj, "it");
            Context context3 = this.context;
            Checks.checkNotNullParameter(context3, "context");
            TopicsManager topicsManager2 = TopicsManager.get(context3);
            Checks.checkNotNullExpressionValue(topicsManager2, "get(context)");
            return new TopicsWrapper(topicsManager2, 1);
        }
    }
}
