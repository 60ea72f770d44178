/*
 * Button bar for a feed item, with like, share, comment and product-info buttons. init inflates
 * the layout into this FrameLayout and wires the three non-like buttons to one listener that
 * dispatches on the view id. updateData stores the Feed and forwards it to the LikeView, and each
 * click handler does nothing until a Feed has been set. setRecycledImageUtils supplies the image
 * utilities that are passed on to the dialogs opened here.
 */
package com.ui.monyapp.beautytip.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.command.openactivity.CommandOpenCommentActivity;
import com.ui.monyapp.main.etc.ShareAndScrapDialog;
import com.ui.monyapp.pluszone.utils.PlusEventProductListSlidingDialog;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.LikeView;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.protocol.ICommentable;
import me.velmevex.library.entity.protocol.IHasProducts;
import me.velmevex.library.entity.protocol.ILikable;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

/**
 *
 * 설명: 아름다운 현쟈 Tip의 LikeCommentShareInfoView
 *
 */

public class BeautyTipLikeCommentShareInfoView extends FrameLayout
        implements IItemView<Feed>, IRecycleUtilsSetter {
    private static final String TAG = "BeautyTipLikeCommentShareInfoView";

    /**
     * Set only by updateData. Until then it is null, and every button handler returns without
     * acting.
     */
    private Feed feedData = null;
    private LikeView likeButton = null;

    /**
     * Optional. The info dialog receives it only when it is non-null, while the share dialog
     * receives it as it is.
     */
    private IRecycleUtils recycleUtils = null;

    public BeautyTipLikeCommentShareInfoView(Context context) {
        super(context);
        init();
    }

    public BeautyTipLikeCommentShareInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BeautyTipLikeCommentShareInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Every constructor calls this, so the layout is inflated with this view as its parent on
     * every creation path. Failures are logged and may leave likeButton null.
     */
    private void init() {
        try {
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout
                    .beauty_tip_like_comment_share_info_view_layout, BeautyTipLikeCommentShareInfoView.this);
            View beautyTipButtonLayout = contentView.findViewById(R.id.beauty_tip_button_layout);
            likeButton = (LikeView) contentView.findViewById(R.id.like_button);
            View shareButton = contentView.findViewById(R.id.share_button);
            View commentButton = contentView.findViewById(R.id.comment_button);
            View infoButton = contentView.findViewById(R.id.info_button);

            // The like button is not wired here; it only receives data through updateData.
            shareButton.setOnClickListener(buttonClickListener);
            commentButton.setOnClickListener(buttonClickListener);
            infoButton.setOnClickListener(buttonClickListener);

            SizeUtilClass.getInstance().setViewSize(beautyTipButtonLayout,
                    0.0, SizeUtilClass.Criteria.VIEW_RECT);
        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }


    /**
     * A click on a view with an id not listed here does nothing.
     */
    private OnClickListener buttonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int id = v.getId();
                if (id == R.id.comment_button) {
                    commentButtonClick();
                } else if (id == R.id.info_button) {
                    infoButtonClick();
                } else if (id == R.id.share_button) {
                    shareButtonClick();
                }
            } catch (Exception e) {
                DLog.e(TAG, "button click error", e);
            }
        }
    };

    /**
     * The dialog is built on every click, but it is filled and shown only when the feed implements
     * IHasProducts.
     */
    private void infoButtonClick() {
        try {
            if (feedData == null)
                return;

            PlusEventProductListSlidingDialog infoDialog = new PlusEventProductListSlidingDialog
                    (getContext());

            if (recycleUtils != null) {
                infoDialog.setRecycledImageUtils(recycleUtils);
            }

            if (feedData instanceof IHasProducts) {
                infoDialog.updateData(((IHasProducts) feedData).getProductInfos());
                infoDialog.setFullScreen(true);
                infoDialog.show();
            }
        } catch (Exception e) {
            DLog.e(TAG, "info button click error", e);
        }
    }


    private void commentButtonClick() {
        try {
            // Returns at once when no feed has been set or the feed is not commentable.
            if (feedData == null || !(feedData instanceof ICommentable))
                return;

            CommandOpenCommentActivity commentActivity = new CommandOpenCommentActivity(getContext(), (ICommentable) feedData);
            commentActivity.setRequestCode(UnpaDef.COMMENT_ACTIVITY);
            commentActivity.execute();
        } catch (Exception e) {
            DLog.e(TAG, "comment button click error", e);
        }
    }

    private void shareButtonClick() {
        try {
            if (feedData == null)
                return;

            ShareAndScrapDialog shareDialog = new ShareAndScrapDialog(getContext());
            shareDialog.setRecycledImageUtils(recycleUtils);
            shareDialog.updateData(feedData);
            shareDialog.show();
        } catch (Exception e) {
            DLog.e(TAG, "share button click error", e);
        }
    }

    @Override
    public void updateData(Feed itemData) {
        // A null item is ignored, and the previous feed stays in place.
        if (itemData == null)
            return;

        try {
            feedData = itemData;
            // feedData is assigned before this cast. If the feed is not ILikable, the cast throws
            // and the error is logged, but share, comment and info still use the new feed.
            likeButton.updateData((ILikable) itemData);
        } catch (Exception e) {
            DLog.e(TAG, " updateData()", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycle) {
        recycleUtils = recycle;
    }
}
