package com.jaldarex.bole.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.jaldarex.bole.AppTestSupport;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** WeChat's answer after a share: a success counts one forward of the shared activity and closes. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest extends AppTestSupport {
    private String uid, gsid, activityId;

    @Before
    public void publishAndShare() throws Exception {
        JSONObject login = loginOnServer("13800000019");
        uid = login.getJSONObject("merchantInfo").getString("userId");
        gsid = login.getString("gsid");
        long now = System.currentTimeMillis() / 1000;
        activityId = publish("2", "转发测试", "", now, now + 86400, new String[] {"5", "纪念品", "5"}).getString("activityId");
        // the activity the merchant shared from a web page (SharePreModel.BaseSharActivityId)
        app().getSharedPreferences("WebActivityUrl", Context.MODE_PRIVATE).edit().putString("ActivityId", activityId).commit();
    }

    @Test
    public void successCountsOneForwardAndCloses() throws Exception {
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("errCode", BaseResp.ErrCode.ERR_OK)).setup().get();
        waitUntil(wx::isFinishing);
        waitUntil(() -> forwards() > 0);
        Thread.sleep(300);
        assertEquals(1, forwards());
        assertEquals("1", app().getSharedPreferences("WebUpdate", Context.MODE_PRIVATE).getString("Update", ""));
    }

    @Test
    public void otherResultsCloseWithoutCounting() throws Exception {
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("errCode", -2)).setup().get();
        assertTrue(wx.isFinishing());
        Thread.sleep(300);
        assertEquals(0, forwards());
    }

    private int forwards() throws Exception {
        return call("statistics/activity?activityId=" + activityId + "&uid=" + uid + "&gsid=" + gsid)
                .getJSONObject("data").getInt("forwardCnt");
    }
}
