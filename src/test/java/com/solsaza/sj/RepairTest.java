/*
 * Drives the app's repair screens under Robolectric against the HTTP server that ShopTestRunner
 * starts, from choosing a device and faults through ordering, paying state, rating and the paged
 * order tabs. Robolectric only records started activities, so next() pops each started intent and
 * builds the target screen, and each step of a flow starts from the screen before it. Network
 * replies arrive asynchronously, so every check on loaded data waits in TestServer.idleUntil,
 * which keeps running the main looper. Server state is arranged and checked directly with call().
 * Login state is whatever storeUser or the login screen writes to the "user_info" preferences.
 */
package com.solsaza.sj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solsaza.sj.network.Cons;
import com.solsaza.sj.network.NetWork;
import com.solsaza.sj.network.NetWorkServer;
import com.solsaza.sj.ui.login.Login_Activity;
import com.solsaza.sj.ui.wei_xiu_ui.OrderOk_Activity;
import com.solsaza.sj.ui.wei_xiu_ui.WXFragment_Activity;
import com.solsaza.sj.ui.wei_xiu_ui.WeiXiu2_Activity;
import com.solsaza.sj.ui.wei_xiu_ui.WeiXiu_Activity;
import com.solsaza.sj.ui.wei_xiu_ui.WeiXiu_OrderActivity;
import com.solsaza.sj.ui.wode.ServiceCommentActivity;
import com.solsaza.sj.ui.wode.ServiceOrderActivity;
import com.solsaza.sj.ui.wode.ServiceOrderDetailsActivity;
import com.solsaza.sj.utils.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Scanner;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ShopTestRunner calls TestServer.start() in its constructor, so the server is listening and
 * shop.host is set before any test here runs.
 */
@RunWith(ShopTestRunner.class)
public class RepairTest {

