// Stands in for the app's backend, which can't be had here: accounts (SMS codes, register, login,
// logout, passwords, profile), the Myself tab summary, addresses, push messages, push id, invite
// friend and the app upgrade check.
package com.quadevo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.List;

import static com.quadevo.server.StubServer.Fail;
import static com.quadevo.server.StubServer.checkTel;
import static com.quadevo.server.StubServer.eq;
import static com.quadevo.server.StubServer.obj;
import static com.quadevo.server.StubServer.page;

class UserApi {

    UserApi(final StubServer s) {
        s.on("/send_sms", r -> {
            String tel = r.str("user_tel");
            int type = r.i("type");
            checkTel(tel);
            JSONObject known = s.find("users", "user_tel", tel);
            boolean registered = known != null && known.getString("pwd") != null;
            if (type == 1 && registered) {
                throw new Fail(1, "该手机号已注册");
            }
            if (type != 1 && known == null) {
                throw new Fail(1, "该手机号未注册");
            }
            s.newSmsCode(tel, type);
            r.msg = "验证码已发送";
            return null;
        });
        s.on("/reg_modify_user", r -> {
            // registers the tel, or completes the account a store opened for a driver (no password yet)
            String tel = r.str("user_tel");
            checkTel(tel);
            JSONObject u = s.find("users", "user_tel", tel);
            if (u != null && u.getString("pwd") != null) {
                throw new Fail(1, "该手机号已注册");
            }
            s.useSmsCode(tel, 1, r.str("code"));
            if (r.str("user_name").isEmpty()) {
                throw new Fail(1, "请输入姓名");
            }
            checkPassword(r.str("user_pwd"));
            if (u == null) {
                u = s.add("users", newUser(s, tel, r.str("user_name")));
            }
            u.putAll(obj("pwd", r.str("user_pwd"), "user_name", r.str("user_name"), "invate_code", r.str("invate_code")));
            JSONObject d = s.userRow(u);
            d.put("token", s.login(u));
            return d;
        });
        s.on("/login", r -> {
            String tel = r.str("usertel");
            JSONObject u = s.must("users", "user_tel", tel, "该手机号未注册");
            if (r.i("type") == 1) {
                if (!r.str("code").equals(u.getString("pwd"))) {
                    throw new Fail(1, "密码错误");
                }
            } else {
                s.useSmsCode(tel, 2, r.str("code"));
            }
            JSONObject d = s.userRow(u);
            d.put("token", s.login(u));
            d.put("create_new", false);
            return d;
        });
        s.on("/logout", r -> {
            r.user();
            s.tokens.remove(r.str("token"));
            return null;
        });
        s.on("/modify_forget_pwd", r -> {
            String tel = r.str("user_tel");
            JSONObject u = s.must("users", "user_tel", tel, "该手机号未注册");
            s.useSmsCode(tel, 3, r.str("code"));
            checkPassword(r.str("user_pwd"));
            u.put("pwd", r.str("user_pwd"));
            return null;
        });
        s.on("/modify_pwd", r -> {
            JSONObject u = r.user();
            if (!r.str("user_ori_pwd").equals(u.getString("pwd"))) {
                throw new Fail(1, "原密码错误");
            }
            checkPassword(r.str("user_now_pwd"));
            u.put("pwd", r.str("user_now_pwd"));
            return null;
        });
        s.on("/modify_user", r -> {
            JSONObject u = r.user();
            for (String k : new String[]{"user_name", "user_img", "invate_code"}) {
                if (!r.str(k).isEmpty()) {
                    u.put(k, r.str(k));
                }
            }
            return s.userRow(u);
        });
        s.on("/get_self_info", r -> s.userRow(r.user()));
        s.on("/get_user_info_by_phone", r -> {
            r.staff();
            return s.userRow(s.must("users", "user_tel", r.str("user_tel"), "该用户未注册"));
        });
        s.on("/get_person_summary", r -> {
            JSONObject u = r.user();
            int[] states = new int[10];
            for (JSONObject o : s.where("orders", o -> eq(o.get("user_id"), u.get("id")))) {
                states[o.getIntValue("order_state") % 10]++;
            }
            double left = 0;
            for (JSONObject car : s.where("cars", c -> eq(c.get("user_id"), u.get("id")))) {
                left += WalletApi.credit(s, car).getDoubleValue("single_car_credit_left");
            }
            return obj("ads", s.config.getString("invite_ads"),
                    "favorites", u.getJSONArray("fav_prods").size(),
                    "coupons", MallApi.myCoupons(s, u, 1).size(),
                    "order_wait_pay", states[1], "order_wait_post", states[2],
                    "order_aready_post", states[6], "order_wait_discuss", states[7],
                    "wuyou_state", u.getIntValue("wuyou_state"), "wuyou_money", left,
                    "bind_driver", !s.where("cars", c -> eq(c.get("user_id"), u.get("id"))).isEmpty());
        });
        s.on("/upload_push_id", r -> {
            r.user().put("push_id", r.str("push_id"));
            return null;
        });
        s.on("/invite_friend", r -> {
            JSONObject u = r.user();
            String tel = r.str("user_tel");
            checkTel(tel);
            if (s.find("users", "user_tel", tel) != null) {
                throw new Fail(1, "该好友已注册");
            }
            if (!StubServer.has(u.getJSONArray("invites"), tel)) {
                u.getJSONArray("invites").add(tel);
            }
            r.msg = "邀请已发送";
            return null;
        });
        s.on("/check_app_upgrade", r -> s.config.getJSONObject("app_version"));

        // addresses
        s.on("/get_address_list", r -> {
            JSONObject u = r.user();
            List<JSONObject> l = s.where("addresses", a -> eq(a.get("user_id"), u.get("id")));
            if (l.isEmpty()) {
                throw new Fail(400, "暂无收货地址");
            }
            JSONArray a = new JSONArray();
            a.addAll(l);
            return obj("address_list", a);
        });
        s.on("/get_address_by_id", r -> address(s, r));
        s.on("/add_address", r -> {
            JSONObject u = r.user();
            JSONObject a = s.add("addresses", obj("address_id", s.newId(), "user_id", u.get("id")));
            fillAddress(s, r, u, a);
            return a;
        });
        s.on("/modify_address", r -> {
            JSONObject a = address(s, r);
            fillAddress(s, r, r.user(), a);
            return a;
        });
        s.on("/del_address", r -> {
            s.db.getJSONArray("addresses").remove(address(s, r));
            return null;
        });

        // push messages
        s.on("/get_push_list", r -> {
            JSONObject u = r.user();
            List<JSONObject> l = s.where("messages", m -> eq(m.get("user_id"), u.get("id")) && m.getIntValue("state") != 2);
            Collections.reverse(l);
            return obj("msg_list", page(l, r));
        });
        s.on("/get_push_msg_count", r -> {
            JSONObject u = r.user();
            return obj("count", s.where("messages", m -> eq(m.get("user_id"), u.get("id")) && m.getIntValue("state") == 0).size());
        });
        s.on("/change_push_msg_state", r -> {
            JSONObject u = r.user();
            JSONObject m = s.must("messages", "msg_id", r.i("msg_id"), "消息不存在");
            if (!eq(m.get("user_id"), u.get("id"))) {
                throw new Fail(1, "消息不存在");
            }
            m.put("state", r.i("state") == 2 ? 2 : 1);
            return null;
        });
    }

