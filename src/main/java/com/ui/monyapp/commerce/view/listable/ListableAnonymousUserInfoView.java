/*
 * Builds the rows of the anonymous user info section of a listable screen. getData appends five
 * rows to the inherited list in this order: point info marker, gray spacer, title string, gray
 * line, purchase user marker. getView turns the three content kinds into AnonymousPointInfoView,
 * TitleHeaderView and AnonymousPurchaseUserView. The spacer and line rows get -1 from
 * getIndexOfItemInView and null from getView here.
 */
package com.ui.monyapp.commerce.view.listable;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.view.AnonymousPointInfoView;
import com.ui.monyapp.commerce.view.AnonymousPurchaseUserView;
import com.ui.monyapp.commerce.view.TitleHeaderView;

import java.util.List;

import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.data.SectionSpaceData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ListableAnonymousUserInfoView extends ListableBaseView {
    private static final String TAG = "ListableAnonymousUserInfoView";
    private Context context = null;

    public ListableAnonymousUserInfoView(Context context) {
        // Kept for looking up the title string in getData; getView uses the context it is given.
        this.context = context;
    }

    @Override
    protected List<? extends Object> getData(Object object) {
        list.add(new AnonymousPointInfoData());
        SectionSpaceData spaceData = new SectionSpaceData();
        spaceData.setBackgroundResource(R.color.gray_ededed);
        list.add(spaceData);
        // The title is added as a bare String, which is how getIndexOfItemInView and getView
        // recognise it as a TitleHeaderView row. Any other String in this list would be treated
        // the same way.
        list.add(context.getResources().getString(R.string.anonymous_user_payment_text));
        SectionSingleLineData singleLineData = new SectionSingleLineData();
        singleLineData.setLineColorResId(R.color.gray_ededed);
        list.add(singleLineData);
        list.add(new AnonymousPurchaseUserData());
        return list;
    }

    @Override
    public int getIndexOfItemInView(Object object) {
        // The three indices 0 to 2 match the 3 returned by getSizeOfContainView, so adding a row
        // kind means changing both together.
        if (object instanceof AnonymousPointInfoData) {
            return 0;
        } else if (object instanceof String) {
            return 1;
        } else if (object instanceof ListableAnonymousUserInfoView.AnonymousPurchaseUserData) {
            return 2;
        }
        return -1;
    }

    @Override
    public View getView(Object object, Context context) {
        try {
            RelativeLayout view = null;
            if (object instanceof AnonymousPointInfoData) {
                view = new AnonymousPointInfoView(context);
            } else if (object instanceof String) {
                view = new TitleHeaderView(context);
            } else if (object instanceof AnonymousPurchaseUserData) {
                view = new AnonymousPurchaseUserView(context);
            }

            // Only views that implement IRecycleUtilsSetter receive the shared recycle utilities
            // from mRecycledUtils.
            if(view != null && view instanceof IRecycleUtilsSetter) {
                ((IRecycleUtilsSetter) view).setRecycledImageUtils(mRecycledUtils.get());
            }
            return view;
        } catch (Exception e) {
            UserLog.e(TAG, "get view error", e);
        }
        return null;
    }

    @Override
    public int getSizeOfContainView() {
        return 3;
    }

    /**
     * Empty marker classes: the type alone selects the row and its view.
     */
    public static class AnonymousPointInfoData {

    }

    public static class AnonymousPurchaseUserData {

    }
}
