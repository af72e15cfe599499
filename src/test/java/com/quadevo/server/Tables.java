package com.quadevo.server;

import com.alibaba.fastjson.JSONArray;

/** Test access to the stub server's tables, for data no request of the app creates or changes. */
public class Tables {

    public static JSONArray of(StubServer server, String table) {
        return server.db.getJSONArray(table);
    }
}
