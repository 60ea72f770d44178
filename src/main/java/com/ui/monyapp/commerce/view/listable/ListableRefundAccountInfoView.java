/*
 * Builds at most one row for the refund-account area of a return. getData checks order data and
 * ReturnDataControlManager state, then adds either the stored RefundAccount, shown as a
 * ReturnRefundAccountView, or a NoRefundAccountData marker, shown as a RegisterRefundAccountView.
 * Any other input, or a false result from getAbstractPaymentMethod, yields an empty list.
 */
package com.ui.monyapp.commerce.view.listable;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.commerce.data.OrderGoodsWithExtraData;
import com.ui.monyapp.commerce.payment.ReturnDataControlManager;
import com.ui.monyapp.commerce.view.RegisterRefundAccountView;
import com.ui.monyapp.commerce.view.ReturnRefundAccountView;

import java.util.List;

import me.velmevex.library.entity.commerce.security.RefundAccount;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ListableRefundAccountInfoView extends ListableBaseView
{
    private static final String TAG = "ListableRefundAccountInfoView";
    /**
     * A marker with no fields that selects the register-account view.
     */
    private static class NoRefundAccountData extends ListableBaseData
    {
    }

    @Override
    protected List<?> getData(Object data)
    {
        try
        {
            if(data instanceof OrderGoodsWithExtraData)
            {
                // Only when this returns true is any row produced.
                if(ReturnDataControlManager.getInstance().getAbstractPaymentMethod())
                {
                    RefundAccount account = ReturnDataControlManager.getInstance().getRefundAccount();

                    // An account counts as present only if it is non-null and has both a bank code
                    // and a bank number; otherwise the register marker is used.
                    if(account != null && account.getBankCode() != null && account.getBankNum() != null)
                    {
                        list.add(account);
                    }
                    else
                    {
                        list.add(new NoRefundAccountData());
                    }
                }
            }
        }
        catch
            (Exception e)
        {
            // A failure leaves the list as built so far, which is empty or holds a single row.
            UserLog.e(TAG, "get orderGoods list error", e);
        }

        return list;
    }

    @Override
    public int getIndexOfItemInView(Object data)
    {
        if(data instanceof RefundAccount)
        {
            return 0;
        }
        else if(data instanceof NoRefundAccountData)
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
        // Returns null for unmatched types or when a view constructor throws.
        try
        {
            if(data instanceof RefundAccount)
            {
                return new ReturnRefundAccountView(context);
            }
            else if(data instanceof NoRefundAccountData)
            {
                return new RegisterRefundAccountView(context);
            }
        }
        catch
            (Exception e)
        {
            UserLog.e(TAG, "get view error !!", e);
        }

        return null;
    }
}
