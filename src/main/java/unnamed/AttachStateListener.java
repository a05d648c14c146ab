/*
 * Holds one object and dispatches on kind to attach and detach behaviour for that object. Kind 1
 * registers and unregisters a touch-exploration listener with the view's AccessibilityManager.
 * Kind 2 adds a draw listener on the first attach and then unregisters itself. Kind 3 forwards the
 * first attach to ViewAttachHelper. Kind 0 and any kind above 3 remove a stored global-layout
 * listener on detach. Kinds 2, 3, 0 and the others remove themselves, so they act once, while kind
 * 1 stays registered across attach cycles.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;

import java.util.WeakHashMap;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final Object target;
    /**
     * Chooses the branch in both callbacks and so the type that target is cast to: 0
     * LayoutObserverView, 1 AccessibleView, 2 DrawObserver, 3 View, any other
     * LayoutObserverHolder; a target of the wrong type fails with ClassCastException in that
     * branch.
     */
    public final int kind;

    public AttachStateListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private void onAttachCheck(View view) {
    }

    private void onAttachInit(View view) {
    }

    private void onAttachSync(View view) {
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                // Kind 0 only acts on detach.
                return;
            case 1:
                AccessibleView accessibleView = (AccessibleView) target;
                if (accessibleView.touchListener != null) {
                    AccessibilityManager accessibilityManager = accessibleView.accessibilityManager;
                    if (accessibilityManager != null) {
                        WeakHashMap weakHashMap = ViewRegistry.views;
                        // Registration also needs the accessible view itself to report attached at
                        // this moment; both fields must be set beforehand or nothing happens.
                        if (accessibleView.isAttachedToWindow()) {
                            AbstractLifecycle abstractLifecycle = accessibleView.touchListener;
                            accessibilityManager.addTouchExplorationStateChangeListener(new TouchExplorationListener(abstractLifecycle));
                        }
                        return;
                    }
                    return;
                }
                return;
            case 2:
                view.getViewTreeObserver().addOnDrawListener((DrawObserver) target);
                // Self-removal makes this one-shot: a later re-attach will not add the same draw
                // observer a second time.
                view.removeOnAttachStateChangeListener(this);
                return;
            case 3: {
                View targetView = (View) target;
                // Unregisters from the target view, not necessarily the view passed in, before
                // handing it to ViewAttachHelper.
                targetView.removeOnAttachStateChangeListener(this);
                WeakHashMap weakHashMap = ViewRegistry.views;
                ViewAttachHelper.handleAttached(targetView);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        AbstractLifecycle abstractLifecycle;
        switch (this.kind) {
            case 0:
                LayoutObserverView layoutObserverView = (LayoutObserverView) this.target;
                ViewTreeObserver viewTreeObserver = layoutObserverView.viewTreeObserver;
                if (viewTreeObserver != null) {
                    // A ViewTreeObserver that is no longer alive throws IllegalStateException when
                    // used, so the view's current observer is stored and used instead.
                    if (!viewTreeObserver.isAlive()) {
                        layoutObserverView.viewTreeObserver = view.getViewTreeObserver();
                    }
                    layoutObserverView.viewTreeObserver.removeGlobalOnLayoutListener(layoutObserverView.globalLayoutListener);
                }
                // Unregisters after cleanup, so the layout listener is removed on the first detach
                // only.
                view.removeOnAttachStateChangeListener(this);
                return;
            case 1:
                AccessibleView accessibleView = (AccessibleView) this.target;
                abstractLifecycle = accessibleView.touchListener;
                if (abstractLifecycle == null) {
                    return;
                }
                AccessibilityManager accessibilityManager = accessibleView.accessibilityManager;
                if (accessibilityManager != null) {
                    // The listener removed is a fresh wrapper around the same touchListener that
                    // was wrapped on attach.
                    accessibilityManager.removeTouchExplorationStateChangeListener(new TouchExplorationListener(abstractLifecycle));
                    return;
                }
                return;
            case 2:
                view.removeOnAttachStateChangeListener(this);
                return;
            case 3:
                // Kind 3 ignores detach.
                return;
            default:
                // Reached for every kind above 3; same cleanup as kind 0 but on a
                // LayoutObserverHolder.
                LayoutObserverHolder layoutObserverHolder = (LayoutObserverHolder) this.target;
                ViewTreeObserver viewTreeObserver2 = layoutObserverHolder.viewTreeObserver;
                if (viewTreeObserver2 != null) {
                    if (!viewTreeObserver2.isAlive()) {
                        layoutObserverHolder.viewTreeObserver = view.getViewTreeObserver();
                    }
                    layoutObserverHolder.viewTreeObserver.removeGlobalOnLayoutListener(layoutObserverHolder.globalLayoutListener);
                }
                view.removeOnAttachStateChangeListener(this);
                return;
        }
    }
}
