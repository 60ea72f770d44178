/*
 * Builds the other-deals section of a CCDeal page. getData starts with a spacer. If the deal lists
 * other deals, it keeps up to three whose uuid differs from the current deal and appends a gray
 * spacer, a title naming the deal's md, a separator, and each kept deal followed by a separator.
 * getView renders the title as a PlusTitleView whose more button opens a sliding dialog for the
 * stored deal, and renders each kept deal as a CCOtherDealView.
 */
package com.ui.monyapp.maincommerce.view;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.maincommerce.fragment.MoreOtherCCDealSlidingDialog;
import com.ui.monyapp.view.card.CardTitleData;
import com.ui.monyapp.view.card.PlusTitleView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.commerce.deal.entity.CCDeal;
import me.velmevex.library.commerce.deal.entity.Deal;
import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.data.SectionSpaceData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ListableCCOtherDealView extends ListableBaseView {
    private final String TAG = "ListableCCOtherDealView";





    /**
     * Row wrapper for one other deal. getIndexOfItemInView and getView match rows by this type.
     */
    public static class ListableOtherCCDealData {

        private CCDeal ccDeal = null;


        public CCDeal getCcDeal() {
            return ccDeal;
        }

        public void setCcDeal(CCDeal ccDeal) {
            this.ccDeal = ccDeal;
        }
    }




    /**
     * Two view kinds, the title and an other deal, matching indexes 0 and 1.
     */
    @Override
    public int getSizeOfContainView() {
        return 2;
    }

    /**
     * Separate from the goods view's TitleData, so only titles created here get index 0 in this
     * view.
     */
    private static class TitleData extends CardTitleData {
        public TitleData(String title) {
            super(title);
        }
    }

    @Override
    protected List<?> getData (Object readyData) {
        try {
            if ( readyData instanceof CCDeal ) {
                ccDealData = (CCDeal)readyData;
                list.add(new SectionSpaceData());				// 처음 섹션 데이터, 윗부분에 조금 여백이 있음.

                List<Deal> listOtherDeal = ((CCDeal) readyData).getOthers() ;
                // With no other deals, the section is just the leading spacer.
                if ( listOtherDeal == null || listOtherDeal.isEmpty() )     return list;

                List<ListableOtherCCDealData> otherDealList = new ArrayList<ListableOtherCCDealData>();
                ListableOtherCCDealData otherCCDealData;
                int dataCount = 0;
                for ( Deal deal : listOtherDeal ) {

                    // The current deal is skipped wherever it appears. Once three are kept the
                    // loop keeps going but adds nothing: for others [self, B, C, D, E] the kept
                    // rows are B, C and D.
                    if ( !deal.getUuid().equals(((CCDeal) readyData).getUuid()) && dataCount < 3 ) {
                        otherCCDealData = new ListableOtherCCDealData();
                        // If any other deal is not a CCDeal, the cast throws and the exception is
                        // caught below. The list then holds only the leading spacer, because
                        // nothing else is added before the loop ends.
                        otherCCDealData.setCcDeal((CCDeal) deal);
                        otherDealList.add(otherCCDealData);
                        ++dataCount;
                    }
                }

                // If every other deal was the current one, only the leading spacer is left.
                if ( otherDealList.isEmpty() )  return list;

                list.add(new SectionSpaceData().setBackgroundResource(R.color.gray_ededed));    // 다른 색깔 뷰로 구분 (뷰 엘러먼트가 추가 된다.)

                // 타이틀 추가
                String actorName = ((CCDeal) readyData).getMd().getNickname();
                String otherDealTitle = MonyApplication.getThis().getString(R.string.other_cc_deal_title);
                // The string resource is used as a format pattern, with the md's nickname as its
                // argument.
                TitleData titleData = new TitleData(String.format(otherDealTitle, actorName));
                list.add(titleData);
                list.add(new SectionSingleLineData());


                // 다른 딜 목록 추가
                for ( ListableOtherCCDealData otherDataItem : otherDealList ) {
                    list.add(otherDataItem);
                    list.add(new SectionSingleLineData());
                }

            }
        } catch ( Exception e ) {
            UserLog.e(TAG, "get data error !!", e);
        }

        return list;
    }

    /**
     * Set by getData for any CCDeal and read when the more button is clicked.
     */
    private CCDeal ccDealData = null;

    private View.OnClickListener titleClickMoreListener = new View.OnClickListener() {
        public void onClick(View v) {
            try {
                // 데이터가 Null 일 때
                if (ccDealData == null) {
                    return;
                }

                // dialogView
                MoreOtherCCDealSlidingDialog moreView = new MoreOtherCCDealSlidingDialog(v.getContext());
                moreView.setRecycledImageUtils(mRecycledUtils.get());
                moreView.updateData(ccDealData);
                moreView.show();

            } catch ( Exception e ) {
                UserLog.e(TAG, "on click error", e);
            }
        }
    };

    @Override
    public View getView (Object object, Context context) {
        View view = null;

        if ( object instanceof TitleData ) {
            view = new PlusTitleView(context);
            ((PlusTitleView) view).setIsMoreView(true); // more 버튼을 포함한 형태의 뷰로 설정
            ((PlusTitleView) view).setOnMoreClickListener(titleClickMoreListener);

        } else if ( object instanceof ListableOtherCCDealData ) {
            view = new CCOtherDealView(context);
            ((CCOtherDealView) view).setRecycleUtils(mRecycledUtils.get());

        }
        return view;
    }

    @Override
    public int getIndexOfItemInView (Object data) {
        if ( data instanceof TitleData )       return 0;
        else if ( data instanceof ListableOtherCCDealData )  return 1;
        else                                            return -1;
    }

}
