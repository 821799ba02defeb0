/*
 * Base class for Robolectric tests that run the app against a local AppServer. Before each test it
 * starts the server, points the "server" preferences at it and resets the ValidStatic session
 * fields and the last tip, and after each test it stops the server and any gateway. Helpers drive
 * the app's screens (clicks, keys, typing, list scrolling, feeding results back) and run the main
 * looper until asynchronous work lands. Other helpers call the server directly over HTTP to log
 * in, upload an avatar, save a profile or publish an activity, so that a test can prepare data
 * without going through the UI.
 */
package com.jaldarex.bole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldarex.bole.models.utils.statics.ValidStatic;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpServer;

import server.AppServer;

/** Starts the server stand-in on a free port, points the app's server and geocoder settings at it, and waits for callbacks. */
public abstract class AppTestSupport {
    protected AppServer server;
    protected String base;
    /**
     * Set only by serverDownBehindGateway, so it is stopped only when a test has created it.
     */
    private HttpServer gateway;

    @Before
    public void startServer() throws Exception {
        // The address is built from the port the server reports, so every later request and the
        // app's preferences use it.
        server = AppServer.start(0);
        base = "http://127.0.0.1:" + server.port() + "/";
        // commit() writes at once, so the app reads the test server's address as soon as the test
        // starts it.
        app().getSharedPreferences("server", Context.MODE_PRIVATE).edit().putString("url", base).putString("map", base).commit();
        // The session fields and prize lists are static, so they are reset here to keep one test's
        // login and data out of the next.
        ValidStatic.uuid = ValidStatic.gsid = ValidStatic.uid = null;
        ValidStatic.request_ischose = -1;
        ValidStatic.AddPrices = new ArrayList<>();
        ValidStatic.AddLevelMap = new ArrayList<>();
        clearTip();
    }

    @After
    public void stopServer() {
        server.stop();
        if (gateway != null) gateway.stop(0);
    }

    /** The server goes down behind its gateway: the stand-in stops, and its address answers 502 with a text page. */
    protected void serverDownBehindGateway() throws Exception {
        int port = server.port();
        server.stop();
        // The new server binds to the port just freed, so the app's saved address now receives the
        // 502 text page instead of JSON.
        gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        gateway.createContext("/", x -> {
            // The request body is read fully before the response is sent, so a client still
            // uploading is not cut off in the middle.
            x.getRequestBody().readAllBytes();
            byte[] page = "502 Bad Gateway".getBytes("UTF-8");
            x.getResponseHeaders().set("Content-Type", "text/plain");
            x.sendResponseHeaders(502, page.length);
            x.getResponseBody().write(page);
            x.close();
        });
        gateway.start();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The limit is wall-clock time; each pass first runs all tasks pending on the main looper,
        // then tests the condition, then sleeps 20 ms so background threads can deliver their
        // work.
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
        // The lambda assigns into a one-element array, because a captured local must be
        // effectively final; the check returns the first intent found.
        waitUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The text of the last tip the app showed (ShowTipsModel's toast), or null. */
    protected static String tip() throws Exception {
        // Reads the private static tipsToast field of ShowTipsModel by reflection; a null field
        // means no tip has been shown since the last clearTip.
        Object toast = getStatic("com.jaldarex.bole.models.first.base.ShowTipsModel", "tipsToast");
        if (toast == null) return null;
        return ((TextView) ((android.widget.Toast) toast).getView().findViewById(R.id.tips_msg)).getText().toString();
    }

    /** Forgets the last tip, so the next one is told apart from an earlier one with the same text. */
    protected static void clearTip() throws Exception {
        setStatic("com.jaldarex.bole.models.first.base.ShowTipsModel", "tipsToast", null);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // Fails with the resource entry name, not the number, so a missing view is easy to find
        // from the test output.
        if (v == null) throw new AssertionError("no view " + a.getResources().getResourceEntryName(id));
        v.performClick();
    }

    /** The back key pressed and let go, as the device delivers it. */
    protected static void pressBack(Activity a) {
        // Both halves are sent because the activity's back handling may act on the down event or
        // on the up event.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Feeds the finished child's result back to the screen that started it. */
    protected static void answer(Activity parent, Intent request, Activity child) {
        // Checks that the child really finished before its result code and intent are handed to
        // the parent as an activity result.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Drags the list up to its end, as a finger does; XListView then loads more after 2 s. */
    protected static void scrollToEnd(ListView lv) {
        long t = SystemClock.uptimeMillis();
        // The touch starts 10 pixels above the bottom edge, and ten moves lift it by a tenth of
        // the height each; with height 1000 the finger goes from 990 to -10, and the list
        // registers the scroll before the up event.
        float x = lv.getWidth() / 2f, y = lv.getHeight() - 10;
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * lv.getHeight() / 10f, 0));
        }
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 10, 0));
        // Advances the main looper's clock by 2 seconds and runs whatever was scheduled in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }

