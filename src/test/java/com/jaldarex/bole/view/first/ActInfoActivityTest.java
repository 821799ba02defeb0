package com.jaldarex.bole.view.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldarex.bole.AppTestSupport;
import com.jaldarex.bole.MainActivity;
import com.jaldarex.bole.R;
import com.jaldarex.bole.models.utils.images.ImagePagerActivity;
import com.jaldarex.bole.models.utils.statics.ValidStatic;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/** J13: a row of my activities opens its detail; a prize opens its read-only detail, a picture the pager. */
@RunWith(RobolectricTestRunner.class)
public class ActInfoActivityTest extends AppTestSupport {

    @Test
    public void rowOpensTheDetailAndAPrizeItsPictures() throws Exception {
        loginOnServer("13800000011");
        long start = System.currentTimeMillis() / 1000 - 60, end = start + 2 * 86400;
        String pics = upload() + "," + upload();
        call("activity/add?", "gsid", ValidStatic.gsid, "uid", ValidStatic.uid, "gameId", "2", "name", "周末大转盘",
                "rules", "每人每天三次机会", "startTime", "" + start, "endTime", "" + end, "prize",
                "[{\"prizeLevel\":\"1\",\"name\":\"电影票\",\"number\":\"2\",\"endTime\":\"" + end + "\",\"imgIds\":\"" + pics + "\"},"
                        + "{\"prizeLevel\":\"5\",\"name\":\"小礼品\",\"number\":\"\",\"endTime\":\"" + end + "\"}]");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_main_myactivity);
        MyExerceActivity list = Robolectric.buildActivity(MyExerceActivity.class, waitForStart(main)).setup().get();
        ListView rows = list.findViewById(R.id.lv_myactivity);
        waitUntil(() -> rows.getVisibility() == View.VISIBLE && rows.getChildCount() > 1);
        rows.getChildAt(rows.getHeaderViewsCount()).performClick();
        Intent next = waitForStart(list);
        assertEquals(ActInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("activityId"));

        ActInfoActivity info = Robolectric.buildActivity(ActInfoActivity.class, next).setup().get();
        waitUntil(() -> text(info, R.id.tv_activityinfo_actname).equals("周末大转盘"));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        assertEquals("大转盘", text(info, R.id.tv_activityinfo_name));
        assertEquals("每人每天三次机会", text(info, R.id.cl_activityinfo_desc));
        assertEquals(f.format(new Date(start * 1000)), text(info, R.id.tv_activityinfo_start));
        assertEquals(f.format(new Date(end * 1000)), text(info, R.id.tv_activityinfo_end));
        ListView prizes = info.findViewById(R.id.lv_activityinfo_foot);
        assertEquals(2, prizes.getCount());
        View first = prizes.getAdapter().getView(0, null, prizes), last = prizes.getAdapter().getView(1, null, prizes);
        assertEquals("电影票", text(first, R.id.tv_itcractivity_detail));
        assertEquals("一等奖", text(first, R.id.tv_itemcract_levelname));
        assertEquals("2", text(first, R.id.tv_itcractivity_sums));
        assertEquals("参与奖", text(last, R.id.tv_itemcract_levelname));
        assertEquals("参与即有", text(last, R.id.tv_itcractivity_sums));

        prizes.performItemClick(first, 0, 0);
        next = waitForStart(info);
        assertEquals(AddPricesActivity.class.getName(), next.getComponent().getClassName());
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

        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        next = waitForStart(prize);
        assertEquals(ImagePagerActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<String> urls = next.getStringArrayListExtra("image_urls");
        assertEquals(2, urls.size());
        assertEquals(base + "img/" + pics.split(",")[1], urls.get(1));
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, next).setup().get();
        assertEquals("2/2", text(pager, R.id.indicator));
        detail.pause().stop().restart().resume();   // back from the pictures to the prize
        assertEquals("电影票", text(prize, R.id.tv_addprize_name));
    }

    /** Uploads a small picture as the app does (multipart FileData) and returns its imgId. */
    private String upload() throws Exception {
        String b = "----b";
        HttpURLConnection c = (HttpURLConnection) new URL(base + "system/upload?").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
        String head = "--" + b + "\r\nContent-Disposition: form-data; name=\"gsid\"\r\n\r\n" + ValidStatic.gsid + "\r\n"
                + "--" + b + "\r\nContent-Disposition: form-data; name=\"uid\"\r\n\r\n" + ValidStatic.uid + "\r\n"
                + "--" + b + "\r\nContent-Disposition: form-data; name=\"FileData\"; filename=\"p.png\"\r\n\r\n";
        try (OutputStream out = c.getOutputStream()) {
            out.write(head.getBytes("UTF-8"));
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
            out.write(("\r\n--" + b + "--\r\n").getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
            return new JSONObject(o.toString("UTF-8")).getJSONObject("data").getString("imgId");
        }
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
