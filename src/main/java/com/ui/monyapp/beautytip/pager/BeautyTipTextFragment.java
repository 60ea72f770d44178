/*
 * Text-only tip page: inflates a hashtag-aware text view and styles it, then the base class calls
 * setData, which shows the item's text content.
 */
package com.ui.monyapp.beautytip.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.tag.view.HashTagDetailTextView;
import com.ui.monyapp.utils.TypefaceUtil;

import java.util.List;

import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.object.TextObject;
import me.velmevex.unpalibrary.utils.DLog;

/**
 *
 * 설명: [BeautyTip]의 Text Fragment
 *
 */
public class BeautyTipTextFragment extends BeautyTipFragment {
    private static final String TAG = "BeautyTipTextFragment";
    private HashTagDetailTextView beautyTipOnlyText = null;

    public BeautyTipTextFragment() {
    }

    @SuppressWarnings("unused")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            // If inflation fails, view stays null and the base onCreateView returns null.
            view = inflater.inflate(R.layout.beauty_tip_text_fragment, container, false);
            beautyTipOnlyText = (HashTagDetailTextView) view.findViewById(R.id.beauty_tip_only_text);
            beautyTipOnlyText.setHighlightColor(getResources().getColor(R.color.orange_dim35_ff8704));
            beautyTipOnlyText.setTypeface(TypefaceUtil.getNotoSansMediumTypeface(getContext()));
        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
        }

        return super.onCreateView(inflater, (ViewGroup) view, savedInstanceState);
    }

    /**
     * This class does not override setBundle, so no list is stored for this page; only
     * resourceObject is read.
     */
    @Override
    public void setData(ResourceObject resourceObject, List<ResourceObject> objectList) {
        if(resourceObject != null) {
            try {
                // The item must be a TextObject. Any other ResourceObject fails the cast, which is
                // caught and logged, and the text is left unchanged.
                beautyTipOnlyText.updateData(((TextObject)resourceObject).getContent());
            } catch (Exception e) {
                DLog.e(TAG, " setData()", e);
            }
        }
    }
}
