/*
 * Image slot for a form. Tapping it opens the gallery directly, or, when an image is present,
 * offers a choice between replacing and removing it. The gallery launches through ImageTaker on
 * the attached fragment, so setFragment must be called first and the host must forward its
 * onActivityResult here. A static uuid records which instance launched the last pick, so only that
 * instance accepts the result. Flags tell the caller whether the image is a server uuid or a local
 * path and whether the user deleted it.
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

import androidx.appcompat.widget.AppCompatImageView;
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
import java.util.ArrayList;
import java.util.UUID;

import me.velmevex.unpalibrary.implement.aws.UtilManager;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 이미지 삽입 view component
 *
 */
public class InsertImageView extends AppCompatImageView implements View.OnClickListener {
	private static final String TAG = InsertImageView.class.getSimpleName();
	
	/**
	 * Shared by all instances: holds the uuid of the latest gallery launch, so when several of
	 * these views share one host only the launcher accepts the result.
	 */
	private static String mSelectedUuid        = "";
    /**
     * This instance's launch uuid, compared with mSelectedUuid in onActivityResult.
     */
    private String outPutUUID        = "";
    /**
     * Weak so the view does not keep the fragment alive; moveToGallery returns without launching
     * once it is gone.
     */
    private WeakReference<Fragment> mFragment          = null;
    
    private OnImageEditedListener onImageEditedListener;

    private int             imageDefaultResource       = R.drawable.insert_image_button_selector;
    /**
     * A server uuid when isServerImage is true, otherwise a local file path; null when there is no
     * image.
     */
    private String          selectedImagePath          = null;


    private boolean         isServerImage              = false;
    private boolean         mIsImageExist              = false;
    /**
     * Set only by removeImage and reset by setServerImageUuid; clear leaves it as is, so callers
     * can tell a user deletion from a programmatic reset.
     */
    private boolean         mIsImageDeleted            = false;
    
    public InsertImageView(Context context) {
        super(context);
        setOnClickListener(this);
    }


