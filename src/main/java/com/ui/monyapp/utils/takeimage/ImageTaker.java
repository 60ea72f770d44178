/*
 * Runs the app's image-picking flows from a Fragment and turns their activity results into lists
 * of MediaImageData for an OnMediaTakenListener. Gallery picks go straight to the listener. A
 * camera shot is read from the temp file named when the capture intent was built, re-saved as a
 * resized temp file, and opened in the edit activity, whose result returns through
 * onActivityResult before reaching the listener. The owner forwards its results here with the same
 * file name it gave getTakeFromCameraIntent. Static helpers manage the shared resource directory,
 * save and load bitmaps, read image sizes and download images.
 */
package com.ui.monyapp.utils.takeimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenEditMediaActivity;
import com.ui.monyapp.command.openactivity.CommandOpenGalleryActivity;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.utils.takeimage.data.MediaImageData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.UUID;

import me.velmevex.unpalibrary.utils.DLog;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressWarnings("ALL")
public class ImageTaker
{
    @SuppressWarnings("ALL")
    private static final String TAG = "ImageTaker";

    /**
     * Receives every list of picked or edited media; set it before results arrive, because results
     * that come in while it is null are dropped.
     */
    private OnMediaTakenListener onMediaTakenListener;

    /**
     * Held weakly so this helper does not keep a destroyed fragment alive; each use checks get()
     * and skips the action when the fragment is gone.
     */
    private WeakReference<Fragment> fragment = null;

    public interface OnMediaTakenListener
    {
        void onMediaTaken(ArrayList<MediaImageData> mediaImageDataList);
    }

    public ImageTaker(Fragment fragment)
    {
        this.fragment = new WeakReference<Fragment>(fragment);
    }

    public void setOnMediaTakenListener(OnMediaTakenListener onImageTakenListener)
    {
        this.onMediaTakenListener = onImageTakenListener;
    }

    /**
     * Builds, but does not launch, a camera intent that writes the full-size photo through a
     * content URI into a temp file in the resource directory. The authority string must match a
     * FileProvider the app declares, or getUriForFile throws. Pass the same fileName to
     * onActivityResult so it finds the photo.
     */
    public static Intent getTakeFromCameraIntent(Context context, String fileName) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        Uri imageUri = FileProvider.getUriForFile(
                context
                , "com.ui.monyapp.provider"
                , getTempFile(true, fileName));

        intent.putExtra( MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("scale",false);
        intent.putExtra("scaleUpIfNeeded",false);

        return intent;
    }


    /**
     * Opens the gallery screen limited to GIFs; a count of exactly 1 uses the single-pick action
     * and any other count the multiple-pick action. The gallery request code makes
     * onActivityResult hand the result to the listener.
     */
    public void takeMultipleGifFromAlbum(int maxCountToPick, String fileName) {
        try
        {
            DLog.d(TAG, "maxCountToPick : " + maxCountToPick);
            DLog.d(TAG, "gallery activity open");

            if(1 != maxCountToPick)
            {
                if(null != fragment && null != fragment.get())
                {
                    CommandOpenGalleryActivity cmd = new CommandOpenGalleryActivity(this.fragment.get(), "kr.co.lycl.unpa.ACTION_MULTIPLE_PICK");
                    cmd.setFileName(fileName);
                    cmd.setMaxCountToPick(maxCountToPick);
                    cmd.setRequestCode(UnpaDef.TAKE_IMAGE_FROM_GALLERY_INTENT);
                    cmd.setOnlyGifImages(true);
                    cmd.execute();
                }
            }
            else
            {
                if(null != fragment && null != fragment.get())
                {
                    CommandOpenGalleryActivity cmd = new CommandOpenGalleryActivity(this.fragment.get(), "kr.co.lycl.unpa.ACTION_PICK");
                    cmd.setFileName(fileName);
                    cmd.setMaxCountToPick(maxCountToPick);
                    cmd.setRequestCode(UnpaDef.TAKE_IMAGE_FROM_GALLERY_INTENT);
                    cmd.setOnlyGifImages(true);
                    cmd.execute();
                }
            }
        }
        catch(Exception e)
        {
            DLog.e(TAG, " takeMultipleImageFromAlbum()", e);
        }
    }

