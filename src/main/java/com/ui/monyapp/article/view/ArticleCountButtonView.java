/*
 * A bottom action bar for a Feed item. It inflates a row of like, expression, comment, scrap,
 * visit and product buttons, and sends taps on them through one shared listener to a handler
 * chosen by view id. Two styled booleans, read by the two- and three-argument constructors before
 * init builds the views, decide whether the like and scrap buttons or the two expression buttons
 * are hidden. updateData stores the feed through the base class, then sets the visit button and,
 * for BeautyTip feeds, the product count badge. The video handler and the anonymous flag, both set
 * from outside, change how the comment and product screens open.
 */
package com.ui.monyapp.article.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.article.activity.ArticleListableActivity;
import com.ui.monyapp.article.detailview.BottomMenuDetailView;
import com.ui.monyapp.command.openactivity.CommandOpenBeautyTipProductListActivity;
import com.ui.monyapp.command.openactivity.CommandOpenCommentActivity;
import com.ui.monyapp.main.etc.ShareAndScrapDialog;
import com.ui.monyapp.mypage.activity.MyPageShowContentsActivity;
import com.ui.monyapp.mypage.etc.MyPageDetailedType;
import com.ui.monyapp.pluszone.utils.PlusEventProductListSlidingDialog;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.utils.appcoach.AppCoachConfig;
import com.ui.monyapp.video.IYoutubeVideoHandler;

import java.util.List;

import me.velmevex.library.entity.article.Answer;
import me.velmevex.library.entity.article.BeautyTip;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.Question;
import me.velmevex.library.entity.object.VideoObject;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.protocol.ICommentable;
import me.velmevex.library.entity.protocol.IHasProducts;
import me.velmevex.unpalibrary.utils.DLog;

public class ArticleCountButtonView extends BottomMenuDetailView<Feed> {
    private final String TAG = "ArticleCountButtonView";
    private RelativeLayout visitLayout = null;

    private View productButtonLayout = null;
    private ImageView productButtonImageView = null;
    private View productCountLayout = null;
    private TextView productCountTextView = null;

    /**
     * Set only through setAnonymousMode. It stops the own-upvote shortcut in likeLayoutClick and
     * is passed on to the comment screen.
     */
    private boolean isAnonymous = false;
    /**
     * Chooses the expression buttons (true) or the like and scrap buttons (false). It is only read
     * in init, so changing it after construction has no effect.
     */
    private boolean isDisReviewMode = false;
    /**
     * Read from the second styled attribute. It is never set by the one-argument constructor, so
     * it stays false there.
     */
    private boolean isReviewDetail = false;

    /**
     * A copy of the handler's video object, taken when the handler is set. It is not refreshed if
     * the handler's video changes later.
     */
    private VideoObject videoResourceObject = null;
    private IYoutubeVideoHandler videoHandler = null;

    /**
     * Stays 0 until a BeautyTip is passed to updateData. A value of 0 makes product taps do
     * nothing.
     */
    private int productCount = 0;

    public ArticleCountButtonView(Context context) {
        super(context);
        // No attribute set is available here, so the view always uses the like/scrap layout.
        isDisReviewMode = false;

        init();
    }

    public ArticleCountButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must run before init, because init reads isDisReviewMode to decide which buttons to
        // hide.
        setDisReviewModeFromAttrs(attrs);

