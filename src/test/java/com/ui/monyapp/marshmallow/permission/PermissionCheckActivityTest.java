/*
 * Opens PermissionCheckActivity with a permission type as a string extra and feeds it a grant or a
 * denial as the system would. It then checks that the screen finishes with RESULT_OK or
 * RESULT_CANCELED. The before-method resets the "asked before" flags so each test starts unasked.
 * A permission granted before opening must answer OK without any request.
 */
package com.ui.monyapp.marshmallow.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The permission screen asks for what the caller needs and answers OK only when it was granted. */
@RunWith(RobolectricTestRunner.class)
public class PermissionCheckActivityTest {

    @Before
    public void notAskedYet() {
        // The "asked before" flags live in the app's preferences, which outlive one test here.
        QoopicPreferences.saveCameraPermissionRequested(RuntimeEnvironment.getApplication(), false);
        QoopicPreferences.saveExternalStoragePermissionRequested(RuntimeEnvironment.getApplication(), false);
    }

    /**
     * The extra carries the enum's name, not the enum itself. setup runs the lifecycle, during
     * which the screen makes its request.
     */
    private static PermissionCheckActivity open(PermissionCheckActivity.PermissionType type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionCheckActivity.class)
                .putExtra(PermissionCheckActivity.PERMISSION_TYPE, type.name());
        return Robolectric.buildActivity(PermissionCheckActivity.class, intent).setup().get();
    }

    @Test
    public void grantedCameraAnswersOk() {
        PermissionCheckActivity check = open(PermissionCheckActivity.PermissionType.camera);
        // Robolectric records the last permission request, which gives the request code and
        // permissions to answer with.
        ShadowActivity.PermissionsRequest request = shadowOf(check).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);

        // The result is fed back with the same request code and permissions, as the system would
        // answer the request.
        check.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertTrue(check.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
    }

    @Test
    public void deniedCameraSaysWhyAndAnswersCanceled() {
        PermissionCheckActivity check = open(PermissionCheckActivity.PermissionType.camera);
        ShadowActivity.PermissionsRequest request = shadowOf(check).getLastRequestedPermission();

        check.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        assertTrue(check.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(check).getResultCode());
        // A denial also shows the camera-denied toast.
        assertEquals(check.getString(R.string.camera_permission_denied_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alreadyGrantedGalleryAnswersOkAtOnce() {
        // Granting the storage permissions before opening lets the screen answer at once, without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        PermissionCheckActivity check = open(PermissionCheckActivity.PermissionType.gallery);

        assertTrue(check.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
    }
}
