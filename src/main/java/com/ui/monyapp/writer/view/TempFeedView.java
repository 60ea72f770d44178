/*
 * Row view for one temporarily saved feed in a list. setData fills the title and subtitle, falling
 * back to string resources when either is null or empty. It formats the last-modified value as a
 * date and time, and requests a thumbnail. The image loader comes from the host through
 * setRecycledImageUtils and must be set before setData, or no image is requested.
 */
package com.ui.monyapp.writer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Summary.
 * <p>
 * 임시 저장된 피드 리스트뷰 아이템
 * </p>
 */
public class TempFeedView extends RelativeLayout implements IRecycleUtilsSetter {
    @SuppressWarnings("unused")
    private static final String TAG = TempFeedView.class.getSimpleName();

    private TextView titleTextView = null;
    private TextView subtitleTextView = null;
    private TextView lastModifiedAtTextView = null;

    private ImageView feedImageImageView = null;

    private IRecycleUtils recycleUtils = null;

    public TempFeedView(Context context) {
        super(context);
        init(context);
    }

    public TempFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TempFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        try {
            View rootView = LayoutInflater.from(context).inflate(R.layout.temp_feed_view_layout, this);

            titleTextView = (TextView) rootView.findViewById(R.id.title_text_view);
            subtitleTextView = (TextView) rootView.findViewById(R.id.subtitle_text_view);
            lastModifiedAtTextView = (TextView) rootView.findViewById(R.id.last_modified_at_text_view);
            feedImageImageView = (ImageView) rootView.findViewById(R.id.server_temp_feed_image_view);
        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {
        this.recycleUtils = recycledImageUtils;
    }

    /**
     * lastModifiedAt is passed unchanged to UtilityClass.getDateStringByCreatedAt with the pattern
     * yyyy.MM.dd. HH:mm:ss, so its unit is whatever that helper expects.
     */
    public void setData(String title, String subtitle, long lastModifiedAt, String feedImageUuid) {
        try {
            if(!TextUtils.isEmpty(title)) {
                titleTextView.setText(title);
            } else {
                titleTextView.setText(R.string.empty_temp_feed_title_text);
            }

            if(!TextUtils.isEmpty(subtitle)) {
                subtitleTextView.setText(subtitle);
            } else {
                subtitleTextView.setText(R.string.empty_temp_feed_subtitle_text);
            }

            lastModifiedAtTextView.setText(
                    UtilityClass.getDateStringByCreatedAt(lastModifiedAt, "yyyy.MM.dd. HH:mm:ss"));


            // With a UUID the thumbnail is requested by that UUID; without one, a bundled default
            // drawable is requested through the same loader. Either way this row gets a load
            // request, and product_background is passed as the last argument in both cases.
            if(!TextUtils.isEmpty(feedImageUuid)) {
                if (recycleUtils != null) {
                    recycleUtils.showImage(new PhotoToLoad(ImageCacheTag.thumbnail,
                            feedImageUuid, feedImageImageView, SizeUtilClass.Criteria.VIEW_RECT,
                            R.drawable.product_background));
                }
            } else {
                if (recycleUtils != null) {
                    recycleUtils.showImage(new PhotoToLoad(ImageCacheTag.thumbnail,
                            R.drawable.img_product_l_default, feedImageImageView,
                            SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "set data error", e);
        }
    }
}
