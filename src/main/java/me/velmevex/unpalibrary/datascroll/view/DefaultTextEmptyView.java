/*
 * Shows one text message inside a RelativeLayout and serves as an empty-state view that is filled
 * through IBaseHomeView. Each constructor calls init, which inflates default_text_empty_view into
 * this layout and keeps its message TextView. The two setMessageText overloads and updateBaseData
 * then write into that TextView. If inflation failed, the TextView stays null, those calls do
 * nothing, and errors are logged rather than thrown.
 */
package me.velmevex.unpalibrary.datascroll.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.data.DefaultTextEmptyData;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class DefaultTextEmptyView extends RelativeLayout implements IBaseHomeView<DefaultTextEmptyData> {
    private static final String TAG = "DefaultTextEmptyView";

    private TextView emptyViewTextView = null;

    public DefaultTextEmptyView(Context context) {
        super(context);
        init();
    }

    public DefaultTextEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DefaultTextEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 레이아웃을 inflate 하고 메시지 텍스트 뷰를 찾는다.
     */
    private void init() {
        try {
            // Because this view is passed as the root, inflate attaches the new layout as children
            // of this view and returns this view, so findViewById searches the freshly inflated
            // children.
            emptyViewTextView = ((TextView)LayoutInflater.from(getContext()).inflate(R.layout.default_text_empty_view, this).findViewById(R.id.empty_view_text_view));
        }catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    public void setMessageText(String message) {
        try {
            // A failed init leaves the field null, and the message is then silently dropped.
            if(emptyViewTextView != null) {
                emptyViewTextView.setText(message);
            }
        }catch (Exception e) {
            DLog.e(TAG, "set text error", e);
        }
    }

    public void setMessageText(int messageResourceId) {
        try {
            if(emptyViewTextView != null) {
                // The int is read as a string resource id. A number that is not a valid string
                // resource makes setText throw, and the catch below logs it.
                emptyViewTextView.setText(messageResourceId);
            }
        }catch (Exception e) {
            DLog.e(TAG, "set text error", e);
        }
    }

    @Override
    public void updateBaseData(DefaultTextEmptyData data) {
        // Null data leaves the message that is already shown in place.
        if(data == null) {
            return;
        }
        try {
            this.setMessageText(data.getMessage());
        }catch (Exception e) {
            DLog.e(TAG, "update base data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {

    }
}
