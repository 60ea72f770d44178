/*
 * Displays the content of a text resource in a hashtag text view and lets the user copy it with a
 * long press. updateData acts only on TextObject data, so any other resource type leaves the
 * current text in place. The long-press listener copies the view's whole text to the clipboard as
 * plain text labelled "TEXT" and confirms with a short toast.
 */
package com.ui.monyapp.article.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.tag.view.HashTagDetailTextView;
import com.ui.monyapp.utils.TypefaceUtil;

import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.object.TextObject;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

public class ArticleTextTypeView extends RelativeLayout implements IItemView<ResourceObject> {
    private static final String TAG = "ArticleTextTypeView";

    private HashTagDetailTextView description = null;

    public ArticleTextTypeView(Context context) {
        super(context);
        init();
    }

    public ArticleTextTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArticleTextTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化
     * initialize
     */
    private void init() {
        try {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.article_text_type_view_layout, this);

            description = view.findViewById(R.id.description);
            description.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(getContext()));
            // The copy handler is attached here, so it is active only if inflation and the lookup
            // above succeeded.
            description.setOnLongClickListener(longClickListener);

        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    @Override
    public void updateData(ResourceObject data) {
        // Null data fails the instanceof check, so a null or non-text resource leaves the
        // displayed text unchanged.
        try {
            if (data instanceof TextObject) {
                // description stays null if init failed, in which case nothing is shown.
                if (description != null) {
                    description.updateData(((TextObject) data).getContent());
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (v == null) {
                //nothing to do
                return false;
            }

            try {
                // Any view that is not a TextView falls through to return false, leaving the long
                // press unconsumed.
                if (v instanceof TextView) {
                    // Empty text is not copied and no toast is shown; returning false lets other
                    // long-press handling run.
                    if (TextUtils.isEmpty(((TextView) v).getText())) {
                        //empty text, nothing to do.
                        return false;
                    }

                    String saveString = ((TextView) v).getText().toString();

                    ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("TEXT", saveString));

                    Toast.makeText(getContext(), R.string.text_copy_success_message, Toast.LENGTH_SHORT).show();
                    // Returning true consumes the long press, so no normal click is delivered
                    // after the copy.
                    return true;
                }
            } catch (Exception e) {
                DLog.e(TAG, "on long click error", e);
            }

            return false;
        }
    };
}
