package com.ui.monyapp.utils.size;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.ui.monyapp.MonyApplication;

/**
 * 디바이스의 크기와 가로/세로 방향에 관계없이 일관된 사이즈 조정을 위한 클래스
 */
public class PortraitBaseSizeUtil {
    /**
     * 사이즈를 어떤 기준으로 결정할 것인가에 대한 열거형
     */
    public enum Criteria {
        /**
         * 뷰의 기본 사이즈 비율을 기준으로 결정
         */
        ASPECT_RATIO,
        /**
         * 화면의 가로 너비 전체를 넓이로 하고, 기본 사이즈 비율 기준으로 높이 결정
         */
        WIDTH_FULL,
    }

    public static class Size {
        private double width = 0;
        private double height = 0;
        public Size(double width, double height) {
            this.width = width;
            this.height = height;
        }
        public double getWidth() {
            return width;
        }
        public void setWidth(double width) {
            this.width = width;
        }
        public double getHeight() {
            return height;
        }
        public void setHeight(double height) {
            this.height = height;
        }
    }
    /**
     * [디버깅용] TAG 값
     */
    @SuppressWarnings("unused")
    private static final String TAG = PortraitBaseSizeUtil.class.getSimpleName();
    /**
     * Layouts are designed against a 360 x 640 dp portrait screen. widthRate is the real portrait
     * width over this base width in pixels.
     */
    private static final double BASE_SCREEN_WIDTH = 360;    // 모든 기준이 되는 사이즈는 세로 방향으로 360 x 640 사이즈입니다
    private static final double BASE_SCREEN_HEIGHT = 640;    // 모든 기준이 되는 사이즈는 세로 방향으로 360 x 640 사이즈입니다
    private static PortraitBaseSizeUtil instance = null;
    private boolean isSuccessToInit = false;
    private double screenWidthInPixels = 0;
    private double screenHeightInPixels = 0;
    private double widthRate = 0;
    private double heightRate = 0;

