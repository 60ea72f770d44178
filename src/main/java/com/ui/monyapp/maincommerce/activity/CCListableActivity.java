/*
 * Shows a CC deal's details as a list screen, with purchase, cart and comment controls. onCreate
 * takes the deal uuid, list name and list position from the parcelable open command. It then sets
 * up the comment control, the purchase button and the toolbar, and getGoodsData loads the deal on
 * a background task. On success the deal is kept in dealData, and startList gives a
 * CCListableFragment to the ListableActivity base, which can read the deal back through getData
 * and refreshData. The purchase button opens the goods option screen with the last selection, and
 * onActivityResult stores what that screen and the comment screen return.
 */
package com.ui.monyapp.maincommerce.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenCCListableActivity;
import com.ui.monyapp.command.openactivity.CommandOpenCartGoodsListableActivity;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsOptionActivity;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.maincommerce.fragment.CCListableFragment;
import com.ui.monyapp.pluszone.utils.WritableCommentControlManager;
import com.ui.monyapp.utils.LoginProcessHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.commerce.deal.entity.CCDeal;
import me.velmevex.library.commerce.deal.entity.Deal;
import me.velmevex.library.commerce.deal.entity.request.type.RequestReadDeal;
import me.velmevex.library.commerce.deal.manager.DealManager;
import me.velmevex.library.entity.Comment;
import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datalistable.ListableActivity;
import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.implement.UserLog;

public class CCListableActivity extends ListableActivity {

    private final String TAG = CCListableActivity.class.getSimpleName();

    /** 리스트 상단에 표시할 cc 콘텐츠 아디값 */
    private String ccDealUuid = null;
    /** cc 콘텐츠 정보 */
    private Deal dealData = null;
    /** Last selected option list */
    private ArrayList<AbstractGoods> selectedGoodsList = null;
    /**
     * 진입 경로
     */
    String listName = null;

    /**
     * 리스트내에서 위치
     */
    int positionOnList = 0;

    //========================================================================================================================
    //region Listener Method

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Does nothing until the deal has loaded with a uuid, so taps made while
                // getGoodsData is still running are ignored.
                if (dealData == null
                        || TextUtils.isEmpty(dealData.getUuid())) {
                    return;
                }

                // Only CCDeal has the selling flag and goods list that a purchase needs. With any
                // other Deal subtype the button does nothing.
                if(!(dealData instanceof CCDeal)){
                    return;
                }

