/*
 * Shows a feed item in a question-community row made of a profile view, a title view and a
 * count-button view, all filled from the same Feed. The constructors inflate the layout and look
 * up the three children. updateData decides whether the item is an anonymous-forum Talk, pushes
 * that flag to the profile and count views, and then passes the feed to each child. The feed and
 * the flag are kept in fields, so a tap on the title opens the detail screen with the values from
 * the latest bind. Image-loading utilities handed to this view are forwarded to the children.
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
import com.ui.monyapp.article.view.ArticleCountButtonView;
import com.ui.monyapp.article.view.ArticleUserProfileView;
import com.ui.monyapp.article.view.QuestionCommunityBrandTipTitleView;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.Talk;
import me.velmevex.library.entity.type.TalkCategory;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class QuestionCommunityView extends FrameLayout implements IItemView<Feed>, IRecycleUtilsSetter{

    private static final String TAG = QuestionCommunityView.class.getSimpleName();

    /**
     * This is reset on every updateData call and read again when the title is tapped. That way it
     * matches the last bound feed rather than one shown earlier in a reused row.
     */
    private boolean isAnonymous = false;
    private ArticleUserProfileView userProfileView = null;
    private QuestionCommunityBrandTipTitleView questionTitleView = null;
    private ArticleCountButtonView articleCountButtonView = null;

    private Feed feedData = null;

    public QuestionCommunityView(Context context) {
        super(context);
        init();
    }

    public QuestionCommunityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QuestionCommunityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils mRecycledImageUtils){
        try{
            if(userProfileView != null)
                userProfileView.setRecycledImageUtils(mRecycledImageUtils);

            if(questionTitleView != null)
                questionTitleView.setRecycledImageUtils(mRecycledImageUtils);

            if(articleCountButtonView != null)
                articleCountButtonView.setRecycledImageUtils(mRecycledImageUtils);
        }catch (Exception e){
            DLog.e(TAG, "set recyled image util error", e);
        }
    }

    protected void init(){
        try{
            LayoutInflater.from(getContext()).inflate(R.layout.question_community_view_layout_my_page, this);

            setView();
        }catch (Exception e){
            UserLog.e(TAG, "init error", e);
        }
    }

    /**
     * If the title view is not found, the listener call throws and is logged. The title then does
     * nothing when tapped.
     */
    protected void setView(){
        try{
            userProfileView = (ArticleUserProfileView)findViewById(R.id.article_user_profile_view);
            questionTitleView = (QuestionCommunityBrandTipTitleView)findViewById(R.id.question_title_view);
            articleCountButtonView = (ArticleCountButtonView)findViewById(R.id.article_count_button_view);

            questionTitleView.setOnClickListener(questionClickListener);
        }catch (Exception e){
            UserLog.e(TAG, "set view error", e);
        }
    }

    private void setAnonymousMode(boolean anonMode){
        try{
            if(userProfileView != null)
                userProfileView.setIsAnonymous(anonMode);

            if(articleCountButtonView != null)
                articleCountButtonView.setAnonymousMode(anonMode);
        }catch (Exception e){
            UserLog.e(TAG, " set anonymous mode", e);
        }
    }

    @Override
    public void updateData(Feed data) {
        try{

            feedData = data;
            // The flag is cleared first, so a reused view that showed an anonymous Talk does not
            // carry it over to the next item. Only a Talk whose category string equals the
            // forum_anonymous constant's name sets it back to true.
            isAnonymous = false;
            if(data != null && data instanceof Talk){
                String cateogry = ((Talk)data).getCategory();
                if(TalkCategory.forum_anonymous.name().equals(cateogry))
                    isAnonymous = true;
            }

            // The mode is pushed on every update, including false. This switches back children
            // that were last used for an anonymous item.
            setAnonymousMode(isAnonymous);

            if(userProfileView != null)
                userProfileView.updateData(data);

            if(questionTitleView != null)
                questionTitleView.updateData(data);

            if(articleCountButtonView != null)
                articleCountButtonView.updateData(data);

        }catch (Exception e){
            UserLog.e(TAG, " update error !!", e);
        }
    }

    private View.OnClickListener questionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            try{
                // Nothing opens until updateData has stored a non-null feed, so a tap before the
                // first bind, or after a null bind, is ignored.
                if(feedData == null)
                    return;

                Bundle subExtras = new Bundle();
                // The detail screen receives the anonymity flag as an extra under this key,
                // alongside the feed's uuid and verb.
                subExtras.putBoolean("BUNDLE_IS_ANONYMOUS", isAnonymous);

                ArticleListableActivity.startArticleDetailedActivity(getContext(), feedData.getUuid(), feedData.getVerb(), subExtras);
            }catch (Exception e){
                DLog.e(TAG, "click error", e);
            }
        }
    };
}
