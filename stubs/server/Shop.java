// Stand-in for the shop's server: the in-memory shop state, loaded from the one seed file, and its small helpers.
package server;

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

class Shop {

    // ---- seed data (field names are the seed file's keys) ----
    Settings settings = new Settings();
    Version version = new Version();
    Map<String, String> pages = new HashMap<>();
    List<Banner> banners = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    List<Integer> home_categories = new ArrayList<>();
    List<Brand> brands = new ArrayList<>();
    List<Spec> specs = new ArrayList<>();
    List<Attr> attrs = new ArrayList<>();
    List<Goods> goods = new ArrayList<>();
    List<Store> stores = new ArrayList<>();
    List<Region> regions = new ArrayList<>();
    List<Named> haoma_cates = new ArrayList<>();
    List<Haoma> haoma = new ArrayList<>();
    List<RepairBrand> repair = new ArrayList<>();
    List<Coupon> coupons = new ArrayList<>();
    List<Payment> payments = new ArrayList<>();
    Map<String, String> pay_config = new HashMap<>();
    List<User> users = new ArrayList<>();
    List<Address> addresses = new ArrayList<>();
    List<UserCoupon> user_coupons = new ArrayList<>();
    List<Collect> collects = new ArrayList<>();
    List<SeedOrder> demo_orders = new ArrayList<>();

    // ---- running state ----
    transient List<CartLine> carts;
    transient List<Order> orders;
    transient List<PointLog> pointLogs;
    transient List<Commission> commissions;
    transient Map<String, String[]> smsCodes;              // mobile -> {code, expiry millis}
    transient Map<Integer, List<Integer>> repairCarts;     // user -> repair item ids
    transient Map<String, byte[]> uploads;
    transient Map<String, String> uploadTypes;
    transient Map<Integer, Object[]> specItems;            // spec item id -> {Spec, SpecItem}
    transient Map<Integer, Object[]> attrValues;           // attr value id -> {Attr, AttrValue}
    transient Map<Integer, Region> regionById;
    transient Map<Integer, Integer> regionParent;
    transient Map<Integer, Integer> catParent;
    transient int lastId;
    transient Random random;

    static class Settings {
        int page_size = 10;
        String shipping_fee = "10.00";
        int point_rate = 100;            // points per yuan at checkout
        int register_points = 100;
        int[] commission = {10, 5};      // percent of goods amount, paid as points to level 1 and level 2
        int sms_minutes = 10;
    }

    static class Version {
        int code = 1;
        String apk = "download/app.apk";
        String content = "";
    }

    static class Banner {
        String ad_img;
        int goods_id;
    }

    static class Named {
        int id;
        String name;
    }

    static class Category extends Named {
        String image;
        int wo_type;                     // 2 or 3 for the two Unicom plan categories
        boolean tab = true;              // listed on the categories tab
        List<Named> goods_type = new ArrayList<>();
        List<Category> tmenu = new ArrayList<>();
    }

    static class Brand extends Named {
        String logo;
    }

    static class Spec extends Named {
        List<SpecItem> items = new ArrayList<>();
    }

    static class SpecItem {
        int id;
        String item;
    }

    static class Attr extends Named {
        List<AttrValue> values = new ArrayList<>();
    }

    static class AttrValue {
        int id;
        String value;
    }

    static class Goods {
        int goods_id;
        int cat_id;
        int brand_id;
        String goods_name;
        String goods_remark = "";
        String keywords = "";
        String shop_price;
        String market_price = "";
        int store_count;
        int sales_sum;
        int is_hot;
        int is_new;
        int is_recommend;
        int no_points;                   // 1: points cannot be used on it
        List<String> images = new ArrayList<>();
        String content = "";
        List<Integer> attrs = new ArrayList<>();
        List<SpecPrice> spec_prices = new ArrayList<>();
    }

    static class SpecPrice {
        List<Integer> items = new ArrayList<>();
        String price;
        int store_count;
        transient String key;
    }

    static class Store extends Named {
        String address;
        String mobile;
        int province;
        int city;
        int district;
    }

    static class Region extends Named {
        List<Region> item = new ArrayList<>();
    }

    static class Haoma {
        int id;
        String number;
        int city_id;
        int cat_id;
        boolean taken;
    }

    static class RepairBrand extends Named {
        String logo;
        List<Integer> districts = new ArrayList<>();
        List<RepairModel> models = new ArrayList<>();
    }

    static class RepairModel extends Named {
        List<Named> colours = new ArrayList<>();
        List<Fault> faults = new ArrayList<>();
    }

    static class Fault extends Named {
        String cate = "";
        String price;
    }

