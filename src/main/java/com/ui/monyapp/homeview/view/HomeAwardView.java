/*
 * Static home-list block with two buttons: one opens the award list and the other opens the
 * new-product ranking. It binds no data and loads no images, so updateBaseData and
 * setRecycledImageUtils are empty. All of its behaviour comes from the shared click listener set
 * up in init.
 */
package com.ui.monyapp.homeview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenAwardListActivity;
import com.ui.monyapp.command.openactivity.CommandOpenNewProductDetailActivity;
import com.ui.monyapp.homeview.data.HomeAwardData;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class HomeAwardView extends RelativeLayout implements IBaseHomeView<HomeAwardData>{

    private static final String TAG = "HomeAwardView";

    public HomeAwardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);

    }

    public HomeAwardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public HomeAwardView(Context context) {
        super(context);
        init(context);

    }

    private void init(Context context) {
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.home_award_view_layout, this);
            // Both buttons share one listener, which switches on the clicked view's ID.
            view.findViewById(R.id.unpa_award_button).setOnClickListener(buttonClickListener);
            view.findViewById(R.id.unpa_newest_product_button).setOnClickListener(buttonClickListener);

        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }


    }

    /**
     * The content is fixed in the layout, so any item, including null, is accepted and ignored.
     */
    @Override
    public void updateBaseData(HomeAwardData base) {
        // nothing!!
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledUtils) {
    }

    private OnClickListener buttonClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Any ID other than the two buttons falls through to default and does nothing.
            switch(v.getId()) {
                case R.id.unpa_award_button:
                    awardDetailButtonClick();
                    break;
                case R.id.unpa_newest_product_button:
                    newProductDetailButtonClick();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 어워드 상세
     */
    private void awardDetailButtonClick() {
        // A new command is created for every click. Errors are logged so that a failed open does
        // not crash the list.
        try {
            CommandOpenAwardListActivity command = new CommandOpenAwardListActivity(getContext());
            command.execute();

        } catch (Exception e) {
            DLog.e(TAG, "award list button click error", e);
        }

    }

    /**
     * 신규 상품 랭킹 목록 보기
     */
    private void newProductDetailButtonClick() {
        // Exceptions from building or running the command are caught and logged, and the tap then
        // has no effect.
        try {
            CommandOpenNewProductDetailActivity command = new CommandOpenNewProductDetailActivity(getContext());
            command.execute();

        } catch (Exception e) {
            DLog.e(TAG, "rank new product list button click error", e);
        }

    }
}
