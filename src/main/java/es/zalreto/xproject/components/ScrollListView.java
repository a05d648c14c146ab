/*
 * A ListView whose real scroll listener is a ScrollDirectionListener installed at construction.
 * setOnScrollListener does not replace it: it stores the caller's listener in scrollListener.
 * setOnDetectScrollListener stores a direction callback in scrollDetector, and both fields stay
 * public beside the installed listener.
 */
package es.zalreto.xproject.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import unnamed.OnDetectScrollListener;
import unnamed.ScrollDirectionListener;

@SuppressLint("AppCompatCustomView")
public class ScrollListView extends ListView {

    public AbsListView.OnScrollListener scrollListener;
    public OnDetectScrollListener scrollDetector;

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        super.setOnScrollListener(new ScrollDirectionListener(this));
    }

    public void setOnDetectScrollListener(OnDetectScrollListener scrollDetector) {
        this.scrollDetector = scrollDetector;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        this.scrollListener = l;
    }
}
