// Stand-in for the shop's server: carts (per user and per device), checkout, orders from the cart, payment, coupon centre, checkout points and coupons.
package server;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static server.ShopServer.Req;
import static server.ShopServer.fail;
import static server.ShopServer.m;
import static server.ShopServer.ok;
import static server.ShopServer.reply;
import static server.ShopServer.shop;

class CartApi {

    /**
     * The cart owner: the user when logged in, else the device (unique_id). A device cart filled
     * before login moves into the user's cart the first time both are sent.
     */
    static String owner(Req r) {
        String device = r.has("unique_id") ? "d" + r.str("unique_id") : null;
        if (shop.user(r.num("user_id")) == null) {
            return device;
        }
        String owner = "u" + r.num("user_id");
        for (Iterator<Shop.CartLine> it = shop.carts.iterator(); device != null && it.hasNext(); ) {
            Shop.CartLine l = it.next();
            if (l.owner.equals(device)) {
                Shop.CartLine same = line(owner, l.goods_id, l.spec_key);
                if (same == null) {
                    l.owner = owner;
                } else {
                    same.goods_num += l.goods_num;
                    it.remove();
                }
            }
        }
        return owner;
    }

    static Shop.CartLine line(String owner, int goodsId, String key) {
        for (Shop.CartLine l : shop.carts) {
            if (l.owner.equals(owner) && l.goods_id == goodsId && l.spec_key.equals(key)) {
                return l;
            }
        }
        return null;
    }

    static List<Shop.CartLine> lines(String owner, boolean selectedOnly) {
        List<Shop.CartLine> list = new ArrayList<>();
        for (Shop.CartLine l : shop.carts) {
            if (l.owner.equals(owner) && (!selectedOnly || l.selected == 1)) {
                list.add(l);
            }
        }
        return list;
    }

    static List<Object> cartJson(Req r, List<Shop.CartLine> lines) {
        List<Object> list = new ArrayList<>();
        for (Shop.CartLine l : lines) {
            Shop.Goods g = shop.goods(l.goods_id);
            list.add(m("id", l.id, "goods_id", g.goods_id, "goods_name", g.goods_name, "goods_num", l.goods_num,
                    "goods_price", Shop.money(shop.price(g, l.spec_key)), "spec_key", l.spec_key, "spec_key_name", shop.specName(l.spec_key),
                    "original_img", r.img(g.images.isEmpty() ? "" : g.images.get(0)), "selected", l.selected, "store_count", shop.stock(g, l.spec_key)));
        }
        return list;
    }

    static Map<String, Object> cart(Req r, String owner) {
        return m("cartList", cartJson(r, owner == null ? new ArrayList<Shop.CartLine>() : lines(owner, false)));
    }

    static Object addCart(Req r) {
        String owner = owner(r);
        Shop.Goods g = shop.goods(r.num("goods_id"));
        if (owner == null) {
            return fail("缺少设备标识");
        } else if (g == null) {
            return fail("商品不存在");
        } else if (shop.isWo(g)) {
            return fail("该套餐请预约办理");
        } else if (r.num("goods_num") < 1) {
            return fail("购买数量不能小于1");
        }
        String key = shop.specKey(g, r.str("goods_spec"));
        if (key == null) {
            return fail("请选择规格");
        }
        Shop.CartLine l = line(owner, g.goods_id, key);
        if ((l == null ? 0 : l.goods_num) + r.num("goods_num") > shop.stock(g, key)) {
            return fail("库存不足");
        }
        if (l == null) {
            l = new Shop.CartLine();
            l.id = shop.next();
            l.owner = owner;
            l.goods_id = g.goods_id;
            l.spec_key = key;
            shop.carts.add(l);
        }
        l.goods_num += r.num("goods_num");
        l.selected = 1;
        return reply(1, "加入购物车成功", null);
    }

    static Object cartList(Req r) {
        String owner = owner(r);
        return owner == null ? fail("缺少设备标识") : ok(cart(r, owner));
    }

