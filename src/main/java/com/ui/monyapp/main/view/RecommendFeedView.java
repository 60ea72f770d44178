/*
 * Shows one recommended question as a tag line, a title and an unread mark, and opens its detail
 * screen on tap. updateBaseData stores the RecommendFeed from the bound data and fills the views.
 * The click listener added in init reads that stored feed, so a tap before the first bind does
 * nothing. Every tap opens the detail screen with FeedType.question, whatever the feed holds.
 */
package com.ui.monyapp.main.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.article.activity.ArticleListableActivity;
import com.ui.monyapp.main.data.RecommendFeedData;

import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.sns.question.entity.RecommendFeed;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class RecommendFeedView
        extends RelativeLayout
        implements
        IBaseHomeView<RecommendFeedData> {

    private static final String TAG = RecommendFeedView.class.getSimpleName();
    private TextView tagTextView = null;
    private TextView titleTextView = null;
    private View isReadMarkLabel = null;

    public RecommendFeedView(Context context) {
        super(context);
        init(context);
    }

    public RecommendFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecommendFeedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {

        try {
            View view = LayoutInflater.from(context).inflate(R.layout.recommend_feed_view_layout, this);

            tagTextView = (TextView) view.findViewById(R.id.question_tag_text_view);
            titleTextView = (TextView) view.findViewById(R.id.question_title_text_view);
            isReadMarkLabel = view.findViewById(R.id.is_read_mark_label);
            // inflate returned this view, so the listener covers the whole row.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (recommendFeed == null)
                            return;

                        Bundle bundle = new Bundle();
                        // Unlike QuestionListItemView, a tap here does not mark the feed read and
                        // does not hide the unread mark.
                        ArticleListableActivity.startArticleDetailedActivity(
                                getContext()
                                , recommendFeed.getUuid()
                                , FeedType.question
                                , bundle
                        );
                    } catch (Exception e) {
                        DLog.e(TAG, "on click error", e);
                    }
                }
            });
        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    /**
     * Replaced on every bind and read by the click listener above.
     */
    private RecommendFeed recommendFeed = null;

    @Override
    public void updateBaseData(RecommendFeedData data) {
        if (data == null)
            return;

        try {
            recommendFeed = data.getRecommendFeed();

            // A null or empty tag leaves tagText null. setText(null) then clears any text left
            // from an earlier bind. For example, tag "a" fills tag_item_text_format with "a".
            String tagText = null;
            if (!TextUtils.isEmpty(recommendFeed.getTag())) {

                tagText = getResources().getString(
                        R.string.tag_item_text_format
                        , recommendFeed.getTag()
                );
            }

            tagTextView.setText(tagText);
            titleTextView.setText(recommendFeed.getTitle());

            boolean isRead = false;
            if (null != recommendFeed.isRead())
                isRead = recommendFeed.isRead();

            // A read feed hides the mark with GONE, which frees its space, and a null flag counts
            // as unread.
            isReadMarkLabel.setVisibility(isRead ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledUtils) {

    }
}
