/*
 * Shows all plus sale infos as a paged list of two entries per row. onCreateView builds the view
 * and calls update(). requestData asks PlusSaleInfoManager for ten entries per call, adding the
 * cursor after the first page, and getSeparatedDataList groups each page into PlusSaleInfoTwinData
 * rows. Failures are logged and reported as null instead of being thrown.
 */
package com.ui.monyapp.pluszone.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.pluszone.data.PlusSaleInfoTwinData;
import com.ui.monyapp.pluszone.view.PlusSaleInfoTwinView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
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

public class AllPlusSaleAlarmsListFragment extends DataScrollFragment<PlusSaleInfo> {
    // s-Values
    private static String TAG = "AllPlusSaleAlarmsListFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            View view = super.onCreateView(inflater, container, savedInstanceState);

            update();

            return view;
        } catch (Exception e) {
            // A failure while building the view or starting the load is logged and gives a null
            // view.
            UserLog.e(TAG, "on create view error", e);
        }
        return null;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.base_list_fragmentlayout;
    }

    @Override
    protected void setHeterogeneousUsingListViewItem() {
        // Only twin rows are registered, matching the only item type getSeparatedDataList emits.
        addListViewItemClass(PlusSaleInfoTwinView.class);
    }

    @Override
    public void onScrollPositionChanged(boolean isGoingDown) {

    }

    @Override
    protected void onUpdated(boolean onlySearchingResult, boolean noMoreUpdate) {

    }

    @Override
    protected GetResult<PlusSaleInfo> requestData(boolean isFirst, String nextCursor) {
        try {
            Token token = BasicDataManager.getInstance().getToken();

            Map<RequestQuerySaleInfos, Object> query = new HashMap<>();
            // Ten entries per request, which fill five twin rows when the page is full.
            query.put(RequestQuerySaleInfos.limit, 10);

            // The cursor is added whenever isFirst is false, even if nextCursor is null or empty;
            // this query is not filtered by user UUID.
            if(!isFirst) {
                query.put(RequestQuerySaleInfos.cursor, nextCursor);
            }
            GetResult<PlusSaleInfo> getResult = PlusSaleInfoManager.getInstance().query(token, query);
            if(getResult == null) {
                UserLog.d(TAG, "[PLUS] get plus sale info list error");
                return null;
            }
            return getResult;
        } catch (BadRequestException e) {
            UserLog.e(TAG, "request data bad request error", e);
        } catch (ValidateTokenException e) {
            UserLog.e(TAG, "request data validate token error", e);
        } catch (NetworkErrorException e) {
            UserLog.w(TAG, "request data network error", e);
        } catch (Exception e) {
            UserLog.e(TAG, "request data error", e);
        }
        return null;
    }

    @Override
    protected List<IBaseHomeData> getSeparatedDataList(boolean isFirst, List<PlusSaleInfo> arg) {
        try {
            ArrayList<IBaseHomeData> list = new ArrayList<>();
            // A null page gives an empty list; no divider rows are added between twin rows.
            if(arg != null) {
                int cnt = arg.size();
                // two sale infos per row; the last row may have only one
                for(int i=0; i<cnt; i+=2) {
                    PlusSaleInfo firstInfo = arg.get(i);
                    PlusSaleInfo secondInfo = null;
                    // With cnt = 5, i takes 0, 2 and 4, giving rows (0,1), (2,3) and (4,null),
                    // because 4 + 1 < 5 is false.
                    if(i + 1 < cnt) {
                        secondInfo = arg.get(i + 1);
                    }
                    PlusSaleInfoTwinData d = new PlusSaleInfoTwinData(firstInfo, secondInfo);
                    list.add(d);
                }
            }
            return list;
        } catch (Exception e) {
            UserLog.e(TAG, "get separated data list error", e);
        }
        return null;
    }
}
