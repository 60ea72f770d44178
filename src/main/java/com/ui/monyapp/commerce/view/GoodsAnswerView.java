/*
 * List row showing the answer attached to a purchased Q&A: answer text, answerer nickname and
 * formatted creation date. It can be fed directly through updateData or through updateBaseData,
 * which unwraps GoodsAnswerViewData and delegates. The text views are null if inflation failed, so
 * each write is guarded.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.commerce.data.GoodsAnswerViewData;

import me.velmevex.library.entity.commerce.qa.PurchasedQA;
import me.velmevex.library.entity.commerce.qa.QA;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsAnswerView extends RelativeLayout implements IItemView<PurchasedQA>, IBaseHomeView<GoodsAnswerViewData> {
    private static final String TAG = "GoodsAnswerView";

    private View view = null;
    private TextView unpaMDTitle = null;
    private TextView goodsAnswerDate = null;
    private TextView goodsAnswerContent = null;

    public GoodsAnswerView(Context context) {
        super(context);
        init();
    }

    public GoodsAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsAnswerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        try {
            view = LayoutInflater.from(getContext()).inflate(R.layout.goods_answer_view, this);

            unpaMDTitle = (TextView)view.findViewById(R.id.unpa_md_title);

            goodsAnswerDate = (TextView)view.findViewById(R.id.goods_answer_date);

            goodsAnswerContent = (TextView)view.findViewById(R.id.goods_answer_content);
        } catch (Exception e) {
            UserLog.e(TAG, "inflate error !!", e);
        }
    }

    /**
     * Content and nickname are set only when present, while the date is always rewritten, so a
     * recycled row can keep old text but never an old date.
     */
    @Override
    public void updateData(PurchasedQA purchasedQA) {
        if (purchasedQA == null)
            return;

        try {
            QA answer = purchasedQA.getAnswer();

            // With no answer, the row keeps whatever it showed before.
            if (answer == null)
                return;

            String answerContent = answer.getContent();
            // A missing timestamp is passed to the formatter as 0.
            long answerCreatedAt = 0L;

            if (answer.getCreatedAt() != null)
                answerCreatedAt = answer.getCreatedAt().longValue();

            String nickName = answer.getUserNickname();

            if (goodsAnswerContent != null && answerContent != null)
                goodsAnswerContent.setText(answerContent);

            if (unpaMDTitle != null && nickName != null)
                unpaMDTitle.setText(nickName);

            if (goodsAnswerDate != null) {
                String dateString = UtilityClass.getFullTimeStringByCreatedAt(answerCreatedAt);
                goodsAnswerDate.setText(dateString);
            }
        } catch (Exception e) {
            UserLog.e(TAG, "update data error !!", e);
        }
    }

    @Override
    public void updateBaseData(GoodsAnswerViewData goodsAnswerViewData) {
        if (goodsAnswerViewData == null)
            return;

        try {
            PurchasedQA purchasedQA = goodsAnswerViewData.getPurchasedQA();
            // Null checks on the unwrapped value happen inside updateData.
            updateData(purchasedQA);
        } catch (Exception e) {
            UserLog.e(TAG, "update base data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils iRecycleUtils) {

    }
}
