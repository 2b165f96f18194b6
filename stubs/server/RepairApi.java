// Stand-in for the shop's server: phone repair (brands by district, models and colours, faults, repair cart and orders, rating).
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.ShopServer.Req;
import static server.ShopServer.fail;
import static server.ShopServer.m;
import static server.ShopServer.ok;
import static server.ShopServer.reply;
import static server.ShopServer.shop;

class RepairApi {

    /**
     * A repair item (what the app calls a fault's goods_id) is one fault of one model in one colour:
     * fault id * 1000 + colour id. Answers {brand, model, colour, fault}, or null.
     */
    static Object[] item(int id) {
        for (Shop.RepairBrand b : shop.repair) {
            for (Shop.RepairModel md : b.models) {
                for (Shop.Fault f : md.faults) {
                    for (Shop.Named c : md.colours) {
                        if (f.id * 1000 + c.id == id) {
                            return new Object[]{b, md, c, f};
                        }
                    }
                }
            }
        }
        return null;
    }

    static Shop.RepairBrand brand(int id) {
        for (Shop.RepairBrand b : shop.repair) {
            if (b.id == id) {
                return b;
            }
        }
        return null;
    }

    /** XiuLi/index: the brands repaired in the district; status 2 when none is. */
    static Object brands(Req r) {
        List<Object> list = new ArrayList<>();
        for (Shop.RepairBrand b : shop.repair) {
            if (b.districts.contains(r.num("district"))) {
                list.add(m("id", b.id, "name", b.name, "logo", r.img(b.logo)));
            }
        }
        return list.isEmpty() ? reply(2, "该地区暂未开通维修服务，请选择其他地区", list) : ok(list);
    }

    /** XiuLi/jixing: the brand's models with their colours (yanse). */
    static Object models(Req r) {
        Shop.RepairBrand b = brand(r.num("id"));
        if (b == null) {
            return fail("品牌不存在");
        }
        List<Object> list = new ArrayList<>();
        for (Shop.RepairModel md : b.models) {
            List<Object> colours = new ArrayList<>();
            for (Shop.Named c : md.colours) {
                colours.add(Shop.named(c));
            }
            list.add(m("id", md.id, "name", md.name, "yanse", colours));
        }
        return ok(list);
    }

    /** XiuLi/guzhang (a list) and XiuLi/category (grouped by fault kind) for brand, model and colour. */
    static Object faults(Req r, boolean grouped) {
        Shop.RepairBrand b = brand(r.num("brand_id"));
        Shop.RepairModel model = null;
        Shop.Named colour = null;
        for (Shop.RepairModel md : b == null ? new ArrayList<Shop.RepairModel>() : b.models) {
            model = md.id == r.num("jixing_id") ? md : model;
        }
        for (Shop.Named c : model == null ? new ArrayList<Shop.Named>() : model.colours) {
            colour = c.id == r.num("yanse_id") ? c : colour;
        }
        if (colour == null) {
            return fail("请选择机型和颜色");
        }
        List<Object> list = new ArrayList<>();
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (Shop.Fault f : model.faults) {
            Map<String, Object> json = m("goods_id", f.id * 1000 + colour.id, "goods_name", f.name, "shop_price", f.price, "cate", f.cate);
            list.add(json);
            if (!groups.containsKey(f.cate)) {
                groups.put(f.cate, new ArrayList<>());
            }
            groups.get(f.cate).add(json);
        }
        if (grouped) {
            list = new ArrayList<>();
            for (Map.Entry<String, List<Object>> e : groups.entrySet()) {
                list.add(m("name", e.getKey(), "data", e.getValue()));
            }
        }
        return ok(list);
    }

    static List<Integer> cart(int userId) {
        if (!shop.repairCarts.containsKey(userId)) {
            shop.repairCarts.put(userId, new ArrayList<Integer>());
        }
        return shop.repairCarts.get(userId);
    }

    /** One repair order is for one phone: adding a fault of another model or colour empties the cart first. */
    static Object addCart(Req r) {
        Object[] it = item(r.num("id"));
        if (shop.user(r.num("user_id")) == null) {
            return fail("请先登录");
        } else if (it == null) {
            return fail("故障不存在");
        }
        List<Integer> cart = cart(r.num("user_id"));
        if (!cart.isEmpty() && (item(cart.get(0))[1] != it[1] || item(cart.get(0))[2] != it[2])) {
            cart.clear();
        }
        if (!cart.contains(r.num("id"))) {
            cart.add(r.num("id"));
            Collections.sort(cart); // in the faults' listed order, whatever order the adds arrive in
        }
        return reply(1, "添加成功", null);
    }

    static Object delCart(Req r, boolean all) {
        if (shop.user(r.num("user_id")) == null) {
            return fail("请先登录");
        }
        if (all) {
            cart(r.num("user_id")).clear();
        } else {
            cart(r.num("user_id")).remove(Integer.valueOf(r.num("id")));
        }
        return reply(1, "移除成功", null);
    }

    static Object cart2(Req r) {
        if (shop.user(r.num("user_id")) == null) {
            return fail("请先登录");
        }
        List<Integer> cart = cart(r.num("user_id"));
        if (cart.isEmpty()) {
            return fail("请先选择维修故障");
        }
        List<Object> list = new ArrayList<>();
        double total = 0;
        for (int id : cart) {
            Shop.Fault f = (Shop.Fault) item(id)[3];
            list.add(m("goods_id", id, "goods_name", f.name, "shop_price", f.price));
            total += Shop.dbl(f.price);
        }
        Object[] first = item(cart.get(0));
        return ok(m("total_price", Shop.money(total), "list", list, "brand", ((Shop.Named) first[0]).name,
                "jixing", ((Shop.Named) first[1]).name, "yanse", ((Shop.Named) first[2]).name));
    }

