/*
 * Renders the crop and gallery screens with Robolectric's native graphics, so that views have real
 * sizes and pixels. The crop test writes a 200 by 100 blue JPEG under root and opens CropActivity
 * on it with a 1:1 ratio. It waits for the progress bar to go, draws the whole window into a
 * bitmap, and checks the frame, its selection and the pixel at the selection's corner. The gallery
 * test lets ImageTaker start its album request from a fragment, points that intent at
 * GalleryActivity, and checks the toolbar's three controls.
 */
package com.ui.monyapp.utils.takeimage;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.R;
import com.ui.monyapp.testing.ScreenTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import me.velmevex.unpalibrary.base.activity.BaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** The crop and gallery screens as a person sees them: drawn, with their controls where the code expects them. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TakeImageLayoutTest extends ScreenTest {

    /**
     * Converts a view's bounds to window coordinates: getLocationInWindow gives the top-left
     * corner, and the width and height give the rest. For example, a 50 by 30 view at (10, 20)
     * gives Rect(10, 20, 60, 50).
     */
    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The crop screen draws its frame over the image, with the corner handles (a decoded image) on the frame's corners. */
    @Test
    public void cropScreenDrawsItsFrameAndHandlesOverTheImage() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = new File(root, "wide.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, new CropActivity.IntentBuilder()
                .setContext(app).setSourceImageResourceUuid(file.getPath()).setRatio(1f).build()).setup().get();
        // runUntil waits for the progress bar to leave VISIBLE before anything is measured or
        // drawn.
        runUntil(() -> crop.findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE);
        shadowOf(getMainLooper()).idle();
        crop.onWindowFocusChanged(true);

        View decor = crop.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));

        CropRectView frame = crop.findViewById(R.id.crop_rect_view);
        ImageView image = crop.findViewById(R.id.original_image_view);
        // The frame's area must cover the whole image view, so the selection can reach any part of
        // the image.
        assertTrue(onScreen(frame).contains(onScreen(image)));
        Rect selection = frame.getCurrentRect();
        assertTrue(selection.width() > 0 && selection.height() > 0);
        Rect at = onScreen(frame);
        // The selection is relative to the frame, so adding the frame's window offset gives the
        // window pixel at its top-left corner. That pixel must be exactly 0xFFFF5400, so a blue
        // image pixel there fails.
        assertEquals(0xFFFF5400, screen.getPixel(at.left + selection.left, at.top + selection.top));
        assertTrue(onScreen(image).contains(at.left + selection.centerX(), at.top + selection.centerY()));
    }

    /** The gallery's toolbar shows its close button, the folder row that picks another folder, and its done button. */
    @Test
    public void galleryToolbarShowsItsButtons() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Fragment picker = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(picker, "picker").commitNow();
        // Asking for one image starts the request for a result from the fragment's host activity,
        // which is where the intent is read on the next line.
        new ImageTaker(picker).takeMultipleImageFromAlbum(1, "camera.jpg");
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        // The intent is pointed at GalleryActivity by class, without being resolved, so that the
        // screen can be built from it directly.
        intent.setClass(host, GalleryActivity.class);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();

        for (int id : new int[] {R.id.toolbar_navigation_image, R.id.directory_name_layout, R.id.complete_selected_text_view}) {
            assertTrue(sized(gallery.findViewById(id)).hasOnClickListeners());
        }
        assertNotNull(((ImageView) gallery.findViewById(R.id.toolbar_navigation_image)).getDrawable());
        assertTrue(find(gallery.findViewById(R.id.directory_name_layout), gallery.getString(R.string.all_images_text)) != null);
        assertTrue(gallery.findViewById(R.id.progress_bar_layout).getVisibility() != View.VISIBLE);
    }
}
