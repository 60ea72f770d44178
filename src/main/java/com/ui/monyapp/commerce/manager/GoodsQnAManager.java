/*
 * Fetches a goods item's Q&A entries page by page and turns them into list rows for display.
 * requestData calls PurchasedQAManager.list with the user uuid and, after the first page, the
 * cursor kept from the previous reply. It records whether that reply came back without a cursor
 * and returns the entries wrapped as plain objects. getSeparatedDataList converts such a page into
 * rows: a write header on the first page, then a question row and divider for each entry, plus an
 * answer row and divider when the entry is answered. Because it reads the isLast flag, it should
 * be called after the requestData call for the same page.
 */
package com.ui.monyapp.commerce.manager;

import android.text.TextUtils;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.commerce.data.EmptySpaceFooterData;
import com.ui.monyapp.commerce.data.GoodsAnswerViewData;
import com.ui.monyapp.commerce.data.GoodsQuestionViewData;
import com.ui.monyapp.commerce.data.GoodsRequestWriteViewData;
import com.ui.monyapp.commerce.data.SectionDividerHalfLineData;
import com.ui.monyapp.commerce.fragment.GoodsPurchaseListableFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.commerce.qa.PurchasedQA;
import me.velmevex.library.entity.commerce.qa.QA;
import me.velmevex.library.entity.request.type.RequestGetDefault;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.commerce.PurchasedQAManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsQnAManager extends GoodsTabManager {

    private static final String TAG = "GoodsQnAManager";

    /**
     * The request sends this stored cursor unless isFirst is set. The previousCursor argument
     * of requestData is not used to build it.
     */
    private String savedPreviousCursor = null;

    /**
     * 모든 정보를 다 받았는지 여부를 판단하기 위한 변수
     */
    private boolean isLast = false;

    /**
     * 상품 QnA 데이터가 변경되었을 때 event를 수신하기 위한 listener 변수
     */
    private GoodsPurchaseListableFragment.IGoodsRefreshListener iGoodsRefreshListener = null;

    public GoodsQnAManager(String rootGoodsUuid) {
        super(rootGoodsUuid);
    }

    /**
     * 상품 QnA 데이터가 변경되었을 때 event 전달을 위한 listener 등록 함수
     *
     * @param listener 상품 QnA 데이터가 변경되었을 때 event 전달을 위한 listener
     */
    public void setIGoodsRefreshListener(GoodsPurchaseListableFragment.IGoodsRefreshListener listener) {
        this.iGoodsRefreshListener = listener;
    }

    /**
     * Returns null when the reply is null or any exception is caught; a reply with no entries
     * still yields a result holding an empty list.
     */
    @Override
    public GetResult<Object> requestData(boolean isFirst, String previousCursor) {

        try {

            final
            Token token = BasicDataManager.getInstance().getToken();

            final
            Map<RequestGetDefault, Object> mapRequestGetDefault = new HashMap<RequestGetDefault, Object>();
            // A token without a user uuid sends no useruuid parameter at all.
            if (! TextUtils.isEmpty(token.getUserUuid()))
                mapRequestGetDefault.put(RequestGetDefault.useruuid, token.getUserUuid());

            // A first request always starts from the beginning, and a later request with no stored
            // cursor also sends none.
            if (! isFirst && ! TextUtils.isEmpty(this.savedPreviousCursor))
                mapRequestGetDefault.put(RequestGetDefault.cursor, this.savedPreviousCursor);

            final
            GetResult<PurchasedQA> purchasedQAGetResult = PurchasedQAManager.getInstance().list(token, this.getRootGoodsUuid(), mapRequestGetDefault);
            // Returning here leaves isLast and savedPreviousCursor as they were after the last
            // successful page.
            if (null == purchasedQAGetResult)
                return null;

            // 모든 정보를 다 받았는지 여부를 판단
            if (TextUtils.isEmpty(purchasedQAGetResult.getPreviousCursor()))
                this.isLast = true;
            else this.isLast = false;

            /**
             * 받아온 데이터를 새롭게 만들어 반환
             */
            final
            GetResult<Object> getResult = new GetResult<Object>();

            /**
             * 받아온 PurchasedQA를 List로 추가한다.
             */
            final
            List<Object> objList = new ArrayList<Object>();
            final
            List<PurchasedQA> purchasedQAList = purchasedQAGetResult.getEntities();
            // Null or empty entities give an empty list rather than null.
            if (null != purchasedQAList && !purchasedQAList.isEmpty()) {

                for (final PurchasedQA purchasedQA : purchasedQAList) {
                    objList.add(purchasedQA);
                }
            }
            getResult.setEntities(objList);
            getResult.setPreviousCursor(purchasedQAGetResult.getPreviousCursor());

            // Stored only after a reply arrives, so the next non-first call continues from this
            // page; an empty cursor here also set isLast above.
            this.savedPreviousCursor = purchasedQAGetResult.getPreviousCursor();

            return getResult;

        } catch (NetworkErrorException e) {
            // Each caught failure is only logged and falls through to the null return below.
            UserLog.w(TAG, "list by brand network error", e);
        } catch (ValidateTokenException e) {
            UserLog.e(TAG, "list by brand validate token error", e);
        } catch (Exception e) {
            UserLog.e(TAG, "list by brand error", e);
        }

        return null;
    }

    /**
     * Returns null for a null list or any exception. For example, on a last first page with Q1
     * answered and Q2 not, the rows are header, Q1, divider, A1, divider, Q2, divider, footer:
     * eight rows.
     */
    @Override
    public List<IBaseHomeData> getSeparatedDataList(boolean isFirst, List<Object> list) {

        try {

            if (null == list)
                return null;

            final
            List<PurchasedQA> purchasedQAList = new ArrayList<PurchasedQA>();
            // Objects that are not PurchasedQA are dropped silently.
            for (final Object obj : list) {
                if (obj instanceof PurchasedQA)
                    purchasedQAList.add((PurchasedQA) obj);
            }


            final
            ArrayList<IBaseHomeData> arrayList = new ArrayList<IBaseHomeData>();

            /**
             *  맨 윗부분에 글쓰기 타이틀 데이터 첨가
             */
            if (isFirst) {

                // The header row gets the goods uuid and the refresh listener, so writing a
                // question can trigger a refresh.
                final
                GoodsRequestWriteViewData titleData = new GoodsRequestWriteViewData();

                titleData.setIGoodsQnAWriteListener(this.iGoodsRefreshListener);
                titleData.setGoodsUuid(this.getRootGoodsUuid());
                arrayList.add(titleData);

            }

            for (final PurchasedQA purchasedQA : purchasedQAList) {

                // Null entries and entries without a question produce no rows, even when an answer
                // is present.
                if (null == purchasedQA) continue;

                final
                QA question = purchasedQA.getQuestion();
                final
                QA answer = purchasedQA.getAnswer();

                if (null == question)
                    continue;

                final
                GoodsQuestionViewData questionData = new GoodsQuestionViewData();

                questionData.setIGoodsQnAWriteListener(this.iGoodsRefreshListener);
                questionData.setPurchasedQA(purchasedQA);
                arrayList.add(questionData);

                /**
                 * divider 데이터 첨가
                 */
                SectionDividerHalfLineData dividerData01 = new SectionDividerHalfLineData();
                dividerData01.setBackgroundColor(MonyApplication.getThis().getResources().getColor(R.color.gray_d5d5d5));
                arrayList.add(dividerData01);


                // An unanswered question ends after its single divider.
                if (null == answer) continue;

                GoodsAnswerViewData answerData = new GoodsAnswerViewData();

                answerData.setPurchasedQA(purchasedQA);
                arrayList.add(answerData);

                /**
                 * divider 데이터 첨가
                 */
                SectionDividerHalfLineData dividerData02 = new SectionDividerHalfLineData();
                dividerData02.setBackgroundColor(MonyApplication.getThis().getResources().getColor(R.color.gray_d5d5d5));
                arrayList.add(dividerData02);

            }
            /**
             * 마지막 데이터인 경우 footer (빈 영역 확보) 아이템 추가
             */
            if (this.isLast) {
                // The footer depends on the isLast value left by the most recent requestData call.
                arrayList.add(new EmptySpaceFooterData());
            }

            return arrayList;

        } catch (Exception e) {

            // Rows already built are discarded and null is returned.
            UserLog.e(TAG, "get separated data list error", e);
        }

        return null;
    }

}
