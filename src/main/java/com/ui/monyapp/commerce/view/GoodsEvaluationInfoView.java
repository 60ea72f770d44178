/*
 * Shows a review's product summary: a star rating with its formatted value, the product as
 * "[brand] product", and the chosen options one per line. init inflates the layout and looks up
 * the four views once. updateData then fills them from a GoodsComment and ignores null input.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.library.entity.article.GoodsComment;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsEvaluationInfoView extends RelativeLayout implements IItemView<GoodsComment> {
    private static final String TAG				= "GoodsEvaluationInfoView";

    private View rootView						= null;
    private TextView optionName                 = null;
    private RatingBar goodsEvaluationRatingBar  = null;
    private TextView ratingCountText            = null;
    private TextView goodsInfoText              = null;

    public GoodsEvaluationInfoView(Context context) {
        super(context);
        init();
    }

    public GoodsEvaluationInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsEvaluationInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * A failure here is logged and leaves the views that were not yet found null, and updateData's
     * own catch then absorbs the resulting errors.
     */
    private void init() {
        try {
            // 화면 인플레이트
            rootView = LayoutInflater.from(getContext()).inflate(
                    R.layout.goods_evaluation_info_view, this);

            goodsEvaluationRatingBar = (RatingBar) rootView.findViewById(R.id.rating_bar);
            ratingCountText = (TextView) rootView.findViewById(R.id.rating_count_text);
            goodsInfoText = (TextView) rootView.findViewById(R.id.goods_info_text);
            optionName = (TextView) rootView.findViewById(R.id.option_name);
        } catch (Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateData(GoodsComment data) {
        if (data == null) {
            return;
        }

        try {
            // The same rating value feeds both the bar and the ration_number_text format string,
            // so the two show the same number.
            goodsEvaluationRatingBar.setRating(data.getRating());
            ratingCountText.setText(String.format(getResources().getString(R.string.ration_number_text), data.getRating()));

            // Brand and product are concatenated as they are, so brand B and product P give "[B]
            // P".
            goodsInfoText.setText("[" + data.getBrand() + "] " + data.getProduct());

            String optionNameInfo = "";
            // Options are joined one per line, so ["Red", "L"] becomes "Red\nL", and an empty or
            // missing list clears the text.
            if(data.getOptionNames() != null && !data.getOptionNames().isEmpty()){
                for(int index = 0; index < data.getOptionNames().size(); index++){
                    if(index == 0){
                        optionNameInfo = data.getOptionNames().get(index);
                    }else{
                        optionNameInfo += "\n"+data.getOptionNames().get(index);
                    }
                }
            }
            optionName.setText(optionNameInfo);
        } catch (Exception e) {
            UserLog.e(TAG, "update data object error !!", e);
        }
    }
}