    /** Select all (allselected), or one line's quantity and selection (cartid, goodsNum, selected). */
    static Object changeCart(Req r) {
        String owner = owner(r);
        if (owner == null) {
            return fail("缺少设备标识");
        }
        if (r.has("allselected")) {
            for (Shop.CartLine l : lines(owner, false)) {
                l.selected = r.num("allselected") == 1 ? 1 : 0;
            }
            return ok(cart(r, owner));
        }
        Shop.CartLine l = null;
        for (Shop.CartLine c : lines(owner, false)) {
            l = c.id == r.num("cartid") ? c : l;
        }
        if (l == null) {
            return reply(-1, "购物车中没有该商品", cart(r, owner));
        }
        int num = r.num("goodsNum", l.goods_num);
        if (num < 1) {
            return reply(-1, "购买数量不能小于1", cart(r, owner));
        }
        if (num > shop.stock(shop.goods(l.goods_id), l.spec_key)) {
            return reply(-1, "库存不足", cart(r, owner));
        }
        l.goods_num = num;
        l.selected = r.num("selected", l.selected) == 1 ? 1 : 0;
        return ok(cart(r, owner));
    }

    /** Always answers the remaining cart: the app reads it whatever the status. */
    static Object delCart(Req r) {
        String owner = owner(r);
        for (Iterator<Shop.CartLine> it = shop.carts.iterator(); it.hasNext(); ) {
            Shop.CartLine l = it.next();
            if (l.owner.equals(owner) && l.id == r.num("cartID")) {
                it.remove();
                return reply(1, "删除成功", cart(r, owner));
            }
        }
        return reply(-1, "购物车中没有该商品", cart(r, owner));
    }

    static Shop.Address address(Shop.User u, int id) {
        Shop.Address found = null;
        for (Shop.Address a : shop.addresses) {
            if (a.user_id == u.user_id && (id == 0 ? found == null || a.is_default == 1 : a.address_id == id)) {
                found = a;
            }
        }
        return found;
    }

    static String stockProblem(List<Shop.CartLine> lines) {
        for (Shop.CartLine l : lines) {
            Shop.Goods g = shop.goods(l.goods_id);
            if (l.goods_num > shop.stock(g, l.spec_key)) {
                return g.goods_name + "库存不足";
            }
        }
        return null;
    }

    static double goodsFee(List<Shop.CartLine> lines) {
        double sum = 0;
        for (Shop.CartLine l : lines) {
            sum += shop.price(shop.goods(l.goods_id), l.spec_key) * l.goods_num;
        }
        return Shop.round(sum);
    }

    /** Checkout data: -2 nothing to settle (msg), -3 no address yet. */
    static Object cart2(Req r) {
        Shop.User u = shop.user(r.num("user_id"));
        if (u == null) {
            return reply(-2, "请先登录", null);
        }
        List<Shop.CartLine> sel = lines(owner(r), true);
        Shop.Address a = address(u, 0);
        if (sel.isEmpty()) {
            return reply(-2, "请选择要结算的商品", null);
        } else if (stockProblem(sel) != null) {
            return reply(-2, stockProblem(sel), null);
        } else if (a == null) {
            return reply(-3, "请先添加收货地址", null);
        }
        String total = Shop.money(goodsFee(sel));
        return ok(m("cartList", cartJson(r, sel), "address", UserApi.addressJson(a),
                "total_price", m("result", m("goods_price", total, "total_amount", total))));
    }

