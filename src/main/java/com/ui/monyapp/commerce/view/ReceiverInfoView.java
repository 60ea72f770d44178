/*
 * Shows a shipment's receiver: name, mobile number, an extra contact number and a one-line
 * address. Init inflates the layout into this view and keeps its four text fields. updateData then
 * copies values from the shipment into those fields, and no other state is held between calls.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.library.entity.commerce.shipment.Address;
import me.velmevex.library.entity.commerce.shipment.ShipmentInfo;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ReceiverInfoView extends RelativeLayout implements IItemView<ShipmentInfo> {
	private static final String TAG = "ReceiverInfoView";

	private View rootView;
	private TextView receiverName;
	private TextView receiverMobileNumber;
	private TextView receiverContactNumber;
	private TextView receiverAddress;
	
	public ReceiverInfoView(Context context) {
		super(context);
		
		rootView = null;
		receiverName = null;
		receiverMobileNumber = null;
		receiverContactNumber = null;
		receiverAddress = null;
		
		Init();
	}
	
	public ReceiverInfoView(Context context, AttributeSet attrs){
		super(context, attrs);
		rootView = null;
		receiverName = null;
		receiverMobileNumber = null;
		receiverContactNumber = null;
		receiverAddress = null;
		
		Init();
	}
	
	public ReceiverInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		rootView = null;
		receiverName = null;
		receiverMobileNumber = null;
		receiverContactNumber = null;
		receiverAddress = null;
		
		Init();
	}
	
	private void Init(){
		try {
			// If inflation fails the fields stay null, so updateData throws inside its try block
			// and the error is only logged.
			rootView = LayoutInflater.from(getContext()).inflate(R.layout.receiver_info_view, this);
			
			receiverName = (TextView) rootView.findViewById(R.id.receiver_person_text);
			receiverMobileNumber = (TextView) rootView.findViewById(R.id.mobile_number_text);
			receiverContactNumber = (TextView) rootView.findViewById(R.id.contact_point_text);
			receiverAddress = (TextView) rootView.findViewById(R.id.address_info_text);
			
		} catch (Exception e) {
			UserLog.e(TAG, "inflate error !!", e);
		}
	}

	@Override
	public void updateData(ShipmentInfo shipmentInfo) {
		if(shipmentInfo == null){
			return;
		}
				
		try {
			receiverName.setText(shipmentInfo.getName());
			receiverMobileNumber.setText(shipmentInfo.getPhoneNumber());
			
			// TextUtils.isEmpty treats both null and an empty string as missing, and either case
			// shows "--" as the contact number.
			if(!TextUtils.isEmpty(shipmentInfo.getAdditionalPhoneNumber())){
				receiverContactNumber.setText(shipmentInfo.getAdditionalPhoneNumber());
			}else{
				receiverContactNumber.setText("--");
			}
			
			Address address = shipmentInfo.getAddress();
			// When the shipment has no address, the address field is not cleared and keeps
			// whatever text it held before.
			if(address != null){
				StringBuilder addressStringBuilder = new StringBuilder();
				// Parts are joined in the order zone code, road address, detailed address, with
				// one space between each; for parts Z, R and D the text is "Z R D".
				addressStringBuilder
									.append(address.getZonecode() + " ")
									.append(address.getRoadAddress() + " ")
									.append(address.getDetailedAddress());
				
				receiverAddress.setText(addressStringBuilder);
			}
		} catch (Exception e) {
			UserLog.e(TAG, "update data error !!", e);
		}
		
	}
	
}
