/*
 * Shows one goods item's detail screen as a scrolling list: a background fetch loads the goods
 * record for the UUID in the fragment arguments, then fills the header views, the like view and
 * four per-tab managers with it. Tab clicks from the in-list tab bar and its sticky copy go
 * through one listener. It keeps both bars in step, moves the tab-switching manager to the new
 * position and reloads when that manager asks. requestData and getSeparatedDataList then hand off
 * to the manager at the current position. The evaluation and QnA managers call back through a
 * refresh listener to reload, look up row positions, or insert and remove rows, which only take
 * effect for the tab on screen. The toolbar shows the cart count, opens sharing, and the purchase
 * button opens the option screen, whose returned selection is kept and passed back on the next
 * purchase click.
 */
package com.ui.monyapp.commerce.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.MenuItemCompat;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.article.view.GoodsEvaluationMiniReviewView;
import com.ui.monyapp.brand.utility.ShareDialog;
import com.ui.monyapp.command.openactivity.CommandOpenCartGoodsListableActivity;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsOptionActivity;
import com.ui.monyapp.command.openactivity.CommandOpenWebViewActivity;
import com.ui.monyapp.commerce.iface.IGoodsDetailTabClick;
import com.ui.monyapp.commerce.manager.GoodsDescriptionManager;
import com.ui.monyapp.commerce.manager.GoodsDetailInfoManager;
import com.ui.monyapp.commerce.manager.GoodsEvaluationManager;
import com.ui.monyapp.commerce.manager.GoodsPurchaseTabSwitchingManager;
import com.ui.monyapp.commerce.manager.GoodsQnAManager;
import com.ui.monyapp.commerce.manager.GoodsTabManager;
import com.ui.monyapp.commerce.view.EmptySpaceFooterView;
import com.ui.monyapp.commerce.view.FirstReviewLoadingView;
import com.ui.monyapp.commerce.view.GoodsAnswerView;
import com.ui.monyapp.commerce.view.GoodsDetailInfoWebView;
import com.ui.monyapp.commerce.view.GoodsDetailTabView;
import com.ui.monyapp.commerce.view.GoodsEvaluationContentView;
import com.ui.monyapp.commerce.view.GoodsEvaluationPowerReviewView;
import com.ui.monyapp.commerce.view.GoodsEvaluationTopView;
import com.ui.monyapp.commerce.view.GoodsFeedWebView;
import com.ui.monyapp.commerce.view.GoodsMainImageView;
import com.ui.monyapp.commerce.view.GoodsPurchaseInfoView;
import com.ui.monyapp.commerce.view.GoodsQuestionView;
import com.ui.monyapp.commerce.view.GoodsQuestionWriteView;
import com.ui.monyapp.commerce.view.GoodsReviewTitleView;
import com.ui.monyapp.commerce.view.LoadingDummyView;
import com.ui.monyapp.commerce.view.MDBrandInfoView;
import com.ui.monyapp.commerce.view.MDInfoView;
import com.ui.monyapp.commerce.view.MoreReviewLoadingView;
import com.ui.monyapp.commerce.view.SectionDividerHalfLineView;
import com.ui.monyapp.commerce.view.SectionDividerView;
import com.ui.monyapp.maincommerce.view.SmallDealView;
import com.ui.monyapp.pluszone.view.subview.ArticleImageTypeView;
import com.ui.monyapp.pouch.AbstractSlidingUpPanelDialog;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.view.LikeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.admin.commerce.goods.type.GoodsSellingState;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.library.entity.request.type.RequestGetDefault;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.commerce.GoodsManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.datascroll.DataScrollFragment;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.datascroll.util.DisplayItemListAdapter;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.adison.view.AdisonOfferwallButton;
import me.velmevex.unpalibrary.utils.DLog;

public class GoodsPurchaseListableFragment extends DataScrollFragment<Object>{

    private static final String TAG = "GoodsPurchaseListableFragment";

    /**
     * Argument keys read in onCreateView; the goods UUID drives both the goods fetch and every tab
     * manager.
     */
    public static final String GOODS_UUID = "GOODS_UUID";
    public static final String START_POSITION = "START_POSITION";
    public static final String LIST_NAME = "LIST_NAME";
    public static final String POSITION_ON_LIST = "POSITION_ON_LIST";

