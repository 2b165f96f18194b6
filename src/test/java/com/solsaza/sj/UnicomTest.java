/*
 * Drives the app end to end under Robolectric against a live shop server. Most tests start at
 * MainActivity through home(), follow each started intent with next(), and check screens, toasts,
 * popups and the server's replies. The helpers share one pattern: act, then call waitFor, which
 * fails the test unless TestServer.idleUntil sees the condition within WAIT milliseconds. The main
 * field holds the latest MainActivity and is set only by home(), so a test must reach home()
 * (directly or through openPlans or openForm) before it reads main. Tests that book or keep
 * favourites call login() first; it registers a fresh random mobile over HTTP and signs in through
 * the login screen.
 */
package com.solsaza.sj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solsaza.sj.lian_tong_ye_wu.CheckPhoneNumber;
import com.solsaza.sj.lian_tong_ye_wu.LTWDetails_Fragment;
import com.solsaza.sj.lian_tong_ye_wu.LianTongActivity;
import com.solsaza.sj.lian_tong_ye_wu.WoLianTong_Activity;
import com.solsaza.sj.lian_tong_ye_wu.YuYueOK_Activity;
import com.solsaza.sj.lian_tong_ye_wu.YuYue_Activity;
import com.solsaza.sj.network.Cons;
import com.solsaza.sj.network.NetWork;
import com.solsaza.sj.network.NetWorkServer;
import com.solsaza.sj.ui.Web_Activity;
import com.solsaza.sj.ui.login.Login_Activity;
import com.solsaza.sj.ui.wode.ReservationActivity;
import com.solsaza.sj.ui.wode.ReservationDetailsActivity;
import com.solsaza.sj.utils.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Random;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Unicom plans, booking, the phone number picker and the recycling page, driven from the app's start. */
@RunWith(ShopTestRunner.class)
public class UnicomTest {

