/*
 * Builds a sliding-up filter panel for an article feed: a list header holds toggle groups for sort
 * order, age, skin type and skin tone, plus a drag-to-reorder chip list of talk categories.
 * updateData supplies the category, which is held weakly, and show() restores the toggles from
 * that category and from saved preferences before opening the panel. The adapt button turns the
 * checked toggles into a sort order and a comma-joined filter string, writes them to the category
 * and to preferences, collapses the panel and asks the refresh listener to reload. The reset and
 * my-type buttons only change toggle state; nothing is stored until adapt runs.
 */
package com.ui.monyapp.filter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.ui.monyapp.IRefreshListener;
import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.account.etc.SkinInfoConverter;
import com.ui.monyapp.filter.view.TalkCategoryItemView;
import com.ui.monyapp.pouch.AbstractSlidingUpPanelDialog;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.utils.TypeConverter;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import me.velmevex.library.entity.request.type.RequestArticleOrder;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.entity.type.FilterType;
import me.velmevex.library.entity.type.TalkCategory;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Acts as the click listener for the close, adapt, reset and my-type buttons; the generic argument
 * is the type that updateData receives.
 */
public class FilterDialog extends AbstractSlidingUpPanelDialog<CategoryDefaultArticle> implements View.OnClickListener {
    private static final String TAG = "FilterDialog";
    private View filterItem = null;
    private View closeButton = null;

    /**
     * Footer buttons are looked up in the custom layout view rather than the list header, and
     * init() attaches this dialog as their click listener.
     */
    private View adapt = null;
    private View reset = null;
    private View myType = null;
    /**
     * Container for the age and skin rows; setSortFilterButtonVisibility hides it for talk and
     * question feeds.
     */
    private View ageSkinFilterLayout = null;
    private CompoundButtonGroupController sortFilterGroup = null;
    private CompoundButtonGroupController ageGroup = null;
    /**
     * The age builder is kept as a field because the reset branch of onClick builds a fresh
     * ageGroup from it.
     */
    private CompoundButtonGroupController.Builder ageBuilder = null;
    private CompoundButtonGroupController skinTypeGroup = null;
    private CompoundButtonGroupController skinToneGroup = null;
    /**
     * Skin type and tone labels of the current user, re-read on every click; an empty string sends
     * the my-type branch to the default selection.
     */
    private String mySkinType = "";
    private String mySkinTone = "";

    /**
     * Weak reference, so the caller must keep its own strong reference; once the object is
     * collected, get() returns null and show() and adapt() fail inside their try blocks.
     */
    private WeakReference<CategoryDefaultArticle> category = null;
    /**
     * Also weak; adapt() calls refresh only while the listener is still reachable.
     */
    private WeakReference<IRefreshListener> mRefreshListener = null;
    private ToggleButton sortFilterAccuracyDesc = null;
    private ToggleButton sortFilterPopularityDesc = null;
    private ToggleButton sortFilterTimelineDesc = null;
    private ToggleButton sortFilterFollowing = null;
    private ToggleButton sortFilterNoAnswer = null;
    /**
     * Holds the reorderable talk category chips; shown only for the talk feed.
     */
    private View talkCategorySortLayout = null;
    private TalkCategoryAdapter talkCategoryAdapter = null;
    /**
     * Called from adapt() only when the feed is talk and the user has reordered or reset the
     * categories.
     */
    private OnTalkCategoryEditedListener onTalkCategoryEditedListener = null;

    public FilterDialog(Context context) {
        super(context);
        // Views must exist before show() or onClick run, so the layout is built here in the
        // constructor.
        init();
    }

    public void setOnTalkCategoryEditedListener(OnTalkCategoryEditedListener listener) {
        onTalkCategoryEditedListener = listener;
    }

    /**
     * setCommonView must run first because it assigns the four buttons; if it throws partway, a
     * null button makes the listener calls throw, which is logged here.
     */
    private void init() {
        try {
            setCommonView();
            closeButton.setOnClickListener(this);
            adapt.setOnClickListener(this);
            reset.setOnClickListener(this);
            myType.setOnClickListener(this);
        } catch (Exception e) {
            DLog.e(TAG, " init()", e);
        }
    }


