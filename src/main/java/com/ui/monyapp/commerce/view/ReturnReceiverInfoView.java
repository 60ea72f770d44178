/*
 * Wraps a ReceiverInfoView with a "more" action for return shipments. updateData passes the
 * ShipmentInfo on to the inner view and enables the action, which opens the receiver-info change
 * screen with the RETURN_GOODS_REFRESH request code. Until updateData receives a non-null item,
 * the action has no click handler.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.command.openactivity.CommandOpenReceiverInfoChangeActivity;

import me.velmevex.library.entity.commerce.shipment.ShipmentInfo;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ReturnReceiverInfoView extends RelativeLayout implements IItemView<ShipmentInfo> {
    private final static String LOG_TAG = "ReturnReceiverInfoView";
    private View rootView = null;
    private TextView moreActionText = null;
    private ReceiverInfoView receiverInfoView= null;


    public ReturnReceiverInfoView(Context context) {
        super(context);
        Init();
    }

    public ReturnReceiverInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init();
    }

    public ReturnReceiverInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init();
    }

    /**
     * If inflation or a lookup fails, the error is only logged, and a later updateData call then
     * throws inside its own catch.
     */
    private void Init() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            rootView = inflater.inflate(R.layout.return_receiver_info_view, this);
            moreActionText = rootView.findViewById(R.id.more_action);
            receiverInfoView = rootView.findViewById(R.id.receiver_info_view);
        } catch (Exception e) {
            UserLog.e(LOG_TAG, "inflate error !!", e);
        }
    }

    @Override
    public void updateData(ShipmentInfo item) {
        // A null item returns early, leaving the inner view's content and the action's click state
        // unchanged.
        if (item == null)
            return;

        try {
            // Enabling the action here means it only becomes clickable once a shipment is
            // displayed.
            moreActionText.setOnClickListener(moreClickListener);
            receiverInfoView.updateData(item);
        } catch (Exception e) {
            UserLog.e(LOG_TAG, "update data error !!", e);
        }
    }

    /**
     * Opens the receiver-info change screen tagged with RETURN_GOODS_REFRESH; no shipment data is
     * passed along, and a failure to open is only logged.
     */
    private View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                CommandOpenReceiverInfoChangeActivity command = new CommandOpenReceiverInfoChangeActivity(getContext());
                command.setRequestCode(UnpaDef.RETURN_GOODS_REFRESH);
                command.execute();
            } catch (Exception e) {
                UserLog.e(LOG_TAG, "command open error !!", e);
            }
        }
    };
}
