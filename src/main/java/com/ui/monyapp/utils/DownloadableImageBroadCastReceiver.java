/*
 * Handles the system download-complete broadcast for an image download. It looks up the finished
 * file through DownloadManager, resolves its filesystem path with a MediaStore query, appends an
 * image extension chosen from the MIME type, renames the file, removes the download record and
 * asks the media scanner to index the result. Success and failure are reported by toast, and
 * success also posts a notification through NotificationController. Any exception in the flow is
 * logged and swallowed, so the receiver never propagates an error.
 */
package com.ui.monyapp.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.ui.monyapp.R;

import java.io.File;

import me.velmevex.unpalibrary.utils.DLog;

public class DownloadableImageBroadCastReceiver extends BroadcastReceiver {

    private static final String TAG = DownloadableImageBroadCastReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, Intent intent) {
        DLog.d(TAG, "[DOWNLOAD] on receive!!");
        try {
            // Other broadcast actions fall through this check and do nothing.
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {

                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                // Falls back to 0 when the extra is absent, and the DownloadManager lookups below
                // are then made for id 0.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

                // getMimeType
                String mimeType = downloadManager.getMimeTypeForDownloadedFile(downloadId);

                // getfileUri
                Uri fileUri = downloadManager.getUriForDownloadedFile(downloadId);
                // May be null when there is no cursor, no row or a failed query. new File(null)
                // then throws, and the outer catch only logs it, so no toast is shown in that
                // case.
                String filePath = getRealPathFromUri(context, fileUri);
                String fileExif = getFileExtension(mimeType);
                final File file = new File(filePath);

                // add file extension
                File newNameFile = new File(filePath + fileExif);
                // Suffix counter for finding a free name. With filePath ending in abc and ".png",
                // the candidates are abc.png, abc-1.png, abc-2.png and so on until one does not
                // exist, so the rename target avoids files already present.
                int ii = 1;
                while (newNameFile.exists()) {
                    newNameFile = new File(filePath + "-" + (ii++) + fileExif);
                }

                // rename file
                if (!file.renameTo(newNameFile)) {
                    // renameTo reports failure by returning false rather than throwing, so this
                    // branch is where a failed rename is detected. It returns before the download
                    // record is removed and before any scan.
                    DLog.d(TAG, "[DOWNLOAD] rename to method error");
                    Toast.makeText(context, R.string.download_fail_message, Toast.LENGTH_SHORT).show();
                    return;
                }

                DLog.d(TAG, "[DOWNLOAD] downloadId: " + downloadId + ", mimeType : " + mimeType + ", fileUri : " + fileUri + ", filePath : " + filePath + " renameFile : " + newNameFile);

                // downloadManager data delete
                downloadManager.remove(downloadId);

                // By this point the file has already been moved to newNameFile and the download
                // record removed. A true result only means the scan was requested, because
                // scanning runs asynchronously, so the success toast and notification appear
                // before indexing finishes.
                if (updateMediaScanner(file, newNameFile)) {
                    Toast.makeText(context, R.string.download_complete_message, Toast.LENGTH_SHORT).show();

                    NotificationController.getInstance().showImageDownloadSuccessNotification(context);
                } else {
                    Toast.makeText(context, R.string.download_fail_message, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "[DOWNLOAD] on receive error", e);
        }
    }

    /**
     * Maps a MIME type to an extension by lower-cased substring match. jpg or jpeg is checked
     * first, then png, then gif. Anything else, including null or empty input, yields ".jpg". For
     * example, "image/PNG" gives ".png" and "image/webp" gives ".jpg".
     */
    private String getFileExtension(String mimeType) {
        String exif = ".jpg";
        try {
            if (mimeType == null || mimeType.isEmpty()) {
                mimeType = "image/jpeg";
            }

            if (mimeType.toLowerCase().contains("jpg") || mimeType.toLowerCase().contains("jpeg")) {
                exif = ".jpg";
            } else {
                if (mimeType.toLowerCase().contains("png")) {
                    exif = ".png";
                } else if (mimeType.toLowerCase().contains("gif")) {
                    exif = ".gif";
                }
            }
        } catch (Exception e) {
            exif = ".jpg";
            DLog.e(TAG, "[DOWNLOAD] get file extension error", e);
        }
        return exif;
    }

    /**
     * Passes both the pre-rename and the renamed absolute paths to
     * MediaScannerConnection.scanFile, using the application context from FacebookSdk and no MIME
     * types. Returns false for a null argument or if scheduling throws. Otherwise it returns true
     * as soon as the scan is queued, and completion is only logged in the callback.
     */
    private boolean updateMediaScanner(File file, File renameFile) {

        if (file == null || renameFile == null) {
            return false;
        }

        try {
            String[] paths = new String[2];
            paths[0] = file.getAbsolutePath();
            paths[1] = renameFile.getAbsolutePath();
            MediaScannerConnection.scanFile(FacebookSdk.getApplicationContext(), paths, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    DLog.d(TAG, "[DOWNLOAD] scan completed path : " + path);
                }
            });
            return true;
        } catch (Exception e) {
            DLog.e(TAG, "[DOWNLOAD] on post execute error", e);
            return false;
        }
    }

    /**
     * Resolves a content Uri to a file path by reading the MediaStore DATA column of the first
     * row. Returns null when the query gives no cursor, has no rows, or throws, including a
     * missing column reported by getColumnIndexOrThrow. The finally block closes the cursor on
     * every path.
     */
    public String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor == null) {
                return null;
            }

            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst()) {
                return cursor.getString(column_index);
            } else {
                return null;
            }
        } catch (Exception e) {
            DLog.e(TAG, "[DOWNLOAD] get real path from uri error", e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
