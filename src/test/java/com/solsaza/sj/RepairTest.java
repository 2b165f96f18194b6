package com.solsaza.sj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.solsaza.sj.network.Cons;
import com.solsaza.sj.ui.login.Login_Activity;
import com.solsaza.sj.ui.wei_xiu_ui.OrderOk_Activity;
import com.solsaza.sj.ui.wei_xiu_ui.WXFragment_Activity;
import com.solsaza.sj.ui.wei_xiu_ui.WeiXiu2_Activity;
import com.solsaza.sj.ui.wei_xiu_ui.WeiXiu_Activity;
import com.solsaza.sj.ui.wei_xiu_ui.WeiXiu_OrderActivity;
import com.solsaza.sj.ui.wode.ServiceOrderDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ShopTestRunner.class)
public class RepairTest {

    @Test
    public void repairFlowFromHomeGridToReceiptAndDetails() {
        long t0=System.currentTimeMillis();
        login(newUser());
        System.out.println("T login "+(System.currentTimeMillis()-t0));
        TestServer.giveLocation(RuntimeEnvironment.getApplication(), 39.9, 116.4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final GridView grid = (GridView) main.findViewById(R.id.gridView_fenLei);
        assertTrue(TestServer.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 8, 10000));
        System.out.println("T home "+(System.currentTimeMillis()-t0));
        grid.performItemClick(null, 8, 8);
        Activity three = next(main, WXFragment_Activity.class);

        // a district without the service: told so, and the picker comes back
        pick(waitPicker(), 4, 0, 0);
        assertTrue(TestServer.idleUntil(() -> "该地区暂未开通维修服务，请选择其他地区".equals(ShadowToast.getTextOfLatestToast()), 5000));
        pick(waitPicker(), 0, 0, 2);
        final GridView brands = (GridView) three.findViewById(R.id.wei_xiu_Grid);
        assertTrue(TestServer.idleUntil(() -> brands.getAdapter() != null, 5000));
        View root = three.getWindow().getDecorView();
        assertNotNull(Ui.findText(root, "苹果"));
        assertNotNull(Ui.findText(root, "小米"));
        assertNull(Ui.findText(root, "OPPO"));
        System.out.println("T brands "+(System.currentTimeMillis()-t0));
        tapItem(brands, "华为");

        Activity models = next(three, WeiXiu_Activity.class);
        final ExpandableListView list = (ExpandableListView) models.findViewById(R.id.expanded_weiXiu);
        assertTrue(TestServer.idleUntil(() -> list.getExpandableListAdapter() != null, 5000));
        assertNotNull(Ui.findText(models.getWindow().getDecorView(), "nova 8"));
        list.expandGroup(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tapItem(list, "秘银色");
        final Activity faults = next(models, WeiXiu2_Activity.class);
        View froot = faults.getWindow().getDecorView();
        assertTrue(TestServer.idleUntil(() -> Ui.findText(faults.getWindow().getDecorView(), "无法开机") != null, 5000));
        assertNotNull(Ui.findText(froot, "机型:Mate 40(秘银色)"));
        Ui.tap(Ui.findText(froot, "屏幕碎裂"));
        Ui.tap(Ui.findText(froot, "无法开机"));
        Ui.tap(faults.findViewById(R.id.btn_weixiu_ok));

        final Activity order = next(faults, WeiXiu_OrderActivity.class);
        assertNull("one order screen", shadowOf(faults).getNextStartedActivity());
        final TextView sum = (TextView) order.findViewById(R.id.tv_weixiu_sumPrice);
        assertTrue(TestServer.idleUntil(() -> "￥1498.00".equals(sum.getText().toString()), 5000));
        View oroot = order.getWindow().getDecorView();
        assertNotNull(Ui.findText(oroot, "屏幕碎裂"));
        assertNotNull(Ui.findText(oroot, "299.00"));

        // the form's checks, one at a time
        Ui.tap(order.findViewById(R.id.tv_weixiu_ok));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) order.findViewById(R.id.et_weixiu_name)).setText("张三");
        ((EditText) order.findViewById(R.id.et_weixiu_phone)).setText("13911112222");
        Ui.tap(order.findViewById(R.id.tv_weixiu_ok));
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        Ui.tap(order.findViewById(R.id.tv_weixiu_address));
        pick(waitPicker(), 2, 1, 1);
        assertNotNull(Ui.findText(oroot, "广东省---深圳市---南山区"));
        ((EditText) order.findViewById(R.id.et_weixiu_address)).setText("科技园1号");
        Ui.tap(order.findViewById(R.id.tv_weixiu_ok));
        assertEquals("请选择上门时间", ShadowToast.getTextOfLatestToast());
        Ui.tap(order.findViewById(R.id.tv_weixiu_time));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        pick(waitPicker());
        final String time = ((TextView) order.findViewById(R.id.tv_weixiu_time)).getText().toString();
        System.out.println("T time " + time);
        assertTrue(time, time.startsWith(today));
        ((EditText) order.findViewById(R.id.et_weixiu_yaoQiu)).setText("下午来");
        Ui.tap(order.findViewById(R.id.tv_weixiu_ok));

        Activity ok = next(order, OrderOk_Activity.class);
        View kroot = ok.getWindow().getDecorView();
        assertNotNull(Ui.findText(kroot, "维修费用:￥1498.00"));
        assertNotNull(Ui.findText(kroot, "上门时间：" + time));
        assertNotNull(Ui.findText(kroot, "地址：科技园1号"));
        Ui.tapText(kroot, "查看订单");
        final Activity details = next(ok, ServiceOrderDetailsActivity.class);
        final View droot = details.getWindow().getDecorView();
        assertTrue(TestServer.idleUntil(() -> Ui.findText(droot, "维修中") != null, 5000));
        assertNotNull(Ui.findText(droot, "机型：Mate 40(秘银色)"));
        assertNotNull(Ui.findText(droot, "屏幕碎裂、无法开机"));
        assertNotNull(Ui.findText(droot, "地址：广东省深圳市南山区科技园1号"));
        assertNotNull(Ui.findText(droot, "维修时间：" + time));
        assertNotNull(Ui.findText(droot, "去支付"));
    }

    // ---- helpers ----

    private static String call(String query) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Cons.HOST + "index.php?m=Home&" + query).openConnection();
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                return s.useDelimiter("\\A").next();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A fresh account registered through the server's own calls; answers its mobile. */
    private static String newUser() {
        String mobile = "139" + String.format("%08d", new Random().nextInt(100000000));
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

    private static void login(String mobile) {
        final Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_psw)).setText("123456");
        Ui.tap(login.findViewById(R.id.btn_login));
        assertTrue(TestServer.idleUntil(() -> login.isFinishing(), 5000));
    }

    /** Waits for the screen of this type to be started (dropping others started before it) and builds it. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        final Intent[] found = new Intent[1];
        assertTrue(type.getSimpleName() + " started", TestServer.idleUntil(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                found[0] = i.getComponent().getClassName().equals(type.getName()) ? i : null;
            }
            return found[0] != null;
        }, 5000));
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    private static void tapItem(AbsListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (Ui.findText(child, text) != null) {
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
            wheels.get(i).setValue(wheels.get(i).getMinValue() + positions[i]);
        }
        Ui.tapText(dialog.getWindow().getDecorView(), "确定");
    }

    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
