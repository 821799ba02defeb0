package com.jaldarex.bole.view.first;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldarex.bole.AppTestSupport;
import com.jaldarex.bole.MainActivity;
import com.jaldarex.bole.R;
import com.jaldarex.bole.models.utils.statics.ValidStatic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/** J14: "排名" on a row of my activities shows its players in score order with their prize levels. */
@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest extends AppTestSupport {

    @Test
    public void rankingShowsPlayersInScoreOrderWithTheirPrizes() throws Exception {
        publish("积分挑战");
        play("Tom", 90);
        String amysCode = play("Amy", 120);
        play("Bob", 60);
        call("merchant/prizeValidate?", "code", amysCode, "gsid", ValidStatic.gsid, "uid", ValidStatic.uid);

        RankingActivity a = open();
        assertEquals("排名", ((TextView) a.findViewById(R.id.tv_toptxt)).getText().toString());
        ListView lv = a.findViewById(R.id.lv_ranking);
        waitUntil(() -> rows(lv) == 3);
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
    public void scrollingToTheEndLoadsTheNextPageOfPlayers() throws Exception {
        publish("人气挑战");
        for (int i = 1; i <= 12; i++) play("p" + i, 100 - i);
        RankingActivity a = open();
        ListView lv = a.findViewById(R.id.lv_ranking);
        waitUntil(() -> rows(lv) == 10);

        scrollToEnd(lv);
        waitUntil(() -> rows(lv) == 12);
        assertEquals("p12", text(row(lv, 11), R.id.tv_ranking_names));
        assertEquals(View.GONE, lv.findViewById(R.id.xlistview_footer_content).getVisibility());
    }

    /** Home page → my activities → the first row's "排名". */
    private RankingActivity open() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_main_myactivity);
        MyExerceActivity list = Robolectric.buildActivity(MyExerceActivity.class, waitForStart(main)).setup().get();
        ListView rows = list.findViewById(R.id.lv_myactivity);
        waitUntil(() -> rows(rows) == 1 && rows.getChildCount() > 1);
        rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.tv_myactivity_ranking).performClick();
        Intent next = waitForStart(list);
        assertEquals(RankingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RankingActivity.class, next).setup().get();
    }

    private void publish(String name) throws Exception {
        loginOnServer("13800000021");
        long now = System.currentTimeMillis() / 1000;
        call("activity/add?", "gsid", ValidStatic.gsid, "uid", ValidStatic.uid, "gameId", "3", "name", name,
                "rules", "", "startTime", "" + (now - 60), "endTime", "" + (now + 86400), "prize",
                "[{\"prizeLevel\":\"1\",\"name\":\"奖杯\",\"number\":\"1\",\"endTime\":\"" + (now + 86400) + "\"},"
                        + "{\"prizeLevel\":\"2\",\"name\":\"奖牌\",\"number\":\"1\",\"endTime\":\"" + (now + 86400) + "\"},"
                        + "{\"prizeLevel\":\"5\",\"name\":\"贴纸\",\"number\":\"\",\"endTime\":\"" + (now + 86400) + "\"}]");
    }

    /** A player plays activity 1; returns the prize code the stand-in gave (if any). */
    private String play(String player, int score) throws Exception {
        return call("player/play?activityId=1&player=" + player + "&score=" + score).getJSONObject("data").getString("code");
    }

    /** Drags the list up to its end, as a finger does; XListView then loads more after 2 s. */
    private static void scrollToEnd(ListView lv) {
        long t = SystemClock.uptimeMillis();
        float x = lv.getWidth() / 2f, y = lv.getHeight() - 10;
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * lv.getHeight() / 10f, 0));
        }
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }

    private static int rows(ListView lv) {
        return !lv.isShown() ? -1 : lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    private static View row(ListView lv, int i) {
        return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
