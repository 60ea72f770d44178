/*
 * A row view for hash-tag suggestions that inflates its layout into itself and shows each
 * AutoCompleteData's name.
 */
package com.ui.monyapp.tag.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.tag.utils.AutoCompleteData;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class HashTagAutoCompleteItemView extends FrameLayout implements IItemView<AutoCompleteData> {

    private final String TAG = UserTagAutoCompleteItemView.class.getSimpleName();
    private TextView tagTextView = null;

    public HashTagAutoCompleteItemView(Context context) {
        super(context);
        init();
    }

    public void init() {
        // Passing this as the parent attaches the inflated layout directly to the frame.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tag_auto_complete_list_item_layout, this);
        tagTextView = (TextView) view.findViewById(R.id.tag);
    }

    @Override
    public void updateData(AutoCompleteData data) {
        // A null item leaves the row showing its previous name; any error while setting the text
        // is logged instead of thrown.
        if (data == null) return;
        try {
            this.tagTextView.setText(data.getName());
        } catch (Exception e) {
            UserLog.e(TAG, " updateData()", e);
        }
    }
}
