/*
 * Drives the image-taking screens end to end under Robolectric with native graphics. A
 * ContentProvider is registered under the MediaStore authority before each test and keeps an
 * in-memory SQLite images table, so the gallery's queries read the rows that the test inserts.
 * Gallery tests start from a fragment on a BaseActivity host, let ImageTaker start its request,
 * resolve that intent and build the gallery, then pick grid items and complete. Crop and editor
 * tests build their screens, wait for the progress bar to clear, give window focus, press buttons
 * and read the result intent.
 */
package com.ui.monyapp.utils.takeimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenEditMediaActivity;
import com.ui.monyapp.testing.ScreenTest;
import com.ui.monyapp.utils.takeimage.data.MediaImageData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import me.velmevex.unpalibrary.base.activity.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Picking photos from the gallery, cropping one, and turning one in the editor: what each screen hands back or saves. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TakeImageScreensTest extends ScreenTest {
    /**
     * The extra key under which the gallery and the editor return their MediaImageData lists; the
     * pick test also uses it to fake the editor's answer.
     */
    private static final String LIST = "KEY_PARCELABLE_LIST_MEDIA_IMAGE_DATA_LIST";

    /** The device's MediaStore images, as rows of a table that the gallery's own query runs on. */
    public static class MediaStoreRows extends ContentProvider {
        /**
         * Static so that closeMediaStore can reach it. Each provider's onCreate replaces it with a
         * new in-memory database, because create is given a null path, so every test starts with
         * an empty table.
         */
        static SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Width, height and size are TEXT columns, and mediaStore writes them as strings to
            // match.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, width TEXT, height TEXT, _size TEXT, bucket_display_name TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri is ignored, so every MediaStore query the gallery makes reads this one
            // table, with its projection, selection and order passed through.
            return db.query("images", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Answers with the new row id appended to the given uri; if the insert fails, the id
            // is -1.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A real JPEG of the size, in a solid colour. */
    private static File photo(File dir, String name, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Before
    public void emptyMediaStore() {
        // Registering the provider before each test gives a fresh empty table, which the gallery
        // reaches through MediaStore.AUTHORITY.
        Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
    }

    @After
    public void closeMediaStore() {
        MediaStoreRows.db.close();
    }

    /**
     * Adds one MediaStore row for the file, holding its absolute path, its mime type, its width
     * and height as strings, its current length and the Camera bucket. Call it only after the file
     * is written, because _size is read at this moment and a file that does not exist yet gives 0.
     */
    private void mediaStore(File file, String mimeType, int width, int height) {
        ContentValues row = new ContentValues();
        row.put("_data", file.getAbsolutePath());
        row.put("mime_type", mimeType);
        row.put("width", String.valueOf(width));
        row.put("height", String.valueOf(height));
        row.put("_size", String.valueOf(file.length()));
        row.put("bucket_display_name", "Camera");
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    /** A fragment of the app's screens that picks images through ImageTaker, as the write screens do. */
    private Fragment picker() {
        // A fresh host on every call, so its queue of started activities holds only this picker's
        // request.
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Fragment fragment = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(fragment, "picker").commitNow();
        return fragment;
    }

    /** Starts the gallery that ImageTaker asked for (the manifest's GalleryActivity for the action). */
    private static GalleryActivity gallery(Fragment picker) {
        // Takes the request that ImageTaker started for a result from the host activity; if none
        // was started, the .intent access throws.
        Intent intent = shadowOf(picker.getActivity()).getNextStartedActivityForResult().intent;
        // Resolved through the package manager, so the test follows whichever activity the
        // manifest registers for this action; a null target throws on the next line.
        android.content.pm.ResolveInfo target = picker.getActivity().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(picker.getActivity(), target.activityInfo.name);
        return Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
    }

    /** Picks the photo at the grid position and completes the choice. */
    private static void pick(GalleryActivity gallery, int position) {
        GridView grid = gallery.findViewById(R.id.gridGallery);
        // Waits until the adapter holds the position, since the grid may still be filling after
        // setup.
        runUntil(() -> grid.getAdapter().getCount() > position);
        grid.performItemClick(null, position, position);
        gallery.findViewById(R.id.complete_selected_text_view).performClick();
    }

    @Test
    public void galleryPickGoesThroughTheEditorBackToTheWriter() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = photo(folder.getRoot(), "look.jpg", 40, 20);
        mediaStore(photo, "image/jpeg", 40, 20);
        Fragment picker = picker();
        ImageTaker taker = new ImageTaker(picker);
        List<MediaImageData> taken = new ArrayList<>();
        // Collects whatever list the taker reports, so that the last assertion can read its first
        // item.
        taker.setOnMediaTakenListener(taken::addAll);

        taker.takeMultipleImageFromAlbum(1, "camera.jpg");
        GalleryActivity gallery = gallery(picker);
        pick(gallery, 1); // position 0 is the camera tile

        // The gallery may start the editor only after some work of its own, so the test waits for
        // the request to appear.
        runUntil(() -> shadowOf(gallery).peekNextStartedActivityForResult() != null);
        Intent edit = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(EditMediaActivity.class.getName(), edit.getComponent().getClassName());
        // The editor's open command travels as a Parcelable extra keyed by its simple class name;
        // its first image is the gallery's copy of the pick.
        MediaImageData copy = ((CommandOpenEditMediaActivity) edit.getParcelableExtra(
                CommandOpenEditMediaActivity.class.getSimpleName())).getMediaImageDataList().get(0);
        // The copy lives in ImageTaker's resource dir under its own name, not at the original
        // path.
        assertEquals(new File(ImageTaker.getResourceDir(), copy.getName()).getPath(), copy.getPath());
        assertEquals(20, BitmapFactory.decodeFile(copy.getPath()).getHeight());
        // Width, height and the gif flag travel with the copy: 40, 20 and false for this JPEG.
        assertEquals(Arrays.asList(40, 20, false), Arrays.asList(copy.getWidth(), copy.getHeight(), copy.isGif()));

        // The editor's answer is faked with the same list under LIST, as if the person had changed
        // nothing.
        Intent edited = new Intent().putParcelableArrayListExtra(LIST, new ArrayList<>(Arrays.asList(copy)));
        // RESULT_OK from the editor must finish the gallery with a result of its own, which the
        // next step hands to ImageTaker.
        shadowOf(gallery).receiveResult(edit, Activity.RESULT_OK, edited);
        assertTrue(gallery.isFinishing());
        // ImageTaker receives the gallery's result the way its host would pass it on, with request
        // code 14 and the same camera file name as the request.
        taker.onActivityResult(14, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent(), "camera.jpg");
        // The path that reaches the listener is the copy's, not the original file's.
        assertEquals(copy.getPath(), taken.get(0).getPath());
    }

    @Test
    public void gifGalleryHandsBackTheOriginalGifWithoutTheEditor() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A JPEG row is listed too, so the count check below shows that the GIF request leaves it
        // out.
        mediaStore(photo(folder.getRoot(), "still.jpg", 40, 20), "image/jpeg", 40, 20);
        File gif = folder.newFile("wink.gif");
        // Only the GIF signature is written, so the file is not a full image; it is still listed
        // through its MediaStore row.
        Files.write(gif.toPath(), "GIF89a".getBytes());
        mediaStore(gif, "image/gif", 8, 8);
        Fragment picker = picker();
        new ImageTaker(picker).takeMultipleGifFromAlbum(1, "camera.jpg");
        GalleryActivity gallery = gallery(picker);

        pick(gallery, 0); // only the GIF is listed, with no camera tile
        assertEquals(1, ((GridView) gallery.findViewById(R.id.gridGallery)).getAdapter().getCount());

        // A GIF pick finishes the gallery without starting the editor, and the test waits for
        // that.
        runUntil(gallery::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        ArrayList<MediaImageData> result = shadowOf(gallery).getResultIntent().getParcelableArrayListExtra(LIST);
        assertEquals(1, result.size());
        // The original file's absolute path comes back, not a copy's.
        assertEquals(gif.getAbsolutePath(), result.get(0).getPath());
        assertTrue(result.get(0).isGif());
    }

    @Test
    public void galleryCompleteWithoutPickAsksForAPhoto() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mediaStore(photo(folder.getRoot(), "look.jpg", 40, 20), "image/jpeg", 40, 20);
        Fragment picker = picker();
        new ImageTaker(picker).takeMultipleImageFromAlbum(3, "camera.jpg");
        GalleryActivity gallery = gallery(picker);

        gallery.findViewById(R.id.complete_selected_text_view).performClick();

        assertEquals(app.getString(R.string.activity_gallery_toast_please_select_photo), ShadowToast.getTextOfLatestToast());
        assertFalse(gallery.isFinishing());
    }

    /**
     * Builds CropActivity from its IntentBuilder with a 1:1 ratio, passing the source path as the
     * resource uuid.
     */
    private CropActivity crop(String source) {
        Intent intent = new CropActivity.IntentBuilder().setContext(app).setSourceImageResourceUuid(source).setRatio(1f).build();
        return Robolectric.buildActivity(CropActivity.class, intent).setup().get();
    }

    @Test
    public void cropHandsBackTheSquareOfAWideImageInPercents() throws Exception {
        CropActivity crop = crop(photo(folder.getRoot(), "wide.jpg", 200, 100).getPath());
        runUntil(() -> crop.findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE);
        crop.onWindowFocusChanged(true);

        crop.findViewById(R.id.button_ok).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // With ratio 1 on a 200 by 100 image, the square is 100 by 100 at the left edge. In
        // percents of the image, 100 of 200 is 50 across and 100 of 100 is 100 down, which gives
        // Rect(0, 0, 50, 100).
        assertEquals(new Rect(0, 0, 50, 100), new CropActivity.IntentParser(shadowOf(crop).getResultIntent()).getRect());
    }

    @Test
    public void cropWithoutSourceCloses() {
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, new Intent(app, CropActivity.class)).setup().get();

        assertTrue(crop.isFinishing());
    }

    private EditMediaActivity edit(MediaImageData... images) throws Exception {
        CommandOpenEditMediaActivity command = new CommandOpenEditMediaActivity(app, new ArrayList<>(Arrays.asList(images)));
        return open(command);
    }

    @Test
    public void editorSavesTheTurnedImage() throws Exception {
        // Written into ImageTaker's resource dir, where the gallery puts its copies, as a 40 by 20
        // landscape picture.
        File photo = photo(ImageTaker.getResourceDir(), "wide-edit", 40, 20);
        EditMediaActivity editor = edit(new MediaImageData(photo.getPath(), "wide-edit", false, 40, 20));
        runUntil(() -> editor.findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE);
        editor.onWindowFocusChanged(true);

        // One rotate press must turn the 40 by 20 picture upright, so the saved file comes out
        // taller than wide.
        editor.findViewById(R.id.button_rotate).performClick();
        editor.findViewById(R.id.button_next).performClick();

        runUntil(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        MediaImageData saved = shadowOf(editor).getResultIntent().<MediaImageData>getParcelableArrayListExtra(LIST).get(0);
        // The result is a new file, so the source in the resource dir is not the one returned.
        assertNotEquals(photo.getPath(), saved.getPath());
        Bitmap turned = BitmapFactory.decodeFile(saved.getPath());
        // The reported width and height must match the decoded file, not the source's 40 by 20.
        assertEquals(Arrays.asList(saved.getWidth(), saved.getHeight()), Arrays.asList(turned.getWidth(), turned.getHeight()));
        assertTrue(turned.getHeight() > turned.getWidth());
    }

    @Test
    public void editorRecreatedShowsAndTurnsItsImage() throws Exception {
        File photo = photo(ImageTaker.getResourceDir(), "wide-again", 40, 20);
        new CommandOpenEditMediaActivity(app, new ArrayList<>(Arrays.asList(new MediaImageData(photo.getPath(), "wide-again", false, 40, 20)))).execute();
        // Builds the editor from the intent the command started on the application, then recreates
        // it to check that the image survives.
        ActivityController<EditMediaActivity> controller = Robolectric.buildActivity(EditMediaActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // recreate tears the screen down and builds a new instance, as after a configuration
        // change; controller.get then returns the new one.
        controller.recreate();
        EditMediaActivity editor = controller.get();
        runUntil(() -> editor.findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE);
        editor.onWindowFocusChanged(true);

        editor.findViewById(R.id.button_rotate).performClick();
        editor.findViewById(R.id.button_next).performClick();

        runUntil(editor::isFinishing);
        MediaImageData saved = shadowOf(editor).getResultIntent().<MediaImageData>getParcelableArrayListExtra(LIST).get(0);
        assertNotNull(saved.getPath());
        Bitmap turned = BitmapFactory.decodeFile(saved.getPath());
        assertTrue(turned.getHeight() > turned.getWidth());
    }

    @Test
    public void aPickedFileThatDoesNotDecodeIsCopiedAsItIs() throws Exception {
        File broken = folder.newFile("broken.jpg");
        Files.write(broken.toPath(), "not a picture".getBytes());

        // On a thread of its own, so that a copy that never ends fails the test instead of hanging it.
        FutureTask<File> copying = new FutureTask<>(() -> ImageTaker.getNewTempFile(broken.getPath(), "broken-copy", app));
        Thread thread = new Thread(copying);
        // A daemon thread cannot keep the test JVM alive if the copy never returns.
        thread.setDaemon(true);
        thread.start();
        // get with a timeout throws TimeoutException after 30 seconds, and rethrows any failure of
        // the copy as an ExecutionException.
        File copy = copying.get(30, TimeUnit.SECONDS);

        assertEquals("not a picture", new String(Files.readAllBytes(copy.toPath())));
    }

    @Test
    public void editorStepsThroughSeveralImages() throws Exception {
        // The paths point at no file; the button labels must change even so.
        EditMediaActivity editor = edit(new MediaImageData("/none/a", "a", false, 1, 1), new MediaImageData("/none/b", "b", false, 1, 1));
        Button previous = editor.findViewById(R.id.button_previous);
        Button next = editor.findViewById(R.id.button_next);
        // On the first of two images the buttons show the first-step labels, and one next press
        // must switch them to the last-step labels without finishing the screen.
        assertEquals(Arrays.asList("취소", "다음"), Arrays.asList(previous.getText().toString(), next.getText().toString()));

        next.performClick();

        assertEquals(Arrays.asList("이전", "완료"), Arrays.asList(previous.getText().toString(), next.getText().toString()));
        assertFalse(editor.isFinishing());
    }
}
