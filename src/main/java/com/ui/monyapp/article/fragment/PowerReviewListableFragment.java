/*
 * Builds the detail screen for a power-review feed as a stacked list of listable views, and shows
 * a floating purchase-link button while the user reads the middle of the review. getListableViews
 * creates the views in display order and keeps the resource-content and purchase-product views in
 * fields. It also sets the toolbar title from the feed actor and prepares the comment bottom menu.
 * The fragment registers itself as the base class's visible-item listener and forwards each event
 * to a caller's listener, then uses the kept views to show or hide the button. Clicking the button
 * scrolls the list to a few rows above the purchase link.
 */
package com.ui.monyapp.article.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.article.detailview.BottomMenuCommentFragment;
import com.ui.monyapp.article.iface.IResourceEventListener;
import com.ui.monyapp.article.listableview.ListableCommentLoadingView;
import com.ui.monyapp.article.listableview.ListableFeedBottomView;
import com.ui.monyapp.article.listableview.ListableFooterView;
import com.ui.monyapp.article.listableview.ListableNowPurchaseView;
import com.ui.monyapp.article.listableview.ListableOtherPowerReviewView;
import com.ui.monyapp.article.listableview.ListablePurchaseProductView;
import com.ui.monyapp.article.listableview.ListableResourceContentView;
import com.ui.monyapp.article.listableview.ListableReviewProductInfoView;
import com.ui.monyapp.article.listableview.ListableSmallAdsBanner;
import com.ui.monyapp.article.listableview.ListableUserInfoDetailView;
import com.ui.monyapp.article.listableview.ListableUserInfoSimpleView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.protocol.ICommentable;
import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.library.entity.type.CommentType;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.lotteon.ProductPurchaseLinkButton;
import me.velmevex.unpalibrary.utils.DLog;

public class PowerReviewListableFragment extends ListableActivityListFragment implements ListableActivityListFragment.IVisibleItemChangeListener {
    private static final String TAG = PowerReviewListableFragment.class.getSimpleName();

    private IResourceEventListener resourceEventListener = null;
    private ProductPurchaseLinkButton productPurchaseLinkButton = null;
    private IVisibleItemChangeListener savedCallerVisibleItemChangeListener = null;
    private ListableResourceContentView resourceContentView = null;
    private ListablePurchaseProductView purchaseProductView = null;
    /**
     * Adapter positions, -1 until OnFirstVisibleItemChanged first computes them. After that they
     * are reused for every later scroll event.
     */
    private int purchaseLinkPosition = -1;
    private int startPosition = -1;

    public PowerReviewListableFragment() {
        setShowViewImmediately(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be set before super.onCreateView inflates it. The listener is registered
        // through super because this class's own setVisibleItemChangeListener only stores a
        // caller's listener.
        setFragmentLayout(R.layout.listable_activity_list_with_product_message_fragmentlayout);
        super.setVisibleItemChangeListener(this);

        View view = super.onCreateView(inflater, container, savedInstanceState);

        try {
            productPurchaseLinkButton = (ProductPurchaseLinkButton) view.findViewById(R.id.product_purchase_link_button);
            productPurchaseLinkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollToProductPurchaseView();
                }
            });