    /**
     * Same routing as takeMultipleGifFromAlbum, without the GIF-only filter.
     */
    public void takeMultipleImageFromAlbum(int maxCountToPick, String fileName) {
        try
        {
            DLog.d(TAG, "maxCountToPick : " + maxCountToPick);
            DLog.d(TAG, "gallery activity open");

            if(1 != maxCountToPick)
            {
                if(null != fragment && null != fragment.get())
                {
                    CommandOpenGalleryActivity cmd = new CommandOpenGalleryActivity(this.fragment.get(), "kr.co.lycl.unpa.ACTION_MULTIPLE_PICK");
                    cmd.setFileName(fileName);
                    cmd.setMaxCountToPick(maxCountToPick);
                    cmd.setRequestCode(UnpaDef.TAKE_IMAGE_FROM_GALLERY_INTENT);
                    cmd.execute();
                }
            }
            else
            {
                if(null != fragment && null != fragment.get())
                {
                    CommandOpenGalleryActivity cmd = new CommandOpenGalleryActivity(this.fragment.get(), "kr.co.lycl.unpa.ACTION_PICK");
                    cmd.setFileName(fileName);
                    cmd.setMaxCountToPick(maxCountToPick);
                    cmd.setRequestCode(UnpaDef.TAKE_IMAGE_FROM_GALLERY_INTENT);
                    cmd.execute();
                }
            }
        }
        catch(Exception e)
        {
            DLog.e(TAG, " takeMultipleImageFromAlbum()", e);
        }
    }
    /**
     * Handles the results of the camera (9), gallery (14) and edit (1) activities.
     * Picked or edited media is passed to the OnMediaTakenListener; a camera image is
     * copied to a new temp file and opened in the edit activity.
     *
     * @param requestCode
     * @param resultCode
     * @param data
     * @param fileName file name of the camera image
     */
    public void onActivityResult(int requestCode, final int resultCode, Intent data, String fileName)
    {
        try{
            // RESULT_FAILED for the gallery, camera or rotate requests shows a load-failure alert.
            // Any other result code, including a cancelled pick, is ignored.
            switch (resultCode) {
                case Activity.RESULT_OK: {
                    switch (requestCode) {
                        case UnpaDef.TAKE_IMAGE_FROM_CAMERA_INTENT: // camera
                        {
                            if (null != fragment)
                            {
                                String originPath = getTempFilePath(fileName);

                                String[] origins = new String[] {originPath};
                                ArrayList<MediaImageData> mediaImageDataArrayList = new ArrayList<MediaImageData>(origins.length);

                                for (int i = 0; i < origins.length; i++) {
                                    String oPath    = origins[i];
                                    // The camera's own file is left in place; the image is
                                    // re-saved, resized by ImageResizer, under a random UUID name,
                                    // so repeated shots do not overwrite each other's copies.
                                    String nfName   = UUID.randomUUID().toString();

                                    if (null != fragment && null != fragment.get()) {
                                        // If the copy fails, getNewTempFile returns null and this
                                        // call throws; the outer catch logs it and the edit screen
                                        // is not opened.
                                        String savePath = ImageTaker.getNewTempFile(oPath, nfName, this.fragment.get().getActivity()).getAbsolutePath();
                                        mediaImageDataArrayList.add(new MediaImageData(savePath, nfName, false, 0, 0));
                                    }
                                }
                                if(null != fragment && null != fragment.get())
                                {
                                    CommandOpenEditMediaActivity cmd = new CommandOpenEditMediaActivity(this.fragment.get().getActivity(), this.fragment.get(), mediaImageDataArrayList);
                                    // Request code 1 sends the edit activity's result to the edit
                                    // case below, which forwards the edited list to the listener.
                                    cmd.setRequestCode(1);
                                    cmd.execute();

                                }
                            }
                            break;
                        }
                        case UnpaDef.TAKE_IMAGE_FROM_GALLERY_INTENT: // gallery
                        {
                            if (null != fragment) {
                                // The gallery activity returns its picks as a parcelable list
                                // under this key; a missing list or listener means nothing is
                                // reported.
                                ArrayList<MediaImageData> mediaImageDataArrayList = data.getParcelableArrayListExtra("KEY_PARCELABLE_LIST_MEDIA_IMAGE_DATA_LIST");
                                if (null != mediaImageDataArrayList && null != onMediaTakenListener) {
                                    onMediaTakenListener.onMediaTaken(mediaImageDataArrayList);
                                }
                            }

                            break;
                        }
                        case 1: // edit
                        {
                            if (Activity.RESULT_OK == resultCode) {
                                ArrayList<MediaImageData> mediaImageDataArrayList = data.getParcelableArrayListExtra("KEY_PARCELABLE_LIST_MEDIA_IMAGE_DATA_LIST");
                                if (null != mediaImageDataArrayList && null != onMediaTakenListener)
                                {
                                    onMediaTakenListener.onMediaTaken(mediaImageDataArrayList);
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
                case UnpaDef.RESULT_FAILED: {
                    switch (requestCode) {
                        case UnpaDef.TAKE_IMAGE_FROM_GALLERY_INTENT:
                        case UnpaDef.TAKE_IMAGE_FROM_CAMERA_INTENT:
                        case UnpaDef.ROTATE_IMAGE_INTENT:
                        {
                            if (null != fragment && null != fragment.get()) {
                                UtilityClass.showAlertDialog(R.string.sns_take_image_load_fail, this.fragment.get().getActivity());
                            }
                            break;
                        }

                        default:
                            break;
                    }
                    break;
                }
            }
        }
        catch(Exception e) {
            DLog.e(TAG, " onActivityResult()", e);
        }
    }

    /**
     * openConnection does not connect by itself; getContentType connects if needed and returns the
     * Content-Type header, or null when it is unknown. For HTTP URLs this is a network call and
     * has to run off the main thread.
     */
    public static String getMimeType(URL url) throws IOException
    {
        if(null == url) return null;
        URLConnection connection = url.openConnection();
        return connection.getContentType();
    }

    /**
     * Uses external storage when it is mounted and the app cache directory otherwise, then creates
     * the resource subfolder on demand. Every temp and saved image in this class lives here, and
     * each call touches the file system.
     */
    public static File getResourceDir()
    {
        File myPath = null;
        if((Environment.getExternalStorageState()).equals(Environment.MEDIA_MOUNTED))
        {
            myPath = Environment.getExternalStorageDirectory();
        }
        else
        {
            myPath = MonyApplication.getThis().getCacheDir();
        }

        File resourceDir = new File(myPath, "Android/data/com.ui.monyapp/resource/");

        if (!resourceDir.exists())
        {
            resourceDir.mkdirs();
        }
        return resourceDir;
    }

    /**
     * Joins the directory path and the name, giving the same path getTempFile uses for that name.
     */
    public static String getTempFilePath(String fileName) {
        return getResourceDir() + "/" + fileName;
    }

    /**
     * Creates the file if it is absent and returns it, or null when it cannot be made.
     * createNewFile leaves an existing file untouched, so a repeated name reuses the old file.
     */
    private static File getTempFile(boolean forceNew, String fileName) {
        try
        {
            File tempFile = new File(getResourceDir().getAbsolutePath(), fileName);
            if (true == forceNew) {
                tempFile.createNewFile();
            } else {
                if (!tempFile.exists()) {
                    tempFile.createNewFile();
                }
            }
            return tempFile;
        }
        catch(Exception e)
        {
            DLog.e(TAG, " getTempFile()", e);
        }
        return null;
    }

    /**
     * Writes a copy of the image named fileName into the resource directory and returns it, or
     * null on failure. scaleImage returns a bitmap even for images within the limit, so the result
     * is normally a JPEG re-encoded at quality 100 whatever the source format. The raw byte copy
     * runs only when decoding fails or gives a zero-size target.
     */
    public static File getNewTempFile(String sourceFilePath, String fileName, Context context)
    {
        try {
            File resourceDir = ImageTaker.getResourceDir();

            File resourceFile = new File(resourceDir.getAbsolutePath(), fileName);
            File originFile = new File(sourceFilePath);

            Bitmap bitmap = null;

            // 줄인 이미지를 저장하고, 실패하면 원본을 그대로 복사
            if(null != (bitmap = ImageResizer.scaleImage(sourceFilePath)))
            {
                OutputStream output = new FileOutputStream(resourceFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                output.flush();
                output.close();
                // The bitmap exists only for this copy, so it is recycled once written.
                bitmap.recycle();
            }
            else
            {
                FileInputStream input = new FileInputStream(originFile);
                FileOutputStream output = new FileOutputStream(resourceFile);

                FileChannel inputChannel = input.getChannel();
                FileChannel outputChannel = output.getChannel();

                inputChannel.transferTo(0, inputChannel.size(), outputChannel);
                outputChannel.close();
                inputChannel.close();
                output.close();
                input.close();
            }

            return resourceFile;
        } catch(FileNotFoundException e) {
            // This covers both a missing source and a target that cannot be opened, and is logged
            // as a warning rather than an error.
            DLog.w(TAG, "get new temp file FileNotFoundException error", e);
            return null;
        } catch (Exception e) {
            DLog.e(TAG, "get new temp file exception", e);
        }

        return null;
    }

    /**
     * Reads only the header, so no pixel memory is used. The result is null if the file cannot be
     * opened; a file that is not an image gives -1 by -1, because BitmapFactory reports -1 when
     * the bounds decode fails.
     */
    public static SizeUtilClass.Size getSize(File f) {
        SizeUtilClass.Size s = null;
        try {
            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            FileInputStream stream1 = new FileInputStream(f);
            BitmapFactory.decodeStream(stream1, null, o);
            stream1.close();

            s = new SizeUtilClass.Size(o.outWidth, o.outHeight);
        }catch (Exception e) {
            DLog.e(TAG, " getSize()", e);
        }
        return s;
    }

    /**
     * Decodes a content URI through the content resolver at the given inSampleSize; 4 gives about
     * a quarter of the width and height. Returns null when the URI cannot be opened or decoded; a
     * failure while closing the descriptor is printed, but the bitmap is still returned.
     */
    public static Bitmap readBitmap(Uri selectedImage, Context context, int inSampleSize)
    {
        Bitmap bm = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        AssetFileDescriptor fileDescriptor = null;
        try
        {
            fileDescriptor = context.getContentResolver().openAssetFileDescriptor(selectedImage, "r");
            if(fileDescriptor == null)
            {
                return bm;
            }
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
            return bm;
        } catch (Exception e) {
            e.printStackTrace();
            return bm;
        }
        try
        {
            bm = BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, options);
            fileDescriptor.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * Needs the view to show a BitmapDrawable; any other drawable throws a ClassCastException,
     * which is logged and gives null. Because needCleaned is true, the bitmap the view still
     * displays is recycled after saving, so the view must get a new image before it draws again.
     */
    public static String saveImageViewAsFile(ImageView view, String fileName)
    {
        if(null != view)
        {
            try
            {
                Drawable drawerble = view.getDrawable();
                Bitmap bitmap = ((BitmapDrawable) drawerble).getBitmap();
                return ImageTaker.saveImageAsFile(bitmap, fileName, true, 100);
            }
            catch(Exception e)
            {
                DLog.e(TAG, " saveImageViewAsFile()", e);
            }
        }
        return null;
    }

    /**
     * Encodes the bitmap as JPEG at quality 0 to 100 into the resource directory and replaces any
     * file of the same name. Returns the absolute path, or an empty string on failure rather than
     * null. With needCleaned true, the caller must not use the bitmap afterwards.
     */
    public static String saveImageAsFile(Bitmap bitmap, String fileName, boolean needCleaned, int quality)
    {
        try
        {
            String outPath  = ImageTaker.getResourceDir().getAbsolutePath();
            File outFile    = new File(outPath, fileName);
            OutputStream output = new FileOutputStream(outFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
            output.flush();
            output.close();

            if(true == needCleaned) {
                bitmap.recycle();
            }
            return outFile.getAbsolutePath();
        }
        catch(Exception e)
        {
            DLog.e(TAG, " saveImageAsFile()", e);
        }

        return "";
    }

    /**
     * Fetches an image with the Apache HTTP client and decodes it in one pass. Any status other
     * than 200, a missing body, an undecodable body or a request error gives null. It blocks on
     * the network, so it must run off the main thread.
     */
    public static Bitmap downloadBitmap(String url)
    {
        try
        {
            HttpClient client = new DefaultHttpClient();
            HttpGet getRequest = new HttpGet(url);

            try
            {
                HttpResponse response = client.execute(getRequest);
                final int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode != HttpURLConnection.HTTP_OK)
                {
                    return null;
                }

                HttpEntity entity = response.getEntity();
                if (entity != null)
                {
                    InputStream inputStream = null;
                    try
                    {
                        inputStream = entity.getContent();
                        return BitmapFactory.decodeStream(inputStream);
                    }
                    finally
                    {
                        // The finally block closes the stream and consumes the entity even after a
                        // successful return, releasing the connection back to the client.
                        if (inputStream != null)
                        {
                            inputStream.close();
                        }
                        entity.consumeContent();
                    }
                }
            }
            catch(Exception e)
            {
                // Could provide a more explicit error message for IOException or IllegalStateException
                DLog.e(TAG, " downloadBitmap()", e);
            }
        }
        catch(Exception e)
        {
            // Catches failures outside the request itself, such as HttpGet rejecting a malformed
            // URL.
            DLog.e(TAG, " downloadBitmap()", e);
        }
        return null;
    }
}
