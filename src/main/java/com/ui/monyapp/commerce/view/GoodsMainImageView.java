/*
 * Shows a goods item's main image as a square as wide as the screen, with a sold-out overlay and a
 * coupon button that appears only when the item has a coupon. updateData stores the item in
 * goodsData, which both click listeners read. A tap on the image opens an image pager. A tap on
 * the coupon button sends a logged-out user to the start screen, or otherwise opens CouponDialog.
 * Choosing download in that dialog runs requestAddCoupon, which registers the coupon on an
 * AsyncTask and reports the outcome in a Toast. The image is drawn through an IRecycleUtils held
 * weakly, so setRecycledImageUtils must come before updateData for the image to appear.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenImgPagerActivity;
import com.ui.monyapp.commerce.util.CouponDialog;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingImageView;

import java.lang.ref.WeakReference;

import me.velmevex.library.admin.commerce.goods.type.GoodsSellingState;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.commerce.Coupon;
import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.library.entity.request.commerce.RequestRegisterCoupon;
import me.velmevex.library.entity.type.DeviceType;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ContentDuplicatedException;
import me.velmevex.library.exception.error.ContentExpiredException;
import me.velmevex.library.exception.error.ContentNotFoundException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.commerce.CouponManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsMainImageView extends RelativeLayout implements IItemView<Goods>, IRecycleUtilsSetter {

    private static final String TAG = "GoodsMainImageView";

    private View rootView = null;

    private RecyclingImageView productImageView = null;
    private ImageView soldOutMark = null;

    private View opacityView = null;

    private RelativeLayout couponLayout = null;

    private Goods goodsData = null;

    /**
     * A weak reference does not keep the image utility reachable from this view. When it was never
     * set, or has been collected, updateData skips drawing the image.
     */
    private WeakReference<IRecycleUtils> recycledUtils = null;

    public GoodsMainImageView(Context context) {
        super(context);

        init();
    }

    public GoodsMainImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public GoodsMainImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledUtils) {
        this.recycledUtils = new WeakReference<>(recycledUtils);
    }

    private void init() {
        try {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.goods_main_image_view_layout, this);

            productImageView = (RecyclingImageView) rootView.findViewById(R.id.product_image_view);

            // Image taps are caught on this selector view rather than on productImageView.
            View fillView = rootView.findViewById(R.id.selector_default);

            couponLayout = (RelativeLayout) rootView.findViewById(R.id.download_coupon_layout);

            soldOutMark = (ImageView) rootView.findViewById(R.id.sold_out_mark);

            opacityView = rootView.findViewById(R.id.opacity_view);

            couponLayout.setOnClickListener(couponLayoutClickListener);
            fillView.setOnClickListener(imageClickListener);

            // For example, a screen 1080 px wide gives a product image of 1080 by 1080 px.
            int screenWidth = getResources().getDisplayMetrics().widthPixels;

            // square image as wide as the screen
            productImageView.getLayoutParams().width = screenWidth;
            productImageView.getLayoutParams().height = screenWidth;
        } catch (Exception e) {
            UserLog.e(TAG, "[CMC] init error !!", e);
        }
    }

    /**
     * Each call builds a new CouponDialog with couponDialogEventListener attached, so a download
     * chosen in the dialog leads back to requestAddCoupon.
     */
    public void showCouponDialog(Coupon rootCouponData) {
        try {
            if (getContext() == null) {
                UserLog.d(TAG, "[CMC] show coupon dialog, context is empty!!");

                return;
            }

            CouponDialog couponDialog = new CouponDialog(getContext());

            couponDialog.setEventListener(couponDialogEventListener);
            couponDialog.setRootCouponData(rootCouponData);

            couponDialog.show();
        } catch (Exception e) {
            UserLog.e(TAG, "[CMC] dialog setting error !!", e);
        }
    }

    private View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (goodsData == null) {
                    return;
                }

                // The pager is opened with the item's main image only.
                CommandOpenImgPagerActivity command = new CommandOpenImgPagerActivity(getContext(), goodsData.getMainImage());

                command.execute();
            } catch (Exception e) {
                UserLog.e(TAG, "on click error !!", e);
            }
        }
    };

    private CouponDialog.CouponDialogEventListener couponDialogEventListener = new CouponDialog.CouponDialogEventListener() {
        @Override
        public void onCouponCancelClicked(Coupon coupon) {

        }

        @Override
        public void onCouponDownloadClicked(Coupon coupon) {
            requestAddCoupon(coupon);
        }
    };

    private View.OnClickListener couponLayoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Login is checked first, so a logged-out user reaches the start screen even before
            // any goods data is bound.
            if (LoginProcessHelper.isLogin()) {

                if (goodsData == null) {
                    return;
                }

                Coupon coupon = goodsData.getCoupon();

                showCouponDialog(coupon);

            } else {
                LoginProcessHelper.openStartScreenWithDialog(GoodsMainImageView.this.getContext());
            }
        }
    };

    /**
     * Registers the coupon with the server off the UI thread. A null coupon or a missing uuid
     * returns at once and shows no Toast.
     */
    private void requestAddCoupon(Coupon coupon) {

        if (coupon == null) {
            return;
        }

        if (coupon.getCouponUuid() == null) {
            return;
        }

        AsyncTask<String, Void, Coupon> task = new AsyncTask<String, Void, Coupon>() {
            // These flags record which failure happened in doInBackground so that onPostExecute
            // can choose the message.
            private boolean isDuplicated = false;
            private boolean isExpired = false;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected Coupon doInBackground(String... couponUuids) {

                // Only the first uuid is used; requestAddCoupon always passes exactly one.
                if (couponUuids == null || couponUuids.length < 1) {
                    return null;
                }

                String couponUuid = couponUuids[0];

                try {
                    Token tokenData = BasicDataManager.getInstance().getToken();
                    RequestRegisterCoupon request = new RequestRegisterCoupon();

                    request.setCouponUuid(couponUuid);
                    request.setRegisteredFrom(DeviceType.android.name());

                    // The user uuid is added to the request only when the token carries one; the
                    // token itself is always passed to registerCoupon.
                    if (!TextUtils.isEmpty(tokenData.getUserUuid())) {
                        request.setUserUuid(tokenData.getUserUuid());
                    }

                    UserLog.d(TAG, "[CMC] register coupon from goods page : " + couponUuid + ", user : " + tokenData.getUserUuid());

                    Coupon result = CouponManager.getInstance().registerCoupon(tokenData, request);

                    if (result != null) {
                        UserLog.d(TAG, "[CMC] coupon register success!! title : " + result.getTitle());
                    } else {
                        UserLog.d(TAG, "[CMC] coupon register fail!!");
                    }

                    // A null result from registerCoupon and every caught exception both end with
                    // null, which onPostExecute shows as a failure.
                    return result;
                } catch (NetworkErrorException e) {
                    UserLog.w(TAG, "[CMC] register coupon network error", e);
                } catch (ValidateTokenException e) {
                    UserLog.e(TAG, "[CMC] register coupon ValidateTokenException error", e);
                } catch (UnauthorizedException e) {
                    UserLog.e(TAG, "[CMC] register coupon UnauthorizedException error", e);
                } catch (ContentNotFoundException e) {
                    UserLog.e(TAG, "[CMC] register coupon ContentNotFoundException error", e);
                } catch (ContentDuplicatedException e) {
                    // Duplicate and expired coupons are the only failures with their own messages;
                    // the other caught exceptions fall through to the generic failure Toast.
                    isDuplicated = true;
                    UserLog.w(TAG, "[CMC] register coupon ContentDuplicatedException error", e);
                } catch (ContentExpiredException e) {
                    isExpired = true;
                    UserLog.w(TAG, "[CMC] register coupon ContentExpiredException error", e);
                } catch (BadRequestException e) {
                    UserLog.e(TAG, "[CMC] register coupon BadRequestException error", e);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Coupon coupon) {
                super.onPostExecute(coupon);

                // Picks the message in this order: success when a coupon came back, then
                // duplicated, then expired, then generic failure. Each run catches at most one
                // exception, so at most one flag is set.
                if (coupon != null) {
                    Toast.makeText(GoodsMainImageView.this.getContext(), GoodsMainImageView.this.getContext().getString(R.string.success_register_coupon), Toast.LENGTH_SHORT).show();
                } else {

                    if (isDuplicated) {
                        Toast.makeText(GoodsMainImageView.this.getContext(), GoodsMainImageView.this.getContext().getString(R.string.duplicated_coupon_message), Toast.LENGTH_SHORT).show();
                    } else if(isExpired){
                        Toast.makeText(GoodsMainImageView.this.getContext(), GoodsMainImageView.this.getContext().getString(R.string.expired_coupon_message), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(GoodsMainImageView.this.getContext(), GoodsMainImageView.this.getContext().getString(R.string.fail_register_coupon), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };

        task.execute(coupon.getCouponUuid());
    }

    @Override
    public void updateData(Goods item) {
        // A null item is ignored, and the previously bound goods stay in place.
        if (item == null) {
            return;
        }

        goodsData = item;

        try {
            if (item.getCoupon() != null) {
                couponLayout.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the coupon button's space in the layout, unlike the GONE used
                // for the sold-out views.
                couponLayout.setVisibility(View.INVISIBLE);
            }

            GoodsSellingState sellState = item.getSellingState();

            // A missing selling state counts as not sold out, which hides the mark and the
            // overlay.
            boolean isSellingStateSoldOut = (sellState != null && sellState.equals(GoodsSellingState.soldOut));

            if (isSellingStateSoldOut) {
                soldOutMark.setVisibility(View.VISIBLE);
                opacityView.setVisibility(View.VISIBLE);
            } else {
                soldOutMark.setVisibility(View.GONE);
                opacityView.setVisibility(View.GONE);
            }

            // set image

            if (recycledUtils != null && recycledUtils.get() != null) {
                // Image loading is handed to the recycler utility along with the target view and
                // the product_background drawable. Without a utility, nothing resets
                // productImageView, so it keeps whatever it last showed.
                recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.mid, item.getMainImage(), productImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
            }

        } catch (Exception e) {
            UserLog.e(TAG, "update data error", e);
        }
    }
}
