/*
 * Shows a user's progress toward the next commerce level: a countdown to level readjustment,
 * purchase total and purchase count against their goals, an overall achievement percentage, and
 * for some levels a behavior-point bar. Every constructor runs init, which inflates the layout
 * into this view, caches the child widgets and attaches the tap listeners. updateData must come
 * after init because it writes only into those cached widgets. Two listeners open a titled web
 * page and two show a description dialog. updateData chooses colors, labels and the next-level
 * name by comparing the level type with lowercased level-name strings.
 */
package com.ui.monyapp.maincommerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenWebViewActivity;

import me.velmevex.library.commerce.level.entity.Level;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.aws.ParseDef;

public class MyNextGradeInfoView extends RelativeLayout implements IItemView<Level> {
	private final String TAG = "MyNextGradeInfoView";
	
	private TextView leftTime = null;
	private TextView purchaseSumText = null;
	private ProgressBar purchaseSumProgressBar = null;
	private TextView purchaseSumStatusText = null;
	private TextView purchaseCountText = null;
	private ProgressBar purchaseCountProgressBar = null;
	private TextView purchaseCountStatusText = null;
	
	private ProgressBar gradeStatusProgressBar = null;
	private TextView gradeStatusText = null;
	private TextView currentGradeText = null;
	private TextView nextGradeText = null;
	
	private TextView activityCountText = null;
	private ProgressBar activityCountStatusProgressBar = null;
	private TextView activityCountStatusText = null;
	
	private TextView nextLevelDescriptionText = null;

	private Level levelData = null;
	
	public MyNextGradeInfoView(Context context) {
		super(context);
		
		init();
		
	}
	
	public MyNextGradeInfoView(Context context, AttributeSet attrs) {
		super(context,attrs);
		
		init();
		
	}
	
