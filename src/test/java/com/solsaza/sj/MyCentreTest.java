/*
 * Tests the screens under the My tab against the live server named by the shop.host property.
 * Helpers set up each case by calling the server's HTTP actions directly: register, add an
 * address, order, book and collect. Login goes through the login screen, so the app stores the
 * user itself. Screens are opened through the My tab, then checked by visible text, list adapter
 * counts and toasts. Pulls are synthetic touch drags on the SmartRefreshLayout that wraps each
 * list. Failed or slow networks are made by swapping the static NetWorkServer.netWork for a
 * Retrofit interface aimed at a closed port or run on a held dispatcher, then putting the old one
 * back.
 */
package com.solsaza.sj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solsaza.sj.network.Cons;
import com.solsaza.sj.network.NetWork;
import com.solsaza.sj.network.NetWorkServer;
import com.solsaza.sj.ui.List_Activity;
import com.solsaza.sj.ui.login.Login_Activity;
import com.solsaza.sj.ui.wode.CouponActivity;
import com.solsaza.sj.ui.wode.DistributionActivity;
import com.solsaza.sj.ui.wode.FenxiaoMingxiActivity;
import com.solsaza.sj.ui.wode.IntegralActivity;
import com.solsaza.sj.ui.wode.MyCollectActivity;
import com.solsaza.sj.ui.wode.ReservationActivity;
import com.solsaza.sj.ui.wode.ReservationDetailsActivity;
import com.solsaza.sj.utils.CustomProgressDialog;
import com.solsaza.sj.utils.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My tab entries: coupons, points, distribution, favourites, reservations. A tall screen, so that a page of
 * ten rows is laid out at once.
 */
