// Stands in for the app's backend, which can't be had here: the mall (first page, product lists
// and detail, hot keywords, favourites), coupons and the shopping cart.
package com.quadevo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.quadevo.server.StubServer.Fail;
import static com.quadevo.server.StubServer.Req;
import static com.quadevo.server.StubServer.copy;
import static com.quadevo.server.StubServer.eq;
import static com.quadevo.server.StubServer.has;
import static com.quadevo.server.StubServer.now;
import static com.quadevo.server.StubServer.obj;
import static com.quadevo.server.StubServer.page;
import static com.quadevo.server.StubServer.time;

class MallApi {

    MallApi(final StubServer s) {
        s.onRoot("/get_first_page", r -> {
            JSONObject u = r.userOrNull();
            List<JSONObject> hot = s.where("products", p -> p.getIntValue("prod_type") == 0);
            hot.sort(Comparator.comparingInt((JSONObject p) -> p.getIntValue("sell_count")).reversed());
            JSONArray prods = new JSONArray();
            for (JSONObject p : hot.subList(0, Math.min(6, hot.size()))) {
                prods.add(s.productRow(p, u));
            }
            List<JSONObject> discusses = s.all("discusses");
            Collections.reverse(discusses);
            JSONArray d = new JSONArray();
            for (JSONObject x : discusses.subList(0, Math.min(5, discusses.size()))) {
                d.add(discussRow(s, x));
            }
            return obj("head_ads", s.config.get("head_ads"), "tags", s.config.get("tags"), "ads1", s.config.get("ads1"),
                    "prods", prods, "discusses", d, "coup_ons", receivable(s, u).size());
        });
        s.on("/get_search_list", r -> {
            List<JSONObject> l = search(s, r);
            if (l.isEmpty()) {
                throw new Fail(332, "没有找到相关商品");
            }
            if (r.i("start") >= l.size()) {
                throw new Fail(333, "没有更多商品了");
            }
            JSONArray rows = new JSONArray();
            for (Object p : page(l, r)) {
                rows.add(s.productRow((JSONObject) p, null));
            }
            return obj("count", l.size(), "prod_list", rows);
        });
        s.onRoot("/get_prod_info", r -> {
            JSONObject u = r.userOrNull();
            JSONObject p = s.must("products", "prod_id", r.i("prod_id"), "商品不存在");
            JSONObject base = s.productRow(p, u);
            JSONArray d = new JSONArray();
            for (JSONObject x : s.where("discusses", x -> eq(x.get("prod_id"), p.get("prod_id")))) {
                d.add(discussRow(s, x));
            }
            base.put("discuss", obj("data", d));
            JSONArray related = new JSONArray();
            for (JSONObject q : s.where("products", q -> q != p && q.getIntValue("prod_type") == p.getIntValue("prod_type")
                    && shareTag(p, q))) {
                related.add(s.productRow(q, u));
            }
            return obj("base", base, "prod_list", related);
        });
        s.on("/get_hot_search", r -> {
            int type = r.i("type");
            String kw = r.str("keyword");
            JSONArray words = new JSONArray();
            if (kw.isEmpty() || type >= 2) {
                for (Object w : s.config.getJSONObject("hot_keywords").getJSONArray(String.valueOf(Math.max(2, type)))) {
                    if (String.valueOf(w).contains(kw)) {
                        words.add(w);
                    }
                }
            } else {
                for (JSONObject o : s.all(type == 1 ? "stores" : "products")) {
                    String title = o.getString(type == 1 ? "store_title" : "prod_title");
                    if (title.contains(kw) && (type == 1 || o.getIntValue("prod_type") == 0)) {
                        words.add(title);
                    }
                }
            }
            return obj("keyword", words);
        });
        s.on("/get_favorite", r -> {
            JSONObject u = r.user();
            JSONObject p = s.must("products", "prod_id", r.i("relation_id"), "商品不存在");
            JSONArray favs = u.getJSONArray("fav_prods");
            favs.removeIf(x -> eq(x, p.get("prod_id")));
            if (r.i("action") == 1) {
                favs.add(p.get("prod_id"));
            }
            r.msg = r.i("action") == 1 ? "收藏成功" : "已取消收藏";
            return null;
        });
        s.on("/get_favorite_list", r -> {
            JSONObject u = r.user();
            boolean stores = r.i("type") == 1;
            List<JSONObject> l = new ArrayList<>();
            for (Object id : u.getJSONArray(stores ? "fav_stores" : "fav_prods")) {
                JSONObject o = s.find(stores ? "stores" : "products", stores ? "store_id" : "prod_id", id);
                if (o != null) {
                    l.add(stores ? s.storeRow(o) : s.productRow(o, u));
                }
            }
            return obj("count", l.size(), "favs", page(l, r));
        });

        // coupons
        s.on("/get_coupon_list", r -> {
            JSONObject u = r.userOrNull();
            JSONArray rows = new JSONArray();
            for (JSONObject c : s.all("coupons")) {
                if (valid(c) && (r.i("type") != 2 || applies(c, r.i("relation_id")))) {
                    rows.add(couponRow(s, c, u));
                }
            }
            return obj("coupons", page(rows, r));
        });
        s.on("/get_coupon_list_by_ids", r -> {
            JSONObject u = r.userOrNull();
            JSONArray rows = new JSONArray();
            for (Object id : r.b.getJSONArray("ids")) {
                JSONObject c = s.find("coupons", "coupon_id", id);
                if (c != null) {
                    rows.add(couponRow(s, c, u));
                }
            }
            return obj("coupons", rows);
        });
        s.on("/get_self_coupon_list", r -> {
            JSONObject u = r.user();
            return obj("coupons", page(myCoupons(s, u, r.i("in_type")), r));
        });
        s.on("/get_coupon_ticket", r -> {
            JSONObject u = r.user();
            JSONObject c = s.must("coupons", "coupon_id", r.i("coupon_id"), "优惠券不存在");
            if (!receivable(s, u).contains(c)) {
                throw new Fail(1, !valid(c) ? "优惠券已过期" : got(s, c, u) ? "您已领取过该优惠券" : "优惠券已领完");
            }
            give(s, c, u);
            r.msg = "领取成功";
            return null;
        });
        s.on("/can_get_coupon", r -> obj("can_get_coupon", receivable(s, r.userOrNull()).isEmpty() ? 0 : 1));
        s.on("/get_coupon_give_info", r -> {
            JSONObject o = OrderApi.order(s, r.b.get("order_id"), r.user());
            return obj("give_state", o.containsKey("gift_coupon_get_id"));
        });

        // cart
        s.onRoot("/get_cart_count", r -> {
            JSONObject u = r.user();
            return obj("cart_count", s.where("carts", c -> eq(c.get("user_id"), u.get("id"))).size());
        });
        s.on("/get_self_cart_list", r -> {
            JSONObject u = r.user();
            JSONArray rows = new JSONArray();
            for (JSONObject c : s.where("carts", c -> eq(c.get("user_id"), u.get("id")))) {
                rows.add(s.cartRow(c));
            }
            if (rows.isEmpty()) {
                throw new Fail(372, "购物车是空的");
            }
            return obj("cart_list", rows);
        });
        s.on("/add_prod_to_cart", r -> {
            JSONObject u = r.user();
            int n = r.i("prod_nums");
            if (n < 1) {
                throw new Fail(1, "请输入购买数量");
            }
            if ("1".equals(r.str("prod_type"))) {
                if (r.str("prod_title").isEmpty() || r.str("prod_sku_name").isEmpty()) {
                    throw new Fail(1, "请输入配件名称和型号");
                }
                s.add("carts", obj("id", s.newId(), "user_id", u.get("id"), "cart_type", 1, "prod_id", 0, "sku_id", 0,
                        "prod_nums", n, "prod_title", r.str("prod_title"), "prod_sku_name", r.str("prod_sku_name"),
                        "user_bak", r.str("user_bak"), "find_status", 0, "create_date", now()));
            } else {
                JSONObject p = s.must("products", "prod_id", r.i("prod_id"), "商品不存在");
                checkSku(s.sku(p, r.i("sku_id")));
                JSONObject same = null;
                for (JSONObject c : s.where("carts", c -> eq(c.get("user_id"), u.get("id")) && c.getIntValue("cart_type") == 0
                        && eq(c.get("sku_id"), r.i("sku_id")) && eq(c.get("prod_id"), r.i("prod_id")))) {
                    same = c;
                }
                if (same != null) {
                    same.put("prod_nums", same.getIntValue("prod_nums") + n);
                } else {
                    s.add("carts", obj("id", s.newId(), "user_id", u.get("id"), "cart_type", 0, "prod_id", p.get("prod_id"),
                            "sku_id", r.i("sku_id"), "prod_nums", n, "create_date", now()));
                }
            }
            r.msg = "已加入购物车";
            return null;
        });
        s.on("/modify_cart", r -> {
            JSONObject c = cartItem(s, r.user(), r.i("cart_id"));
            if (r.i("op_type") == 2) {
                s.db.getJSONArray("carts").remove(c);
                return null;
            }
            if (r.i("prod_nums") < 1) {
                throw new Fail(1, "数量至少为1");
            }
            if (c.getIntValue("cart_type") == 0) {
                checkSku(s.sku(s.find("products", "prod_id", c.get("prod_id")), r.i("sku_id")));
                c.put("sku_id", r.i("sku_id"));
            }
            c.put("prod_nums", r.i("prod_nums"));
            return s.cartRow(c);
        });
    }