            // The button comes from that layout and starts hidden.
            productPurchaseLinkButton.showProductPurchaseMessage(false);
        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
        }

        return view;
    }

    @Override
    public void setVisibleItemChangeListener(IVisibleItemChangeListener listener) {
        this.savedCallerVisibleItemChangeListener = listener;
    }

    @Override
    public void OnFirstVisibleItemChanged(int firstVisibleItem) {
        try {
            if(savedCallerVisibleItemChangeListener != null) {
                savedCallerVisibleItemChangeListener.OnFirstVisibleItemChanged(firstVisibleItem);
            }

            // Returns early until getListableViews has created the purchase view, that view holds
            // a purchase link, and both the list and the adapter exist.
            if(purchaseProductView == null || purchaseProductView.getProductPurchaseLink() == null || getListView() == null || getmAdapter() == null) {
                return;
            }

            int lastVisibleItemPosition = getListView().getLastVisiblePosition();

            // The start position is the adapter position of the resource one third of the way into
            // the content. Example: with 9 resources, halfIndex is 9 / 3 = 3, so the position of
            // the fourth resource is used.
            if(startPosition < 0) {
                int delimiter = 3;
                int resourceSize = (resourceContentView != null && resourceContentView.getResources() != null) ? resourceContentView.getResources().size() : 0;
                int halfIndex = resourceSize / delimiter;

                startPosition = getmAdapter().getPosition(resourceContentView.getResources().get(halfIndex));
            }

            if(purchaseLinkPosition < 0) {
                purchaseLinkPosition = getmAdapter().getPosition(purchaseProductView.getProductPurchaseLink());
            }

            // The button shows only while the last visible row is at or past the start position
            // and before the purchase link. Example: with start 5 and link 20, a last visible row
            // of 12 shows it, while 20 or 4 hides it.
            boolean isVisibleProductPurchaseMessage = (lastVisibleItemPosition < purchaseLinkPosition);
            isVisibleProductPurchaseMessage = (isVisibleProductPurchaseMessage && lastVisibleItemPosition >= startPosition);

            productPurchaseLinkButton.showProductPurchaseMessage(isVisibleProductPurchaseMessage);
        } catch (Exception e) {
            DLog.e(TAG, "on first visible item changed error", e);
        }
    }

    private void scrollToProductPurchaseView() {
        try {
            if(getListView() == null) {
                DLog.d(TAG,"list view is null");
                return;
            }

            // The target is three rows above the purchase link; for example, a link at 20 gives
            // 17. A link position below 3, including the unset -1, gives a negative target and the
            // method stops.
            int movePosition = (purchaseLinkPosition - 3);

            if(movePosition < 0) {
                DLog.d(TAG,"purchase link position is empty");
                return;
            }

            // After the smooth scroll, setSelection is posted to run 200 ms later on the calling
            // thread's looper and places the list at the same row. The final position therefore
            // does not depend on the smooth scroll reaching its target.
            getListView().smoothScrollToPosition(movePosition,movePosition);

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (getListView() != null) {
                            getListView().setSelection(movePosition);
                        }
                    } catch (Exception e) {
                        DLog.w(TAG, "on scrolling to top error !!", e);
                    }
                }
            }, 200);
        } catch (Exception e) {
            DLog.e(TAG, "on scrolling to top error !!", e);
        }
    }

    /**
     * Must be set before getListableViews runs, because only there is it handed to the review
     * product view.
     */
    public void setResourceEventListener(IResourceEventListener resourceEventListener) {
        this.resourceEventListener = resourceEventListener;
    }

    @Override
    protected List<ListableBaseView> getListableViews(final Context context, final Object object) {
        // Sets the toolbar title to the feed actor's group name when the data is a Feed and the
        // host is a BaseActivity; a failure here only skips the title.
        try {
            String userName = null;

            if(object instanceof Feed) {
                PropertyActor propertyActor = ((Feed) object).getActor();
                userName = (propertyActor != null) ? propertyActor.getGroupName() : null;
            }

            if(!TextUtils.isEmpty(userName) && getActivity() != null && getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).getToolbar().setToolbarTitle(userName);
            }
        } catch (Exception e) {
            DLog.e(TAG, "set title error", e);
        }

        // Views are added in display order. The resource-content and purchase-product instances
        // are kept in fields because the scroll logic reads them.
        List<ListableBaseView> listableViews = new ArrayList<>();

        listableViews.add(new ListableUserInfoSimpleView());

        resourceContentView = new ListableResourceContentView();
        resourceContentView.setFragmentManager(getFragmentManager());

        listableViews.add(resourceContentView);
        listableViews.add(new ListableFeedBottomView());

        ListableReviewProductInfoView reviewProductInfoView = new ListableReviewProductInfoView();
        reviewProductInfoView.setResourceEventListener(resourceEventListener);
        listableViews.add(reviewProductInfoView);

        purchaseProductView = new ListablePurchaseProductView();
        listableViews.add(purchaseProductView);
        listableViews.add(new ListableUserInfoDetailView());
        listableViews.add(new ListableSmallAdsBanner(context));
        listableViews.add(new ListableNowPurchaseView());
        listableViews.add(new ListableOtherPowerReviewView());

        // The comment loading view is also set below as the listener for the bottom menu's events.
        ListableCommentLoadingView commentLoadingView = new ListableCommentLoadingView(getContext(),getListView());
        commentLoadingView.setFragmentManager(getFragmentManager());
        listableViews.add(commentLoadingView);
        listableViews.add(new ListableFooterView());

        BottomMenuCommentFragment bottomMenuCommentFragment = new BottomMenuCommentFragment();

        // The bundle carries the article comment type and the target's uuid when the data is
        // commentable, and the feed verb when the data is a Feed.
        Bundle bundle = new Bundle();

        if(object instanceof ICommentable) {
            bundle.putParcelable("KEY_PARCELABLE_MAIN_COMMENT_TYPE",CommentType.article);
            bundle.putString("KEY_STRING_MAIN_TARGET_UUID",((ICommentable)object).getUuid());
        }

        if(object instanceof Feed) {
            bundle.putParcelable("KEY_PARCELABLE_MAIN_FEED_TYPE",((Feed) object).getVerb());
        }

        bottomMenuCommentFragment.setArguments(bundle);
        bottomMenuCommentFragment.setEventListener(commentLoadingView);
        // Assigning the base-class field bottomMenuView hands the menu to the base fragment.
        bottomMenuView = bottomMenuCommentFragment;

        return listableViews;
    }

    @Override
    public String getTitle(Object data) {
        return MonyApplication.getThis().getString(R.string.feed_powerreview);
    }

    @Override
    protected boolean isToolbarAnimation() {
        return false;
    }
}
