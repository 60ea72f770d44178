/*
 * Collects a refund bank account (holder name, bank picked from a spinner, account number and an
 * agreement checkbox) and sends it to the server. init inflates the layout, asks
 * AuthenticationManager for the bank list and wires the listeners; the list can come back at once,
 * later through bankDataResponseListener, or both. Tapping the register text checks the inputs,
 * then storeRefundAccount builds a RefundAccount and posts it from an AsyncTask, handing the same
 * object to both optional listeners on success. updateData and the bank-list callback both end in
 * setBankDataView, so a given account is shown only once the account and the bank list are both
 * present.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.commerce.activity.RegisterRefundAccountActivity;
import com.ui.monyapp.commerce.fragment.AnonymousBankRefundAccountFragment;
import com.ui.monyapp.commerce.manager.AuthenticationManager;
import com.ui.monyapp.commerce.manager.AuthenticationManager.BankData;

import java.util.ArrayList;

import me.velmevex.library.entity.commerce.security.RefundAccount;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.commerce.PrivateManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * Accepts any item through IItemView<Object>; updateData keeps only RefundAccount instances and
 * ignores everything else.
 */
public class RefundAccountRegisterHeaderView extends RelativeLayout implements IItemView<Object> {
    private final static String LOG_TAG = "RefundAccountRegisterHeaderView";
    private RelativeLayout rootView = null;
    private EditText accountHolderEditText = null;
    private Spinner accountBankSelectSpinner = null;
    private ArrayAdapter<BankData> spinnerAdapter = null;
    private EditText accountNumberEditText = null;
    private CheckBox accountNumberAgreementText = null;
    private TextView registerRefundAccountText = null;
    private RegisterRefundAccountActivity.IRegisterRefundAccount iRegisterRefundAccount;
    private AnonymousBankRefundAccountFragment.OnRefundAccountListener onRefundAccountListener;
    private UtilityClass utilityClass = new UtilityClass();
    /**
     * Set by the spinner listener or by setBankDataView; the register click refuses to submit
     * while it is null or lacks a bank code or name.
     */
    private BankData selectedBankData = null;
    /**
     * Holds either the account passed to updateData or the one built on submit; storeRefundAccount
     * replaces it, and that same instance is what the success listeners receive.
     */
    private RefundAccount refundAccount = null;
    /**
     * Used by setBankDataView to find the spinner position for a bank code; the callback replaces
     * it only with a non-empty list.
     */
    private ArrayList<BankData> rootBankDataList = null;