    static void checkSku(JSONObject sku) {
        if (sku.getIntValue("prod_status") != 0) {
            throw new Fail(1, sku.getIntValue("prod_status") == 1 ? "该规格暂时缺货" : "该规格已售完");
        }
    }

    static JSONObject cartItem(StubServer s, JSONObject u, Object id) {
        JSONObject c = s.find("carts", "id", id);
        if (c == null || !eq(c.get("user_id"), u.get("id"))) {
            throw new Fail(1, "购物车中没有该商品");
        }
        return c;
    }

    /** Products for /get_search_list: by query type, taopei flag, parts type, then price sort. */
    private static List<JSONObject> search(StubServer s, Req r) {
        final String kw = r.str("keyword");
        final int type = r.i("type");
        final JSONObject staff = type == 5 ? s.find("users", "id", s.tokens.get(kw)) : null;
        final JSONObject coupon = type == 4 ? s.find("coupons", "coupon_id", kw) : null;
        List<JSONObject> l = s.where("products", p -> {
            if (p.getIntValue("prod_type") != (r.i("is_taopei") == 1 ? 1 : 0)
                    || r.has("yuanchang_type") && p.getIntValue("taopei_parts_type") != r.i("yuanchang_type")) {
                return false;
            }
            switch (type) {
                case 1:
                    return (p.getString("prod_title") + "|" + p.getString("prod_sub_title") + "|"
                            + (p.containsKey("taopei_fit_car") ? p.getString("taopei_fit_car") : "")).contains(kw);
                case 2:
                    return has(p.getJSONArray("tag_ids"), kw);
                case 4:
                    return coupon != null && applies(coupon, p.getIntValue("prod_id"));
                case 5:
                    return staff != null && has(p.getJSONArray("store_ids"), staff.get("store_id"));
                case 6:
                    return eq(p.get("store_id"), kw) || has(p.getJSONArray("store_ids"), kw) && p.getIntValue("prod_type") == 0;
                default:
                    return true;
            }
        });
        if (type == 5 && staff == null) {
            throw new Fail(101, "请先登录");
        }
        if (r.i("sort_type") != 0) {
            l.sort(Comparator.comparingDouble((JSONObject p) -> s.productRow(p, null).getDoubleValue("prod_price")));
            if (r.i("sort_type") == 2) {
                Collections.reverse(l);
            }
        }
        return l;
    }

