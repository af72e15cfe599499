// Stands in for the app's backend, which can't be had here: areas and stores (lists by area,
// location and product, detail, cameras for the store's staff), taopei parts of a store, and Q&A
// (questions, answers, likes, masks).
package com.quadevo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.quadevo.server.StubServer.Fail;
import static com.quadevo.server.StubServer.Req;
import static com.quadevo.server.StubServer.eq;
import static com.quadevo.server.StubServer.has;
import static com.quadevo.server.StubServer.now;
import static com.quadevo.server.StubServer.obj;
import static com.quadevo.server.StubServer.page;

class StoreApi {

    StoreApi(final StubServer s) {
        s.on("/get_area_list", r -> {
            r.userOrNull();
            return obj("area", s.db.getJSONArray("areas"));
        });
        s.on("/get_store_list", r -> stores(s, r, null));
        s.on("/get_store_list_by_prod_id", r -> stores(s, r, s.must("products", "prod_id", r.i("prod_id"), "商品不存在")));
        s.onRoot("/get_store_info", r -> {
            JSONObject u = r.userOrNull();
            JSONObject st = s.must("stores", "store_id", r.b.get("store_id"), "门店不存在");
            st.put("store_views_count", st.getIntValue("store_views_count") + 1);
            JSONObject base = s.storeRow(st);
            Object workers = base.remove("technician_list");
            JSONArray parts = new JSONArray();
            for (JSONObject p : s.where("products", p -> p.getIntValue("prod_type") == 1 && eq(p.get("store_id"), st.get("store_id")))) {
                parts.add(s.productRow(p, u));
            }
            return obj("base", base, "technician_list", workers, "taopei_list", parts);
        });
        s.on("/get_is_admin", r -> {
            JSONObject u = r.userOrNull();
            JSONObject st = s.must("stores", "store_id", r.b.get("store_id"), "门店不存在");
            boolean admin = u != null && u.getIntValue("user_type") == 2 && eq(u.get("store_id"), st.get("store_id"));
            return obj("is_admin", admin, "camera_list", admin ? st.getJSONArray("cameras") : new JSONArray());
        });

        // taopei parts
        s.on("/can_add_taopei_prod", r -> {
            JSONObject u = r.userOrNull();
            int limit = s.config.getIntValue("taopei_limit");
            JSONObject st = u == null || u.getIntValue("user_type") != 2 ? null : s.find("stores", "store_id", u.get("store_id"));
            return obj("can_add_taopei_prod", st != null && taopei(s, st).size() < limit,
                    "prod_phone", st == null ? "" : st.getString("store_tel"), "taopei_count", limit);
        });
        s.on("/add_taopei_prod", r -> {
            JSONObject staff = r.staff();
            JSONObject st = s.must("stores", "store_id", staff.get("store_id"), "门店不存在");
            int type = r.i("create_type");
            JSONObject p;
            if (type == 0) {
                if (taopei(s, st).size() >= s.config.getIntValue("taopei_limit")) {
                    throw new Fail(1, "最多上传" + s.config.getIntValue("taopei_limit") + "件商品");
                }
                p = obj("prod_id", s.newId(), "prod_type", 1, "prod_sub_title", "", "sell_count", 0, "ad_logo_url", null,
                        "store_id", st.get("store_id"), "tag_ids", new JSONArray(), "store_ids", new JSONArray(), "can_change_price", 0);
                p.getJSONArray("store_ids").add(st.get("store_id"));
            } else {
                p = s.find("products", "prod_id", r.i("taopei_prod_id"));
                if (p == null || p.getIntValue("prod_type") != 1 || !eq(p.get("store_id"), st.get("store_id"))) {
                    throw new Fail(1, "商品不存在");
                }
                if (type == 2) {
                    s.db.getJSONArray("products").remove(p);
                    r.msg = "已删除";
                    return null;
                }
            }
            JSONArray imgs = r.b.getJSONArray("taopei_imgs");
            double price = r.b.getDoubleValue("taopei_price");
            if (r.str("taopei_title").isEmpty() || price <= 0 || r.i("taopei_storage_count") <= 0 || imgs == null || imgs.isEmpty()) {
                throw new Fail(1, "请输入完整的商品信息");
            }
            JSONArray pics = new JSONArray();
            for (Object url : imgs) {
                pics.add(obj("pic_url", url));
            }
            JSONArray prices = new JSONArray();
            prices.add(obj("id", p.getIntValue("prod_id") * 10, "prod_desc", "默认", "prod_status", 0, "prod_price", price,
                    "prod_freight_price", r.b.getDoubleValue("taopei_freight_price"), "prod_hour_price", 0));
            p.putAll(obj("prod_title", r.str("taopei_title"), "prod_detail", r.str("taopei_desc"), "prod_main_pic", imgs.get(0),
                    "taopei_storage_count", r.i("taopei_storage_count"), "taopei_fit_car", r.str("taopei_fit_car"),
                    "taopei_parts_type", r.i("taopei_parts_type"), "taopei_tel", r.str("taopei_tel"),
                    "prod_freight_price", r.b.getDoubleValue("taopei_freight_price"), "prices", prices, "imgs", pics));
            if (type == 0) {
                s.add("products", p);
            }
            r.msg = "保存成功";
            return null;
        });

        // Q&A
        s.on("/get_aa_list", r -> {
            JSONObject u = r.i("type") == 2 ? r.user() : r.userOrNull();
            String kw = r.str("keyword");
            List<JSONObject> l = s.where("asks", a -> (r.i("type") != 1 || a.getIntValue("good_type") == 1)
                    && (r.i("type") != 2 || eq(a.get("uid"), u.get("id")))
                    && (a.getString("msg_title").contains(kw) || a.getString("msg_content").contains(kw)));
            Collections.reverse(l);
            JSONArray rows = new JSONArray();
            for (Object a : page(l, r)) {
                rows.add(askRow(s, (JSONObject) a));
            }
            if (rows.isEmpty()) {
                throw new Fail(450, "没有更多问题了");
            }
            return obj("count", l.size(), "aa_list", rows);
        });
        s.on("/get_aa_info", r -> {
            JSONObject u = r.userOrNull();
            JSONObject ask = s.must("asks", "id", r.b.get("ask_id"), "问题不存在");
            List<JSONObject> answers = s.where("answers", a -> eq(a.get("ask_id"), ask.get("id")));
            JSONArray rows = new JSONArray();
            for (Object a : page(answers, r)) {
                rows.add(answerRow(s, (JSONObject) a, ask, u));
            }
            return obj("count", answers.size(), "answer_list", rows, "ask_info", askRow(s, ask), "img_list", ask.get("img_list"));
        });
        s.on("/submit_ask_info", r -> {
            JSONObject u = r.user();
            if (r.str("title").isEmpty() || r.str("content").isEmpty()) {
                throw new Fail(1, "请输入标题和内容");
            }
            s.add("asks", obj("id", s.newId(), "uid", u.get("id"), "msg_title", r.str("title"), "msg_content", r.str("content"),
                    "good_type", 0, "create_date", now(), "img_list", new JSONArray()));
            r.msg = "提问成功";
            return null;
        });
        s.on("/submit_answer_info", r -> {
            JSONObject u = r.user();
            JSONObject ask = s.must("asks", "id", r.b.get("ask_id"), "问题不存在");
            if (r.str("content").isEmpty()) {
                throw new Fail(1, "请输入回复内容");
            }
            if (!eq(r.b.get("to_id"), ask.get("id")) && answer(s, r, ask) == null) {
                throw new Fail(1, "回复的内容不存在");
            }
            long vest = r.has("vest_id") ? r.b.getLongValue("vest_id") : -1;
            if (vest >= 0) {
                JSONObject v = s.find("vests", "id", vest);
                if (u.getIntValue("user_type") == 0 || v == null || !eq(v.get("user_id"), u.get("id"))) {
                    throw new Fail(1, "马甲不可用");
                }
            }
            JSONObject a = s.add("answers", obj("id", s.newId(), "ask_id", ask.get("id"), "to_id", r.b.get("to_id"), "uid", u.get("id"),
                    "vest_id", vest, "msg_content", r.str("content"), "likes", new JSONArray(), "create_date", now()));
            if (!eq(ask.get("uid"), u.get("id"))) {
                s.message(ask.getIntValue("uid"), "您的问题有了新回答", author(s, a).getString("name") + "回答了您的问题："
                        + ask.getString("msg_title"), obj("action", "answer", "ask_id", ask.get("id")));
            }
            r.msg = "回复成功";
            return null;
        });
        s.on("/submit_aa_prise", r -> {
            JSONObject u = r.user();
            JSONObject a = answer(s, r, s.must("asks", "id", r.b.get("ask_id"), "问题不存在"));
            if (a == null) {
                throw new Fail(1, "回答不存在");
            }
            if (has(a.getJSONArray("likes"), u.get("id"))) {
                throw new Fail(1, "您已经赞过了");
            }
            a.getJSONArray("likes").add(u.get("id"));
            return null;
        });
        s.on("/get_vest_user_list", r -> {
            JSONObject u = r.user();
            return obj("vest_user", page(s.where("vests", v -> eq(v.get("user_id"), u.get("id"))), r));
        });
        s.on("/add_vest_user", r -> {
            JSONObject u = r.user();
            if (u.getIntValue("user_type") == 0) {
                throw new Fail(1, "您没有权限进行此操作");
            }
            if (r.str("user_name").isEmpty() || r.str("user_img").isEmpty()) {
                throw new Fail(1, "请输入马甲名称并选择头像");
            }
            if (!s.where("vests", v -> eq(v.get("user_id"), u.get("id")) && eq(v.get("vest_name"), r.str("user_name"))).isEmpty()) {
                throw new Fail(1, "马甲姓名已经重复");
            }
            s.add("vests", obj("id", s.newId(), "user_id", u.get("id"), "vest_name", r.str("user_name"), "vest_img", r.str("user_img")));
            return null;
        });
    }

