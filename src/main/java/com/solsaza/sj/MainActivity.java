/*
 * Hosts the app's five-tab bottom bar and picks the starting tab from an optional "sta" intent
 * extra. onCreate builds the tab bar, reads the extra, then calls setSelectTab, which needs
 * mBottomBar already assigned. The back key goes through exit(), which closes all activities only
 * on a second press within two seconds.
 */
package com.solsaza.sj;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.hjm.bottomtabbar.BottomTabBar;
import com.solsaza.sj.home_fragment.FivesFragment;
import com.solsaza.sj.home_fragment.FourFragment;
import com.solsaza.sj.home_fragment.OneFragment;
import com.solsaza.sj.home_fragment.SixFragment;
import com.solsaza.sj.home_fragment.TwoFragment;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

public class MainActivity extends AppCompatActivity {
    private BottomTabBar mBottomBar;
    /**
     * Time in milliseconds of the last press that showed the exit toast; 0 until the first back
     * press.
     */
    private long mExitTime;
    /**
     * Starting-tab code read from the intent; stays 0 when it cannot be read.
     */
    private int sta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ScreenAdapterTools.getInstance().loadView((ViewGroup) getWindow().getDecorView());
        try {
            // Any failure is swallowed and leaves sta at 0: no extras, no "sta" key, or a
            // non-Integer value. For 0, setSelectTab changes nothing, so the tab 0 set below stays
            // current.
            this.sta = ((Integer) getIntent().getExtras().get("sta")).intValue();
        } catch (Exception e) {
        }
        this.mBottomBar = findViewById(R.id.bottom_bar);
        // Tabs are indexed in the order they are added: 0 OneFragment, 1 TwoFragment, 2
        // SixFragment, 3 FourFragment, 4 FivesFragment. setSelectTab relies on these indices.
        this.mBottomBar.init(getSupportFragmentManager(), 720.0d, 1280.0d).setImgSize(-2.0d, -2.0d).setFontSize(12.0d).setTabPadding(8.0d, 4.0d, 8.0d).setChangeColor(getResources().getColor(R.color.selectTextColor), getResources().getColor(R.color.textColor)).addTabItem("首页", R.drawable.home, OneFragment.class).addTabItem("分类", R.drawable.fenlei, TwoFragment.class).addTabItem("精品推荐", R.drawable.weixiu2, SixFragment.class).addTabItem("购物车", R.drawable.buycar3, FourFragment.class).addTabItem("我的", R.drawable.wode, FivesFragment.class).setTabBarBackgroundColor(getResources().getColor(R.color.bottomColor)).isShowDivider(true).setCurrentTab(0).setOnTabChangeListener(new BottomTabBar.OnTabChangeListener() {
            @Override
            public void onTabChange(int position, String name, View view) {
                Log.i("TGA", "位置：" + position + "      选项卡：" + name);
            }
        });
        // Must run after mBottomBar is assigned above.
        setSelectTab(this.sta);
    }

    /**
     * Shows a focusable full-screen popup anchored at the bottom of the given view. Tapping its
     * root view switches the bar back to tab 0; the click handler does not dismiss the popup.
     */
    private void showTree(View istall_entry) {
        View popupWindow_view = getLayoutInflater().inflate(R.layout.test_pop, null, false);
        PopupWindow window = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(-1342177280));
        window.showAtLocation(istall_entry, Gravity.BOTTOM, 0, 0);
        popupWindow_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.mBottomBar.setCurrentTab(0);
            }
        });
    }

    /**
     * Only codes 1 and 3 act: 1 selects tab 0 and 3 selects tab 3 (FourFragment). Any other code
     * keeps the current tab.
     */
    public void setSelectTab(int sta) {
        if (sta == 1) {
            this.mBottomBar.setCurrentTab(0);
        } else if (sta == 3) {
            this.mBottomBar.setCurrentTab(3);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key: require a second press to exit
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Returning true consumes the press so the default back handling does not run.
            // Auto-repeated events from a held key fail the repeat check and fall through to
            // super.
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        // Example: a press at 10000 ms with mExitTime 0 gives 10000 > 2000, so it shows the toast
        // and records 10000. A press at 11500 gives 1500 and finishes all activities. A press at
        // 12500 instead would show the toast again and restart the window.
        if (System.currentTimeMillis() - this.mExitTime > 2000) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            this.mExitTime = System.currentTimeMillis();
            return;
        }
        SuperApplication.finishAllActivity();
    }
}
