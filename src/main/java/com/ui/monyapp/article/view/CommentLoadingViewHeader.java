/*
 * A header above a comment list that shows the comment count and a spinner for choosing the sort
 * order. Spinner position 0 maps to createdAt and position 1 to score, and choices made by the
 * user are reported through EventListener. Only the constructor that takes a default order can
 * preselect one. The layout-inflation constructors pass null, which leaves the spinner on its
 * first entry.
 */
package com.ui.monyapp.article.view;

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
import com.ui.monyapp.article.data.CommentLoadingViewHeaderData;

import me.velmevex.library.sns.comment.request.type.RequestCommentOrder;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

public class CommentLoadingViewHeader extends RelativeLayout implements IItemView<CommentLoadingViewHeaderData> {
    private static final String TAG = "CommentLoadingViewHeader";

    private TextView commentCountTextView = null;
    private CommentLoadingViewHeader.EventListener eventListener = null;

    public interface EventListener {
        void onCommentOrderSelected(RequestCommentOrder commentOrder);
    }

    public CommentLoadingViewHeader(Context context) {
        super(context);
        init(context, null);
    }

    public CommentLoadingViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, null);
    }

    public CommentLoadingViewHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, null);
    }

    public CommentLoadingViewHeader(Context context, RequestCommentOrder defaultSortOrder) {
        super(context);
        init(context, defaultSortOrder);
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    private void init(Context context, RequestCommentOrder defaultSortOrder) {
        try {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.comment_loading_view_header_view_layout, this);

            this.commentCountTextView = (TextView) view.findViewById(R.id.comment_count_text_view);

            // 정렬조건 관련 객체
            Spinner spinner = (Spinner) view.findViewById(R.id.sort_order_spinner);

            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(context, R.layout.sort_order_spinner_text_view);
            spinner.setAdapter(spinnerArrayAdapter);

            // 최신순, 인기순
            String[] sortList = this.getResources().getStringArray(R.array.sort_order_spinner_comment);

            // Positions are mapped by index, so the entries in this array must stay in createdAt,
            // then score order.
            spinnerArrayAdapter.addAll(sortList);

            // An order other than createdAt or score keeps the adapter's default selection,
            // position 0.
            if (defaultSortOrder != null) {
                if (RequestCommentOrder.createdAt.equals(defaultSortOrder) == true) {
                    spinner.setSelection(0);
                } else if (RequestCommentOrder.score.equals(defaultSortOrder) == true) {
                    spinner.setSelection(1);
                }
            }

            // The listener is attached after the preselection. The selection callback the Spinner
            // delivers once laid out is then dropped by the isSortFirst flag.
            spinner.setOnItemSelectedListener(this.sortOrderSelectedListener);
        } catch (Exception e) {
            DLog.e(TAG, "init view error !!", e);
        }
    }

    private AdapterView.OnItemSelectedListener sortOrderSelectedListener = new AdapterView.OnItemSelectedListener() {
        // One flag per listener, and so per header; it is cleared by the first callback and never
        // reset.
        private boolean isSortFirst = true;

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {

                // 첫 번째 호출은 무시한다.
                if (isSortFirst == true) {
                    // The Spinner's initial selection is not a user choice. For example, a header
                    // preselected to score gets a first callback with position 1, which is
                    // swallowed here.
                    isSortFirst = false;
                    return;
                }

                RequestCommentOrder sortOrder = null;

                // Any position other than 0 or 1 leaves sortOrder null, so nothing is reported.
                if (position == 0) {
                    sortOrder = RequestCommentOrder.createdAt;
                } else if (position == 1) {
                    sortOrder = RequestCommentOrder.score;
                }

                // 새로운 정렬 조건을 설정한다.
                if (sortOrder != null) {
                    // 새로운 정렬 조건을 설정한다.
                    if (eventListener != null) {
                        // Spinner does not call onItemSelected again for the position that is
                        // already selected, so the listener hears only actual changes.
                        eventListener.onCommentOrderSelected(sortOrder);
                    }
                }
            } catch (Exception e) {
                DLog.e(TAG, "on item selected error", e);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    @Override
    public void updateData(CommentLoadingViewHeaderData data)
    {
        try
        {
            // Shows the bare number from String.valueOf with no formatting; a null data object is
            // caught and logged.
            this.commentCountTextView.setText(String.valueOf(data.getCommentCount()));
        }
        catch (Exception e)
        {
            DLog.e(TAG, "update data error", e);
        }
    }
}
