/*
 * Renders a four-tab radio header for a goods detail screen and reports which tab the user taps.
 * init inflates the layout and stores the four buttons in radioButtons, indexed by the public
 * position constants. It also checks the first tab and routes every tab click through onClick,
 * which maps the view id to a position and hands it to the single listener set with
 * setOnGoodsTabClickListener. The host moves the checked tab itself with setChangeRadioButtonState
 * or setPosition, and updateData fills in the count shown in the header.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.commerce.iface.IGoodsDetailTabClick;
import com.ui.monyapp.utils.TypefaceUtil;

import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsDetailTabView extends RelativeLayout implements IItemView<Goods>,View.OnClickListener {
    private static final String TAG				= "ProductPurchaseTimeInfoView";

    private View rootView						= null;
    private RadioButton goodsDetailInfoText     = null;
    private RadioButton detailInfoText			= null;
    private RadioButton evaluationText          = null;
    private TextView evaluationTitleText        = null;
    private RadioButton goodsQnAText            = null;
    private TextView goodsCommentCountText      = null;

    private RadioGroup radioButtonGroup         = null;
    private RadioButton[] radioButtons          = null;

    /**
     * TAB_SIZE is the length of radioButtons, and the four position constants below are indices
     * into it, so they must stay distinct and within 0 to TAB_SIZE - 1.
     */
    private static final int TAB_SIZE           = 4;
    public static final int GOODS_DESC_POSITION	= 0;
    public static final int GOODS_INFO_POSITION	= 1;
    public static final int GOODS_EVALUATION_POSITION	= 2;
    public static final int GOODS_QNA_POSITION	= 3;

    /**
     * Only one listener is held, and while it is null, setOnClickTabClick drops tab clicks.
     */
    private IGoodsDetailTabClick goodsDetailTabClick = null;

    public GoodsDetailTabView(Context context) {
        super(context);
        init();
    }

    public GoodsDetailTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsDetailTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Clears every check, then checks only the tab at position, and makes the evaluation title's
     * selected state follow whether the evaluation tab ended up checked. For example, position 2
     * checks evaluationText and selects evaluationTitleText, while position 0 deselects it. A
     * position outside 0 to 3 throws on the array access, which is caught and logged after the
     * group was already cleared, leaving no tab checked.
     */
    public void setChangeRadioButtonState(int position) {
        try {
            if(radioButtonGroup != null){
                radioButtonGroup.clearCheck();
            }

            // evaluationText is also unchecked on its own, so the isChecked test below reflects
            // only this call's position.
            if(evaluationText != null){
                evaluationText.setChecked(false);
            }

            if(radioButtons != null && radioButtons.length == TAB_SIZE && radioButtons[position] != null){
                radioButtons[position].setChecked(true);
            }

            if(evaluationText != null && evaluationText.isChecked()){
                if(evaluationTitleText != null){
                    evaluationTitleText.setSelected(true);
                }
            }else{
                if(evaluationTitleText != null){
                    evaluationTitleText.setSelected(false);
                }
            }
        } catch (Exception e) {
            UserLog.e(TAG, "change radio button state error !!", e);
        }
    }

    public void setOnGoodsTabClickListener(IGoodsDetailTabClick goodsDetailTabClick){
        try {
            this.goodsDetailTabClick = goodsDetailTabClick;
        } catch (Exception e) {
            UserLog.e(TAG, "tab click interface set error !!", e);
        }
    }

    /**
     * If inflation or a lookup throws, the exception is logged and the fields not yet assigned
     * stay null, which is why the other methods null-check them.
     */
    private void init() {
        try {
            // 화면 인플레이트
            rootView = LayoutInflater.from(getContext()).inflate(
                    R.layout.goods_detail_title_view, this);

            radioButtonGroup = (RadioGroup) rootView.findViewById(R.id.tab_radio_group);
            goodsDetailInfoText = (RadioButton) rootView.findViewById(R.id.goods_detail_info_text);
            detailInfoText = (RadioButton) rootView.findViewById(R.id.detail_info_text);
            evaluationText = (RadioButton) rootView.findViewById(R.id.detail_evaluation_text);
            evaluationTitleText = (TextView) rootView.findViewById(R.id.detail_evaluation_title_text);
            goodsQnAText = (RadioButton) rootView.findViewById(R.id.goods_qna_text);
            goodsCommentCountText = (TextView) rootView.findViewById(R.id.goods_comment_count_text);

            // radio Array 담기
            radioButtons = new RadioButton[TAB_SIZE];
            // Each slot is filled at its position constant, so radioButtons[position] and
            // onClick's id-to-position mapping refer to the same tab.
            radioButtons[GOODS_DESC_POSITION] = goodsDetailInfoText;
            radioButtons[GOODS_INFO_POSITION] = detailInfoText;
            radioButtons[GOODS_EVALUATION_POSITION] = evaluationText;
            radioButtons[GOODS_QNA_POSITION] = goodsQnAText;


            // The first tab starts checked, matching the fallback that setPosition uses for an
            // unknown position.
            goodsDetailInfoText.setChecked(true);

            // on click listener 등록
            goodsDetailInfoText.setOnClickListener(this);
            detailInfoText.setOnClickListener(this);
            evaluationText.setOnClickListener(this);
            goodsQnAText.setOnClickListener(this);

            for (RadioButton button : radioButtons) {
                // txt 변경
                button.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(getContext()));
            }

        } catch (Exception e) {
            UserLog.e(TAG, "inflate error !!", e);
        }
    }

    /**
     * Checks the tab for position without clearing the group first, and falls back to the first
     * tab for any other value; for example, 7 checks goodsDetailInfoText. Unlike
     * setChangeRadioButtonState, it leaves the evaluation title's selected state untouched.
     */
    public void setPosition(int position){
        if(position == GOODS_DESC_POSITION){
            if(goodsDetailInfoText !=null){
                goodsDetailInfoText.setChecked(true);
            }
        }else if(position == GOODS_INFO_POSITION){
            if(detailInfoText !=null){
                detailInfoText.setChecked(true);
            }
        }else if(position == GOODS_EVALUATION_POSITION){
            if(evaluationText !=null){
                evaluationText.setChecked(true);
            }
        }else if(position == GOODS_QNA_POSITION){
            if(goodsQnAText !=null){
                goodsQnAText.setChecked(true);
            }
        }else {
            if(goodsDetailInfoText !=null){
                goodsDetailInfoText.setChecked(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Ids other than the four tabs fall through the switch, and nothing is reported.
            switch (v.getId()) {
                case R.id.goods_detail_info_text:
                    setOnClickTabClick(GOODS_DESC_POSITION);
                    break;
                case R.id.detail_info_text:
                    setOnClickTabClick(GOODS_INFO_POSITION);
                    break;
                case R.id.detail_evaluation_text:
                    setOnClickTabClick(GOODS_EVALUATION_POSITION);
                    break;
                case R.id.goods_qna_text:
                    setOnClickTabClick(GOODS_QNA_POSITION);
                    break;
            }
        }catch (Exception e){
            UserLog.e(TAG, "on click error !!", e);
        }
    }

    /**
     * A listener exception is caught and logged here, so it does not escape the click dispatch.
     */
    private void setOnClickTabClick(int position){
        try {
            if(goodsDetailTabClick != null){
                goodsDetailTabClick.onGoodsDetailTabClick(position);
            }
        }catch (Exception e){
            UserLog.e(TAG, "tab click event error !!", e);
        }
    }

    @Override
    public void updateData(Goods data) {
        // Null data leaves the previously shown count in place.
        if (data == null) {
            return;
        }

        try {
            if(goodsCommentCountText != null){
                // A null sum is shown as 0, and a non-null value is truncated to int before
                // UtilityClass.getSIString formats it.
                int commentCount = data.getSumOfRating() != null ? data.getSumOfRating().intValue() : 0;
                goodsCommentCountText.setText(UtilityClass.getSIString(commentCount));
            }
        } catch (Exception e) {
            UserLog.e(TAG, "inflate error !!", e);
        }
    }

}
