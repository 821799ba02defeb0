/*
 * Drives the share-text list (ShareDoucActivity) and its editor (EditDocuActivity) under
 * Robolectric, logged in to the server before every test. Each test publishes an activity through
 * openAfterPublishing, which also sets ValidStatic.links from the publish reply and waits until
 * the list has an adapter. A test then clicks rows, builds the next screen from the intent that
 * was started, and checks the texts, tips and whether the screen finishes. One test answers
 * through WXEntryActivity and polls the statistics endpoint. Another takes the server down and
 * expects the timeout view.
 */
package com.jaldarex.bole.view.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.jaldarex.bole.AppTestSupport;
import com.jaldarex.bole.MainActivity;
import com.jaldarex.bole.R;
import com.jaldarex.bole.models.first.base.CropImageActivity;
import com.jaldarex.bole.models.utils.statics.ValidStatic;
import com.jaldarex.bole.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The share texts of a published activity, one edited in EditDocuActivity and shared to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class ShareDoucActivityTest extends AppTestSupport {

    @Before
    public void logIn() throws Exception {
        // Runs before every test, so each test starts from this login.
        loginOnServer("13800000055");
    }

    @Test
    public void chosenTextIsEditedAndSharedToWeChatFriends() throws Exception {
        // The returned name is used twice: as the picture ids given to publish, and, after base +
        // "img/", as the expected imgs extra.
        String picture = upload();
        ShareDoucActivity share = openAfterPublishing("周末砸金蛋", "得分最高者赢大奖", "电影票", picture);
        ListView list = share.findViewById(R.id.lv_sharedocu);
        // One published activity gives three rows. Row 0 repeats the name and the rules; row 1 is
        // built from the prize.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("周末砸金蛋", rowText(list, 0, R.id.tv_itsharedocu_title));
        assertEquals("得分最高者赢大奖", rowText(list, 0, R.id.tv_itsharedocu_details));
        assertEquals("玩砸金蛋，赢电影票", rowText(list, 1, R.id.tv_itsharedocu_title));

        // A null view still reaches the list's item click handling; position 1 picks the
        // prize-based row.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(share).getNextStartedActivity();
        assertEquals(EditDocuActivity.class.getName(), next.getComponent().getClassName());
        // The imgs extra is the full picture address: base, then "img/", then the uploaded name.
        assertEquals(base + "img/" + picture, next.getStringExtra("imgs"));
        // This is called before the editor is built, so the resume during setup() is captured.
        List<Activity> resumed = watchResumes();
        EditDocuActivity edit = Robolectric.buildActivity(EditDocuActivity.class, next).setup().get();
        assertTrue(resumed.contains(edit));
        assertEquals("玩砸金蛋，赢电影票", text(edit, R.id.tv_editdocu_title));
        // Row 1's detail text is generated from the prize, while row 0 copies the rules.
        assertEquals("本次活动奖品：电影票，快来挑战吧！", text(edit, R.id.tv_editdocu_detinfo));

        type(edit, R.id.tv_editdocu_title, "周末来砸金蛋");
        type(edit, R.id.tv_editdocu_detinfo, "电影票等你拿");
        // tv_editdocu_sum shows what is left of a 300-character allowance. For the six-character
        // detail typed above it must read 294.
        assertEquals(String.valueOf(300 - "电影票等你拿".length()), text(edit, R.id.tv_editdocu_sum));
        click(edit, R.id.iv_share_weixin);
        assertTrue(edit.isFinishing());                         // the share stand-in reported it done

        // a volume key keeps the list; leaving it after a publish goes home
        share.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(!share.isFinishing());
        click(share, R.id.rel_topexit);
        assertEquals(MainActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        // Leaving through the top exit after a publish also empties ValidStatic.links, which
        // openAfterPublishing had filled with the share link.
        assertEquals("", ValidStatic.links);
    }

    @Test
    public void incompleteTextIsNotSharedAndMomentsShareCompletes() throws Exception {
        ShareDoucActivity share = openAfterPublishing("夜场大转盘", "转到就送", "饮料", upload());
        ListView list = share.findViewById(R.id.lv_sharedocu);
        // Row 0 starts with both the title and the details filled in.
        list.performItemClick(null, 0, 0);
        EditDocuActivity edit = Robolectric.buildActivity(EditDocuActivity.class,
                shadowOf(share).getNextStartedActivity()).setup().get();

        // An empty title alone must block all four share controls: the icon and the text label,
        // for friends and for Moments.
        type(edit, R.id.tv_editdocu_title, "");
        for (int button : new int[] {R.id.iv_share_weixin, R.id.tv_deitdocu_weixin, R.id.iv_share_weixincircle,
                R.id.tv_deitdocu_weixincircle}) {
            // Clearing the tip before each click stops a message left by the previous button from
            // passing the check for this one.
            clearTip();
            click(edit, button);
            assertEquals("请完善分享文案内容", tip());
        }
        type(edit, R.id.tv_editdocu_title, "夜场大转盘");
        // Now the title is filled and the details are empty, so the same refusal shows that both
        // fields are checked.
        type(edit, R.id.tv_editdocu_detinfo, "");
        click(edit, R.id.tv_deitdocu_weixincircle);
        assertEquals("请完善分享文案内容", tip());
        assertTrue(!edit.isFinishing());

        type(edit, R.id.tv_editdocu_detinfo, "今晚转到就送饮料");
        click(edit, R.id.tv_deitdocu_weixincircle);
        // With both fields filled and an uploaded picture, the Moments share goes through and the
        // editor finishes.
        assertTrue(edit.isFinishing());

        // a text without a picture cannot be shared either
        ShareDoucActivity other = openAfterPublishing("无图活动", "规则", "纪念品", "");
        ListView rows = other.findViewById(R.id.lv_sharedocu);
        rows.performItemClick(null, 0, 0);
        Intent next = shadowOf(other).getNextStartedActivity();
        // An empty picture-id string at publish reaches the editor as an empty imgs extra.
        assertEquals("", next.getStringExtra("imgs"));
        EditDocuActivity bare = Robolectric.buildActivity(EditDocuActivity.class, next).setup().get();
        // The title and details come filled in from row 0, so the refusal here comes only from the
        // missing picture.
        click(bare, R.id.iv_share_weixincircle);
        assertEquals("请完善分享文案内容", tip());
        assertTrue(!bare.isFinishing());

        // a cropped picture that the gallery here does not take is reported, and the text still has none
        click(bare, R.id.tv_tochange);
        click(bare, R.id.btn_piccard);
        // The started album intent is kept so that the result can be delivered against that same
        // request.
        Intent album = shadowOf(bare).getNextStartedActivity();
        File png = new File(app().getCacheDir(), "album.png");
        // A real 200 by 150 PNG is written so that the returned Uri points at a file that can be
        // decoded.
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Feeding the file back as the album's answer makes the editor start the crop screen,
        // whose intent is read next.
        shadowOf(bare).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Intent crop = shadowOf(bare).getNextStartedActivity();
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // Idling the main looper runs the cropper's posted work before its confirm button is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        click(cropper, R.id.tv_topok);
        // The cropper's result is handed back to the editor for the crop request; the test then
        // expects the save-failure tip.
        answer(bare, crop, cropper);
        assertEquals("图片保存失败", tip());
        // After the failed save the text still has no picture, so sharing is refused as before.
        click(bare, R.id.iv_share_weixincircle);
        assertEquals("请完善分享文案内容", tip());
        assertTrue(!bare.isFinishing());
    }

    @Test
    public void weChatsAnswerCountsAForwardOfTheSharedActivity() throws Exception {
        String activityId = openAfterPublishing("转发计数", "规则", "纪念品", upload()).getIntent().getStringExtra("activityId");
        // An errCode of ERR_OK reports the share as successful, which is expected to count one
        // forward for the activity just shared.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("errCode", BaseResp.ErrCode.ERR_OK)).setup();
        // This polls until forwardCnt for this activity reaches exactly 1, read with the current
        // uid and gsid.
        waitUntil(() -> call("statistics/activity?activityId=" + activityId + "&uid=" + ValidStatic.uid + "&gsid="
                + ValidStatic.gsid).getJSONObject("data").getInt("forwardCnt") == 1);
    }

    @Test
    public void failureBehindTheGatewayShowsTheTimeOutView() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // This publishes directly rather than through openAfterPublishing, because that helper
        // waits for a list which never loads once the server is down.
        JSONObject published = publish("1", "断线活动", "规则", now, now + 86400, new String[] {"1", "纪念品", "1"});
        // The server fails only after publishing, so only the share screen's own load fails.
        serverDownBehindGateway();
        Intent intent = new Intent(app(), ShareDoucActivity.class)
                .putExtra("activityId", published.getString("activityId")).putExtra("type", "1");
        ShareDoucActivity share = Robolectric.buildActivity(ShareDoucActivity.class, intent).setup().get();
        waitUntil(() -> share.findViewById(R.id.incl_sharetimeout).isShown());
        // A failed load shows the timeout view and keeps the dialogs include hidden.
        assertEquals(View.GONE, share.findViewById(R.id.incl_sharedocu_dialogs).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    /**
     * Publishes an activity with one first prize, then opens ShareDoucActivity as publishing from the create screen does
     * (CreateExerseControl.PostData), with its list loaded.
     */
    private ShareDoucActivity openAfterPublishing(String name, String rules, String prize, String imgIds) throws Exception {
        // Times are in seconds: the activity starts now and ends 86400 seconds (one day) later.
        long now = System.currentTimeMillis() / 1000;
        // The fourth prize entry carries imgIds. An empty string there publishes an activity with
        // no picture, as the second test does.
        JSONObject published = publish("1", name, rules, now, now + 86400, new String[] {"1", prize, "1", imgIds});
        // ValidStatic.links is set before the screen is built, matching what a publish leaves; the
        // first test checks that it is emptied on exit.
        ValidStatic.links = published.getString("shareLink");
        Intent intent = new Intent(app(), ShareDoucActivity.class)
                .putExtra("activityId", published.getString("activityId")).putExtra("type", "1");
        ShareDoucActivity share = Robolectric.buildActivity(ShareDoucActivity.class, intent).setup().get();
        ListView list = share.findViewById(R.id.lv_sharedocu);
        // Waiting for a non-null adapter means callers get a list whose rows can be read.
        waitUntil(() -> list.getAdapter() != null);
        return share;
    }

    private static String rowText(ListView list, int position, int id) {
        // Builds the row with no convert view, so its text can be read even if the list has not
        // laid that row out.
        return text(list.getAdapter().getView(position, null, list), id);
    }
}
