/*
 * Collects a return shipment's receiver name, phone numbers and address, and writes them into the
 * shared ReturnDataControlManager instance one field at a time. Each text field is pushed to the
 * manager when it loses focus. The postal code and road address come from the SearchAddressManager
 * dialog callback, which also keeps local copies for validation. Tapping the confirm text
 * validates the form, pushes all four text fields once more so no edits are lost, and finishes
 * with RESULT_OK. If the user leaves without confirming, any values already pushed stay in the
 * manager, since nothing here clears them.
 */
package com.ui.monyapp.commerce.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.commerce.manager.SearchAddressManager;
import com.ui.monyapp.commerce.payment.ReturnDataControlManager;

import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.UserLog;

public class ReceiverInfoChangeActivity extends RecycledImageActivity{
    private static final String TAG = "ReceiverInfoChangeActivity";

    /**
     * Created at the end of onCreate. The search button listener checks it for null because a
     * failure earlier in onCreate skips its creation.
     */
    private SearchAddressManager addressManager = null;
    private EditText personNameEditText = null;
    private EditText phoneNumberEditText = null;
    private TextView zoneCodeTextView = null;
    private TextView roadAddressTextView = null;
    private EditText detailAddressTextView = null;
    private EditText additionalPhoneNumberEditText = null;

    private TextView changeText = null;

