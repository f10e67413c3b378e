// Small stand-in for the unavailable SwipeToLoadLayout library: a ViewGroup that shows its swipe_target
// child full size and asks its OnRefreshListener for a refresh on a downward pull or on setRefreshing(true).
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {

    private static final int PULL_DISTANCE_DP = 80;

    private View target;
    private OnRefreshListener refreshListener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private boolean debug;
    private boolean pulling;
    private float downY;
    private final int touchSlop;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findTarget();
    }

    private View findTarget() {
        if (target == null || target.getParent() != this) {
            int id = getResources().getIdentifier("swipe_target", "id", getContext().getPackageName());
            target = id != 0 ? findViewById(id) : null;
            if (target == null && getChildCount() > 0) {
                target = getChildAt(0);
            }
        }
        return target;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        View child = findTarget();
        if (child != null) {
            child.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == target) {
                child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(),
                        getPaddingTop() + child.getMeasuredHeight());
            } else {
                child.layout(0, 0, 0, 0);
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing && (!refreshEnabled || this.refreshing)) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    private boolean canPull() {
        View child = findTarget();
        return refreshEnabled && !refreshing && (child == null || !child.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && event.getY() - downY > touchSlop && canPull()) {
                    pulling = true;
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = canPull();
                return true;
            case MotionEvent.ACTION_UP:
                float distance = event.getY() - downY;
                boolean pulled = pulling && distance > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
                pulling = false;
                if (pulled && canPull()) {
                    setRefreshing(true);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                return true;
            default:
                return true;
        }
    }
}
