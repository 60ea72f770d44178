/*
 * Shows a horizontal row of label badges for a user. At construction, init builds one
 * UserLabelTextView per LabelType value except unpa_cc and records each in labelMap. updateData
 * then only toggles the visibility of those prebuilt views against the given list. The group stays
 * GONE until a non-empty list arrives, and goes back to GONE on a null or empty list, leaving each
 * child's visibility as it was last set.
 */
package com.ui.monyapp.article.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ui.monyapp.mypage.view.UserLabelTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.type.LabelType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * Actor의 Label 정보를 부착한 View
 * @see com.ui.monyapp.article.view.UserProfileImageView
 * */
public class UserLabelViewGroup extends LinearLayout implements IItemView<List<LabelType>> {

	private static final String TAG = "UserLabelViewGroup";
	
	/**
	 * Filled only in init and never changed by updateData, so a type without an entry here, such
	 * as unpa_cc, can never be shown even when it is in the list.
	 */
	private HashMap<LabelType, View> labelMap = new HashMap<LabelType, View>();
	
	public UserLabelViewGroup(Context context) {
		super(context);
		init();
	}

	public UserLabelViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UserLabelViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 *  Adds one hidden label view per label type, except unpa_cc.
	 */
	private void init(){
		try{
			setOrientation(LinearLayout.HORIZONTAL);
			setVisibility(View.GONE);
			LabelType[] values = LabelType.values();
			if(values != null){
				for(LabelType labelType : values){
					// Children are added in LabelType declaration order, and that order fixes the
					// left-to-right order of the visible badges.
					if(labelType != null && !LabelType.unpa_cc.equals(labelType)){
						UserLabelTextView labelView = new UserLabelTextView(getContext());
						labelView.updateData(labelType);
						addView(labelView);
						labelMap.put(labelType, labelView);
					}
				}
			}
		}catch(Exception e){
			UserLog.e(TAG, "init error", e);
		}
	}
	
	/**
	 * 유저의 라벨정보를 받아 뷰를 업데이트 한다. 
	 * @param labelList
	 *  유저의 라벨 리스트 
	 * */
	@Override
	public void updateData(List<LabelType> labelList) {
		try{
			if(labelList != null && labelList.size() > 0){
				if(getVisibility() != View.VISIBLE){
					setVisibility(View.VISIBLE);
				}
				
				for(Map.Entry<LabelType, View> euntry : labelMap.entrySet() ){
					// Membership is checked per map key, so duplicates in labelList have no effect
					// and list entries with no view here are ignored; a list holding one type
					// twice shows that badge once and hides every other one.
					if(labelList.contains(euntry.getKey())){
						if(euntry.getValue().getVisibility() != View.VISIBLE){
							euntry.getValue().setVisibility(View.VISIBLE);	
						}
					}else{
						if(euntry.getValue().getVisibility() != View.GONE){
							euntry.getValue().setVisibility(View.GONE);	
						}
					}
				}
			}else{
				if(getVisibility() != View.GONE){
					setVisibility(View.GONE);
				}
			}
		}catch(Exception e){
			UserLog.e(TAG, "update data error", e);
		}
	}
}
