package com.ui.monyapp.utils.takeimage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;

import java.io.File;

import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.aws.UtilManager;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Shows the source image under a fixed-ratio crop frame. It returns the selection as a Rect in
 * whole percents (0 to 100) of the loaded bitmap. Build the launch Intent with IntentBuilder and
 * read the result with IntentParser.
 */
public class CropActivity extends BaseActivity {
    /**
     * 객체 자신의 TAG 값
     */
    private static final String TAG = CropActivity.class.getSimpleName();

    /**
     * Intent로 이미지 크롭 데이터를 전달하기 위한 Bundle 값 설정
     */
    private static final String BUNDLE_DATA_BUNDLE = "BUNDLE_DATA_BUNDLE";
    /**
     * These keys are shared by IntentBuilder, onCreate, getDataBundle and IntentParser. Renaming
     * one side alone breaks the hand-off.
     */
    private static final String STRING_IMAGE_SOURCE_URI = "STRING_IMAGE_SOURCE_URI";
    private static final String FLOAT_RATIO = "FLOAT_RATIO";

    /**
     * Intent로 크롭 데이터의 결과값을 반환하기 위한 Bundle 값 설정
     */
    private static final String BUNDLE_RESULT_BUNDLE = "BUNDLE_RESULT_BUNDLE";
    private static final String PARCELABLE_PERCENT_CROP_RECT = "PARCELABLE_PERCENT_CROP_RECT";

    private ProgressBar progressBar = null;
    private CropRectView cropRectView = null;
    private int imageViewWidth = 0;
    private int imageViewHeight = 0;
    private ImageView originalImageView = null;
    private int imageMargin = 0;
    private int resourceWidth = 0;
    private int resourceHeight = 0;

    /**
     * Returning false lets Glide still set the bitmap or error image on the view. The bitmap size
     * recorded here is the size after fitCenter. setImageRect and getDataBundle use it as the
     * on-screen image size.
     */
    private RequestListener<? super File, Bitmap> imageFileLoadListener = new RequestListener<File, Bitmap>() {
        @Override
        public boolean onException(Exception e, File model, Target<Bitmap> target, boolean isFirstResource) {
            DLog.d(TAG, "[CROP] file image load error");
            endProgress();
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, File model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
            endProgress();
            if(resource != null) {
                resourceWidth = resource.getWidth();
                resourceHeight = resource.getHeight();
                DLog.d(TAG, "[CROP] file resource width : " + resource.getWidth() + ", height : " + resource.getHeight());
                setImageRect();
            } else {
                DLog.d(TAG, "[CROP] file resource is empty");
            }
            return false;
        }
    };

