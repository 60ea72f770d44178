/*
 * Binds a GIF resource: requests its image through the inherited recycle utils while showing a
 * progress bar, shows or hides the description, then hands the object to the parent's updateData.
 */
package com.ui.monyapp.article.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.library.entity.object.GifObject;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.unpalibrary.utils.DLog;

public class ArticleGifTypeView  extends ArticleCommonTypeView {

    private static final String TAG = ArticleGifTypeView.class.getSimpleName();

    public ArticleGifTypeView(Context context) {
        super(context);
    }

    public ArticleGifTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void updateData(ResourceObject resourceObject) {
        try{
            if(resourceObject != null && resourceObject instanceof GifObject){
                GifObject gifObject = (GifObject) resourceObject;


                // The utils are held by a reference that can be unset or cleared; then no image
                // request is made and the progress bar is left as it was.
                if(recycledUtils != null && recycledUtils.get() != null){

                    if(progressBar != null){
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    // Requests the GIF's image resource uuid at the mid cache tag and full width,
                    // with the product background as the placeholder and the progress bar handed
                    // to the loader.
                    recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.mid, true, gifObject.getImageResourceUuid(), imageResourceView, SizeUtilClass.Criteria.WIDTH_FULL, R.drawable.product_background, progressBar));
                }

                // An empty or null description hides the description view instead of showing blank
                // text.
                if(!TextUtils.isEmpty(gifObject.getDesc())) {
                    description.setVisibility(View.VISIBLE);
                    description.updateData(gifObject.getDesc());
                }else {
                    description.setVisibility(GONE);
                }
            }
        }catch (Exception e){
            DLog.e(TAG, " updateData()", e);
        }

        // Runs for every input, including non-GIF objects and after a caught exception.
        super.updateData(resourceObject);
    }
}