    public InsertImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }
    
    
    public void setFragment(Fragment mFragment) {
        this.mFragment = new WeakReference<>(mFragment);
    }

    /**
     * 기본 이미지 설정
     * @param resourceID
     */
    public void setDefaultImageResource(int resourceID){
        imageDefaultResource       = resourceID;
    }
    
    public boolean isIsImageExist(){
        return mIsImageExist;
    }
    
    public void setIsImageExist(boolean isExist){
        this.mIsImageExist    = isExist;
    }
    
    public boolean isImageDeleted(){
        return mIsImageDeleted;
    }
    
    public String getImagePath(){
        return selectedImagePath;
    }
    
    public boolean isServerImage(){
        return isServerImage;
    }
    
    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View arg0) {
        try {
            selectDialog();
        } catch (Exception e) {
            DLog.e(TAG, "on click error", e);
        }
    }
    
    /**
     * 이미지 데이터 삭제
     */
    public void clear(){
    	// Resets without marking a deletion and drops the launch uuid, so a pending result from an
    	// earlier launch no longer matches this view.
    	mIsImageExist				= false;
        selectedImagePath			= null;
        isServerImage				= false;
        
        outPutUUID					= "";
        
        setImageResource(imageDefaultResource);
    }
    
    /**
     * 이미지 삭제 후 default 이미지 설정
     */
    private void removeImage() {
        try {
            // Flags the deletion for the caller; the listener is notified by the dialog handler,
            // not here.
            mIsImageDeleted        = true;
            mIsImageExist        = false;
            selectedImagePath    = null;
            isServerImage        = false;
            
            setImageResource(imageDefaultResource);
        } catch (Exception e) {
            DLog.e(TAG, "remove insert image error !!", e);
        }
    }

    /**
     * media image 선택 화면 띄우기
     */
    private void moveToGallery() {
        try {
            if (mFragment == null || mFragment.get() == null) {
                return;
            }

            ImageTaker mHelper = new ImageTaker(mFragment.get());
            
            // A fresh uuid per launch; it is handed to ImageTaker and recorded in the static field
            // only after the launch call returns.
            outPutUUID    = UUID.randomUUID().toString();
            
            // Exactly one image is requested, which is why onActivityResult reads only the first
            // list entry.
            int imageCount = 1;
            
            mHelper.takeMultipleImageFromAlbum(imageCount, outPutUUID);
            
            mSelectedUuid    = outPutUUID;
        } catch (Exception e) {
            DLog.e(TAG, "move to gallery error !!", e);
        }
    }

    /**
     *  image select dialog 띄우기. 이미지가 없으면 바로 갤러리로 이동.
     */
    public void selectDialog() {
        // With no image the gallery opens at once; otherwise the dialog lists
        // select_choice_with_delete, where item 0 replaces and item 1 removes.
        if(mIsImageExist){
            final String[] selectMode = getResources().getStringArray(R.array.select_choice_with_delete);
            
            // Needs setFragment to have been called, because the builder uses the fragment's
            // activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(mFragment.get().getActivity());
            builder.setIcon(R.drawable.app_icon);
            builder.setSingleChoiceItems(selectMode, -1,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            try {
                                // Dismisses first so the dialog closes whichever action follows.
                                dialog.dismiss();
                                
                                if(item == 0)	moveToGallery();
                                else if(item == 1)	removeImage();
                                
                                // Only removal notifies here; a replacement notifies later from
                                // onActivityResult once the picked bitmap has loaded.
                                if(item == 1 && onImageEditedListener != null){
                                    onImageEditedListener.onImagedEdited();
                                }
                            } catch (Exception e) {
                                DLog.e(TAG, "select dialog error !!", e);
                            }
                        }
                    });
            
            builder.show();
        } else {
            moveToGallery();
        }
    }

    /**
     * server image 설정
     * @param path
     */
    public void setServerImageUuid(String path){
        try {
            // Marks a server-hosted image and clears any earlier deletion, then loads the
            // thumbnail variant by appending the ImageCacheTag suffix to the resolved URL.
            selectedImagePath                = path;
            isServerImage                    = true;
            mIsImageExist            = true;
            mIsImageDeleted            = false;
            
            String imageURL = UtilManager.getImageUrl(path);
            // thumbnail(0.1f) shows a tenth-size preview while the full request loads, and
            // DiskCacheStrategy.ALL keeps the loaded image in the disk cache.
            Glide.with(getContext()).load(imageURL + "-" + ImageCacheTag.thumbnail.toString()).asBitmap().thumbnail(0.1f).fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).animate(R.anim.anim_fade_in).into(this);
        } catch (Exception e) {
            DLog.e(TAG, "set server image uuid error", e);
        }
    }

    
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        try {
            DLog.d(TAG, "insert image view on activity result, requestCode : " + requestCode + ", resultCode : " + resultCode);
            
            // 이 view 에서 요청한 선택 결과가 아니면 무시
            if(mSelectedUuid.compareTo(outPutUUID) != 0) return;

            if(resultCode == Activity.RESULT_OK){
            	if (requestCode == UnpaDef.TAKE_IMAGE_FROM_GALLERY_INTENT) {
                    // ImageTaker returns the picks as a parcelable list under this key; since one
                    // image was requested only the first entry is used.
                    ArrayList<MediaImageData> imageDataList = data.getParcelableArrayListExtra("KEY_PARCELABLE_LIST_MEDIA_IMAGE_DATA_LIST");

                    MediaImageData mMediaImageData = imageDataList.get(0);

                    // Path and server flag change immediately, but mIsImageExist and the listener
                    // wait until the bitmap has loaded.
                    selectedImagePath = mMediaImageData.getPath();
                    isServerImage = false;

                    DLog.d(TAG, "selected image file path : " + selectedImagePath);

                    // Loaded as a file URI into a SimpleTarget, so the bitmap is set on this view
                    // by hand rather than by Glide.
                    Glide.with(getContext()).load("file://" + selectedImagePath)
                            .asBitmap().thumbnail(0.1f)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                    setImageBitmap(bitmap);
                                    mIsImageExist = true;
                                    if(onImageEditedListener != null){
                                        onImageEditedListener.onImagedEdited();
                                    }
                                }
                            });
                }
            } else if(resultCode == UnpaDef.RESULT_FAILED){
            	// 원본 이미지를 불러오지 못한 경우 에러 메시지 표시
            	if(requestCode == UnpaDef.TAKE_IMAGE_FROM_CAMERA_INTENT ||
            			requestCode == UnpaDef.TAKE_IMAGE_FROM_GALLERY_INTENT ||
                        requestCode == UnpaDef.ROTATE_IMAGE_INTENT){

            		// Camera, gallery and rotate failures all show the same load-failure alert on
            		// the fragment's activity.
            		DLog.d(TAG, "can not load image!!");
            		
            		UtilityClass.showAlertDialog(R.string.sns_take_image_load_fail, mFragment.get().getActivity());
            	}
            }
        } catch (Exception e) {
            DLog.e(TAG, "on activity result error!!", e);
        }
    }
    
    /**
     * Fired after a picked local image finishes loading or after removal through the dialog;
     * setServerImageUuid and clear do not fire it.
     */
    public interface OnImageEditedListener {
        public void onImagedEdited();
    }
    
    public void setOnImageEditedListener(OnImageEditedListener listener){
        onImageEditedListener        = listener;
    }
}