    /**
     * Tab indexes into tabListManager, so they must match the order managers are added in
     * onCreateView: description 0, detail info 1, evaluation 2, QnA 3.
     */
    public static final int GOODS_INFO_POSITION = 0;
    public static final int GOODS_DETAIL_POSITION = 1;
    public static final int GOODS_EVALUATION_POSITION = 2;
    public static final int GOODS_QNA_POSITION = 3;

    /**
     * Passed to the tab-switching manager as the tab count; it equals the four managers added in
     * onCreateView.
     */
    public static final int TAB_MAX_LEN = 4;


    /**
     * Kept INVISIBLE from onCreateView until getSeparatedDataList first runs, then left visible.
     */
    private FrameLayout contentLayout = null;

    /**
     * The UUID comes from arguments; rootGoodsData stays null until the background fetch succeeds,
     * and the share, zoom and purchase handlers do nothing while it is null.
     */
    private String rootGoodsUuid = null;
    private Goods rootGoodsData = null;

    /**
     * Fixed header rows above the tab content; after the fetch, each one implementing IItemView
     * receives the goods.
     */
    private ArrayList<View> headerViewList = new ArrayList<>();

    /**
     * Holds the current tab position that requestData, getSeparatedDataList and the insert/remove
     * filters all read.
     */
    private GoodsPurchaseTabSwitchingManager tabSwitchingManager = null;

    /**
     * Indexed by the tab position constants, one manager per tab.
     */
    private ArrayList<GoodsTabManager> tabListManager = null;

    /**
     * Tab bar placed in the sticky header layout so tabs stay reachable once the in-list tab bar
     * scrolls away.
     */
    private GoodsDetailTabView goodsDetailFakeTabView = null;

    /**
     * Zoom link that opens the goods content URL; shown only while the info tab is selected.
     */
    private View goodsZoomView = null;

    /**
     * Spinner created in code in onCreateView and hidden by onUpdated.
     */
    private ProgressBar progressbar = null;

    /**
     * Purchase bar whose background setViewData picks from the selling state.
     */
    private View goodsPurchaseLayout = null;

    /**
     * Holds the in-list tab bar and the sticky tab bar so a click on either updates both.
     */
    private List<GoodsDetailTabView> tabViewList = new ArrayList<>();

    private LikeView likeView = null;

    UtilityClass utility = new UtilityClass();

    /**
     * Option selection returned by the option screen; null until such a result arrives, and passed
     * back to the option screen on the next purchase click.
     */
    private ArrayList<AbstractGoods> selectedGoodsList = null;

    private AdisonOfferwallButton offerwallButton = null;

    /**
     * List context from the arguments, used in analytics and forwarded to the option screen.
     */
    String listName = null;
    int positionOnList = 0;

    /**
     * Shared click handler for both tab bars; errors are logged so a bad click cannot crash the
     * screen.
     */
    private IGoodsDetailTabClick iGoodsDetailTabClick = new IGoodsDetailTabClick() {

        @Override
        public void onGoodsDetailTabClick(int position) {
            try {
                UserLog.d(TAG, "[CMC] goods detail tab click!! position : "+position);

                // INVISIBLE rather than GONE keeps the zoom link's space in the layout, so
                // switching tabs does not shift the layout.
                if (goodsZoomView != null) {
                    if (position == GOODS_INFO_POSITION) {
                        goodsZoomView.setVisibility(View.VISIBLE);
                    } else {
                        goodsZoomView.setVisibility(View.INVISIBLE);
                    }
                }

                // Every tab bar gets the new position, so the one the user did not touch shows the
                // same selection.
                if(tabViewList != null && !tabViewList.isEmpty()) {
                    for (GoodsDetailTabView view : tabViewList) {
                        view.setChangeRadioButtonState(position);
                    }
                }

                // The position must switch first, because requestData reads it when the reload
                // below starts.
                tabSwitchingManager.switchPosition(position);

                // Reloads only when the switching manager reports the new tab needs loading, so
                // returning to a tab it reports as not needing a load causes no request.
                if (tabSwitchingManager.isNeedToLoadCurrentPosition()) {
                    updateWithoutProgressbar();
                }
            } catch(Exception e) {
                UserLog.e(TAG, "goods tab click error !!", e);
            }
        }

    };

