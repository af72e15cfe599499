// Stands in for the app's backend, which can't be had here: orders (price calculation, submit,
// lists, detail, state changes by owner and store staff, unhandled orders) and payment.
package com.quadevo.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static com.quadevo.server.StubServer.Fail;
import static com.quadevo.server.StubServer.Req;
import static com.quadevo.server.StubServer.date;
import static com.quadevo.server.StubServer.eq;
import static com.quadevo.server.StubServer.md5;
import static com.quadevo.server.StubServer.now;
import static com.quadevo.server.StubServer.obj;
import static com.quadevo.server.StubServer.page;
import static com.quadevo.server.StubServer.round;

/**
 * Registers every order and payment endpoint as a handler on the given StubServer. The handlers
 * read and change the server's db tables of orders, carts, user coupons and users directly, so
 * submits, state moves and payments take effect at once inside the handler.
 */
class OrderApi {

    OrderApi(final StubServer s) {
        s.on("/get_order_info", r -> {
            JSONObject u = r.user();
            // no order_type sent (first calculation): at a store when stores offer the product
            JSONObject prod = s.must("products", "prod_id", r.i("prod_id"), "商品不存在");
            int type = r.has("order_type") ? r.i("order_type") : prod.getJSONArray("store_ids").isEmpty() ? 0 : 1;
            JSONObject d = quote(s, r, u, Collections.singletonList(line(r.i("prod_id"), r.i("sku_id"), r.i("num"))), type);
            if (type == 1) {
                // the chosen store, else the first one offering the product
                JSONArray offered = prod.getJSONArray("store_ids");
                if (!r.has("store_id") && offered.isEmpty()) {
                    throw new Fail(1, "该商品暂不支持到店服务");
                }
                JSONObject st = s.must("stores", "store_id", r.has("store_id") ? r.b.get("store_id") : offered.get(0), "门店不存在");
                d.put("store_id", st.get("store_id"));
                d.put("store_title", st.get("store_title"));
            }
            return d;
        });
        s.on("/get_cart_order_info", r -> {
            JSONObject u = r.user();
            List<JSONObject> cart = cart(s, r, u);
            JSONObject d = quote(s, r, u, cart, 0);
            JSONArray prods = new JSONArray();
            for (JSONObject c : cart) {
                prods.add(s.cartRow(c));
            }
            d.put("prods", prods);
            return d;
        });
        s.on("/submit_order", r -> {
            JSONObject u = r.user();
            int type = r.i("order_type");
            JSONObject q = quote(s, r, u, Collections.singletonList(line(r.i("prod_id"), r.i("sku_id"), r.i("num"))), type);
            JSONObject o = newOrder(s, u, type, 0, type == 1 ? store(s, r.i("store_id")) : 0);
            o.putAll(obj("prod_id", r.i("prod_id"), "sku_id", r.i("sku_id"), "prod_nums", r.i("num"), "prod_price", q.get("prod_price"),
                    "freight_price", q.get("freight_price"), "hour_price", q.get("hour_price"), "total_price", q.get("total_price"),
                    "coupon", q.get("coupon"), "remarks", r.str("remarks")));
            if (type == 0) {
                o.putAll(deliverTo(q));
            }
            useCoupon(s, o);
            return obj("order_id", o.get("id"));
        });
        s.on("/submit_cart_order", r -> {
            JSONObject u = r.user();
            List<JSONObject> cart = cart(s, r, u);
            JSONObject q = quote(s, r, u, cart, 0);
            JSONObject o = newOrder(s, u, 0, 0, 0);
            JSONArray infos = new JSONArray();
            int n = 0;
            for (JSONObject c : cart) {
                infos.add(s.cartRow(c));
                n += c.getIntValue("prod_nums");
                s.db.getJSONArray("carts").remove(c);
            }
            o.putAll(obj("cart_order", true, "prod_id", 0, "sku_id", 0, "prod_nums", n, "prod_infos", infos,
                    "total_price", q.get("total_price"), "coupon", q.get("coupon"), "remarks", r.str("remarks")));
            o.putAll(deliverTo(q));
            useCoupon(s, o);
            return obj("order_id", o.get("id"));
        });
        s.on("/submit_client_order", r -> {
            JSONObject staff = r.staff();
            JSONObject client = s.must("users", "user_tel", r.str("user_tel"), "该用户未注册");
            JSONObject p = s.must("products", "prod_id", r.i("prod_id"), "商品不存在");
            JSONObject sku = s.sku(p, r.i("sku_id"));
            MallApi.checkSku(sku);
            int n = Math.max(1, r.i("num"));
            double total = p.getIntValue("can_change_price") == 1 ? r.b.getDoubleValue("total_price")
                    : round((sku.getDoubleValue("prod_price") + sku.getDoubleValue("prod_hour_price")) * n);
            if (total <= 0) {
                throw new Fail(1, "请输入金额");
            }
            JSONObject o = newOrder(s, client, 1, 0, staff.getIntValue("store_id"));
            o.putAll(obj("prod_id", p.get("prod_id"), "sku_id", sku.get("id"), "prod_nums", n, "prod_price", sku.get("prod_price"),
                    "freight_price", 0, "hour_price", sku.get("prod_hour_price"), "total_price", total,
                    "remarks", r.str("remarks"), "checked", false));
            s.message(client.getIntValue("id"), "门店为您下单", "门店为您创建了订单" + o.get("order_id") + "，请尽快支付。",
                    obj("action", "order", "order_id", o.get("id")));
            r.msg = "下单成功，已通知用户支付";
            return obj("order_id", o.get("id"));
        });
        s.on("/get_user_pay_type", r -> {
            r.staff();
            return obj("can_change_price", s.must("products", "prod_id", r.i("prod_id"), "商品不存在").getIntValue("can_change_price"));
        });
        s.on("/get_order_detail", r -> {
            JSONObject u = r.user();
            return detail(s, order(s, r.b.get("order_id"), u), u);
        });
        s.on("/search_servcie_code_list", r -> s.orderRow(byCode(s, r.staff(), r.str("order_code"))));
        s.on("/get_order_list", r -> {
            JSONObject u = r.user();
            int type = r.i("type");
            return obj("orders", rows(s, r, s.where("orders", o -> eq(o.get("user_id"), u.get("id"))
                    && (type == 0 ? o.getIntValue("order_state") != 99 : o.getIntValue("order_state") == type))));
        });
        s.on("/get_store_order_list", r -> {
            JSONObject staff = r.staff();
            int type = r.i("type");
            return obj("orders", rows(s, r, s.where("orders", o -> {
                int st = o.getIntValue("order_state");
                return eq(o.get("store_id"), staff.get("store_id")) && st != 99
                        && (type == 0 || type == 101 && (st == 1 || st == 2 || st == 6) || type == 9 && (st == 7 || st == 9));
            })));
        });
        s.on("/get_uncheck_order_list", r -> {
            JSONObject u = r.user();
            JSONArray a = new JSONArray();
            for (JSONObject o : s.where("orders", o -> eq(o.get("user_id"), u.get("id")) && !o.getBooleanValue("checked"))) {
                a.add(obj("order_id", o.get("order_id"), "id", o.get("id")));
            }
            return obj("order_list", a);
        });
        s.on("/check_uncheck_order", r -> {
            JSONObject u = r.user();
            for (Object no : r.b.getJSONArray("order_list")) {
                JSONObject o = s.find("orders", "order_id", no);
                if (o != null && eq(o.get("user_id"), u.get("id"))) {
                    o.put("checked", true);
                }
            }
            return null;
        });
        s.on("/confirm_self_order", r -> {
            JSONObject o = order(s, r.b.get("order_id"), r.user());
            move(o, 6, 7);
            r.msg = "已确认收货";
            return null;
        });
        s.on("/modify_order_state", r -> {
            JSONObject o = order(s, r.b.get("order_id"), r.staff());
            move(o, 2, 6);
            s.message(o.getIntValue("user_id"), "订单已发货", "您的订单" + o.get("order_id") + "已发货，请注意查收。",
                    obj("action", "order", "order_id", o.get("id")));
            r.msg = "已发货";
            return null;
        });
        s.on("/add_discuss", r -> {
            JSONObject u = r.user();
            JSONObject o = order(s, r.b.get("order_id"), u);
            if (r.str("content").isEmpty()) {
                throw new Fail(1, "请输入评价内容");
            }
            move(o, 7, 9);
            o.putAll(obj("discuss_content", r.str("content"), "star_score", r.i("star_store")));
            if (s.find("products", "prod_id", r.i("prod_id")) != null) {
                s.add("discusses", obj("id", s.newId(), "prod_id", r.i("prod_id"), "user_id", u.get("id"), "order_id", o.get("id"),
                        "discuss_content", r.str("content"), "star_tech", r.i("star_tech"), "star_service", r.i("star_service"),
                        "star_store", r.i("star_store"), "create_date", now()));
            }
            r.msg = "评价成功";
            return null;
        });
        s.on("/confirm_order", r -> {
            JSONObject staff = r.staff();
            JSONObject o = byCode(s, staff, r.str("order_code"));
            JSONObject car = s.must("cars", "id", r.i("driver_id"), "请上传行驶证");
            int st = o.getIntValue("order_state");
            if (st != 1 && st != 2 && st != 6) {
                throw new Fail(1, "该订单已完成");
            }
            if (st == 1) {
                o.put("order_pay_type", 3);
            }
            o.putAll(obj("order_state", 7, "car_card", car.get("car_card"), "wait_to_pay", false));
            s.message(o.getIntValue("user_id"), "服务已完成", "您的订单" + o.get("order_id") + "已完成服务，欢迎评价。",
                    obj("action", "order", "order_id", o.get("id")));
            return null;
        });
        s.on("/get_pay_type", r -> {
            JSONObject u = r.user();
            if (r.i("type") == 2) {
                return obj("pay_type", s.payModes(Arrays.asList(10, 11, 7)));
            }
            return obj("pay_type", s.payModes(collecting(s, r.has("order_id") ? order(s, r.b.get("order_id"), u) : null)));
        });
        s.on("/get_pay_info", r -> pay(s, r));
        s.on("/submit_scanpay_order", r -> {
            JSONObject staff = r.staff();
            String tel = r.str("user_tel");
            StubServer.checkTel(tel);
            double total = r.b.getDoubleValue("total_price");
            if (r.str("car_card").isEmpty() || r.str("driver_card_url").isEmpty()) {
                throw new Fail(1, "请填写车牌号并上传行驶证");
            }
            if (total <= 0) {
                throw new Fail(1, "总金额不允许为0元");
            }
            JSONObject driver = s.find("users", "user_tel", tel);
            if (driver == null) {
                // a driver without an account gets one, which he completes by registering
                driver = s.add("users", UserApi.newUser(s, tel, r.str("user_name")));
            }
            WalletApi.carOf(s, driver, r.str("car_card"), r.str("driver_card_url"));
            JSONObject o;
            if (r.i("order_id") > 0) {
                o = order(s, r.b.get("order_id"), staff);
                if (o.getIntValue("order_state") != 1) {
                    throw new Fail(1, "订单已支付，不能修改");
                }
            } else {
                o = newOrder(s, driver, 1, 1, staff.getIntValue("store_id"));
            }
            o.putAll(obj("user_id", driver.get("id"), "user_name", r.str("user_name"), "car_card", r.str("car_card"),
                    "prod_id", 0, "sku_id", 0, "prod_nums", 1, "prod_price", total, "freight_price", 0, "hour_price", 0,
                    "total_price", total, "parts_name", r.str("parts_name"), "parts_price", r.b.getDoubleValue("parts_price"),
                    "service_name", r.str("service_name"), "service_price", r.b.getDoubleValue("service_price"),
                    "remarks", r.str("remarks"), "checked", false, "pay_state", false, "payback_state", false));
            return obj("order_id", o.get("id"));
        });
    }

