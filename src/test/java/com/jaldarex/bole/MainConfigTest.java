/*
 * Logs a phone number in, opens the home page and waits until its configuration answer has filled
 * the userurl preferences. It then checks four keys against addresses under base. The keys differ
 * from the page paths: myActivity must hold page/joined, and myPrize must hold page/prizes.
 */
package com.jaldarex.bole;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home page loads the app configuration into the `userurl` preferences. */
@RunWith(RobolectricTestRunner.class)
public class MainConfigTest extends AppTestSupport {
    @Test
    public void homePageStoresConfiguredAddresses() throws Exception {
        // Granted before the home page is built, so the permission is already held when the page
        // starts.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        loginOnServer("13700137000");
        Robolectric.buildActivity(MainActivity.class).setup();
        // the answer must come even when nothing but the request holds its handler and memory is collected
        for (int i = 0; i < 10; i++) { Thread.sleep(100); System.gc(); }

        final SharedPreferences urls = app().getSharedPreferences("userurl", Context.MODE_PRIVATE);
        // Only square is awaited; the asserts below rely on the other three keys being written no
        // later than it.
        waitUntil(() -> urls.contains("square"));

        assertEquals(base + "page/square", urls.getString("square", ""));
        assertEquals(base + "page/joined", urls.getString("myActivity", ""));
        assertEquals(base + "page/prizes", urls.getString("myPrize", ""));
        assertEquals(base + "page/templates", urls.getString("prizeImagesDownloadUrl", ""));
    }
}
