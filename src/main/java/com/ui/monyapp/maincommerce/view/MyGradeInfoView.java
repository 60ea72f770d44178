/*
 * Shows a member's commerce level as a card and lets the user download that level's coupons. The
 * constructors call init, which inflates the layout, caches the child views and attaches two click
 * listeners. updateData then fills those views from a Level: grade artwork and colours, maintain
 * period, saving rate, coupon counts and the state of the receive-all button. One listener opens a
 * web page describing level benefits. The other runs an AsyncTask that downloads coupons with the
 * stored token; on success, setCouponStatus disables the button, the same step updateData takes
 * when the level reports its coupons are already downloaded.
 */
package com.ui.monyapp.maincommerce.view;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenWebViewActivity;

import java.util.Calendar;
import java.util.TimeZone;

import me.velmevex.library.commerce.level.entity.Level;
import me.velmevex.library.commerce.level.manager.LevelManager;
import me.velmevex.library.entity.commerce.util.Period;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.aws.ParseDef;

public class MyGradeInfoView extends RelativeLayout implements IItemView<Level> {
    private final String TAG = "MyGradeInfoView";
    /**
     * View references stay null until init finds them; if inflation or a lookup throws, the rest
     * stay null and later updateData calls end in its catch block.
     */
    private ImageView gradeImage = null;
    private TextView gradeLabelText = null;
    private TextView gradeBenefitText = null;
    private TextView gradePeriodText = null;
    private TextView savingRatioText = null;
    private TextView separatelyCartCouponText = null;
    private TextView freeDeliveryCouponText = null;
    private TextView receiveAllCouponText = null;
    /**
     * Holds the last non-null Level passed to updateData; a null argument leaves it unchanged.
     */
    private Level levelData = null;

    public MyGradeInfoView(Context context) {
        super(context);
        init();
    }

