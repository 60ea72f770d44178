/*
 * Shows one plus event as an image tile with its title and an optional label badge, and opens the
 * event's detail screen when tapped. updateData stores the event for the click listener, requests
 * the main image through the IRecycleUtils set by setRecycledImageUtils, and styles the badge from
 * the event's label. setRecycledImageUtils has to be called first for the image to load.
 */
package com.ui.monyapp.pluszone.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenPlusEventDetailedActivity;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingImageView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.library.sns.plusevent.type.PlusEventLabel;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;

public class SimplePlusEventView extends RelativeLayout implements IItemView<PlusEvent>, IRecycleUtilsSetter {
    private final static String TAG = "SimplePlusEventView";
    
    private RecyclingImageView eventImageView = null;
    private TextView overlapLabelView = null;
    private TextView eventTextView = null;
    private PlusEvent plusEventData = null;
    /**
     * A weak reference to the image utilities, checked for null before the image request.
     */
    private WeakReference<IRecycleUtils> recycledUtils = null;
    
    public SimplePlusEventView(Context context) {
        super(context);
        init();
    }
    
    public SimplePlusEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public SimplePlusEventView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    /**
     * Protected so a subclass can replace the inflation step; every constructor calls it.
     */
    protected void init() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View v = inflater.inflate(R.layout.simple_plus_event_layout, this);
            eventImageView = (RecyclingImageView) v.findViewById(R.id.event_image_view);
            overlapLabelView = (TextView) v.findViewById(R.id.overlap_label);
            eventTextView = (TextView) v.findViewById(R.id.event_text_view);
            // A tap anywhere on the tile goes to clickListener.
            v.setOnClickListener(clickListener);
        } catch (Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }
    @Override
    public void updateData(PlusEvent data) {
        // Stored before the null check, so binding null clears the click target and later taps do
        // nothing.
        plusEventData = data;
        if(data == null){
            return;
        }
        ResourceObject mainResource = plusEventData.getMainResource();
        if(mainResource != null){
            if(recycledUtils != null && recycledUtils.get() != null){
                // Requests the thumbnail cache entry keyed by the main resource's image uuid, with
                // product_background as the placeholder. The request is skipped when no utilities
                // are attached or they were collected.
                PhotoToLoad photo = new PhotoToLoad(ImageCacheTag.thumbnail, mainResource.getImageResourceUuid(), eventImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background);
                recycledUtils.get().showImage(photo);
            }
        }
        eventTextView.setText(plusEventData.getTitle());
        PlusEventLabel label = plusEventData.getPlusEventLabel();
        if(label != null){
            overlapLabelView.setVisibility(View.VISIBLE);
            // Any label gets 8 dp of horizontal and 6 dp of vertical padding, converted to pixels
            // by SizeUtilClass, before its style is chosen.
            int horizontalPadding = SizeUtilClass.getInstance().getDp(8);
            int verticalPadding = SizeUtilClass.getInstance().getDp(6);
            overlapLabelView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

            // new_plus_event uses the new_label text in orange_ff5400 on the orange rect
            // background. winner uses the winner text in white on the winner prize background.
            if(label.equals(PlusEventLabel.new_plus_event)){
                overlapLabelView.setText(getResources().getString(R.string.new_label));
                overlapLabelView.setTextColor(getResources().getColor(R.color.orange_ff5400));
                overlapLabelView.setBackgroundResource(R.drawable.plus_event_rect_orange_ff5400);
            }else if(label.equals(PlusEventLabel.winner)){
                overlapLabelView.setText(getResources().getString(R.string.plus_event_label_winner));
                overlapLabelView.setTextColor(getResources().getColor(R.color.white));
                overlapLabelView.setBackgroundResource(R.drawable.plus_event_winner_prize_label);
            }
        }else{
            // INVISIBLE, unlike GONE, keeps the badge's space in the layout, so tiles with and
            // without a label lay out the same way.
            overlapLabelView.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public void setRecycledImageUtils(IRecycleUtils readerUtils) {
        recycledUtils = new WeakReference<IRecycleUtils>(readerUtils);
    }
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(plusEventData == null){
                return;
            }
            try {
                // Opens the detail screen for the bound event's uuid, and any exception is logged.
                CommandOpenPlusEventDetailedActivity command = new CommandOpenPlusEventDetailedActivity(getContext(), plusEventData.getUuid());
                command.execute();
            } catch (Exception e) {
                UserLog.e(TAG, "open plus event activity error", e);
            }
        }
    };
}
