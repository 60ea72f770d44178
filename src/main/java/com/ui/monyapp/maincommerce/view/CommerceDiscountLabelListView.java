/*
 * Shows up to four discount labels from a list of strings. init collects the four label views from
 * the layout in a fixed order, and updateData fills them by index from the list. When the list is
 * null or empty, the whole label container is hidden. When the list has fewer than four labels,
 * the unused label views are hidden, and any labels past the fourth are ignored.
 */
package com.ui.monyapp.maincommerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * <pre>
 *   할인 라벨 목록을 보여주는 클래스
 * </pre>
 * 
 */
public class CommerceDiscountLabelListView extends RelativeLayout implements IItemView<List<String>> {
    private final String TAG = CommerceDiscountLabelListView.class.getSimpleName();

    /** PROPERTY SECTION - 할인 정보 리스트 **/
    private List<CommerceDiscountLabelView> labelViewList = new ArrayList<>();

    /**
     * Container of all the label views; it is hidden as a whole when there is nothing to show.
     */
    private View labelLayout = null;

    /**
     * 생성자
     *
     * @param context 컨텍스트
     */
    public CommerceDiscountLabelListView(Context context) {
        super(context);
        init();
    }

    /**
     * 생성자
     *
     * @param context 컨텍스트
     * @param attrs 어트리뷰트 셋
     */
    public CommerceDiscountLabelListView(Context context, AttributeSet attrs) {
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
    public CommerceDiscountLabelListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 컴포넌트 초기화
     */
    private void init() {
        // If inflation or a lookup fails, the error is logged and labelViewList may hold fewer
        // than four views; updateData then fills only the views that exist.
        try {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.commerce_discount_lable_list_view_layout, this);

            labelLayout = view.findViewById(R.id.label_layout);

            // The order in which the views are added fixes the mapping, so list index 0 goes to
            // label_1, index 1 to label_2, and so on.
            CommerceDiscountLabelView label1 = (CommerceDiscountLabelView) view.findViewById(R.id.label_1);
            labelViewList.add(label1);

            CommerceDiscountLabelView label2 = (CommerceDiscountLabelView) view.findViewById(R.id.label_2);
            labelViewList.add(label2);

            CommerceDiscountLabelView label3 = (CommerceDiscountLabelView) view.findViewById(R.id.label_3);
            labelViewList.add(label3);

            CommerceDiscountLabelView label4 = (CommerceDiscountLabelView) view.findViewById(R.id.label_4);
            labelViewList.add(label4);
        } catch (Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    /**
     * 전달된 라벨 수만큼 라벨 뷰를 보여주고 나머지는 숨긴다.
     *
     * @param labelList 라벨 문자열 목록
     */
    @Override
    public void updateData(List<String> labelList) {
        try {
            // Hiding only the container leaves the text of each label view unchanged until the
            // next non-empty update.
            if (labelList == null || labelList.isEmpty()) {
                labelLayout.setVisibility(View.GONE);
                return;
            } else {
                labelLayout.setVisibility(View.VISIBLE);
            }

            for (int index = 0; index < labelViewList.size(); index++) {
                // This is the same as index being at least the list size; with 2 labels, views 0
                // and 1 are filled and views 2 and 3 hidden, and with 6 labels only the first four
                // are shown.
                if (index > labelList.size() - 1) {
                    labelViewList.get(index).setVisibility(View.GONE);
                } else {
                    labelViewList.get(index).setVisibility(View.VISIBLE);
                    // Visibility is set again on every update because a view hidden by an earlier,
                    // shorter list has to reappear.
                    labelViewList.get(index).updateData(labelList.get(index));
                }
            }
        } catch (Exception e) {
            UserLog.e(TAG, "update data error", e);
        }
    }
}