    /**
     * Pages through the plan list, switches category, then opens one plan and checks its banner,
     * favourite toggle, detail tabs, spec prices and the extras the booking form receives.
     */
    @Test
    public void planListPagesSwitchesCategoryAndOpensPlanWithSpecsDetailsAndFavourite() {
        // Logging in first is what makes the favourite below succeed; without it the plan page
        // answers with the login refusal checked in the spec test.
        login();
        WoLianTong_Activity list = openPlans(0);
        GridView grid = list.findViewById(R.id.list_woLianTong);
        assertEquals("选套餐", text(list, R.id.tv_erShou_title));
        // The list arrives in pages: 10 items at first, 12 after one pull, then a third pull
        // brings only the end-of-list toast and leaves the count at 12.
        waitFor("first page", () -> grid.getCount() == 10);
        pullUp(list);
        waitFor("second page", () -> grid.getCount() == 12);
        pullUp(list);
        waitFor("end of list", () -> "---没有更多啦---".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, grid.getCount());

        // the category switch: after two load-mores, 4G套餐 starts again at its page 1 and then gives page 2;
        // until it comes the grid is empty, so a drag over it builds no row of the cleared list
        list.findViewById(R.id.btnRight).performClick();
        // The category list lives in a popup window, so it is found among all windows rather than
        // in the activity.
        ListView cates = inWindow(R.id.popu_list);
        // Lets the popup lay out its rows before getChildAt is used.
        settle(100);
        int fourG = position(cates, "4G套餐");
        // getChildAt counts from the first visible row, so the adapter position is shifted by it;
        // for example, position 3 with row 1 first visible is child 2.
        View row = cates.getChildAt(fourG - cates.getFirstVisiblePosition());
        assertNotNull(Ui.findText(row, "4G套餐"));
        cates.performItemClick(row, fourG, fourG);
        drag(grid, 300);
        waitFor("4G套餐 page 1", () -> grid.getCount() == 10 && itemShown(grid, "联通4G畅爽套餐"));
        // A plan of the earlier category must be gone, which shows the list was replaced rather
        // than appended to.
        assertFalse(itemShown(grid, "冰激凌套餐 199元档"));
        pullUp(list);
        // The second page of this category adds one plan, taking the grid from 10 to 11.
        waitFor("4G套餐 page 2", () -> grid.getCount() == 11);

        tapItem(grid, "联通4G畅爽套餐");
        // next() takes the intent the list started and builds that activity, because Robolectric
        // does not launch it on its own.
        LianTongActivity plan = next(list, LianTongActivity.class);
        View root = plan.getWindow().getDecorView();
        waitFor("plan shown", () -> Ui.findText(root, "联通4G畅爽套餐") != null);
        assertNotNull(Ui.findText(root, "￥59.00"));
        assertNotNull(Ui.findText(root, "全国流量，不限速"));
        ViewGroup banner = plan.findViewById(R.id.rollPagerView);
        // The banner's first child is its ViewPager; this plan carries 2 banner images.
        assertEquals(2, ((LoopPagerAdapter) ((ViewPager) banner.getChildAt(0)).getAdapter()).getRealCount());

        // the favourite: the first tap keeps it, the second is told it is kept
        Ui.tap(plan.findViewById(R.id.iv_shouCang));
        waitFor("favourite", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        Ui.tap(plan.findViewById(R.id.iv_shouCang));
        waitFor("favourite again", () -> "您已收藏过该商品".equals(ShadowToast.getTextOfLatestToast()));

        // the details tab shows the plan's content
        Ui.tapText(root, "详情");
        // fragment() idles the looper first, so the transaction started by the tab tap has been
        // committed before the fragment is looked up.
        LTWDetails_Fragment details = fragment(plan, LTWDetails_Fragment.class);
        waitFor("details", () -> {
            WebView web = webIn(details.getView());
            // The shadow records the last loadDataWithBaseURL call and stays null until the
            // fragment has loaded content.
            return web != null && shadowOf(web).getLastLoadDataWithBaseURL() != null;
        });
        assertTrue(shadowOf(webIn(details.getView())).getLastLoadDataWithBaseURL().data.contains("<p>全国流量，不限速</p>"));
        // Switching tabs reloads the same fragment's WebView, now with the spec table instead of
        // the description.
        Ui.tapText(root, "规格参数");
        assertTrue(shadowOf(webIn(details.getView())).getLastLoadDataWithBaseURL().data.contains("<td>网络制式</td><td>4G</td>"));

        // the spec choice: each pair shows its price; booking asks for the booking kind
        Ui.tapText(root, "商品");
        // The button opens the spec popup; its confirm button is then found in the newest window,
        // and getRootView gives the whole popup to search for text.
        Ui.tap(plan.findViewById(R.id.btn_yuYue));
        View spec = inWindow(R.id.BTN_YuYue).getRootView();
        assertNotNull(Ui.findText(spec, "套餐"));
        Ui.tapText(spec, "月租99元");
        Ui.tapText(spec, "24个月");
        // The price follows the chosen pair: with the 99 monthly item, the 24-month term shows
        // 89.00 and the 12-month term 99.00.
        assertEquals("￥89.00", ((TextView) spec.findViewById(R.id.tv_spec_price)).getText().toString());
        Ui.tapText(spec, "12个月");
        assertEquals("￥99.00", ((TextView) spec.findViewById(R.id.tv_spec_price)).getText().toString());
        // Confirming a complete spec opens a second popup that lists the booking kinds.
        Ui.tap(spec.findViewById(R.id.BTN_YuYue));
        ListView kinds = inWindow(R.id.list_yuyue);
        assertTrue(itemShown(kinds, "选择号码"));
        tapItem(kinds, "到店办理");

        YuYue_Activity form = next(plan, YuYue_Activity.class);
        Intent sent = form.getIntent();
        // The exact extras the form is started with; type 2 is the same value openPlan and the
        // unknown-category test send.
        assertEquals(101, sent.getIntExtra("infoId", 0));
        assertEquals("42_51", sent.getStringExtra("str"));
        assertEquals(2, sent.getIntExtra("type", 0));
        View formRoot = form.getWindow().getDecorView();
        assertNotNull(Ui.findText(formRoot, "请选择门店"));
        // For the in-store kind the form asks for a store, so the address field and the number
        // field are hidden.
        assertEquals(View.GONE, form.findViewById(R.id.et_address).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.tv_check_phoneNumber).getVisibility());
    }

