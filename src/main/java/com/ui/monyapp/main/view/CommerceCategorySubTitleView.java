/*
 * A single-line text cell that shows a label for whatever item it is given. A ProductCategory
 * shows its name, a Brand shows its brand name and a String is shown as it is. Any other type,
 * including null, leaves the current text unchanged. It is used as a grid cell by
 * CommerceBrandShopCategoryView.
 */
package com.ui.monyapp.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.entity.product.ProductCategory;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class CommerceCategorySubTitleView extends RelativeLayout implements IItemView<Object> {

    private static final String TAG = "CommerceCategorySubTitleView";

    public CommerceCategorySubTitleView(Context context) {
        super(context);

        init();
    }

    public CommerceCategorySubTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public CommerceCategorySubTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private TextView singleText = null;

    /**
     * If inflation fails, the error is only logged and singleText stays null. Later updateData
     * calls then throw inside their own try block and are logged.
     */
    private void init() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View rootView = inflater.inflate(R.layout.commerce_category_sub_title_view, this);

            singleText = (TextView) rootView.findViewById(R.id.single_text);
        } catch (Exception e) {
            UserLog.e(TAG, "init error", e);
        }
    }

    /**
     * The instanceof checks fix the order of precedence.
     */
    @Override
    public void updateData(Object item) {
        try {
            if (item instanceof ProductCategory) {
                singleText.setText(((ProductCategory) item).getName());
            } else if (item instanceof Brand) {
                singleText.setText(((Brand) item).getBrandName());
            } else if (item instanceof String) {
                singleText.setText((String)item);
            } else {
                //undefined class
            }
        } catch (Exception e) {
            UserLog.e(TAG, "update data error !!", e);
        }
    }

}
