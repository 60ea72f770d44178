/*
 * Binds a purchased-goods question to its text views: goods name, full question time, question
 * text, and a status line. The status shows the answer date when an answer exists and a waiting
 * text otherwise. Any exception partway through is logged, which leaves later views still showing
 * the previous item's values.
 */
package com.ui.monyapp.maincommerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;

import me.velmevex.library.entity.commerce.qa.PurchasedQA;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsSellerQuestionView extends RelativeLayout implements IItemView<PurchasedQA>  {
    private final String TAG = "GoodsSellerQuestionView";

    /**
     * Root returned by inflate; since the layout is attached to this, it is this view itself.
     */
    private View view = null;

    private TextView goodsName = null;
    private TextView questionDay = null;
    private TextView questionContent = null;
    private TextView answerWaiting = null;
    private TextView answerCompleted = null;

    public GoodsSellerQuestionView(Context context) {
        super(context);
        init();
    }

    public GoodsSellerQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsSellerQuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        try {
            view = LayoutInflater.from(getContext()).inflate(R.layout.goods_seller_question_view, this);

            goodsName = (TextView) view.findViewById(R.id.goods_name);
            questionDay = (TextView) view.findViewById(R.id.question_day);
            questionContent = (TextView) view.findViewById(R.id.question_content);
            answerWaiting = (TextView) view.findViewById(R.id.answer_waiting_text);
            answerCompleted = (TextView) view.findViewById(R.id.answer_completed);

        }catch(Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateData(PurchasedQA data) {
        // A null item leaves all texts from the previous bind.
        if(data == null) {
            return;
        }

        try {
            goodsName.setText(data.getGoodsName());

            // A null createdAt makes longValue throw; the catch below logs it, and only the goods
            // name has been updated by then.
            String day = UtilityClass.getFullTimeStringByCreatedAt(data.getCreatedAt().longValue());
            questionDay.setText(day);

            questionContent.setText(data.getQuestion().getContent());

            // Each bind shows one status text and hides the other.
            if(data.getAnswer() != null) {
                // The answer date is formatted with the date-only helper, while the question uses
                // the full time string.
                String completeDay = UtilityClass.getDateStringByCreateAt(data.getAnswer().getCreatedAt());

                // The answer_completed resource is used as a format string with the answer date
                // filled in.
                answerCompleted.setText(String.format(getResources().getString(R.string.answer_completed), completeDay));

                answerCompleted.setVisibility(View.VISIBLE);
                answerWaiting.setVisibility(View.GONE);

            }else {
                answerWaiting.setVisibility(View.VISIBLE);
                answerCompleted.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            UserLog.e(TAG, "update data object error !!", e);
        }
    }
}