    /** consignee, mobile, city, district, address, yuyue_time, user_note: the repair order from the cart; answers its id. */
    static Object cart3(Req r) {
        Shop.User u = shop.user(r.num("user_id"));
        if (u == null) {
            return fail("请先登录");
        } else if (cart(u.user_id).isEmpty()) {
            return fail("请先选择维修故障");
        } else if (!r.has("consignee")) {
            return fail("请输入姓名");
        } else if (!Shop.mobileOk(r.str("mobile"))) {
            return fail("请输入正确的电话");
        } else if (!shop.regionOk(0, r.num("city"), r.num("district"))) {
            return fail("请选择地区");
        } else if (!r.has("address")) {
            return fail("请输入地址");
        } else if (!r.has("yuyue_time")) {
            return fail("请选择上门时间");
        }
        Shop.Order o = order(u, cart(u.user_id));
        o.consignee = r.str("consignee");
        o.mobile = r.str("mobile");
        o.district = r.num("district");
        o.city = shop.cityOf(o.district);
        o.address = shop.regionName(shop.provinceOf(o.district)) + shop.regionName(o.city) + shop.regionName(o.district) + r.str("address");
        o.yuyue_time = r.str("yuyue_time");
        o.user_note = r.str("user_note");
        return reply(1, "提交成功", String.valueOf(o.order_id));
    }

    static Shop.Order order(Shop.User u, List<Integer> cart) {
        Shop.Order o = shop.newOrder("xiuli", u);
        Object[] first = item(cart.get(0));
        o.jixing = ((Shop.Named) first[1]).name;
        o.yanse = ((Shop.Named) first[2]).name;
        for (int id : cart) {
            Shop.Fault f = (Shop.Fault) item(id)[3];
            Shop.Line l = new Shop.Line();
            l.goods_id = id;
            l.goods_name = f.name;
            l.goods_price = Shop.dbl(f.price);
            l.goods_num = 1;
            o.lines.add(l);
            o.goods_price += l.goods_price;
        }
        o.order_amount = Shop.round(o.goods_price);
        cart.clear();
        return o;
    }

    static Shop.Order seedOrder(Shop s, Shop.SeedOrder so) {
        Shop.User u = s.user(so.user_id);
        Shop.Order o = order(u, new ArrayList<>(so.faults));
        o.consignee = u.nickname;
        o.mobile = u.mobile;
        o.yuyue_time = so.yuyue_time;
        return o;
    }

    // ---- my repair orders ----

    static Map<String, Object> orderJson(Req r, Shop.Order o) {
        StringBuilder faults = new StringBuilder();
        for (Shop.Line l : o.lines) {
            faults.append(faults.length() > 0 ? "、" : "").append(l.goods_name);
        }
        Map<String, Object> json = UserApi.orderJson(r, o);
        json.putAll(m("is_pingjia", o.is_pingjia, "jixing", o.jixing, "yanse", o.yanse, "data_name", faults.toString(),
                "consignee", o.consignee, "mobile", o.mobile, "address", o.address, "pay_name", o.pay_name,
                "yuyue_time", o.yuyue_time, "user_note", o.user_note, "rank", o.rank, "content", o.comment));
        return json;
    }

    /** type: 0 all, 1 in repair, 2 to rate, 3 finished. */
    static Object myRepairs(Req r) {
        if (shop.user(r.num("user_id")) == null) {
            return fail("请先登录");
        }
        int type = r.num("type");
        List<Shop.Order> found = new ArrayList<>();
        for (Shop.Order o : UserApi.ordersOf(r.num("user_id"), "xiuli")) {
            boolean finished = o.order_status == 4 || o.is_pingjia == 1;
            if (type == 0 || (type == 1 && (o.order_status == 0 || o.order_status == 1))
                    || (type == 2 && o.pay_status == 1 && !finished && o.order_status != 3) || (type == 3 && finished)) {
                found.add(o);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Shop.Order o : shop.page(found, r.page())) {
            list.add(orderJson(r, o));
        }
        return ok(list);
    }

    /** xiuli_detail and xiuli_pingjia. */
    static Object repairDetail(Req r) {
        Shop.Order o = shop.order(r.num("id"), r.num("user_id"));
        return o == null || !o.kind.equals("xiuli") ? fail("维修订单不存在") : ok(m("order_info", orderJson(r, o)));
    }

    /** xiuli_pingjia_submit: rank (1 to 5) and content. */
    static Object rate(Req r) {
        Shop.Order o = shop.order(r.num("id"), r.num("user_id"));
        float rank = (float) Shop.dbl(r.str("rank"));
        if (o == null || !o.kind.equals("xiuli")) {
            return fail("维修订单不存在");
        } else if (o.order_status == 3) {
            return fail("订单已取消");
        } else if (o.is_pingjia == 1) {
            return fail("该订单已评价");
        } else if (rank < 1 || rank > 5) {
            return fail("请选择评分");
        }
        o.is_pingjia = 1;
        o.rank = rank;
        o.comment = r.str("content");
        o.order_status = 4;
        return reply(1, "评价成功", null);
    }
}
