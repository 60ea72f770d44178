/*
 * Shows one first-level ProductCategory as a tappable title above its child categories (getNext)
 * in a non-scrolling grid. Tapping the title opens a category detail screen for that category
 * alone. Tapping a grid cell also passes the child's name as the second category.
 * isCommerceCategory chooses the commerce command, which receives the category object, or the
 * content command, which receives rootDataList. Both setters should therefore be called before the
 * user taps. updateData replaces the grid contents and stores the category the click handlers
 * read.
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
import com.ui.monyapp.command.openactivity.CommandOpenCommerceCategoryDetailActivity;
import com.ui.monyapp.command.openactivity.CommandOpenContentCategoryDetailActivity;
import com.ui.monyapp.mypage.view.UnScrollableGridView;

import java.util.List;

import me.velmevex.library.entity.product.ProductCategory;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

public class ProductCategorizationView extends RelativeLayout implements IItemView<ProductCategory> {

    private static final String TAG = ProductCategorizationView.class.getSimpleName();

    private RelativeLayout firstCategoryLayout = null;

    private TextView firstCategoryTitle = null;

    private UnScrollableGridView gridView = null;

    /**
     * Holds the current category's children. Each cell is a CommerceCategorySubTitleView.
     */
    private CategoryGridAdapter adapter = null;

    /**
     * Full category list. Only the content command reads it, and it stays null unless
     * setRootDataList is called.
     */
    private List<ProductCategory> rootDataList = null;

    private ProductCategory productCategoryData = null;

    /**
     * Defaults to the content path until setIsCommerceCategory(true).
     */
    private boolean isCommerceCategory = false;

    private View.OnClickListener firstCategoryClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Before the first updateData there is no category, so a tap on the title does
                // nothing.
                if (productCategoryData == null) {
                    return;
                }
                if (isCommerceCategory) {
                    // The commerce path takes the category object itself and does not use
                    // rootDataList.
                    CommandOpenCommerceCategoryDetailActivity command = new CommandOpenCommerceCategoryDetailActivity(getContext(), productCategoryData);
                    command.setFirstCategoryString(productCategoryData.getName());
                    command.execute();
                } else {
                    CommandOpenContentCategoryDetailActivity command = new CommandOpenContentCategoryDetailActivity(getContext());
                    command.setProductCategoryList(rootDataList);
                    command.setFirstCategoryString(productCategoryData.getName());
                    command.execute();
                }
            } catch (Exception e) {
                DLog.e(TAG, "first category click error", e);
            }
        }
    };

    private AdapterView.OnItemClickListener gridItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Grid positions match the order of getNext. The grid only has items after
                // updateData, so productCategoryData is set by the time a cell can be tapped.
                ProductCategory category = adapter.getItem(position);
                if (category == null) {
                    return;
                }
                if (isCommerceCategory) {
                    CommandOpenCommerceCategoryDetailActivity command = new CommandOpenCommerceCategoryDetailActivity(getContext(), productCategoryData);
                    command.setFirstCategoryString(productCategoryData.getName());
                    command.setSecondCategoryString(category.getName());
                    command.execute();
                } else {
                    CommandOpenContentCategoryDetailActivity command = new CommandOpenContentCategoryDetailActivity(getContext());
                    command.setProductCategoryList(rootDataList);
                    command.setFirstCategoryString(productCategoryData.getName());
                    command.setSecondCategoryString(category.getName());
                    command.execute();
                }
            } catch (Exception e) {
                DLog.e(TAG, "on item click error !!", e);
            }
        }
    };

    public ProductCategorizationView(Context context) {
        super(context);
        init();
    }

    public ProductCategorizationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProductCategorizationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setIsCommerceCategory(boolean isCommerceCategory) {
        try {
            this.isCommerceCategory = isCommerceCategory;
        } catch (Exception e) {
            DLog.e(TAG, "set is product category error", e);
        }
    }

    public void setRootDataList(List<ProductCategory> productCategories) {
        this.rootDataList = productCategories;
    }

    private void init() {
        try {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.product_categorization_view, this);
            firstCategoryTitle = view.findViewById(R.id.first_category_title);
            firstCategoryLayout = view.findViewById(R.id.first_layout);
            firstCategoryLayout.setOnClickListener(firstCategoryClickListener);

            gridView = view.findViewById(R.id.grid_view);
            gridView.setOnItemClickListener(gridItemClickListener);
            // Resource id -1 is never inflated, because getView builds its cells itself.
            adapter = new CategoryGridAdapter(getContext(), -1);
            gridView.setAdapter(adapter);
        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    @Override
    public void updateData(ProductCategory data) {
        // A null category is ignored, and the previous title and grid stay.
        if (data == null) {
            return;
        }
        try {
            this.productCategoryData = data;
            firstCategoryTitle.setText(data.getName());

            // Clearing first means the grid shows exactly the new children. A null child list
            // throws inside addAll, leaving the grid empty with only a log entry.
            adapter.clear();

            adapter.addAll(data.getNext());

            // No background work is done. onPostExecute runs on the main thread after this call
            // returns, so notifyDataSetChanged is issued once more on a later turn.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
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
     * GridView 용 Adapter Class.
     */
    private static class CategoryGridAdapter extends ArrayAdapter<ProductCategory> {

        public CategoryGridAdapter(Context context, int resource) {
            super(context, resource);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                View view = convertView;
                // Reuses the recycled cell when there is one, otherwise creates a
                // CommerceCategorySubTitleView.
                if(view == null) {
                    view = new CommerceCategorySubTitleView(getContext());
                }
                // Cells are bound through the raw IItemView type, handing each child category to
                // the cell.
                if(view instanceof IItemView) {
                    ((IItemView)view).updateData(getItem(position));
                }
                return view;

            } catch (Exception e) {
                DLog.e(TAG, "get view error !!", e);
            }
            // Reached only after an exception in getView, which then returns null.
            return null;
        }
    }
}
