/*
 * Toggle button that switches between a grid and a list photo mode, keeping the mode in
 * QoopicPreferences rather than in this view. Each tap reads the stored flag, stores its inverse,
 * swaps the icon to match and then tells the optional OnClickSwitchFilter listener the new value.
 */
package com.ui.monyapp.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;

import me.velmevex.unpalibrary.utils.DLog;

public class SwitchPhotoFilter extends RelativeLayout{
    private static final String TAG = "SwitchPhotoFilter";
    private ImageView switch_view = null;
    /**
     * Only a copy of the stored flag, refreshed from preferences at the start of every tap.
     */
    private Boolean isClicked = false;
    OnClickSwitchFilter onClickSwitchFilterListener;

    public SwitchPhotoFilter(Context context) {
        super(context);
        init();
    }

    public SwitchPhotoFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwitchPhotoFilter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnClickSwitchFilter(OnClickSwitchFilter onClickSwitchFilterListener){
        this.onClickSwitchFilterListener = onClickSwitchFilterListener;
    }

    /**
     * Sets the grid icon only; the preference is left as it is, so the next tap still inverts the
     * stored value.
     */
    public void setSwitchImageChange(){
        switch_view.setImageResource(R.drawable.filter_photo_grid_mode_selector);
    }

    private void init(){
        try{
            LayoutInflater.from(getContext()).inflate(R.layout.switch_photo_filter, this);
            switch_view = (ImageView) findViewById(R.id.switch_view);
            switch_view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    /**
                     *  item/grid 체크
                     */
                    isClicked = QoopicPreferences.getSwitchPhoto(getContext());
                    // A stored false becomes true with the grid icon; a stored true becomes false
                    // with the list icon.
                    if (isClicked == false) {
                        isClicked = true;
                        QoopicPreferences.setSwitchPhoto(getContext(),isClicked);
                        switch_view.setImageResource(R.drawable.filter_photo_grid_mode_selector);
                    } else{
                        isClicked = false;
                        QoopicPreferences.setSwitchPhoto(getContext(),isClicked);
                        switch_view.setImageResource(R.drawable.filter_photo_list_mode_selector);
                    }

                    // The listener is optional and receives the value just saved, true meaning the
                    // grid icon is shown.
                    if(onClickSwitchFilterListener != null)
                        onClickSwitchFilterListener.onClickSwitch(isClicked.booleanValue());
                }
            });
        } catch (Exception e) {
            DLog.e(TAG, " init()", e);
        }
    }

    /**
     * Implemented by whoever must react to a mode change; it is called after the preference is
     * written.
     */
    public interface OnClickSwitchFilter {
        void onClickSwitch(boolean isClicked);
    }
}