    /**
     * Price preview (status 2, result.data1) and, with act=submit_order, the order (status 1,
     * result.data2.result = order id) from the selected lines, with address_id, shipping_type
     * (1 courier, 0 pickup at dian_id), coupon_id and pay_points.
     */
    static Object cart3(Req r) {
        Shop.User u = shop.user(r.num("user_id"));
        if (u == null) {
            return fail("请先登录");
        }
        List<Shop.CartLine> sel = lines(owner(r), true);
        Shop.Address a = address(u, r.num("address_id"));
        if (sel.isEmpty()) {
            return fail("购物车没有选中的商品");
        } else if (a == null) {
            return fail("请选择收货地址");
        }
        double goodsFee = goodsFee(sel);
        Shop.UserCoupon uc = null;
        if (r.num("coupon_id") > 0) {
            uc = usable(u, r.num("coupon_id"), sel, goodsFee);
            if (uc == null) {
                return fail("该优惠券不可用");
            }
        }
        double couponFee = uc == null ? 0 : Math.min(goodsFee, Shop.dbl(shop.coupon(uc.coupon_id).money));
        int points = r.num("pay_points", -1);
        if (r.has("pay_points") && points < 0) {
            return fail("请输入正确的积分");
        }
        points = Math.max(points, 0);
        double pointsFee = Shop.round((double) points / shop.settings.point_rate);
        if (points > 0 && noPoints(sel)) {
            return fail("此商品不可用积分");
        } else if (points > u.pay_points) {
            return fail("超过可用积分了");
        } else if (pointsFee > goodsFee - couponFee) {
            return fail("积分抵扣不能超过商品金额");
        }
        boolean shipping = r.has("shipping_type");
        Shop.Store store = shop.store(r.num("dian_id"));
        double shipFee = shipping && r.num("shipping_type") == 1 ? Shop.dbl(shop.settings.shipping_fee) : 0;
        double payables = Shop.round(goodsFee - couponFee - pointsFee + shipFee);
        Map<String, Object> data1 = m("goodsFee", goodsFee, "couponFee", couponFee, "pointsFee", pointsFee,
                "shippingFee", shipFee, "payables", payables);
        if (!"submit_order".equals(r.str("act"))) {
            return reply(2, "计算成功", m("data1", data1));
        } else if (!shipping) {
            return fail("请选择运送方式");
        } else if (r.num("shipping_type") == 0 && store == null) {
            return fail("请选择自提门店");
        } else if (stockProblem(sel) != null) {
            return fail(stockProblem(sel));
        }
        Shop.Order o = order(u, sel, a, r.num("shipping_type") == 0 ? store : null, shipFee);
        if (uc != null) {
            uc.status = 1;
            uc.order_id = o.order_id;
            o.coupon_id = uc.coupon_id;
            o.coupon_price = couponFee;
        }
        if (points > 0) {
            shop.addPoints(u, -points, "订单" + o.order_sn + "使用积分抵扣");
            o.integral = points;
            o.integral_money = pointsFee;
        }
        o.order_amount = payables;
        return reply(1, "提交成功", m("data1", data1, "data2", m("result", String.valueOf(o.order_id))));
    }

    /** Makes a shop order from cart lines: takes stock, empties the lines, pays the commissions. */
    static Shop.Order order(Shop.User u, List<Shop.CartLine> sel, Shop.Address a, Shop.Store pickup, double shipFee) {
        Shop.Order o = shop.newOrder("goods", u);
        for (Shop.CartLine l : sel) {
            Shop.Goods g = shop.goods(l.goods_id);
            Shop.Line line = new Shop.Line();
            line.goods_id = g.goods_id;
            line.goods_name = g.goods_name;
            line.spec_key = l.spec_key;
            line.spec_key_name = shop.specName(l.spec_key);
            line.goods_price = shop.price(g, l.spec_key);
            line.goods_num = l.goods_num;
            line.original_img = g.images.isEmpty() ? "" : g.images.get(0);
            o.lines.add(line);
            shop.takeStock(g, l.spec_key, l.goods_num);
        }
        shop.carts.removeAll(sel);
        o.consignee = a.consignee;
        o.mobile = a.mobile;
        o.address = UserApi.fullAddress(a);
        o.city = a.city;
        o.district = a.district;
        o.goods_price = goodsFee(sel);
        o.shipping_price = shipFee;
        o.shipping_name = pickup == null ? "快递配送" : "门店自提：" + pickup.name;
        o.mendian = pickup == null ? 0 : pickup.id;
        o.order_amount = Shop.round(o.goods_price + shipFee);
        shop.commission(o, 1);
        return o;
    }

