/*
 * Checks prize-code validation end to end. winnersCode publishes a one-prize activity and plays it
 * to obtain a real code. The code then reaches the server either through CaptureActivity, fed
 * synthetic camera frames by scan(), or through HandCodesActivity's text field. Outcomes are read
 * from the activity each screen starts: SuccessCodesActivity with the prize name and picture, or
 * FailSuccessCodesActivity with the server's message. winnersCode sets the field picture, and the
 * success assertions compare the "img" extra against it.
 */
package com.jaldarex.bole.view.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jaldarex.bole.AppTestSupport;
import com.jaldarex.bole.MainActivity;
import com.jaldarex.bole.R;
import com.jaldarex.bole.models.utils.statics.ValidStatic;
import com.jaldarex.bole.models.utils.view.twocodes.view.CaptureActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** A winner's prize code, scanned with the camera or typed, is checked on the server. */
@RunWith(RobolectricTestRunner.class)
public class PrizeCodeTest extends AppTestSupport {
    private String picture;   // the prize picture's url on the stand-in

    @Test
    public void scannedCodeOpensSuccessPage() throws Exception {
        String code = winnersCode();
        CaptureActivity scanner = openScanner();
        Intent next = scan(scanner, code);
        assertEquals(SuccessCodesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("咖啡券", next.getStringExtra("name"));
        assertEquals(picture, next.getStringExtra("img"));
        // The success page loads the picture asynchronously, hence the wait for a drawable.
        final Activity ok = Robolectric.buildActivity(SuccessCodesActivity.class, next).setup().get();
        assertEquals("咖啡券", text(ok, R.id.tv_codesuccess));
        waitUntil(() -> ((ImageView) ok.findViewById(R.id.iv_codesuccess)).getDrawable() != null);
    }

    @Test
    public void typedCodeOpensSuccessPageAndHandEntryIsRemembered() throws Exception {
        String code = winnersCode();
        CaptureActivity scanner = openScanner();
        click(scanner, R.id.tv_dimcode_codes);
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(HandCodesActivity.class.getName(), next.getComponent().getClassName());
        // Recording of resumes starts before the hand-entry screen is built, so the assertion
        // below shows that it reached the resumed state.
        List<Activity> resumed = watchResumes();
        Activity hand = Robolectric.buildActivity(HandCodesActivity.class, next).setup().get();
        assertTrue(resumed.contains(hand));
        type(hand, R.id.tv_handcode_edit, code);
        click(hand, R.id.tv_handcode_oks);
        Intent ok = waitForStart(hand);
        assertEquals(SuccessCodesActivity.class.getName(), ok.getComponent().getClassName());
        assertEquals("咖啡券", ok.getStringExtra("name"));
        assertEquals(picture, ok.getStringExtra("img"));

        // The test expects leaving through the top exit to remember hand entry: afterwards the
        // home page's code button opens HandCodesActivity directly instead of the scanner.
        click(hand, R.id.rel_topexit);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_main_getcodes);
        assertEquals(HandCodesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyUsedAndUnknownCodes() throws Exception {
        String code = winnersCode();
        // Validates the code once directly on the server, so the app's later attempt is answered
        // as already used.
        call("merchant/prizeValidate?", "code", code, "gsid", ValidStatic.gsid, "uid", ValidStatic.uid);
        Activity hand = Robolectric.buildActivity(HandCodesActivity.class).setup().get();
        // With the field empty the screen answers locally with a tip and starts nothing, so no
        // wait is needed before checking.
        click(hand, R.id.tv_handcode_oks);
        assertEquals("请输入验证码", tip());
        assertNull(shadowOf(hand).getNextStartedActivity());

        type(hand, R.id.tv_handcode_edit, code);
        click(hand, R.id.tv_handcode_oks);
        assertFailPage(waitForStart(hand), "该验证码已被使用");

        // This hand screen was never left through its top exit, and the home page still opens the
        // scanner here; the code is unknown to the server.
        assertFailPage(scan(openScanner(), "999999999"), "验证码不存在");
    }

    private void assertFailPage(Intent next, String msg) {
        assertEquals(FailSuccessCodesActivity.class.getName(), next.getComponent().getClassName());
        List<Activity> resumed = watchResumes();
        Activity fail = Robolectric.buildActivity(FailSuccessCodesActivity.class, next).setup().get();
        assertEquals(msg, text(fail, R.id.tv_codefail_txts));
        assertTrue(resumed.contains(fail));
    }

    /** Logs in, publishes an activity with one prize, and plays it: the winner's prize code. */
    private String winnersCode() throws Exception {
        loginOnServer("13800000007");
        // Takes the first image of the first game. Its thumbnail url is what the success page
        // should receive, and its imgId becomes the prize's image.
        JSONObject img = call("game/list?", "uid", ValidStatic.uid, "gsid", ValidStatic.gsid)
                .getJSONArray("data").getJSONObject(0).getJSONArray("imgs").getJSONObject(0);
        picture = img.getJSONObject("thumbnailImg").getString("url");
        long now = System.currentTimeMillis() / 1000;
        String id = publish("1", "周末抽奖", "", now - 60, now + 3600, new String[] {"1", "咖啡券", "1", img.getString("imgId")})
                .getString("activityId");
        // The play reply carries the prize code under data.code.
        return call("player/play?activityId=" + id + "&player=xiaoming&score=100").getJSONObject("data").getString("code");
    }

    /** From the main screen, the first time: "我要领码" opens the scanner, whose preview surface comes up. */
    private CaptureActivity openScanner() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_main_getcodes);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), next.getComponent().getClassName());
        // A default CameraInfo describes a back-facing camera. It is registered before the scanner
        // is built, so a camera with id 0 exists when the scanner looks for one.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());   // the device's back camera
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, next).setup().get();
        SurfaceView preview = scanner.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Robolectric's fake holder never announces the surface by itself, so every registered
        // callback is told it was created. Iterating a copy keeps a callback that changes the set
        // from disturbing the loop.
        for (SurfaceHolder.Callback cb : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) cb.surfaceCreated(holder);
        return scanner;
    }

    /** Shows the camera an empty frame, then frames with a QR code of text until the scanner opens a page. */
    private static Intent scan(final CaptureActivity scanner, String text) throws Exception {
        // The scanner keeps its Camera in a private field; the Camera's shadow lets the test push
        // preview frames as if the hardware delivered them.
        Field f = CaptureActivity.class.getDeclaredField("camera");
        f.setAccessible(true);
        Camera real = (Camera) f.get(scanner);
        final ShadowCamera camera = shadowOf(real);
        Camera.Size size = real.getParameters().getPreviewSize();
        // The buffer is sized for a YUV 4:2:0 frame: a full-size luminance plane plus a chroma
        // plane half that size. For example, 640×480 gives 307200 + 153600 = 460800 bytes.
        final byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Mid-grey luminance with neutral chroma is a frame that holds no code. A copy is
        // delivered, so drawing the code into frame afterwards can't alter the buffer already
        // handed over.
        Arrays.fill(frame, (byte) 128);
        camera.invokePreviewCallback(frame.clone());
        // The writer scales the code, quiet zone included, to the whole preview size. Only
        // luminance bytes are overwritten, with dark modules 0 and light 255, and the chroma stays
        // neutral.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        for (int y = 0; y < size.height; y++)
            for (int x = 0; x < size.width; x++) frame[y * size.width + x] = (byte) (qr.get(x, y) ? 0 : 255);
        final Intent[] next = new Intent[1];
        // Delivers the same frame again on every poll until the scanner starts a page, so it
        // doesn't matter which delivery gets decoded. The one-element array carries the intent out
        // of the lambda.
        waitUntil(() -> {
            camera.invokePreviewCallback(frame);
            return (next[0] = shadowOf(scanner).getNextStartedActivity()) != null;
        });
        return next[0];
    }
}
