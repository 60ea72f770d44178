/*
 * A filter panel for a goods search drawer, with one free-delivery checkbox and seven price
 * checkboxes that act as a single-choice group. init inflates the layout, collects the eight boxes
 * and builds seven price ranges. Every box shares one change listener, which reports each change
 * to the drawer listener through onRefresh with the free-delivery flag, the new checked state and
 * the range for that box. The reset text clears every box while a flag mutes that listener, then
 * sends one onInitialize. The close icon only forwards onClose, and no event goes out before
 * setIDrawerLayoutListener has been called.
 */
package com.ui.monyapp.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.search.fragment.SearchResultGoodsFragment;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.library.entity.commerce.util.Range;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 *   상품 리스트 view (main 카테고리)
 *
 */
public class SearchGoodsCategoryView extends RelativeLayout implements IItemView<Goods> {

    private static final String TAG = "SearchGoodsCategoryView";
    /**
     * 전역 view
     */
    private View view = null;
    //drawer 를 닫는 버튼
    private ImageView finishDrawer = null;
    //free delivery
    private CheckBox freeDeliveryCheckBox = null;
    //1만원 이하
    private CheckBox priceConditionCheckBox1 = null;
    //2만원
    private CheckBox priceConditionCheckBox2 = null;
    //3만원
    private CheckBox priceConditionCheckBox3 = null;
    //4만원
    private CheckBox priceConditionCheckBox4 = null;
    //6만원
    private CheckBox priceConditionCheckBox5 = null;
    //10만원
    private CheckBox priceConditionCheckBox6 = null;
    //10만원 초과
    private CheckBox priceConditionCheckBox7 = null;
    //초기화 버튼
    private TextView initializeText = null;
    //free delivery
    private boolean isFreeDelivery = false;
    //초기화 진행 중 여부
    private boolean isInitialize = false;
    //초기화 관련 체크 리스트
    private List<CheckBox> checkBoxList = new ArrayList<>();
    //금액 단위
    private List<Range> rangeList = new ArrayList<>();
    //drawer 이벤트
    private SearchResultGoodsFragment.IDrawerLayoutListener iDrawerLayoutListener = null;
    /**
     * default Construct
     * @param context instance
     */
    public SearchGoodsCategoryView(Context context) {
        super(context);
        init();
    }
    /**
     * extend Construct
     * @param context instance
     * @param attrs attribute
     */
    public SearchGoodsCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    /**
     * drawer layout 을 닫기 위한 이벤트
     * @param iDrawerLayoutListener listener
     */
    public void setIDrawerLayoutListener(SearchResultGoodsFragment.IDrawerLayoutListener iDrawerLayoutListener) {
        this.iDrawerLayoutListener = iDrawerLayoutListener;
    }
    /**
     * 초기화
     */
    private void init() {
        try{
            // Inflating with this view as the root attaches the layout to it and returns the root,
            // so view is this panel itself and the lookups below search the inflated layout.
            view = LayoutInflater.from(getContext()).inflate(R.layout.search_goods_category_view,this);
            finishDrawer = view.findViewById(R.id.finish_drawer);
            finishDrawer.setOnClickListener(closeListener);
            freeDeliveryCheckBox = view.findViewById(R.id.free_delivery_check_box);
            priceConditionCheckBox1 = view.findViewById(R.id.checkbox_1);
            priceConditionCheckBox2 = view.findViewById(R.id.checkbox_2);
            priceConditionCheckBox3 = view.findViewById(R.id.checkbox_3);
            priceConditionCheckBox4 = view.findViewById(R.id.checkbox_4);
            priceConditionCheckBox5 = view.findViewById(R.id.checkbox_5);
            priceConditionCheckBox6 = view.findViewById(R.id.checkbox_6);
            priceConditionCheckBox7 = view.findViewById(R.id.checkbox_7);
            initializeText = view.findViewById(R.id.initialize_text);
            initializeText.setOnClickListener(initializeClickListener);

            // Free delivery sits at index 0, so positions in this list are one ahead of positions
            // in rangeList, and the two lists must not be indexed together.
            checkBoxList.add(freeDeliveryCheckBox);
            checkBoxList.add(priceConditionCheckBox1);
            checkBoxList.add(priceConditionCheckBox2);
            checkBoxList.add(priceConditionCheckBox3);
            checkBoxList.add(priceConditionCheckBox4);
            checkBoxList.add(priceConditionCheckBox5);
            checkBoxList.add(priceConditionCheckBox6);
            checkBoxList.add(priceConditionCheckBox7);

            //row '~' 만원 이하
            rangeList.add(new Range(null, 10000));
            //row '~' 만원 이하
            rangeList.add(new Range(null, 20000));
            //row '~' 만원 이하
            rangeList.add(new Range(null, 30000));
            //row '~' 만원 이하
            rangeList.add(new Range(null,40000));
            //row '~' 만원 이하
            rangeList.add(new Range(null, 60000));
            //row '~' 만원 이하
            rangeList.add(new Range(null, 100000));
            //row -> 만원 초과
            rangeList.add(new Range(100000,null));
            // The shared listener is attached only after both lists are filled, because it reads
            // them; an exception anywhere above skips this loop.
            for(CheckBox checkBox : checkBoxList) {
                checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
            }
        }catch (Exception e){
            UserLog.e(TAG,"init error !!",e);
        }
    }
    /**
     * 사용하지 않음
     * @param val update item
     */
    @Override
    public void updateData(Goods val) {

    }
    /**
     * 초기화 이벤트
     */
    private View.OnClickListener initializeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                // The flag is raised before the loop so that each setChecked(false) below
                // re-enters onCheckedChangeListener and returns at once, instead of sending one
                // onRefresh per cleared box.
                isInitialize = true;
                for(CheckBox checkBox : checkBoxList){
                    // Only checked boxes are touched, and setting an unchecked box to false would
                    // not fire a change anyway.
                    if(checkBox.isChecked()){
                        checkBox.setChecked(false);
                    }
                }
                if(iDrawerLayoutListener != null){
                    // One onInitialize replaces the per-box refreshes muted above, and the flag is
                    // lowered afterwards so later taps report again.
                    iDrawerLayoutListener.onInitialize();
                    isInitialize = false;
                }
            }catch (Exception e){
                UserLog.e(TAG,"on click error !!",e);
            }
        }
    };
    /**
     * drawer layout close event
     */
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                if(iDrawerLayoutListener != null){
                    // Nothing is closed here; the tap is only passed on as onClose.
                    iDrawerLayoutListener.onClose();
                }
            }catch (Exception e){
                UserLog.e(TAG,"on click error !!",e);
            }
        }
    };
    /**
     * checked event check box event
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            try{
                // With no drawer listener nothing is reported, and the single-choice clearing
                // below is skipped as well.
                if(iDrawerLayoutListener == null){
                    return;
                }
                // This is true only while a reset runs, and a reset reports once through
                // onInitialize.
                if(isInitialize){
                    return;
                }
                // The tapped box already holds its new state, so when it is checked the loop also
                // clears it, along with every other checked price box; free delivery is left as it
                // is. Unchecking another box re-enters this listener for that box with isChecked
                // false, which sends its own onRefresh. For example, with checkbox_1 checked,
                // tapping checkbox_3 first reports checkbox_1 as false with rangeList.get(0).
                if(buttonView.getId() != R.id.free_delivery_check_box){
                    for(CheckBox checkBox : checkBoxList){
                        if(checkBox.getId() != R.id.free_delivery_check_box && checkBox.isChecked()){
                            checkBox.setChecked(false);
                        }
                    }
                }
                // The range stays null for the free-delivery box, so onRefresh then receives no
                // price range.
                Range range = null;
                //free delivery
                if(buttonView.getId() == R.id.free_delivery_check_box){
                    // The choice is kept so that later price refreshes carry the current
                    // free-delivery state.
                    isFreeDelivery = isChecked;
                }else{
                    //만원이하 인경우
                    if(buttonView.getId() == R.id.checkbox_1){
                        // Each price box maps to the range one below its number, from checkbox_1
                        // at index 0 (up to 10000) to checkbox_7 at index 6 (over 100000).
                        range = rangeList.get(0);
                    }else if(buttonView.getId() == R.id.checkbox_2){
                        range = rangeList.get(1);
                    }else if(buttonView.getId() == R.id.checkbox_3){
                        range = rangeList.get(2);
                    }else if(buttonView.getId() == R.id.checkbox_4){
                        range = rangeList.get(3);
                    }else if(buttonView.getId() == R.id.checkbox_5){
                        range = rangeList.get(4);
                    }else if(buttonView.getId() == R.id.checkbox_6){
                        range = rangeList.get(5);
                    }else if(buttonView.getId() == R.id.checkbox_7){
                        range = rangeList.get(6);
                    }else{
                        range = new Range();
                    }
                }
                // This restores the tapped box, which the loop above cleared when it was checked;
                // after an unchecking tap its state does not change.
                buttonView.setChecked(isChecked);
                // For example, turning checkbox_2 on while free delivery is checked sends
                // onRefresh(true, true, range up to 20000), and turning it off sends the same
                // range with false.
                iDrawerLayoutListener.onRefresh(isFreeDelivery,isChecked,range);
            }catch (Exception e){
                UserLog.e(TAG,"on checked changed error !!",e);
            }
        }
    };
}
