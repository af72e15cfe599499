/*
 * Sends JSON POST requests through OkHttpUtils after adding a signature and a timestamp to the
 * URL, with one instance created lazily and shared through sharedManager. If an exception is
 * thrown while the request is being built or queued, it goes to the same callback's onError with
 * id -1.
 */
package com.quadevo.Network;

import android.util.Log;

import com.quadevo.Utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.MediaType;

public class NetworkManager {

    private static NetworkManager mInstance;

    public static NetworkManager sharedManager() {
        if (mInstance == null) {
            mInstance = new NetworkManager();
        }
        return mInstance;
    }

    public void JSON(String url, String jsonString, Callback callback) {
        String signUrl = sign(url, jsonString);
        Log.d("NetworkManager", " URL ~> " + signUrl + "\nJSON ~> " + jsonString);
        try {
            OkHttpUtils
                    .postString()
                    .url(signUrl)
                    .content(jsonString)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(callback);
        } catch (Exception e) {
            callback.onError(null, e, -1);
            e.printStackTrace();
        }
    }

    // Signature: last 9 chars of md5(salt|body|timestamp), upper-cased
    public String sign(String url, String body) {
        // This is in seconds since the epoch. One value is used both in the hashed string and in
        // the timestamp parameter, so the two match.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String signString = Utils.md5("SIGN_SALT_PLACEHOLDER|" + body + "|" + timestamp);
        signString = signString.substring(signString.length() - 9).toUpperCase();
        String separator = "?";
        // When the URL already has a query string, the parameters are joined with & instead; for
        // example, a/b?x=1 becomes a/b?x=1&sign=...&timestamp=....
        if (url.contains("?")) { separator = "&"; }
        return url + separator + "sign=" + signString + "&timestamp=" + timestamp;
    }
}