    /**
     * 현재 디스플레이의 정보를 얻기 위한 생성자
     */
    private PortraitBaseSizeUtil() {
        // Field initializers, including currentOrientation = -1, run before this body, so the
        // orientation stored by setAttributes is kept.
        setAttributes();
    }
    /**
     * 스크린의 유효 픽셀 및 비율을 새롭게 계산하는 메소드
     */
    private void setAttributes() {
        // 윈도우 매니저가 없을 경우를 대비해 처리해 둠
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) MonyApplication.getThis().getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager nothing is measured. isSuccessToInit stays false and
        // currentOrientation keeps its old value, so the next size request measures again.
        if(wm == null) {
            return;
        }
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        // 현재 설정된 오리엔테이션의 값을 얻습니다
        currentOrientation = MonyApplication.getThis().getResources().getConfiguration().orientation;
        // In landscape the pixel axes are swapped, so the width is always the portrait width and
        // the rates are the same in both orientations.
        if(currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 아래 가로/세로는 일반적인 디바이스와는 반대로 생각합니다
            screenWidthInPixels = metrics.heightPixels;
            screenHeightInPixels = metrics.widthPixels;
        } else {
            screenWidthInPixels = metrics.widthPixels;
            screenHeightInPixels = metrics.heightPixels;
        }
        double density = metrics.density;
        // Example: 1440 px wide at density 3 gives 1440 / (3 * 360) = 1.333; 1080 px at density 3
        // gives 1.0.
        widthRate = screenWidthInPixels / (density * BASE_SCREEN_WIDTH);
        heightRate = screenHeightInPixels / (density * BASE_SCREEN_HEIGHT);
        // 이 시점에서 오리엔테이션이 변경이 완료된 시점입니다
        isSuccessToInit = true;
    }

    /**
     * 인스턴스 객체를 리턴하는 메소드
     * @return PortraitBaseSizeUtil  인스턴스 객체
     */

    public static PortraitBaseSizeUtil getInstance(){
        if(instance==null ){
            instance = new PortraitBaseSizeUtil();
        }
        return instance;
    }

    /**
     * 속성 값을 계산할 때 적용된 디바이스 오리엔테이션 (아직 계산되지 않았으면 -1)
     */
    private int currentOrientation = -1;
    /**
     * Only an orientation change triggers a new measurement; other display changes keep the cached
     * values.
     */
    private void resetAttributesIfNeed() {
        int newOrientation = MonyApplication.getThis().getResources().getConfiguration().orientation;
        // 현재 가지고 있는 data가 비정상적인 생태인지 판별한다
        if(currentOrientation != newOrientation) {
            setAttributes();
        }
    }
    /**
     * 사용자가 설정한 기본 크기를 바탕으로 적절한 크기를 산정하고, 해당 View의 크기를 사이즈에 맞게 적용하는 메소드
     * @param view   크기를 변경시킬 View 객체
     * @param criteria 기본 사이즈의 비율을 바탕으로 크기를 조정할 것인가, 화면의 가로를 기준으로 크기를 조정할 것인가를 나타내는 변수
     * @param ratioWidth 뷰가 가지고 있는 기본 비율 중 가로 크기 값
     * @param ratioHeight 뷰가 가지고 있는 기본 비율 중 세로 크기 값
     * @throws Exception criteria 값이 올바른 값이 아닐 경우 발생시킵니다
     */
    public void setViewSize(View view, Criteria criteria, double ratioWidth, double ratioHeight) throws Exception {
        // Refresh first so the rates match the current orientation. If measuring failed, the view
        // is left untouched.
        resetAttributesIfNeed();
        if(!isSuccessToInit) {
            return;
        }
        // 크기 정보를 담을 변수선언
        Size size = null;
        // 넘어온 파라미터를 확인하여 최종 사이즈를 얻습니다
        if(criteria == Criteria.ASPECT_RATIO) {
            size = getViewSizeByAspectRatio(ratioWidth, ratioHeight);
        } else if(criteria == Criteria.WIDTH_FULL) {
            size = getFullWidthViewSize(ratioWidth, ratioHeight);
        } else {
            // Only a null criteria reaches here.
            throw new Exception();
        }
        // View 객체에 적절한 크기를 반영합니다
        if(size.getWidth() > 0) {
            view.getLayoutParams().width = (int)size.getWidth();
        }
        if(size.getHeight() > 0) {
            view.getLayoutParams().height = (int)size.getHeight();
        }
    }

    /**
     * 화면의 가로 크기를 기준으로 세로의 길이를 결정하여 변환된 사이즈를 리턴하는 메소드
     * @param defaultViewWidth  뷰가 가지고 있는 기본 너비 비율
     * @param defaultViewHeight 뷰가 가지고 있는 기본 높이 비율
     * @return                  비율에 맞는 적절한 조정 사이즈를 가진 Size 인스턴스
     */
    private Size getFullWidthViewSize(double defaultViewWidth, double defaultViewHeight) {
        double widthPixels = screenWidthInPixels;
        // Width is the full screen width and height follows the given ratio: 16:9 on a 1080 px
        // screen gives 607.5, applied as 607. ratioWidth must be non-zero.
        double heightPixels = defaultViewHeight * (screenWidthInPixels / defaultViewWidth);
        return new Size(widthPixels, heightPixels);
    }

    /**
     * 넓이와 높이를 기본 사이즈에 비율을 적용하여 변환된 사이즈를 리턴하는 메소드
     * @param defaultViewWidth  뷰가 가지고 있는 기본 너비 비율
     * @param defaultViewHeight 뷰가 가지고 있는 기본 높이 비율
     * @return                  비율에 맞는 적절한 조정 사이즈를 가진 Size 인스턴스
     */
    private Size getViewSizeByAspectRatio(double defaultViewWidth, double defaultViewHeight) {
        // Inputs are cast to whole dp first. Both axes use widthRate so the aspect ratio is kept:
        // 100 x 50 dp at density 3 with widthRate 1.333 gives 400 x 200 px.
        double widthPixels = getPixelsFromDP((int) defaultViewWidth) * widthRate;
        double heightPixels = getPixelsFromDP((int) defaultViewHeight) * widthRate;
        return new Size(widthPixels, heightPixels);
    }

    /**
     * 가로 전체를 기준으로 세로 크기의 비율만큼을 변환하여 리턴하는 메소드
     * @param defaultViewHeight 뷰가 가지고 있는 기본 높이 비율
     * @return                  비율에 맞는 적절한 조정 사이즈를 가진 Size 인스턴스
     */
    public Size getFullWidthViewSizeByPixels(double defaultViewHeight) {
        resetAttributesIfNeed();
        if(!isSuccessToInit) {
            return null;
        }
        double widthPixels = screenWidthInPixels;
        // Scales by pixels per base-width unit, with no density factor: a 1080 px screen and
        // height 100 give 1080 / 360 * 100 = 300 px.
        double heightPixels = defaultViewHeight * (screenWidthInPixels / BASE_SCREEN_WIDTH);

        return new Size(widthPixels, heightPixels);
    }


    /**
     * 넓이와 높이를 기본 사이즈에 비율을 적용하여 변환된 사이즈를 리턴하는 메소드
     * View부터 사이즈에 대한 조정 값 또한 px 사이즈를 바탕으로 넘어오게 됩니다
     * @param defaultViewWidth  뷰가 가지고 있는 기본 너비 비율
     * @param defaultViewHeight 뷰가 가지고 있는 기본 높이 비율
     * @return                  비율에 맞는 적절한 조정 사이즈를 가진 Size 인스턴스
     */
    public Size getViewSizeByPixels(double defaultViewWidth, double defaultViewHeight) {
        resetAttributesIfNeed();
        if(!isSuccessToInit) {
            return null;
        }
        // 각각의 px 변환해 봅니다
        double widthPixels = defaultViewWidth > 0 ? defaultViewWidth * widthRate : 0;
        double heightPixels = defaultViewHeight > 0 ? defaultViewHeight * widthRate : 0;
        return new Size(widthPixels, heightPixels);
    }

    /**
 * dp 사이즈를 px 사이즈로 변환해주는 메소드
 * @param dp 변환할 dp 의 수치
     * @return px 사이즈
 */
    public  int getPixelsFromDP(int dp) {
        Resources r = MonyApplication.getThis().getResources();
        // Truncated: 10 dp at density 2.625 is 26.25, returned as 26.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());

        return px;
    }

    /**
     * px 사이즈를 dp 사이즈로 변환해주는 메소드
     * @param pixel 변환할 px 의 수치
     * @return int dp;
     */
    public  int getDPFromPixels(int pixel) {
        Resources r = MonyApplication.getThis().getResources();
        int dpi = r.getDisplayMetrics().densityDpi;
        // The integer division happens before the float conversion, so the fraction is lost: 100
        // px at 480 dpi gives 16000 / 480 = 33.
        float dp = (pixel * DisplayMetrics.DENSITY_DEFAULT / dpi);
        return (int)dp;
    }

}