@RunWith(ShopTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class MyCentreTest {

    /**
     * Source of fresh mobiles for register; a repeated draw would reuse a number.
     */
    private static final Random RANDOM = new Random();
    /** The longest wait for the server's replies, in ms. */
    private static final long WAIT = 10000;

    @Test
    public void couponTabsListEachStateWithCountsAndAnUnusedOneOpensItsCategory() throws Exception {
        int userId = login(register(null));
        // Claims coupons 1 to 4, then spends coupon 4 on one order, leaving three unused and one
        // used.
        for (int coupon : new int[]{1, 2, 3, 4}) {
            assertEquals(1, status(call("Activity", "get_coupon", "user_id", userId, "coupon_id", coupon)));
        }
        order(userId, addAddress(userId), 8, "coupon_id", 4);

        Activity coupons = openFromMyTab("我的优惠券", CouponActivity.class);
        View root = coupons.getWindow().getDecorView();
        // The tab titles carry the counts: 3 unused, 1 used, 0 expired.
        assertTrue(shows(root, "未使用(3)"));
        assertNotNull(Ui.findText(root, "使用记录(1)"));
        assertNotNull(Ui.findText(root, "已过期(0)"));
        assertTrue(shows(root, "手机"));
        assertNotNull(Ui.findText(root, "配件"));
        assertNotNull(Ui.findText(root, "100.00"));
        // The used coupon's value must not be among the unused ones.
        assertNull(Ui.findText(root, "5.00"));
        pullUp(root);
        assertTrue(showsAtEnd(root, "没有更多数据了"));
        // Once the end text shows, the adapter reports one entry more than there are coupons,
        // hence the minus one.
        assertEquals(3, shownList(root).getAdapter().getCount() - 1);

        tab(root, "使用记录(1)");
        assertTrue(shows(root, "5.00"));
        tapRow(root, "5.00");
        // Tapping a used coupon must start no screen.
        assertNull("a used coupon opens nothing", started());
        tab(root, "未使用(3)");
        tapRow(root, "手机");
        Intent next = started();
        assertEquals(List_Activity.class.getName(), next.getComponent().getClassName());
        // The category screen is built from the started intent, so its goods list comes from the
        // extras the coupon row put there.
        Activity goods = Robolectric.buildActivity(List_Activity.class, next).setup().get();
        assertTrue(shows(goods.getWindow().getDecorView(), "Apple iPhone SE 3"));
    }

    @Test
    public void aCouponPastItsLastDayIsCountedAndListedAsExpired() {
        // A preset account on the server that holds a coupon past its last day.
        login("13800000001");
        View root = openFromMyTab("我的优惠券", CouponActivity.class).getWindow().getDecorView();
        assertTrue(shows(root, "已过期(1)"));
        tab(root, "已过期(1)");
        assertTrue(shows(root, "有效期：2020-12-31"));
        assertNotNull(Ui.findText(root, "数码"));
    }

    @Test
    public void pointsShowTheBalanceRecordsByPageAndTheRules() throws Exception {
        int userId = login(register(null));
        int address = addAddress(userId);
        // Five orders each pay 1 point and each is cancelled. The balance stays 100, and the
        // records are 5 spends, 5 returns and the registration grant, 11 in all.
        for (int i = 0; i < 5; i++) {
            int order = order(userId, address, 8, "pay_points", 1);
            assertEquals(1, status(call("User", "cancel_order", "user_id", userId, "order_id", order)));
        }

        Activity points = openFromMyTab("我的积分", IntegralActivity.class);
        View root = points.getWindow().getDecorView();
        TextView balance = points.findViewById(R.id.tv_integral);
        assertTrue(TestServer.idleUntil(() -> "100".equals(balance.getText().toString()), WAIT));
        assertTrue(shows(root, "-1"));
        // With ten records to a page, page 1 holds 10 and the registration grant, the oldest,
        // comes alone on page 2.
        assertEquals(10, shownList(root).getAdapter().getCount());
        assertNull(Ui.findText(root, "注册赠送积分"));
        pullUp(root);
        assertTrue(showsAtEnd(root, "注册赠送积分"));
        pullUp(root);
        assertTrue(showsAtEnd(root, "没有更多数据了"));
        // Eleven records, plus the extra entry that comes with the end text.
        assertEquals(11, shownList(root).getAdapter().getCount() - 1);

        tab(root, "积分规则");
        WebView web = points.findViewById(R.id.webview);
        // The rules page is loaded as data with a base URL, not by URL, so the shadow's last
        // loadDataWithBaseURL holds it.
        assertTrue(TestServer.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, WAIT));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("新用户注册赠送100积分"));
    }

    @Test
    public void distributionShowsThePromotionPageTheTeamByLevelAndTheCommissions() throws Exception {
        // Builds a team: first and idle join with the leader's code, second with first's code, so
        // first and idle are level one and second is level two.
        String leader = register(null);
        String code = account(leader).get("tuiguangma").getAsString();
        String first = register(code);
        String idle = register(code);
        String second = register(account(first).get("tuiguangma").getAsString());
        // Only first and second order, so commission rows come from those two alone.
        for (String buyer : new String[]{first, second}) {
            int buyerId = account(buyer).get("user_id").getAsInt();
            order(buyerId, addAddress(buyerId), 9);
        }

        int userId = login(leader);
        Activity distribution = openFromMyTab("我的分销", DistributionActivity.class);
        View root = distribution.getWindow().getDecorView();
        WebView web = distribution.findViewById(R.id.webview);
        assertTrue(TestServer.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null, WAIT));
        String page = shadowOf(web).getLastLoadedUrl();
        // The promotion page is the server's page for this user id, built on Cons.HOST.
        assertEquals(Cons.HOST + "index.php?m=Home&c=Article&a=tuiguangma&user_id=" + userId, page);
        // The page is fetched directly and must hold the leader's promotion code.
        assertTrue(get(page).contains(code));

        tab(root, "我的团队");
        assertTrue(shows(root, masked(first)));
        assertNotNull(Ui.findText(root, masked(idle)));
        // The level-two member must not show on the level-one list until that list is switched.
        assertNull(Ui.findText(root, masked(second)));
        Ui.tapText(root, "二级下线");
        assertTrue(shows(root, masked(second)));
        assertNull(Ui.findText(root, masked(first)));
        Ui.tapText(root, "一级下线");
        assertTrue(shows(root, masked(first)));

        tab(root, "分销明细");
        assertTrue(shows(root, "9"));
        assertNotNull(Ui.findText(root, "4"));
        // Each commission row's text begins with the member's level and masked mobile; the rest of
        // the text is not checked.
        assertTrue(textStartingWith(root, "一级会员" + masked(first) + "下单返佣"));
        assertTrue(textStartingWith(root, "二级会员" + masked(second) + "下单返佣"));

        tab(root, "我的团队");
        tapRow(root, masked(first));
        Intent next = started();
        assertEquals(FenxiaoMingxiActivity.class.getName(), next.getComponent().getClassName());
        View member = Robolectric.buildActivity(FenxiaoMingxiActivity.class, next).setup().get().getWindow().getDecorView();
        assertTrue(shows(member, "9"));
        assertNull(Ui.findText(member, "4"));
        // A member's detail lists only that member's commission: one row, with the other member's
        // amount absent.
        assertEquals(1, shownList(member).getAdapter().getCount());
    }

    @Test
    public void favouritesListByPageAndRemovingOneTakesItOff() throws Exception {
        int userId = login(register(null));
        // Eleven goods are collected; with ten to a page, one of them comes alone on page 2 and
        // shows only after a load more.
        for (int goods : new int[]{1, 2, 3, 4, 5, 17, 18, 19, 20, 21, 22}) {
            assertEquals(1, status(call("Goods", "collect_goods", "user_id", userId, "goods_id", goods)));
        }

        View root = openFromMyTab("我的收藏", MyCollectActivity.class).getWindow().getDecorView();
        assertTrue(shows(root, "华为 nova 8 SE"));
        assertTrue(shows(root, "华为 nova 9"));
        assertEquals(10, shownList(root).getAdapter().getCount());
        assertNull(Ui.findText(root, "Apple iPhone 13"));
        pullUp(root);
        assertTrue(showsAtEnd(root, "Apple iPhone 13"));
        pullUp(root);
        assertTrue(showsAtEnd(root, "没有更多数据了"));

        // The delete button is looked for inside that row, so another row's button cannot be
        // tapped.
        Ui.tap(Ui.findText(rowOf(root, "华为 nova 9"), "删除"));
        assertTrue(TestServer.idleUntil(() -> Ui.findText(root, "华为 nova 9") == null, WAIT));
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(Ui.findText(root, "Apple iPhone 13"));
        // After the delete, the server holds ten: page 1 is full and page 2 is empty.
        assertEquals(10, call("User", "collect_list", "user_id", userId, "p", 1).getAsJsonArray("result").size());
        assertEquals(0, call("User", "collect_list", "user_id", userId, "p", 2).getAsJsonArray("result").size());
    }

    @Test
    public void reservationTabsListTheBookingsByTypeWithDetailsAndACancelledOneCanBeDeleted() throws Exception {
        int userId = login(register(null));
        // Two shop bookings, type 2, and one home booking, type 3; the second shop booking is then
        // cancelled.
        int plan = book(userId, 101, "41_51", 2, 2);
        int card = book(userId, 102, "51", 2, 2);
        book(userId, 104, "61", 3, 3);
        assertEquals(1, status(call("User", "cancel_order", "user_id", userId, "order_id", card)));

        Activity reservations = openFromMyTab("我的预约", ReservationActivity.class);
        View root = reservations.getWindow().getDecorView();
        assertTrue(shows(root, "联通宽带 极速版"));
        // The all tab lists all three, including the cancelled one.
        assertEquals(3, shownList(root).getAdapter().getCount());
        // A cancelled row offers delete and no payment; an open row offers payment and no delete.
        assertNotNull(Ui.findText(rowOf(root, "联通大王卡"), "已取消"));
        assertNull(Ui.findText(rowOf(root, "联通大王卡"), "去支付"));
        assertNotNull(Ui.findText(rowOf(root, "联通4G畅爽套餐"), "去支付"));
        assertNull(Ui.findText(rowOf(root, "联通4G畅爽套餐"), "删除订单"));

        tab(root, "联通业务");
        // The shop tab lists the two type 2 bookings, and the home tab below the one type 3
        // booking.
        assertTrue(TestServer.idleUntil(() -> shownList(root).getAdapter().getCount() == 2, WAIT));
        assertNull(Ui.findText(shownList(root), "联通宽带 极速版"));
        tab(root, "沃上门");
        assertTrue(TestServer.idleUntil(() -> shownList(root).getAdapter().getCount() == 1, WAIT));
        assertNotNull(Ui.findText(shownList(root), "联通宽带 极速版"));

        tab(root, "全部");
        Ui.tap(Ui.findText(rowOf(shownList(root), "联通4G畅爽套餐"), "查看详情"));
        Intent next = started();
        // Details opened from the plan row carry that booking's id.
        assertEquals(plan, next.getIntExtra("reservationId", 0));
        View details = Robolectric.buildActivity(ReservationDetailsActivity.class, next).setup().get().getWindow().getDecorView();
        assertTrue(shows(details, "联通4G畅爽套餐"));
        assertNotNull(Ui.findText(details, "上门时间：2030-01-01 10:00"));
        assertNotNull(Ui.findText(details, "实付款：￥59.00"));
        assertNotNull(Ui.findText(details, "去支付"));

        Ui.tap(Ui.findText(rowOf(shownList(root), "联通大王卡"), "查看详情"));
        // started() takes the next app intent, the one this tap queued.
        View cancelled = Robolectric.buildActivity(ReservationDetailsActivity.class, started()).setup().get().getWindow().getDecorView();
        assertTrue(shows(cancelled, "联通大王卡"));
        assertNull("a cancelled booking offers no payment", Ui.findText(cancelled, "去支付"));

        // After the cancelled booking is deleted, the server's list, type 0 meaning all, holds the
        // other two.
        Ui.tap(Ui.findText(rowOf(shownList(root), "联通大王卡"), "删除订单"));
        assertTrue(TestServer.idleUntil(() -> Ui.findText(shownList(root), "联通大王卡") == null, WAIT));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, call("User", "my_yuyue", "user_id", userId, "p", 1, "type", 0).getAsJsonArray("result").size());
    }

    @Test
    public void twoCancelledBookingsDeletedBeforeEitherReplyLeaveTheOpenOne() throws Exception {
        int userId = login(register(null));
        // Two bookings are cancelled and one stays open.
        int[] cancelled = {book(userId, 102, "51", 2, 2), book(userId, 104, "61", 3, 3)};
        book(userId, 101, "41_51", 2, 2);
        for (int order : cancelled) {
            assertEquals(1, status(call("User", "cancel_order", "user_id", userId, "order_id", order)));
        }
        View root = openFromMyTab("我的预约", ReservationActivity.class).getWindow().getDecorView();
        assertTrue(shows(root, "联通大王卡"));
        // the second tap comes before the first reply
        Ui.findText(rowOf(root, "联通宽带 极速版"), "删除订单").performClick();
        Ui.findText(rowOf(root, "联通大王卡"), "删除订单").performClick();
        // Once both replies are in, only the open booking is left.
        assertTrue(TestServer.idleUntil(() -> shownList(root).getAdapter().getCount() == 1, WAIT));
        assertTrue(shows(root, "联通4G畅爽套餐"));
        assertEquals(1, call("User", "my_yuyue", "user_id", userId, "p", 1, "type", 0).getAsJsonArray("result").size());
    }

    @Test
    public void aBookingsPageThatFailedOrWasRefusedComesWithTheNextPull() throws Exception {
        // Eleven bookings: page 1 holds the ten card bookings and page 2 the older home booking.
        int userId = login(elevenBookings());
        View root = openFromMyTab("我的预约", ReservationActivity.class).getWindow().getDecorView();
        assertTrue(shows(root, "联通大王卡"));
        NetWork server = NetWorkServer.netWork;
        try {
            // no network: nothing listens on port 1
            NetWorkServer.netWork = new Retrofit.Builder().baseUrl("http://127.0.0.1:1/")
                    .addConverterFactory(GsonConverterFactory.create()).build().create(NetWork.class);
            // The load more goes to the closed port and must end in the network failure toast.
            pullUp(root);
            assertTrue(TestServer.idleUntil(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        } finally {
            // The real interface is put back even when the wait fails, so later steps and tests
            // reach the server.
            NetWorkServer.netWork = server;
        }
        SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // A stored user id of 0 makes the next pull go out as a logged-out user, which the server
        // refuses.
        user.edit().putInt("user_id", 0).commit();
        pullUp(root);
        assertTrue(TestServer.idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        user.edit().putInt("user_id", userId).commit();
        // With the user id back, the next pull still gets page 2, so neither the failure nor the
        // refusal moved the page on.
        pullUp(root);
        assertTrue(showsAtEnd(root, "联通宽带 极速版"));
        // Ten rows from page 1 plus the one on page 2.
        assertEquals(11, shownList(root).getAdapter().getCount());
    }

    @Test
    public void bookingTabsLeftQuicklyOrRemadeByTheSystemListTheirOwnBookings() throws Exception {
        login(elevenBookings());
        // The controller is kept so the activity can be recreated below.
        ActivityController<ReservationActivity> screen = Robolectric.buildActivity(ReservationActivity.class).setup();
        View root = screen.get().getWindow().getDecorView();
        assertTrue(shows(root, "联通大王卡"));
        pullUp(root);
        assertTrue(showsAtEnd(root, "联通宽带 极速版"));
        // to 沃上门 and straight back: its reply comes after its view is gone, and 全部 is made anew
        pager(root).setCurrentItem(2, false);
        pager(root).setCurrentItem(0, false);
        // Waits until no dialog is showing, taken as the sign that every request has been
        // answered.
        assertTrue(TestServer.idleUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        }, WAIT));
        // Ten means page 1 only: the page 2 row loaded before is gone, since the tab was made
        // anew.
        assertEquals("page 1 anew", 10, shownList(root).getAdapter().getCount());

        tab(root, "沃上门");
        assertTrue(TestServer.idleUntil(() -> shownList(root).getAdapter().getCount() == 1, WAIT));
        // recreate destroys and rebuilds the activity; the home tab must show again with its own
        // one booking.
        screen.recreate();
        View remade = screen.get().getWindow().getDecorView();
        assertTrue(shows(remade, "联通宽带 极速版"));
        assertEquals(1, shownList(remade).getAdapter().getCount());
    }

    @Test
    public void payingABookingThatDidNotLoadOpensNothing() {
        // A booking id the server does not hold.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReservationDetailsActivity.class).putExtra("reservationId", 99999);
        Activity details = Robolectric.buildActivity(ReservationDetailsActivity.class, intent).setup().get();
        assertTrue(TestServer.idleUntil(() -> "预约不存在".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        // Paying after the details failed to load must start nothing.
        Ui.tap(details.findViewById(R.id.bt_goPay));
        assertNull(started());
    }

    @Test
    public void loggedOutTheScreensShowTheServersRefusal() {
        // No login in this test, so every screen asks as a logged-out user.
        View coupons = openFromMyTab("我的优惠券", CouponActivity.class).getWindow().getDecorView();
        assertTrue(shows(coupons, "未使用(0)"));
        // The coupon screen's refusal toast has already shown by the time its tab count does, so
        // it is read with no wait.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes the next wait look only at the next screen's refusal.
        ShadowToast.reset();
        Activity points = openFromMyTab("我的积分", IntegralActivity.class);
        assertTrue(TestServer.idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertEquals(0, shownList(points.getWindow().getDecorView()).getAdapter().getCount());
        ShadowToast.reset();
        View favourites = openFromMyTab("我的收藏", MyCollectActivity.class).getWindow().getDecorView();
        assertTrue(TestServer.idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertEquals(0, shownList(favourites).getAdapter().getCount());
    }

    @Test
    public void loggedOutEachRefusedRefreshOrLoadMoreEndsSoTheNextPullAsksAgain() {
        ShadowToast.reset();
        View coupons = openFromMyTab("我的优惠券", CouponActivity.class).getWindow().getDecorView();
        // Opening shows two toasts on the coupon screen and one on the points screen; waiting for
        // that count lets refusedAtEachPull start from a settled count.
        assertTrue(TestServer.idleUntil(() -> ShadowToast.shownToastCount() == 2, WAIT));
        refusedAtEachPull(coupons);
        ShadowToast.reset();
        View points = openFromMyTab("我的积分", IntegralActivity.class).getWindow().getDecorView();
        assertTrue(TestServer.idleUntil(() -> ShadowToast.shownToastCount() == 1, WAIT));
        refusedAtEachPull(points);
    }

    @Test
    public void aFavouritesPageLostOnTheNetworkIsAskedForAgainByTheNextLoadMore() throws Exception {
        int userId = login(register(null));
        for (int goods : new int[]{1, 2, 3, 4, 5, 17, 18, 19, 20, 21, 22}) {
            assertEquals(1, status(call("Goods", "collect_goods", "user_id", userId, "goods_id", goods)));
        }
        View root = openFromMyTab("我的收藏", MyCollectActivity.class).getWindow().getDecorView();
        assertTrue(TestServer.idleUntil(() -> shownList(root).getAdapter().getCount() == 10, WAIT));
        NetWork server = NetWorkServer.netWork;
        int closed;
        // Port 0 gets a free port, and the socket is closed at the end of the try, so connecting
        // to that port is refused.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // The client has its own Dispatcher, so its calls are not held back by other clients.
        NetWorkServer.netWork = netWork("http://127.0.0.1:" + closed + "/", new Dispatcher());
        try {
            pullUp(root);
            assertTrue(TestServer.idleUntil(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        } finally {
            NetWorkServer.netWork = server;
        }
        pullUp(root);
        // After the real interface is back, the next pull still gets page 2.
        assertTrue(showsAtEnd(root, "Apple iPhone 13"));
        // The failed load must not have been taken as the last page.
        assertNull(Ui.findText(root, "没有更多数据了"));
    }

    @Test
    public void leavingTheUnusedCouponsForTheExpiredOnesWhileTheyRefreshIsQuiet() {
        login("13800000001");
        CouponActivity coupons = openFromMyTab("我的优惠券", CouponActivity.class);
        View root = coupons.getWindow().getDecorView();
        assertTrue(shows(root, "有效期：2099-12-31"));
        // Held from here, so the refresh's request waits on the blocked network thread.
        Runnable replies = holdRequests();
        // The refresh is pulled, then the tab is changed to index 2 while its request is still
        // held.
        pullDown(root);
        ((ViewPager) coupons.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        // Releases the request; its reply comes back after the unused tab has been left.
        replies.run();
        // The screen's loading dialog must close even though its page was left.
        assertTrue(TestServer.idleUntil(() -> !loading(coupons), WAIT));
        // The expired tab still loads its own coupon.
        assertTrue(shows(root, "有效期：2020-12-31"));
    }

    @Test
    public void leavingThePointsWhileTheyLoadIsQuiet() throws Exception {
        login(register(null));
        IntegralActivity points = openFromMyTab("我的积分", IntegralActivity.class);
        TextView balance = points.findViewById(R.id.tv_integral);
        assertTrue(TestServer.idleUntil(() -> "100".equals(balance.getText().toString()), WAIT));
        // Held so the refresh below cannot be answered before its pages are removed.
        Runnable replies = holdRequests();
        pullDown(points.getWindow().getDecorView());
        ((ViewPager) points.findViewById(R.id.order_viewpager)).setCurrentItem(1, false);
        // Removes every fragment with commitNow, so the pages are gone before the held reply
        // arrives.
        android.support.v4.app.FragmentTransaction leave = points.getSupportFragmentManager().beginTransaction();
        for (android.support.v4.app.Fragment page : points.getSupportFragmentManager().getFragments()) {
            leave.remove(page);
        }
        leave.commitNow();
        replies.run();
        // The loading dialog must still close once the reply comes to a screen with no pages.
        assertTrue(TestServer.idleUntil(() -> !loading(points), WAIT));
    }

    @Test
    public void aFavouriteAlreadyRemovedElsewhereIsRefusedAndStaysListed() throws Exception {
        int userId = login(register(null));
        // Two favourites; the one at index 1 on page 1 is then removed on the server directly, and
        // the tap below expects that entry to be the row named.
        for (int goods : new int[]{9, 14}) {
            assertEquals(1, status(call("Goods", "collect_goods", "user_id", userId, "goods_id", goods)));
        }
        View root = openFromMyTab("我的收藏", MyCollectActivity.class).getWindow().getDecorView();
        assertTrue(shows(root, "小米 67W 充电器"));
        int collectId = call("User", "collect_list", "user_id", userId, "p", 1).getAsJsonArray("result").get(1).getAsJsonObject().get("collect_id").getAsInt();
        assertEquals(1, status(call("User", "cancel_collect", "user_id", userId, "collect_id", collectId)));

        Ui.tap(Ui.findText(rowOf(root, "小米 67W 充电器"), "删除"));
        // The server refuses the delete with its not-found toast.
        assertTrue(TestServer.idleUntil(() -> "收藏不存在".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        // A refused delete keeps both rows.
        assertEquals(2, shownList(root).getAdapter().getCount());
    }

    // ---- helpers ----

    /** A new user with eleven bookings, the oldest (alone on page 2) 联通宽带 极速版; answers the mobile. */
    private static String elevenBookings() throws IOException {
        // The home booking is made first, so it is the oldest and comes alone on page 2; the ten
        // card bookings fill page 1.
        String mobile = register(null);
        int userId = account(mobile).get("user_id").getAsInt();
        book(userId, 104, "61", 3, 3);
        for (int i = 0; i < 10; i++) {
            book(userId, 102, "51", 2, 2);
        }
        return mobile;
    }

    /** A server call as the app makes it; answers the JSON reply. */
    private static JsonObject call(String c, String a, Object... kv) throws IOException {
        // Builds the query on the shop.host property; keys are appended as they are and values are
        // URL-encoded. kv must hold key and value pairs, since an odd length throws when the last
        // key's value is read.
        StringBuilder url = new StringBuilder(System.getProperty("shop.host")).append("index.php?m=Home&c=").append(c).append("&a=").append(a);
        for (int i = 0; i < kv.length; i += 2) {
            url.append('&').append(kv[i]).append('=').append(URLEncoder.encode(String.valueOf(kv[i + 1]), "UTF-8"));
        }
        // A reply that is not a JSON object throws here.
        return new JsonParser().parse(get(url.toString())).getAsJsonObject();
    }

    private static int status(JsonObject reply) {
        return reply.get("status").getAsInt();
    }

    /** The user's account as the server answers a login. */
    private static JsonObject account(String mobile) throws IOException {
        // The fixed password matches the one register and login use.
        return call("User", "do_login", "username", mobile, "password", "123456").getAsJsonObject("result");
    }

    /** The nickname the server gives a new user. */
    private static String masked(String mobile) {
        // Keeps the first three characters and everything from index 7, with four stars in
        // between; for an 11-character mobile, abcdefghijk becomes abc****hijk.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /** Orders one of the goods (courier) from the user's cart, with the extra checkout fields; answers the order id. */
    private static int order(int userId, int address, int goods, Object... extra) throws IOException {
        assertEquals(1, status(call("Cart", "addCart", "user_id", userId, "goods_id", goods, "goods_num", 1)));
        // The fixed submit fields come first and the extras are copied after them, so an extra key
        // is sent after these.
        Object[] kv = {"user_id", userId, "address_id", address, "act", "submit_order", "shipping_type", 1};
        Object[] all = java.util.Arrays.copyOf(kv, kv.length + extra.length);
        System.arraycopy(extra, 0, all, kv.length, extra.length);
        JsonObject reply = call("Cart", "cart3", all);
        assertEquals(reply.toString(), 1, status(reply));
        // The order id is nested at result, then data2, then result.
        return reply.getAsJsonObject("result").getAsJsonObject("data2").get("result").getAsInt();
    }

    /** Books a Unicom plan (type 2 at a shop, 3 at home) as the booking screen does; answers its id. */
    private static int book(int userId, int goods, String spec, int yewuType, int type) throws IOException {
        // Every field but the user, the goods, the spec and the two types is fixed, so each
        // booking shows the same time and address.
        JsonObject reply = call("Goods", "submit_yuyue", "user_id", userId, "id", goods, "goods_spec", spec, "yewu_type", yewuType,
                "type", type, "city", 2, "district", 3, "yuyue_time", "2030-01-01 10:00", "yuyue_time2", "2030-01-01 12:00",
                "mendian", 1, "mobile", "13900000000", "address", "长安街1号");
        assertEquals(reply.toString(), 1, status(reply));
        // The booking id is the reply's result.
        return reply.get("result").getAsInt();
    }

    private static String get(String url) throws IOException {
        try (InputStream in = new URL(url).openConnection().getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream; with a non-empty buffer it never returns
            // 0, so the loop ends only there.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        }
    }

    /** Registers a fresh mobile (with the leader's promotion code, if any) through reg_post. */
    private static String register(String leader) throws IOException {
        // nextInt(90000000) gives 0 to 89999999, so the suffix is always 8 digits and the mobile
        // 11.
        String mobile = "139" + (10000000 + RANDOM.nextInt(90000000));
        // The code to send with reg_post is then read back from TestServer.
        assertEquals(1, status(call("User", "send_sms_reg_code", "mobile", mobile)));
        // The leader's code is sent only when one is given.
        JsonObject reply = leader == null
                ? call("User", "reg_post", "mobile", mobile, "password", "123456", "code", TestServer.smsCode(mobile))
                : call("User", "reg_post", "mobile", mobile, "password", "123456", "code", TestServer.smsCode(mobile), "leader", leader);
        assertEquals(reply.toString(), 1, status(reply));
        return mobile;
    }

    /** Logs in on the login screen; answers the stored user id. */
    private static int login(String mobile) {
        final Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_psw)).setText("123456");
        Ui.tap(login.findViewById(R.id.btn_login));
        // Login ends when the login screen finishes; it then must have started MainActivity.
        assertTrue(TestServer.idleUntil(() -> login.isFinishing(), WAIT));
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        // Returns the id the app stored, which the screens under test send with their requests.
        return UserInfo.getUserId(RuntimeEnvironment.getApplication());
    }

    private static int addAddress(int userId) throws IOException {
        return call("User", "addAddress", "user_id", userId, "consignee", "张三", "mobile", "13900000000", "province", 1,
                "city", 2, "district", 3, "address", "长安街1号").getAsJsonObject("result").get("address_id").getAsInt();
    }

    /** Starts the app, taps the My tab and then the row, and opens the screen the row starts. */
    private static <T extends Activity> T openFromMyTab(String row, Class<T> screen) {
        // A new MainActivity on each call, so every screen opened comes from a fresh My tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.tapText(main.getWindow().getDecorView(), "我的");
        Ui.tapText(main.getWindow().getDecorView(), row);
        // started() passes over the system's intents, so the check compares the app's own screen.
        Intent intent = started();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the row's intent, so it gets the row's extras.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the list row showing the text, as a finger on that row would. */
    private static void tapRow(View root, String text) {
        View row = rowOf(root, text);
        // rowOf climbs until the parent is an AdapterView, so this cast holds.
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The list row (or the whole list item) that shows the text. */
    private static View rowOf(View root, String text) {
        View row = Ui.findText(root, text);
        assertNotNull("no \"" + text + "\" on screen", row);
        // Climbs as HomeTest.tapItem does and needs the same enclosing AdapterView.
        while (!(row.getParent() instanceof android.widget.AdapterView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static boolean textStartingWith(View view, String prefix) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // A TextView that matches ends the search; its children, if any, are not checked.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (textStartingWith(((ViewGroup) view).getChildAt(i), prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The next screen of the app that was started (the system's permission requests are passed over), or null. */
    private static Intent started() {
        org.robolectric.shadows.ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Drains the queue until an app intent is found; the system's intents before it are
        // dropped, and intents after it stay queued for the next call.
        for (Intent intent = app.getNextStartedActivity(); intent != null; intent = app.getNextStartedActivity()) {
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                return intent;
            }
        }
        return null;
    }

    /** Taps a tab of a pager and lets the pager scroll to its page (as drawing the next frames would). */
    private static void tab(View root, String title) {
        // After the tap, one second of main-looper time lets the tab's page change start.
        Ui.tapText(root, title);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // computeScroll moves the pager's scroller on, which frame drawing would do.
        pager(root).computeScroll();
    }

    private static ViewPager pager(View view) {
        // Depth first: returns the first ViewPager found, or null, and callers do not check for
        // null.
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager found = pager(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits (bounded) until the text shows at the end of the list on screen, scrolled there. */
    private static boolean showsAtEnd(final View root, final String text) {
        return TestServer.idleUntil(() -> {
            // Each poll selects the last row, so the end of the list is laid out; rows off screen
            // have no views for findText to see.
            shownList(root).setSelection(shownList(root).getCount() - 1);
            return Ui.findText(root, text) != null;
        }, WAIT);
    }

    /** Waits (bounded) until the text shows under root. */
    private static boolean shows(final View root, final String text) {
        return TestServer.idleUntil(() -> Ui.findText(root, text) != null, WAIT);
    }

    /** Drags the shown list up from its end, as a finger would to load more. */
    private static void pullUp(View root) {
        // The list must sit directly in a SmartRefreshLayout, or the cast throws.
        ListView list = shownList(root);
        SmartRefreshLayout layout = (SmartRefreshLayout) list.getParent();
        // Advances the main looper 300 ms before the drag starts.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        list.setSelection(list.getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() * 0.8f;
        // 200 dp turned into pixels, so the drag has the same length on any density; at density 2
        // it is 400 px.
        float dy = 200 * layout.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // Down at 80% of the height, then moves up by a quarter and then the full length, 10 ms
        // apart, then up.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - dy / 4, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y - dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y - dy, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Holds the app's requests, as a slow network would, until the returned action lets them through and their replies come back. */
    private static Runnable holdRequests() {
        NetWork server = NetWorkServer.netWork;
        CountDownLatch held = new CountDownLatch(1);
        // One thread, taken at once by a task that waits on the latch, so calls queued on this
        // executor cannot run until the latch opens.
        ExecutorService network = Executors.newSingleThreadExecutor();
        network.execute(() -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        // Requests made from now on go to the same host, but on the held dispatcher.
        NetWorkServer.netWork = netWork(Cons.HOST, new Dispatcher(network));
        return () -> {
            // The real interface is put back before the latch opens, so later requests are not
            // held.
            NetWorkServer.netWork = server;
            held.countDown();
            network.shutdown();
            try {
                // Asserts that the held calls finish within WAIT after release.
                assertTrue(network.awaitTermination(WAIT, TimeUnit.MILLISECONDS));
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        };
    }

    /** The app's server calls, made to base through the dispatcher. */
    private static NetWork netWork(String base, Dispatcher dispatcher) {
        // The same NetWork interface the app uses, with the given base URL and dispatcher.
        return new Retrofit.Builder().baseUrl(base).client(new OkHttpClient.Builder().dispatcher(dispatcher).build())
                .addConverterFactory(GsonConverterFactory.create()).build().create(NetWork.class);
    }

    /** Drags the shown list down from its top, as a finger would to refresh. */
    private static void pullDown(View root) {
        // The list's parent must be a SmartRefreshLayout.
        SmartRefreshLayout layout = (SmartRefreshLayout) shownList(root).getParent();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        float x = layout.getWidth() / 2f;
        // Down at 20% of the height, then moves down by a quarter and then the full 200 dp, then
        // up, mirroring pullUp.
        float y = layout.getHeight() * 0.2f;
        float dy = 200 * layout.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy / 4, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Pulls the shown list down twice and up twice; each pull gets the server's refusal. */
    private static void refusedAtEachPull(View root) {
        // Passes 0 and 1 pull down, passes 2 and 3 pull up.
        for (int i = 0; i < 4; i++) {
            int toasts = ShadowToast.shownToastCount();
            if (i < 2) {
                pullDown(root);
            } else {
                pullUp(root);
            }
            // Each pull must raise the toast count, showing it made a new request, and the newest
            // toast must be the refusal.
            assertTrue("pull " + (i + 1) + " asks nothing", TestServer.idleUntil(() -> ShadowToast.shownToastCount() > toasts, WAIT));
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        }
    }

    /** Whether a loading dialog of the screen is up. */
    private static boolean loading(Activity screen) {
        // Only loading dialogs whose base context is this screen count, so another screen's dialog
        // does not.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CustomProgressDialog && dialog.isShowing()
                    && ((android.content.ContextWrapper) dialog.getContext()).getBaseContext() == screen) {
                return true;
            }
        }
        return false;
    }

    /** The list on screen (the shown tab's, in a pager). */
    private static ListView shownList(View view) {
        // Views not on screen, such as pager pages out of view, have no visible rect, so the
        // search skips them and finds the list of the tab shown.
        if (!view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = shownList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
