package com.zendatec.zhenyz;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.LoginResult;
import com.zendatec.zhenyz.tools.Tools;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import zhenyz.backend.BackendServer;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: the backend stand-in, waiting for the app's calls, and a user to log in with.
 */
public final class Jobs {

    private static int phones = 0;

    /** Starts the backend stand-in (once) and points the app at it; call before ContactUtils is loaded. */
    public static String backend() {
        return BackendServer.start();
    }

    /** Runs the main looper until the condition holds (the app's calls answer on it), 10 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The texts of the shown TextViews under a view, one a line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View v, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** A new phone number for this JVM's run (the stand-in keeps its users while the JVM lives). */
    public static String newPhone() {
        return String.format("139%08d", (System.nanoTime() / 1000 + ++phones) % 100000000);
    }

    /** Calls the stand-in directly (test setup only), e.g. call("SendValidateCode", "phone", p, "Type", "1"). */
    public static JSONObject call(String name, String... kv) {
        try {
            StringBuilder q = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                q.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(backend() + "/api/AppWebApi/" + name).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("UserKey", ContactUtils.USER_KEY == null ? "" : ContactUtils.USER_KEY);
            try (OutputStream out = c.getOutputStream()) {
                out.write(q.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return JSON.parseObject(s.next());
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Registers a user of Shanghai Qingpu with the stand-in; returns its phone. Password: "123456". */
    public static String register() {
        String phone = newPhone();
        String code = call("SendValidateCode", "phone", phone, "Type", "1").getString("description");
        call("Register_submit", "Phone", phone, "Password", Tools.md5("123456"), "Name", "经纪人" + phone.substring(7),
                "Company", "臻易住", "CodeCity", "310100", "CityName", "上海市", "Area", "青浦区", "AreaCode", "310118",
                "VerifyCode", code);
        return phone;
    }

    /** Registers and logs a user in as LoginAct does (ContactUtils.baseUserBean and USER_KEY set). */
    public static void loggedIn() {
        String phone = register();
        LoginResult r = JSON.parseObject(call("ManageLogin", "account", phone, "password", Tools.md5("123456"),
                "device_code", Tools.getDeviceId(RuntimeEnvironment.getApplication())).toJSONString(), LoginResult.class);
        ContactUtils.baseUserBean = r.getData();
        ContactUtils.USER_KEY = r.getData().getUserkey();
    }

    private Jobs() {
    }
}
