/*
 * Shows a paged list of coupons: either the user's available coupons or the coupons that can still
 * be downloaded, depending on a mode string in the arguments. requestData fetches up to 10 coupons
 * per page from a cursor and records whether that page is the last. getSeparatedDataList turns
 * each coupon into a coupon row and a divider, adds a footer after the last page, and shows a
 * no-item message when the first page is empty. As a sub tab it loads once, either when its view
 * is created if it is the first tab, or on its first selection. Tapping download registers the
 * coupon on a background task, shows a toast with the outcome and, on success, reloads this list
 * and an optional second refresh handler.
 */
package com.ui.monyapp.commerce.fragment;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.data.CommerceNoItemData;
import com.ui.monyapp.commerce.data.CouponFooterData;
import com.ui.monyapp.commerce.data.MyCouponDetailData;
import com.ui.monyapp.commerce.data.SectionDividerHalfLineData;
import com.ui.monyapp.commerce.iface.IRefreshHandler;
import com.ui.monyapp.commerce.view.CommerceNoItemView;
import com.ui.monyapp.commerce.view.CouponFooterView;
import com.ui.monyapp.commerce.view.MyCouponDetailView;
import com.ui.monyapp.commerce.view.SectionDividerHalfLineView;
import com.ui.monyapp.main.fragment.ISubTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.commerce.coupon.request.type.RequestReadCoupons;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.commerce.Coupon;
import me.velmevex.library.entity.request.commerce.RequestRegisterCoupon;
import me.velmevex.library.entity.type.DeviceType;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ContentDuplicatedException;
import me.velmevex.library.exception.error.ContentExpiredException;
import me.velmevex.library.exception.error.ContentNotFoundException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.commerce.CouponManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datascroll.DataScrollFragment;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.utils.DLog;

public class CouponDetailListableFragment extends DataScrollFragment<Coupon> implements ISubTab, IRefreshHandler {

    private static String TAG = CouponDetailListableFragment.class.getSimpleName();

    /**
     * Argument values for KEY_COUPON_DETAIL_MODE; any other value, or no value, leaves the
     * fragment in available coupon mode.
     */
    public static final String DATA_AVAILABLE_COUPON = "DATA_AVAILABLE_COUPON";
    public static final String DATA_DOWNLOADABLE_COUPON = "DATA_DOWNLOADABLE_COUPON";

    public static final String KEY_COUPON_DETAIL_MODE = "KEY_COUPON_DETAIL_MODE";

    private IRefreshHandler refreshHandler = null;

    private boolean isDownloadableCouponMode = false;
    /**
     * Written by requestData and read by getSeparatedDataList to decide whether to append the
     * footer.
     */
    private boolean isLastItem = false;

    private boolean isFirstLoadTab = false;
    /**
     * Together with isFirstLoadTab, this ensures the list is loaded automatically only once,
     * whichever of the two paths reaches it first.
     */
    private boolean isFirstLoaded = false;

    @Override
    public void setFirstLoadTab() {
        this.isFirstLoadTab = true;
    }

    @Override
    public void onTabSelected() {
        // Only the first selection loads; later selections keep the rows already shown.
        if (!isFirstLoaded) {
            isFirstLoaded = true;
            update();
        }
    }

    @Override
    public void onScrollPositionChanged(boolean isGoingDown) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            View view = super.onCreateView(inflater, container, savedInstanceState);

            if (view == null) {
                return null;
            }

