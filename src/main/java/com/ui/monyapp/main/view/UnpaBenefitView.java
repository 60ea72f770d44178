/*
 * Shows benefit category names in a non-scrolling grid under a fixed title, and opens a category
 * detail screen when a cell is tapped. init inflates the shared categorization layout, sets the
 * title, hides the "more" icon and attaches a CategoryGridAdapter and the click listener.
 * updateData fills that adapter one time only, getView builds a CommerceCategorySubTitleView for
 * each cell, and the click listener reads the tapped name back from the same adapter.
 */
package com.ui.monyapp.main.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenUnpaBenefitCategoryDetailActivity;
import com.ui.monyapp.mypage.view.UnScrollableGridView;

import java.util.List;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Unpa Benefit view implementation to show unpa benefit categories in a grid.
 */

public class UnpaBenefitView extends RelativeLayout implements IItemView<List<String>> {

    /**
     * Log tag for DLog, taken from the class's simple name.
     */
    private static final String TAG = UnpaBenefitView.class.getSimpleName();

    /** category grid view */
    private UnScrollableGridView gridView = null;

    /** category grid view adapter */
    private CategoryGridAdapter adapter = null;

    /** whether the benefit list has already been added */
    private boolean isAdded = false;

    public UnpaBenefitView(Context context) {
        super(context);
        init();
    }

    public UnpaBenefitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UnpaBenefitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /** init and initialize layout views */
    private void init() {
        try {

            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.product_categorization_view, this);

            RelativeLayout categoryLayout = (RelativeLayout) rootView.findViewById(R.id.first_layout);
            TextView categoryTitle = (TextView) rootView.findViewById(R.id.first_category_title);
            View moreIcon = rootView.findViewById(R.id.first_category_more_icon);
            this.gridView = (UnScrollableGridView) rootView.findViewById(R.id.grid_view);
            // The listener field's initializer runs right after super() and before init(), so
            // gridItemClickListener is already set when it is attached here.
            this.gridView.setOnItemClickListener(this.gridItemClickListener);

            // The -1 resource id is never inflated, because getView is overridden and does not
            // call the superclass version.
            this.adapter = new CategoryGridAdapter(getContext(), -1);
            this.gridView.setAdapter(adapter);

            categoryTitle.setText(R.string.unpa_benefit_title);
            // The "more" icon of the shared layout is hidden.
            moreIcon.setVisibility(View.GONE);

        } catch (Exception e) {
            DLog.e(TAG, "init error", e);

        }
    }

    @Override
    public void updateData(List<String> data) {
        try {

            // isAdded lets only the first non-empty list in. For example, updateData([A, B])
            // called twice leaves 2 cells, not 4, and a later, different list is ignored. A null
            // or empty list does not set the flag, so a later non-empty list can still fill the
            // grid.
            if (data != null && !data.isEmpty() && !isAdded) {
                // ArrayAdapter.addAll notifies the grid by default, so the new cells appear
                // without an extra call.
                this.adapter.addAll(data);
                this.isAdded = true;
            }

        } catch (Exception e) {
            DLog.e(TAG, "update data error !!", e);
        }
    }

    /** category grid adapter implementation */
    private static class CategoryGridAdapter extends ArrayAdapter<String> {

        public CategoryGridAdapter(Context context, int resource) {
            super(context, resource);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {

                // A recycled cell passed in by the grid is reused, and a new
                // CommerceCategorySubTitleView is created only when there is none.
                if (convertView == null) {
                    convertView = new CommerceCategorySubTitleView(getContext());
                }

                // Any cell that implements IItemView gets the category string at this position
                // through a raw-typed updateData call.
                if (convertView instanceof IItemView) {
                    ((IItemView) convertView).updateData(getItem(position));
                }

                return convertView;

            } catch (Exception e) {
                DLog.e(TAG, "get view error !!", e);
            }
            return null;
        }
    }

    /** grid view item click listener */
    private AdapterView.OnItemClickListener gridItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {

                // Positions index straight into this adapter because the grid was given this same
                // adapter in init.
                String categoryTitle = adapter.getItem(position);
                // Empty or null category names are not opened.
                if (TextUtils.isEmpty(categoryTitle)) {
                    return;
                }

                // Builds the command with this view's context and the tapped category name, then
                // executes it.
                new CommandOpenUnpaBenefitCategoryDetailActivity(getContext(), categoryTitle).execute();

            } catch (Exception e) {
                DLog.e(TAG, "on item click error !!", e);
            }
        }
    };

}