    private void setCommonView() {
        try {
            // The filter content is added as a list header, so the panel's list scrolls it as one
            // piece.
            ListView listView = getListView();
            filterItem = LayoutInflater.from(getContext()).inflate(R.layout.filter_dialog_item, null);
            listView.addHeaderView(filterItem);
            // The adapter is never given items, so the header is the only visible row; the header
            // is added before the adapter is set, an order ListView requires on older platform
            // versions.
            listView.setAdapter(new ListViewAdapter(getContext(), -1));

            // Each of these lookups must succeed before init() attaches listeners to the views.
            closeButton = getCustomLayoutView().findViewById(R.id.close_button_view);
            adapt = getCustomLayoutView().findViewById(R.id.adapt);
            reset = getCustomLayoutView().findViewById(R.id.reset);
            myType = getCustomLayoutView().findViewById(R.id.my_type);
            sortFilterAccuracyDesc = (ToggleButton) filterItem.findViewById(R.id.sort_filter_accuracy_desc);
            sortFilterPopularityDesc = (ToggleButton) filterItem.findViewById(R.id.sort_filter_popularity_desc);
            sortFilterTimelineDesc = (ToggleButton) filterItem.findViewById(R.id.sort_filter_timeline_desc);
            sortFilterFollowing = (ToggleButton) filterItem.findViewById(R.id.sort_filter_following);
            sortFilterNoAnswer = (ToggleButton) filterItem.findViewById(R.id.sort_filter_no_answer);

            ageSkinFilterLayout = filterItem.findViewById(R.id.age_skin_filter_layout);

            ToggleButton ageAll = (ToggleButton) filterItem.findViewById(R.id.age_all);
            ToggleButton age10 = (ToggleButton) filterItem.findViewById(R.id.age_10);
            ToggleButton age20 = (ToggleButton) filterItem.findViewById(R.id.age_20);
            ToggleButton age30 = (ToggleButton) filterItem.findViewById(R.id.age_30);
            ToggleButton age40 = (ToggleButton) filterItem.findViewById(R.id.age_over_40);

            ToggleButton skintypeAll = (ToggleButton) filterItem.findViewById(R.id.skin_type_all);
            ToggleButton skintypeNormal = (ToggleButton) filterItem.findViewById(R.id.skin_type_normal);
            ToggleButton skintypeOily = (ToggleButton) filterItem.findViewById(R.id.skin_type_oily);
            ToggleButton skintypeDry = (ToggleButton) filterItem.findViewById(R.id.skin_type_dry);
            ToggleButton skintypeSensitive = (ToggleButton) filterItem.findViewById(R.id.skin_type_sensitive);
            ToggleButton skintypeCombination = (ToggleButton) filterItem.findViewById(R.id.skin_type_combination);
            ToggleButton skinToneAll = (ToggleButton) filterItem.findViewById(R.id.skin_tone_all);
            ToggleButton skinTone13 = (ToggleButton) filterItem.findViewById(R.id.skin_tone_thirteen);
            ToggleButton skinTone21 = (ToggleButton) filterItem.findViewById(R.id.skin_tone_twenty_one);
            ToggleButton skinTone23 = (ToggleButton) filterItem.findViewById(R.id.skin_tone_twenty_three);


            // Each toggle's tag is an enum name; adapt() feeds the checked strings back into
            // RequestArticleOrder.valueOf, and show() selects buttons by FilterType.name(), so
            // these tags must stay exact enum names.
            sortFilterAccuracyDesc.setTag(RequestArticleOrder.accuracy.name());
            sortFilterPopularityDesc.setTag(RequestArticleOrder.score.name());
            sortFilterTimelineDesc.setTag(RequestArticleOrder.createdAt.name());
            sortFilterFollowing.setTag(RequestArticleOrder.follow.name());
            sortFilterNoAnswer.setTag(RequestArticleOrder.noComment.name());
            ageAll.setTag(FilterType.allage.name());
            age10.setTag(FilterType.teenage.name());
            age20.setTag(FilterType.twenty.name());
            age30.setTag(FilterType.thirty.name());
            age40.setTag(FilterType.forty.name());
            skintypeAll.setTag(FilterType.allskintype.name());
            skintypeNormal.setTag(FilterType.normal.name());
            skintypeOily.setTag(FilterType.oily.name());
            skintypeDry.setTag(FilterType.dry.name());
            skintypeSensitive.setTag(FilterType.sensitive.name());
            skintypeCombination.setTag(FilterType.combination.name());
            skinToneAll.setTag(FilterType.allskintone.name());
            skinTone13.setTag(FilterType.tone13.name());
            skinTone21.setTag(FilterType.tone21.name());
            skinTone23.setTag(FilterType.tone23.name());

            // The "all" button is in its own group, the specific values share another group
            ageBuilder = new CompoundButtonGroupController.Builder(5);
            ageBuilder.setCompoundButtons(ageAll, age10, age20, age30, age40)
                    .setButtonGroupNumbers(0, 1, 1, 1, 1);
            // Index 0 is ageAll in the order passed to setCompoundButtons.
            ageBuilder.setDefault(0);
            ageBuilder.setCompoundType(CompoundButtonGroupController.CompoundType.filter);
            ageGroup = ageBuilder.build();


            // The count of 6 matches the six buttons passed in; the same pattern follows for four
            // tone buttons and five sort buttons.
            skinTypeGroup = new CompoundButtonGroupController.Builder(6)
                    .setCompoundType(CompoundButtonGroupController.CompoundType.filter)
                    .setCompoundButtons(skintypeAll, skintypeNormal, skintypeOily, skintypeDry, skintypeSensitive, skintypeCombination)
                    .setButtonGroupNumbers(0, 1, 1, 1, 1, 1)
                    .setDefault(0).build();

            skinToneGroup = new CompoundButtonGroupController.Builder(4)
                    .setCompoundType(CompoundButtonGroupController.CompoundType.filter)
                    .setCompoundButtons(skinToneAll, skinTone13, skinTone21, skinTone23)
                    .setButtonGroupNumbers(0, 1, 1, 1)
                    .setDefault(0).build();

            // Each sort button gets its own group number from 0 to 4; the default index 2 is
            // sortFilterTimelineDesc (createdAt), the same order adapt() falls back to when
            // nothing valid is checked.
            sortFilterGroup = new CompoundButtonGroupController.Builder(5)
                    .setCompoundType(CompoundButtonGroupController.CompoundType.filter)
                    .setCompoundButtons(sortFilterAccuracyDesc, sortFilterPopularityDesc, sortFilterTimelineDesc, sortFilterFollowing, sortFilterNoAnswer)
                    .setButtonGroupNumbers(0, 1, 2, 3, 4)
                    .setDefault(2).build();

            this.talkCategorySortLayout = filterItem.findViewById(R.id.talk_category_sort_layout);

            RecyclerView recyclerView =  (RecyclerView) filterItem.findViewById(R.id.talk_category_list_recycler_view);
            // Chip gap of 8dp and edge padding of 12dp, converted to pixels for the current
            // screen.
            int spacing = SizeUtilClass.getInstance().getDp(8);
            int padding = SizeUtilClass.getInstance().getDp(12);

            recyclerView.addItemDecoration(new SpacingItemDecoration(spacing, padding));

            // Lays the talk category chips out in wrapping horizontal rows.
            ChipsLayoutManager layoutManager = ChipsLayoutManager.newBuilder(getContext())
                    .setChildGravity(Gravity.CENTER_VERTICAL)
                    .setScrollingEnabled(true)
                    .setGravityResolver(new IChildGravityResolver() {
                        @Override
                        public int getItemGravity(int position) {
                            return Gravity.CENTER_VERTICAL;
                        }
                    })
                    .setOrientation(ChipsLayoutManager.HORIZONTAL)
                    .setRowStrategy(1)
                    .withLastRow(true)
                    .build();

            recyclerView.setLayoutManager(layoutManager);

            talkCategoryAdapter = new TalkCategoryAdapter();

            // The touch helper calls into the adapter through ItemTouchHelperContract, so dragging
            // a chip reorders the adapter's list.
            ItemTouchHelper.Callback callback = new ItemMoveCallback(talkCategoryAdapter);
            ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
            touchHelper.attachToRecyclerView(recyclerView);

            recyclerView.setAdapter(talkCategoryAdapter);

        } catch (Exception e) {
            // An exception here leaves every later field null, so later calls that use them fail
            // and are logged by their own catch blocks.
            DLog.e(TAG, " setCommonView()", e);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch below then handles this dialog's own
        // buttons.
        super.onClick(v);
        try {
            // Both labels are rebuilt from the current user before the switch on every click,
            // although only the my_type branch reads them.
            mySkinType = SkinInfoConverter.convertToSkinTypeString(getContext(), BasicDataManager.getInstance().getCurrentUser().getSkinType());
            mySkinTone = SkinInfoConverter.convertToSkinToneString(getContext(), BasicDataManager.getInstance().getCurrentUser().getSkinTone());

            switch (v.getId()) {
                case R.id.close_button_view:
                    collapsePanel();
                    break;
                case R.id.adapt:
                    adapt();
                    break;
                case R.id.reset:
                    // A new ageGroup is built from the saved builder with default 0 (ageAll)
                    // before the three groups are reset.
                    ageBuilder.setDefault(0);
                    ageGroup = ageBuilder.build();
                    ((FilterCompoundGroup) ageGroup).settingDefaultValue(true);
                    ((FilterCompoundGroup) skinTypeGroup).settingDefaultValue(false);
                    ((FilterCompoundGroup) skinToneGroup).settingDefaultValue(false);

                    // For talk feeds the chip order returns to the list from
                    // getTalkCategoryList(true); setEdited(true) must follow
                    // setTalkCategoryDataList, which clears the flag, or adapt() would not save
                    // the restored order.
                    if (category.get().getFeedType().equals(FeedType.talk) && talkCategoryAdapter != null) {
                        TalkCategory[] talkCategories = TypeConverter.getTalkCategoryList(true);
                        talkCategoryAdapter.setTalkCategoryDataList(Arrays.asList(talkCategories));
                        talkCategoryAdapter.setEdited(true);
                        talkCategoryAdapter.notifyDataSetChanged();
                    }

                    break;
                case R.id.my_type:
                    // Both labels are needed; if either is empty, the skin type and skin tone
                    // groups return to their defaults instead.
                    if (!TextUtils.isEmpty(mySkinType) && !TextUtils.isEmpty(mySkinTone)) {
                        skinTypeGroup.setSingleButton(mySkinType);
                        skinToneGroup.setSingleButton(mySkinTone);
                    } else {
                        ((FilterCompoundGroup) skinTypeGroup).settingDefaultValue(false);
                        ((FilterCompoundGroup) skinToneGroup).settingDefaultValue(false);
                    }
                    break;
            }
        } catch (Exception e) {
            DLog.e(TAG, " onClick()", e);
        }
    }

    private void adapt() {
        try {
            // Each group reports its checked buttons as tag strings, which are parsed or joined
            // below.
            List<String> sortFilterList = sortFilterGroup.getCheckedButtons();
            List<String> ageList = ageGroup.getCheckedButtons();
            List<String> skinTypeList = skinTypeGroup.getCheckedButtons();
            List<String> skinTonetList = skinToneGroup.getCheckedButtons();

            // The first checked sort tag becomes the order; a tag that is not a
            // RequestArticleOrder name leaves it null, and it then falls back to createdAt.
            RequestArticleOrder FilterSort = null;
            if (sortFilterList != null && !sortFilterList.isEmpty()) {
                try {
                    FilterSort = RequestArticleOrder.valueOf(sortFilterList.get(0));
                } catch (Exception e) {
                    FilterSort = null;
                }
            }

            // Example: age none checked, skin type [oily, dry], tone none checked gives "allage" +
            // ",oily,dry" + ",allskintone" = "allage,oily,dry,allskintone".
            StringBuilder builder = new StringBuilder();

            if (ageList == null || ageList.size() == 0) {
                builder.append(FilterType.allage);
            } else {
                Iterator<String> iter = ageList.iterator();
                while (iter.hasNext())
                    builder.append("," + iter.next());
            }

            if (skinTypeList == null || skinTypeList.size() == 0) {
                builder.append("," + FilterType.allskintype);
            } else {
                Iterator<String> iter = skinTypeList.iterator();
                while (iter.hasNext()) {
                    builder.append("," + iter.next());
                }
            }

            if (skinTonetList == null || skinTonetList.size() == 0) {
                builder.append("," + FilterType.allskintone);
            } else {
                Iterator<String> iter = skinTonetList.iterator();
                while (iter.hasNext()) {
                    builder.append("," + iter.next());
                }
            }

            // The builder always holds text, since the age part appends either allage or at least
            // one tag; a leading comma appears only when age tags were listed, e.g. ",twenty,..."
            // becomes "twenty,...".
            if (builder.charAt(0) == ',') builder.deleteCharAt(0);

            if (FilterSort == null) {
                FilterSort = RequestArticleOrder.createdAt;
            }

            // Spinner tabs are saved only for the default category type: question feeds use their
            // own key, talk feeds save nothing, and the other feeds share the general key.
            String categoryName = category.get().getFeedType().name();
            CategoryDefaultArticle.CategoryDefaultType defaultType = category.get().getCategoryDefaultType();

            if (defaultType != null && defaultType.equals(CategoryDefaultArticle.CategoryDefaultType.defaultCategory)) {
                if (category.get().getFeedType().equals(FeedType.question)) {
                    QoopicPreferences.setCurrentCategoryQuestionSpinnerTab(getContext(), categoryName, FilterSort);
                } else if (!category.get().getFeedType().equals(FeedType.talk)) {
                    QoopicPreferences.setCurrentCategorySpinnerTab(getContext(), categoryName, FilterSort);
                }
            }
            // Non-default categories keep their filter string as temporary, default talk and
            // question feeds store none, and other default feeds store it as the lasting filter;
            // show() reads back from the same two keys.
            if (!category.get().getCategoryDefaultType().equals(CategoryDefaultArticle.CategoryDefaultType.defaultCategory)) {
                QoopicPreferences.setTemporaryFilterTypes(getContext(), builder.toString());
            } else if (!category.get().getFeedType().equals(FeedType.talk) && !category.get().getFeedType().equals(FeedType.question)) {
                QoopicPreferences.setFilterTypes(getContext(), builder.toString());
            }

            // For talk feeds an edited chip order is saved, its first entry becomes the category's
            // current talk category, and the edit listener is told.
            if (category.get().getFeedType().equals(FeedType.talk)) {
                if (this.talkCategoryAdapter != null) {
                    if (talkCategoryAdapter.isEdited()) {
                        List<TalkCategory> editedList = talkCategoryAdapter.getTalkCategoryDataList();
                        TypeConverter.setEditedTalkCategoryList(getContext(), editedList);

                        if (editedList != null && editedList.size() > 0) {
                            category.get().setTalkCategory(editedList.get(0));
                        }

                        if (onTalkCategoryEditedListener != null) {
                            onTalkCategoryEditedListener.onTalkCategoryEdited();
                        }
                    }
                }
            }

            // The chosen order and filter string are written to the category object, and one
            // SetFilter event is logged with the feed name.
            if (category != null && category.get() != null) {
                category.get().setSortType(FilterSort);
                category.get().setFilterType(builder.toString());
                UserLog.logEventIncreaseValueForGA("Feed", "SetFilter", category.get().getFeedType() != null ? category.get().getFeedType().name() : null, false);
            }
            // The panel collapses before the refresh is requested; false is passed as refresh's
            // second argument.
            collapsePanel();

            if (mRefreshListener != null && mRefreshListener.get() != null && category != null) {
                mRefreshListener.get().refresh(category.get(), false);
            }
        } catch (Exception e) {
            DLog.e(TAG, " adapt()", e);
        }
    }


    @Override
    public void updateData(CategoryDefaultArticle data) {
        try {
            // Must be called before show(); otherwise category is null and show() logs an error
            // but still opens the panel.
            category = new WeakReference<>(data);
        } catch (Exception e) {
            DLog.e(TAG, " updateData()", e);
        }
    }

    /**
     * Holds no items; it exists only so the ListView has an adapter to show its header with.
     */
    private class ListViewAdapter extends ArrayAdapter<String> {

        public ListViewAdapter(Context context, int resource) {
            super(context, resource);
        }
    }

    /**
     * Stored weakly, so the caller must keep the listener alive for adapt() to reach it.
     */
    public void setRefreshListener(IRefreshListener refreshListener) {
        mRefreshListener = new WeakReference<IRefreshListener>(refreshListener);
    }

    /**
     * Sets which sort buttons and filter rows appear for the current category, feed type, talk
     * category and login state.
     */
    private void setSortFilterButtonVisibility() {
        try {
            if (category == null || category.get() == null) {
                return;
            }

            FeedType feedType = category.get().getFeedType();
            CategoryDefaultArticle.CategoryDefaultType type = category.get().getCategoryDefaultType();
            TalkCategory talkCategory = category.get().getTalkCategory();
            // All five start visible because the same dialog is reused across categories, and only
            // the hiding below varies by case.
            sortFilterAccuracyDesc.setVisibility(View.VISIBLE);
            sortFilterPopularityDesc.setVisibility(View.VISIBLE);
            sortFilterTimelineDesc.setVisibility(View.VISIBLE);
            sortFilterFollowing.setVisibility(View.VISIBLE);
            sortFilterNoAnswer.setVisibility(View.VISIBLE);

            // Search categories hide the following and no-answer buttons, leaving accuracy,
            // popularity and timeline.
            if (CategoryDefaultArticle.CategoryDefaultType.searchCategory.equals(type)) {
                sortFilterFollowing.setVisibility(View.GONE);
                sortFilterNoAnswer.setVisibility(View.GONE);

            } else if (CategoryDefaultArticle.CategoryDefaultType.recommendedCategory.equals(type)) {
                // Recommended categories leave only popularity and timeline.
                sortFilterAccuracyDesc.setVisibility(View.GONE);
                sortFilterFollowing.setVisibility(View.GONE);
                sortFilterNoAnswer.setVisibility(View.GONE);

            } else {
                // Any other category type hides accuracy, then the feed type and login state
                // decide the rest.
                sortFilterAccuracyDesc.setVisibility(View.GONE);

                // Example: logged in, talk feed, forum_anonymous hides no-answer and following,
                // leaving popularity and timeline.
                if (LoginProcessHelper.isLogin()) {
                    if (FeedType.talk.equals(feedType)) {
                        sortFilterNoAnswer.setVisibility(View.GONE);

                        if (TalkCategory.forum_anonymous.equals(talkCategory)) {
                            sortFilterFollowing.setVisibility(View.GONE);
                        }
                    } else if (FeedType.question.equals(feedType)) {
                        sortFilterPopularityDesc.setVisibility(View.GONE);
                    } else {
                        sortFilterNoAnswer.setVisibility(View.GONE);
                    }
                } else {
                    // Logged out always hides following; question feeds leave timeline and
                    // no-answer, and other feeds leave popularity and timeline.
                    sortFilterFollowing.setVisibility(View.GONE);
                    if (FeedType.question.equals(feedType)) {
                        sortFilterPopularityDesc.setVisibility(View.GONE);
                    } else {
                        sortFilterNoAnswer.setVisibility(View.GONE);
                    }
                }
            }

            // Talk and question feeds hide the age and skin rows along with their buttons; the
            // other feeds show them.
            if (FeedType.talk.equals(feedType) || FeedType.question.equals(feedType)) {
                if (ageSkinFilterLayout != null) {
                    ageSkinFilterLayout.setVisibility(View.GONE);
                }
                ageGroup.setButtonVisibility(false);
                skinTypeGroup.setButtonVisibility(false);
                skinToneGroup.setButtonVisibility(false);
            } else {
                if (ageSkinFilterLayout != null) {
                    ageSkinFilterLayout.setVisibility(View.VISIBLE);
                }
                ageGroup.setButtonVisibility(true);
                skinTypeGroup.setButtonVisibility(true);
                skinToneGroup.setButtonVisibility(true);
            }

            if (talkCategorySortLayout != null) {
                talkCategorySortLayout.setVisibility(FeedType.talk.equals(feedType) ? View.VISIBLE : View.GONE);
            }
            // INVISIBLE rather than GONE keeps the my-type button's space in the footer for talk
            // feeds.
            myType.setVisibility(FeedType.talk.equals(feedType) ? View.INVISIBLE : View.VISIBLE);
        } catch (Exception e) {
            DLog.e(TAG, "set sort filter button visibility error", e);
        }
    }

    /**
     * Restores the dialog state from the category and preferences each time before opening it.
     */
    @Override
    public void show() {
        try {
            String typeList;
            // Non-default categories read the temporary filter string and default ones the lasting
            // one, mirroring where adapt() saves them.
            if (!category.get().getCategoryDefaultType().equals(CategoryDefaultArticle.CategoryDefaultType.defaultCategory)) {
                typeList = QoopicPreferences.getTemporaryFilterTypes(getContext());
            } else {
                typeList = QoopicPreferences.getFilterTypes(getContext());
            }

            // Visibility is set before the groups are restored, so hidden buttons can still be
            // given a checked state.
            setSortFilterButtonVisibility();

            // The category's current sort order is selected by its enum name, which matches a sort
            // button tag.
            if (category.get().getSortType() != null) {
                sortFilterGroup.setMultiButton(category.get().getSortType().name());
            }

            FilterType type = null;

            // With no saved string, the age, skin type and skin tone groups all return to their
            // defaults.
            if (typeList == null || TextUtils.isEmpty(typeList)) {
                ((FilterCompoundGroup) ageGroup).settingDefaultValue(false);
                ((FilterCompoundGroup) skinTypeGroup).settingDefaultValue(false);
                ((FilterCompoundGroup) skinToneGroup).settingDefaultValue(false);
            } else {
                // Example: "allage,oily,dry,allskintone" checks ageAll, oily and dry, and toneAll,
                // each routed to its group by isAge, isSkinType or isSkinTone.
                String[] types = typeList.trim().split(",");

                for (String value : types) {
                    // valueOf throws on a name that is not a FilterType, which ends the loop and
                    // skips the talk category reload below; the exception is caught and logged.
                    type = FilterType.valueOf(value);

                    if (type != null) {
                        if (type.isAge()) {
                            ageGroup.setMultiButton(type.name());
                        } else if (type.isSkinType()) {
                            skinTypeGroup.setMultiButton(type.name());
                        } else if (type.isSkinTone()) {
                            skinToneGroup.setMultiButton(type.name());
                        }
                    }
                }
            }

            // The chip list is reloaded from the saved edited order, which also clears the
            // adapter's edited flag.
            TalkCategory[] talkCategories = TypeConverter.getEditedTalkCategoryList(getContext());
            talkCategoryAdapter.setTalkCategoryDataList(Arrays.asList(talkCategories));
            talkCategoryAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            DLog.e(TAG, " show()", e);
        }

        // Outside the try block, so the panel opens even when restoring state failed.
        super.show();
    }

    @Override
    protected int getCustomLayoutViewResourceId() {
        return R.layout.filter_dialog_custom_layout_view;
    }

    @Override
    protected float getAnchorPoint() {
        return 0.7f;
    }

    /**
     * Holds the reorderable talk categories; isEdited records whether the order changed since the
     * list was last loaded, and adapt() saves the order only when it is set.
     */
    private class TalkCategoryAdapter extends RecyclerView.Adapter<TalkCategoryAdapter.ViewHolder> implements ItemMoveCallback.ItemTouchHelperContract {
        private List<TalkCategoryItem> talkCategoryItemList = new ArrayList<>();
        private boolean isEdited = false;

        public boolean isEdited() {
            return isEdited;
        }

        public void setEdited(boolean edited) {
            isEdited = edited;
        }

        /**
         * isSelected is always false when an item is created; the highlight during a drag is set
         * on the view directly, not stored here.
         */
        class TalkCategoryItem {
            boolean isSelected = false;
            TalkCategory talkCategory = null;

            TalkCategoryItem(TalkCategory talkCategory) {
                this.talkCategory = talkCategory;
                this.isSelected = false;
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each chip is a new TalkCategoryItemView, and the holder keeps it typed so binding
            // needs no cast.
            TalkCategoryItemView itemView = new TalkCategoryItemView(getContext());
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            try {
                // Binds the category and the stored selection flag of the item at this position.
                holder.itemView.setTalkCategory(talkCategoryItemList.get(position).talkCategory);
                holder.itemView.setSelected(talkCategoryItemList.get(position).isSelected);
            } catch (Exception e) {
                DLog.e(TAG, "on bind view holder error", e);
            }
        }

        /**
         * Replaces the items in the given order and resets isEdited; a null list leaves the
         * adapter empty, and callers must notify the view themselves.
         */
        public void setTalkCategoryDataList(List<TalkCategory> dataList) {
            try {
                isEdited = false;
                talkCategoryItemList.clear();

                if (dataList != null) {
                    for (TalkCategory talkCategory : dataList) {
                        talkCategoryItemList.add(new TalkCategoryItem(talkCategory));
                    }
                }
            } catch (Exception e) {
                DLog.e(TAG, "set data error", e);
            }
        }

        /**
         * Returns a new list in the current display order, skipping null items; returns null if
         * copying fails.
         */
        public List<TalkCategory> getTalkCategoryDataList() {
            try {
                List<TalkCategory> dataList = new ArrayList<>();

                for (TalkCategoryItem talkTag : talkCategoryItemList) {
                    if (talkTag == null) {
                        continue;
                    }

                    dataList.add(talkTag.talkCategory);
                }

                return dataList;
            } catch (Exception e) {
                DLog.e(TAG, "get selected tag data error", e);
                return null;
            }
        }

        @Override
        public int getItemCount() {
            // Reports zero when the item list is null.
            return talkCategoryItemList != null ? talkCategoryItemList.size() : 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TalkCategoryItemView itemView;

            ViewHolder(TalkCategoryItemView itemView) {
                super(itemView);
                this.itemView = itemView;
            }
        }

        /**
         * Moves the item by adjacent swaps; e.g. from 0 to 2 on [A,B,C,D] gives [B,A,C,D] then
         * [B,C,A,D], so A lands at 2 and the items in between shift one step back.
         */
        @Override
        public void onRowMoved(int fromPosition, int toPosition) {
            isEdited = true;

            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(talkCategoryItemList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(talkCategoryItemList, i, i - 1);
                }
            }

            notifyItemMoved(fromPosition, toPosition);
        }

        /**
         * Highlights the dragged chip while it is held.
         */
        @Override
        public void onRowSelected(ViewHolder myViewHolder) {
            myViewHolder.itemView.setSelected(true);
        }

        /**
         * Removes the highlight when the drag ends.
         */
        @Override
        public void onRowClear(ViewHolder myViewHolder) {
            myViewHolder.itemView.setSelected(false);
        }

        /**
         * Sliding-panel touch is turned off during a drag so the finger moves the chip rather than
         * the panel; stopDrag turns it back on.
         */
        @Override
        public void startDrag() {
            setSlidingUpPanelTouchEnabled(false);
        }

        @Override
        public void stopDrag() {
            setSlidingUpPanelTouchEnabled(true);
        }
    }

    /**
     * Passes ItemTouchHelper drag events to the adapter through ItemTouchHelperContract.
     */
    public static class ItemMoveCallback extends ItemTouchHelper.Callback {

        private final ItemMoveCallback.ItemTouchHelperContract mAdapter;

        public ItemMoveCallback(ItemMoveCallback.ItemTouchHelperContract adapter) {
            mAdapter = adapter;
        }

        /**
         * A long press on a chip starts a drag.
         */
        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        /**
         * Swiping is off, so onSwiped is never reached.
         */
        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        /**
         * All four directions are allowed because the chips wrap across rows; the 0 swipe flags
         * match the disabled swipe.
         */
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            mAdapter.onRowMoved(source.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        /**
         * The drag state turns panel touch off and the idle state turns it back on;
         * ItemTouchHelper passes a null holder on idle, so selection runs only for non-idle
         * states.
         */
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                mAdapter.startDrag();
            } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                mAdapter.stopDrag();
            }

            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                if (viewHolder instanceof TalkCategoryAdapter.ViewHolder) {
                    TalkCategoryAdapter.ViewHolder myViewHolder = (TalkCategoryAdapter.ViewHolder) viewHolder;
                    mAdapter.onRowSelected(myViewHolder);
                }
            }

            super.onSelectedChanged(viewHolder, actionState);
        }

        /**
         * Runs after the drag or its settle animation ends, clearing the chip's highlight once the
         * base class has reset the view.
         */
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            if (viewHolder instanceof TalkCategoryAdapter.ViewHolder) {
                TalkCategoryAdapter.ViewHolder myViewHolder = (TalkCategoryAdapter.ViewHolder) viewHolder;
                mAdapter.onRowClear(myViewHolder);
            }
        }

        /**
         * Implemented by TalkCategoryAdapter so the callback can move rows, highlight them and
         * toggle panel touch without knowing the adapter type.
         */
        public interface ItemTouchHelperContract {
            void onRowMoved(int fromPosition, int toPosition);
            void onRowSelected(TalkCategoryAdapter.ViewHolder myViewHolder);
            void onRowClear(TalkCategoryAdapter.ViewHolder myViewHolder);
            void startDrag();
            void stopDrag();
        }
    }

    /**
     * Lets the owner react after adapt() has saved a changed talk category order.
     */
    public interface OnTalkCategoryEditedListener {
        void onTalkCategoryEdited();
    }
}
