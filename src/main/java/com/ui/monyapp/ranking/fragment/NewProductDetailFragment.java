/*
 * Shows new-product awards, two per page, as grouped sections built in getSeparatedDataList. Each
 * award that has a tag becomes a title row, then a product row plus an internal divider for each
 * product of its first tag, then a white section divider. Top-level product rows report to this
 * fragment, and onExtendButtonClick expands or collapses a product by editing the adapter in
 * place. Loading starts as soon as the view is created, with no tab deferral.
 */
package com.ui.monyapp.ranking.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.homeview.data.HomeModuleTitleData;
import com.ui.monyapp.homeview.data.SectionHomeModuleDividerData;
import com.ui.monyapp.homeview.data.SectionHomeModuleInternalDividerData;
import com.ui.monyapp.homeview.view.HomeModuleTitleView;
import com.ui.monyapp.homeview.view.SectionHomeModuleInternalDividerView;
import com.ui.monyapp.ranking.data.NewProductAwardData;
import com.ui.monyapp.ranking.view.NewProductAwardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.admin.sns.award.manager.AwardManager;
import me.velmevex.library.admin.sns.award.request.RequestListAwards;
import me.velmevex.library.entity.Token;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.sns.award.entity.Award;
import me.velmevex.library.sns.award.entity.AwardProduct;
import me.velmevex.library.sns.award.entity.AwardTag;
import me.velmevex.library.sns.award.type.AwardType;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datascroll.DataScrollFragment;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class NewProductDetailFragment extends DataScrollFragment<Award> implements NewProductAwardView.EventListener {
    private static final String TAG = NewProductDetailFragment.class.getSimpleName();

    @Override
    protected void onUpdated(boolean isSuccess, boolean isFromUser) {
    }

    @Override
    public void onScrollPositionChanged(boolean isGoingDown) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            View v = super.onCreateView(inflater, container, savedInstanceState);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getListView().setNestedScrollingEnabled(true);
            }

            // Loads immediately on view creation, with no first-tab check.
            update();
            return v;
        } catch (Exception ex) {
            UserLog.e(TAG, "on create view error", ex);
        }

        return null;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.new_product_detail_fragment_layout;
    }

    @Override
    protected GetResult<Award> requestData(boolean isFirstPage, String previousCursor) {
        try {
            Token token = BasicDataManager.getInstance().getToken();

            Map<RequestListAwards, Object> params = new HashMap<>();
            params.put(RequestListAwards.awardType, AwardType.newProductAward);
            // Only two awards per page, because each one expands into many rows.
            params.put(RequestListAwards.limit, 2);

            // The cursor is sent only for later pages with a non-empty cursor. Otherwise the first
            // page is requested again.
            if (!isFirstPage && !TextUtils.isEmpty(previousCursor))
                params.put(RequestListAwards.cursor, previousCursor);

            GetResult<Award> result = AwardManager.getInstance().list(token, params);
            // A null result is only logged here. It is returned unchanged to the base class.
            if (result == null) {
                DLog.d(TAG, "award list is empty..");
            }

            return result;
        } catch (Exception ex) {
            DLog.e(TAG, "get award data error", ex);
        }

        return null;
    }

    @Override
    protected List<IBaseHomeData> getSeparatedDataList(boolean isFirstPage, List<Award> newProductAwardList) {
        try {
            List<IBaseHomeData> homeViewDataList = new ArrayList<>();

            for (Award award : newProductAwardList) {
                List<AwardTag> awardTagList = award.getAwardTags();
                // An award without tags produces no rows at all, not even its title.
                if (awardTagList == null || awardTagList.size() < 1) {
                    continue;
                }

                // Only the first tag of each award is shown.
                AwardTag tag = awardTagList.get(0);

                HomeModuleTitleData titleData = new HomeModuleTitleData(award.getTitle());
                // The subtitle shows how many products the first tag holds, formatted through a
                // string resource.
                titleData.setSubTitle(getString(R.string.subtitle_dot_format, tag.getProducts().size()));
                homeViewDataList.add(titleData);

                for (int i = 0; i < tag.getProducts().size(); i++) {
                    // Top-level rows are marked as not sub-products and get this fragment as their
                    // listener, so only these rows can trigger expand or collapse.
                    NewProductAwardData tempData = new NewProductAwardData(tag.getProducts().get(i));
                    tempData.setSubProduct(false);
                    tempData.setEventListener(this);
                    homeViewDataList.add(tempData);
                    // Every product row is followed by exactly one internal divider.
                    // onExtendButtonClick relies on this when it edits the row at index + 1.
                    homeViewDataList.add(new SectionHomeModuleInternalDividerData());
                }

                SectionHomeModuleDividerData dividerData = new SectionHomeModuleDividerData();
                // The divider between award sections is drawn on a white background.
                dividerData.setBackgroundResource(R.color.white);
                homeViewDataList.add(dividerData);
            }

            return homeViewDataList;
        } catch (Exception ex) {
            DLog.e(TAG, "get separated data list error", ex);
        }

        return null;
    }

    @Override
    protected void setHeterogeneousUsingListViewItem() {
        addListViewItemClass(HomeModuleTitleView.class);
        addListViewItemClass(NewProductAwardView.class);
        addListViewItemClass(SectionHomeModuleInternalDividerView.class);
    }

    @Override
    public void onExtendButtonClick(NewProductAwardData data) {
        try {
            int index = getListAdapter().getPosition(data);

            if (data.isExtended()) {
                // 확장 액션

                getListAdapter().remove(getListAdapter().getItem(index + 1));

                AwardProduct parentProduct = data.getProduct();
                if (parentProduct != null && parentProduct.getList() != null) {
                    List<AwardProduct> subProductList = parentProduct.getList();
                    // Inserting in reverse at the same position index + 1 keeps the original
                    // order. For sub-products A, B, C, inserting C, then B, then A gives A, B, C.
                    for (int i = subProductList.size() - 1; i >= 0; i--) {
                        NewProductAwardData tempData = new NewProductAwardData(subProductList.get(i));
                        tempData.setSubProduct(true);

                        // Sub-product rows get no event listener, so they cannot expand further.
                        getListAdapter().insert(tempData, index + 1);
                    }
                }
            } else {
                // 축소 액션
                AwardProduct parentProduct = data.getProduct();
                if (parentProduct != null && parentProduct.getList() != null) {
                    // Removes as many rows after the product as its sub-product list holds. For
                    // example, 3 sub-products means three removals at index + 1, after which the
                    // divider is reinserted.
                    int subProductCount = parentProduct.getList().size();
                    for (int i = 0; i < subProductCount; i++) {
                        getListAdapter().remove(getListAdapter().getItem(index + 1));
                    }
                }

                // Puts back the single divider, restoring the product-plus-divider pair that
                // getSeparatedDataList built.
                getListAdapter().insert(new SectionHomeModuleInternalDividerData(), index + 1);
            }

            // The adapter is refreshed once, after all inserts and removals.
            getListAdapter().notifyDataSetChanged();
        } catch (Exception ex) {
            DLog.e(TAG, "on extend button click error", ex);
        }
    }
}
