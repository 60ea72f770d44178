/*
 * Shows a full-screen coach mark overlay for one CoachMode taken from the launching intent.
 * onCreate reads the mode from a CommandOpenAppCoachActivity parcelable, picks the home layout
 * (then positions its holes and bold text) or the shared layout, and wires the close button to
 * onBackPressed. Leaving through back or close stores the mode name in QoopicPreferences and
 * finishes with a fade. coachMode is the state shared by these steps: onBackPressed does nothing
 * while it is null.
 */
package com.ui.monyapp.utils.appcoach;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenAppCoachActivity;

import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.utils.DLog;

public class CoachMarkActivity extends RecycledImageActivity {

    private static final String TAG = CoachMarkActivity.class.getSimpleName();

    /**
     * Set once in onCreate; its name() is the value saved when the user leaves.
     */
    private AppCoachConfig.CoachMode coachMode = null;

    /**
     * The close button takes the same path as the back key, so both save the coached flag.
     */
    private View.OnClickListener closeButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // Fade-in enter animation; 0 gives no exit animation to the screen underneath.
            overridePendingTransition(R.anim.anim_fade_in_fast, 0);

            Intent intent = getIntent();
            if(intent != null) {
                // The extra's key is the command class's simple name, so the sender must put the
                // parcelable under that same key.
                coachMode = ((CommandOpenAppCoachActivity)intent.getParcelableExtra(CommandOpenAppCoachActivity.class.getSimpleName())).getCoachMode();
            }
            if(coachMode == null) {
                DLog.d(TAG, "coach mode is empty, coach activity finish!!");
                this.finish();
            }

            // Only HOME needs extra setup; every other mode uses the shared layout and gets just
            // the close button.
            if(coachMode.equals(AppCoachConfig.CoachMode.HOME)) {
                setContentView(R.layout.home_coach_mark_activity_layout);
                initHomeCoachMarkView();
            } else {
                setContentView(R.layout.coach_mark_activity_layout);
            }

            // Both layouts must contain close_button. Otherwise findViewById returns null and the
            // resulting exception is only logged.
            findViewById(R.id.close_button).setOnClickListener(closeButtonClickListener);

        } catch (Exception e) {
            // Exceptions are logged and not rethrown, so a failure leaves the activity showing
            // whatever was set up before it.
            DLog.e(TAG, "on create error", e);
        }
    }

    /**
     * 홈 화면 코치 마크 초기화
     */
    private void initHomeCoachMarkView() {
        try {
            // All hole rects are in pixels: dp values are converted with the display density, and
            // width is the full display width from getSize.
            DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
            Display display = this.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            // 36 x 36 사이즈

            // MyUnpa 썸네일 이미지 크게 Hole
            OverlayWithHoleImageView leftTabHoleImageView = (OverlayWithHoleImageView)findViewById(R.id.my_unpa_hole_image_view);
            // Worked example at density 3.0 with width 1080: size 108px, left 1080-120=960, top
            // 105, radius 54, giving rect (960,105,1068,213). A radius of half the side turns the
            // rounded rect into a circle.
            int rectSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, displayMetrics);
            int rectLeft = width - (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, displayMetrics);
            int rectTop = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, displayMetrics);
            // 36 / 2 is integer division, giving 18dp.
            int rectRadius = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36 / 2, displayMetrics);
            leftTabHoleImageView.setCircle(new RectF(rectLeft, rectTop, rectLeft+rectSize, rectTop + rectSize), rectRadius);

            // 코치마크 리뷰 버튼들
            OverlayWithHoleImageView reviewButtonHole1ImageView = (OverlayWithHoleImageView)findViewById(R.id.category_review_hole_image_view);
            OverlayWithHoleImageView reviewButtonHole2ImageView = (OverlayWithHoleImageView)findViewById(R.id.brand_review_hole_image_view);
            OverlayWithHoleImageView reviewButtonHole3ImageView = (OverlayWithHoleImageView)findViewById(R.id.plus_review_hole_image_view);

            rectSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, displayMetrics);
            // Centers a 56dp circle in a slot one third of the screen wide, at top 0 in each
            // view's own coordinates. At width 1080 and density 3.0: size 168, left
            // (360-168)/2=96, rect (96,0,264,168), radius 84. All three views get the same rect.
            rectLeft = (int)(((float)width/3 - rectSize)/2);
            rectTop = 0;
            rectRadius = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56 / 2, displayMetrics);
            reviewButtonHole1ImageView.setCircle(new RectF(rectLeft, rectTop, rectLeft + rectSize, rectTop + rectSize), rectRadius);
            reviewButtonHole2ImageView.setCircle(new RectF(rectLeft, rectTop, rectLeft + rectSize, rectTop + rectSize), rectRadius);
            reviewButtonHole3ImageView.setCircle(new RectF(rectLeft, rectTop, rectLeft + rectSize, rectTop + rectSize), rectRadius);

            //bold 시켜주..
            String target = getString(R.string.home_coach_mark_review_button_description);
            String boldTarget = getString(R.string.home_coach_mark_review_button_description_highlight);
            int start = target.indexOf(boldTarget);
            int end = start + boldTarget.length();
            SpannableStringBuilder ssb = new SpannableStringBuilder(target);
            // EXCLUSIVE_EXCLUSIVE keeps the bold span from growing if text is later inserted at
            // either edge.
            ssb.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView textView = (TextView)findViewById(R.id.review_button_description_text_view);
            textView.setText(ssb);

            // plus review!!
            target = getString(R.string.home_coach_mark_plus_review_description);
            boldTarget = getString(R.string.home_coach_mark_plus_review_description_highlight);
            start = target.indexOf(boldTarget);
            end = start + boldTarget.length();
            ssb = new SpannableStringBuilder(target);
            ssb.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView = (TextView)findViewById(R.id.plus_review_description_text_view);
            textView.setText(ssb);

            // The same bolding steps, applied to the bottom navigation description.
            target = getString(R.string.home_coach_mark_bottom_navigation_description);
            boldTarget = getString(R.string.home_coach_mark_bottom_navigation_description_highlight);
            start = target.indexOf(boldTarget);
            end = start + boldTarget.length();
            ssb = new SpannableStringBuilder(target);
            ssb.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView = (TextView)findViewById(R.id.bottom_navigation_description_text_view);
            textView.setText(ssb);

            // Replaces the review hole row's layout params with a fixed 284dp height placed below
            // the my_unpa hole view. Any other rules that came from XML are dropped.
            int bottomLayoutHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 284, displayMetrics);
            RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bottomLayoutHeight);
            llp.addRule(RelativeLayout.BELOW, R.id.my_unpa_hole_image_view);
            LinearLayout reviewButtonHoleLayout = (LinearLayout)findViewById(R.id.review_button_hole_layout);
            reviewButtonHoleLayout.setLayoutParams(llp);
        } catch (Exception e) {
            DLog.e(TAG, "set view data error", e);
        }

    }

    @Override
    public void onBackPressed() {
        try {
            // With no mode there is nothing to record, so the back action is ignored.
            if(coachMode == null) {
                return;
            }

            // The mode is saved before finishing begins, so it is stored even though the activity
            // is leaving.
            QoopicPreferences.saveAppCoachedData(this, coachMode.name());
            super.onBackPressed();
            // Fade-out exit animation, applied after the back handling has started finishing the
            // activity.
            this.overridePendingTransition(0, R.anim.anim_fade_out_fast);
            finish();
        } catch (Exception e) {
            DLog.e(TAG, "on click error", e);
        }
    }

    /**
     * These lifecycle overrides add nothing beyond the base class.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
