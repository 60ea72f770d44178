/*
 * Builds a fixed delivery-address section whatever the input: a gray spacer, a plain String title,
 * a gray divider, then an address marker. The Context passed to the constructor is used only to
 * read the title string. getIndexOfItemInView maps any String to the title header view and the
 * marker to the address detail view.
 */
package com.ui.monyapp.commerce.view.listable;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.view.PaymentAddressDetailView;
import com.ui.monyapp.commerce.view.TitleHeaderView;

import java.util.List;

import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.data.SectionSpaceData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ListablePaymentAddressDetailView extends ListableBaseView {

    private final static String TAG = "ListablePaymentAddressDetailView";
    /**
     * Must be non-null: getData has no try block and calls getResources on it directly.
     */
    private Context context = null;

    public ListablePaymentAddressDetailView(Context context) {
        this.context = context;
    }

    @Override
    protected List<?> getData(Object dataObject) {

        // dataObject is ignored, so every call appends the same four rows.
        SectionSpaceData spaceData = new SectionSpaceData();
        spaceData.setBackgroundResource(R.color.gray_ededed);
        list.add(spaceData);

        // The title is added as a raw String. Any String row in this section is then treated as a
        // title by getIndexOfItemInView and getView.
        String addressTitle = context.getResources().getString(R.string.address_info_text);
        list.add(addressTitle);

        SectionSingleLineData addressSingleLineData = new SectionSingleLineData();
        // The divider uses the same gray as the spacer above.
        addressSingleLineData.setLineColorResId(R.color.gray_ededed);
        list.add(addressSingleLineData);

        list.add(new AddressData());

        return list;
    }

    @Override
    public int getIndexOfItemInView(Object dataObject) {
        // Only the title and address rows have indices (0 and 1). The spacer and divider get -1.
        if (dataObject instanceof String) {
            return 0;
        } else if (dataObject instanceof AddressData) {
            return 1;
        }

        return -1;
    }

    @Override
    public View getView(Object dataObject, Context context) {
        try {
            if (dataObject instanceof String) {
                // The header is built without text; the String row only selects this view type.
                return new TitleHeaderView(context);
            }

            if (dataObject instanceof AddressData) {
                return new PaymentAddressDetailView(context);
            }

        } catch (Exception e) {
            UserLog.e(TAG, "listable payment address detail view error", e);
        }
        return null;
    }

    @Override
    public int getSizeOfContainView() {
        return 2;
    }


    /**
     * Does not extend ListableBaseData, unlike the markers in the other sections. It is matched
     * here only by its own type.
     */
    public static class AddressData {
        public AddressData() {
        }
    }
}
