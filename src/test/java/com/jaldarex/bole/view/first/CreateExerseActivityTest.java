/*
 * Drives the create-activity screen from the home page. Each test chooses a game, types a name and
 * rules, picks start and end times on wheel dialogs, and adds prizes through the prize screen and
 * its level list, album, crop and gallery screens, then publishes or previews. Robolectric starts
 * no activity by itself, so each helper takes the recorded intent, builds the target from it, acts
 * on it and hands its result back with answer. Published data is read back through mine as the
 * logged-in merchant. Picture lists and a result flag live in static fields, which the @Before
 * step resets.
 */
package com.jaldarex.bole.view.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldarex.bole.AppTestSupport;
import com.jaldarex.bole.MainActivity;
import com.jaldarex.bole.R;
import com.jaldarex.bole.models.first.base.CropImageActivity;
import com.jaldarex.bole.models.utils.images.Pic_GalleryActivity;
import com.jaldarex.bole.models.utils.statics.ValidStatic;
import com.jaldarex.bole.models.utils.view.chosepic.util.Bimp;
import com.jaldarex.bole.models.utils.view.wheelview.WheelView;
import com.jaldarex.bole.view.common.DataDialog;
import com.jaldarex.bole.view.common.DataDialogAddlevel;
import com.jaldarex.bole.view.common.DataDialogEnd;
import com.jaldarex.bole.view.common.AddPriceLevels;
import com.jaldarex.bole.view.common.ShowsDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.imageio.ImageIO;

