/*
 * Backs a list of feed posts from its own list of Feed objects in data, and getCount, getItem and
 * getView read only that list. getItemViewType maps each feed's blind flag, its verb, the
 * fragment's title setting and the type string to one ViewType. getView builds a row of that kind
 * through createView only when it gets no reusable row, then sets the divider and card background
 * by position and binds the Feed. add, addFront, insert and clear also call the matching
 * ArrayAdapter method, while setData, addCurrentFeed and remove change data alone.
 */
package com.ui.monyapp.sns.fragment.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.FragmentActivity;

import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.article.combinedview.BeautyTipView;
import com.ui.monyapp.article.combinedview.IBottomDividerVisibilitySetter;
import com.ui.monyapp.article.combinedview.MiniReviewView;
import com.ui.monyapp.article.combinedview.NewQuestionCommunityView;
import com.ui.monyapp.article.combinedview.NoTitleMiniReviewView;
import com.ui.monyapp.article.combinedview.NoTitleReviewView;
import com.ui.monyapp.article.combinedview.PhotoView;
import com.ui.monyapp.article.combinedview.PowerReviewView;
import com.ui.monyapp.article.combinedview.QuestionCommunityView;
import com.ui.monyapp.article.combinedview.ReviewView;
import com.ui.monyapp.article.combinedview.SimpleBeautyTipView;
import com.ui.monyapp.article.combinedview.SimplePhotoView;
import com.ui.monyapp.article.combinedview.SimplePowerReviewView;
import com.ui.monyapp.sns.fragment.PostFragment;
import com.ui.monyapp.unpalab.view.FeedBlindNonPaddingView;
import com.ui.monyapp.view.card.utils.CardBackgroundUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;

public class PostListAdapter extends ArrayAdapter<Feed> {
    private static final String TAG = PostListAdapter.class.getSimpleName();
    /**
     * The weak reference lets the fragment be collected while the adapter still exists;
     * getItemViewType and getView read it through get().
     */
    private final WeakReference<PostFragment> mFragment;

    private List<Feed> data = null;
    /**
     * When equal to "ISSUE", reviews, power reviews, photos and beauty tips get the simple
     * layouts; null or any other value keeps the full layouts.
     */
    private String type = null;

    /**
     * The ordinals are the view type ids the list sees, and ListView recycles a row only into a
     * position of the same id, so reordering or adding constants changes the ids and the count
     * from getViewTypeCount.
     */
    private enum ViewType {
        SIMPLE_POWER_REVIEW_VIEW,
        REVIEW_VIEW,
        NOTITLE_REVIEW_VIEW,
        POWER_REVIEW_VIEW,
        MINI_REVIEW_VIEW,
        NOTITLE_MINI_REVIEW_VIEW,
        QUESTION_COMMUNITY_VIEW,
        NEW_QUESTION_COMMUNITY_VIEW,
        SIMPLE_PHOTO_VIEW,
        PHOTO_VIEW,
        SIMPLE_BEAUTYTIP_VIEW,
        BEAUTYTIP_VIEW,
        FEED_BLIND_VIEW,
        EMPTY_VIEW
    }

