// Stands in for the app's backend, which can't be had here: the WuYou wallet (credit per car,
// wallet-paid orders, payback, refusal, pay password) and the cars (licences, car info, car orders).
package com.quadevo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.quadevo.server.StubServer.Fail;
import static com.quadevo.server.StubServer.Req;
import static com.quadevo.server.StubServer.eq;
import static com.quadevo.server.StubServer.obj;
import static com.quadevo.server.StubServer.overdueDays;
import static com.quadevo.server.StubServer.page;
import static com.quadevo.server.StubServer.round;

class WalletApi {

    WalletApi(final StubServer s) {
        s.on("/get_my_wuyou_info", r -> {
            JSONObject u = r.user();
            double all = 0;
            double left = 0;
            JSONArray cars = new JSONArray();
            for (JSONObject car : cars(s, u)) {
                JSONObject c = credit(s, car);
                all += c.getDoubleValue("single_car_credit");
                left += c.getDoubleValue("single_car_credit_left");
                cars.add(c);
            }
            return obj("wuyou_state", u.getIntValue("wuyou_state"), "all_car_credit", round(all), "left_car_credit", round(left),
                    "detail_list", obj("wuyou_list", cars));
        });
        s.on("/get_wuyou_order_list", r -> walletOrders(s, r, null));
        s.on("/get_wuyou_car_order_list", r -> walletOrders(s, r, r.str("car_card")));
        s.on("/get_wuyou_payback", r -> {
            JSONObject u = r.user();
            int type = r.i("type");
            List<JSONObject> l = type == 1 ? Collections.singletonList(OrderApi.order(s, r.b.get("id"), u))
                    : s.where("orders", o -> eq(o.get("user_id"), u.get("id")) && owed(o) && (type != 2 || eq(o.get("car_card"), r.str("id"))));
            if (l.isEmpty()) {
                throw new Fail(1, "没有需要还款的订单");
            }
            return summary(s, l);
        });
        s.on("/refuse_to_pay", r -> {
            JSONObject u = r.user();
            JSONObject o = OrderApi.order(s, r.b.get("order_id"), u);
            if (!eq(o.get("user_id"), u.get("id")) || o.getIntValue("order_state") != 1 || !o.getBooleanValue("wait_to_pay")) {
                throw new Fail(1, "该订单无需确认支付");
            }
            o.putAll(obj("refuse_to_pay", true, "wait_to_pay", false));
            for (JSONObject staff : s.where("users", x -> x.getIntValue("user_type") == 2 && eq(x.get("store_id"), o.get("store_id")))) {
                s.message(staff.getIntValue("id"), "车主拒绝支付", "车主拒绝用无忧币支付订单" + o.get("order_id") + "。",
                        obj("action", "refuse_to_pay", "order_id", o.get("id")));
            }
            r.msg = "已拒绝支付";
            return null;
        });
        s.on("/isset_pay_pwd", r -> obj("is_set", r.user().getString("pay_pwd") != null));
        s.on("/set_pay_pwd", r -> {
            JSONObject u = r.user();
            if (u.getString("pay_pwd") != null) {
                throw new Fail(1, "支付密码已设置");
            }
            u.put("pay_pwd", payPassword(r));
            return null;
        });
        s.on("/check_can_change_pay_pwd", r -> {
            checkIdentity(r);
            return null;
        });
        s.on("/change_pay_pwd", r -> {
            checkIdentity(r).put("pay_pwd", payPassword(r));
            return null;
        });

        // cars
        s.on("/get_driver_list", r -> {
            JSONObject u = r.user();
            String card = r.str("car_card");
            List<JSONObject> l = card.isEmpty() ? cars(s, u) : s.where("cars", c -> eq(c.get("car_card"), card)
                    && (u.getIntValue("user_type") == 2 || eq(c.get("user_id"), u.get("id"))));
            if (!card.isEmpty() && l.isEmpty()) {
                throw new Fail(522, "未找到该车辆的行驶证");
            }
            JSONArray a = new JSONArray();
            for (JSONObject c : l) {
                a.add(carRow(s, c));
            }
            return obj("driver_list", a);
        });
        s.on("/get_car_info", r -> {
            JSONObject u = r.user();
            JSONObject car = null;
            for (JSONObject c : cars(s, u)) {
                car = eq(c.get("car_card"), r.str("car_card")) ? c : car;
            }
            if (car == null) {
                throw new Fail(1, "未找到该车辆");
            }
            JSONObject d = carRow(s, car);
            d.put("order_cnt", s.where("orders", o -> eq(o.get("user_id"), u.get("id")) && eq(o.get("car_card"), r.str("car_card"))).size());
            return d;
        });
        s.on("/get_car_info_by_admin", r -> {
            r.staff();
            JSONObject car = s.find("cars", "car_card", r.str("car_card"));
            return obj("is_found", car != null, "car_info", car == null ? new JSONObject() : carRow(s, car));
        });
        s.on("/add_car_license", r -> {
            JSONObject o = OrderApi.order(s, r.b.get("order_id"), r.staff());
            if (r.str("car_card").isEmpty() || r.str("driver_card_url").isEmpty()) {
                throw new Fail(1, "请填写车牌号并上传行驶证");
            }
            JSONObject car = carOf(s, s.find("users", "id", o.get("user_id")), r.str("car_card"), r.str("driver_card_url"));
            o.put("car_card", car.get("car_card"));
            return carRow(s, car);
        });
        s.on("/get_car_order_list", r -> {
            JSONObject u = r.user();
            String card = r.str("car_card");
            int type = r.i("type");
            List<JSONObject> l = s.where("orders", o -> {
                int pay = o.getIntValue("order_pay_type");
                return eq(o.get("user_id"), u.get("id")) && o.getIntValue("order_state") != 99
                        && (card.isEmpty() ? o.getString("car_card") != null : eq(o.get("car_card"), card))
                        && (type == 0 || type == 1 && o.getIntValue("order_state") == 1
                        || type == 2 && owed(o) || type == 3 && o.getBooleanValue("payback_state")
                        || type == 4 && pay == 4 || type == 5 && pay == 5);
            });
            Collections.reverse(l);
            JSONArray a = new JSONArray();
            for (Object o : page(l, r)) {
                a.add(s.orderRow((JSONObject) o));
            }
            return obj("orders", a);
        });
    }

