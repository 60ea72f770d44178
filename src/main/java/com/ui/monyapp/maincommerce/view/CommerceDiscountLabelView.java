package com.ui.monyapp.maincommerce.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * <pre>
 *   할인 라벨 문자열을 보여주는 뷰
 * </pre>
 * 
 */
public class CommerceDiscountLabelView extends RelativeLayout implements IItemView<String> {
    private final String TAG = CommerceDiscountLabelView.class.getSimpleName();

    private View view = null;

    private TextView discountLabel = null;

    /**
     * 생성자
     *
     * @param context 컨텍스트
     */
    public CommerceDiscountLabelView(Context context) {
        super(context);
        init();
    }

    /**
     * 생성자
     *
     * @param context 컨텍스트
     * @param attrs 어트리뷰트 셋
     */
    public CommerceDiscountLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 생성자
     *
     * @param context 컨텍스트
     * @param attrs 어트리뷰트 셋
     * @param defStyleAttr 기본 스타일
     */
    public CommerceDiscountLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 컴포넌트 초기화
     */
    private void init() {
        try {
            view = LayoutInflater.from(getContext()).inflate(R.layout.commerce_discount_label_view, this);
            discountLabel = (TextView) view.findViewById(R.id.goods_discount_label);
        } catch (Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    /**
     * 라벨 문자열을 설정한다. 비어 있으면 빈 문자열로 설정한다.
     *
     * @param string 라벨 문자열
     */
    @Override
    public void updateData(String string) {
        try {
            // Null or empty input clears the text, so a reused view never keeps the previous
            // label.
            if (!TextUtils.isEmpty(string)) {
                discountLabel.setText(string);
            } else {
                discountLabel.setText("");
            }
        } catch (Exception e) {
            UserLog.e(TAG, "update data error !!", e);
        }
    }
}
