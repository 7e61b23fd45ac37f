/*
 * Sends every request through one shared OkHttpClient and reports the outcome to an
 * OkHttpListener. The public methods only build the request (GET with query, form POST, multipart
 * file, payment form) and pass it to send. send posts start, queues the call and routes each
 * outcome through back. back compares the result code with ContactUtils.SUCCESS_CODE and
 * LOGOUT_CODE to pick success, logout or fail, then calls end. Network, HTTP-status and parse
 * failures all reach back as code -1.
 */
package com.zendatec.zhenyz.net;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.ResultModel;
import com.zendatec.zhenyz.interfaces.OkHttpListener;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络请求: 地址为 ContactUtils.INTERFACE_URL + 接口名, 请求头 UserKey 为登录用户的key;
 * 回调都在主线程: start, 然后按返回的result调 success/logout/fail, 最后 end
 */
public class OkHttpUtils {

    /**
     * Lazily created; getInstance holds the class lock while creating it, so concurrent first
     * calls still build only one client.
     */
    private static OkHttpUtils instance;
    private final OkHttpClient client;
    /**
     * Bound to the main looper, so every listener call posted here runs on the UI thread, whatever
     * OkHttp thread the response arrives on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OkHttpUtils() {
        // Connect, read and write limits of 15, 30 and 60 seconds apply to every call, file
        // uploads included.
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    /**
     * GET, 参数拼在地址后 (接口名可自带 ?query)
     */
    public void doGetWithHeader(String name, Map<String, String> params, OkHttpListener listener) {
        // HttpUrl.get throws IllegalArgumentException on the caller's thread if INTERFACE_URL +
        // name is not a valid http or https URL, before start is ever posted.
        HttpUrl.Builder url = HttpUrl.get(ContactUtils.INTERFACE_URL + name).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Key and value are percent-encoded and appended after any query already in name;
                // a null value becomes an empty parameter, e.g. {page=1, kw=null} adds page=1&kw=.
                url.addQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        send(request(url.build().toString()).get().build(), listener);
    }

    /**
     * POST 表单
     */
    public void doPostWithHeaderListener(String name, Map<String, String> params, OkHttpListener listener) {
        // The body is application/x-www-form-urlencoded, and form applies the same null-to-empty
        // rule as the GET path.
        send(request(ContactUtils.INTERFACE_URL + name).post(form(params)).build(), listener);
    }

    /**
     * 上传文件, 表单字段 file
     */
    public void doFile(String name, String filePath, OkHttpListener listener) {
        // OkHttp reads the file only when it writes the body, so a missing path shows up later as
        // an IOException, which reaches fail with code -1 instead of throwing here.
        File file = new File(filePath);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        send(request(ContactUtils.INTERFACE_URL + name).post(body).build(), listener);
    }

    /**
     * 支付下单, url为完整地址
     */
    public void payWithHeaderListener(String url, String orderId, OkHttpListener listener) {
        // The url is used as given, without the INTERFACE_URL prefix, and orderId is added as is,
        // without the null-to-empty mapping that form applies.
        send(request(url).post(new FormBody.Builder().add("OrderId", orderId).build()).build(), listener);
    }

    private Request.Builder request(String url) {
        // USER_KEY is read each time a request is built, so a key set after login is used by later
        // requests; with no key, the header is still sent but empty.
        return new Request.Builder().url(url).header("UserKey", ContactUtils.USER_KEY == null ? "" : ContactUtils.USER_KEY);
    }

    private RequestBody form(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        return builder.build();
    }

    private void send(Request request, final OkHttpListener listener) {
        // Both start and back post to the same main-thread handler queue, and start is posted
        // first, so it always runs before success, logout, fail or end.
        handler.post(listener::start);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Covers connection errors, timeouts and cancelled calls; the exception detail is
                // dropped and a fixed message with code -1 is passed on.
                back(listener, "-1", "网络连接失败,请稍后重试", null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the early return for
                // a bad status.
                try (ResponseBody body = response.body()) {
                    // Any status outside 200–299 becomes code -1 with the status in the message,
                    // e.g. 502 gives a message ending in (502); the body is not read.
                    if (!response.isSuccessful()) {
                        back(listener, "-1", "服务器错误(" + response.code() + ")", null);
                        return;
                    }
                    String rv = body.string();
                    // Only the envelope fields are parsed here; the full text rv goes to success
                    // unchanged, for parsing into a subclass such as LoginResult.
                    ResultModel rm = JSON.parseObject(rv, ResultModel.class);
                    // A reply without a result field gives a null code, which matches neither
                    // constant and so ends in fail.
                    back(listener, rm.getResult(), rm.getMsg(), rv);
                } catch (Exception e) {
                    // Catches a null body, a broken stream, malformed JSON, and a body that parses
                    // to null (which makes rm null); each is reported as code -1.
                    back(listener, "-1", "数据异常", null);
                }
            }
        });
    }

    private void back(final OkHttpListener listener, final String code, final String msg, final String rv) {
        handler.post(() -> {
            // Calling equals on the constants lets a null code fall through to fail without a
            // NullPointerException.
            if (ContactUtils.SUCCESS_CODE.equals(code)) {
                listener.success(rv);
            } else if (ContactUtils.LOGOUT_CODE.equals(code)) {
                listener.logout();
            } else {
                listener.fail(code, msg);
            }
            // end runs after whichever of the three branches was taken, unless that branch throws.
            listener.end();
        });
    }
}
