/*
 * Binds one Pouch to a card showing its name, item count and up to four thumbnail slots. The image
 * loader comes in through setRecycledImageUtils and is held weakly. Without a loader, or without
 * images, updateData only paints the four slots with the gray placeholder. init must inflate the
 * layout first, since updateData writes into the views it looks up. Failures in either step are
 * logged, not thrown.
 */
package com.ui.monyapp.mypage.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.Pouch;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 포치 화면에 하나의 포치아템을 표현하는 View
 */

public class PouchView extends RelativeLayout implements IItemView<Pouch>, IRecycleUtilsSetter {
    private static final String TAG = "PouchView";
    /**
     * Weak reference to the shared image loader; updateData checks both the reference and its
     * target before loading anything.
     */
    private WeakReference<IRecycleUtils> mRecycledUtils = null;

    private TextView pouchTitle = null;
    private TextView pouchItemCount = null;
    private ImageView firstPouchImage = null;
    private ImageView secondPouchImage = null;
    private ImageView thirdPouchImage = null;
    private ImageView fourthPouchImage = null;

    /**
     * Reused across updateData calls, so it is cleared before each fill to keep a reused view from
     * carrying the previous pouch's image URLs.
     */
    private List<String> pouch_image = new ArrayList<>();

    public PouchView(Context context) {
        super(context);
        init();
    }

    public void setRecycledImageUtils(IRecycleUtils recycledutils) {
        mRecycledUtils = new WeakReference<IRecycleUtils>(recycledutils);
    }

    private void init() {
        try {
            LayoutInflater.from(getContext()).inflate(R.layout.pouch_view, this);
            pouchTitle = (TextView) findViewById(R.id.pouch_title);
            pouchItemCount = (TextView) findViewById(R.id.pouch_item_count);
            firstPouchImage=(ImageView)findViewById(R.id.first_pouch_image);
            secondPouchImage=(ImageView)findViewById(R.id.second_pouch_image);
            thirdPouchImage=(ImageView)findViewById(R.id.third_pouch_image);
            fourthPouchImage=(ImageView)findViewById(R.id.fourth_pouch_image);
            // Only the first slot is sized here through the SizeUtilClass singleton; the other
            // three keep the sizes from the layout.
            SizeUtilClass.getInstance().setViewSize(firstPouchImage,0.0,SizeUtilClass.Criteria.VIEW_RECT);


        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateData(final Pouch pouch) {
        if(pouch == null){return;}
        try {
            pouchTitle.setText(pouch.getName());
            // A null count leaves the previous text in place, which on a reused view is the
            // earlier pouch's count.
            if (pouch.getCount() != null) {
                pouchItemCount.setText(pouch.getCount() + "");
            }
            if (mRecycledUtils != null && mRecycledUtils.get() != null && pouch.getImages() != null && pouch.getImages().size() != 0) {
                pouch_image.clear();
                // All four slots are reset first, so any slot with no matching image shows the
                // placeholder instead of an old thumbnail.
                firstPouchImage.setImageResource(R.color.gray_400);
                secondPouchImage.setImageResource(R.color.gray_400);
                thirdPouchImage.setImageResource(R.color.gray_400);
                fourthPouchImage.setImageResource(R.color.gray_400);
                for(int i =0; i < pouch.getImages().size(); i++){
                    // Drops null and empty entries so the remaining images fill the slots in
                    // order, without gaps.
                    if(pouch.getImages().get(i) != null && !pouch.getImages().get(i).toString().equals("")){
                        pouch_image.add(pouch.getImages().get(i));
                    }
                        
                }
                if (pouch_image != null && !pouch_image.isEmpty()) {
                    // Loads in list order. For images [a, "", null, b, c, d, e] the filtered list
                    // is [a, b, c, d, e], slots get a to d, and at index 4 the method returns and
                    // skips e. If every entry was filtered out, all slots keep the placeholder.
                    for(int i=0; i<pouch_image.size();i++){
                        if(i==0){
                            mRecycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small, pouch_image.get(0), firstPouchImage, SizeUtilClass.Criteria.VIEW_RECT, R.color.gray_400));

                        }else if(i==1){
                            mRecycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small, pouch_image.get(1), secondPouchImage, SizeUtilClass.Criteria.VIEW_RECT, R.color.gray_400));

                        }else if(i==2){
                            mRecycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small, pouch_image.get(2), thirdPouchImage, SizeUtilClass.Criteria.VIEW_RECT, R.color.gray_400));

                        }else if(i==3){
                            mRecycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small, pouch_image.get(3), fourthPouchImage, SizeUtilClass.Criteria.VIEW_RECT, R.color.gray_400));

                        }else{
                            return;
                        }

                    }
                }
            }else{
                // With no loader or no images, only placeholders are shown, so a reused view never
                // keeps stale thumbnails.
                firstPouchImage.setImageResource(R.color.gray_400);
                secondPouchImage.setImageResource(R.color.gray_400);
                thirdPouchImage.setImageResource(R.color.gray_400);
                fourthPouchImage.setImageResource(R.color.gray_400);
            }

        } catch (Exception e) {
            DLog.e(TAG, "update data error !!", e);
        }
    }
}