    /** A wallet-paid order not paid back yet. */
    static boolean owed(JSONObject o) {
        return o.getBooleanValue("pay_state") && !o.getBooleanValue("payback_state");
    }

    private static List<JSONObject> cars(StubServer s, JSONObject u) {
        return s.where("cars", c -> eq(c.get("user_id"), u.get("id")));
    }

    /** The user's car with that plate, made (or its licence image replaced) as sent. */
    static JSONObject carOf(StubServer s, JSONObject u, String card, String licenceUrl) {
        for (JSONObject c : cars(s, u)) {
            if (eq(c.get("car_card"), card)) {
                c.put("driver_card_url", licenceUrl);
                return c;
            }
        }
        return s.add("cars", obj("id", s.newId(), "user_id", u.get("id"), "car_card", card, "driver_card_url", licenceUrl,
                "single_car_credit", 0, "car_front_img", null, "car_back_img", null, "car_side_img", null));
    }

    private static JSONObject carRow(StubServer s, JSONObject c) {
        JSONObject owner = s.find("users", "id", c.get("user_id"));
        JSONArray imgs = new JSONArray();
        for (String k : new String[]{"driver_card_url", "car_front_img", "car_back_img", "car_side_img"}) {
            if (c.getString(k) != null) {
                imgs.add(c.getString(k));
            }
        }
        JSONObject d = StubServer.copy(c);
        d.putAll(obj("car_imgs", imgs, "user_name", owner.get("user_name"), "user_tel", owner.get("user_tel")));
        return d;
    }

    /** The WYCarCredit row of a car: its credit, what its wallet-paid orders owe and their counts. */
    static JSONObject credit(StubServer s, JSONObject car) {
        List<JSONObject> paid = s.where("orders", o -> eq(o.get("user_id"), car.get("user_id"))
                && eq(o.get("car_card"), car.get("car_card")) && o.getBooleanValue("pay_state"));
        double owing = 0;
        int owingCount = 0;
        for (JSONObject o : paid) {
            if (owed(o)) {
                owing += o.getDoubleValue("total_price");
                owingCount++;
            }
        }
        return obj("id", car.get("id"), "car_card", car.get("car_card"), "driver_card_url", car.get("driver_card_url"),
                "single_car_credit", car.get("single_car_credit"),
                "single_car_credit_left", round(Math.max(0, car.getDoubleValue("single_car_credit") - owing)),
                "wuyou_be_payed", round(owing), "all_wuyou_count", paid.size(),
                "wuyou_be_payed_count", owingCount, "wuyou_payed_count", paid.size() - owingCount);
    }