    /** The order named by order_id, which must be the user's own or (staff) his store's. */
    static JSONObject order(StubServer s, Object id, JSONObject u) {
        JSONObject o = s.must("orders", "id", id, "订单不存在");
        if (!eq(o.get("user_id"), u.get("id")) && !(u.getIntValue("user_type") == 2 && eq(u.get("store_id"), o.get("store_id")))) {
            throw new Fail(1, "订单不存在");
        }
        return o;
    }

    private static JSONObject byCode(StubServer s, JSONObject staff, String code) {
        for (JSONObject o : s.where("orders", o -> eq(o.get("store_id"), staff.get("store_id")))) {
            if (!code.isEmpty() && code.equals(o.getString("order_code"))) {
                return o;
            }
        }
        throw new Fail(1, "服务码错误");
    }

    private static void move(JSONObject o, int from, int to) {
        if (o.getIntValue("order_state") != from) {
            throw new Fail(1, "订单状态已变化，请刷新");
        }
        o.put("order_state", to);
    }

    private static JSONArray rows(StubServer s, Req r, List<JSONObject> orders) {
        Collections.reverse(orders);
        JSONArray a = new JSONArray();
        for (Object o : page(orders, r)) {
            JSONObject d = s.orderRow((JSONObject) o);
            if (d.getIntValue("order_state") == 1) {
                // when an unpaid order is due to be dropped: a day after it was placed (kept here)
                d.put("del_time", date(StubServer.time(d.getString("create_date")) + 86400000L));
            }
            a.add(d);
        }
        return a;
    }

