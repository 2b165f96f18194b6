// Stand-in for the BottomTabBar library (not served by any registry here): a tab bar with only the members this app calls.
package com.hjm.bottomtabbar;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical layout: a container for the tab fragments above a row of tabs (icon over text).
 * Choosing a tab shows its fragment through the FragmentManager given to init.
 */
public class BottomTabBar extends LinearLayout {
    private final FrameLayout container;
    private final View divider;
    private final LinearLayout tabRow;
    private final List<View> tabs = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private final List<Class<? extends Fragment>> classes = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private FragmentManager manager;
    private OnTabChangeListener listener;
    private int current = -1;
    // Sizes are in dp (negative image sizes are layout constants such as WRAP_CONTENT), font in sp.
    private double imgWidth = LayoutParams.WRAP_CONTENT, imgHeight = LayoutParams.WRAP_CONTENT;
    private double fontSize = 12;
    private double paddingTop = 8, paddingMiddle = 4, paddingBottom = 8;
    private int selectColor = Color.RED, normalColor = Color.GRAY;

    public BottomTabBar(Context context) {
        this(context, null);
    }

    public BottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        container = new FrameLayout(context);
        container.setId(View.generateViewId());
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        divider = new View(context);
        divider.setBackgroundColor(Color.LTGRAY);
        divider.setVisibility(GONE);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        tabRow = new LinearLayout(context);
        tabRow.setOrientation(HORIZONTAL);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Takes the manager that shows the fragments; the design size is not needed here. */
    public BottomTabBar init(FragmentManager manager, double designWidth, double designHeight) {
        this.manager = manager;
        return this;
    }

    public BottomTabBar setImgSize(double width, double height) {
        imgWidth = width;
        imgHeight = height;
        styleTabs();
        return this;
    }

    public BottomTabBar setFontSize(double size) {
        fontSize = size;
        styleTabs();
        return this;
    }

    public BottomTabBar setTabPadding(double top, double middle, double bottom) {
        paddingTop = top;
        paddingMiddle = middle;
        paddingBottom = bottom;
        styleTabs();
        return this;
    }

    public BottomTabBar setChangeColor(int selected, int normal) {
        selectColor = selected;
        normalColor = normal;
        styleTabs();
        return this;
    }

    public BottomTabBar addTabItem(String name, int iconRes, Class<? extends Fragment> fragmentClass) {
        final int index = tabs.size();
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(iconRes);
        tab.addView(icon);
        TextView text = new TextView(getContext());
        text.setText(name);
        text.setGravity(Gravity.CENTER);
        tab.addView(text);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentTab(index);
            }
        });
        tabRow.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tabs.add(tab);
        names.add(name);
        classes.add(fragmentClass);
        fragments.add(null);
        styleTabs();
        return this;
    }

    public BottomTabBar setTabBarBackgroundColor(int color) {
        tabRow.setBackgroundColor(color);
        return this;
    }

    public BottomTabBar isShowDivider(boolean show) {
        divider.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public BottomTabBar setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the tab's fragment, marks the tab and tells the listener when the tab changed. */
    public BottomTabBar setCurrentTab(int index) {
        if (index < 0 || index >= tabs.size()) {
            return this;
        }
        showFragment(index);
        boolean changed = index != current;
        current = index;
        styleTabs();
        if (changed && listener != null) {
            listener.onTabChange(index, names.get(index), tabs.get(index));
        }
        return this;
    }

    private void showFragment(int index) {
        if (manager == null) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment = fragments.get(index);
        if (fragment == null) {
            String tag = "bottom_tab_" + index;
            fragment = manager.findFragmentByTag(tag);
            if (fragment == null) {
                try {
                    fragment = classes.get(index).newInstance();
                } catch (Exception e) {
                    throw new RuntimeException("cannot create " + classes.get(index), e);
                }
                transaction.add(container.getId(), fragment, tag);
            }
            fragments.set(index, fragment);
        }
        for (Fragment other : fragments) {
            if (other != null && other != fragment) {
                transaction.hide(other);
            }
        }
        transaction.show(fragment);
        transaction.commit();
    }

    private void styleTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            LinearLayout tab = (LinearLayout) tabs.get(i);
            ImageView icon = (ImageView) tab.getChildAt(0);
            TextView text = (TextView) tab.getChildAt(1);
            tab.setPadding(0, dp(paddingTop), 0, dp(paddingBottom));
            icon.setLayoutParams(new LayoutParams(size(imgWidth), size(imgHeight)));
            LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textParams.topMargin = dp(paddingMiddle);
            text.setLayoutParams(textParams);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) fontSize);
            text.setTextColor(i == current ? selectColor : normalColor);
            tab.setSelected(i == current);
        }
    }

    private int size(double value) {
        return value < 0 ? (int) value : dp(value);
    }

    private int dp(double value) {
        return Math.round((float) value * getResources().getDisplayMetrics().density);
    }

    public interface OnTabChangeListener {
        void onTabChange(int position, String name, View view);
    }
}
