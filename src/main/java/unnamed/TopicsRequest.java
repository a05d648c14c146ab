/*
 * Value object holding one flag that says whether observations are recorded. Equality, hashing and
 * the text form depend only on that flag.
 */
package unnamed;

public final class TopicsRequest {

    public final boolean shouldRecordObservation;

    public TopicsRequest(boolean shouldRecordObservation) {
        this.shouldRecordObservation = shouldRecordObservation;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if (this == obj) {
            return true;
        }
        if (obj instanceof TopicsRequest) {
            TopicsRequest topicsRequest = (TopicsRequest) obj;
            topicsRequest.getClass();
            if (this.shouldRecordObservation == topicsRequest.shouldRecordObservation) {
                z = true;
            }
            return z;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the Boolean hash values; for example, true gives 1169068184 + 1231 =
        // 1169069415.
        return 1169068184 + (this.shouldRecordObservation ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        // The SDK name is fixed text, not a field.
        return "GetTopicsRequest: adsSdkName=com.google.android.gms.ads, shouldRecordObservation=" + this.shouldRecordObservation;
    }
}