    /** The owner may pay the order with his wallet: account open and enough credit left on its car. */
    static void checkCredit(StubServer s, JSONObject owner, JSONObject o) {
        if (owner.getIntValue("wuyou_state") != 1) {
            throw new Fail(1, "车主的无忧账户不可用");
        }
        JSONObject car = null;
        for (JSONObject c : cars(s, owner)) {
            car = eq(c.get("car_card"), o.get("car_card")) ? c : car;
        }
        if (car == null || credit(s, car).getDoubleValue("single_car_credit_left") < o.getDoubleValue("total_price")) {
            throw new Fail(1, "该车辆的无忧额度不足");
        }
    }

    /**
     * The payback summary of some orders: principal, fee (daily rate over the payback term),
     * overdue fee, total; the cars they concern; and the id to pay them back with in one go.
     */
    static JSONObject summary(StubServer s, List<JSONObject> orders) {
        double base = 0;
        double fee = 0;
        double overdue = 0;
        boolean allOwed = true;
        Map<String, Integer> cars = new LinkedHashMap<>();
        JSONArray rows = new JSONArray();
        JSONArray ids = new JSONArray();
        for (JSONObject o : orders) {
            double t = o.getDoubleValue("total_price");
            base += t;
            if (owed(o)) {
                fee += t * o.getDoubleValue("payback_rate") * o.getIntValue("payback_days");
                overdue += t * o.getDoubleValue("overdue_rate") * overdueDays(o);
            }
            allOwed &= owed(o);
            if (o.getString("car_card") != null) {
                cars.merge(o.getString("car_card"), 1, Integer::sum);
            }
            rows.add(s.orderRow(o));
            ids.add(o.get("id"));
        }
        JSONArray summary = new JSONArray();
        for (Map.Entry<String, Integer> e : cars.entrySet()) {
            summary.add(obj("car_card", e.getKey(), "order_cnt", e.getValue()));
        }
        String paybackId = String.valueOf(orders.get(0).get("id"));
        if (allOwed && orders.size() > 1) {
            paybackId = "PB" + s.newId();
            s.add("paybacks", obj("id", paybackId, "user_id", orders.get(0).get("user_id"), "order_ids", ids));
        }
        JSONObject d = obj("all_order_base_money", round(base), "all_rate_money", round(fee), "all_overdue_money", round(overdue),
                "all_order_money", round(base + fee + overdue), "order_cnt", orders.size(), "all_car_cnt", Math.max(1, cars.size()),
                "payback_order_id", paybackId, "cars_summary", summary, "order_list", rows);
        JSONObject store = s.find("stores", "store_id", orders.get(0).get("store_id"));
        if (store != null) {
            d.put("store_info", s.storeRow(store));
        }
        return d;
    }

    private static JSONObject walletOrders(StubServer s, Req r, String card) {
        JSONObject u = r.user();
        int type = r.i("type");
        List<JSONObject> l = s.where("orders", o -> eq(o.get("user_id"), u.get("id")) && o.getBooleanValue("pay_state")
                && (card == null || eq(o.get("car_card"), card))
                && (type == 0 || type == 2 && owed(o) || type == 3 && o.getBooleanValue("payback_state")));
        Collections.reverse(l);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : l) {
            rows.add(s.orderRow(o));
        }
        return obj("orders", page(rows, r));
    }

    private static String payPassword(Req r) {
        String p = r.str("password");
        if (!p.matches("\\d{6}")) {
            throw new Fail(1, "支付密码为6位数字");
        }
        return p;
    }

    /** The user, when the tel and the last six characters of his ID card match. */
    private static JSONObject checkIdentity(Req r) {
        JSONObject u = r.user();
        String id = u.getString("id_card");
        if (!r.str("user_tel").equals(u.getString("user_tel")) || id == null || id.length() < 6
                || !id.substring(id.length() - 6).equalsIgnoreCase(r.str("id_last_six"))) {
            throw new Fail(1, "手机号或身份证号不正确");
        }
        return u;
    }
}
