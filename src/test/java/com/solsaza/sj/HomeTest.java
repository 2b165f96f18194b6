/*
 * Tests the home tab of MainActivity from the app's launch, against the server that TestServer
 * answers for. Each test gives a location fix through TestServer, or withholds one, then builds
 * the activity. It waits until text from the server's reply is on screen, then checks the views,
 * the dialogs and the intents that taps start. Helpers find views by the text they show and climb
 * to the enclosing AdapterView to click items as a finger would. They also scan Robolectric's
 * shown dialogs for the login, update and loading dialogs. The two update tests call
 * installedVersion before start().
 */
package com.solsaza.sj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.smarttop.library.dialog.NiftyDialogBuilder;
import com.solsaza.sj.lian_tong_ye_wu.WoLianTong_Activity;
import com.solsaza.sj.ui.List_Activity;
import com.solsaza.sj.ui.RobCouponsActivity;
import com.solsaza.sj.ui.Web_Activity;
import com.solsaza.sj.ui.login.Login_Activity;
import com.solsaza.sj.ui.phone_details.PhoneActivity;
import com.solsaza.sj.ui.search.SearchList_Activity;
import com.solsaza.sj.ui.wei_xiu_ui.WXFragment_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home tab (location -> home data, its links, the login dialog) and the update check, from the app's start. */
@RunWith(ShopTestRunner.class)
public class HomeTest {

    /**
     * Expected grid labels in the server's order; both the count and each index are asserted, so
     * reordering this array breaks the test.
     */
    private static final String[] HOME_CATEGORIES = {"联通业务", "沃上门", "手机", "配件", "数码", "影音", "生活", "运动", "手机维修", "手机回收"};

    @Test
    public void homeTabLoadsAtTheDevicesLocationAndItsLinksOpenTheirScreens() {
        // The fix is given before start(); a later test shows that with no fix no home data
        // arrives.
        TestServer.giveLocation(RuntimeEnvironment.getApplication(), 39.9, 116.4);
        MainActivity activity = start();
        View root = activity.getWindow().getDecorView();
        // This goods title comes from the home reply, so waiting for it makes every later
        // assertion run after the grids are bound.
        waitFor(root, "Apple iPhone 13");

        // banner pages, category grid in the server's order, 特价 (hot) and 精品 (new) goods
        assertEquals(3, bannerPages(root));
        AdapterView<?> grid = activity.findViewById(R.id.gridView_fenLei);
        // The count is taken from the adapter; the loop below reads laid-out children, so it also
        // needs all ten cells laid out from position 0.
        assertEquals(HOME_CATEGORIES.length, grid.getCount());
        for (int i = 0; i < HOME_CATEGORIES.length; i++) {
            // getChildAt(i) is a laid-out child, which matches adapter position i only while the
            // grid shows from its first item.
            assertEquals(HOME_CATEGORIES[i], ((TextView) grid.getChildAt(i).findViewById(R.id.tv_goodsTitle)).getText().toString());
        }
        TextView hot = Ui.findText(activity.findViewById(R.id.gridView_teJia), "小米 12");
        assertNotNull(hot);
        // The price is looked up beside the title, so the title's direct parent must be the cell
        // layout that also holds tv_price.
        assertEquals("￥3199.00", ((TextView) ((View) hot.getParent()).findViewById(R.id.tv_price)).getText().toString());
        assertNotNull(Ui.findText(activity.findViewById(R.id.gridView_teJia), "华为 FreeBuds 4i"));
        assertNotNull(Ui.findText(activity.findViewById(R.id.gridView_jingPin), "OPPO A96"));
        // A goods that is in the 精品 grid must not also be in the 特价 grid, which shows the two
        // grids are bound to different lists.
        assertNull("a 精品 goods is not among 特价", Ui.findText(activity.findViewById(R.id.gridView_teJia), "OPPO A96"));
        assertFalse("home data closes the loading dialog", loadingShown());

        // no user: the login hint shows, its close image dismisses it
        Dialog login = dialogWith("您还没有登录，请到“我的”页面登录或注册");
        assertNotNull(login);
        // The id is used as it stands in the layout.
        Ui.tap(login.findViewById(R.id.img_colse));
        assertFalse(login.isShowing());

        // goods taps open the product screen with that goods' id
        tapItem(root, "小米 12");
        // getNextStartedActivity takes the intent off the queue, so each later check reads only
        // what the next tap started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneActivity.class.getName(), next.getComponent().getClassName());
        // The goods_id extra must be the id of the tapped goods, not its grid position.
        assertEquals(3, next.getExtras().getInt("goods_id"));
        tapItem(root, "华为 nova 9");
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getExtras().getInt("goods_id"));