    /**
     * Callback handed to the evaluation and QnA managers so they can change the list this fragment
     * owns.
     */
    private IGoodsRefreshListener iGoodsRefreshListener = new IGoodsRefreshListener() {
        @Override
        public void onGoodsRefresh() {
            try {
                updateWithoutProgressbar();
            } catch(Exception e) {
                UserLog.e(TAG, "listener error !!", e);
            }
        }

        @Override
        public int getPosition(IBaseHomeData data) {
            try {
                // Returns -1 when no adapter exists or any error occurs, so callers must treat -1
                // as not found.
                DisplayItemListAdapter adapter = getListAdapter();
                if (adapter == null) {
                    return -1;
                }

                return adapter.getPosition(data);
            } catch(Exception e) {
                UserLog.e(TAG, "get position error", e);
            }
            return -1;
        }

        @Override
        public void onInsertDataList(int tabPosition, int insertPosition, List<IBaseHomeData> dataList) {
            try {
                insertDataListInternal(tabPosition, insertPosition, dataList);
            } catch(Exception e) {
                UserLog.e(TAG, "insert data list error", e);
            }
        }

        @Override
        public void onRemoveData(int tabPosition, IBaseHomeData removeData) {
            try {
                removeDataInternal(tabPosition, removeData);
            } catch(Exception e) {
                UserLog.e(TAG, "remove data list error", e);
            }
        }
    };

    private TextView cartAlertNumber = null;