    /**
     * Books a plan at a store, checks each refusal on the way, then finds the booking on the
     * success page, in its details and in the list of the user's reservations.
     */
    @Test
    public void bookingAtAStoreIsStoredAndShownInMyReservations() {
        login();
        YuYue_Activity form = openForm(0, "联通大王卡", "到店办理", "24个月");
        chooseRegion(form, "北京市", "北京市", "海淀区");
        assertEquals("北京市---北京市---海淀区", text(form, R.id.tv_check_address));
        // The end time is one year on the year wheel after the start, so as label strings start
        // sorts before end.
        String start = chooseTime(form, R.id.tv_check_doorTime, 0);
        String end = chooseTime(form, R.id.check_doorTimeEnd, 1);
        assertTrue(start + " < " + end, start.compareTo(end) < 0);
        // Submitting with region and times set but no store is refused with the store prompt.
        submitAndSee(form, "请选择门店");
        Ui.tap(form.findViewById(R.id.tv_check_door));
        tapItem(inWindow(R.id.lv_mendian), "联通营业厅（黄浦店）");
        // A store chosen from another region is refused on submit, so the matching store is chosen
        // next.
        submitAndSee(form, "所选门店不在该地区");
        Ui.tap(form.findViewById(R.id.tv_check_door));
        tapItem(inWindow(R.id.lv_mendian), "联通营业厅（海淀店）");
        assertEquals("联通营业厅（海淀店）", text(form, R.id.tv_check_door));
        Ui.tap(form.findViewById(R.id.btn_yuYue));

        waitFor("booked", () -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        Activity ok = next(form, YuYueOK_Activity.class);
        assertNotNull(Ui.findText(ok.getWindow().getDecorView(), "预约成功！"));
        // The success page repeats the chosen times, store and region.
        assertNotNull(Ui.findText(ok.getWindow().getDecorView(), "上门时间：" + start + " 至 " + end));
        assertNotNull(Ui.findText(ok.getWindow().getDecorView(), "预约门店：联通营业厅（海淀店）"));
        assertNotNull(Ui.findText(ok.getWindow().getDecorView(), "预约地址：北京市---北京市---海淀区"));
        Ui.tap(ok.findViewById(R.id.tv_look_order));
        Activity detail = next(ok, ReservationDetailsActivity.class);
        View detailRoot = detail.getWindow().getDecorView();
        waitFor("reservation details", () -> Ui.findText(detailRoot, "联通大王卡") != null);
        assertNotNull(Ui.findText(detailRoot, "上门时间：" + start));
        // The amount paid for this plan and term is 19.00.
        assertNotNull(Ui.findText(detailRoot, "实付款：￥19.00"));
        // The label prefix is stripped so the bare order number can be looked for in the
        // reservation list.
        String sn = ((TextView) detail.findViewById(R.id.tv_ordernum)).getText().toString().replace("订单编号：", "");

        // main is the start screen opened by openForm's home(); its tab is tapped by text, then
        // the reservation row.
        Ui.tapText(main.getWindow().getDecorView(), "我的");
        Ui.tap(main.findViewById(R.id.rl_yuyue));
        Activity mine = next(main, ReservationActivity.class);
        View mineRoot = mine.getWindow().getDecorView();
        waitFor("my reservations", () -> Ui.findText(mineRoot, "订单号：" + sn) != null);
        assertNotNull(Ui.findText(mineRoot, "联通大王卡"));
    }

    /**
     * Filters the number picker by city and type, books the chosen number with a home address, and
     * then checks that the number is no longer offered.
     */
    @Test
    public void numberPickerFiltersByCityAndTypeAndTheNumberIsBooked() {
        String mobile = login();
        // One spec item per group: the speed and the term.
        YuYue_Activity form = openForm(1, "宽带+手机融合套餐", "选择号码", "100M", "12个月");
        // For the number-choice kind the store field is hidden.
        assertEquals(View.GONE, form.findViewById(R.id.tv_check_door).getVisibility());
        CheckPhoneNumber picker = openPicker(form);
        // In this city the special-number type offers one number and the ordinary type two.
        filter(picker, "上海市", "靓号", "18621019999");
        filter(picker, "上海市", "普通号", "18621011234", "18621015678");
        tapItem(picker.findViewById(R.id.grid_phoneNumber), "18621015678");
        Ui.tap(picker.findViewById(R.id.btn_yuYue));
        // The picker has finished after its confirm; takeResult delivers its result so the form
        // can show the chosen number.
        takeResult(form, picker);
        assertEquals("18621015678", text(form, R.id.tv_check_phoneNumber));

        chooseRegion(form, "上海市", "上海市", "浦东新区");
        ((EditText) form.findViewById(R.id.et_phone)).setText(mobile);
        ((EditText) form.findViewById(R.id.et_address)).setText("世纪大道100号");
        String start = chooseTime(form, R.id.tv_check_doorTime, 0);
        chooseTime(form, R.id.check_doorTimeEnd, 1);
        Ui.tap(form.findViewById(R.id.btn_yuYue));
        waitFor("booked", () -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        Activity ok = next(form, YuYueOK_Activity.class);
        // The typed street is shown after the region, separated by a space.
        assertNotNull(Ui.findText(ok.getWindow().getDecorView(), "预约地址：上海市---上海市---浦东新区 世纪大道100号"));
        // This kind has no store, so the success page hides the store line.
        assertEquals(View.GONE, ok.findViewById(R.id.tv_yuyue_door).getVisibility());
        Ui.tap(ok.findViewById(R.id.tv_look_order));
        Activity detail = next(ok, ReservationDetailsActivity.class);
        waitFor("reservation details", () -> Ui.findText(detail.getWindow().getDecorView(), "宽带+手机融合套餐") != null);
        assertNotNull(Ui.findText(detail.getWindow().getDecorView(), "上门时间：" + start));

        // the booked number is no longer offered
        CheckPhoneNumber again = openPicker(form);
        // Only one ordinary number remains in this city, since the other was just booked.
        filter(again, "上海市", "普通号", "18621011234");
    }

    /**
     * Opens the recycling entry from the home grid and checks both the web page the app loads and
     * what the server returns for that URL.
     */
    @Test
    public void recyclingEntryOpensTheServersRecyclingPage() {
        home();
        GridView grid = main.findViewById(R.id.gridView_fenLei);
        // The entry sits at position 9, which is why home() waits for at least 10 entries.
        assertEquals(9, position(grid, "手机回收"));
        tapItem(grid, "手机回收");
        Web_Activity web = next(main, Web_Activity.class);
        assertEquals("手机回收", web.getSupportActionBar().getTitle());
        // The shadow records the URL the WebView was last told to load.
        assertEquals(Cons.HUISHOU, shadowOf((WebView) web.findViewById(R.id.webview_web)).getLastLoadedUrl());
        String page = fetch(Cons.HUISHOU);
        // fetch() puts the content type before the body, so this checks the response header.
        assertTrue(page, page.startsWith("text/html"));
        assertTrue(page, page.contains("<h3>手机回收</h3>") && page.contains("回收热线"));
    }

    /**
     * Walks each check of the form and the picker in the order they answer, then makes sure no
     * success page was ever started.
     */
    @Test
    public void formAndPickerChecksShowTheirMessagesAndTheServerRefusesBadTimesAndMobiles() {
        login();
        YuYue_Activity form = openForm(1, "联通宽带 极速版", "选择号码", "300M");
        // The number-choice kind checks for a number before anything else.
        submitAndSee(form, "请选择号码");

        CheckPhoneNumber picker = openPicker(form);
        Ui.tap(picker.findViewById(R.id.btn_yuYue));
        assertEquals("请选择号码", ShadowToast.getTextOfLatestToast());
        // With no number chosen the picker stays open and only shows the toast.
        assertFalse(picker.isFinishing());
        // Each step changes a spinner, so the last query carries both choices (the screen's first
        // queries race each other).
        filter(picker, "上海市", "情侣号");
        filter(picker, "北京市", "普通号", "18601012345", "18601016789");
        filter(picker, "北京市", "情侣号", "18601015200", "18601015201");
        tapItem(picker.findViewById(R.id.grid_phoneNumber), "18601015201");
        Ui.tap(picker.findViewById(R.id.btn_yuYue));
        takeResult(form, picker);

        // Once a number is set, the region is the next thing asked for.
        submitAndSee(form, "请选择地区");
        // a city without districts is chosen without one (the server then asks for a region)
        chooseRegion(form, "广东省", "东莞市", "");
        // With an empty district the label keeps the trailing separator.
        assertEquals("广东省---东莞市---", text(form, R.id.tv_check_address));
        chooseRegion(form, "北京市", "北京市", "东城区");
        // Each following step fills in one field, so the next message in the form's order appears.
        submitAndSee(form, "请输入联系方式");
        ((EditText) form.findViewById(R.id.et_phone)).setText("1380013");
        submitAndSee(form, "请输入详细地址");
        ((EditText) form.findViewById(R.id.et_address)).setText("东长安街1号");
        submitAndSee(form, "请选择上门时间");
        chooseTime(form, R.id.tv_check_doorTime, 1);
        // A start time alone still gets the time prompt.
        submitAndSee(form, "请选择上门时间");
        chooseTime(form, R.id.check_doorTimeEnd, -1);
        // An end year before the start year is refused with the ordering message.
        submitAndSee(form, "结束时间不能早于开始时间");
        chooseTime(form, R.id.check_doorTimeEnd, 1);
        // The short mobile typed earlier got past the contact prompt but is refused last, once
        // every other field is valid.
        submitAndSee(form, "请输入正确的联系方式");
        // Drains every intent the form started, so any success page started along the way fails
        // the test.
        for (Intent started; (started = shadowOf(form).getNextStartedActivity()) != null; ) {
            assertFalse("not booked", YuYueOK_Activity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    /**
     * Without login, the favourite is refused, spec rules are checked, and a complete home booking
     * is refused on submit.
     */
    @Test
    public void specChoiceRulesAndBookingOrFavouriteWithoutLogin() {
        WoLianTong_Activity list = openPlans(1);
        GridView grid = list.findViewById(R.id.list_woLianTong);
        waitFor("plans", () -> itemShown(grid, "联通宽带 极速版"));
        tapItem(grid, "联通宽带 极速版");
        LianTongActivity plan = next(list, LianTongActivity.class);
        waitFor("plan", () -> Ui.findText(plan.getWindow().getDecorView(), "联通宽带 极速版") != null);
        Ui.tap(plan.findViewById(R.id.iv_shouCang));
        waitFor("favourite refused", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

        Ui.tap(plan.findViewById(R.id.btn_yuYue));
        View spec = inWindow(R.id.BTN_YuYue).getRootView();
        Ui.tap(spec.findViewById(R.id.BTN_YuYue));
        // Confirming with no spec chosen only shows a toast.
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        Ui.tapText(spec, "1000M");
        assertEquals("￥299.00", ((TextView) spec.findViewById(R.id.tv_spec_price)).getText().toString());
        // The 1000M item shows its price but disables the confirm button.
        assertFalse("out of stock", spec.findViewById(R.id.BTN_YuYue).isEnabled());
        Ui.tapText(spec, "300M");
        assertEquals("￥150.00", ((TextView) spec.findViewById(R.id.tv_spec_price)).getText().toString());
        assertTrue(spec.findViewById(R.id.BTN_YuYue).isEnabled());
        Ui.tap(spec.findViewById(R.id.BTN_YuYue));
        tapItem(inWindow(R.id.list_yuyue), "上门办理");

        YuYue_Activity form = next(plan, YuYue_Activity.class);
        assertEquals(View.GONE, form.findViewById(R.id.tv_check_phoneNumber).getVisibility());
        chooseRegion(form, "北京市", "北京市", "朝阳区");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000009");
        ((EditText) form.findViewById(R.id.et_address)).setText("建国路1号");
        chooseTime(form, R.id.tv_check_doorTime, 0);
        chooseTime(form, R.id.check_doorTimeEnd, 1);
        // Every field is valid, so the only refusal left is the missing login.
        submitAndSee(form, "请先登录");
    }

    /**
     * Opens a list and a plan by an id the server does not know, and checks each loading dialog is
     * closed after the refusal.
     */
    @Test
    public void anUnknownCategoryOrPlanClosesItsLoadingDialog() {
        Intent plans = new Intent(RuntimeEnvironment.getApplication(), WoLianTong_Activity.class).putExtra("goodsId", 9999).putExtra("type", 2);
        Robolectric.buildActivity(WoLianTong_Activity.class, plans).setup();
        // The newest dialog at this point is the one shown while the list loads.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor("plans refused", () -> "分类不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The error reply must close the loading dialog, not only show a toast.
        assertFalse(loading.isShowing());

        LianTongActivity plan = openPlan(9999).get();
        Dialog planLoading = ShadowDialog.getLatestDialog();
        waitFor("plan refused", () -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(planLoading.isShowing());
        // nothing to book: the spec popup stays shut
        int windows = WindowManagerGlobal.getInstance().getWindowViews().size();
        Ui.tap(plan.findViewById(R.id.btn_yuYue));
        assertEquals(windows, WindowManagerGlobal.getInstance().getWindowViews().size());
    }

    /**
     * Checks the plan page shows its plan again after being recreated, and that replies arriving
     * after the page is gone are run without failing the test.
     */
    @Test
    public void planPageKeepsItsPlanWhenRecreatedAndOutlivesALateReply() {
        ActivityController<LianTongActivity> page = openPlan(101);
        waitFor("plan", () -> Ui.findText(page.get().getWindow().getDecorView(), "联通4G畅爽套餐") != null);
        // recreate() destroys and rebuilds the activity, as a configuration change does.
        page.recreate();
        waitFor("plan again", () -> Ui.findText(page.get().getWindow().getDecorView(), "联通4G畅爽套餐") != null);
        Ui.tapText(page.get().getWindow().getDecorView(), "详情");
        LTWDetails_Fragment details = fragment(page.get(), LTWDetails_Fragment.class);
        waitFor("details", () -> webIn(details.getView()) != null && shadowOf(webIn(details.getView())).getLastLoadDataWithBaseURL() != null);

        // left (back cancels the loading dialog, back again closes the page) before the replies come:
        // they are held until then
        java.util.List<Runnable> held = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
        // The shared service is kept so the finally block can put it back for later tests, even if
        // this one fails.
        NetWork shop = NetWorkServer.netWork;
        NetWorkServer.netWork = new Retrofit.Builder().baseUrl(Cons.HOST).addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(held::add).build().create(NetWork.class);
        try {
            ActivityController<LianTongActivity> left = openPlan(101);
            // The page sends two requests; both replies must be held before the page is left.
            waitFor("both replies", () -> held.size() == 2);
            ShadowDialog.getLatestDialog().cancel();
            left.pause().stop().destroy();
            // A copy is run so the list is not walked while it might still change; each held reply
            // now reaches a destroyed page.
            new java.util.ArrayList<>(held).forEach(Runnable::run);
        } finally {
            NetWorkServer.netWork = shop;
        }
    }

    // ---- helpers ----

    /** The plan page for this goods id (a 联通业务 plan). */
    private static ActivityController<LianTongActivity> openPlan(int id) {
        // setup() takes the activity through create, start and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LianTongActivity.class).putExtra("infoId", id).putExtra("type", 2);
        return Robolectric.buildActivity(LianTongActivity.class, intent).setup();
    }

    /** A vertical drag over the middle of the view, as a finger does (down for positive dy). */
    private static void drag(View view, float dy) {
        // The drag starts at the view's centre.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Three moves of a third of dy each, 10 ms apart; for dy 300 the finger is at +100, +200
        // and +300 px.
        for (int i = 1; i <= 3; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 3, 0));
        }
        // Lifts at the full offset 40 ms after touching down.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Taps the form's submit button and waits for the message. */
    private static void submitAndSee(YuYue_Activity form, String message) {
        Ui.tap(form.findViewById(R.id.btn_yuYue));
        waitFor(message, () -> message.equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toast means a later wait for the same message cannot pass on this one, as
        // when the time prompt is expected twice in a row.
        ShadowToast.reset();
    }

    /** Opens the number picker from the form (request 291). */
    private static CheckPhoneNumber openPicker(YuYue_Activity form) {
        Ui.tap(form.findViewById(R.id.tv_check_phoneNumber));
        // Robolectric records start-for-result intents instead of launching them, so the picker is
        // built from the recorded intent.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        assertNotNull(started);
        // The form must ask with request code 291, which its result handling relies on.
        assertEquals(291, started.requestCode);
        CheckPhoneNumber picker = Robolectric.buildActivity(CheckPhoneNumber.class, started.intent).setup().get();
        assertEquals("选择号码", text(picker, R.id.tv_erShou_title));
        return picker;
    }

    /** Hands the picker's result back to the form, as the system does when the picker finishes. */
    private static void takeResult(YuYue_Activity form, CheckPhoneNumber picker) {
        assertTrue(picker.isFinishing());
        // receiveResult pairs this intent with the form's earlier start-for-result for the picker
        // and passes the picker's result code and data to the form.
        shadowOf(form).receiveResult(new Intent(form, CheckPhoneNumber.class), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Picks the city and the type in the picker's spinners; the grid then shows just these numbers. */
    private static void filter(CheckPhoneNumber picker, String city, String type, String... expected) {
        Spinner cities = picker.findViewById(R.id.spinner_city);
        Spinner types = picker.findViewById(R.id.spinner_cate);
        GridView grid = picker.findViewById(R.id.grid_phoneNumber);
        // The spinners fill from server replies, so they must have rows before one is chosen.
        waitFor("spinners", () -> cities.getCount() > 0 && types.getCount() > 0);
        // Earlier queries are let through first, so a late reply cannot replace the grid after the
        // new choice.
        quiet(grid);
        select(cities, city, grid);
        select(types, type, grid);
        // Both spinners are set before reading, so the grid answers the last query, which carries
        // both choices; an empty expected list means no numbers.
        assertEquals(city + type, java.util.Arrays.asList(expected), numbers(picker));
    }

    /** Each reply brings the grid a new adapter: lets every reply asked for so far arrive (none for a second). */
    private static void quiet(GridView grid) {
        // Ends only when a full second passes with the same adapter; each new adapter restarts the
        // wait. With adapters A then B, the loop waits on A, sees B, waits on B, and stops when
        // nothing newer comes.
        for (ListAdapter seen = null; seen != grid.getAdapter(); ) {
            ListAdapter now = seen = grid.getAdapter();
            TestServer.idleUntil(() -> grid.getAdapter() != now, 1000);
        }
    }

    /** Chooses the spinner's row showing name and waits for the numbers it asks for. */
    private static void select(Spinner spinner, String name, GridView grid) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // Rows are matched by rendering each adapter view, since spinner rows are not laid out
            // as children.
            if (Ui.findText(spinner.getAdapter().getView(i, null, spinner), name) != null) {
                // Setting the position already selected fires no selection listener, so no reply
                // would come and the wait would time out.
                if (spinner.getSelectedItemPosition() != i) {
                    ListAdapter before = grid.getAdapter();
                    spinner.setSelection(i);
                    // Lets the selection listener run and send its query before waiting for the
                    // reply.
                    settle(100);
                    waitFor("numbers of " + name, () -> grid.getAdapter() != before);
                    quiet(grid);
                }
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    /** The numbers the picker's grid shows. */
    private static java.util.List<String> numbers(CheckPhoneNumber picker) {
        GridView grid = picker.findViewById(R.id.grid_phoneNumber);
        java.util.List<String> shown = new java.util.ArrayList<>();
        // Reads cells through the adapter, so cells outside the visible area are counted too; with
        // no adapter the list is empty.
        for (int i = 0; grid.getAdapter() != null && i < grid.getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            shown.add(((TextView) cell.findViewById(R.id.tv_check_phoneNumber)).getText().toString());
        }
        return shown;
    }

    /**
     * Milliseconds each waitFor allows.
     */
    private static final long WAIT = 15000;
    /**
     * Source of the random login mobiles.
     */
    private static final Random RANDOM = new Random();

    private static void waitFor(String what, TestServer.Condition condition) {
        assertTrue("waited for " + what, TestServer.idleUntil(condition, WAIT));
    }

    private static void settle(long millis) {
        // Advances the paused main looper's clock by millis, running tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A fresh account on the server (SMS code, reg_post), logged in through the login screen. */
    private static String login() {
        // 139 followed by eight zero-padded digits; nextInt 42 gives 13900000042, so each run
        // registers a new account.
        String mobile = "139" + String.format("%08d", RANDOM.nextInt(100000000));
        get("c=User&a=send_sms_reg_code&mobile=" + mobile);
        String code;
        try {
            // The code sent by the request above is read back through TestServer.
            code = TestServer.smsCode(mobile);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // get() returns the content type line and then the body; the body must report the
        // registration.
        assertTrue(get("c=User&a=reg_post&mobile=" + mobile + "&password=123456&code=" + code).contains("注册成功"));
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_psw)).setText("123456");
        Ui.tap(login.findViewById(R.id.btn_login));
        // The user id stays 0 until the login reply has been stored.
        waitFor("login", () -> UserInfo.getUserId(login) != 0);
        return mobile;
    }

    /** A GET on the shop server: its content type, a line break and the page or JSON text. */
    private static String get(String query) {
        // The query is appended after the fixed m=Home& part of the server's index URL.
        return fetch(Cons.HOST + "index.php?m=Home&" + query);
    }

    private static String fetch(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            // The \A delimiter makes the whole stream one token; an empty body gives an empty
            // string.
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return c.getContentType() + "\n" + (s.hasNext() ? s.next() : "");
            }
        } catch (Exception e) {
            // Any connection or read failure fails the test.
            throw new AssertionError(e);
        }
    }

    /** The newest app start (home() keeps it). */
    private MainActivity main;

    /**
     * From the app's start to the booking form: the home grid's plan entry (0 联通业务, 1 沃上门), the plan,
     * one spec item per group, and the booking kind.
     */
    private YuYue_Activity openForm(int position, String planName, String kind, String... specs) {
        // Starts again from home(), so main becomes the newest start screen.
        WoLianTong_Activity list = openPlans(position);
        GridView grid = list.findViewById(R.id.list_woLianTong);
        waitFor("plans", () -> itemShown(grid, planName));
        tapItem(grid, planName);
        LianTongActivity plan = next(list, LianTongActivity.class);
        waitFor("plan", () -> Ui.findText(plan.getWindow().getDecorView(), planName) != null);
        Ui.tap(plan.findViewById(R.id.btn_yuYue));
        View spec = inWindow(R.id.BTN_YuYue).getRootView();
        // Specs are tapped in the given order, one item per group.
        for (String item : specs) {
            Ui.tapText(spec, item);
        }
        Ui.tap(spec.findViewById(R.id.BTN_YuYue));
        tapItem(inWindow(R.id.list_yuyue), kind);
        YuYue_Activity form = next(plan, YuYue_Activity.class);
        // Lets the form's startup work run before the test fills it in.
        settle(500);
        return form;
    }

    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        // Idling commits pending fragment transactions before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                // Returns the first fragment of the type; others are ignored.
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static WebView webIn(View view) {
        // Depth-first search returning the first WebView found, or null.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView web = webIn(((ViewGroup) view).getChildAt(i));
                if (web != null) {
                    return web;
                }
            }
        }
        return null;
    }

    /** The wheels of the picker dialog shown last. */
    private static java.util.List<NumberPicker> wheels(View view, java.util.List<NumberPicker> found) {
        // Collects every NumberPicker depth-first in layout order; the region dialog gives three,
        // and the time dialog's first is the year wheel.
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** Opens the region picker and picks province, city and district by name. */
    private static void chooseRegion(Activity form, String... names) {
        // Regions load asynchronously, so each round taps the label again and dismisses an unready
        // dialog, keeping at most one open.
        waitFor("regions", () -> {
            Ui.tap(form.findViewById(R.id.tv_check_address));
            Dialog dialog = ShadowDialog.getLatestDialog();
            java.util.List<NumberPicker> wheelList = wheels(dialog.getWindow().getDecorView(), new java.util.ArrayList<>());
            // Ready means three wheels with the first already listing the wanted province.
            boolean ready = wheelList.size() == 3 && wheelList.get(0).getDisplayedValues() != null
                    && java.util.Arrays.asList(wheelList.get(0).getDisplayedValues()).contains(names[0]);
            if (!ready) {
                dialog.dismiss();
            }
            return ready;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        java.util.List<NumberPicker> wheelList = wheels(dialog.getWindow().getDecorView(), new java.util.ArrayList<>());
        for (int i = 0; i < names.length; i++) {
            // The assertion means an empty name must appear on the district wheel for a city
            // without districts.
            int index = java.util.Arrays.asList(wheelList.get(i).getDisplayedValues()).indexOf(names[i]);
            assertTrue(names[i], index >= 0);
            // Wheel values start at the minimum, so the index is offset by it; with minimum 1 and
            // index 5 the value is 6.
            wheelList.get(i).setValue(wheelList.get(i).getMinValue() + index);
        }
        // The label only changes once the dialog is confirmed.
        Ui.tapText(dialog.getWindow().getDecorView(), "确定");
    }

    /** Opens the time picker from the label, moves the year wheel on by years, confirms; the label's text. */
    private static String chooseTime(Activity form, int label, int years) {
        Ui.tap(form.findViewById(label));
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker year = wheels(dialog.getWindow().getDecorView(), new java.util.ArrayList<>()).get(0);
        // years may be negative; -1 sets the year before the current one.
        year.setValue(year.getValue() + years);
        Ui.tapText(dialog.getWindow().getDecorView(), "确定");
        // After confirming, the label holds the formatted time the form submits.
        return text(form, label);
    }

    /** The app from its start, home data loaded. */
    private MainActivity home() {
        // The app is given a fixed location before it starts.
        TestServer.giveLocation(RuntimeEnvironment.getApplication(), 39.9, 116.4);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.gridView_fenLei);
        // At least 10 entries, so positions 0, 1 and 9 used by the tests exist.
        waitFor("home categories", () -> grid.getAdapter() != null && grid.getCount() >= 10);
        return main;
    }

    /** The home category grid's entry at position (0 联通业务, 1 沃上门) opened. */
    private WoLianTong_Activity openPlans(int position) {
        home();
        GridView grid = main.findViewById(R.id.gridView_fenLei);
        // Uses getChildAt(position) directly, so the entry must be among the laid-out rows.
        grid.performItemClick(grid.getChildAt(position), position, position);
        return next(main, WoLianTong_Activity.class);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Each call takes the next recorded start off the queue, so calls must follow the order
        // the activity started things.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("started " + type.getSimpleName(), intent);
        // Fails when the activity started is not the expected one.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Whether the grid or list holds a row showing text. */
    private static boolean itemShown(AdapterView<?> list, String text) {
        return position(list, text) >= 0;
    }

    private static int position(AdapterView<?> list, String text) {
        // Renders every adapter row, so off-screen rows are found too; -1 when there is no adapter
        // or no match.
        for (int i = 0; list.getAdapter() != null && i < list.getCount(); i++) {
            if (Ui.findText(list.getAdapter().getView(i, null, list), text) != null) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the row showing text (scrolled to first, as a user would). */
    private static void tapItem(AdapterView<?> list, String text) {
        int position = position(list, text);
        assertTrue("\"" + text + "\" listed", position >= 0);
        // Scrolls the row into view, then lets layout run so the row exists as a child.
        list.setSelection(position);
        settle(100);
        // Child index is the position minus the first visible position.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row on screen", row);
        assertNotNull(Ui.findText(row, text));
        // The row's adapter id is passed, as a real tap would.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view with this id in the newest window (popup or dialog) holding one. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T inWindow(int id) {
        java.util.List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        // The newest window is last in the list, so the search runs backwards.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = roots.get(i).findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        throw new AssertionError("no window shows " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
    }

    /** Drags the plan list up from its end, which asks for the next page. */
    private static void pullUp(Activity activity) {
        // Advances the looper 2.5 seconds first so earlier posted work has run.
        settle(2500);
        GridView grid = activity.findViewById(R.id.list_woLianTong);
        // Moves the grid to its last item, so the pull starts from the list's end.
        grid.setSelection(grid.getCount() - 1);
        settle(100);
        SmartRefreshLayout layout = activity.findViewById(R.id.smartRefreshLayout);
        float x = layout.getWidth() / 2f;
        // The finger starts three quarters of the way down the layout.
        float y = layout.getHeight() * 3 / 4f;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 20 px up, 10 ms apart, ending 200 px above the start.
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 20, 0));
        }
        // Lifts 200 px up at 120 ms, which ends the pull and asks for the next page.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 200, 0));
    }
}
