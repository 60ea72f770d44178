/*
 * A layout that inflates its own content and keeps one inner message view, which starts invisible.
 * Click listeners set on the button go to that inner view. showProductPurchaseMessage fades the
 * inner view in or out, and it loads each animation only the first time it is needed. Errors are
 * logged rather than thrown.
 */
package me.velmevex.unpalibrary.implement.lotteon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.utils.DLog;

public class ProductPurchaseLinkButton extends RelativeLayout {
    private static final String TAG = "ProductPurchaseLinkButton";
    private View messageViewLayout = null;
    private Animation animShow = null;
    private Animation animHide = null;

    public ProductPurchaseLinkButton(Context context) {
        super(context);
        init(context);
    }

    public ProductPurchaseLinkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProductPurchaseLinkButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.product_purchase_link_button_view_layout, this);
            messageViewLayout = view.findViewById(R.id.product_purchase_message_view);
            // INVISIBLE rather than GONE keeps the message's layout space, and it matches the
            // INVISIBLE check that showProductPurchaseMessage uses before fading in.
            messageViewLayout.setVisibility(View.INVISIBLE);

        } catch (Exception e) {

            DLog.e(TAG, "view init error" , e);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Clicks land on the inner message view. The whole layout gets the listener only when that
        // view was never found.
        if (messageViewLayout != null) {
            messageViewLayout.setOnClickListener(l);
        }
        else {
            super.setOnClickListener(l);
        }
    }

    public void showProductPurchaseMessage(boolean isShow) {
            try {
                // Both branches check the current visibility, so repeated calls with the same flag
                // do nothing and a running fade is not restarted.
                if (isShow && messageViewLayout.getVisibility() == View.INVISIBLE) {
                    if (animShow == null) {
                        animShow = AnimationUtils.loadAnimation(getContext(), R.anim.anim_fade_in_fast);
                    }
                    messageViewLayout.setVisibility(View.VISIBLE);
                    messageViewLayout.startAnimation(animShow);
                }
                if (!isShow && messageViewLayout.getVisibility() == View.VISIBLE) {
                    if (animHide == null) {
                        animHide = AnimationUtils.loadAnimation(getContext(), R.anim.anim_fade_out_fast);
                    }
                    // Visibility switches to INVISIBLE right after the fade-out starts. A parent
                    // still draws a child while that child's animation runs, so the fade remains
                    // visible.
                    messageViewLayout.startAnimation(animHide);
                    messageViewLayout.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                DLog.e(TAG, "show product purchase message" , e);
            }
    }
}
