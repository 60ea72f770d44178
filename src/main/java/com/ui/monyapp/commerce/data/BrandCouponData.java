/*
 * Holds one coupon, fixed at construction, for a list item bound to BrandCouponView, plus an
 * optional caller fragment that can be set and read back later.
 */
package com.ui.monyapp.commerce.data;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.commerce.view.BrandCouponView;

import me.velmevex.library.entity.commerce.Coupon;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class BrandCouponData extends IBaseHomeData<BrandCouponView> {

    private Coupon coupon = null;
    /**
     * Stays null until setCallerFragment is called, so getCallerFragment can return null.
     */
    private Fragment fragment = null;
    public BrandCouponData(Coupon coupon) {
        super(BrandCouponView.class);
        this.coupon = coupon;
    }
    public void setCallerFragment(Fragment fragment){
        this.fragment = fragment;
    }
    public Fragment getCallerFragment(){
        return fragment;
    }
    public Coupon getCoupon(){
        return coupon;
    }

}
