/*
 * Builds the fixed four-row payment-total section: a gray spacer, a title string, a separator and
 * one TotalPriceData marker. The input passed to getData is ignored. The title and the marker map
 * to two view slots, rendered as a TitleHeaderView and a PaymentTotalPriceDetailView.
 */
package com.ui.monyapp.commerce.view.listable;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.view.PaymentTotalPriceDetailView;
import com.ui.monyapp.commerce.view.TitleHeaderView;

import java.util.List;

import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.data.SectionSpaceData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ListablePaymentTotalPriceDetailView extends ListableBaseView
{
    private static final String TAG = "ListablePaymentTotalPriceDetailView";
    private Context context = null;

    /**
     * A marker with no fields; the total-price view is built without any data from it.
     */
    public static class TotalPriceData
    {
    }

    public ListablePaymentTotalPriceDetailView(Context context)
    {
        this.context = context;
    }

    @Override
    protected List<?> getData(Object data)
    {
        SectionSpaceData spaceData = new SectionSpaceData();
        spaceData.setBackgroundResource(R.color.gray_ededed);
        list.add(spaceData);

        // Added as a plain String so it takes slot 0 and renders as a TitleHeaderView.
        list.add(context.getResources().getString(R.string.payment_price_title_text));

        SectionSingleLineData lineData = new SectionSingleLineData();
        lineData.setLineColorResId(R.color.gray_ededed);
        list.add(lineData);

        list.add(new TotalPriceData());

        return list;
    }

    @Override
    public int getIndexOfItemInView(Object data)
    {
        // The spacer and separator rows return -1; only two slots exist.
        if(data instanceof String)
        {
            return 0;
        }
        else if(data instanceof TotalPriceData)
        {
            return 1;
        }

        return -1;
    }

    @Override
    public int getSizeOfContainView()
    {
        return 2;
    }

    @Override
    public View getView(Object data, Context context)
    {
        // Stays null for unmatched types or when a view constructor throws.
        View view = null;

        try
        {
            if (data instanceof String)
            {
                view = new TitleHeaderView(context);
            }
            else if (data instanceof TotalPriceData)
            {
                view = new PaymentTotalPriceDetailView(context);
            }
        }
        catch (Exception e)
        {
            UserLog.e(TAG, "listable payment address detail view error", e);
        }

        return view;
    }
}
