package com.zendatec.zhenyz;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendatec.zhenyz.base.ContactUtils;
import com.zendatec.zhenyz.beans.LoginResult;
import com.zendatec.zhenyz.tools.Tools;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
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

    /**
     * Added to the time, so two numbers made in the same microsecond still differ.
     */
    private static int phones = 0;

    /** Starts the backend stand-in (once) and points the app at it; call before ContactUtils is loaded. */
    public static String backend() {
        return BackendServer.start();
    }

    /** Runs the main looper until the condition holds (the app's calls answer on it), 10 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idles first, so answers already posted to the main looper run before the condition
            // is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, which ends the loop and the test.
                fail("timed out waiting");
            }
            try {
                // A short sleep lets the network threads progress between checks.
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
        // Hidden views and everything under them are skipped.
        if (!v.isShown()) {
            return;
        }
        // Empty texts add no line. Buttons and EditTexts are TextViews, so their text is included.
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
        // Always "139" plus 8 zero-padded digits, 11 in all: a value of 1234567 gives
        // "13901234567".
        return String.format("139%08d", (System.nanoTime() / 1000 + ++phones) % 100000000);
    }

    /** Calls the stand-in directly (test setup only), e.g. call("SendValidateCode", "phone", p, "Type", "1"). */
    public static JSONObject call(String name, String... kv) {
        try {
            StringBuilder q = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                // kv holds name/value pairs. Only values are URL-encoded, and a null value is sent
                // empty. An odd count throws.
                q.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1] == null ? "" : kv[i + 1], "UTF-8"));
            }
            // name may carry its own query string, as coopHouse uses.
            HttpURLConnection c = (HttpURLConnection) new URL(backend() + "/api/AppWebApi/" + name).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            // Sends the current user's key, or an empty one before login.
            c.setRequestProperty("UserKey", ContactUtils.USER_KEY == null ? "" : ContactUtils.USER_KEY);
            try (OutputStream out = c.getOutputStream()) {
                out.write(q.toString().getBytes(StandardCharsets.UTF_8));
            }
            // The "\\A" delimiter makes next() return the whole body. A non-2xx answer throws at
            // getInputStream.
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return JSON.parseObject(s.next());
            }
        } catch (Exception e) {
            // Wrapped unchecked, so the test fails at once with the cause.
            throw new RuntimeException(e);
        }
    }

    /** Registers a user of Shanghai Qingpu with the stand-in; returns its phone. Password: "123456". */
    public static String register() {
        String phone = newPhone();
        // The code is asked for before smsCode(phone) is read for the submit below, so the order
        // matters.
        call("SendValidateCode", "phone", phone, "Type", "1");
        // The name ends with the phone's last four digits: "13901234567" gives "经纪人4567".
        call("Register_submit", "Phone", phone, "Password", Tools.md5("123456"), "Name", "经纪人" + phone.substring(7),
                "Company", "臻易住", "CodeCity", "310100", "CityName", "上海市", "Area", "青浦区", "AreaCode", "310118",
                "VerifyCode", BackendServer.smsCode(phone));
        return phone;
    }

    /** Registers and logs a user in as LoginAct does (ContactUtils.baseUserBean and USER_KEY set). */
    public static void loggedIn() {
        String phone = register();
        // The JSONObject goes back through text so fastjson can bind it into LoginResult.
        LoginResult r = JSON.parseObject(call("ManageLogin", "account", phone, "password", Tools.md5("123456"),
                "device_code", Tools.getDeviceId(RuntimeEnvironment.getApplication())).toJSONString(), LoginResult.class);
        // Sets the same static fields the app reads, so later app requests and call() carry this
        // user's key.
        ContactUtils.baseUserBean = r.getData();
        ContactUtils.USER_KEY = r.getData().getUserkey();
    }

    /** The image picker's answer (PictureSelector stand-in): one new file a content, as file:// Uris. */
    public static Intent picked(String... contents) {
        Intent data = new Intent();
        try {
            for (String c : contents) {
                // Each content becomes a separate temp file whose bytes are that text.
                File f = File.createTempFile("pick", ".jpg");
                Files.write(f.toPath(), c.getBytes(StandardCharsets.UTF_8));
                ClipData.Item it = new ClipData.Item(Uri.fromFile(f));
                // The first item creates the ClipData and later ones are added, so items follow
                // argument order. No contents means no ClipData.
                if (data.getClipData() == null) {
                    data.setClipData(new ClipData("", new String[]{"image/*"}, it));
                } else {
                    data.getClipData().addItem(it);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return data;
    }

    /** The next activity the app started (null if none). */
    public static android.content.Intent started() {
        // Each call takes one started intent off the queue. It returns null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Lays out a window's root view at screen size (1080 x 1920). */
    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Lays out the window of a RecyclerView at screen size; returns the item view at pos (null if not shown). */
    public static View item(android.support.v7.widget.RecyclerView rv, int pos) {
        // RecyclerView creates item views only during layout, so the root is laid out before the
        // lookup.
        layout(rv.getRootView());
        android.support.v7.widget.RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    /** Taps 确定 of the shown NoticeDialog; its ButterKnife click wants the dialog drawn, so the clock moves on a little. */
    public static void sure() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // Clicks in the newest showing dialog that has sure_tv.
        dialogWith(R.id.sure_tv).findViewById(R.id.sure_tv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** The newest shown dialog that holds the view id (a loading dialog may show after it). */
    public static android.app.Dialog dialogWith(int id) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        // Searches newest first and skips dismissed dialogs, so a dialog shown later wins.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog shown with that view");
    }

    /** loggedIn(), then a paid order through the stand-in: a VIP user. */
    public static void vip() {
        loggedIn();
        // AddOrder's answer carries the order id in msg. paysuccess then marks that order paid.
        call("paysuccess", "OrderId", call("AddOrder", "areaCode", "310118", "order_status", "3", "order_type", "4").getString("msg"));
    }

    /** A listed sale cooperation house of the logged-in user (AddHouse_co) in 徐泾北城; kv overrides; returns its id. */
    public static String coopHouse(String... kv) {
        // LinkedHashMap keeps the defaults' order. A kv key that is already present replaces the
        // value in place, and new keys are appended.
        java.util.Map<String, String> p = new java.util.LinkedHashMap<>();
        // A fresh house_id on each call unless kv gives one.
        String[] d = {"house_id", java.util.UUID.randomUUID().toString(), "house_status", "1", "house_trade_type", "2", "Property_ID", "E001",
                "cityCode", "310100", "house_total_price", "300", "house_size", "80", "house_room", "2", "house_living", "1", "house_toilet", "1", "house_layout", "2,1,1",
                "house_decoration", "1", "house_decorationName", "精装", "house_build_floor", "5", "Build_Floor", "18", "house_label", "近地铁"};
        for (String[] a : new String[][]{d, kv}) {
            for (int i = 0; i < a.length; i += 2) {
                p.put(a[i], a[i + 1]);
            }
        }
        java.util.List<String> l = new java.util.ArrayList<>();
        // Flattened back into name/value pairs for call().
        p.forEach((k, v) -> { l.add(k); l.add(v); });
        // Needs loggedIn() first, because baseUserBean supplies fuserid.
        call("AddHouse_co?fuserid=" + ContactUtils.baseUserBean.getFuserid() + "&UsercityCode=310100", l.toArray(new String[0]));
        // Returns the final id, which may be one given in kv.
        return p.get("house_id");
    }

    /** Types text into the TextView id of a. */
    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Clicks the view id of a; returns the latest toast's text. */
    public static String click(Activity a, int id) {
        // The latest toast may come from before this click if the click showed none.
        a.findViewById(id).performClick();
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the app's calls in flight have answered and their answers have run. */
    public static void settle() {
        // Reads OkHttpUtils' private field "client" by reflection. Renaming that field breaks
        // this.
        okhttp3.Dispatcher calls = org.robolectric.util.ReflectionHelpers.<okhttp3.OkHttpClient>getField(
                com.zendatec.zhenyz.net.OkHttpUtils.getInstance(), "client").dispatcher();
        // Answers run while idling can start new calls, so the count is checked again afterwards.
        do {
            waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (calls.runningCallsCount() + calls.queuedCallsCount() > 0);
    }

    /** Waits until the latest toast says text. */
    public static void toast(String text) {
        // Only the newest toast is compared, and it must match exactly. Earlier toasts do not
        // count.
        waitFor(() -> text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Holds static helpers only and is never instantiated.
     */
    private Jobs() {
    }
}
