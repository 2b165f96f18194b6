// Stand-in for the SmartRefreshLayout library (not served by any registry here): a pull-to-refresh / pull-to-load-more layout with only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Wraps one content view. Dragging down when the content can't scroll up, by at least
 * the trigger distance, calls onRefresh; dragging up when it can't scroll down calls onLoadMore.
 * The content follows the drag at half speed and stays shifted until finishRefresh/finishLoadMore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = -1;

    private final int touchSlop;
    private final int triggerDistance;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loading;
    private float downX;
    private float downY;
    private int direction;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = Math.round(40 * getResources().getDisplayMetrics().density);
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshing) {
                    refreshing = false;
                    // The content jumps back at once in this stub, while the library animates its
                    // header closed after a refresh.
                    moveContent(0);
                }
            }
        }, delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loading) {
                    loading = false;
                    moveContent(0);
                }
            }
        }, delayed);
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                direction = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                direction = directionOf(ev.getY() - downY, touchSlop);
                return direction != 0;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                direction = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (direction == 0) {
                    direction = directionOf(dy, touchSlop);
                }
                if (direction != 0 && dy * direction > 0) {
                    moveContent(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (direction == PULL_DOWN && dy >= triggerDistance) {
                    refreshing = true;
                    moveContent(triggerDistance / 2f);
                    refreshListener.onRefresh(this);
                } else if (direction == PULL_UP && -dy >= triggerDistance) {
                    loading = true;
                    moveContent(-triggerDistance / 2f);
                    loadMoreListener.onLoadMore(this);
                } else if (!refreshing && !loading) {
                    moveContent(0);
                }
                direction = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing && !loading) {
                    moveContent(0);
                }
                direction = 0;
                return true;
            default:
                return true;
        }
    }

    /** Which pull a vertical drag of dy starts, or 0 when it is too short, busy or the content scrolls that way. */
    private int directionOf(float dy, int minDistance) {
        if (refreshing || loading || getChildCount() == 0) {
            return 0;
        }
        if (dy > minDistance && refreshListener != null && !canScroll(getChildAt(0), -1, downX, downY)) {
            return PULL_DOWN;
        }
        if (-dy > minDistance && loadMoreListener != null && !canScroll(getChildAt(0), 1, downX, downY)) {
            return PULL_UP;
        }
        return 0;
    }

    /** Whether the view at the point (in the parent's coordinates), or a view inside it there, can scroll in that direction. */
    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.getVisibility() != VISIBLE || x < view.getLeft() || x >= view.getRight()
                || y < view.getTop() || y >= view.getBottom()) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            float innerX = x - view.getLeft() + view.getScrollX();
            float innerY = y - view.getTop() + view.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                if (canScroll(group.getChildAt(i), direction, innerX, innerY)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the content is shifted in this stub, and no header or footer is ever drawn; the library
     * shows a header above the content while it is pulled and while it refreshes.
     */
    private void moveContent(float offset) {
        if (getChildCount() > 0) {
            getChildAt(0).setTranslationY(offset);
        }
    }
}
