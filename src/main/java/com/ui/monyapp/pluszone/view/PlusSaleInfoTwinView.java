package com.ui.monyapp.pluszone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.pluszone.data.PlusSaleInfoTwinData;
import com.ui.monyapp.pluszone.view.subview.PlusSaleInfoSingleView;

import me.velmevex.library.sns.plussaleinfo.entity.PlusSaleInfo;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * PlusSaleInfoTwinView 객체는 두개의 PlusSaleInfoSingleView 객체를 가지는 레이아웃 뷰이다.
 */
public class PlusSaleInfoTwinView extends RelativeLayout implements IBaseHomeView<PlusSaleInfoTwinData> {
    /**
     * Log tag for the DLog calls in this view.
     */
    private static final String TAG = "PlusSaleInfoTwinView";

    /**
     * firstSaleInfo 변수는 왼쪽 상품 정보를 나타낸다.
     * secondSaleInfo 변수는 오른쪽 상품 정보를 나타낸다.
     */
    private PlusSaleInfo firstSaleInfo = null, secondSaleInfo = null;

    /**
     * firstContentLayout 변수는 왼쪽 상품 정보를 나타낸다.
     * secondContentLayout 변수는 오른쪽 상품 정보를 나타낸다.
     */
    private PlusSaleInfoSingleView firstContentLayout = null, secondContentLayout = null;


    public PlusSaleInfoTwinView(Context context) {
        super(context);
        init();
    }

    public PlusSaleInfoTwinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlusSaleInfoTwinView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 최근에 사용된 이미지를 관리하는 객체를 업데이트한다. (재사용을 위한)
     * @param   recycleUtils            IRecycleUtils 인터페이스를 가진 최근사용목록 처리 객체.
     */
    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        // A null value is passed on to both children as is.
        if(firstContentLayout != null) {
            firstContentLayout.setRecycledImageUtils(recycleUtils);
        }

        if(secondContentLayout != null) {
            secondContentLayout.setRecycledImageUtils(recycleUtils);
        }
    }

    /**
     * 이 뷰를 초기화한다.
     */
    private void init() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // The layout is attached to this view, and both slots come from it.
            View rootView = inflater.inflate(R.layout.plus_sale_info_twin_view_layout, this);

            firstContentLayout  = (PlusSaleInfoSingleView) rootView.findViewById(R.id.first_content_layout);
            secondContentLayout = (PlusSaleInfoSingleView) rootView.findViewById(R.id.second_content_layout);
        } catch (Exception e) {
            DLog.e(TAG, "goods info view init error", e);
        }
    }

    /**
     * 이 객체가 가지고 있는 view 들에게 데이터를 업데이트해준다.
     * @param   iBaseData           업데이트하기 위한 데이터.
     */
    @Override
    public void updateBaseData(PlusSaleInfoTwinData iBaseData) {
        // Null data leaves both slots showing their previous items.
        if(iBaseData == null) {
            return;
        }

        try {
            firstSaleInfo   = iBaseData.getFirstSaleInfo();
            secondSaleInfo  = iBaseData.getSecondSaleInfo();

            // The left slot is always updated. Only the right slot depends on whether a second
            // item exists.
            firstContentLayout.updateData(firstSaleInfo);

            if(secondSaleInfo != null) {
                // Visibility is set again because the view may be reused after a row that hid this
                // slot.
                secondContentLayout.setVisibility(VISIBLE);
                secondContentLayout.updateData(secondSaleInfo);
            } else {
                // INVISIBLE keeps the slot's space in the layout, so a row with one item is laid
                // out like a row with two.
                secondContentLayout.setVisibility(INVISIBLE);
            }
        } catch (Exception e) {
            DLog.e(TAG, "update base data error", e);
        }
    }
}
