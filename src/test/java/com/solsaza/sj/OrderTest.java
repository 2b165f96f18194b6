/*
 * Robolectric tests that drive the shop's address book, address form and order list screens
 * against the test server, checking both what the views draw and what the server stores through
 * api calls. Each test signs in a new mobile number and seeds data with the helpers imported from
 * CartTest. It then taps through activities built from the intents the previous screen started.
 * The private helpers poll with TestServer.idleUntil until the views settle. form pauses the
 * address book while the form is open, and save resumes it. pickRegion retries until the region
 * dialog has data, and waitRows, states and loadMore read and drive the order page of the visible
 * tab.
 */
package com.solsaza.sj;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.solsaza.sj.adapter.orderinfo.MyOrderInfoAdapter;
import com.solsaza.sj.bean.wode.MyOrderBean;
import com.solsaza.sj.ui.wode.AddAddressActivity;
import com.solsaza.sj.ui.wode.AddressListActivity;
import com.solsaza.sj.ui.wode.OrderDetailsActivity;
import com.solsaza.sj.ui.wode.OrderInfoActivity;
import com.solsaza.sj.ui.zhifu.ZhifuActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.solsaza.sj.CartTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Addresses and orders against the server stand-in. */
@RunWith(ShopTestRunner.class)
public class OrderTest {

    @Test
    public void addressesAreAddedWithTheRegionPickerMadeDefaultDeletedAndEdited() throws Exception {
        int userId = signIn(freshMobile());
        addCart(userId, 15, 1);
        MainActivity main = main();
        // Settling without any address opens the address book.
        Ui.tap(waitText(Ui.shownFragment(main).getView(), "米家 电水壶").findViewById(R.id.tv_goPay));
        // The book is built from the intent the main screen started, so the test holds its
        // controller and form and save can pause and resume it.
        ActivityController<AddressListActivity> book = Robolectric.buildActivity(AddressListActivity.class,
                started(main, AddressListActivity.class)).setup();
        View list = root(book.get());
        save(book, form(book, "新增收货地址", "添加收货地址", "张三", "13712345678", "科技园1号", 2, 1, 1), "添加成功");
        waitText(list, "广东省深圳市南山区科技园1号");
        save(book, form(book, "新增收货地址", "添加收货地址", "李四", "13712345679", "东长安街9号", 0, 0, 0), "添加成功");
        waitText(list, "北京市北京市东城区东长安街9号");
        // Only the first address added is ticked, so a user's first address becomes the default
        // without being chosen.
        shows(list, "[张三 ✓, 李四]");

        // Ticking the default box on 李四's row moves the tick off 张三, as the next check shows.
        Ui.tap(row(list.findViewById(R.id.lv_dizhiList), "李四").findViewById(R.id.checkbox_default));
        waitToast("设置成功");
        shows(list, "[张三, 李四 ✓]");
        Ui.tap(row(list.findViewById(R.id.lv_dizhiList), "张三").findViewById(R.id.img_delete));
        waitToast("删除成功");
        shows(list, "[李四 ✓]");
        // The server's list is read in the same "name ✓" form as the screen, so both must agree
        // after the delete.
        assertEquals("[李四 ✓]", serverRows(userId));

        // Passing null for the name skips filling the fields, so the form keeps the values loaded
        // for the row being edited.
        AddAddressActivity editing = form(book, "编辑", "修改收货地址", null, null, null);
        View edit = waitText(root(editing), "13712345679");
        assertEquals("北京市北京市东城区", text(edit, R.id.tv_address));
        ((EditText) edit.findViewById(R.id.edit_name)).setText("李四海");
        // Only the name is changed; the saved row keeps its default tick, as both checks below
        // show.
        save(book, editing, "修改 : 修改成功");
        shows(list, "[李四海 ✓]");
        assertEquals("[李四海 ✓]", serverRows(userId));
    }