    /**
     * Set only by the address callback and null until a non-empty value arrives. validationCheck
     * reads null here as "no address search completed yet".
     */
    private String zoneCodeString = null;
    private String fullAddressString = null;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.receiver_info_change_layout);

        // Any exception during view lookup or wiring is logged and the rest of the setup is
        // skipped, which leaves the later fields null.
        try{
            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            toolbar.setToolbarTitle(getResources().getString(R.string.returning_address_change_text));
            setSupportActionBar(toolbar);

            personNameEditText = (EditText)findViewById(R.id.person_name_edit_text);
            phoneNumberEditText = (EditText)findViewById(R.id.phone_number_edit_text);
            TextView addressSearchButton = (TextView)findViewById(R.id.address_search_button);
            addressSearchButton.setOnClickListener(addressSearchButtonClickListener);
            zoneCodeTextView = (TextView)findViewById(R.id.address_zone_code);
            roadAddressTextView = (TextView)findViewById(R.id.address_text_view_1);
            detailAddressTextView = (EditText)findViewById(R.id.address_text_view_2);
            additionalPhoneNumberEditText = (EditText)findViewById(R.id.additional_phone_number_edit_text);

            changeText = (TextView)findViewById(R.id.change_text);
            changeText.setOnClickListener(onClickListener);

            // Each tag names the FieldType under which the focus listener stores that field's
            // text. The listener casts both the tag and the view, so it must only be attached to
            // EditText views tagged this way.
            personNameEditText.setTag(ReturnDataControlManager.FieldType.NAME);
            personNameEditText.setOnFocusChangeListener(shipmentInfoFocusChangeListener);
            phoneNumberEditText.setTag(ReturnDataControlManager.FieldType.PHONE_NUMBER);
            phoneNumberEditText.setOnFocusChangeListener(shipmentInfoFocusChangeListener);
            detailAddressTextView.setTag(ReturnDataControlManager.FieldType.DETAIL_ADDRESS);
            detailAddressTextView.setOnFocusChangeListener(shipmentInfoFocusChangeListener);
            additionalPhoneNumberEditText.setTag(ReturnDataControlManager.FieldType.ADDITIONAL_NUMBER);
            additionalPhoneNumberEditText.setOnFocusChangeListener(shipmentInfoFocusChangeListener);

            // The manager gets this activity as its context and reports the chosen address through
            // addressInfoListener.
            addressManager = new SearchAddressManager(ReceiverInfoChangeActivity.this);
            addressManager.setEventListener(addressInfoListener);

        }catch (Exception e){
            UserLog.e(TAG, "on create error !!", e);
        }
    }

    // Stores the field's text under its tagged field type when the field loses focus
    private View.OnFocusChangeListener shipmentInfoFocusChangeListener = new View.OnFocusChangeListener() {
        // Fires both when a field gains focus and when it loses it; only a tagged field losing
        // focus does any work.
        @Override public void onFocusChange(View view, boolean hasFocus) {
            if (!hasFocus && view.getTag() != null) {
                ReturnDataControlManager.FieldType type = (ReturnDataControlManager.FieldType) view.getTag();
                // Typing alone stores nothing. A field's latest text is stored when that field
                // loses focus or when the change is confirmed.
                ReturnDataControlManager.getInstance().setShippingInformation(type, ((EditText) view).getText().toString());
            }
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            try{
                if(validationCheck()){
                    // Calling the focus listener directly with hasFocus false stores every field,
                    // including the one that still has focus, so its latest text reaches the
                    // manager before the activity finishes.
                    shipmentInfoFocusChangeListener.onFocusChange(personNameEditText, false);
                    shipmentInfoFocusChangeListener.onFocusChange(phoneNumberEditText, false);
                    shipmentInfoFocusChangeListener.onFocusChange(detailAddressTextView, false);
                    shipmentInfoFocusChangeListener.onFocusChange(additionalPhoneNumberEditText, false);
                    // RESULT_OK carries no intent data; the entered values travel only through the
                    // shared manager.
                    setResult(RESULT_OK);
                    finish();
                }
            }catch (Exception e){
                UserLog.e(TAG, "on click error !!", e);
            }
        }
    };

    /**
     * Returns true only when an address search has supplied both a postal code and a full address,
     * and the detail address, name and phone number are non-empty; the additional phone number is
     * optional. For example, a fully typed form without any address search fails because
     * zoneCodeString is still null. On failure a toast asks for the required items, and an
     * exception also yields false.
     */
    private boolean validationCheck(){
        try{
            if(zoneCodeString == null || fullAddressString == null || TextUtils.isEmpty(detailAddressTextView.getText()) || TextUtils.isEmpty(personNameEditText.getText()) || TextUtils.isEmpty(phoneNumberEditText.getText())){
                Toast.makeText(ReceiverInfoChangeActivity.this,
                        getResources().getString(R.string.input_necessary_item), Toast.LENGTH_SHORT).show();
                return false;
            }else{
                return true;
            }
        } catch (Exception e){
            UserLog.e(TAG, "validation check error !!", e);
        }
        return false;
    }

    private View.OnClickListener addressSearchButtonClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            // Null when onCreate failed before creating the manager; in that case the tap does
            // nothing.
            if(addressManager != null){
                addressManager.showSearchAddressDialog();
            }
        }
    };

    private SearchAddressManager.AddressInfoListener addressInfoListener = new SearchAddressManager.AddressInfoListener() {
        // The two parts are handled separately. An empty or null zone code leaves the earlier
        // postal code in place while a non-empty full address is still applied, and the reverse
        // also holds.
        @Override public void onReceiveAddressInfo(String zoneCode, String fullAddress) {
            try{
                if(zoneCodeTextView != null && !TextUtils.isEmpty(zoneCode)){
                    // The manager, the visible label and the local copy used by validation are
                    // updated together so the three stay in step.
                    ReturnDataControlManager.getInstance().setShippingInformation(ReturnDataControlManager.FieldType.ZONE_CODE, zoneCode);

                    zoneCodeTextView.setText(zoneCode);
                    zoneCodeString = zoneCode;
                }
                if (roadAddressTextView != null && !TextUtils.isEmpty(fullAddress)){
                    ReturnDataControlManager.getInstance().setShippingInformation(ReturnDataControlManager.FieldType.ROAD_ADDRESS, fullAddress);

                    roadAddressTextView.setText(fullAddress);
                    fullAddressString = fullAddress;

                }
            } catch(Exception e){
                UserLog.e(TAG, "on receive address info error !!", e);
            }
        }
    };
}
