/*
 * Shows one image from the opening command in a zoomable PhotoView, with the command's title and
 * subtitle in the toolbar, and can offer a button that saves the image to the public Downloads
 * folder. A download needs both storage read and write permissions. If either is missing,
 * PermissionCheckActivity is started for a result, and onActivityResult retries the download when
 * that screen returns OK. The image itself is queued on the base class's recycle utilities
 * together with the progress bar.
 */
package com.ui.monyapp.main.activity;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.command.openactivity.CommandOpenDownloadableImageActivity;
import com.ui.monyapp.marshmallow.permission.PermissionCheckActivity;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.library.entity.def.JobDef;
import me.velmevex.library.entity.object.GifObject;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.utils.DLog;

import uk.co.senab.photoview.PhotoView;

public class DownloadableImageActivity extends RecycledImageActivity {
    private static final String TAG = DownloadableImageActivity.class.getSimpleName();
    private ProgressBar progressBar = null;
    /**
     * Set from the command in onCreate; both the click handler and onActivityResult read its image
     * uuid and do nothing while it is null.
     */
    private ResourceObject resourceObject = null;
    private DownloadManager downloadManager = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.downloadable_image_activity_layout);
            // init toolbar
            toolbar = (UnpaToolbar) this.findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            Intent intent = getIntent();
            // Without an intent the screen closes at once, and the return skips the rest of setup.
            if (intent == null) {
                // FINISH
                this.finish();
                return;
            }

            // 인텐트 설정
            CommandOpenDownloadableImageActivity command = intent.getParcelableExtra(CommandOpenDownloadableImageActivity.class.getSimpleName());
            this.resourceObject = command.getResourceObject();
            String title = command.getTitle();
            String subtitle = command.getSubtitle();
            boolean downloadable = command.isDownloadable();
            toolbar.setToolbarTitle(title);
            toolbar.setSubtitle(subtitle);
            // progressBar has to be assigned before loadImage, which hands it to the queued load.
            progressBar = (ProgressBar) findViewById(R.id.progress_bar);
            PhotoView photoView = (PhotoView) findViewById(R.id.photo_view);
            View downloadView = this.findViewById(R.id.download_image_view);
            loadImage(photoView, this.resourceObject);
            // Fetched here, before any click can reach downloadImageWithDownloadManager, which
            // calls enqueue on it.
            this.downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
            SizeUtilClass.getInstance().setViewSize(downloadView,
                    0.0,
                    SizeUtilClass.Criteria.VIEW_RECT);
            if (downloadable == true) {
                downloadView.setVisibility(View.VISIBLE);
                // download button setting.
                View downloadButton = this.findViewById(R.id.download_button_layout);
                downloadButton.setOnClickListener(downloadButtonClickListener);
            } else {
                // INVISIBLE rather than GONE keeps the download area's space in the layout.
                downloadView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            DLog.e(TAG, " onCreate()", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4: gallery permission check request
        if (requestCode == PermissionCheckActivity.REQUEST_GALLERY
                && resultCode == RESULT_OK) {
            // Any other request code, or a result other than OK, leaves the image undownloaded.
            try {
                if (this.resourceObject != null) {
                    downloadImageWithDownloadManager(this.resourceObject.getImageResourceUuid());
                }
            } catch (Exception e) {
                DLog.e(TAG, "on activity result error", e);
            }
        }
    }

    private void checkPermissionAndDownloadImage(String imageResourceUuid) {
        try {
            // Downloads directly only when both storage permissions are granted. Otherwise it
            // opens the permission screen with the gallery type and REQUEST_GALLERY, and an OK
            // result from that screen resumes the download in onActivityResult.
            if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED)
                    && (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED)) {
                this.downloadImageWithDownloadManager(imageResourceUuid);
            } else {
                Intent intent = new Intent(this, PermissionCheckActivity.class);
                intent.putExtra("permission_type",
                        PermissionCheckActivity.PermissionType.gallery.name());
                this.startActivityForResult(intent,
                        PermissionCheckActivity.REQUEST_GALLERY);
            }
        } catch (Exception e) {
            DLog.e(TAG, "permission check and download image error", e);
        }
    }

    // 버튼 클릭
    private View.OnClickListener downloadButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                if (resourceObject != null) {
                    checkPermissionAndDownloadImage(resourceObject.getImageResourceUuid());
                }
            } catch (Exception e) {
                DLog.e(TAG, "on click error", e);
            }
        }
    };

    private void downloadImageWithDownloadManager(String imageResourceUuid) {
        try {
            long downloadId;
            // An empty or null uuid returns quietly, with no toast.
            if (TextUtils.isEmpty(imageResourceUuid)) {
                return;
            }
            // The uuid fills JobDef.IMAGE_FILE_DOWNLOAD_URL_FORMAT to form the source URL, and
            // also serves as the notification title and as the file name under the public
            // Downloads directory.
            Uri uri = Uri.parse(String.format(JobDef.IMAGE_FILE_DOWNLOAD_URL_FORMAT, imageResourceUuid));
            DownloadManager.Request downloadRequest = new DownloadManager.Request(uri);
            downloadRequest.setTitle(imageResourceUuid);
            downloadRequest.setDescription(getResources().getString(R.string.app_name));
            downloadRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                    imageResourceUuid);
            // 큐에 추가한다.
            downloadId = downloadManager.enqueue(downloadRequest);
            // The id returned by enqueue is only logged; nothing tracks completion, and the toast
            // reports only that the download has started.
            DLog.d(TAG, "[DOWNLOAD] start download request id : " + downloadId);
            Toast.makeText(this, R.string.download_start_message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            DLog.e(TAG, "[DOWNLOAD] download image with download manager error", e);
        }
    }

    private void loadImage(ImageView imageView, ResourceObject resourceObject) {
        try {
            // 로드 요청 큐 생성.
            // check gif.
            boolean isGigImage = resourceObject instanceof GifObject;
            // GifObject instances are flagged as GIFs for the loader. Without recycle utilities
            // from the base class, nothing is queued and the view stays empty.
            if (this.getRecycleUtils() != null) {
                this.getRecycleUtils().add(
                        new PhotoToLoad(ImageCacheTag.large,
                                isGigImage,
                                resourceObject.getImageResourceUuid(),
                                imageView,
                                SizeUtilClass.Criteria.NOT,
                                -1,
                                progressBar));
            }
        } catch (Exception e) {
            DLog.e(TAG, "load image error !!", e);
        }
    }
}
