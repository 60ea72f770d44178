/*
 * Supplies the rows of a ranked list of User entries, each drawn by an UnpaRankView. The fragment
 * passed in serves both as the Context source and as the IRecycleUtils handed to every row.
 * getView binds the position, the recycle helper and the user to the row, then picks a card
 * background by position so the rows read as one card with a top, sides and a bottom.
 */
package com.ui.monyapp.mypage.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.mypage.fragment.MyPageDetailedBeautyIQRankingFragment;
import com.ui.monyapp.mypage.view.UnpaRankView;
import com.ui.monyapp.view.card.utils.CardBackgroundUtil;

import me.velmevex.library.entity.User;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

public class MyPageDetailedBeautyIQRankingListAdapter extends ArrayAdapter<User> {

    private static final String TAG = "MyPageDetailedBeautyIQRankingListAdapter";

    /**
     * Set once in the constructor and passed to every row view that getView binds.
     */
    private IRecycleUtils iRecycleUtils = null;

    public MyPageDetailedBeautyIQRankingListAdapter(MyPageDetailedBeautyIQRankingFragment iRecycleUtils, int resource) {
        super(iRecycleUtils.getContext(), resource);

        this.iRecycleUtils = iRecycleUtils;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            View getView = null;
            // A reused convertView that is not an UnpaRankView (a failed bind's placeholder) is
            // replaced by a new one.
            if(!(convertView instanceof UnpaRankView)) {
                getView = new UnpaRankView(getContext());
            } else {
                getView = convertView;
            }

            ((UnpaRankView) getView).setPosition(position);
            ((UnpaRankView) getView).setRecycledImageUtils(iRecycleUtils);
            ((UnpaRankView) getView).updateData(getItem(position));

            // Row 0 gets the upper background, the last row gets the under background, and all
            // others get the side background; with a single item, row 0 is also the last row, yet
            // only the upper background is applied.
            if(position == 0) {
                CardBackgroundUtil.getInstance().setBackgroundUpper(getView);
            } else {
                if(position == (getCount() - 1)){
                    CardBackgroundUtil.getInstance().setBackgroundUnder(getView);
                } else {
                    CardBackgroundUtil.getInstance().setBackgroundSide(getView);
                }
            }

            return getView;
        } catch (Exception e) {
            UserLog.e(TAG, "get view error !!", e);
        }

        return StaticUtils.getEmptyGoneView(getContext());
    }
}
