// Stand-in for the shop's server: home, categories, goods lists and search, goods details, Unicom plans and bookings, numbers, stores, regions, favourites.
package server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import static server.ShopServer.Req;
import static server.ShopServer.fail;
import static server.ShopServer.m;
import static server.ShopServer.ok;
import static server.ShopServer.reply;
import static server.ShopServer.shop;

class GoodsApi {

    static Object home(Req r) {
        List<Object> banner = new ArrayList<>();
        for (Shop.Banner b : shop.banners) {
            banner.add(m("ad_img", r.img(b.ad_img), "goods_id", b.goods_id));
        }
        List<Object> hot = new ArrayList<>();
        List<Object> fresh = new ArrayList<>();
        for (Shop.Goods g : shop.goods) {
            if (!shop.isWo(g) && g.is_hot == 1) {
                hot.add(card(r, g));
            }
            if (!shop.isWo(g) && g.is_new == 1) {
                fresh.add(card(r, g));
            }
        }
        List<Object> cats = new ArrayList<>();
        for (int id : shop.home_categories) {
            Shop.Category c = shop.cat(id);
            cats.add(m("id", c.id, "name", c.name, "image", r.img(c.image)));
        }
        return ok(m("banner", banner, "hot", hot, "new", fresh, "category", cats));
    }

    static Object version(Req r) {
        return ok(m("Version", String.valueOf(shop.version.code), "ApkPath", r.img(shop.version.apk), "content", shop.version.content));
    }

    static Object categories(Req r) {
        List<Object> list = new ArrayList<>();
        for (Shop.Category c : shop.categories) {
            if (c.tab) {
                List<Object> sub = new ArrayList<>();
                for (Shop.Category t : c.tmenu) {
                    sub.add(m("id", t.id, "name", t.name, "image", r.img(t.image)));
                }
                list.add(m("id", c.id, "name", c.name, "image", r.img(c.image), "tmenu", sub));
            }
        }
        return ok(list);
    }

    /** A goods cell of the lists and the home grids. */
    static Map<String, Object> card(Req r, Shop.Goods g) {
        boolean quan = false;
        for (Shop.Coupon c : shop.coupons) {
            quan |= !shop.expired(c) && shop.couponFits(c, g);
        }
        return m("goods_id", g.goods_id, "goods_name", g.goods_name, "goods_remark", g.goods_remark,
                "shop_price", g.shop_price, "original_img", r.img(g.images.isEmpty() ? "" : g.images.get(0)),
                "is_use_quan", quan ? 1 : 0, "sales_sum", g.sales_sum);
    }

    /** Goods of one category (id; 0 for all), optionally narrowed by q. */
    static Object goodsList(Req r) {
        int id = r.num("id");
        if (id != 0 && shop.cat(id) == null) {
            return fail("分类不存在");
        }
        List<Shop.Goods> base = new ArrayList<>();
        for (Shop.Goods g : shop.goods) {
            if (!shop.isWo(g) && (id == 0 || shop.inCat(g, id))) {
                base.add(g);
            }
        }
        return listing(r, base, true);
    }

    /** Goods matching q (all words, any of name, remark, keywords, brand, category), or the recommended ones. */
    static Object search(Req r) {
        boolean recommend = "recommend".equals(r.str("intro"));
        List<Shop.Goods> base = new ArrayList<>();
        for (Shop.Goods g : shop.goods) {
            if (!shop.isWo(g) && (!recommend || g.is_recommend == 1) && matches(g, r.str("q"))) {
                base.add(g);
            }
        }
        return listing(r, base, false);
    }

