/*
 * Robolectric tests that drive the real MainActivity "我的" tab against a test server. Each
 * signed-in test logs a new user in through the login API and writes the "user_info" preferences
 * the app reads, then taps entries and checks which screen starts, what the profile screen loads
 * and saves, and which pages about and contact load. Every tap that should start a screen is
 * followed by next or noMoreStarted, so started intents are consumed in order and a stray extra
 * start fails the test. Network-dependent checks wait through TestServer.idleUntil for up to 10
 * seconds.
 */
package com.solsaza.sj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.solsaza.sj.network.Cons;
import com.solsaza.sj.ui.login.Login_Activity;
import com.solsaza.sj.ui.wode.CouponActivity;
import com.solsaza.sj.ui.wode.DistributionActivity;
import com.solsaza.sj.ui.wode.IntegralActivity;
import com.solsaza.sj.ui.wode.MyCollectActivity;
import com.solsaza.sj.ui.wode.OrderInfoActivity;
import com.solsaza.sj.ui.wode.ReservationActivity;
import com.solsaza.sj.ui.wode.ServiceOrderActivity;
import com.solsaza.sj.ui.wode.ZiliaoActivity;
import com.solsaza.sj.utils.UserInfo;
import com.solsaza.sj.utils.WebViewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

import static com.solsaza.sj.AccountTest.fetch;
import static com.solsaza.sj.AccountTest.newUser;
import static com.solsaza.sj.AccountTest.next;
import static com.solsaza.sj.AccountTest.nextIntent;
import static com.solsaza.sj.AccountTest.noMoreStarted;
import static com.solsaza.sj.AccountTest.root;
import static com.solsaza.sj.AccountTest.text;
import static com.solsaza.sj.AccountTest.toast;
import static com.solsaza.sj.AccountTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The My tab, its entries and logout, the profile screen, and the about / contact pages. */
@RunWith(ShopTestRunner.class)
public class MyTabTest {

    /** Signs in as the login screen does: the user the server answers, stored in "user_info". */
    private static String signIn(String mobile, String password) throws Exception {
        // getJSONObject throws if the answer has no "result" object, so a refused login fails
        // here, before anything is stored.
        JSONObject user = AccountTest.api("c=User&a=do_login&username=" + mobile + "&password=" + password).getJSONObject("result");
        // commit writes synchronously, so a MainActivity built right after this call already sees
        // the user; the three keys are the ones UserInfo reads back in the logout test.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                .putInt("user_id", user.getInt("user_id")).putString("user_name", user.getString("nickname"))
                .putString("filePath", user.getString("head_pic")).commit();
        return user.getString("nickname");
    }

