/*
 * Builds the bottom action bar for a feed detail screen on top of `BottomMenuDetailView`. `init`
 * inflates the layout, passes it to `initBaseView`, and sends taps from all six button rows to one
 * listener. `updateData` shows or hides rows and dividers by feed type. A `DisReview` gets
 * like/dislike expressions and comments, a `Question` gets like, scrap and answer, and any other
 * feed gets like, comment and scrap. A tap on like opens the upvote list for the user's own
 * non-anonymous post, and otherwise goes to the like view. Scrap and answer first require login.
 */
package com.ui.monyapp.article.detailview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.command.openactivity.CommandOpenArticleWriteActivity;
import com.ui.monyapp.command.openactivity.CommandOpenCommentActivity;
import com.ui.monyapp.main.etc.ShareAndScrapDialog;
import com.ui.monyapp.mypage.activity.MyPageShowContentsActivity;
import com.ui.monyapp.mypage.etc.MyPageDetailedType;
import com.ui.monyapp.utils.LoginProcessHelper;

import me.velmevex.library.entity.article.DisReview;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.Question;
import me.velmevex.library.entity.protocol.ICommentable;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.utils.DLog;

public class BaseBottomMenuDetailView extends BottomMenuDetailView<Feed> {

    private static final String TAG = BaseBottomMenuDetailView.class.getSimpleName();

    private View likeExpressionLayout       = null;
    private View dislikeExpressionLayout    = null;
    private View likeLayout                 = null;
    private View commentLayout              = null;
    private View scrapFeedLayout            = null;
    private View answerLayout               = null;

    private View likeExpressionDivider      = null;
    private View dislikeExpressionDivider   = null;
    private View likeDivider                = null;
    private View scrapDivider               = null;
    private View answerDivider              = null;

    /**
     * When true, the like row never opens the upvote list, and the comment screen is told the post
     * is anonymous.
     */
    private boolean isAnonymous            = false;   // 익명글 여부

    /**
     * Hides the answer row for a `Question` and the comment row for other feeds when false.
     * `DisReview` always shows comments.
     */
    private boolean showCommentLayout       = true;

    public BaseBottomMenuDetailView(Context context) {
        super(context);
        init();
    }

    public BaseBottomMenuDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseBottomMenuDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * `init` runs before the flag is assigned. That order works because only `updateData` reads
     * the flag.
     */
    public BaseBottomMenuDetailView(Context context, boolean showCommentLayout) {
        super(context);
        init();

        this.showCommentLayout = showCommentLayout;
    }

    public void init() {
        try {
            // The base class gets the inflated view first, presumably so its accessors such as
            // `getLikeView` find their children before any click or update arrives.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.base_bottom_menu_view_layout, this);
            initBaseView(view);

            likeExpressionLayout    = view.findViewById(R.id.like_expression_layout);
            dislikeExpressionLayout = view.findViewById(R.id.dislike_expression_layout);
            likeLayout              = view.findViewById(R.id.like_layout);
            commentLayout           = view.findViewById(R.id.comment_layout);
            scrapFeedLayout         = view.findViewById(R.id.scrap_feed_layout);
            answerLayout            = view.findViewById(R.id.answer_layout);

            likeExpressionDivider    = view.findViewById(R.id.like_expression_divider);
            dislikeExpressionDivider = view.findViewById(R.id.dislike_expression_divider);
            likeDivider              = view.findViewById(R.id.like_divider);
            scrapDivider             = view.findViewById(R.id.scrap_divider);
            answerDivider            = view.findViewById(R.id.answer_divider);

            // All six rows share `buttonClickListener`, which looks at the view id to choose the
            // action.
            likeExpressionLayout .setOnClickListener(buttonClickListener);
            dislikeExpressionLayout.setOnClickListener(buttonClickListener);
            likeLayout          .setOnClickListener(buttonClickListener);
            commentLayout       .setOnClickListener(buttonClickListener);
            scrapFeedLayout     .setOnClickListener(buttonClickListener);
            answerLayout        .setOnClickListener(buttonClickListener);

        } catch(Exception e) {
            DLog.e(TAG, " init()" , e);
        }
    }