    /** The list's rows without header and footer, or -1 while the list is not shown. */
    protected static int rows(ListView lv) {
        // The count without header and footer views is the number of real data rows.
        return !lv.isShown() ? -1 : lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** Row i after the headers, as the adapter makes it. */
    protected static View row(ListView lv, int i) {
        // A null convertView makes the adapter build a new view for that row, independent of what
        // is on screen.
        return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
    }

    /** The HTML of a page of the stand-in (a raw GET). */
    protected static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** The href of every link in the page at that address. */
    protected static List<String> links(String url) throws Exception {
        List<String> out = new ArrayList<>();
        // Collects every double-quoted href value, in page order, including empty ones.
        for (Matcher m = Pattern.compile("href=\"([^\"]*)\"").matcher(page(url)); m.find(); ) out.add(m.group(1));
        return out;
    }

    /** A call of the server stand-in for a test's own setup (GET, or a form POST when params are given). */
    protected JSONObject call(String path, String... params) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        // params alternate name and value, so an odd count throws; names are sent as given and
        // only values are URL-encoded.
        if (params.length > 0) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                b.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) { out.write(b.toString().getBytes("UTF-8")); }
        }
        // Error responses are read from the error stream, so the test gets the server's JSON body
        // for 4xx and 5xx status codes as well; a body that is not JSON throws JSONException.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
        }
    }

    /** Logs a merchant in on the server and keeps its session where the app keeps it after a login. */
    protected JSONObject loginOnServer(String mob) throws Exception {
        // The login needs the captcha from a first call; the code comes back in that call's data
        // and is passed straight to merchant/login.
        String code = call("system/logincaptcha?", "mob", mob, "captchaType", "sms", "type", "merchantLogin")
                .getJSONObject("data").getString("captcha");
        JSONObject data = call("merchant/login?", "mob", mob, "captcha", code).getJSONObject("data");
        String uid = data.getJSONObject("merchantInfo").getString("userId");
        // The session goes both into the "usermessage" preferences and into ValidStatic, so
        // screens that read either source see the merchant as logged in.
        app().getSharedPreferences("usermessage", Context.MODE_PRIVATE).edit()
                .putString("gsid", data.getString("gsid")).putString("uid", uid).commit();
        ValidStatic.gsid = data.getString("gsid");
        ValidStatic.uid = uid;
        return data;
    }

    /**
     * Logs a merchant in on the server (as loginOnServer) and saves a complete profile with that name there (avatar
     * upload, merchant/edit); returns the saved profile's data.
     */
    protected JSONObject loginWithProfile(String mob, String name) throws Exception {
        loginOnServer(mob);
        // Needs the session that loginOnServer just stored, because the avatar upload and
        // merchant/edit both send gsid and uid.
        JSONObject res = call("merchant/edit?", "gsid", ValidStatic.gsid, "uid", ValidStatic.uid, "avatar", upload(),
                "name", name, "category", "餐饮美食", "region", "440305", "address", "科技园路1号", "tel", "075512345678",
                "wechat", "xiaowang", "longtitude", "113.9436", "latitude", "22.5406");
        assertEquals(0, res.getInt("ret"));
        return res.getJSONObject("data");
    }

    /** Uploads the launcher icon as the logged-in merchant, a multipart POST to system/upload as the app's upload is; its imgId. */
    protected String upload() throws Exception {
        String boundary = "----apptest";
        HttpURLConnection c = (HttpURLConnection) new URL(base + "system/upload?").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = c.getOutputStream()) {
            // Each text field becomes its own multipart part, sent before the file part.
            for (String[] field : new String[][] {{"type", "avatar"}, {"gsid", ValidStatic.gsid}, {"uid", ValidStatic.uid}}) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field[0] + "\"\r\n\r\n" + field[1] + "\r\n").getBytes("UTF-8"));
            }
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"FileData\"; filename=\"a.png\"\r\n"
                    + "Content-Type: image/png\r\n\r\n").getBytes("UTF-8"));
            // The path is relative to the working directory, so the tests must run from the module
            // folder where src/main/res lies.
            out.write(Files.readAllBytes(Paths.get("src/main/res/drawable/ic_launcher.png")));
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            // Reads the body without checking the status code, so a failed upload shows up as an
            // exception on this line.
            return new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONObject("data").getString("imgId");
        }
    }

    /**
     * Publishes an activity as the logged-in merchant (activity/add). Each prize is {level, name, number} or {level, name,
     * number, imgIds}, valid until the activity ends. Returns the answer's data (activityId, shareLink).
     */
    protected JSONObject publish(String gameId, String name, String rules, long start, long end, String[]... prizes)
            throws Exception {
        JSONArray list = new JSONArray();
        for (String[] p : prizes) {
            // Every prize expires with the activity; a prize without a fourth element is sent with
            // an empty imgIds string.
            list.put(new JSONObject().put("prizeLevel", p[0]).put("name", p[1]).put("number", p[2])
                    .put("endTime", String.valueOf(end)).put("imgIds", p.length > 3 ? p[3] : ""));
        }
        JSONObject answer = call("activity/add?", "gsid", ValidStatic.gsid, "uid", ValidStatic.uid, "gameId", gameId,
                "name", name, "rules", rules, "startTime", String.valueOf(start), "endTime", String.valueOf(end),
                "prize", list.toString());
        // The whole JSON answer is the assertion message, so a failed publish shows the server's
        // reply.
        assertEquals(answer.toString(), 0, answer.getInt("ret"));
        return answer.getJSONObject("data");
    }

    /** The activities whose onResume reaches the framework's from now on, as the application's lifecycle callbacks see them. */
    protected static List<Activity> watchResumes() {
        final List<Activity> resumed = new ArrayList<>();
        // The callbacks are never unregistered, so the returned list keeps growing for every
        // activity resumed later in the same application.
        app().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityResumed(Activity a) { resumed.add(a); }
            @Override public void onActivityCreated(Activity a, Bundle state) {}
            @Override public void onActivityStarted(Activity a) {}
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivityStopped(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle state) {}
            @Override public void onActivityDestroyed(Activity a) {}
        });
        return resumed;
    }

    private static Object getStatic(String cls, String name) throws Exception {
        Field f = Class.forName(cls).getDeclaredField(name);
        // setAccessible is what allows reading a private field; null is the receiver because the
        // field is static.
        f.setAccessible(true);
        return f.get(null);
    }

    private static void setStatic(String cls, String name, Object value) throws Exception {
        Field f = Class.forName(cls).getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
