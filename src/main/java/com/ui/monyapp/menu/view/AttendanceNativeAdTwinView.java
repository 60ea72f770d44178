/*
 * Fills two ad slots, each shown either by an AttendanceNativeAdSingleView bound to an issue or by
 * a TnkNativeAdView placed in a matching container. setIssueAd decides this per slot: a usable
 * native issue goes to the single view and the container stays empty; otherwise the single view is
 * hidden and a fresh TnkNativeAdView fills the container. Image utilities and impression sending
 * are passed on to both single views.
 */
package com.ui.monyapp.menu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;

import me.velmevex.library.entity.home.Issue;
import me.velmevex.library.entity.type.IssueType;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.advertisement.iface.IAdsImpressionSender;
import me.velmevex.unpalibrary.implement.advertisement.view.TnkNativeAdView;
import me.velmevex.unpalibrary.utils.DLog;

public class AttendanceNativeAdTwinView extends RelativeLayout implements IRecycleUtilsSetter, IAdsImpressionSender {
    
    private static final String TAG = "AttendanceNativeAdTwinView";
    
    public AttendanceNativeAdTwinView(Context context) {
        super(context);
        init(context);
    }

    public AttendanceNativeAdTwinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AttendanceNativeAdTwinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    private AttendanceNativeAdSingleView firstIssueAdView = null;
    private AttendanceNativeAdSingleView secondIssueAdView = null;
    private RelativeLayout firstTnkNativeAdLayout = null;
    private RelativeLayout secondTnkNativeAdLayout = null;
    
    private void init(Context context) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View contentView = inflater.inflate(R.layout.attendance_native_ad_twin_view_layout, this);
            // The casts throw if the layout's ids hold other view types; the exception is caught
            // below and the remaining fields stay null.
            firstIssueAdView = (AttendanceNativeAdSingleView)contentView.findViewById(R.id.first_native_ad_view);
            secondIssueAdView = (AttendanceNativeAdSingleView)contentView.findViewById(R.id.second_native_ad_view);
            firstTnkNativeAdLayout = (RelativeLayout)contentView.findViewById(R.id.first_tnk_native_ad_layout);
            secondTnkNativeAdLayout = (RelativeLayout)contentView.findViewById(R.id.second_tnk_native_ad_layout);
        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }
    
    /**
     * Passes the same utilities to both cards; call this before setIssueAd, because the cards load
     * thumbnails only when utilities are already set.
     */
    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        try {
            if (firstIssueAdView != null) {
                firstIssueAdView.setRecycledImageUtils(recycleUtils);
            }
            if (secondIssueAdView != null) {
                secondIssueAdView.setRecycledImageUtils(recycleUtils);
            }
        } catch (Exception e) {
            DLog.e(TAG, "set recycled image utils error", e);
        }
    }
    
    public void setIssueAd(Issue firstIssueAd, Issue secondIssueAd) {
        try {
            // A slot counts as native only when its issue exists, has a type, and that type is not
            // daAd; a daAd first issue with a typed non-daAd second issue gives false and true.
            boolean isFirstNativeAd = true;
            if (firstIssueAd == null || firstIssueAd.getIssueType() == null || firstIssueAd.getIssueType().equals(IssueType.daAd) == true) {
                isFirstNativeAd = false;
            }
            boolean isSecondNativeAd = true;
            if (secondIssueAd == null || secondIssueAd.getIssueType() == null || secondIssueAd.getIssueType().equals(IssueType.daAd) == true) {
                isSecondNativeAd = false;
            }
            if (firstIssueAdView != null) {
                // Non-native slots bind null, which clears the card's stored issue so its taps and
                // impressions do nothing; INVISIBLE keeps the card's space.
                firstIssueAdView.setIssueAd(isFirstNativeAd == true ? firstIssueAd : null);
                int firstNativeAdViewVisible = isFirstNativeAd == true ? View.VISIBLE : View.INVISIBLE;
                firstIssueAdView.setVisibility(firstNativeAdViewVisible);
            }
            if (secondIssueAdView != null) {
                secondIssueAdView.setIssueAd(isSecondNativeAd == true ? secondIssueAd : null);
                int secondNativeAdViewVisible = isSecondNativeAd == true ? View.VISIBLE : View.INVISIBLE;
                secondIssueAdView.setVisibility(secondNativeAdViewVisible);
            }
            // Containers are emptied on every call, so repeated binds do not stack ad views and a
            // slot that turns native drops the ad view added earlier.
            firstTnkNativeAdLayout.removeAllViews();
            if (isFirstNativeAd == false) {
                // A new TnkNativeAdView is built for each non-native slot on every call.
                TnkNativeAdView nativeAdView = new TnkNativeAdView(getContext(), 2);
                firstTnkNativeAdLayout.removeAllViews();
                firstTnkNativeAdLayout.addView(nativeAdView);
            }
            secondTnkNativeAdLayout.removeAllViews();
            if (isSecondNativeAd == false) {
                TnkNativeAdView nativeAdView = new TnkNativeAdView(getContext(), 2);
                secondTnkNativeAdLayout.removeAllViews();
                secondTnkNativeAdLayout.addView(nativeAdView);
            }
        } catch (Exception e) {
            DLog.e(TAG, "set native ad error", e);
        }
    }
    
    /**
     * Sends impressions for both cards again, and cards bound to null send nothing. setIssueAd
     * already sends one per native card, so calling this right after a bind reports those cards
     * twice.
     */
    @Override
    public void sendImpression() {
        try {
            if (firstIssueAdView != null) {
                firstIssueAdView.sendImpression();
            }
            if (secondIssueAdView != null) {
                secondIssueAdView.sendImpression();
            }
        } catch(Exception e) {
            DLog.e(TAG, "send impression error", e);
        }
    }
}
