/*
 * Shows one brand category as a title above a non-scrolling grid of brand names. updateData puts
 * the category's title in the header and its brands in an ArrayAdapter whose cells are
 * CommerceCategorySubTitleView instances, each filled through IItemView.updateData. Tapping a cell
 * looks up that position's Brand and runs a command that opens the brand shop, passing the brand's
 * uuid.
 */
package com.ui.monyapp.main.view;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsBrandShopActivity;
import com.ui.monyapp.mypage.view.UnScrollableGridView;

import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.entity.brand.BrandCategory;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

public class CommerceBrandShopCategoryView extends RelativeLayout implements IItemView<BrandCategory> {

    private static final String TAG = "CommerceBrandShopCategoryView";

    public CommerceBrandShopCategoryView(Context context) {
        super(context);

        init();
    }

    public CommerceBrandShopCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public CommerceBrandShopCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private TextView firstCategoryTitle = null;
    private UnScrollableGridView gridView = null;
    private CategoryGridAdapter adapter = null;

    private void init() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View rootView = inflater.inflate(R.layout.product_categorization_view, this);

            firstCategoryTitle = (TextView) rootView.findViewById(R.id.first_category_title);
            View firstCategoryMoreIcon = rootView.findViewById(R.id.first_category_more_icon);
            gridView = (UnScrollableGridView) rootView.findViewById(R.id.grid_view);
            gridView.setOnItemClickListener(gridItemClickListener);

            // The resource id is never used for inflation, because getView is overridden and
            // creates its own cell views.
            adapter = new CategoryGridAdapter(getContext(), -1);
            gridView.setAdapter(adapter);

            // 하드코딩
            firstCategoryMoreIcon.setVisibility(View.GONE);
        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    @Override
    public void updateData(BrandCategory item) {
        if (item == null) {
            return;
        }

        try {
            firstCategoryTitle.setText(item.getTitle());

            // Replaces the whole grid contents, so a view reused for another category shows no
            // brands from the previous one.
            adapter.clear();
            adapter.addAll(item.getBrands());

            // The background step does nothing. The task is used only so that notifyDataSetChanged
            // runs from onPostExecute on the UI thread, after the no-op step finishes.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);

                    try {
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        DLog.w(TAG, "on post execute error", e);
                    }
                }
            }.execute();

        } catch (Exception e) {
            DLog.e(TAG, "update data error !!", e);
        }
    }

    /**
     * Recycles convertView when the grid supplies one, and otherwise creates a new sub-title cell.
     * Either way the cell is refreshed with the Brand at that position.
     */
    private static class CategoryGridAdapter extends ArrayAdapter<Brand> {

        public CategoryGridAdapter(Context context, int resource) {
            super(context, resource);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                View view = convertView;

                if (view == null) {
                    view = new CommerceCategorySubTitleView(getContext());
                }

                if (view instanceof IItemView) {
                    ((IItemView) view).updateData(getItem(position));
                }

                return view;
            } catch (Exception e) {
                DLog.e(TAG, "get view error !!", e);
            }

            // Reached only when building or filling the cell threw an exception.
            return null;
        }
    }

    /**
     * Maps the tapped position back to the adapter's Brand. A null entry is ignored, so no command
     * is run for it.
     */
    private AdapterView.OnItemClickListener gridItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            try {
                Brand brand = adapter.getItem(position);

                if(brand == null) {
                    return;
                }

                new CommandOpenGoodsBrandShopActivity(CommerceBrandShopCategoryView.this.getContext(), brand.getUuid()).execute();
            } catch (Exception e) {
                DLog.e(TAG, "on item click error !!", e);
            }
        }
    };

}