    private static JSONObject line(int prodId, int skuId, int n) {
        if (n < 1) {
            throw new Fail(1, "请选择购买数量");
        }
        return obj("cart_type", 0, "prod_id", prodId, "sku_id", skuId, "prod_nums", n);
    }

    /** The user's cart lines named by cart_ids; requested parts not yet found can't be paid. */
    private static List<JSONObject> cart(StubServer s, Req r, JSONObject u) {
        List<JSONObject> l = new ArrayList<>();
        for (Object id : r.b.getJSONArray("cart_ids")) {
            JSONObject c = MallApi.cartItem(s, u, id);
            if (c.getIntValue("cart_type") == 1) {
                throw new Fail(1, "求购商品" + c.getString("prod_title") + "尚未找到货源");
            }
            l.add(c);
        }
        if (l.isEmpty()) {
            throw new Fail(1, "请选择要结算的商品");
        }
        return l;
    }

    private static int store(StubServer s, int storeId) {
        if (s.find("stores", "store_id", storeId) == null) {
            throw new Fail(1, "请选择门店");
        }
        return storeId;
    }

    /**
     * Prices the lines of an order of type 0 (express: freight) or 1 (store: labour), with the
     * coupon sent (absent: the best usable one, -1: none) and the address sent (absent: default).
     */
    private static JSONObject quote(StubServer s, Req r, JSONObject u, List<JSONObject> lines, int type) {
        double sum = 0;
        List<JSONObject> usable = new ArrayList<>();
        JSONObject first = null;
        for (JSONObject l : lines) {
            JSONObject p = s.must("products", "prod_id", l.get("prod_id"), "商品不存在");
            JSONObject sku = s.sku(p, l.get("sku_id"));
            MallApi.checkSku(sku);
            first = first == null ? sku : first;
            sum += (sku.getDoubleValue("prod_price") + sku.getDoubleValue(type == 1 ? "prod_hour_price" : "prod_freight_price"))
                    * l.getIntValue("prod_nums");
            for (JSONObject c : MallApi.myCoupons(s, u, 1)) {
                if (MallApi.valid(c) && MallApi.applies(c, p.getIntValue("prod_id")) && !usable.contains(c)) {
                    usable.add(c);
                }
            }
        }
        JSONObject chosen = null;
        if (!r.has("coupon")) {
            for (JSONObject c : usable) {
                chosen = chosen == null || c.getDoubleValue("coupon_price") > chosen.getDoubleValue("coupon_price") ? c : chosen;
            }
        } else if (r.i("coupon") != -1) {
            for (JSONObject c : usable) {
                chosen = eq(c.get("coupon_get_id"), r.i("coupon")) ? c : chosen;
            }
            if (chosen == null) {
                throw new Fail(1, "该优惠券不可用");
            }
        }
        JSONArray coupons = new JSONArray();
        coupons.addAll(usable);
        JSONObject d = obj("order_type", type, "prod_nums", lines.get(0).get("prod_nums"),
                "prod_price", first.get("prod_price"),
                "freight_price", type == 0 ? first.get("prod_freight_price") : 0,
                "hour_price", type == 1 ? first.get("prod_hour_price") : 0,
                "total_price", round(Math.max(0, sum - (chosen == null ? 0 : chosen.getDoubleValue("coupon_price")))),
                "coupon", chosen == null ? -1 : chosen.get("coupon_get_id"),
                "coupon_description", chosen == null ? null : chosen.getString("coupon_name"),
                "coupon_list", coupons, "pay_type", s.payModes(payTypes(type, 0)));
        if (type == 0) {
            JSONObject a = null;
            for (JSONObject x : s.where("addresses", x -> eq(x.get("user_id"), u.get("id")))) {
                if (r.has("address_id") ? eq(x.get("address_id"), r.i("address_id")) : a == null || x.getBooleanValue("is_default")) {
                    a = x;
                }
            }
            if (a == null && r.has("address_id")) {
                throw new Fail(1, "地址不存在");
            }
            d.put("address_list", a == null ? new JSONObject() : a);
        }
        return d;
    }

