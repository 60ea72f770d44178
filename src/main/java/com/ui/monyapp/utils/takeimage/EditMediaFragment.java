/*
 * Shows one image file in an ImageView under a CropRectView, lets the user rotate it in 90-degree
 * steps and choose a crop, and writes the result as a JPEG file. The host calls setImage before
 * the view exists, then initData loads the file with Glide. Both the load listener and
 * onWindowFocusChanged pass the displayed image bounds to the crop view through setImageRect,
 * which waits until the view size and the bitmap size are both non-zero. rotateImage animates the
 * view and updates rotatedRange and scaleRatio, which setImageRect, the crop mapping and
 * saveBitmapAsFile all read. saveEditedImage maps the crop back to bitmap pixels, rotates and
 * saves, and the getters then report the new path, name and size.
 */
package com.ui.monyapp.utils.takeimage;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.UUID;

import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.utils.DLog;

public class EditMediaFragment extends RecycledImageFragment {

    private static final String TAG = EditMediaFragment.class.getSimpleName();

    private ImageView originImageView = null;
    private CropRectView cropRectView = null;
    private ProgressBar progressBar = null;

    /**
     * Measured size of originImageView, read in onWindowFocusChanged. It stays zero until the view
     * has been laid out, and while it is zero setImageRect returns without effect.
     */
    private int imageViewWidth = 0;
    private int imageViewHeight = 0;
    /**
     * Added to both the left and the top offsets in setImageRect and getCropRect, so the two
     * methods place the image at the same position.
     */
    private int imageMargin = 0;

    /**
     * Pixel size of the bitmap Glide delivered, stored unrotated. The 90/270 paths swap and scale
     * these values when they use them, but never change them.
     */
    private int resourceWidth = 0;
    private int resourceHeight = 0;
    
    /**
     * Set by setImage before the view is created. initData loads nothing while this is null, and a
     * successful save replaces it with the new file's path.
     */
    private String imagePath = null;
    private String imageName = null;
    private boolean isGif = false;
    // scale x / y 는 각각 값이 다를 수 있으므로, 로테이트 애니메이션에서 사용하는 start scale 값들을 따로 지니고 있다.
    private float preImageViewScaleX = 0.0f;
    private float preImageViewScaleY = 0.0f;
    /**
     * Uniform scale the view is animated to. After a 90 or 270 turn it makes the swapped image fit
     * the view; otherwise it is 1. The start scales above take this value when each animation
     * ends.
     */
    private float scaleRatio = 1.0f;

    /**
     * Current rotation in degrees, always 0, 90, 180 or 270, because rotateImage only adds 90 and
     * wraps 360 back to 0.
     */
    private float rotatedRange = 0;
    /**
     * Set on the first rotation and never cleared, so turning the image back to 0 still counts as
     * an edit in saveEditedImage.
     */
    private boolean isRotatedImage = false;
    /**
     * Result of the last saveBitmapAsFile call, read by saveEditedImage right after that call.
     */
    private boolean isBitmapSaved = false;

    /**
     * Image bounds last handed to the crop view. saveEditedImage treats any current crop rectangle
     * that differs from it as a crop.
     */
    private Rect defaultCropRect = null;
    
    /**
     * Size reported to the host: at first the values passed to setImage, then, after a save, the
     * output bitmap's width and height.
     */
    private int width = 0;
    private int height = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // If inflation throws, this stays null and the fragment returns no view.
        View v = null;

        try {
            DLog.d(TAG, "[EDIT_IMG] on create view..");

            v = inflater.inflate(R.layout.fragment_eidt_image, container, false);

            originImageView = (ImageView) v.findViewById(R.id.imageView_edit);
            progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
            cropRectView = (CropRectView) v.findViewById(R.id.crop_rect_view);
            cropRectView.setMode(CropRectView.Mode.FREE, 0);

            imageMargin = (int) MonyApplication.getThis().getResources().getDimension(R.dimen.margin_yellow);

            // Loads the image only if setImage ran before the view was created, since initData
            // does nothing without a path.
            initData();

        } catch (Exception e) {
            DLog.e(TAG, "[EDIT_IMG] on create view error", e);
        }