            // Nested Scroll 활성화
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Nested scrolling on a view needs API level 21 or higher.
                getListView().setNestedScrollingEnabled(true);
            }

            // The mode is read before the first-tab load below, so the first request already uses
            // the correct mode.
            Bundle arguments = getArguments();
            if (arguments != null) {
                String mode = arguments.getString(CouponDetailListableFragment.KEY_COUPON_DETAIL_MODE);
                if (mode != null) {
                    if (CouponDetailListableFragment.DATA_AVAILABLE_COUPON.equals(mode)) {
                        isDownloadableCouponMode = false;
                    } else if (CouponDetailListableFragment.DATA_DOWNLOADABLE_COUPON.equals(mode)) {
                        isDownloadableCouponMode = true;
                    }
                }
            }

            if (isFirstLoadTab) {
                // Marks the load as done so that a later onTabSelected does not load the list a
                // second time.
                isFirstLoaded = true;
                update();
            }

            return view;
        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
            return null;
        }
    }

    @Override
    protected GetResult<Coupon> requestData(boolean isFirst, String previousCursor) {
        try {
            Token token = BasicDataManager.getInstance().getToken();
            Map<RequestReadCoupons, Object> query = new HashMap<>();
            query.put(RequestReadCoupons.limit, 10);


            // The user uuid is sent only when it is non-empty.
            if (!TextUtils.isEmpty(token.getUserUuid())) {
                query.put(RequestReadCoupons.useruuid, token.getUserUuid());
            }

            // The flag is always sent, as either true or false, so the server is told the mode
            // explicitly.
            if (isDownloadableCouponMode) {
                query.put(RequestReadCoupons.isReadCanDownloadCoupons, true);
            } else {
                query.put(RequestReadCoupons.isReadCanDownloadCoupons, false);
            }

            // No cursor is sent when it is empty, as on the first page.
            if (!TextUtils.isEmpty(previousCursor)) {
                query.put(RequestReadCoupons.cursor, previousCursor);
            }

            GetResult<Coupon> getResult = CouponManager.getInstance().getCoupons(token, query);

            isLastItem = false;
            if (getResult != null) {
                // An empty previous cursor in the result means there are no more pages. For
                // example, a final page of 4 coupons with an empty cursor sets isLastItem to true,
                // so the footer follows those rows.
                if (TextUtils.isEmpty(getResult.getPreviousCursor())) {
                    isLastItem = true;
                }

                return getResult;
            } else {
                isLastItem = true;
                DLog.d(TAG, "get result is empty!!");
            }
        } catch (NetworkErrorException e) {
            DLog.w(TAG, "get coupons network error", e);
        } catch (ValidateTokenException e) {
            DLog.e(TAG, "get coupons validate token error", e);
        } catch (NotFoundException e) {
            DLog.e(TAG, "get coupons not found error", e);
        }

        return null;
    }

    @Override
    protected List<IBaseHomeData> getSeparatedDataList(boolean isFirst, List<Coupon> couponList) {
        // An empty or null first page shows a single no-item message on a white background,
        // followed by the footer.
        if (isFirst && (couponList == null || couponList.isEmpty())) {
            List<IBaseHomeData> dataList = new ArrayList<>();

            CommerceNoItemData commerceNoItemData = new CommerceNoItemData();
            commerceNoItemData.setMessage(getString(R.string.not_exist_my_coupon));
            commerceNoItemData.setBackgroundColor(getResources().getColor(R.color.white));

            dataList.add(commerceNoItemData);
            dataList.add(new CouponFooterData());

            return dataList;
        }

        // A null list on any later page returns null, and no rows are added.
        if (couponList == null) {
            return null;
        }

        List<IBaseHomeData> baseHomeDatas = new ArrayList<>();

        int couponListSize = couponList.size();
        // Each non-null coupon adds two rows: the coupon and a transparent divider. Null entries
        // are skipped. For example, 3 coupons on the last page give 3 × 2 + 1 footer = 7 rows.
        for (int i = 0; i < couponListSize; i++) {
            Coupon coupon = couponList.get(i);
            if (coupon != null) {
                MyCouponDetailData myCouponDetailData = new MyCouponDetailData();
                myCouponDetailData.setIsDownloadable(isDownloadableCouponMode);
                myCouponDetailData.setCoupon(coupon);
                myCouponDetailData.setEventListener(couponEventListener);
                baseHomeDatas.add(myCouponDetailData);

                SectionDividerHalfLineData dividerHalfLineData = new SectionDividerHalfLineData();
                dividerHalfLineData.setBackgroundColor(getResources().getColor(R.color.transparent));
                baseHomeDatas.add(dividerHalfLineData);
            }
        }

        if (isLastItem) {
            baseHomeDatas.add(new CouponFooterData());
        }

        return baseHomeDatas;
    }

    @Override
    protected void onUpdated(boolean isSuccess, boolean isFirst) {

    }

    @Override
    protected void setHeterogeneousUsingListViewItem() {
        addListViewItemClass(SectionDividerHalfLineView.class);
        addListViewItemClass(MyCouponDetailView.class);
        addListViewItemClass(CommerceNoItemView.class);
        addListViewItemClass(CouponFooterView.class);
    }

    @Override
    public void refresh() {
        update();
    }

    /**
     * Attached to every coupon row. It ignores null coupons and logs errors instead of throwing
     * them.
     */
    private MyCouponDetailView.CouponEventListener couponEventListener = new MyCouponDetailView.CouponEventListener() {
        @Override
        public void onCouponDownloadClicked(Coupon coupon) {
            try {
                DLog.d(TAG, "coupon download clicked!");
                if (coupon == null) {
                    return;
                }

                requestAddCoupon(coupon);
            } catch (Exception e) {
                DLog.e(TAG, "coupon download clicked error", e);
            }
        }
    };

    /**
     * Does nothing if the coupon or its uuid is null. Otherwise it passes the uuid as the single
     * parameter of a background task.
     */
    private void requestAddCoupon(Coupon coupon) {
        if (coupon == null) {
            return;
        }
        if (coupon.getCouponUuid() == null) {
            return;
        }

        new AsyncTask<String, Void, Coupon>() {
            // Set on the background thread and read in onPostExecute. AsyncTask runs onPostExecute
            // after doInBackground returns, so the flags are already final by the time they are
            // read.
            private boolean isDuplicated = false;
            private boolean isExpired = false;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Coupon doInBackground(String... params) {
                if (params == null || params.length < 1) {
                    return null;
                }

                String couponUuid = params[0];

                try {
                    Token token = BasicDataManager.getInstance().getToken();
                    RequestRegisterCoupon requestRegisterCoupon = new RequestRegisterCoupon();
                    requestRegisterCoupon.setCouponUuid(couponUuid);
                    // The registration source is recorded as the name of the android device type.
                    requestRegisterCoupon.setRegisteredFrom(DeviceType.android.name());
                    if (!TextUtils.isEmpty(token.getUserUuid())) {
                        requestRegisterCoupon.setUserUuid(token.getUserUuid());
                    }

                    DLog.d(TAG, "[CMC] register coupon from goods page : " + couponUuid + ", user : " + token.getUserUuid());
                    Coupon registeredCoupon = CouponManager.getInstance().registerCoupon(token, requestRegisterCoupon);

                    if (registeredCoupon != null) {
                        DLog.d(TAG, "[CMC] coupon register success!! title : " + registeredCoupon.getTitle());
                    } else {
                        DLog.d(TAG, "[CMC] coupon register fail!!");
                    }

                    // A null result with no caught exception leads to the generic failure toast.
                    return registeredCoupon;
                } catch (NetworkErrorException e) {
                    DLog.w(TAG, "[CMC] register coupon network error", e);
                } catch (ValidateTokenException e) {
                    DLog.e(TAG, "[CMC] register coupon ValidateTokenException error", e);
                } catch (UnauthorizedException e) {
                    DLog.e(TAG, "[CMC] register coupon UnauthorizedException error", e);
                } catch (ContentNotFoundException e) {
                    DLog.e(TAG, "[CMC] register coupon ContentNotFoundException error", e);
                } catch (ContentDuplicatedException e) {
                    // Duplicate and expired failures are the only ones recorded, so that each gets
                    // its own toast message instead of the generic failure.
                    isDuplicated = true;
                    DLog.w(TAG, "[CMC] register coupon ContentDuplicatedException error", e);
                } catch (ContentExpiredException e) {
                    isExpired = true;
                    DLog.w(TAG, "[CMC] register coupon ContentExpiredException error", e);
                } catch (BadRequestException e) {
                    DLog.e(TAG, "[CMC] register coupon BadRequestException error", e);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Coupon res) {
                super.onPostExecute(res);

                try {
                    // Toasts are checked in this order: success, duplicate, expired, then generic
                    // failure. Only a success reloads the lists.
                    if (res != null) {
                        Toast.makeText(getContext(), R.string.success_register_coupon, Toast.LENGTH_SHORT).show();
                        refreshCouponList();
                    } else {
                        if (isDuplicated) {
                            Toast.makeText(getContext(), R.string.duplicated_coupon_message, Toast.LENGTH_SHORT).show();
                        } else if (isExpired) {
                            Toast.makeText(getContext(), R.string.expired_coupon_message, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), R.string.fail_register_coupon, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    DLog.e(TAG, "on post execute error", e);
                }
            }
        }.execute(coupon.getCouponUuid());
    }

    private void refreshCouponList() {
        // This list is reloaded first, and then the optional external handler is refreshed.
        refresh();

        if (refreshHandler != null) {
            refreshHandler.refresh();
        }
    }

    /**
     * Optional. When it is not set, only this list reloads after a successful registration.
     */
    public void setRefreshHandler(IRefreshHandler refreshable) {
        this.refreshHandler = refreshable;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.base_list_fragmentlayout;
    }
}