    /** A normal user without password, wallet or favourites. */
    static JSONObject newUser(StubServer s, String tel, String name) {
        return obj("id", s.newId(), "user_tel", tel, "pwd", null, "user_name", name, "user_img", null, "user_type", 0,
                "store_id", 0, "wuyou_state", 0, "pay_pwd", null, "id_card", "",
                "fav_prods", new JSONArray(), "fav_stores", new JSONArray(), "invites", new JSONArray());
    }

    private static void checkPassword(String pwd) {
        if (pwd.length() < 6) {
            throw new Fail(1, "密码至少为6位");
        }
    }

    private static JSONObject address(StubServer s, StubServer.Req r) {
        JSONObject u = r.user();
        JSONObject a = s.must("addresses", "address_id", r.i("address_id"), "地址不存在");
        if (!eq(a.get("user_id"), u.get("id"))) {
            throw new Fail(1, "地址不存在");
        }
        return a;
    }

    /** Sets the sent fields; a default address (or the user's first one) clears the others' default. */
    private static void fillAddress(StubServer s, StubServer.Req r, JSONObject u, JSONObject a) {
        for (String k : new String[]{"receiver_name", "receiver_tel", "receiver_address"}) {
            if (r.str(k).isEmpty()) {
                throw new Fail(1, "请填写完整的收货信息");
            }
            a.put(k, r.str(k));
        }
        List<JSONObject> mine = s.where("addresses", x -> eq(x.get("user_id"), u.get("id")));
        boolean isDefault = r.i("is_default") == 1 || mine.size() == 1;
        if (isDefault) {
            for (JSONObject x : mine) {
                x.put("is_default", false);
            }
        }
        a.put("is_default", isDefault);
    }
}
