/*
 * Builds the point-and-coupon section of checkout: a title row with an info button, then coupon
 * and point rows split by a separator. getData ignores its input and always produces the same five
 * rows. The info button reads point limits from the PaymentControlManager singleton when it is
 * clicked and shows them in a centered alert dialog. getIndexOfItemInView and getView map the row
 * marker types to five view slots.
 */
package com.ui.monyapp.commerce.view.listable;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.commerce.payment.PaymentControlManager;
import com.ui.monyapp.commerce.view.PaymentCouponView;
import com.ui.monyapp.commerce.view.PaymentPointCouponDetailView;
import com.ui.monyapp.commerce.view.PaymentPointView;
import com.ui.monyapp.commerce.view.TitleHeaderInfoView;
import com.ui.monyapp.commerce.view.TitleHeaderView;

import java.util.List;

import me.velmevex.library.entity.commerce.point.PointInfo;
import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ListablePaymentPointCouponDetailView extends ListableBaseView
{
    private static final String TAG = "ListablePaymentPointCouponDetailView";
    private Context context = null;
    /**
     * Shared by getData through the title row, so every info button in this list opens the same
     * dialog.
     */
    private View.OnClickListener infoButtonClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            try
            {
                // Read on each click, so the dialog shows the point info current at that moment.
                PointInfo pointInfo = PaymentControlManager.getInstance().getPaymentPointInfo();
                int minUsablePoint = 0;
                int pointUnit = 0;

                // A missing PointInfo or a null field leaves that value at 0.
                if(pointInfo != null)
                {
                    if(pointInfo.getMinUsablePoint() != null)
                    {
                        minUsablePoint = pointInfo.getMinUsablePoint();
                    }

                    if(pointInfo.getPointUnit() != null)
                    {
                        pointUnit = pointInfo.getPointUnit();
                    }
                }

                // The minimum usable point and the point unit fill the format string in that
                // order; with 1000 and 10, the arguments are (1000, 10). If a value is missing, 0
                // is passed instead.
                String dialogMessage = String.format(context.getString(R.string.point_coupon_help_text_7),
                        minUsablePoint, pointUnit);
                UtilityClass.showCenterMessageAlertDialog(context, dialogMessage);
            }
            catch
                (Exception e)
            {
                // A failure only logs the error, and no dialog is shown.
                UserLog.e(TAG, "show dialog error", e);
            }
        }
    };

    /**
     * Title row data whose listener is set after construction; getData sets it to
     * infoButtonClickListener.
     */
    public static class TitleHeaderInfoData
    {
        private View.OnClickListener clickListener = null;
        private String title = null;

        public TitleHeaderInfoData(String title)
        {
            this.title = title;
        }

        public void setClickListener(View.OnClickListener clickListener)
        {
            this.clickListener = clickListener;
        }

        public View.OnClickListener getClickListener()
        {
            return clickListener;
        }

        public String getTitle()
        {
            return title;
        }
    }

    /**
     * The three marker classes below have no fields; their only role is to pick a view slot by
     * type.
     */
    public static class PointCouponData
    {
    }

    public static class CouponData
    {
    }

    public static class PointData
    {
    }

    public ListablePaymentPointCouponDetailView(Context context)
    {
        this.context = context;
    }

    @Override
    protected List<?> getData(Object data)
    {
        // The title row uses TitleHeaderInfoData, slot 4, rather than a String, so the header gets
        // the info button.
        TitleHeaderInfoData titleData = new TitleHeaderInfoData(context.getResources().getString(R.string.point_coupon_title_text));
        titleData.setClickListener(infoButtonClickListener);
        list.add(titleData);

        SectionSingleLineData lineData = new SectionSingleLineData();
        lineData.setLineColorResId(R.color.gray_ededed);
        list.add(lineData);

        list.add(new CouponData());
        // The same separator instance is added a second time, between the coupon and point rows.
        list.add(lineData);
        list.add(new PointData());

        return list;
    }

    @Override
    public int getIndexOfItemInView(Object data)
    {
        // Five slots, 0 to 4, matching getSizeOfContainView; separator rows return -1.
        if(data instanceof String)
        {
            return 0;
        }
        else if(data instanceof PointCouponData)
        {
            return 1;
        }
        else if(data instanceof CouponData)
        {
            return 2;
        }
        else if(data instanceof PointData)
        {
            return 3;
        }
        else if(data instanceof TitleHeaderInfoData)
        {
            return 4;
        }

        return -1;
    }

    @Override
    public int getSizeOfContainView()
    {
        return 5;
    }

    @Override
    public View getView(Object data, Context context)
    {
        // Stays null for unmatched types or when a view constructor throws.
        RelativeLayout layout = null;

        try
        {
            if (data instanceof String)
            {
                layout = new TitleHeaderView(context);
            }
            else if (data instanceof PointCouponData)
            {
                layout = new PaymentPointCouponDetailView(context);
            }
            else if (data instanceof CouponData)
            {
                layout = new PaymentCouponView(context);
            }
            else if (data instanceof PointData)
            {
                layout = new PaymentPointView(context);
            }
            else if (data instanceof TitleHeaderInfoData)
            {
                layout = new TitleHeaderInfoView(context);
            }
        }
        catch (Exception e)
        {
            UserLog.e(TAG, "listable payment address detail view error", e);
        }

        return layout;
    }
}
