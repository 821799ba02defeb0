/*
 * Covers RankingActivity, reached the way a merchant reaches it. rankingIntent clicks "排名" on the
 * first row of MyExerceActivity, and open() builds the ranking screen from that intent. Each test
 * is logged in by logIn, then publishes an activity and adds players through play(), and waits for
 * the ranking's asynchronous pages before asserting row contents. Two tests instead bind an
 * adapter directly and pass a filled row back as the recycled view, checking that fields a player
 * lacks are cleared rather than carried over.
 */
package com.jaldarex.bole.view.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.jaldarex.bole.AppTestSupport;
import com.jaldarex.bole.MainActivity;
import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.adapt.RankingAdapt;
import com.jaldarex.bole.controllers.entity.first.JsonLogin;
import com.jaldarex.bole.models.utils.json.JsonData;
import com.jaldarex.bole.models.utils.statics.ValidStatic;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "排名" on a row of my activities shows its players in score order with their prize levels. */
@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest extends AppTestSupport {
    /**
     * Prize levels 1, 2 and 5, which the ranking shows as "一等奖", "二等奖" and "参与奖"; the last has an
     * empty third field.
     */
    private static final String[][] PRIZES = {{"1", "奖杯", "1"}, {"2", "奖牌", "1"}, {"5", "贴纸", ""}};

    @Before
    public void logIn() throws Exception {
        loginOnServer("13800000021");
    }

    @Test
    public void rankingShowsPlayersInScoreOrderWithTheirPrizes() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        publish("3", "积分挑战", "", now - 60, now + 86400, PRIZES);
        play("Tom", 90);
        String amysCode = play("Amy", 120);
        play("Bob", 60);
        // Validates the top scorer's code, so only the first row shows the used marker.
        call("merchant/prizeValidate?", "code", amysCode, "gsid", ValidStatic.gsid, "uid", ValidStatic.uid);

        RankingActivity a = open();
        assertEquals("排名", text(a, R.id.tv_toptxt));
        ListView lv = a.findViewById(R.id.lv_ranking);
        waitUntil(() -> rows(lv) == 3);
        // Expected rank, player, score and level, highest score first regardless of play order:
        // 120, then 90, then 60.
        String[][] want = {{"1", "Amy", "120", "一等奖"}, {"2", "Tom", "90", "二等奖"}, {"3", "Bob", "60", "参与奖"}};
        for (int i = 0; i < 3; i++) {
            View row = row(lv, i);
            assertEquals(want[i][0], text(row, R.id.tv_ranking_leftsum));
            assertEquals(want[i][1], text(row, R.id.tv_ranking_names));
            assertEquals(want[i][2], text(row, R.id.tv_ranking_sum));
            assertEquals(want[i][3], text(row, R.id.tv_ranking_level));
            // Amy's prize code has been used
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.tv_ranking_isdata).getVisibility());
        }
        assertEquals("活动名称：积分挑战", text(row(lv, 0), R.id.tv_rabking_names));
    }

    @Test
    public void reusedRowOfPlayerWithoutPrizeShowsNoPrize() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // A single level-1 prize: the top scorer gets it and the second player gets nothing.
        publish("3", "冠军挑战", "", now - 60, now + 86400, new String[] {"1", "奖杯", "1"});
        play("Amy", 120);
        play("Tom", 90);
        RankingActivity a = open();
        ListView lv = a.findViewById(R.id.lv_ranking);
        waitUntil(() -> rows(lv) == 2);
        View amys = row(lv, 0);
        assertEquals("一等奖", text(amys, R.id.tv_ranking_level));
        // The list's adapter counts header rows in its positions, so the second player sits at 1
        // plus the header count. Passing the first row as the recycled view checks that its level
        // text and prize icon are cleared.
        View toms = lv.getAdapter().getView(1 + lv.getHeaderViewsCount(), amys, lv);     // Amy's row, reused
        assertEquals("Tom", text(toms, R.id.tv_ranking_names));
        assertEquals("", text(toms, R.id.tv_ranking_level));
        assertNull(((ImageView) toms.findViewById(R.id.img_ranking_righticon)).getDrawable());
    }

    @Test
    public void reusedRowOfPlayerWithoutAvatarOrKnownLevelShowsNeither() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        publish("3", "冠军挑战", "", now - 60, now + 86400, new String[] {"1", "奖杯", "1"});
        play("Amy", 120);
        play("Tom", 90);
        // activityId=1 is the id play() uses. The reply is edited and parsed here instead of being
        // shown by the screen.
        JSONObject data = call("activity/ranking?activityId=1&page=1&uid=" + ValidStatic.uid + "&gsid=" + ValidStatic.gsid)
                .getJSONObject("data");
        // Level 6 is not among the published levels, and the avatar url is blanked. The second
        // player therefore has neither a known level nor an avatar.
        JSONObject tom = data.getJSONArray("retArr").getJSONObject(1).put("prizeLevel", "6");
        tom.getJSONObject("avatar").getJSONObject("thumbnailImg").put("url", "");
        JsonLogin page = (JsonLogin) new JsonData().jsonToBean(new JSONObject().put("data", data).toString(), JsonLogin.class);
        RankingAdapt adapter = new RankingAdapt(page.getData().getRetArr(), app(), "1", "冠军挑战");
        View amys = adapter.getView(0, null, null);
        ImageView avatar = amys.findViewById(R.id.img_ranking_icon);
        // The loaded avatar is 48 pixels wide and the placeholder 64, so the width tells which one
        // the view holds. The first row must finish loading before it is reused.
        waitUntil(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 48);   // Amy's avatar
        View toms = adapter.getView(1, amys, null);
        assertEquals("", text(toms, R.id.tv_ranking_level));
        assertNull(((ImageView) toms.findViewById(R.id.img_ranking_righticon)).getDrawable());
        // Rebinding the reused row for a player without an avatar puts the placeholder back
        // instead of keeping the first player's image.
        assertEquals(64, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());    // the placeholder
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOfPlayers() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        publish("3", "人气挑战", "", now - 60, now + 86400, PRIZES);
        // Twelve players scoring 99 down to 88. The first page holds ten; the second holds the
        // last two, after which the footer is hidden.
        for (int i = 1; i <= 12; i++) play("p" + i, 100 - i);
        RankingActivity a = open();
        ListView lv = a.findViewById(R.id.lv_ranking);
        waitUntil(() -> rows(lv) == 10);

        scrollToEnd(lv);
        waitUntil(() -> rows(lv) == 12);
        assertEquals("p12", text(row(lv, 11), R.id.tv_ranking_names));
        assertEquals(View.GONE, lv.findViewById(R.id.xlistview_footer_content).getVisibility());
    }

    @Test
    public void failureBehindTheGatewayShowsTheTimeOutView() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        publish("3", "断线挑战", "", now - 60, now + 86400, PRIZES);
        // The intent is taken while the server still answers, because reaching it needs the
        // activity list. Only the ranking's own load meets the failure.
        Intent next = rankingIntent();
        serverDownBehindGateway();
        RankingActivity a = Robolectric.buildActivity(RankingActivity.class, next).setup().get();
        // isShown also requires every ancestor to be visible, so the time-out view must really be
        // on screen.
        waitUntil(() -> a.findViewById(R.id.incl_rankingtimeout).isShown());
        assertEquals(View.GONE, a.findViewById(R.id.incl_ranking_dialogs).getVisibility());
    }

    private RankingActivity open() throws Exception {
        return Robolectric.buildActivity(RankingActivity.class, rankingIntent()).setup().get();
    }

    /** Home page → my activities → the first row's "排名": the intent that opens the ranking. */
    private Intent rankingIntent() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_main_myactivity);
        MyExerceActivity list = Robolectric.buildActivity(MyExerceActivity.class, waitForStart(main)).setup().get();
        ListView rows = list.findViewById(R.id.lv_myactivity);
        // The child count includes the header, so more than one child means the data row has been
        // laid out and getChildAt can reach it.
        waitUntil(() -> rows(rows) == 1 && rows.getChildCount() > 1);
        rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.tv_myactivity_ranking).performClick();
        Intent next = waitForStart(list);
        assertEquals(RankingActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** A player plays activity 1; returns the prize code the stand-in gave (if any). */
    private String play(String player, int score) throws Exception {
        // Every play targets activity 1, the id these tests assume for the activity they publish.
        return call("player/play?activityId=1&player=" + player + "&score=" + score).getJSONObject("data").getString("code");
    }
}
