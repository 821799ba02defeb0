package com.jaldarex.bole;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jaldarex.bole.models.utils.statics.ValidStatic;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import server.AppServer;

/** Starts the server stand-in on a free port, points the app's server setting at it, and waits for callbacks. */
public abstract class AppTestSupport {
    protected AppServer server;
    protected String base;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start(0);
        base = "http://127.0.0.1:" + server.port() + "/";
        app().getSharedPreferences("server", Context.MODE_PRIVATE).edit().putString("url", base).commit();
        ValidStatic.uuid = ValidStatic.gsid = ValidStatic.uid = null;
        ValidStatic.request_ischose = -1;
        ValidStatic.AddPrices = new ArrayList<>();
        ValidStatic.AddLevelMap = new ArrayList<>();
        setStatic("com.jaldarex.bole.models.first.base.ShowTipsModel", "tipsToast", null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /** Waits until the activity starts another one and returns its intent. */
    protected static Intent waitForStart(final Activity a) throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The text of the last tip the app showed (ShowTipsModel's toast), or null. */
    protected static String tip() throws Exception {
        Object toast = getStatic("com.jaldarex.bole.models.first.base.ShowTipsModel", "tipsToast");
        if (toast == null) return null;
        return ((TextView) ((android.widget.Toast) toast).getView().findViewById(R.id.tips_msg)).getText().toString();
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        if (v == null) throw new AssertionError("no view " + a.getResources().getResourceEntryName(id));
        v.performClick();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** A call of the server stand-in for a test's own setup (GET, or a form POST when params are given). */
    protected JSONObject call(String path, String... params) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        if (params.length > 0) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                b.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) { out.write(b.toString().getBytes("UTF-8")); }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new JSONObject(out.toString("UTF-8"));
        }
    }

    /** Logs a merchant in on the server and keeps its session where the app keeps it after a login. */
    protected JSONObject loginOnServer(String mob) throws Exception {
        String code = call("system/logincaptcha?", "mob", mob, "captchaType", "sms", "type", "merchantLogin")
                .getJSONObject("data").getString("captcha");
        JSONObject data = call("merchant/login?", "mob", mob, "captcha", code).getJSONObject("data");
        String uid = data.getJSONObject("merchantInfo").getString("userId");
        app().getSharedPreferences("usermessage", Context.MODE_PRIVATE).edit()
                .putString("gsid", data.getString("gsid")).putString("uid", uid).commit();
        ValidStatic.gsid = data.getString("gsid");
        ValidStatic.uid = uid;
        return data;
    }

    private static Object getStatic(String cls, String name) throws Exception {
        Field f = Class.forName(cls).getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    private static void setStatic(String cls, String name, Object value) throws Exception {
        Field f = Class.forName(cls).getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
