/*
 * Renders one product card with an image, brand, name and rating. It works as a plain list item
 * through updateData, or as a home-feed card through updateBaseData, which shapes the card by its
 * position in the feed before passing the product on to updateData. Construction inflates the
 * layout and caches the child views in setView. The image loads only when a recycle helper was
 * supplied with setRecycledImageUtils and is still reachable. Logged-out users see an overlay that
 * opens the start screen when tapped; otherwise tapping the card opens the product's screen.
 */
package com.ui.monyapp.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenProductListableActivity;
import com.ui.monyapp.homeview.data.ProductRateData;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingImageView;
import com.ui.monyapp.view.card.utils.CardBackgroundUtil;
import com.ui.monyapp.writer.view.WriterRankView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.product.Product;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ProductRateView extends RelativeLayout implements IItemView<Product>, IBaseHomeView<ProductRateData> {
    private static final String TAG = ProductRateView.class.getSimpleName();

    /**
     * Held weakly so this view does not keep the image helper alive. Once the helper is collected,
     * updateData skips the image request.
     */
    private WeakReference<IRecycleUtils> mRecycledUtils = null;

    protected RecyclingImageView productImageView = null;
    private TextView brandTextView = null;
    private TextView nameTextView = null;
    private WriterRankView ratingBar = null;
    private RelativeLayout rootLayout = null;
    protected View rootView = null;
    /**
     * Becomes true on the first updateBaseData call and is never reset, so from then on card taps
     * also send an analytics event.
     */
    private boolean isHomeView = false;
    private RelativeLayout backgroundLayout = null;
    private View checkView = null;

    public ProductRateView(Context context) {
        super(context);
        init();
    }

    public ProductRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProductRateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setRecycledImageUtils(IRecycleUtils recycleUtils){
        mRecycledUtils = new WeakReference<IRecycleUtils>(recycleUtils);
    }

    /**
     * setClickable(true) is what later lets updateData attach the card click listener. Subclasses
     * can override this method or setView to change the layout.
     */
    protected void init(){
        try{
            setClickable(true);
            // With this view passed as root, inflate attaches the layout and returns the root, so
            // rootView is this view itself.
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.product_rate_view_layout, this);

            setView();
        } catch (Exception e) {
            UserLog.e(TAG, "init()", e);
        }
    }

    protected void setView(){
        try{
            backgroundLayout = (RelativeLayout) findViewById(R.id.background_layout);
            rootLayout = (RelativeLayout) rootView.findViewById(R.id.product_item_layout);
            productImageView = (RecyclingImageView) rootView.findViewById(R.id.product_image_view);
            brandTextView = (TextView) rootView.findViewById(R.id.brand_text_view);
            nameTextView = (TextView) rootView.findViewById(R.id.name_text_view);
            ratingBar = (WriterRankView) rootView.findViewById(R.id.writer_rank_view);
            checkView = rootView.findViewById(R.id.login_check_view);

            // Sizes the image with VIEW_RECT, the same criteria later passed to PhotoToLoad, so
            // the requested image matches the view's size.
            SizeUtilClass.getInstance().setViewSize(productImageView, 0, SizeUtilClass.Criteria.VIEW_RECT);

            // The overlay listener is attached once here; each bind in updateData only toggles the
            // overlay's visibility from the login state.
            checkView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginProcessHelper.openStartScreenWithDialog(v.getContext());
                }
            });
        } catch (Exception e) {
            UserLog.e(TAG, " setView()", e);
        }
    }

    @Override
    public void updateData(final Product data) {
        try {
            if(checkView != null) {
                if(LoginProcessHelper.isLogin()) {
                    checkView.setVisibility(GONE);
                } else {
                    checkView.setVisibility(VISIBLE);
                }
            }

            brandTextView.setText(data.getBrandName());
            nameTextView.setText(data.getName());

            ratingBar.setData(data);

            // The helper is checked for both presence and collection. Without it, the card still
            // shows its text and rating, just without a newly loaded image.
            if(mRecycledUtils != null && mRecycledUtils.get() != null) {
                mRecycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small,
                        data.getImageUuid(), productImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.bs_eye));
            }

            // A new listener is set on every bind and captures that bind's data, so a reused view
            // opens the product it currently shows.
            if (isClickable()) {
                rootLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(data != null) {
                            try {
                                CommandOpenProductListableActivity command = new CommandOpenProductListableActivity(getContext(), data.getUuid());
                                command.execute();

                                // Only cards bound through updateBaseData log this event.
                                if(isHomeView) {
                                    UserLog.logEventIncreaseValueForGA("InfiniteHome", "ReadModule-RatingProduct",
                                            data != null ? data.getName() : "", false);
                                }
                            } catch (Exception e) {
                                UserLog.e(TAG, " rootLayout.onClick()", e);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            UserLog.e(TAG, " updateData()", e);
        }
    }

    @Override
    public void updateBaseData(ProductRateData baseData) {
        try{
            // Set before the null check, so even a null baseData marks the view as a home card.
            isHomeView = true;

            if(baseData == null)
                return;

            backgroundLayout.setBackgroundColor(getResources().getColor(R.color.white));
            CardBackgroundUtil.getInstance().setLeftRightMargin(backgroundLayout);

            // The index picks the card shape. With size 5, index 4 or higher gets the bottom
            // background, index 0 the top one, and indices 1 to 3 the side one. With size 1, index
            // 0 passes the first test, so it gets the bottom shape, not the top.
            int position = baseData.getIndex();
            if (position >= baseData.getSize() - 1) {
                CardBackgroundUtil.getInstance().setBackgroundUnder(rootLayout);
            } else if (position == 0) {
                CardBackgroundUtil.getInstance().setBackgroundUpper(rootLayout);
            } else {
                CardBackgroundUtil.getInstance().setBackgroundSide(rootLayout);
            }

            // A null product leaves the previously bound text, rating and image in place.
            Product product = baseData.getProduct();
            if(product != null)
                updateData(product);
        } catch (Exception e) {
            UserLog.e(TAG, "updae base data error" , e);
        }
    }
}