    @Test
    public void theAddressFormChecksEachFieldAndTheServerChecksThePhone() throws Exception {
        int userId = signIn(freshMobile());
        ActivityController<AddAddressActivity> form = Robolectric.buildActivity(AddAddressActivity.class).setup();
        View root = root(form.get());
        String[] messages = {"请选择地区", "请输入收货人姓名", "请输入手机号", "请输入详细地址"};
        // Each pass taps save while the field for messages[i] is still empty and expects that
        // message, then fills that field so the next pass moves on to the next message.
        for (int i = 0; i < messages.length; i++) {
            Ui.tapText(root, "保存");
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            if (i == 0) {
                // 东莞市 has no districts: no district is chosen, so saving still asks for one.
                pickRegion(root, 2, 2, 0);
                assertEquals("广东省---东莞市---", text(root, R.id.tv_address));
                Ui.tapText(root, "保存");
                assertEquals(messages[0], ShadowToast.getTextOfLatestToast());
                pickRegion(root, 3, 1, 0);
                assertEquals("福建省---厦门市---思明区", text(root, R.id.tv_address));
            } else {
                // Index 0 holds 0 only to keep positions aligned with messages; pass 0 fills the
                // region instead and never reads it.
                int[] fields = {0, R.id.edit_name, R.id.edit_tel, R.id.edit_address};
                ((EditText) root.findViewById(fields[i])).setText(new String[]{"", "王五", "12345", "中山路1号"}[i]);
            }
        }
        // All fields are now filled, but "12345" passes the form's own checks and is refused by
        // the server. The form stays open and nothing is stored.
        Ui.tapText(root, "保存");
        waitToast("请输入正确的手机号");
        assertFalse(form.get().isFinishing());
        assertEquals("[]", serverRows(userId));
    }

    @Test
    public void ordersAreListedByStatePagedDetailedCancelledDeletedAndPaid() throws Exception {
        int userId = signIn(freshMobile());
        // The address is seeded so the orders below can be placed; one order of goods 9 is paid
        // and the eleven of goods 15 stay unpaid.
        addAddress(userId, "王五", "1&city=2&district=3");
        pay(userId, order(userId, 9, 1));
        List<Integer> unpaid = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            unpaid.add(order(userId, 15, 1));
        }
        MainActivity main = main();
        Ui.tapText(root(main), "我的");
        Ui.tapText(root(main), "查看全部订单 >");
        ActivityController<OrderInfoActivity> screen = Robolectric.buildActivity(OrderInfoActivity.class,
                started(main, OrderInfoActivity.class)).setup();
        OrderInfoActivity orders = screen.get();

        // The first page shows 10 of the 12 orders; the remaining 2 come only with the pull-up
        // below.
        View all = waitRows(orders, 10);
        // A page the server refuses ends the pull, and the next pull asks for that page again.
        app().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putInt("user_id", 0).commit();
        loadMore(all);
        waitToast("请先登录");
        // Letting 200 ms pass lets the refused pull finish before the next pull starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        app().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putInt("user_id", userId).commit();
        loadMore(all);
        waitRows(orders, 12);
        // After the retried pull all 12 rows show: the 11 unpaid orders and the paid one awaiting
        // shipment.
        assertEquals("{待付款=11, 待发货=1}", states(all));
        // Leaving for the last tab drops this page's view; coming back loads it again from page 1.
        ViewPager pager = orders.findViewById(R.id.order_viewpager);
        // Jumping to tab 3 and back without animation exercises the drop-and-reload path; the page
        // shows 10 rows again, the first page only.
        pager.setCurrentItem(3, false);
        pager.setCurrentItem(0, false);
        waitRows(orders, 10);
        Ui.tapText(root(orders), "待发货");
        assertEquals("{待发货=1}", states(waitRows(orders, 1)));
        // Made again by the system, the tab keeps its filter.
        screen.recreate();
        orders = screen.get();
        assertEquals("{待发货=1}", states(waitRows(orders, 1)));
        Ui.tapText(root(orders), "待收货");
        // An empty tab still carries the list's single footer view, so footers are excluded when
        // rows are counted.
        assertEquals(1, ((ListView) waitRows(orders, 0).findViewById(R.id.list_order)).getFooterViewsCount());

