/*
 * Shows a feed item as a profile header above a question title, inflating
 * R.layout.simple_question_talk_view into itself and finding both child views once, at
 * construction. updateData keeps the feed, works out whether it is an anonymous forum talk, and
 * passes the flag and the data to the children. The title's click listener reads that same stored
 * feed and flag to open the detail screen, sending the flag along in a Bundle. Every step catches
 * its own exceptions and logs them, so a failure never reaches the list that hosts the view.
 */
package com.ui.monyapp.article.combinedview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.article.activity.ArticleListableActivity;
import com.ui.monyapp.article.detailview.UserInfoSimpleViewForFeed;
import com.ui.monyapp.article.view.QuestionCommunityBrandTipTitleView;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.Talk;
import me.velmevex.library.entity.type.TalkCategory;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class SimpleQuestionTalkView extends FrameLayout implements IItemView<Feed>, IRecycleUtilsSetter {

    private static final String TAG = SimpleQuestionTalkView.class.getSimpleName();

    private UserInfoSimpleViewForFeed userSingleProfileView = null;
    private QuestionCommunityBrandTipTitleView questionTitleView = null;
    /**
     * Last feed given to updateData and read by the click listener; until the first update it is
     * null, and a click then does nothing.
     */
    private Feed feedData = null;
    /**
     * Worked out in updateData and used again by the click listener, so the profile view and the
     * detail screen both get the same value.
     */
    private boolean isAnonymous = false;

    public SimpleQuestionTalkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SimpleQuestionTalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleQuestionTalkView(Context context) {
        super(context);
        init();
    }

    /**
     * The child references stay null if inflation or lookup failed in init, which is why both are
     * checked; an exception from a child is logged and not thrown.
     */
    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {
        try {
            if(userSingleProfileView != null) {
                userSingleProfileView.setRecycledImageUtils(recycledImageUtils);
            }

            if (questionTitleView != null) {
                questionTitleView.setRecycledImageUtils(recycledImageUtils);
            }
        } catch (Exception e) {
            DLog.e(TAG, "set recyled image util error", e);
        }
    }

    /**
     * Inflating with this as the root attaches the layout's children to this FrameLayout, so
     * setView can find them with findViewById on this view.
     */
    private void init() {
        try {
            LayoutInflater.from(getContext()).inflate(
                    R.layout.simple_question_talk_view, this);
            setView();
        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    private void setView() {
        try {
            this.userSingleProfileView = (UserInfoSimpleViewForFeed) findViewById(R.id.article_user_profile_view);

            this.questionTitleView = (QuestionCommunityBrandTipTitleView) findViewById(R.id.question_title_view);
            // questionClickListener is set by a field initializer, which Java runs after the super
            // constructor and before init() is called, so it is not null here.
            this.questionTitleView.setOnClickListener(this.questionClickListener);
        } catch (Exception e) {
            DLog.e(TAG, "set view error", e);
        }
    }

    @Override
    public void updateData(Feed data) {
        try {
            this.feedData = data;

            // Reset on every update so that a recycled view does not keep the flag from an earlier
            // item.
            this.isAnonymous = false;
            if (data != null && (data instanceof Talk) ) {
                String category = ((Talk)data).getCategory();
                // Only a Talk has a category. A Talk whose category string equals the name of the
                // forum_anonymous constant sets the flag to true; any other category, a null
                // category or a Feed that is not a Talk leaves it false.
                if(TalkCategory.forum_anonymous.name().equals(category)) {
                    this.isAnonymous = true;
                }
            }

            if (this.userSingleProfileView != null) {
                // The flag is set before the data so it is already in place when the profile view
                // gets the feed.
                this.userSingleProfileView.setIsAnonymous(this.isAnonymous);
                this.userSingleProfileView.updateData(data);
            }

            if (this.questionTitleView != null) {
                this.questionTitleView.updateData(data);
            }
        } catch (Exception e) {
            DLog.e(TAG, " update error !!", e);
        }
    }

    private View.OnClickListener questionClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                if (feedData == null) {
                    return;
                }

                Bundle extra = new Bundle();
                // The flag goes to the detail screen under this key, along with the feed's uuid
                // and verb.
                extra.putBoolean("BUNDLE_IS_ANONYMOUS", isAnonymous);
                ArticleListableActivity.startArticleDetailedActivity(getContext(), feedData.getUuid(), feedData.getVerb(), extra);
            } catch (Exception e) {
                DLog.e(TAG, "click error", e);
            }
        }
    };

}
