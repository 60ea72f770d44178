/*
 * Shows the current category of a feed as a tappable selector and changes it through
 * ArticleCategoryManager's picker. updateData must run first: it picks the label array for the
 * feed type, derives selectedPosition from the article's category and shows that label, and taps
 * before it do nothing. A label chosen in the picker is matched against string resources to get a
 * category enum, which is stored on the CategoryDefaultArticle. For default-category photo and tip
 * feeds the choice is also saved to preferences, and the refresh listener is then notified.
 * selectedPosition and the shown label are updated afterwards, so the next picker opens on the new
 * choice.
 */
package com.ui.monyapp.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.IRefreshListener;
import com.ui.monyapp.IRefreshSetter;
import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.utils.CommunityNewestController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import me.velmevex.library.entity.type.BeautyShotCategory;
import me.velmevex.library.entity.type.BeautyTipCategory;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.entity.type.TalkCategory;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class ArticleCategoryView extends RelativeLayout implements IItemView<CategoryDefaultArticle>, IRefreshSetter {

    private static final String TAG = "ArticleCategoryView";

    /**
     * Weak, so this view does not keep the article alive; once it is collected, taps and
     * selections are ignored.
     */
    private WeakReference<CategoryDefaultArticle> category = null;
    private WeakReference<IRefreshListener> refreshListener = null;

    private TextView selectedArticleCategoryTextView = null;

    /**
     * Labels for the current feed type, rebuilt by updateData and passed unchanged to the picker.
     */
    private ArrayList<String> categoryItemList = null;
    /**
     * Index into categoryItemList used as the picker's default; set from the article in updateData
     * and from each pick.
     */
    private int selectedPosition = 0;

    public ArticleCategoryView(Context context) {
        super(context);
        init();
    }

    public ArticleCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArticleCategoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void setRefreshSetter(IRefreshListener listener) {
        refreshListener = new WeakReference<>(listener);
    }

    private void init() {
        try {
            // Inflating with this as root attaches the layout to this view, so rootView is this
            // view itself.
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.article_category_view_layout, this);
            selectedArticleCategoryTextView = (TextView)rootView.findViewById(R.id.selected_article_category);

            View spinnerRootView = rootView.findViewById(R.id.spinner_view_layout);
            spinnerRootView.setOnClickListener(rootViewClickListener);

            setSelected(true);
        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    @Override
    public void updateData(CategoryDefaultArticle category) {
        try {
            // A feed type other than the three handled leaves categoryArray null, so the method
            // returns with the previous list, position and label in place.
            if (category == null || category.getFeedType() == null) {
                return;
            }
            this.category = new WeakReference<>(category);

            FeedType feedType = category.getFeedType();
            String[] categoryArray = null;

            if (FeedType.beautyshot.equals(feedType)) {
                categoryArray = getResources().getStringArray(R.array.category_spinner_photo);
            } else if (FeedType.beautytip.equals(feedType)) {
                categoryArray = getResources().getStringArray(R.array.category_spinner_beauty_tip);
            } else if (FeedType.talk.equals(feedType)) {
                categoryArray = getResources().getStringArray(R.array.category_spinner_community);
            }

            if (categoryArray == null) {
                return;
            }

            categoryItemList = new ArrayList<>();

            for(String categoryItem : categoryArray){
                categoryItemList.add(categoryItem);
            }

            // Reset first so that an article without a category shows the first label.
            selectedPosition = 0;

            if (FeedType.beautyshot.equals(feedType)) {
                if (category.getBeautyShotCategory() != null) {
                    // Photo and tip positions use the enum ordinal directly, which matches the
                    // label only when the string array lists labels in enum declaration order.
                    selectedPosition = category.getBeautyShotCategory().ordinal();
                }
            }
            else if (FeedType.beautytip.equals(feedType)) {
                if (category.getBeautyTipCategory() != null) {
                    selectedPosition = category.getBeautyTipCategory().ordinal();
                }
            }
            else if (FeedType.talk.equals(feedType)) {
                if (category.getTalkCategory() != null) {
                    // Talk categories go through an explicit table instead; for example
                    // forum_fashion gives 5, the sixth label.
                    selectedPosition = getTalkPosition(category.getTalkCategory());
                }
            }

            // A position past the end of the list throws and is logged, leaving the old label
            // shown.
            selectedArticleCategoryTextView.setText(categoryItemList.get(selectedPosition));
        } catch (Exception e) {
            DLog.e(TAG, "update data error !!", e);
        }
    }

    /**
     * Only categoryText decides the new category, and position is not used here. The change is
     * made in place on the shared article before the refresh listener is told.
     */
    private void categorySelected(int position, String categoryText) {
        try {
            if (category == null || category.get() == null) {
                return;
            }

            FeedType feedType = category.get().getFeedType();
            // Default-type articles also save the pick to preferences for photo and tip feeds. The
            // talk branch saves nothing, but it records the click and logs a Community/Change
            // analytics event.
            boolean isDefaultCategory = category.get().getCategoryDefaultType().equals(CategoryDefaultArticle.CategoryDefaultType.defaultCategory);

            if (feedType == FeedType.beautyshot) {
                // A label that matches no resource gives null, and null is stored as the category.
                BeautyShotCategory beautyShotCategory = getBeautyShotCategory(categoryText);
                category.get().setBeautyShotCategory(beautyShotCategory);

                if (isDefaultCategory) {
                    QoopicPreferences.setCurrentBeautyShotCategoryTab(MonyApplication.getThis(), feedType.toString(), beautyShotCategory);
                }
            } else if (feedType == FeedType.beautytip) {
                BeautyTipCategory beautyTipCategory = getBeautyTipCategory(categoryText);
                category.get().setBeautyTipCategory(beautyTipCategory);
                if (isDefaultCategory) {
                    QoopicPreferences.setCurrentBeautyTipCategoryTab(MonyApplication.getThis(), feedType.toString(), beautyTipCategory);
                }
            } else if (feedType == FeedType.talk) {
                TalkCategory talkCategory = getTalkCategory(categoryText);
                category.get().setTalkCategory(talkCategory);

                CommunityNewestController.getInstance().clickCommunityListDetail(talkCategory);
                UserLog.logEventIncreaseValueForGA("Community", "Change", talkCategory != null ? talkCategory.name() : null, false);

            }

            if (refreshListener != null && refreshListener.get() != null) {
                // The article passed on is the same object whose category was just set.
                refreshListener.get().refresh(category.get(), false);
            }
        } catch (Exception e) {
            DLog.e(TAG, "on click operation error !!", e);
        }
    }

    /**
     * Does nothing until updateData has stored an article. A new manager is made on each tap and
     * stays reachable through its LocalBroadcastManager registration until the result arrives.
     */
    private View.OnClickListener rootViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (category == null || category.get() == null) {
                    return;
                }

                ArticleCategoryManager manager = new ArticleCategoryManager();
                manager.setCategorySelectedListener(categorySelectedListener);
                manager.showArticleCategoryDialog(getContext(), categoryItemList, selectedPosition);
            } catch (Exception e) {
                DLog.e(TAG, "on click error", e);
            }
        }
    };

    /**
     * Held in a field so it stays reachable while the manager refers to it only weakly.
     */
    private ArticleCategoryManager.CategorySelectedListener categorySelectedListener = new ArticleCategoryManager.CategorySelectedListener() {
        @Override
        public void onCategorySelected(int position, String categoryText) {
            try {
                categorySelected(position, categoryText);
                
                // categorySelected catches its own errors, so the position and label are updated
                // even if the article update failed and was logged.
                selectedPosition = position;
                
                if (selectedArticleCategoryTextView != null) {
                    selectedArticleCategoryTextView.setText(categoryText);
                }
            } catch (Exception e) {
                DLog.e(TAG, "on category selected error", e);
            }
        }

        @Override
        public void onUnpaPostSelected(String selectedPostId, String selectedPostTitle) {
        }
    };

    /**
     * Maps a talk category to its label index in the community array. Null, all, forum_anonymous
     * and every other value not listed give 0.
     */
    private int getTalkPosition(TalkCategory talkCategory) {
        if (talkCategory == null) {
            return 0;
        }

        int categoryPosition = 0;

        try {
            switch(talkCategory) {
                case forum_twenty:
                    categoryPosition = 1;
                    break;
                case forum_teenage:
                    categoryPosition = 2;
                    break;
                case forum_unpa:
                    categoryPosition = 3;
                    break;
                case forum_unpacosmetics:
                    categoryPosition = 4;
                    break;
                case forum_fashion:
                    categoryPosition = 5;
                    break;
                case forum_share:
                    categoryPosition = 6;
                    break;
            }
        } catch (Exception e) {
            DLog.e(TAG, "getCategoryPosition error !! [position] : " + categoryPosition, e);
        }

        return categoryPosition;
    }

    /**
     * Compares the text with each localized resource in order and returns the first match, or null
     * for null or unrecognised text.
     */
    private TalkCategory getTalkCategory(String categoryText) {
        if (categoryText == null) {
            return null;
        }

        if (categoryText.equals(getContext().getString(R.string.spinner_all))) {
            return TalkCategory.all;
        } else if (categoryText.equals(getContext().getString(R.string.community_anonymous))) {
            return TalkCategory.forum_anonymous;
        } else if (categoryText.equals(getContext().getString(R.string.community_twenty_thirty))) {
            return TalkCategory.forum_twenty;
        } else if (categoryText.equals(getContext().getString(R.string.community_teenager))) {
            return TalkCategory.forum_teenage;
        } else if (categoryText.equals(getContext().getString(R.string.community_unpa))) {
            return TalkCategory.forum_unpa;
        } else if (categoryText.equals(getContext().getString(R.string.community_unpacosmetics))) {
            return TalkCategory.forum_unpacosmetics;
        } else if (categoryText.equals(getContext().getString(R.string.community_life_tip))) {
            return TalkCategory.forum_lifestyle_tip;
        } else if (categoryText.equals(getContext().getString(R.string.community_follow))) {
            return TalkCategory.forum_follow;
        } else if (categoryText.equals(getContext().getString(R.string.community_fashion))) {
            return TalkCategory.forum_fashion;
        } else if (categoryText.equals(getContext().getString(R.string.community_forum_diet))) {
            return TalkCategory.forum_diet;
        } else if (categoryText.equals(getContext().getString(R.string.community_star))) {
            return TalkCategory.forum_entertainment;
        } else if (categoryText.equals(getContext().getString(R.string.community_share))) {
            return TalkCategory.forum_share;
        }

        return null;
    }

    /**
     * Shares spinner_all, spinner_make_up and spinner_nail with the photo mapping, so the same
     * text resolves to the feed's own enum only because categorySelected picks the method by feed
     * type.
     */
    private BeautyTipCategory getBeautyTipCategory(String categoryText) {
        if (categoryText == null) {
            return null;
        }

        if (categoryText.equals(getContext().getString(R.string.spinner_all))) {
            return BeautyTipCategory.all;
        } else if (categoryText.equals(getContext().getString(R.string.spinner_make_up))) {
            return BeautyTipCategory.makeup;
        } else if (categoryText.equals(getContext().getString(R.string.spinner_skin_care))) {
            return BeautyTipCategory.skincare;
        } else if (categoryText.equals(getContext().getString(R.string.spinner_hair_body))) {
            return BeautyTipCategory.hairAndBody;
        } else if (categoryText.equals(getContext().getString(R.string.spinner_nail))) {
            return BeautyTipCategory.nail;
        } else if (categoryText.equals(getContext().getString(R.string.spinner_etc))) {
            return BeautyTipCategory.etc;
        }

        return null;
    }

    /**
     * Recognises five photo labels; any other text, including tip-only labels such as skin care,
     * returns null.
     */
    private BeautyShotCategory getBeautyShotCategory(String categoryText) {
        if (categoryText == null) {
            return null;
        }

        if (categoryText.equals(getContext().getString(R.string.spinner_all))) {
            return BeautyShotCategory.all;
        } else if (categoryText.equals(getContext().getString(R.string.spinner_make_up))) {
            return BeautyShotCategory.makeup;
        } else if (categoryText.equals(getContext().getString(R.string.spinner_nail))) {
            return BeautyShotCategory.nail;
        } else if (categoryText.equals(getContext().getString(R.string.spinner_hair))) {
            return BeautyShotCategory.hair;
        } else if (categoryText.equals(getContext().getString(R.string.spinner_open_pouch))) {
            return BeautyShotCategory.pouch;
        }

        return null;
    }
}
