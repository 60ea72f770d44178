/*
 * Shows a landing screen before the offerwalls, with a description image and three buttons. The
 * image is loaded through the inherited showImage, and its layout height is set from a 960 by 860
 * source size and the view width. A single click listener maps each button id to one of two
 * offerwall SDK managers or to the attendance screen. Each open action catches and logs its own
 * exceptions, so a failing SDK call only writes to the log.
 */
package com.ui.monyapp.menu.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.command.openactivity.CommandOpenAttendanceActivity;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.adison.AdisonOfferwallManager;
import me.velmevex.unpalibrary.implement.tnk.TNKOfferwallManager;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 오퍼월 가기전에 띄어놓는 액티비티
 *
 */
public class MainOfferwallActivity extends RecycledImageActivity {
    private static final String TAG = MainOfferwallActivity.class.getSimpleName();

    //오퍼월 설명 이미지
    private ImageView descriptionImageView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            setContentView(R.layout.main_offerwall_activity_layout);
            // toolbar is not declared here, so it is a field from the parent activity.
            toolbar = (UnpaToolbar)findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            toolbar.setToolbarTitle(R.string.offerwall_list_title_text);

            descriptionImageView = (ImageView)findViewById(R.id.offerwall_description_image_view);

            initDescriptionImages();

            findViewById(R.id.tnk_offerwall_button).setOnClickListener(buttonClickListener);
            findViewById(R.id.nbt_offerwall_button).setOnClickListener(buttonClickListener);
            findViewById(R.id.attendance_button).setOnClickListener(buttonClickListener);
        }catch(Exception e) {
            DLog.e(TAG, "on create error", e);
        }
    }

    /**
     * 이미지 초기화
     */
    private void initDescriptionImages() {
        try {
            // The load request carries a cache tag, a fixed image key, the target view, VIEW_RECT
            // sizing and a default color for the view.
            showImage(new PhotoToLoad(ImageCacheTag.mid, "d0f5d86a-82b9-44f0-a522-a5ece5566807",descriptionImageView, SizeUtilClass.Criteria.VIEW_RECT, R.color.default_color));
            // A fixed width from the layout is used as it is, and only the height is derived from
            // the 960 by 860 source.
            if(descriptionImageView.getLayoutParams().width > 0){
                SizeUtilClass.Size size = SizeUtilClass.getInstance().getSizeByCriteria(960,860, descriptionImageView.getLayoutParams().width, SizeUtilClass.Criteria.WIDTH_FULL);
                descriptionImageView.getLayoutParams().height = (int) size.getHeight();
            }else if(descriptionImageView.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {
                int width = getResources().getDisplayMetrics().widthPixels;
                SizeUtilClass.Size size = SizeUtilClass.getInstance().getSizeByCriteria(960, 860, width, SizeUtilClass.Criteria.WIDTH_FULL);
                descriptionImageView.getLayoutParams().width = width;
                descriptionImageView.getLayoutParams().height = (int) size.getHeight();

            }

        }catch (Exception e) {
            DLog.e(TAG, "init description images error", e);
        }
    }

    /**
     * One listener is shared by all three buttons and picks the action by view id; any other id
     * does nothing.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.tnk_offerwall_button:
                    openTnkOfferwall();
                    break;
                case R.id.nbt_offerwall_button:
                    openNbtOfferwall();
                    break;
                case R.id.attendance_button:
                    //출석 페이지로 들어간다.
                    openAttendancePage();
                    break;
            }
        }
    };


    private void openTnkOfferwall() {
        try {
            // The TNK manager is given this activity to show its offerwall from.
            TNKOfferwallManager.getInstance().show(this);
        }catch(Exception e) {
            DLog.e(TAG, "open nbt offerwall error",e);
        }
    }


    private void openNbtOfferwall() {
        try {
            // The Adison manager is called with no context argument.
            AdisonOfferwallManager.getInstance().show();
        }catch (Exception e) {
            DLog.e(TAG, "open nbt offerwall error", e);
        }
    }

    /**
     * 출석 페이지 열기
     */
    private void openAttendancePage() {
        try {
            // The attendance screen opens through a command object rather than a direct intent
            // from here.
            new CommandOpenAttendanceActivity(this).execute();
        }catch (Exception e){
            DLog.e(TAG, "open attendance page error",e);
        }
    }

}
