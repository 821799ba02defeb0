/*
 * Publishes an activity for a freshly logged-in merchant, then walks the screens a user takes to
 * see it: home page, my activities list, activity detail, one prize's detail and the picture
 * pager. Each screen is built from the intent the previous one recorded. waitUntil covers the
 * answers that arrive from the network. Prize rows are read through the adapter's getView, so
 * their text does not depend on the list having laid out rows.
 */
package com.jaldarex.bole.view.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.jaldarex.bole.AppTestSupport;
import com.jaldarex.bole.MainActivity;
import com.jaldarex.bole.R;
import com.jaldarex.bole.models.utils.images.ImagePagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/** A row of my activities opens its detail; a prize opens its read-only detail, a picture the pager. */
@RunWith(RobolectricTestRunner.class)
public class ActInfoActivityTest extends AppTestSupport {

    @Test
    public void rowOpensTheDetailAndAPrizeItsPictures() throws Exception {
        loginOnServer("13800000011");
        // Start is a minute in the past, so the activity is already running, and end is 2 × 86400
        // s later. Both are in seconds, which is why the date checks below multiply by 1000.
        long start = System.currentTimeMillis() / 1000 - 60, end = start + 2 * 86400;
        // Two uploaded picture ids joined by a comma; the pager check later splits this same
        // string to find the second id.
        String pics = upload() + "," + upload();
        // As the checks below show, game 2 is 大转盘. The first prize is level 1 with count 2 and
        // both pictures, and the second is level 5 with no count and no pictures.
        publish("2", "周末大转盘", "每人每天三次机会", start, end, new String[] {"1", "电影票", "2", pics}, new String[] {"5", "小礼品", ""});

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_main_myactivity);
        MyExerceActivity list = Robolectric.buildActivity(MyExerceActivity.class, waitForStart(main)).setup().get();
        ListView rows = list.findViewById(R.id.lv_myactivity);
        // The child count must exceed one because the header is a child too; the first data row
        // sits right after the header views.
        waitUntil(() -> rows.getVisibility() == View.VISIBLE && rows.getChildCount() > 1);
        rows.getChildAt(rows.getHeaderViewsCount()).performClick();
        Intent next = waitForStart(list);
        assertEquals(ActInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("activityId"));

        ActInfoActivity info = Robolectric.buildActivity(ActInfoActivity.class, next).setup().get();
        // The remaining fields are read only after the name has arrived from the server.
        waitUntil(() -> text(info, R.id.tv_activityinfo_actname).equals("周末大转盘"));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        assertEquals("大转盘", text(info, R.id.tv_activityinfo_name));
        info.findViewById(R.id.tv_activityinfo_actname).performLongClick();      // copies the activity's name
        assertEquals("已复制", tip());
        assertEquals("周末大转盘", ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("每人每天三次机会", text(info, R.id.cl_activityinfo_desc));
        assertEquals(f.format(new Date(start * 1000)), text(info, R.id.tv_activityinfo_start));
        assertEquals(f.format(new Date(end * 1000)), text(info, R.id.tv_activityinfo_end));
        ListView prizes = info.findViewById(R.id.lv_activityinfo_foot);
        assertEquals(2, prizes.getCount());
        // getView with a null convert view builds fresh rows, independent of what the ListView has
        // laid out.
        View first = prizes.getAdapter().getView(0, null, prizes), last = prizes.getAdapter().getView(1, null, prizes);
        assertEquals("电影票", text(first, R.id.tv_itcractivity_detail));
        assertEquals("一等奖", text(first, R.id.tv_itemcract_levelname));
        assertEquals("2", text(first, R.id.tv_itcractivity_sums));
        assertEquals("参与奖", text(last, R.id.tv_itemcract_levelname));
        // A level 5 prize shows a fixed text in place of a number.
        assertEquals("参与即有", text(last, R.id.tv_itcractivity_sums));

        prizes.performItemClick(first, 0, 0);
        next = waitForStart(info);
        assertEquals(AddPricesActivity.class.getName(), next.getComponent().getClassName());
        // Type 2 opens the prize screen read-only. The count field is disabled, and the grid holds
        // just the two pictures with no add cell.
        assertEquals("2", next.getStringExtra("type"));
        ActivityController<AddPricesActivity> detail = Robolectric.buildActivity(AddPricesActivity.class, next).setup();
        AddPricesActivity prize = detail.get();
        assertEquals("奖品详情", text(prize, R.id.tv_toptxt));
        assertEquals("一等奖", text(prize, R.id.tv_addprize_level));
        assertEquals("电影票", text(prize, R.id.tv_addprize_name));
        assertEquals("2", text(prize, R.id.tv_addprize_sum));
        assertEquals(f.format(new Date(end * 1000)), text(prize, R.id.tv_addprize_data));
        assertFalse(prize.findViewById(R.id.tv_addprize_sum).isEnabled());
        GridView grid = prize.findViewById(R.id.gr_addprize);
        assertEquals(2, grid.getCount());

        // Clicking position 1 opens the pager on the second picture, which the 2/2 indicator
        // confirms.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        next = waitForStart(prize);
        assertEquals(ImagePagerActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<String> urls = next.getStringArrayListExtra("image_urls");
        assertEquals(2, urls.size());
        // Picture urls are base plus img/ plus the uploaded id, kept in upload order.
        assertEquals(base + "img/" + pics.split(",")[1], urls.get(1));
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, next).setup().get();
        assertEquals("2/2", text(pager, R.id.indicator));
        // Driving the kept controller through pause, stop, restart and resume stands for coming
        // back from the pager; the prize fields must survive it.
        detail.pause().stop().restart().resume();   // back from the pictures to the prize
        assertEquals("电影票", text(prize, R.id.tv_addprize_name));
    }
}
