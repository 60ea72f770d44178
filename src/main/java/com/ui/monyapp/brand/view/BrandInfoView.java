/*
 * Renders a brand's header card: logo, main image, name, like, product and review counts, a sale
 * badge, and four action rows, plus tap-to-enlarge on both images. Construction inflates the
 * layout, caches the child views and creates a main-thread Handler. updateData fills the views,
 * starts image loads through the optional recycling helper, binds the click listeners to the given
 * brand and registers a LikeRequestManager listener for the brand's uuid. That listener redraws
 * the like count on the main thread, using the starting count and like state that updateData kept.
 */
package com.ui.monyapp.brand.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenArticleWriteActivity;
import com.ui.monyapp.command.openactivity.CommandOpenContentCategoryDetailActivity;
import com.ui.monyapp.command.openactivity.CommandOpenImgPagerActivity;
import com.ui.monyapp.manager.LikeRequestManager;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.LikeView;
import com.ui.monyapp.view.RecyclingImageView;
import com.ui.monyapp.view.SaleAlarmView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

public class BrandInfoView extends FrameLayout implements IItemView<Brand> {
    private static final String TAG = BrandInfoView.class.getSimpleName();

    public BrandInfoView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BrandInfoView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public BrandInfoView(final  Context context) {
        super(context);
        init();
    }

    /**
     * Held weakly, so this view does not keep the image helper alive. Images are skipped if the
     * helper was never set or has been collected.
     */
    private WeakReference<IRecycleUtils> mRecycledUtils = null;

    /**
     * Must be called before updateData for that call to load images.
     */
    public void setRecycledImageUtils(IRecycleUtils recycledImageUtils){
        this.mRecycledUtils = new WeakReference<IRecycleUtils>(recycledImageUtils);
    }

    private RecyclingImageView brandSymbol = null;
    private RecyclingImageView mainImage = null;
    private TextView brandName = null;
    private TextView likeCountTextView = null;
    private TextView productCount = null;
    private TextView reviewCount = null;

    private RelativeLayout likeViewLayout = null;
    private RelativeLayout alertViewLayout = null;
    private RelativeLayout postViewLayout = null;
    private RelativeLayout searchViewLayout = null;
    private LikeView likeView = null;
    private SaleAlarmView saleAlarmView = null;
    private ImageView saleView = null;

    /**
     * Bound to the main looper, so like count updates coming from any thread are posted to the UI
     * thread.
     */
    private Handler handler = null;

    /**
     * Called from every constructor; an exception here is only logged.
     */
    public void init() {
        try {
            handler = new Handler(getContext().getMainLooper());
            LayoutInflater.from(getContext()).inflate(R.layout.brand_info_view, this);
            setCommonView();
        } catch (final Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    /**
     * Like state and count as given by the brand at the last updateData. Later like events compute
     * the shown count from these two values.
     */
    private boolean firstLikeState = false;
    private int likeCount = 0;

    private void setCommonView() {
        brandSymbol = (RecyclingImageView) findViewById(R.id.brand_logo);
        mainImage = (RecyclingImageView) findViewById(R.id.best_product_iv);
        brandName = (TextView) findViewById(R.id.brand_name);
        likeCountTextView = (TextView) findViewById(R.id.like_count);
        productCount = (TextView) findViewById(R.id.product_count);
        reviewCount = (TextView) findViewById(R.id.review_count);

        likeViewLayout = (RelativeLayout) findViewById(R.id.like_view_layout);
        alertViewLayout = (RelativeLayout) findViewById(R.id.alert_view_layout);
        postViewLayout = (RelativeLayout) findViewById(R.id.post_view_layout);
        searchViewLayout = (RelativeLayout) findViewById(R.id.search_view_layout);
        likeView = (LikeView) findViewById(R.id.like_view);
        saleAlarmView = (SaleAlarmView)findViewById(R.id.sale_alert);
        saleView = (ImageView)findViewById(R.id.sale_view);

        // The LikeView's own click is disabled so taps land on likeViewLayout instead.
        likeView.setOnClickListener(null);
        likeView.setClickable(false);

        SizeUtilClass.getInstance().setViewSize(brandSymbol, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
    }

    @Override
    public void updateData(final Brand data) {
        if (data != null) {
            try {
                Resources resources = getResources();
                brandName.setText(data.getBrandName());
                // Each count goes through UtilityClass.getSIString before it is placed in its
                // format string.
                likeCountTextView.setText(String.format(resources.getString(R.string.like_count), UtilityClass.getSIString(data.getLikeCount())));
                productCount.setText(String.format(resources.getString(R.string.product_count), UtilityClass.getSIString(data.getProductCount())));
                reviewCount.setText(String.format(resources.getString(R.string.bp_review_count), UtilityClass.getSIString(data.getReviewCount())));

                // A null like flag counts as not liked.
                firstLikeState = data.getIsLike() != null ? data.getIsLike() : false;
                likeCount = data.getLikeCount();

                // Registers for like events on this brand's uuid, so those events redraw the count
                // text.
                LikeRequestManager.getInstance().addEventListner(data.getUuid(), eventListener);

                if(data.getIsOnSale()) {
                    saleView.setVisibility(View.VISIBLE);
                    // Shift the sale badge up by half of its drawable height
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)saleView.getLayoutParams();
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    // Only the bounds are decoded, so no bitmap is allocated and outHeight gives
                    // the drawable's height in pixels at this density.
                    opt.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(getResources(), R.drawable.brand_sale, opt);
                    // For example, a badge 40 pixels high gets a top margin of -20.
                    layoutParams.setMargins(0, -(opt.outHeight / 2), 0, 0);
                    saleView.setLayoutParams(layoutParams);
                }else{
                    saleView.setVisibility(View.GONE);
                }

                if (mRecycledUtils != null && mRecycledUtils.get() != null) {
                    // The logo loads from the small cache with the rect size rule and the main
                    // image from the mid cache at full width, each with its own placeholder.
                    mRecycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small, data.getBrandSymbolImageUuid(), brandSymbol, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
                    mRecycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.mid, data.getMainImageUuid(), mainImage, SizeUtilClass.Criteria.WIDTH_FULL, R.drawable.pattern));
                }

                likeView.updateData(data);
                saleAlarmView.updateData(data);

                likeViewLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps are forwarded only while the LikeView is enabled, so the row is
                        // ignored whenever the control is disabled.
                        if(likeView.isEnabled()) {
                            likeView.onClick(view);
                        }
                    }
                });

                alertViewLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{
                            // The whole row forwards to saleAlarmView's own onClick, so the row
                            // acts as its tap area.
                            saleAlarmView.onClick(view);
                        }catch(Exception e) {
                            UserLog.e(TAG, " alertViewLayout.onClick()", e);
                        }
                    }
                });

                postViewLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{
                            // Writing a tip needs a logged-in user. Otherwise the start screen
                            // opens with a dialog and no editor is shown.
                            if(!LoginProcessHelper.isLogin()){
                                LoginProcessHelper.openStartScreenWithDialog(view.getContext());
                                return;
                            }
                            CommandOpenArticleWriteActivity command = new CommandOpenArticleWriteActivity(getContext(), FeedType.brandtip);
                            command.setBrandUuid(data.getUuid());
                            command.setRequestCode(UnpaDef.ARTICLE_WRITE_ACTIVITY);
                            command.execute();
                        }catch(Exception e) {
                            UserLog.e(TAG, " postViewLayout.onClick()", e);
                        }
                    }
                });

                searchViewLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{
                            // Product search needs no login and opens with the brand's uuid.
                            CommandOpenContentCategoryDetailActivity command = new CommandOpenContentCategoryDetailActivity(getContext());
                            command.setBrandUuid(data.getUuid());
                            command.execute();
                        }catch(Exception e) {
                            UserLog.e(TAG, " searchViewLayout.onClick()", e);
                        }
                    }
                });

                // Each image opens the image pager on its own image uuid.
                brandSymbol.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{
                            new CommandOpenImgPagerActivity(getContext(), data.getBrandSymbolImageUuid()).execute();
                        }catch (Exception e) {
                            UserLog.e(TAG, " brandSymbol.onClick()", e);
                        }
                    }
                });

                mainImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{
                            new CommandOpenImgPagerActivity(getContext(), data.getMainImageUuid()).execute();
                        }catch (Exception e) {
                            UserLog.e(TAG, " mainImage.onClick()", e);
                        }
                    }
                });

            } catch (Exception e) {
                UserLog.e(TAG, " updateData()", e);
            }
        }
    }

    /**
     * Rebuilds the like count text from firstLikeState and likeCount and posts it to the main
     * handler; does nothing if the handler was never created. For example, with 10 likes and a
     * starting state of liked, the text shows 10 when liked and 9 when not. With a starting state
     * of not liked, it shows 11 when liked and 10 when not.
     */
    private void setLikeCountString(final boolean isLike) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // likeCount already includes the initial like state, so adjust relative to it
                    String countString = UtilityClass.getSIString(firstLikeState ? (isLike ? likeCount : likeCount - 1) : (isLike ? likeCount + 1 : likeCount));
                    likeCountTextView.setText(MonyApplication.getThis().getString(R.string.like_count_text, countString));
                }
            });
        }
    }

    /**
     * Both a requested and a reported change redraw the count with the new state, while onError
     * leaves the text as it is.
     */
    private LikeRequestManager.EventListener eventListener = new LikeRequestManager.EventListener() {
        @Override
        public void onLikeStateChanged(String feedUuid, boolean isLike) {
            setLikeCountString(isLike);
        }

        @Override
        public void onLikeStateChangeRequested(String uuid, boolean isLike) {
            setLikeCountString(isLike);
        }

        @Override
        public void onError(String uuid, LikeRequestManager.ErrorType type) {

        }
    };
}
