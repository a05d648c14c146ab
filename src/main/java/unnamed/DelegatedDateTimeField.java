/*
 * Base for date-time fields that forward their duration fields and leniency to a wrapped field,
 * while reporting the field type given to the superclass.
 */
package unnamed;

import org.joda.time.DateTimeFieldType;

public abstract class DelegatedDateTimeField extends BaseTimeField {
    public final BaseChronology iField;

    public DelegatedDateTimeField(BaseChronology baseChronology, DateTimeFieldType dateTimeFieldType) {
        super(dateTimeFieldType);
        // Null and unsupported wrapped fields are rejected here, so the delegating methods below
        // can call iField without checks.
        if (baseChronology == null) {
            throw new IllegalArgumentException("The field must not be null");
        } else if (baseChronology.isSupported()) {
            this.iField = baseChronology;
        } else {
            throw new IllegalArgumentException("The field must be supported");
        }
    }

    @Override
    public DurationFieldType getDurationField() {
        return this.iField.getDurationField();
    }

    @Override
    public DurationFieldType getRangeDurationField() {
        return this.iField.getRangeDurationField();
    }

    @Override
    public final boolean isLenient() {
        return this.iField.isLenient();
    }
}