    public MyGradeInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyGradeInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout is inflated with this view as parent and attached, so rootView is this view and
     * the lookups search its new children.
     */
    private void init() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View rootView = inflater.inflate(R.layout.my_grade_info_view, this);
            this.gradeImage = rootView.findViewById(R.id.grade_image);
            this.gradeLabelText = rootView.findViewById(R.id.grade_label_text);
            this.gradeBenefitText = rootView.findViewById(R.id.grade_benefit_text);
            // The listener fields are assigned by their initializers after super() returns and
            // before init runs, so they are already non-null here.
            this.gradeBenefitText.setOnClickListener(this.gradeBenefitListener);
            this.gradePeriodText = rootView.findViewById(R.id.grade_period);
            this.savingRatioText = rootView.findViewById(R.id.saving_ratio_text);
            this.separatelyCartCouponText = rootView.findViewById(R.id.separately_cart_coupon_text);
            this.freeDeliveryCouponText = rootView.findViewById(R.id.free_delivery_coupon_text);
            this.receiveAllCouponText = rootView.findViewById(R.id.receive_all_coupon_text);
            this.receiveAllCouponText.setOnClickListener(this.allCouponDownloadListener);
        } catch (Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateData(Level data) {
        if (data == null)
            return;

        try {
            this.levelData = data;
            // Matching is case-sensitive against the lowercased resource text: if the resource
            // reads "Orange", only a level type of exactly "orange" matches, and the label then
            // shows "ORANGE". A type matching none of the five branches leaves the image and label
            // as they were.
            if (data.getLevelType().equals(getResources().getString(R.string.unpa_orange_level).toLowerCase())) {
                this.gradeImage.setImageResource(R.drawable.class_orange);
                this.gradeLabelText.setText(data.getLevelType().toUpperCase());
                this.gradeLabelText.setTextColor(getResources().getColor(R.color.orange_level_color));
                this.gradeLabelText.setBackgroundResource(R.drawable.orange_level_background);
            } else if (data.getLevelType().equals(getResources().getString(R.string.unpa_coral_level).toLowerCase())) {
                this.gradeImage.setImageResource(R.drawable.class_coral);
                this.gradeLabelText.setText(data.getLevelType().toUpperCase());
                this.gradeLabelText.setTextColor(getResources().getColor(R.color.coral_level_color));
                this.gradeLabelText.setBackgroundResource(R.drawable.coral_level_backgroud);
            } else if (data.getLevelType().equals(getResources().getString(R.string.unpa_pink_level).toLowerCase())) {
                this.gradeImage.setImageResource(R.drawable.class_pink);
                this.gradeLabelText.setText(data.getLevelType().toUpperCase());
                this.gradeLabelText.setTextColor(getResources().getColor(R.color.pink_level_color));
                this.gradeLabelText.setBackgroundResource(R.drawable.pink_level_backgroud);
            } else if (data.getLevelType().equals(getResources().getString(R.string.unpa_red_level).toLowerCase())) {
                this.gradeImage.setImageResource(R.drawable.class_red);
                this.gradeLabelText.setText(data.getLevelType().toUpperCase());
                this.gradeLabelText.setTextColor(getResources().getColor(R.color.red_level_color));
                this.gradeLabelText.setBackgroundResource(R.drawable.red_level_backgroud);
            } else if (data.getLevelType().equals(getResources().getString(R.string.unpa_black_level).toLowerCase())) {
                this.gradeImage.setImageResource(R.drawable.class_black);
                this.gradeLabelText.setText(data.getLevelType().toUpperCase());
                this.gradeLabelText.setTextColor(getResources().getColor(R.color.black_level_color));
                this.gradeLabelText.setBackgroundResource(R.drawable.black_level_backgroud);
            }

            // Both ends of the maintain period go through the same date formatter and are joined
            // as "start ~ end"; a missing period throws here and the catch skips every later
            // field.
            Period period = data.getLevelMaintainPeriod();
            String startDate = UtilityClass.getDateStringByCreateAt(period.getFrom());
            String endDate = UtilityClass.getDateStringByCreateAt(period.getTo());
            this.gradePeriodText.setText(startDate + " ~ " + endDate);

            this.savingRatioText.setText(String.format(getResources().getString(R.string.percent_float_number_text), data.getSavingPointRate()));

            // A missing single-cart coupon rate shows as 0, and intValue drops any fraction, so a
            // rate of 7.5 is shown as 7.
            int couponDiscountRate = 0;
            if (data.getRateOfSingleCartCoupon() != null)
                couponDiscountRate = data.getRateOfSingleCartCoupon().intValue();
            this.separatelyCartCouponText.setText(String.format(getResources().getString(R.string.discount_coupon_text), couponDiscountRate, data.getNumOfSingleCartCoupon()));

            this.freeDeliveryCouponText.setText(String.format(getResources().getString(R.string.count_text), data.getNumOfShipmentCoupon()));

            // A level that already has its coupons shows the completed state; otherwise the button
            // is reset to its enabled default, which undoes a completed state left by an earlier
            // level bound to this view.
            if (data.getIsDownloadAllCoupons())
                setCouponStatus();
            else {
                this.receiveAllCouponText.setText(getResources().getString(R.string.receive_all_coupon));
                this.receiveAllCouponText.setEnabled(true);
            }
        } catch (Exception e) {
            UserLog.e(TAG, "update data error !!", e);
        }
    }

    private View.OnClickListener gradeBenefitListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The benefit page URL comes from ParseDef and the screen title from a string
                // resource; any failure opening it is only logged.
                CommandOpenWebViewActivity command = new CommandOpenWebViewActivity(MyGradeInfoView.this.getContext(), ParseDef.URL_LEVEL_BENEFIT_DESC_URL);
                command.setTitle(MyGradeInfoView.this.getResources().getString(R.string.level_benefit_desc_url_title));
                command.execute();
            } catch (Exception e) {
                UserLog.e(TAG, "on click error !!", e);
            }
        }
    };

    private View.OnClickListener allCouponDownloadListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // onPreExecute and onPostExecute run on the UI thread and may touch views;
            // doInBackground runs on a worker thread and only makes the network call.
            AsyncTask<Void, Void, Boolean> request = new AsyncTask<Void, Void, Boolean>() {
                // One utility instance per request, so the progress indicator shown in
                // onPreExecute is toggled back by the same object in onPostExecute.
                private UtilityClass utilityClass = new UtilityClass();

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    if (this.utilityClass != null)
                        this.utilityClass.toggleProgressBar(MyGradeInfoView.this.getResources().getString(R.string.progress_bar_wait), MyGradeInfoView.this.getContext(), true);
                }

                @Override
                protected Boolean doInBackground(Void... params) {
                    try {
                        // The download is authorised with the token held by BasicDataManager, and
                        // its Boolean result is passed straight to onPostExecute.
                        return LevelManager.getInstance().downloadCoupons(BasicDataManager.getInstance().getToken());
                    } catch (NetworkErrorException e) {
                        UserLog.w(TAG, "network error exception", e);
                    } catch (ValidateTokenException e) {
                        UserLog.e(TAG, "validate token exception", e);
                    } catch (UnauthorizedException e) {
                        UserLog.e(TAG, "unauthorized exception", e);
                    } catch (BadRequestException e) {
                        UserLog.e(TAG, "bad request exception", e);
                    } catch (Exception e) {
                        UserLog.e(TAG, "coupon download exception", e);
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    super.onPostExecute(result);

                    // Boolean.TRUE.equals treats both null and false as failure, so the toast
                    // appears for an exception or for a server refusal, and no null is unboxed.
                    try {
                        if (this.utilityClass != null)
                            this.utilityClass.toggleProgressBar("", null);

                        // A null result means the download failed with an exception
                        if (Boolean.TRUE.equals(result))
                            setCouponStatus();
                        else
                            Toast.makeText(getContext(), getResources().getString(R.string.fail_coupon_download_message), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        UserLog.e(TAG, "on post execute error !!", e);
                    }
                }
            };

            // The task is started fresh on each tap; the button stays enabled while a request is
            // in flight.
            request.execute();
        }
    };

    /**
     * Marks the coupons as collected for the current month: the label gets the month number and
     * the button is disabled.
     */
    private void setCouponStatus() {
        try {
            // The month is read in Asia/Seoul time whatever the device zone is, so near a month
            // boundary a device still in the old month in UTC can show the next month's number.
            TimeZone timeZone = TimeZone.getTimeZone("Asia/Seoul");
            Calendar cal = Calendar.getInstance();
            cal.setTimeZone(timeZone);
            // Calendar.MONTH is zero-based
            this.receiveAllCouponText.setText(String.format(getResources().getString(R.string.completed_receive_all_coupon), cal.get(Calendar.MONTH) + 1));
            // Disabling stops further downloads until updateData receives a level that reports its
            // coupons are not yet downloaded and enables the button again.
            this.receiveAllCouponText.setEnabled(false);
        } catch (Exception e) {
            UserLog.e(TAG, "set coupon status error !!", e);
        }
    }
}
