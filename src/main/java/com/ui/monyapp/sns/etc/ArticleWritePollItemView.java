/*
 * Row view for one poll answer while writing a poll. updateData shows the answer's description
 * and, when the answer has an image reference, loads a thumbnail through the IRecycleUtils given
 * by setRecycledImageUtils. That setter must run before any item with an image is bound. Errors in
 * inflation, binding and the setter are logged and swallowed.
 */
package com.ui.monyapp.sns.etc;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.io.File;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class ArticleWritePollItemView extends RelativeLayout implements IItemView<ArticlePollData.ArticlePollItem>,
        IRecycleUtilsSetter {
    private static final String TAG = ArticleWritePollItemView.class.getSimpleName();

    private IRecycleUtils recycleUtils = null;
    private TextView textItemTextView = null;
    private ImageView imageItemImageView = null;

    public ArticleWritePollItemView(Context context) {
        super(context);
        this.init(context);
    }

    public ArticleWritePollItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public ArticleWritePollItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    private void init(Context context) {
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.article_write_poll_item_view_layout, this);

            this.textItemTextView = (TextView) view.findViewById(R.id.poll_text_item_text_view);
            this.imageItemImageView = (ImageView) view.findViewById(R.id.poll_image_item_image_view);
        } catch (Exception e) {
            DLog.e(TAG, "init view error !!", e);
        }
    }

    @Override
    public void updateData(ArticlePollData.ArticlePollItem data) {
        try {
            // A null description goes straight to setText and shows as empty text.
            this.textItemTextView.setText(data.getDesc());

            // The image view is toggled both ways on every call. Reusing this view for an item
            // without an image therefore hides a thumbnail left from the previous item.
            if (!TextUtils.isEmpty(data.getImageUuid())) {
                this.imageItemImageView.setVisibility(VISIBLE);
                PhotoToLoad photoToLoad = null;
                // Server items load by their identifier string; other items treat imageUuid as a
                // local file path wrapped in a File. Both use the thumbnail cache tag and
                // VIEW_RECT sizing, and pass product_background as the drawable resource.
                if (data.isImageFromServer()) {
                    photoToLoad = new PhotoToLoad(ImageCacheTag.thumbnail, data.getImageUuid(), this.imageItemImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background);
                } else {
                    photoToLoad = new PhotoToLoad(ImageCacheTag.thumbnail, new File(data.getImageUuid()), this.imageItemImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background);
                }

                // If setRecycledImageUtils hasn't been called, recycleUtils is null and the
                // exception is logged. By then the image view has already been made visible.
                this.recycleUtils.showImage(photoToLoad);
            } else {
                this.imageItemImageView.setVisibility(GONE);
            }

        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        try {
            this.recycleUtils = recycleUtils;
        } catch (Exception e) {
            DLog.e(TAG, "set recycled image utils error", e);
        }
    }
}