    /**
     * Logged-in users go to the cart; others are sent to the start screen with a dialog.
     */
    private View.OnClickListener cartNotificationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (LoginProcessHelper.isLogin()) {
                openCartActivity();
            } else {
                LoginProcessHelper.openStartScreenWithDialog(getContext());
            }
        }
    };

    /**
     * Ignores changes from a tab that is not on screen; for example, a QnA insert (tab 3) while
     * evaluation (tab 2) is shown is dropped. It also returns early if the switching manager is
     * not yet built.
     */
    private void insertDataListInternal(int tabPosition, int insertPosition, List<IBaseHomeData> dataList) {
        try {
            if (tabSwitchingManager == null) {
                return;
            }
            int currentPosition = tabSwitchingManager.getCurrentPosition();
            if (currentPosition != tabPosition) {
                return;
            }

            insertDataList(dataList, insertPosition);
        } catch(Exception e) {
            UserLog.e(TAG, "insert data list internal error", e);
        }
    }

    /**
     * Same tab filter as insertDataListInternal, so a hidden tab's removal never touches the rows
     * of the tab on screen.
     */
    private void removeDataInternal (int tabPosition, IBaseHomeData removeData) {
        try {
            if (tabSwitchingManager == null) {
                return;
            }
            int currentPosition = tabSwitchingManager.getCurrentPosition();
            if (currentPosition != tabPosition) {
                return;
            }

            removeData(removeData);
        } catch(Exception e) {
            UserLog.e(TAG, "remove data internal error", e);
        }
    }

    /**
     * Shows the offerwall reward message while scrolling up and hides it while scrolling down.
     */
    @Override
    public void onScrollPositionChanged(boolean isGoingDown) {
        try {
            if (offerwallButton != null) {
                offerwallButton.showAvailableRewardMessage(!isGoingDown);
            }
        } catch (Exception e) {
            DLog.e(TAG, "on scroll position changed error", e);
        }
    }

    /**
     * The cart badge and reward are refreshed each time the screen resumes, so they reflect
     * current values on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshNumOfGoodsInCart();

        UserLog.sendCurrentScreenName(getActivity(), "GoodsDetailScreen");

        // adison
        try {
            if (offerwallButton != null) {
                offerwallButton.refreshAvailableReward();
            }
        } catch(Exception e) {
            DLog.e(TAG, "on resume error", e);
        }
    }

    /**
     * The cart menu item's action view holds the back button, title, share icon and cart badge;
     * cartAlertNumber is only assigned here, so earlier badge refreshes change nothing on screen.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try {
            inflater.inflate(R.menu.activity_goods_detail, menu);

            MenuItem cartItem = menu.findItem(R.id.action_cart);
            View view = MenuItemCompat.getActionView(cartItem);

            ImageView back = (ImageView) view.findViewById(R.id.navigation_image);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });

            TextView titlebar = (TextView) view.findViewById(R.id.action_bar_title);
            titlebar.setText(getResources().getString(R.string.goods_datail_text));

            ImageView shareImageView = (ImageView) view.findViewById(R.id.toolbar_share_image);
            shareImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sharing is ignored until the goods fetch has stored rootGoodsData.
                    if (rootGoodsData == null) {
                        return;
                    }
                    AbstractSlidingUpPanelDialog dialog = new ShareDialog(getContext());
                    dialog.updateData(rootGoodsData);
                    dialog.show();
                }
            });

            cartAlertNumber = (TextView)view.findViewById(R.id.actionbar_notifcation_cart_textview);
            RelativeLayout notificationCartLayout = (RelativeLayout)view.findViewById(R.id.cart_notification_layout);
            notificationCartLayout.setOnClickListener(cartNotificationClickListener);

            refreshNumOfGoodsInCart();
        } catch(Exception e) {
            UserLog.e(TAG, "on create optio menu error !!", e);
        }
    }

    /**
     * Count is 0 when logged out, otherwise read from preferences. The badge is hidden at 0 or
     * below and shows the ninety-nine string above 99. For example, 120 shows that string, 5 shows
     * "5". Text is still set while hidden.
     */
    public void refreshNumOfGoodsInCart() {
        try {
            int cartSize = 0;
            if(LoginProcessHelper.isLogin()) {
                cartSize = QoopicPreferences.getNumOfGoodsInCart();
            }
            UserLog.d(TAG, "[CMC] get cart number success, [cart count] : " + cartSize);

            if(cartAlertNumber != null) {
                if (cartSize <= 0) {
                    cartAlertNumber.setVisibility(View.GONE);
                } else {
                    cartAlertNumber.setVisibility(View.VISIBLE);
                }

                if (cartSize > 99) {
                    cartAlertNumber.setText(getResources().getString(R.string.alert_number_ninety_nine));
                } else {
                    cartAlertNumber.setText(String.valueOf(cartSize));
                }
            }
        } catch(Exception e) {
            UserLog.e(TAG, "refresh cart alert num error", e);
        }
    }

    private void openCartActivity() {
        try {
            CommandOpenCartGoodsListableActivity command = new CommandOpenCartGoodsListableActivity(getContext(), null);
            command.execute();
        } catch(Exception e) {
            UserLog.e(TAG, "command open cart activity error", e);
        }
    }

    /**
     * Builds the screen in a fixed order: base view, arguments, tab managers, header and sticky
     * views, progress bar, then the goods fetch. Any exception logs and returns a null view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            View view = super.onCreateView(inflater, container, savedInstanceState);

            int startPosition = 0;

            Bundle bundle = this.getArguments();
            if (bundle != null) {
                rootGoodsUuid = bundle.getString(GOODS_UUID);
                // Start tab defaults to 0, the info tab, when the argument is absent.
                startPosition = bundle.getInt(START_POSITION,0);

                listName = bundle.getString(LIST_NAME);
                positionOnList = bundle.getInt(POSITION_ON_LIST);
            }

            setHasOptionsMenu(true);

            // Gets the list adapter so tab switching can work on the same list this fragment
            // displays.
            tabSwitchingManager = new GoodsPurchaseTabSwitchingManager(getActivity(), getListAdapter(), startPosition, TAB_MAX_LEN);

            // tab manager
            tabListManager = new ArrayList<>();

            // Managers are added in tab-index order; only evaluation and QnA get the refresh
            // listener, since only they change rows after loading.
            GoodsDescriptionManager goodsDescriptionManager = new GoodsDescriptionManager(rootGoodsUuid);
            tabListManager.add(goodsDescriptionManager);

            GoodsDetailInfoManager goodsDetailInfoManager = new GoodsDetailInfoManager(rootGoodsUuid);
            tabListManager.add(goodsDetailInfoManager);

            GoodsEvaluationManager goodsEvaluationManager = new GoodsEvaluationManager(rootGoodsUuid);
            goodsEvaluationManager.setIGoodsRefreshListener(iGoodsRefreshListener);
            tabListManager.add(goodsEvaluationManager);

            GoodsQnAManager goodsQnAManager = new GoodsQnAManager(rootGoodsUuid);
            goodsQnAManager.setIGoodsRefreshListener(iGoodsRefreshListener);
            tabListManager.add(goodsQnAManager);

            contentLayout = (FrameLayout)view.findViewById(R.id.content_layout);

            View fakeTabViewLayout = view.findViewById(R.id.goods_detail_tab_view_layout);

            goodsDetailFakeTabView = (GoodsDetailTabView) view.findViewById(R.id.goods_tab_view);
            goodsZoomView = view.findViewById(R.id.goods_zoom_text);
            goodsZoomView.setOnClickListener(goodsZoomClickListener);
            // Both tab bars start on the same position given to the switching manager.
            goodsDetailFakeTabView.setPosition(startPosition);
            goodsDetailFakeTabView.setOnGoodsTabClickListener(iGoodsDetailTabClick);

            likeView = (LikeView) view.findViewById(R.id.like_view);
            likeView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    likeView.onClick(v);
                }
            });

            TextView purchaseButton = (TextView)view.findViewById(R.id.goods_purchase_view);
            purchaseButton.setOnClickListener(goodsPurchaseClickListener);
            goodsPurchaseLayout = view.findViewById(R.id.goods_purchase_layout);

            GoodsMainImageView goodsMainImageView = new GoodsMainImageView(getActivity());
            GoodsPurchaseInfoView infoView = new GoodsPurchaseInfoView(getActivity());
            GoodsDetailTabView goodsDetailTabView = new GoodsDetailTabView(getActivity());
            goodsDetailTabView.setPosition(startPosition);

            // Gives the main image view this fragment as its recycled-image helper.
            goodsMainImageView.setRecycledImageUtils(this);

            goodsDetailTabView.setOnGoodsTabClickListener(iGoodsDetailTabClick);

            // Cleared first so a repeated onCreateView does not add the headers twice.
            headerViewList.clear();
            headerViewList.add(goodsMainImageView);
            headerViewList.add(infoView);
            headerViewList.add(goodsDetailTabView);

            addHeaderViewList(headerViewList);

            // Registers the layout holding the sticky tab bar with the base class's sticky-header
            // support.
            initStickyHeaderView(2, fakeTabViewLayout, null);

            tabViewList.add(goodsDetailTabView);
            tabViewList.add(goodsDetailFakeTabView);

            // Hidden until the first tab content is separated, so the progress bar shows over an
            // empty screen.
            contentLayout.setVisibility(View.INVISIBLE);

            // From Lollipop on, the spinner is tinted with a color filter; older versions use the
            // default spinner style.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progressbar = new ProgressBar(getActivity());
                progressbar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
                progressbar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.swipe_color2), PorterDuff.Mode.SRC_ATOP);
            } else {
                progressbar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyle);
            }
            progressbar.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams progressbarParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Centered in the main layout over the hidden content.
            progressbarParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            RelativeLayout mainLayout = (RelativeLayout)view.findViewById(R.id.main_layout);
            mainLayout.addView(progressbar, progressbarParams);

            // adison
            offerwallButton = (AdisonOfferwallButton) view.findViewById(R.id.adison_offerwall_button);

            // Started last because onPostExecute uses the header views, like view and tab managers
            // built above.
            requestGoodsData(rootGoodsUuid);

            return view;
        } catch(Exception e) {
            UserLog.e (TAG, "on create view error", e);
            return null;
        }
    }

    /**
     * doInBackground does the network call off the UI thread; onPostExecute updates views on the
     * UI thread.
     */
    private void requestGoodsData(final String goodsUuid) {
        new AsyncTask<String,Void,Goods>() {

            // Set in the background on a network failure and read in onPostExecute to choose which
            // dialog to show.
            private boolean isNetworkError = false;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Goods doInBackground(String... params) {
                if (params == null || params.length < 1) {
                    return null;
                }
                String goodsUuid = params[0];

                try {
                    // The user UUID is added to the request only when the token holds a non-empty
                    // one.
                    Token token = BasicDataManager.getInstance().getToken();
                    Map<RequestGetDefault,Object> requestMap = new HashMap<>();
                    if (!TextUtils.isEmpty(token.getUserUuid())) {
                        requestMap.put(RequestGetDefault.useruuid, token.getUserUuid());
                    }
                    Goods goods = GoodsManager.getInstance().get(token, goodsUuid,requestMap);

                    // Both analytics calls run after every completed get, the GA event with a null
                    // name when the result is null.
                    UserLog.logCommerceEventGoodsDetail(null, listName, positionOnList, goods, null, null);

                    UserLog.logEventIncreaseValueForGA("Goods", "Read",
                            (goods!=null) ? goods.getName():null ,false);
                    return goods;
                } catch (NetworkErrorException e) {
                    UserLog.w(TAG,"get goods network error",e);
                    isNetworkError = true;
                } catch (ValidateTokenException e) {
                    UserLog.e(TAG, "get goods validate token error", e);
                } catch (NotFoundException e) {
                    UserLog.e(TAG, "get goods not found error", e);
                } catch (Exception e) {
                    UserLog.e(TAG, "get goods error", e);
                }
                // Every caught failure ends here with null; only a network error also sets
                // isNetworkError.
                return null;
            }

            @Override
            protected void onPostExecute(Goods goods) {
                super.onPostExecute(goods);

                try {
                    // With no goods, a network failure shows the network dialog, any other cause
                    // shows the removed-content alert, and both buttons close the activity.
                    if (goods == null) {
                        if (isNetworkError) {
                            utility.showNetworkErrorDialog(getActivity(), new UtilityClass.IAlertSingleFunction() {
                                @Override
                                public void onOk() {
                                    getActivity().finish();
                                }

                                @Override
                                public void onCancel() {
                                    getActivity().finish();
                                }
                            }, null);
                        } else {
                            utility.showAlertDialog(getResources().getString(R.string.alerady_removed_contents), new UtilityClass.IAlertSingleFunction() {
                                @Override
                                public void onOk() {
                                    getActivity().finish();
                                }

                                @Override
                                public void onCancel() {
                                    getActivity().finish();
                                }
                            }, getActivity());
                        }
                    } else {
                        // Success path: store the goods, fill headers, sticky tab, like view and
                        // managers, color the purchase bar, then load the current tab's list.
                        rootGoodsData = goods;

                        for (View v : headerViewList) {
                            if (v == null) {
                                continue;
                            }

                            if (v instanceof IItemView) {
                                ((IItemView) v).updateData(goods);
                            }
                        }

                        if(goodsDetailFakeTabView != null) {
                            goodsDetailFakeTabView.updateData(goods);
                        }

                        likeView.updateData(goods);

                        for(GoodsTabManager manager : tabListManager) {
                            if (manager == null) {
                                continue;
                            }
                            manager.setRootGoods(goods);
                        }

                        setViewData();

                        GoodsPurchaseListableFragment.this.updateWithoutProgressbar();
                    }
                } catch(IllegalStateException e) {
                    UserLog.w(TAG, "already closed activity..", e);
                } catch(Exception e) {
                    UserLog.e(TAG, "on post execute error", e);
                }
            }
        }.execute(goodsUuid);
    }

    /**
     * Sold out gives a gray purchase bar, any other state black; with no goods, layout or state
     * the bar is left unchanged.
     */
    private void setViewData() {
        try {
            if (rootGoodsData == null || goodsPurchaseLayout == null) {
                return;
            }
            GoodsSellingState sellingState = rootGoodsData.getSellingState();
            if (sellingState == null) {
                return;
            }

            if (GoodsSellingState.soldOut.equals(sellingState)) {
                goodsPurchaseLayout.setBackgroundColor(this.getResources().getColor(R.color.gray_b9b9b9));
            } else {
                goodsPurchaseLayout.setBackgroundColor(this.getResources().getColor(R.color.black_000000));
            }
        } catch(IllegalStateException e) {
            UserLog.w(TAG, "activity already closed..", e);
        } catch(Exception e) {
            UserLog.e(TAG, "set view data error", e);
        }
    }

    /**
     * Only an OK result for the option request code replaces the selection; an OK result with no
     * intent clears it to null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == Activity.RESULT_OK) {
            if (requestCode == UnpaDef.REQUEST_CODE_GOODS_OPTION) {
                selectedGoodsList = null;
                if(data != null) {
                    selectedGoodsList = data.getParcelableArrayListExtra("DATA_KEY_PARCELABLE_GOODS_LIST");
                }
            }
        }
    }

    /**
     * Opens the goods content URL in a web view; does nothing before the goods load or when the
     * URL is empty.
     */
    private View.OnClickListener goodsZoomClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (rootGoodsData == null || TextUtils.isEmpty(rootGoodsData.getContentUrl())) {
                    return;
                }

                CommandOpenWebViewActivity command = new CommandOpenWebViewActivity(getContext(), rootGoodsData.getContentUrl());
                command.execute();
            } catch(Exception e) {
                UserLog.e(TAG, "goods zoom click error", e);
            }
        }
    };

    /**
     * Sold-out goods only get a toast. Otherwise the option screen opens with the previous
     * selection, list context and request code, so its result returns to onActivityResult.
     */
    private View.OnClickListener goodsPurchaseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if(rootGoodsData != null) {
                    UserLog.logEventIncreaseValueForGA
                            ("Goods", "PaymentButtonClick",
                                    rootGoodsData.getName() ,false);

                    GoodsSellingState goodsSellingState = rootGoodsData.getSellingState();
                    boolean isSellingStateSoldOut = (goodsSellingState != null && goodsSellingState.equals(GoodsSellingState.soldOut));
                    if (isSellingStateSoldOut) {
                        Toast.makeText(getActivity(),getResources().getString(R.string.sold_out_tag_message),Toast.LENGTH_SHORT).show();
                    } else {
                        UserLog.d(TAG, "goods purchase button click!!");
                        CommandOpenGoodsOptionActivity command = new CommandOpenGoodsOptionActivity(getActivity(), rootGoodsData);
                        command.setSelectedGoodsList(selectedGoodsList);
                        command.setRequestCode(UnpaDef.REQUEST_CODE_GOODS_OPTION);
                        command.setListInfo(listName, positionOnList);
                        command.execute();
                    }
                }
            } catch(Exception e) {
                UserLog.e(TAG, "goods purchase button click error !!!!", e);
            }
        }
    };

    /**
     * Hides the spinner after every update, whether it succeeded or not.
     */
    @Override
    protected void onUpdated(boolean isSuccess, boolean isFirst) {
        if (progressbar != null) {
            progressbar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Delegates loading to the current tab's manager; a null manager returns a null result.
     */
    @Override
    protected GetResult<Object> requestData(boolean isFirst, String cursor) {
        int currentPosition = tabSwitchingManager.getCurrentPosition();
        UserLog.d(TAG, "[CMC] current position : " + currentPosition);

        GoodsTabManager manager = tabListManager.get(currentPosition);
        if (manager == null) {
            return null;
        }

        return manager.requestData(isFirst, cursor);
    }

    /**
     * Called with each loaded page; the current tab's manager turns raw data into list rows.
     */
    @Override
    protected List<IBaseHomeData> getSeparatedDataList(boolean isFirst, List<Object> dataList) {
        if (contentLayout != null) {
            // 한번 보이면 계속보임
            contentLayout.setVisibility(View.VISIBLE);
        }

        int currentPosition = tabSwitchingManager.getCurrentPosition();
        GoodsTabManager manager = tabListManager.get(currentPosition);
        if (manager == null) {
            return null;
        }

        return manager.getSeparatedDataList(isFirst, dataList);
    }

    /**
     * Registers every row view class any tab can produce, since all four tabs share one list
     * adapter.
     */
    @Override
    protected void setHeterogeneousUsingListViewItem() {
        addListViewItemClass(GoodsMainImageView.class);
        addListViewItemClass(SectionDividerView.class);         // 섹션 여백
        addListViewItemClass(SectionDividerHalfLineView.class); // 섹션 구분선
        addListViewItemClass(LoadingDummyView.class);
        addListViewItemClass(EmptySpaceFooterView.class);
        addListViewItemClass(MDInfoView.class);
        addListViewItemClass(ArticleImageTypeView.class);
        addListViewItemClass(GoodsFeedWebView.class);

        addListViewItemClass(MDBrandInfoView.class);
        addListViewItemClass(SmallDealView.class);

        addListViewItemClass(GoodsDetailInfoWebView.class);

        addListViewItemClass(GoodsEvaluationTopView.class);
        addListViewItemClass(GoodsEvaluationContentView.class);
        addListViewItemClass(FirstReviewLoadingView.class);
        addListViewItemClass(MoreReviewLoadingView.class);
        addListViewItemClass(GoodsReviewTitleView.class);
        addListViewItemClass(GoodsEvaluationPowerReviewView.class);
        addListViewItemClass(GoodsEvaluationMiniReviewView.class);

        addListViewItemClass(GoodsQuestionWriteView.class);
        addListViewItemClass(GoodsQuestionView.class);
        addListViewItemClass(GoodsAnswerView.class);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.goods_purchase_fragmentlayout;
    }

    /**
     * Callbacks the evaluation and QnA managers use to reload the list, find a row's position (-1
     * if absent), and insert or remove rows for their own tab.
     */
    public interface IGoodsRefreshListener {
        void onGoodsRefresh();
        int getPosition(IBaseHomeData data);
        void onInsertDataList(int tabPosition, int insertPosition, List<IBaseHomeData> dataList);
        void onRemoveData(int tabPosition, IBaseHomeData removeData);
    }
}
