/*
 * Shows one section header title in a menu tab. `init` inflates the layout and sizes the title
 * container with `SizeUtilClass`, and `updateData` sets the header text from the item.
 */
package com.ui.monyapp.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.main.data.MenuTabSectionHeaderItemData;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

public class MenuTabSectionHeaderItemView extends RelativeLayout implements IItemView<MenuTabSectionHeaderItemData> {
    private static final String TAG = "MenuTabSectionHeaderItemView";
    private TextView sectionHeaderTitle = null;

    public MenuTabSectionHeaderItemView(Context context) {
        super(context);
        this.init();
    }
    public MenuTabSectionHeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }
    public MenuTabSectionHeaderItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    /**
     * If inflation or the lookup fails, the error is logged and `sectionHeaderTitle` stays null.
     * Each later `updateData` then throws inside its own try block and only logs.
     */
    private void init() {
        try {
            LayoutInflater inflate = LayoutInflater.from(this.getContext());
            View rootView = inflate.inflate(R.layout.menu_tab_section_header_item_view_layout, this);

            View sectionHeaderTitleLayout = rootView.findViewById(R.id.section_header_title_layout);
            sectionHeaderTitle = (TextView) rootView.findViewById(R.id.section_header_title);

            SizeUtilClass.getInstance().setViewSize(sectionHeaderTitleLayout, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    @Override
    public void updateData(MenuTabSectionHeaderItemData item) {
        // A null item leaves the title that is already shown.
        if(item == null) {
            return;
        }

        try {
            sectionHeaderTitle.setText(item.getHeaderTitle());
        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }
}
