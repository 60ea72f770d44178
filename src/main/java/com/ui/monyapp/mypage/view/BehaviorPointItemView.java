/*
 * Row showing one kind of activity point, chosen in XML: init reads a behavior type name and a
 * point text color from the BehaviorPointItemView styleable, sets the matching title, and
 * registers a click listener on the row. updateData then picks the single counter for that type
 * out of a BeautyBehaviorPoint or TalkBehaviorPoint and prints it. The isMyPage flag, set through
 * setMyPage, enables the more image on the next updateData and is also checked at click time, when
 * the user activation detail screen for the type is opened. Without a parsed type the row shows 0
 * and ignores clicks.
 */
package com.ui.monyapp.mypage.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenContentUserActivationDetailActivity;

import me.velmevex.library.sns.behavior.entity.BaseBehaviorPoint;
import me.velmevex.library.sns.behavior.entity.BeautyBehaviorPoint;
import me.velmevex.library.sns.behavior.entity.TalkBehaviorPoint;
import me.velmevex.library.sns.behavior.type.BehaviorType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 
 * 활동 포인트 아이템 뷰
 * 
 *
 *
 */
public class BehaviorPointItemView extends RelativeLayout implements IItemView<BaseBehaviorPoint> {

	private static final String TAG = BehaviorPointItemView.class.getSimpleName();
	
	/**
	 * Null until init parses a valid type name; it stays null when the view is built from code
	 * without attributes.
	 */
	private BehaviorType behaviorType;
	
	private TextView behaviorItemTitleTextView;
	private TextView behaviorPointTextView;
	private View moreImageView;
	
	/**
	 * Set by setMyPage; call it before updateData so the more image's enabled state matches.
	 */
	private boolean isMyPage;
	
	public BehaviorPointItemView(Context context) {
		super(context);
		
		behaviorType = null;
		
		behaviorItemTitleTextView = null;
		behaviorPointTextView = null;
		moreImageView = null;
		
		isMyPage = false;
		
		// No attributes when created from code, so init keeps the default pink color and leaves
		// behaviorType null.
		init(null);
	}
	
	public BehaviorPointItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		behaviorType = null;
		
		behaviorItemTitleTextView = null;
		behaviorPointTextView = null;
		moreImageView = null;
		
		isMyPage = false;
		
