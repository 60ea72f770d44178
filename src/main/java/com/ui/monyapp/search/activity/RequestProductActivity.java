/*
 * Screen where a user asks for a product to be added by entering a brand, product and option name.
 * One text watcher re-validates after every edit and enables the submit button only when all three
 * fields hold text. The editor-action listener moves focus from field to field and finally presses
 * the button. The click handler checks the fields again and hands the three strings to an
 * AsyncTask. The task shows a progress bar, sends the request with the stored token on a
 * background thread, then hides the bar. On success it toasts, logs an event and closes the
 * screen; otherwise it toasts failure.
 */
package com.ui.monyapp.search.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.utils.TypefaceUtil;

import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.sns.requestproduct.entity.request.RequestProduct;
import me.velmevex.library.sns.requestproduct.manager.RequestProductManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.UserLog;

public class RequestProductActivity extends RecycledImageActivity {
    private static final String TAG = "RequestProductActivity";

    private EditText brandNameEditText = null;
    private EditText productNameEditText = null;
    private EditText productOptionNameEditText = null;
    private Button requestProductButton = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try{
            setContentView(R.layout.request_product_activity_layout);

            // The toolbar field comes from the superclass. It is configured here before
            // setSupportActionBar installs it.
            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            toolbar.setToolbarTitle(getResources().getString(R.string.request_product_title_text));

            toolbar.setNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The navigation arrow behaves like the system back key.
                    onBackPressed();
                }
            });

            setSupportActionBar(toolbar);

            brandNameEditText = (EditText)findViewById(R.id.request_brand_name_edit_text);
            productNameEditText = (EditText)findViewById(R.id.request_product_name_edit_text);
            productOptionNameEditText = (EditText)findViewById(R.id.request_product_option_name_edit_text);
            requestProductButton = (Button)findViewById(R.id.request_product_button);

            requestProductButton.setTypeface(TypefaceUtil.getNotoSansMediumTypeface(this));
            requestProductButton.setOnClickListener(requestButtonClickListener);

            // All three fields share one watcher, so an edit in any of them re-evaluates the
            // button.
            brandNameEditText.addTextChangedListener(textWatcher);
            productNameEditText.addTextChangedListener(textWatcher);
            productOptionNameEditText.addTextChangedListener(textWatcher);

            // Which action a field sends is set by its layout. The listener maps GO, NEXT and DONE
            // to fixed steps, whatever field sent them.
            brandNameEditText.setOnEditorActionListener(actionListener);
            productNameEditText.setOnEditorActionListener(actionListener);
            productOptionNameEditText.setOnEditorActionListener(actionListener);


        }catch (Exception e){
            UserLog.e(TAG, "on create error", e);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        UserLog.sendCurrentScreenName(RequestProductActivity.this, "RequestProductScreen");
    }

    /**
     * Only onTextChanged reacts. The text already holds the new value at that point, so
     * checkValidation sees the edit.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkValidation();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

    };

    /**
     * Enables the button only when all three fields have at least one character. For example, "",
     * "Tint", "Red" disables it, and typing "B" into the first field then enables it. If any view
     * is null, as after a failed onCreate, it returns without changes. Until the first edit, the
     * button keeps its state from the layout.
     */
    private void checkValidation() {

        try{
            if( brandNameEditText == null
                    || productNameEditText == null
                    || productOptionNameEditText == null
                    || requestProductButton == null){

                return;
            }

            if( TextUtils.isEmpty(brandNameEditText.getText())
                    || TextUtils.isEmpty(productNameEditText.getText())
                    || TextUtils.isEmpty(productOptionNameEditText.getText())){

                requestProductButton.setEnabled(false);
                return;
            }

            requestProductButton.setEnabled(true);

        }catch (Exception e){
            UserLog.e(TAG, "check validation error", e);
        }
    }

    private View.OnClickListener requestButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            try{
                // Checks emptiness again because a click can arrive through performClick or before
                // any edit has run checkValidation. Short-circuit evaluation puts each null check
                // ahead of that field's getText.
                if(brandNameEditText == null
                        || TextUtils.isEmpty(brandNameEditText.getText().toString())
                        || productNameEditText == null
                        || TextUtils.isEmpty(productNameEditText.getText().toString())
                        || productOptionNameEditText == null
                        || TextUtils.isEmpty(productOptionNameEditText.getText().toString())){

                    Toast.makeText(RequestProductActivity.this, getString(R.string.empty_data_message), Toast.LENGTH_SHORT).show();

                }else{                 // 데이터가 텅비어 있지 않으면..
                    String brandName = brandNameEditText.getText().toString();
                    String productName = productNameEditText.getText().toString();
                    String productOptionName = productOptionNameEditText.getText().toString();

                    // The strings are sent as typed, with no trimming, so " Tint " keeps its
                    // spaces.
                    requestRegistrationProduct(brandName, productName, productOptionName);
                }

            }catch (Exception e){
                UserLog.e(TAG, "button click error", e);
            }
        }
    };

    /**
     * Returns true for every action, unmatched ones included, so these fields never get the
     * keyboard's default action handling.
     */
    private TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            try{
                switch (actionId){
                    // GO moves focus to the product name, NEXT moves it to the option name, and
                    // DONE submits. performClick runs the click listener above, which repeats the
                    // emptiness check.
                    case EditorInfo.IME_ACTION_GO :

                        if(productNameEditText != null){
                            productNameEditText.requestFocus();
                        }
                        break;

                    case EditorInfo.IME_ACTION_NEXT :

                        if(productOptionNameEditText != null){
                            productOptionNameEditText.requestFocus();
                        }
                        break;

                    case EditorInfo.IME_ACTION_DONE :
                        if(requestProductButton != null){
                            requestProductButton.performClick();
                        }
                        break;

                    default :
                        break;
                }

            }catch (Exception e){
                UserLog.e(TAG, "on editor action error", e);
            }
            return true;
        }
    };

    /**
     * 제품 등록 신청
     */
    private void requestRegistrationProduct(
            String brandName,
            String productName,
            String productOptionName){

        // The names travel as varargs and are copied into bName, pName and oName on the worker
        // thread. onPostExecute runs after doInBackground finishes, so it can read them for the
        // log event.
        new AsyncTask<String, Void, Boolean>(){
            // 브랜드 이름, 제품이름, 옵션이름 백업
            public String bName = null;
            public String pName = null;
            public String oName = null;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                try{

                    // Runs on the UI thread before the request. The bar stays up until
                    // onPostExecute hides it.
                    getUtilityClass().toggleProgressBar(
                            getString(R.string.progress_bar_wait),
                            RequestProductActivity.this, true);

                }catch (Exception e){
                    UserLog.e(TAG, "on pre execute error", e);
                }
            }

            @Override
            protected Boolean doInBackground(String... args) {

                try{
                    // A null result is treated like false in onPostExecute, so a wrong argument
                    // count shows the failure toast.
                    if(args == null || args.length != 3){
                        return null;
                    }

                    // 브랜드 이름, 제품이름, 옵션이름 백업
                    bName = args[0];
                    pName = args[1];
                    oName = args[2];

                    // The token is read from the shared data manager when the request is sent.
                    Token token = BasicDataManager.getInstance().getToken();

                    RequestProduct requestProduct = new RequestProduct();
                    requestProduct.setBrandName(bName);
                    requestProduct.setProductName(pName);
                    // The option name is sent in the request's color field.
                    requestProduct.setColor(oName);

                    // true leads to the success path; false leads to the failure toast, like an
                    // exception does.
                    boolean res = RequestProductManager.getInstance().requestProduct(token, requestProduct);

                    if(res){
                        UserLog.d(TAG, "request product success!!");
                    }

                    return res;

                }catch (ValidateTokenException e){
                    UserLog.e(TAG, "request product ValidateTokenException error", e);

                }catch (BadRequestException e){
                    UserLog.e(TAG, "request product BadRequestException error", e);

                }catch (NetworkErrorException e){
                    UserLog.w(TAG, "request product NetworkErrorException error", e);
                    // 네트워크 문제점 발생

                }catch (NotFoundException e){
                    UserLog.e(TAG, "request product NotFoundException error", e);

                }catch (Exception e){
                    UserLog.e(TAG, "request product error", e);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Boolean res) {
                super.onPostExecute(res);

                try{

                    // Hides the progress bar on both outcomes, before any toast or finish.
                    getUtilityClass().toggleProgressBar("", null);

                    // The result may be null. The null check comes first, so unboxing never
                    // throws.
                    if(res != null && res){
                        Toast.makeText(RequestProductActivity.this, getString(R.string.request_product_success_message), Toast.LENGTH_SHORT).show();
                        // The event label joins the three names with no separator; for example,
                        // "Brand", "Tint", "Red" gives "BrandTintRed".
                        UserLog.logEventIncreaseValueForGA("Search", "requestProduct", bName+pName+oName, false);
                        // The screen closes only on success. On failure it stays open with the
                        // fields intact, so the user can resend.
                        finish();

                    }else{
                        Toast.makeText(RequestProductActivity.this, getString(R.string.request_product_fail_message), Toast.LENGTH_SHORT).show();
                    }

                }catch (Exception e){
                    UserLog.e(TAG, "on post execute error", e);
                }
            }

        }.execute(new String[]{brandName, productName, productOptionName});
    }
}
