// Stand-in for okhttputils 2.6.x (com.zhy:okhttputils): LoggerInterceptor logs each request (method,
// url, text body) and, when showResponse is set, the response's status and text body.
package com.zhy.http.okhttp.log;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

public class LoggerInterceptor implements Interceptor {

    private static final long MAX_LOGGED_BODY = 1024 * 1024;

    private final String tag;
    private final boolean showResponse;

    public LoggerInterceptor(String tag, boolean showResponse) {
        this.tag = tag;
        this.showResponse = showResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String message = request.method() + " " + request.url();
        if (request.body() != null && isText(request.body().contentType())) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            message += "\n" + buffer.readUtf8();
        }
        // Logs at debug level in one message; the library's interceptor logs each part, headers
        // included, at error level.
        Log.d(tag, message);

        Response response = chain.proceed(request);
        if (showResponse) {
            message = response.code() + " " + response.request().url();
            if (response.body() != null && isText(response.body().contentType())) {
                message += "\n" + response.peekBody(MAX_LOGGED_BODY).string();
            }
            Log.d(tag, message);
        }
        return response;
    }

    private static boolean isText(MediaType mediaType) {
        return mediaType != null && ("text".equals(mediaType.type()) || mediaType.subtype().contains("json")
                || mediaType.subtype().contains("xml"));
    }
}
