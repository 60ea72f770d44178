/*
 * Shows one issue as a single line of text: an optional label, drawn in its own colour, followed
 * by the title. A tap opens the linked content. The constructors inflate the layout once, and
 * updateData rebinds the text and the click target for each issue. For issues that are not hot, a
 * tap first logs a home analytics event and then opens an article detail screen. For hot issues it
 * opens a page screen instead.
 */
package com.ui.monyapp.browserfragment;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.article.activity.ArticleListableActivity;
import com.ui.monyapp.command.openactivity.CommandOpenPageActivity;
import com.ui.monyapp.utils.TypeConverter;

import me.velmevex.library.entity.home.Issue;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.entity.type.IssueType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class HomeImageDescription extends RelativeLayout implements IItemView<Issue> {
	private static final String TAG = "HomeImageDescription";
	
	public HomeImageDescription(Context context) {
		super(context);
		init();
	}
	
	public HomeImageDescription(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public HomeImageDescription(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private RelativeLayout description_layout = null;
	private TextView home_image_title_description = null;

	private void init() {
		try {
			LayoutInflater.from(getContext()).inflate(R.layout.home_image_description, this);
			description_layout = (RelativeLayout) findViewById(R.id.description_layout);
			home_image_title_description = (TextView) findViewById(R.id.home_image_title_description);
		} catch (Exception e) {
			UserLog.e(TAG, " init()", e);
		}
	}

	@Override
	public void updateData(final Issue issue) {
		// A null issue leaves the previous text and listener in place.
		if(issue == null) return;
		try {
			String labelStr = "";
			// Two spaces separate a non-empty label from the title. With no label, the title is
			// set as plain text and no span is applied.
			if (!TextUtils.isEmpty(issue.getLabel())) {
				labelStr = issue.getLabel() + "  ";
			}

			String writeStr = labelStr + issue.getTitle();
			if (TextUtils.isEmpty(labelStr)) {
				home_image_title_description.setText(writeStr);
			} else {
				// The coloured span stops one character short of the label string, so it covers
				// the label and only the first separator space. For the label "NEW", labelStr is
				// "NEW  " (5 chars) and the span runs from 0 to 4, covering "NEW ".
				int length = labelStr.length() - 1;
				SpannableStringBuilder ssb = new SpannableStringBuilder(writeStr);

				ForegroundColorSpan fcs = new ForegroundColorSpan(MonyApplication.getThis().getResources().getColor(R.color.black_35p_000000));
				ssb.setSpan(fcs, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				home_image_title_description.setText(ssb);
			}
			description_layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					onClickIssue(issue);
				}
			});
		} catch (Exception e) {
			UserLog.e(TAG, " updateData()", e);
		}
	}

	/**
	 * For issues that are not hot, the analytics action is "ReadReview" with the label
	 * "<issueType>-<title>". When the issue type is null, the action is
	 * "ReadModule-RecommendReview" with the bare title. The event is logged before the feed type
	 * is resolved, so it is sent even when the connected type is unknown and nothing opens.
	 */
	private void onClickIssue(Issue issue) {
		try {
			if (issue.getIssueType() != IssueType.hot) {
				String typeString = "ReadReview";
				String labelString = "";
				if(issue.getIssueType() == null) {
					typeString = "ReadModule-RecommendReview";
				}
				else {
					labelString = issue.getIssueType().name() + "-";
				}
				UserLog.logEventIncreaseValueForGA("Home", typeString, labelString + issue.getTitle(), false);

				FeedType type = TypeConverter.getFeedTypeFromConnectedTypeString(issue.getConnectedType());
				if (type != null) {
					ArticleListableActivity.startArticleDetailedActivity(getContext(), issue.getConnectedUuid(), type, null);
				} else {
					UserLog.d(TAG, "type is empty!!");
				}
			} else {
				new CommandOpenPageActivity(getContext(), issue.getConnectedUuid()).execute();
			}
		} catch (Exception e) {
			UserLog.e(TAG, " onClickIssue()", e);
		}
	}
}
