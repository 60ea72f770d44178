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
 * Caches screen pixels and scale rates against a 320 x 533 dp base. Axes are not swapped in
 * landscape, so here the rates change with orientation.
 */
public class SizeUtilClass {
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
     * size 를 결정하기 위한 열거형
     */
    public enum Criteria {
        /**
         * size를 결정하지 않음
         */
        NOT,
        /**
         * Width 가 기준이 됨
         */
        WIDTH,
        /**
         * Height 가 기준이 됨
         */
        HEIGHT,
        /**
         * Screen 의 Width 입력받은 object의 크기 비율에 따라 결정
         */
        WIDTH_FULL,
        /**
         * Screen 의 Height 입력받은 object의 크기 비율에 따라 결정
         */
        HEIGHT_FULL,
        /**
         * 정해진 size 에 맞춤
         */
        VIEW_RECT,
    }

    /**
     * Example: 1080 px wide at density 3 gives mWidthRate 1080 / (3 * 320) = 1.125.
     */
    private static final double BASE_SCREEN_WIDTH = 320;    // 모든 기준이 되는 사이즈는 세로 방향으로 320 x 533 사이즈입니다
    private static final double BASE_SCREEN_HEIGHT = 533;   // 모든 기준이 되는 사이즈는 세로 방향으로 320 x 533 사이즈입니다
    private static final double MAX_BITMAP_RATE = 2.f;      // 비트맵 사용을 위한 최대 비율

    private static SizeUtilClass instance = null;

    private double mScreenWidthInPixels = 0;                    //화면 픽셀 넓이
    private double mScreenHeightInPixels = 0;                   //화면 픽셀 높이
    private double mDencity = 0f;                               //디바이스 밀도
    private double mWidthRate = 0;                              //크기 비율
    private double mHeightRate = 0;                             //크기 비율

    /**
     * 현재 디스플레이의 정보를 얻기 위한 생성자
     */
    private SizeUtilClass() {
        setAttributes();
        // Stored after measuring, so the first resetAttributesIfNeed does not measure again in the
        // same orientation.
        currentOrientation = MonyApplication.getThis().getResources().getConfiguration().orientation;

    }

