/*
 * A text view that styles itself once at construction, using a text size, orange colour and
 * padding taken from dimension resources. After that, each bind only replaces the text with the
 * title from SectionHeaderData. A null header returns before the try and keeps whatever text was
 * shown. The empty click listener makes the header consume taps. Styling is fixed, so a change of
 * look belongs in init or in the resources, not in updateData.
 */
package me.velmevex.unpalibrary.datalistable.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.datalistable.data.SectionHeaderData;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * The view to show section header , the title
 * 
 */
public class SectionHeaderView extends AppCompatTextView implements IItemView<SectionHeaderData> {

    private static final String TAG = "SectionHeaderView";

    public SectionHeaderView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // getDimension returns pixels as a float, and the cast truncates, for example 15.75
        // becomes 15.
        int paddingLeft = (int) MonyApplication.getThis().getResources().getDimension(R.dimen.margin_large);
        int paddinBottom = (int) MonyApplication.getThis().getResources().getDimension(R.dimen.margin_very_small);
        // COMPLEX_UNIT_PX is used because getDimension already yields pixels, so a scaled unit
        // here would apply density a second time.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, MonyApplication.getThis().getResources().getDimension(R.dimen.text_size_medium));
        this.setTextColor(MonyApplication.getThis().getResources().getColor(R.color.orange_ff8704));
        // The large margin goes on the left, top and right, and the smaller margin only on the
        // bottom, so the title sits closer to the content below it.
        this.setPadding(paddingLeft, paddingLeft, paddingLeft, paddinBottom);

        /*
         * 提供此動作避免點到他底下的元件
         */
        this.setOnClickListener(new View.OnClickListener() {

            // Empty on purpose, because the listener's presence is what makes the view clickable.
            @Override
            public void onClick(View v) {
                
            }
        });
    }

    /**
     * {@inheritDoc}.
     */
    public void updateData(SectionHeaderData sectionHeader) {
        // Checked before the try, so a null header leaves the previous title on a reused view.
        if (sectionHeader == null) {
            return;
        }
        try {
            setText(sectionHeader.getTitle());
        } catch (Exception e) {
            UserLog.e(TAG, "section header view update data error", e);
        }
    }
}
