/*
 * Shows a paged list of beauty awards, optionally limited to one year given in the fragment
 * arguments. requestData builds the query and fetches one page through AwardManager.
 * getSeparatedDataList wraps each Award in an AwardListItemData, which the single registered row
 * type, AwardListItemView, renders. The first load is deferred: it runs when the view is created
 * only if setFirstLoadTab was called beforehand, and otherwise on the first onTabSelected.
 */
package com.ui.monyapp.ranking.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.main.fragment.ISubTab;
import com.ui.monyapp.ranking.data.AwardListItemData;
import com.ui.monyapp.ranking.view.AwardListItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.admin.sns.award.manager.AwardManager;
import me.velmevex.library.admin.sns.award.request.RequestListAwards;
import me.velmevex.library.entity.Token;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.sns.award.entity.Award;
import me.velmevex.library.sns.award.type.AwardType;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datascroll.DataScrollFragment;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class AwardListFragment extends DataScrollFragment<Award> implements ISubTab {
    private static final String TAG = AwardListFragment.class.getSimpleName();
    public static final String KEY_STRING_AWARD_YEAR = "KEY_STRING_AWARD_YEAR";

    /**
     * Set only by setFirstLoadTab. It must be set before onCreateView runs, because that is the
     * only place it is read.
     */
    private boolean isFirstLoadTab = false;
    /**
     * Set by whichever path starts the first load, so a later onTabSelected does not call update()
     * a second time.
     */
    private boolean isFirstLoaded = false;
    /**
     * Year filter taken from the arguments. When it is null or empty, no year parameter is sent
     * and all years are requested.
     */
    private String awardYear = null;

    @Override
    protected void onUpdated(boolean isSuccess, boolean isFromUser) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            View v = super.onCreateView(inflater, container, savedInstanceState);

            Bundle bundle = getArguments();
            if (bundle != null) {
                // A missing key yields null, which leaves the request unfiltered.
                this.awardYear = bundle.getString(KEY_STRING_AWARD_YEAR);
            }

            // Nested scrolling on the list is only available from Lollipop (API 21) on. Older
            // versions keep the default scrolling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getListView().setNestedScrollingEnabled(true);
            }

            // The tab marked as first loads as soon as its view exists. Other tabs wait for
            // onTabSelected.
            if (isFirstLoadTab) {
                isFirstLoaded = true;
                update();
            }

            return v;
        } catch (Exception ex) {
            UserLog.e(TAG, "on create view error", ex);
        }

        return null;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.award_list_fragment_layout;
    }

    @Override
    protected GetResult<Award> requestData(boolean isFirstPage, String previousCursor) {
        try {
            Token token = BasicDataManager.getInstance().getToken();

            Map<RequestListAwards, Object> params = new HashMap<>();
            params.put(RequestListAwards.awardType, AwardType.beautyAward);
            if (!TextUtils.isEmpty(awardYear))
                params.put(RequestListAwards.year, this.awardYear);
            // Each request asks for at most ten awards.
            params.put(RequestListAwards.limit, 10);

            if (!isFirstPage && !TextUtils.isEmpty(previousCursor))
                params.put(RequestListAwards.cursor, previousCursor);

            return AwardManager.getInstance().list(token, params);
        } catch (Exception ex) {
            DLog.e(TAG, "get award data error", ex);
        }

        return null;
    }

    @Override
    protected List<IBaseHomeData> getSeparatedDataList(boolean isFirstPage, List<Award> tempAwardData) {
        try {
            // 데이터 만들기 시작
            List<IBaseHomeData> homeDataList = new ArrayList<>();
            if (tempAwardData != null) {
                for (Award award : tempAwardData) {
                    homeDataList.add(new AwardListItemData(award));
                }
            }

            return homeDataList;

        } catch (Exception ex) {
            DLog.e(TAG, "get separated data list error", ex);
        }

        return null;
    }

    @Override
    protected void setHeterogeneousUsingListViewItem() {
        // This is the only view type, matching the only data type that getSeparatedDataList
        // produces.
        addListViewItemClass(AwardListItemView.class);
    }

    @Override
    public void onScrollPositionChanged(boolean isScrollToBottom) {
    }

    @Override
    public void onTabSelected() {
        if (!isFirstLoaded) {
            isFirstLoaded = true;
            update();
        }
    }

    @Override
    public void setFirstLoadTab() {
        this.isFirstLoadTab = true;
    }
}
