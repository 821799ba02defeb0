/*
 * Exercises the login screen against the server: asking for a code by SMS or by voice, rejecting
 * bad numbers and codes, and where a correct code leads. The codes are read from the console, so
 * keepConsole tees System.out into the console buffer before every test and restoreConsole puts
 * the original stream back afterwards. code() pulls the latest code for a phone number out of that
 * shared buffer. logIn combines these steps into one full login and returns the intent of the
 * screen the login opened.
 */
package com.jaldarex.bole.view.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jaldarex.bole.AppTestSupport;
import com.jaldarex.bole.MainActivity;
import com.jaldarex.bole.R;
import com.jaldarex.bole.view.common.ShowsDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Login codes by SMS and by voice, and the login itself, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {
    /**
     * JUnit creates a new test object for each test method, so every test starts with an empty
     * buffer and codes never carry over between tests.
     */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    /**
     * Holds the stream that was System.out before the swap, so it can be put back after the test.
     */
    private PrintStream out;

    /** The stand-in prints each code it sends on the console: keep a copy of what is printed. */
    @Before
    public void keepConsole() {
        out = System.out;
        // Output is copied rather than redirected, so it still shows on the real console.
        // Autoflush makes each println reach the buffer at once, before code() reads it.
        System.setOut(new PrintStream(new TeeStream(out, console), true));
        // The permission is granted before any LogoActivity in these tests is built.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void restoreConsole() {
        // System.out is global to the JVM. Without this restore, later tests would keep writing
        // into this test's buffer through the tee.
        System.setOut(out);
    }

    @Test
    public void smsCodeStartsCountdownAndEnablesLogin() throws Exception {
        final Activity login = Robolectric.buildActivity(LogoActivity.class).setup().get();
        // The login button starts disabled and becomes enabled only once a code has been
        // requested.
        assertFalse(login.findViewById(R.id.btn_logo_logo).isEnabled());
        type(login, R.id.tv_logo_phone, "13800138000");
        click(login, R.id.btn_logo_getcodes);
        waitUntil(() -> login.findViewById(R.id.btn_logo_timeout).getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, login.findViewById(R.id.btn_logo_getcodes).getVisibility());
        // The countdown label starts at 60 seconds and replaces the get-code button, which is now
        // gone.
        assertEquals("60秒后重新获取", text(login, R.id.btn_logo_timeout));
        assertTrue(login.findViewById(R.id.btn_logo_logo).isEnabled());
        // The SMS prefix proves the text-message path was taken, not the voice one.
        assertTrue(console.toString().contains("SMS to 13800138000: "));
    }

    @Test
    public void voiceCodeAfterTheQuestion() throws Exception {
        final Activity login = Robolectric.buildActivity(LogoActivity.class).setup().get();
        type(login, R.id.tv_logo_phone, "13800138001");
        click(login, R.id.tv_logo_noget);
        // The no-code link does not send anything at first. It starts a ShowsDialog question, and
        // the code is requested only after the answer comes back.
        Intent question = shadowOf(login).getNextStartedActivity();
        assertEquals(ShowsDialog.class.getName(), question.getComponent().getClassName());
        Activity dialog = Robolectric.buildActivity(ShowsDialog.class, question).setup().get();
        assertEquals("是否接受电话语音验证码？", text(dialog, R.id.tv_message));
        click(dialog, R.id.btn_positiveButton);
        // Robolectric does not pass results between activities on its own, so the dialog's result
        // code and intent are handed back to the login screen by hand.
        shadowOf(login).receiveResult(question, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        waitUntil(() -> login.findViewById(R.id.btn_logo_timeout).getVisibility() == View.VISIBLE);

        assertTrue(login.findViewById(R.id.btn_logo_logo).isEnabled());
        assertTrue(console.toString().contains("Voice call to 13800138001: "));
    }

    @Test
    public void invalidPhoneShowsTipAndSendsNothing() throws Exception {
        final Activity login = Robolectric.buildActivity(LogoActivity.class).setup().get();
        // Ten digits get the length tip straight away, with no wait, so the number is checked
        // before any request is made.
        type(login, R.id.tv_logo_phone, "1380013800");
        click(login, R.id.btn_logo_getcodes);
        assertEquals("请输入正确的11位手机号码", tip());
        // Eleven digits are not enough: this number, starting with 2, gets the invalid-number tip
        // from both the voice link and the SMS button.
        type(login, R.id.tv_logo_phone, "23800138000");
        click(login, R.id.tv_logo_noget);
        assertEquals("该手机号码无效", tip());
        // No question dialog was started for the invalid number.
        assertNull(shadowOf(login).getNextStartedActivity());
        click(login, R.id.btn_logo_getcodes);
        assertEquals("该手机号码无效", tip());

        type(login, R.id.tv_logo_phone, "13800138002");
        click(login, R.id.btn_logo_getcodes);
        waitUntil(() -> login.findViewById(R.id.btn_logo_timeout).getVisibility() == View.VISIBLE);
        // Exactly one " to " in the console shows that the three rejected attempts sent nothing
        // and only the valid number received a code.
        assertEquals(1, count(console.toString(), " to "));
    }

    @Test
    public void rightCodeLogsInToProfileOrHome() throws Exception {
        Intent next = logIn("13800138003", null);
        // A merchant without a profile is sent to MerchInfoActivity with type "0", the new-profile
        // mode.
        assertEquals(MerchInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("type"));

        // the merchant completes the profile (on the server), then logs in again: home page
        loginWithProfile("13800138003", "小王烧烤");
        // The second login requests a new code, and code() returns the last one printed, so the
        // fresh code is typed rather than the first.
        next = logIn("13800138003", null);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // On reaching home, the server's profile name has been cached in the usermessage
        // preferences.
        assertEquals("小王烧烤", app().getSharedPreferences("usermessage", Context.MODE_PRIVATE).getString("name", ""));
    }

    @Test
    public void wrongOrShortCodeShowsTip() throws Exception {
        final Activity login = Robolectric.buildActivity(LogoActivity.class).setup().get();
        type(login, R.id.tv_logo_phone, "13800138004");
        click(login, R.id.btn_logo_getcodes);
        waitUntil(() -> login.findViewById(R.id.btn_logo_logo).isEnabled());
        type(login, R.id.tv_logo_codes, "123");
        click(login, R.id.btn_logo_logo);
        // A three-digit code is rejected locally, with no wait, before any request.
        assertEquals("请输入4位数的验证码", tip());

        String code = code("13800138004");
        // The typed code always differs from the real one: if the real code is 0000 it types 0001,
        // otherwise 0000.
        type(login, R.id.tv_logo_codes, code.equals("0000") ? "0001" : "0000");
        click(login, R.id.btn_logo_logo);
        waitUntil(() -> "验证码错误".equals(tip()));
        // A wrong code starts no activity and leaves the login screen open.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    /** Asks for an SMS code on the login screen, types the code the stand-in printed, logs in. */
    private Intent logIn(String mob, String code) throws Exception {
        final Activity login = Robolectric.buildActivity(LogoActivity.class).setup().get();
        type(login, R.id.tv_logo_phone, mob);
        click(login, R.id.btn_logo_getcodes);
        waitUntil(() -> login.findViewById(R.id.btn_logo_logo).isEnabled());
        // A null code means the code printed for this number is used.
        type(login, R.id.tv_logo_codes, code != null ? code : code(mob));
        click(login, R.id.btn_logo_logo);
        Intent next = waitForStart(login);
        // The login screen finishes itself once it hands off to the next screen.
        assertTrue(login.isFinishing());
        return next;
    }

    /** The last code the stand-in printed for the phone. */
    private String code(String mob) {
        // The loop keeps the last match, so after a second request the newest code wins. It
        // returns null when nothing was printed for the number.
        Matcher m = Pattern.compile(" to " + mob + ": (\\d{4})").matcher(console.toString());
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    private static int count(String text, String part) {
        int n = 0;
        // Each search restarts one character past the last hit, so overlapping hits count too:
        // "aa" in "aaa" gives 2.
        for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1)) n++;
        return n;
    }

    /** Writes to two streams. */
    private static class TeeStream extends java.io.OutputStream {
        /**
         * a is the original console and b the capture buffer. Both receive every byte in the same
         * order.
         */
        private final java.io.OutputStream a, b;

        TeeStream(java.io.OutputStream a, java.io.OutputStream b) { this.a = a; this.b = b; }

        @Override
        public synchronized void write(int c) throws java.io.IOException { a.write(c); b.write(c); }

        @Override
        public synchronized void write(byte[] buf, int off, int len) throws java.io.IOException { a.write(buf, off, len); b.write(buf, off, len); }
    }
}
