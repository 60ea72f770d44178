/*
 * Shows a winner's shipment details, namely name, phone number, email, zone code, road address and
 * detailed address, in TextViews. The details come from a PlusEventShipmentInfo parcelable stored
 * in the arguments under KEY_PARCELABLE_SHIPMENT_INFO. The view lookups in onCreateView fill the
 * TextView fields that initView then writes to, so initView runs only after them. The OK button
 * closes the screen through the activity's back handling.
 */
package com.ui.monyapp.event.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.library.sns.plusevent.entity.request.PlusEventShipmentInfo;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.utils.DLog;

public class PlusEventWinnerAddressCheckFragment extends RecycledImageFragment {
    /**
     * Callers must store the PlusEventShipmentInfo under this key for the fields to be filled.
     */
    public static final String KEY_PARCELABLE_SHIPMENT_INFO = "KEY_PARCELABLE_SHIPMENT_INFO";

    private static final String TAG = PlusEventAddressFragment.class.getSimpleName();

    private TextView nameEditTextView = null;
    private TextView phoneNumberTextView = null;
    private TextView emailEditTextView = null;
    private TextView addressZoneCodeTextView = null;
    private TextView addressRoadTextView = null;
    private TextView addressDetailTextView = null;

    /**
     * Delegates to the activity's back handling, so the activity decides how this screen closes;
     * no data is returned.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            try {
                (PlusEventWinnerAddressCheckFragment.this).getActivity().onBackPressed();
            } catch (Exception e) {
                DLog.e(TAG, "on click error", e);
            }
        }
    };

    /**
     * Unlike the other event fragments, this one inflates the layout even when no shipment info
     * was passed, and shows it with the layout's default texts.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            PlusEventShipmentInfo shipmentInfo = null;
            Bundle bundle = getArguments();
            if (bundle != null) {
                shipmentInfo = bundle.getParcelable(KEY_PARCELABLE_SHIPMENT_INFO);
            }

            View view = inflater.inflate(R.layout.plus_event_winner_address_check_fragment, container, false);

            nameEditTextView = (TextView) view.findViewById(R.id.name_et);
            phoneNumberTextView = (TextView) view.findViewById(R.id.phone_number_edit_text);
            emailEditTextView = (TextView) view.findViewById(R.id.email_edit);
            addressZoneCodeTextView = (TextView) view.findViewById(R.id.address_zone_code_tv);
            addressRoadTextView = (TextView) view.findViewById(R.id.address_road_tv);
            addressDetailTextView = (TextView) view.findViewById(R.id.address_detail_et);

            // The lookups above must happen before the fields are filled, because initView writes
            // into these TextView fields.
            view.findViewById(R.id.plus_event_ok).setOnClickListener(buttonClickListener);

            //init
            initView(shipmentInfo);

            return view;
        } catch (Exception e) {
            DLog.e(TAG, " on create view error", e);
        }

        return null;
    }

    private void initView(PlusEventShipmentInfo shipmentInfo) {
        // Missing shipment info leaves every field with its layout text.
        if (shipmentInfo == null) {
            return;
        }

        try {
            nameEditTextView.setText(shipmentInfo.getName());
            phoneNumberTextView.setText(shipmentInfo.getPhoneNumber());
            emailEditTextView.setText(shipmentInfo.getEmail());
            // When getAddress() returns null, the exception is caught below after the name, phone
            // and email are already shown, so the address fields stay at their defaults.
            addressZoneCodeTextView.setText(shipmentInfo.getAddress().getZonecode());
            addressRoadTextView.setText(shipmentInfo.getAddress().getRoadAddress());
            addressDetailTextView.setText(shipmentInfo.getAddress().getDetailedAddress());
        } catch (Exception e) {
            DLog.e(TAG, "init view error", e);
        }
    }
}
