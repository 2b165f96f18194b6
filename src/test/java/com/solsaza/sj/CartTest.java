/*
 * Exercises the cart tab, checkout and payment screens under Robolectric, checking what they draw
 * against the shop server's own state. Fixtures are built with HTTP calls straight to the server
 * named by the shop.host system property: register and signIn create an account and store its id
 * in the app's user_info preferences, addAddress and addCart fill in its data, and order submits a
 * courier order. UI steps then wait on the main looper for text, toasts or the progress dialog to
 * close. After each tap, change compares the cart's rows with serverCart. PaidPayTask replaces
 * Alipay's PayTask in the one test that needs a paid answer.
 */
package com.solsaza.sj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.solsaza.sj.network.NetWork;
import com.solsaza.sj.network.NetWorkServer;
import com.solsaza.sj.ui.login.Login_Activity;
import com.solsaza.sj.ui.phone_details.PhoneActivity;
import com.solsaza.sj.ui.shopping.ConfirmAnOrderActivity;
import com.solsaza.sj.ui.wode.AddressListActivity;
import com.solsaza.sj.ui.wode.OrderDetailsActivity;
import com.solsaza.sj.ui.zhifu.ZhifuActivity;
import com.solsaza.sj.ui.zhifu.ZhifuOkActivity;
import com.solsaza.sj.utils.CustomProgressDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cart tab, checkout and payment against the server stand-in. */
@RunWith(ShopTestRunner.class)
public class CartTest {

