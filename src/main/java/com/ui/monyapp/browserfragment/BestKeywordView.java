/*
 * Renders a keyword as a padded, centered tag prefixed with '#'. Inside ProductListableActivity,
 * tapping it opens content search for that keyword. init builds its own layout params and styling,
 * and the kind of params depends on which activity hosts the view. updateData sets the text; the
 * click listener reads that text back, strips the prefix, launches the search command and then
 * logs an analytics event.
 */
package com.ui.monyapp.browserfragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenContentSearchMainActivity;
import com.ui.monyapp.product.activity.ProductListableActivity;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.FlowLayout;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class BestKeywordView extends AppCompatTextView implements IItemView<String> {

    private static final String TAG = "BestKeywordView";

    public BestKeywordView(Context context) {
        super(context);
        init();
    }

    public BestKeywordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BestKeywordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        try {
            Context context = getContext();
            // With no context, all styling and layout params are skipped.
            if(context == null) {
                return;
            }

            // The values are passed to setPadding and setMargins as pixels: 8 and 6 dp of padding,
            // and 4 dp top and right margins.
            int paddingSideSpace = SizeUtilClass.getInstance().getDp(8);
            int paddingVerticalSpace = SizeUtilClass.getInstance().getDp(6);
            int rightMarginSapce = SizeUtilClass.getInstance().getDp(4);
            int topMarginSpace = SizeUtilClass.getInstance().getDp(4);

            // Only inside ProductListableActivity do the params suit a FlowLayout parent and a
            // click listener get attached. Elsewhere LinearLayout params are used and taps do
            // nothing.
            if(context instanceof ProductListableActivity) {
                UserLog.d(TAG, "context is product listable activity");
                FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, topMarginSpace, rightMarginSapce, 0);
                setLayoutParams(params);

                setOnClickListener(onClickListener);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, topMarginSpace, rightMarginSapce, 0);
                setLayoutParams(params);
            }

            setGravity(Gravity.CENTER);
            setBackgroundResource(R.drawable.keyword_rectangle);

            setPadding(paddingSideSpace, paddingVerticalSpace, paddingSideSpace, paddingVerticalSpace);
            setTextColor(getResources().getColor(R.color.white));
            // getDimension already returns pixels, so COMPLEX_UNIT_PX avoids scaling the size a
            // second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_medium));

        } catch (Exception e) {
            UserLog.e(TAG, "inflate error !!", e);
        }
    }

    @Override
    public void updateData(String text) {
        try {
            // A null text shows as "#null", since string concatenation turns null into that word.
            setText("#" + text);
        } catch (Exception e) {
            UserLog.e(TAG, "update data error !!", e);
        }
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The cast expects the text to be a plain String; if it is not, the exception is
                // caught and logged and no search opens.
                String keyword = (String) getText();
                if(TextUtils.isEmpty(keyword)) {
                    return;
                }

                // Strips everything up to and including the first '#': "#shoes" becomes "shoes",
                // and "a#b#c" becomes "b#c".
                if(keyword.contains("#")) {
                    keyword = keyword.substring(keyword.indexOf("#")+1, keyword.length());
                }

                CommandOpenContentSearchMainActivity commandOpenContentSearchMainActivity
                        = new CommandOpenContentSearchMainActivity(getContext());
                commandOpenContentSearchMainActivity.setkeyword(keyword);
                commandOpenContentSearchMainActivity.execute();

                UserLog.logEventIncreaseValueForGA("Search", "SelectProductKeyword", keyword, false);
            } catch (Exception e) {
                UserLog.e(TAG, "on click listener error !!", e);
            }
        }
    };
}