    private View.OnClickListener buttonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps before any data has been set do nothing.
            if(getRootData() == null) {
                return;
            }
            try {
                switch(v.getId()) {
                    case R.id.like_expression_layout: {
                        if(getLikeExpressionView() != null) {
                            getLikeExpressionView().onClick(v);
                        }
                    }
                    break;
                    case R.id.dislike_expression_layout: {
                        if(getDislikeExpressionView() != null) {
                            getDislikeExpressionView().onClick(v);
                        }
                    }
                    break;
                    case R.id.like_layout: {
                        likeLayoutClick(v);
                    }
                    break;
                    case R.id.comment_layout: {
                        commentButtonClick(v);
                    }
                    break;
                    case R.id.scrap_feed_layout: {
                        scrapButtonClick(v);
                    }
                    break;
                    // The answer row uses the same handler as comments; for a `Question` that
                    // handler opens the answer editor.
                    case R.id.answer_layout: {
                        commentButtonClick(v);
                    }
                    break;
                    default:
                    	break;
                }
            } catch(Exception e) {
                DLog.e(TAG, "button click error", e);
            }
        }
    };

    public void setIsAnonymous(boolean isAnnonymous) {
        this.isAnonymous = isAnnonymous;
    }

    /**
     * Reads the uuid and ownership from the current feed. A null `getIsMine` counts as not mine.
     */
    private void likeLayoutClick(View v) {
        try {
            String uuid = null;
            boolean isMine = false;
            if(getRootData() != null) {
                uuid    = getRootData().getUuid();
                if (getRootData().getIsMine() != null) {
                    isMine = getRootData().getIsMine();
                }
            }
            // Only the poster of a named post sees who upvoted it. Anyone else, and the poster of
            // an anonymous post, toggles the like through the like view.
            if (isMine && isAnonymous==false) {
                MyPageShowContentsActivity.startActivity(MyPageDetailedType.UPVOTE_FOR_FEED, getContext(), uuid);
            }
            else {
                if (getLikeView() != null) {
                    getLikeView().onClick(v);
                }
            }
        } catch(Exception e) {
            DLog.e(TAG, "like layout click error", e);
        }
    }

    /**
     * Installed on the base class's like view in `updateData`, so a tap on the view itself passes
     * through the same ownership check.
     */
    private View.OnClickListener likeViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            likeLayoutClick(v);
        }
    };

    private void scrapButtonClick(View v) {
        if(getRootData() == null) {
            return;
        }

        try {
            // A user who is not logged in gets the start screen with a dialog, and no scrap dialog
            // opens.
            if(LoginProcessHelper.isLogin() == false) {
                LoginProcessHelper.openStartScreenWithDialog(v.getContext());
                return;
            }

            // The dialog gets the recycled image utilities before `updateData`, so that it can
            // load images for the feed it shows.
            ShareAndScrapDialog dialog = new ShareAndScrapDialog(getContext());
            dialog.setRecycledImageUtils(getRecycledUtils());
            dialog.updateData(getRootData());
            dialog.show();

        } catch(Exception e) {
            DLog.e(TAG, " scrapButton.onClick()" , e);
        }
    }

    private void commentButtonClick(View v) {
        if(getRootData() == null) {
            return;
        }

        try {
            // Checked before `ICommentable`, so a `Question` opens the answer editor with its uuid
            // and title even if it also takes comments. Only this path needs login.
            if(getRootData() instanceof  Question) {
                if(LoginProcessHelper.isLogin() == false) {
                    LoginProcessHelper.openStartScreenWithDialog(v.getContext());
                    return;
                }

                CommandOpenArticleWriteActivity openArticleWriteActivity =
                        new CommandOpenArticleWriteActivity(getContext(), FeedType.answer);

                openArticleWriteActivity.setQuestionUuidAndTitle(getRootData().getUuid(), ((Question)getRootData()).getTitle());
                openArticleWriteActivity.setRequestCode(UnpaDef.ARTICLE_WRITE_ACTIVITY);
                openArticleWriteActivity.execute();

            } else if(getRootData() instanceof ICommentable) {

                CommandOpenCommentActivity openCommentActivity =
                        new CommandOpenCommentActivity(getContext(), (ICommentable)getRootData());

                // The current comment count and the anonymous flag go to the comment screen. The
                // request code lets the host handle the result.
                openCommentActivity.setTotalCount( ((ICommentable)getRootData()).getCommentCount());
                openCommentActivity.setIsAnonymous(isAnonymous);
                openCommentActivity.setRequestCode(UnpaDef.COMMENT_ACTIVITY);
                openCommentActivity.execute();
            }

        } catch(Exception e) {
            DLog.e(TAG, "comment button click error", e);
        }
    }

    @Override
    public void updateData(Feed data) {
        try {
            // The base class is updated before the null check, so it also receives null data.
            super.updateData(data);
            if(data == null) {
                return;
            }

            if(data instanceof DisReview) {
                // `DisReview` shows like/dislike expressions and comments, and hides the like,
                // scrap and answer rows.
                likeExpressionLayout.setVisibility(View.VISIBLE);
                likeExpressionDivider.setVisibility(View.VISIBLE);

                dislikeExpressionLayout.setVisibility(View.VISIBLE);
                dislikeExpressionDivider.setVisibility(View.VISIBLE);

                likeLayout.setVisibility(View.GONE);
                likeDivider.setVisibility(View.GONE);

                commentLayout.setVisibility(View.VISIBLE);
                scrapDivider.setVisibility(View.GONE);
                scrapFeedLayout.setVisibility(View.GONE);

                answerDivider.setVisibility(View.GONE);
                answerLayout.setVisibility(View.GONE);

            } else if(data instanceof Question) {
                // `Question` shows like, scrap and (if allowed) answer, and hides comments.
                // `scrapDivider` stays hidden even though the scrap row is visible.
                likeExpressionLayout.setVisibility(View.GONE);
                likeExpressionDivider.setVisibility(View.GONE);

                dislikeExpressionLayout.setVisibility(View.GONE);
                dislikeExpressionDivider.setVisibility(View.GONE);

                likeLayout.setVisibility(View.VISIBLE);
                likeDivider.setVisibility(View.VISIBLE);

                commentLayout.setVisibility(View.GONE);
                scrapDivider.setVisibility(View.GONE);

                scrapFeedLayout.setVisibility(View.VISIBLE);

                if(showCommentLayout) {
                    answerDivider.setVisibility(View.VISIBLE);
                    answerLayout.setVisibility(View.VISIBLE);
                } else {
                    answerDivider.setVisibility(View.GONE);
                    answerLayout.setVisibility(View.GONE);
                }

            } else {
                // Any other feed shows like, optional comment, and scrap; the comment row and
                // `scrapDivider` appear or hide together.
                likeExpressionLayout.setVisibility(View.GONE);
                likeExpressionDivider.setVisibility(View.GONE);

                dislikeExpressionLayout.setVisibility(View.GONE);
                dislikeExpressionDivider.setVisibility(View.GONE);

                likeLayout.setVisibility(View.VISIBLE);
                likeDivider.setVisibility(View.VISIBLE);

                if(showCommentLayout) {
                    commentLayout.setVisibility(View.VISIBLE);
                    scrapDivider.setVisibility(View.VISIBLE);
                } else {
                    commentLayout.setVisibility(View.GONE);
                    scrapDivider.setVisibility(View.GONE);
                }

                scrapFeedLayout.setVisibility(View.VISIBLE);

                answerDivider.setVisibility(View.GONE);
                answerLayout.setVisibility(View.GONE);
            }

            // Set again on every update, so the like view always routes taps through
            // `likeLayoutClick`.
            if(getLikeView() != null) {
                getLikeView().setOnClickListener(likeViewClickListener);
            }
        } catch(Exception e) {
            DLog.e(TAG, " updateData()" , e);
        }
    }
}