    /**
     * The -1 resource id is never inflated, because getView is overridden and never calls
     * super.getView.
     */
    public PostListAdapter(final PostFragment fragment, final FragmentActivity activity) {
        super(activity, -1);
        this.mFragment = new WeakReference<>(fragment);
        data = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        final Feed feed = data.get(position);
        if (feed == null) return -1;
        final Boolean isBlind = feed.getIsBlind();
        // This check runs first, so a blind feed gets the blind row whatever its verb is.
        if (isBlind != null && isBlind ) return ViewType.FEED_BLIND_VIEW.ordinal();

        // For example, a review in an "ISSUE" list gives ordinal 0, SIMPLE_POWER_REVIEW_VIEW;
        // elsewhere it gives 1, REVIEW_VIEW, when the fragment has a title and 2,
        // NOTITLE_REVIEW_VIEW, when it does not.
        if (FeedType.review.equals(feed.getVerb())) {
            if(type != null && type.equals("ISSUE")) {
                return ViewType.SIMPLE_POWER_REVIEW_VIEW.ordinal();
            } else {
                if (mFragment.get().isHasTitle()) {
                    return ViewType.REVIEW_VIEW.ordinal();
                } else {
                    return ViewType.NOTITLE_REVIEW_VIEW.ordinal();
                }
            }
        } else if (FeedType.powerreview.equals(feed.getVerb())) {
            if(type != null && type.equals("ISSUE")) {
                return ViewType.SIMPLE_POWER_REVIEW_VIEW.ordinal();
            } else {
                if(mFragment.get().isHasTitle()) {
                    return ViewType.POWER_REVIEW_VIEW.ordinal();
                } else {
                    // Untitled power reviews reuse the untitled review row, so they share one
                    // recycling pool with plain untitled reviews.
                    return ViewType.NOTITLE_REVIEW_VIEW.ordinal();
                }
            }
        } else if (FeedType.minireview.equals(feed.getVerb())) {
            if(mFragment.get().isHasTitle()) {
                return ViewType.MINI_REVIEW_VIEW.ordinal();
            } else {
                return ViewType.NOTITLE_MINI_REVIEW_VIEW.ordinal();
            }
        } else if(FeedType.talk.equals(feed.getVerb())) {
            // Talk and question feeds share one row type.
            return ViewType.NEW_QUESTION_COMMUNITY_VIEW.ordinal();
        } else if(FeedType.question.equals(feed.getVerb())) {
            return ViewType.NEW_QUESTION_COMMUNITY_VIEW.ordinal();
        } else if (FeedType.beautyshot.equals(feed.getVerb())) {
            if(type != null && type.equals("ISSUE")) {
                return ViewType.SIMPLE_PHOTO_VIEW.ordinal();
            } else {
                return ViewType.PHOTO_VIEW.ordinal();
            }
        } else if (FeedType.beautytip.equals(feed.getVerb())) {
            if(type != null && type.equals("ISSUE")) {
                return ViewType.SIMPLE_BEAUTYTIP_VIEW.ordinal();
            } else {
                return ViewType.BEAUTYTIP_VIEW.ordinal();
            }
        } else if (FeedType.brandtip.equals(feed.getVerb())) {
            // Brand tips are the only verb mapped to QUESTION_COMMUNITY_VIEW.
            return ViewType.QUESTION_COMMUNITY_VIEW.ordinal();
        } else {
            // Any other verb, including a null one, falls here and gets a gone empty row from
            // createView.
            return ViewType.EMPTY_VIEW.ordinal();
        }
    }

    @Override
    public int getViewTypeCount() {
        // Fourteen, one per ViewType constant, so every ordinal returned above is inside the
        // range.
        return ViewType.values().length;
    }

    public void setData(List<Feed> data) {
        // The reference itself is kept, so the caller's list becomes the adapter's storage and
        // later changes to it show on the next refresh.
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Moves a feed to the top: the first entry whose uuid compares equal is dropped, then the
     * object goes to index 0, so a feed already listed is not shown twice. No refresh is sent from
     * here.
     */
    public void  addCurrentFeed(Feed object) {
        final int length = this.data.size();
        for (int i = 0; i < length; i++) {
            if (object.getUuid().compareTo( this.data.get( i ).getUuid() ) == 0 ) {
                this.data.remove( this.data.get( i ));
                // Breaking right after the removal keeps the index from running past the shrunk
                // list.
                break;
            }
        }

        this.data.add( 0 , object );
    }

    @Override
    public void remove(Feed object) {
        final int length = data.size();
        for (int i = 0; i < length; i++) {
            if (data.get(i).getUuid().compareTo(object.getUuid()) == 0) {
                data.remove(i);
                break;
            }
        }
    }

    @Override
    public void insert(Feed object, int index) {
        try {
            // An out-of-range index makes this throw before either list changes; the catch logs it
            // and the call returns normally.
            data.add(index, object);
            notifyDataSetChanged();
            super.insert(object, index);
        } catch (Exception e) {
            UserLog.w(TAG, "insert error ", e);
        }
    }

    @Override
    public void clear() {
        // Empties both lists, then refreshes so the list view drops every row.
        super.clear();
        data.clear();
        notifyDataSetChanged();
    }

    public void addFront(Feed object) {
        // The ArrayAdapter list is updated first, then data, which is the list rows are drawn
        // from.
        super.insert(object, 0);
        data.add(0, object);
    }

    @Override
    public void add(Feed object) {
        super.add(object);
        data.add(object);
    }

    @Override
    public int getCount() {
        // The null check covers a setData(null) call.
        return this.data == null ? 0 : this.data.size();
    }

    @Override
    public Feed getItem(int position) {
        try {
            // A position outside the list is logged and gives null instead of throwing.
            return this.data != null ? this.data.get(position) : null;
        } catch (Exception e) {
            UserLog.e(TAG, "post list adapter get item error", e);
            return null;
        }
    }

    public List<Feed> getItems() {
        // This is the live list, so changes made through it change what the adapter shows.
        return this.data;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever an item is inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            final Feed feed = data.get(position);
            final int viewType = this.getItemViewType(position);

            // The setup here runs once per created view. Recycled views keep the white background
            // and their recycle utils. A bare View is the placeholder of a failed bind: it is replaced, not reused.
            if (convertView == null || convertView.getClass() == View.class) {
                convertView = createView(viewType);
                // The white background is set only when a row is created.
                convertView.setBackgroundColor(getContext().getResources().getColor(R.color.white));

                // The fragment is given to the row as its image recycle helper, and only if it is
                // still alive.
                if (convertView instanceof IRecycleUtilsSetter
                        && mFragment != null && mFragment.get() != null) {
                    ((IRecycleUtilsSetter) convertView).setRecycledImageUtils(mFragment.get());
                }
            }

            if (convertView instanceof IBottomDividerVisibilitySetter) {
                // With 5 items only position 4 hides its bottom divider and takes the under
                // background, and positions 0 to 3 keep both. This runs on every bind because a
                // recycled row can move between the last and other positions.
                if (position == data.size() - 1) {
                    ((IBottomDividerVisibilitySetter) convertView).setBottomDividerVisibility(false);

                    CardBackgroundUtil.getInstance().setBackgroundUnder(convertView);
                } else {
                    ((IBottomDividerVisibilitySetter) convertView).setBottomDividerVisibility(true);

                    CardBackgroundUtil.getInstance().setBackgroundSide(convertView);
                }
            }

            // The row draws the feed through updateData; rows that are not IItemView, like the
            // empty row, show nothing.
            if (convertView instanceof IItemView) {
                ((IItemView) convertView).updateData(feed);
            }
            return convertView;
        } catch (Exception e) {
            // Any failure in lookup, creation or binding gives a hidden empty row for this
            // position instead of breaking the list.
            UserLog.e(TAG, "post list adapter get view error", e);
            return StaticUtils.getEmptyGoneView(getContext());
        }
    }

