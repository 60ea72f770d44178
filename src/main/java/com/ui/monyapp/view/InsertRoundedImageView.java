/*
 * Shows a rounded slot for one picture that the user fills from the gallery or that is loaded from
 * a server image uuid. It tracks whether the slot holds an image, whether that image came from the
 * server and whether the user removed it. A tap runs selectDialog: an empty slot goes straight to
 * the gallery, and a filled slot offers a choice between picking again and removing. Picking
 * starts ImageTaker through the fragment given to setFragment and tags the request with a fresh
 * UUID. The host passes its activity results to onActivityResult, which loads the chosen file only
 * in the view that made the last request, and edits are reported through OnImageEditedListener.
 */
package com.ui.monyapp.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.takeimage.ImageTaker;
import com.ui.monyapp.utils.takeimage.data.MediaImageData;

import java.lang.ref.WeakReference;
import java.util.UUID;

import me.velmevex.unpalibrary.implement.aws.UtilManager;
import me.velmevex.unpalibrary.utils.DLog;

public class InsertRoundedImageView extends RecyclingRoundedImageView implements View.OnClickListener {
    private static final String TAG = InsertRoundedImageView.class.getSimpleName();

    /**
     * Held weakly so the view does not keep a fragment alive; moveToGallery does nothing when it
     * is unset or already gone.
     */
    private WeakReference<Fragment> mFragment = null;
    /**
     * UUID of this view's latest gallery request, compared with mSelectedUuid in onActivityResult.
     */
    private String outPutUUID = "";
    private int imageDefaultResource = R.drawable.insert_image_button_selector;
    /**
     * Static, so every instance shares it: it holds the UUID of whichever view opened the gallery
     * last, which lets only that view accept the result when several of these views are on one
     * screen.
     */
    private static String mSelectedUuid = "";

    /**
     * Holds the local file path after a gallery pick, or the server image uuid after
     * setServerImageUuid; isServerImage tells which one it is.
     */
    private String selectedImagePath = null;
    private boolean isServerImage = false;
    private boolean mIsImageExist = false;
    /**
     * Only removeImage sets this and only setServerImageUuid clears it; clear() leaves it
     * unchanged.
     */
    private boolean mIsImageDeleted = false;
    private OnImageEditedListener onImageEditedListener;

    public void setFragment(Fragment fragment) {
        this.mFragment = new WeakReference<>(fragment);
    }

    public InsertRoundedImageView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public InsertRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setDefaultImageResource(int resourceID) {
        imageDefaultResource = resourceID;
    }

    public boolean isIsImageExist() {
        return mIsImageExist;
    }

    public void setIsImageExist(boolean mIsImageExist) {
        this.mIsImageExist = mIsImageExist;
    }

    public boolean isImageDeleted() {
        return mIsImageDeleted;
    }

    public String getImagePath() {
        return selectedImagePath;
    }

    public boolean isServerImage() {
        return this.isServerImage;
    }

    @Override
    public void onClick(View view) {
        try {
            selectDialog();
        } catch (Exception e) {
            DLog.e(TAG, "on click error", e);
        }
    }

    /**
     * Returns to the empty state without notifying the listener or marking a deletion; resetting
     * outPutUUID means a later gallery result no longer matches this view.
     */
    public void clear() {
        mIsImageExist = false;
        selectedImagePath = null;
        isServerImage = false;
        outPutUUID = "";
        setImageResource(imageDefaultResource);
    }

    /**
     * Removal by the user: unlike clear(), it records the deletion and fires the listener, and it
     * keeps outPutUUID.
     */
    private void removeImage() {

        try {
            mIsImageDeleted = true;
            mIsImageExist = false;
            selectedImagePath = null;
            isServerImage = false;
            setImageResource(imageDefaultResource);
            if (onImageEditedListener != null) {
                onImageEditedListener.onImagedEdited();
            }
        } catch (Exception e) {
            DLog.e(TAG, "remove insert image error !!", e);
        }

    }

    private void moveToGallery() {
        try {
            if (mFragment == null || mFragment.get() == null) {
                return;
            }

            // Asks for at most one image and stores the fresh UUID in outPutUUID in the same
            // expression, so the tag given to ImageTaker and the one matched later are the same
            // string.
            new ImageTaker(mFragment.get()).takeMultipleImageFromAlbum(1, outPutUUID = UUID.randomUUID().toString());
            // Recorded after the request starts, so the latest caller across all instances owns
            // the next result.
            mSelectedUuid = outPutUUID;
        } catch (Exception e) {
            DLog.e(TAG, "move to gallery error !!", e);
        }

    }

