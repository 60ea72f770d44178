/*
 * Runs a dimmed, title-less prompt for either storage ("gallery") or camera access, picked by the
 * string extra under PERMISSION_TYPE, and reports success to the caller by setting RESULT_OK
 * before it finishes. onCreate sends control to checkGalleryPermission or checkCameraPermission.
 * Each one finishes at once if access is already granted, or shows a dialog leading to the app
 * settings screen, or shows an explanation dialog before asking, or asks directly. Answers come
 * back through onRequestPermissionsResult for direct requests, or through onActivityResult after
 * the settings screen. A "requested before" flag kept in QoopicPreferences is what lets a later
 * run tell a permanent denial from a first request. When storage access is granted,
 * saveInstallFile writes the device id to a file on a background task.
 */
package com.ui.monyapp.marshmallow.permission;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;

import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 갤러리/카메라 권한 체크 액티비티
 *
 */
public class PermissionCheckActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback{
    private static final String TAG = "PermissionCheckActivity";

    /**
     * 사용자가 이 액티비티 진행시 권한에 대한 정보를 줄때 이 키로 정보를 주어야한다.
     */
    public static final String PERMISSION_TYPE = "permission_type";

    /**
     * 갤러리 접근 권한 request code
     */
    public static final int REQUEST_GALLERY = 4;

    /**
     * 카메라 권한 request code
     */
    public static final int REQUEST_CAMERA = 5;

    /**
     * utility class
     */
    private UtilityClass utilityClass = new UtilityClass();

    /**
     * 우리가 어떤 권한을 받을 것인지 체크
     */
    public enum PermissionType {
        gallery,
        camera
    }

    /**
     * Stays null when the extra is missing or empty, and then onCreate stops without checking any
     * permission.
     */
    private String permissionType = null;

    /**
     * Request codes for the app settings screen, matched in onActivityResult; they differ from
     * REQUEST_GALLERY and REQUEST_CAMERA, which are used only for runtime permission requests.
     */
    private static final int REQUEST_CODE_ACTION_APPLICATION_DETAILS_SETTINGS_EXTERNAL_STORAGE = 101;

    private static final int REQUEST_CODE_ACTION_APPLICATION_DETAILS_SETTINGS_CAMERA = 102;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        try{
            // Dims whatever lies behind this window by half, so the prompt appears over the
            // calling screen.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.5f;
            getWindow().setAttributes(params);
            // requestWindowFeature has to come before setContentView, or Android throws, so this
            // order must be kept.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.fake_activity_layout);

            // The extra must equal an enum constant name exactly, "gallery" or "camera"; any other
            // non-empty value matches neither branch below and nothing is checked.
            if(getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra(PERMISSION_TYPE))) {
                permissionType = getIntent().getStringExtra(PERMISSION_TYPE);
            }

            //체크 권한에 대한 정보가 없으면 그냥 끝낸다.
            if(TextUtils.isEmpty(permissionType)) {
                return;
            }