    private static boolean shareTag(JSONObject p, JSONObject q) {
        for (Object t : p.getJSONArray("tag_ids")) {
            if (has(q.getJSONArray("tag_ids"), t)) {
                return true;
            }
        }
        return p.getIntValue("prod_type") == 1 && eq(p.get("store_id"), q.get("store_id"));
    }

    private static JSONObject discussRow(StubServer s, JSONObject x) {
        JSONObject p = s.find("products", "prod_id", x.get("prod_id"));
        JSONObject u = s.find("users", "id", x.get("user_id"));
        return obj("prod_id", x.get("prod_id"), "prod_title", p.get("prod_title"), "prod_main_pic", p.get("prod_main_pic"),
                "user_name", u.get("user_name"), "user_img", u.get("user_img"),
                "discuss_content", x.get("discuss_content"), "create_date", x.get("create_date"));
    }

    static boolean valid(JSONObject c) {
        long t = System.currentTimeMillis();
        return time(c.getString("start_time")) <= t && t <= time(c.getString("end_time"));
    }

    static boolean applies(JSONObject c, int prodId) {
        return c.getJSONArray("prod_ids").isEmpty() || has(c.getJSONArray("prod_ids"), prodId);
    }

    private static boolean got(StubServer s, JSONObject c, JSONObject u) {
        return u != null && !s.where("user_coupons", g -> eq(g.get("user_id"), u.get("id"))
                && eq(g.get("coupon_id"), c.get("coupon_id"))).isEmpty();
    }

    /** Coupons still open for the user (or for anyone when no user): valid, in stock, not yet taken. */
    static List<JSONObject> receivable(StubServer s, JSONObject u) {
        return s.where("coupons", c -> valid(c) && c.getIntValue("got_count") < c.getIntValue("total_count") && !got(s, c, u));
    }

    static JSONObject give(StubServer s, JSONObject c, JSONObject u) {
        c.put("got_count", c.getIntValue("got_count") + 1);
        return s.add("user_coupons", obj("coupon_get_id", s.newId(), "coupon_id", c.get("coupon_id"),
                "user_id", u.get("id"), "state", 1, "order_id", 0));
    }

    private static JSONObject couponRow(StubServer s, JSONObject c, JSONObject u) {
        JSONObject d = copy(c);
        d.put("is_got", got(s, c, u));
        return d;
    }

    /** A taken coupon as a row: the coupon's fields and its coupon_get_id. */
    static JSONObject mine(StubServer s, JSONObject g) {
        JSONObject d = copy(s.find("coupons", "coupon_id", g.get("coupon_id")));
        d.put("coupon_get_id", g.get("coupon_get_id"));
        d.put("is_got", true);
        return d;
    }

    /** The user's coupons in a state: 1 unused, 2 used, 3 expired unused. */
    static List<JSONObject> myCoupons(StubServer s, JSONObject u, int state) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject g : s.where("user_coupons", g -> eq(g.get("user_id"), u.get("id")))) {
            boolean used = g.getIntValue("state") == 2;
            boolean expired = !used && System.currentTimeMillis() > time(s.find("coupons", "coupon_id", g.get("coupon_id")).getString("end_time"));
            if (state == (used ? 2 : expired ? 3 : 1)) {
                l.add(mine(s, g));
            }
        }
        return l;
    }
}
