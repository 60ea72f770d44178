/*
 * Compound view that inflates a layout of six radio buttons, each tagged with a talk category
 * name, and acts as a single category picker. Every constructor calls init, which fills
 * radioButtons; each other method loops over that array and relies on all six slots being filled.
 * Each method catches any exception and only logs it, so a missing button or tag is logged rather
 * than thrown.
 */
package com.ui.monyapp.writer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;

import me.velmevex.library.entity.type.TalkCategory;
import me.velmevex.unpalibrary.utils.DLog;

public class WriterTalkSubCategoryView extends RelativeLayout {
    private static final String TAG = WriterTalkSubCategoryView.class.getSimpleName();

    /**
     * Slot order follows the assignments in init; a slot whose id is not found in the layout stays
     * null.
     */
    private RadioButton[] radioButtons = new RadioButton[6];

    public WriterTalkSubCategoryView(Context context) {
        super(context);
        init();
    }

    public WriterTalkSubCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WriterTalkSubCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Passing this as the root attaches the inflated children to this layout, so the
            // lookups below search this view.
            View view = inflater.inflate(R.layout.talk_sub_category, this);

            radioButtons[0] = (RadioButton) view.findViewById(R.id.talk_twenty_category);
            radioButtons[1] = (RadioButton) view.findViewById(R.id.talk_teenage_category);
            radioButtons[2] = (RadioButton) view.findViewById(R.id.talk_unpa_category);
            radioButtons[3] = (RadioButton) view.findViewById(R.id.talk_unpa_cosmetics_category);
            radioButtons[4] = (RadioButton) view.findViewById(R.id.talk_fashion_category);
            radioButtons[5] = (RadioButton) view.findViewById(R.id.talk_share_category);
        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    public void setCheckedChangedListener(CompoundButton.OnCheckedChangeListener listener) {
        try {
            for (int i = 0; i < radioButtons.length; i++)
                radioButtons[i].setOnCheckedChangeListener(listener);
        } catch (Exception e) {
            DLog.e(TAG, "set checked changed listener error", e);
        }
    }

    public void setCheckedButton(String talkCategory) {
        try {
            for (int i = 0; i < radioButtons.length; i++) {
                // A button with no tag throws here, which ends the loop early, so buttons after it
                // are never compared.
                if (radioButtons[i].getTag().toString().equals(talkCategory))
                    radioButtons[i].setChecked(true);
            }
        } catch (Exception e) {
            DLog.e(TAG, "set checked button error !!", e);
        }
    }

    /**
     * Edit mode disables all six buttons so the chosen category cannot change; false enables them
     * again.
     */
    public void setEnableButton(boolean isEditMode) {
        try {
            for (int i = 0; i < radioButtons.length; i++)
                radioButtons[i].setEnabled(!isEditMode);
        } catch (Exception e) {
            DLog.e(TAG, "set enable button error", e);
        }
    }

    public String getTalkCategory() {
        try {
            for (int i = 0; i < radioButtons.length; i++) {
                if (radioButtons[i].isChecked())
                    return TalkCategory.valueOf((String) radioButtons[i].getTag()).name();
            }
        } catch (Exception e) {
            DLog.e(TAG, "get beauty tip category error !!", e);
        }

        // Reached when no button is checked or when any step above threw.
        return null;
    }
}