    /**
     * Checks the fields in a fixed order (holder, bank, number, agreement); the first failure
     * shows its toast and returns, so no request is sent until all four pass.
     */
    private View.OnClickListener accountNumberRegisterListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Only a zero-length name is rejected; a name made only of spaces passes.
                if (TextUtils.isEmpty(accountHolderEditText.getText().toString())) {
                    Toast.makeText(getContext(), getResources().getString(R.string.required_account_holder_message), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (selectedBankData == null || TextUtils.isEmpty(selectedBankData.getBankCode()) || TextUtils.isEmpty(selectedBankData.getBankName())) {
                    Toast.makeText(getContext(), getResources().getString(R.string.required_bank_message), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(accountNumberEditText.getText())) {
                    Toast.makeText(getContext(), getResources().getString(R.string.required_account_number_message), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!accountNumberAgreementText.isChecked()) {
                    Toast.makeText(getContext(), getResources().getString(R.string.error_not_agreement), Toast.LENGTH_SHORT).show();
                    return;
                }

                storeRefundAccount();
            } catch (Exception e) {
                UserLog.e(LOG_TAG, "on click error !!", e);
            }
        }
    };

    /**
     * Clears the account number whenever a different bank is picked, so a number typed for one
     * bank is not submitted under another.
     */
    private AdapterView.OnItemSelectedListener spinnerItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            try {
                BankData newBankData = (BankData) adapterView.getItemAtPosition(i);

                // Compares references, so picking the already selected BankData object keeps the
                // typed number.
                if (newBankData != selectedBankData && accountNumberEditText != null)
                    accountNumberEditText.setText("");

                selectedBankData = newBankData;
            } catch (Exception e) {
                UserLog.e(LOG_TAG, "selected item error !!", e);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    /**
     * Set by a touch and cleared by the focus listener, so the keyboard is forced open only when
     * focus arrived through a touch and not when focus moves in code.
     */
    private boolean isTouched = false;
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                isTouched = true;
            } catch (Exception e) {
                UserLog.e(LOG_TAG, "on touch listener error !!", e);
                // On failure the event is consumed and the field gets no normal touch handling.
                return true;
            }
            // Returning false lets the EditText still handle the touch, so it takes focus and
            // fires focusChangeListener.
            return false;
        }
    };

    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            try {
                if (hasFocus) {
                    if (isTouched) {
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(accountNumberEditText, InputMethodManager.SHOW_IMPLICIT);
                        // Reset so a later focus gain without a touch does not reopen the
                        // keyboard.
                        isTouched = false;
                    }
                }
            } catch (Exception e) {
                UserLog.e(LOG_TAG, "focus change listener error !!", e);
            }
        }
    };

    private AuthenticationManager.BankListResponseListener bankDataResponseListener = new AuthenticationManager.BankListResponseListener() {
        @Override
        public void onReceiveBankListData(ArrayList<BankData> bankDataList) {
            try {
                // An empty or null list leaves the earlier list in place, keeping
                // setBankDataView's position lookup working.
                if (bankDataList != null && bankDataList.size() > 0) {
                    rootBankDataList = bankDataList;
                }

                if (spinnerAdapter != null && bankDataList != null) {
                    // Appends to whatever the adapter already holds rather than replacing it.
                    spinnerAdapter.addAll(bankDataList);
                    spinnerAdapter.notifyDataSetChanged();

                    // Bank positions now exist, so an account that came in through updateData
                    // earlier can be selected.
                    setBankDataView();
                }
            } catch (Exception e) {
                UserLog.e(LOG_TAG, "on receive bank list data error", e);
            }
        }
    };

    /**
     * Receives the saved account on success, before iRegisterRefundAccount is told.
     */
    public void setOnRefundAccountListener(AnonymousBankRefundAccountFragment.OnRefundAccountListener onRefundAccountListener) {
        this.onRefundAccountListener = onRefundAccountListener;
    }


    public RefundAccountRegisterHeaderView(Context context) {
        super(context);
        init();
    }

    public RefundAccountRegisterHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RefundAccountRegisterHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnFinishRegisterRefundAccount(RegisterRefundAccountActivity.IRegisterRefundAccount iRegisterRefundAccount) {
        this.iRegisterRefundAccount = iRegisterRefundAccount;
    }

    /**
     * The EditText values are read here on the UI thread; the background step only copies this
     * object's fields.
     */
    private void storeRefundAccount() {
        try {
            refundAccount = new RefundAccount();
            refundAccount.setUserName(accountHolderEditText.getText().toString());
            refundAccount.setBankCode(selectedBankData.getBankCode());
            refundAccount.setBankName(selectedBankData.getBankName());
            refundAccount.setBankNum(accountNumberEditText.getText().toString());

            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                    if (utilityClass != null)
                        utilityClass.toggleProgressBar(getResources().getString(R.string.progress_bar_wait), getContext(), true);
                }

                @Override
                protected Boolean doInBackground(Void... voids) {
                    try {
                        // A fresh copy is sent; if refundAccount is null, an empty RefundAccount
                        // goes to the server.
                        RefundAccount theRefundAccount = new RefundAccount();

                        if (refundAccount != null) {
                            UserLog.d(LOG_TAG, "[CMC] request store refund account, code : " + refundAccount.getBankCode());
                            theRefundAccount.setUserName(refundAccount.getUserName());
                            theRefundAccount.setBankCode(refundAccount.getBankCode());
                            theRefundAccount.setBankName(refundAccount.getBankName());
                            theRefundAccount.setBankNum(refundAccount.getBankNum());
                        }

                        // The server's Boolean becomes the task result: true means saved and false
                        // means refused.
                        return PrivateManager.getInstance().storeRefundAccount(BasicDataManager.getInstance().getToken(), theRefundAccount);
                    } catch (UnauthorizedException e) {
                        UserLog.e(LOG_TAG, "store refund account UnauthorizedException error", e);
                    } catch (BadRequestException e) {
                        UserLog.w(LOG_TAG, "store refund account BadRequestException error", e);
                        // A bad request is reported like a refusal (false), unlike the other
                        // caught failures, which fall through to null.
                        return false;
                    } catch (ValidateTokenException e) {
                        UserLog.e(LOG_TAG, "store refund account ValidateTokenException error", e);
                    } catch (NetworkErrorException e) {
                        UserLog.e(LOG_TAG, "store refund account NetworkErrorException error", e);
                    }
                    // Reached after an unauthorized, token or network failure; null selects the
                    // account-number error toast rather than the store-failure toast.
                    return null;
                }

                @Override
                protected void onPostExecute(Boolean isResult) {
                    // The progress bar is hidden first so that every result path, including the
                    // toast paths, removes it.
                    if (utilityClass != null)
                        utilityClass.toggleProgressBar("", null);

                    // Three outcomes: true notifies both listeners with refundAccount, false shows
                    // the store-failure message and null shows the account-number error.
                    if (isResult != null) {
                        if (isResult) {
                            if (onRefundAccountListener != null)
                                onRefundAccountListener.onRefundAccountRegisterListener(refundAccount);

                            if (iRegisterRefundAccount != null)
                                iRegisterRefundAccount.onFinishRegisterRefundAccount(refundAccount);
                        } else
                            Toast.makeText(getContext(), getResources().getString(R.string.fail_store_refund_account_text), Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(getContext(), getResources().getString(R.string.error_account_number), Toast.LENGTH_SHORT).show();
                }
            }.execute();
        } catch (Exception e) {
            UserLog.e(LOG_TAG, "set refund account", e);
        }
    }

    /**
     * The bank list is requested before the adapter is built so that a list returned at once
     * becomes the adapter's starting contents; otherwise the adapter starts empty and waits for
     * the callback.
     */
    private void init() {
        try {
            rootView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.refund_account_register_header_view, this);
            accountHolderEditText = rootView.findViewById(R.id.account_holder_edit_text);
            accountBankSelectSpinner = rootView.findViewById(R.id.account_bank_select_spinner);

            rootBankDataList = AuthenticationManager.getBankDataList(getContext(), bankDataResponseListener);

            if (rootBankDataList != null)
                spinnerAdapter = new ArrayAdapter<>(getContext(), R.layout.bank_spinner_text_view, rootBankDataList);
            else
                spinnerAdapter = new ArrayAdapter<>(getContext(), R.layout.bank_spinner_text_view);

            accountBankSelectSpinner.setAdapter(spinnerAdapter);

            accountNumberEditText = rootView.findViewById(R.id.account_number_edit_text);
            // The touch and focus listeners together decide when the soft keyboard is shown for
            // the account number.
            accountNumberEditText.setOnTouchListener(onTouchListener);
            accountNumberEditText.setOnFocusChangeListener(focusChangeListener);

            int padding_red = (int) getResources().getDimension(R.dimen.margin_red);
            int padding_blue = (int) getResources().getDimension(R.dimen.margin_blue);
            accountHolderEditText.setPadding(padding_red, padding_blue, padding_red, padding_blue);
            accountNumberEditText.setPadding(padding_red, padding_blue, padding_red, padding_blue);

            accountNumberAgreementText = rootView.findViewById(R.id.account_number_agreement_text);
            registerRefundAccountText = rootView.findViewById(R.id.register_refund_account_button_text);

            // The selection and click listeners are attached last, after every field they read has
            // been looked up.
            accountBankSelectSpinner.setOnItemSelectedListener(spinnerItemSelectedListener);
            registerRefundAccountText.setOnClickListener(accountNumberRegisterListener);
        } catch (Exception e) {
            UserLog.e(LOG_TAG, "init error !!", e);
        }
    }

    /**
     * A null or non-RefundAccount item leaves the current account in place, but the view is still
     * refreshed from it.
     */
    @Override
    public void updateData(Object item) {
        try {
            if (item != null && item instanceof RefundAccount)
                refundAccount = (RefundAccount) item;

            setBankDataView();
        } catch (Exception e) {
            UserLog.e(LOG_TAG, "update error !!", e);
        }
    }

    /**
     * Does nothing until the account has both a bank code and a number, and only restores the form
     * when a bank list exists.
     */
    private void setBankDataView() {
        if (refundAccount == null || refundAccount.getBankCode() == null || refundAccount.getBankNum() == null)
            return;

        if (rootBankDataList != null) {
            int count = 0;

            // Linear search for the account's bank code; count ends as the match's index, or the
            // list size when no bank matches. With banks [A, B, C] and code B, count is 1; with an
            // unknown code, count is 3.
            for (BankData bankData : rootBankDataList) {
                if (bankData.getBankCode().equals(refundAccount.getBankCode())) {
                    break;
                }

                count++;
            }

            if (count < rootBankDataList.size()) {
                // selectedBankData is set before setSelection so the selection callback sees the
                // same object and does not clear the number set just below.
                selectedBankData = (BankData) accountBankSelectSpinner.getItemAtPosition(count);
                accountBankSelectSpinner.setSelection(count);
            }
            // The number is filled in even when the bank code matched nothing and the spinner
            // stayed as it was.
            accountNumberEditText.setText(refundAccount.getBankNum());
        }
    }
}