    private static JSONObject deliverTo(JSONObject quote) {
        JSONObject a = quote.getJSONObject("address_list");
        if (a.isEmpty()) {
            throw new Fail(1, "请选择地址");
        }
        return obj("address_id", a.get("address_id"), "receiver_name", a.get("receiver_name"),
                "receiver_tel", a.get("receiver_tel"), "receiver_address", a.get("receiver_address"));
    }

    private static void useCoupon(StubServer s, JSONObject o) {
        JSONObject g = s.find("user_coupons", "coupon_get_id", o.get("coupon"));
        if (g != null) {
            g.put("state", 2);
            g.put("order_id", o.get("id"));
        }
    }

    private static JSONObject newOrder(StubServer s, JSONObject u, int type, int kind, int storeId) {
        int id = s.newId();
        String code = "";
        while (type == 1 && (code.isEmpty() || s.find("orders", "order_code", code) != null)) {
            code = String.format("%06d", s.random.nextInt(1000000));
        }
        return s.add("orders", obj("id", id, "order_id", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", id),
                "order_code", code, "user_id", u.get("id"), "store_id", storeId, "order_type", type, "order_kind_type", kind,
                "order_state", 1, "order_pay_type", 0, "cart_order", false, "coupon", -1, "create_date", now(), "checked", true));
    }

