/*
 * Keeps a TextView's transformation method and input filters consistent with the mEnabled flag.
 * When enabled, the current transformation is wrapped in a TransformationWrapper and the helper's
 * own FormatInputFilter is appended. When disabled, the wrapper is peeled off and every
 * FormatInputFilter is removed. setCheckedState changes the flag and reapplies both, while
 * resetState reapplies only the transformation.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

public final class TextViewEmojiHelper
        extends AuthHelper {
    public final TextView mHost;
    public boolean mEnabled;
    public final FormatInputFilter mInputFilter;

    public TextViewEmojiHelper(TextView textView) {
        this.mEnabled = true;
        this.mHost = textView;
        this.mInputFilter = new FormatInputFilter(textView);
    }

    @Override
    public final boolean isEnabled() {
        return this.mEnabled;
    }

    @Override
    public final void setEnabledState(boolean enabled) {
        // Only true triggers a refresh of the transformation, and the flag itself is not touched
        // here.
        if (enabled) {
            this.resetState();
        }

    }

    @Override
    public final void setCheckedState(boolean checked) {
        this.mEnabled = checked;
        this.resetState();
        TextView host = this.mHost;
        host.setFilters(this.applyInputFilters(host.getFilters()));
    }

    @Override
    public final void resetState() {
        TextView host = this.mHost;
        host.setTransformationMethod(this.applyTransformation(host.getTransformationMethod()));
    }

    @Override
    public final TransformationMethod applyTransformation(TransformationMethod method) {
        // Wrapping is skipped for an existing wrapper, so repeated calls never nest wrappers, and
        // for a PasswordTransformationMethod, which is returned as is; disabling unwraps one
        // level.
        return this.mEnabled ? (!(method instanceof TransformationWrapper) && !(method instanceof PasswordTransformationMethod) ? new TransformationWrapper(method) : method) : (method instanceof TransformationWrapper ? ((TransformationWrapper) method).mTransformationMethod : method);
    }

    @Override
    public final InputFilter[] applyInputFilters(InputFilter[] filter) {
        if (!this.mEnabled) {
            // Drop every FormatInputFilter from the array
            SparseArray<InputFilter> matches = new SparseArray<>(1);
            for (int i = 0; i < filter.length; ++i) {
                InputFilter current = filter[i];
                if (current instanceof FormatInputFilter) {
                    matches.put(i, current);
                }
            }

            // Returning the input array unchanged avoids an allocation when there is nothing to
            // remove.
            if (matches.size() == 0) {
                return filter;
            }

            // For example, three filters with one match yield a two-slot array that keeps the
            // other two in their original order.
            InputFilter[] result = new InputFilter[filter.length - matches.size()];
            int target = 0;
            for (int i = 0; i < filter.length; ++i) {
                if (matches.indexOfKey(i) < 0) {
                    result[target] = filter[i];
                    ++target;
                }
            }
            return result;
        }

        // Append our filter unless it is already present
        for (int i = 0; i < filter.length; ++i) {
            // Presence is checked by identity, so only this helper's own filter instance counts as
            // already installed.
            if (filter[i] == this.mInputFilter) {
                return filter;
            }
        }

        InputFilter[] result = new InputFilter[filter.length + 1];
        System.arraycopy(filter, 0, result, 0, filter.length);
        result[filter.length] = this.mInputFilter;
        return result;
    }
}
