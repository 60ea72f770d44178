/*
 * Shows one cancel record as a row with the date it was created, formatted as yyyy.MM.dd, and
 * below it either the order number or a tappable text that opens the cancel/return detail screen.
 * The constructors inflate the layout once and cache its child views. updateData fills those views
 * from a Cancel, and updateBaseData unwraps a GoodsOrderCancelDateData and hands its Cancel to
 * updateData. isDetailedPage must be called before binding, because the flag is read only inside
 * updateData and changing it later does not redraw the row.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsOrderCancelReturningDetailActivity;
import com.ui.monyapp.commerce.data.GoodsOrderCancelDateData;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.velmevex.library.entity.commerce.order.Cancel;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsOrderCancelDateView extends RelativeLayout implements IItemView<Cancel>, IBaseHomeView<GoodsOrderCancelDateData> {
    private static final String TAG = "GoodsOrderCancelReturningDateView";
    private View rootView = null;
    private TextView goodsDateText = null;
    private TextView goodsOrderDetailText = null;
    /**
     * The cancel last bound. The click listener reads this field when the row is tapped, so a
     * recycled row opens the record it currently shows.
     */
    private Cancel cancel = null;
    /**
     * False by default, which shows the link text. True shows the order number in its place.
     */
    private boolean isDetailedPage = false;
    private RelativeLayout cancelNumberLayout = null;
    private TextView cancelNumberText = null;
    public GoodsOrderCancelDateView(Context context) {
        super(context);
        init();
    }

    public GoodsOrderCancelDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsOrderCancelDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void isDetailedPage(boolean isDetailedPage) {
        this.isDetailedPage = isDetailedPage;
    }

    private void init(){
        try {
            // Passing this as the root attaches the inflated views as children of this layout. If
            // inflation or lookup throws, the fields stay null, and later binds fail inside their
            // own try block and are only logged.
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.goods_deatil_date_view, this);
            goodsDateText = (TextView)rootView.findViewById(R.id.goods_date_text);
            goodsOrderDetailText = (TextView)rootView.findViewById(R.id.goods_order_detail_text);
            cancelNumberLayout = (RelativeLayout)rootView.findViewById(R.id.order_number_layout);
            cancelNumberText = (TextView)rootView.findViewById(R.id.order_number_text);
        }catch (Exception e){
            UserLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateData(Cancel cancel) {
        // A null cancel leaves the texts and the previously bound record as they were.
        if(cancel == null) return;
        try {
            this.cancel = cancel;
            String orderNum = cancel.getOrderNum();
            long millis = this.cancel.getCreatedAt();
            // The value is read as epoch milliseconds. The formatter uses the device's default
            // time zone, so a value of 0 shows as 1970.01.01 only in a UTC zone.
            Date date = new Date(millis);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            String dateString = sdf.format(date);
            goodsDateText.setText(dateString);
            // Each branch sets the visibility of both views, so a reused row that switches mode
            // does not keep the visibility from its earlier mode.
            if (isDetailedPage) {
                goodsOrderDetailText.setVisibility(GONE);
                cancelNumberLayout.setVisibility(VISIBLE);
                cancelNumberText.setText(orderNum);
            } else {
                goodsOrderDetailText.setVisibility(VISIBLE);
                cancelNumberLayout.setVisibility(GONE);
                goodsOrderDetailText.setText(getResources().getString(R.string.order_cancel_detail_showing_text));
                // The same listener instance is set on every bind. It is attached only in list
                // mode, where the link is visible.
                goodsOrderDetailText.setOnClickListener(onCancelReturningOrderClickListener);
            }
        }catch (Exception e){
            UserLog.e(TAG, "update data error !!", e);
        }
    }

    private View.OnClickListener onCancelReturningOrderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                UserLog.d(TAG, "[CMC] cancel detail page click");
                // The log shows "empty" when the cancel field is null at click time.
                UserLog.d(TAG, "[CMC] cancelNum : " + ((cancel != null) ? cancel.getNum() : "empty"));
                CommandOpenGoodsOrderCancelReturningDetailActivity cmdOpenCancelReturningDetail =
                        new CommandOpenGoodsOrderCancelReturningDetailActivity(getContext());
                // The command receives the field as it stands at click time, not as it was when
                // the listener was attached.
                cmdOpenCancelReturningDetail.setCancel(cancel);
                cmdOpenCancelReturningDetail.execute();
            }catch (Exception e){
                UserLog.e(TAG, "on click error !!", e);
            }
        }
    }; // onCancelReturningOrderClickListener

    /**
     * No images are loaded here, so there is nothing to hand to the recycle helper.
     */
    @Override
    public void setRecycledImageUtils(IRecycleUtils iRecycleUtils) {

    }

    @Override
    public void updateBaseData(GoodsOrderCancelDateData data) {
        // A null wrapper is ignored. A wrapper whose Cancel is null is also ignored, by the null
        // check in updateData.
        if(data == null) return;
        try{
            updateData(data.getCancel());
        }catch (Exception e){
            UserLog.e(TAG, "update base data error", e);
        }
    }
}
