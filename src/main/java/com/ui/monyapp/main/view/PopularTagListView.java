/*
 * Shows popular tags as radio buttons in a RadioGroup, with a progress bar while loading and a
 * message when there are no tags. The view starts with its main layout hidden and the spinner
 * showing. The host then calls showTagListView, startProgressBar before a load, and setTagDataList
 * and endProgressBar when the data arrives. Checking a button reports that button's raw tag string
 * to the EventListener. Clearing the group reports null.
 */
package com.ui.monyapp.main.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;

import java.util.List;

import me.velmevex.unpalibrary.utils.DLog;

public class PopularTagListView extends RelativeLayout {

    private static final String TAG = PopularTagListView.class.getSimpleName();

    public interface EventListener {
        void onChangeSelectedTag(String tagName);
    }

    private View mainLayout = null;

    private RadioGroup popularTagListRadioGroup = null;

    private View emptyView = null;

    private ProgressBar progressBar = null;
    
    private EventListener eventListener = null;

    private RadioGroup.OnCheckedChangeListener popularTagListChangeListener = new RadioGroup.OnCheckedChangeListener() {

        // Id last reported, starting at -1 (nothing checked). RadioGroup reports -1 when cleared,
        // which a second tap on a checked PopularTagRadioButton triggers.
        private int selectedId = -1;

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int id) {
            try {
                // A repeated id is dropped, so the listener hears each change once.
                if (this.selectedId == id) {
                    return;
                }
                DLog.d(TAG, "[TAGS] check button id " + id);
                this.selectedId = id;
                // -1 means no button is checked, so the listener receives null as the tag.
                if (id == -1) {
                    if (eventListener != null) {
                        eventListener.onChangeSelectedTag(null);
                    }
                    return;
                }
                View checkedButton = radioGroup.findViewById(id);
                // The raw tag stored by setTagDataList, not the formatted label, is what gets
                // reported.
                Object tag = checkedButton.getTag();
                if (tag != null && tag instanceof String && eventListener != null) {
                    eventListener.onChangeSelectedTag((String) tag);
                }
            } catch (Exception e) {
                DLog.e(TAG, "on checked change error", e);
            }
        }
    };

    public PopularTagListView(Context context) {
        super(context);
        init(context);
    }

    public PopularTagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PopularTagListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    private void init(Context context) {
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.popular_tag_list_view_layout, this);

            this.mainLayout = view.findViewById(R.id.main_layout);
            this.mainLayout.setVisibility(GONE);

            this.popularTagListRadioGroup = view.findViewById(R.id.popular_tag_list_radio_group);

            this.emptyView = view.findViewById(R.id.empty_tag_list_message_view);
            this.progressBar = view.findViewById(R.id.progress_bar);

            // The tint colour is applied only from API 21 onward. Older devices keep the default
            // spinner colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                progressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
                progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.swipe_color2), PorterDuff.Mode.SRC_ATOP);
            }

            // Initial state: the empty message is hidden and the spinner runs until endProgressBar
            // is called.
            this.emptyView.setVisibility(INVISIBLE);
            this.progressBar.setVisibility(VISIBLE);

            this.popularTagListRadioGroup.setOnCheckedChangeListener(this.popularTagListChangeListener);
        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    public void showTagListView(boolean showing) {
        try {
            this.mainLayout.setVisibility(showing ? VISIBLE : GONE);
        } catch (Exception e) {
            DLog.e(TAG, "show sort view error", e);
        }
    }

    public void startProgressBar() {
        try {
            // Old buttons are removed when a reload starts, so stale tags cannot be tapped while
            // loading.
            this.popularTagListRadioGroup.removeAllViews();
            this.emptyView.setVisibility(INVISIBLE);
            this.progressBar.setVisibility(VISIBLE);
        } catch (Exception e) {
            DLog.e(TAG, "start progress bar error", e);
        }
    }

    public void endProgressBar() {
        try {
            this.progressBar.setVisibility(INVISIBLE);
        } catch (Exception e) {
            DLog.e(TAG, "start progress bar error", e);
        }
    }

    public void setTagDataList(List<String> tagDataList) {
        try {
            // Rebuilds from scratch. A null or empty list shows the empty message. The spinner is
            // left alone, so endProgressBar must still be called.
            this.popularTagListRadioGroup.removeAllViews();
            this.emptyView.setVisibility(INVISIBLE);
            if (tagDataList == null || tagDataList.size() <= 0) {
                this.emptyView.setVisibility(VISIBLE);
                return;
            }

            for (String tag : tagDataList) {
                PopularTagRadioButton button = new PopularTagRadioButton(getContext());
                // The visible label comes from a format resource. The unformatted tag goes into
                // setTag for the change listener to read back.
                String tagName = getResources().getString(R.string.tag_item_text_format, tag);
                button.setText(tagName);
                button.setTag(tag);

                this.popularTagListRadioGroup.addView(button);
            }

        } catch (Exception e) {
            DLog.e(TAG, "set tag data list error", e);
        }
    }

}