    static class Coupon extends Named {
        String money;
        String condition = "0";
        int cat_id;                      // 0: every category
        String cat_name;
        String use_end_time;             // yyyy-MM-dd, last valid day
        int count;
    }

    static class Payment {
        String code;
        String name;
        String desc;
        String icon;
    }

    static class User {
        int user_id;
        String mobile;
        String password;
        String nickname;
        String head_pic = "";
        String code;                     // own promotion code
        int leader_id;
        int pay_points;
        String reg_time;
        int province;
        int city;
        int district;
    }

    static class Address {
        int address_id;
        int user_id;
        String consignee;
        String mobile;
        int province;
        int city;
        int district;
        String address;
        int is_default;
    }

    static class UserCoupon {
        int id;
        int user_id;
        int coupon_id;
        int status;                      // 0 unused, 1 used
        int order_id;
        String get_time;
    }

    static class Collect {
        int collect_id;
        int user_id;
        int goods_id;
        String add_time;
    }

    static class CartLine {
        int id;
        String owner;                    // "u<user_id>" or "d<unique_id>"
        int goods_id;
        String spec_key;
        int goods_num;
        int selected = 1;
    }

    static class PointLog {
        int user_id;
        int pay_points;
        String desc;
        String change_time;
    }

    static class Commission extends PointLog {
        int from_user_id;
        int order_id;
    }

    /** Shop orders, reservations and repair orders share one id space (del_order, cart4 take any). */
    static class Order {
        int order_id;
        String kind;                     // goods, yuyue, xiuli
        int user_id;
        String order_sn;
        int order_status;                // 0 new, 1 confirmed, 2 done by the shop, 3 cancelled, 4 finished
        int pay_status;
        int shipping_status;
        String add_time;
        long pay_time;
        String pay_code = "";
        String pay_name = "";
        String consignee = "";
        String mobile = "";
        String address = "";
        int city;
        int district;
        String shipping_name = "";
        double goods_price;
        double shipping_price;
        double coupon_price;
        int integral;
        double integral_money;
        double order_amount;
        int coupon_id;
        List<Line> lines = new ArrayList<>();
        // reservations
        int type;
        int yewu_type;
        String yuyue_time = "";
        String yuyue_time2 = "";
        String xuanhao = "";
        int haoma_id;
        int mendian;
        // repair orders
        String jixing = "";
        String yanse = "";
        String user_note = "";
        int is_pingjia;
        float rank;
        String comment = "";
    }

    static class Line {
        int goods_id;
        String goods_name;
        String spec_key = "";
        String spec_key_name = "";
        double goods_price;
        int goods_num;
        String original_img;
    }

    /** Demo orders in the seed, made through the same code as the app's, then set to the given state. */
    static class SeedOrder {
        String kind;
        int user_id;
        int address_id;
        int shipping_type = 1;
        List<CartLine> lines = new ArrayList<>();
        int goods_id;
        String spec = "";
        int yewu_type;
        String yuyue_time = "";
        List<Integer> faults = new ArrayList<>();
        int order_status;
        int pay_status;
        int shipping_status;
    }

    // ---- loading ----

