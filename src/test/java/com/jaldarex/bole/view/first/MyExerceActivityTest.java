/*
 * Drives the merchant's activity list through the real screens against the test server. Each test
 * logs in with its own phone number, then publishes activities or stops the server. It opens
 * MyExerceActivity from the home page through open() and waits for the asynchronous load before
 * asserting rows and panels. The last test skips the screen and binds MyActAdapt directly to a
 * page parsed from a server reply, to check how a reused row view is rebound.
 */
package com.jaldarex.bole.view.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.jaldarex.bole.AppTestSupport;
import com.jaldarex.bole.MainActivity;
import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.adapt.MyActAdapt;
import com.jaldarex.bole.controllers.entity.first.JsonLogin;
import com.jaldarex.bole.models.utils.json.JsonData;
import com.jaldarex.bole.models.utils.statics.ValidStatic;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

/** My activities, a page at a time, with the empty and time-out panels. */
@RunWith(RobolectricTestRunner.class)
public class MyExerceActivityTest extends AppTestSupport {
    /**
     * Prize spec in the form publish takes: a level, a name and a third field. The prize-code test
     * adds an uploaded image id as a fourth element.
     */
    private static final String[] COFFEE = {"1", "咖啡券", "1"};

    @Test
    public void listsActivitiesAndLoadsTheNextPageAtTheEnd() throws Exception {
        loginOnServer("13800000001");
        long now = System.currentTimeMillis() / 1000;
        // Each activity started a minute ago and ends a day from now, so all four are running. The
        // list shows the newest first, which is why activity 4 heads the first page and activity 1
        // comes last.
        for (int i = 1; i <= 4; i++) publish("1", "活动" + i, "得分高者得奖", now - 60, now + 86400, COFFEE);
        call("player/play?activityId=4&player=Tom&score=90");
        call("player/play?activityId=4&player=Amy&score=80");

        MyExerceActivity a = open();
        ListView lv = a.findViewById(R.id.lv_myactivity);
        // The first page holds three of the four activities; the fourth arrives only with the next
        // page.
        waitUntil(() -> rows(lv) == 3);
        View first = row(lv, 0);
        assertEquals("活动4", text(first, R.id.tv_itmyact_names));
        // The detail line shows "砸金蛋", not the description passed to publish, so it comes from the
        // game published as "1".
        assertEquals("砸金蛋", text(first, R.id.tv_itmyact_detail));
        assertEquals("2人参与", text(first, R.id.tv_itmyact_sum));
        // "进行中" follows from the window set above: the start is a minute past and the end a day
        // ahead.
        assertEquals("进行中", text(first, R.id.tv_myact_time));
        assertEquals(View.GONE, a.findViewById(R.id.incl_myactivity_dialogs).getVisibility());

        scrollToEnd(lv);
        waitUntil(() -> rows(lv) == 4);
        assertEquals("活动1", text(row(lv, 3), R.id.tv_itmyact_names));
        // page 2 was the last: the footer is gone and scrolling loads nothing, though a third page now exists
        assertEquals(View.GONE, lv.findViewById(R.id.xlistview_footer_content).getVisibility());
        for (int i = 5; i <= 7; i++) publish("1", "活动" + i, "得分高者得奖", now - 60, now + 86400, COFFEE);
        scrollToEnd(lv);
        // Here nothing should change, and an absence can't be waited for. So the test gives any
        // background load time to finish, drains the main looper so a posted result would be
        // applied, and only then checks the count.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, rows(lv));
    }

    @Test
    public void noActivityShowsTheEmptyPanel() throws Exception {
        loginOnServer("13800000002");
        MyExerceActivity a = open();
        waitUntil(() -> a.findViewById(R.id.incl_nomyactivity).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.incl_myactivity_dialogs).getVisibility());
    }

    @Test
    public void stoppedServerShowsTheTimeOutPanelAndItsButtonRetries() throws Exception {
        loginOnServer("13800000003");
        server.stop();
        MyExerceActivity a = open();
        waitUntil(() -> a.findViewById(R.id.incl_timeout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.lv_myactivity).getVisibility());

        server = AppServer.start(Integer.parseInt(base.replaceAll(".*:(\\d+)/", "$1")));
        // Logs in again on the restarted server before publishing there; the time-out panel's
        // button then reloads the list.
        loginOnServer("13800000003");
        long now = System.currentTimeMillis() / 1000;
        publish("1", "重来的活动", "得分高者得奖", now - 60, now + 86400, COFFEE);
        click(a, R.id.tv_timeout_btn);
        ListView lv = a.findViewById(R.id.lv_myactivity);
        waitUntil(() -> rows(lv) == 1);
        assertEquals(View.GONE, a.findViewById(R.id.incl_timeout).getVisibility());
        assertEquals("重来的活动", text(row(lv, 0), R.id.tv_itmyact_names));
    }

    @Test
    public void recycledRowOfActivityWithoutPrizesShowsNoThumbnails() throws Exception {
        loginOnServer("13800000004");
        long now = System.currentTimeMillis() / 1000;
        publish("1", "有图活动", "", now - 60, now + 86400, new String[] {"1", "咖啡券", "1", upload()});
        JSONObject data = call("activity/list?uid=" + ValidStatic.uid + "&gsid=" + ValidStatic.gsid).getJSONObject("data");
        // Copies the first activity by round-tripping it through its text, so the new id, name and
        // empty prizes don't alter the original entry. The copy keeps every other field the
        // adapter reads.
        JSONObject bare = new JSONObject(data.getJSONArray("retArr").getJSONObject(0).toString())
                .put("activityId", "9").put("name", "无奖品活动").put("prizes", new JSONArray());
        data.getJSONArray("retArr").put(bare);
        // Wraps data under "data" as JsonLogin parses it, giving two activities: one with a prize
        // image and one with none.
        JsonLogin page = (JsonLogin) new JsonData().jsonToBean(new JSONObject().put("data", data).toString(), JsonLogin.class);
        MyActAdapt adapter = new MyActAdapt(page.getData().getRetArr(), app());
        View row = adapter.getView(0, null, null);
        assertEquals(1, ((RecyclerView) row.findViewById(R.id.lv_itmyact)).getAdapter().getItemCount());
        // Row 0's view goes back in as the recycled view. Binding an activity with no prizes must
        // leave the thumbnail list without an adapter rather than keep row 0's.
        row = adapter.getView(1, row, null);
        assertEquals("无奖品活动", text(row, R.id.tv_itmyact_names));
        assertNull(((RecyclerView) row.findViewById(R.id.lv_itmyact)).getAdapter());
    }

    /** From the home page, as the merchant gets there. */
    private MyExerceActivity open() throws Exception {
        // A fresh MainActivity each time; the screen is built from the very intent its list entry
        // started, so any extras it carries arrive.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_main_myactivity);
        Intent next = waitForStart(main);
        assertEquals(MyExerceActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MyExerceActivity.class, next).setup().get();
    }
}
