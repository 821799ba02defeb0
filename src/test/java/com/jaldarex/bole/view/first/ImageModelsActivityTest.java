/*
 * Drives the prize-picture template page through the app's own navigation and checks what happens
 * when its web view intercepts a picture link. openTemplates logs a merchant in on the server and
 * waits until MainActivity has stored the download address. It then walks from the main screen to
 * the create screen and on to the add-prize screen, building each activity from the intent the one
 * before it started. Both tests call shouldOverrideUrlLoading directly on the page's
 * WebViewClient. They then watch the toast tip and the public Pictures directory, which serve as
 * the visible results of a download.
 */
package com.jaldarex.bole.view.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaldarex.bole.AppTestSupport;
import com.jaldarex.bole.MainActivity;
import com.jaldarex.bole.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/** The prize-picture template page; following a picture's link saves that picture to the gallery. */
@RunWith(RobolectricTestRunner.class)
public class ImageModelsActivityTest extends AppTestSupport {

    @Test
    public void pictureLinkDownloadsThePictureIntoTheGallery() throws Exception {
        ImageModelsActivity models = openTemplates();
        WebView web = models.findViewById(R.id.web);
        // The page must load exactly the templates address under base, so links() can read the
        // same page and return the three picture links it serves.
        assertEquals(base + "page/templates", shadowOf(web).getLastLoadedUrl());
        List<String> links = links(base + "page/templates");
        assertEquals(3, links.size());

        // Returning true means the client handles the link itself instead of navigating. The
        // download finishes later, so storage is checked only after the success tip appears.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, links.get(1)));
        waitUntil(() -> "图片下载成功".equals(tip()));
        // Exactly one file is expected, so a picture saved twice or under a second name fails
        // here.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        // A width of 200 shows that the file decodes as a whole picture, not an empty or partial
        // file.
        assertEquals(200, picture.getWidth());
        // The first broadcast must be the media-scan request for the saved file's own path, which
        // lets the gallery pick the picture up.
        Intent scan = shadowOf(models.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved[0].getPath(), scan.getData().getPath());

        models.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertTrue(!models.isFinishing());                     // only back leaves the page
    }

    @Test
    public void pictureThatCannotBeFetchedIsReportedAsFailed() throws Exception {
        ImageModelsActivity models = openTemplates();
        WebView web = models.findViewById(R.id.web);
        WebViewClient client = shadowOf(web).getWebViewClient();
        String link = links(base + "page/templates").get(0);

        // Only the trailing numeric id changes, so the host and path stay valid while the picture
        // is missing: a link ending img/12 becomes img/999.
        client.shouldOverrideUrlLoading(web, link.replaceAll("img/\\d+$", "img/999"));   // not served (404)
        waitUntil(() -> "图片下载失败".equals(tip()));

        // A good link right after the failure shows that the client recovers. Because the tip
        // becomes the success text again, the failure wait further down can only match a new
        // failure.
        client.shouldOverrideUrlLoading(web, link);
        waitUntil(() -> "图片下载成功".equals(tip()));
        server.stop();                                                                  // server gone
        // Once the server has stopped, the fetch fails on the connection rather than on the
        // response, and it must give the same failure tip.
        client.shouldOverrideUrlLoading(web, link);
        waitUntil(() -> "图片下载失败".equals(tip()));
        // Only the one successful download left a file, so neither failure may leave a partial
        // picture behind.
        assertEquals(1, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles().length);
    }

    /** MainActivity loads the template page's address; the add-prize screen's template link opens it. */
    private ImageModelsActivity openTemplates() throws Exception {
        // The merchant is logged in before MainActivity is built. The wait below holds until
        // prizeImagesDownloadUrl is non-empty in the userurl preferences.
        loginOnServer("13800000018");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> !main.getSharedPreferences("userurl", Context.MODE_PRIVATE).getString("prizeImagesDownloadUrl", "").isEmpty());
        click(main, R.id.ll_main_create);
        // waitForStart returns the intent the click started, so each next screen gets the extras
        // the previous one passed along.
        CreateExerseActivity create = Robolectric.buildActivity(CreateExerseActivity.class, waitForStart(main)).setup().get();
        click(create, R.id.ll_cract_addprices);
        AddPricesActivity add = Robolectric.buildActivity(AddPricesActivity.class, waitForStart(create)).setup().get();
        click(add, R.id.rel_addprize_modes);
        Intent next = waitForStart(add);
        // The template link must open ImageModelsActivity itself before the page under test is
        // built from that intent.
        assertEquals(ImageModelsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ImageModelsActivity.class, next).setup().get();
    }
}
