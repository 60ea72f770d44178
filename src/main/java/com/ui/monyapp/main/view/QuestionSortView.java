/*
 * Header bar for a question list, holding a total-count label and a sort-order spinner. The bar
 * starts hidden. The host reveals it with showSortView, fills the count with setSortViewData, and
 * registers an EventListener to hear order changes. Spinner positions 0 and 1 map to the score and
 * createdAt orders, and the listener gets only the mapped order.
 */
package com.ui.monyapp.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.library.entity.request.type.RequestArticleOrder;
import me.velmevex.unpalibrary.utils.DLog;

public class QuestionSortView extends RelativeLayout {

    private static final String TAG = QuestionSortView.class.getSimpleName();
    private TextView countTextView = null;
    private View mainLayout = null;
    /**
     * Stays null until setEventListener is called. Any selection made while it is null is dropped.
     */
    private EventListener eventListener = null;

    public QuestionSortView(Context context) {
        super(context);
        init(context);
    }

    public QuestionSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuestionSortView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    private void init(Context context) {
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.question_srot_view_layout, this);
            mainLayout = view.findViewById(R.id.main_layout);
            // The whole bar stays hidden until showSortView(true) is called.
            mainLayout.setVisibility(View.GONE);
            countTextView = view.findViewById(R.id.question_count_text_view);
            Spinner orderSpinner = view.findViewById(R.id.sort_order_spinner);

            ArrayAdapter<String> sortOrderAdapter = new ArrayAdapter<String>(context
                    ,R.layout.question_sort_order_spinner_text_view);

            orderSpinner.setAdapter(sortOrderAdapter);
            orderSpinner.setOnItemSelectedListener(sortOrderSelectedListener);
            // The entries are added after the adapter and listener are attached. addAll notifies
            // the adapter by default, so the spinner shows them.
            sortOrderAdapter.addAll(getResources().getStringArray(R.array.sort_order_spinner_question));

            // The count stays hidden until setSortViewData receives a positive total.
            countTextView.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    public void showSortView(boolean visible) {
        try {
            mainLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            DLog.e(TAG, "show sort view error", e);
        }
    }

    /**
     * The text is always set, but it only becomes visible for positive totals. For example, 0
     * leaves it INVISIBLE, while 12 shows total_item_count_format filled with 12.
     */
    public void setSortViewData(int totalCount) {
        try {
            countTextView.setText(
                    getResources().getString(
                            R.string.total_item_count_format
                            , totalCount
                    )
            );

            countTextView.setVisibility(totalCount > 0 ? View.VISIBLE : View.INVISIBLE);
        } catch (Exception e) {
            DLog.e(TAG, "set sort view data error", e);
        }
    }

    private AdapterView.OnItemSelectedListener sortOrderSelectedListener = new AdapterView.OnItemSelectedListener() {

        // skips the selection event fired when the spinner is first set up
        private boolean isSortFirst = true;

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                if (isSortFirst) {
                    isSortFirst = false;
                    return;
                }

                RequestArticleOrder order = null;
                // Position 0 maps to score and position 1 to createdAt. Any later entry the string
                // array may hold leaves order null, and no event is sent.
                if (position == 0) {
                    order = RequestArticleOrder.score;
                } else if (position == 1) {
                    order = RequestArticleOrder.createdAt;
                }

                if (order != null && eventListener != null) {
                    eventListener.onOrderSelected(order);
                }
            } catch (Exception e) {
                DLog.e(TAG, "on item selected error", e);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Receives the order mapped from a spinner position that the user selected after the first
     * callback.
     */
    public interface EventListener {

        void onOrderSelected(RequestArticleOrder order);
    }
}
