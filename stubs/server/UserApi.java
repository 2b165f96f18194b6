// Stand-in for the shop's server: accounts and SMS codes, profile, addresses, orders and reservations, my coupons, points, team and commissions, favourites.
package server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static server.ShopServer.Req;
import static server.ShopServer.fail;
import static server.ShopServer.m;
import static server.ShopServer.ok;
import static server.ShopServer.reply;
import static server.ShopServer.shop;

/**
 * Handles the user side of the shop against the shared in-memory shop state: each static handler
 * reads parameters from a Req, reads or changes lists held by shop (users, SMS codes, addresses,
 * orders, user coupons, point logs, commissions, favourites) and answers through reply, ok or
 * fail. Many handlers first look up user_id and fail with the login message when no such user
 * exists. Registering and resetting a password need an earlier sendCode for the same mobile;
 * useCode checks the stored code and its expiry time and removes it on success, so each code works
 * only once. Order, coupon, point and commission lists come newest first, and several go through
 * shop.page. Cancelling an unpaid order puts back stock, the taken number, coupons and points, and
 * for goods orders reverses the commission.
 */
class UserApi {

    // ---- accounts ----

    /** Sends (prints) a 6-digit code for the mobile, for registering and for a password reset. */
    static Object sendCode(Req r) {
        String mobile = r.str("mobile");
        if (!Shop.mobileOk(mobile)) {
            return fail("请输入正确的手机号");
        }
        String code = String.valueOf(100000 + shop.random.nextInt(900000));
        shop.smsCodes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + shop.settings.sms_minutes * 60000L)});
        ShopServer.out("SMS " + mobile + " " + code);
        return reply(1, "验证码已发送", null);
    }

    /** Checks (and then uses up) the mobile's code; answers what is wrong, or null. */
    static String useCode(String mobile, String code) {
        String[] sent = shop.smsCodes.get(mobile);
        if (sent == null || Long.parseLong(sent[1]) < System.currentTimeMillis()) {
            return "验证码已失效，请重新获取";
        } else if (!sent[0].equals(code)) {
            return "验证码错误";
        }
        shop.smsCodes.remove(mobile);
        return null;
    }

    /** mobile, password, code, leader (a promotion code or the leader's mobile), province, city, district. */
    static Object register(Req r) {
        String mobile = r.str("mobile");
        Shop.User leader = null;
        for (Shop.User u : shop.users) {
            leader = u.code.equalsIgnoreCase(r.str("leader")) || u.mobile.equals(r.str("leader")) ? u : leader;
        }
        if (!Shop.mobileOk(mobile)) {
            return fail("请输入正确的手机号");
        } else if (shop.userByMobile(mobile) != null) {
            return fail("该手机号已注册");
        } else if (r.str("password").length() < 6) {
            return fail("密码不能少于6位");
        } else if (r.has("district") && !shop.regionOk(r.num("province"), r.num("city"), r.num("district"))) {
            return fail("请选择地址");
        } else if (r.has("leader") && leader == null) {
            return fail("推荐码不存在");
        }
        String wrong = useCode(mobile, r.str("code"));
        if (wrong != null) {
            return fail(wrong);
        }
        Shop.User u = new Shop.User();
        u.user_id = shop.next();
        u.mobile = mobile;
        u.password = r.str("password");
        u.nickname = mobile.substring(0, 3) + "****" + mobile.substring(7);
        u.head_pic = "img/avatar/default.png";
        u.code = shop.newCode();
        u.leader_id = leader == null ? 0 : leader.user_id;
        u.reg_time = Shop.now();
        u.province = r.num("province");
        u.city = r.num("city");
        u.district = r.num("district");
        shop.users.add(u);
        if (shop.settings.register_points > 0) {
            shop.addPoints(u, shop.settings.register_points, "注册赠送积分");
        }
        return reply(1, "注册成功", null);
    }

    static Object login(Req r) {
        Shop.User u = shop.userByMobile(r.str("username"));
        if (!r.has("username") || !r.has("password")) {
            return fail("请输入手机号和密码");
        } else if (u == null) {
            return fail("该手机号未注册");
        } else if (!u.password.equals(r.str("password"))) {
            return fail("密码错误");
        }
        return reply(1, "登录成功", userJson(r, u));
    }

    /** back_reg: unique_id, mobile, code, password, password2. */
    static Object resetPassword(Req r) {
        Shop.User u = shop.userByMobile(r.str("mobile"));
        if (u == null) {
            return fail("该手机号未注册");
        } else if (r.str("password").length() < 6) {
            return fail("密码不能少于6位");
        } else if (!r.str("password").equals(r.str("password2"))) {
            return fail("两次输入的密码不一致");
        }
        String wrong = useCode(u.mobile, r.str("code"));
        if (wrong != null) {
            return fail(wrong);
        }
        u.password = r.str("password");
        return reply(1, "密码重置成功，请重新登录", null);
    }

    static Map<String, Object> userJson(Req r, Shop.User u) {
        return m("user_id", u.user_id, "nickname", u.nickname, "head_pic", r.img(u.head_pic), "mobile", u.mobile,
                "pay_points", u.pay_points, "tuiguangma", u.code, "leader_id", u.leader_id, "reg_time", u.reg_time);
    }

    static Object userInfo(Req r) {
        Shop.User u = shop.user(r.num("user_id"));
        return u == null ? fail("请先登录") : ok(userJson(r, u));
    }

    static Object submitUserInfo(Req r) {
        Shop.User u = shop.user(r.num("user_id"));
        if (u == null) {
            return fail("请先登录");
        } else if (r.p.containsKey("nickname") && !r.has("nickname")) {
            return fail("昵称不能为空");
        } else if (r.str("nickname").length() > 20) {
            return fail("昵称不能超过20个字");
        }
        if (r.has("nickname")) {
            u.nickname = r.str("nickname");
        }
        return reply(1, "修改成功", userJson(r, u));
    }

    /** Keeps the uploaded image in memory, makes it the avatar and answers its address (result.head_pic). */
    static Object uploadAvatar(Req r) {
        Shop.User u = shop.user(r.num("user_id"));
        if (u == null) {
            return fail("请先登录");
        } else if (r.file == null || r.file.length < 4) {
            return fail("请选择图片");
        }
        byte[] b = r.file;
        String type = b[0] == (byte) 0xFF && b[1] == (byte) 0xD8 ? "jpeg" : b[0] == 'G' && b[1] == 'I' ? "gif"
                : b[0] == 'R' && b[1] == 'I' ? "webp" : "png";
        String path = "upload/avatar_" + u.user_id + "_" + shop.next() + "." + type.replace("jpeg", "jpg");
        shop.uploads.put(path, b);
        shop.uploadTypes.put(path, "image/" + type);
        u.head_pic = path;
        return reply(1, "上传成功", m("head_pic", r.img(path)));
    }

    /** Article/tuiguangma: the user's promotion page. */
    static Object promoPage(Req r) {
        Shop.User u = shop.user(r.num("user_id"));
        if (u == null) {
            return ShopServer.page("<p>请先登录</p>", r);
        }
        return ShopServer.page("<div style=\"text-align:center\"><h3>我的推广码</h3><p style=\"font-size:28px;letter-spacing:4px\">" + u.code
                + "</p><img src=\"" + r.img("img/qrcode/" + u.code + ".png") + "\" width=\"200\" height=\"200\">"
                + "<p>好友注册时填写推广码即可加入您的团队</p></div>", r);
    }

    // ---- addresses ----

    static String fullAddress(Shop.Address a) {
        return shop.regionName(a.province) + shop.regionName(a.city) + shop.regionName(a.district) + a.address;
    }

    static Map<String, Object> addressJson(Shop.Address a) {
        return m("address_id", a.address_id, "consignee", a.consignee, "mobile", a.mobile, "address", a.address,
                "province", shop.regionName(a.province), "city", shop.regionName(a.city), "district", shop.regionName(a.district),
                "province_id", a.province, "city_id", a.city, "district_id", a.district, "is_default", a.is_default);
    }

    static Object addressList(Req r) {
        List<Object> list = new ArrayList<>();
        for (Shop.Address a : shop.addresses) {
            if (a.user_id == r.num("user_id") && a.is_default == 1) {
                list.add(addressJson(a));
            }
        }
        for (Shop.Address a : shop.addresses) {
            if (a.user_id == r.num("user_id") && a.is_default == 0) {
                list.add(addressJson(a));
            }
        }
        return ok(list);
    }

    static String addressProblem(Req r) {
        if (!r.has("consignee")) {
            return "请输入收货人姓名";
        } else if (!Shop.mobileOk(r.str("mobile"))) {
            return "请输入正确的手机号";
        } else if (!shop.regionOk(r.num("province"), r.num("city"), r.num("district"))) {
            return "请选择地区";
        } else if (!r.has("address")) {
            return "请输入详细地址";
        }
        return null;
    }

    static void fill(Shop.Address a, Req r) {
        a.consignee = r.str("consignee");
        a.mobile = r.str("mobile");
        a.district = r.num("district");
        a.city = shop.cityOf(a.district);
        a.province = shop.provinceOf(a.district);
        a.address = r.str("address");
    }

    static Object addAddress(Req r) {
        Shop.User u = shop.user(r.num("user_id"));
        if (u == null) {
            return fail("请先登录");
        } else if (addressProblem(r) != null) {
            return fail(addressProblem(r));
        }
        Shop.Address a = new Shop.Address();
        a.address_id = shop.next();
        a.user_id = u.user_id;
        a.is_default = CartApi.address(u, 0) == null ? 1 : 0;
        fill(a, r);
        shop.addresses.add(a);
        return reply(1, "添加成功", addressJson(a));
    }

    /** edit_address: the address (id), or with act=save its new fields. */
    static Object editAddress(Req r) {
        Shop.User u = shop.user(r.num("user_id"));
        Shop.Address a = u == null || r.num("id") == 0 ? null : CartApi.address(u, r.num("id"));
        if (a == null) {
            return fail("地址不存在");
        } else if (!"save".equals(r.str("act"))) {
            return ok(m("address", addressJson(a)));
        } else if (addressProblem(r) != null) {
            return fail(addressProblem(r));
        }
        fill(a, r);
        return reply(1, "修改成功", m("address", addressJson(a)));
    }

    static Object setDefaultAddress(Req r) {
        Shop.User u = shop.user(r.num("user_id"));
        Shop.Address a = u == null || r.num("address_id") == 0 ? null : CartApi.address(u, r.num("address_id"));
        if (a == null) {
            return fail("地址不存在");
        }
        for (Shop.Address other : shop.addresses) {
            if (other.user_id == u.user_id) {
                other.is_default = other == a ? 1 : 0;
            }
        }
        return reply(1, "设置成功", null);
    }

    static Object delAddress(Req r) {
        Shop.User u = shop.user(r.num("user_id"));
        Shop.Address a = u == null || r.num("address_id") == 0 ? null : CartApi.address(u, r.num("address_id"));
        if (a == null) {
            return fail("地址不存在");
        }
        shop.addresses.remove(a);
        Shop.Address first = CartApi.address(u, 0);
        if (a.is_default == 1 && first != null) {
            first.is_default = 1;
        }
        return reply(1, "删除成功", null);
    }

    // ---- orders (shop orders, reservations, repair orders) ----

    static String statusDesc(Shop.Order o) {
        if (o.order_status == 3) {
            return "已取消";
        } else if (o.order_status == 4 || o.is_pingjia == 1) {
            return "已完成";
        } else if ("xiuli".equals(o.kind)) {
            return o.pay_status == 1 ? "待评价" : o.order_status == 2 ? "待付款" : "维修中";
        } else if (o.pay_status == 0) {
            return "待付款";
        } else if ("yuyue".equals(o.kind)) {
            return "预约成功";
        }
        return o.shipping_status == 0 ? "待发货" : o.order_status == 2 ? "已收货" : "待收货";
    }

    static List<Object> linesJson(Req r, Shop.Order o) {
        List<Object> list = new ArrayList<>();
        for (Shop.Line l : o.lines) {
            list.add(m("goods_id", l.goods_id, "goods_name", l.goods_name, "spec_key_name", l.spec_key_name,
                    "goods_price", Shop.money(l.goods_price), "goods_num", l.goods_num, "original_img", r.img(l.original_img)));
        }
        return list;
    }

    /** The fields every order kind shares. */
    static Map<String, Object> orderJson(Req r, Shop.Order o) {
        return m("order_id", o.order_id, "order_sn", o.order_sn, "order_status", o.order_status, "order_status_desc", statusDesc(o),
                "pay_status", o.pay_status, "shipping_status", o.shipping_status, "add_time", o.add_time,
                "order_amount", Shop.money(o.order_amount), "total_amount", Shop.money(o.order_amount));
    }

    static List<Shop.Order> ordersOf(int userId, String kind) {
        List<Shop.Order> list = new ArrayList<>();
        for (Shop.Order o : Shop.newestFirst(shop.orders)) {
            if (o.user_id == userId && o.kind.equals(kind)) {
                list.add(o);
            }
        }
        return list;
    }

    /** type: none (all), WAITPAY, WAITSEND, WAITRECEIVE. */
    static Object orderList(Req r) {
        if (shop.user(r.num("user_id")) == null) {
            return fail("请先登录");
        }
        String type = r.str("type").toUpperCase();
        List<Shop.Order> found = new ArrayList<>();
        for (Shop.Order o : ordersOf(r.num("user_id"), "goods")) {
            boolean open = o.order_status == 0 || o.order_status == 1;
            if (type.isEmpty() || (type.equals("WAITPAY") && open && o.pay_status == 0)
                    || (type.equals("WAITSEND") && open && o.pay_status == 1 && o.shipping_status == 0)
                    || (type.equals("WAITRECEIVE") && o.order_status == 1 && o.shipping_status == 1)) {
                found.add(o);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Shop.Order o : shop.page(found, r.page())) {
            Map<String, Object> json = orderJson(r, o);
            json.put("goods_list", linesJson(r, o));
            list.add(json);
        }
        return ok(list);
    }

    static Object orderDetail(Req r) {
        Shop.Order o = shop.order(r.num("id"), r.num("user_id"));
        if (o == null || !o.kind.equals("goods")) {
            return fail("订单不存在");
        }
        Map<String, Object> json = orderJson(r, o);
        json.putAll(m("consignee", o.consignee, "mobile", o.mobile, "address", o.address, "pay_name", o.pay_name,
                "shipping_name", o.shipping_name, "goods_price", Shop.money(o.goods_price), "integral", o.integral,
                "integral_money", Shop.money(o.integral_money), "coupon_price", Shop.money(o.coupon_price),
                "shipping_price", Shop.money(o.shipping_price), "goods_list", linesJson(r, o)));
        return ok(m("order_info", json));
    }

    /** Cancels an unpaid order of any kind: stock, numbers, coupon, points and commissions go back. */
    static Object cancelOrder(Req r) {
        Shop.Order o = shop.order(r.num("order_id"), r.num("user_id"));
        if (o == null) {
            return fail("订单不存在");
        } else if (o.pay_status != 0 || o.shipping_status != 0 || (o.order_status != 0 && o.order_status != 1)) {
            return fail("该订单不能取消");
        }
        o.order_status = 3;
        for (Shop.Line l : o.lines) {
            if (shop.goods(l.goods_id) != null) {
                shop.takeStock(shop.goods(l.goods_id), l.spec_key, -l.goods_num);
            }
        }
        for (Shop.Haoma h : shop.haoma) {
            h.taken &= h.id != o.haoma_id;
        }
        for (Shop.UserCoupon uc : shop.user_coupons) {
            if (uc.order_id == o.order_id) {
                uc.status = 0;
                uc.order_id = 0;
            }
        }
        if (o.integral > 0) {
            shop.addPoints(shop.user(o.user_id), o.integral, "订单" + o.order_sn + "取消，退还积分");
        }
        if (o.kind.equals("goods")) {
            shop.commission(o, -1);
        }
        return reply(1, "取消成功", null);
    }

    static Object delOrder(Req r) {
        Shop.Order o = shop.order(r.num("order_id"), r.num("user_id"));
        if (o == null) {
            return fail("订单不存在");
        } else if (o.order_status != 3 && o.order_status != 4) {
            return fail("只能删除已取消或已完成的订单");
        }
        shop.orders.remove(o);
        return reply(1, "删除成功", null);
    }

    static Object rechargeTips(Req r) {
        Shop.Order o = shop.order(r.num("order_id"), r.num("user_id"));
        if (o == null) {
            return fail("订单不存在");
        }
        return ok(m("order_id", o.order_id, "order_sn", o.order_sn, "order_amount", Shop.money(o.order_amount),
                "pay_status", o.pay_status, "pay_name", o.pay_name, "pay_time", o.pay_time > 0 ? o.pay_time : System.currentTimeMillis()));
    }

    /** type: 0 (or none) all, 2 Unicom business, 3 home visit. */
    static Object myReservations(Req r) {
        if (shop.user(r.num("user_id")) == null) {
            return fail("请先登录");
        }
        List<Shop.Order> found = new ArrayList<>();
        for (Shop.Order o : ordersOf(r.num("user_id"), "yuyue")) {
            if (r.num("type") == 0 || o.type == r.num("type")) {
                found.add(o);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Shop.Order o : shop.page(found, r.page())) {
            list.add(reservationJson(r, o));
        }
        return ok(list);
    }

    static Map<String, Object> reservationJson(Req r, Shop.Order o) {
        Shop.Line l = o.lines.get(0);
        Shop.Store st = shop.store(o.mendian);
        Map<String, Object> json = orderJson(r, o);
        json.putAll(m("goods_id", l.goods_id, "goods_name", l.goods_name, "spec_key_name", l.spec_key_name,
                "goods_price", Shop.money(l.goods_price), "original_img", r.img(l.original_img), "type", o.type,
                "yuyue_time", o.yuyue_time, "yuyue_time2", o.yuyue_time2, "xuanhao", o.xuanhao,
                "mendian_name", st == null ? "" : st.name, "region", shop.regionName(o.city) + shop.regionName(o.district),
                "address", o.address, "mobile", o.mobile, "pay_name", o.pay_name));
        return json;
    }

    static Object reservationDetail(Req r) {
        Shop.Order o = shop.order(r.num("id"), r.num("user_id"));
        return o == null || !o.kind.equals("yuyue") ? fail("预约不存在") : ok(reservationJson(r, o));
    }

    // ---- coupons, points, team ----

    /** type: none unused, 1 used, 2 expired; with the three counts. */
    static Object myCoupons(Req r) {
        Shop.User u = shop.user(r.num("user_id"));
        if (u == null) {
            return fail("请先登录");
        }
        int[] counts = new int[3];
        List<Object> found = new ArrayList<>();
        for (Shop.UserCoupon uc : Shop.newestFirst(shop.user_coupons)) {
            Shop.Coupon c = shop.coupon(uc.coupon_id);
            if (uc.user_id != u.user_id) {
                continue;
            }
            int type = uc.status == 1 ? 1 : shop.expired(c) ? 2 : 0;
            counts[type]++;
            if (type == r.num("type")) {
                Map<String, Object> json = CartApi.couponJson(c);
                json.put("type", type);
                found.add(json);
            }
        }
        return ok(m("count", m("count_weishiyong", counts[0], "count_yishiyong", counts[1], "count_guoqi", counts[2]),
                "list", shop.page(found, r.page())));
    }

    /** User/my_jifen: balance, rules page and the records. */
    static Object myPoints(Req r) {
        Shop.User u = shop.user(r.num("user_id"));
        if (u == null) {
            return fail("请先登录");
        }
        List<Object> found = new ArrayList<>();
        for (Shop.PointLog l : Shop.newestFirst(shop.pointLogs)) {
            if (l.user_id == u.user_id) {
                found.add(m("desc", l.desc, "change_time", l.change_time, "pay_points", l.pay_points));
            }
        }
        String rules = shop.pages.get("jifen_guize");
        return ok(m("pay_points", u.pay_points, "guize", rules == null ? "" : rules.replace("{base}", r.base),
                "list", shop.page(found, r.page())));
    }

    /** type 0: members who joined with my code; 1: the members they brought. */
    static Object myTeam(Req r) {
        Shop.User me = shop.user(r.num("user_id"));
        if (me == null) {
            return fail("请先登录");
        }
        List<Object> list = new ArrayList<>();
        for (Shop.User u : shop.users) {
            Shop.User leader = shop.user(u.leader_id);
            if (leader != null && (r.num("type") == 1 ? leader.leader_id == me.user_id : leader == me)) {
                list.add(m("user_id", u.user_id, "nickname", u.nickname, "head_pic", r.img(u.head_pic),
                        "mobile", u.mobile.substring(0, 3) + "****" + u.mobile.substring(7), "reg_time", u.reg_time));
            }
        }
        return ok(list);
    }

    /** Commission records; with id, only those from that member. */
    static Object commissions(Req r) {
        if (shop.user(r.num("user_id")) == null) {
            return fail("请先登录");
        }
        List<Object> list = new ArrayList<>();
        for (Shop.Commission c : Shop.newestFirst(shop.commissions)) {
            if (c.user_id == r.num("user_id") && (r.num("id") == 0 || c.from_user_id == r.num("id"))) {
                list.add(m("desc", c.desc, "change_time", c.change_time, "pay_points", c.pay_points, "from_user_id", c.from_user_id));
            }
        }
        return ok(list);
    }

    // ---- favourites ----

    static Object collectList(Req r) {
        if (shop.user(r.num("user_id")) == null) {
            return fail("请先登录");
        }
        List<Object> found = new ArrayList<>();
        for (Shop.Collect c : Shop.newestFirst(shop.collects)) {
            Shop.Goods g = shop.goods(c.goods_id);
            if (c.user_id == r.num("user_id") && g != null) {
                found.add(m("collect_id", c.collect_id, "goods_id", g.goods_id, "goods_name", g.goods_name, "shop_price", g.shop_price,
                        "original_img", r.img(g.images.isEmpty() ? "" : g.images.get(0)), "add_time", c.add_time));
            }
        }
        return ok(shop.page(found, r.page()));
    }

    static Object cancelCollect(Req r) {
        for (Iterator<Shop.Collect> it = shop.collects.iterator(); it.hasNext(); ) {
            Shop.Collect c = it.next();
            if (c.user_id == r.num("user_id") && c.collect_id == r.num("collect_id") && c.user_id != 0) {
                it.remove();
                return reply(1, "取消收藏成功", null);
            }
        }
        return fail("收藏不存在");
    }
}
