package com.ui.monyapp.anim;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.ui.monyapp.R;

import me.velmevex.library.entity.type.ExpressionType;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 좋아요 버튼을 눌렀을때 팝업으로 아래에 에니메이션이 실행됩니다.
 */
public class LikeButtonAnimation {

    private static final String TAG = "LikeButtonAnimation";
    /**
     * Single shared instance, created on the first getInstance call. The popup and the three
     * animations are kept here between calls.
     */
    private static LikeButtonAnimation instance;
    private Context context = null;
    private PopupWindow heartAnimationPopupWindow = null;
    private View rootView = null;

    // 표현 하트 좋아요 눌렀을때 에니메이션을 위한 변수
    private ViewAnimation expressionLikeAnimation = null;
    // 표현 하트 싫어요 눌렀을때 에니메이션을 위한 변수
    private ViewAnimation expressionDislikeAnimation = null;
    // 하트 눌렀을때 에니메이션을 위한 변수
    private ViewAnimation likeHeartAnimation = null;
    /**
     * Popup size in pixels. 0 means it has not yet been derived from WIDTH_DIP and HEIGHT_DIP,
     * which happens on the first animation call.
     */
    private int width = 0;
    private int height = 0;

    private static final int WIDTH_DIP = 36;// 애니메이션 View 의 너비
    private static final int HEIGHT_DIP = 120;// 애니메이션 View 의 높이

    private LikeButtonAnimation() {
    }

    public static LikeButtonAnimation getInstance() {
        if (instance == null) {
            instance = new LikeButtonAnimation();
        }
        return instance;
    }

    /**
     * Must run before any animation call, since it stores the context used for resources and
     * inflation. All three animations load the same move and rotate resources and differ only in
     * the views they are bound to later.
     */
    public void init(Context context) {
        this.context = context;
        expressionLikeAnimation = new ViewAnimation(context, R.anim.anim_like_heart_move, R.anim.anim_like_heart_rotate);
        expressionDislikeAnimation = new ViewAnimation(this.context, R.anim.anim_like_heart_move, R.anim.anim_like_heart_rotate);
        likeHeartAnimation = new ViewAnimation(this.context, R.anim.anim_like_heart_move, R.anim.anim_like_heart_rotate);
    }

    /**
     * The field is cleared in finally, so even when dismiss throws, the next animation call builds
     * a new popup instead of reusing this one.
     */
    public void cancel() {
        UserLog.d(TAG, "cancel method.");
        try {
            if (heartAnimationPopupWindow != null && heartAnimationPopupWindow.isShowing()) {
                heartAnimationPopupWindow.dismiss();
                UserLog.d(TAG, "popup window dismiss success!!");
            }
        } catch (Exception e) {
            UserLog.w(TAG, "cancel method error", e);
        } finally {
            heartAnimationPopupWindow = null;
        }
    }

    /**
     * 버튼을 누른 위치를 이용해서 에니메이션 동작
     *
     * @param rootView        최상위 View
     * @param buttonPositionX 버튼 누른 x 좌표
     * @param buttonPositionY 버튼 누른 y 좌표
     * @param buttonWidth     버튼 너비
     * @param buttonHeight    버튼 높이
     * @param type            표현 하트 의 타입
     * @param isOn            버튼이 활성화 상태 여부
     */
    public void expressionAnimation(View rootView, int buttonPositionX, int buttonPositionY, int buttonWidth, int buttonHeight, ExpressionType type, boolean isOn) {
        if (type == null)
            return;
        // Only like and dislike map to an animation; any other expression type does nothing.
        AnimationButtonType animationType = null;
        try {
            if (ExpressionType.like.equals(type)) {
                animationType = AnimationButtonType.EXPRESSION_LIKE;
            } else if (ExpressionType.dislike.equals(type)) {
                animationType = AnimationButtonType.EXPRESSION_DISLIKE;
            }
            if (animationType != null)
                likeAnimationInternal(rootView, buttonPositionX, buttonPositionY, buttonWidth, buttonHeight, animationType, isOn);
        } catch (Exception e) {
            UserLog.e(TAG, "expression animation error", e);
        }
    }

    /**
     * 버튼을 누른 위치를 이용해서 에니메이션 동작
     *
     * @param rootView        최상위 View
     * @param buttonPositionX 버튼 누른 x 좌표
     * @param buttonPositionY 버튼 누른 y 좌표
     * @param buttonWidth     버튼 너비
     * @param buttonHeight    버튼 높이
     * @param isOn            버튼이 활성화 상태 여부
     */
    public void likeAnimation(View rootView, int buttonPositionX, int buttonPositionY, int buttonWidth, int buttonHeight, boolean isOn) {
        likeAnimationInternal(rootView, buttonPositionX, buttonPositionY, buttonWidth, buttonHeight, AnimationButtonType.HEART_LIKE, isOn);
    }