        // the search box opens the search list with the typed words, the coupon image the coupon centre
        enter(activity.findViewById(R.id.home_search), "  华为 耳机 ");
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchList_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("华为 耳机", next.getStringExtra("q"));
        // Enter is sent as a down event and an up event; null here shows that only one of them
        // started a search.
        assertNull("one Enter, one search", shadowOf(activity).getNextStartedActivity());
        Ui.tap(activity.findViewById(R.id.img_coupon));
        assertEquals(RobCouponsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the Tencent key check stays: no key in the manifest, its dialog's button closes the app
        Dialog key = dialogWith("错误的key");
        assertNotNull(key);
        Ui.tapText(key.getWindow().getDecorView(), "确定");
        // Tapping the key dialog's button must finish MainActivity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeCategoryGridOpensPlanRepairRecyclingOrListScreensByPosition() {
        // A different fix from the first test; the same grid labels and targets are expected.
        TestServer.giveLocation(RuntimeEnvironment.getApplication(), 31.2, 121.5);
        MainActivity activity = start();
        View grid = activity.findViewById(R.id.gridView_fenLei);
        // The last label is waited for, so all ten cells are bound before any tap.
        waitFor(grid, "手机回收");

        tapItem(grid, "联通业务");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WoLianTong_Activity.class.getName(), next.getComponent().getClassName());
        // The first two positions both open WoLianTong_Activity and differ only in their extras:
        // goodsId 255 with type 2, then goodsId 258 with type 3.
        assertEquals(255, next.getIntExtra("goodsId", 0));
        assertEquals(2, next.getIntExtra("type", 0));
        tapItem(grid, "沃上门");
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(258, next.getIntExtra("goodsId", 0));
        assertEquals(3, next.getIntExtra("type", 0));
        tapItem(grid, "配件");
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(List_Activity.class.getName(), next.getComponent().getClassName());
        // A goods category opens List_Activity with its own goodsId and its label as the title.
        assertEquals(2, next.getIntExtra("goodsId", 0));
        assertEquals("配件", next.getStringExtra("titleName"));
        tapItem(grid, "手机维修");
        assertEquals(WXFragment_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tapItem(grid, "手机回收");
        assertEquals(Web_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutALocationFixTheHomeDataIsNotAskedForAndLoadingCloses() {
        MainActivity activity = start();
        // The condition must stay false for the whole 1500 ms window; a home reply that came later
        // than that would go unseen.
        assertFalse(TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return Ui.findText(activity.getWindow().getDecorView(), "特价商品") != null
                        && ((AdapterView<?>) activity.findViewById(R.id.gridView_fenLei)).getCount() > 0;
            }
        }, 1500));
        // Even with no home reply, the loading dialog must not be left up.
        assertFalse("no fix leaves the screen usable", loadingShown());
    }

    @Test
    public void aHomeClosedBeforeAFixAsksForNoHomeDataWhenOneComesLater() {
        // The controller is kept so the activity can be taken through pause, stop and destroy; the
        // grid is looked up while the activity is still alive.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        final AdapterView<?> grid = controller.get().findViewById(R.id.gridView_fenLei);
        controller.pause().stop().destroy();
        // The fix arrives only after the activity is destroyed.
        TestServer.giveLocation(RuntimeEnvironment.getApplication(), 39.9, 116.4);
        // Advances the main looper by 6 seconds, so delayed work set off by the fix runs before
        // the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // The destroyed activity's grid must stay empty.
                return grid.getCount() > 0;
            }
        }, 1500));
    }

    @Test
    public void aLoggedInUserGetsNoLoginHint() {
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Login_Activity.class)).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_number)).setText("13800000003");
        ((EditText) login.findViewById(R.id.et_psw)).setText("123456");
        // Logs in through the real login screen, so the stored user is the one the app itself
        // saved.
        Ui.tap(login.findViewById(R.id.btn_login));
        TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return login.isFinishing();
            }
        }, 10000);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        TestServer.giveLocation(RuntimeEnvironment.getApplication(), 39.9, 116.4);
        // Built from the intent the login screen started, so MainActivity gets the extras that
        // login put there.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor(activity.getWindow().getDecorView(), "Apple iPhone 13");
        // Only dialogs showing now count, so a logged-in start must never have shown the hint.
        assertNull(dialogWith("您还没有登录，请到“我的”页面登录或注册"));
    }

    @Test
    public void updateDialogShowsWhenTheServersVersionIsNewerAndNotNowDismissesIt() {
        // the server's version is 1: an older install (versionCode 0) is told to update
        installedVersion(0);
        MainActivity activity = start();
        assertTrue(TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // update() matches any showing NiftyDialogBuilder, so the text checks below are
                // what identify it as the update dialog.
                return update() != null;
            }
        }, 10000));
        NiftyDialogBuilder dialog = update();
        View decor = dialog.getWindow().getDecorView();
        assertNotNull(Ui.findText(decor, "软件更新"));
        // The message must match exactly, including the newlines and the space after the second
        // one.
        assertNotNull(Ui.findText(decor, "请关注:\n1.修改我上门商品详情无法显示的问题\n 2.分类里面联通业务和我上门页面的跳转详情"));
        Ui.tapText(decor, "暂不更新");
        assertFalse(dialog.isShowing());
        // Declining the update must close only the dialog, not the app.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noUpdateDialogWhenTheInstalledVersionIsTheServers() {
        // The installed code equals the server's, so no dialog is expected.
        installedVersion(1);
        TestServer.giveLocation(RuntimeEnvironment.getApplication(), 39.9, 116.4);
        MainActivity activity = start();
        waitFor(activity.getWindow().getDecorView(), "Apple iPhone 13");
        // the version reply was asked for before the home data; give it time to show anything
        TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return update() != null;
            }
        }, 1500);
        // Asserted only after the full 1500 ms window has passed.
        assertNull(update());
    }

    // ---- helpers ----

    private static MainActivity start() {
        Context app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume and makes it visible, so
        // layout and the first requests happen here.
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    }

    private static void installedVersion(int code) {
        Context app = RuntimeEnvironment.getApplication();
        // The shadow's own PackageInfo is edited, so the app's PackageManager reports the new
        // code.
        android.content.pm.PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionCode = code;
        // Both the int field and the long version code are set, so code that reads either form
        // sees the same value.
        info.setLongVersionCode(code);
    }

    static void waitFor(final View root, final String text) {
        // Fails with a message naming the text when it has not shown within 10000 ms of idling.
        assertTrue("\"" + text + "\" shows", TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return Ui.findText(root, text) != null;
            }
        }, 10000));
    }

    /** Taps the list or grid item showing text, as a finger on that cell would. */
    static void tapItem(View root, String text) {
        View cell = Ui.findText(root, text);
        assertNotNull("\"" + text + "\" shown", cell);
        // Climbs to the direct child of the nearest AdapterView. If no AdapterView encloses the
        // text, the climb reaches the view root, whose parent is not a View, and the cast throws.
        while (!(cell.getParent() instanceof AdapterView)) {
            cell = (View) cell.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) cell.getParent();
        // The position comes from the view and the id from the adapter, the same arguments a real
        // click passes.
        int position = list.getPositionForView(cell);
        list.performItemClick(cell, position, list.getItemIdAtPosition(position));
        // Runs the work the click posted, such as starting an activity, before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into a focused box and presses Enter (down and up). */
    static void enter(EditText box, String text) {
        box.requestFocus();
        // Robolectric keeps the activity's focused view apart from the window's: tell it, as typing would
        shadowOf((Activity) box.getContext()).setCurrentFocus(box);
        // Text is set directly rather than typed key by key; only Enter is sent as key events.
        box.setText(text);
        // Both halves of the key press are sent, so a listener that acts on either one is
        // exercised.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog dialogWith(String text) {
        // The list of shown dialogs can still hold dismissed ones, so only those showing now are
        // matched.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && Ui.findText(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static NiftyDialogBuilder update() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Returns the first showing NiftyDialogBuilder in the order the dialogs were shown.
            if (dialog instanceof NiftyDialogBuilder && dialog.isShowing()) {
                return (NiftyDialogBuilder) dialog;
            }
        }
        return null;
    }

    /** The loading dialog (CustomProgressDialog) is showing. */
    private static boolean loadingShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof com.solsaza.sj.utils.CustomProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks for the ViewPager child that RollPagerView holds and asks its LoopPagerAdapter for the
     * real page count, not the looped count; it returns -1 when there is no ViewPager child, which
     * fails the assertion of 3.
     */
    private static int bannerPages(View root) {
        RollPagerView banner = root.findViewById(R.id.rollPagerView);
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager) {
                return ((LoopPagerAdapter) ((ViewPager) banner.getChildAt(i)).getAdapter()).getRealCount();
            }
        }
        return -1;
    }
}
