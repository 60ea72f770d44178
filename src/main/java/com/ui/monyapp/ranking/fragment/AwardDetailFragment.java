/*
 * Shows one award as a refreshable list. The Award arrives as a parcelable argument and is
 * displayed at once. A pull fetches it again by uuid in the background and rebuilds the list.
 * getSeparatedDataList flattens each award tag into a title, product rows with dividers, and a
 * closing section divider. The fragment also handles each product row's expand button by inserting
 * that product's offer rows directly below it or removing them again, editing the adapter in
 * place.
 */
package com.ui.monyapp.ranking.fragment;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.homeview.data.HomeModuleTitleData;
import com.ui.monyapp.homeview.data.SectionHomeModuleDividerData;
import com.ui.monyapp.homeview.data.SectionHomeModuleInternalDividerData;
import com.ui.monyapp.homeview.view.HomeModuleTitleView;
import com.ui.monyapp.homeview.view.SectionHomeModuleInternalDividerView;
import com.ui.monyapp.ranking.data.BeautyAwardProductData;
import com.ui.monyapp.ranking.view.BeautyAwardProductView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.admin.sns.award.manager.AwardManager;
import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.sns.award.entity.Award;
import me.velmevex.library.sns.award.entity.AwardProduct;
import me.velmevex.library.sns.award.entity.AwardTag;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.datascroll.util.DisplayItemListAdapter;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class AwardDetailFragment extends RecycledImageFragment implements BeautyAwardProductView.EventListener
{
    /**
     * The argument key under which the caller must put the Award as a Parcelable. Without it the
     * list stays empty and refresh does nothing.
     */
    public static final String KEY_PARCELABLE_AWARD_DATA = "KEY_PARCELABLE_AWARD_DATA";

    private static final String TAG = "AwardDetailFragment";

    private ListView listView = null;
    private DisplayItemListAdapter adapter = null;

    private SwipeRefreshLayout swipeLayout = null; // 새로고침 레이아웃
    private LinearLayout emptyViewLayout = null;

    /**
     * Set from the arguments and replaced only by a non-null refresh result. Both initViewData and
     * the refresh uuid are read from it.
     */
    private Award awardData = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        try
        {
            View container_layout = inflater.inflate(R.layout.award_detail_fragment_layout, container, false);

            // The row view classes are registered with the adapter up front, in this order:
            // titles, products, then internal dividers.
            List typeList = new ArrayList<>();
            typeList.add(HomeModuleTitleView.class);                    // 타이틀뷰
            typeList.add(BeautyAwardProductView.class);                 // 상품뷰
            typeList.add(SectionHomeModuleInternalDividerView.class);   // 작은 구분자

            swipeLayout = (SwipeRefreshLayout) container_layout.findViewById(R.id.swipe_layout);
            listView = (ListView) container_layout.findViewById(R.id.list_view);
            emptyViewLayout = (LinearLayout) container_layout.findViewById(R.id.empty_view_layout);

            // setNestedScrollingEnabled is a View method only from Lollipop on, so older devices
            // skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                listView.setNestedScrollingEnabled(true);
            }

            if (swipeLayout != null)
            {
                swipeLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);
                swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh()
                    {
                        // 어워드 데이터를 새로고침 한다.
                        refreshAwardData();
                    }
                });
            }

            adapter = new DisplayItemListAdapter(getActivity(), -1, typeList);
            adapter.setRecycledImageUtils(this);
            listView.setAdapter(adapter);

            listView.setHorizontalScrollBarEnabled(false);
            listView.setVerticalScrollBarEnabled(false);

            // With no arguments, or no award under the key, awardData stays null and initViewData
            // returns without filling the list.
            Bundle bundle = getArguments();
            if (bundle != null)
            {
                awardData = (Award) bundle.getParcelable(KEY_PARCELABLE_AWARD_DATA);
            }

            initViewData();

            return container_layout;
        }
        catch (Exception e)
        {
            UserLog.e(TAG, "on create view error", e);
        }

        // Null is returned only when building the view threw.
        return null;
    }

    /**
     * Needs a loaded award for its uuid. Without one it returns before the spinner is shown.
     */
    private void refreshAwardData()
    {
        try
        {
            if (awardData == null)
            {
                DLog.d(TAG, "award data is empty..");
                return ;
            }

            new AsyncTask<String, Void, Award>() {

                @Override
                protected void onPreExecute()
                {
                    super.onPreExecute();

                    try
                    {
                        if (swipeLayout != null)
                        {
                            // The same posted start as the first load: the spinner is shown and
                            // pulling is disabled until the post step re-enables it.
                            swipeLayout.post(new Runnable() {
                                @Override
                                public void run()
                                {
                                    swipeLayout.setRefreshing(true);
                                    swipeLayout.setEnabled(false);
                                }
                            });
                        }
                    }
                    catch (Exception e)
                    {
                        DLog.e(TAG, "on pre execute error", e);
                    }
                }

                @Override
                protected Award doInBackground(String... params)
                {
                    try
                    {
                        // The uuid is the single argument given to execute below.
                        String uuid = params[0];

                        Token token = BasicDataManager.getInstance().getToken();
                        // Any caught exception falls through and returns null.
                        return AwardManager.getInstance().get(token, uuid);
                    }
                    catch (NetworkErrorException e)
                    {
                        DLog.e(TAG, "get award data NetworkErrorException error", e);
                    }
                    catch (ValidateTokenException e)
                    {
                        DLog.e(TAG, "get award data ValidateTokenException error", e);
                    }
                    catch (BadRequestException e)
                    {
                        DLog.e(TAG, "get award data BadRequestException error", e);
                    }
                    catch (Exception e)
                    {
                        DLog.e(TAG, "get award data error", e);
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Award data)
                {
                    super.onPostExecute(data);

                    try
                    {
                        // A null result is not stored, so the rows already shown stay and a
                        // later refresh can try again.
                        if (data != null)
                        {
                            awardData = data;
                        }
                        // The list is rebuilt from awardData even when the fetch failed, so any
                        // rows expanded by hand go back to their collapsed layout.
                        initViewData();

                        if (swipeLayout != null)
                        {
                            // Re-enables pulling 500 ms after the list is rebuilt.
                            swipeLayout.postDelayed(new Runnable() {
                                @Override
                                public void run()
                                {
                                    swipeLayout.setEnabled(true);
                                    swipeLayout.setRefreshing(false);
                                }
                            }, 500);
                        }
                    }
                    catch (Exception e)
                    {
                        DLog.e(TAG, "on post execute error", e);
                    }
                }
            }
                    .execute(awardData.getUuid());
        }
        catch (Exception e)
        {
            DLog.e(TAG, "request award data error", e);
        }
    }

    /**
     * Rebuilds the whole adapter from awardData. Any expanded offer rows are dropped because the
     * separated list holds only top-level products.
     */
    private void initViewData()
    {
        try
        {
            if (awardData == null)
            {
                DLog.d(TAG, "award data is empty..");
                return ;
            }

            List<IBaseHomeData> dataList = getSeparatedDataList(awardData);

            // Clear and then add so the rows are replaced, not appended.
            adapter.clear();
            adapter.addAll(dataList);
            adapter.notifyDataSetChanged();
        }
        catch (Exception e)
        {
            DLog.e(TAG, "init view data error", e);
        }
    }

    /**
     * Flattens the award into adapter rows, tag by tag. Example: one tag with two products gives
     * six rows: a title, product, divider, product, divider and a section divider. Any exception,
     * such as a null tag or product list, makes it return null.
     */
    protected List<IBaseHomeData> getSeparatedDataList(Award award)
    {
        try
        {
            List<AwardTag> awardTags = award.getAwardTags();
            List<IBaseHomeData> dataList = new ArrayList<IBaseHomeData>();

            for (AwardTag awardTag : awardTags)
            {
                HomeModuleTitleData homeModuleTitleData = new HomeModuleTitleData(awardTag.getName());
                // The subtitle shows the tag's product count, formatted with the
                // subtitle_dot_format string.
                homeModuleTitleData.setSubTitle(getString(R.string.subtitle_dot_format, awardTag.getProducts().size()));
                dataList.add(homeModuleTitleData);

                for (int i = 0; i < awardTag.getProducts().size(); i++)
                {
                    BeautyAwardProductData productData = new BeautyAwardProductData(awardTag.getProducts().get(i));
                    productData.setSubProduct(false);
                    // Only top-level rows get this fragment as their listener, so only they can
                    // expand.
                    productData.setEventListener(this);

                    dataList.add(productData);
                    // Each product row is followed by its own divider. onExtendButtonClick depends
                    // on that divider sitting at the position right after the product.
                    dataList.add(new SectionHomeModuleInternalDividerData());
                }

                SectionHomeModuleDividerData sectionHomeModuleDividerData = new SectionHomeModuleDividerData();
                // The closing divider of each tag gets a white background.
                sectionHomeModuleDividerData.setBackgroundResource(R.color.white);
                dataList.add(sectionHomeModuleDividerData);
            }

            return dataList;
        }
        catch (Exception e)
        {
            DLog.e(TAG, "get separated data list error", e);
        }

        return null;
    }

    /**
     * Changes the adapter rows under a product when its expand button is clicked, following its
     * current extended flag. Expanding replaces the divider below the row with the product's offer
     * rows. Collapsing removes as many rows as the product has offers, then puts the divider back.
     * The rows under a product must always be exactly its divider or exactly its offers, or the
     * removals take the wrong rows.
     */
    @Override
    public void onExtendButtonClick(BeautyAwardProductData awardData)
    {
        try
        {
            // ArrayAdapter.getPosition searches by equality, so the same data object that was
            // added earlier must be the one passed in.
            int index = adapter.getPosition(awardData);  // 포지션을 체크한다.

            if (awardData.isExtended())   // 확장 상태인 경우 하위 상품을 표시한다.
            {
                // 바로 아래 아이템을 제거한다.
                adapter.remove(adapter.getItem(index + 1));

                AwardProduct awardProduct = awardData.getProduct();
                if (awardProduct != null && awardProduct.getList() != null) // 하위 상품 아이템 추가.
                {
                    List<AwardProduct> offerList = awardProduct.getList();

                    // 리스트 아이템 추가.
                    for (int i = offerList.size() - 1; i >= 0; i --)
                    {
                        BeautyAwardProductData productData = new BeautyAwardProductData(offerList.get(i));
                        // Offer rows get no listener, so they cannot expand rows of their own.
                        productData.setSubProduct(true);

                        adapter.insert(productData, index + 1);
                    }
                }
            }
            else    // 하위 상품 아이템을 제거하고 구분자를 다시 추가한다.
            {
                AwardProduct awardProduct = awardData.getProduct();
                if (awardProduct != null && awardProduct.getList() != null) // 하위 상품 아이템 제거.
                {
                    // The number of rows removed equals the current offer count. This matches only
                    // if the list is the same size it was when the rows were inserted.
                    int index_delete = awardProduct.getList().size();
                    for (int i = 0; i < index_delete; i ++)
                    {
                        // Each removal shifts the next offer up to index + 1, so the same position
                        // is removed each time.
                        adapter.remove(adapter.getItem(index + 1));
                    }
                }

                // Puts back the divider that expanding removed, so the row pattern matches a
                // freshly built list again.
                adapter.insert(new SectionHomeModuleInternalDividerData(), index + 1);
            }

            // A single notify after all inserts and removals refreshes the list once.
            adapter.notifyDataSetChanged();
        }
        catch (Exception e)
        {
            DLog.e(TAG, "on extend button click error", e);
        }
    }
}
