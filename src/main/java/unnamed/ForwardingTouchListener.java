package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * Turns a drag or long press on the source view into touch events forwarded to a popup's list.
 */
public abstract class ForwardingTouchListener implements View.OnTouchListener, View.OnAttachStateChangeListener {
    /**
     * Source view from which events are forwarded.
     */
    private final View view;

    /**
     * Reusable buffer for screen locations.
     */
    private final int[] locationBuffer = new int[2];

    /**
     * Scaled touch slop, used for detecting movement outside bounds.
     */
    private final float touchSlop;

    private final int tapTimeout;
    private final int longPressTimeout;

    /**
     * Whether this listener is currently forwarding touch events.
     */
    private boolean wasHandled;

    private Runnable tapRunnable;
    private Runnable longPressRunnable;

    int activePointerId;

    public ForwardingTouchListener(View v) {
        view = v;

        v.setLongClickable(true);
        v.addOnAttachStateChangeListener(this);

        touchSlop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();

        // Use a timeout that's between the normal tap timeout and the long-press timeout.
        tapTimeout = ViewConfiguration.getTapTimeout();
        // Midpoint of the two system timeouts. For example, a 100 ms tap and a 500 ms long press
        // give 300 ms.
        longPressTimeout = (tapTimeout + ViewConfiguration.getLongPressTimeout()) / 2;
    }

    /**
     * @return the popup used for forwarding events, or {@code null} to prevent
     * the forward; this is resolved dynamically when the event is
     * received
     */
    public abstract MenuPresenter2 getPopup();

    /**
     * Called because the view is about to start forwarding events. This
     * can be used to prepare the forwarding target to listen for the current
     * gesture.
     *
     * @return {@code true} if forwarding can continue, {@code false} if the
     * event should not be forwarded
     */
    public abstract boolean onForwardingStarted();

    /**
     * Dismisses the popup if it is showing.
     *
     * @return always {@code true}
     */
    protected boolean dismissPopup() {
        final MenuPresenter2 popup = getPopup();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        return true;
    }

    /**
     * Cancels any pending long-press or tap actions.
     */
    private void cancelPending() {
        if (tapRunnable != null) {
            view.removeCallbacks(tapRunnable);
        }
        if (longPressRunnable != null) {
            view.removeCallbacks(longPressRunnable);
        }
    }

    /**
     * Starts forwarding after a long press on the source view.
     */
    void onLongPress() {
        cancelPending();

        final View src = view;
        if (!src.isEnabled() || src.isLongClickable()) {
            // Ignore long-press if the view is disabled or has its own
            // handler, which takes precedence.
            return;
        }

        if (!onForwardingStarted()) {
            return;
        }

        src.getParent().requestDisallowInterceptTouchEvent(true);

        final long now = SystemClock.uptimeMillis();
        // A synthetic cancel ends the source view's own gesture once the popup takes over.
        final MotionEvent e = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        src.onTouchEvent(e);
        e.recycle();

        wasHandled = true;
    }

