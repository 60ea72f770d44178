/*
 * Holds a coupon, a CouponEventListener and a downloadable flag for an item bound to
 * MyCouponDetailView; each value is set separately after construction.
 */
package com.ui.monyapp.commerce.data;

import com.ui.monyapp.commerce.view.MyCouponDetailView;

import me.velmevex.library.entity.commerce.Coupon;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class MyCouponDetailData extends IBaseHomeData<MyCouponDetailView>{
    private Coupon coupon;
    /**
     * Stays null until setEventListener is called, and getEventListener returns it as stored.
     */
    private MyCouponDetailView.CouponEventListener eventListener = null;
    /**
     * Stays false until setIsDownloadable(true) is called.
     */
    private boolean isDownloadable = false;
    public MyCouponDetailData() {
        super(MyCouponDetailView.class);
    }

    public void setCoupon(Coupon m){
        coupon = m;
    }

    public Coupon getCoupon(){
        return coupon;
    }

    public void setEventListener(MyCouponDetailView.CouponEventListener m){
        eventListener = m;
    }

    public MyCouponDetailView.CouponEventListener getEventListener(){
        return eventListener;
    }

    public void setIsDownloadable(boolean m){
        isDownloadable = m;
    }

    public boolean isDownloadable(){
        return isDownloadable;
    }

}