    @Test
    public void cartListsAddedGoodsChangesQuantitiesAndSettles() throws Exception {
        String mobile = freshMobile();
        register(mobile);
        // Before login the goods go to this device's cart, from the product page.
        addFromProductPage(9, "￥99.00", null, 1);
        addFromProductPage(10, "￥39.90", "白色", 2);

        // Once logged in, the account's cart must show the goods that were added before login.
        Login_Activity login = open(Login_Activity.class, main());
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_psw)).setText("123456");
        Ui.tap(login.findViewById(R.id.btn_login));
        MainActivity main = open(MainActivity.class, login);
        Ui.tapText(root(main), "购物车");
        View cart = Ui.shownFragment(main).getView();
        int userId = userId(mobile);
        // With a null name there is no tap: it only waits for the load and compares the rows with
        // the server's cart.
        change(cart, userId, null, 0);
        assertEquals("[小米 67W 充电器 x1 ✓, 倍思 Type-C 数据线 x2 ✓]", rows(cart));
        // One charger at 99 plus two cables at 39.9 gives 178.8; one more charger gives 277.8;
        // unticking the cables leaves 2 × 99 = 198.0; removing a charger leaves 99.0.
        assertEquals("￥178.8", total(cart));
        change(cart, userId, "小米 67W 充电器", R.id.tv_add);
        assertEquals("￥277.8", total(cart));
        change(cart, userId, "倍思 Type-C 数据线", R.id.checkBox_item);
        assertEquals("[小米 67W 充电器 x2 ✓, 倍思 Type-C 数据线 x2]", rows(cart));
        assertEquals("￥198.0", total(cart));
        change(cart, userId, "小米 67W 充电器", R.id.tv_reduce);
        assertEquals("￥99.0", total(cart));
        change(cart, userId, "倍思 Type-C 数据线", R.id.img_delete);
        assertEquals("[小米 67W 充电器 x1 ✓]", rows(cart));

        // The region argument also carries the city and district, as extra query parameters.
        addAddress(userId, "王五", "1&city=2&district=3");
        Ui.tap(cart.findViewById(R.id.tv_goPay));
        View confirm = root(open(ConfirmAnOrderActivity.class, main));
        assertEquals("地址：北京市 北京市 东城区 东长安街1号", text(confirm, R.id.tv_address));
        assertEquals("小米 67W 充电器", text(confirm.findViewById(R.id.list_order), R.id.tv_content));
        assertEquals("￥99.00", text(confirm, R.id.tv_total));
    }

    @Test
    public void checkoutTakesAnotherAddressPickupCouponAndPointsAndSubmitsOneOrder() throws Exception {
        int userId = signIn(freshMobile());
        addAddress(userId, "王五", "1&city=2&district=3");
        addAddress(userId, "赵六", "20&city=21&district=22");
        // Claims a coupon for the user so one shows in the coupon popup.
        api("c=Activity&a=get_coupon&coupon_id=4&user_id=" + userId);
        addCart(userId, 15, 2);
        addCart(userId, 8, 1);
        MainActivity main = main();
        Ui.tap(waitText(Ui.shownFragment(main).getView(), "米家 电水壶").findViewById(R.id.tv_goPay));
        ConfirmAnOrderActivity confirm = open(ConfirmAnOrderActivity.class, main);
        View root = root(confirm);
        assertEquals("王五", text(root, R.id.tv_name));
        // Two kettles at 69 plus one case at 29.9 gives 138 + 29.9 = 167.90 before delivery.
        assertEquals("￥167.90", text(root, R.id.tv_total));

        Ui.tap(root.findViewById(R.id.rl_address));
        Intent pick = started(confirm, AddressListActivity.class);
        // The address list is opened with extra code 1. The chosen row comes back through
        // receiveResult, as onActivityResult would deliver it.
        assertEquals(1, pick.getIntExtra("code", 0));
        AddressListActivity book = Robolectric.buildActivity(AddressListActivity.class, pick).setup().get();
        Ui.tapText(waitText(root(book), "赵六"), "赵六");
        assertTrue(book.isFinishing());
        shadowOf(confirm).receiveResult(pick, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        assertEquals("赵六", text(root, R.id.tv_name));
        assertEquals("地址：广东省广州市天河区东长安街1号", text(root, R.id.tv_address));

        Ui.tap(root.findViewById(R.id.rl_ship));
        // Waits for both the courier fee and the pickup point to arrive before choosing.
        View ship = waitText(waitText(popup(), "快递费10.00元"), "联通营业厅（天河店）");
        Ui.tapText(ship, "到店自取");
        Ui.tapText(ship, "确定");
        // Store pickup adds no fee, so the total stays at 167.9.
        waitText(root, "￥167.9");
        Ui.tap(root.findViewById(R.id.rl_coupon));
        View coupons = popup();
        ListView couponList = (ListView) waitText(coupons.findViewById(R.id.list_coupon), "￥5.00");
        couponList.performItemClick(couponList.getChildAt(0), 0, 0);
        Ui.tapText(coupons, "确定");
        // The ￥5.00 coupon gives 167.9 − 5 = 162.9.
        waitText(waitText(root, "-￥5.0"), "￥162.9");
        Ui.tap(root.findViewById(R.id.rl_integral));
        View points = popup();
        assertEquals("可用积分100", text(points, R.id.tv_keyong_integral));
        ((EditText) points.findViewById(R.id.et_jiFen)).setText("50");
        Ui.tapText(points, "确定");
        // 50 points take off 0.5: 162.9 − 0.5 = 162.4.
        waitText(waitText(root, "-￥0.5"), "￥162.4");

        Ui.tapText(root, "提交订单");
        // The payment screen is started with the new order's id, and that order is then looked up
        // on the server.
        JSONObject order = detail(userId, started(confirm, ZhifuActivity.class).getIntExtra("orderId", 0));
        assertEquals("162.40", order.getString("order_amount"));
        assertEquals("赵六", order.getString("consignee"));
        assertEquals("门店自提：联通营业厅（天河店）", order.getString("shipping_name"));
        assertEquals(2, order.getJSONArray("goods_list").length());
        assertEquals(1, api("c=User&a=order_list&user_id=" + userId).getJSONArray("result").length());
        // Submitting empties the server cart and leaves 100 − 50 = 50 points.
        assertEquals(0, serverCart(userId).length());
        assertEquals(50, api("c=Cart&a=my_jifen&user_id=" + userId).getInt("result"));
    }

    @Test
    public void payShowsMethodsAndAlipayUnpaidFailsWhileWeChatFindsNoApp() throws Exception {
        int userId = signIn(freshMobile());
        addAddress(userId, "王五", "1&city=2&district=3");
        // A courier order of two kettles: 2 × 69 + 10 fee = 148.00.
        int orderId = order(userId, 15, 2);
        ZhifuActivity pay = pay(orderId);
        View root = waitText(root(pay), "微信支付");
        assertEquals("￥148.00", text(root, R.id.tv_total));
        Ui.tapText(root, "立即支付");
        // Paying with no method chosen is refused with a toast before any wait.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        choose(root, "支付宝");
        Ui.tapText(root, "立即支付");
        // Without the shadow, PayTask is expected to end in 支付失败.
        waitToast("支付失败");
        ShadowToast.reset();
        choose(root, "微信支付");
        Ui.tapText(root, "立即支付");
        // After a second and a half of looper time, WeChat must have shown no toast and started
        // nothing, and the order stays unpaid.
        pause(1500);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals(0, detail(userId, orderId).getInt("pay_status"));
    }

    /** Alipay answering paid: it reports the payment to the shop, then answers "9000". */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) throws Exception {
            // The pattern needs total_amount to follow out_trade_no directly, with both values
            // quoted.
            Matcher m = Pattern.compile("\"out_trade_no\":\"(\\w+)\",\"total_amount\":\"([\\d.]+)\"").matcher(orderInfo);
            assertTrue(m.find());
            // Sends the success notification with the same order number and amount, so the order
            // is already paid on the server when payV2 returns.
            api("c=Payment&a=notifyUrl&trade_status=TRADE_SUCCESS&out_trade_no=" + m.group(1) + "&total_amount=" + m.group(2));
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            return result;
        }
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void aPaidAnswerOpensTheSuccessScreenWithTheOrder() throws Exception {
        int userId = signIn(freshMobile());
        addAddress(userId, "王五", "1&city=2&district=3");
        // One case plus the courier fee: 29.9 + 10 = 39.90, the amount the success screen must
        // show.
        int orderId = order(userId, 8, 1);
        ZhifuActivity pay = pay(orderId);
        choose(waitText(root(pay), "支付宝"), "支付宝");
        Ui.tapText(root(pay), "立即支付");
        ZhifuOkActivity ok = open(ZhifuOkActivity.class, pay);
        JSONObject order = detail(userId, orderId);
        View root = waitText(root(ok), order.getString("order_sn"));
        assertEquals(1, order.getInt("pay_status"));
        assertEquals("39.90", text(root, R.id.tv_orderOk_money));
        // The time shows to the minute as yyyy-MM-dd HH:mm, with a year starting in 20.
        assertTrue(text(root, R.id.tv_orderOk_time).matches("20\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        Ui.tapText(root, "查看订单");
        View details = waitText(root(open(OrderDetailsActivity.class, ok)), "支付方式：支付宝");
        // A paid order offers no pay button.
        assertEquals(View.GONE, details.findViewById(R.id.bt_goPay).getVisibility());
    }

    @Test
    public void afterEachChangeTheCartShowsTheServersWholeCart() throws Exception {
        int userId = signIn(freshMobile());
        addCart(userId, 15, 1);
        View cart = waitText(Ui.shownFragment(main()).getView(), "米家 电水壶");
        // The same account fills its cart on another phone meanwhile.
        addCart(userId, 8, 1);
        change(cart, userId, "米家 电水壶", R.id.tv_add);
        assertEquals("[米家 电水壶 x2 ✓, 绿联 透明手机壳 x1 ✓]", rows(cart));
        // The tap's reply redraws the whole server cart, so the case added elsewhere appears: 2 ×
        // 69 + 29.9 = 167.9.
        assertEquals("￥167.9", total(cart));
        addCart(userId, 9, 1);
        change(cart, userId, "米家 电水壶", R.id.img_delete);
        assertEquals("[绿联 透明手机壳 x1 ✓, 小米 67W 充电器 x1 ✓]", rows(cart));
        // After the kettle is deleted and a charger is added elsewhere: 29.9 + 99 = 128.9.
        assertEquals("￥128.9", total(cart));
        // Unselecting everything leaves nothing to settle.
        Ui.tap(cart.findViewById(R.id.checkBox_checkAll));
        change(cart, userId, null, 0);
        // With nothing selected the sum is 0.0, and settling is refused.
        assertEquals("￥0.0", total(cart));
        Ui.tap(cart.findViewById(R.id.tv_goPay));
        waitToast("请选择要结算的商品");
    }

    @Test
    public void aDeleteThatFailsOnTheNetworkLeavesTheOtherRowsAndTheirTotal() throws Exception {
        int userId = signIn(freshMobile());
        addCart(userId, 15, 1);
        addCart(userId, 8, 1);
        View cart = waitText(Ui.shownFragment(main()).getView(), "绿联 透明手机壳");
        int closed;
        // Binding port 0 picks a free port; closing the socket leaves nothing listening there, so
        // connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // Kept so the finally block can restore the real client for later tests.
        NetWork shop = NetWorkServer.netWork;
        // the phone loses its connection for the delete
        NetWorkServer.netWork = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + closed + "/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(NetWork.class);
        try {
            Ui.tap(row(cart.findViewById(R.id.list_car), "绿联 透明手机壳").findViewById(R.id.img_delete));
            waitToast("网络连接失败，请检查网络");
        } finally {
            NetWorkServer.netWork = shop;
        }
        // The failed row is gone from the list, while the kettle row and its 69.0 total remain.
        assertEquals("[米家 电水壶 x1 ✓]", rows(cart));
        assertEquals("￥69.0", total(cart));
    }

    @Test
    public void aCartReplyAfterTheAppClosedOnlyClosesTheLoadingDialog() throws Exception {
        signIn(freshMobile());
        // The location is given first so the home tab loads its goods instead of asking for a fix.
        TestServer.giveLocation(app(), 39.9, 116.4);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app(), MainActivity.class)).setup();
        waitText(root(controller.get()), "Apple iPhone 13");
        // the empty cart is asked for, and the app is closed before the reply comes
        View tab = Ui.findText(controller.get().findViewById(R.id.bottom_bar), "购物车");
        ((View) tab.getParent()).performClick();
        // Runs the tab switch now, so the cart request and its progress dialog start before the
        // activity is torn down.
        controller.get().getSupportFragmentManager().executePendingTransactions();
        assertTrue(busy());
        controller.pause().stop().destroy();
        // After destroy, the late reply may only close the dialog; the wait fails if the dialog is
        // still open after five seconds.
        assertTrue(TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return !busy();
            }
        }, 5000));
    }

    @Test
    public void checkoutRefusesMissingDeliveryAndWrongPoints() throws Exception {
        int userId = signIn(freshMobile());
        View root = checkoutOfOneKettle(userId);
        Ui.tapText(root, "提交订单");
        // Submitting without a delivery choice is refused.
        assertEquals("请选择运送方式", ShadowToast.getTextOfLatestToast());
        Ui.tap(root.findViewById(R.id.rl_ship));
        Ui.tapText(popup(), "确定");
        // Confirming the delivery popup with nothing chosen gives the same refusal.
        assertEquals("请选择运送方式", ShadowToast.getTextOfLatestToast());
        Ui.tap(root.findViewById(R.id.rl_integral));
        View points = popup();
        Ui.tapText(points, "确定");
        assertEquals("请输入可用积分", ShadowToast.getTextOfLatestToast());
        ((EditText) points.findViewById(R.id.et_jiFen)).setText("101");
        Ui.tapText(points, "确定");
        // 101 is one more than the 100 points the checkout screen offers.
        assertEquals("超过可用积分了", ShadowToast.getTextOfLatestToast());
        // A refused amount writes nothing into the points row, and no order reaches the server.
        assertEquals("", text(root, R.id.tv_select_integral));
        assertEquals(0, api("c=User&a=order_list&user_id=" + userId).getJSONArray("result").length());
    }

    @Test
    public void courierPickedBeforeThePickupPointsArriveShowsItsFeeOnceTheyHave() throws Exception {
        View root = checkoutOfOneKettle(signIn(freshMobile()));
        // no looper turn between the taps: the pickup-point reply has not been handled yet
        root.findViewById(R.id.rl_ship).performClick();
        View ship = popup();
        ship.findViewById(R.id.rb_kuaiDi).performClick();
        // The fee stays blank until the reply that fills the popup has been handled.
        assertEquals("", text(root, R.id.tv_price_kuaiDi));
        Ui.tap(waitText(ship, "快递费10.00元").findViewById(R.id.rb_kuaiDi));
        assertEquals("+￥10.00", text(root, R.id.tv_price_kuaiDi));
        Ui.tapText(ship, "确定");
        // 69 + 10 fee = 79.0.
        waitText(root, "￥79.0");
    }

    // ---- helpers, also used by OrderTest ----

    static String freshMobile() {
        // An 11-digit mobile starting with 139, drawn from a new Random on each call.
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    static void register(String mobile) throws Exception {
        api("c=User&a=send_sms_reg_code&mobile=" + mobile);
        // Registers with the fixed password 123456, which userId relies on to log in.
        ok(api("c=User&a=reg_post&mobile=" + mobile + "&password=123456&code=" + TestServer.smsCode(mobile)));
    }

    static int userId(String mobile) throws Exception {
        return api("c=User&a=do_login&username=" + mobile + "&password=123456").getJSONObject("result").getInt("user_id");
    }

    /** A new account, signed in on this device as the login screen leaves it. */
    static int signIn(String mobile) throws Exception {
        register(mobile);
        int userId = userId(mobile);
        // Writes the same keys the login screen stores, so screens read this user as signed in;
        // commit writes synchronously, before the first screen is built.
        app().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                .putInt("user_id", userId).putString("user_name", mobile).commit();
        return userId;
    }

    static void addAddress(int userId, String name, String region) throws Exception {
        // Name and street are URL-encoded, but region is appended raw, so the & parts of
        // "1&city=2&district=3" become separate city and district parameters.
        ok(api("c=User&a=addAddress&user_id=" + userId + "&consignee=" + URLEncoder.encode(name, "UTF-8")
                + "&mobile=13700000000&address=" + URLEncoder.encode("东长安街1号", "UTF-8") + "&province=" + region));
    }

    static void addCart(int userId, int goodsId, int num) throws Exception {
        ok(api("c=Cart&a=addCart&user_id=" + userId + "&goods_id=" + goodsId + "&goods_num=" + num));
    }

    /** An unpaid courier order of the goods to the default address; its id. */
    static int order(int userId, int goodsId, int num) throws Exception {
        addCart(userId, goodsId, num);
        // shipping_type=1 gives the courier order described above; the new order's id sits at
        // result.data2.result.
        JSONObject reply = ok(api("c=Cart&a=cart3&act=submit_order&shipping_type=1&user_id=" + userId));
        return reply.getJSONObject("result").getJSONObject("data2").getInt("result");
    }

    static JSONObject detail(int userId, int orderId) throws Exception {
        return api("c=User&a=order_detail&user_id=" + userId + "&id=" + orderId).getJSONObject("result").getJSONObject("order_info");
    }

    static JSONObject ok(JSONObject reply) throws Exception {
        // Any status other than 1 fails, with the whole reply as the message.
        assertEquals(reply.toString(), 1, reply.getInt("status"));
        return reply;
    }

    static JSONObject api(String query) throws Exception {
        // The host comes from the shop.host system property, not from the app's own constants.
        URL url = new URL(System.getProperty("shop.host") + "index.php?m=Home&" + query);
        // The \A delimiter makes next() return the whole body as one token; an empty body makes
        // next() throw.
        try (InputStream in = url.openStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(s.next());
        }
    }

    static JSONArray serverCart(int userId) throws Exception {
        return api("c=Cart&a=cartList&user_id=" + userId).getJSONObject("result").getJSONArray("cartList");
    }

    /** The app opened on its cart tab, on a phone with a location fix (else the home tab asks for one). */
    static MainActivity main() {
        // The sta extra set to 3 selects the cart tab.
        TestServer.giveLocation(app(), 39.9, 116.4);
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(app(), MainActivity.class).putExtra("sta", 3)).setup().get();
    }

    /** The payment screen as checkout and orders open it. */
    static ZhifuActivity pay(int orderId) {
        return Robolectric.buildActivity(ZhifuActivity.class,
                new Intent(app(), ZhifuActivity.class).putExtra("orderId", orderId)).setup().get();
    }

    /** Waits for the activity to start the given screen and answers its intent. */
    static Intent started(final Activity from, Class<? extends Activity> type) {
        // Waits up to five seconds; if nothing was started, the assertion below fails with null as
        // the class name.
        TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        }, 5000);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** The screen the activity starts, made as the system would. */
    static <T extends Activity> T open(Class<T> type, Activity from) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Waits until the text shows under root; answers root. */
    static View waitText(final View root, final String text) {
        // Returning root lets waits chain: waitText(waitText(popup(), a), b) waits for both texts.
        assertTrue("no \"" + text + "\"", TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return Ui.findText(root, text) != null;
            }
        }, 5000));
        return root;
    }

    /** Waits for the toast (null: any) once no request is under way. */
    static void waitToast(final String text) {
        assertTrue(ShadowToast.getTextOfLatestToast(), TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // With null, only the progress dialog is waited on, which settles any request in
                // flight; on timeout, the latest toast becomes the failure message.
                return (text == null || text.equals(ShadowToast.getTextOfLatestToast())) && !busy();
            }
        }, 5000));
    }

    /** Lets the main looper run for that long. */
    static void pause(long millis) {
        TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // Never true, so idleUntil runs the looper for the whole time.
                return false;
            }
        }, millis);
    }

    /** Whether a request's progress dialog shows. */
    static boolean busy() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only CustomProgressDialog counts; other dialogs, such as a picker, are ignored.
            if (d.isShowing() && d instanceof CustomProgressDialog) {
                return true;
            }
        }
        return false;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The most recent popup must still be showing, so a tap that opened none fails here.
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /** The row of the list that shows the name. */
    static View row(View listView, String name) {
        ListView list = (ListView) listView;
        // Only rows currently laid out as children are searched.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Ui.findText(list.getChildAt(i), name) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void addFromProductPage(int goodsId, String price, String spec, int quantity) {
        PhoneActivity page = Robolectric.buildActivity(PhoneActivity.class, new Intent(app(),
                PhoneActivity.class).putExtra("goods_id", goodsId).putExtra("is_use_quan", 0)).setup().get();
        // Waits for the price so the page has loaded before the add tap.
        Ui.tapText(waitText(root(page), price), "加入购物车");
        View content = popup();
        if (spec != null) {
            Ui.tapText(content, spec);
        }
        // The count starts at 1, so a quantity of 2 taps + once.
        for (int i = 1; i < quantity; i++) {
            Ui.tapText(content.findViewById(R.id.goods_num), "+");
        }
        Ui.tap(content.findViewById(R.id.btn_buyCar));
        waitToast("加入购物车成功");
    }

    private static void choose(View pay, String name) {
        Ui.tap(row(pay.findViewById(R.id.list_zhifu), name).findViewById(R.id.radio));
    }

    /** Gives the user an address and one 米家 电水壶 in the cart, settles it and answers the checkout screen. */
    private static View checkoutOfOneKettle(int userId) throws Exception {
        addAddress(userId, "王五", "1&city=2&district=3");
        addCart(userId, 15, 1);
        MainActivity main = main();
        Ui.tap(waitText(Ui.shownFragment(main).getView(), "米家 电水壶").findViewById(R.id.tv_goPay));
        // Waits for the points row, which shows the checkout data has loaded.
        return waitText(root(open(ConfirmAnOrderActivity.class, main)), "可用积分100");
    }

    /** The total beside the select-all box (each row has its own tv_price). */
    private static String total(View cart) {
        return text((View) cart.findViewById(R.id.checkBox_checkAll).getParent(), R.id.tv_price);
    }

    /** The rows the cart draws: name x quantity, and a tick when selected. */
    private static String rows(View cart) {
        ListView list = cart.findViewById(R.id.list_car);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built from the adapter instead of read from laid-out children, so rows
            // off screen are included too.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.tv_content) + " x" + text(row, R.id.tv_num)
                    + (((CheckBox) row.findViewById(R.id.checkBox_item)).isChecked() ? " ✓" : ""));
        }
        return rows.toString();
    }

    /** Taps a control of the named row (if any); then the rows drawn must be the server's cart. */
    private static void change(View cart, int userId, String name, int control) throws Exception {
        if (name != null) {
            Ui.tap(row(cart.findViewById(R.id.list_car), name).findViewById(control));
        }
        // Waits until no progress dialog shows, so the tap's request and redraw are done before
        // comparing.
        waitToast(null);
        JSONArray lines = serverCart(userId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            // Uses the same format as rows(): name x quantity, with a tick when selected is 1.
            rows.add(line.getString("goods_name") + " x" + line.getInt("goods_num") + (line.getInt("selected") == 1 ? " ✓" : ""));
        }
        assertEquals(rows.toString(), rows(cart));
    }
}