    /**
     * Called when the attached view is no longer in a window; stops forwarding.
     */
    @Override
    public void onViewDetachedFromWindow(View v) {
        wasHandled = false;
        activePointerId = MotionEvent.INVALID_POINTER_ID;

        if (longPressRunnable != null) {
            view.removeCallbacks(longPressRunnable);
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Read before wasHandled is overwritten at the end of this call.
        final boolean touchCaptured = wasHandled;

        final boolean handled;
        if (touchCaptured) {
            // Already forwarding: keep forwarding events to the popup and
            // dismiss it once it stops taking them.
            handled = forwardEventToPopup(event) || !dismissPopup();
        } else {
            // Not forwarding yet: attempt to start forwarding.
            handled = handleTouchEvent(event) && onForwardingStarted();

            if (handled) {
                // Inject a "cancel" event so that the source view
                // always receives a terminating gesture.
                final long now = SystemClock.uptimeMillis();
                final MotionEvent e = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                view.onTouchEvent(e);
                e.recycle();
            }
        }

        wasHandled = handled;
        // Returns true also for the event that ends forwarding, so the source view does not
        // receive it.
        return handled || touchCaptured;
    }

    /**
     * Handles touch events on the source view.
     *
     * @param event MotionEvent to handle
     * @return whether the event was handled
     */
    private boolean handleTouchEvent(MotionEvent event) {
        final View src = view;

        if (!src.isEnabled()) {
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Pointer id recorded so MOVE events follow the same finger.
                activePointerId = event.getPointerId(0);
                if (longPressRunnable == null) {
                    longPressRunnable = new DisallowInterceptRunnable();
                }
                // After tapTimeout the parent is asked not to intercept. After the later midpoint
                // timeout, onLongPress runs.
                src.postDelayed(longPressRunnable, tapTimeout);
                if (tapRunnable == null) {
                    tapRunnable = new LongPressRunnable();
                }
                src.postDelayed(tapRunnable, longPressTimeout);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelPending();
                break;
            case MotionEvent.ACTION_MOVE: {
                final int activePointerIndex = event.findPointerIndex(activePointerId);
                // Negative when the tracked pointer is no longer in the event.
                if (activePointerIndex >= 0) {
                    final float x = event.getX(activePointerIndex);
                    final float y = event.getY(activePointerIndex);
                    // Leaving the view by more than the slop starts forwarding at once, cancelling
                    // the timed callbacks.
                    if (!isInsideView(src, x, y, touchSlop)) {
                        cancelPending();
                        src.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                }
                break;
            }
        }

        return false;
    }

    /**
     * Forwards the event to the popup.
     */
    private boolean forwardEventToPopup(MotionEvent srcEvent) {
        final View src = view;
        final MenuPresenter2 popup = getPopup();
        if (popup == null || !popup.isShowing()) {
            // There's no popup to forward to.
            return false;
        }

        final PopupListView dst = (PopupListView) popup.getListView();
        if (dst == null || !dst.isShown()) {
            // The dropdown is not showing.
            return false;
        }

        // Convert event to the popup's coordinates on a copy;
        // the source event is left untouched.
        final MotionEvent dstEvent = MotionEvent.obtainNoHistory(srcEvent);
        // Source-local coordinates go to screen and then to list-local. For example, touch (10,20)
        // in a source at screen (0,500) gives (10,520). With the list at (0,600) that becomes
        // (10,-80).
        offsetEventToView(src, dstEvent);
        offsetEventToScreen(dst, dstEvent);

        // Forward converted event to popup's ListView
        final boolean handled = dst.onForwardedEvent(dstEvent, activePointerId);
        dstEvent.recycle();

        final int action = srcEvent.getActionMasked();
        // Forwarding stops on up or cancel even when the list handled the event.
        final boolean keepForwarding =
                handled && (action != MotionEvent.ACTION_UP) && (action != MotionEvent.ACTION_CANCEL);

        return keepForwarding;
    }

    /**
     * Shifts the event by the view's location on screen.
     */
    private boolean offsetEventToView(View view, MotionEvent event) {
        final int[] loc = locationBuffer;
        view.getLocationOnScreen(loc);
        event.offsetLocation(loc[0], loc[1]);
        return true;
    }

    /**
     * Returns whether an event is inside a view, given some slop.
     */
    private static boolean isInsideView(View v, float x, float y, float slop) {
        // Bounds are widened by the slop on each side. With width 200 and slop 16, x is inside
        // from -16 up to, but not including, 216.
        return x >= -slop && y >= -slop && x < ((v.getRight() - v.getLeft()) + slop)
                && y < ((v.getBottom() - v.getTop()) + slop);
    }

    /**
     * Shifts the event back by the view's location on screen.
     */
    private boolean offsetEventToScreen(View view, MotionEvent event) {
        final int[] loc = locationBuffer;
        view.getLocationOnScreen(loc);
        event.offsetLocation(-loc[0], -loc[1]);
        return true;
    }

    private class DisallowInterceptRunnable implements Runnable {
        @Override
        public void run() {
            final ViewParent parent = view.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    private class LongPressRunnable implements Runnable {
        @Override
        public void run() {
            onLongPress();
        }
    }
}
