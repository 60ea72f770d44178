/*
 * Shows one still-image tip item and opens a full image pager when the image is tapped. It builds
 * the same view as the GIF page, and the base class then calls setData with the item and the full
 * list. setData queues the image load and installs a click listener. The listener collects every
 * image-type item that has a non-empty UUID and launches the pager starting at the tapped item's
 * UUID.
 */
package com.ui.monyapp.beautytip.pager;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenImgPagerActivity;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.type.DataType;
import me.velmevex.unpalibrary.utils.DLog;

/**
 *
 * 설명: [BeautyTip]의 이미지 Fragment
 *
 */
public class BeautyTipImageFragment extends BeautyTipFragment {
    private static final String TAG = "BeautyTipImageFragment";
    protected ProgressBar progressBar = null;
    protected ImageView beautyTipImage = null;
    protected TextView beautyTipDescription = null;

    public BeautyTipImageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        try {
            // If inflation fails, view stays null and the base onCreateView returns null.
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
        // The cast requires an ArrayList. The list is stored first so that it shares the arguments
        // with the item that super.setBundle adds.
        bundle.putParcelableArrayList(RESOURCE_OBJECT_LIST, (ArrayList<? extends Parcelable>) objectList);
        return super.setBundle(objectList, position);
    }

    @Override
    public void setData(final ResourceObject resourceObject, final List<ResourceObject> objectList) {
        try {
            // The click listener is installed only when all three values are non-null, so a page
            // without its list cannot be tapped.
            if (resourceObject != null && objectList != null && mRecycleUtils != null) {
                if (resourceObject.getDesc() != null) {
                    beautyTipDescription.setText(resourceObject.getDesc());
                }

                // Same load request as the GIF page, without the extra boolean flag.
                mRecycleUtils
                        .add(new PhotoToLoad(ImageCacheTag.mid, resourceObject.getImageResourceUuid(),
                                beautyTipImage, SizeUtilClass.Criteria.VIEW_RECT, R.color
                                .transparent, progressBar));

                beautyTipImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Rebuilt on every tap from the captured objectList, so it reflects
                            // the list's contents at the time of the tap.
                            ArrayList<String> list = new ArrayList<>();

                            for (int i = 0; i < objectList.size(); i++) {
                                ResourceObject object = objectList.get(i);

                                // Items of other types are skipped, and so are image items whose
                                // UUID is null or empty. For example, the list [image A, text,
                                // image B] gives [A, B].
                                if (object.getType() == DataType.image) {
                                    String imageResourceUuid = object.getImageResourceUuid();

                                    if (!TextUtils.isEmpty(imageResourceUuid))
                                        list.add(imageResourceUuid);
                                }
                            }

                            // The tapped item's UUID is passed as the starting image, separately
                            // from the collected list.
                            CommandOpenImgPagerActivity action = new CommandOpenImgPagerActivity
                                    (getActivity(), resourceObject.getImageResourceUuid());
                            action.setUuidList(list);
                            action.execute();
                        } catch (Exception e) {
                            DLog.e(TAG, " beauty_tip_image.onClick()", e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            DLog.e(TAG, " setData()", e);
        }
    }
}
