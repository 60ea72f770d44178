/*
 * Shows a small badge image chosen by a string key. updateData maps UNPA_CC_LABEL or BRAND_LABEL
 * to its drawable; any other string, including null, leaves the current image unchanged.
 * UserActivationRankView passes UNPA_CC_LABEL when a user carries the unpa_cc label.
 */
package com.ui.monyapp.mypage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.view.RecyclingImageView;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class UserLabelImageView extends RelativeLayout implements IItemView<String> {

    private static final String TAG = "UserLabelImageView";
    /**
     * Keys are matched with equals on their contents, not by reference.
     */
    public static final String UNPA_CC_LABEL = "UNPA_CC_LABEL";
    public static final String BRAND_LABEL = "BRAND_LABEL";

    private RecyclingImageView labelImage = null;

    public UserLabelImageView(Context context) {
        super(context);
        init();
    }

    public UserLabelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserLabelImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        try {
            LayoutInflater.from(getContext()).inflate(R.layout.user_talent_image_view, this);

            labelImage = (RecyclingImageView) findViewById(R.id.talent);
        } catch (Exception e) {
            UserLog.e(TAG, " init()", e);
        }
    }

    @Override
    public void updateData(String labelString) {
        try {
            // Calling equals on the constant means a null argument matches neither key instead of
            // throwing.
            if (UNPA_CC_LABEL.equals(labelString))
                labelImage.setImageResource(R.drawable.cc);
            else if (BRAND_LABEL.equals(labelString))
                labelImage.setImageResource(R.drawable.brandzone);
        } catch (Exception e) {
            UserLog.e(TAG, " updateData()", e);
        }
    }

}