    static Shop.Order seedOrder(Shop s, Shop.SeedOrder so) {
        Shop.User u = s.user(so.user_id);
        for (Shop.CartLine l : so.lines) {
            l.id = s.next();
            l.owner = "u" + u.user_id;
            l.spec_key = s.specKey(s.goods(l.goods_id), l.spec_key == null ? "" : l.spec_key);
            s.carts.add(l);
        }
        return order(u, so.lines, address(u, so.address_id), null, so.shipping_type == 1 ? Shop.dbl(s.settings.shipping_fee) : 0);
    }

    static boolean noPoints(List<Shop.CartLine> lines) {
        for (Shop.CartLine l : lines) {
            if (shop.goods(l.goods_id).no_points == 1) {
                return true;
            }
        }
        return false;
    }

    /** The user's unused, unexpired coupon (by coupon id) that fits the lines and reaches its condition. */
    static Shop.UserCoupon usable(Shop.User u, int couponId, List<Shop.CartLine> lines, double goodsFee) {
        for (Shop.UserCoupon uc : shop.user_coupons) {
            Shop.Coupon c = shop.coupon(uc.coupon_id);
            if (uc.user_id != u.user_id || uc.status != 0 || shop.expired(c) || (couponId != 0 && c.id != couponId)) {
                continue;
            }
            double fitting = 0;
            for (Shop.CartLine l : lines) {
                Shop.Goods g = shop.goods(l.goods_id);
                fitting += shop.couponFits(c, g) ? shop.price(g, l.spec_key) * l.goods_num : 0;
            }
            if (fitting > 0 && fitting >= Shop.dbl(c.condition) && goodsFee > 0) {
                return uc;
            }
        }
        return null;
    }

    /** Cart/my_quan: the coupons usable on the selected lines. */
    static Object usableCoupons(Req r) {
        Shop.User u = shop.user(r.num("user_id"));
        if (u == null) {
            return fail("请先登录");
        }
        List<Shop.CartLine> sel = lines("u" + u.user_id, true);
        List<Object> list = new ArrayList<>();
        for (Shop.UserCoupon uc : shop.user_coupons) {
            if (uc.user_id == u.user_id && usable(u, uc.coupon_id, sel, goodsFee(sel)) == uc) {
                list.add(couponJson(shop.coupon(uc.coupon_id)));
            }
        }
        return ok(list);
    }

    static Map<String, Object> couponJson(Shop.Coupon c) {
        return m("id", c.id, "name", c.name, "money", c.money, "condition", c.condition, "cat_id", c.cat_id,
                "cat_name", c.cat_name, "use_end_time", c.use_end_time);
    }

    /** Cart/my_jifen: the points usable at checkout (-1 when a selected goods takes no points). */
    static Object usablePoints(Req r) {
        Shop.User u = shop.user(r.num("user_id"));
        if (u == null) {
            return fail("请先登录");
        }
        if (noPoints(lines("u" + u.user_id, true))) {
            return reply(-1, "此商品不可用积分", 0);
        }
        return ok(u.pay_points);
    }

    // ---- payment ----

    static Object cart4(Req r) {
        Shop.Order o = shop.order(r.num("order_id"), -1);
        if (o == null) {
            return fail("订单不存在");
        }
        List<Object> payments = new ArrayList<>();
        for (Shop.Payment p : shop.payments) {
            payments.add(m("code", p.code, "name", p.name, "desc", p.desc, "icon", r.img(p.icon)));
        }
        return ok(m("order", m("order_id", o.order_id, "order_sn", o.order_sn, "order_amount", Shop.money(o.order_amount),
                "pay_status", o.pay_status), "payment", payments));
    }