            //체크 권한에 따라 실행한다.
            if(permissionType.equals(PermissionType.gallery.name())) {
                checkGalleryPermission();
            } else if(permissionType.equals(PermissionType.camera.name())) {
                checkCameraPermission();
            }

        }catch (Exception e) {
            // Failures here are only logged; no result is set, so the caller gets the default
            // RESULT_CANCELED once the activity finishes.
            DLog.e(TAG, "on create error !!", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try{

            // A return from the settings screen does not pass through onRequestPermissionsResult,
            // so the permission state is read again here.
            if(requestCode == REQUEST_CODE_ACTION_APPLICATION_DETAILS_SETTINGS_EXTERNAL_STORAGE) {
                // Storage counts as granted only when both read and write are granted; for
                // example, read granted with write denied sets no result, and the caller sees
                // RESULT_CANCELED.
                if(ActivityCompat.checkSelfPermission(PermissionCheckActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(PermissionCheckActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                    saveInstallFile();
                    setResult(RESULT_OK);
                }
                finish();
            }else if(requestCode == REQUEST_CODE_ACTION_APPLICATION_DETAILS_SETTINGS_CAMERA){
                // The camera path has no file to save, so only the result is set.
                if(ActivityCompat.checkSelfPermission(PermissionCheckActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    setResult(RESULT_OK);
                }
                finish();
            }

        }catch (Exception e) {
            DLog.e(TAG, "on activity result error", e);
        }

    }

    /**
     * 갤러리 접근 권한 체크
     */
    private void checkGalleryPermission() {

        try{
            // When both are already granted the activity returns OK without asking and without
            // touching the stored requested flag.
            if(ActivityCompat.checkSelfPermission(PermissionCheckActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(PermissionCheckActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                setResult(RESULT_OK);
                finish();
                return;
            }

            // The rationale check is true after a plain denial, and false both before the first
            // request and after "don't ask again"; the stored flag below is what separates those
            // two false cases.
            boolean shouldReadPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            boolean shouldWritePermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // With the flag set, a false rationale for either permission is taken as a permanent
            // denial; for example, read true with write false still leads to the settings dialog.
            if(QoopicPreferences.isExternalStoragePermissionRequested(PermissionCheckActivity.this) && (!shouldReadPermissionRationale || !shouldWritePermissionRationale)) {
                DLog.d(TAG, "user checked that do not ask again.");

                //유저가 아마 체크한거같다. '다시는 보지 않기' 버튼을

                utilityClass.showAlertDialogForPermission(getResources().getString(R.string.gallery_permission_message), new UtilityClass.IAlertSingleFunction() {
                    @Override
                    public void onOk() {
                        // Opens this app's own details page in system settings; the result is
                        // handled under
                        // REQUEST_CODE_ACTION_APPLICATION_DETAILS_SETTINGS_EXTERNAL_STORAGE.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, REQUEST_CODE_ACTION_APPLICATION_DETAILS_SETTINGS_EXTERNAL_STORAGE);
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                }, PermissionCheckActivity.this);

            }else {

                // This is reached when the flag is unset or both rationales are true; in the
                // second case the explanation is shown before the system dialog.
                if(shouldReadPermissionRationale || shouldWritePermissionRationale) {
                    //유저가 한번은 deny한 상황
                    DLog.d(TAG, "show explanation dialog..");
                    utilityClass.showAlertDialogForPermission(getResources().getString(R.string.gallery_permission_explanation_message), new UtilityClass.IAlertSingleFunction() {
                        @Override
                        public void onOk() {
                            ActivityCompat.requestPermissions(PermissionCheckActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_GALLERY);
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    }, PermissionCheckActivity.this);
                }else {
                    // 유저가 deny를 처음한 상황이거나 아니면 user checked that do not ask again.을 처음한 상황.
                    //이시점에 처음 dynamic permission으로 권한을 받으므로 readStorage permission이나 writeStorage permission이나 현재는 동일.
                    ActivityCompat.requestPermissions(PermissionCheckActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_GALLERY);
                }
            }

            // The flag is saved whichever branch ran, including when the user later cancels the
            // dialog, so the next run treats storage as already asked.
            QoopicPreferences.saveExternalStoragePermissionRequested(PermissionCheckActivity.this, true);
        }catch(Exception e) {
            DLog.e(TAG, "check gallery permission error !!", e);
        }

    }

    /**
     * Mirrors the gallery check for the single CAMERA permission, using its own requested flag and
     * request codes.
     */
    private void checkCameraPermission() {
        try{
            if(ActivityCompat.checkSelfPermission(PermissionCheckActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // suppose we already asking a permission before.
                boolean shouldCameraPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);

                // A camera request made earlier combined with no rationale is read as "don't ask
                // again", so the user is sent to the settings screen.
                if(QoopicPreferences.isCameraPermissionRequested(PermissionCheckActivity.this) && !shouldCameraPermissionRationale) {
                    DLog.d(TAG, "user checked that do not ask again.");

                    //camera 권한 이슈가 있다.

                    utilityClass.showAlertDialogForPermission(getResources().getString(R.string.camera_permission_message), new UtilityClass.IAlertSingleFunction() {
                        @Override
                        public void onOk() {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, REQUEST_CODE_ACTION_APPLICATION_DETAILS_SETTINGS_CAMERA);
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    }, PermissionCheckActivity.this);

                } else if(shouldCameraPermissionRationale) {
                    //유저가 한번은 deny한 상황
                    DLog.d(TAG, "show explanation dialog..");
                    utilityClass.showAlertDialogForPermission(getResources().getString(R.string.camera_permission_explanation_message), new UtilityClass.IAlertSingleFunction() {
                        @Override
                        public void onOk() {
                            ActivityCompat.requestPermissions(PermissionCheckActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    }, PermissionCheckActivity.this);

                }else {
                    // 유저가 deny를 처음한 상황이거나 아니면 user checked that do not ask again.을 처음한 상황.
                    ActivityCompat.requestPermissions(PermissionCheckActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                }

                // Saved only on the not-granted path, after a dialog or request has started.
                QoopicPreferences.saveCameraPermissionRequested(PermissionCheckActivity.this, true);

            }else {
                // Already granted: return OK right away.
                setResult(RESULT_OK);
                finish();
            }
        }catch(Exception e) {
            DLog.e(TAG, "check camera permission error !!", e);
        }
    }



    /**
     * 권한 체크에대한 응답 콜백
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults) {
        try {
            if(requestCode == REQUEST_GALLERY) {
                // The two entries follow the order of the request, read then write; an empty
                // array, as from an interrupted request, counts as a denial.
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    //install 파일 저장.
                    saveInstallFile();

                    setResult(RESULT_OK);
                } else {
                    // On denial a toast is shown and no result is set, so the caller receives
                    // RESULT_CANCELED.
                    Toast.makeText(PermissionCheckActivity.this, getResources().getString(R.string.gallery_permission_denied_message), Toast.LENGTH_SHORT).show();
                }
                finish();
            }else if(requestCode == REQUEST_CAMERA) {
                // The camera request asked for exactly one permission, so exactly one granted
                // entry is required.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setResult(RESULT_OK);
                } else {
                    Toast.makeText(PermissionCheckActivity.this, getResources().getString(R.string.camera_permission_denied_message), Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        }catch(Exception e){
            DLog.e(TAG, "request permission result error !!",e);
        }
    }

    //gallery permission을 on 하면.
    //그 다음부터는 무조건  install file을 만들어야한다.
    private void saveInstallFile() {
        try {

            // doInBackground runs off the main thread, so the file write does not block the prompt
            // while it finishes; execute is called from the main thread.
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        // The boolean result is only logged and does not change the activity
                        // result.
                        boolean saveResult = BasicDataManager.getInstance().saveDeviceUuidToFileFromSharedPreference();
                        DLog.d(TAG, "save device uuid to file from shared preference res : " + saveResult);
                    }catch (Exception e) {
                        DLog.e(TAG,"save install file error, do in background", e);
                    }
                    return null;
                }
            }.execute();

        }catch(Exception e) {
            DLog.e(TAG, "save install file error", e);
        }

    }

}
