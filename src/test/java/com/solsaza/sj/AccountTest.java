/*
 * Drives the account screens under Robolectric, starting from the main screen's My tab: it fills
 * fields, taps controls and waits for toasts, then checks the outcome both on screen and through
 * direct HTTP calls to the shop server. Fixture accounts are made with the server's own register
 * calls and a random mobile, with the SMS code read back from TestServer, so each test starts on a
 * fresh account. Navigation is followed by taking started intents off the application shadow and
 * building the next activity from them, so each step expects the one before it to have started
 * exactly the screen asked for.
 */
package com.solsaza.sj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.solsaza.sj.network.Cons;
import com.solsaza.sj.network.NetWorkServer;
import com.solsaza.sj.ui.login.ForgetPsw_Activity;
import com.solsaza.sj.ui.login.Login_Activity;
import com.solsaza.sj.ui.login.ZhuCe_Activity;
import com.solsaza.sj.utils.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, login and password reset, driven from the My tab against the shop server stand-in. */
@RunWith(ShopTestRunner.class)
public class AccountTest {
    /**
     * Shared by every helper and unseeded, so mobiles differ between runs but can still collide by
     * chance.
     */
    private static final Random RND = new Random();

    // ---- helpers (MyTabTest uses them too) ----

    static String newMobile() {
        // Always 11 digits because %08d pads to eight: nextInt returning 4217 gives "13900004217".
        return "139" + String.format("%08d", RND.nextInt(100000000));
    }

