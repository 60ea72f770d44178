/*
 * A row for one award in the award list, showing a main image, a title and an emblem image taken
 * from an AwardListItemData. updateBaseData keeps the Award so the click handler can open the
 * award detail screen with its uuid. Both images load through a weakly held recycle utility. Each
 * image is skipped when the utility is missing or the award lacks that resource.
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
import com.ui.monyapp.command.openactivity.CommandOpenAwardDetailActivity;
import com.ui.monyapp.ranking.data.AwardListItemData;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.sns.award.entity.Award;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class AwardListItemView extends RelativeLayout implements IBaseHomeView<AwardListItemData> {
    private static final String TAG = AwardListItemView.class.getSimpleName();

    /**
     * Held weakly. Once collected, both image loads are skipped.
     */
    private WeakReference<IRecycleUtils> recycledUtils = null;

    private ImageView awardMainImageView = null;
    private TextView awardTitleTextView = null;
    private ImageView awardEmblemImageView = null;

    /**
     * The last award bound, read by the click handler. It is null before the first successful
     * bind.
     */
    private Award awardData = null;

    public AwardListItemView(Context context) {
        super(context);
        init(context);
    }

    public AwardListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AwardListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        try {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View v = layoutInflater.inflate(R.layout.award_list_item_view_layout, this);

            awardMainImageView = (ImageView) v.findViewById(R.id.award_main_image_view);
            awardTitleTextView = (TextView) v.findViewById(R.id.award_title_text_view);
            awardEmblemImageView = (ImageView) v.findViewById(R.id.award_emblem_image_view);

            // The whole inflated row acts as the click target.
            v.setOnClickListener(buttonClickListener);
        } catch (Exception ex) {
            DLog.e(TAG, "init error", ex);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        this.recycledUtils = new WeakReference<>(recycleUtils);
    }

    @Override
    public void updateBaseData(AwardListItemData data) {
        // Null data is ignored, so the row keeps its previous award.
        if (data == null) {
            return;
        }

        try {
            awardData = data.getAwardData();
            ResourceObject resource = awardData.getResourceObject();

            // The main image loads only when the award has a resource object.
            if (recycledUtils != null && recycledUtils.get() != null && resource != null) {
                recycledUtils.get().showImage(
                        new PhotoToLoad(
                                ImageCacheTag.small,
                                resource.getImageResourceUuid(),
                                awardMainImageView,
                                SizeUtilClass.Criteria.VIEW_RECT,
                                R.color.gray_400
                        )
                );
            }

            awardTitleTextView.setText(awardData.getTitle());

            ResourceObject awardLabelImage = awardData.getAwardLabelImage();

            if (recycledUtils != null && recycledUtils.get() != null && awardLabelImage != null) {
                // A transparent placeholder keeps the emblem area empty while the label image
                // loads.
                recycledUtils.get().showImage(
                        new PhotoToLoad(
                                ImageCacheTag.small,
                                awardLabelImage.getImageResourceUuid(),
                                awardEmblemImageView,
                                SizeUtilClass.Criteria.VIEW_RECT,
                                R.color.transparent
                        )
                );
            }
        } catch (Exception ex) {
            DLog.e(TAG, "update data error", ex);
        }
    }

    private View.OnClickListener buttonClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    awardListItemClick();
                }
            };

    /**
     * Opens award detail for the bound award. Before any bind, awardData is null, so the resulting
     * exception is caught and logged and nothing opens.
     */
    private void awardListItemClick() {
        try {
            CommandOpenAwardDetailActivity awardDetailActivity =
                    new CommandOpenAwardDetailActivity(getContext());
            awardDetailActivity.setAwardUuid(awardData.getUuid());
            awardDetailActivity.execute();
        } catch (Exception ex) {
            DLog.e(TAG, "award list item click error", ex);
        }
    }
}
