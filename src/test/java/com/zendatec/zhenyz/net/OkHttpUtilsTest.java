/*
 * Checks how OkHttpUtils builds requests and reports callbacks, by sending its traffic to an
 * in-process HttpServer. Setup starts the server once, records each request's method, path, query,
 * content type, UserKey header and body into static fields, and puts a host-rewriting interceptor
 * into the singleton's private client. The reply depends on the last path segment: "out", "bad",
 * "boom" or anything else. call() gathers the listener callbacks in order while it pumps the main
 * looper. Cleanup restores the original client and clears USER_KEY.
 */
package com.zendatec.zhenyz.net;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zendatec.zhenyz.Jobs;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.interfaces.OkHttpListener;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * OkHttpUtils 对一个本地服务器: 地址为 ContactUtils.INTERFACE_URL + 接口名, 请求头 UserKey, 回调 start, 结果, end.
 * ContactUtils 在同一个 Robolectric 沙盒里可能已被别的测试按 zhenyz.base.url 加载 (后端替身), 所以不改那个设置:
 * 测试期间把发往 BASE_URL 的请求改送到本测试的服务器 (路径和参数不变), 结束后还原.
 */
@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilsTest {

    /**
     * The normal reply, with result "true"; a success callback is expected to receive it
     * unchanged.
     */
    private static final String OK = "{\"result\":\"true\",\"msg\":\"好\",\"data\":[1]}";
    private static HttpServer server;
    private static OkHttpClient original;
    /**
     * volatile because the server's handler thread writes these and the test thread reads them
     * after call() returns.
     */
    private static volatile String method, path, query, contentType, userKey, body;

    /**
     * 在 @Before 里做 (要有 Robolectric 的主线程 Looper), 只做一次
     */
    @Before
    public void startServer() throws Exception {
        // The static server acts as a once-only guard, since this setup runs before every test.
        if (server != null) {
            return;
        }
        Jobs.backend(); // ContactUtils 读 zhenyz.base.url 之前
        // Port 0 picks a free local port, which is read back below for the rewrite.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            query = ex.getRequestURI().getRawQuery();
            contentType = ex.getRequestHeaders().getFirst("Content-Type");
            userKey = ex.getRequestHeaders().getFirst("UserKey");
            body = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8);
            // The reply is chosen by the last path segment, e.g. "/api/AppWebApi/out" gives "out";
            // a query in the name never reaches the path.
            String name = path.substring(path.lastIndexOf('/') + 1);
            String answer = name.equals("out") ? "{\"result\":\"logout\",\"msg\":\"请重新登录\"}"
                    : name.equals("bad") ? "{\"result\":\"2\",\"msg\":\"设备已变更\"}" : OK;
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // "boom" gets status 500 with the normal body, so a failure there comes from the
            // status alone.
            ex.sendResponseHeaders(name.equals("boom") ? 500 : 200, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
        final int port = server.getAddress().getPort();
        final HttpUrl base = HttpUrl.get(ContactUtils.INTERFACE_URL);
        Field field = OkHttpUtils.class.getDeclaredField("client");
        field.setAccessible(true);
        // The original client is kept so stopServer can put it back.
        original = (OkHttpClient) field.get(OkHttpUtils.getInstance());
        field.set(OkHttpUtils.getInstance(), original.newBuilder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url();
            // Only requests whose host and port match INTERFACE_URL are rewritten; others, such as
            // the closed-port request below, go out unchanged.
            if (url.host().equals(base.host()) && url.port() == base.port()) {
                // Path and query are kept, and the scheme is forced to http because the local
                // server has no TLS.
                url = url.newBuilder().scheme("http").host("127.0.0.1").port(port).build();
            }
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }).build());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        Field field = OkHttpUtils.class.getDeclaredField("client");
        field.setAccessible(true);
        field.set(OkHttpUtils.getInstance(), original);
        server.stop(0);
        // USER_KEY is static and shared within the sandbox, so it is cleared for later tests.
        ContactUtils.USER_KEY = "";
    }

    @Test
    public void getSendsParamsAsQueryWithUserKeyAndDispatchesSuccess() throws Exception {
        // The key in USER_KEY when the request is made should arrive as the UserKey header.
        ContactUtils.USER_KEY = "key-1";
        Map<String, String> params = new HashMap<>();
        params.put("a", "1 2");
        // A space, "&" and non-ASCII text check that the values are encoded and decode back to the
        // same map.
        params.put("b", "青浦&");
        assertEquals(Arrays.asList("start", "success:" + OK, "end"), call(l -> OkHttpUtils.getInstance().doGetWithHeader("ok", params, l)));
        assertEquals("GET", method);
        assertEquals("/api/AppWebApi/ok", path);
        assertEquals(new HashMap<>(params), parse(query));
        assertEquals("key-1", userKey);

        params.clear();
        params.put("y", "2");
        call(l -> OkHttpUtils.getInstance().doGetWithHeader("ok?x=1", params, l));
        // Extra params are appended after a query already in the name, so "ok?x=1" plus y=2 gives
        // "x=1&y=2".
        assertEquals("x=1&y=2", query);
    }

    @Test
    public void postSendsParamsAsForm() throws Exception {
        ContactUtils.USER_KEY = "";
        Map<String, String> params = new HashMap<>();
        params.put("p", "v w");
        params.put("q", "中");
        assertEquals(Arrays.asList("start", "success:" + OK, "end"),
                call(l -> OkHttpUtils.getInstance().doPostWithHeaderListener("ok?fuserid=9", params, l)));
        assertEquals("POST", method);
        assertEquals("/api/AppWebApi/ok", path);
        // With POST, a query in the name stays in the URL while the params go into the form body.
        assertEquals("fuserid=9", query);
        assertTrue(contentType, contentType.startsWith("application/x-www-form-urlencoded"));
        assertEquals(new HashMap<>(params), parse(body));
        // An empty key is still sent, as an empty UserKey header.
        assertEquals("", userKey);
    }

    @Test
    public void fileIsOneMultipartPartNamedFile() throws Exception {
        // A fresh temp directory lets the file be named exactly a.jpg, which the body check
        // expects.
        File file = new File(Files.createTempDirectory("up").toFile(), "a.jpg");
        Files.write(file.toPath(), "JPEGDATA".getBytes(StandardCharsets.UTF_8));
        call(l -> OkHttpUtils.getInstance().doFile("ImgBasicUpload?house_id=h1", file.getPath(), l));
        assertEquals("POST", method);
        assertEquals("/api/AppWebApi/ImgBasicUpload", path);
        assertEquals("house_id=h1", query);
        assertTrue(contentType, contentType.startsWith("multipart/form-data"));
        // The upload is one part named "file" that carries the file's own name and bytes.
        assertTrue(body, body.contains("name=\"file\"; filename=\"a.jpg\"") && body.contains("JPEGDATA"));
    }

    @Test
    public void payPostsOrderIdToTheFullUrl() throws Exception {
        call(l -> OkHttpUtils.getInstance().payWithHeaderListener(ContactUtils.WXPAY_URL, "O-1", l));
        // The path could only be recorded if the request reached the local server, so the full pay
        // URL went through the rewrite too.
        assertEquals("/api/WxPayApi/AppPay", path);
        assertEquals("OrderId=O-1", body);
    }

    @Test
    public void logoutResultCallsLogout() throws Exception {
        // A "logout" result calls logout() instead of success or fail, still between start and
        // end.
        assertEquals(Arrays.asList("start", "logout", "end"), call(l -> OkHttpUtils.getInstance().doGetWithHeader("out", null, l)));
    }

    @Test
    public void otherResultFailsWithCodeAndMsg() throws Exception {
        // The fail code comes from the reply's result field and the reason from its msg.
        assertEquals(Arrays.asList("start", "fail:2:设备已变更", "end"), call(l -> OkHttpUtils.getInstance().doGetWithHeader("bad", null, l)));
    }

    @Test
    public void serverErrorAndUnreachableServerFailWithMinusOne() throws Exception {
        List<String> events = call(l -> OkHttpUtils.getInstance().doGetWithHeader("boom", null, l));
        assertEquals(3, events.size());
        // The reason text is not fixed, so only its "-1" prefix is checked.
        assertTrue(events.toString(), events.get(0).equals("start") && events.get(1).startsWith("fail:-1:") && events.get(2).equals("end"));

        int closedPort;
        // Binding and then closing a socket yields a port where nothing listens, so the connection
        // is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        events = call(l -> OkHttpUtils.getInstance().payWithHeaderListener("http://127.0.0.1:" + closedPort + "/x", "1", l));
        assertEquals(3, events.size());
        assertTrue(events.toString(), events.get(0).equals("start") && events.get(1).startsWith("fail:-1:") && events.get(2).equals("end"));
    }

    /**
     * 发请求, 让主线程跑到 end() 为止, 返回回调的顺序
     */
    private static List<String> call(Consumer<OkHttpListener> request) throws InterruptedException {
        final List<String> events = new ArrayList<>();
        request.accept(new OkHttpListener() {
            @Override
            public void start() {
                events.add("start");
            }

            @Override
            public void logout() {
                events.add("logout");
            }

            @Override
            public void success(String rv) {
                events.add("success:" + rv);
            }

            @Override
            public void fail(String code, String failReason) {
                events.add("fail:" + code + ":" + failReason);
            }

            @Override
            public void end() {
                events.add("end");
            }
        });
        // Callbacks arrive through the main looper, so it is pumped until "end" shows up; after 10
        // seconds the partial list is returned and the caller's assertion fails.
        long until = System.currentTimeMillis() + 10000;
        while (!events.contains("end") && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return events;
    }

    private static Map<String, String> parse(String s) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (String pair : s.split("&")) {
            // Splits at the first "=" only, so a value containing "=" stays whole; URLDecoder also
            // turns "+" back into a space, e.g. "a=1+2" gives "1 2".
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return map;
    }

    private static byte[] read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read returns -1 at end of stream, which ends the loop.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