    /** /get_store_list(_by_prod_id): by area (0 = all), keyword and product; sorted by distance, rating or sales. */
    private static JSONObject stores(StubServer s, Req r, JSONObject product) {
        r.userOrNull();
        long area = r.b.getLongValue("area_id");
        String kw = r.str("keyword");
        double la = r.b.getDoubleValue("la");
        double lo = r.b.getDoubleValue("lo");
        List<JSONObject> l = s.where("stores", st -> (area <= 0 || eq(st.get("area_id"), area) || eq(st.get("store_city_id"), area))
                && (st.getString("store_title").contains(kw) || st.getString("store_address").contains(kw))
                && (product == null || has(product.getJSONArray("store_ids"), st.get("store_id"))));
        JSONArray rows = new JSONArray();
        for (JSONObject st : l) {
            JSONObject d = s.storeRow(st);
            d.put("distance", distance(la, lo, st.getDoubleValue("store_la"), st.getDoubleValue("store_lo")));
            rows.add(d);
        }
        int sort = r.i("type");
        rows.sort(Comparator.comparingDouble(o -> sort == 1 ? -((JSONObject) o).getDoubleValue("star_score")
                : sort == 2 ? -((JSONObject) o).getDoubleValue("order_cnt") : ((JSONObject) o).getDoubleValue("distance")));
        return obj("count", rows.size(), "store_list", page(rows, r));
    }

