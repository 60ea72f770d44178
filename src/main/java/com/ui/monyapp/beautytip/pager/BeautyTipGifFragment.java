/*
 * Shows one GIF tip item: an image view loaded through the recycled-image utilities, a progress
 * bar and an optional description. onCreateView inflates the layout shared with the image page and
 * sizes the text and scroll areas. It then passes that layout up, so the base class reads the
 * arguments and calls setData.
 */
package com.ui.monyapp.beautytip.pager;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.unpalibrary.utils.DLog;

/**
 *
 * 설명: [BeautyTip]의 GIF 이미지 Fragment
 *
 */
public class BeautyTipGifFragment extends BeautyTipFragment {
    private static final String TAG = "BeautyTipGifFragment";
    protected ProgressBar progressBar = null;
    protected ImageView beautyTipImage = null;
    protected TextView beautyTipDescription = null;

    public BeautyTipGifFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        try {
            // If inflation fails, view stays null, and null is passed to the base onCreateView and
            // returned as the fragment's view.
            view = inflater.inflate(R.layout.beauty_tip_image_fragment, container, false);

            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            beautyTipImage = (ImageView) view.findViewById(R.id.beauty_tip_image);

            View textLayout = view.findViewById(R.id.text_layout);
            View scrollViewLayout = view.findViewById(R.id.scroll_view_layout);

            beautyTipDescription = (TextView) view.findViewById(R.id.beauty_tip_description);

            SizeUtilClass.getInstance()
                    .setViewSize(textLayout, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
            SizeUtilClass.getInstance().setViewSize(scrollViewLayout, 0, SizeUtilClass
                    .Criteria.VIEW_RECT);
        } catch (Exception e) {
            DLog.e(TAG, "onCreateView error !!", e);
        }

        return super.onCreateView(inflater, (ViewGroup) view, savedInstanceState);
    }

    @Override
    public BeautyTipFragment setBundle(List<ResourceObject> objectList, int position) {
        // Requires objectList to be an ArrayList for this cast. The full list is stored before
        // super.setBundle so that the list and the single item end up in the same arguments.
        bundle.putParcelableArrayList(RESOURCE_OBJECT_LIST, (ArrayList<? extends Parcelable>) objectList);
        return super.setBundle(objectList, position);
    }

    @Override
    public void setData(final ResourceObject resourceObject, final List<ResourceObject> objectList) {
        try {
            // No text or image is set unless the item, the list and mRecycleUtils are all present,
            // even though only the item is read below.
            if (resourceObject != null && objectList != null && mRecycleUtils != null) {
                if (resourceObject.getDesc() != null) {
                    beautyTipDescription.setText(resourceObject.getDesc());
                }

                // Queues a mid-size image load of the item's image UUID into beautyTipImage, with
                // a transparent placeholder and the progress bar. Unlike the image page, this
                // passes an extra true flag and installs no click handler.
                mRecycleUtils.add(new PhotoToLoad(ImageCacheTag.mid, true,
                        resourceObject.getImageResourceUuid(), beautyTipImage, SizeUtilClass
                        .Criteria.VIEW_RECT, R.color.transparent, progressBar));
            }
        } catch (Exception e) {
            DLog.e(TAG, " setData()", e);
        }
    }
}