    /**
     * setup runs the activity to resumed before the tap; the controller is returned so a test can
     * pause and resume the same screen later.
     */
    private static ActivityController<MainActivity> myTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Ui.tapText(root(main.get()), "我的");
        return main;
    }

    /** Waits until Glide has put a new picture (loaded from its address) into the view. */
    private static void pictureChanges(final ImageView view, final Drawable before) {
        // instanceof GlideDrawable tells a loaded picture from a placeholder; with before null any
        // Glide picture passes, otherwise a different one must replace it.
        assertTrue("picture shown", TestServer.idleUntil(() -> view.getDrawable() instanceof GlideDrawable && view.getDrawable() != before, 10000));
    }

    /** Taps the entry: exactly one screen opens, of this type; answers it, built. */
    private static <T extends Activity> T opens(View root, String entry, Class<T> screen) {
        Ui.tapText(root, entry);
        // next consumes the started intent and builds its screen; noMoreStarted then proves the
        // tap started nothing else.
        T opened = next(screen);
        noMoreStarted();
        return opened;
    }

    private static void opensTitled(View root, String entry, Class<? extends Activity> screen, String title) {
        // The entry label doubles as the failure message, so a wrong title names the entry that
        // caused it.
        assertEquals(entry, title, text(opens(root, entry, screen), R.id.title_name));
    }

    @Test
    public void myTabShowsTheUserOpensEachEntryAndLogoutClearsTheUser() throws Exception {
        View root = root(myTab().get());
        // No user is stored yet, so the tab shows the "请登录" placeholder and the avatar leads to
        // login.
        assertNotNull(Ui.findText(root, "请登录"));
        Ui.tap(root.findViewById(R.id.img_touxiang));
        next(Login_Activity.class);

        String nickname = signIn(newUser("tab123"), "tab123");
        // A fresh MainActivity is built so the tab reads the user stored by signIn.
        MainActivity main = myTab().get();
        root = root(main);
        assertNotNull(Ui.findText(root, nickname));
        ImageView avatar = root.findViewById(R.id.img_touxiang);
        pictureChanges(avatar, null);

        String[] orders = {"查看全部订单 >", "待付款", "待发货", "待收货"};
        // The entry's index is the expected ViewPager page, e.g. "待收货" at index 3 must open page
        // 3.
        for (int i = 0; i < orders.length; i++) {
            OrderInfoActivity tabs = opens(root, orders[i], OrderInfoActivity.class);
            assertEquals(orders[i], i, ((ViewPager) tabs.findViewById(R.id.order_viewpager)).getCurrentItem());
        }
        opensTitled(root, "我的预约", ReservationActivity.class, "我的预约");
        opensTitled(root, "维修订单", ServiceOrderActivity.class, "我的维修");
        opensTitled(root, "我的优惠券", CouponActivity.class, "我的优惠券");
        opensTitled(root, "我的积分", IntegralActivity.class, "我的积分");
        opensTitled(root, "我的分销", DistributionActivity.class, "我的分销");
        opensTitled(root, "我的收藏", MyCollectActivity.class, "我的收藏");
        opensTitled(root, "个人资料", ZiliaoActivity.class, "个人资料");
        Ui.tap(avatar);
        // Only the intent's class is checked here; the profile screen is not built.
        assertEquals(ZiliaoActivity.class.getName(), nextIntent().getComponent().getClassName());
        // Tapping the nickname must start no screen at all.
        Ui.tapText(root, nickname);
        noMoreStarted();

        // Logout must reset the three stored values, finish the main screen and open login.
        Ui.tap(root.findViewById(R.id.img_tuichu));
        assertEquals(0, UserInfo.getUserId(main));
        assertEquals("请登录", UserInfo.getUserName(main));
        assertEquals("", UserInfo.getfilePath(main));
        assertTrue(main.isFinishing());
        next(Login_Activity.class);
        noMoreStarted();
    }

    @Test
    public void profileShowsTheUserSavesTheNicknameAndUploadsTheAvatar() throws Exception {
        String mobile = newUser("pro123");
        signIn(mobile, "pro123");
        ActivityController<MainActivity> main = myTab();
        Ui.tapText(root(main.get()), "个人资料");
        ZiliaoActivity profile = next(ZiliaoActivity.class);
        assertEquals("个人资料", text(profile, R.id.title_name));
        // The mobile number arrives from the server, so the test waits for it before reading the
        // other fields.
        assertTrue(TestServer.idleUntil(() -> mobile.equals(text(profile, R.id.tv_mobile)), 10000));
        // A new user's nickname is the masked number: first three digits, four stars, then from
        // index 7, e.g. 13812345678 gives 138****5678.
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), text(profile, R.id.edit_name));

        // Taking the digits after index 7 keeps each test user's new nickname distinct.
        String nickname = "小李" + mobile.substring(7);
        type(profile, R.id.edit_name, nickname);
        Ui.tapText(root(profile), "保存");
        toast("修改成功");
        profile.finish();
        // The tab must show the saved name after the main screen is paused and resumed, not only
        // when rebuilt.
        main.pause().resume();
        assertNotNull(Ui.findText(root(main.get()), nickname));
        Ui.tapText(root(main.get()), "个人资料");
        ZiliaoActivity again = next(ZiliaoActivity.class);
        // A second profile screen loads from the server, so this confirms the save reached it.
        assertTrue(TestServer.idleUntil(() -> nickname.equals(text(again, R.id.edit_name)), 10000));

        // The avatar: picked from the device, uploaded, then served at the address the server gives.
        ImageView avatar = again.findViewById(R.id.img_touxiang);
        pictureChanges(avatar, null);
        // Taken after the first picture has loaded, so the later wait needs a different, newly
        // loaded picture.
        Drawable before = avatar.getDrawable();
        Ui.tap(again.findViewById(R.id.rl_touxiang));
        // Picking goes out as a result request; the test answers it itself below instead of
        // opening a picker.
        Intent pick = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        byte[] picture = fetch(Cons.HOST + "img/test/" + mobile + ".png");
        Uri uri = Uri.parse("content://media/external/images/media/" + mobile.substring(7));
        // The shadow content resolver serves these bytes at the URI, which is where the app reads
        // the picked image from.
        shadowOf(again.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(picture));
        shadowOf(again).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        toast("上传成功");
        String address = UserInfo.getfilePath(again);
        assertTrue(address, address.startsWith(Cons.HOST + "upload/avatar_"));
        // Fetching the stored address back must give the exact uploaded bytes.
        assertArrayEquals(picture, fetch(address));
        pictureChanges(avatar, before);
        // The server's own record of the user must hold the same address the app stored.
        assertEquals(address, AccountTest.api("c=User&a=user_info&user_id=" + UserInfo.getUserId(again)).getJSONObject("result").getString("head_pic"));
    }

    @Test
    public void aboutAndContactShowTheShopPages() throws Exception {
        View root = root(myTab().get());
        // Each row: entry label, article action in the URL, and a fragment the page HTML must
        // contain.
        String[][] pages = {{"关于我们", "detail_guanyu", "<h3>关于我们</h3>"}, {"联系我们", "detail_lianxi", "客服电话"}};
        for (String[] page : pages) {
            WebViewActivity web = opens(root, page[0], WebViewActivity.class);
            // The title must be set both on the action bar and as visible text in the screen.
            assertEquals(page[0], web.getSupportActionBar().getTitle().toString());
            assertNotNull(Ui.findText(root(web), page[0]));
            String url = shadowOf((WebView) web.findViewById(R.id.webview_web)).getLastLoadedUrl();
            assertEquals(Cons.HOST + "index.php?m=Home&c=Article&a=" + page[1], url);
            // A separate connection checks the content-type header; fetch checks the body decoded
            // as UTF-8.
            URLConnection connection = new URL(url).openConnection();
            assertTrue(connection.getContentType().startsWith("text/html"));
            assertTrue(new String(fetch(url), "UTF-8").contains(page[2]));
        }
    }

    // ---- rules and refusals ----

    @Test
    public void profileRefusesAnEmptyOrTooLongNicknameAndKeepsTheOldOne() throws Exception {
        String mobile = newUser("nic123");
        String nickname = signIn(mobile, "nic123");
        Ui.tapText(root(myTab().get()), "个人资料");
        ZiliaoActivity profile = next(ZiliaoActivity.class);
        assertTrue(TestServer.idleUntil(() -> mobile.equals(text(profile, R.id.tv_mobile)), 10000));
        // Two spaces count as an empty nickname.
        type(profile, R.id.edit_name, "  ");
        Ui.tapText(root(profile), "保存");
        toast("请输入昵称");
        // 21 characters, one over the 20 the message allows.
        char[] longName = new char[21];
        Arrays.fill(longName, '名');
        type(profile, R.id.edit_name, new String(longName));
        Ui.tapText(root(profile), "保存");
        toast("昵称不能超过20个字");
        // After both refusals the stored name and the server's nickname are still the sign-in
        // nickname.
        assertEquals(nickname, UserInfo.getUserName(profile));
        assertEquals(nickname, AccountTest.api("c=User&a=user_info&user_id=" + UserInfo.getUserId(profile)).getJSONObject("result").getString("nickname"));
    }
}
