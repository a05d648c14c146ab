/*
 * Re-runs a TextView's text through TextTransformer on the view's own thread, but only while a
 * given filter is still installed on that view and the view is attached. execute posts this task
 * to the view's handler, and run does the work. View and filter are held through weak references,
 * so either may be gone when the task runs, and then it does nothing.
 */
package unnamed;

import android.os.Handler;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class TextFilterRefresher extends ErrorAwareTask implements Runnable {
    public final WeakReference filterRef;
    public final WeakReference viewRef;

    public TextFilterRefresher(TextView textView, FormatInputFilter formatInputFilter) {
        this.viewRef = new WeakReference(textView);
        this.filterRef = new WeakReference(formatInputFilter);
    }

    @Override
    public final void execute() {
        TextView textView = (TextView) this.viewRef.get();
        if (textView == null) {
            return;
        }
        // getHandler returns null while the view is not attached; nothing is then posted, so this
        // refresh is dropped.
        Handler handler = textView.getHandler();
        if (handler != null) {
            handler.post(this);
        }
    }

    @Override
    public final void run() {
        InputFilter[] inputFilterArr;
        TextView textView = (TextView) this.viewRef.get();
        InputFilter inputFilter = (InputFilter) this.filterRef.get();
        if (inputFilter != null) {
            if (textView != null && (inputFilterArr = textView.getFilters()) != null) {
                int i = 0;
                while (true) {
                    if (i >= inputFilterArr.length) {
                        break;
                    } else if (inputFilterArr[i] != inputFilter) {
                        i++;
                    } else if (textView.isAttachedToWindow()) {
                        CharSequence text = textView.getText();
                        TextTransformer transformer = TextTransformer.getInstance();
                        int length = text != null ? text.length() : 0;
                        // The whole text, from 0 to its length, is passed; null text is passed
                        // with length 0.
                        CharSequence processed = transformer.process(0, length, text, Integer.MAX_VALUE, 0);
                        // Getting the same object back means nothing changed, so setText and the
                        // selection work are skipped.
                        if (text == processed) {
                            return;
                        }
                        // Selection bounds are read from the processed text before it is set; each
                        // is -1 when that text has no selection span.
                        int selectionStart = Selection.getSelectionStart(processed);
                        int selectionEnd = Selection.getSelectionEnd(processed);
                        textView.setText(processed);
                        if (processed instanceof Spannable) {
                            Spannable spannable = (Spannable) processed;
                            // If only one bound is valid, a cursor is placed there: start 3 and
                            // end -1 put the cursor at 3. If neither is valid, the selection is
                            // left alone.
                            if (selectionStart < 0 || selectionEnd < 0) {
                                if (selectionStart >= 0) {
                                    Selection.setSelection(spannable, selectionStart);
                                    return;
                                } else if (selectionEnd >= 0) {
                                    Selection.setSelection(spannable, selectionEnd);
                                    return;
                                } else {
                                    return;
                                }
                            }
                            Selection.setSelection(spannable, selectionStart, selectionEnd);
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                }
            }
        }
    }
}
