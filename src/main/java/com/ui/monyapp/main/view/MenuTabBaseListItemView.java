/*
 * Shows one menu-tab row: an icon, a title, secondary text or a user-level badge, a "new" label,
 * highlight text and a trailing "more" image. Optional XML attributes set the initial title, the
 * title color, and whether the "more" image may ever appear. `updateData` then refills every part
 * from a `MenuTabBaseListItemData`. A tap anywhere on the row is forwarded to the item's own click
 * listener. Unless the XML turned it off, the "more" image is shown exactly when that listener
 * exists.
 */
package com.ui.monyapp.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.main.data.MenuTabBaseListItemData;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

public class MenuTabBaseListItemView extends RelativeLayout implements IItemView<MenuTabBaseListItemData> {
    private static final String TAG = MenuTabBaseListItemView.class.getSimpleName();

    private ImageView iconImageView = null;
    private TextView menuTitle = null;
    private TextView additionalText = null;
    private View newLabel = null;
    private TextView highlightInfoText = null;
    private MenuTabBaseListItemData itemData = null;
    private View moreImageView = null;
    /**
     * Becomes true only in `init`, when the XML attribute hides the "more" image. After that,
     * `updateData` never changes that image's visibility again.
     */
    private boolean forceInvisibleMoreImage = false;

    public MenuTabBaseListItemView(Context context) {
        super(context);
        this.init(null);
    }
    public MenuTabBaseListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(attrs);
    }
    public MenuTabBaseListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(attrs);
    }

    /**
     * The one-argument constructor passes null here, which keeps the defaults: the layout's own
     * title, black title text, and a visible "more" image.
     */
    private void init(AttributeSet attrs) {
        try {
            String titleStringValue = null;
            boolean hasVisibilityMoreImageView = true;
            int titleColor = R.color.black;

            if(attrs != null) {
                TypedArray array = this.getContext().obtainStyledAttributes(attrs, R.styleable.MenuTabBaseListItemView);
                // styleable indices: 0 = more image visibility, 1 = title text, 2 = title text color
                titleStringValue = array.getString(1);
                titleColor = array.getResourceId(2, R.color.black);
                hasVisibilityMoreImageView = array.getBoolean(0, true);
            }

            LayoutInflater inflate = LayoutInflater.from(this.getContext());
            View rootView = inflate.inflate(R.layout.menu_tab_base_list_item_view, this);

            iconImageView = (ImageView) rootView.findViewById(R.id.menu_item_icon_image_view);
            menuTitle = (TextView) rootView.findViewById(R.id.menu_item_title);
            additionalText = (TextView) rootView.findViewById(R.id.menu_item_additional_text);
            newLabel = rootView.findViewById(R.id.notice_new_image_label);
            highlightInfoText = (TextView) rootView.findViewById(R.id.menu_item_highlight_info_text);
            moreImageView = rootView.findViewById(R.id.menu_item_more_image);

            rootView.setOnClickListener(rootViewClickListener);

            SizeUtilClass.getInstance().setViewSize(iconImageView, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
            SizeUtilClass.getInstance().setViewSize(newLabel, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
            SizeUtilClass.getInstance().setViewSize(moreImageView, 0.0, SizeUtilClass.Criteria.VIEW_RECT);

            if(!TextUtils.isEmpty(titleStringValue)) {
                menuTitle.setText(titleStringValue);
            }

            // The color is read as a resource id, not a color value, and falls back to black when
            // the attribute is absent.
            menuTitle.setTextColor(this.getResources().getColor(titleColor));

            if(hasVisibilityMoreImageView) {
                moreImageView.setVisibility(View.VISIBLE);
            } else {
                moreImageView.setVisibility(View.INVISIBLE);
                forceInvisibleMoreImage = true;
            }
        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    @Override
    public void updateData(MenuTabBaseListItemData item) {
        if(item == null) {
            return;
        }

        try {
            this.itemData = item;

            // An icon id of zero or less counts as no icon. `GONE` removes its space so the title
            // moves over, unlike the `INVISIBLE` used for the other optional parts.
            if(item.getIconResId() > 0) {
                iconImageView.setVisibility(VISIBLE);
                iconImageView.setImageResource(item.getIconResId());
            } else {
                iconImageView.setVisibility(GONE);
            }

            menuTitle.setText(item.getTitleText());
            menuTitle.setTextColor(this.getResources().getColor(item.getTitleTextColorResId()));

            // A non-empty user level takes the place of the additional info text and is shown
            // uppercased. Its color comes from comparing the raw level, case-sensitively, with
            // each level string resource in lower case, so the level only matches when it is
            // stored in lower case. A level that matches none of the five keeps whatever text
            // color the reused row already had.
            String userLevel = item.getUserLevel();
            if(!TextUtils.isEmpty(userLevel)) {
                additionalText.setVisibility(VISIBLE);
                additionalText.setText(userLevel.toUpperCase());
                if(userLevel.equals(this.getResources().getString(R.string.unpa_orange_level).toLowerCase())) {
                    additionalText.setTextColor(this.getResources().getColor(R.color.orange_500));
                }
                else if(userLevel.equals(this.getResources().getString(R.string.unpa_coral_level).toLowerCase())) {
                    additionalText.setTextColor(this.getResources().getColor(R.color.coral_ff4677));
                }
                else if(userLevel.equals(this.getResources().getString(R.string.unpa_pink_level).toLowerCase())) {
                    additionalText.setTextColor(this.getResources().getColor(R.color.pink_ff00a4));
                }
                else if(userLevel.equals(this.getResources().getString(R.string.unpa_red_level).toLowerCase())) {
                    additionalText.setTextColor(this.getResources().getColor(R.color.red_cf0101));
                }
                else if(userLevel.equals(this.getResources().getString(R.string.unpa_black_level).toLowerCase())) {
                    additionalText.setTextColor(this.getResources().getColor(R.color.black));
                }
            } else {
                // Without a user level, both the text and its color come from the item, which
                // replaces any level color left from an earlier bind. The visibility is not
                // touched here.
                additionalText.setText(item.getAdditionalInfoText());
                additionalText.setTextColor(this.getResources().getColor(item.getAdditionalInfoTextColorResId()));
            }

            if(item.isHasNewItem()) {
                newLabel.setVisibility(VISIBLE);
            } else {
                // `INVISIBLE` rather than `GONE`, so the row's layout keeps the same width whether
                // or not the label shows.
                newLabel.setVisibility(INVISIBLE);
            }

            if(!TextUtils.isEmpty(item.getHighlightInfoText())) {
                highlightInfoText.setVisibility(VISIBLE);
                highlightInfoText.setText(item.getHighlightInfoText());
            } else {
                highlightInfoText.setVisibility(INVISIBLE);
            }

            if(!forceInvisibleMoreImage) {
                // The "more" image tracks whether the item has a click listener; with none, the
                // row does nothing when tapped.
                moreImageView.setVisibility(item.getDataClickListener() == null ? INVISIBLE : VISIBLE);
            }
        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    /**
     * Reads `itemData` at click time, so it acts on the most recent item bound. Taps before the
     * first non-null `updateData`, or on an item without a listener, are ignored.
     */
    private OnClickListener rootViewClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if(itemData == null) {
                    return;
                }

                if(itemData.getDataClickListener() == null) {
                    return;
                }

                itemData.getDataClickListener().onClick(view);
            } catch (Exception e) {
                DLog.e(TAG, "click error", e);
            }
        }
    };
}
