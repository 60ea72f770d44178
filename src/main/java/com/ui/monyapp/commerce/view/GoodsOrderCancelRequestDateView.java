/*
 * Shows the cancel/return number of a Cancel record together with three dates: when the order was
 * placed, when the cancel was requested and when it was completed. Each date is formatted as
 * yyyy.MM.dd. A number that is null or empty, and any timestamp that is null, zero or negative,
 * shows "-". The layout is inflated once in the constructors, and updateData rewrites all four
 * texts on each bind.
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

import java.text.SimpleDateFormat;
import java.util.Date;

import me.velmevex.library.entity.commerce.order.Cancel;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsOrderCancelRequestDateView extends RelativeLayout implements IItemView<Cancel> {
    private static final String TAG = "GoodsOrderCancelRequestDateView";
    private View rootView = null;

    private TextView cancelReturnNumberText = null;
    private TextView goodsOrderDateText = null;
    private TextView goodsOrderCancelDateText = null;
    private TextView goodsOrderCancelCompletionText = null;
    public GoodsOrderCancelRequestDateView(Context context) {
        super(context);
        Init();
    }

    public GoodsOrderCancelRequestDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init();
    }

    public GoodsOrderCancelRequestDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init();
    }

    private void Init(){
        try {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.goods_cancel_date_view, this);
            cancelReturnNumberText = (TextView)rootView.findViewById(R.id.cancel_return_number);
            goodsOrderDateText = (TextView) rootView.findViewById(R.id.goods_order_date_text);
            goodsOrderCancelDateText = (TextView) rootView.findViewById(R.id.goods_order_cancel_date_text);
            goodsOrderCancelCompletionText = (TextView) rootView.findViewById(R.id.goods_order_cancel_completion_text);
        }catch (Exception e){
            UserLog.e(TAG, "inflate error !!", e);
        }
    }

    @Override
    public void updateData(Cancel cancel) {
        if(cancel == null) return;
        try {
            // TextUtils.isEmpty is true for both null and "", so either one shows "-".
            cancelReturnNumberText.setText((!TextUtils.isEmpty(cancel.getNum())) ? cancel.getNum() : "-");
            // A single local formatter is used for all three dates. It uses the device's default
            // time zone and is not shared with any other bind.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            String orderedAt = "-";
            String requestAt = "-";
            // The empty start value is always replaced, either by a formatted date or by "-" in
            // the else branch. So all three dates fall back to the same "-".
            String completeAt = "";
            // The null check must come first, because the > 0 comparison unboxes the value. Zero
            // and negative timestamps count as unset.
            if(cancel.getOrderCreatedAt() != null && cancel.getOrderCreatedAt()>0) {
                Date orderedDate = new Date(cancel.getOrderCreatedAt());
                orderedAt = sdf.format(orderedDate);
            }
            if(cancel.getCreatedAt() != null && cancel.getCreatedAt()>0) {
                Date requestDate = new Date(cancel.getCreatedAt());
                 requestAt = sdf.format(requestDate);
            }
            if(cancel.getCancelCompletedAt() != null && cancel.getCancelCompletedAt()>0) {
                Date completeDate = new Date(cancel.getCancelCompletedAt());
                completeAt = sdf.format(completeDate);
            }else{
                completeAt = "-";
            }


            // The three date texts are set only after all three are formatted. If formatting
            // throws, none of the dates change, although the number text set above has already
            // changed.
            goodsOrderDateText.setText(orderedAt);
            goodsOrderCancelDateText.setText(requestAt);
            goodsOrderCancelCompletionText.setText(completeAt);
        }catch (Exception e){
            UserLog.e(TAG, "update data error !!", e);
        }
    }

}
