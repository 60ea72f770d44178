/*
 * Shows one issue's label, title and date in the home list and opens the linked content when
 * tapped. updateBaseData stores the issue, which the whole-view click listener later reads, so
 * taps before the first bind do nothing. The target to open comes from the issue's connected type
 * and UUID, handed to IssueOpenHelper.
 */
package com.ui.monyapp.homeview.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.article.view.ArticleDateView;
import com.ui.monyapp.homeview.data.HomeBeautyTalkData;
import com.ui.monyapp.utils.IssueOpenHelper;

import me.velmevex.library.entity.home.Issue;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class HomeBeautyTalkView extends RelativeLayout implements IBaseHomeView<HomeBeautyTalkData>{

    private static final String TAG = "HomeBeautyTalkView";

    private TextView labelTextView = null;
    private TextView titleTextView = null;
    private ArticleDateView dateView = null;

    /**
     * Set by updateBaseData and read on each click.
     */
    private Issue issueData = null;

    public HomeBeautyTalkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);

    }

    public HomeBeautyTalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public HomeBeautyTalkView(Context context) {
        super(context);
        init(context);

    }

    private void init(Context context) {
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.home_beauty_talk_layout, this);

            this.labelTextView = (TextView)view.findViewById(R.id.beauty_talk_label_text_view);
            this.titleTextView = (TextView)view.findViewById(R.id.beauty_talk_title_text_view);
            this.dateView = (ArticleDateView)view.findViewById(R.id.beauty_talk_date_view);

            // The listener is set on the inflated root, so the whole block is tappable.
            view.setOnClickListener(buttonClickListener);

        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateBaseData(HomeBeautyTalkData base) {
        if (base == null) {
            return;
        }

        try {
            // issueData is assigned before any field is read. If the issue is null, the next line
            // throws and the error is logged, and later taps are ignored because issueData is
            // null.
            Issue issue = base.getIssue();
            this.issueData = issue;

            // 라벨
            String label = issue.getLabel();
            this.labelTextView.setText(label);
            // An empty or null label hides its view with GONE, so the label takes no space.
            this.labelTextView.setVisibility(!TextUtils.isEmpty(label) ? VISIBLE : GONE);

            // 타이틀
            this.titleTextView.setText(issue.getTitle());

            // 데이트 뷰
            this.dateView.updateData(this.issueData);

        } catch (Exception e) {

            DLog.e(TAG, "update base data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledUtils) {

    }

    private OnClickListener buttonClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                if (issueData == null) {
                    return;
                }

                // Both values are passed unchanged to IssueOpenHelper together with this view's
                // context, and any exception is logged.
                final String type = issueData.getConnectedType();
                final String uuid = issueData.getConnectedUuid();

                IssueOpenHelper.open(getContext(), type, uuid);

            } catch (Exception e) {
                DLog.e(TAG, "on click error", e);
            }

        }
    };
}
