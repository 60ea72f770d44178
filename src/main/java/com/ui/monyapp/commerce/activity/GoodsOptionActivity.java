/*
 * Shows an option sheet for one or more goods where the user picks options and counts, then adds
 * them to the cart or opens payment. onCreate flattens every option of every passed goods into
 * goodsOptionDataList, and the picker dialog refers to entries in that list by index. The adapter
 * holds only the chosen rows. A pick raises purchaseCount on the Option object, and a delete sets
 * it back to zero. The cart request, the payment command and the back result all send the goods
 * list whose getOptions() supplied those Option objects. Every close path here runs through
 * onBackPressed, which sets the result and finishes once the slide-down animation ends.
 */
package com.ui.monyapp.commerce.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsOptionActivity;
import com.ui.monyapp.command.openactivity.CommandOpenPaymentListableActivity;
import com.ui.monyapp.commerce.iface.IOptionDeleteClickListener;
import com.ui.monyapp.commerce.util.GoodsOptionHelper;
import com.ui.monyapp.commerce.view.GoodsOptionItemView;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.admin.commerce.goods.type.GoodsSellingState;
import me.velmevex.library.commerce.cart.request.RequestPostCart;
import me.velmevex.library.commerce.cart.request.RequestPostCarts;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.Option;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.commerce.CartManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * Runs as an overlay. onCreate turns off the system transition, and setActivityAnimation plays its
 * own slide and fade on the container and the root layout instead.
 */
public class GoodsOptionActivity extends RecycledImageActivity {
    private static final String TAG = "GoodsOptionActivity";

    //정렬을 유지하여 파라미터로 넘어오는 리스트
    private List<AbstractGoods> goodsDataList = null;
    //option을 goods와 분리시킴
    private List<GoodsOptionData> goodsOptionDataList = null;
    //option의 데이터 셋을 보여주는 어댑터
    private GoodsOptionAdapter adapter = null;

    //장바구니에 담기 팝업에서 단일구매인지 합포장 옵션 구매인 지 판단 위한 변수
    private boolean multipleGoodsMode = false;
    //within 배경
    private RelativeLayout optionRootLayout = null;
    //option layout의 container
    private RelativeLayout optionContainerLayout = null;
    //option list view
    private ListView optionListView = null;
    //header layout
    private RelativeLayout headerContentLayout = null;
    //close image view
    private ImageView optionCloseImage = null;
    //option select selector
    private View goodsCartSelector = null;
    /**
     * Opens payment directly. The cart button next to it posts to the cart instead.
     */
    private View goodsNowPurchaseSelector = null;

    //goods list
    private String listName = null;
    /**
     * listName and positionOnList come from the opening command and are passed on unchanged to the
     * payment command and to the add-to-cart analytics event. The value stays 0 when the intent
     * carries no command.
     */
    private int positionOnList = 0;

    //상품 삭체 클릭 리스너
    private IOptionDeleteClickListener optionDeleteListener = new IOptionDeleteClickListener() {
        @Override
        public void onClickDeleteOption(Option option) {
            try {
                if (adapter == null || option == null) { return; }

                // The count is kept on the Option itself. Resetting it to 0 means a later pick of
                // the same option starts again at 1, because checkDuplicatedOption adds 1 to the
                // stored count.
                option.setPurchaseCount(0);

                // Only the option matters for removal. equals compares option uuids, so this
                // throwaway wrapper finds the row shown for the same option. An option with an
                // empty uuid matches nothing, and no row is removed.
                GoodsOptionData optionData = new GoodsOptionData(option, null, false, 0, 0);
                adapter.remove(optionData);
                // Removing a row can bring the list down to two or fewer rows, which switches the
                // list back to wrap-content height.
                setListViewHeight();
            } catch (Exception e) {
                UserLog.e(TAG, "[CMC] option delete error !!", e);
            }
        }
    };