/** Creating and publishing an activity, its prizes and its preview, from the home page against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CreateExerseActivityTest extends AppTestSupport {
    /**
     * The login answer. Its gsid is put back after a test swaps in an expired one, and mine reads
     * the user id and gsid from it.
     */
    private JSONObject login;

    @Before
    public void logIn() throws Exception {
        login = loginOnServer("13800000005");
        // These lists and counters are static, so whatever an earlier test left in them would
        // otherwise carry over.
        Bimp.tempSelectBitmap.clear();
        Bimp.max = 0;
        AddPricesActivity.tempSelectBitmap.clear();
        CreateExerseActivity.ResultType = 0;
    }

    /**
     * Fills every field the checks require and publishes. The screen must finish and open the
     * share screen with type 1 and the new id, and the stored activity must match what was
     * entered.
     */
    @Test
    public void publishOpensShareScreenForTheNewActivity() throws Exception {
        CreateExerseActivity create = openCreate();
        pickGame(create, 0);
        type(create, R.id.tv_editdocu_title, "周末砸金蛋");
        type(create, R.id.cl_cract_desc, "得分最高者赢大奖");
        // Start is 30 minutes ahead and end three days ahead: after the current time and well
        // inside the seven-day limit.
        Calendar start = inMinutes(30), end = inMinutes(3 * 24 * 60);
        setTime(create, R.id.ll_cract_start, DataDialog.class, start);
        setTime(create, R.id.ll_cract_end, DataDialogEnd.class, end);
        addPrize(create, "电影票", "2");

        click(create, R.id.tv_cract_create);
        Intent share = waitForStart(create);
        assertEquals(ShareDoucActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("1", share.getStringExtra("type"));
        assertTrue(create.isFinishing());

        JSONObject info = mine("activity/info", "activityId", share.getStringExtra("activityId"));
        assertEquals("周末砸金蛋", info.getString("name"));
        assertEquals("得分最高者赢大奖", info.getString("rules"));
        assertEquals("砸金蛋", info.getJSONObject("game").getString("name"));
        // The wheels carry only minutes, so the expected time is cut to a whole minute and given
        // in seconds: 1,700,000,123,456 ms is 28,333,335 minutes, stored as 1,700,000,100.
        assertEquals(start.getTimeInMillis() / 60000 * 60, info.getLong("startTime"));
        assertEquals(end.getTimeInMillis() / 60000 * 60, info.getLong("endTime"));
        JSONArray prizes = info.getJSONArray("prizes");
        assertEquals(1, prizes.length());
        assertEquals("1", prizes.getJSONObject(0).getString("prizeLevel"));
        assertEquals("电影票", prizes.getJSONObject(0).getString("name"));
        assertEquals("2", prizes.getJSONObject(0).getString("number"));
        // addPrize picks exactly one picture, so one image id is stored.
        assertEquals(1, prizes.getJSONObject(0).getJSONArray("imgs").length());
    }


    /**
     * Submits after each fix and checks the tips come in this order: game, name, prize, end after
     * start, end not already past, at most seven days.
     */
    @Test
    public void eachCheckShowsItsTipBeforeAnythingIsSent() throws Exception {
        CreateExerseActivity create = openCreate();
        click(create, R.id.tv_cract_create);
        assertEquals("请选择一款游戏", tip());
        pickGame(create, 1);
        click(create, R.id.tv_cract_create);
        assertEquals("请填写活动名称", tip());
        type(create, R.id.tv_editdocu_title, "夜场大转盘");
        click(create, R.id.tv_cract_create);
        assertEquals("请至少添加一个奖品", tip());
        addPrize(create, "饮料", "10");

        // An end an hour before the start is refused. The next pair keeps the end after the start,
        // but puts both in the past.
        setTime(create, R.id.ll_cract_start, DataDialog.class, inMinutes(120));
        setTime(create, R.id.ll_cract_end, DataDialogEnd.class, inMinutes(60));
        click(create, R.id.tv_cract_create);
        assertEquals("结束时间必须晚于开始时间", tip());
        setTime(create, R.id.ll_cract_start, DataDialog.class, inMinutes(-10));
        setTime(create, R.id.ll_cract_end, DataDialogEnd.class, inMinutes(-5));
        click(create, R.id.tv_cract_create);
        assertEquals("结束时间不能早于当前时间", tip());

        // More than 7 days: the tip, and the end is moved to 7 days after the start.
        Calendar start = inMinutes(10), end = (Calendar) start.clone(), week = (Calendar) start.clone();
        // Eight days is over the limit; week is where the screen must move the end to.
        end.add(Calendar.DAY_OF_YEAR, 8);
        week.add(Calendar.DAY_OF_YEAR, 7);
        setTime(create, R.id.ll_cract_start, DataDialog.class, start);
        setTime(create, R.id.ll_cract_end, DataDialogEnd.class, end);
        click(create, R.id.tv_cract_create);
        assertEquals("活动时间不能超过7天", tip());
        // The end row's format has two spaces between date and time, unlike the prize screen's.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd  HH:mm").format(week.getTime()), text(create, R.id.tv_cract_end));
        // Nothing was started and the server lists no activity, so none of the refused submits
        // reached it.
        assertNull(shadowOf(create).getNextStartedActivity());
        assertEquals(0, mine("activity/list").getJSONArray("retArr").length());

        // The server's refusal (a session that is no longer valid) shows its msg and keeps the draft.
        app().getSharedPreferences("usermessage", Context.MODE_PRIVATE).edit().putString("gsid", "expired").commit();
        click(create, R.id.tv_cract_create);
        waitUntil(() -> "请重新登录".equals(tip()));
        assertTrue(!create.isFinishing());

        // With the real session back, the same draft publishes. The stored end is the clamped week
        // value and the game is row 1's.
        app().getSharedPreferences("usermessage", Context.MODE_PRIVATE).edit().putString("gsid", login.getString("gsid")).commit();
        click(create, R.id.tv_cract_create);
        Intent share = waitForStart(create);
        JSONObject info = mine("activity/info", "activityId", share.getStringExtra("activityId"));
        assertEquals("大转盘", info.getJSONObject("game").getString("name"));
        assertEquals(week.getTimeInMillis() / 60000 * 60, info.getLong("endTime"));
    }

    /**
     * Only the last chosen game may stay marked after the rows are bound again, and it must be the
     * one that gets published.
     */
    @Test
    public void choosingAnotherGameUnchoosesTheFirstOnRebind() throws Exception {
        CreateExerseActivity create = openCreate();
        pickGame(create, 1);
        pickGame(create, 0);
        RecyclerView games = create.findViewById(R.id.hv_cractivity);
        games.getAdapter().notifyDataSetChanged();                // the rows are bound again, as on scrolling
        // Lets the main looper run the relayout the rebind causes before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(View.VISIBLE, games.getChildAt(0).findViewById(R.id.rel_itcractivity_testchosebtn).getVisibility());
        assertEquals(View.GONE, games.getChildAt(1).findViewById(R.id.rel_itcractivity_testchosebtn).getVisibility());
        type(create, R.id.tv_editdocu_title, "金蛋派对");
        addPrize(create, "抱枕", "1");
        click(create, R.id.tv_cract_create);
        Intent share = waitForStart(create);
        assertEquals("砸金蛋", mine("activity/info", "activityId", share.getStringExtra("activityId"))
                .getJSONObject("game").getString("name"));
    }

    /**
     * Follows one prize through creation, viewing and deleting a picture, editing from its footer
     * row, and removal through the confirm dialog.
     */
    @Test
    public void prizeIsAddedViewedEditedAndRemoved() throws Exception {
        CreateExerseActivity create = openCreate();
        click(create, R.id.ll_cract_addprices);
        Intent request = shadowOf(create).getNextStartedActivity();
        // Type 0 asks the prize screen for a new prize; editing later sends type 1 together with
        // the prize's level.
        assertEquals("0", request.getStringExtra("type"));
        AddPricesActivity add = Robolectric.buildActivity(AddPricesActivity.class, request).setup().get();
        assertEquals("一等奖", text(add, R.id.tv_addprize_level));

        click(add, R.id.rel_addprize_data);                       // the validity dialog first opens on this month
        Activity validity = Robolectric.buildActivity(DataDialogAddlevel.class, shadowOf(add).getNextStartedActivity()).setup().get();
        // The month wheel's index is the 0-based Calendar.MONTH value.
        assertEquals(Calendar.getInstance().get(Calendar.MONTH), wheel(validity, R.id.month).getCurrentItem());

        // level from the list
        click(add, R.id.rel_addprize_level);
        Intent pick = shadowOf(add).getNextStartedActivity();
        Activity levels = Robolectric.buildActivity(AddPriceLevels.class, pick).setup().get();
        // Row 1 of the level list is the second level.
        levelRow(levels, 1).findViewById(R.id.ll_merdust).performClick();
        answer(add, pick, levels);
        assertEquals("二等奖", text(add, R.id.tv_addprize_level));

        type(add, R.id.tv_addprize_name, "保温杯");
        type(add, R.id.tv_addprize_sum, "3");
        Calendar until = inMinutes(20 * 24 * 60);
        setTime(add, R.id.rel_addprize_data, DataDialogAddlevel.class, until);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(until.getTime()), text(add, R.id.tv_addprize_data));
        pickPicture(add, 0x2b7bd9);
        pickPicture(add, 0x7cc46b);
        GridView grid = add.findViewById(R.id.gr_addprize);
        assertEquals(3, grid.getAdapter().getCount());           // two pictures and the "+" cell

        // view the pictures and delete one
        grid.performItemClick(null, 0, 0);
        // Position 0 opens the gallery on the first picture. Deleting there leaves one picture, so
        // the grid drops to that picture plus the add cell.
        Intent view = shadowOf(add).getNextStartedActivity();
        Activity gallery = Robolectric.buildActivity(Pic_GalleryActivity.class, view).setup().get();
        assertEquals("1/2", text(gallery, R.id.indicator));
        click(gallery, R.id.gallery_del);
        assertEquals("1/1", text(gallery, R.id.indicator));
        waitUntil(() -> grid.getAdapter().getCount() == 2);

        click(add, R.id.rel_addprize_tops);
        // The result is handed back to the create screen only after saving has finished the prize
        // screen.
        waitUntil(add::isFinishing);
        answer(create, request, add);
        assertFooterRow(create, 0, "二等奖", "保温杯", "3");

        // edit from its row
        ListView footer = create.findViewById(R.id.lv_cractivity_foot);
        footer.performItemClick(null, 0, 0);
        request = shadowOf(create).getNextStartedActivity();
        assertEquals("1", request.getStringExtra("type"));
        // getlevels carries the row's level, 2 for 二等奖.
        assertEquals("2", request.getStringExtra("getlevels"));
        add = Robolectric.buildActivity(AddPricesActivity.class, request).setup().get();
        assertEquals("保温杯", text(add, R.id.tv_addprize_name));
        assertEquals("3", text(add, R.id.tv_addprize_sum));
        assertEquals("二等奖", text(add, R.id.tv_addprize_level));
        type(add, R.id.tv_addprize_name, "保温杯（大）");
        type(add, R.id.tv_addprize_sum, "4");
        click(add, R.id.rel_addprize_tops);
        waitUntil(add::isFinishing);
        answer(create, request, add);
        // Saving an edit replaces the row instead of adding a second one.
        assertEquals(1, footer.getAdapter().getCount());
        assertFooterRow(create, 0, "二等奖", "保温杯（大）", "4");

        // remove it through the question
        footer.getAdapter().getView(0, null, footer).findViewById(R.id.ll_cract_dels).performClick();
        Intent ask = shadowOf(create).getNextStartedActivity();
        Activity dialog = Robolectric.buildActivity(ShowsDialog.class, ask).setup().get();
        assertEquals("是否删除该奖品？", text(dialog, R.id.tv_message));
        click(dialog, R.id.btn_positiveButton);
        answer(create, ask, dialog);
        assertEquals(0, footer.getAdapter().getCount());
        click(create, R.id.tv_cract_create);
        // With the only prize gone and no game chosen, submitting stops at the first check again.
        assertEquals("请选择一款游戏", tip());
    }

    /**
     * Three pictures fill cells 0 to 2 and leave cell 3 as the add cell with its image GONE. The
     * fourth picture must show in that cell even when the adapter gets the old cell back as its
     * convert view, so a reused view must not keep GONE.
     */
    @Test
    public void fourthPictureShowsInTheCellThatWasTheHiddenAddCell() throws Exception {
        CreateExerseActivity create = openCreate();
        click(create, R.id.ll_cract_addprices);
        AddPricesActivity add = Robolectric.buildActivity(AddPricesActivity.class, shadowOf(create).getNextStartedActivity())
                .setup().get();
        for (int rgb : new int[] {0x2b7bd9, 0x7cc46b, 0xd9342b}) pickPicture(add, rgb);
        GridView grid = add.findViewById(R.id.gr_addprize);
        View cell = grid.getAdapter().getView(3, null, grid);
        assertEquals(View.GONE, cell.findViewById(R.id.item_grida_image).getVisibility());
        pickPicture(add, 0xb36bd9);
        assertEquals(View.VISIBLE, grid.getAdapter().getView(3, cell, grid).findViewById(R.id.item_grida_image).getVisibility());
    }

    @Test
    public void removingAPrizeKeepsTheOthersInLevelOrder() throws Exception {
        CreateExerseActivity create = openCreate();
        // Row 2 of the level list is level 3. The next two prizes keep the default, the first free
        // level, which gives levels 1 and 2.
        addPrize(create, "三等奖品", "3", 2);                     // level 3 picked first
        addPrize(create, "一等奖品", "1");
        addPrize(create, "二等奖品", "2");
        ListView footer = create.findViewById(R.id.lv_cractivity_foot);
        // Footer rows are ordered by level, so row 0 is the level 1 prize whatever order they were
        // added in.
        footer.getAdapter().getView(0, null, footer).findViewById(R.id.ll_cract_dels).performClick();
        Intent ask = shadowOf(create).getNextStartedActivity();
        Activity dialog = Robolectric.buildActivity(ShowsDialog.class, ask).setup().get();
        click(dialog, R.id.btn_positiveButton);
        answer(create, ask, dialog);
        // Runs the main looper so the footer refreshes after the dialog's answer.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, footer.getAdapter().getCount());
        assertFooterRow(create, 0, "二等奖", "二等奖品", "2");
        assertFooterRow(create, 1, "三等奖", "三等奖品", "3");
        footer.performItemClick(null, 0, 0);
        // The edit request for the new first row carries its own level, 2, so rows and levels stay
        // matched after the removal.
        assertEquals("2", shadowOf(create).getNextStartedActivity().getStringExtra("getlevels"));
    }

    /**
     * Pressing back on an edited prize asks first, and the negative button keeps the screen. After
     * the prize is saved under another level, every footer row must still open with its one
     * picture.
     */
    @Test
    public void editedPrizeAsksBeforeLeavingAndEveryPrizeKeepsItsPicture() throws Exception {
        CreateExerseActivity create = openCreate();
        addPrize(create, "电影票", "2");
        ListView footer = create.findViewById(R.id.lv_cractivity_foot);
        footer.performItemClick(null, 0, 0);
        Intent request = shadowOf(create).getNextStartedActivity();
        AddPricesActivity edit = Robolectric.buildActivity(AddPricesActivity.class, request).setup().get();
        type(edit, R.id.tv_addprize_name, "两张电影票");
        pressBack(edit);                                          // edited: the question, and the screen stays
        Intent ask = shadowOf(edit).getNextStartedActivity();
        assertEquals(ShowsDialog.class.getName(), ask.getComponent().getClassName());
        assertTrue(!edit.isFinishing());
        Activity dialog = Robolectric.buildActivity(ShowsDialog.class, ask).setup().get();
        click(dialog, R.id.btn_negativeButton);
        answer(edit, ask, dialog);
        assertTrue(!edit.isFinishing());

        click(edit, R.id.rel_addprize_level);                     // saved under another level
        Intent pick = shadowOf(edit).getNextStartedActivity();
        Activity levels = Robolectric.buildActivity(AddPriceLevels.class, pick).setup().get();
        // Row 1 moves the prize from level 1 to level 2.
        levelRow(levels, 1).findViewById(R.id.ll_merdust).performClick();
        answer(edit, pick, levels);
        click(edit, R.id.rel_addprize_tops);
        waitUntil(edit::isFinishing);
        answer(create, request, edit);
        // Each row's screen must show two grid cells, its picture and the add cell, and is closed
        // with rel_topexit before the next row opens.
        for (int i = 0; i < footer.getAdapter().getCount(); i++) {
            footer.performItemClick(null, i, i);
            request = shadowOf(create).getNextStartedActivity();
            edit = Robolectric.buildActivity(AddPricesActivity.class, request).setup().get();
            assertEquals(2, ((GridView) edit.findViewById(R.id.gr_addprize)).getAdapter().getCount());  // picture and "+"
            click(edit, R.id.rel_topexit);
            answer(create, request, edit);
        }
    }

    /**
     * The level list greys out levels already taken and ignores clicks on them, and level 5
     * disables the count. Saving checks name, count, validity and picture in that order.
     */
    @Test
    public void usedLevelsAreGreyedLevelFiveNeedsNoNumberAndEachFieldIsChecked() throws Exception {
        CreateExerseActivity create = openCreate();
        addPrize(create, "一等奖品", "1");                        // takes level 1

        click(create, R.id.ll_cract_addprices);
        Intent request = shadowOf(create).getNextStartedActivity();
        AddPricesActivity add = Robolectric.buildActivity(AddPricesActivity.class, request).setup().get();
        // Level 1 is taken, so the screen opens on level 2.
        assertEquals("二等奖", text(add, R.id.tv_addprize_level));   // first level still free

        click(add, R.id.rel_addprize_tops);
        assertEquals("请填写奖品名称", tip());
        type(add, R.id.tv_addprize_name, "参与纪念品");
        click(add, R.id.rel_addprize_tops);
        assertEquals("请填写奖励人数", tip());

        click(add, R.id.rel_addprize_level);
        Intent pick = shadowOf(add).getNextStartedActivity();
        Activity levels = Robolectric.buildActivity(AddPriceLevels.class, pick).setup().get();
        View used = levelRow(levels, 0);
        // A taken level's name is drawn in the line colour; a free one is drawn in cl_mainthem.
        assertEquals(color(levels, R.color.line), ((TextView) used.findViewById(R.id.tv_merdust_name)).getCurrentTextColor());
        used.findViewById(R.id.ll_merdust).performClick();
        // Clicking a taken level leaves the list open.
        assertTrue(!levels.isFinishing());
        View free = levelRow(levels, 4);
        assertEquals(color(levels, R.color.cl_mainthem), ((TextView) free.findViewById(R.id.tv_merdust_name)).getCurrentTextColor());
        free.findViewById(R.id.ll_merdust).performClick();
        answer(add, pick, levels);
        assertEquals("参与奖", text(add, R.id.tv_addprize_level));
        TextView number = add.findViewById(R.id.tv_addprize_sum);
        // With level 5 the count field is disabled and shows its hint, and saving then gets past
        // the count check without a count.
        assertTrue(!number.isEnabled());
        assertEquals("参与即有", number.getHint().toString());

        click(add, R.id.rel_addprize_tops);
        assertEquals("请选择奖品有效期", tip());
        setTime(add, R.id.rel_addprize_data, DataDialogAddlevel.class, inMinutes(10 * 24 * 60));
        click(add, R.id.rel_addprize_tops);
        assertEquals("请至少添加一张奖品图片", tip());
        pickPicture(add, 0xb36bd9);
        click(add, R.id.rel_addprize_tops);
        waitUntil(add::isFinishing);
        answer(create, request, add);
        assertFooterRow(create, 0, "一等奖", "一等奖品", "1");
        assertFooterRow(create, 1, "参与奖", "参与纪念品", "5");
    }

    /**
     * An expired session makes the picture upload fail with the server's message. The form must
     * stay open, and the same save must succeed once the session is back.
     */
    @Test
    public void refusedPictureUploadShowsTheServersMessageAndTheFormStays() throws Exception {
        CreateExerseActivity create = openCreate();
        click(create, R.id.ll_cract_addprices);
        Intent request = shadowOf(create).getNextStartedActivity();
        AddPricesActivity add = Robolectric.buildActivity(AddPricesActivity.class, request).setup().get();
        type(add, R.id.tv_addprize_name, "电影票");
        type(add, R.id.tv_addprize_sum, "2");
        setTime(add, R.id.rel_addprize_data, DataDialogAddlevel.class, inMinutes(30 * 24 * 60));
        pickPicture(add, 0xd9342b);
        app().getSharedPreferences("usermessage", Context.MODE_PRIVATE).edit().putString("gsid", "expired").commit();
        click(add, R.id.rel_addprize_tops);
        waitUntil(() -> "请重新登录".equals(tip()));
        // getLatestDialog is the last dialog created; it must no longer be showing once the
        // refusal has arrived.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!add.isFinishing());

        app().getSharedPreferences("usermessage", Context.MODE_PRIVATE).edit().putString("gsid", login.getString("gsid")).commit();
        click(add, R.id.rel_addprize_tops);
        waitUntil(add::isFinishing);
        answer(create, request, add);
        assertFooterRow(create, 0, "一等奖", "电影票", "2");
    }

    /**
     * Deleting the second picture's file makes its upload fail with the time-out tip. After that
     * picture is removed from the grid, the stored prize must carry only one image id.
     */
    @Test
    public void submitAfterAFailedPictureSendsOnlyThePicturesLeft() throws Exception {
        CreateExerseActivity create = openCreate();
        click(create, R.id.ll_cract_addprices);
        Intent request = shadowOf(create).getNextStartedActivity();
        AddPricesActivity add = Robolectric.buildActivity(AddPricesActivity.class, request).setup().get();
        type(add, R.id.tv_addprize_name, "电影票");
        type(add, R.id.tv_addprize_sum, "2");
        setTime(add, R.id.rel_addprize_data, DataDialogAddlevel.class, inMinutes(30 * 24 * 60));
        pickPicture(add, 0xd9342b);
        pickPicture(add, 0x2b7bd9);
        new File(Bimp.tempSelectBitmap.get(1).getImagePath()).delete();     // the second picture's file is gone
        click(add, R.id.rel_addprize_tops);
        waitUntil(() -> app().getString(R.string.time_outs).equals(tip()));    // its upload failed
        Thread.sleep(500);                                                    // the first picture's answer too
        // Idling the main looper runs the callbacks that arrived during the sleep.
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = add.findViewById(R.id.gr_addprize);                  // the second picture is taken out
        grid.performItemClick(null, 1, 1);
        Activity gallery = Robolectric.buildActivity(Pic_GalleryActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        ((ViewPager) gallery.findViewById(R.id.gallery01)).setCurrentItem(1);
        // The 2/2 indicator shows the gallery has moved to the failed second picture, so delete
        // removes that one.
        assertEquals("2/2", text(gallery, R.id.indicator));
        click(gallery, R.id.gallery_del);
        waitUntil(() -> grid.getAdapter().getCount() == 2);
        click(add, R.id.rel_addprize_tops);
        waitUntil(add::isFinishing);
        answer(create, request, add);
        assertFooterRow(create, 0, "一等奖", "电影票", "2");
        // AddPrices is a static list; entry 0 is this prize, and its comma-separated ids must hold
        // a single entry.
        assertEquals(1, ValidStatic.AddPrices.get(0).getImgIds().split(",").length);
    }

    /**
     * Preview must load the preview page with the draft's data, leave the create screen open, and
     * store nothing on the server.
     */
    @Test
    public void previewShowsTheStandInsPreviewPage() throws Exception {
        CreateExerseActivity create = openCreate();
        // Row 2 is 刮刮乐, the game the preview page must name.
        pickGame(create, 2);
        type(create, R.id.tv_editdocu_title, "刮刮乐试玩");
        type(create, R.id.cl_cract_desc, "刮开即知");
        addPrize(create, "优惠券", "20");

        click(create, R.id.tv_cract_see);
        Intent next = waitForStart(create);
        assertEquals(ProviewUrlActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("刮刮乐试玩", next.getStringExtra("name"));
        assertTrue(!create.isFinishing());

        ProviewUrlActivity preview = Robolectric.buildActivity(ProviewUrlActivity.class, next).setup().get();
        assertEquals("刮刮乐试玩", text(preview, R.id.tv_toptxt));
        String url = shadowOf((WebView) preview.findViewById(R.id.web)).getLastLoadedUrl();
        // Passing url as the message shows the loaded address when the check fails.
        assertTrue(url, url.startsWith(base + "page/preview?"));
        String html = page(url);
        assertTrue(html, html.contains("预览：刮刮乐试玩") && html.contains("刮刮乐") && html.contains("刮开即知")
                && html.contains("优惠券"));
        assertEquals(0, mine("activity/list").getJSONArray("retArr").length());   // nothing stored
    }

    /**
     * With the server down behind the gateway, the create screen must show its time-out view and
     * keep the dialogs part hidden.
     */
    @Test
    public void gameListFailingBehindTheGatewayShowsTheTimeOutView() throws Exception {
        serverDownBehindGateway();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_main_create);
        CreateExerseActivity create = Robolectric.buildActivity(CreateExerseActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitUntil(() -> create.findViewById(R.id.incl_cracttimeout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, create.findViewById(R.id.incl_cract_dialogs).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    private static int color(Activity a, int id) {
        // The theme-less getColor(int); the level list's text colours are compared against its
        // result.
        return a.getResources().getColor(id);
    }

    /** One row of the level list, as its adapter makes it. */
    private static View levelRow(Activity levels, int position) {
        ListView list = levels.findViewById(R.id.lv_dialmerinfo_dust);
        // A row built by getView with no convert view, so the check does not depend on the list's
        // layout.
        return list.getAdapter().getView(position, null, list);
    }

    private static void assertFooterRow(Activity create, int position, String level, String name, String number) {
        ListView footer = create.findViewById(R.id.lv_cractivity_foot);
        // Rows are built fresh from the adapter, as in levelRow.
        View row = footer.getAdapter().getView(position, null, footer);
        assertEquals(level, text(row, R.id.tv_itemcract_levelname));
        assertEquals(name, text(row, R.id.tv_itcractivity_detail));
        assertEquals(number, text(row, R.id.tv_itcractivity_sums));
    }

    /** Home page → "创建活动", with the game list loaded. */
    private CreateExerseActivity openCreate() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_main_create);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateExerseActivity.class.getName(), next.getComponent().getClassName());
        final CreateExerseActivity create = Robolectric.buildActivity(CreateExerseActivity.class, next).setup().get();
        final RecyclerView games = create.findViewById(R.id.hv_cractivity);
        // The games come from the server, so the screen is returned only once rows are shown;
        // pickGame needs them.
        waitUntil(() -> games.getChildCount() > 0);
        return create;
    }

    private static void pickGame(Activity create, int index) {
        RecyclerView games = create.findViewById(R.id.hv_cractivity);
        // getChildAt counts laid-out rows, so index is the on-screen position, which equals the
        // adapter position only while the list has not scrolled.
        games.getChildAt(index).findViewById(R.id.rel_cract_touch).performClick();
    }

    /** Opens a date dialog from the row, turns its wheels to the time and feeds its answer back. */
    private static void setTime(Activity from, int row, Class<? extends Activity> dialogClass, Calendar when) {
        click(from, row);
        Intent request = shadowOf(from).getNextStartedActivity();
        assertEquals(dialogClass.getName(), request.getComponent().getClassName());
        Activity dialog = Robolectric.buildActivity(dialogClass, request).setup().get();
        // The wheel indexes are years after the current year, 0-based month, day minus 1, and hour
        // and minute as they are. For 14:05 on day 3 of month index 4 next year, the wheels go to
        // 1, 4, 2, 14, 5.
        wheel(dialog, R.id.year).setCurrentItem(when.get(Calendar.YEAR) - Calendar.getInstance().get(Calendar.YEAR));
        wheel(dialog, R.id.month).setCurrentItem(when.get(Calendar.MONTH));
        wheel(dialog, R.id.day).setCurrentItem(when.get(Calendar.DAY_OF_MONTH) - 1);
        wheel(dialog, R.id.time).setCurrentItem(when.get(Calendar.HOUR_OF_DAY));
        wheel(dialog, R.id.min).setCurrentItem(when.get(Calendar.MINUTE));
        click(dialog, R.id.btn_positiveButton);
        answer(from, request, dialog);
    }

    private static WheelView wheel(Activity dialog, int id) {
        return dialog.findViewById(id);
    }

    private static Calendar inMinutes(int minutes) {
        Calendar c = Calendar.getInstance();
        // Adding minutes rolls over hours, days and years, so negative or multi-day offsets still
        // give valid times.
        c.add(Calendar.MINUTE, minutes);
        return c;
    }

    /** "添加奖品" with the default level, a name, a count, a validity date and one cropped album picture. */
    private void addPrize(CreateExerseActivity create, String name, String number) throws Exception {
        // -1 keeps the level the prize screen opens on.
        addPrize(create, name, number, -1);
    }

    /** As addPrize, with the level of that row of the level list when it is not -1. */
    private void addPrize(CreateExerseActivity create, String name, String number, int level) throws Exception {
        click(create, R.id.ll_cract_addprices);
        Intent request = shadowOf(create).getNextStartedActivity();
        AddPricesActivity add = Robolectric.buildActivity(AddPricesActivity.class, request).setup().get();
        // A level row is chosen only when asked for; otherwise the screen's default stays.
        if (level >= 0) {
            click(add, R.id.rel_addprize_level);
            Intent pick = shadowOf(add).getNextStartedActivity();
            Activity levels = Robolectric.buildActivity(AddPriceLevels.class, pick).setup().get();
            levelRow(levels, level).findViewById(R.id.ll_merdust).performClick();
            answer(add, pick, levels);
        }
        type(add, R.id.tv_addprize_name, name);
        type(add, R.id.tv_addprize_sum, number);
        // The validity date is 30 days ahead and one picture is picked, so the save passes every
        // check.
        setTime(add, R.id.rel_addprize_data, DataDialogAddlevel.class, inMinutes(30 * 24 * 60));
        pickPicture(add, 0xd9342b);
        click(add, R.id.rel_addprize_tops);
        waitUntil(add::isFinishing);
        answer(create, request, add);
    }

    /** Grid "+" → album → a picture file → crop screen → OK. */
    private void pickPicture(AddPricesActivity add, int rgb) throws Exception {
        GridView grid = add.findViewById(R.id.gr_addprize);
        // Pictures fill the first cells, so the add cell's position equals the number of pictures
        // already chosen.
        grid.performItemClick(null, Bimp.tempSelectBitmap.size(), 0);
        click(add, R.id.btn_piccard);
        Intent album = shadowOf(add).getNextStartedActivity();
        // The album's answer is given as a file URI to a freshly written PNG; the prize screen
        // then starts the crop screen for it.
        shadowOf(add).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(add, rgb))));
        Intent crop = shadowOf(add).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadowOf(Looper.getMainLooper()).idle();              // laid out: the crop frame is set
        click(cropper, R.id.tv_topok);
        answer(add, crop, cropper);
        shadowOf(Looper.getMainLooper()).idle();              // the grid's refresh broadcast
    }

    private static File picture(Activity a, int rgb) throws Exception {
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) img.setRGB(x, y, rgb);
        // nanoTime keeps every file name distinct, so earlier pictures are never overwritten.
        File f = new File(a.getCacheDir(), "album_" + System.nanoTime() + ".png");
        ImageIO.write(img, "png", f);
        return f;
    }

    /** A session call of the stand-in as the logged-in merchant. */
    private JSONObject mine(String path, String... params) throws Exception {
        // The query is path?uid=…&gsid=… followed by params read as key and value pairs. For
        // example, ("activity/info", "activityId", "7") gives
        // activity/info?uid=…&gsid=…&activityId=7. An odd number of params throws at params[i +
        // 1].
        StringBuilder q = new StringBuilder(path).append("?uid=")
                .append(login.getJSONObject("merchantInfo").getString("userId")).append("&gsid=").append(login.getString("gsid"));
        for (int i = 0; i < params.length; i += 2) q.append('&').append(params[i]).append('=').append(params[i + 1]);
        // Only the answer's data object is returned.
        return call(q.toString()).getJSONObject("data");
    }
}