    /**
     * 버튼을 누른 위치를 이용해서 에니메이션 동작
     *
     * @param rootView        최상위 View
     * @param buttonPositionX 버튼 누른 x 좌표
     * @param buttonPositionY 버튼 누른 y 좌표
     * @param buttonWidth     버튼 너비
     * @param buttonHeight    버튼 높이
     * @param type            버튼 타입
     * @param isOn            버튼이 활성화 상태 여부
     */
    private void likeAnimationInternal(View rootView, int buttonPositionX, int buttonPositionY, int buttonWidth, int buttonHeight, AnimationButtonType type, boolean isOn) {
        try {
            // Converted once and then cached. At density 2.0, 36dp gives 72px and 120dp gives
            // 240px; the cast drops any fraction.
            if (width <= 0) {
                Resources resources = context.getResources();
                // 애니메이션 View 의 너비와 높이를 지정한다.
                float widthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, WIDTH_DIP, resources.getDisplayMetrics());
                float heightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HEIGHT_DIP, resources.getDisplayMetrics());
                width = (int) widthPx;
                height = (int) heightPx;
            }
            // 애니메이션 popup window x축 절대 좌표
            int positionX = buttonPositionX - ((width >> 1) - (buttonWidth >> 1));
            // 애니메이션 popup window y축 절대 좌표
            int positionY = buttonPositionY - height;
            // The popup is centred on the button horizontally and its bottom edge sits on the
            // button's top. A 40px button at x=100 with a 72px popup gives 100 - (36 - 20) = 84,
            // and y=500 with a 240px popup gives 260. Halving by shift rounds odd sizes down.
            UserLog.d(TAG, "like animation! x position : " + positionX + ", y position : " + positionY);
            // root view 가 변경될때 이전 popup window를 소멸시킨다.
            if (this.rootView != null && !this.rootView.equals(rootView)) {
                UserLog.d(TAG, "root view was changed..");
                try {
                    if (heartAnimationPopupWindow != null && heartAnimationPopupWindow.isShowing()) {
                        heartAnimationPopupWindow.dismiss();
                        UserLog.d(TAG, "popup window dismiss success!!");
                    }
                } catch (Exception e) {
                    UserLog.w(TAG, "popup window dismiss error", e);
                } finally {
                    heartAnimationPopupWindow = null;
                }
            }
            // 애니메이션 popup window 가 비어 있으면 생성
            if (heartAnimationPopupWindow == null) {
                // All three ViewAnimation objects are rebound to views from this fresh inflation,
                // so they all animate inside the one popup.
                UserLog.d(TAG, "animation popup window is empty!!, create popup window");
                View view = View.inflate(context, R.layout.like_animation_layout, null);
                if (likeHeartAnimation != null) {
                    View layout = view.findViewById(R.id.layout_like_heart);
                    View imageView = view.findViewById(R.id.iv_like_heart);
                    likeHeartAnimation.setLayout(layout);
                    likeHeartAnimation.setImageView(imageView);
                }
                if (expressionLikeAnimation != null) {
                    View layout = view.findViewById(R.id.layout_expression_like);
                    View imageView = view.findViewById(R.id.iv_expression_like);
                    expressionLikeAnimation.setLayout(layout);
                    expressionLikeAnimation.setImageView(imageView);
                }
                if (expressionDislikeAnimation != null) {
                    View layout = view.findViewById(R.id.layout_expression_dislike);
                    View imageView = view.findViewById(R.id.iv_expression_dislike);
                    expressionDislikeAnimation.setLayout(layout);
                    expressionDislikeAnimation.setImageView(imageView);
                }
                heartAnimationPopupWindow = new PopupWindow(view);
                // Neither focusable nor touchable, so the popup does not take focus or touch
                // events away from the screen beneath it.
                heartAnimationPopupWindow.setFocusable(false);
                heartAnimationPopupWindow.setTouchable(false);
                heartAnimationPopupWindow.setWidth(width);
                heartAnimationPopupWindow.setHeight(height);
                // Recorded only when a popup is created, because that is when it is shown against
                // this root.
                this.rootView = rootView;
                // 에니메이션 popup window 를 show 하면서 xxyy 좌표 지정
                heartAnimationPopupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, positionX, positionY);
            } else {
                // 이미 에니메이션이 초기화 되었다면 popup window 를 갱신만 한다.
                heartAnimationPopupWindow.update(positionX, positionY, width, height);
            }
            // Runs on every call, after the popup is shown or moved. With isOn false the popup is
            // still placed but nothing animates.
            startAnimation(type, isOn);// 에니메이션 시작
        } catch (Exception e) {
            // Any failure here is only logged, including a call made before init while context is
            // still null.
            UserLog.w(TAG, "like animation error!!", e);
        }
    }

    /**
     * 에니메이션 시작
     *
     * @param type 버튼 타입
     */
    private void startAnimation(AnimationButtonType type, boolean isOn) {
        // 에니메이션 타입이 없을 경우 에니메이션 실행 하지 않는다.
        if (type == null)
            return;
        if (AnimationButtonType.EXPRESSION_LIKE.equals(type)) {// 좋아요 표현 하트 와 일치 일때 처리
            if (isOn) { // 활성화 상태일때 에니메이션 실행
                if (expressionLikeAnimation != null) {
                    UserLog.d(TAG, "expression like animation start!!");
                    expressionLikeAnimation.startAnimation();
                }
            }
        } else if (AnimationButtonType.EXPRESSION_DISLIKE.equals(type)) {// 싫어요 표현 하트 와 일치 일때 처리
            if (isOn) { // 활성화 상태일때 에니메이션 실행
                if (expressionDislikeAnimation != null) {
                    UserLog.d(TAG, "expression dislike animation start!!");
                    expressionDislikeAnimation.startAnimation();
                }
            }
        } else if (AnimationButtonType.HEART_LIKE.equals(type)) {// 하트 와 일치 일때 처리
            if (isOn) { // 활성화 상태일때 에니메이션 실행
                if (likeHeartAnimation != null) {
                    UserLog.d(TAG, "like heart animation start!!");
                    likeHeartAnimation.startAnimation();
                }
            }
        }
    }

    /**
     * 레이아웃 view 와 이미지 view 에 각각 에니메이션을 동작 시킨다.
     *
     */
    private static class ViewAnimation {
        private Context context = null;
        private View layout = null;
        private View imageView = null;
        private Animation layoutAnimation = null;
        private Animation imageAnimation = null;

        /**
         * Each listener shows its view when its animation starts and hides it when it ends, so the
         * views are visible only while animating.
         */
        private final Animation.AnimationListener layoutAnimListener = new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                if (layout != null)
                    layout.setVisibility(View.INVISIBLE);
                UserLog.d(TAG, "animation end!!");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {
                if (layout != null)
                    layout.setVisibility(View.VISIBLE);
                UserLog.d(TAG, "animation start!!");
            }

        };
        private final Animation.AnimationListener imageAnimListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (imageView != null)
                    imageView.setVisibility(View.INVISIBLE);
                UserLog.d(TAG, "animation end!!");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {
                if (imageView != null)
                    imageView.setVisibility(View.VISIBLE);
                UserLog.d(TAG, "animation start!!");
            }

        };

        /**
         * The listener fields are initialised before this body runs, so they are already set when
         * attached here. Each instance keeps its own Animation objects and reuses them on every
         * start.
         */
        public ViewAnimation(Context context, int parentViewAnimationId, int childViewAnimationId) {
            super();
            this.context = context;
            layoutAnimation = AnimationUtils.loadAnimation(context, parentViewAnimationId);
            imageAnimation = AnimationUtils.loadAnimation(this.context, childViewAnimationId);
            layoutAnimation.setAnimationListener(layoutAnimListener);
            imageAnimation.setAnimationListener(imageAnimListener);
        }

        /**
         * 에니메이션 시작
         */
        public void startAnimation() {
            // Layout and image get separate animations started together, so the move on the parent
            // and the rotation on the child play at once. A view not yet bound is skipped.
            if (this.layout != null) {
                layout.startAnimation(layoutAnimation);
            }
            if (imageView != null) {
                imageView.startAnimation(imageAnimation);
            }
        }

        public void setLayout(View layout) {
            this.layout = layout;
        }

        public void setImageView(View imageView) {
            this.imageView = imageView;
        }

    }

    // 버튼 타입
    private static enum AnimationButtonType {
        /*
         * 좋아요를 누른 버튼이 표현 하트 일때
         */
        EXPRESSION_LIKE,
        /*
         * 싫어요를 누른 버튼이 표현 하트 일때
         */
        EXPRESSION_DISLIKE,
        /*
         * 좋아요를 누른 버튼이 하트 일때
         */
        HEART_LIKE
    }

}
