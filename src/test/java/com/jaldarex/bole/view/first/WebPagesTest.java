/*
 * Tests the activity square, joined-activities and my-prizes web pages. publishAndPlay prepares an
 * activity with a winner. openSquare waits until MainActivity has stored the page addresses, then
 * opens the square. followActivityLink finds the page's activity link, passes it through the
 * WebViewClient and waits for the share content. record swaps mShareListener by reflection so that
 * each completed share is appended to shared. The tests then open the footer and check which
 * platforms were shared to, and in what order.
 */
package com.jaldarex.bole.view.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jaldarex.bole.AppTestSupport;
import com.jaldarex.bole.MainActivity;
import com.jaldarex.bole.R;
import com.jaldarex.bole.models.utils.statics.ValidStatic;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The activity square, the joined-activities page and the my-prizes page, with their sharing. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends AppTestSupport {
    /**
     * JUnit 4 makes a new instance for each test method, so every test starts with an empty list.
     */
    private final List<SHARE_MEDIA> shared = new ArrayList<>();

    @Test
    public void squareSharesAnActivityAndItsFooterOpensTheOtherPages() throws Exception {
        String id = publishAndPlay();
        SquaresUrlActivity square = openSquare();
        WebView web = square.findViewById(R.id.web);
        // The query starts with "?&" and carries uuid, uid and gsid from ValidStatic.
        assertEquals(base + "page/square?&uuid=" + ValidStatic.uuid + "&uid=" + ValidStatic.uid + "&gsid=" + ValidStatic.gsid,
                shadowOf(web).getLastLoadedUrl());

        // Before any activity link is followed, tv_topok opens a footer whose buttons lead to the
        // other two pages.
        click(square, R.id.tv_topok);                                   // "更多"
        assertEquals(View.VISIBLE, square.findViewById(R.id.incl_squareurl_footer).getVisibility());
        assertEquals("我参与的活动", text(square, R.id.btn_picphone));
        click(square, R.id.btn_picphone);
        assertEquals(JoinExerciseActivity.class.getName(), waitForStart(square).getComponent().getClassName());
        click(square, R.id.tv_topok);
        assertEquals("我的奖品", text(square, R.id.btn_piccard));
        click(square, R.id.btn_piccard);
        assertEquals(MyPrizesUrlActivity.class.getName(), waitForStart(square).getComponent().getClassName());

        // After the activity link is followed, the same controls change role: tv_topok becomes 分享
        // and the footer buttons become share targets.
        followActivityLink(square, id);
        assertEquals("分享", text(square, R.id.tv_topok));
        assertEquals("周末砸金蛋", square.title);
        // The link is the activity's play page, read straight from the screen's field.
        assertEquals(base + "page/activity/index/play/" + id, square.link);
        assertEquals("前三名有奖", square.content);
        assertTrue(square.imageUrl.startsWith(base + "img/"));

        // record wraps whatever mShareListener holds at this point, after the share content has
        // loaded.
        record(square);
        click(square, R.id.tv_topok);
        assertEquals("分享到朋友圈", text(square, R.id.btn_picphone));
        click(square, R.id.btn_picphone);
        click(square, R.id.tv_topok);
        assertEquals("分享到微信好友", text(square, R.id.btn_piccard));
        click(square, R.id.btn_piccard);
        // The order matters: Moments was clicked first, then friends.
        assertEquals(List.of(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN), shared);
        assertEquals(View.GONE, square.findViewById(R.id.incl_squareurl_footer).getVisibility());
    }

    @Test
    public void joinedActivitiesPageSharesToMoments() throws Exception {
        String id = publishAndPlay();
        SquaresUrlActivity square = openSquare();
        click(square, R.id.tv_topok);
        click(square, R.id.btn_picphone);
        JoinExerciseActivity joined = Robolectric.buildActivity(JoinExerciseActivity.class, waitForStart(square)).setup().get();
        assertEquals(base + "page/joined?&uuid=" + ValidStatic.uuid + "&uid=" + ValidStatic.uid + "&gsid=" + ValidStatic.gsid,
                shadowOf((WebView) joined.findViewById(R.id.web)).getLastLoadedUrl());

        followActivityLink(joined, id);
        assertEquals("周末砸金蛋", joined.title);
        record(joined);
        // On this page the share footer opens from iv_more rather than tv_topok.
        click(joined, R.id.iv_more);
        assertEquals(View.VISIBLE, joined.findViewById(R.id.incl_squareurl_footer).getVisibility());
        click(joined, R.id.btn_picexit);                                     // 取消 closes the footer
        assertEquals(View.GONE, joined.findViewById(R.id.incl_squareurl_footer).getVisibility());
        click(joined, R.id.iv_more);
        assertEquals("分享到朋友圈", text(joined, R.id.btn_picphone));
        click(joined, R.id.btn_picphone);
        assertEquals(List.of(SHARE_MEDIA.WEIXIN_CIRCLE), shared);
        // Here a completed share also finishes the page.
        assertTrue(joined.isFinishing());
    }

    @Test
    public void myPrizesPageSharesToWechatFriends() throws Exception {
        String id = publishAndPlay();
        SquaresUrlActivity square = openSquare();
        click(square, R.id.tv_topok);
        click(square, R.id.btn_piccard);
        MyPrizesUrlActivity prizes = Robolectric.buildActivity(MyPrizesUrlActivity.class, waitForStart(square)).setup().get();
        assertEquals(base + "page/prizes?&uuid=" + ValidStatic.uuid + "&uid=" + ValidStatic.uid + "&gsid=" + ValidStatic.gsid,
                shadowOf((WebView) prizes.findViewById(R.id.web)).getLastLoadedUrl());

        followActivityLink(prizes, id);
        assertEquals(base + "page/activity/index/play/" + id, prizes.link);
        record(prizes);
        click(prizes, R.id.tv_topok);
        assertEquals("分享到微信好友", text(prizes, R.id.btn_piccard));
        click(prizes, R.id.btn_piccard);
        assertEquals(List.of(SHARE_MEDIA.WEIXIN), shared);
        assertTrue(prizes.isFinishing());
    }

    @Test
    public void volumeKeyAndLinksWithoutAnActivityIdKeepThePagesOpen() throws Exception {
        // A fresh account with nothing published, so the pages offer no activity links.
        loginOnServer("13800000009");
        SquaresUrlActivity square = openSquare();
        click(square, R.id.tv_topok);
        click(square, R.id.btn_picphone);
        JoinExerciseActivity joined = Robolectric.buildActivity(JoinExerciseActivity.class, waitForStart(square)).setup().get();
        click(square, R.id.tv_topok);
        click(square, R.id.btn_piccard);
        MyPrizesUrlActivity prizes = Robolectric.buildActivity(MyPrizesUrlActivity.class, waitForStart(square)).setup().get();

        follow(square, base + "page/square");                        // links too short to hold an activity id
        follow(prizes, base + "index.html");
        for (Activity a : new Activity[] {square, joined, prizes}) {
            // A volume key must leave every page open.
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
            assertTrue(!a.isFinishing());
        }
        joined.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(joined.isFinishing());                             // back, with no page history, still leaves
    }

    /** Follows a link that names no activity: the page loads it and offers no share. */
    private static void follow(Activity a, String url) {
        WebView web = a.findViewById(R.id.web);
        // True means the client handled the URL itself; the next check shows it then loaded the
        // URL into the same WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // A link without an activity id leaves the share button hidden.
        assertEquals(View.GONE, a.findViewById(R.id.tv_topok).getVisibility());
    }

    /** Logs in, publishes an activity and has a player win its prize; returns the activity id. */
    private String publishAndPlay() throws Exception {
        loginOnServer("13800000008");
        long now = System.currentTimeMillis() / 1000;
        // The activity started a minute ago, so the play below counts.
        String id = publish("1", "周末砸金蛋", "前三名有奖", now - 60, now + 86400, new String[] {"1", "咖啡券", "3"}).getString("activityId");
        // The player name is passed already URL-encoded. A score of 120 must earn prize level 1.
        JSONObject play = call("player/play?activityId=" + id + "&player=%E5%B0%8F%E6%98%8E&score=120");
        assertEquals("1", play.getJSONObject("data").getString("prizeLevel"));
        return id;
    }

    /** MainActivity loads the page addresses; its square tile opens the square. */
    private SquaresUrlActivity openSquare() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tile is clicked only after the "square" entry in "userurl" preferences is non-empty.
        waitUntil(() -> !main.getSharedPreferences("userurl", Context.MODE_PRIVATE).getString("square", "").isEmpty());
        click(main, R.id.rel_main_squares);
        Intent next = waitForStart(main);
        assertEquals(SquaresUrlActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SquaresUrlActivity.class, next).setup().get();
    }

    /** Follows, as the WebView would, the page's one link to the activity, and waits for its share content (activity/sharecontent). */
    private void followActivityLink(Activity a, String id) throws Exception {
        WebView web = a.findViewById(R.id.web);
        // Exactly one link is expected in the loaded page: the activity's play page.
        List<String> links = links(shadowOf(web).getLastLoadedUrl());
        assertEquals(List.of(base + "page/activity/index/play/" + id), links);
        TextView share = a.findViewById(R.id.tv_topok);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, links.get(0)));
        assertEquals(links.get(0), shadowOf(web).getLastLoadedUrl());
        // Following the link stores the activity id under "ActivityId" in "WebActivityUrl"
        // preferences.
        assertEquals(id, a.getSharedPreferences("WebActivityUrl", Context.MODE_PRIVATE).getString("ActivityId", ""));
        // Ready once the share button is visible and the screen's link field is non-empty.
        waitUntil(() -> share.getVisibility() == View.VISIBLE && !"".equals(field(a, "link")));
    }

    private static Object field(Activity a, String name) throws Exception {
        // getDeclaredField looks only in the runtime class, and nothing calls setAccessible, so
        // the field must be declared on each screen class and reachable from this package.
        // Otherwise get throws IllegalAccessException.
        return a.getClass().getDeclaredField(name).get(a);
    }

    /** Notes the platform of each share the share stand-in completes, then lets the screen's own listener run. */
    private void record(Activity a) throws Exception {
        // The screen's own listener is kept so that both callbacks still reach it after the field
        // is replaced.
        final SocializeListeners.SnsPostListener own = (SocializeListeners.SnsPostListener) field(a, "mShareListener");
        a.getClass().getDeclaredField("mShareListener").set(a, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
                own.onStart();
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                // The platform is recorded before the screen's own handling runs, so it is kept
                // even when that handling finishes the screen.
                shared.add(platform);
                own.onComplete(platform, eCode, entity);
            }
        });
    }
}
