/*
 * Shows a sort-order drop-down for an article feed and turns the user's pick into a
 * RequestArticleOrder. updateData binds a CategoryDefaultArticle and chooses a label set from its
 * category type, feed type, talk category and login state. It then selects the label matching the
 * category's current sort type. When the user picks another label, the listener maps the text back
 * to a sort type, writes it into the bound category, saves it in preferences for some feeds, tells
 * the ICategorySpinnerClick listener and asks the IRefreshListener to refresh. Labels and sort
 * types are matched against the same string resources in both directions.
 */
package com.ui.monyapp.filter;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ui.monyapp.IRefreshListener;
import com.ui.monyapp.IRefreshSetter;
import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.utils.LoginProcessHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import me.velmevex.library.entity.request.type.RequestArticleOrder;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.entity.type.TalkCategory;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class CategorySpinnerView extends FrameLayout implements IItemView<CategoryDefaultArticle>, IRefreshSetter {
    private static final String TAG = "CategorySpinnerView";
    /**
     * Held weakly, as is mCategory; once the listener is collected the refresh is skipped, and
     * once the category is collected all click handling is skipped.
     */
    private WeakReference<IRefreshListener> mRefreshListener = null;
    private WeakReference<CategoryDefaultArticle> mCategory = null;
    protected View view = null;
    private Spinner spinner = null;
    private ArrayAdapter<CharSequence> spinnerAdapter = null;
    /**
     * Reset by updateData, so the first selection callback after each bound category is
     * skipped.
     */
    private boolean isFirstActivated = false;
    /**
     * The sort type last chosen through this view, starting at createdAt; it is not read from the
     * bound category, and it serves as the previous value in the analytics event.
     */
    private RequestArticleOrder currentSelectedSortType = RequestArticleOrder.createdAt;
    private ICategorySpinnerClick listener = null;

    public CategorySpinnerView(Context context)
    {
        super(context);
        init();
    }

    public CategorySpinnerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public CategorySpinnerView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    protected void init()
    {
        this.view = LayoutInflater.from(getContext()).inflate(R.layout.category_spinner_view, this);
        this.spinner = (Spinner) this.view.findViewById(R.id.spinner);
    }

    @Override
    public void setRefreshSetter(IRefreshListener listener)
    {
        this.mRefreshListener = new WeakReference<IRefreshListener>(listener);
    }

    public void setICategorySpinnerClickListener(ICategorySpinnerClick listener)
    {
        this.listener = listener;
    }

    public interface ICategorySpinnerClick
    {
        void onClickCategorySpinnerView(RequestArticleOrder type);
    }


    /**
     * Swaps the labels for the anonymous-forum set or the default set, based on the talk
     * category's enum name, without changing the selection; it does nothing until updateData has
     * created an adapter.
     */
    public void setChangeCategoryList(CategoryDefaultArticle category)
    {
        try
        {
            if (this.spinnerAdapter == null || category == null)
            {
                return;
            }

            spinnerAdapter.clear();
            boolean isAnonymous = category.getTalkCategory().name().equals(TalkCategory.forum_anonymous.toString());

            ArrayList<CharSequence> arrayList = isAnonymous ? new ArrayList<CharSequence>(Arrays.asList(getResources().getTextArray(R.array.category_community_anonymous))) :
                    new ArrayList<CharSequence>(Arrays.asList(getResources().getTextArray(R.array.category_spinner_default)));

            spinnerAdapter.addAll(arrayList);
            spinnerAdapter.notifyDataSetChanged();
        }

        catch (Exception ex)
        {
            UserLog.e(TAG, "change category list", ex);
        }

    }

    /**
     * Each call builds a fresh SpinnerAdapter, so labels from an earlier category never carry
     * over; the old adapter is only cleared.
     */
    @Override
    public void updateData(CategoryDefaultArticle category)
    {
        try
        {

            mCategory = new WeakReference<CategoryDefaultArticle>(category);
            // init adapter
            if (spinnerAdapter != null)
                spinnerAdapter.clear();

            spinnerAdapter = new SpinnerAdapter(getContext(), R.layout.category_spinner_text_view);

            spinnerAdapter.addAll(getCategoryArray(category));

            if (spinnerAdapter != null)
            {
                spinner.setAdapter(spinnerAdapter);
                // Without this reset, restoring the saved sort below would run setClickOperation,
                // saving preferences and triggering a refresh as if the user had chosen it.
                isFirstActivated = false;

                // Sort types with no dedicated label map to the popularity label, see
                // getStringFromSortType.
                final String itemName = getStringFromSortType(category.getSortType());

                spinner.setSelection(this.spinnerAdapter.getPosition(itemName));
            }

            spinner.setOnItemSelectedListener(onItemSelectedListener);

        }

        catch (Exception ex)
        {
            UserLog.e(TAG, " onCreateView()", ex);
        }
    }

    /**
     * Returns the sort labels shown in the spinner for the given category.
     */
    private ArrayList<CharSequence> getCategoryArray(CategoryDefaultArticle category)
    {
        // Stays null when the feed type or default type is missing, when the default type is none
        // of the three handled values, or when a lookup throws; callers get null in all of those
        // cases.
        ArrayList<CharSequence> arrayList = null;

        try
        {
            FeedType feedType = category.getFeedType();

            if (feedType == null)
            {
                UserLog.d(TAG, "feed type is null");
                return null;
            }

            CategoryDefaultArticle.CategoryDefaultType categoryDefaultType = category.getCategoryDefaultType();

            if (categoryDefaultType == null)
            {
                UserLog.d(TAG, "category default type is null");
                return null;
            }

            // Search and recommended categories use fixed label sets regardless of feed type or
            // login state.
            if (categoryDefaultType.equals(CategoryDefaultArticle.CategoryDefaultType.searchCategory))
            {
                arrayList = new ArrayList<CharSequence>(Arrays.asList(getResources().getTextArray(R.array.category_spinner_search)));
            }

            else if (categoryDefaultType.equals(CategoryDefaultArticle.CategoryDefaultType.recommendedCategory))
            {
                arrayList = new ArrayList<CharSequence>(Arrays.asList(getResources().getTextArray(R.array.category_recommended_product)));
            }

            else if (categoryDefaultType.equals(CategoryDefaultArticle.CategoryDefaultType.defaultCategory))
            {

                // Logged in: a talk feed gets the anonymous-forum labels for forum_anonymous and
                // the default labels otherwise, a question feed gets the Q&A labels, and any other
                // feed gets the default labels. For example, FeedType.question gives
                // category_spinner_qa.
                if (LoginProcessHelper.isLogin())
                {
                    arrayList = feedType.equals(FeedType.talk) ? category.getTalkCategory().equals(TalkCategory.forum_anonymous) ? new ArrayList<CharSequence>(Arrays.asList(getResources().getTextArray(R.array.category_community_anonymous))) : new ArrayList<CharSequence>(Arrays.asList(getResources().getTextArray(R.array.category_spinner_default))) : feedType.equals(FeedType.question) ? new ArrayList<CharSequence>(Arrays.asList(getResources().getTextArray(R.array.category_spinner_qa)))

                            : new ArrayList<CharSequence>(Arrays.asList(getResources().getTextArray(R.array.category_spinner_default)));

                }
                else
                {


                    // Logged out, only question feeds get a distinct set; every other feed type
                    // uses the logged-out default set.
                    arrayList = feedType.equals(FeedType.question) ? new ArrayList<CharSequence>(Arrays.asList(getResources().getTextArray(R.array.not_login_category_spinner_qa))) : new ArrayList<CharSequence>(Arrays.asList(getResources().getTextArray(R.array.not_login_category_spinner_default)));
                }


            }

        }

        catch (Exception ex)
        {
            UserLog.e(TAG, "get category array error !!", ex);
        }

        return arrayList;
    }

    /**
     * The first callback after a rebind only flips the flag to true; each later one casts the
     * label at that position to String and hands it to setClickOperation.
     */
    private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
        {
            // the first callback comes from the initial selection, not from the user
            if (isFirstActivated)
            {
                String itemName = (String) parent.getItemAtPosition(pos);
                setClickOperation(itemName, pos);
            }

            else
            {
                isFirstActivated = true;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent)
        {

        }
    };

    /**
     * Matches the label text against each sort-type string resource. On a match it records the
     * choice through setSelected, stores the sort type in the bound category and notifies the
     * click listener. The refresh at the end runs even when no label matched, reloading with the
     * category's unchanged sort type.
     */
    private void setClickOperation(String itemName, int pos)
    {
        try
        {

            // The category is weakly held; if it is gone, nothing is saved, reported or refreshed.
            if (mCategory == null || mCategory.get() == null)
            {
                return;
            }

            Resources r = getResources();

            if (itemName.equals(r.getString(R.string.spinner_accuracy_desc)))
            {
                setSelected(RequestArticleOrder.accuracy);
                mCategory.get().setSortType(RequestArticleOrder.accuracy);

                if (listener != null)
                    listener.onClickCategorySpinnerView(RequestArticleOrder.accuracy);

            }

            else if (itemName.equals(r.getString(R.string.spinner_popularity_desc)))
            {
                setSelected(RequestArticleOrder.score);
                mCategory.get().setSortType(RequestArticleOrder.score);

                if (listener != null)
                    listener.onClickCategorySpinnerView(RequestArticleOrder.score);

            }

            else if (itemName.equals(r.getString(R.string.spinner_timeline_desc)))
            {
                setSelected(RequestArticleOrder.createdAt);
                mCategory.get().setSortType(RequestArticleOrder.createdAt);

                if (listener != null)
                    listener.onClickCategorySpinnerView(RequestArticleOrder.createdAt);

            }

            else if (itemName.equals(r.getString(R.string.spinner_following)))
            {
                setSelected(RequestArticleOrder.follow);
                mCategory.get().setSortType(RequestArticleOrder.follow);

                if (listener != null)
                    listener.onClickCategorySpinnerView(RequestArticleOrder.follow);

            }

            else if (itemName.equals(r.getString(R.string.spinner_no_answer)))
            {
                setSelected(RequestArticleOrder.noComment);
                mCategory.get().setSortType(RequestArticleOrder.noComment);
                if (listener != null)
                    listener.onClickCategorySpinnerView(RequestArticleOrder.noComment);

            }

            if (mRefreshListener != null && mRefreshListener.get() != null)
                mRefreshListener.get().refresh(mCategory.get(), false);
        }

        catch (Exception ex)
        {
            UserLog.e(TAG, " setClickOperation()", ex);
        }
    }

    /**
     * Logs an analytics event, then remembers the new type and, for default categories only,
     * persists it per feed name. The logging sits in its own try with an empty catch, so a failure
     * while building the event cannot stop the preference write below.
     */
    private void setSelected(RequestArticleOrder type)
    {
        try
        {
            // The label reads as the feed type name, a dash, then "(old)-(new)" with the display
            // strings of the previous and new sort types; the feed part is dropped when the feed
            // type is null. For example, switching a question feed from createdAt to score logs
            // the timeline label followed by the popularity label.
            UserLog.logEventIncreaseValueForGA("Feed", "SetSortType", (mCategory.get().getFeedType() != null ? mCategory.get().getFeedType().name() + "-" : "") + String.format("(%1$s)-(%2$s)", getStringFromSortType(currentSelectedSortType), getStringFromSortType(type))

                    , false);

        }

        catch (Exception e)
        {

        }
        try
        {
            // Updated before the preference write, so the next analytics event uses this type as
            // its previous value even if saving fails.
            this.currentSelectedSortType = type;
            String category = mCategory.get().getFeedType().name();

            CategoryDefaultArticle.CategoryDefaultType categoryDefaultType = mCategory.get().getCategoryDefaultType();

            // Only default categories are persisted. Question feeds use the question spinner key,
            // talk feeds are not saved at all, and every other feed uses the general spinner key,
            // each keyed by the feed type's name.
            if (categoryDefaultType != null && categoryDefaultType.equals(CategoryDefaultArticle.CategoryDefaultType.defaultCategory))
            {

                if (mCategory.get().getFeedType().equals(FeedType.question))
                {
                    QoopicPreferences.setCurrentCategoryQuestionSpinnerTab(MonyApplication.getThis(), category, this.currentSelectedSortType);
                }

                else if (!mCategory.get().getFeedType().equals(FeedType.talk))
                {
                    QoopicPreferences.setCurrentCategorySpinnerTab(MonyApplication.getThis(), category, this.currentSelectedSortType);
                }

            }

        }

        catch (Exception e)
        {
            UserLog.e(TAG, " setSelected()", e);
        }
    }

    /**
     * Inverse of the matching in setClickOperation: maps each of the five handled sort types to
     * its label, and any other type to the popularity label.
     */
    private String getStringFromSortType(RequestArticleOrder type)
    {
        String result = "";
        Resources res = getResources();

        if (type.name() == RequestArticleOrder.accuracy.name())
            result = res.getString(R.string.spinner_accuracy_desc);
        else if (type.name() == RequestArticleOrder.score.name())
            result = res.getString(R.string.spinner_popularity_desc);
        else if (type.name() == RequestArticleOrder.createdAt.name())
            result = res.getString(R.string.spinner_timeline_desc);
        else if (type.name() == RequestArticleOrder.noComment.name())
            result = res.getString(R.string.spinner_no_answer);
        else if (type.name() == RequestArticleOrder.follow.name())
            result = res.getString(R.string.spinner_following);
        else result = res.getString(R.string.spinner_popularity_desc);

        return result;
    }

    /**
     * Renders each label in the layout given at construction, which must inflate to a TextView.
     */
    private static class SpinnerAdapter extends ArrayAdapter<CharSequence>
    {

        private int resourceId;

        public SpinnerAdapter(Context context, int resource)
        {
            super(context, resource);
            this.resourceId = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            TextView view = null;
            try
            {
                // A recycled view is reused only when it is a TextView; otherwise a fresh one is
                // inflated.
                if (!(convertView instanceof TextView))
                    view = (TextView) LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
                else
                    view = (TextView) convertView;

                // 텍스트 색상 및 텍스트 사이즈 지정 가능
                view.setText(getItem(position));

                return view;
            }

            catch (Exception ex)
            {
                UserLog.e(TAG, "get view error !!", ex);
            }


            // Reached only after an exception; returns a hidden empty view so the spinner still
            // has something to lay out.
            return StaticUtils.getEmptyGoneView(getContext());

        }
    }
}