		init(attrs);
	}

	public BehaviorPointItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		behaviorType = null;
		
		behaviorItemTitleTextView = null;
		behaviorPointTextView = null;
		moreImageView = null;
		
		isMyPage = false;
		
		init(attrs);
	}
	
	private void init(AttributeSet attrs) {
		try {
			String behaviorTypeString = null;
			// Default used when there are no attributes or the color attribute is not set; it is a
			// color resource id, resolved through getResources at the end of init.
			int behaviorPointColor = R.color.pink_ff0080;
			
			if(attrs != null) {
				TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BehaviorPointItemView);
				
				// index 0: behavior type, index 1: point text color
				behaviorTypeString = typedArray.getString(0);
				behaviorPointColor = typedArray.getResourceId(1, R.color.pink_ff0080);
			}
			
			LayoutInflater inflater = LayoutInflater.from(getContext());
			View view = inflater.inflate(R.layout.behavior_point_item_view_layout, this);
			
			behaviorItemTitleTextView = (TextView) view.findViewById(R.id.behavior_item_title);
			behaviorPointTextView = (TextView) view.findViewById(R.id.behavior_point_text_view);
			moreImageView = view.findViewById(R.id.behavior_item_more_image);
			
			// rootViewClickListener is a field initializer, which Java runs right after the super
			// constructor and before this constructor's body calls init, so it is already set
			// here.
			view.setOnClickListener(rootViewClickListener);
			
			try {
				// Any exception from valueOf is swallowed by the empty catch below, leaving
				// behaviorType null and the title as the layout defines it; updateData then shows
				// 0 and clicks do nothing.
				behaviorType = BehaviorType.valueOf(behaviorTypeString);
				
				// This title chain and the counter chain in updateData cover the same six types; a
				// new type needs a branch in both.
				if(BehaviorType.review.equals(behaviorType)) {
					behaviorItemTitleTextView.setText(R.string.feed_powerreview);
				}
				else if(BehaviorType.beautytip.equals(behaviorType)) {
					behaviorItemTitleTextView.setText(R.string.feed_beauty_tip);
				}
				else if(BehaviorType.minireview.equals(behaviorType)) {
					behaviorItemTitleTextView.setText(R.string.feed_minireview);
				}
				else if(BehaviorType.beautyshot.equals(behaviorType)) {
					behaviorItemTitleTextView.setText(R.string.activity_mony_actionbar_title_photo);
				}
				else if(BehaviorType.answer.equals(behaviorType)) {
					behaviorItemTitleTextView.setText(R.string.feed_qna_answer);
				}
				else if(BehaviorType.talk.equals(behaviorType)) {
					behaviorItemTitleTextView.setText(R.string.feed_talk);
				}
			}
			catch(Exception e) {}
			
			behaviorPointTextView.setTextColor(getResources().getColor(behaviorPointColor));
		}
		catch(Exception e) {
			DLog.e(TAG, "init error", e);
		}
	}
	
	public void setMyPage(boolean isMyPage) {
		this.isMyPage = isMyPage;
	}
	
	@Override
	public void updateData(BaseBehaviorPoint behaviorPoint) {
		try {
			// Stays 0 whenever the type is unknown, the point object is null, its class does not
			// match the type, or the matching getter returns null. Example: type answer bound to a
			// BeautyBehaviorPoint shows 0, since answer is read only from TalkBehaviorPoint.
			int totalBehaviorPoint = 0;
			
			if(behaviorType != null && behaviorPoint != null) {
				if(BehaviorType.review.equals(behaviorType)) {
					// Review, beautytip, minireview and beautyshot are read from
					// BeautyBehaviorPoint; answer and talk below come from TalkBehaviorPoint. Each
					// null check guards the unboxing into the int.
					if(behaviorPoint instanceof BeautyBehaviorPoint && ((BeautyBehaviorPoint)behaviorPoint).getReviewBehaviorPoint() != null) {
						totalBehaviorPoint = ((BeautyBehaviorPoint)behaviorPoint).getReviewBehaviorPoint();
					}
				}
				else if(BehaviorType.beautytip.equals(behaviorType)) {
					if(behaviorPoint instanceof BeautyBehaviorPoint && ((BeautyBehaviorPoint)behaviorPoint).getBeautytipBehaviorPoint() != null) {
						totalBehaviorPoint = ((BeautyBehaviorPoint)behaviorPoint).getBeautytipBehaviorPoint();
					}
				}
				else if(BehaviorType.minireview.equals(behaviorType)) {
					if(behaviorPoint instanceof BeautyBehaviorPoint && ((BeautyBehaviorPoint)behaviorPoint).getMinireviewBehaviorPoint() != null) {
						totalBehaviorPoint = ((BeautyBehaviorPoint)behaviorPoint).getMinireviewBehaviorPoint();
					}
				}
				else if(BehaviorType.beautyshot.equals(behaviorType)) {
					if(behaviorPoint instanceof BeautyBehaviorPoint && ((BeautyBehaviorPoint)behaviorPoint).getBeautyshotBehaviorPoint() != null) {
						totalBehaviorPoint = ((BeautyBehaviorPoint)behaviorPoint).getBeautyshotBehaviorPoint();
					}
				}
				else if(BehaviorType.answer.equals(behaviorType)) {
					if(behaviorPoint instanceof TalkBehaviorPoint && ((TalkBehaviorPoint)behaviorPoint).getAnswerBehaviorPoint() != null) {
						totalBehaviorPoint = ((TalkBehaviorPoint)behaviorPoint).getAnswerBehaviorPoint();
					}
				}
				else if(BehaviorType.talk.equals(behaviorType)) {
					if(behaviorPoint instanceof TalkBehaviorPoint && ((TalkBehaviorPoint)behaviorPoint).getTalkBehaviorPoint() != null) {
						totalBehaviorPoint = ((TalkBehaviorPoint)behaviorPoint).getTalkBehaviorPoint();
					}
				}
			}
			
			if(behaviorPointTextView != null) {
				// The count is formatted through the number_comma string resource rather than
				// concatenated.
				behaviorPointTextView.setText(getResources().getString(R.string.number_comma, totalBehaviorPoint));
			}
			
			// Re-evaluated on every bind so a recycled row takes the current isMyPage state.
			if(isMyPage) {
				if(moreImageView != null) {
					moreImageView.setEnabled(true);
				}
			}
			else {
				if(moreImageView != null) {
					moreImageView.setEnabled(false);
				}
			}
		}
		catch(Exception e) {
			DLog.e(TAG, "update data error", e);
		}
	}
	
	private OnClickListener rootViewClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				// The flag is read at click time, so a setMyPage call governs clicks even before
				// the next updateData.
				if(! isMyPage) {
					return;
				}
				
				// A row whose type never parsed has no detail screen to open.
				if(behaviorType == null) {
					return;
				}
				
				// Behavior Point 상세 페이지 실행
				new CommandOpenContentUserActivationDetailActivity(getContext(), behaviorType).execute();
			}
			catch(Exception e) {
				DLog.e(TAG, "on click error", e);
			}
		}
	};
}
