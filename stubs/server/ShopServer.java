// Stand-in for the shop's server: the HTTP front (index.php?m=Home&c=..&a=..), request parsing and the dispatcher.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ShopServer {

    static Shop shop;
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        shop = Shop.load(args.length > 1 ? args[1] : "stubs/server/seed.json");
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        server.start();   // default executor: one thread, so requests are handled one at a time
        out("LISTENING " + server.getAddress().getPort());
    }

    /** Writes one line to standard output at once (SMS codes are read from there). */
    static void out(String line) {
        System.out.println(line);
        System.out.flush();
    }

    static void serve(HttpExchange ex) throws IOException {
        byte[] body;
        String type;
        String path = ex.getRequestURI().getPath();
        try {
            Req r = new Req(ex);
            if (path.endsWith(".php") || path.equals("/")) {
                Object reply;
                try {
                    reply = route(r);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = fail("服务器错误：" + e);
                }
                if (reply instanceof Html) {
                    type = "text/html; charset=utf-8";
                    body = ((Html) reply).text.getBytes(StandardCharsets.UTF_8);
                } else {
                    type = "application/json; charset=utf-8";
                    body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
                }
            } else if (shop.uploads.containsKey(path.substring(1))) {
                type = shop.uploadTypes.get(path.substring(1));
                body = shop.uploads.get(path.substring(1));
            } else {
                type = "image/png";
                body = png(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            type = "application/json; charset=utf-8";
            body = GSON.toJson(fail("服务器错误：" + e)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    /** One dispatcher: controller and action, case-insensitive. */
    static Object route(Req r) {
        switch (r.c + "/" + r.a) {
            case "index/index": return GoodsApi.home(r);
            case "index/getvercode": return GoodsApi.version(r);
            case "goods/categorylist": return GoodsApi.categories(r);
            case "goods/goodslist": return GoodsApi.goodsList(r);
            case "goods/search": return GoodsApi.search(r);
            case "goods/goodsinfo": return GoodsApi.goodsInfo(r, false);
            case "goods/goodsinfo_lt": return GoodsApi.goodsInfo(r, true);
            case "goods/goodslist_wo": return GoodsApi.goodsListWo(r);
            case "goods/city_haoma": return GoodsApi.cityHaoma(r);
            case "goods/cate_haoma": return GoodsApi.cateHaoma(r);
            case "goods/select_haoma": return GoodsApi.selectHaoma(r);
            case "goods/mendian": return GoodsApi.stores(r, false);
            case "api/get_mendian": return GoodsApi.stores(r, true);
            case "goods/submit_yuyue": return GoodsApi.submitYuyue(r);
            case "goods/collect_goods": return GoodsApi.collect(r);
            case "api/getallregion": return GoodsApi.regions(r);
            case "cart/addcart": return CartApi.addCart(r);
            case "cart/cartlist": return CartApi.cartList(r);
            case "cart/changecart": return CartApi.changeCart(r);
            case "cart/ajaxdelcart": return CartApi.delCart(r);
            case "cart/cart2": return CartApi.cart2(r);
            case "cart/cart3": return CartApi.cart3(r);
            case "cart/cart4": return CartApi.cart4(r);
            case "payment/getpay": return CartApi.getPay(r);
            case "payment/notifyurl": return CartApi.payNotify(r);
            case "cart/my_jifen": return CartApi.usablePoints(r);
            case "cart/my_quan": return CartApi.usableCoupons(r);
            case "activity/coupon_list": return CartApi.couponList(r);
            case "activity/get_coupon": return CartApi.getCoupon(r);
            case "user/send_sms_reg_code": return UserApi.sendCode(r);
            case "user/reg_post": return UserApi.register(r);
            case "user/do_login": return UserApi.login(r);
            case "user/back_reg": return UserApi.resetPassword(r);
            case "user/user_info": return UserApi.userInfo(r);
            case "user/submit_userinfo": return UserApi.submitUserInfo(r);
            case "user/upimage_touxiang": return UserApi.uploadAvatar(r);
            case "user/getaddresslist": return UserApi.addressList(r);
            case "user/addaddress": return UserApi.addAddress(r);
            case "user/edit_address": return UserApi.editAddress(r);
            case "user/setdefaultaddress": return UserApi.setDefaultAddress(r);
            case "user/del_address": return UserApi.delAddress(r);
            case "user/order_list": return UserApi.orderList(r);
            case "user/order_detail": return UserApi.orderDetail(r);
            case "user/cancel_order": return UserApi.cancelOrder(r);
            case "user/del_order": return UserApi.delOrder(r);
            case "user/recharge_tips": return UserApi.rechargeTips(r);
            case "user/coupon": return UserApi.myCoupons(r);
            case "user/my_jifen": return UserApi.myPoints(r);
            case "user/my_dui": return UserApi.myTeam(r);
            case "user/my_fenxiao": return UserApi.commissions(r);
            case "user/collect_list": return UserApi.collectList(r);
            case "user/cancel_collect": return UserApi.cancelCollect(r);
            case "user/my_yuyue": return UserApi.myReservations(r);
            case "user/yuyue_detail": return UserApi.reservationDetail(r);
            case "user/my_xiuli": return RepairApi.myRepairs(r);
            case "user/xiuli_detail": return RepairApi.repairDetail(r);
            case "user/xiuli_pingjia": return RepairApi.repairDetail(r);
            case "user/xiuli_pingjia_submit": return RepairApi.rate(r);
            case "xiuli/index": return RepairApi.brands(r);
            case "xiuli/jixing": return RepairApi.models(r);
            case "xiuli/guzhang": return RepairApi.faults(r, false);
            case "xiuli/category": return RepairApi.faults(r, true);
            case "xiuli/add_cart": return RepairApi.addCart(r);
            case "xiuli/del_cart": return RepairApi.delCart(r, false);
            case "xiuli/delall_cart": return RepairApi.delCart(r, true);
            case "xiuli/cart2": return RepairApi.cart2(r);
            case "xiuli/cart3": return RepairApi.cart3(r);
            case "article/tuiguangma": return UserApi.promoPage(r);
            case "article/detail_guanyu":
            case "article/detail_lianxi":
            case "article/detail_huishou":
                return page(shop.pages.get(r.a), r);
            default:
                return fail("未知接口：c=" + r.c + "&a=" + r.a);
        }
    }

    // ---- replies ----

    static Map<String, Object> reply(int status, String msg, Object result) {
        return m("status", status, "msg", msg, "result", result);
    }

    static Map<String, Object> ok(Object result) {
        return reply(1, "成功", result);
    }

    static Map<String, Object> fail(String msg) {
        return reply(-1, msg, null);
    }

    /** An ordered JSON object from key, value pairs. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    /** A reply sent as an HTML page rather than JSON. */
    static class Html {
        final String text;

        Html(String text) {
            this.text = text;
        }
    }

    static Html page(String content, Req r) {
        String html = content == null ? "<p>暂无内容</p>" : content.replace("{base}", r.base);
        return new Html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"></head><body>"
                + html + "</body></html>");
    }

    /** A small solid PNG whose colour follows the path, for any image address. */
    static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.35f, 0.95f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- requests ----

    /** Parameters from the query string, a urlencoded body or a multipart body (with one file). */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        final String base;
        final String c;
        final String a;
        byte[] file;

        Req(HttpExchange ex) throws IOException {
            parse(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            } else if (ct != null && ct.startsWith("multipart/form-data")) {
                multipart(body, ct);
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
            c = str("c").toLowerCase();
            a = str("a").toLowerCase();
        }

        private void parse(String query) throws IOException {
            if (query == null) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } else if (!pair.isEmpty()) {
                    p.put(URLDecoder.decode(pair, "UTF-8"), "");
                }
            }
        }

        private void multipart(byte[] body, String ct) {
            String boundary = ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "").trim();
            String all = new String(body, StandardCharsets.ISO_8859_1);   // keeps every byte
            for (String part : all.split(Pattern.quote("--" + boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) {
                    continue;
                }
                String head = part.substring(0, h);
                String data = part.substring(h + 4);
                if (data.endsWith("\r\n")) {
                    data = data.substring(0, data.length() - 2);
                }
                String name = between(head, "name=\"");
                if (head.contains("filename=")) {
                    file = data.getBytes(StandardCharsets.ISO_8859_1);
                } else if (name != null) {
                    p.put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private static String between(String s, String start) {
            int i = s.indexOf(start);
            return i < 0 ? null : s.substring(i + start.length(), s.indexOf('"', i + start.length()));
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }

        String str(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        boolean has(String key) {
            return !str(key).isEmpty();
        }

        /** An integer parameter; missing or unreadable gives def. */
        int num(String key, int def) {
            try {
                return (int) Double.parseDouble(str(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int num(String key) {
            return num(key, 0);
        }

        /** The page asked for (p, from 1). */
        int page() {
            return Math.max(1, num("p", num("P", 1)));
        }

        /** An image address on this server for a stored relative path. */
        String img(String path) {
            if (path == null || path.isEmpty()) {
                return "";
            }
            return path.startsWith("http") ? path : base + path;
        }
    }
}
