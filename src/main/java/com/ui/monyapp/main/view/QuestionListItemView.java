/*
 * Renders one question in a list and opens its detail screen on tap. init looks up the views once.
 * updateBaseData copies the Question's tags, title, abstract, counts, date, recommend flag and
 * read flag into them, and keeps the Question for the click listener. A recommended question shows
 * a hot or pick label in place of the like/view/date info row. A tap marks the held Question read
 * and hides the unread mark at once, without waiting for a rebind.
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
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.article.activity.ArticleListableActivity;
import com.ui.monyapp.main.data.QuestionListItemData;

import java.util.List;

import me.velmevex.library.entity.article.Question;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class QuestionListItemView
        extends RelativeLayout
        implements
        IBaseHomeView<QuestionListItemData> {

    private static final String TAG = QuestionListItemView.class.getSimpleName();
    private TextView recommendLabelTextView = null;
    private TextView tagAsListTextView = null;
    private TextView titleTextView = null;
    private View isReadMarkLabel = null;
    private TextView contentTextView = null;
    private TextView commentCountTextView = null;
    private View feedInfoLayout = null;
    private TextView likeCountTextView = null;
    private TextView viewCountTextView = null;
    private TextView createdAtTextView = null;

    public QuestionListItemView(Context context) {
        super(context);
        init(context);
    }

    public QuestionListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuestionListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {

        try {
            // Because this view is passed as the root, inflate attaches the layout and returns
            // this view. So the click listener below covers the whole row.
            View view = LayoutInflater.from(context).inflate(R.layout.question_list_item_view_layout, this);
            recommendLabelTextView = (TextView) view.findViewById(R.id.recommend_label_text_view);
            tagAsListTextView = (TextView) view.findViewById(R.id.tag_as_list_text_view);
            titleTextView = (TextView) view.findViewById(R.id.title_text_view);
            isReadMarkLabel = view.findViewById(R.id.is_read_mark_label);
            contentTextView = (TextView) view.findViewById(R.id.content_text_view);
            commentCountTextView = (TextView) view.findViewById(R.id.comment_count_text_view);
            feedInfoLayout = view.findViewById(R.id.feed_info_layout);
            likeCountTextView = (TextView) view.findViewById(R.id.like_count_text_view);
            viewCountTextView = (TextView) view.findViewById(R.id.view_count_text_view);
            createdAtTextView = (TextView) view.findViewById(R.id.created_at_text_view);

            view.setOnClickListener(rootViewClickListener);
        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    /**
     * The last bound question, which the click listener reads. It stays null until updateBaseData
     * runs with non-null data.
     */
    private Question questionData = null;

    @Override
    public void updateBaseData(QuestionListItemData data) {
        if (data == null)
            return;

        try {
            // The question is stored before any view is filled. If a later step throws and is only
            // logged, clicks still open this question.
            questionData = data.getQuestion();

            List<String> tagsAsList = questionData.getTagsAsList();

            // A null or empty list hides the tag line. A list holding only empty tags still shows
            // the line, but its text is empty.
            if (null == tagsAsList || tagsAsList.size() <= 0) {
                tagAsListTextView.setVisibility(View.GONE);
            } else {
                tagAsListTextView.setVisibility(View.VISIBLE);
                tagAsListTextView.setText(
                        getTagsAsListString(tagsAsList)
                );
            }

            titleTextView.setText(questionData.getTitle());
            contentTextView.setText(questionData.convertContentAbstract());

            // A null count from the entity is shown as 0. The same fallback applies to likes and
            // visits below.
            int commentCount = 0;
            if (null != questionData.getCommentCount())
                commentCount = questionData.getCommentCount();

            commentCountTextView.setText(UtilityClass.getSIString(commentCount));

            int likeCount = 0;
            if (null != questionData.getLikeCount())
                likeCount = questionData.getLikeCount();

            likeCountTextView.setText(UtilityClass.getSIString(likeCount));

            int visitCount = 0;
            if (null != questionData.getVisitCount())
                visitCount = questionData.getVisitCount();

            // The visit count is formatted with getSIString first, then placed into
            // views_count_format2.
            viewCountTextView.setText(
                    getResources().getString(
                            R.string.views_count_format2
                            , UtilityClass.getSIString(visitCount)
                    )
            );

            createdAtTextView.setText(
                    UtilityClass.getStringByDate(questionData.getCreatedAt(), getContext())
            );

            boolean isRecommend = false;
            // A null recommend flag counts as not recommended.
            if (null != questionData.getIsRecoommend())
                isRecommend = questionData.getIsRecoommend();

            // Exactly one of the recommend label and the info row is visible, never both.
            recommendLabelTextView.setVisibility(isRecommend ? View.VISIBLE : View.GONE);
            feedInfoLayout.setVisibility(isRecommend ? View.GONE : View.VISIBLE);

            if (isRecommend) {
                // The label choice depends on the list item's own tag, not the question's tags.
                // For example, tag "x" gives hot_label, while a null or "" tag gives pick_label.
                if (!TextUtils.isEmpty(data.getTag())) {
                    recommendLabelTextView.setText(getResources().getString(R.string.hot_label));
                } else {
                    recommendLabelTextView.setText(getResources().getString(R.string.pick_label));
                }
            }

            boolean isRead = false;
            if (null != questionData.isRead())
                isRead = questionData.isRead();

            // An unread question shows the mark. A read one uses INVISIBLE rather than GONE, so
            // the mark's space stays reserved.
            isReadMarkLabel.setVisibility(isRead ? View.INVISIBLE : View.VISIBLE);
        } catch (Exception e) {
            DLog.e(TAG, "update base data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledUtils) {

    }

    /**
     * Skips empty entries and writes each kept tag as "#tag ", so the result ends with a space.
     * For example, ["a", "", "b"] gives "#a #b ". A null or empty list returns null.
     */
    private String getTagsAsListString(List<String> tagsAsList) {
        try {
            if (null == tagsAsList || tagsAsList.size() <= 0)
                return null;

            StringBuilder sb = new StringBuilder();
            for (String tag : tagsAsList) {
                if (TextUtils.isEmpty(tag))
                    continue;

                sb.append("#").append(tag).append(" ");
            }

            return sb.toString();
        } catch (Exception e) {
            DLog.e(TAG, "get tags as list string error", e);
        }

        return null;
    }

    private OnClickListener rootViewClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // A tap before any bind does nothing.
                if (questionData == null)
                    return;

                Bundle bundle = new Bundle();
                // Opens the detail screen with the question's uuid and verb, plus an empty bundle.
                ArticleListableActivity.startArticleDetailedActivity(
                        getContext()
                        , questionData.getUuid()
                        , questionData.getVerb()
                        , bundle
                );

                // The read flag is set on the held Question, so a later bind of the same object
                // keeps the mark hidden.
                questionData.setRead(true);
                isReadMarkLabel.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                DLog.e(TAG, "click error", e);
            }
        }
    };
}