    /**
     * 기본 사이즈의 픽셀 넓이와 비율을 설정하는 메소드
     */
    private void setAttributes() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) MonyApplication.getThis().getSystemService(Context.WINDOW_SERVICE);
        // No null check on the window manager here.
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);

        mScreenWidthInPixels = metrics.widthPixels;
        mScreenHeightInPixels = metrics.heightPixels;
        mDencity = metrics.density;

        mWidthRate = mScreenWidthInPixels / (mDencity * BASE_SCREEN_WIDTH);
        mHeightRate = mScreenHeightInPixels / (mDencity * BASE_SCREEN_HEIGHT);
    }

    /**
     * 인스턴스 객체를 리턴함
     *
     * @return 인스턴스
     */
    public static SizeUtilClass getInstance() {
        if (instance == null) {
            instance = new SizeUtilClass();
        }
        return instance;
    }

    /**
     * 속성 값을 계산할 때 적용된 디바이스 오리엔테이션
     */
    private int currentOrientation = Configuration.ORIENTATION_PORTRAIT;


    /**
     * 현재 오리엔테이션의 상태가 이전과 다를 경우 새롭게 데이터를 처리하는 함수
     */
    private void resetAttributesIfNeed() {
        int newOrientation = MonyApplication.getThis().getResources().getConfiguration().orientation;
        // 현재 가지고 있는 data가 비정상적인 생태인지 판별한다
        if (currentOrientation != newOrientation) {
            setAttributes();
        }
        currentOrientation = newOrientation;
    }


    /**
     * 해당 뷰에 대하여 비율서을 적용하여 적절한 크기를 리턴하는 메소드
     *
     * @param ratioWidth  rate인 넓이
     * @param RatioHeight rate인 높이
     * @return Size 적절히 조정된 사이즈의 인스턴스
     */

    public Size getViewSizeByDefaultSize(double ratioWidth, double RatioHeight) {
        // Both axes use mWidthRate, so the aspect ratio is kept. Zero input stays 0. This uses the
        // rates as last measured and does not check orientation itself.
        double widthPixels = (0 != ratioWidth) ? getSizeByRateWithSize(ratioWidth, mWidthRate) : 0;
        double heightPixels = (0 != RatioHeight) ? getSizeByRateWithSize(RatioHeight, mWidthRate) : 0;
        return new Size(widthPixels, heightPixels);
    }


    /**
     * 인자값으로 넘어온 기준값에 충족하도록 비율을 조정하는 메소드
     *
     * @param width       넓이
     * @param height      높이
     * @param criteria    기준값
     * @param criteriaVal 기준보다 참이면 적용할 사이즈 비율
     */
    public Size getSizeByCriteria(double width, double height, double criteria, Criteria criteriaVal) throws Exception {
        double heightVal = 0;
        double widthVal = 0;
        // criteria is the target length in pixels: 16 x 9 with WIDTH_FULL and 1080 gives 1080 x
        // 607.5. The divisor must be non-zero. Any other Criteria value throws.
        if (Criteria.WIDTH_FULL == criteriaVal) {               //가로길이를 기준으로 세로 길이를 결정할 경우
            heightVal = height * (criteria / width);
            widthVal = criteria;
        } else if (Criteria.HEIGHT_FULL == criteriaVal) {       //세로길이를 기준으로 가로 길이를 결정할 경우
            widthVal = width * (criteria / height);
            heightVal = criteria;
        } else {
            throw new Exception();
        }

        return new Size(widthVal, heightVal);
    }

    /**
     * 화면의 픽셀 넓이를 기준값으로 하여 크기를 결정
     *
     * @param width    ratio 넓이
     * @param height   ratio 높이
     * @param criteria 크기 결정을 위한 기준
     * @return 크기를 결정하여 반환 할 사이즈 인스턴스
     */

    public Size getSizeByCriteria(double width, double height, Criteria criteria) throws Exception {
        // The screen pixel width is the target in both modes, so HEIGHT_FULL makes the height
        // equal to the screen width.
        return getSizeByCriteria(width, height, mScreenWidthInPixels, criteria);
    }


    /**
     * 기준이 되는 크기에 비율을 곱해 나머지 크기를 정하고, 화면 비율을 적용하여 view size를 설정
     *
     * @param view     적용 받아야 할 크기 뷰
     * @param rate     조정시킬 비율값
     * @param criteria 기준이 될 값
     */
    public void setViewSize(View view, double rate, Criteria criteria) {
        resetAttributesIfNeed();
        Size sz;
        // Current layout params are taken as base-unit sizes, so each call rescales what is there
        // and repeated calls compound. MATCH_PARENT and WRAP_CONTENT scale to negatives and are
        // then skipped. Example: width 100, rate 0.5, WIDTH gives height 50. With mWidthRate 1.125
        // the result is 112 x 56.
        double width = view.getLayoutParams().width;
        double height = view.getLayoutParams().height;

        if (Criteria.WIDTH == criteria) {                       //width 기준으로 height 결정
            height = getSizeByRateWithSize(width, rate);
        } else if (Criteria.HEIGHT == criteria) {               //height 기준으로 width 결정
            // NOT, WIDTH_FULL, HEIGHT_FULL and VIEW_RECT fall through and only scale both current
            // values.
            width = getSizeByRateWithSize(height, rate);
        }

        sz = getViewSizeByDefaultSize(width, height);

        // View 객체에 적절한 크기를 반영합니다
        if (sz.getWidth() > 0) {
            view.getLayoutParams().width = (int) sz.getWidth();
        }
        if (sz.getHeight() > 0) {
            view.getLayoutParams().height = (int) sz.getHeight();
        }
    }


    /**
     * @param view     처리 시킬 대상 뷰
     * @param rate     비율
     * @param criteria 기준이 될 속성
     * @param margin   넓이에서 양쪽으로 뺄 여백
     */
    public void setViewSize(View view, double rate, Criteria criteria, float margin) {
        resetAttributesIfNeed();
        Size sz;
        double width = view.getLayoutParams().width;
        double height = view.getLayoutParams().height;

        if (Criteria.WIDTH == criteria) {                       //width 기준으로 height 결정
            height = getSizeByRateWithSize(width, rate);
        } else if (Criteria.HEIGHT == criteria) {               //height 기준으로 width 결정
            width = getSizeByRateWithSize(height, rate);
        }

        sz = getViewSizeByDefaultSize(width, height);
        // The margin is in pixels and is taken off after scaling, unscaled. A width of 112.5 with
        // margin 10 becomes 92. If the width drops to zero or below, the width param is untouched.
        sz.setWidth(sz.getWidth() - (margin * 2));
        // View 객체에 적절한 크기를 반영합니다
        if (sz.getWidth() > 0) {
            view.getLayoutParams().width = (int) sz.getWidth();
        }
        if (sz.getHeight() > 0) {
            view.getLayoutParams().height = (int) sz.getHeight();
        }
    }

    /**
     * 디바이스 밀도를 리턴하는 메소드
     *
     * @return 디빚스 밀도
     */
    public static String getDensity() {
        // Reads the static instance directly, so getInstance must have been called first.
        return String.valueOf(instance.mDencity);
    }

    /**
     * dp 사이즈를 px 사이즈로 변환해주는 메소드
     *
     * @param dp 변환할 dp 의 수치
     * @return px size
     */
    public int getDp(int dp) {

        Resources r = MonyApplication.getThis().getResources();
        // Returns pixels for the given dp, truncated.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());

        return px;
    }


    /**
     * 입력 받은 비율과 원래의 size로 비율만큼 수정한 사이즈 값을 반환
     *
     * @param originalSize 원래의 사이즈
     * @param rate         비율
     * @return 비율만큼 수정한 사이즈
     */
    private double getSizeByRateWithSize(double originalSize, double rate) {
        return originalSize * rate;
    }
}
