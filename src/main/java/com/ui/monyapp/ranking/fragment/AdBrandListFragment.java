/*
 * Shows brand advertisements in a grid with pull-to-refresh. onCreateView builds the views and
 * starts the first request. Each refresh runs an AsyncTask that fetches up to 20 brand ads off the
 * main thread, then on the main thread keeps only the Brand entries, replaces the adapter contents
 * and switches the empty layout on or off. The swipe layout is disabled while a request runs and
 * re-enabled half a second after the results are shown.
 */
package com.ui.monyapp.ranking.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.filter.GridViewLib;
import com.ui.monyapp.ranking.view.AdBrandFeedSimpleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.sns.ad.manager.AdvertisementManager;
import me.velmevex.library.sns.ad.protocol.IAdvertisement;
import me.velmevex.library.sns.ad.request.type.RequestGetAdvertisements;
import me.velmevex.library.sns.ad.type.AdAreaType;
import me.velmevex.library.sns.ad.type.AdType;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class AdBrandListFragment extends RecycledImageFragment
{
    private static final String TAG = "AdBrandListFragment";

    /**
     * Read in both the pre and post steps of each request. The null checks there cover the case
     * where inflation failed before this was assigned.
     */
    private SwipeRefreshLayout swipeLayout = null;
    private AdBrandGridAdapter adapter = null;
    /**
     * Shown when a request ends with no brands, whether the result was empty or the request
     * failed.
     */
    private View emptyLayout = null;
    private TextView emptyView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup container_layout = null;

        try
        {
            container_layout = (ViewGroup) inflater.inflate(R.layout.ad_brand_list_layout, container, false);

            swipeLayout = (SwipeRefreshLayout) container_layout.findViewById(R.id.swipe_layout);
            GridViewLib gridView = (GridViewLib) container_layout.findViewById(R.id.grid_view);
            emptyLayout = container_layout.findViewById(R.id.empty_view_layout);
            emptyView = (TextView) container_layout.findViewById(R.id.empty_view_text_view);

            // The swipe layout's refresh listener and the first load both call requestAdBrandList,
            // so a pull and the initial load take the same path.
            swipeLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);

            swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh()
                {
                    // 광고 목록을 새로고침한다.
                    requestAdBrandList();
                }
            });

            // The fragment passes itself as the IRecycleUtils that every cell receives for image
            // handling.
            adapter = new AdBrandGridAdapter(getContext(), this);
            gridView.setAdapter(adapter);

            // 광고 목록을 받아온다.
            requestAdBrandList();
        }
        catch (Exception e)
        {
            DLog.e(TAG, "on create view error", e);
        }

        return container_layout;
    }

    /**
     * Starts one background fetch per call. Every failure path ends in onPostExecute with a null
     * list, which the UI shows as the empty state.
     */
    private void requestAdBrandList()
    {
        try
        {
            new AsyncTask<Void, Void, List<IAdvertisement>>()
            {
                @Override
                protected void onPreExecute()
                {
                    super.onPreExecute();

                    try
                    {
                        if (swipeLayout != null)
                        {
                            // 새로고침 프로그래스를 표시한다.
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
                        DLog.e(TAG, "update error on before should do", e);
                    }
                }

                @Override
                protected List<IAdvertisement> doInBackground(Void... args)
                {
                    try
                    {
                        Token token = BasicDataManager.getInstance().getToken();

                        // The query asks for brand-type ads in the brand list area, capped at 20,
                        // so one call returns at most one page and there is no paging.
                        Map<RequestGetAdvertisements, Object> map = new HashMap<RequestGetAdvertisements, Object>();
                        map.put(RequestGetAdvertisements.adType, AdType.brand);
                        map.put(RequestGetAdvertisements.adAreaType, AdAreaType.brandList);
                        map.put(RequestGetAdvertisements.limit, 20);

                        GetResult<IAdvertisement> result = AdvertisementManager.getInstance().list(token, map);
                        // A null result and any caught exception both return null, which
                        // onPostExecute treats as an empty list.
                        if (result == null)
                        {
                            DLog.d(TAG, "brand ad result is empty");
                            return null;
                        }

                        return result.getEntities();
                    }
                    catch (NetworkErrorException e)
                    {
                        DLog.e(TAG, "get brand ad list NetworkErrorException error", e);
                    }
                    catch (ValidateTokenException e)
                    {
                        DLog.e(TAG, "get brand ad list ValidateTokenException error", e);
                    }
                    catch (UnauthorizedException e)
                    {
                        DLog.e(TAG, "get brand ad list UnauthorizedException error", e);
                    }
                    catch (BadRequestException e)
                    {
                        DLog.e(TAG, "get brand ad list BadRequestException error", e);
                    }
                    catch (Exception e)
                    {
                        DLog.e(TAG, "get brand ad list error", e);
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(List<IAdvertisement> result)
                {
                    super.onPostExecute(result);

                    try
                    {
                        // Clearing first makes every refresh replace the grid contents instead of
                        // adding to them.
                        adapter.clear();

                        List<Brand> brandList = new ArrayList<Brand>();
                        if (result != null)
                        {
                            for (IAdvertisement advertisement : result)
                            {
                                if (advertisement == null)
                                {
                                    continue ;
                                }

                                // The list is typed as IAdvertisement, so entries that are not
                                // Brand instances are skipped instead of cast. Null entries were
                                // dropped just above. For example, three results of brand, null
                                // and another ad type leave one cell.
                                if (advertisement instanceof Brand == false)
                                {
                                    continue ;
                                }

                                brandList.add((Brand) advertisement);
                            }
                        }

                        // The check uses the filtered count, so a result that holds only non-brand
                        // ads still shows the empty layout.
                        if (brandList.size() > 0)
                        {
                            if (emptyLayout != null)
                            {
                                emptyLayout.setVisibility(View.GONE);
                            }
                        }
                        else
                        {
                            if (emptyLayout != null)
                            {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        adapter.addAll(brandList);
                        adapter.notifyDataSetChanged();

                        if (swipeLayout != null)
                        {
                            // 새로고침 프로그래스를 숨긴다.
                            swipeLayout.postDelayed(new Runnable()
                            {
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
                    .execute();

        }
        catch (Exception e)
        {
            DLog.e(TAG, "request ad brand list error", e);
        }
    }

    /**
     * A grid adapter over Brand items whose cells are always built in code. The resource id -1
     * passed to the base is never used because getView is overridden.
     */
    private static class AdBrandGridAdapter extends ArrayAdapter<Brand>
    {
        private IRecycleUtils recycleUtils = null;

        public AdBrandGridAdapter(Context context, IRecycleUtils recycleUtils)
        {
            super(context, -1);

            this.recycleUtils = recycleUtils;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            try
            {
                // New cells are AdBrandFeedSimpleView. Recycled ones are reused as they are; a
                // failed bind's placeholder is replaced.
                if (!(convertView instanceof AdBrandFeedSimpleView))
                {
                    convertView = new AdBrandFeedSimpleView(getContext());
                }

                // Each cell gets the fragment's recycle utils before its data is bound.
                if (convertView instanceof IRecycleUtilsSetter)
                {
                    ((IRecycleUtilsSetter) convertView).setRecycledImageUtils(recycleUtils);
                }

                // Binds the Brand at this position into the cell. A reused cell is overwritten
                // with the new item.
                if (convertView instanceof IItemView)
                {
                    ((IItemView) convertView).updateData(getItem(position));
                }

                return convertView;
            }
            catch (Exception e)
            {
                DLog.e(TAG, "photo grid adapter get view error", e);

                // If building or binding throws, an empty gone view takes the cell's place, and
                // the type check above swaps it out when that view is handed back.
                return StaticUtils.getEmptyGoneView(getContext());
            }
        }
    }
}