    /** A page of the shop server, as bytes. */
    static byte[] fetch(String url) throws Exception {
        // try-with-resources closes the stream even when a read fails.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read reports end of stream with -1.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** One server call (index.php?m=Home&query), its JSON reply. */
    static JSONObject api(String query) throws Exception {
        // The body is decoded as UTF-8 so Chinese msg texts compare correctly; a reply that is not
        // a JSON object makes the constructor throw.
        return new JSONObject(new String(fetch(Cons.HOST + "index.php?m=Home&" + query), "UTF-8"));
    }

    /** A fresh account made through the server's own calls; answers its mobile. */
    static String newUser(String password) throws Exception {
        String mobile = newMobile();
        // A code must be requested first so the server has one for TestServer.smsCode to hand
        // back; this reply is not checked.
        api("c=User&a=send_sms_reg_code&unique_id=t&mobile=" + mobile);
        JSONObject reply = api("c=User&a=reg_post&province=1&city=2&district=3&mobile=" + mobile + "&password=" + password
                + "&code=" + TestServer.smsCode(mobile));
        // Status 1 is the only accepted outcome, and the whole reply becomes the failure message.
        assertEquals(reply.toString(), 1, reply.getInt("status"));
        return mobile;
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The next app screen started (system requests such as permissions are skipped). */
    static Intent nextIntent() {
        Intent intent;
        do {
            // Permission and other system requests carry no component and are skipped; null means
            // nothing further was started.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** The screen the last one started, built as the system would; fails if it is another. */
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = nextIntent();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the screen through create, start and resume with this intent, so its
        // extras reach the screen as they would on a device.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void noMoreStarted() {
        // Used after a navigation step to prove that one tap started one screen, not two.
        assertNull("started again", nextIntent());
    }

    /** Waits for the toast (a reply's msg, mostly). */
    static void toast(final String text) {
        // Polls the main looper for up to ten seconds, because replies arrive from the network
        // asynchronously.
        boolean shown = TestServer.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue("toast \"" + text + "\", saw \"" + ShadowToast.getTextOfLatestToast() + "\"", shown);
        // Clearing afterwards stops a later wait from matching this same toast.
        ShadowToast.reset();
    }

    /** MainActivity as the launcher starts it, on the My tab. */
    static MainActivity myTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.tapText(root(main), "我的");
        return main;
    }

    static Login_Activity loginFromMyTab() {
        // Tapping the sign-in prompt must start Login_Activity and nothing else.
        Ui.tapText(root(myTab()), "请登录");
        Login_Activity login = next(Login_Activity.class);
        noMoreStarted();
        return login;
    }

    static void login(Login_Activity login, String mobile, String password) {
        type(login, R.id.et_phone_number, mobile);
        type(login, R.id.et_psw, password);
        Ui.tap(login.findViewById(R.id.btn_login));
    }

    /** Opens the region picker (once the regions have arrived) and chooses these positions. */
    static void pickRegion(View field, int... positions) {
        // Up to 100 tries, each spending 100 ms of looper time while the list is empty, so the
        // regions have about ten seconds to load.
        for (int attempt = 0; attempt < 100; attempt++) {
            Ui.tap(field);
            Dialog dialog = ShadowDialog.getLatestDialog();
            View panel = dialog.getWindow().getDecorView();
            NumberPicker[] wheels = new NumberPicker[3];
            collectWheels(panel, wheels, new int[1]);
            // An empty first entry on the first wheel means the region list has not arrived yet,
            // so the dialog is closed and reopened on the next try.
            if (wheels[0].getDisplayedValues()[0].isEmpty()) {
                dialog.dismiss();
                // A condition that never holds just runs the main looper for 100 ms.
                TestServer.idleUntil(() -> false, 100);
                continue;
            }
            for (int i = 0; i < positions.length; i++) {
                // Position i goes to the i-th wheel in layout order; for example 1, 0, 1 sets the
                // first, second and third wheels.
                wheels[i].setValue(positions[i]);
            }
            Ui.tapText(panel, "确定");
            return;
        }
        throw new AssertionError("no regions arrived");
    }

    /**
     * Depth-first walk that fills wheels in layout order. count is a one-element array so every
     * level of the recursion shares the next free index. A panel with more than three pickers
     * would overrun the array.
     */
    private static void collectWheels(View view, NumberPicker[] wheels, int[] count) {
        if (view instanceof NumberPicker) {
            wheels[count[0]++] = (NumberPicker) view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWheels(((ViewGroup) view).getChildAt(i), wheels, count);
            }
        }
    }

    static void back(Activity activity) {
        // Both key-down and key-up are dispatched, because an Activity handles back on the key-up
        // of a tracked key-down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    // ---- register, login, password reset ----

    @Test
    public void registerWithSmsCodeRegionAndReferralCreatesTheAccount() throws Exception {
        // Full sign-up through the UI; afterwards the server is asked directly who referred the
        // new account.
        Login_Activity login = loginFromMyTab();
        Ui.tapText(root(login), "注册账号");
        ZhuCe_Activity reg = next(ZhuCe_Activity.class);
        String mobile = newMobile();
        type(reg, R.id.et_zhuCe_phone, mobile);
        Ui.tapText(root(reg), "获取验证码");
        toast("验证码已发送");
        // While the countdown runs, the button text ends in 秒 and the button is disabled.
        assertTrue(text(reg, R.id.tv_huoQuYanZhengMa).endsWith("秒"));
        assertFalse(reg.findViewById(R.id.tv_huoQuYanZhengMa).isEnabled());
        type(reg, R.id.et_yanZhengMa, TestServer.smsCode(mobile));
        type(reg, R.id.et_miMa, "abc123");
        type(reg, R.id.et_tuiJianMa, "DEMO01");
        pickRegion(reg.findViewById(R.id.tv_check_address), 1, 0, 1);
        // Wheel positions 1, 0, 1 must show as three names joined by ---.
        assertEquals("上海市---上海市---浦东新区", text(reg, R.id.tv_check_address));
        Ui.tap(reg.findViewById(R.id.btn_zhuCe));
        toast("注册成功");
        // A successful sign-up returns to the login screen.
        next(Login_Activity.class);

        JSONObject user = api("c=User&a=do_login&password=abc123&username=" + mobile);
        assertEquals(1, user.getInt("status"));
        assertEquals(1, user.getJSONObject("result").getInt("leader_id"));   // DEMO01 is user 1's code
    }

    @Test
    public void loginShowsRefusalStoresTheUserAndBackOpensHome() throws Exception {
        String mobile = newUser("pass123");
        // The password goes in the request's body, not in its address.
        assertNull(NetWorkServer.netWork.getLogin(mobile, "pass123").request().url().queryParameter("password"));
        // Back on the login screen opens MainActivity on its home fragment, yet the same login
        // activity is reused for the rest of the test.
        Login_Activity login = loginFromMyTab();
        back(login);
        MainActivity home = next(MainActivity.class);
        assertTrue(Ui.shownFragment(home) instanceof com.solsaza.sj.home_fragment.OneFragment);

        // A refused login keeps the screen open and stores no user id, which reads as 0.
        login(login, mobile, "wrong99");
        toast("密码错误");
        assertFalse(login.isFinishing());
        assertEquals(0, UserInfo.getUserId(login));

        login(login, mobile, "pass123");
        toast("登录成功");
        assertTrue(login.isFinishing());
        MainActivity main = next(MainActivity.class);
        assertTrue(UserInfo.getUserId(main) > 0);
        Ui.tapText(root(main), "我的");
        // The My tab masks four middle digits: "13900004217" shows as "139****4217".
        String nickname = mobile.substring(0, 3) + "****" + mobile.substring(7);
        assertNotNull(Ui.findText(root(main), nickname));
    }

    @Test
    public void passwordResetMakesOnlyTheNewPasswordWork() throws Exception {
        String mobile = newUser("old111");
        Login_Activity login = loginFromMyTab();
        Ui.tapText(root(login), "忘记密码");
        ForgetPsw_Activity reset = next(ForgetPsw_Activity.class);
        assertEquals("忘记密码", text(reset, R.id.tv_erShou_title));
        type(reset, R.id.et_phone, mobile);
        Ui.tapText(root(reset), "获取验证码");
        toast("验证码已发送");
        type(reset, R.id.et_yanZhengMa, TestServer.smsCode(mobile));
        type(reset, R.id.et_newPsw, "new222");
        type(reset, R.id.et_okPsw, "new222");
        Ui.tapText(root(reset), "提交");
        toast("密码重置成功，请重新登录");

        // Finishing the reset screen leaves the earlier login screen open to try both passwords.
        reset.finish();
        login(login, mobile, "old111");
        toast("密码错误");
        login(login, mobile, "new222");
        toast("登录成功");
        next(MainActivity.class);
    }

    // ---- rules and refusals ----

    @Test
    public void registerRefusesMissingPhoneOrRegionWrongCodeTakenMobileAndUnknownReferral() throws Exception {
        Login_Activity login = loginFromMyTab();
        Ui.tapText(root(login), "注册账号");
        ZhuCe_Activity reg = next(ZhuCe_Activity.class);
        Ui.tapText(root(reg), "获取验证码");
        toast("请输入手机号");

        String mobile = newMobile();
        type(reg, R.id.et_zhuCe_phone, mobile);
        Ui.tapText(root(reg), "获取验证码");
        toast("验证码已发送");
        String code = TestServer.smsCode(mobile);
        type(reg, R.id.et_miMa, "abc123");
        type(reg, R.id.et_yanZhengMa, code);
        Ui.tap(reg.findViewById(R.id.btn_zhuCe));
        toast("请选择地址");
        // A city without districts (东莞市) picks no district, which the server refuses.
        pickRegion(reg.findViewById(R.id.tv_check_address), 2, 2, 0);
        assertEquals("广东省---东莞市---", text(reg, R.id.tv_check_address));
        Ui.tap(reg.findViewById(R.id.btn_zhuCe));
        toast("请选择地址");

        pickRegion(reg.findViewById(R.id.tv_check_address), 0, 0, 2);
        assertEquals("北京市---北京市---朝阳区", text(reg, R.id.tv_check_address));
        // Picks whichever of two fixed codes differs from the real one, so the code sent is
        // certainly wrong.
        type(reg, R.id.et_yanZhengMa, code.equals("123456") ? "654321" : "123456");
        Ui.tap(reg.findViewById(R.id.btn_zhuCe));
        toast("验证码错误");

        // A mobile the server already holds, submitted with an otherwise valid form.
        type(reg, R.id.et_zhuCe_phone, "13800000001");
        Ui.tap(reg.findViewById(R.id.btn_zhuCe));
        toast("该手机号已注册");

        // A mistyped referral code is refused; with the field cleared the same form registers.
        type(reg, R.id.et_zhuCe_phone, mobile);
        type(reg, R.id.et_yanZhengMa, code);
        type(reg, R.id.et_tuiJianMa, "NOPE99");
        Ui.tap(reg.findViewById(R.id.btn_zhuCe));
        toast("推荐码不存在");
        type(reg, R.id.et_tuiJianMa, "");
        Ui.tap(reg.findViewById(R.id.btn_zhuCe));
        toast("注册成功");
        // Registering with an empty referral field leaves leader_id at 0.
        assertEquals(0, api("c=User&a=do_login&password=abc123&username=" + mobile).getJSONObject("result").getInt("leader_id"));
    }

    @Test
    public void loginAndResetRefuseUnknownMobileAndMismatchedPasswords() throws Exception {
        Login_Activity login = loginFromMyTab();
        // A random mobile that has not been registered.
        login(login, newMobile(), "abc123");
        toast("该手机号未注册");
        login(login, "", "");
        toast("请输入手机号和密码");

        String mobile = newUser("keep11");
        Ui.tapText(root(login), "忘记密码");
        ForgetPsw_Activity reset = next(ForgetPsw_Activity.class);
        type(reset, R.id.et_phone, mobile);
        Ui.tapText(root(reset), "获取验证码");
        toast("验证码已发送");
        type(reset, R.id.et_yanZhengMa, TestServer.smsCode(mobile));
        type(reset, R.id.et_newPsw, "new333");
        type(reset, R.id.et_okPsw, "new334");
        Ui.tapText(root(reset), "提交");
        toast("两次输入的密码不一致");
        // The mismatch is caught before any change is made: the old password still logs in.
        assertEquals(1, api("c=User&a=do_login&password=keep11&username=" + mobile).getInt("status"));
    }
}
