/*
 * Row view for the category list that shows one category as a bracketed title, optionally followed
 * by its subtitle, and marks the row selected when it is the caller's current category. The layout
 * is inflated once in init, and updateData rebinds the same text view each time the adapter reuses
 * the row.
 */
package com.ui.monyapp.filter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.library.admin.sns.feed.beautytip.post.UnpaPostCategory;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

public class UnpaPostCategoryListItemView extends RelativeLayout implements IItemView<UnpaPostCategoryListActivity.UnpaPostCategoryListItemData> {

    private static final String TAG = "UnpaPostCategoryListItemView";

    private TextView categoryTextButton = null;

    public UnpaPostCategoryListItemView(Context context) {
        super(context);

        init(context);
    }

    public UnpaPostCategoryListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public UnpaPostCategoryListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        try {
            // If inflating fails, categoryTextButton stays null and updateData later only logs an
            // error.
            View root = LayoutInflater.from(context).inflate(R.layout.unpa_post_category_list_item_view_layout, this);
            categoryTextButton = (TextView) root.findViewById(R.id.category_text_toggle_button);
        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    @Override
    public void updateData(UnpaPostCategoryListActivity.UnpaPostCategoryListItemData unpaPostCategoryListItemData) {
        // A null item throws at the first line and is only logged.
        try {
            UnpaPostCategory unpaPostCategory = unpaPostCategoryListItemData.getUnpaPostCategory();
            String tagText = null;
            if (unpaPostCategory != null) {
                // For example a title of "Skin" and subtitle " daily " give "[Skin] daily", while
                // an empty or blank subtitle leaves just "[Skin]".
                tagText = "[" + unpaPostCategory.getTitle() + "]";
                if(!TextUtils.isEmpty(unpaPostCategory.getSubTitle())
                        && !TextUtils.isEmpty(unpaPostCategory.getSubTitle().trim())){
                    tagText +=  " " +unpaPostCategory.getSubTitle().trim();
                }
            }
            // A null category sets null text, but the selected state is still applied.
            categoryTextButton.setText(tagText);
            categoryTextButton.setSelected(unpaPostCategoryListItemData.isPreSelected());
        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }
}