    public void selectDialog() {
        // An empty slot skips the dialog and opens the gallery at once.
        if (mIsImageExist == true) {
            final String[] stringArrayResource = getResources().getStringArray(R.array.select_choice_with_delete);
            new AlertDialog.Builder(mFragment.get().getActivity())
                    .setIcon(R.drawable.app_icon)
                    .setSingleChoiceItems(stringArrayResource, -1, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            try {
                                dialog.dismiss();
                                if (item == 0) {
                                    moveToGallery();
                                } else if (item == 1) {
                                    removeImage();
                                }
                            } catch (Exception e) {
                                DLog.e(TAG, "select dialog error !!", e);
                            }

                        }
                    })
                    .show();
        } else {
            moveToGallery();
        }
    }


    /**
     * Marks the slot as holding a server image and loads its thumbnail variant, whose URL is the
     * one from UtilManager followed by "-" and the thumbnail cache tag; DiskCacheStrategy.ALL
     * caches both the source and the decoded result.
     */
    public void setServerImageUuid(String imageUuid) {

        try {
            selectedImagePath = imageUuid;
            isServerImage = true;
            mIsImageExist = true;
            mIsImageDeleted = false;

            String url = UtilManager.getImageUrl(imageUuid);
            Glide.with(this.getContext())
                    .load(url + "-" + ImageCacheTag.thumbnail.toString())
                    .asBitmap()
                    .thumbnail(0.1f)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .animate(R.anim.anim_fade_in)
                    .into(this);

        } catch (Exception e) {
            DLog.e(TAG, "set server image uuid error", e);
        }
    }

    /**
     * Android does not deliver activity results to a View, so the host forwards them here;
     * requestCode is matched against the UnpaDef request codes.
     */
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {


        try {
            DLog.d(TAG, "insert image view on activity result, requestCode : " + requestCode + ", resultCode : " + resultCode);
            // Ignores results meant for another instance: only the view whose outPutUUID equals
            // the shared mSelectedUuid goes on.
            if (mSelectedUuid.compareTo(outPutUUID) != 0) {
                return;
            }
            if (resultCode == Activity.RESULT_OK) {

                if (requestCode == UnpaDef.TAKE_IMAGE_FROM_GALLERY_INTENT) {
                    // Takes the first entry of the parcelable list that comes back, since only one
                    // image was requested.
                    selectedImagePath = ((MediaImageData) data.getParcelableArrayListExtra("KEY_PARCELABLE_LIST_MEDIA_IMAGE_DATA_LIST").get(0)).getPath();
                    isServerImage = false;
                    DLog.d(TAG, "selected image file path : " + selectedImagePath);
                    Glide.with(this.getContext())
                            .load("file://" + selectedImagePath)
                            .asBitmap()
                            .thumbnail(0.1f)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    InsertRoundedImageView.this.setImageBitmap(resource);
                                    mIsImageExist = true;
                                }
                            });

                    // This runs right after the load starts, so the listener can fire before the
                    // bitmap arrives, while isIsImageExist still returns false.
                    if (onImageEditedListener != null) {
                        onImageEditedListener.onImagedEdited();
                    }

                }

                /** 이미지 가져오기 실패 시 */
            } else if (resultCode == UnpaDef.RESULT_FAILED) {
                // Camera, gallery and rotate requests all show the same load-failure alert on
                // failure; other request codes are ignored.
                if (requestCode == UnpaDef.TAKE_IMAGE_FROM_CAMERA_INTENT || requestCode == UnpaDef.TAKE_IMAGE_FROM_GALLERY_INTENT || requestCode == UnpaDef.ROTATE_IMAGE_INTENT) {
                    DLog.d(TAG, "can not load image!!");
                    UtilityClass.showAlertDialog(R.string.sns_take_image_load_fail, mFragment.get().getActivity());
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "on activity result error!!", e);
        }

    }

    public interface OnImageEditedListener {
        public void onImagedEdited();
    }

    public void setOnImageEditedListener(OnImageEditedListener listener) {
        this.onImageEditedListener = listener;
    }
}