    @Test
    public void repairFlowFromHomeGridToReceiptAndDetails() {
        // A fresh account logged in through the real login screen, so its cart and orders start
        // empty.
        login(newUser());
        // Permissions and a last known fix are set before MainActivity is built, so the home
        // screen can read a location when it starts.
        TestServer.giveLocation(RuntimeEnvironment.getApplication(), 39.9, 116.4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final GridView grid = main.findViewById(R.id.gridView_fenLei);
        // More than eight categories must be shown before the tap, because tapItem only searches
        // children that are already laid out.
        assertTrue(TestServer.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 8, 10000));
        tapItem(grid, "手机维修");
        Activity brandPage = next(main, WXFragment_Activity.class);

        // a district without the service: told so, and the picker comes back
        pick(waitPicker(), 4, 0, 0);
        // Positions count from each wheel's first entry, so 4,0,0 is the fifth first-wheel entry
        // with the first entry on the others; the toast comes with a network reply, hence the
        // wait.
        assertTrue(TestServer.idleUntil(() -> "该地区暂未开通维修服务，请选择其他地区".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // a city without districts (东莞市): no district, so no service either
        ShadowToast.reset();
        pick(waitPicker(), 2, 2, 0);
        assertTrue(TestServer.idleUntil(() -> "该地区暂未开通维修服务，请选择其他地区".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Positions 0,0,2 reach an area with service; the brand grid gets its adapter only after
        // that reply.
        pick(waitPicker(), 0, 0, 2);
        final GridView brands = brandPage.findViewById(R.id.wei_xiu_Grid);
        assertTrue(TestServer.idleUntil(() -> brands.getAdapter() != null, 5000));
        View root = brandPage.getWindow().getDecorView();
        assertNotNull(Ui.findText(root, "苹果"));
        assertNotNull(Ui.findText(root, "小米"));
        // One brand must be absent, so the grid holds only what the server sent for this choice,
        // not a fixed list.
        assertNull(Ui.findText(root, "OPPO"));
        tapItem(brands, "华为");

        Activity models = next(brandPage, WeiXiu_Activity.class);
        final ExpandableListView list = models.findViewById(R.id.expanded_weiXiu);
        assertTrue(TestServer.idleUntil(() -> list.getExpandableListAdapter() != null, 5000));
        assertNotNull(Ui.findText(models.getWindow().getDecorView(), "nova 8"));
        // Group 0 is expanded and the looper idled so its child rows exist before tapItem scans
        // the visible children.
        list.expandGroup(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tapItem(list, "秘银色");
        final Activity faults = next(models, WeiXiu2_Activity.class);
        View faultsRoot = faults.getWindow().getDecorView();
        assertTrue(TestServer.idleUntil(() -> Ui.findText(faults.getWindow().getDecorView(), "无法开机") != null, 5000));
        // The header joins the model and colour chosen on the previous screen, which arrive as
        // intent extras like those the last test sets by hand.
        assertNotNull(Ui.findText(faultsRoot, "机型:Mate 40(秘银色)"));
        Ui.tap(Ui.findText(faultsRoot, "屏幕碎裂"));
        Ui.tap(Ui.findText(faultsRoot, "无法开机"));
        Ui.tap(faults.findViewById(R.id.btn_weixiu_ok));

        final Activity order = next(faults, WeiXiu_OrderActivity.class);
        // next() consumed the intents up to the order screen, so a null here means the button
        // started it just once.
        assertNull("one order screen", shadowOf(faults).getNextStartedActivity());
        final TextView sum = order.findViewById(R.id.tv_weixiu_sumPrice);
        // The total covers both checked faults; one of them is listed at 299.00.
        assertTrue(TestServer.idleUntil(() -> "￥1498.00".equals(sum.getText().toString()), 5000));
        final View orderRoot = order.getWindow().getDecorView();
        assertNotNull(Ui.findText(orderRoot, "屏幕碎裂"));
        assertNotNull(Ui.findText(orderRoot, "299.00"));

        // the form's checks, one at a time
        Ui.tap(order.findViewById(R.id.tv_weixiu_ok));
        // The form checks in order name, then region, then time; each tap toasts only the first
        // missing field, and the phone is filled with the name so no phone toast comes up.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) order.findViewById(R.id.et_weixiu_name)).setText("张三");
        ((EditText) order.findViewById(R.id.et_weixiu_phone)).setText("13911112222");
        Ui.tap(order.findViewById(R.id.tv_weixiu_ok));
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        // (the regions may still be on their way: an empty picker chooses nothing, so try again)
        // a city without districts (东莞市) is chosen without one
        assertTrue(TestServer.idleUntil(() -> {
            Ui.tap(order.findViewById(R.id.tv_weixiu_address));
            pick(waitPicker(), 2, 2, 0);
            return Ui.findText(orderRoot, "广东省---东莞市---") != null;
        }, 5000));
        // With the regions loaded, 2,1,1 also selects a district, and the label joins the three
        // names with "---".
        Ui.tap(order.findViewById(R.id.tv_weixiu_address));
        pick(waitPicker(), 2, 1, 1);
        assertNotNull(Ui.findText(orderRoot, "广东省---深圳市---南山区"));
        ((EditText) order.findViewById(R.id.et_weixiu_address)).setText("科技园1号");
        Ui.tap(order.findViewById(R.id.tv_weixiu_ok));
        assertEquals("请选择上门时间", ShadowToast.getTextOfLatestToast());
        Ui.tap(order.findViewById(R.id.tv_weixiu_time));
        // Today's date is taken before the picker so that the default time, confirmed untouched,
        // must begin with it.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        pick(waitPicker());
        // Kept to compare with the receipt and the details screen.
        final String time = ((TextView) order.findViewById(R.id.tv_weixiu_time)).getText().toString();
        assertTrue(time, time.startsWith(today));
        ((EditText) order.findViewById(R.id.et_weixiu_yaoQiu)).setText("下午来");
        Ui.tap(order.findViewById(R.id.tv_weixiu_ok));

        Activity ok = next(order, OrderOk_Activity.class);
        View okRoot = ok.getWindow().getDecorView();
        assertNotNull(Ui.findText(okRoot, "维修费用:￥1498.00"));
        assertNotNull(Ui.findText(okRoot, "上门时间：" + time));
        assertNotNull(Ui.findText(okRoot, "地址：科技园1号"));
        // Placing the order empties this user's cart on the server, so cart2 answers with the
        // prompt to choose faults.
        assertTrue("the order took the cart", call("c=XiuLi&a=cart2&user_id=" + UserInfo.getUserId(ok)).contains("请先选择维修故障"));
        Ui.tapText(okRoot, "查看订单");
        final Activity details = next(ok, ServiceOrderDetailsActivity.class);
        final View detailsRoot = details.getWindow().getDecorView();
        // A new unpaid order loads as 维修中 with a pay button still offered.
        assertTrue(TestServer.idleUntil(() -> Ui.findText(detailsRoot, "维修中") != null, 5000));
        assertNotNull(Ui.findText(detailsRoot, "机型：Mate 40(秘银色)"));
        // The details list the faults joined with "、".
        assertNotNull(Ui.findText(detailsRoot, "屏幕碎裂、无法开机"));
        // The address line runs province, city, district and street text together with no
        // separators.
        assertNotNull(Ui.findText(detailsRoot, "地址：广东省深圳市南山区科技园1号"));
        assertNotNull(Ui.findText(detailsRoot, "维修时间：" + time));
        assertNotNull(Ui.findText(detailsRoot, "去支付"));
    }

    @Test
    public void ratingAFinishedRepairFromTheMyTab() {
        // A fixed account the server already holds, logged in with the same password as fresh
        // ones; the test relies on it having one order waiting for a rating.
        storeUser("13800000001");
        FragmentActivity orders = myRepairs();
        Ui.tapText(orders.getWindow().getDecorView(), "待评价");
        // The 待评价 tab must be current first, because list() asserts the pager position.
        final ListView waiting = list(orders, 2);
        View row = rowWith(waiting, "机型：iPhone 13(黑色)");
        assertNotNull(Ui.findText(row, "屏幕碎裂、电池老化"));
        Ui.tapText(row, "查看详情");
        Activity details = next(orders, ServiceOrderDetailsActivity.class);
        final View detailsRoot = details.getWindow().getDecorView();
        assertTrue(TestServer.idleUntil(() -> Ui.findText(detailsRoot, "维修时间：2024-05-20 14:00") != null, 5000));
        assertNotNull(Ui.findText(detailsRoot, "待评价"));
        Ui.tapText(detailsRoot, "去评价");

        Activity comment = next(details, ServiceCommentActivity.class);
        final View commentRoot = comment.getWindow().getDecorView();
        assertTrue(TestServer.idleUntil(() -> Ui.findText(commentRoot, "机型：iPhone 13(黑色)") != null, 5000));
        Ui.tapText(commentRoot, "提交评价");
        // Submitting without a rating only toasts; the screen stays open.
        assertTrue(TestServer.idleUntil(() -> "请选择评分".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(comment.isFinishing());
        ((RatingBar) comment.findViewById(R.id.ratingbar)).setRating(4);
        ((EditText) comment.findViewById(R.id.edit_evaluation)).setText("师傅很专业");
        Ui.tapText(commentRoot, "提交评价");
        // With a rating of 4 and some text, submission finishes the screen and toasts success.
        assertTrue(TestServer.idleUntil(() -> comment.isFinishing(), 5000));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        // pulled down, 待评价 no longer holds it; 已完成 does, without buttons
        drag(waiting.getParent(), 300);
        // A positive drag on the list's parent pulls down to refresh, after which the rated order
        // has left this tab.
        assertTrue(TestServer.idleUntil(() -> rows(waiting) == 0, 5000));
        Ui.tapText(orders.getWindow().getDecorView(), "已完成");
        // In the 已完成 tab the same order shows as finished, with no rating button.
        View done = rowWith(list(orders, 3), "机型：iPhone 13(黑色)");
        assertNotNull(Ui.findText(done, "已完成"));
        assertNull(Ui.findText(done, "去评价"));
    }

    @Test
    public void repairOrdersPageByStateAndAClosedOneCanBeDeleted() {
        String mobile = newUser();
        // Stored straight into preferences rather than through the login screen.
        int user = storeUser(mobile);
        String closed = null;
        // Eleven orders: i = 0, 3, 6 and 9 add the first cart id and the other seven the second;
        // each cart3 call turns the cart into an order.
        for (int i = 0; i < 11; i++) {
            call("c=XiuLi&a=add_cart&id=" + (i % 3 == 0 ? 16012 : 17013) + "&user_id=" + user);
            String reply = call("c=XiuLi&a=cart3&consignee=Li&mobile=" + mobile + "&city=25&district=26&address=A" + i
                    + "&yuyue_time=2030-01-01+10:00&user_note=&user_id=" + user);
            // The regex keeps only the digits of "result", so {"status":1,"result":"57"} gives
            // "57".
            String id = reply.replaceAll(".*\"result\":\"(\\d+)\".*", "$1");
            // Only the first id is kept, so the oldest order is the one closed.
            closed = closed == null ? id : closed;
        }
        // the shop closes the oldest one (the app has no cancel for repairs)
        assertTrue(call("c=User&a=cancel_order&user_id=" + user + "&order_id=" + closed).contains("\"status\":1"));

        FragmentActivity orders = myRepairs();
        ListView all = list(orders, 0);
        // Page one holds ten rows; selecting index 9 puts the last one in view so the upward drag
        // asks for page two and its eleventh order.
        assertTrue(TestServer.idleUntil(() -> rows(all) == 10, 5000));
        all.setSelection(9);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        drag(all.getParent(), -300);
        assertTrue(TestServer.idleUntil(() -> rows(all) == 11, 5000));
        // The closed order offers delete but no pay button.
        View row = rowWith(all, "已取消");
        assertNull(Ui.findText(row, "去支付"));
        Ui.tapText(row, "删除订单");
        assertTrue(TestServer.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The row is dropped locally, back to ten, and page two on the server no longer lists any
        // order.
        assertEquals(10, rows(all));
        assertFalse(call("c=User&a=my_xiuli&p=2&type=0&user_id=" + user).contains("\"order_id\""));

        Ui.tapText(orders.getWindow().getDecorView(), "维修中");
        // Open orders keep their pay button and show the model of their cart item.
        View open = rowWith(list(orders, 1), "维修中");
        assertNotNull(Ui.findText(open, "去支付"));
        assertNotNull(Ui.findText(open, "机型：Reno6(夏日晴海)"));
        Ui.tapText(orders.getWindow().getDecorView(), "待评价");
        ListView waiting = list(orders, 2);
        // With nothing to rate, the tab shows only its footer, so zero rows.
        assertTrue(TestServer.idleUntil(() -> waiting.getFooterViewsCount() > 0, 5000));
        assertEquals(0, rows(waiting));
    }

    @Test
    public void aRepairOrdersPageThatFailedOrWasRefusedComesWithTheNextPull() {
        int user = elevenRepairs();
        ListView all = list(myRepairs(), 0);
        // The app's shared client is kept so the finally block can restore it; left replaced,
        // every later request would fail to connect.
        NetWork server = NetWorkServer.netWork;
        try {
            // no network: nothing listens on port 1
            NetWorkServer.netWork = new Retrofit.Builder().baseUrl("http://127.0.0.1:1/")
                    .addConverterFactory(GsonConverterFactory.create()).build().create(NetWork.class);
            pullUp(all);
            assertTrue(TestServer.idleUntil(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()), 5000));
        } finally {
            NetWorkServer.netWork = server;
        }
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // commit writes synchronously; with user_id 0 the next page request toasts 请先登录 instead of
        // loading.
        prefs.edit().putInt("user_id", 0).commit();
        pullUp(all);
        assertTrue(TestServer.idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()), 5000));
        prefs.edit().putInt("user_id", user).commit();
        // Neither failed pull advanced the paging: this one still brings page two, for 11 rows.
        pullUp(all);
        assertTrue(TestServer.idleUntil(() -> rows(all) == 11, 5000));
        assertNotNull(rowWith(all, "已取消"));
    }

    @Test
    public void repairTabsLeftQuicklyOrRemadeByTheSystemListTheirOwnOrders() {
        elevenRepairs();
        // The controller is kept so the activity can be recreated later.
        ActivityController<ServiceOrderActivity> screen = Robolectric.buildActivity(ServiceOrderActivity.class).setup();
        ListView all = list(screen.get(), 0);
        pullUp(all);
        assertTrue(TestServer.idleUntil(() -> rows(all) == 11, 5000));
        // to 已完成 and straight back: its reply comes after its view is gone, and 全部 is made anew
        ViewPager pager = screen.get().findViewById(R.id.viewpager);
        // Jumping to tab 3 and straight back without smooth scrolling rebuilds the first tab;
        // waiting until no dialog is showing lets both its reload and the late 已完成 reply finish.
        pager.setCurrentItem(3, false);
        pager.setCurrentItem(0, false);
        assertTrue(TestServer.idleUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        }, 5000));
        // The rebuilt tab holds page one again, ten rows, not the eleven loaded before.
        assertEquals("page 1 anew", 10, rows(list(screen.get(), 0)));

        Ui.tapText(screen.get().getWindow().getDecorView(), "待评价");
        assertEquals(0, rows(list(screen.get(), 2)));
        // recreate() builds a new activity that screen.get() returns, and list() asserts the pager
        // still shows tab 2.
        screen.recreate();
        assertEquals(0, rows(list(screen.get(), 2)));
    }

    @Test
    public void theButtonOfARepairOrderThatDidNotLoadOpensNothing() {
        // The test relies on this id having no order, so the details never fill in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceOrderDetailsActivity.class).putExtra("serviceId", 99999);
        Activity details = Robolectric.buildActivity(ServiceOrderDetailsActivity.class, intent).setup().get();
        Ui.tap(details.findViewById(R.id.bt_goComment));
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void uncheckedFaultsLeaveTheCartAndBackEmptiesIt() {
        // The extras give the fault screen its model, colour and ids directly, skipping the
        // earlier screens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeiXiu2_Activity.class)
                .putExtra("xinghao", "iPhone 12").putExtra("color", "红色")
                .putExtra("brand_id", 1).putExtra("jixing_id", 2).putExtra("yanse_id", 5);
        final WeiXiu2_Activity faults = Robolectric.buildActivity(WeiXiu2_Activity.class, intent).setup().get();
        final View faultsRoot = faults.getWindow().getDecorView();
        assertTrue(TestServer.idleUntil(() -> Ui.findText(faultsRoot, "听筒无声") != null, 5000));
        Ui.tap(Ui.findText(faultsRoot, "屏幕碎裂"));
        Ui.tap(Ui.findText(faultsRoot, "听筒无声"));
        // not logged in: the server keeps no cart, and the order screen says so
        Ui.tap(faults.findViewById(R.id.btn_weixiu_ok));
        next(faults, WeiXiu_OrderActivity.class);
        // No user is stored yet in this test, so the order screen has no cart to load and toasts
        // 请先登录.
        assertTrue(TestServer.idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()), 5000));

        int user = storeUser(newUser());
        Ui.tap(faults.findViewById(R.id.btn_weixiu_ok));
        Activity order = next(faults, WeiXiu_OrderActivity.class);
        final TextView sum = order.findViewById(R.id.tv_weixiu_sumPrice);
        // The same two faults, once a user is stored, total 1158.00 for this model.
        assertTrue(TestServer.idleUntil(() -> "￥1158.00".equals(sum.getText().toString()), 5000));
        // Leaving the order screen with back empties the cart on the server.
        back(order);
        // the emptied cart is answered before the next choice, as it is for a user
        assertTrue(TestServer.idleUntil(() -> call("c=XiuLi&a=cart2&user_id=" + user).contains("请先选择维修故障"), 5000));

        // 屏幕碎裂 stays checked while 听筒无声 is swapped for 电池老化, so the total moves by their price
        // gap: 1328 − 1158 = 170.
        Ui.tap(Ui.findText(faultsRoot, "听筒无声"));
        Ui.tap(Ui.findText(faultsRoot, "电池老化"));
        Ui.tap(faults.findViewById(R.id.btn_weixiu_ok));
        order = next(faults, WeiXiu_OrderActivity.class);
        final TextView newSum = order.findViewById(R.id.tv_weixiu_sumPrice);
        assertTrue(TestServer.idleUntil(() -> "￥1328.00".equals(newSum.getText().toString()), 5000));
        assertNotNull(Ui.findText(order.getWindow().getDecorView(), "电池老化"));
        assertNull(Ui.findText(order.getWindow().getDecorView(), "听筒无声"));
        back(order);
        assertTrue(TestServer.idleUntil(() -> call("c=XiuLi&a=cart2&user_id=" + user).contains("请先选择维修故障"), 5000));
    }

    // ---- helpers ----

    private static String call(String query) {
        // The query is appended to Cons.HOST + "index.php?m=Home&"; any failure, including an
        // error status that makes getInputStream throw, becomes an AssertionError that fails the
        // test at the call.
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Cons.HOST + "index.php?m=Home&" + query).openConnection();
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                // The "\\A" delimiter matches only at the start of input, so next() returns the
                // whole body; an empty body makes next() throw, which also ends as an
                // AssertionError.
                return s.useDelimiter("\\A").next();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A fresh account registered through the server's own calls; answers its mobile. */
    private static String newUser() {
        // nextInt is padded to eight digits, so 4521 becomes 00004521 and the mobile is always
        // eleven characters.
        String mobile = "139" + String.format("%08d", new Random().nextInt(100000000));
        // The code must be requested first; smsCode then reads it back from the server's log.
        call("c=User&a=send_sms_reg_code&unique_id=t&mobile=" + mobile);
        try {
            String reply = call("c=User&a=reg_post&unique_id=t&password=123456&province=1&city=2&district=3&mobile=" + mobile
                    + "&code=" + TestServer.smsCode(mobile));
            assertTrue(reply, reply.contains("\"status\":1"));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return mobile;
    }

    /** Logs in through a real do_login call and stores the user as Login_Activity does; answers the user id. */
    private static int storeUser(String mobile) {
        // The reply's "result" object supplies the id, nickname and picture that the app keeps
        // after a login.
        JsonObject result = new JsonParser().parse(call("c=User&a=do_login&password=123456&username=" + mobile))
                .getAsJsonObject().getAsJsonObject("result");
        // commit writes synchronously, so the next screen built already sees the user.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                .putInt("user_id", result.get("user_id").getAsInt())
                .putString("user_name", result.get("nickname").getAsString())
                .putString("filePath", result.get("head_pic").getAsString()).commit();
        return result.get("user_id").getAsInt();
    }

    /** A new user, stored as logged in, with eleven repair orders, the oldest (alone on page 2) closed; answers the user id. */
    private static int elevenRepairs() {
        String mobile = newUser();
        int user = storeUser(mobile);
        String closed = null;
        for (int i = 0; i < 11; i++) {
            // Unlike the paging test, every order uses the same cart id.
            call("c=XiuLi&a=add_cart&id=17013&user_id=" + user);
            String reply = call("c=XiuLi&a=cart3&consignee=Li&mobile=" + mobile + "&city=25&district=26&address=A" + i
                    + "&yuyue_time=2030-01-01+10:00&user_note=&user_id=" + user);
            // Only the first order's id is kept, so the oldest one is closed.
            closed = closed == null ? reply.replaceAll(".*\"result\":\"(\\d+)\".*", "$1") : closed;
        }
        assertTrue(call("c=User&a=cancel_order&user_id=" + user + "&order_id=" + closed).contains("\"status\":1"));
        return user;
    }

    /** Lets an earlier pull's indicator close, then drags the list up from its end to load more. */
    private static void pullUp(ListView list) {
        // Advancing the clock 300 ms first lets an indicator from an earlier pull close, so the
        // new drag is not ignored.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        // getCount includes footers, so this selects the very last child, footer included.
        list.setSelection(list.getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        drag(list.getParent(), -300);
    }

    /** My tab -> 维修订单. */
    private static FragmentActivity myRepairs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.tapText(main.getWindow().getDecorView(), "我的");
        Ui.tapText(main.getWindow().getDecorView(), "维修订单");
        return next(main, ServiceOrderActivity.class);
    }

    /** The list of the tab at this position, once its first page has come. */
    private static ListView list(FragmentActivity orders, int tab) {
        ViewPager pager = orders.findViewById(R.id.viewpager);
        // The caller must have switched to this tab already.
        assertEquals(tab, pager.getCurrentItem());
        final Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        // An empty tab counts as loaded once its footer is attached, as it has no rows to wait
        // for.
        assertTrue(TestServer.idleUntil(() -> page.getView() != null && ((ListView) page.getView().findViewById(R.id.list)).getAdapter() != null
                && (rows(page.getView().findViewById(R.id.list)) > 0
                || ((ListView) page.getView().findViewById(R.id.list)).getFooterViewsCount() > 0), 5000));
        return page.getView().findViewById(R.id.list);
    }

    private static int rows(ListView list) {
        // getAdapter counts headers and footers too; 11 items with one footer and no header give
        // 10 rows.
        return list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
    }

    /** The shown row holding this text (the list is scrolled to it). */
    private static View rowWith(ListView list, String text) {
        for (int p = 0; p < rows(list); p++) {
            // Each position is scrolled into view and laid out before the visible children are
            // scanned.
            list.setSelection(p);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (Ui.findText(list.getChildAt(i), text) != null) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no row with \"" + text + "\"");
    }

    /** A vertical drag across the middle of the view (down for positive dy). */
    private static void drag(Object view, float dy) {
        // Callers pass getParent(), a ViewParent, hence the Object parameter and the cast.
        View v = (View) view;
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Two moves, a third of the way and then the full distance: with y = 400 and dy = -300 the
        // points are 400, 300, 100 and 100.
        float[] ys = {y, y + dy / 3, y + dy, y + dy};
        for (int i = 0; i < 4; i++) {
            // Every event shares down time t and comes 10 ms after the previous one.
            MotionEvent e = MotionEvent.obtain(t, t + 10 * i, actions[i], x, ys[i], 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        // Idling lets any load started by the gesture be posted and run.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void back(Activity a) {
        long t = SystemClock.uptimeMillis();
        // onKeyDown is called directly, so the assertion requires the screen's own back handling
        // to finish it.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        assertTrue(a.isFinishing());
    }

    private static void login(String mobile) {
        // The password matches the one newUser registers with.
        final Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_psw)).setText("123456");
        Ui.tap(login.findViewById(R.id.btn_login));
        assertTrue(TestServer.idleUntil(() -> login.isFinishing(), 5000));
        // the home screen the login opens: taken here, so no later check finds it (the newest start comes first)
        shadowOf(login).getNextStartedActivity();
    }

    /** Waits for the screen of this type to be started (dropping others started before it) and builds it. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // A one-element array lets the lambda set the match.
        final Intent[] found = new Intent[1];
        assertTrue(type.getSimpleName() + " started", TestServer.idleUntil(() -> {
            // Intents are popped until one names this class; others are dropped, and popping stops
            // at the first match.
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                found[0] = i.getComponent().getClassName().equals(type.getName()) ? i : null;
            }
            return found[0] != null;
        }, 5000));
        // Building from the found intent keeps its extras.
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    private static void tapItem(AbsListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (Ui.findText(child, text) != null) {
                // The position comes from the view itself, so a header offset is included, and the
                // item id from the adapter.
                int pos = list.getPositionForView(child);
                list.performItemClick(child, pos, list.getAdapter().getItemId(pos));
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row \"" + text + "\"");
    }

    private static Dialog waitPicker() {
        final Dialog[] shown = new Dialog[1];
        assertTrue("a picker opens", TestServer.idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Only the newest dialog counts, and only while it is showing and holds a 确定 button;
            // otherwise the wait goes on.
            shown[0] = d != null && d.isShowing() && Ui.findText(d.getWindow().getDecorView(), "确定") != null ? d : null;
            return shown[0] != null;
        }, 5000));
        return shown[0];
    }

    /** Turns the picker's wheels to the given positions (from their first choice) and confirms. */
    private static void pick(Dialog dialog, int... positions) {
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels);
        for (int i = 0; i < positions.length; i++) {
            // Wheels are matched in the depth-first order collect finds them; wheels beyond the
            // given positions keep their values.
            wheels.get(i).setValue(wheels.get(i).getMinValue() + positions[i]);
        }
        Ui.tapText(dialog.getWindow().getDecorView(), "确定");
    }

    private static void collect(View v, List<NumberPicker> out) {
        // A NumberPicker is collected without searching its own children.
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