        Ui.tapText(root(orders), "待付款");
        View waitPay = waitRows(orders, 10);
        assertEquals("{待付款=10}", states(waitPay));
        View newest = ((ListView) waitPay.findViewById(R.id.list_order)).getChildAt(0);
        Ui.tapText(newest, "取消订单");
        waitToast("取消成功");
        assertEquals("已取消", text(newest, R.id.tv_status));
        // Once cancelled, the row hides its pay button and offers 删除订单 in place of cancel.
        assertEquals(View.GONE, newest.findViewById(R.id.bt_goPay).getVisibility());
        Ui.tapText(newest, "删除订单");
        waitToast("删除成功");
        waitRows(orders, 9);
        assertEquals(-1, api("c=User&a=order_detail&user_id=" + userId + "&id=" + unpaid.get(10)).getInt("status"));

        // With the newest deleted, the first row is now unpaid.get(9), which both the list's and
        // the detail screen's pay buttons must pass on as orderId.
        View next = ((ListView) waitPay.findViewById(R.id.list_order)).getChildAt(0);
        Ui.tapText(next, "去支付");
        assertEquals(unpaid.get(9).intValue(), started(orders, ZhifuActivity.class).getIntExtra("orderId", 0));
        Ui.tapText(next, "查看详情");
        OrderDetailsActivity detail = open(OrderDetailsActivity.class, orders);
        Ui.tapText(waitText(root(detail), "配送方式：快递配送"), "去支付");
        assertEquals(unpaid.get(9).intValue(), started(detail, ZhifuActivity.class).getIntExtra("orderId", 0));
    }

    @Test
    public void cancellingAnOrderPaidMeanwhileIsRefused() throws Exception {
        int userId = signIn(freshMobile());
        addAddress(userId, "王五", "1&city=2&district=3");
        int orderId = order(userId, 15, 1);
        MainActivity main = main();
        Ui.tapText(root(main), "我的");
        Ui.tapText(root(main), "待付款");
        // The row is loaded while the order is still unpaid; paying it on the server afterwards
        // leaves the row stale when cancel is tapped.
        View row = ((ListView) waitRows(open(OrderInfoActivity.class, main), 1).findViewById(R.id.list_order)).getChildAt(0);
        pay(userId, orderId);
        Ui.tapText(row, "取消订单");
        waitToast("取消失败");
        assertEquals("待付款", text(row, R.id.tv_status));
        // The refused cancel leaves both the row's status and the server's pay_status of 1
        // untouched.
        assertEquals(1, detail(userId, orderId).getInt("pay_status"));
    }

    @Test
    public void rowsTappedBeforeTheRepliesAreTheOnesDeletedOrCancelled() throws Exception {
        int userId = signIn(freshMobile());
        addAddress(userId, "王五", "1&city=2&district=3");
        order(userId, 15, 1);
        for (int i = 0; i < 2; i++) {
            // Two of the three orders are cancelled at once. Newest first, the list reads two 已取消
            // rows, offering delete, then the unpaid row, offering cancel.
            ok(api("c=User&a=cancel_order&user_id=" + userId + "&order_id=" + order(userId, 15, 1)));
        }
        MainActivity main = main();
        Ui.tapText(root(main), "我的");
        Ui.tapText(root(main), "查看全部订单 >");
        OrderInfoActivity orders = open(OrderInfoActivity.class, main);
        ListView list = waitRows(orders, 3).findViewById(R.id.list_order);
        // Each tap's reply arrives, unrun, before the next tap.
        String[] taps = {"删除订单", "删除订单", "取消订单"};
        for (int i = 0; i < taps.length; i++) {
            // Each row view is made fresh from the adapter for position i. Clicking its button
            // fires the request bound to that position.
            Ui.findText(list.getAdapter().getView(i, null, list), taps[i]).performClick();
            // The 300 ms sleep gives each reply time to come back before the next tap, without the
            // main looper running it.
            Thread.sleep(300);
        }
        // Only the unpaid row survives, now cancelled. This shows each reply acted on the row
        // tapped, not on whatever row sits at that position later.
        assertEquals("{已取消=1}", states(waitRows(orders, 1)));
        assertEquals(1, api("c=User&a=order_list&user_id=" + userId).getJSONArray("result").length());
    }

    @Test
    public void aTabLeftBeforeItsOrdersArriveDropsTheirReply() throws Exception {
        signIn(freshMobile());
        MainActivity main = main();
        Ui.tapText(root(main), "我的");
        Ui.tapText(root(main), "待收货");
        OrderInfoActivity orders = open(OrderInfoActivity.class, main);
        // 待收货 has no orders for a new user, so any row that appears after the jump can only come
        // from the 全部 request.
        waitRows(orders, 0);
        // 全部 asks for its orders, and the user is back on 待收货 before they arrive.
        ViewPager pager = orders.findViewById(R.id.order_viewpager);
        pager.setCurrentItem(0, false);
        pager.setCurrentItem(3, false);
        assertEquals("{}", states(waitRows(orders, 0)));
    }

    @Test
    public void aPaidOrderThatWasCancelledOffersOnlyDelete() {
        // The stand-in never cancels a paid order, so the row is drawn from one as a shop may send it.
        List<MyOrderBean.ResultBean> orders = new ArrayList<>();
        // order_status 3 with pay_status 1 is the combination under test. goods_list is empty so
        // the adapter has no goods lines to draw.
        orders.add(new Gson().fromJson("{order_status:3,pay_status:1,goods_list:[]}", MyOrderBean.ResultBean.class));
        View row = new MyOrderInfoAdapter(app(), orders).getView(0, null, new ListView(app()));
        assertEquals(View.GONE, row.findViewById(R.id.bt_goPay).getVisibility());
        assertEquals("删除订单", text(row, R.id.bt_delOrder));
    }

    // ---- helpers ----

    /** The payment provider charging the order and telling the shop, as after paying in Alipay. */
    private static void pay(int userId, int orderId) throws Exception {
        // getPay is called first, so the server has a payment started; then the order's own sn and
        // amount are echoed back in a TRADE_SUCCESS notification.
        api("c=Payment&a=getPay&pay_radio=alipayMobile&user_id=" + userId + "&order_id=" + orderId);
        JSONObject order = detail(userId, orderId);
        ok(api("c=Payment&a=notifyUrl&trade_status=TRADE_SUCCESS&out_trade_no=" + order.getString("order_sn")
                + "&total_amount=" + order.getString("order_amount")));
    }

    /** Opens the address form from the book (by that text) and fills what is given. */
    private static AddAddressActivity form(ActivityController<AddressListActivity> book, String open, String title,
                                           String name, String tel, String address, int... region) {
        Ui.tapText(root(book.get()), open);
        // The form is the activity the book started after the tap; the title check tells the add
        // path from the edit path.
        AddAddressActivity form = open(AddAddressActivity.class, book.get());
        // Pausing the book here lets save resume it, as returning from the form would, so work the
        // book does on resume runs again.
        book.pause();
        View root = root(form);
        assertEquals(title, text(root, R.id.title_name));
        if (name != null) {
            pickRegion(root, region);
            ((EditText) root.findViewById(R.id.edit_name)).setText(name);
            ((EditText) root.findViewById(R.id.edit_tel)).setText(tel);
            ((EditText) root.findViewById(R.id.edit_address)).setText(address);
        }
        return form;
    }

    /** Saves the form, sees the message and the form close, and goes back to the book. */
    private static void save(ActivityController<AddressListActivity> book, AddAddressActivity form, String message) {
        // Clearing toasts first stops waitToast from matching an earlier identical message, such
        // as the first 添加成功 when the second address is saved.
        ShadowToast.reset();
        Ui.tapText(root(form), "保存");
        waitToast(message);
        assertTrue(form.isFinishing());
        book.resume();
    }

    /** Picks province, city and district by position; the picker is empty until the regions arrive. */
    private static void pickRegion(View form, int... choice) {
        // Up to 50 tries, 100 ms apart, give the regions about 5 s to arrive. Each try opens the
        // dialog fresh, so it reflects the data loaded so far.
        for (int tries = 0; tries < 50; tries++) {
            Ui.tap(form.findViewById(R.id.rl_address));
            View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            List<NumberPicker> wheels = new ArrayList<>();
            wheels(picker, wheels);
            // A first wheel whose maximum is 0 has no provinces yet, so that dialog is cancelled
            // and the loop waits.
            if (wheels.get(0).getMaxValue() > 0) {
                // Choices fill the wheels in the order the walk found them, so fewer choices than
                // wheels leave the later ones as they are.
                for (int i = 0; i < choice.length; i++) {
                    wheels.get(i).setValue(choice[i]);
                }
                Ui.tapText(picker, "确定");
                return;
            }
            Ui.tapText(picker, "取消");
            pause(100);
        }
        throw new AssertionError("no regions");
    }

    private static void wheels(View view, List<NumberPicker> found) {
        // A depth-first walk of the dialog's view tree, so the wheels are collected in layout
        // order.
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Waits for the address book to draw these names, the default ticked. */
    private static void shows(final View book, final String rows) {
        // The poll gives the book up to 5 s to redraw; the assertion after it then reports the
        // rows actually shown if they never matched.
        TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return rows(book).equals(rows);
            }
        }, 5000);
        assertEquals(rows, rows(book));
    }

    private static String rows(View book) {
        ListView list = book.findViewById(R.id.lv_dizhiList);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is made fresh from the adapter, so rows off screen are read too; a ticked
            // default box appends " ✓".
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.tv_name) + (((CheckBox) row.findViewById(R.id.checkbox_default)).isChecked() ? " ✓" : ""));
        }
        return rows.toString();
    }

    private static String serverRows(int userId) throws Exception {
        JSONArray list = api("c=User&a=getAddressList&user_id=" + userId).getJSONArray("result");
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            // A row is marked default only when is_default is exactly 1, giving the same "name ✓"
            // form as rows reads from the screen.
            rows.add(list.getJSONObject(i).getString("consignee") + (list.getJSONObject(i).getInt("is_default") == 1 ? " ✓" : ""));
        }
        return rows.toString();
    }

    /** The page of the tab shown, once its list holds that many orders. */
    private static View waitRows(final OrderInfoActivity orders, final int count) {
        final View[] page = new View[1];
        assertTrue("want " + count + " orders", TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
                    // The page is the view of the fragment the pager marks visible; if none
                    // qualifies on a pass, the page from the previous pass is kept.
                    page[0] = f.getUserVisibleHint() && f.getView() != null ? f.getView() : page[0];
                }
                ListView list = page[0].findViewById(R.id.list_order);
                // The order count excludes footers, and the wait also needs busy() to be false, so
                // a page still loading is not taken as settled.
                return list.getCount() - list.getFooterViewsCount() == count && !busy();
            }
        }, 5000));
        return page[0];
    }

    /** How many order rows show each status. */
    private static String states(View page) {
        ListView list = page.findViewById(R.id.list_order);
        // A LinkedHashMap keeps states in first-seen row order, so "{待付款=11, 待发货=1}" follows the
        // rows from the top.
        Map<String, Integer> count = new LinkedHashMap<>();
        for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
            String state = text(list.getAdapter().getView(i, null, list), R.id.tv_status);
            count.put(state, count.containsKey(state) ? count.get(state) + 1 : 1);
        }
        return count.toString();
    }

    /** Scrolls to the end of the list and pulls up, as a user loads the next page. */
    private static void loadMore(View page) {
        ListView list = page.findViewById(R.id.list_order);
        // Selecting the last row scrolls the list to its end; the 300 ms pause lets that settle
        // before the drag.
        list.setSelection(list.getCount() - 1);
        pause(300);
        View pull = page.findViewById(R.id.smartRefreshLayout);
        float x = pull.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The drag runs down at 80% of the refresh layout's height, moves through 50% to 20%, and
        // lifts at 20%, with events 50 ms apart down its middle.
        float[] at = {0.8f, 0.5f, 0.2f, 0.2f};
        for (int i = 0; i < actions.length; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], x, pull.getHeight() * at[i], 0));
        }
    }
}
