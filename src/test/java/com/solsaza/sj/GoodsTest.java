package com.solsaza.sj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solsaza.sj.home_fragment.SixFragment;
import com.solsaza.sj.ui.List_Activity;
import com.solsaza.sj.ui.phone_details.PhoneActivity;
import com.solsaza.sj.ui.search.SearchList_Activity;
import com.solsaza.sj.utils.CustomProgressDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recommended tab, search, goods list of a category and their filter panel. */
@RunWith(ShopTestRunner.class)
public class GoodsTest {

    // ---- helpers (ProductTest uses them too) ----

    static void waitFor(String what, TestServer.Condition condition) {
        assertTrue(what, TestServer.idleUntil(condition, 10000));
    }

    /** Lets time pass on the screen (delayed work such as the refresh header closing). */
    static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The goods names a grid holds, in order, each cell drawn by its adapter. */
    static List<String> names(GridView grid) {
        return cells(grid, R.id.commodity_title);
    }

    static List<String> cells(GridView grid, int textId) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            texts.add(((TextView) adapter.getView(i, null, grid).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Waits until the grid shows exactly these goods. */
    static void waitForNames(final GridView grid, final String... expected) {
        TestServer.idleUntil(new TestServer.Condition() {
            public boolean holds() {
                return names(grid).equals(Arrays.asList(expected));
            }
        }, 10000);
        assertEquals(Arrays.asList(expected), names(grid));
    }

    /** Waits until the grid shows count goods by falling sales (which other tests' orders raise). */
    static void waitForSalesOrder(final GridView grid, final int count) throws Exception {
        final Map<String, Integer> sales = new HashMap<>();
        for (int p = 1; p <= 3; p++) {
            JSONArray page = call("c=Goods&a=goodsList&id=0&p=" + p).getJSONObject("result").getJSONArray("goods_list");
            for (int i = 0; i < page.length(); i++) {
                sales.put(page.getJSONObject(i).getString("goods_name"), page.getJSONObject(i).getInt("sales_sum"));
            }
        }
        waitFor("by sales: " + names(grid) + " " + sales, new TestServer.Condition() {
            public boolean holds() {
                List<String> shown = names(grid);
                for (int i = 1; i < shown.size(); i++) {
                    if (sales.get(shown.get(i - 1)) < sales.get(shown.get(i))) {
                        return false;
                    }
                }
                return shown.size() == count;
            }
        });
    }

    static void waitForFirst(final GridView grid, final String first) {
        waitFor(first + " first, have " + names(grid), new TestServer.Condition() {
            public boolean holds() {
                return names(grid).indexOf(first) == 0;
            }
        });
    }

    static void waitForCount(final GridView grid, final int count) {
        waitFor(count + " goods, have " + names(grid), new TestServer.Condition() {
            public boolean holds() {
                return names(grid).size() == count;
            }
        });
    }

    /** One finger drag over the view from its middle, dy pixels down (negative: up). */
    static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f - dy / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drags on the refresh layout (scrolling its list to that end first, as a finger does) until
     * it pulls: down refreshes, up loads more. Its content then stays shifted until it is finished.
     */
    static void pull(View refreshLayout, boolean down) {
        View content = ((ViewGroup) refreshLayout).getChildAt(0);
        for (int i = 0; i < 20 && content.getTranslationY() == 0; i++) {
            drag(refreshLayout, down ? 400 : -400);
        }
        assertNotEquals("the layout pulled", 0f, content.getTranslationY(), 0f);
    }

    /** Waits for the pulled layout to be finished (the reply came and the header closed). */
    static void settle(final View refreshLayout) {
        waitFor("pull finished", new TestServer.Condition() {
            public boolean holds() {
                later(100);
                return ((ViewGroup) refreshLayout).getChildAt(0).getTranslationY() == 0;
            }
        });
    }

    /** Taps a tab of the bottom bar (its last row; the tabs' fragments sit above it). */
    static void tapTab(MainActivity main, String name) {
        ViewGroup bar = main.findViewById(R.id.bottom_bar);
        Ui.tapText(bar.getChildAt(bar.getChildCount() - 1), name);
    }

    /** Types into a box and presses Enter (key down and up, as the keyboard sends). */
    static void enter(EditText box, String text) {
        box.requestFocus();
        // Robolectric keeps the activity's focused view apart from the views' own focus
        shadowOf((Activity) box.getContext()).setCurrentFocus(box);
        box.setText(text);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row or cell of a list or grid that shows text, scrolling to it first. */
    static void tapItem(AdapterView<?> list, String text) {
        View cell = scrollTo(list, text);
        while (cell.getParent() != list) {
            cell = (View) cell.getParent();
        }
        int position = list.getPositionForView(cell);
        list.performItemClick(cell, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls a list until a view showing text is on screen, as a user would, and gives it. */
    static TextView scrollTo(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            TextView shown = Ui.findText(list, text);
            if (shown != null) {
                return shown;
            }
            list.setSelection(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        }
        TextView shown = Ui.findText(list, text);
        assertNotNull("\"" + text + "\" in the list", shown);
        return shown;
    }

    /** The panel last opened: the filter or the spec chooser. */
    static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("panel open", window.isShowing());
        return window.getContentView();
    }

    /** In the filter panel, opens a group and ticks one of its items. */
    static void tick(View panel, int listId, String group, String item) {
        AbsListView list = panel.findViewById(listId);
        tapItem(list, group);
        Ui.tap(scrollTo(list, item));
    }

    static JSONObject call(String query) throws Exception {
        URL url = new URL(System.getProperty("shop.host") + "index.php?m=Home&" + query);
        try (Scanner in = new Scanner(url.openStream(), "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(in.next());
        }
    }

    /**
     * Registers a fresh mobile on the shop (SMS code and all) and keeps its login as the app's
     * user, as the login screen does with the server's answer.
     */
    static int login() throws Exception {
        String mobile = "139" + (10000000 + new Random().nextInt(89999999));
        call("c=User&a=send_sms_reg_code&mobile=" + mobile);
        call("c=User&a=reg_post&mobile=" + mobile + "&password=123456&code=" + TestServer.smsCode(mobile));
        JSONObject user = call("c=User&a=do_login&username=" + mobile + "&password=123456").getJSONObject("result");
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                .putInt("user_id", user.getInt("user_id")).putString("user_name", user.getString("nickname")).commit();
        return user.getInt("user_id");
    }

    /** Starts the app on a phone with a location fix (so the home tab asks for no permission). */
    static MainActivity start() {
        TestServer.giveLocation(RuntimeEnvironment.getApplication(), 39.9, 116.4);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static SearchList_Activity searchFromHome(String words) {
        MainActivity main = start();
        enter(Ui.shownFragment(main).getView().findViewById(R.id.home_search), words);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchList_Activity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SearchList_Activity.class, intent).setup().get();
    }

    static List_Activity phoneCategoryFromHome() {
        MainActivity main = start();
        final GridView categories = main.findViewById(R.id.gridView_fenLei);
        waitFor("home categories", new TestServer.Condition() {
            public boolean holds() {
                return Ui.findText(categories, "手机") != null;
            }
        });
        tapItem(categories, "手机");
        return Robolectric.buildActivity(List_Activity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    // ---- recommended tab, search, goods list ----

    @Test
    public void recommendedTabPagesRefreshesAndOpensDetail() {
        MainActivity main = start();
        tapTab(main, "精品推荐");
        SixFragment six = (SixFragment) Ui.shownFragment(main);
        GridView grid = six.getView().findViewById(R.id.grid_content);
        View refresh = six.getView().findViewById(R.id.smartRefreshLayout);
        String[] first = {"vivo X70", "华为 Mate 40 Pro", "小米手环 7", "米家 电水壶", "华为 FreeBuds 4i",
                "Apple Watch SE", "华为 MatePad 11", "小米 67W 充电器", "iPhone 13 硅胶保护壳", "小米 12"};
        waitForNames(grid, first);

        pull(refresh, false);
        waitForCount(grid, 12);
        assertEquals(Arrays.asList("华为 nova 9", "Apple iPhone 13"), names(grid).subList(10, 12));
        settle(refresh);
        pull(refresh, false);
        // waits for the reply itself: an earlier reply's delayed finish may close the pull before it
        waitFor("no more", new TestServer.Condition() {
            public boolean holds() {
                return "---没有更多啦---".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        settle(refresh);
        assertEquals(12, names(grid).size());

        pull(refresh, true);
        waitForNames(grid, first);
        settle(refresh);

        tapItem(grid, "小米 12");
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(PhoneActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("goods_id", 0));
    }

    @Test
    public void aRecommendedReplyAfterTheTabsViewIsGoneOnlyClosesTheLoadingDialog() {
        MainActivity main = start();
        ViewGroup bar = main.findViewById(R.id.bottom_bar);
        // the tab opens and asks for its goods; its view goes before the reply comes
        ((View) Ui.findText(bar.getChildAt(bar.getChildCount() - 1), "精品推荐").getParent()).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        final Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof CustomProgressDialog && loading.isShowing());
        Fragment six = Ui.shownFragment(main);
        assertTrue(six instanceof SixFragment);
        main.getSupportFragmentManager().beginTransaction().remove(six).commitNow();
        waitFor("the reply closes the loading dialog", new TestServer.Condition() {
            public boolean holds() {
                return !loading.isShowing();
            }
        });
    }

    @Test
    public void searchFromHomeSortsPagesAndFilters() throws Exception {
        SearchList_Activity search = searchFromHome("手机");
        GridView grid = search.findViewById(R.id.grid_content);
        View refresh = search.findViewById(R.id.smartRefreshLayout);
        waitForCount(grid, 10);
        GridView brands = search.findViewById(R.id.list_GridView);
        assertEquals(6, brands.getAdapter().getCount());

        Ui.tap(search.findViewById(R.id.rb_xiaoLiang));
        waitForSalesOrder(grid, 10);

        Ui.tap(search.findViewById(R.id.rb_jiaGe));
        waitForNames(grid, "绿联 透明手机壳", "iPhone 13 硅胶保护壳", "Redmi Note 11", "vivo Y55s", "OPPO A96",
                "华为 nova 8 SE", "华为 nova 9", "OPPO Reno7", "小米 12", "Apple iPhone SE 3");
        // a filter opened and closed unused leaves the paging order as it is
        Ui.tap(search.findViewById(R.id.rb_shaiXuan));
        Ui.tap(popup().findViewById(R.id.popup_goods_noview));
        pull(refresh, false);
        waitForCount(grid, 13);
        assertEquals(Arrays.asList("vivo X70", "Apple iPhone 13", "华为 Mate 40 Pro"), names(grid).subList(10, 13));
        assertEquals("29.90", cells(grid, R.id.commodity_price).get(0));
        settle(refresh);

        Ui.tap(search.findViewById(R.id.rb_jiaGe));
        waitForCount(grid, 10);
        assertEquals(Arrays.asList("华为 Mate 40 Pro", "Apple iPhone 13", "vivo X70"), names(grid).subList(0, 3));

        Ui.tap(search.findViewById(R.id.rb_shaiXuan));
        View panel = popup();
        tick(panel, R.id.brand_selection_list, "品牌", "华为");
        ((EditText) panel.findViewById(R.id.et_lowest)).setText("2000");
        Ui.tapText(panel, "确定");
        waitForNames(grid, "华为 Mate 40 Pro", "华为 nova 9");

        // an empty box is not searched
        enter(search.findViewById(R.id.edit_right_title), "  ");
        assertEquals("请输入要搜索的关键词", ShadowToast.getTextOfLatestToast());
        later(500);
        assertEquals(Arrays.asList("华为 Mate 40 Pro", "华为 nova 9"), names(grid));
    }

    @Test
    public void goodsListOfACategorySortsPagesAndFilters() throws Exception {
        List_Activity list = phoneCategoryFromHome();
        assertEquals("手机", ((TextView) list.findViewById(R.id.back)).getText().toString());
        final GridView grid = list.findViewById(R.id.grid_content);
        View refresh = list.findViewById(R.id.smartRefreshLayout);
        waitForCount(grid, 10);
        // a filter applied after a price sort lists, and then pages, in the default order
        Ui.tap(list.findViewById(R.id.rb_jiaGe));
        waitForFirst(grid, "Redmi Note 11");
        Ui.tap(list.findViewById(R.id.rb_shaiXuan));
        View panel = popup();
        ((EditText) panel.findViewById(R.id.et_lowest)).setText("1000");
        Ui.tapText(panel, "确定");
        waitForFirst(grid, "华为 nova 8 SE");
        pull(refresh, false);
        waitForCount(grid, 11);
        assertEquals("Apple iPhone 13", names(grid).get(10));
        settle(refresh);

        tapItem(list.findViewById(R.id.list_GridView), "华为");
        waitForNames(grid, "华为 nova 8 SE", "华为 Mate 40 Pro", "华为 nova 9");
        Ui.tap(list.findViewById(R.id.rb_jiaGe));
        waitForNames(grid, "华为 nova 8 SE", "华为 nova 9", "华为 Mate 40 Pro");
        Ui.tap(list.findViewById(R.id.rb_jiaGe));
        waitForNames(grid, "华为 Mate 40 Pro", "华为 nova 9", "华为 nova 8 SE");

        Ui.tap(list.findViewById(R.id.rb_shaiXuan));
        panel = popup();
        tick(panel, R.id.spec_selection_list, "存储", "256GB");
        // 白色 has the id of the attribute value 6.1英寸, which vivo X70 has: spec picks match spec items only
        tick(panel, R.id.spec_selection_list, "颜色", "白色");
        tick(panel, R.id.attr_selection_list, "网络制式", "5G");
        ((EditText) panel.findViewById(R.id.et_lowest)).setText("3000");
        ((EditText) panel.findViewById(R.id.et_highest)).setText("5500");
        Ui.tapText(panel, "确定");
        waitForNames(grid, "小米 12", "Apple iPhone 13");
        Ui.tap(list.findViewById(R.id.rb_xiaoLiang));
        waitForSalesOrder(grid, 2);
        List<String> bySales = names(grid);
        assertEquals(new HashSet<>(Arrays.asList("小米 12", "Apple iPhone 13")), new HashSet<>(bySales));
        pull(refresh, true);
        settle(refresh);
        assertEquals(bySales, names(grid));
    }

    // ---- rules and refusals ----

    @Test
    public void emptyHomeSearchListsAllGoodsAndTheFilterNeedsACondition() throws Exception {
        // the home box sends an empty search as it is: every goods matches
        SearchList_Activity search = searchFromHome("");
        GridView grid = search.findViewById(R.id.grid_content);
        waitForCount(grid, 10);
        assertEquals(8, ((GridView) search.findViewById(R.id.list_GridView)).getAdapter().getCount());
        Ui.tap(search.findViewById(R.id.rb_shaiXuan));
        View panel = popup();
        Ui.tapText(panel, "确定");
        assertEquals("请选择条件", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals(10, names(grid).size());
        ((EditText) panel.findViewById(R.id.et_lowest)).setText("5000");
        Ui.tapText(panel, "确定");
        waitForNames(grid, "华为 Mate 40 Pro", "Apple iPhone 13");

        Ui.tap(search.findViewById(R.id.rb_shaiXuan));
        Ui.tapText(popup(), "重置");
        waitForCount(grid, 10);
        // the reset leaves no price bound behind: sorting still asks the server
        Ui.tap(search.findViewById(R.id.rb_xiaoLiang));
        waitForSalesOrder(grid, 10);
    }

    @Test
    public void aCategoryTheServerRefusesClosesTheDialogAndSpinners() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), List_Activity.class)
                .putExtra("titleName", "旧分类").putExtra("goodsId", 9999);
        List_Activity list = Robolectric.buildActivity(List_Activity.class, intent).setup().get();
        waitFor("refused", new TestServer.Condition() {
            public boolean holds() {
                return "分类不存在".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        View refresh = list.findViewById(R.id.smartRefreshLayout);
        pull(refresh, true);
        settle(refresh);
        // no filter choices came, so the filter does not open
        Ui.tap(list.findViewById(R.id.rb_shaiXuan));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void pagingKeepsThePickedBrandAndStartsOverOnNewWordsOrScreens() {
        SearchList_Activity search = searchFromHome("手机");
        GridView grid = search.findViewById(R.id.grid_content);
        View refresh = search.findViewById(R.id.smartRefreshLayout);
        waitForCount(grid, 10);
        Ui.tap(search.findViewById(R.id.rb_jiaGe));
        waitForCount(grid, 10);
        pull(refresh, false);
        waitForCount(grid, 13);
        settle(refresh);
        // new words keep the price sort that their paging repeats
        enter(search.findViewById(R.id.edit_right_title), "机");
        waitForNames(grid, "绿联 透明手机壳", "iPhone 13 硅胶保护壳", "华为 FreeBuds 4i", "Redmi Note 11", "vivo Y55s",
                "OPPO A96", "华为 nova 8 SE", "华为 nova 9", "OPPO Reno7", "小米 12");
        GridView brands = search.findViewById(R.id.list_GridView);
        tapItem(brands, "OPPO");
        waitForNames(grid, "OPPO Reno7", "OPPO A96");
        Ui.tap(search.findViewById(R.id.rb_shaiXuan));
        View panel = popup();
        tick(panel, R.id.attr_selection_list, "网络制式", "5G");
        ((EditText) panel.findViewById(R.id.et_lowest)).setText("3000");
        ((EditText) panel.findViewById(R.id.et_highest)).setText("5500");
        Ui.tapText(panel, "确定");
        waitForNames(grid, "Apple iPhone SE 3", "vivo X70", "小米 12", "Apple iPhone 13");
        // new words replace the results and their brands, and start with no filter
        enter(search.findViewById(R.id.edit_right_title), "小米");
        waitForNames(grid, "Redmi Note 11", "小米手环 7", "米家 电水壶", "小米 67W 充电器", "小米 12");
        assertEquals(1, brands.getAdapter().getCount());
        // the applied filter reset the price direction: this sort is ascending
        Ui.tap(search.findViewById(R.id.rb_jiaGe));
        waitForNames(grid, "米家 电水壶", "小米 67W 充电器", "小米手环 7", "Redmi Note 11", "小米 12");

        List_Activity list = phoneCategoryFromHome();
        grid = list.findViewById(R.id.grid_content);
        refresh = list.findViewById(R.id.smartRefreshLayout);
        waitForCount(grid, 10);
        pull(refresh, false);
        waitForCount(grid, 11);
        settle(refresh);
        pull(refresh, true);
        waitForCount(grid, 10);
        settle(refresh);
        pull(refresh, false);
        waitForCount(grid, 11);
        settle(refresh);
        // a picked brand stays through refresh
        tapItem(list.findViewById(R.id.list_GridView), "OPPO");
        waitForNames(grid, "OPPO Reno7", "OPPO A96");
        pull(refresh, true);
        settle(refresh);
        assertEquals(Arrays.asList("OPPO Reno7", "OPPO A96"), names(grid));
        enter(list.findViewById(R.id.edit_right_title), "vivo");
        waitForNames(grid, "vivo X70", "vivo Y55s");

        // a new list screen pages in its own default order
        list = phoneCategoryFromHome();
        grid = list.findViewById(R.id.grid_content);
        waitForCount(grid, 10);
        pull(list.findViewById(R.id.smartRefreshLayout), false);
        waitForCount(grid, 11);
        assertEquals("Apple iPhone 13", names(grid).get(10));
    }
}