        return v;
    }
    
    /**
     * Chainable setter that stores the source file and its reported size and returns this. It must
     * run before onCreateView for the image to load.
     */
    public EditMediaFragment setImage(String path, String name, boolean isGif, int width, int height) {
    	imagePath = path;
    	imageName = name;
    	this.isGif = isGif;
    	this.width = width;
     	this.height = height;
        return this;
    }
    
    /**
     * Called by the host when the window gains focus, by which time the view has a size. It
     * measures the view only while the cached size is still zero, then retries setImageRect, which
     * covers the case where the bitmap loaded before the view had been laid out.
     */
    public void onWindowFocusChanged() {
        try {
            if (imageViewWidth <= 0 || imageViewHeight <= 0) {
                imageViewWidth = originImageView.getWidth();
                imageViewHeight = originImageView.getHeight();

                DLog.d(TAG, "[EDIT_IMG] image view width : " + imageViewWidth + ", height : " + imageViewHeight);

                setImageRect(imageViewWidth, imageViewHeight, resourceWidth, resourceHeight);
            }
        } catch (Exception e) {
            DLog.e(TAG, "[EDIT_IMG] on window focus changed error", e);
        }
    }

    /**
     * Applies the stored rotation and scale to a freshly created view, so a rebuilt view matches
     * the fields, then starts an asynchronous load.
     */
    private void initData() {

        try {
            if (imagePath != null) {

                DLog.d(TAG, "[EDIT_IMG] init data..");

                originImageView.setRotation(rotatedRange);
                originImageView.setScaleX(scaleRatio);
                originImageView.setScaleY(scaleRatio);

                startProgress();

                // fitCenter scales the bitmap to fit the view. The listener returns false, so
                // Glide still puts the error drawable or the bitmap into the view itself.
                Glide.with(getContext())
                        .load(new File(imagePath))
                        .asBitmap()
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.imgx)
                        .animate(R.anim.anim_fade_in)
                        .listener(imageFileLoadListener)
                        .into(originImageView);

                try {
                    // Keeps the scale just applied (scaleRatio) as the starting point of the next
                    // rotate animation.
                    preImageViewScaleX = originImageView.getScaleX();
                    preImageViewScaleY = originImageView.getScaleY();
                } catch (Exception e) {
                    DLog.e(TAG, "[EDIT_IMG] initialize start scale value error !!", e);
                    DLog.e(TAG, "[EDIT_IMG] scaleX value : " + originImageView.getScaleX(), e);
                    DLog.e(TAG, "[EDIT_IMG] scaleY value : " + originImageView.getScaleY(), e);
                }
            }

        } catch (Exception e) {
            DLog.e(TAG, "[EDIT_IMG] init data error", e);
        }
    }

    /**
     * Both callbacks hide the progress bar. Only a successful load records the bitmap size and
     * sets the crop bounds.
     */
    private RequestListener<? super File, Bitmap> imageFileLoadListener = new RequestListener<File, Bitmap>() {

        @Override
        public boolean onException(Exception e, File model, Target<Bitmap> target, boolean isFirstResource) {
            DLog.d(TAG, "[EDIT_IMG] file image load error");
            endProgress();
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, File model, Target<Bitmap> target, boolean fromMemoryCache, boolean isFirstResource) {
            endProgress();

            if (resource != null) {
                // For a 90 or 270 turn the bounds use the swapped sides times scaleRatio. Example:
                // a 600x800 bitmap at 90 degrees with scaleRatio 1.25 gives bounds of 1000x750.
                resourceWidth = resource.getWidth();
                resourceHeight = resource.getHeight();

                DLog.d(TAG, "[EDIT_IMG] file resource width : " + resource.getWidth() + ", height : " + resource.getHeight());

                if (rotatedRange == 90 || rotatedRange == 270) {
                    setImageRect(imageViewWidth, imageViewHeight, (int) (resourceHeight*scaleRatio), (int) (resourceWidth*scaleRatio));
                } else {
                    setImageRect(imageViewWidth, imageViewHeight, resourceWidth, resourceHeight);
                }

            } else {
                DLog.d(TAG, "[EDIT_IMG] file resource is empty");
            }

            return false;
        }
    };

    /**
     * Centres a resourceWidth x resourceHeight box in the view and shifts it by imageMargin.
     * Example: view 1000x800, image 600x800 and margin 20 give left 20+200=220, top 20, right 820,
     * bottom 820. Any zero size means the view or bitmap is not ready yet, so nothing is set and
     * the other caller supplies the bounds later.
     */
    private void setImageRect(int imageViewWidth, int imageViewHeight, int resourceWidth, int resourceHeight) {
        if (resourceWidth == 0 || resourceHeight == 0 || imageViewWidth == 0 || imageViewHeight == 0) {
            return;
        }

        int imageLeft = imageMargin + ((imageViewWidth - resourceWidth) / 2);
        int imageTop = imageMargin + ((imageViewHeight - resourceHeight) / 2);
        int imageRight = imageLeft + resourceWidth;
        int imageBottom = imageTop + resourceHeight;

        if (cropRectView != null) {
            DLog.d(TAG, "[EDIT_IMG] set image rect(left : " + imageLeft + ", top : " + imageTop + ", right : " + imageRight + ", bottom : " + imageBottom + ")");
            // Also kept as defaultCropRect so a later save can tell whether the user moved the
            // crop.
            defaultCropRect = new Rect(imageLeft, imageTop, imageRight, imageBottom);
            cropRectView.setImageRect(defaultCropRect);
        }
    }

    private void startProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }
    private void endProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // MARK - Rotate
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public void rotateImage() {
        try {
            // 회전 애니메이션
            rotateImageAnimation(rotatedRange, rotatedRange+90);

            // The animation above ran from rotatedRange to rotatedRange+90 before the wrap, so
            // from 270 it animates 270 to 360 and the stored value then becomes 0.
            isRotatedImage = true;
            rotatedRange += 90;

            // The animation still received 360 in that case, and its 90/270 tests treat 360 like
            // 0, with a scale of 1.
            if (rotatedRange >= 360) {
                rotatedRange = 0;
            }

            DLog.d(TAG, "[EDIT_IMG] rotate : " + rotatedRange);

        } catch (Exception e) {
            DLog.e(TAG, "[EDIT_IMG] rotate image error", e);
        }
    }

    /**
     * Scales from the previous scale to the new one and rotates about the centre over 500 ms.
     * fillAfter keeps the end transform on screen; the view's own rotation and scale properties
     * are reset so they do not add to it.
     */
    private synchronized void rotateImageAnimation(float fromDegrees, final float toDegrees) {
        try {
            // Ratios use the view's current size and the unrotated bitmap size.
            int viewWidth = originImageView.getWidth();
            int viewHeight = originImageView.getHeight();
            int imageWidth = resourceWidth;
            int imageHeight = resourceHeight;

            if (toDegrees == 90 || toDegrees == 270) {
                // 90, 270도 회전 에니메이션일 경우에만 가로세로 비율과 scale ratio 를 구한다.
                float imageRatio = (float) imageWidth / (float) imageHeight;
                float viewRatio = (float) viewHeight / (float) viewWidth;

                // A square image needs no resizing. Otherwise the rotated image, with its sides
                // swapped, is scaled until it fills either the view's width or its height,
                // whichever it reaches first.
                if (imageWidth == imageHeight) {
                    scaleRatio = 1.0f;
                } else if (viewRatio > imageRatio) {
                    scaleRatio = (float) viewWidth / imageHeight;
                } else {
                    scaleRatio = (float) viewHeight / imageWidth;
                }
            } else {
                scaleRatio = 1.0f;
            }

            // Keeps a zero ratio, for example from a view that has no size yet, from shrinking the
            // image to nothing.
            if (scaleRatio <= 0.0f) {
                scaleRatio = 1.0f;
            }

            DLog.d(TAG, "[EDIT_IMG] ratio : " + scaleRatio);

            // Both animations pivot on the view's centre. The scale starts from the previous end
            // scale, so consecutive turns continue smoothly instead of jumping.
            ScaleAnimation scaleAnimation = new ScaleAnimation(preImageViewScaleX, scaleRatio, preImageViewScaleY, scaleRatio, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

            // true makes both animations share one interpolator, and the set's 500 ms duration
            // applies to both.
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(rotateAnimation);
            animationSet.setDuration(500);
            animationSet.setFillAfter(true);

            animationSet.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationRepeat(Animation animation) {}

                // Records the end scale as the next start, then recomputes the crop bounds for the
                // new orientation. This also replaces defaultCropRect, so a crop counts only from
                // this point on.
                @Override
                public void onAnimationEnd(Animation animation) {
                    preImageViewScaleX = scaleRatio;
                    preImageViewScaleY = scaleRatio;

                    if (toDegrees == 90 || toDegrees == 270) {
                        setImageRect(imageViewWidth, imageViewHeight, (int) (resourceHeight*scaleRatio), (int) (resourceWidth*scaleRatio));
                    } else {
                        setImageRect(imageViewWidth, imageViewHeight, resourceWidth, resourceHeight);
                    }
                }
            });

            originImageView.setRotation(0);
            originImageView.setScaleX(1.0f);
            originImageView.setScaleY(1.0f);
            originImageView.startAnimation(animationSet);

            DLog.d(TAG, "[EDIT_IMG] rotate scale ratio : " + scaleRatio);

        } catch (Exception e) {
            DLog.e(TAG, "[EDIT_IMG] rotate scale error ", e);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // MARK - Save
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public synchronized void saveEditedImage() {
        try {
            // A crop is detected by comparing with defaultCropRect; after a rotation, that is the
            // rectangle set when the animation ended.
            Rect currentCropRect = cropRectView.getCurrentRect();
            boolean isCroppedImage = !defaultCropRect.equals(currentCropRect);

            // 회전이 되었거나, Crop 이 되었어야 변경
            if (isRotatedImage || isCroppedImage) {

                // Files under this directory are written to a new random UUID name in the same
                // folder. If the path has no '/' past index 0, the bitmap is written back to
                // imagePath under the old name.
                File resourceDir = ImageTaker.getResourceDir();

                if(imagePath == null || resourceDir == null || imagePath.startsWith(resourceDir.getAbsolutePath())) {
                    int fileDirectionLastIndex = imagePath.lastIndexOf('/');
                    String fileDirection = "";
                    String newName = imageName;
                    String newPath = imagePath;
                    if (fileDirectionLastIndex > 0) {
                        fileDirection = imagePath.substring(0, fileDirectionLastIndex + 1);
                        newName = UUID.randomUUID().toString();
                        newPath = fileDirection + newName;
                    }
                    // Takes the bitmap currently shown, which is the one whose size the load
                    // listener stored.
                    saveBitmapAsFile(((BitmapDrawable) originImageView.getDrawable()).getBitmap(), newPath, isCroppedImage);
                    // The path and name switch to the new file only if the write finished.
                    if (isBitmapSaved) {
                        imageName = newName;
                        imagePath = newPath;
                    }
                }
            }

        } catch (Exception e) {
            DLog.e(TAG, "[EDIT_IMG] rotateImageCheck()", e);
        }
    }

    /**
     * Converts the crop view's current rectangle into coordinates relative to the top-left of an
     * imageWidth x imageHeight box, centred as in setImageRect. Example: with the image's left and
     * top at 220 and 20, a crop of (320,120,620,520) becomes (100,100,400,500).
     */
    private Rect getCropRect(int imageViewWidth, int imageViewHeight, int imageWidth, int imageHeight) {
        Rect currentCropRect = cropRectView.getCurrentRect();
        int imageLeft = imageMargin + ((imageViewWidth - imageWidth) / 2);
        int imageTop = imageMargin + ((imageViewHeight - imageHeight) / 2);
        int left = currentCropRect.left-imageLeft;
        int top = currentCropRect.top-imageTop;
        int right = currentCropRect.right-imageLeft;
        int bottom = currentCropRect.bottom-imageTop;
        return new Rect(left, top, right, bottom);
    }

    /**
     * Maps the on-screen crop to pixels of the unrotated bitmap, crops and rotates in one
     * createBitmap call, and writes a quality-100 JPEG to filePath.
     */
    private void saveBitmapAsFile(Bitmap origin, String filePath, boolean isCroppedImage) {

        // Cleared first, so any exception below leaves it false.
        isBitmapSaved = false;
        try {
            // 이미지 자르기
            Rect cropRect;
            if (isCroppedImage) {
                if (rotatedRange == 90 || rotatedRange == 270) {
                    // At 90/270 the displayed image has swapped sides scaled by scaleRatio;
                    // dividing by scaleRatio turns the result into pixels of the rotated bitmap.
                    cropRect = getCropRect(imageViewWidth, imageViewHeight, (int) (resourceHeight*scaleRatio), (int) (resourceWidth*scaleRatio));

                    cropRect.set((int) (cropRect.left / scaleRatio), (int) (cropRect.top / scaleRatio), (int) (cropRect.right / scaleRatio), (int) (cropRect.bottom / scaleRatio));
                } else {
                    cropRect = getCropRect(imageViewWidth, imageViewHeight, resourceWidth, resourceHeight);
                }

                // Undoes the rotation so that the rectangle lies in the original bitmap. Example
                // at 90 with a 600x800 bitmap: the rotated crop (100,50,300,250) becomes (50,
                // 800-300=500, 250, 800-100=700).
                if (rotatedRange == 90) {
                    cropRect.set(cropRect.top, resourceHeight-cropRect.right, cropRect.bottom, resourceHeight-cropRect.left);
                } else if (rotatedRange == 180) {
                    // At 180 both axes flip, measured back from the bitmap's width and height.
                    cropRect.set(resourceWidth-cropRect.right, resourceHeight-cropRect.bottom, resourceWidth-cropRect.left, resourceHeight-cropRect.top);
                } else if (rotatedRange == 270) {
                    // At 270 rotated x becomes original y, and rotated y is measured back from the
                    // bitmap width.
                    cropRect.set(resourceWidth-cropRect.bottom, cropRect.left, resourceWidth-cropRect.top, cropRect.right);
                }
            } else {
                // No crop: the whole bitmap is used, so only the rotation is applied.
                cropRect = new Rect(0, 0, origin.getWidth(), origin.getHeight());
            }

            // 이미지 회전
            Matrix matrix = new Matrix();
            // Rotating about the origin is enough, because createBitmap moves the transformed
            // region so that it starts at 0,0.
            matrix.postRotate(rotatedRange);
            // Crops first, then rotates the cropped region. origin is the bitmap shown in the
            // view and cached by the loader, so it is left alive.
            Bitmap resultBitmap = Bitmap.createBitmap(origin, cropRect.left, cropRect.top, cropRect.width(), cropRect.height(), matrix, false);

            File file = new File(filePath);
            OutputStream fos = new FileOutputStream(file);

            resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // createBitmap can return origin itself when nothing changes, so only a new bitmap is
            // recycled.
            if (resultBitmap != origin) {
                resultBitmap.recycle();
            }

            fos.flush();
            fos.close();

            // Rotating by 90 or 270 swaps the crop's sides in the output size.
            width = (rotatedRange == 90 || rotatedRange == 270) ? cropRect.height() : cropRect.width();
            height = (rotatedRange == 90 || rotatedRange == 270) ? cropRect.width() : cropRect.height();
            isBitmapSaved = true;

            DLog.d(TAG, "[EDIT_IMG] save bitmap as file : " + filePath);

        } catch (Exception e) {
            DLog.e(TAG, "[EDIT_IMG] saveImageViewAsFile error", e);
        }
    }

    public String getImagePath() {
		return imagePath;
	}
    
    public String getImageName() {
		return imageName;
	}
    
    public boolean isGif() {
		return isGif;
	}
    
    public int getWidth() {
		return width;
	}
    
    public int getHeight() {
		return height;
	}
}
