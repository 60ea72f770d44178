package com.ui.monyapp.article.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * {@link com.ui.monyapp.R.layout#review_rank_view_layout} 를 Inflate 하여 Rating Rank 정보를 표시하는 View
 * {@link me.velmevex.library.entity.protocol.IRating} -> {@link java.lang.Float} -> View
 */
public class ReviewRankView extends RelativeLayout implements IItemView<Float> {

    private static final String TAG = "ReviewRankView";

    private TextView rankText = null;

    public ReviewRankView(Context context) {
        super(context);
        init();
    }

    public ReviewRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReviewRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }// constructor

    /**
     * 구성하는 각종 View 객체 초기화
     */
    private void init(){

        try{

            View rootView = LayoutInflater .from(getContext()).inflate(R.layout.review_rank_view_layout, this);

            rankText = (TextView) rootView.findViewById(R.id.rank_view);

        }catch (Exception e){
            UserLog.e(TAG, "init error !!", e);
        }
    }// init

    /**
     * Rating 정보를 나타낼 Float 값이 Parameter 로 들어오면 View 의 내용을 갱신
     * @param rating
     */
    @Override
    public void updateData(Float rating) {
        try{
            if(rankText != null && rating != null){
                // Formats with one decimal in the device's default locale. For example, 4.25f
                // shows "4.3", and some locales use a comma separator.
                rankText.setText(String.format("%.1f", rating));
            }

            // A zero or negative rating counts as no rating and hides the whole view. For null,
            // the old text is left but hidden.
            if((rating == null) || (rating <= 0)){
                setVisibility(GONE);
            }else{
                setVisibility(VISIBLE);
            }

        }catch (Exception e){
            UserLog.e(TAG, "update data error !!", e);
        }
    }// updateData
}// class
