/*
 * Shows one purchased-item question and its answer, read from the fragment arguments under the
 * PurchasedQA simple class name. onCreateView inflates the layout, binds its views and fills them
 * through setData. The previous text removes this fragment through the activity's support fragment
 * manager.
 */
package com.ui.monyapp.maincommerce.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;

import me.velmevex.library.entity.commerce.qa.PurchasedQA;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsSellerQuestionDetailFragment extends RecycledImageFragment
{
	private static final String TAG = "GoodsSellerQuestionDetailFragment";
	
	// member
	private TextView goodsName = null;
	private TextView questionDay = null;
	private TextView questionContent = null;
	/**
	 * Hidden when there is no answer or its text is empty.
	 */
	private RelativeLayout answerLayout = null;
	private TextView answerContent = null;
	private TextView previousText = null;
	
	// data
	private PurchasedQA purchasedQAData = null;
	
	/** Fragment life cycle method**********************************************************************************************************************************/
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			// Missing arguments, or a missing PurchasedQA entry, make the fragment schedule its
			// own removal from the activity.
			if((getArguments() == null) || (getArguments().getParcelable(PurchasedQA.class.getSimpleName()) == null)) {
				getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
			}
			this.purchasedQAData = (PurchasedQA) getArguments().getParcelable(PurchasedQA.class.getSimpleName());
			// With no question data there is nothing to show, so no view is returned.
			if(this.purchasedQAData == null) {
				return null;
			}
			
			// Inflated without attaching, because the fragment system adds the returned view to
			// the container.
			View view = inflater.inflate(R.layout.goods_seller_question_detail_fragment, container, false);
			
			this.goodsName = (TextView) view.findViewById(R.id.goods_name);
			this.questionDay = (TextView) view.findViewById(R.id.question_day);
			this.questionContent = (TextView) view.findViewById(R.id.question_content);
			this.answerLayout = (RelativeLayout) view.findViewById(R.id.answer_layout);
			this.answerContent = (TextView) view.findViewById(R.id.answer_content);
			this.previousText = (TextView) view.findViewById(R.id.previous_text);
			this.previousText.setOnClickListener(this.onClickListener);
			
			// Runs only after every view is found, since setData writes into all of them.
			setData();
			
			return view;
			
		} catch (Exception e) {
			// Any failure is logged and the fragment shows no view.
			UserLog.e(TAG, "on create view error !!", e);
		}

		return null;
	}
	
	/** member method**********************************************************************************************************************************************/
	
	/** data setting*/
	private void setData() {
		try {
			// The created time is formatted by UtilityClass; an exception here is logged and
			// leaves the remaining views unfilled.
			this.goodsName.setText(this.purchasedQAData.getGoodsName());
			this.questionDay.setText(UtilityClass.getFullTimeStringByCreatedAt(this.purchasedQAData.getCreatedAt()));
			this.questionContent.setText(this.purchasedQAData.getQuestion().getContent());
			// The answer section is shown only when an answer exists and its text is not empty.
			if((this.purchasedQAData.getAnswer() == null) || (TextUtils.isEmpty(this.purchasedQAData.getAnswer().getContent()))) {
				this.answerLayout.setVisibility(View.GONE);
			} else {
				this.answerLayout.setVisibility(View.VISIBLE);
				this.answerContent.setText(this.purchasedQAData.getAnswer().getContent());
			}
		} catch (Exception e) {
			UserLog.e(TAG, "set data error !!", e);
		}
	}
	
	/** 이전 버튼 선택 listener*/
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try {
				// Closes the detail by removing this fragment; a failure is only logged.
				getActivity().getSupportFragmentManager().beginTransaction().remove(GoodsSellerQuestionDetailFragment.this).commit();
			} catch (Exception e) {
				UserLog.e(TAG, "on click error !!", e);
			}
		}
	};
}
