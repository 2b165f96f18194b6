/*
 * Checks that the manifest's launcher entry is MainActivity, and that its bottom tabs show and
 * switch the fragments. Also checks that two back presses exit and that the "sta" extra chooses
 * the first tab shown. launcherIntent resolves the launcher through the package manager, so both
 * tests start the activity exactly as the system would.
 */
package com.solsaza.sj;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import com.solsaza.sj.home_fragment.FivesFragment;
import com.solsaza.sj.home_fragment.FourFragment;
import com.solsaza.sj.home_fragment.OneFragment;
import com.solsaza.sj.home_fragment.SixFragment;
import com.solsaza.sj.home_fragment.TwoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(ShopTestRunner.class)
public class MainActivityTest {

    private static Intent launcherIntent() {
        // Limited to the app's own package, so a launcher activity from another package cannot
        // resolve.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("the manifest names a launcher", info);
        // Sets the resolved class explicitly, so buildActivity gets a component to start.
        return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    @Test
    public void startShowsFiveTabsSwitchesThemAndBackTwiceExits() {
        Intent intent = launcherIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        for (String tab : new String[]{"首页", "分类", "精品推荐", "购物车", "我的"}) {
            assertNotNull(tab, Ui.findText(root, tab));
        }
        // With no extra, the first tab's fragment is shown.
        assertTrue(Ui.shownFragment(activity) instanceof OneFragment);
        Ui.tapText(root, "分类");
        assertTrue(Ui.shownFragment(activity) instanceof TwoFragment);
        Ui.tapText(root, "精品推荐");
        assertTrue(Ui.shownFragment(activity) instanceof SixFragment);
        Ui.tapText(root, "我的");
        assertTrue(Ui.shownFragment(activity) instanceof FivesFragment);

        // One event object is used for both presses, both made with the same time.
        KeyEvent back = new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first press only shows this toast and keeps the activity open.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The second press, with no time passed in between, finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void staThreeOpensTheCartTab() {
        // The launcher intent plus "sta" 3 must open on FourFragment instead of the first tab.
        Intent intent = launcherIntent().putExtra("sta", 3);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(Ui.shownFragment(activity) instanceof FourFragment);
    }
}