    /**
     * Builds a fresh row for a view type id by comparing it with the ViewType ordinals; EMPTY_VIEW
     * and any unknown id give a gone empty view.
     */
    private View createView(final int viewType) {
        if (viewType == ViewType.SIMPLE_POWER_REVIEW_VIEW.ordinal()) {
            return new SimplePowerReviewView(getContext());
        } else if (viewType == ViewType.REVIEW_VIEW.ordinal()) {
            return new ReviewView(getContext());
        } else if (viewType == ViewType.NOTITLE_REVIEW_VIEW.ordinal()) {
            return new NoTitleReviewView(getContext());
        } else if (viewType == ViewType.POWER_REVIEW_VIEW.ordinal()) {
            return new PowerReviewView(getContext());
        } else if (viewType == ViewType.MINI_REVIEW_VIEW.ordinal()) {
            return new MiniReviewView(getContext());
        } else if (viewType == ViewType.NOTITLE_MINI_REVIEW_VIEW.ordinal()) {
            return new NoTitleMiniReviewView(getContext());
        } else if (viewType == ViewType.QUESTION_COMMUNITY_VIEW.ordinal()) {
            return new QuestionCommunityView(getContext());
        } else if (viewType == ViewType.NEW_QUESTION_COMMUNITY_VIEW.ordinal()) {
            return new NewQuestionCommunityView(getContext());
        } else if (viewType == ViewType.SIMPLE_PHOTO_VIEW.ordinal()) {
            return new SimplePhotoView(getContext());
        } else if (viewType == ViewType.PHOTO_VIEW.ordinal()) {
            return new PhotoView(getContext());
        } else if (viewType == ViewType.SIMPLE_BEAUTYTIP_VIEW.ordinal()) {
            return new SimpleBeautyTipView(getContext());
        } else if (viewType == ViewType.BEAUTYTIP_VIEW.ordinal()) {
            return new BeautyTipView(getContext());
        } else if (viewType == ViewType.FEED_BLIND_VIEW.ordinal()) {
            return new FeedBlindNonPaddingView(getContext());
        } else if (viewType == ViewType.EMPTY_VIEW.ordinal()) {
            return StaticUtils.getEmptyGoneView(getContext());
        } else {
            return StaticUtils.getEmptyGoneView(getContext());
        }
    }

    public void setType(String type) {
        // Takes effect on the next bind; it does not refresh the list by itself.
        this.type = type;
    }
}
