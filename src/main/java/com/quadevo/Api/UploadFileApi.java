/*
 * Sends one file to the upload path outside the Api base class, building an OkHttp multipart
 * request by hand. The URL is signed through NetworkManager, the call runs asynchronously on a
 * shared client, and the stored Callback's own parser turns the response into a result. Every
 * outcome, success or failure, reaches the callback on the main thread through one Handler.
 */
package com.quadevo.Api;

import android.os.Handler;
import android.os.Looper;

import com.quadevo.Const.Const;
import com.quadevo.Network.NetworkManager;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one file as multipart form data (part "file"). The response is parsed on the network
 * thread and the callback runs on the main thread, as for the JSON requests.
 */
public class UploadFileApi {

    /**
     * One client shared by all uploads, so they reuse its connection pool and threads.
     */
    private static OkHttpClient client = new OkHttpClient();

    private File file;
    private String fileName;
    private Callback callback;

    public UploadFileApi(File file, String fileName, Callback callback) {
        this.file = file;
        this.fileName = fileName;
        this.callback = callback;
    }

    public void excute() {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", fileName,
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder()
                .url(NetworkManager.sharedManager().sign(Const.BASE_URL + "/upload_file", ""))
                .post(body)
                .build();
        // Created per call and bound to the main looper, so posted runnables run on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(handler, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status becomes an exception, so it takes the same onError path as
                    // a parse failure.
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response code is " + response.code());
                    }
                    // Parsing runs here on OkHttp's worker thread, before the finally block closes
                    // the body; the id passed is always 0.
                    final Object result = callback.parseNetworkResponse(response, 0);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, 0);
                        }
                    });
                } catch (Exception e) {
                    postError(handler, call, e);
                } finally {
                    // Runs on success and failure alike, releasing the response.
                    response.close();
                }
            }
        });
    }

    private void postError(Handler handler, final Call call, final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, 0);
            }
        });
    }
}