    /**
     * Same flow for remote images.
     */
    private RequestListener<? super String, Bitmap> imageResourceLoadListener = new RequestListener<String, Bitmap>() {
        @Override
        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
            DLog.d(TAG, "[CROP] url image load error");
            endProgress();
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
            endProgress();
            if(resource != null) {
                resourceWidth = resource.getWidth();
                resourceHeight = resource.getHeight();
                DLog.d(TAG, "[CROP] url resource width : " + resource.getWidth() + ", height : " + resource.getHeight());
                setImageRect();
            } else {
                DLog.d(TAG, "[CROP] url resource is empty");
            }
            return false;
        }
    };

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                // 취소 버튼
                case R.id.button_cancel:
                    setResult(RESULT_CANCELED, null);
                    finish();
                    break;

                // 확인 버튼
                case R.id.button_ok:
                    Intent returnIntent = new Intent();
                    // If no bitmap size is known, getDataBundle returns null. The result then
                    // carries no rect and IntentParser.getRect returns null.
                    returnIntent.putExtra(BUNDLE_RESULT_BUNDLE, getDataBundle());
                    setResult(RESULT_OK, returnIntent);
                    finish();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            final Intent intent = getIntent();
            if(intent == null) {
                finish();
                return;
            }

            final Bundle dataBundle = intent.getBundleExtra(BUNDLE_DATA_BUNDLE);
            // Without the data bundle there is nothing to crop. The activity closes with no result
            // set, so the caller gets RESULT_CANCELED.
            if(dataBundle == null) {
                finish();
                return;
            }

            final String imageUri = dataBundle.getString(STRING_IMAGE_SOURCE_URI);
            final float ratio = dataBundle.getFloat(FLOAT_RATIO);

            setContentView(R.layout.crop_activity_layout);
            Button cancelButton = (Button) findViewById(R.id.button_cancel);
            Button okButton = (Button) findViewById(R.id.button_ok);
            originalImageView = (ImageView) findViewById(R.id.original_image_view);
            cropRectView = (CropRectView) findViewById(R.id.crop_rect_view);
            progressBar = (ProgressBar) findViewById(R.id.progress_bar);

            // The builder always supplies a ratio, default 1. If the key is absent, getFloat gives
            // 0.
            cropRectView.setMode(CropRectView.Mode.FIX_RATIO, ratio);
            imageMargin = (int) (MonyApplication.getThis().getResources().getDimension(R.dimen.margin_yellow));

            cancelButton.setOnClickListener(buttonClickListener);
            okButton.setOnClickListener(buttonClickListener);
            loadImage(imageUri);
        } catch (Exception e) {
            // Errors are only logged; the activity stays open.
            DLog.e(TAG, "[CROP] on create error", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserLog.sendCurrentScreenName(this,"CropImageScreen");
    }

    /**
     * 배경으로 깔아놓은 이미지를 넣는 메소드
     * 원본의 사이즈에 따라 적절한 이미지 사이즈를 산정해야 함
     * @param imageUri 원본 이미지 리소스의 위치 정보
     */
    private void loadImage(String imageUri) {
        try {
            startProgress();
            File imageUriFile = new File(imageUri);
            // An existing local file is loaded directly. Any other value is resolved with
            // UtilManager.getImageUrl and has "-mid" appended. Only the file path sets an error
            // drawable.
            if(imageUriFile.exists()) {
                DLog.d(TAG, "[CROP] load file image : " + imageUri);
                Glide.with(this).load(imageUriFile).asBitmap().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.imgx).animate(R.anim.anim_fade_in).listener(imageFileLoadListener).into(originalImageView);
            } else {
                imageUri = UtilManager.getImageUrl(imageUri);
                DLog.d(TAG, "[CROP] load url image : " + imageUri + "-mid");
                Glide.with(this).load(imageUri + "-mid").asBitmap().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.IMMEDIATE).animate(R.anim.anim_fade_in).listener(imageResourceLoadListener).into(originalImageView);
            }
        } catch (Exception e) {
            DLog.e(TAG, "[CROP] load image error", e);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The view has no size until laid out, so it is measured here. This runs on every focus
        // change and calls setImageRect because the bitmap may already be loaded.
        imageViewWidth = originalImageView.getWidth();
        imageViewHeight = originalImageView.getHeight();
        DLog.d(TAG, "[CROP] image view width : " + imageViewWidth + ", height : " + imageViewHeight);
        setImageRect();
    }

    /**
     * 로딩 과정을 시작할 때 로딩 아이콘을 띄우는 메소드
     */
    private void startProgress() {
        if(progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 로딩 과정 종료 시 로딩 아이콘을 감추는 메소드
     */
    private void endProgress() {
        if(progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * cropRectView의 이미지 사이즈를 계산하여 ImageRect로 넏어주는 메소드로, 이미지의 사이즈가 올바르게 설정됐다는 전제 조건에서만 동작함
     *
     */
    private void setImageRect() {
        // Called from both the load callbacks and focus changes. Whichever comes second finds all
        // four sizes set and places the rect.
        if(resourceWidth == 0 || resourceHeight == 0 || imageViewWidth == 0 || imageViewHeight == 0) {
            return;
        }
        int imageWidth = resourceWidth;
        int imageHeight = resourceHeight;
        // The image is centred in the view, then shifted by imageMargin: view 1000, bitmap 800,
        // margin 20 gives left 120, right 920.
        int imageLeft = ((imageViewWidth - imageWidth) / 2) + imageMargin;
        int imageTop = ((imageViewHeight - imageHeight) / 2) + imageMargin;
        int imageRight = imageLeft + imageWidth;
        int imageBottom = imageTop + imageHeight;

        if(cropRectView != null) {
            DLog.d(TAG, "[CROP] set image rect(left : " + imageLeft + ", top : " + imageTop + ", right : " + imageRight + ", bottom : " + imageBottom + ")");
            cropRectView.setImageRect(new Rect(imageLeft, imageTop, imageRight, imageBottom));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 이전 액티비티로 전달할 크롭 영역 정보(원본 대비 백분율)가 담긴 번들을 생성하여 리턴하는 메소드
     * @return : 데이터셋을 담은 번들
     */
    private Bundle getDataBundle() {
        if(resourceWidth <= 0 || resourceHeight <= 0) {
            return null;
        }
        try {
            Bundle result = new Bundle();
            // If cropRectView is missing, the bundle is returned empty.
            if(cropRectView != null) {

                // 실제 이미지 대비 선택된 이미지의 좌표 정보를 얻기 위한 오프셋 계산
                Rect selectedRect = cropRectView.getCurrentRect();
                // Must match the offsets in setImageRect, or the percentages shift.
                int marginWidth = (imageViewWidth - resourceWidth) / 2;
                int marginHeight = (imageViewHeight - resourceHeight) / 2;
                int leftOffset = marginWidth + imageMargin;
                int topOffset = marginHeight + imageMargin;

                // Integer math truncates: left 320 with offset 120 on an 800 px bitmap gives 200 *
                // 100 / 800 = 25.
                int leftPercentOfOriginal = (selectedRect.left - leftOffset) * 100 / resourceWidth;
                int topPercentOfOriginal = (selectedRect.top - topOffset) * 100 / resourceHeight;
                int rightPercentOfOriginal = (selectedRect.right - leftOffset) * 100 / resourceWidth;
                int bottomPercentOfOriginal = (selectedRect.bottom - topOffset) * 100 / resourceHeight;

                // Only left and top are clamped at 0, and right and bottom at 100.
                leftPercentOfOriginal = leftPercentOfOriginal < 0 ? 0 : leftPercentOfOriginal;
                topPercentOfOriginal = topPercentOfOriginal < 0 ? 0 : topPercentOfOriginal;
                rightPercentOfOriginal = rightPercentOfOriginal > 100 ? 100 : rightPercentOfOriginal;
                bottomPercentOfOriginal = bottomPercentOfOriginal > 100 ? 100 : bottomPercentOfOriginal;

                result.putParcelable(PARCELABLE_PERCENT_CROP_RECT, new Rect(leftPercentOfOriginal, topPercentOfOriginal,
                        rightPercentOfOriginal, bottomPercentOfOriginal));
            }
            return result;
        } catch (Exception e) {

            DLog.e(TAG, "[CROP] get data bundle error", e);
        }
        return null;
    }

    /**
     * 결과가 들어있는 Intent를 해석하기 쉽도록 도와주는 파서 메소드
     */
    public static class IntentParser {
        private Rect rect = null;
        public IntentParser(Intent intent) {
            // 아래에서 객체가 파괴되지 않도록 에러는 사전 처리
            if(intent == null) {
                return;
            }
            Bundle result = intent.getBundleExtra(BUNDLE_RESULT_BUNDLE);
            if(result != null) {
                rect = result.getParcelable(PARCELABLE_PERCENT_CROP_RECT);
            }
        }
        /**
         * 이미지의 영역을 판별할 수 있는 rect 값을 리턴하는 메소드
         * @return : 비율 값의 Rect 객체
         */
        public Rect getRect() {
            return rect;
        }
    }

    /**
     * 이미지 크롭을 위한 액티비티를 호출하기 위한, 즉 Intent를 생산하기 위한 빌더 메소드
     */
    public static class IntentBuilder {
        private Context context = null;
        private String uuid = null;
        private float ratio = 1;
        /**
         * Intent를 생산하기 위한 Context 값을 설정하는 메소드
         * @param context 이전 액티비티 객체를 반드시 넣어줘야 함
         * @return : 메소드 호출을 체이닝 하기 위한 객체인 자신의 참조값 리턴
         */
        public IntentBuilder setContext(Context context) {
            this.context = context;
            return this;
        }
        /**
         * 이미지 크롭을 원하는 대상 이미지의 파일 경로 또는 리소스 uuid를 설정하는 메소드
         * 완성된 Intent를 생산하기 위해서 반드시 값을 넣어야 하는 메소드
         * @param uuid 이미지 파일 경로 또는 리소스 uuid
         * @return : 메소드 호출을 체이닝 하기 위한 객체인 자신의 참조값 리턴
         */
        public IntentBuilder setSourceImageResourceUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }
        /**
         * 크롭 시 고정할 사이즈 비율 설정하는 메소드
         * 기본 값은 1:1 비율이다
         * @param ratio : 고정할 사이즈 비율에 대한 값
         * @return : 메소드 호출을 체이닝 하기 위한 객체인 자신의 참조값 리턴
         */
        public IntentBuilder setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        /**
         * 최종적으로 Intent를 생산하는 메소드
         * @return : 최종적으로 정보가 들어간 생산된 intent
         */
        public Intent build() {
            // Without a context no Intent is built. uuid is not checked and may be null.
            if(context == null) {
                return null;
            }

            Intent intent = new Intent(context, CropActivity.class);
            Bundle dataBundle = new Bundle();

            dataBundle.putString(STRING_IMAGE_SOURCE_URI, uuid);
            dataBundle.putFloat(FLOAT_RATIO, ratio);
            intent.putExtra(BUNDLE_DATA_BUNDLE, dataBundle);
            return intent;
        }
    }
}
