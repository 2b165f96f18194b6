/*
 * Drives the categories tab against the test server under Robolectric. Each test starts from
 * categoriesTab, taps items through HomeTest helpers, then reads the next started intent from the
 * activity's shadow and checks its target class and extras. openList builds the started goods list
 * and waits for its grid to fill. texts renders every adapter cell to compare titles as one
 * comma-joined string. getNextStartedActivity consumes the intent it returns, so categoriesTab
 * drains startup intents before any test reads one.
 */
package com.solsaza.sj;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solsaza.sj.home_fragment.TwoFragment;
import com.solsaza.sj.lian_tong_ye_wu.WoLianTong_Activity;
import com.solsaza.sj.ui.List_Activity;
import com.solsaza.sj.ui.search.SearchList_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Categories tab: left menu and right grid from the server, a grid item opens that category's goods list. */
@RunWith(ShopTestRunner.class)
public class CategoriesTest {

    @Test
    public void leftMenuSwitchesTheGridAndAGridItemListsThatCategorysGoods() {
        MainActivity activity = categoriesTab();
        View tab = Ui.shownFragment(activity).getView();
        // The grid below shows the first menu entry's items before any tap.
        assertEquals("联通业务,沃上门,手机,配件,数码,影音,生活,运动", texts(tab.findViewById(R.id.lv_menu), R.id.tv_menu_name));
        AdapterView<?> grid = tab.findViewById(R.id.lv_home);
        assertEquals("4G套餐,冰激凌套餐", texts(grid, R.id.tv_goodsTitle));

        HomeTest.tapItem(tab, "手机");
        // The same grid view is refilled in place when a menu entry is tapped, so the reference
        // fetched before the tap is read again.
        assertEquals("5G手机,4G手机", texts(grid, R.id.tv_goodsTitle));
        HomeTest.tapItem(tab, "4G手机");
        List_Activity list = openList(activity, "4G手机", 12);
        assertEquals("4G手机", ((TextView) list.findViewById(R.id.back)).getText().toString());
        assertEquals("华为 nova 8 SE,Redmi Note 11,vivo Y55s,OPPO A96", goods(list));

        HomeTest.tapItem(tab, "配件");
        assertEquals("手机壳,充电器,数据线", texts(grid, R.id.tv_goodsTitle));
        HomeTest.tapItem(tab, "手机壳");
        list = openList(activity, "手机壳", 21);
        assertEquals("手机壳", ((TextView) list.findViewById(R.id.back)).getText().toString());
        assertEquals("绿联 透明手机壳,iPhone 13 硅胶保护壳", goods(list));
    }

    @Test
    public void theTwoPlanCategoriesOpenThePlanScreenWithTheirType() {
        MainActivity activity = categoriesTab();
        View tab = Ui.shownFragment(activity).getView();
        // 联通业务 is chosen at start: its items open the plan screen (type 2, shop visit)
        HomeTest.tapItem(tab, "冰激凌套餐");
        // The returned intent is removed, so the second read below sees only the intent started by
        // the 宽带 tap.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WoLianTong_Activity.class.getName(), next.getComponent().getClassName());
        // A missing extra yields the default 0 and fails this equality instead of throwing.
        assertEquals(257, next.getIntExtra("goodsId", 0));
        assertEquals(2, next.getIntExtra("type", 0));
        HomeTest.tapItem(tab, "沃上门");
        HomeTest.tapItem(tab, "宽带");
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WoLianTong_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(259, next.getIntExtra("goodsId", 0));
        assertEquals(3, next.getIntExtra("type", 0));
    }

    @Test
    public void oneEnterInTheSearchBoxOpensOneSearch() {
        MainActivity activity = categoriesTab();
        // The padded words check trimming: the started search carries 小米 with no spaces.
        HomeTest.enter(Ui.shownFragment(activity).getView().findViewById(R.id.home_search), " 小米 ");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchList_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("小米", next.getStringExtra("q"));
        // A second started intent here would mean the one Enter started two searches.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // ---- helpers ----

    private static MainActivity categoriesTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        Ui.tapText(activity.getWindow().getDecorView(), "分类");
        assertTrue(Ui.shownFragment(activity) instanceof TwoFragment);
        // Waiting for 运动, the last menu name, makes sure the whole menu has arrived before tests
        // read it.
        HomeTest.waitFor(Ui.shownFragment(activity).getView(), "运动");
        // The condition itself pops each pending intent until none is left, so later reads see
        // only intents the test's own taps started.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the home tab's permission request (no location here)
        }
        return activity;
    }

    /** The List_Activity the tap started, built and loaded. */
    private static List_Activity openList(MainActivity activity, String title, int categoryId) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(List_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(title, next.getStringExtra("titleName"));
        assertEquals(categoryId, next.getIntExtra("goodsId", 0));
        final List_Activity list = Robolectric.buildActivity(List_Activity.class, next).setup().get();
        // idleUntil returns false once the 10000 limit passes, and assertTrue turns that into a
        // failure instead of a hang.
        assertTrue(TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return ((AdapterView<?>) list.findViewById(R.id.grid_content)).getCount() > 0;
            }
        }, 10000));
        return list;
    }

    private static String goods(List_Activity list) {
        return texts(list.findViewById(R.id.grid_content), R.id.commodity_title);
    }

    /** The texts of one view of every cell, comma-joined. */
    private static String texts(AdapterView<?> view, int id) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < view.getCount(); i++) {
            // A null convertView makes the adapter build a fresh cell for every position, so cells
            // scrolled off screen are read too.
            View cell = view.getAdapter().getView(i, null, view);
            // Three cells A, B, C give "A,B,C". An empty adapter gives "".
            sb.append(i == 0 ? "" : ",").append(((TextView) cell.findViewById(id)).getText());
        }
        return sb.toString();
    }
}
