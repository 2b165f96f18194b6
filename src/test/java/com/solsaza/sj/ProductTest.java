/*
 * Robolectric tests of the goods detail screens and the coupon centre, checked through the views,
 * toasts and the server replies GoodsTest.call fetches. Detail screens are either reached from the
 * recommended tab or built straight from an intent carrying goods_id. Each wait polls through
 * TestServer.idleUntil, and waitForToast then asserts the last toast, so a timeout fails with the
 * text actually shown. cart reads the server's cart with the same user and device ids the cart tab
 * sends, so the test can check what the spec panel added.
 */
package com.solsaza.sj;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.solsaza.sj.home_fragment.SixFragment;
import com.solsaza.sj.ui.PhoneDetails_Activity;
import com.solsaza.sj.ui.RobCouponsActivity;
import com.solsaza.sj.ui.phone_details.PhoneActivity;
import com.solsaza.sj.ui.wode.CouponActivity;
import com.solsaza.sj.utils.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Product detail (spec, cart, buy now, favourite, details tab) and the coupon centre. */
@RunWith(ShopTestRunner.class)
public class ProductTest {

    private static void waitForToast(final String text) {
        // The result of the 10 s poll is ignored; the assertion after it fails with the last
        // toast's text if it never matched.
        TestServer.idleUntil(new TestServer.Condition() {
            public boolean holds() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        }, 10000);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The detail screen of a goods, opened by tapping it in the recommended tab. */
    private static PhoneActivity openFromRecommended(final String name) {
        MainActivity main = GoodsTest.start();
        GoodsTest.tapTab(main, "精品推荐");
        final GridView grid = ((SixFragment) Ui.shownFragment(main)).getView().findViewById(R.id.grid_content);
        GoodsTest.waitFor(name + " listed", new TestServer.Condition() {
            public boolean holds() {
                return GoodsTest.names(grid).contains(name);
            }
        });
        GoodsTest.tapItem(grid, name);
        // The detail screen is built from the intent the main screen started on the tap, so the
        // goods id comes from the grid item.
        final PhoneActivity phone = Robolectric.buildActivity(PhoneActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        GoodsTest.waitFor("goods shown", new TestServer.Condition() {
            public boolean holds() {
                return name.equals(text(phone.getWindow().getDecorView(), R.id.tv_goods_name));
            }
        });
        return phone;
    }

    /**
     * The goods lines of the cart the cart tab lists (the tab's own request: user and device), as
     * "name spec xnum".
     */
    private static String cart(int userId) throws Exception {
        JSONArray lines = GoodsTest.call("c=Cart&a=cartList&user_id=" + userId + "&unique_id="
                + UserInfo.getUniqueId(RuntimeEnvironment.getApplication())).getJSONObject("result").getJSONArray("cartList");
        StringBuilder cart = new StringBuilder();
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            // Each line ends with a newline, e.g. "小米 12 颜色:蓝色 存储:256GB x2\n", so a contains check
            // matches a whole line only.
            cart.append(line.getString("goods_name")).append(' ').append(line.getString("spec_key_name"))
                    .append(" x").append(line.getInt("goods_num")).append('\n');
        }
        return cart.toString();
    }

    @Test
    public void detailChoosesSpecAddsToCartBuysNowCollectsAndShowsDetails() throws Exception {
        int userId = GoodsTest.login();
        PhoneActivity phone = openFromRecommended("小米 12");
        View root = phone.getWindow().getDecorView();
        assertEquals("￥3199.00", text(root, R.id.tv_shop_price));
        assertEquals("骁龙8旗舰芯片，6.28英寸小屏", text(root, R.id.tv_goods_remark));
        RollPagerView banner = root.findViewById(R.id.rollPagerView);
        assertEquals(3, ((LoopPagerAdapter) ((ViewPager) banner.getChildAt(0)).getAdapter()).getRealCount());

        Ui.tap(root.findViewById(R.id.tv_check_style));
        View panel = GoodsTest.popup();
        assertEquals("￥3199.00", text(panel, R.id.tv_spec_price));
        Ui.tapText(panel, "蓝色");
        Ui.tapText(panel, "256GB");
        // Choosing 蓝色 and 256GB moves the price from ￥3199.00 to ￥3599.00; the "+" then raises the
        // quantity to 2, the x2 checked below.
        assertEquals("￥3599.00", text(panel, R.id.tv_spec_price));
        Ui.tapText(panel, "+");
        Ui.tapText(panel, "加入购物车");
        waitForToast("加入购物车成功");
        // A successful add closes the spec panel.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        Ui.tapText(root, "立即购买");
        panel = GoodsTest.popup();
        Ui.tapText(panel, "黑色");
        Ui.tapText(panel, "128GB");
        // Buy now adds its own line with quantity 1 and opens MainActivity with sta 3, the screen
        // the cart helper's wording ties to the cart tab.
        Ui.tapText(panel, "立即购买");
        GoodsTest.waitFor("cart opened", new TestServer.Condition() {
            public boolean holds() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        Intent cartTab = shadowOf(phone).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), cartTab.getComponent().getClassName());
        assertEquals(3, cartTab.getIntExtra("sta", 0));
        String cart = cart(userId);
        assertTrue(cart, cart.contains("小米 12 颜色:蓝色 存储:256GB x2\n"));
        assertTrue(cart, cart.contains("小米 12 颜色:黑色 存储:128GB x1\n"));

        Ui.tap(root.findViewById(R.id.iv_shouCang));
        waitForToast("收藏成功");
        // A second tap on the same goods is refused with 您已收藏过该商品 rather than toggling the
        // favourite off.
        Ui.tap(root.findViewById(R.id.iv_shouCang));
        waitForToast("您已收藏过该商品");

        Ui.tapText(root, "详情");
        final ViewGroup page = root.findViewById(R.id.mFragment_phone);
        GoodsTest.waitFor("details page", new TestServer.Condition() {
            public boolean holds() {
                return page.getChildCount() > 0;
            }
        });
        // The details tab draws into a WebView inside mFragment_phone; the spec tab then reloads
        // that same WebView with its table.
        WebView web = (WebView) page.getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>骁龙8旗舰芯片，6.28英寸小屏</p>"));
        Ui.tapText(root, "规格参数");
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<td>接口</td><td>Type-C</td>"));
    }

    @Test
    public void specIsNeededSoldOutSpecCannotBeBoughtAndGuestsAddByDevice() {
        PhoneActivity phone = openFromRecommended("小米 12");
        View root = phone.getWindow().getDecorView();
        Ui.tapText(root, "加入购物车");
        View panel = GoodsTest.popup();
        // The panel refuses to add until both colour and storage are chosen: with none and with
        // colour only it shows 请选择规格.
        Ui.tapText(panel, "加入购物车");
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        Ui.tapText(panel, "白色");
        Ui.tapText(panel, "加入购物车");
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        Ui.tapText(panel, "128GB");
        Ui.tapText(panel, "加入购物车");
        // a guest's cart is the device's
        waitForToast("加入购物车成功");

        Ui.tap(root.findViewById(R.id.iv_shouCang));
        waitForToast("请先登录");

        // Goods 1 is opened directly with is_use_quan 1 set. Its 白色 256GB spec shows ￥5999.00 with
        // both buttons disabled, and picking 蓝色 enables them again.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneActivity.class).putExtra("goods_id", 1).putExtra("is_use_quan", 1);
        phone = Robolectric.buildActivity(PhoneActivity.class, intent).setup().get();
        final View iphoneRoot = phone.getWindow().getDecorView();
        GoodsTest.waitFor("goods shown", new TestServer.Condition() {
            public boolean holds() {
                return "Apple iPhone 13".equals(text(iphoneRoot, R.id.tv_goods_name));
            }
        });
        Ui.tap(iphoneRoot.findViewById(R.id.tv_check_style));
        panel = GoodsTest.popup();
        Ui.tapText(panel, "白色");
        Ui.tapText(panel, "256GB");
        assertEquals("￥5999.00", text(panel, R.id.tv_spec_price));
        assertFalse(panel.findViewById(R.id.btn_buyCar).isEnabled());
        assertFalse(panel.findViewById(R.id.btn_goShoping).isEnabled());
        Ui.tapText(panel, "蓝色");
        assertTrue(panel.findViewById(R.id.btn_buyCar).isEnabled());
    }

    @Test
    public void aGoodsThatIsGoneOpensNoSpecChooser() {
        // Goods 999 does not exist: after 商品不存在, tapping the spec row and a buy button must open
        // no panel.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneActivity.class).putExtra("goods_id", 999);
        View root = Robolectric.buildActivity(PhoneActivity.class, intent).setup().get().getWindow().getDecorView();
        waitForToast("商品不存在");
        Ui.tap(root.findViewById(R.id.tv_check_style));
        Ui.tap(root.findViewById(R.id.btn_goShoping));
        // Toasts are cleared so the second screen's 商品不存在 is waited for afresh, not matched from
        // the first screen.
        ShadowToast.reset();
        intent.setClass(RuntimeEnvironment.getApplication(), PhoneDetails_Activity.class);
        root = Robolectric.buildActivity(PhoneDetails_Activity.class, intent).setup().get().getWindow().getDecorView();
        waitForToast("商品不存在");
        Ui.tap(root.findViewById(R.id.tv_check_style));
        Ui.tap(root.findViewById(R.id.btn_buyCar));
        // No popup was ever shown by either screen, so the latest popup stays null.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void theDetailScreenKeepsItsGoodsWhenTheSystemRemakesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneActivity.class).putExtra("goods_id", 3);
        ActivityController<PhoneActivity> screen = Robolectric.buildActivity(PhoneActivity.class, intent).setup();
        // The one-slot array lets the shared condition read the decor view of the screen made by
        // recreate.
        final View[] root = {screen.get().getWindow().getDecorView()};
        TestServer.Condition shown = new TestServer.Condition() {
            public boolean holds() {
                return "小米 12".equals(text(root[0], R.id.tv_goods_name));
            }
        };
        GoodsTest.waitFor("goods shown", shown);
        screen.recreate();
        root[0] = screen.get().getWindow().getDecorView();
        GoodsTest.waitFor("goods shown again", shown);
        Ui.tapText(root[0], "详情");
        final ViewGroup page = root[0].findViewById(R.id.mFragment_phone);
        GoodsTest.waitFor("details page", new TestServer.Condition() {
            public boolean holds() {
                return page.getChildCount() > 0;
            }
        });
        // The recreated screen still loads the details HTML, so the goods id survives the remake.
        assertTrue(shadowOf((WebView) page.getChildAt(0)).getLastLoadDataWithBaseURL().data.contains("<p>骁龙8旗舰芯片，6.28英寸小屏</p>"));
    }

    @Test
    public void couponCentreClaimsOnceAndTheCouponIsInMyCoupons() throws Exception {
        GoodsTest.login();
        MainActivity main = GoodsTest.start();
        Ui.tap(main.findViewById(R.id.img_coupon));
        RobCouponsActivity centre = Robolectric.buildActivity(RobCouponsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        final GridView coupons = centre.findViewById(R.id.gridView_coupon);
        GoodsTest.waitFor("coupons listed", new TestServer.Condition() {
            public boolean holds() {
                // At least four coupon cells must be drawn before scrolling and tapping.
                return coupons.getChildCount() >= 4;
            }
        });
        View paired = GoodsTest.scrollTo(coupons, "配件");
        // The amount is looked up in the parent of the 配件 text, tying 10.00 to that coupon's cell.
        assertNotNull(Ui.findText((View) paired.getParent(), "10.00"));
        assertNotNull(Ui.findText(coupons, "手机"));

        GoodsTest.tapItem(coupons, "配件");
        waitForToast("领取成功");
        ShadowToast.reset();
        // A second claim of the same coupon is refused with 您已经领取过该优惠券.
        GoodsTest.tapItem(coupons, "配件");
        waitForToast("您已经领取过该优惠券");

        GoodsTest.tapTab(main, "我的");
        Ui.tapText(main.getWindow().getDecorView(), "我的优惠券");
        CouponActivity mine = Robolectric.buildActivity(CouponActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        final View root = mine.getWindow().getDecorView();
        GoodsTest.waitFor("my coupon", new TestServer.Condition() {
            public boolean holds() {
                // The claimed coupon shows under 未使用(1) with its amount, category and validity
                // date.
                return Ui.findText(root, "有效期：2099-12-31") != null;
            }
        });
        assertNotNull(Ui.findText(root, "未使用(1)"));
        assertNotNull(Ui.findText(root, "10.00"));
        assertNotNull(Ui.findText(root, "配件"));
    }

    @Test
    public void guestsCannotClaimCoupons() {
        MainActivity main = GoodsTest.start();
        Ui.tap(main.findViewById(R.id.img_coupon));
        RobCouponsActivity centre = Robolectric.buildActivity(RobCouponsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        final GridView coupons = centre.findViewById(R.id.gridView_coupon);
        GoodsTest.waitFor("coupons listed", new TestServer.Condition() {
            public boolean holds() {
                return Ui.findText(coupons, "全场通用") != null;
            }
        });
        // A guest's claim gets 请先登录.
        GoodsTest.tapItem(coupons, "全场通用");
        waitForToast("请先登录");
    }
}