    /** Pay types offered for an order: online ones, at-store payment for store orders, wallet for kind 1. */
    private static List<Integer> payTypes(int type, int kind) {
        return kind == 1 ? Arrays.asList(6, 1, 2, 7) : type == 1 ? Arrays.asList(1, 2, 3, 7) : Arrays.asList(1, 2, 7);
    }

    /** The modes a store's staff collect an order with: the owner's wallet too when his account is open. */
    private static List<Integer> collecting(StubServer s, JSONObject o) {
        JSONObject owner = o == null ? null : s.find("users", "id", o.get("user_id"));
        return owner != null && owner.getIntValue("wuyou_state") == 1 ? Arrays.asList(4, 5, 6, 8, 9) : Arrays.asList(4, 5, 9);
    }

    /**
     * /get_order_detail: the flat order, or for kind-1 (wallet) orders the payback summary beside it;
     * asked by the store's staff (u), a kind-1 order offers the modes they collect with.
     */
    private static JSONObject detail(StubServer s, JSONObject o, JSONObject u) {
        JSONObject d = s.orderRow(o);
        JSONArray coupons = new JSONArray();
        JSONObject g = s.find("user_coupons", "coupon_get_id", o.get("coupon"));
        if (g != null) {
            coupons.add(MallApi.mine(s, g));
        }
        d.put("coupon_list", coupons);
        if (o.getIntValue("order_kind_type") == 1) {
            d.putAll(WalletApi.summary(s, Collections.singletonList(o)));
        }
        d.put("pay_type", s.payModes(o.getIntValue("order_kind_type") == 1 && !eq(u.get("id"), o.get("user_id"))
                ? collecting(s, o) : payTypes(o.getIntValue("order_type"), o.getIntValue("order_kind_type"))));
        return d;
    }

