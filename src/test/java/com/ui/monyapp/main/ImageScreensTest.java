/*
 * Opens the full-screen image screens through their open commands and checks what they show and
 * do. openImage builds the command for image uuid img-7 with a title, subtitle and download flag.
 * queuedDownload reads the single request queued on the DownloadManager shadow. A download runs at
 * once when the storage permissions are granted, or after PermissionCheckActivity returns
 * RESULT_OK. The pager tests check which page opens first, its captions, and closing when there
 * are no images.
 */
package com.ui.monyapp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenDownloadableImageActivity;
import com.ui.monyapp.command.openactivity.CommandOpenImgPagerActivity;
import com.ui.monyapp.main.activity.DownloadableImageActivity;
import com.ui.monyapp.main.activity.ImgPagerActivity;
import com.ui.monyapp.marshmallow.permission.PermissionCheckActivity;
import com.ui.monyapp.testing.ScreenTest;

import java.util.Arrays;

import me.velmevex.library.entity.object.ImageObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** The full-screen image screens: one image with its download, and the pager of several images with captions. */
public class ImageScreensTest extends ScreenTest {

    private DownloadableImageActivity openImage(boolean downloadable) throws Exception {
        CommandOpenDownloadableImageActivity command = new CommandOpenDownloadableImageActivity(app, new ImageObject("img-7"));
        command.setTitle("Lip tint");
        command.setSubtitle("by Mina");
        command.setDownloadable(downloadable);
        return open(command);
    }

    /** The download queued for the image: the server's file URL of its uuid. */
    private String queuedDownload() {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one request is allowed, so enqueuing twice for one tap fails the test.
        assertEquals(1, downloads.getRequestCount());
        return shadowOf(downloads.getRequest(0)).getUri().toString();
    }

    @Test
    public void imageShowsItsTitleAndDownloadsTheFile() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DownloadableImageActivity activity = openImage(true);
        waitFor(activity, "Lip tint", "by Mina");

        activity.findViewById(R.id.download_button_layout).performClick();

        // The queued URL is the server property followed by /files/ and the uuid, here ending in
        // /files/img-7.
        assertEquals(System.getProperty("unpa.server") + "/files/img-7", queuedDownload());
        assertEquals(app.getString(R.string.download_start_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadWaitsForTheStoragePermission() throws Exception {
        // With both permissions denied, the tap starts PermissionCheckActivity for a result
        // instead of downloading.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DownloadableImageActivity activity = openImage(true);

        activity.findViewById(R.id.download_button_layout).performClick();
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PermissionCheckActivity.class.getName(), ask.getComponent().getClassName());

        // Feeding RESULT_OK back to the screen resumes the download with the same URL as the
        // granted case.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, null);
        assertEquals(System.getProperty("unpa.server") + "/files/img-7", queuedDownload());
    }

    @Test
    public void imageWithoutDownloadHidesTheDownload() throws Exception {
        DownloadableImageActivity activity = openImage(false);

        // INVISIBLE rather than GONE keeps the button's space in the layout.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.download_image_view).getVisibility());
    }

    @Test
    public void pagerStartsAtTheOpenedImageAndShowsEachCaption() throws Exception {
        // The opened uuid u2 is at index 1 of the list, so the pager starts on page 1 and shows
        // the second caption.
        CommandOpenImgPagerActivity command = new CommandOpenImgPagerActivity(app, "u2");
        command.setUuidList(Arrays.asList("u1", "u2", "u3"));
        command.setDescList(Arrays.asList("First look", "Second look", "Third look"));
        ImgPagerActivity activity = open(command);
        ViewPager pager = activity.findViewById(R.id.pager);

        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        waitFor(activity, "Second look");

        // Moving to index 2 brings up the third caption.
        pager.setCurrentItem(2);
        waitFor(activity, "Third look");
    }

    @Test
    public void pagerOfImagesWithoutAnOpenedImageStartsAtTheFirst() throws Exception {
        // A null opened uuid still shows the images, starting at page 0 instead of closing.
        CommandOpenImgPagerActivity command = new CommandOpenImgPagerActivity(app, null);
        command.setUuidList(Arrays.asList("u1", "u2"));
        command.setDescList(Arrays.asList("First look", "Second look"));
        ImgPagerActivity activity = open(command);
        ViewPager pager = activity.findViewById(R.id.pager);

        assertFalse(activity.isFinishing());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        waitFor(activity, "First look");
    }

    @Test
    public void pagerWithoutImagesCloses() throws Exception {
        // No uuid list is set, so the pager has nothing to show and finishes.
        ImgPagerActivity activity = open(new CommandOpenImgPagerActivity(app, null));

        assertTrue(activity.isFinishing());
    }
}
