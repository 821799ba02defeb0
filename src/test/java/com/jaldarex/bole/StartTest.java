/*
 * Follows the first-run path. The manifest's launcher must be FlashMainTwoActivity, and a button
 * on the guide pager must start LogoActivity. That screen is built from the intent that was
 * recorded, and its four login views must exist and be visible.
 */
package com.jaldarex.bole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jaldarex.bole.view.first.LogoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the launcher shows the guide pages, and a guide page's button opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void guidePageButtonOpensLogin() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.jaldarex.bole");
        assertEquals(FlashMainTwoActivity.class.getName(), launch.getComponent().getClassName());
        Activity guide = Robolectric.buildActivity(FlashMainTwoActivity.class, launch).setup().get();
        View page = guide.findViewById(R.id.vp_flash_adverst);
        // Searching inside the pager finds the button on one of its pages.
        page.findViewById(R.id.btn_flashones_logo).performClick();

        // Robolectric does not start the next activity itself; the recorded intent is taken here
        // and built by hand below.
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LogoActivity.class.getName(), next.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LogoActivity.class, next).setup().get();
        for (int id : new int[] {R.id.tv_logo_phone, R.id.tv_logo_codes, R.id.btn_logo_getcodes, R.id.btn_logo_logo}) {
            // Asserting non-null first turns a missing view into a clear failure rather than a
            // NullPointerException on the next line.
            assertNotNull(login.findViewById(id));
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
        }
    }
}