    private View.OnClickListener optionContentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                String optionSelect = getString(R.string.option_select);
                // Builds one label per entry of goodsOptionDataList, in the same order. The
                // position the dialog returns therefore indexes that list directly in
                // checkDuplicatedOption.
                List<String> goodsContentList = new ArrayList<>();
                for (GoodsOptionData gData : goodsOptionDataList) {
                    Option option = gData.getOption();

                    String statePrice = null;

                    // A sold-out goods takes priority over the option's own state. Either case
                    // replaces the price with the sold-out tag.
                    if (gData.isGoodsSoldOut()) {
                        statePrice = getResources().getString(R.string.sold_out_tag);
                    } else {
                        if (option.getIsSoldout() != null && option.getIsSoldout()) {
                            statePrice = getResources().getString(R.string.sold_out_tag);
                        } else {
                            // The label price is the goods price plus the option surcharge, and a
                            // null integer surcharge counts as 0. For example, 12000 plus 3000
                            // formats 15000 through price_won_comma.
                            int optionPrice = 0;
                            if (option.getPrice().getIntegerPrice() != null) {
                                optionPrice = option.getPrice().getIntegerPrice().intValue();
                            }
                            statePrice = String.format(getResources().getString(R.string.price_won_comma),
                                    gData.getGoodsPrice() + optionPrice);
                        }
                    }

                    // With several goods, each label starts with the goods name, as in
                    // name-option(price), so options with the same name under different goods can
                    // be told apart.
                    if (multipleGoodsMode) {
                        goodsContentList.add(gData.getGoodsName() + "-" + option.getName() + "(" + statePrice + ")");
                    } else {
                        goodsContentList.add(option.getName() + "(" + statePrice + ")");
                    }
                }

