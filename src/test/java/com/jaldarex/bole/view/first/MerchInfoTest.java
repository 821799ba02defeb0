/*
 * Drives MerchInfoActivity, the brand profile form, both as a new merchant (type "0") and as one
 * editing a saved profile (type "1"). It checks what reaches the server and the usermessage
 * preferences. The helpers fill the form the way a user would: typing the fields, then picking
 * industry, region and avatar through the activities the form starts, and handing each result back
 * with answer. location() runs before every test and places a fixed GPS fix in the platform
 * location manager. Two tests clear that fix, so the coordinates must come from geocoding the
 * region. loginOnServer returns the stored record under merchantInfo, which the tests use to read
 * back what was saved.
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
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.jaldarex.bole.AppTestSupport;
import com.jaldarex.bole.MainActivity;
import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.first.MerInfoControl;
import com.jaldarex.bole.models.utils.statics.ValidStatic;
import com.jaldarex.bole.models.first.base.CropImageActivity;
import com.jaldarex.bole.models.utils.view.address.MerinfoAddActivity;
import com.jaldarex.bole.view.common.MerDustDialog;
import com.jaldarex.bole.view.common.ShowsDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A new merchant completes the brand profile on the screen the login opens (type "0"). */
@RunWith(RobolectricTestRunner.class)
public class MerchInfoTest extends AppTestSupport {