	public MyNextGradeInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init();
		
	}
	
	/**
	 * Opens the level-period description page in a web view titled from resources; any failure is
	 * logged instead of thrown, so a tap cannot crash the screen.
	 */
	private OnClickListener leftTimeClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				
				CommandOpenWebViewActivity command = new CommandOpenWebViewActivity(getContext(), ParseDef.URL_LEVEL_PERIOD_DESC_URL);

				command.setTitle(getResources().getString(R.string.level_period_desc_url_title));
				
				command.execute();

			} catch (Exception e) {
				UserLog.e(TAG, "on click error !!", e);
			}
		}
	};

	/**
	 * Tapping the purchase-sum label explains how the purchase price is counted, in an alert
	 * dialog.
	 */
	private OnClickListener purchaseSumClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {

				UtilityClass.showAlertDialog(R.string.purchase_price_description, getContext());
				
			} catch (Exception e) {
				UserLog.e(TAG, "on click error !!", e);
			}
		}
	};

	/**
	 * Tapping the purchase-count label shows the purchase count description in the same kind of
	 * dialog.
	 */
	private OnClickListener purchaseCountClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {

				UtilityClass.showAlertDialog(R.string.purchase_count_description, getContext());
				
			} catch (Exception e) {
				UserLog.e(TAG, "on click error !!", e);
			}
		}
	};

	/**
	 * Opens the behavior-point description page for commerce, titled from resources; failures are
	 * logged like the other listeners.
	 */
	private OnClickListener activityCountClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {

				CommandOpenWebViewActivity command = new CommandOpenWebViewActivity(getContext(), ParseDef.URL_LEVEL_BEHAVIOR_DESC_URL_COMMERCE);

				command.setTitle(getResources().getString(R.string.level_behavior_desc_url_title));
				
				command.execute();
				
			} catch (Exception e) {
				UserLog.e(TAG, "on click error !!", e);
			}
		}
	};
	
	/**
	 * Inflating with this view as the root attaches the layout's children directly to it. If a
	 * lookup or cast fails, the rest of the fields stay null; later updateData calls then fail
	 * inside their own try and are only logged.
	 */
	private void init() {
		
		try {
			
			View view = LayoutInflater.from(getContext()).inflate(R.layout.my_next_grade_info_view, this);

			leftTime = (TextView) view.findViewById(R.id.left_time);
			leftTime.setOnClickListener(leftTimeClickListener);
			purchaseSumText = (TextView) view.findViewById(R.id.purchase_sum_text);
			purchaseSumText.setOnClickListener(purchaseSumClickListener);
			purchaseSumProgressBar = (ProgressBar) view.findViewById(R.id.purchase_sum_progress_bar);
			purchaseSumStatusText = (TextView) view.findViewById(R.id.purchase_sum_status_text);
			purchaseCountText = (TextView) view.findViewById(R.id.purchase_count_text);
			purchaseCountText.setOnClickListener(purchaseCountClickListener);
			purchaseCountProgressBar = (ProgressBar) view.findViewById(R.id.purchase_count_progress_bar);
			purchaseCountStatusText = (TextView) view.findViewById(R.id.purchase_count_status_text);
			
			gradeStatusProgressBar = (ProgressBar) view.findViewById(R.id.grade_status_progress_bar);
			gradeStatusText = (TextView) view.findViewById(R.id.grade_status_text);
			currentGradeText = (TextView) view.findViewById(R.id.current_grade_text);
			nextGradeText = (TextView) view.findViewById(R.id.next_grade_text);
			
			activityCountText = (TextView) view.findViewById(R.id.activity_count_text);
			activityCountText.setOnClickListener(activityCountClickListener);
			activityCountStatusProgressBar = (ProgressBar) view.findViewById(R.id.activity_count_status_progress_bar);
			activityCountStatusText = (TextView) view.findViewById(R.id.activity_count_status_text);
			
			nextLevelDescriptionText =  (TextView) view.findViewById(R.id.next_level_description_text);
			
		} catch (Exception e) {
			UserLog.e(TAG, "init error !!", e);
		}
		
	}
	
	@Override
	public void updateData(Level data) {
		
		// A null level leaves whatever was shown before untouched.
		if(data == null) {
			
			return;
			
		}
		
		try {
			
			levelData = data;
			
			// The d-day format string receives the number of days left until level readjustment.
			leftTime.setText(String.format(getResources().getString(R.string.d_day_string), data.getLevelReadjustmentDday()));
			// Both status lines use one shared current/goal format, current value first; the price
			// pair uses integer price values.
			purchaseSumStatusText.setText(String.format(getResources().getString(R.string.current_goal_status_string), data.getPurchaseSumPrice().getIntegerPrice(), data.getGoalPurchaseSumPrice().getIntegerPrice()));
			purchaseCountStatusText.setText(String.format(getResources().getString(R.string.current_goal_status_string), data.getPurchaseSumCount(), data.getGoalPurchaseSumCount()));
			gradeStatusText.setText(String.format(getResources().getString(R.string.percent_number_text), data.getAchievementRate()));
			nextLevelDescriptionText.setText(data.getNextLevelDesc());
			
			// Each max is set before its progress because ProgressBar clamps progress to the
			// current max. With the default max of 100, setting progress 250000 first would clamp
			// it to 100, and raising the max to 500000 afterwards would leave the bar nearly
			// empty.
			if(true) {
				
				purchaseSumProgressBar.setMax(data.getGoalPurchaseSumPrice().getIntegerPrice());
				purchaseSumProgressBar.setProgress(data.getPurchaseSumPrice().getIntegerPrice());
				purchaseCountProgressBar.setMax(data.getGoalPurchaseSumCount());
				purchaseCountProgressBar.setProgress(data.getPurchaseSumCount());
				
			}
			
			// Matching requires the server's level type to equal the lowercased localized level
			// name exactly. If no branch matches, the bar drawable, the grade labels and the
			// activity text keep their previous values. A null level type throws here; the
			// exception is logged and the achievement bar below is not updated.
			if(data.getLevelType().equals(getResources().getString(R.string.unpa_orange_level).toLowerCase())) {
				
				gradeStatusProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.orange_progressbar_horizontal));
				currentGradeText.setText(getResources().getString(R.string.unpa_orange_level));
				currentGradeText.setTextColor(getResources().getColor(R.color.orange_level_color));
				nextGradeText.setText(getResources().getString(R.string.unpa_coral_level));
				nextGradeText.setTextColor(getResources().getColor(R.color.coral_level_color));
				// Only the orange and coral levels show behavior points against a goal. The pink,
				// red and black branches show the no-relationship text instead and never touch the
				// activity bar.
				activityCountStatusText.setText(String.format(getResources().getString(R.string.current_goal_status_string), data.getBehaviorPoint(), data.getGoalBehaviorPoint()));
				activityCountStatusProgressBar.setMax(data.getGoalBehaviorPoint());
				activityCountStatusProgressBar.setProgress(data.getBehaviorPoint());
				
			} else if(data.getLevelType().equals(getResources().getString(R.string.unpa_coral_level).toLowerCase())) {

				gradeStatusProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.coral_progressbar_horizontal));
				currentGradeText.setText(getResources().getString(R.string.unpa_coral_level));
				currentGradeText.setTextColor(getResources().getColor(R.color.coral_level_color));
				nextGradeText.setText(getResources().getString(R.string.unpa_pink_level));
				nextGradeText.setTextColor(getResources().getColor(R.color.pink_level_color));
				activityCountStatusText.setText(String.format(getResources().getString(R.string.current_goal_status_string), data.getBehaviorPoint(), data.getGoalBehaviorPoint()));
				activityCountStatusProgressBar.setMax(data.getGoalBehaviorPoint());
				activityCountStatusProgressBar.setProgress(data.getBehaviorPoint());
				
			} else if(data.getLevelType().equals(getResources().getString(R.string.unpa_pink_level).toLowerCase())) {
				
				gradeStatusProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.pink_progressbar_horizontal));
				currentGradeText.setText(getResources().getString(R.string.unpa_pink_level));
				currentGradeText.setTextColor(getResources().getColor(R.color.pink_level_color));
				nextGradeText.setText(getResources().getString(R.string.unpa_red_level));
				nextGradeText.setTextColor(getResources().getColor(R.color.red_level_color));
				activityCountStatusText.setText(getResources().getString(R.string.no_relationship_text));
				
			} else if(data.getLevelType().equals(getResources().getString(R.string.unpa_red_level).toLowerCase())) {

				gradeStatusProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.red_progressbar_horizontal));
				currentGradeText.setText(getResources().getString(R.string.unpa_red_level));
				currentGradeText.setTextColor(getResources().getColor(R.color.red_level_color));
				nextGradeText.setText(getResources().getString(R.string.unpa_black_level));
				nextGradeText.setTextColor(getResources().getColor(R.color.black_level_color));
				activityCountStatusText.setText(getResources().getString(R.string.no_relationship_text));
				
			} else if(data.getLevelType().equals(getResources().getString(R.string.unpa_black_level).toLowerCase())) {

				// Black has no higher grade, so instead of naming a next grade this branch hides
				// the next-grade label.
				gradeStatusProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.black_progressbar_horizontal));
				currentGradeText.setText(getResources().getString(R.string.unpa_black_level));
				currentGradeText.setTextColor(getResources().getColor(R.color.black_level_color));
				nextGradeText.setVisibility(View.GONE);
				activityCountStatusText.setText(getResources().getString(R.string.no_relationship_text));
				
			}
			
			// The achievement rate is read as a percentage, so the max is fixed at 100; a rate of
			// 45 fills 45 percent of the bar. The bar's drawable has already been swapped by the
			// branch above.
			gradeStatusProgressBar.setMax(100);
			gradeStatusProgressBar.setProgress(data.getAchievementRate());
			
		} catch (Exception e) {
			UserLog.e(TAG, "update data error !!", e);
		}
		
	}

}
