/*
 * Shows one purchased-goods question, with the author's nickname, creation time and content, and
 * lets the question's author delete it through a confirm dialog and a background request.
 * updateData binds a PurchasedQA, records its uuid in purchasedQnAUuid and shows the remove button
 * only when the signed-in user's uuid matches the question's. updateBaseData unwraps a
 * GoodsQuestionViewData and delegates to updateData. The remove click listener confirms the
 * delete, removes the question on a background thread through PurchasedQAManager, then shows a
 * toast; on success it also calls the refresh listener so the owning list can reload.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.commerce.data.GoodsQuestionViewData;
import com.ui.monyapp.commerce.fragment.GoodsPurchaseListableFragment;

import me.velmevex.library.entity.commerce.qa.PurchasedQA;
import me.velmevex.library.entity.commerce.qa.QA;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.commerce.PurchasedQAManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsQuestionView extends RelativeLayout implements IItemView<PurchasedQA>, IBaseHomeView<GoodsQuestionViewData> {
    private static final String TAG = "GoodsQuestionView";
    /**
     * This optional callback fires only after a successful delete; when it is null, no refresh is
     * requested.
     */
    private GoodsPurchaseListableFragment.IGoodsRefreshListener iGoodsRefreshListener = null;
    /**
     * A shared helper that provides the confirm dialog and the progress indicator used during
     * deletion.
     */
    private UtilityClass utilityClass = new UtilityClass();

    public GoodsQuestionView(Context context) {
        super(context);
        init();
    }
    public GoodsQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsQuestionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    /**
     * The listener is read in onPostExecute, not captured at click time, so it must be set before
     * a delete finishes for the list to be refreshed.
     */
    public void setIGoodsQnAWriteListener(GoodsPurchaseListableFragment.IGoodsRefreshListener iGoodsRefreshListener) {
        this.iGoodsRefreshListener = iGoodsRefreshListener;
    }
    private View view = null;
    private TextView userEmail = null;
    private TextView goodsRequestDate = null;
    private TextView goodsRequestContent = null;
    private ImageView goodsRequestRemove = null;

    private void init() {
        try {
            view = LayoutInflater.from(getContext()).inflate(R.layout.goods_question_view, this);
            userEmail = (TextView)view.findViewById(R.id.user_email);
            goodsRequestDate = (TextView)view.findViewById(R.id.goods_request_date);
            goodsRequestContent = (TextView)view.findViewById(R.id.goods_request_content);
            goodsRequestRemove = (ImageView)view.findViewById(R.id.goods_request_remove);

        } catch (Exception e) {
            UserLog.e(TAG, "inflate error !!", e);
        }
    }

    /**
     * Holds the uuid of the currently bound question and is overwritten on each updateData.
     * Because the delete reads it when it runs, a recycled view deletes whatever question it shows
     * at that moment.
     */
    private String purchasedQnAUuid = null;
    private OnClickListener removeClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Deletion starts only from the dialog's positive action; the negative action does
            // nothing.
            utilityClass.showAlertDialog(getResources().getString(R.string.goods_request_write_text_remove), new UtilityClass.IAlertFunction() {
                @Override
                public void positiveFunc() {
                    AsyncTask<Void, Void, Boolean> asyncTask = new AsyncTask<Void, Void, Boolean>() {
                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            if (utilityClass != null) {
                                utilityClass.toggleProgressBar(getResources().getString(R.string.progress_bar_wait), getContext(), true);
                            }
                        }

                        @Override
                        protected Boolean doInBackground(Void... params) {
                            // This runs off the main thread, and the manager call with the current
                            // token and the bound uuid gives the result. Each listed exception is
                            // only logged, with the network error logged as a warning, so any
                            // failure returns false.
                            try {
                                return PurchasedQAManager.getInstance().delete(BasicDataManager.getInstance().getToken(), purchasedQnAUuid);
                            } catch (UnauthorizedException e) {
                                UserLog.e(TAG, "[CMC] ]comment remove API call UnauthorizedException error !!", e);
                            } catch (BadRequestException e) {
                                UserLog.e(TAG, "[CMC] ]comment remove API BadRequestException error !!", e);
                            } catch (ValidateTokenException e) {
                                UserLog.e(TAG, "[CMC] ]comment remove API ValidateTokenException error !!", e);
                            } catch (NetworkErrorException e) {
                                UserLog.w(TAG, "[CMC] ]comment remove API NetworkErrorException error !!", e);
                            } catch (Exception e) {
                                UserLog.e(TAG, "[CMC] ]comment remove API api call error !!", e);
                            }
                            return false;
                        }

                        @Override
                        protected void onPostExecute(Boolean aBoolean) {
                            // Back on the main thread, this hides the progress indicator, then
                            // picks the success or failure toast from the result; a null result
                            // counts as failure.
                            try {
                                if (utilityClass != null) {
                                    utilityClass.toggleProgressBar("", null);
                                }

                                if (aBoolean != null && aBoolean) {
                                    if(iGoodsRefreshListener !=null){
                                        iGoodsRefreshListener.onGoodsRefresh();
                                    }
                                    Toast.makeText(getContext(), getResources().getString(R.string.goods_request_write_text_remove_success), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getContext(), getResources().getString(R.string.goods_request_write_text_remove_fail), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                UserLog.e(TAG, "[CMC] on post execute error !!", e);
                            }
                        }
                    };
                    asyncTask.execute();
                }

                @Override
                public void negativeFunc() {
                }
            }, getContext());

        }
    };

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
    }

    @Override
    public void updateData(PurchasedQA data) {
        if (data == null) {
            return;
        }

        try {
            // A purchased QA without a question is skipped entirely, leaving the earlier contents
            // and the stored uuid unchanged.
            QA qa = data.getQuestion();
            if (qa == null) {
                return;
            }
            String userNickname = qa.getUserNickname();
            String question = qa.getContent();
            // A missing creation time falls back to 0, which is still formatted and shown as a
            // date.
            long createdAt = 0;
            if (qa.getCreatedAt() != null) {
                createdAt = qa.getCreatedAt();
            }
            purchasedQnAUuid = data.getUuid();
            // Empty content or an empty nickname keeps the previous text rather than clearing it.
            if (goodsRequestContent != null){
                if(!TextUtils.isEmpty(question)){
                    goodsRequestContent.setText(question);
                }
            }
            if ( userEmail != null) {
                if(!TextUtils.isEmpty(userNickname)){
                    userEmail.setText(userNickname);
                }
            }
            if ( goodsRequestDate != null ) {
                String dateString = UtilityClass.getFullTimeStringByCreatedAt(createdAt);
                goodsRequestDate.setText(dateString);
            }
            // Any exception from the token lookup is logged by the catch below and leaves the
            // remove button as it was previously set.
            String userUuid = BasicDataManager.getInstance().getToken().getUserUuid();

            // only the author of the question may remove it
            if ( userUuid != null && userUuid.equals(qa.getUserUuid()) ) {
                goodsRequestRemove.setVisibility(View.VISIBLE);
                goodsRequestRemove.setOnClickListener(removeClickListener);
            } else {
                // The button is hidden for any other user, and also when the signed-in user's uuid
                // is null.
                goodsRequestRemove.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            UserLog.e(TAG, "update data error !!", e);
        }
    }

    @Override
    public void updateBaseData(GoodsQuestionViewData baseData) {
        // A null wrapper is ignored; otherwise its PurchasedQA goes through updateData, which
        // ignores null itself.
        if (baseData == null) {
            return;
        }

        try {
            updateData(baseData.getPurchasedQA());
        } catch (Exception e) {
            UserLog.e(TAG, "update base data error", e);
        }
    }
}
