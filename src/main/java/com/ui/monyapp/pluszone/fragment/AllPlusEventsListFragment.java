/*
 * Shows a paged list of plus events filtered by one UUID read from the fragment arguments under
 * the class's simple name. onCreateView reads that UUID, finishes the host activity when it is
 * missing, builds the view and calls update(). requestData fetches ten events per call by cursor,
 * and getSeparatedDataList turns each page into PlusEventsData rows separated by
 * SectionDividerData. Failures are logged and turned into null results rather than thrown.
 */
package com.ui.monyapp.pluszone.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.data.SectionDividerData;
import com.ui.monyapp.commerce.view.SectionDividerView;
import com.ui.monyapp.pluszone.data.PlusEventsData;
import com.ui.monyapp.pluszone.view.PlusEventsAlarmView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.library.sns.plusevent.entity.request.type.RequestGetPlusEvents;
import me.velmevex.library.sns.plusevent.manager.PlusEventManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datascroll.DataScrollFragment;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.implement.UserLog;

public class AllPlusEventsListFragment extends DataScrollFragment<PlusEvent> {
    // s-Values
    private static String TAG = "AllPlusSaleAlarmsListFragment";

    // m-Values
    private String connectedUuid = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            if(getArguments() != null && getArguments().containsKey(AllPlusEventsListFragment.class.getSimpleName())) {
                this.connectedUuid = getArguments().getString(AllPlusEventsListFragment.class.getSimpleName());
            }
            // finish() does not return from this method, so the view is still built and update()
            // still runs with connectedUuid null or empty.
            if(TextUtils.isEmpty(this.connectedUuid)) {
                getActivity().finish();
            }
            View view = super.onCreateView(inflater, container, savedInstanceState);

            // Called only after super.onCreateView has returned, so the first load starts once the
            // view exists.
            update();

            return view;
        } catch (Exception e) {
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
        // Registers the row view types this list can show; getSeparatedDataList emits only
        // SectionDividerData and PlusEventsData items, matching these two.
        addListViewItemClass(SectionDividerView.class);
        addListViewItemClass(PlusEventsAlarmView.class);
    }

    @Override
    public void onScrollPositionChanged(boolean isGoingDown) {

    }

    @Override
    protected void onUpdated(boolean onlySearchingResult, boolean noMoreUpdate) {

    }

    @Override
    protected GetResult<PlusEvent> requestData(boolean isFirst, String nextCursor) {
        try {
            Token token = BasicDataManager.getInstance().getToken();

            Map<RequestGetPlusEvents, Object> query = new HashMap<>();
            // Each request asks for at most ten events.
            query.put(RequestGetPlusEvents.limit, 10);
            query.put(RequestGetPlusEvents.uuids, this.connectedUuid);
            // The cursor is sent only when non-empty, so a call with a null or empty cursor starts
            // from the beginning whatever isFirst says.
            if(!TextUtils.isEmpty(nextCursor)) {
                query.put(RequestGetPlusEvents.cursor, nextCursor);
            }
            // The user UUID is added only for a token with a non-empty user UUID; the query still
            // runs when the token is null.
            if(token != null && !TextUtils.isEmpty(token.getUserUuid())) {
                query.put(RequestGetPlusEvents.useruuid, token.getUserUuid());
            }
            GetResult<PlusEvent> getResult = PlusEventManager.getInstance().query(token, query);
            if(getResult == null) {
                UserLog.d(TAG, "get result is null");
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
    protected List<IBaseHomeData> getSeparatedDataList(boolean isFirst, List<PlusEvent> arg) {
        try {
            ArrayList<IBaseHomeData> list = new ArrayList<>();
            // A null or empty page yields an empty list, not null, and adds no dividers.
            if(arg != null && !arg.isEmpty()) {
                // Only the first page opens with a divider, and each event is followed by its own
                // divider, so a first page of two events yields divider, event, divider, event,
                // divider.
                if(isFirst) {
                    list.add(new SectionDividerData());
                }
                for(PlusEvent plusEvent : arg) {
                    PlusEventsData ad = new PlusEventsData();
                    ad.setPlusEvent(plusEvent);
                    list.add(ad);

                    list.add(new SectionDividerData());
                }
            }
            return list;
        } catch (Exception e) {
            UserLog.e(TAG, "get separated data list error", e);
        }
        return null;
    }
}
