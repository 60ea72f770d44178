/*
 * Base layout for card title rows: a RelativeLayout that builds its child TextViews lazily, the
 * first time a subclass's updateData calls initializeView, and then reuses them on later binds.
 * Subclasses supply three flags (new-home layout, more link, second line) and the listener for the
 * more link. initializeView reads these on every call to decide which children to create or show.
 * The title view is created first and given an id, because the second line is placed relative to
 * it. The background is applied only while the title view is built, so setBackgroundResId must be
 * called before the first bind.
 */
package com.ui.monyapp.view.card;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;

import java.util.concurrent.atomic.AtomicInteger;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public abstract class AbstractCardTitleView extends RelativeLayout implements IItemView<CardTitleData> {

    private final String TAG = "AbstractCardTitleView";

    protected TextView titleView = null;

    protected TextView secondTitleView = null;

    protected TextView moreView = null;

    /**
     * -1 means no override, and initTitleView then uses the default rounded, gray-bordered white
     * drawable.
     */
    private int backgroundResId = -1;

    protected AbstractCardTitleView(Context context) {
        super(context);
    }

    public void setBackgroundResId(int resId) {
        backgroundResId = resId;
    }

    /**
     * Shared by every instance and starting at 1, so ids stay distinct across all title views
     * created on older API levels.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Gives API levels below 17 an equivalent of View.generateViewId. It reads the counter,
     * computes the successor and retries if another thread changed the counter first. It returns
     * the value read, so a counter at 0x00FFFFFF returns 0x00FFFFFF and stores 1.
     */
    protected static int generateViewIdForLowVersion() {
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            // Keep ids within 0x00FFFFFF.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * initialize View and more textView
     */
    protected void initializeView() {
        // Order matters: the title view must exist before initSecondTitleView reads its id for the
        // BELOW rule. The title is built only once, and the second-line and more steps have their
        // own null guards, so repeated binds add no duplicate children.
        try {
            if (titleView == null) {
                initTitleView();
            }

            if (isSecondTitle()) {
                initSecondTitleView();
            }

            if (isMoreView()) {
                initMoreView();
            }

            if (moreView == null) {
                moreView = new TextView(getContext());
                moreView.setVisibility(View.GONE);
                moreView = null;
            } else {
                // The more link follows the current flag on each bind, so changing setIsMoreView
                // between binds shows or hides the existing view without removing it.
                if (isMoreView()) {
                    moreView.setVisibility(View.VISIBLE);
                } else {
                    moreView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            UserLog.e(TAG, "initialize view error !!", e);
        }
    }

    /**
     * initialize titleView
     */
    protected void initTitleView() {
        try {
            // Runs only while titleView is null; calling it again would add a second title
            // TextView to the layout.
            titleView = new TextView(getContext());
            // View.generateViewId exists only from API 17, so older devices use the shared counter
            // instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) titleView.setId(generateViewIdForLowVersion());
            else titleView.setId(generateViewId());

            int margin = (int) MonyApplication.getThis().getResources().getDimension(R.dimen.margin_blue);

            // The container's background and padding are set here, not in the constructor, so they
            // apply only once a title is built.
            if (backgroundResId == -1) setBackgroundResource(R.drawable.rounded_top_border_gray_d5d5d5_background_white);
            else setBackgroundResource(backgroundResId);

            if (isNewHome()) setPadding(margin, margin, margin, margin);
            else {
                setPadding(margin, margin, margin, margin);
            }

            titleView.setTextColor(getResources().getColor(R.color.black_87p_000000));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MonyApplication.getThis().getResources().getDimension(R.dimen.text_size_medium));

            // Added with default layout params, so it sits at the parent's top-left; the more link
            // aligns right and the second line goes below it.
            addView(titleView);

        } catch (Exception e) {
            UserLog.e(TAG, "init title view error !!", e);
        }
    }

    protected void initSecondTitleView() {
        try {
            // The null guard means repeated initializeView calls reuse the single second-line
            // view.
            if (secondTitleView == null) {
                secondTitleView = new TextView(getContext());
                secondTitleView.setTextColor(getResources().getColor(R.color.black_54p_000000));
                secondTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MonyApplication.getThis().getResources().getDimension(R.dimen.text_size_medium));

                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Relies on titleView already having an id, which initTitleView assigns before
                // this runs.
                layoutParams.addRule(RelativeLayout.BELOW, titleView.getId());
                addView(secondTitleView, layoutParams);
            }
        } catch (Exception e) {
            UserLog.e(TAG, "init second title view error !!", e);
        }
    }

    protected abstract boolean isNewHome();

    protected abstract boolean isMoreView();

    protected abstract boolean isSecondTitle();

    /**
     * listener for the more view, or null
     */
    protected abstract View.OnClickListener getMoreClickListener();

    /**
     * set the more view
     */
    private void initMoreView() {
        try {
            // Built once; later calls skip straight to the listener step.
            if (moreView == null) {
                moreView = new TextView(getContext());
                moreView.setVisibility(View.VISIBLE);
                moreView.setBackgroundResource(R.drawable.selector_default);
                moreView.setText(MonyApplication.getThis().getString(R.string.action_more));
                moreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MonyApplication.getThis().getResources().getDimension(R.dimen.text_size_medium));
                moreView.setTextColor(getResources().getColor(R.color.black_54p_000000));
                moreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.more, 0);
                moreView.setCompoundDrawablePadding((int) MonyApplication.getThis().getResources().getDimension(R.dimen.margin_green));

                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // New-home rows pin the link to the top; the others center it vertically in the
                // row.
                if (isNewHome()) layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                else layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                moreView.setLayoutParams(layoutParams);

                addView(moreView);
            }

            // Runs on every call, so a listener set after the first bind is picked up on the next
            // one, while a null listener leaves any earlier one attached.
            if (getMoreClickListener() != null) moreView.setOnClickListener(getMoreClickListener());

        } catch (Exception e) {
            UserLog.e(TAG, "set more view error !!", e);
        }
    }

    /**
     * Does nothing; each subclass fills its views itself and then calls this.
     */
    @Override
    public void updateData(CardTitleData item) {
    }
}