                UtilityClass.showOptionDialog(
                        GoodsOptionActivity.this,
                        optionSelect,
                        goodsContentList,
                        -1,
                        new UtilityClass.OptionDialogSelectListener() {
                            @Override
                            public void OnSelectedItem(int position) {
                                // The position refers to the label list built above, which has the
                                // same order as goodsOptionDataList.
                                UserLog.d(TAG, "[CMC] selected item position : " + position);
                                if (adapter != null) {
                                    checkDuplicatedOption(position);
                                }
                            }
                        }
                );
            } catch (Exception e) {
                UserLog.e(TAG, "[CMC] option click error !!", e);
            }
        }
    };

    private View.OnClickListener optionCloseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try { onBackPressed(); } catch (Exception e) { UserLog.e(TAG, "on click error !!", e); }
        }
    };

    //inside layout을 제외한 다른 영역에서 close
    private View.OnClickListener optionContainerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This listener is set only on the container layout. Clicks that child views consume
            // never reach it, so only taps on the container area itself close the sheet.
            if (v.getId() == R.id.option_container_layout) {
                onBackPressed();
            }
        }
    };

    private View.OnClickListener addCartClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Logged-out users are sent to the start screen with a dialog, and nothing is
                // posted.
                if (LoginProcessHelper.isLogin()) {
                    UserLog.d(TAG, "[CMC] cart click!!");

                    if (goodsDataList == null) { return; }

                    // At least one chosen row is required. The request itself is built from
                    // goodsDataList, not from the adapter rows.
                    if (adapter != null && adapter.getCount() > 0) {
                        addToCart();
                    } else {
                        String selectOptionTextString = getResources().getString(R.string.select_option_text);
                        Toast.makeText(GoodsOptionActivity.this, selectOptionTextString, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    LoginProcessHelper.openStartScreenWithDialog(GoodsOptionActivity.this);
                }
            } catch (Exception e) {
                UserLog.e(TAG, "[CMC] add cart error !!", e);
            }
        }
    };

    private View.OnClickListener nowPurchaseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // A logged-in user pays directly. Otherwise the anonymous branch below is taken.
                if (LoginProcessHelper.isLogin()) {
                    UserLog.d(TAG, "[CMC] purchase now click!!");

                    if (goodsDataList == null) { return; }

                    if (adapter != null && adapter.getCount() > 0) {
                        // This local list hides the field of the same name. It is a new ArrayList
                        // filled from the field and handed to the payment command.
                        ArrayList<AbstractGoods> goodsDataList = new ArrayList<>();
                        goodsDataList.addAll(GoodsOptionActivity.this.goodsDataList);

                        CommandOpenPaymentListableActivity command = new CommandOpenPaymentListableActivity(
                                GoodsOptionActivity.this,
                                CommandOpenPaymentListableActivity.Type.REQUEST_PAYMENT);

                        command.setAbstractGoodsList(goodsDataList);
                        // The list context from the opening command is passed along with the
                        // goods.
                        command.setListInfo(listName, positionOnList);
                        command.execute();

                        // Closing right after execute sets the goods list as this screen's result
                        // and starts the exit animation while payment opens.
                        onBackPressed();
                    } else {
                        String selectOptionTextString = getResources().getString(R.string.select_option_text);
                        Toast.makeText(GoodsOptionActivity.this, selectOptionTextString, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    //비회원 결제
                    if (adapter != null && adapter.getCount() > 0) {
                        // Guest purchase path. onActivityResult resumes it when a confirmed result
                        // arrives under REQUEST_CODE_CHECK_ANONYMOUS_PAYMENT.
                        LoginProcessHelper.openStartScreenForAnonymousPayment(GoodsOptionActivity.this);
                    } else {
                        String selectOptionTextString = getResources().getString(R.string.select_option_text);
                        Toast.makeText(GoodsOptionActivity.this, selectOptionTextString, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                UserLog.e(TAG, "[CMC] open payment listable error", e);
            }
        }
    };

    /**
     * optionList에서 클릭된 Option이 이전에 클릭하여 리스트의 item으로 존재하는 지 확인
     * @param position item position
     */
    private void checkDuplicatedOption(int position) {
        // A pick either inserts a new row at the top or adds one unit to an existing row. In both
        // cases purchaseCount on the Option rises by one only while GoodsOptionHelper reports a
        // positive remaining count. That count is computed from the option's max, current and
        // purchase counts and the goods-level available count.
        try {
            //옵션 품절
            Boolean optionSoldOut = goodsOptionDataList.get(position).getOption().getIsSoldout();
            // Sold-out options are refused with a toast before any count is touched.
            if (optionSoldOut != null && optionSoldOut) {
                String message = getResources().getString(R.string.sold_out_option_tag_message);
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                return;
            }

            // getPosition depends on GoodsOptionData.equals. A match means a row for the same
            // option uuid is already shown. -1 means no such row exists, or the option has an
            // empty uuid.
            int getPosition = adapter.getPosition(goodsOptionDataList.get(position));

            //중복된 데이터가 없음
            if (getPosition == -1) {
                GoodsOptionData optionData = goodsOptionDataList.get(position);
                Option option = optionData.getOption();
                int availablePurchaseCount = GoodsOptionHelper.getAvailablePurchaseCount(
                        option.getMaxCount(),
                        option.getCurrentCount(),
                        option.getPurchaseCount(),
                        optionData.getAvailablePurchaseCount());

                //최대구매수량 체크
                if (availablePurchaseCount > 0) {
                    // Example: a first pick of an option at count 0 sets it to 1 and shows the row
                    // at the top, so rows are listed newest first.
                    option.setPurchaseCount(option.getPurchaseCount() + 1);
                    adapter.insert(optionData, 0);
                    // Inserting can push the list past the three-row limit, so the height is
                    // checked again.
                    setListViewHeight();
                    //최대구매수량 max count
                } else {
                    String maxPurchaseMessage = getResources().getString(R.string.payment_option_count_error_2);
                    Toast.makeText(this, maxPurchaseMessage, Toast.LENGTH_SHORT).show();
                }
            } else {
                // The adapter's own item is read, so the limit is checked and the count raised on
                // the object that row displays.
                GoodsOptionData getOptionData = adapter.getItem(getPosition);
                Option getOption = getOptionData.getOption();

                int availablePurchaseCount = GoodsOptionHelper.getAvailablePurchaseCount(
                        getOption.getMaxCount(),
                        getOption.getCurrentCount(),
                        getOption.getPurchaseCount(),
                        getOptionData.getAvailablePurchaseCount());

                if (availablePurchaseCount > 0) {
                    getOption.setPurchaseCount(getOption.getPurchaseCount() + 1);
                    // Only the count changed, so the rows are redrawn and the height is left
                    // alone.
                    adapter.notifyDataSetChanged();
                } else {
                    String maxPurchaseMessage = getResources().getString(R.string.payment_option_count_error_2);
                    Toast.makeText(this, maxPurchaseMessage, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            UserLog.e(TAG, "[CMC] check duplicated item !!", e);
        }
    }

    /**
     * option lisy view height setting
     */
    private void setListViewHeight() {
        try {
            // The list is resized only after onCreate has built both the adapter and the list
            // view.
            if (adapter == null || optionListView == null) { return; }

            ViewGroup.LayoutParams layoutParams = optionListView.getLayoutParams();

            //header 포함 3줄을 넘으면 고정 높이
            if (adapter.getCount() + 1 > 3) {
                // Example: three chosen options plus the header make 4 rows, which is over 3, so
                // the list is fixed at 287dp and scrolls. Two options make 3 rows and keep
                // wrap-content height.
                int maxHeight = SizeUtilClass.getInstance().getDp(287);
                // The layout params are reassigned only when the height actually changes, which
                // avoids a relayout on every pick.
                if (layoutParams != null && layoutParams.height != maxHeight) {
                    layoutParams.height = maxHeight;
                    optionListView.setLayoutParams(layoutParams);
                    optionListView.requestLayout();
                }
            } else {
                if (layoutParams != null && layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    optionListView.setLayoutParams(layoutParams);
                    optionListView.requestLayout();
                }
            }
        } catch (Exception e) {
            UserLog.e(TAG, "[CMC] set list view height error !!", e);
        }
    }

    /**
     * super is not called. The result is set here, and finish happens in the exit animation's end
     * callback, so the sheet slides out before the activity closes.
     */
    @Override
    public void onBackPressed() {
        Intent resultIntent = new Intent();
        ArrayList<AbstractGoods> goodsList = new ArrayList<>();
        // The result is the whole goods list under DATA_KEY_PARCELABLE_GOODS_LIST, with whatever
        // counts its options hold now. RESULT_OK is set even when the user only closed the sheet.
        goodsList.addAll(goodsDataList);
        resultIntent.putParcelableArrayListExtra("DATA_KEY_PARCELABLE_GOODS_LIST", goodsList);
        setResult(Activity.RESULT_OK, resultIntent);

        setActivityAnimation(false);
    }

    /**
     * 장바구니 담기
     */
    private void addToCart() {
        // Posts every goods in goodsDataList to the cart on a background thread. onPreExecute and
        // onPostExecute show toasts for the request and for its outcome.
        new AsyncTask<Void, Void, Boolean>() {
            // Set in doInBackground only for a bad request, and read in onPostExecute, where a
            // non-empty server description replaces the generic failure text.
            public String errorMessage = null;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                Toast.makeText(GoodsOptionActivity.this, getResources().getString(R.string.request_add_to_cart), Toast.LENGTH_SHORT).show();
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                Boolean isSuccess = false;

                if (goodsDataList == null) { return false; }

                try {
                    BasicDataManager dataManager = BasicDataManager.getInstance();
                    Token token = dataManager.getToken();

                    //RequestPostCart
                    List<RequestPostCart> list = new ArrayList<>();
                    // Adds one request entry per goods, carrying that goods' uuid and the option
                    // list returned by getOptions(), which includes the purchase counts set on
                    // those options.
                    for (int i = 0; i < goodsDataList.size(); i++) {
                        AbstractGoods goodsData = goodsDataList.get(i);
                        RequestPostCart item = new RequestPostCart();
                        item.withOptions(goodsData.getOptions());
                        item.withUuid(goodsData.getUuid());
                        list.add(item);
                    }

                    RequestPostCarts requestPostCarts = new RequestPostCarts();
                    requestPostCarts.setRequestPostCarts(list);

                    CartManager networkManager = CartManager.getInstance();
                    // isSuccess stays false when any of the caught exceptions is thrown, and
                    // onPostExecute treats that as a failure.
                    isSuccess = networkManager.post(token, requestPostCarts);
                } catch (NetworkErrorException e) {
                    UserLog.w(TAG, "[CMC] add to cart network error", e);
                } catch (ValidateTokenException e) {
                    UserLog.e(TAG, "[CMC] add to cart validate token error", e);
                } catch (UnauthorizedException e) {
                    UserLog.e(TAG, "[CMC] add to cart unauthorized error", e);
                } catch (BadRequestException e) {
                    // Only a bad request keeps a message for the user. Network, token and
                    // authorization errors fall through to the generic failure text.
                    errorMessage = e.getDescription();
                    UserLog.e(TAG, "[CMC] add to cart bad request error", e);
                }

                return isSuccess;
            }

            @Override
            protected void onPostExecute(Boolean isSuccessAddToCart) {
                try {
                    if (isSuccessAddToCart != null && isSuccessAddToCart) {
                        Toast.makeText(GoodsOptionActivity.this, getResources().getString(R.string.success_add_to_cart),
                                Toast.LENGTH_SHORT).show();

                        // Analytics receive the same list name and position that came with the
                        // opening command.
                        UserLog.logCommerceEventAddCart(null, listName, positionOnList, goodsDataList);
                        // The stored cart count is refreshed only after a successful post.
                        requestCartNumber();
                    } else {
                        if(!TextUtils.isEmpty(errorMessage)) {
                            Toast.makeText(GoodsOptionActivity.this, errorMessage,
                                Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(GoodsOptionActivity.this, getResources().getString(R.string.fail_add_to_cart),
                                Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    UserLog.e(TAG, "[CMC] goods option activity on post excute error", e);
                }
            }
        }.execute();
    }

    /**
     * Request cart number from server
     */
    private void requestCartNumber() {
        // Fetches the number of goods in the cart from the server on a background thread and saves
        // it with QoopicPreferences in onPostExecute.
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    BasicDataManager dataManager = BasicDataManager.getInstance();
                    Token token = dataManager.getToken();

                    CartManager networkManager = CartManager.getInstance();
                    Integer numOfGoods = networkManager.getNumOfGoodsInCart(token);

                    UserLog.d(TAG, "[CMC] get num of goods in cart : " + ((numOfGoods != null) ? numOfGoods : "empty"));

                    return numOfGoods;
                } catch (NetworkErrorException e) {
                    UserLog.w(TAG, "[CMC] get number of goods in cart NetworkErrorException error", e);
                } catch (ValidateTokenException e) {
                    UserLog.e(TAG, "[CMC] get number of goods in cart ValidateTokenException error", e);
                } catch (UnauthorizedException e) {
                    UserLog.e(TAG, "[CMC] get number of goods in cart UnauthorizedException error", e);
                }

                // null covers both a failed call and a missing server value. In either case
                // onPostExecute leaves the stored count as it was.
                return null;
            }

            @Override
            protected void onPostExecute(Integer integer) {
                super.onPostExecute(integer);
                if (integer != null) {
                    try {
                        QoopicPreferences.setNumOfGoodsInCart(integer);
                    } catch (Exception e) {
                        UserLog.e(TAG, "[CMC] set num of goods in cart error", e);
                    }
                }
            }
        }.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the anonymous-payment check result is handled here.
        if (resultCode == Activity.RESULT_OK && (requestCode == UnpaDef.REQUEST_CODE_CHECK_ANONYMOUS_PAYMENT)) {
            try {

                // The flag defaults to false, so a result without it stops at the check below and
                // does nothing.
                boolean getAnonymousPaymentConfirm = data.getBooleanExtra
                        ("DATA_KEY_BOOLEAN_IS_CONFIRM_ANONYMOUS_PAYMENT", false);

                UserLog.d(TAG, "anonymous payment confirm value : " + getAnonymousPaymentConfirm);

                if (!getAnonymousPaymentConfirm) { return; }

                // The adapter is checked again because the rows are read when the result comes
                // back, not when the guest path started.
                if (adapter != null && adapter.getCount() > 0) {
                    ArrayList<AbstractGoods> goodsDataList = new ArrayList<>();
                    goodsDataList.addAll(GoodsOptionActivity.this.goodsDataList);

                    // This matches the logged-in now-purchase path except for the
                    // ANONYMOUS_REQUEST_PAYMENT type.
                    CommandOpenPaymentListableActivity command = new CommandOpenPaymentListableActivity(
                            GoodsOptionActivity.this,
                            CommandOpenPaymentListableActivity.Type.ANONYMOUS_REQUEST_PAYMENT);
                    command.setAbstractGoodsList(goodsDataList);
                    command.setListInfo(listName, positionOnList);

                    command.execute();

                    onBackPressed();
                } else {
                    String selectOptionTextString = getResources().getString(R.string.select_option_text);
                    Toast.makeText(GoodsOptionActivity.this, selectOptionTextString, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                UserLog.e(TAG, "on activity result error", e);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The system transition is turned off. setActivityAnimation plays the slide-up and fade-in
        // once the views are found.
        overridePendingTransition(0, 0);

        try {
            if (getIntent() != null) {
                if (getIntent().hasExtra(CommandOpenGoodsOptionActivity.class.getSimpleName())) {
                    CommandOpenGoodsOptionActivity commandOpenGoodsOptionActivity = getIntent().getParcelableExtra(CommandOpenGoodsOptionActivity.class.getSimpleName());

                    // The command is the parcelable stored under its class's simple name. A
                    // non-empty selected goods list takes priority over the full goods list.
                    List<AbstractGoods> list = commandOpenGoodsOptionActivity.getSelectedGoodsList();

                    if (list != null && list.size() > 0) {
                        goodsDataList = commandOpenGoodsOptionActivity.getSelectedGoodsList();
                    } else {
                        goodsDataList = commandOpenGoodsOptionActivity.getGoodsList();
                    }

                    listName = commandOpenGoodsOptionActivity.getListName();
                    positionOnList = commandOpenGoodsOptionActivity.getPositionOnList();
                }
            }

            // With no goods, nothing else runs: no layout, views or adapter are set up.
            if (goodsDataList == null) { return; }

            // More than one goods switches the dialog labels to the goods-name-option form.
            if (goodsDataList.size() > 1) {
                multipleGoodsMode = true;
            }

            List<GoodsOptionData> selectedOrderOptionList = new ArrayList<>();
            goodsOptionDataList = new ArrayList<>();

            for (AbstractGoods gData : goodsDataList) {
                if (gData == null) { continue; }

                // A null integer price counts as 0, the same rule the dialog applies to option
                // surcharges.
                int goodsPrice = 0;
                if (gData.getPurchasedPrice().getIntegerPrice() != null) {
                    goodsPrice = gData.getPurchasedPrice().getIntegerPrice().intValue();
                }

                int availablePurchaseCount = 0;

                // This goods-level limit travels with each option entry and is used in the
                // remaining-count check on every pick.
                if (gData.getAvailablePurchaseCount() != null) {
                    availablePurchaseCount = gData.getAvailablePurchaseCount().intValue();
                }

                boolean isSoldout = false;
                GoodsSellingState sellingState = gData.getSellingState();
                // Only the soldOut selling state marks the goods as sold out. A null state counts
                // as not sold out.
                if (sellingState != null && sellingState.equals(GoodsSellingState.soldOut)) {
                    isSoldout = true;
                } else {
                    isSoldout = false;
                }

                for (Option option : gData.getOptions()) {
                    GoodsOptionData goodsOptionData = new GoodsOptionData(
                            option,
                            gData.getName(),
                            isSoldout,
                            goodsPrice,
                            availablePurchaseCount);

                    // Each option entry joins the flat list that the dialog labels index. Only
                    // non-null options with a positive purchase count are also preselected.
                    goodsOptionDataList.add(goodsOptionData);

                    if (option == null) { continue; }

                    // Options that arrive with a count above 0 reopen as chosen rows, in the
                    // goods' option order.
                    if (option.getPurchaseCount() != null && option.getPurchaseCount() > 0) {
                        selectedOrderOptionList.add(goodsOptionData);
                    }
                }
            }

            setContentView(R.layout.goods_option_activity);

            optionRootLayout = (RelativeLayout) findViewById(R.id.option_root_layout);
            optionContainerLayout = (RelativeLayout) findViewById(R.id.option_container_layout);
            optionListView = (ListView) findViewById(R.id.option_list);

            goodsCartSelector = findViewById(R.id.goods_cart_selector);
            goodsNowPurchaseSelector = findViewById(R.id.goods_now_purchase_selector);
            optionCloseImage = (ImageView) findViewById(R.id.option_close_image);

            //header view
            LayoutInflater inflater = LayoutInflater.from(this);
            // Inflated with no parent. It becomes the list header below, and its content layout is
            // the tap target that opens the option dialog.
            View headerView = inflater.inflate(R.layout.goods_option_header_view, null);
            headerContentLayout = (RelativeLayout) headerView.findViewById(R.id.header_content_layout);

            //activity animation
            setActivityAnimation(true);

            optionContainerLayout.setOnClickListener(optionContainerClickListener);
            goodsCartSelector.setOnClickListener(addCartClickListener);
            goodsNowPurchaseSelector.setOnClickListener(nowPurchaseClickListener);

            headerContentLayout.setOnClickListener(optionContentClickListener);
            optionCloseImage.setOnClickListener(optionCloseClickListener);

            // The -1 resource is not used for rows, because GoodsOptionAdapter.getView builds its
            // own item views.
            adapter = new GoodsOptionAdapter(this, optionDeleteListener, -1);

            // The header is added before setAdapter, and setListViewHeight counts it as one row.
            optionListView.addHeaderView(headerView);
            optionListView.setAdapter(adapter);

            if (selectedOrderOptionList.size() > 0) {
                // Preselected rows are shown at once, and the height is set for them.
                adapter.addAll(selectedOrderOptionList);
                setListViewHeight();
            }

        } catch (Exception e) {
            UserLog.e(TAG, "[CMC] on create error !!", e);
        }
    }

    /**
     * activity start, finish animation
     * @param isStartAnimation : start put animation
     */
    private void setActivityAnimation(boolean isStartAnimation) {
        try {
            // Both layouts come from onCreate, so this method works only after setContentView has
            // run.
            if (optionContainerLayout == null || optionRootLayout == null) { return; }

            if (isStartAnimation) {
                Animation optionStartAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_slide_up);
                optionContainerLayout.startAnimation(optionStartAnimation);

                Animation optionBackgroundAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_in_alpha);
                optionRootLayout.startAnimation(optionBackgroundAnimation);
            } else {
                Animation optionFinishAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_slide_down);
                optionContainerLayout.startAnimation(optionFinishAnimation);

                Animation optionBackgroungAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_out_alpha);
                optionRootLayout.startAnimation(optionBackgroungAnimation);

                // finish runs only when the slide-down ends, and transitions are turned off again
                // so that only this animation is seen.
                optionFinishAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) { }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        finish();
                        overridePendingTransition(0, 0);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) { }
                });
            }
        } catch (Exception e) {
            UserLog.e(TAG, "[CMC] activity animation error !1", e);
        }
    }

    /**
     * goods option data
     */
    public static class GoodsOptionData implements Parcelable {
        /**
         * The Option object taken from the goods' getOptions(). Picks and deletes change its
         * purchaseCount directly.
         */
        private Option option = null;
        private String goodsName = null;
        /**
         * Copied from the goods selling state. It turns every label of that goods into the
         * sold-out tag.
         */
        private boolean isGoodsSoldOut = false;
        private int goodsPrice = 0;
        //카트 담기에서 사용될 현재 최대 주문 가능 수량
        private int availablePurchaseCount = 0;

        /**
         * Reads the fields in exactly the order writeToParcel writes them. Changing one order
         * without the other misreads the parcel.
         */
        protected GoodsOptionData(Parcel in) {
            option = in.readParcelable(Option.class.getClassLoader());
            goodsName = in.readString();
            isGoodsSoldOut = in.readByte() != 0;
            goodsPrice = in.readInt();
            availablePurchaseCount = in.readInt();
        }

        /**
         * goodsName may be null, as in the throwaway wrapper the delete listener builds only to
         * match a row.
         */
        public GoodsOptionData(Option option, String goodsName, boolean isGoodsSoldOut, int goodsPrice, int availablePurchaseCount) {
            this.option = option;
            this.goodsName = goodsName;
            this.isGoodsSoldOut = isGoodsSoldOut;
            this.goodsPrice = goodsPrice;
            this.availablePurchaseCount = availablePurchaseCount;
        }

        public int getAvailablePurchaseCount() {
            return availablePurchaseCount;
        }

        public int getGoodsPrice() {
            return goodsPrice;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public Option getOption() {
            return option;
        }

        public boolean isGoodsSoldOut() {
            return isGoodsSoldOut;
        }

        @Override
        public boolean equals(Object o) {
            // Two entries are equal only when both options exist and have non-empty, equal uuids.
            // Goods name, price and sold-out flag are ignored, so the adapter finds rows by option
            // alone.
            if (o != null) {
                if (o instanceof GoodsOptionData) {
                    GoodsOptionData gData = (GoodsOptionData) o;
                    if (gData.getOption() == null || option == null || TextUtils.isEmpty(gData.getOption().getUuid())
                            || TextUtils.isEmpty(option.getUuid())) {
                        return false;
                    } else {
                        return gData.getOption().getUuid().equals(option.getUuid());
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order must match the Parcel constructor: option, goods name, sold-out byte,
            // goods price, available count.
            dest.writeParcelable(option, flags);
            dest.writeString(goodsName);
            dest.writeByte((byte) (isGoodsSoldOut ? 1 : 0));
            dest.writeInt(goodsPrice);
            dest.writeInt(availablePurchaseCount);
        }

        /**
         * Lets GoodsOptionData be rebuilt from a Parcel through the protected constructor.
         */
        public static final Creator<GoodsOptionData> CREATOR = new Creator<GoodsOptionData>() {
            @Override
            public GoodsOptionData createFromParcel(Parcel in) {
                return new GoodsOptionData(in);
            }

            @Override
            public GoodsOptionData[] newArray(int size) {
                return new GoodsOptionData[size];
            }
        };
    }

    /**
     * goods option data adapter
     */
    public static class GoodsOptionAdapter extends ArrayAdapter<GoodsOptionData> {
        private IOptionDeleteClickListener listener = null;

        /**
         * The resource id goes to ArrayAdapter, but item views come from getView.
         */
        public GoodsOptionAdapter(Context context, IOptionDeleteClickListener listener, int resource) {
            super(context, resource);
            this.listener = listener;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                GoodsOptionData itemData = getItem(position);

                if (convertView == null) {
                    // The goods price and purchase limit are set only when a new item view is
                    // built. The delete listener and the option are bound on every call.
                    convertView = new GoodsOptionItemView(getContext());
                    ((GoodsOptionItemView) convertView).setGoodsPrice(itemData.getGoodsPrice());
                    ((GoodsOptionItemView) convertView).setAvailablePurchaseCount(itemData.getAvailablePurchaseCount());
                }

                ((GoodsOptionItemView) convertView).setOptionClickListener(listener);
                ((GoodsOptionItemView) convertView).updateData(itemData.getOption());

                return convertView;
            } catch (Exception e) {
                // On any error the row gets a null view, and the error is only logged.
                UserLog.e(TAG, "[CMC] get view error !!", e);
                return null;
            }
        }
    }
}
