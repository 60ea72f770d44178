/*
 * One review cell. It binds a Feed that is a PowerReview: its main image is loaded through the
 * injected loader and the feed's abstract becomes the title. A tap opens the article screen for
 * that feed and logs a click event. The isMoreView constructor picks an alternate layout, and the
 * other constructors use the standard one. updateData reads the loader when it runs, so
 * setRecycledImageUtils must come first for the image to load.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenArticleListableActivity;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingImageView;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.PowerReview;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * CC 리뷰 뷰
 */
public class GoodsCCReviewView extends RelativeLayout implements IItemView<Feed> {
    private static final String TAG = "GoodsCCReviewView";

    private View rootView = null;

    private RecyclingImageView reviewRepresentativeImage = null;
    private TextView reviewTitle = null;

    /**
     * Held strongly and read only when updateData runs; setting it later does not reload an image
     * already bound.
     */
    private IRecycleUtils iRecycleUtils = null;

    /**
     * Field initializers run after super() and before the constructor body, so the isMoreView
     * constructor sets this before init reads it; the other constructors leave it false.
     */
    private boolean isMoreView = false;

    /**
     * The last bound feed. It is the only source of the uuid and verb the tap handler uses.
     */
    private Feed feedData = null;

    public GoodsCCReviewView(Context context) {
        super(context);
        init();
    }

    public GoodsCCReviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsCCReviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public GoodsCCReviewView(Context context, boolean isMoreView) {
        super(context);
        this.isMoreView = isMoreView;

        init();
    }

    public void setRecycledImageUtils(IRecycleUtils iRecycleUtils) {
        this.iRecycleUtils = iRecycleUtils;
    }

    private void init() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            if ( this.isMoreView )
                rootView = inflater.inflate(R.layout.goods_cc_more_review_view, this);
            else
                rootView = inflater.inflate(R.layout.goods_cc_review_view, this);

            reviewRepresentativeImage = (RecyclingImageView)rootView.findViewById(R.id.review_representative_image);
            reviewTitle = (TextView)rootView.findViewById(R.id.review_title);

            setOnClickListener(onClickListener);

        } catch (Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateData(Feed feedObject) {
        try {
            // A feed that is not a PowerReview is ignored entirely, and the cell keeps its
            // previous image, title and tap target.
            if ( feedObject == null || !(feedObject instanceof PowerReview) )
                return;

            this.feedData = feedObject;
            if ( iRecycleUtils != null ) {
                iRecycleUtils.showImage(new PhotoToLoad(ImageCacheTag.small, ((PowerReview) feedObject).getMainResource().getImageResourceUuid(),
                        reviewRepresentativeImage, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
            }
            // The title is set whether or not a loader is present.
            reviewTitle.setText(feedObject.convertContentAbstract());

        } catch (Exception e) {
            UserLog.e(TAG, "update data object error !!", e);
        }
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // The open command needs both the uuid and the verb; a feed missing either one
                // ignores taps.
                if ( TextUtils.isEmpty(feedData.getUuid()) || feedData.getVerb() == null )
                    return;

                new CommandOpenArticleListableActivity(getContext(), feedData.getUuid(), feedData.getVerb()).execute();
                // The analytics event is sent only after the article screen command has run.
                UserLog.logEventIncreaseValueForGA("Goods", "ClickFeed", feedData.getUuid(), false);
            } catch (Exception e) {
                UserLog.e(TAG, "on click error !!", e);
            }
        }
    };
}
