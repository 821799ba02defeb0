/*
 * Checks the statistics screens against counts the test creates on the server itself. It publishes
 * two activities and records plays, a view and a forward. It then opens StateCountActivity from
 * MainActivity's ranking tile and compares the header totals and each row. Finally it opens one
 * row's MyStateCountActivity and compares its counts. The second test takes the server down
 * part-way and expects both screens to show their timeout views with the dialogs include hidden.
 */
package com.jaldarex.bole.view.first;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.jaldarex.bole.AppTestSupport;
import com.jaldarex.bole.MainActivity;
import com.jaldarex.bole.R;
import com.jaldarex.bole.models.utils.statics.ValidStatic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The statistics tile shows the merchant's players and one row per activity; a row shows that activity's counts. */
@RunWith(RobolectricTestRunner.class)
public class StateCountActivityTest extends AppTestSupport {

    @Test
    public void statisticsThenOneActivitysCounts() throws Exception {
        // Each test uses its own account, so the counts do not mix with other tests.
        loginOnServer("13800000031");
        long now = System.currentTimeMillis() / 1000;
        // Both activities started a minute ago, so they are open for play now. The calls below
        // address them as activityId 1 and 2, in publish order.
        for (String name : new String[] {"早场", "晚场"}) publish("1", name, "", now - 60, now + 86400, new String[] {"5", "贴纸", ""});
        // In activity 1, Tom plays twice and Amy once; Bob later adds one play in activity 2.
        call("player/play?activityId=1&player=Tom&score=10");
        call("player/play?activityId=1&player=Tom&score=30");
        call("player/play?activityId=1&player=Amy&score=20");
        call("activity/view?activityId=1");
        call("activity/forward?activityId=1&gsid=" + ValidStatic.gsid + "&uid=" + ValidStatic.uid);
        call("player/play?activityId=2&player=Bob&score=5");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_main_ranking);
        Intent next = waitForStart(main);
        assertEquals(StateCountActivity.class.getName(), next.getComponent().getClassName());
        StateCountActivity all = Robolectric.buildActivity(StateCountActivity.class, next).setup().get();
        ListView lv = all.findViewById(R.id.lv_statecount);
        // Waits until the list is shown with both rows laid out.
        waitUntil(() -> lv.isShown() && lv.getChildCount() == 2);
        assertEquals(View.GONE, all.findViewById(R.id.incl_statecount_dialogs).getVisibility());
        // 3 today and 3 in total: Tom, Amy and Bob are the distinct players across both
        // activities.
        assertEquals("3", text(all, R.id.tv_stcount_today));
        assertEquals("3", text(all, R.id.tv_stcount_sums));
        // Rows come newest first. The play column counts distinct players, so Tom's two plays
        // count once and 早场 shows 2. Views are 4: three plays plus the explicit view. 晚场 has Bob's
        // one play and one view, with no forward.
        String[][] want = {{"晚场", "1", "1", "0"}, {"早场", "2", "4", "1"}};
        int[] ids = {R.id.tv_itstcount_names, R.id.tv_itstcount_play, R.id.tv_itstcount_see, R.id.tv_itstcount_forawrd};
        for (int i = 0; i < 2; i++) {
            for (int k = 0; k < ids.length; k++) assertEquals(want[i][k], text(lv.getChildAt(i), ids[k]));
        }

        // Position 1 is 早场, which the extra below confirms as activityId 1.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        next = waitForStart(all);
        assertEquals(MyStateCountActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("activityId"));
        MyStateCountActivity one = Robolectric.buildActivity(MyStateCountActivity.class, next).setup().get();
        waitUntil(() -> one.findViewById(R.id.ll_topsmystatecount).isShown());
        assertEquals("活动名称：早场", text(one, R.id.tv_mystate_names));
        // Since every event happened today, the today and total values match: 4 views, 1 forward
        // and 2 players (Tom and Amy).
        assertEquals("4", text(one, R.id.tv_itstcount_seetoday));
        assertEquals("4", text(one, R.id.tv_itstcount_seetodayall));
        assertEquals("1", text(one, R.id.tv_itstforward_seetoday));
        assertEquals("1", text(one, R.id.tv_itstforward_seetodayall));
        assertEquals("2", text(one, R.id.tv_mycount_today));
        assertEquals("2", text(one, R.id.tv_mycount_sums));
    }

    @Test
    public void failuresBehindTheGatewayShowTheTimeOutViews() throws Exception {
        loginOnServer("13800000032");
        long now = System.currentTimeMillis() / 1000;
        publish("1", "早场", "", now - 60, now + 86400, new String[] {"5", "贴纸", ""});
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_main_ranking);
        StateCountActivity all = Robolectric.buildActivity(StateCountActivity.class, waitForStart(main)).setup().get();
        ListView lv = all.findViewById(R.id.lv_statecount);
        waitUntil(() -> lv.isShown() && lv.getChildCount() == 1);

        // The server goes down after the list has loaded, so every load that follows fails.
        serverDownBehindGateway();
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        MyStateCountActivity one = Robolectric.buildActivity(MyStateCountActivity.class, waitForStart(all)).setup().get();
        waitUntil(() -> one.findViewById(R.id.incl_mystatetimeout).isShown());
        assertEquals(View.GONE, one.findViewById(R.id.incl_mystate_dialogs).getVisibility());

        // The earlier MainActivity is reused. A second tile click opens a fresh StateCountActivity
        // whose first load now fails.
        click(main, R.id.ll_main_ranking);
        StateCountActivity again = Robolectric.buildActivity(StateCountActivity.class, waitForStart(main)).setup().get();
        waitUntil(() -> again.findViewById(R.id.incl_statetimeout).isShown());
        assertEquals(View.GONE, again.findViewById(R.id.incl_statecount_dialogs).getVisibility());
    }
}
