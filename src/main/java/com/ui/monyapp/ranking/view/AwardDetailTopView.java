/*
 * A header view for award detail, showing a main image, a title and a subtitle. The caller fills
 * each part through its own setter. The image loads only if setRecycledImageUtils was called
 * earlier with a utility that is still alive. Otherwise setMainImageUuid does nothing, and setting
 * the utility later does not replay the request.
 */
package com.ui.monyapp.ranking.view;

import android.content.Context;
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

import java.lang.ref.WeakReference;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class AwardDetailTopView extends RelativeLayout implements IRecycleUtilsSetter {
    private static final String TAG = AwardDetailTopView.class.getSimpleName();

    /**
     * Held weakly. If it has been collected, image requests are skipped.
     */
    private WeakReference<IRecycleUtils> recycledUtils = null;
    private ImageView mainImageView = null;
    private TextView titleTextView = null;
    private TextView subTitleTextView = null;

    public AwardDetailTopView(Context context) {
        super(context);
        init(context);
    }

    public AwardDetailTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AwardDetailTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * If inflation fails, the view fields stay null and the setters skip their updates.
     */
    private void init(Context context) {
        try {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View v = layoutInflater.inflate(R.layout.award_detail_top_view_layout, this);
            mainImageView = (ImageView) v.findViewById(R.id.main_image_view);
            titleTextView = (TextView) v.findViewById(R.id.award_detail_title_text_view);
            subTitleTextView = (TextView) v.findViewById(R.id.award_detail_sub_title_text_view);
        } catch (Exception ex) {
            DLog.e(TAG, "init error", ex);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        // Each call replaces the previously held utility.
        this.recycledUtils = new WeakReference<>(recycleUtils);
    }

    /**
     * The null check covers the case where init failed to find the view.
     */
    public void setTitle(String title) {
        try {
            if (titleTextView != null) {
                titleTextView.setText(title);
            }
        } catch (Exception ex) {
            DLog.e(TAG, "set title error", ex);
        }
    }

    public void setMainImageUuid(String mainImageUuid) {
        try {
            if (recycledUtils != null && recycledUtils.get() != null) {
                // Uses the mid-size cache and shows the default color as a placeholder while the
                // main image loads.
                recycledUtils.get().showImage(
                        new PhotoToLoad(
                                ImageCacheTag.mid,
                                mainImageUuid,
                                mainImageView,
                                SizeUtilClass.Criteria.VIEW_RECT,
                                R.color.default_color
                        )
                );
            }
        } catch (Exception ex) {
            DLog.e(TAG, "set main image uuid error", ex);
        }
    }

    /**
     * Like setTitle, this does nothing when the subtitle view was not found during init.
     */
    public void setSubTitle(String subTitle) {
        try {
            if (subTitleTextView != null) {
                subTitleTextView.setText(subTitle);
            }
        } catch (Exception ex) {
            DLog.e(TAG, "set sub title error", ex);
        }
    }
}
