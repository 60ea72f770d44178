/*
 * Shows the user's point total and a shortcut for using points. As soon as the view is built, it
 * fetches the point info in the background with the stored token and displays current plus
 * expected points. Tapping the use-point text branches on the cart count kept in preferences. If
 * the cart has goods, it opens the cart list. Otherwise it hands an OK result carrying a tab
 * position back to the hosting BaseActivity and closes that activity. Fetch and display errors are
 * only logged, so the total text keeps whatever the layout gave it.
 */
package com.ui.monyapp.commerce.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenCartGoodsListableActivity;

import me.velmevex.library.entity.commerce.point.PointInfo;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.commerce.PointManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.implement.UserLog;

public class ContentMyPointSummaryView extends RelativeLayout {
    private final String TAG = "ContentMyPointSummaryView";

    /**
     * Written only from onPostExecute, on the main thread, once the fetch succeeds.
     */
    private TextView currentPoint = null;
    private TextView usePointText = null;

    public ContentMyPointSummaryView(Context context) {
        super(context);
        init();
    }

    public ContentMyPointSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContentMyPointSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        try {
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.content_my_point_summary_view, this);

            currentPoint = (TextView)rootView.findViewById(R.id.current_point);

            usePointText = (TextView)rootView.findViewById(R.id.use_point_text);
            // The listener is a field initializer, so it is already assigned when the constructor
            // body calls init.
            usePointText.setOnClickListener(usePointClickListener);

            // The fetch is started last, so it is skipped if inflation or lookup throws; each new
            // instance issues exactly one request.
            requestMyPoint();
        } catch (Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    private View.OnClickListener usePointClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Zero or a negative count takes the else branch, the same as an empty cart.
                int productCount = QoopicPreferences.getNumOfGoodsInCart();

                if (productCount > 0) {
                    CommandOpenCartGoodsListableActivity command = new CommandOpenCartGoodsListableActivity(getContext(), null);
                    command.execute();
                } else {
                    // With any other kind of context the click does nothing.
                    if (getContext() instanceof BaseActivity) {
                        // Return to the main screen and ask it to switch to tab 3
                        Bundle bundle = new Bundle();
                        bundle.putInt("INT_MAIN_TAB_POSITION", 3);

                        Intent intent = new Intent();
                        intent.putExtras(bundle);

                        ((BaseActivity)getContext()).setResult(Activity.RESULT_OK, intent);

                        ((BaseActivity)getContext()).finish();
                    }
                }
            } catch (Exception e) {
                UserLog.e(TAG, "on click error !!", e);
            }
        }
    };

    private void requestMyPoint() {
        AsyncTask<Void, Void, PointInfo> asyncTask = new AsyncTask<Void, Void, PointInfo>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected PointInfo doInBackground(Void... voids) {
                try {
                    // Runs off the main thread; the manager may hand back null, which is passed
                    // through unchanged.
                    PointInfo pointInfo = PointManager.getInstance().getPointInfo(BasicDataManager.getInstance().getToken());

                    if (pointInfo != null) {
                        UserLog.d(TAG, "get my point info success!");
                    }

                    return pointInfo;
                } catch (NetworkErrorException e) {
                    UserLog.w(TAG, "get point info network error", e);
                } catch (ValidateTokenException e) {
                    UserLog.e(TAG, "get point info validate error", e);
                } catch (NotFoundException e) {
                    UserLog.e(TAG, "get point info not found error", e);
                }

                // Each of the three handled failures ends here, and onPostExecute treats the null
                // as nothing to show.
                return null;
            }

            @Override
            protected void onPostExecute(PointInfo pointInfo) {
                super.onPostExecute(pointInfo);

                // On null the text is left untouched rather than cleared.
                if (pointInfo == null)
                    return;

                try {
                    int userPoint = 0;
                    int expectedPoint = 0;

                    if (pointInfo.getUserPoint() != null)
                        userPoint = pointInfo.getUserPoint().intValue();

                    if (pointInfo.getExpectedPoint() != null)
                        expectedPoint = pointInfo.getExpectedPoint().intValue();

                    // A missing part counts as zero, e.g. user 1200 and expected null give 1200 +
                    // 0 = 1200, formatted through the price_comma string.
                    int total = userPoint + expectedPoint;

                    currentPoint.setText(String.format(getResources().getString(R.string.price_comma), total));
                } catch (Exception e) {
                    UserLog.e(TAG, "set data error", e);
                }
            }
        };

        asyncTask.execute();
    }
}