    /**
     * /get_pay_info. Alipay, WeChat and UnionPay answer with what the app hands their SDKs and
     * leave the order unpaid (no channel can confirm here); at-store, cash and wallet payments
     * settle at once; pay type 8 asks the car owner to pay with his wallet.
     */
    private static JSONObject pay(StubServer s, Req r) {
        JSONObject u = r.user();
        int type = r.i("pay_type");
        JSONObject pb = s.find("paybacks", "id", r.b.get("order_id"));
        List<JSONObject> orders = new ArrayList<>();
        if (pb != null && eq(pb.get("user_id"), u.get("id"))) {
            for (Object id : pb.getJSONArray("order_ids")) {
                orders.add(s.find("orders", "id", id));
            }
        } else {
            orders.add(order(s, r.b.get("order_id"), u));
        }
        JSONObject o = orders.get(0);
        boolean payback = pb != null || WalletApi.owed(o);
        for (JSONObject x : orders) {
            if (payback ? !WalletApi.owed(x) : x.getIntValue("order_state") != 1) {
                throw new Fail(1, payback ? "订单已还款" : "订单已支付");
            }
        }
        double amount = payback ? WalletApi.summary(s, orders).getDoubleValue("all_order_money") : o.getDoubleValue("total_price");
        String no = pb != null ? pb.getString("id") : o.getString("order_id");
        JSONObject owner = s.find("users", "id", o.get("user_id"));
        for (JSONObject x : orders) {
            x.put("pay_channel", type);
        }
        long sec = System.currentTimeMillis() / 1000;
        switch (type) {
            case 1:
            case 10: {
                String biz = obj("out_trade_no", no, "total_amount", String.format("%.2f", amount), "subject", "订单" + no,
                        "product_code", "QUICK_MSECURITY_PAY").toJSONString();
                // The sign is an MD5 of this parameter string, and the URL points at this server's
                // own /alipay/gateway with a placeholder app id. Alipay's app payment instead
                // needs an RSA2 signature made with the merchant's private key, so this string
                // cannot complete a real Alipay payment.
                String info = "app_id=ALIPAY_APP_ID_PLACEHOLDER&biz_content=" + enc(biz) + "&charset=utf-8"
                        + "&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + enc(date(sec * 1000)) + "&version=1.0";
                return obj("url", s.base + "/alipay/gateway?" + info + "&sign=" + md5(info));
            }
            case 2:
            case 11: {
                // The prepayid is made up here from the order number and the time. WeChat Pay
                // issues it from its unified-order call. The appid is a placeholder.
                JSONObject d = obj("appid", "WX_APP_ID_PLACEHOLDER", "partnerid", "1900000109",
                        "prepayid", "wx" + md5(no + sec).substring(0, 28), "package", "Sign=WXPay",
                        "noncestr", md5(String.valueOf(s.random.nextLong())).substring(0, 16), "timestamp", String.valueOf(sec));
                // The sign is an uppercased MD5 of this object's JSON text. WeChat Pay instead
                // signs the key=value pairs sorted by key and joined with the merchant's API key.
                d.put("sign", md5(JSON.toJSONString(d)).toUpperCase());
                return d;
            }
            case 7:
                // The tn is built here from the time and the order's id. UnionPay issues it from
                // its own server.
                return obj("tn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%07d", o.getIntValue("id")));
            case 4:
            case 5:
                if (r.str("user_code").isEmpty()) {
                    throw new Fail(1, "请扫描用户的付款码");
                }
                // the code read from the customer's phone stays on the order; no channel can charge it here
                o.put("user_code", r.str("user_code"));
                throw new Fail(1, "无法连接扫码支付渠道，请选择其他支付方式");
            case 6:
                // the owner's pay password, typed on his phone or on the store staff's
                if (payback) {
                    throw new Fail(1, "无忧币不能用于还款");
                }
                if (owner.getString("pay_pwd") == null) {
                    throw new Fail(1, "车主尚未设置支付密码");
                }
                if (!r.str("user_pwd").equals(owner.getString("pay_pwd"))) {
                    throw new Fail(1, "支付密码错误");
                }
                WalletApi.checkCredit(s, owner, o);
                break;
            case 8:
                if (payback || u.getIntValue("user_type") != 2 || o.getIntValue("order_kind_type") != 1) {
                    throw new Fail(1, "不支持的支付方式");
                }
                WalletApi.checkCredit(s, owner, o);
                o.putAll(obj("order_pay_type", 8, "wait_to_pay", true, "refuse_to_pay", false));
                s.message(owner.getIntValue("id"), "无忧付款请求", "门店请您用无忧币支付订单" + o.get("order_id") + "，金额￥" + amount + "。",
                        obj("action", "be_payed", "order_id", o.get("id")));
                r.msg = "已通知车主确认支付";
                return null;
            case 3:
            case 9:
                break;
            default:
                throw new Fail(1, "不支持的支付方式");
        }
        for (JSONObject x : orders) {
            settle(s, x, type, payback, owner);
        }
        r.msg = "支付成功";
        return null;
    }

    private static void settle(StubServer s, JSONObject o, int type, boolean payback, JSONObject owner) {
        if (payback) {
            o.put("payback_state", true);
            return;
        }
        boolean kind1 = o.getIntValue("order_kind_type") == 1;
        o.putAll(obj("order_state", kind1 ? 9 : 2, "order_pay_type", type, "wait_to_pay", false));
        if (type == 6) {
            JSONObject w = s.config.getJSONObject("wuyou");
            o.putAll(obj("pay_state", true, "payback_state", false, "payback_days", w.get("payback_days"),
                    "payback_rate", w.get("payback_rate"), "overdue_rate", w.get("overdue_rate"),
                    "payback_date", date(System.currentTimeMillis() + w.getLongValue("payback_days") * 86400000L)));
        }
        if (kind1) {
            for (JSONObject staff : s.where("users", x -> x.getIntValue("user_type") == 2 && eq(x.get("store_id"), o.get("store_id")))) {
                s.message(staff.getIntValue("id"), "车主已付款", "订单" + o.get("order_id") + "已付款。",
                        obj("action", "payed", "order_id", o.get("id")));
            }
        } else {
            JSONObject gift = s.find("coupons", "coupon_id", s.config.get("gift_coupon_id"));
            if (gift != null && MallApi.receivable(s, owner).contains(gift)) {
                o.put("gift_coupon_get_id", MallApi.give(s, gift, owner).get("coupon_get_id"));
            }
        }
    }

    private static String enc(String v) {
        try {
            return URLEncoder.encode(v, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
