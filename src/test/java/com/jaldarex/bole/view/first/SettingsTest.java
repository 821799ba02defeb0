/*
 * Walks the settings screen reached from the home page's settings icon. openSettings first stores
 * a complete merchant profile in the "usermessage" and "userphones" preferences, so screens that
 * read the profile have data. openRow taps a settings row and returns the intent it started.
 * answerLogout drives the confirmation dialog, whose answer returns to settings as an activity
 * result. Assertions check what the screens show and what ends up in the preferences or on the
 * test server.
 */
package com.jaldarex.bole.view.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;

import com.jaldarex.bole.AppTestSupport;
import com.jaldarex.bole.MainActivity;
import com.jaldarex.bole.R;
import com.jaldarex.bole.models.utils.view.feed.ConversationActivity;
import com.jaldarex.bole.view.common.ShowsDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** Settings from the home page (version, about, agreement, brand profile, feedback) and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestSupport {
    /**
     * The merchant's phone: used to log in, stored in both preference files, and expected in the
     * login screen's phone field after logging out.
     */
    static final String MOB = "13800138000";

    @Test
    public void settingsIconShowsVersionAndRows() throws Exception {
        Activity setup = openSettings();
        assertEquals("设置", text(setup, R.id.tv_toptxt));
        assertEquals("版本:  1.0", text(setup, R.id.tv_setup_version));
        ListView rows = setup.findViewById(R.id.lv_setups);
        String[] titles = {"关于", "使用协议", "商户信息", "帮助与反馈"};
        // Exactly four rows; each one's view is built straight from the adapter, with no layout
        // pass needed.
        assertEquals(titles.length, rows.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(rows.getAdapter().getView(i, null, rows), R.id.tv_itsetup_name));
        }
    }

    @Test
    public void aboutRowOpensAbout() throws Exception {
        Activity about = Robolectric.buildActivity(AboutActivity.class, openRow(openSettings(), 0, AboutActivity.class)).setup().get();
        assertEquals("关于搏乐", text(about, R.id.tv_toptxt));
        List<Activity> resumed = watchResumes();     // the other about screen, which no row opens
        Activity one = Robolectric.buildActivity(FlashOneActivity.class).setup().get();
        assertEquals("关于搏乐", text(one, R.id.tv_toptxt));
        assertTrue(resumed.contains(one));
    }

    @Test
    public void agreementRowOpensAgreement() throws Exception {
        Activity agree = Robolectric.buildActivity(UseAgreActivity.class, openRow(openSettings(), 1, UseAgreActivity.class)).setup().get();
        assertEquals("用户协议", text(agree, R.id.tv_toptxt));
    }

    @Test
    public void profileRowShowsSavedProfileAndSavesItAgain() throws Exception {
        Activity setup = openSettings();
        // Row 2 passes type "1". The profile screen's fields are expected to match the profile
        // stored by loginKeepingProfile.
        Intent next = openRow(setup, 2, MerchInfoActivity.class);
        assertEquals("1", next.getStringExtra("type"));
        Activity info = Robolectric.buildActivity(MerchInfoActivity.class, next).setup().get();
        assertEquals("小王面馆", text(info, R.id.tv_merinfo_name));
        assertEquals("餐饮美食", text(info, R.id.tv_merinfo_indust));
        assertEquals("广东省 深圳市 南山区", text(info, R.id.tv_merinfo_address));
        assertEquals("科技园路1号", text(info, R.id.tv_merinfo_detailaddress));
        assertEquals("075512345678", text(info, R.id.tv_merinfo_servicephone));
        assertEquals("xiaowang", text(info, R.id.tv_merinfo_weixin));

        // the edit-address icon puts the caret at the end of the address as it now stands
        type(info, R.id.tv_merinfo_detailaddress, "科技园路");
        click(info, R.id.iv_merinfo_showaddressimg);
        assertEquals(4, ((android.widget.EditText) info.findViewById(R.id.tv_merinfo_detailaddress)).getSelectionStart());
        // The full address is restored, so only the name differs from what was stored before
        // saving.
        type(info, R.id.tv_merinfo_detailaddress, "科技园路1号");
        type(info, R.id.tv_merinfo_name, "小王拉面");
        // Saving finishes the profile screen without starting another. The new name must reach
        // both the local preferences and the server, and settings stay open beneath.
        click(info, R.id.tv_topok);
        waitUntil(info::isFinishing);
        assertNull(shadowOf(info).getNextStartedActivity());
        assertEquals("小王拉面", prefs().getString("name", ""));
        // serverProfile logs in afresh to read back what the server now stores.
        assertEquals("小王拉面", serverProfile().getString("name"));
        assertFalse(setup.isFinishing());
    }

    @Test
    public void feedbackRowSendsAndListsMessage() throws Exception {
        Activity conv = Robolectric.buildActivity(ConversationActivity.class,
                openRow(openSettings(), 3, ConversationActivity.class)).setup().get();
        assertEquals("帮助与反馈", text(conv, R.id.tv_toptxt));
        type(conv, R.id.fb_send_content, "希望增加新游戏");
        // The sent message is listed and the input cleared with no wait in between, so the test
        // expects sending to update the list at once.
        click(conv, R.id.fb_send_btn);
        ListView list = conv.findViewById(R.id.fb_reply_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("希望增加新游戏", text(list.getAdapter().getView(0, null, list), R.id.fb_reply_content));
        assertEquals("", text(conv, R.id.fb_send_content));
    }

    @Test
    public void logoutConfirmedClearsSessionAndOpensLoginWithLastPhone() throws Exception {
        Activity setup = openSettings();
        answerLogout(setup, R.id.btn_positiveButton);
        // A default of "x" makes a missing key fail, so the session and name must be written as
        // empty strings, not removed.
        assertEquals("", prefs().getString("gsid", "x"));
        assertEquals("", prefs().getString("uid", "x"));
        assertEquals("", prefs().getString("name", "x"));
        Intent next = shadowOf(setup).getNextStartedActivity();
        assertEquals(LogoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(setup.isFinishing());
        Activity login = Robolectric.buildActivity(LogoActivity.class, next).setup().get();
        // The stored phone comes back pre-filled on the login screen even though the session was
        // cleared.
        assertEquals(MOB, text(login, R.id.tv_logo_phone));
    }

    @Test
    public void logoutCancelledStaysLoggedIn() throws Exception {
        Activity setup = openSettings();
        String gsid = prefs().getString("gsid", "");
        answerLogout(setup, R.id.btn_negativeButton);
        // The cancel button leaves the session and profile untouched and starts nothing.
        assertEquals(gsid, prefs().getString("gsid", ""));
        assertEquals("小王面馆", prefs().getString("name", ""));
        assertNull(shadowOf(setup).getNextStartedActivity());
        assertFalse(setup.isFinishing());
    }

    /** Logs in with a complete profile, then opens settings from the home page's settings icon. */
    private Activity openSettings() throws Exception {
        loginKeepingProfile();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tv_main_sets);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SetUpActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SetUpActivity.class, next).setup().get();
    }

    private static Intent openRow(Activity setup, int position, Class<?> expected) {
        ListView rows = setup.findViewById(R.id.lv_setups);
        // The row's view comes from the adapter, and its position doubles as the item id.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        Intent next = shadowOf(setup).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Taps log out, checks the question, answers it with the given button and feeds the answer back. */
    private static void answerLogout(Activity setup, int button) {
        click(setup, R.id.btn_exit_logo);
        ShadowActivity.IntentForResult asked = shadowOf(setup).getNextStartedActivityForResult();
        assertEquals(ShowsDialog.class.getName(), asked.intent.getComponent().getClassName());
        // The test expects type "4" to carry the logout question to ShowsDialog.
        assertEquals("4", asked.intent.getStringExtra("type"));
        // Robolectric records a started-for-result intent in the plain started list too. Consuming
        // it here leaves later getNextStartedActivity calls seeing only what the answer starts.
        assertEquals(asked.intent, shadowOf(setup).getNextStartedActivity());
        Activity dialog = Robolectric.buildActivity(ShowsDialog.class, asked.intent).setup().get();
        assertEquals("是否退出？", text(dialog, R.id.tv_message));
        click(dialog, button);
        answer(setup, asked.intent, dialog);
    }

    /**
     * Logs in with a complete profile on the stand-in and keeps it where the app's login keeps a complete profile
     * (LogoControl: BaseSharLogo, BaseSharPhone).
     */
    private void loginKeepingProfile() throws Exception {
        JSONObject avatar = loginWithProfile(MOB, "小王面馆").getJSONObject("avatar");
        // The avatar url is the login reply's middle-size image. The remaining fields are fixed
        // values that the profile test asserts against.
        prefs().edit().putString("phones", MOB)
                .putString("avatar", avatar.getJSONObject("middleImg").getString("url"))
                .putString("imgId", avatar.getString("imgId")).putString("name", "小王面馆").putString("category", "餐饮美食")
                .putString("regionName", "广东省 深圳市 南山区").putString("regionIds", "440305")
                .putString("regionprovice", "广东省").putString("regioncity", "深圳市").putString("regionarea", "南山区")
                .putString("address", "科技园路1号").putString("tel", "075512345678").putString("wechat", "xiaowang")
                .putString("weixinimgId", "").putString("weixinimgUrl", "")
                .putString("longtitude", "113.9436").putString("latitude", "22.5406").commit();
        // The phone is also kept in a second preference file, "userphones".
        app().getSharedPreferences("userphones", Context.MODE_PRIVATE).edit().putString("phones", MOB).commit();
    }

    /** The merchant's profile as the stand-in keeps it (read back through a fresh login). */
    private JSONObject serverProfile() throws Exception {
        // The test server returns the captcha in its reply, so logging in needs no message.
        // merchantInfo is the profile as the server now stores it.
        String code = call("system/logincaptcha?", "mob", MOB, "captchaType", "sms", "type", "merchantLogin")
                .getJSONObject("data").getString("captcha");
        return call("merchant/login?", "mob", MOB, "captcha", code).getJSONObject("data").getJSONObject("merchantInfo");
    }

    private static SharedPreferences prefs() {
        // This file holds the session keys gsid and uid and the merchant profile checked
        // throughout.
        return app().getSharedPreferences("usermessage", Context.MODE_PRIVATE);
    }
}