    /**
     * Payment parameters for the chosen method (pay_radio). The order stays unpaid here: it is paid
     * when the payment provider reports back (payNotify), which the app never does.
     */
    static Object getPay(Req r) {
        Shop.Order o = shop.order(r.num("order_id"), r.num("user_id"));
        Shop.Payment pay = null;
        for (Shop.Payment p : shop.payments) {
            pay = p.code.equals(r.str("pay_radio")) ? p : pay;
        }
        if (o == null) {
            return fail("订单不存在");
        } else if (o.order_status == 3) {
            return fail("订单已取消");
        } else if (o.pay_status == 1) {
            return fail("订单已支付");
        } else if (pay == null) {
            return fail("请选择支付方式");
        }
        o.pay_code = pay.code;
        o.pay_name = pay.name;
        String amount = Shop.money(o.order_amount);
        if ("weixin".equals(pay.code)) {
            Map<String, String> p = new TreeMap<>();
            p.put("appid", shop.pay_config.get("wx_appid"));
            p.put("partnerid", shop.pay_config.get("wx_partnerid"));
            // The prepay id is built from the order sn here, whereas WeChat Pay issues it from its
            // unified-order call, and the WeChat SDK in the app accepts only such an issued id.
            p.put("prepayid", "wx" + o.order_sn);
            p.put("package", "Sign=WXPay");
            p.put("noncestr", Long.toHexString(shop.random.nextLong()));
            p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : p.entrySet()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
            Map<String, Object> code = new TreeMap<String, Object>(p);
            code.put("paySign", md5(sb + "key=" + shop.pay_config.get("wx_key")).toUpperCase());
            return ok(m("pay_code", code));
        }
        String biz = "{\"out_trade_no\":\"" + o.order_sn + "\",\"total_amount\":\"" + amount + "\",\"subject\":\"订单" + o.order_sn + "\"}";
        String info = "app_id=" + shop.pay_config.get("alipay_app_id") + "&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&timestamp=" + Shop.now() + "&version=1.0";
        // Alipay's alipay.trade.app.pay order strings carry a sign_type and an RSA or RSA2
        // signature; this stub sends no sign_type and signs with an MD5 of the string.
        return ok(m("pay_code", info + "&sign=" + md5(info)));
    }

    /**
     * The payment provider's report (out_trade_no = order sn, trade_status, total_amount) that an
     * order it was asked to charge through getPay has been paid; the app itself never reports.
     */
    static Object payNotify(Req r) {
        Shop.Order o = null;
        for (Shop.Order each : shop.orders) {
            o = each.order_sn.equals(r.str("out_trade_no")) ? each : o;
        }
        if (o == null || o.pay_code.isEmpty()) {
            return fail("订单不存在");
        } else if (!"TRADE_SUCCESS".equals(r.str("trade_status")) || !Shop.money(o.order_amount).equals(r.str("total_amount"))) {
            return fail("支付未成功");
        } else if (o.pay_status == 0 && o.order_status != 3) {
            o.pay_status = 1;
            o.pay_time = System.currentTimeMillis();
        }
        return reply(1, "success", null);
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- coupon centre ----

    /** Coupons on offer (not expired, some left), with whether this user already has each. */
    static Object couponList(Req r) {
        List<Shop.Coupon> offered = new ArrayList<>();
        for (Shop.Coupon c : shop.coupons) {
            if (!shop.expired(c) && c.count > 0) {
                offered.add(c);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Shop.Coupon c : shop.page(offered, r.page())) {
            Map<String, Object> json = couponJson(c);
            json.put("is_get", held(r.num("user_id"), c.id) ? 1 : 0);
            list.add(json);
        }
        return ok(list);
    }

    static boolean held(int userId, int couponId) {
        for (Shop.UserCoupon uc : shop.user_coupons) {
            if (uc.user_id == userId && uc.coupon_id == couponId) {
                return true;
            }
        }
        return false;
    }

    /** Claims a coupon, once per user. */
    static Object getCoupon(Req r) {
        Shop.User u = shop.user(r.num("user_id"));
        Shop.Coupon c = shop.coupon(r.num("coupon_id"));
        if (u == null) {
            return fail("请先登录");
        } else if (c == null || shop.expired(c)) {
            return fail("优惠券不存在或已过期");
        } else if (held(u.user_id, c.id)) {
            return fail("您已经领取过该优惠券");
        } else if (c.count <= 0) {
            return fail("优惠券已领完");
        }
        c.count--;
        Shop.UserCoupon uc = new Shop.UserCoupon();
        uc.id = shop.next();
        uc.user_id = u.user_id;
        uc.coupon_id = c.id;
        uc.get_time = Shop.now();
        shop.user_coupons.add(uc);
        return reply(1, "领取成功", null);
    }
}
