/*
 * Shows the signed-in user's point summary (total, own, reserved and expiring points) and explains
 * each figure on tap. Loading starts during construction: init calls requestMyPoint, whose
 * AsyncTask fetches PointInfo with the stored token off the UI thread and fills the labels in
 * onPostExecute on the UI thread. If the fetch fails, the labels keep their layout text. Tapping
 * one of the three title labels shows an alert with the matching explanation through a
 * UtilityClass instance shared by all instances of this view.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.commerce.point.PointInfo;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.commerce.PointManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.implement.UserLog;

public class CommerceMyPointSummaryView extends RelativeLayout
{
    private static final String TAG = "MyPointSummaryView";
    /**
     * Static, so one UtilityClass instance serves every instance of this view.
     */
    private static UtilityClass utility = new UtilityClass();

    private TextView totalPointTextView       = null;
    private TextView myPointTextView          = null;
    private TextView reservedPointTextView    = null;
    private TextView extinctionPointTextView  = null;

    public CommerceMyPointSummaryView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CommerceMyPointSummaryView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public CommerceMyPointSummaryView(Context context)
    {
        super(context);
        init();
    }

    private void init()
    {
        try
        {
            View rootView                = LayoutInflater.from(getContext()).inflate(R.layout.my_point_summary_view, this);

            totalPointTextView      = (TextView) rootView.findViewById(R.id.total_point_text);
            myPointTextView         = (TextView) rootView.findViewById(R.id.my_point_text);
            reservedPointTextView   = (TextView) rootView.findViewById(R.id.reserved_point_text);
            extinctionPointTextView = (TextView) rootView.findViewById(R.id.extinction_point_text);

            TextView myPointTitleTextView         = (TextView) rootView.findViewById(R.id.my_point_title_text);
            TextView reservedPointTitleTextView   = (TextView) rootView.findViewById(R.id.reserved_point_title_text);
            TextView extinctionPointTitleTextView = (TextView) rootView.findViewById(R.id.extinction_point_title_text);

            myPointTitleTextView.setOnClickListener(moreInfoButtonClickListener);
            reservedPointTitleTextView.setOnClickListener(moreInfoButtonClickListener);
            extinctionPointTitleTextView.setOnClickListener(moreInfoButtonClickListener);

            // Called from every constructor path, so each new instance of this view makes its own
            // network request.
            requestMyPoint();
        }
        catch(Exception e)
        {
            UserLog.e(TAG, "inflate error !!", e);
        }
    }

    private void requestMyPoint()
    {
        new AsyncTask<Void, Void, PointInfo>() {

            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
            }

            // Only the three listed exception types are logged and turned into a null result. Any
            // other exception is not caught here.
            @Override
            protected PointInfo doInBackground(Void... params)
            {
                try
                {
                    Token token = BasicDataManager.getInstance().getToken();
                    PointInfo pointInfo = PointManager.getInstance().getPointInfo(token);

                    if(pointInfo != null)
                    {
                        UserLog.d(TAG, "get my point info success!");
                    }

                    return pointInfo;
                }
                catch(NetworkErrorException e)
                {
                    UserLog.w(TAG, "get point info network error", e);
                }
                catch(ValidateTokenException e)
                {
                    UserLog.e(TAG, "get point info validate error", e);
                }
                catch(NotFoundException e)
                {
                    UserLog.e(TAG, "get point info not found error", e);
                }

                return null;
            }

            @Override
            protected void onPostExecute(PointInfo pointInfo)
            {
                // A null result leaves all four labels as the layout defined them.
                if(pointInfo != null)
                {
                    try
                    {
                        int myPoint = pointInfo.getUserPoint() != null ? pointInfo.getUserPoint() : 0;
                        int reservedPoint = pointInfo.getExpectedPoint() != null ? pointInfo.getExpectedPoint() : 0;
                        int extinctionPoint = pointInfo.getExtinctionScheduledPoint() != null ? pointInfo.getExtinctionScheduledPoint() : 0;
                        // The total adds own and reserved points and leaves out expiring points.
                        // Example: 1,200 own plus 300 reserved shows 1,500.
                        int totalPoint = myPoint + reservedPoint;

                        totalPointTextView.setText(String.format(getResources().getString(R.string.point_p_comma), totalPoint));
                        myPointTextView.setText(String.format(getResources().getString(R.string.point_p_comma), myPoint));
                        reservedPointTextView.setText(String.format(getResources().getString(R.string.point_p_comma), reservedPoint));
                        extinctionPointTextView.setText(String.format(getResources().getString(R.string.point_p_comma), extinctionPoint));
                    }
                    catch(Exception e)
                    {
                        UserLog.e(TAG, "set data error", e);
                    }
                }

                super.onPostExecute(pointInfo);
            }
        }.execute();
    }

    /**
     * One listener serves all three title labels and chooses the message by the clicked view's id.
     * As a field initializer, it is assigned before init runs from the constructor body.
     */
    private View.OnClickListener moreInfoButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v)
        {
            String infoMessage = null;

            switch(v.getId())
            {
                case R.id.my_point_title_text:
                    infoMessage = getContext().getString(R.string.my_point_info_text);
                    break;

                case R.id.reserved_point_title_text:
                    infoMessage = getContext().getString(R.string.reserved_point_info_text);
                    break;

                case R.id.extinction_point_title_text:
                    infoMessage = getContext().getString(R.string.extinction_point_info_text);
                    break;
            }

            // Any id other than the three titles gives no message, so no dialog is shown.
            if(infoMessage == null)
            {
                return;
            }

            // Both callbacks are empty; the dialog only informs and triggers nothing when closed.
            utility.showAlertDialog(infoMessage, new UtilityClass.IAlertSingleFunction() {
                @Override
                public void onCancel()
                {
                }

                @Override
                public void onOk()
                {
                }
            }, getContext());
        }
    };
}
