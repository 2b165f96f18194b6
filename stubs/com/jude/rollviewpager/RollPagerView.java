// Stand-in for the RollViewPager library (not served by any registry here): an auto-playing banner pager with only the members this app calls.
package com.jude.rollviewpager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;

/**
 * A ViewPager with a dot hint along its bottom. While attached to a window it turns to the
 * next page every play delay, the turn taking the animation duration.
 */
public class RollPagerView extends RelativeLayout {
    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ColorPointHintView hintView;
    private int playDelay = 3000;
    private int animationDuration = 500;
    private boolean attached;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            showNext();
            schedule();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        // The attrs reach only RelativeLayout in this stub; the library also reads its own
        // rollviewpager_ XML attributes, such as the play delay, which are ignored here, so the
        // delay and duration can be set only through the setters.
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showHint();
                // A page chosen by hand waits a full delay before the next turn.
                schedule();
            }
        });
    }

    public void setPlayDelay(int delay) {
        playDelay = delay;
        schedule();
    }

    public void setAnimationDurtion(int duration) {
        animationDuration = duration;
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        if (adapter instanceof LoopPagerAdapter && adapter.getCount() > 1) {
            viewPager.setCurrentItem(realCount() * (LoopPagerAdapter.LOOPS / 2), false);
        }
        if (hintView != null) {
            hintView.setCount(realCount());
        }
        showHint();
        schedule();
    }

    public void setHintView(ColorPointHintView hint) {
        if (hintView != null) {
            removeView(hintView);
        }
        hintView = hint;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(hint, params);
        hint.setCount(realCount());
        showHint();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private int realCount() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return 0;
        }
        return adapter instanceof LoopPagerAdapter ? ((LoopPagerAdapter) adapter).getRealCount() : adapter.getCount();
    }

    private void showHint() {
        int real = realCount();
        if (hintView != null && real > 0) {
            hintView.setCurrent(viewPager.getCurrentItem() % real);
        }
    }

    private void schedule() {
        handler.removeCallbacks(turn);
        if (attached && playDelay > 0 && realCount() > 1) {
            handler.postDelayed(turn, playDelay);
        }
    }

    /** Turns one page on (back to the first after the last), sliding over animationDuration. */
    private void showNext() {
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        if (count < 2) {
            return;
        }
        int next = viewPager.getCurrentItem() + 1;
        if (next >= count) {
            viewPager.setCurrentItem(0, false);
            return;
        }
        final int width = viewPager.getWidth();
        if (width <= 0 || animationDuration <= 0 || !viewPager.beginFakeDrag()) {
            viewPager.setCurrentItem(next, true);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(0, width);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private int dragged;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                if (viewPager.isFakeDragging()) {
                    viewPager.fakeDragBy(dragged - value);
                }
                dragged = value;
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (viewPager.isFakeDragging()) {
                    viewPager.endFakeDrag();
                }
            }
        });
        animator.start();
    }
}