    static boolean matches(Shop.Goods g, String q) {
        Shop.Brand b = shop.brand(g.brand_id);
        Shop.Category c = shop.cat(g.cat_id);
        String text = (g.goods_name + " " + g.goods_remark + " " + g.keywords + " " + (b == null ? "" : b.name)
                + " " + (c == null ? "" : c.name)).toLowerCase();
        for (String word : q.toLowerCase().split("\\s+")) {
            if (!text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Filters (q, brand_id, start_price, end_price, spec, attr; ids "_"-joined: any of them within one
     * group, every group), sorts (sort = goods_id | sales_sum | shop_price, sort_asc = asc | desc) and pages
     * the base set. The filter choices come from the base set, so they stay the same while filtering.
     */
    static Object listing(Req r, List<Shop.Goods> base, boolean filterQ) {
        Map<Integer, Shop.Brand> brands = new TreeMap<>();
        Map<Shop.Spec, Set<Integer>> specs = new TreeMap<>(byId());
        Map<Shop.Attr, Set<Integer>> attrs = new TreeMap<>(byId());
        for (Shop.Goods g : base) {
            if (shop.brand(g.brand_id) != null) {
                brands.put(g.brand_id, shop.brand(g.brand_id));
            }
            for (Shop.SpecPrice p : g.spec_prices) {
                for (int id : p.items) {
                    add(specs, (Shop.Spec) shop.specItems.get(id)[0], id);
                }
            }
            for (int id : g.attrs) {
                add(attrs, (Shop.Attr) shop.attrValues.get(id)[0], id);
            }
        }
        Set<Integer> brandIds = ids(r.str("brand_id"));
        Map<Object, Set<Integer>> specPick = groups(ids(r.str("spec")), shop.specItems);
        Map<Object, Set<Integer>> attrPick = groups(ids(r.str("attr")), shop.attrValues);
        boolean low = r.has("start_price");
        boolean high = r.has("end_price");
        List<Shop.Goods> found = new ArrayList<>();
        for (Shop.Goods g : base) {
            double price = Shop.dbl(g.shop_price);
            Set<Integer> ownSpecs = new HashSet<>();
            for (Shop.SpecPrice p : g.spec_prices) {
                ownSpecs.addAll(p.items);
            }
            if ((filterQ && !matches(g, r.str("q"))) || (!brandIds.isEmpty() && !brandIds.contains(g.brand_id))
                    || (low && price < Shop.dbl(r.str("start_price"))) || (high && price > Shop.dbl(r.str("end_price")))
                    || !hasAll(ownSpecs, specPick) || !hasAll(g.attrs, attrPick)) {
                continue;
            }
            found.add(g);
        }
        final String sort = r.str("sort");
        boolean asc = r.has("sort_asc") ? "asc".equalsIgnoreCase(r.str("sort_asc")) : "shop_price".equals(sort);
        Comparator<Shop.Goods> cmp = new Comparator<Shop.Goods>() {
            @Override
            public int compare(Shop.Goods a, Shop.Goods b) {
                int c = "sales_sum".equals(sort) ? Integer.compare(a.sales_sum, b.sales_sum)
                        : "shop_price".equals(sort) ? Double.compare(Shop.dbl(a.shop_price), Shop.dbl(b.shop_price)) : 0;
                return c != 0 ? c : Integer.compare(a.goods_id, b.goods_id);
            }
        };
        Collections.sort(found, asc ? cmp : Collections.reverseOrder(cmp));

        List<Object> goodsList = new ArrayList<>();
        for (Shop.Goods g : shop.page(found, r.page())) {
            goodsList.add(card(r, g));
        }
        List<Object> brandList = new ArrayList<>();
        List<Object> brandItems = new ArrayList<>();
        for (Shop.Brand b : brands.values()) {
            brandList.add(m("id", b.id, "name", b.name, "logo", r.img(b.logo)));
            brandItems.add(m("item", b.name, "href", String.valueOf(b.id)));
        }
        List<Object> specGroups = new ArrayList<>();
        for (Map.Entry<Shop.Spec, Set<Integer>> e : specs.entrySet()) {
            List<Object> items = new ArrayList<>();
            for (int id : e.getValue()) {
                items.add(m("item", ((Shop.SpecItem) shop.specItems.get(id)[1]).item, "href", String.valueOf(id)));
            }
            specGroups.add(m("name", e.getKey().name, "item", items));
        }
        List<Object> attrGroups = new ArrayList<>();
        for (Map.Entry<Shop.Attr, Set<Integer>> e : attrs.entrySet()) {
            List<Object> values = new ArrayList<>();
            for (int id : e.getValue()) {
                values.add(m("attr_value", ((Shop.AttrValue) shop.attrValues.get(id)[1]).value, "href", String.valueOf(id)));
            }
            attrGroups.add(m("name", e.getKey().name, "attr_name", e.getKey().name, "attr_value", values));
        }
        return ok(m("goods_list", goodsList, "brand_list", brandList, "filter_brand", m("name", "品牌", "item", brandItems),
                "filter_spec", specGroups, "filter_attr", attrGroups, "count", found.size()));
    }

    private static <K extends Shop.Named> Comparator<K> byId() {
        return new Comparator<K>() {
            @Override
            public int compare(K a, K b) {
                return Integer.compare(a.id, b.id);
            }
        };
    }

    private static <K> void add(Map<K, Set<Integer>> map, K key, int id) {
        if (!map.containsKey(key)) {
            map.put(key, new TreeSet<Integer>());
        }
        map.get(key).add(id);
    }

    /** The ids of a "_"-joined list; "", 0 (the app's "no brand picked") and text give none. */
    static Set<Integer> ids(String joined) {
        Set<Integer> ids = new HashSet<>();
        for (String part : joined.split("_")) {
            try {
                if (Integer.parseInt(part.trim()) > 0) {
                    ids.add(Integer.parseInt(part.trim()));
                }
            } catch (NumberFormatException ignored) {
                // "" or text: no id
            }
        }
        return ids;
    }

    /** The chosen ids grouped by their spec or attribute. */
    private static Map<Object, Set<Integer>> groups(Set<Integer> ids, Map<Integer, Object[]> refs) {
        Map<Object, Set<Integer>> map = new LinkedHashMap<>();
        for (int id : ids) {
            if (refs.containsKey(id)) {
                add(map, refs.get(id)[0], id);
            }
        }
        return map;
    }

    private static boolean hasAll(Collection<Integer> own, Map<Object, Set<Integer>> picks) {
        for (Set<Integer> anyOf : picks.values()) {
            if (Collections.disjoint(own, anyOf)) {
                return false;
            }
        }
        return true;
    }

    /** goodsInfo and goodsInfo_lt (the latter adds the plan's booking kinds, goods_type). */
    static Object goodsInfo(Req r, boolean wo) {
        Shop.Goods g = shop.goods(r.num("id"));
        if (g == null) {
            return fail("商品不存在");
        }
        List<Object> images = new ArrayList<>();
        for (String img : g.images) {
            images.add(m("image_url", r.img(img)));
        }
        List<Object> filterSpec = new ArrayList<>();
        for (int groupId : shop.specGroups(g)) {
            Set<Integer> used = new TreeSet<>();
            String name = "";
            for (Shop.SpecPrice p : g.spec_prices) {
                for (int id : p.items) {
                    Shop.Spec sp = (Shop.Spec) shop.specItems.get(id)[0];
                    if (sp.id == groupId) {
                        used.add(id);
                        name = sp.name;
                    }
                }
            }
            List<Object> items = new ArrayList<>();
            for (int id : used) {
                items.add(m("item_id", id, "item", ((Shop.SpecItem) shop.specItems.get(id)[1]).item));
            }
            filterSpec.add(m("name", name, "item", items));
        }
        List<Object> prices = new ArrayList<>();
        for (Shop.SpecPrice p : g.spec_prices) {
            prices.add(m("key", p.key, "key_name", shop.specName(p.key), "price", p.price, "store_count", p.store_count));
        }
        StringBuilder attrs = new StringBuilder();
        for (int id : g.attrs) {
            Object[] ref = shop.attrValues.get(id);
            attrs.append("<tr><td>").append(((Shop.Attr) ref[0]).name).append("</td><td>")
                    .append(((Shop.AttrValue) ref[1]).value).append("</td></tr>");
        }
        Shop.Brand b = shop.brand(g.brand_id);
        Map<String, Object> goods = m("goods_id", g.goods_id, "goods_name", g.goods_name, "goods_remark", g.goods_remark,
                "shop_price", g.shop_price, "market_price", g.market_price, "original_img", r.img(g.images.isEmpty() ? "" : g.images.get(0)),
                "store_count", g.store_count, "sales_sum", g.sales_sum, "brand_name", b == null ? "" : b.name);
        Map<String, Object> result = m("goods", goods, "goods_images_list", images, "filter_spec", filterSpec,
                "spec_goods_price", prices, "goods_content", g.content.replace("{base}", r.base),
                "goods_attr_list", attrs.length() == 0 ? "" : "<table border=\"1\" cellspacing=\"0\" cellpadding=\"6\">" + attrs + "</table>");
        if (wo) {
            List<Object> kinds = new ArrayList<>();
            Shop.Category top = shop.top(g.cat_id);
            for (Shop.Named k : top == null ? new ArrayList<Shop.Named>() : top.goods_type) {
                kinds.add(Shop.named(k));
            }
            result.put("goods_type", kinds);
        }
        return ok(result);
    }

    /** Unicom plans of a plan category (or one of its sub-categories), with the sub-categories as cate_list. */
    static Object goodsListWo(Req r) {
        Shop.Category c = shop.cat(r.num("id"));
        Shop.Category top = c == null ? null : shop.top(c.id);
        if (top == null || top.wo_type == 0) {
            return fail("分类不存在");
        }
        List<Object> cates = new ArrayList<>();
        cates.add(m("id", top.id, "name", "全部"));
        for (Shop.Category t : top.tmenu) {
            cates.add(m("id", t.id, "name", t.name));
        }
        List<Shop.Goods> found = new ArrayList<>();
        for (Shop.Goods g : shop.goods) {
            if (shop.inCat(g, c.id)) {
                found.add(g);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Shop.Goods g : shop.page(found, r.page())) {
            list.add(card(r, g));
        }
        return ok(m("cate_list", cates, "goods_list", list));
    }

    // ---- phone numbers ----

    static Object cityHaoma(Req r) {
        Set<Integer> cities = new TreeSet<>();
        for (Shop.Haoma h : shop.haoma) {
            if (!h.taken) {
                cities.add(h.city_id);
            }
        }
        List<Object> list = new ArrayList<>();
        for (int id : cities) {
            list.add(m("id", id, "name", shop.regionName(id)));
        }
        return ok(list);
    }

    static Object cateHaoma(Req r) {
        List<Object> list = new ArrayList<>();
        for (Shop.Named n : shop.haoma_cates) {
            list.add(Shop.named(n));
        }
        return ok(list);
    }

    /** Free numbers, by city_id and cat_id when given. */
    static Object selectHaoma(Req r) {
        List<Object> list = new ArrayList<>();
        for (Shop.Haoma h : shop.haoma) {
            if (!h.taken && (r.num("city_id") == 0 || h.city_id == r.num("city_id")) && (r.num("cat_id") == 0 || h.cat_id == r.num("cat_id"))) {
                list.add(m("id", h.id, "name", h.number, "city_id", h.city_id, "cat_id", h.cat_id));
            }
        }
        return ok(list);
    }

    // ---- stores, regions ----

    /**
     * mendian: every store. get_mendian: the stores of the district, else of the city, else of the
     * province, else all; with the courier fee.
     */
    static Object stores(Req r, boolean near) {
        List<Object> list = new ArrayList<>();
        String[] levels = near ? new String[]{"district", "city", "province", ""} : new String[]{""};
        for (String level : levels) {
            for (Shop.Store st : shop.stores) {
                int want = level.isEmpty() ? 0 : r.num(level);
                int have = level.equals("district") ? st.district : level.equals("city") ? st.city : st.province;
                if (level.isEmpty() || (want != 0 && want == have)) {
                    list.add(m("id", st.id, "name", st.name, "address", st.address, "mobile", st.mobile));
                }
            }
            if (!list.isEmpty()) {
                break;
            }
        }
        Map<String, Object> reply = ok(list);
        if (near) {
            reply.put("shipping_price", shop.settings.shipping_fee);
        }
        return reply;
    }

    static Object regions(Req r) {
        return ok(shop.regions);
    }

    // ---- reservations of Unicom plans ----

    /**
     * Books a plan: id, goods_spec, type (2 shop visit, 3 home visit), yewu_type, city, district,
     * yuyue_time, yuyue_time2, xuanhao (a free number, needed by the "选择号码" kind), mendian (type 2, a store
     * in the chosen city), address and mobile (type 3). Answers the reservation's order id.
     */
    static Object submitYuyue(Req r) {
        Shop.User u = shop.user(r.num("user_id"));
        Shop.Goods g = shop.goods(r.num("id"));
        if (u == null) {
            return fail("请先登录");
        }
        if (g == null || !shop.isWo(g)) {
            return fail("套餐不存在");
        }
        String key = shop.specKey(g, r.str("goods_spec"));
        Shop.Category top = shop.top(g.cat_id);
        Shop.Named kind = null;
        for (Shop.Named k : top.goods_type) {
            kind = k.id == r.num("yewu_type") ? k : kind;
        }
        int type = r.num("type") == 2 || r.num("type") == 3 ? r.num("type") : top.wo_type;
        Shop.Haoma number = null;
        for (Shop.Haoma h : shop.haoma) {
            number = h.number.equals(r.str("xuanhao")) ? h : number;
        }
        if (key == null) {
            return fail("请选择规格");
        } else if (shop.stock(g, key) <= 0) {
            return fail("库存不足");
        } else if (kind == null) {
            return fail("请选择办理方式");
        } else if ("选择号码".equals(kind.name) && !r.has("xuanhao")) {
            return fail("请选择号码");
        } else if (r.has("xuanhao") && (number == null || number.taken)) {
            return fail("该号码已被选用，请重新选择");
        } else if (!shop.regionOk(0, r.num("city"), r.num("district"))) {
            return fail("请选择地区");
        } else if (!r.has("yuyue_time") || !r.has("yuyue_time2")) {
            return fail("请选择上门时间");
        } else if (r.str("yuyue_time2").compareTo(r.str("yuyue_time")) < 0) {
            return fail("结束时间不能早于开始时间");
        } else if (type == 2 && shop.store(r.num("mendian")) == null) {
            return fail("请选择门店");
        } else if (type == 2 && shop.store(r.num("mendian")).city != shop.cityOf(r.num("district"))) {
            return fail("所选门店不在该地区");
        } else if (type == 3 && !Shop.mobileOk(r.str("mobile"))) {
            return fail("请输入正确的联系方式");
        } else if (type == 3 && !r.has("address")) {
            return fail("请输入详细地址");
        }
        Shop.Order o = reservation(u, g, key, kind.id, r.str("yuyue_time"));
        o.type = type;
        o.yuyue_time2 = r.str("yuyue_time2");
        o.district = r.num("district");
        o.city = shop.cityOf(o.district);
        o.mendian = type == 2 ? r.num("mendian") : 0;
        o.mobile = type == 3 ? r.str("mobile") : u.mobile;
        o.address = type == 3 ? r.str("address") : "";
        if (number != null) {
            number.taken = true;
            o.xuanhao = number.number;
            o.haoma_id = number.id;
        }
        return reply(1, "成功", String.valueOf(o.order_id));
    }

    static Shop.Order reservation(Shop.User u, Shop.Goods g, String key, int yewuType, String time) {
        Shop.Order o = shop.newOrder("yuyue", u);
        Shop.Line l = new Shop.Line();
        l.goods_id = g.goods_id;
        l.goods_name = g.goods_name;
        l.spec_key = key;
        l.spec_key_name = shop.specName(key);
        l.goods_price = shop.price(g, key);
        l.goods_num = 1;
        l.original_img = g.images.isEmpty() ? "" : g.images.get(0);
        o.lines.add(l);
        o.goods_price = l.goods_price;
        o.order_amount = l.goods_price;
        o.yewu_type = yewuType;
        o.yuyue_time = time;
        o.yuyue_time2 = time;
        o.consignee = u.nickname;
        shop.takeStock(g, key, 1);
        return o;
    }

    static Shop.Order seedReservation(Shop s, Shop.SeedOrder so) {
        Shop.Goods g = s.goods(so.goods_id);
        Shop.Category top = s.top(g.cat_id);
        Shop.Order o = reservation(s.user(so.user_id), g, s.specKey(g, so.spec), so.yewu_type, so.yuyue_time);
        o.type = top.wo_type;
        o.mobile = s.user(so.user_id).mobile;
        return o;
    }

    // ---- favourites ----

    static Object collect(Req r) {
        Shop.User u = shop.user(r.num("user_id"));
        if (u == null) {
            return fail("请先登录");
        }
        if (shop.goods(r.num("goods_id")) == null) {
            return fail("商品不存在");
        }
        for (Shop.Collect c : shop.collects) {
            if (c.user_id == u.user_id && c.goods_id == r.num("goods_id")) {
                return reply(-3, "您已收藏过该商品", null);
            }
        }
        Shop.Collect c = new Shop.Collect();
        c.collect_id = shop.next();
        c.user_id = u.user_id;
        c.goods_id = r.num("goods_id");
        c.add_time = Shop.now();
        shop.collects.add(c);
        return reply(1, "收藏成功", null);
    }
}
