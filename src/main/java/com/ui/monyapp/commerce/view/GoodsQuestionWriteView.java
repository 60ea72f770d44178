/*
 * Shows a box where a logged-in user writes a question about one goods item and posts it to the
 * server. updateBaseData stores the goods uuid. Tapping the text opens a
 * GoodsQuestionRequestDialog seeded with the current text, and the dialog hands the finished text
 * back through the complete-listener. Tapping the register button checks the uuid and text, then
 * posts them on an AsyncTask with a progress bar; on success it clears the text and notifies the
 * refresh listener. The button does nothing until updateBaseData has supplied a non-empty uuid.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.commerce.data.GoodsRequestWriteViewData;
import com.ui.monyapp.commerce.fragment.GoodsPurchaseListableFragment;
import com.ui.monyapp.commerce.util.GoodsQuestionRequestDialog;
import com.ui.monyapp.utils.LoginProcessHelper;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.commerce.qa.PurchasedQA;
import me.velmevex.library.entity.request.commerce.RequestPurchasedQuestion;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.commerce.PurchasedQAManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsQuestionWriteView extends RelativeLayout implements IBaseHomeView<GoodsRequestWriteViewData> {

    private static final String TAG = "GoodsQuestionWriteView";

    /**
     * inflate with this as the parent attaches the layout and returns this view itself, so lookups
     * on it search the inflated children.
     */
    private View view = null;
    private TextView goodsRequestText = null;

    /**
     * Set only by updateBaseData and only to a non-empty value; it stays null until then, and a
     * later empty uuid keeps the previous one.
     */
    private String rootGoodsUuid = null;

    /**
     * Shows the progress bar before the background post and toggles it again once the result
     * arrives.
     */
    private UtilityClass utilityClass = new UtilityClass();
    /**
     * Told to reload only after a post succeeds; it may stay null, in which case nothing is
     * refreshed.
     */
    private GoodsPurchaseListableFragment.IGoodsRefreshListener iGoodsRefreshListener = null;

    public GoodsQuestionWriteView(Context context) {
        super(context);
        init();
    }

    public GoodsQuestionWriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsQuestionWriteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Despite the QnA name, this stores the refresh listener that onPostExecute calls after a
     * successful post.
     */
    public void setIGoodsQnAWriteListener(GoodsPurchaseListableFragment.IGoodsRefreshListener iGoodsRefreshListener) {
        this.iGoodsRefreshListener = iGoodsRefreshListener;
    }

    /**
     * If inflation fails, the error is logged and the fields stay null, so later clicks and
     * updates must survive missing views.
     */
    private void init() {

        try {
            view = LayoutInflater.from(getContext()).inflate(R.layout.goods_question_write_view, this);

            goodsRequestText = (TextView) view.findViewById(R.id.goods_request_text);
            goodsRequestText.setOnClickListener(requestTextClickListener);
            // The register button is not kept as a field; only its click listener is wired here.
            view.findViewById(R.id.request_button_selector).setOnClickListener(requestRegisterClickListener);
        } catch (Exception ex) {
            UserLog.e(TAG, "[CMC] inflate error !!", ex);
        }
    }

    @Override
    public void updateBaseData(GoodsRequestWriteViewData viewData) {

        if (viewData == null) {
            return;
        }

        try {
            String goodsUuid = viewData.getGoodsUuid();

            if (TextUtils.isEmpty(goodsUuid)) {
                return;
            }

            rootGoodsUuid = goodsUuid;
        } catch (Exception ex) {
            UserLog.e(TAG, "update base data error", ex);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils utils) {

    }

    /**
     * Callback the question dialog uses to hand back the text the user finished writing.
     */
    public interface IGoodsRequestTextCompleteListener {
        void goodsRequestComplete(String textString);
    }

    /**
     * Writes the dialog's result into the text view. A null result is ignored, while an empty
     * string clears the field.
     */
    private IGoodsRequestTextCompleteListener iGoodsRequestTextCompleteListener = new IGoodsRequestTextCompleteListener() {
        @Override
        public void goodsRequestComplete(String textString) {

            if (textString == null) return;

            try {
                goodsRequestText.setText(textString);
            } catch (Exception ex) {
                UserLog.e(TAG, "[CMC] exception error !!", ex);
            }
        }
    };

    /**
     * Opens the editing dialog for logged-in users. Anyone else is sent to the login start screen.
     */
    private OnClickListener requestTextClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            try {
                if (LoginProcessHelper.isLogin()) {

                    GoodsQuestionRequestDialog requestDialog = new GoodsQuestionRequestDialog(getContext());
                    String text = null;

                    if (goodsRequestText != null) {
                        text = goodsRequestText.getText().toString();
                    }

                    // Empty existing text is passed to the dialog as null rather than as an empty
                    // string.
                    if (!TextUtils.isEmpty(text)) {
                        requestDialog.setText(text);
                    } else {
                        requestDialog.setText(null);
                    }
                    requestDialog.setIGoodsRequestTextCompleteListener(iGoodsRequestTextCompleteListener);
                    requestDialog.show();
                } else {
                    LoginProcessHelper.openStartScreenWithDialog(getContext());
                }
            } catch (Exception ex) {
                UserLog.e(TAG, "[CMC] request text click listener", ex);
            }
        }
    };

    /**
     * Posts the question. The checks run in order: login, then goods uuid, then non-blank text.
     */
    private OnClickListener requestRegisterClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            if (LoginProcessHelper.isLogin()) {

                UserLog.d(TAG, "[CMC] request button click! goods uuid : " + rootGoodsUuid);

                // A missing uuid returns silently, with no toast.
                if (TextUtils.isEmpty(rootGoodsUuid)) {
                    return;
                }

                String text = goodsRequestText.getText().toString();

                // Whitespace-only text is rejected: "   " trims to "", so the hint string is shown
                // as a toast and nothing is posted.
                if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
                    Toast.makeText(getContext(), getResources().getString(R.string.goods_request_write_text_hint), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Receives params in the order (goodsUuid, question), matching the arguments
                // passed to execute below.
                new AsyncTask<String, Void, PurchasedQA>() {

                    @Override
                    protected void onPreExecute() {

                        super.onPreExecute();
                        try {
                            if (utilityClass != null) {
                                // Runs on the UI thread before doInBackground, so the wait message
                                // is visible while the request is in flight.
                                utilityClass.toggleProgressBar(getContext().getResources().getString(R.string.progress_bar_wait), getContext(), false);
                            }
                        } catch (Exception ex) {
                            UserLog.w(TAG, "[CMC] progress error..", ex);
                        }
                    }

                    @Override
                    protected PurchasedQA doInBackground(String... params) {

                        // Fewer than two params yields null, which onPostExecute reports as a
                        // failure.
                        if (params == null || params.length < 2) {
                            return null;
                        }

                        String goodsUuid = params[0];
                        String question = params[1];

                        PurchasedQA postResult = null;

                        try {
                            // The stored login token authorises the post.
                            Token token = BasicDataManager.getInstance().getToken();

                            RequestPurchasedQuestion postData = new RequestPurchasedQuestion();
                            postData.setGoodsUuid(goodsUuid);
                            postData.setContent(question);

                            // Runs off the UI thread, so the network call does not block the
                            // screen.
                            postResult = PurchasedQAManager.getInstance().post(token, postData);
                        } catch (NetworkErrorException ne) {
                            UserLog.w(TAG, "[CMC] purchase qa write network error", ne);
                            return null;
                        } catch (ValidateTokenException ve) {
                            UserLog.e(TAG, "[CMC] purchase qa write validate token error", ve);
                            return null;
                        } catch (UnauthorizedException ue) {
                            UserLog.e(TAG, "[CMC] purchase qa write unauthorized error", ue);
                            return null;
                        } catch (BadRequestException be) {
                            UserLog.e(TAG, "[CMC] purchase qa write bad request error", be);
                            return null;
                        } catch (Exception ex) {
                            UserLog.e(TAG, "[CMC] purchase qa write error", ex);
                            return null;
                        }

                        if (postResult == null) return null;
                        return postResult;
                    }

                    @Override
                    protected void onPostExecute(PurchasedQA result) {

                        // Only a non-null result counts as success: the text is cleared, the list
                        // is asked to reload, and the success toast is shown.
                        if (result != null) {
                            if (goodsRequestText != null) {
                                goodsRequestText.setText("");
                            }
                            if (iGoodsRefreshListener != null) {
                                iGoodsRefreshListener.onGoodsRefresh();
                            }
                            Toast.makeText(getContext(), getContext().getResources().getString(R.string.purchased_qa_request_success), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), getContext().getResources().getString(R.string.purchased_qa_request_fail), Toast.LENGTH_SHORT).show();
                        }

                        try {
                            if (utilityClass != null) {
                                // Runs after both the success and the fail branch, pairing the
                                // toggle made in onPreExecute.
                                utilityClass.toggleProgressBar("", getContext());
                            }
                        } catch (Exception ex) {
                            UserLog.w(TAG, "[CMC] progress error..", ex);
                        }

                        super.onPostExecute(result);
                    }
                }.execute(rootGoodsUuid, text);
            } else {
                LoginProcessHelper.openStartScreenWithDialog(getContext());
            }
        }
    };

}
