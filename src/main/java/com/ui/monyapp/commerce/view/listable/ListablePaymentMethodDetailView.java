/*
 * Builds the fixed four-row payment-method section: a gray spacer, a title string, a separator and
 * one PaymentMethodData marker. The input passed to getData is ignored. getIndexOfItemInView and
 * getView map the title and the marker to two view slots.
 */
package com.ui.monyapp.commerce.view.listable;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.view.PaymentMethodDetailView;
import com.ui.monyapp.commerce.view.TitleHeaderView;

import java.util.List;

import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.data.SectionSpaceData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ListablePaymentMethodDetailView extends ListableBaseView
{
    private static final String TAG = "ListablePaymentMethodDetailView";
    private Context context = null;

    public ListablePaymentMethodDetailView(Context context)
    {
        this.context = context;
    }

    @Override
    protected List<?> getData(Object data)
    {
        SectionSpaceData spaceData = new SectionSpaceData();
        spaceData.setBackgroundResource(R.color.gray_ededed);
        list.add(spaceData);

        // The title is a String, mapped to slot 0 and rendered as a TitleHeaderView.
        list.add(context.getResources().getString(R.string.payment_method_title_text));

        SectionSingleLineData lineData = new SectionSingleLineData();
        lineData.setLineColorResId(R.color.gray_ededed);
        list.add(lineData);

        // A marker with no fields; PaymentMethodDetailView is built without any data from it.
        list.add(new PaymentMethodData());

        return list;
    }

    @Override
    public int getIndexOfItemInView(Object data)
    {
        // The spacer and separator rows return -1 here; only the title and the marker have slots.
        if(data instanceof String)
        {
            return 0;
        }
        else if(data instanceof PaymentMethodData)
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
        // Stays null for unmatched types or when building the view throws.
        View view = null;

        try
        {
            if (data instanceof String)
            {
                view = new TitleHeaderView(context);
            }
            else if (data instanceof PaymentMethodData)
            {
                view = new PaymentMethodDetailView(context);
            }
        }
        catch
            (Exception e)
        {
            UserLog.e(TAG, "listable payment method detail view error", e);
        }

        return view;
    }

    public static class PaymentMethodData
    {
    }
}
