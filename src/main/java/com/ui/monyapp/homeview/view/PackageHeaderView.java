/*
 * Header row that shows a package title. init inflates the header layout and keeps its title view;
 * updateBaseData writes the title, and setRecycledImageUtils does nothing because the header has
 * no images.
 */
package com.ui.monyapp.homeview.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.homeview.data.PackageHeaderData;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class PackageHeaderView extends RelativeLayout implements IBaseHomeView<PackageHeaderData> {
    private static final String TAG = "PackageHeaderView";

    private TextView titleTextView = null;

    /**
     * Only the Context constructor exists, so the view can be built in code but not inflated from
     * XML, which needs the AttributeSet form.
     */
    public PackageHeaderView(Context context) {
        super(context);
        init();
    }

    private void init() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View rootView = inflater.inflate(R.layout.package_header_layout, this);
            // Stays null if inflation fails; updateBaseData checks for that before writing.
            titleTextView = (TextView)rootView.findViewById(R.id.package_title_text);

        } catch (Exception e) {
            UserLog.e(TAG, "package header view init error", e);
        }
    }

    @Override
    public void updateBaseData(PackageHeaderData data) {
        if(data == null) {
            return;
        }

        try {
            String label = data.getLabel();
            String title = data.getTitle();
            if(titleTextView != null) {
                // A null or empty title clears the text instead of leaving the earlier one, so a
                // reused header never shows the previous title.
                if(!TextUtils.isEmpty(title)) {
                    titleTextView.setText(title);
                } else {
                    titleTextView.setText("");
                }
            }

        } catch (Exception e) {
            UserLog.e(TAG, "update base data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils rUtils) {
        // noop
    }
}
