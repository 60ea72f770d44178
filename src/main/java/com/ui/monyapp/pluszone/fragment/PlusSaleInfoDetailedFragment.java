/*
 * Shows one sale info, passed in under SALE_INFO_DATA, as header views above a paged list of the
 * same brand's other sale infos. onCreateView builds the headers and calls update(). The
 * DataScrollFragment base then calls requestData for each page, turns each page into list rows
 * through getSeparatedDataList, and draws the rows with the view classes registered in
 * setHeterogeneousUsingListViewItem. saleInfoData is set in onCreateView and read by requestData,
 * so it must be loaded before update() runs. When the argument is missing, no view is returned and
 * nothing is requested.
 */
package com.ui.monyapp.pluszone.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.maincommerce.view.DetailedHtmlUrlHeaderView;
import com.ui.monyapp.pluszone.data.PlusSaleInfoTwinData;
import com.ui.monyapp.pluszone.data.SimpleTitleData;
import com.ui.monyapp.pluszone.view.PlusSaleInfoTwinView;
import com.ui.monyapp.pluszone.view.SaleBrandCountView;
import com.ui.monyapp.pluszone.view.SimpleTitleView;
import com.ui.monyapp.pluszone.view.subview.PlusSaleInfoDetailView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.sns.plussaleinfo.entity.PlusSaleInfo;
import me.velmevex.library.sns.plussaleinfo.manager.PlusSaleInfoManager;
import me.velmevex.library.sns.plussaleinfo.request.type.RequestQuerySaleInfos;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datascroll.DataScrollFragment;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.implement.UserLog;

public class PlusSaleInfoDetailedFragment extends DataScrollFragment<PlusSaleInfo> {

    public static String SALE_INFO_DATA = "SALE_INFO_DATA";
    private static String TAG = "PlusSaleInfoDetailedFragment";
    private ArrayList<View> headerViewList = new ArrayList<>();
    private PlusSaleInfo saleInfoData = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {
            // The base view is created first because addHeaderViewList and update() below need its
            // list to exist.
            View view = super.onCreateView(inflater, container, savedInstanceState);

            Bundle bundle = getArguments();
            if (bundle != null) {
                PlusSaleInfo data = bundle.getParcelable(SALE_INFO_DATA);
                saleInfoData = data;
            }

            // Without sale info data the fragment returns a null view, so it shows nothing and
            // makes no request.
            if (saleInfoData == null) {
                UserLog.d(TAG, "sale info data is empty!!");
                return null;
            }

            // 대표 정보
            PlusSaleInfoDetailView detailView = new PlusSaleInfoDetailView(getActivity());
            // 매장 정보
            SaleBrandCountView countView = new SaleBrandCountView(getActivity());
            countView.setBackgroundColor(getResources().getColor(R.color.white));

            detailView.setRecycledImageUtils(this);
            countView.setRecycledImageUtils(this);

            detailView.updateData(saleInfoData);
            countView.updateData(saleInfoData.getBrand());

            // headerViewList is a field that outlives the view, so it is cleared to avoid
            // duplicate headers when the view is recreated. The header order is the detail view,
            // then the optional HTML header, then the brand count view.
            headerViewList.clear();
            headerViewList.add(detailView);

            // 상세 정보
            if (saleInfoData != null && !TextUtils.isEmpty(saleInfoData.getDetailedHtmlUrl())) {
                DetailedHtmlUrlHeaderView headerView = new DetailedHtmlUrlHeaderView(getActivity());
                headerView.updateData(saleInfoData.getDetailedHtmlUrl());
                headerViewList.add(headerView);
            }

            headerViewList.add(countView);

            addHeaderViewList(headerViewList);

            // Show More
            update();

            return view;
        }
        catch(Exception e) {
            UserLog.e(TAG, "on create view error", e);
        }

        return null;
    }

    @Override
    public void onScrollPositionChanged(boolean isReached) {

    }

    @Override
    protected GetResult<PlusSaleInfo> requestData(boolean isFirst, String cursor) {

        // A null result is returned when there is no sale info or no brand, so no query is made.
        if (saleInfoData == null) {
            return null;
        }

        try {
            Brand brand = saleInfoData.getBrand();

            if (brand == null) {
                return null;
            }

            BasicDataManager dataManager = BasicDataManager.getInstance();
            Token token = dataManager.getToken();
            PlusSaleInfoManager infoManager = PlusSaleInfoManager.getInstance();
            // The query asks for up to 10 sale infos from the same brand and excludes the sale
            // info shown in the header. The cursor is added only for later pages, so the first
            // request starts from the beginning.
            Map<RequestQuerySaleInfos, Object> map = new HashMap<>();
            map.put(RequestQuerySaleInfos.exceptUuid, saleInfoData.getUuid());
            map.put(RequestQuerySaleInfos.brandUuid, brand.getUuid());
            map.put(RequestQuerySaleInfos.limit, 10);
            if (!isFirst) {
                map.put(RequestQuerySaleInfos.cursor, cursor);
            }

            GetResult<PlusSaleInfo> result = infoManager.query(token, map);

            if (result == null) {
                UserLog.d(TAG, "[PLUS] get plus sale info list error");
                return null;
            }

            return result;
        }
        catch (BadRequestException e) {
            UserLog.e(TAG, "request data bad request error", e);
        }
        catch (ValidateTokenException e) {
            UserLog.e(TAG, "request data validate token error", e);
        }
        catch(NetworkErrorException e) {
            UserLog.w(TAG, "request data network error", e);
        }
        catch(Exception e) {
            UserLog.e(TAG, "request data error", e);
        }

        return null;
    }

    @Override
    protected void onUpdated(boolean isSuccess, boolean isFirst) {

    }

    @Override
    protected List<IBaseHomeData> getSeparatedDataList(boolean isFirst, List<PlusSaleInfo> dataList) {

        try {
            // Returns null when the fragment is detached, since getString below needs an attached
            // context.
            if (getActivity() == null) {
                return null;
            }

            ArrayList<IBaseHomeData> baseList = new ArrayList<>();

            if (dataList == null) {
                return baseList;
            }

            int length = dataList.size();

            // Items are grouped two per row. For example, 5 items give i = 0, 2, 4 and the pairs
            // (0,1), (2,3) and (4,null); on the first page a title row comes first, giving 4 rows
            // in all. An empty first page gets no title.
            for (int i = 0; i < length; i += 2) {
                PlusSaleInfo info1 = null;
                PlusSaleInfo info2 = null;

                info1 = dataList.get(i);
                if ((i + 1) < length) {
                    info2 = dataList.get(i + 1);
                }

                if (isFirst && i == 0) {
                    baseList.add(new SimpleTitleData(getString(R.string.more_sale_info_title)));
                }

                baseList.add(new PlusSaleInfoTwinData(info1, info2));
            }

            return baseList;
        }
        catch(Exception e) {
            UserLog.e(TAG, "get separated data list error", e);
        }

        return null;
    }

    /**
     * These two view classes match the two data types that getSeparatedDataList produces,
     * SimpleTitleData and PlusSaleInfoTwinData.
     */
    @Override
    protected void setHeterogeneousUsingListViewItem() {

        addListViewItemClass(SimpleTitleView.class);
        addListViewItemClass(PlusSaleInfoTwinView.class);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.base_non_swipe_list_fragmentlayout;
    }
}