                // A deal that is no longer on sale shows a closed-deal toast instead of opening
                // the options.
                if (!((CCDeal) dealData).getIsSelling()) {
                    Toast.makeText(CCListableActivity.this, getResources().getString(R.string.closed_cc_deal_message), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The analytics event is sent before the goods check, so a click on a deal without
                // goods is still counted.
                UserLog.logEventIncreaseValueForGA("CCDeal", "PaymentButtonClick", dealData.getTitle(), false);
                List<AbstractGoods> goodsList = ((CCDeal) dealData).getGoods();
                // A null goods list and an empty one are both reported as a payment error.
                if (goodsList == null || goodsList.size() <= 0) {
                    Toast.makeText(v.getContext(), getString(R.string.payment_error_message), Toast.LENGTH_SHORT).show();
                    return;
                }
                UserLog.d(TAG, "goods purchase button click!!");
                CommandOpenGoodsOptionActivity openGoodsOptionActivityCommand = new CommandOpenGoodsOptionActivity(CCListableActivity.this, goodsList);
                // Passes the selection the option screen returned last time, or null on the first
                // open, so that screen can start from it.
                openGoodsOptionActivityCommand.setSelectedGoodsList(selectedGoodsList);
                // REQUEST_CODE_GOODS_OPTION must match the branch in onActivityResult that stores the
                // returned selection. Change both together.
                openGoodsOptionActivityCommand.setRequestCode(UnpaDef.REQUEST_CODE_GOODS_OPTION);

                // Analytics 용 정보
                // 뷰 정보 (ListActivtiy 화면)
                openGoodsOptionActivityCommand.setListInfo(listName,positionOnList);
                openGoodsOptionActivityCommand.execute();
            } catch (Exception e) {
                UserLog.e(TAG, "on click listener error !!", e);
            }
        }
    };

    /**
     * Returns the cached deal, or null before getGoodsData has finished. No request is made here.
     */
    @Nullable
    @Override
    protected Object getData() {
        return dealData;
    }

    /**
     * Returns the same cached object as getData, so a refresh shows whatever dealData holds,
     * including comments updated in onActivityResult, without reloading from the server.
     */
    @Nullable
    @Override
    public Object refreshData() {
        return dealData;
    }

    //endregion Listener Method
    /** 구매하기 버튼*/
    private TextView purchaseText = null;
    /**
     * Set in onPostExecute, either to a fragment already registered under its tag or to a new
     * CCListableFragment.
     */
    private ListableActivityListFragment fragment = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{

            // 뷰 정보 (진입 View 화면)
            if (getIntent() != null
                    && getIntent().getParcelableExtra(CommandOpenCCListableActivity.class.getSimpleName()) != null) {
                CommandOpenCCListableActivity openCCListableActivityCommand = (CommandOpenCCListableActivity) getIntent().getParcelableExtra(CommandOpenCCListableActivity.class.getSimpleName());
                ccDealUuid = openCCListableActivityCommand.getCcDealUuid();
                listName = openCCListableActivityCommand.getListName();
                positionOnList = openCCListableActivityCommand.getPositionOnList();
            }

            // Without a uuid, the view setup and the deal load below are skipped.
            if (ccDealUuid == null) {
                return;
            }

            // The comment control is bound to main_layout under a fixed tag string. onDestroy
            // releases it using the same string, so the two strings must stay equal.
            View rootView = findViewById(R.id.main_layout);
            // 댓글 컨트롤
            WritableCommentControlManager.getInstance().init(this, "PLUS_EVENT_COMMENT_CONTROL_TAG", rootView);

            purchaseText = (TextView) findViewById(R.id.purchase_text);
            purchaseText.setOnClickListener(onClickListener);

            // toolbar comes from the base class. Its title and cart action are set only after the
            // uuid check passes.
            toolbar.setToolbarTitle(getResources().getString(R.string.cc_deal_detail_title));
            toolbar.setContentInsetsAbsolute(0, 0);
            // 카트 아이콘
            toolbar.setMoreActionImage(R.drawable.toolbar_main_cart_button_selector, toolbarCartListener);

            // Started last so that the purchase button and toolbar exist before the deal arrives.
            getGoodsData();
        } catch (Exception e) {
            UserLog.e(TAG, "on create error !!", e);
        }
    }

    /** 카트 버튼 클릭 리스너 */
    private  View.OnClickListener toolbarCartListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The cart needs a logged-in user. Otherwise the start screen opens with a dialog.
                if (LoginProcessHelper.isLogin()) {
                    new CommandOpenCartGoodsListableActivity(CCListableActivity.this, null).execute();
                } else {
                    LoginProcessHelper.openStartScreenWithDialog(v.getContext());
                }

            } catch (Exception e) {
                UserLog.e(TAG, "toolbar cart listener error !!", e);
            }
        }
    };
    @Override
    public void onBackPressed() {
        // 메인 화면으로
        try {
            // Back does not return to the previous screen. It opens MainActivity with fixed main
            // and sub tab positions, if one is not already present, and then closes this screen.
            Bundle bundle = new Bundle();
            bundle.putInt("INT_MAIN_TAB_POSITION", 3);
            bundle.putInt("INT_SUB_TAB_POSITION", 0);
            startActivityIfNotExist(MainActivity.class, bundle);
            finish();
        } catch (Exception e) {
            UserLog.e(TAG, "on back pressed error !!", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserLog.sendCurrentScreenName(CCListableActivity.this, "CCDealDetailScreen");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the comment control registered in onCreate under the same tag.
        WritableCommentControlManager.getInstance().destroy("PLUS_EVENT_COMMENT_CONTROL_TAG");
    }

    /**
     * 상품 정보 얻기
     */
    private void getGoodsData() {
        new AsyncTask<Void, Void, Deal>() {

            // Set only in doInBackground and read in onPostExecute, which runs after it, to choose
            // between the network error dialog and the removed-content alert.
            private boolean isNetworkError = false;

            @Override
            protected Deal doInBackground(Void... params) {
                try {
                    Map<RequestReadDeal, Object> paramMap = new HashMap<>();
                    // Requests 5 for commentcount and 5 for othercount together with the deal.
                    paramMap.put(RequestReadDeal.commentcount, 5);
                    paramMap.put(RequestReadDeal.othercount, 5);
                    // The user uuid is added only when the token carries one. Otherwise the key is
                    // left out of the request.
                    if (!TextUtils.isEmpty(me.velmevex.unpalibrary.BasicDataManager.getInstance().getToken().getUserUuid())) {
                        paramMap.put(RequestReadDeal.useruuid, me.velmevex.unpalibrary.BasicDataManager.getInstance().getToken().getUserUuid());
                    }
                    return DealManager.getInstance().read(me.velmevex.unpalibrary.BasicDataManager.getInstance().getToken(), ccDealUuid, paramMap);
                } catch (NetworkErrorException e) {
                    UserLog.w(TAG, "cc deal read NetworkErrorException error", e);
                    isNetworkError = true;
                } catch (ValidateTokenException e) {
                    UserLog.e(TAG, "cc deal read ValidateTokenException error", e);
                } catch (NotFoundException e) {
                    UserLog.e(TAG, "cc deal read NotFoundException error", e);
                } catch (Exception e) {
                    UserLog.e(TAG, "cc deal read error", e);
                }

                // Every caught exception ends here with null, and only a network error sets the
                // flag.
                return null;
            }

            @Override
            protected void onPostExecute(final Deal result) {
                super.onPostExecute(result);

                try {
                    // Null covers every failure. A network error shows the network error dialog
                    // and keeps the screen open. Any other failure shows the removed-content
                    // alert, and both its OK and cancel close the screen.
                    if (result == null) {
                        UserLog.d(TAG, "goods data is null");
                        if (isNetworkError) {
                            getUtilityClass().showNetworkErrorDialog(CCListableActivity.this, null, null);
                        } else {
                            getUtilityClass().showAlertDialog(getResources().getString(R.string.alerady_removed_contents), new UtilityClass.IAlertSingleFunction() {
                                @Override
                                public void onOk() {
                                    CCListableActivity.this.finish();
                                }

                                @Override
                                public void onCancel() {
                                    CCListableActivity.this.finish();
                                }
                            }, CCListableActivity.this);
                        }
                        return;
                    }

                    // Stored before startList so that getData already returns the deal when the
                    // list starts.
                    dealData = result;

                    UserLog.logEventIncreaseValueForGA("CCDeal", "Read", dealData.getTitle(), false);

                    // Reuses a fragment already registered under fragment_tag, for example one
                    // restored by the fragment manager, and otherwise makes a new
                    // CCListableFragment.
                    fragment = (ListableActivityListFragment) getSupportFragmentManager().findFragmentByTag("fragment_tag");
                    if (fragment == null) {
                        fragment = new CCListableFragment();
                    }
                    startList(fragment);

                } catch (Exception e) {
                    UserLog.e(TAG, "on post execute error !!", e);
                }
            }
        }.execute();
    }

    @Override
    protected int getLayoutResourceId() {
        // The base ListableActivity uses this layout. onCreate expects it to contain main_layout
        // and purchase_text.
        return R.layout.cc_lisable_activity;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so the previous comments and option selection
        // stay as they were.
        if(resultCode == RESULT_OK){
            try{
                if(requestCode == UnpaDef.COMMENT_ACTIVITY){
                    // Replaces the deal's comments and comment count with those sent back by the
                    // comment screen. A missing count becomes 0.
                    ArrayList<Comment> commentList  = data.getParcelableArrayListExtra(Comment.class.getSimpleName());
                    int commentTotalCount = data.getIntExtra("COMMENT_TOTAL_COUNT", 0);
                    if(dealData != null && dealData instanceof CCDeal){
                        ((CCDeal)dealData).setComments(commentList);
                        ((CCDeal)dealData).setCommentCount(commentTotalCount);
                    }
                }else if(requestCode == UnpaDef.REQUEST_CODE_GOODS_OPTION){
                    // Cleared first, so an OK result without data drops the earlier selection
                    // instead of keeping it.
                    selectedGoodsList = null;
                    if(data!= null) {
                        selectedGoodsList = data.getParcelableArrayListExtra("DATA_KEY_PARCELABLE_GOODS_LIST");
                    }
                }
            }catch (Exception e){
                UserLog.e(TAG, "on activity result error !!", e);
            }
        }
    }
}