    /** Great-circle distance in metres. */
    private static double distance(double la1, double lo1, double la2, double lo2) {
        double dLa = Math.toRadians(la2 - la1);
        double dLo = Math.toRadians(lo2 - lo1);
        double h = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(Math.toRadians(la1)) * Math.cos(Math.toRadians(la2)) * Math.pow(Math.sin(dLo / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static List<JSONObject> taopei(StubServer s, JSONObject st) {
        return s.where("products", p -> p.getIntValue("prod_type") == 1 && eq(p.get("store_id"), st.get("store_id")));
    }

    /** The answer of the question named by to_id, or null. */
    private static JSONObject answer(StubServer s, Req r, JSONObject ask) {
        JSONObject a = s.find("answers", "id", r.b.get("to_id"));
        return a != null && eq(a.get("ask_id"), ask.get("id")) ? a : null;
    }

    /** Who an answer shows as: the mask it was posted with, or its user. */
    private static JSONObject author(StubServer s, JSONObject a) {
        JSONObject v = s.find("vests", "id", a.get("vest_id"));
        if (v != null) {
            return obj("name", v.get("vest_name"), "img", v.get("vest_img"));
        }
        JSONObject u = s.find("users", "id", a.get("uid"));
        return obj("name", u.get("user_name"), "img", u.get("user_img"));
    }

    private static JSONObject askRow(StubServer s, JSONObject a) {
        JSONObject u = s.find("users", "id", a.get("uid"));
        List<JSONObject> answers = s.where("answers", x -> eq(x.get("ask_id"), a.get("id")));
        int likes = 0;
        for (JSONObject x : answers) {
            likes += x.getJSONArray("likes").size();
        }
        JSONObject d = StubServer.copy(a);
        d.putAll(obj("aswer_cnt", answers.size(), "prise_cnt", likes, "user_name", u.get("user_name"), "img", u.get("user_img")));
        return d;
    }

    private static JSONObject answerRow(StubServer s, JSONObject a, JSONObject ask, JSONObject u) {
        JSONObject who = author(s, a);
        // to_answer_id is the question's id for an answer to the question itself; b_to_self: what
        // it answers was posted by the reader.
        JSONObject to = eq(a.get("to_id"), ask.get("id")) ? null : s.find("answers", "id", a.get("to_id"));
        JSONObject d = obj("id", a.get("id"), "uid", a.get("uid"), "to_msg_id", ask.get("id"), "to_answer_id", a.get("to_id"),
                "create_date", a.get("create_date"), "msg_content", a.get("msg_content"), "user_name", who.get("name"),
                "img", who.get("img"), "prise_cnt", a.getJSONArray("likes").size(),
                "b_self", u != null && eq(a.get("uid"), u.get("id")) ? 1 : 0,
                "b_to_self", u != null && eq((to != null ? to : ask).get("uid"), u.get("id")) ? 1 : 0,
                "b_prise", u != null && has(a.getJSONArray("likes"), u.get("id")) ? 1 : 0);
        if (to != null) {
            JSONObject toWho = author(s, to);
            d.putAll(obj("to_answer_name", toWho.get("name"), "to_answer_img", toWho.get("img")));
        }
        return d;
    }
}
