/*
 * Builds one plus-event tile from four parts: the event's main image, an optional label, the title
 * and a message shown when the event has finished. Construction inflates the layout and sizes the
 * image through SizeUtilClass, and updateData then fills the parts from a PlusEvent. The image
 * loads through an IRecycleUtils held weakly via setRecycledImageUtils, so images appear only
 * after that call and while the loader is still alive. The label visibility, title and finish
 * message are set on every non-null bind, so a reused tile reflects the new event.
 */
package com.ui.monyapp.pluszone.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingImageView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.type.ObjectStatus;
import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.library.sns.plusevent.type.PlusEventLabel;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * @description 이미지 + 라벨 + 제목 통합 View
 */
public class OverlapImageTitleView extends RelativeLayout implements IItemView<PlusEvent>, IRecycleUtilsSetter {
    private static final String TAG = "OverlapImageTitleView";

    /**
     * Weak so the tile does not keep the loader alive. It stays null until setRecycledImageUtils
     * is called.
     */
    private WeakReference<IRecycleUtils> recycledUtils = null;

    private RecyclingImageView imageView = null;
    private TextView overlapLabelView = null;
    private TextView overlapTitleView = null;

    private View eventFinishMessageView = null;

    public OverlapImageTitleView(Context context) {
        super(context);
        init();
    }

    public OverlapImageTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OverlapImageTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        this.recycledUtils = new WeakReference<IRecycleUtils>(recycleUtils);
    }

    private void init() {
        try {
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.overlap_image_title_view_layout, this);

            this.imageView = rootView.findViewById(R.id.overlap_title_image);
            this.eventFinishMessageView = rootView.findViewById(R.id.event_finish_message_view);
            this.overlapLabelView = rootView.findViewById(R.id.overlap_label);
            this.overlapTitleView = rootView.findViewById(R.id.overlap_title);

            // Sizes the image view once at construction with the VIEW_RECT criterion, before any
            // data is bound.
            SizeUtilClass.getInstance().setViewSize(imageView, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
        }catch (Exception e) {
            DLog.e(TAG, "goods info view init error", e);
        }
    }

    @Override
    public void updateData(PlusEvent plusEvent) {
        // A null event returns before anything changes, so the tile keeps the previous event's
        // content.
        if (plusEvent == null) {
            return;
        }

        try {

            // 이미지 업데이트
            if (plusEvent.getMainResource() != null && this.recycledUtils != null && this.recycledUtils.get() != null) {
                // The image loads only when the event has a main resource and the loader is still
                // reachable; otherwise the image view keeps what it showed before. When a load
                // runs, product_background is its placeholder.
                this.recycledUtils.get().showImage(
                        new PhotoToLoad(
                                ImageCacheTag.mid, plusEvent.getMainResource().getImageResourceUuid(),
                                this.imageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background
                        )
                );
            }

            // 라벨 업데이트
            PlusEventLabel plusEventLabel = plusEvent.getPlusEventLabel();

            // Any non-null label makes the label view visible. Text is set here only for
            // new_plus_event and winner.
            if (plusEventLabel != null) {
                this.overlapLabelView.setVisibility(VISIBLE);

                // 신규 포인트 이벤트 - 신규
                if (plusEventLabel.equals(PlusEventLabel.new_plus_event)) {
                    this.overlapLabelView.setText(getResources().getString(R.string.new_label));

                // 당첨자 라벨
                } else if (plusEventLabel.equals(PlusEventLabel.winner)) {
                    this.overlapLabelView.setText(getResources().getString(R.string.plus_event_label_winner));
                }

            } else {
                // INVISIBLE keeps the label's space in the layout while hiding it.
                this.overlapLabelView.setVisibility(INVISIBLE);
            }

            // 타이틀 업데이트
            if (this.overlapTitleView != null) {
                this.overlapTitleView.setText(plusEvent.getTitle());
            }

            // 이벤트 기간 만료 표시 업데이트
            ObjectStatus plusEventStatus = plusEvent.getPlusEventStatus();
            // Only FINISH shows the finish message. Any other status, including null, hides it, so
            // a reused tile does not carry the message over.
            if (plusEventStatus != null &&  ObjectStatus.FINISH.equals(plusEventStatus)) {
                if (this.eventFinishMessageView != null) {
                    this.eventFinishMessageView.setVisibility(VISIBLE);
                }
            }else {
                if (this.eventFinishMessageView != null) {
                    this.eventFinishMessageView.setVisibility(INVISIBLE);
                }
            }

        }catch (Exception e) {
            DLog.e(TAG, "update data error !!", e);
        }
    }
}