        init();
    }

    public ArticleCountButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setDisReviewModeFromAttrs(attrs);

        init();
    }

    private void setDisReviewModeFromAttrs(AttributeSet attrs) {
        try {
            // Values are read by position, so index 0 and index 1 depend on the order of
            // attributes in the ArticleCountButtonView styleable. If reading fails, the error is
            // logged and both flags keep their defaults.
            TypedArray typeArray = getContext().obtainStyledAttributes(attrs, R.styleable.ArticleCountButtonView);
            isDisReviewMode = typeArray.getBoolean(0, false);
            isReviewDetail = typeArray.getBoolean(1, false);
        } catch (Exception e) {
            DLog.e(TAG, "set expression view type error", e);
        }
    }

    private void init() {
        try {
            // Inflating with this as the root attaches the layout to this view, so v is this view
            // and the lookups below search its children.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.article_count_button_view_layout, this);

            // Handed to the base class before the local lookups. The like and expression views
            // used in the click handlers come from the base class getters.
            initBaseView(v);

            View contentLayout = v.findViewById(R.id.feed_count_layout);
            View likeExpressionLayout = v.findViewById(R.id.like_expression_layout);
            View dislikeExpressionLayout = v.findViewById(R.id.dislike_expression_layout);
            View likeLayout = v.findViewById(R.id.like_layout);
            View commentLayout = v.findViewById(R.id.comment_layout);
            View scrapLayout = v.findViewById(R.id.scrap_feed_layout);

            visitLayout = (RelativeLayout) v.findViewById(R.id.visit_layout);

            productButtonLayout = v.findViewById(R.id.product_button_layout);
            productButtonImageView = (ImageView) v.findViewById(R.id.product_button_image_view);
            productCountLayout = v.findViewById(R.id.product_count_layout);
            productCountTextView = (TextView) v.findViewById(R.id.product_count_text_view);

            // All seven buttons share one listener that switches on the view id. A new button
            // needs both a setOnClickListener call here and a case in buttonClickListener.
            contentLayout.setOnClickListener(buttonClickListener);
            likeExpressionLayout.setOnClickListener(buttonClickListener);
            dislikeExpressionLayout.setOnClickListener(buttonClickListener);
            likeLayout.setOnClickListener(buttonClickListener);
            commentLayout.setOnClickListener(buttonClickListener);
            scrapLayout.setOnClickListener(buttonClickListener);
            productButtonLayout.setOnClickListener(buttonClickListener);

            // Exactly one button pair is hidden: review mode drops like and scrap, and normal mode
            // drops the two expression buttons.
            if (isDisReviewMode) {
                likeLayout.setVisibility(View.GONE);
                scrapLayout.setVisibility(View.GONE);
            } else {
                likeExpressionLayout.setVisibility(View.GONE);
                dislikeExpressionLayout.setVisibility(View.GONE);
            }

            // The product button starts hidden but still takes space. It only appears after
            // setProductButtonEnabled(true).
            productButtonLayout.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    private void likeLayoutClick(View v) {
        try {
            String uuid = null;
            boolean isMyUpVoteContent = false;
            // The uuid and owner flag come from the current feed. A null isMine counts as not
            // mine, and with no feed both stay at their defaults.
            if (getRootData() != null) {
                Feed feed = getRootData();
                uuid = feed.getUuid();
                if (feed.getIsMine() != null) {
                    isMyUpVoteContent = feed.getIsMine();
                }
            }

            // Only in the review-detail layout, for the user's own content and when not anonymous,
            // does the tap open the upvote list for this feed. Every other case forwards the tap
            // to the base class like view.
            if (isReviewDetail && isMyUpVoteContent && !isAnonymous) {
                MyPageShowContentsActivity.startActivity(MyPageDetailedType.UPVOTE_FOR_FEED, getContext(), uuid);
            } else {
                if (getLikeView() != null) {
                    getLikeView().onClick(v);
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "like layout click error", e);
        }
    }

    private void contentLayoutClick() {
        try {
            if (getRootData() == null) {
                return;
            }
        } catch (Exception e) {
            DLog.e(TAG, "comment button click error", e);
        }
    }

    private void addedProductClick(View v) {
        try {
            if (getRootData() == null) {
                return;
            }

            // productCount is only set for BeautyTip feeds, so taps on other feed types stop here.
            if (productCount <= 0) {
                return;
            }

            // With a video attached, the product list opens as an activity that receives the
            // playback state. Without one, a full-screen sliding dialog is used instead.
            if (videoResourceObject != null) {
                boolean isPlaying = false;
                int currentMillis = 0;

                // With no handler, the defaults "not playing" and 0 ms are sent.
                if (videoHandler != null) {
                    isPlaying = videoHandler.isPlaying();
                    currentMillis = videoHandler.getCurrentTimeMillis();
                }

                CommandOpenBeautyTipProductListActivity command = new CommandOpenBeautyTipProductListActivity(getContext());
                if (getRootData() instanceof IHasProducts) {
                    command.setProductList(((IHasProducts)getRootData()).getProductInfos());
                }
                command.setVideoResourceObject(videoResourceObject);
                command.setRequestCode(UnpaDef.REQUEST_CODE_BEAUTY_TIP_PRODUCT_LIST);
                command.setPlaying(isPlaying);
                command.setCurrentMillis(currentMillis);
                command.execute();
            } else {
                PlusEventProductListSlidingDialog dialog = new PlusEventProductListSlidingDialog(getContext());
                if (getRecycledUtils() != null) {
                    dialog.setRecycledImageUtils(getRecycledUtils());
                }
                // The dialog is only filled and shown when the feed carries products. Otherwise it
                // is created but never displayed.
                if (getRootData() instanceof IHasProducts) {
                    dialog.updateData(((IHasProducts)getRootData()).getProductInfos());
                    dialog.setFullScreen(true);
                    dialog.show();
                }
            }

            // The video fragment is removed after either screen is launched. The playback position
            // has already been captured for the new screen at that point.
            if (videoHandler != null) {
                videoHandler.removeYoutubeVideoFragment();
            }

            // 앱 코치 제거를 위한 코드
            QoopicPreferences.saveAppCoachedData(getContext(), AppCoachConfig.CoachMode.BEAUTY_TIP_PRODUCT.name());
        } catch (Exception e) {
            DLog.e(TAG, "added product click error", e);
        }
    }

    private void scrapButtonClick(View v) {
        if (getRootData() == null) {
            return;
        }

        try {
            // Scrapping needs a login. Without one, the start screen opens with a dialog and
            // nothing else happens.
            if (!LoginProcessHelper.isLogin()) {
                LoginProcessHelper.openStartScreenWithDialog(v.getContext());
                return;
            }

            ShareAndScrapDialog dialog = new ShareAndScrapDialog(getContext());
            dialog.setRecycledImageUtils(getRecycledUtils());
            dialog.updateData(getRootData());
            dialog.show();
        } catch (Exception e) {
            DLog.e(TAG, " scrapButton.onClick()", e);
        }
    }

    /**
     * The handler and its video object are set together, and passing null clears both. Later
     * comment and product taps then open without video state.
     */
    public void setYoutubeVideoHandler(IYoutubeVideoHandler videoHandler) {
        this.videoHandler = videoHandler;
        if (this.videoHandler != null) {
            this.videoResourceObject = this.videoHandler.getVideoObject();
        } else {
            this.videoResourceObject = null;
        }
    }

    private void commentButtonClick(View v) {
        if (getRootData() == null) {
            return;
        }

        try {
            // A Question opens its detail screen rather than the comment screen. Any other
            // commentable feed opens the comment activity. A feed that is neither only triggers
            // the video removal below.
            if (getRootData() instanceof Question) {
                ArticleListableActivity.startArticleDetailedActivity(
                        getContext(),
                        getRootData().getUuid(),
                        getRootData().getVerb(),
                        null);
            } else if (getRootData() instanceof ICommentable) {
                boolean isPlaying = false;
                int currentMillis = 0;

                if (videoHandler != null) {
                    isPlaying = videoHandler.isPlaying();
                    currentMillis = videoHandler.getCurrentTimeMillis();
                }

                CommandOpenCommentActivity command = new CommandOpenCommentActivity(
                        getContext(),
                        (ICommentable) getRootData());
                command.setVideoResourceObject(videoResourceObject);
                command.setPlaying(isPlaying);
                command.setCurrentMillis(currentMillis);
                // The comment screen gets the feed's current comment count as its starting total.
                command.setTotalCount(((ICommentable) getRootData()).getCommentCount());
                command.setIsAnonymous(isAnonymous);
                command.setRequestCode(UnpaDef.COMMENT_ACTIVITY);
                command.execute();
            }

            if (videoHandler != null) {
                videoHandler.removeYoutubeVideoFragment();
            }
        } catch (Exception e) {
            DLog.e(TAG, "comment button click error", e);
        }
    }

    /**
     * The product and visit buttons take turns: one is shown and the other is made invisible but
     * keeps its space. updateData also sets the visit button's visibility, so whichever call runs
     * last wins.
     */
    public void setProductButtonEnabled(boolean isEnable) {
        try {
            if (isEnable) {
                productButtonLayout.setVisibility(View.VISIBLE);
                visitLayout.setVisibility(View.INVISIBLE);
            } else {
                productButtonLayout.setVisibility(View.INVISIBLE);
                visitLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            DLog.e(TAG, "enable error", e);
        }
    }

    /**
     * A count of zero or less shows the disabled icon and hides the badge. Otherwise the selector
     * icon is shown and the count is formatted with number_comma; for example, 3 gives the badge
     * text for 3.
     */
    private void setProductCount(int mentionCount) {
        try {
            if (mentionCount <= 0) {
                if (productButtonImageView != null) {
                    productButtonImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_product_m_disabled));
                }

                if (productCountLayout != null) {
                    productCountLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                if (productButtonImageView != null) {
                    productButtonImageView.setImageDrawable(getResources().getDrawable(R.drawable.article_added_product_view_selector));
                }

                if (productCountLayout != null) {
                    productCountLayout.setVisibility(View.VISIBLE);
                }

                if (productCountTextView != null) {
                    productCountTextView.setText(
                            getResources().getString(
                                    R.string.number_comma,
                                    mentionCount));
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "set product count error", e);
        }
    }

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps are ignored until updateData has given the base class a feed.
            if (getRootData() == null) {
                return;
            }
            try {
                switch (v.getId()) {
                    case R.id.feed_count_layout:
                        contentLayoutClick();
                        break;
                    case R.id.like_layout:
                        likeLayoutClick(v);
                        break;
                    case R.id.comment_layout:
                        commentButtonClick(v);
                        break;
                    case R.id.scrap_feed_layout:
                        scrapButtonClick(v);
                        break;
                    case R.id.product_button_layout:
                        addedProductClick(v);
                        break;
                    case R.id.like_expression_layout:
                        if (getLikeExpressionView() != null) {
                            getLikeExpressionView().onClick(v);
                        }
                        break;
                    case R.id.dislike_expression_layout:
                        if (getDislikeExpressionView() != null) {
                            getDislikeExpressionView().onClick(v);
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                DLog.e(TAG, "button click error", e);
            }
        }
    };

    /**
     * Attached to the base class like view in updateData, so taps on it follow the same path as
     * like_layout. likeLayoutClick copes with a missing feed by falling back to the like view.
     */
    private View.OnClickListener likeViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            likeLayoutClick(v);
        }
    };

    @Override
    public void updateData(Feed data) {
        try {
            // The base update runs first so that getRootData returns the new feed. A null feed is
            // still passed to the base class, and the rest of the method is then skipped.
            super.updateData(data);

            if (data == null) {
                return;
            }

            // Answers hide the visit button completely (GONE). All other feeds show it.
            if (data instanceof Answer) {
                visitLayout.setVisibility(View.GONE);
            } else {
                visitLayout.setVisibility(View.VISIBLE);
            }

            // Only BeautyTip feeds refresh the count, so other feed types keep the previous
            // productCount. For example, two products give a count of 2 and a visible badge, while
            // a null list gives 0 and the disabled icon.
            if (data instanceof BeautyTip) {
                List<Product> productList = ((BeautyTip)data).getProductInfos();
                productCount = 0;
                if (productList != null) {
                    productCount = productList.size();
                }
                setProductCount(productCount);
            }

            if (getLikeView() != null) {
                getLikeView().setOnClickListener(likeViewClickListener);
            }
        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    /**
     * Has no visible effect until the next like or comment tap, which reads the flag.
     */
    public void setAnonymousMode(boolean isAnonymous) {
        this.isAnonymous = isAnonymous;
    }
}
