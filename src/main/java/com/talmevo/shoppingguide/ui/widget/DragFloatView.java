/*
 * A floating layout that follows the finger inside its parent and treats a touch that never moves
 * past the touch slop as a click. It intercepts every touch, so its children get none.
 * onTouchEvent works in raw screen coordinates. It starts dragging once either axis passes the
 * slop, then moves the view by each step's delta, clamped to the parent's bounds.
 */
package com.talmevo.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 可拖动的悬浮视图: a move drags it inside its parent, a tap is a click.
 */
public class DragFloatView extends RelativeLayout {

    /**
     * The down point is used only for the slop test, and the last point for the delta of each
     * move.
     */
    private float downRawX;
    private float downRawY;
    private float lastRawX;
    private float lastRawY;
    private boolean dragging;
    private int touchSlop;

    public DragFloatView(Context context) {
        super(context);
        init(context);
    }

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The device's scaled slop in pixels; smaller moves still count as a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always true, so a touch on any child reaches this view's onTouchEvent and the whole area
        // works as one drag handle.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = rawX;
                downRawY = rawY;
                lastRawX = rawX;
                lastRawY = rawY;
                dragging = false;
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: with slop 8 and a down at x 100, a move to 109 differs by 9 > 8, so
                // dragging starts and the pressed look is cleared.
                if (!dragging && (Math.abs(rawX - downRawX) > touchSlop || Math.abs(rawY - downRawY) > touchSlop)) {
                    dragging = true;
                    setPressed(false);
                }
                if (dragging) {
                    // The delta is taken from the previous event, not from the down point. Down at
                    // 100, move to 105 (not dragging, last = 105), then move to 109 shifts the
                    // view by 4 only.
                    moveBy(rawX - lastRawX, rawY - lastRawY);
                }
                lastRawX = rawX;
                lastRawY = rawY;
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                // A tap that never became a drag is delivered as a click. A drag ends without one.
                if (!dragging) {
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveBy(float dx, float dy) {
        float x = getX() + dx;
        float y = getY() + dy;
        if (getParent() instanceof ViewGroup) {
            View parent = (View) getParent();
            // Example: a parent 1080 wide and a view 200 wide keep x within 0 to 880. If the
            // parent is narrower than the view, x is 0.
            x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
        }
        setX(x);
        setY(y);
    }
}
