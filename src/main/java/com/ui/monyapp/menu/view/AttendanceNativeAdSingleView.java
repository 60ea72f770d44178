/*
 * Shows one issue as a native ad card with a thumbnail, label, title and point badge, and reports
 * impressions and clicks through AdsDataManager under the attendancePage ad area. A caller first
 * hands over image-loading utilities with setRecycledImageUtils, then binds an issue with
 * setIssueAd, which fills the views and sends an impression. The bound issue is kept so a tap on
 * the card can open its connected target and send click data, and so sendImpression can run again
 * later.
 */
package com.ui.monyapp.menu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.IssueOpenHelper;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.library.entity.home.Issue;
import me.velmevex.library.sns.ad.entity.AdInfo;
import me.velmevex.library.sns.ad.type.AdAreaType;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.advertisement.AdsDataManager;
import me.velmevex.unpalibrary.implement.advertisement.iface.IAdsImpressionSender;
import me.velmevex.unpalibrary.utils.DLog;

public class AttendanceNativeAdSingleView extends RelativeLayout implements IRecycleUtilsSetter, IAdsImpressionSender {
    
    private static final String TAG = "AttendanceNativeAdSingleView";

    public AttendanceNativeAdSingleView(Context context) {
        super(context);
        init(context);
    }

    public AttendanceNativeAdSingleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AttendanceNativeAdSingleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    private void init(Context context) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View contentView = inflater.inflate(R.layout.attendance_native_ad_single_view_layout, this);
            
            thumbnailImageView = (ImageView)contentView.findViewById(R.id.thumbnail_view);
            titleTextView = (TextView)contentView.findViewById(R.id.issue_title_view);
            labelTextView = (TextView)contentView.findViewById(R.id.issue_label_view);
            adPointLayout = contentView.findViewById(R.id.ad_point_layout);
            adPointTextView = (TextView)contentView.findViewById(R.id.ad_point_text_view);
            
            // The whole card area reacts to taps, not just the thumbnail.
            View buttonLayout = contentView.findViewById(R.id.content_selector_view);
            buttonLayout.setOnClickListener(this.buttonClickListener);
            
            // Sizes the thumbnail with the same VIEW_RECT criteria that setIssueAd later passes to
            // PhotoToLoad when loading its image.
            SizeUtilClass.getInstance().setViewSize(thumbnailImageView, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }
    
    /**
     * Null until setRecycledImageUtils is called; while null, setIssueAd skips the thumbnail but
     * still fills the text.
     */
    private IRecycleUtils recycleUtils = null;
    
    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        try {
            this.recycleUtils = recycleUtils;
        } catch (Exception e) {
            DLog.e(TAG, "set recycled image utils error", e);
        }
    }

    private ImageView thumbnailImageView = null;
    private TextView titleTextView = null;
    private TextView labelTextView = null;
    private View adPointLayout = null;
    private TextView adPointTextView = null;
    
    /**
     * The issue last passed to setIssueAd; the click handler and sendImpression both read it and
     * do nothing while it is null.
     */
    private Issue issueAdData = null;
    
    public void setIssueAd(Issue issueAd) {
        try {
            // Stored before the null check so that binding null also clears the issue used by the
            // click and impression paths.
            this.issueAdData = issueAd;
            
            if (issueAd == null) {
                // Returning here leaves the previous title, label, thumbnail and badge on screen;
                // callers that bind null, such as the twin view, hide this view instead.
                return;
            }
            if (recycleUtils != null) {
                // If the issue has no image object, this line throws; the error is logged and the
                // text, badge and impression steps below are skipped.
                PhotoToLoad photoToLoad = new PhotoToLoad(ImageCacheTag.small, issueAd.getImageObject().getImageResourceUuid()
                        , thumbnailImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background);
                recycleUtils.showImage(photoToLoad);
            }
            if (labelTextView != null) {
                labelTextView.setText(issueAd.getLabel());
            }
            if (titleTextView != null) {
                titleTextView.setText(issueAd.getTitle());
            }
            AdInfo adInfo = issueAd.getAdInfo();
            if (adInfo != null) {
                // Null point or participation values count as 0 and false.
                int point = 0;
                boolean isParticipated = false;
                if (adInfo.getPoint() != null) {
                    point = adInfo.getPoint();
                }
                if (adInfo.getIsParticipated() != null) {
                    isParticipated = adInfo.getIsParticipated();
                }
                // The badge shows only when the ad gives more than 0 points and is not marked as
                // participated: point 50 and not participated shows the ad_point_plus_format text
                // for 50, while point 50 already participated, or point 0, keeps it hidden.
                // INVISIBLE keeps the badge's space in the layout.
                adPointLayout.setVisibility(View.INVISIBLE);
                if (point > 0) {
                    if (isParticipated == true) {
                        adPointLayout.setVisibility(View.INVISIBLE);
                    } else {
                        String adPointStr = getResources().getString(R.string.ad_point_plus_format, point);
                        adPointTextView.setText(adPointStr);
                        adPointLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    adPointLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                adPointLayout.setVisibility(View.INVISIBLE);
            }
            // Every non-null bind sends one impression, so binding the same issue again reports it
            // again.
            sendImpression();
        } catch (Exception e) {
            DLog.e(TAG, "set native ad error", e);
        }
    }
    
    private OnClickListener buttonClickListener = new OnClickListener() {
        
        @Override
        public void onClick(View v) {
            try {
                if (issueAdData == null) {
                    return;
                }
                String connectedType = issueAdData.getConnectedType();
                String connectedUuid = issueAdData.getConnectedUuid();
                // Opening runs before the click report; if opening throws, no click data is sent
                // and the error is only logged.
                IssueOpenHelper.open(getContext(), connectedType, connectedUuid);
                
                AdInfo adInfo = issueAdData.getAdInfo();
                if (adInfo != null) {
                    AdsDataManager.getInstance().sendClickData(AdAreaType.attendancePage, adInfo.getAdUuid(), adInfo);
                }
            } catch (Exception e) {
                DLog.e(TAG, "on click error", e);
            }
        }
    };

    /**
     * Reports one impression for the bound issue's ad if it has ad info; the twin view calls this
     * on both of its cards.
     */
    @Override
    public void sendImpression() {
        try {
            if (issueAdData == null) {
                return;
            }
            AdInfo adInfo = issueAdData.getAdInfo();
            if (adInfo != null) {
                AdsDataManager.getInstance().sendImpression(AdAreaType.attendancePage, adInfo.getAdUuid());
            }
        } catch(Exception e) {
            DLog.e(TAG, "send impression error", e);
        }
    }
}