    /** The Baidu location stand-in reports the platform's last known location. */
    @Before
    public void location() {
        // Location and phone-state permissions are granted up front, so no test stops at a
        // permission request.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(23.1291);
        here.setLongitude(113.2644);
        here.setTime(System.currentTimeMillis());
        // The fix is set as the GPS provider's last known location. The longitude asserted later
        // in the first test comes from here.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @Test
    public void completedProfileIsSavedAndOpensHome() throws Exception {
        loginOnServer("13900139000");
        final MerchInfoActivity form = open();
        fill(form);
        // Row 1 of the industry list shows this label. Confirming the region screen's default
        // gives the spaced region text.
        assertEquals("休闲娱乐", text(form, R.id.tv_merinfo_indust));
        assertEquals("广东省 广州市 荔湾区", text(form, R.id.tv_merinfo_address));

        click(form, R.id.tv_topok);
        Intent next = waitForStart(form);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(form.isFinishing());

        SharedPreferences user = app().getSharedPreferences("usermessage", Context.MODE_PRIVATE);
        assertEquals("小王烧烤", user.getString("name", ""));
        assertEquals("休闲娱乐", user.getString("category", ""));
        // The region is stored as its code, while the form shows the names with spaces.
        assertEquals("440103", user.getString("regionIds", ""));
        String avatar = user.getString("avatar", "");
        // The avatar is saved as an image address under base, so the picture was uploaded before
        // the profile was saved.
        assertTrue(avatar, avatar.startsWith(base + "img/"));

        // the next login, on the login screen, finds the profile complete and goes straight to the home page
        final Activity login = Robolectric.buildActivity(LogoActivity.class).setup().get();
        type(login, R.id.tv_logo_phone, "13900139000");
        // The code is typed before the login tap, and smsCode requests it on this same screen.
        type(login, R.id.tv_logo_codes, smsCode(login));
        click(login, R.id.btn_logo_logo);
        assertEquals(MainActivity.class.getName(), waitForStart(login).getComponent().getClassName());
        // After the next login, the region name comes back from the server joined without spaces,
        // and the avatar address is unchanged.
        assertEquals("广东省广州市荔湾区", user.getString("regionName", ""));
        assertEquals(avatar, user.getString("avatar", ""));
        assertEquals("113.2644", user.getString("longtitude", ""));     // from the location stand-in, via the server
    }

    @Test
    public void withoutLocationFixRegionCityIsGeocoded() throws Exception {
        // Clearing the last known fix leaves the form with no coordinates of its own.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        loginOnServer("13900139002");
        MerchInfoActivity form = open();
        fill(form);
        click(form, R.id.tv_topok);
        assertEquals(MainActivity.class.getName(), waitForStart(form).getComponent().getClassName());
        // Logging in again on the server returns the saved record. Its coordinates equal the fixed
        // fix's numbers even though no fix was available to the form.
        JSONObject saved = loginOnServer("13900139002").getJSONObject("merchantInfo");
        assertEquals("23.1291", saved.getString("latitude"));             // 广州市, from the geocoder
        assertEquals("113.2644", saved.getString("longtitude"));
    }

    @Test
    public void cancelledCropKeepsSavedAvatar() throws Exception {
        loginOnServer("13900139003");
        MerchInfoActivity form = open();
        fill(form);
        click(form, R.id.tv_topok);
        waitForStart(form);
        // The imgId of the avatar saved by the new-profile form is kept, to compare after the
        // edit.
        String avatar = loginOnServer("13900139003").getJSONObject("merchantInfo").getJSONObject("avatar").getString("imgId");

        Intent intent = new Intent(app(), MerchInfoActivity.class).putExtra("type", "1");
        final MerchInfoActivity edit = Robolectric.buildActivity(MerchInfoActivity.class, intent).setup().get();
        // The crop screen is left with the cancel button, so the edit has no new picture.
        pickAvatar(edit, R.id.rel_topexit);
        click(edit, R.id.tv_topok);
        // In edit mode, a successful save finishes the form instead of opening home.
        waitUntil(edit::isFinishing);
        assertEquals(avatar, loginOnServer("13900139003").getJSONObject("merchantInfo").getJSONObject("avatar").getString("imgId"));
    }

    @Test
    public void missingFieldShowsTipAndSavesNothing() throws Exception {
        loginOnServer("13900139001");
        MerchInfoActivity form = open();
        // Every field except the avatar is filled, so the first save attempt lacks only the
        // picture.
        type(form, R.id.tv_merinfo_name, "小王烧烤");
        type(form, R.id.tv_merinfo_detailaddress, "天河路1号");
        type(form, R.id.tv_merinfo_servicephone, "020-88886666");
        type(form, R.id.tv_merinfo_weixin, "xiaowang");
        pickIndustry(form, 0);
        pickRegion(form);
        click(form, R.id.tv_topok);                          // no avatar
        assertEquals("请完善品牌信息", tip());

        pickAvatar(form, R.id.tv_topok);
        // With the avatar now set, clearing the service phone alone must still block saving.
        type(form, R.id.tv_merinfo_servicephone, "");
        click(form, R.id.tv_topok);                          // no service phone
        assertEquals("请完善品牌信息", tip());

        type(form, R.id.tv_merinfo_servicephone, "020-88886666");
        type(form, R.id.tv_merinfo_weixin, "");
        click(form, R.id.tv_topok);                          // no WeChat id and no WeChat card
        assertEquals("请完善品牌信息", tip());
        // None of the three attempts started another screen.
        assertNull(shadowOf(form).getNextStartedActivity());
        // The server record's name is still empty, so nothing was saved.
        assertEquals("", loginOnServer("13900139001").getJSONObject("merchantInfo").getString("name"));
    }

    @Test
    public void backWithUnsavedEditsAsksBeforeLeaving() throws Exception {
        loginOnServer("13900139004");
        MerchInfoActivity form = open();
        type(form, R.id.tv_merinfo_name, "小王烧烤");
        // Back with an unsaved name asks through a ShowsDialog question rather than finishing.
        pressBack(form);
        Intent ask = shadowOf(form).getNextStartedActivity();
        assertEquals(ShowsDialog.class.getName(), ask.getComponent().getClassName());
        assertFalse(form.isFinishing());
        Activity dialog = Robolectric.buildActivity(ShowsDialog.class, ask).setup().get();
        // The negative answer keeps the form open for more editing.
        click(dialog, R.id.btn_negativeButton);
        answer(form, ask, dialog);
        assertFalse(form.isFinishing());
    }

    @Test
    public void refusedAvatarUploadShowsTheServersMessage() throws Exception {
        loginOnServer("13900139005");
        MerchInfoActivity form = open();
        fill(form);
        // An invalid gsid makes the server refuse the request. The tip must show the server's own
        // message, and the progress dialog must be closed.
        app().getSharedPreferences("usermessage", Context.MODE_PRIVATE).edit().putString("gsid", "expired").commit();
        click(form, R.id.tv_topok);
        waitUntil(() -> "请重新登录".equals(tip()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(form.isFinishing());
    }

    @Test
    public void geocoderFailureClosesTheDialogWithATip() throws Exception {
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        // a profile saved without coordinates, as the next login on the login screen keeps it
        loginOnServer("13900139004");
        // The profile is written directly through the server's edit call with no latitude or
        // longitude, so the stored record has no coordinates.
        call("merchant/edit?", "gsid", ValidStatic.gsid, "uid", ValidStatic.uid, "avatar", upload(), "name", "小王烧烤",
                "category", "休闲娱乐", "region", "440103", "address", "天河路1号", "tel", "020-88886666", "wechat", "xiaowang");
        // Logging in on the login screen copies that profile into the local preferences, as a real
        // second login would.
        final Activity login = Robolectric.buildActivity(LogoActivity.class).setup().get();
        type(login, R.id.tv_logo_phone, "13900139004");
        type(login, R.id.tv_logo_codes, smsCode(login));
        click(login, R.id.btn_logo_logo);
        assertEquals(MainActivity.class.getName(), waitForStart(login).getComponent().getClassName());

        Intent intent = new Intent(app(), MerchInfoActivity.class).putExtra("type", "1");
        MerchInfoActivity edit = Robolectric.buildActivity(MerchInfoActivity.class, intent).setup().get();
        // With the server down, the geocoder cannot be reached either.
        serverDownBehindGateway();                           // the geocoder's too
        // Keeping the saved avatar means nothing is uploaded. The geocode fails, giving the
        // time_outs tip, and the dialog closes.
        click(edit, R.id.tv_topok);                          // the saved avatar
        waitUntil(() -> app().getString(R.string.time_outs).equals(tip()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        pickAvatar(edit, R.id.tv_topok);
        click(edit, R.id.tv_topok);                          // a new avatar
        // With a new avatar, the dialog is showing right after the tap. It must close with the
        // same time_outs tip, and the form stays open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app().getString(R.string.time_outs), tip());
        assertFalse(edit.isFinishing());
    }

    /** The form as the login opens it for a new merchant, once the industries have come in. */
    private MerchInfoActivity open() throws Exception {
        Intent intent = new Intent(app(), MerchInfoActivity.class).putExtra("type", "0");
        MerchInfoActivity form = Robolectric.buildActivity(MerchInfoActivity.class, intent).setup().get();
        // listCategory is static, so it may already be filled by an earlier test in the same JVM.
        // The wait then returns at once, but the industry dialog always has rows.
        waitUntil(() -> MerInfoControl.listCategory.size() > 0);
        return form;
    }

    /** Every field of a new profile: the region 广东省 广州市 荔湾区 and a cropped avatar. */
    private void fill(MerchInfoActivity form) throws Exception {
        type(form, R.id.tv_merinfo_name, "小王烧烤");
        type(form, R.id.tv_merinfo_detailaddress, "天河路1号");
        type(form, R.id.tv_merinfo_servicephone, "020-88886666");
        type(form, R.id.tv_merinfo_weixin, "xiaowang");
        pickIndustry(form, 1);
        pickRegion(form);
        pickAvatar(form, R.id.tv_topok);
    }

    private void pickIndustry(Activity form, int row) {
        click(form, R.id.ll_merinfo_indust);
        Intent open = shadowOf(form).getNextStartedActivity();
        Activity dialog = Robolectric.buildActivity(MerDustDialog.class, open).setup().get();
        ListView list = dialog.findViewById(R.id.lv_dialmerinfo_dust);
        // The row's view comes from the adapter and is passed with its position and id, as a real
        // tap on that row would be.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        answer(form, open, dialog);
    }

    private void pickRegion(Activity form) {
        click(form, R.id.ll_merinfo_address);
        Intent open = shadowOf(form).getNextStartedActivity();
        assertEquals(MerinfoAddActivity.class.getName(), open.getComponent().getClassName());
        Activity dialog = Robolectric.buildActivity(MerinfoAddActivity.class, open).setup().get();
        // The region screen's OK accepts its default selection without changing anything.
        click(dialog, R.id.btn_positiveButton);
        answer(form, open, dialog);
    }

    /** Album → a small PNG → the crop screen, left with the given button (OK or cancel) → its answer. */
    private void pickAvatar(Activity form, int button) throws Exception {
        click(form, R.id.iv_agmerinfo_showimg);
        // Tapping the avatar shows the footer with the picture-source buttons. It must be hidden
        // again once the crop result comes back.
        assertEquals(View.VISIBLE, form.findViewById(R.id.incl_merinfo_footer).getVisibility());
        click(form, R.id.btn_piccard);
        Intent album = shadowOf(form).getNextStartedActivity();
        File png = new File(app().getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A blank 200 by 150 PNG in the cache directory serves as the picked album picture.
            Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The album result carries a file Uri. The form answers it by starting CropImageActivity.
        shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Intent crop = shadowOf(form).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // The given button decides the crop's result: tv_topok accepts the picture, and
        // rel_topexit cancels.
        click(cropper, button);
        answer(form, crop, cropper);
        assertEquals(View.GONE, form.findViewById(R.id.incl_merinfo_footer).getVisibility());
    }

    /** Taps the get-code button and reads the code the stand-in prints in place of the SMS. */
    private static String smsCode(final Activity login) throws Exception {
        // System.out is swapped only around the tap and the wait, and the finally block restores
        // it even if the wait fails.
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true));
        try {
            click(login, R.id.btn_logo_getcodes);
            waitUntil(() -> login.findViewById(R.id.btn_logo_logo).isEnabled());
        } finally {
            System.setOut(out);
        }
        // The buffer holds only this request's output, so the first four-digit match is the code.
        // A failed find shows the captured text in the assertion message.
        Matcher m = Pattern.compile("SMS to \\d+: (\\d{4})").matcher(console.toString());
        assertTrue(console.toString(), m.find());
        return m.group(1);
    }
}
