/*
 * Immutable in-ride alert with an id, icon, title, detail, optional auto-dismiss time and two
 * colours, built by kotlinx.serialization's generated decoding. The serializer passes the
 * constructor a bit mask of the properties it read, and the constructor refuses the object unless
 * all seven were seen. equals, hashCode and toString cover the same seven fields, so alerts that
 * compare equal also hash alike.
 */
package unnamed;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class InRideAlert extends SerializableData {
    public final String alertId;
    public final int iconRes;
    public final String title;
    public final String detail;
    public final Long autoDismissMs;
    public final int backgroundColor;
    public final int textColor;
    public static final InRideAlertCompanion Companion = new InRideAlertCompanion();

    /**
     * seenFields has one bit per property in declaration order, from bit 0 for alertId to bit 6
     * for textColor, and higher bits are masked off. A payload without textColor gives 0x3f, and
     * 0x3f & 0x7f is 63, not 127, so the missing-field exception is thrown before any field is
     * assigned.
     */
    public InRideAlert(int seenFields, String alertId, int iconRes, String title, String detail, Long autoDismissMs, int backgroundColor, int textColor) {
        // All seven properties must be present in the decoded input
        if (127 != (seenFields & 0x7f)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 127, InRideAlertSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.alertId = alertId;
        this.iconRes = iconRes;
        this.title = title;
        this.detail = detail;
        this.autoDismissMs = autoDismissMs;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InRideAlert)) {
            return false;
        }
        InRideAlert alert = (InRideAlert) other;
        // The ints are compared by value, and the String and Long fields go through
        // ObjectUtils.areEqual.
        if (!ObjectUtils.areEqual(this.alertId, alert.alertId)) {
            return false;
        }
        if (this.iconRes != alert.iconRes) {
            return false;
        }
        if (!ObjectUtils.areEqual(this.title, alert.title)) {
            return false;
        }
        if (!ObjectUtils.areEqual(this.detail, alert.detail)) {
            return false;
        }
        if (!ObjectUtils.areEqual(this.autoDismissMs, alert.autoDismissMs)) {
            return false;
        }
        if (this.backgroundColor != alert.backgroundColor) {
            return false;
        }
        return this.textColor == alert.textColor;
    }

    @Override
    public final int hashCode() {
        // The fields are folded in declaration order with the multiplier 31; detail and
        // autoDismissMs add 0 when null.
        int result = ErrorLogger.combineHash((this.alertId.hashCode() * 31 + this.iconRes) * 31, 31, this.title);
        result = (result + (this.detail == null ? 0 : this.detail.hashCode())) * 31;
        return ((result + (this.autoDismissMs != null ? this.autoDismissMs.hashCode() : 0)) * 31 + this.backgroundColor) * 31 + this.textColor;
    }

    @Override
    public final String toString() {
        return "InRideAlert(id=" + this.alertId + ", icon=" + this.iconRes + ", title=" + this.title + ", detail=" + this.detail + ", autoDismissMs=" + this.autoDismissMs + ", backgroundColor=" + this.backgroundColor + ", textColor=" + this.textColor + ")";
    }
}
