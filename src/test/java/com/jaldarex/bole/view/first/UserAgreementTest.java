/*
 * Opens the login screen, follows its rules link to UseAgreActivity, checks the title and that the
 * agreement text appears somewhere in the window, then closes it with the top exit.
 */
package com.jaldarex.bole.view.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldarex.bole.AppTestSupport;
import com.jaldarex.bole.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The user agreement opens from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class UserAgreementTest extends AppTestSupport {
    @Test
    public void rulesLinkOnLoginOpensAgreement() {
        Activity login = Robolectric.buildActivity(LogoActivity.class).setup().get();
        click(login, R.id.rel_logo_rules);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(UseAgreActivity.class.getName(), next.getComponent().getClassName());
        Activity agree = Robolectric.buildActivity(UseAgreActivity.class, next).setup().get();
        assertEquals("用户协议", text(agree, R.id.tv_toptxt));
        // Searches the whole decor view, so no id for the agreement text is needed.
        assertTrue(shows(agree.getWindow().getDecorView(), "搏乐用户协议"));
        click(agree, R.id.rel_topexit);
        assertTrue(agree.isFinishing());
    }

    /** Whether some text view under v shows text starting with the given words. */
    private static boolean shows(View v, String start) {
        // Only the start is compared, so a long agreement body still matches by its heading.
        if (v instanceof TextView) return ((TextView) v).getText().toString().startsWith(start);
        if (v instanceof ViewGroup) {
            // Depth-first; returns true at the first matching descendant. Views that are neither
            // text views nor groups count as no match.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), start)) return true;
        }
        return false;
    }
}