    static Shop load(String file) throws IOException {
        Shop s;
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            s = new Gson().fromJson(in, Shop.class);
        }
        ShopServer.shop = s;
        s.init();
        return s;
    }

    private void init() {
        carts = new ArrayList<>();
        orders = new ArrayList<>();
        pointLogs = new ArrayList<>();
        commissions = new ArrayList<>();
        smsCodes = new HashMap<>();
        repairCarts = new HashMap<>();
        uploads = new HashMap<>();
        uploadTypes = new HashMap<>();
        random = new Random();
        catParent = new HashMap<>();
        for (Category c : categories) {
            catParent.put(c.id, 0);
            for (Category t : c.tmenu) {
                catParent.put(t.id, c.id);
            }
        }
        specItems = new HashMap<>();
        for (Spec sp : specs) {
            for (SpecItem it : sp.items) {
                specItems.put(it.id, new Object[]{sp, it});
            }
        }
        attrValues = new HashMap<>();
        for (Attr at : attrs) {
            for (AttrValue v : at.values) {
                attrValues.put(v.id, new Object[]{at, v});
            }
        }
        regionById = new HashMap<>();
        regionParent = new HashMap<>();
        indexRegions(regions, 0);
        for (Goods g : goods) {
            for (SpecPrice sp : g.spec_prices) {
                sp.key = specKey(g, join(sp.items));
                g.store_count = (sp == g.spec_prices.get(0) ? 0 : g.store_count) + sp.store_count;
            }
        }
        lastId = 10000;
        for (User u : users) {
            if (u.code == null) {
                u.code = newCode();
            }
            if (u.reg_time == null) {
                u.reg_time = now();
            }
            if (u.pay_points > 0) {
                log(u.user_id, u.pay_points, "初始积分");
            }
        }
        for (SeedOrder so : demo_orders) {
            Order o = "goods".equals(so.kind) ? CartApi.seedOrder(this, so)
                    : "yuyue".equals(so.kind) ? GoodsApi.seedReservation(this, so) : RepairApi.seedOrder(this, so);
            o.order_status = so.order_status;
            o.pay_status = so.pay_status;
            o.shipping_status = so.shipping_status;
            if (o.pay_status == 1) {
                o.pay_time = System.currentTimeMillis();
                o.pay_name = payments.isEmpty() ? "" : payments.get(0).name;
            }
        }
    }

    private void indexRegions(List<Region> list, int parent) {
        for (Region r : list) {
            regionById.put(r.id, r);
            regionParent.put(r.id, parent);
            indexRegions(r.item, r.id);
        }
    }

    // ---- lookups ----

    int next() {
        return ++lastId;
    }

    Goods goods(int id) {
        for (Goods g : goods) {
            if (g.goods_id == id) {
                return g;
            }
        }
        return null;
    }

    Category cat(int id) {
        for (Category c : categories) {
            if (c.id == id) {
                return c;
            }
            for (Category t : c.tmenu) {
                if (t.id == id) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The top-level category holding catId. */
    Category top(int catId) {
        Integer parent = catParent.get(catId);
        return parent == null ? null : cat(parent == 0 ? catId : parent);
    }

    boolean inCat(Goods g, int catId) {
        return g.cat_id == catId || Integer.valueOf(catId).equals(catParent.get(g.cat_id));
    }

    /** Unicom plan goods are booked, not bought: they live under a category with wo_type. */
    boolean isWo(Goods g) {
        Category t = top(g.cat_id);
        return t != null && t.wo_type > 0;
    }

    Brand brand(int id) {
        for (Brand b : brands) {
            if (b.id == id) {
                return b;
            }
        }
        return null;
    }

    User user(int id) {
        for (User u : users) {
            if (u.user_id == id && id != 0) {
                return u;
            }
        }
        return null;
    }

    User userByMobile(String mobile) {
        for (User u : users) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    Store store(int id) {
        for (Store st : stores) {
            if (st.id == id) {
                return st;
            }
        }
        return null;
    }

    Coupon coupon(int id) {
        for (Coupon c : coupons) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    Order order(int id, int userId) {
        for (Order o : orders) {
            if (o.order_id == id && (userId < 0 || o.user_id == userId)) {
                return o;
            }
        }
        return null;
    }

    String regionName(int id) {
        Region r = regionById.get(id);
        return r == null ? "" : r.name;
    }

    /** True when the district lies in the city (and the city in the province), whichever are given. */
    boolean regionOk(int province, int city, int district) {
        if (!regionById.containsKey(district) || !regionById.get(district).item.isEmpty()) {
            return false;
        }
        int c = regionParent.get(district);
        return (city == 0 || city == c) && (province == 0 || province == regionParent.get(c));
    }

    int cityOf(int district) {
        Integer c = regionParent.get(district);
        return c == null ? 0 : c;
    }

    int provinceOf(int district) {
        Integer p = regionParent.get(cityOf(district));
        return p == null ? 0 : p;
    }

    // ---- goods specs, prices, stock ----

    /**
     * The goods' key for chosen spec item ids ("_"-joined, any order): the ids ordered by spec group,
     * as the app joins them group by group. "" for goods without specs; null when the choice does not
     * name one item of every group of the goods.
     */
    String specKey(Goods g, String chosen) {
        List<Integer> groups = specGroups(g);
        if (groups.isEmpty()) {
            return "";
        }
        Integer[] pick = new Integer[groups.size()];
        for (String part : chosen.split("_")) {
            Object[] ref;
            try {
                ref = specItems.get(Integer.parseInt(part.trim()));
            } catch (NumberFormatException e) {
                return null;
            }
            int group = ref == null ? -1 : groups.indexOf(((Spec) ref[0]).id);
            if (group < 0 || pick[group] != null) {
                return null;
            }
            pick[group] = ((SpecItem) ref[1]).id;
        }
        if (Arrays.asList(pick).contains(null)) {
            return null;
        }
        return join(Arrays.asList(pick));
    }

    /** The spec group ids the goods uses, in spec order. */
    List<Integer> specGroups(Goods g) {
        List<Integer> groups = new ArrayList<>();
        for (Spec sp : specs) {
            for (SpecPrice p : g.spec_prices) {
                if (usesSpec(p, sp)) {
                    groups.add(sp.id);
                    break;
                }
            }
        }
        return groups;
    }

    private boolean usesSpec(SpecPrice p, Spec sp) {
        for (int id : p.items) {
            Object[] ref = specItems.get(id);
            if (ref != null && ref[0] == sp) {
                return true;
            }
        }
        return false;
    }

    SpecPrice specPrice(Goods g, String key) {
        for (SpecPrice p : g.spec_prices) {
            if (p.key.equals(key)) {
                return p;
            }
        }
        return null;
    }

    /** "颜色:黑色 内存:64G" for a key. */
    String specName(String key) {
        StringBuilder sb = new StringBuilder();
        if (key != null && !key.isEmpty()) {
            for (String id : key.split("_")) {
                Object[] ref = specItems.get(Integer.parseInt(id));
                sb.append(sb.length() > 0 ? " " : "").append(((Spec) ref[0]).name).append(':').append(((SpecItem) ref[1]).item);
            }
        }
        return sb.toString();
    }

    double price(Goods g, String key) {
        SpecPrice p = specPrice(g, key);
        return dbl(p == null ? g.shop_price : p.price);
    }

    int stock(Goods g, String key) {
        SpecPrice p = specPrice(g, key);
        return p == null ? g.store_count : p.store_count;
    }

    /** Takes stock (num > 0) or gives it back (num < 0), and counts sales. */
    void takeStock(Goods g, String key, int num) {
        SpecPrice p = specPrice(g, key);
        if (p != null) {
            p.store_count -= num;
        }
        g.store_count -= num;
        g.sales_sum = Math.max(0, g.sales_sum + num);
    }

    // ---- coupons, points, commissions ----

    boolean expired(Coupon c) {
        return c.use_end_time != null && c.use_end_time.compareTo(today()) < 0;
    }

    /** True when a coupon still on offer or held can be used on the goods. */
    boolean couponFits(Coupon c, Goods g) {
        return !isWo(g) && (c.cat_id == 0 || inCat(g, c.cat_id));
    }

    void log(int userId, int points, String desc) {
        PointLog l = new PointLog();
        l.user_id = userId;
        l.pay_points = points;
        l.desc = desc;
        l.change_time = now();
        pointLogs.add(l);
    }

    void addPoints(User u, int points, String desc) {
        u.pay_points += points;
        log(u.user_id, points, desc);
    }

    /** Pays (sign 1) or takes back (sign -1) the two levels' commission on a shop order. */
    void commission(Order o, int sign) {
        User buyer = user(o.user_id);
        User leader = buyer == null ? null : user(buyer.leader_id);
        for (int level = 0; level < settings.commission.length && leader != null; level++) {
            int points = (int) Math.floor(o.goods_price * settings.commission[level] / 100);
            if (points > 0) {
                String desc = (sign > 0 ? (level == 0 ? "一级" : "二级") + "会员" + buyer.nickname + "下单返佣"
                        : "会员" + buyer.nickname + "订单取消，扣回佣金") + "（订单" + o.order_sn + "）";
                Commission c = new Commission();
                c.user_id = leader.user_id;
                c.from_user_id = buyer.user_id;
                c.order_id = o.order_id;
                c.pay_points = sign * points;
                c.desc = desc;
                c.change_time = now();
                commissions.add(c);
                addPoints(leader, sign * points, desc);
            }
            leader = user(leader.leader_id);
        }
    }

    String newCode() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                sb.append(chars.charAt(random.nextInt(chars.length())));
            }
            boolean used = false;
            for (User u : users) {
                used |= sb.toString().equals(u.code);
            }
            if (!used) {
                return sb.toString();
            }
        }
    }

    Order newOrder(String kind, User u) {
        Order o = new Order();
        o.order_id = next();
        o.kind = kind;
        o.user_id = u.user_id;
        o.add_time = now();
        o.order_sn = format("yyyyMMddHHmmss", new Date()) + o.order_id;
        orders.add(o);
        return o;
    }

    // ---- small helpers ----

    static String now() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    static String today() {
        return format("yyyy-MM-dd", new Date());
    }

    static String format(String pattern, Date date) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(date);
    }

    static double dbl(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    static String money(double d) {
        return String.format("%.2f", d);
    }

    static String join(List<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        for (Integer id : ids) {
            sb.append(sb.length() > 0 ? "_" : "").append(id);
        }
        return sb.toString();
    }

    static boolean mobileOk(String mobile) {
        return mobile.matches("1\\d{10}");
    }

    /** One page (from 1) of a list; past the end it is empty. */
    <T> List<T> page(List<T> all, int p) {
        int from = (p - 1) * settings.page_size;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + settings.page_size)));
    }

    static <T> List<T> newestFirst(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    static Map<String, Object> named(Named n) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", n.id);
        map.put("name", n.name);
        return map;
    }
}
