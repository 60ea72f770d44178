/*
 * Lists the brands a user has liked in a pull-to-refresh list. onCreateView takes the
 * CommandOpenMyPageLikeActivity from the arguments, keeps its user uuid, wires BrandAdapter and
 * updateFunction into the base class's pull-to-refresh setup and starts a REFRESH load.
 * updateFunction fetches pages of liked brands only when the command's type is LIKE_BRAND_PRODUCT;
 * each row is a BrandCountView styled by its position.
 */
package com.ui.monyapp.mypage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageLikeActivity;
import com.ui.monyapp.mypage.etc.MyPageDetailedType;
import com.ui.monyapp.product.view.BrandCountView;
import com.ui.monyapp.view.card.utils.CardBackgroundUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.entity.request.type.RequestGetLikes;
import me.velmevex.library.entity.type.LikeType;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.network.manager.LikeManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.type.LoadListObjectType;

public class MyPageLikeBrandFragment extends BaseListFragment<Brand, ListView> {
    private final static String TAG = "MyPageLikeBrandFragment";

    private SwipeRefreshLayout swipeLayout = null;
    private ListView listView;
    private BrandAdapter adapter = null;
    /**
     * Read back on every page load; it stays null when the arguments lack the command.
     */
    private CommandOpenMyPageLikeActivity command;

    private String targetUserUuid = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The argument key is the command class's simple name; a missing key leaves command
            // and targetUserUuid null.
            if(getArguments() != null && getArguments().containsKey(CommandOpenMyPageLikeActivity.class.getSimpleName())) {
                command = (CommandOpenMyPageLikeActivity) getArguments().getParcelable(CommandOpenMyPageLikeActivity.class.getSimpleName());
                targetUserUuid = command.getUserUuid();
            }
            ViewGroup v = (ViewGroup) inflater.inflate(R.layout.product_list_fragment_layout, container, false);
            swipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_layout);
            listView = (ListView) v.findViewById(R.id.list_view);
            swipeLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);
            adapter = new BrandAdapter(getActivity(), this);
            listView.setAdapter(adapter);
            // updateFunction is an instance field, so it is already initialised when this runs.
            initPullViewLatest(adapter, swipeLayout, listView, null, updateFunction, true, true, false);
            update(LoadListObjectType.REFRESH);
            return v;
        } catch (Exception e) {
            UserLog.e(TAG, "on create view error !!", e);
            // Falls back to the base class's own view when building this layout fails.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    private IUpdatePullToRefresh<Brand> updateFunction = new IUpdatePullToRefresh<Brand>() {

        @Override
        public GetResult<Brand> onWhatShouldDo(String cursor, boolean isNotNowPage) {
            try {

                // A null command throws here and is caught, and any other type returns null, so
                // nothing is loaded.
                if (command.getType().equals(MyPageDetailedType.LIKE_BRAND_PRODUCT)) {
                    Map<RequestGetLikes, Object> map = new HashMap<>();
                    if (cursor != null) {
                        map.put(RequestGetLikes.cursor, cursor);
                    }
                    // Pages hold at most 10 brands, and likeType restricts the likes to brands; a
                    // null cursor requests the first page.
                    map.put(RequestGetLikes.limit, 10);
                    map.put(RequestGetLikes.likeType, LikeType.brands);
                    // getLikes is cast through the raw GetResult type to GetResult<Brand>; the
                    // elements are not checked here.
                    GetResult<Brand> result = (GetResult<Brand>) (GetResult) LikeManager.getInstance().getLikes(BasicDataManager.getInstance().getToken(), targetUserUuid, map);
                    return result;
                }
            } catch (NetworkErrorException e) {
                UserLog.w(TAG, "get likes network error", e);
            } catch (Exception e) {
                UserLog.e(TAG, "on what should do error !!", e);
            }
            return null;
        }

        @Override
        public void onAfterShouldDo() {
        }
    };


    private static class BrandAdapter extends ArrayAdapter<Brand> {
        /**
         * Held weakly so rows do not keep the fragment alive; get() may return null once it is
         * gone.
         */
        private WeakReference<IRecycleUtils> iRecycleUtils = null;

        public BrandAdapter(Context context, IRecycleUtils iRecycleUtils) {
            super(context, -1);
            this.iRecycleUtils = new WeakReference<IRecycleUtils>(iRecycleUtils);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                // The instanceof test also covers a null convertView, so a fresh BrandCountView is
                // built whenever the recycled view cannot be reused.
                if (!(convertView instanceof BrandCountView)) {
                    BrandCountView brandCountView = new BrandCountView(getContext());
                    if (iRecycleUtils != null) {
                        brandCountView.setRecycledImageUtils(iRecycleUtils.get());
                    }
                    convertView = brandCountView;
                }

                BrandCountView brandCountView = (BrandCountView) convertView;
                brandCountView.updateData(getItem(position));

                // The first index is 0 and the last is getCount() - 1, so with 5 brands position 0
                // is treated as first and position 4 as last.
                CardBackgroundUtil.getInstance()
                        .setBackgroundCard(convertView, 0, getCount() - 1, position);
            } catch (Exception e) {
                UserLog.e(TAG, "get view error !!", e);
                // A failed bind returns an empty hidden view so the list keeps drawing.
                return StaticUtils.getEmptyGoneView(getContext());
            }
            return convertView;
        }
    }
}
