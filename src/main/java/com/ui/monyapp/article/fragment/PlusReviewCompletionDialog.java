/*
 * Shows a modal popup after a review, choosing one of three modes from its argument bundle: a
 * logged-out user, a native ad to promote, or an offerwall fallback. onCreateView reads the
 * arguments, inflates the layout and binds the views. setViewData then fills in the title, image,
 * description and button text, and sendAdImpression reports that the ad was viewed. In offerwall
 * mode, two reward managers report their point totals asynchronously into nbtPoints and tnkPoints,
 * and calculatedPoints rebuilds the button label from their sum. The OK button in
 * buttonClickListener uses the same three-way choice, so the label and the action stay in step.
 */
package com.ui.monyapp.article.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenMainOfferwallActivity;
import com.ui.monyapp.utils.IssueOpenHelper;
import com.ui.monyapp.utils.LoginProcessHelper;

import me.velmevex.library.sns.ad.entity.AdInfo;
import me.velmevex.library.sns.ad.entity.NativeAd;
import me.velmevex.library.sns.ad.type.AdAreaType;
import me.velmevex.unpalibrary.implement.adison.AdisonOfferwallManager;
import me.velmevex.unpalibrary.implement.advertisement.AdsDataManager;
import me.velmevex.unpalibrary.implement.aws.UtilManager;
import me.velmevex.unpalibrary.implement.tnk.TNKOfferwallManager;
import me.velmevex.unpalibrary.utils.DLog;

public class PlusReviewCompletionDialog extends DialogFragment {
    private static final String TAG = PlusReviewCompletionDialog.class.getSimpleName();

    /**
     * Argument keys read in onCreateView; a caller puts them into the bundle given to
     * setArguments. A missing boolean reads as false and a missing ad as null, and with both flags
     * false and no ad the dialog uses offerwall mode.
     */
    public static final String KEY_BOOL_IS_LOGOUT = "KEY_BOOL_IS_LOGOUT";
    public static final String KEY_BOOL_IS_RECEIVED_POINT = "KEY_BOOL_IS_RECEIVED_POINT";
    public static final String KEY_PARCELABLE_NATIVE_AD = "KEY_PARCELABLE_NATIVE_AD";

    /**
     * Mode state taken from the arguments. isLogOut is checked before nativeAd, and a null
     * nativeAd with isLogOut false selects offerwall mode.
     */
    private boolean isLogOut = false;
    private boolean isReceivedPoint = false;
    private NativeAd nativeAd = null;

    private TextView titleTextView = null;
    private ImageView dialogImageView = null;
    private TextView okButton = null;
    private TextView moreDescriptionTextView = null;

    /**
     * Point totals written by the two offerwall callbacks. Each starts at zero, so a sum can be
     * shown when only one callback has arrived.
     */
    private int nbtPoints = 0;
    private int tnkPoints = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        // Any failure in this block is logged, and the method then returns whatever view was
        // inflated so far, possibly null.
        try {
            Bundle bundle = getArguments();

            if(bundle != null) {
                isLogOut = bundle.getBoolean(KEY_BOOL_IS_LOGOUT);
                isReceivedPoint = bundle.getBoolean(KEY_BOOL_IS_RECEIVED_POINT);
                nativeAd = bundle.getParcelable(KEY_PARCELABLE_NATIVE_AD);
            }

            // requestFeature only takes effect before the window receives its content, so it is
            // called here, before the returned view is attached.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(false);

            view = inflater.inflate(R.layout.plus_review_completion_dialog_layout,container,false);

            titleTextView = (TextView) view.findViewById(R.id.dialog_title_text_view);
            dialogImageView = (ImageView) view.findViewById(R.id.dialog_image_view);
            okButton = (TextView) view.findViewById(R.id.ok_button);
            moreDescriptionTextView = (TextView) view.findViewById(R.id.more_description_text_view);

            // The close and OK buttons share one listener that branches on the view id.
            view.findViewById(R.id.dialog_close_button).setOnClickListener(buttonClickListener);
            okButton.setOnClickListener(buttonClickListener);

            // setViewData must run after the views are bound because it writes into them. The
            // impression is sent on each view creation, so recreating the view reports it again.
            setViewData();
            sendAdImpression();
        } catch (Exception e) {
            DLog.e(TAG,"on create view inflate error !!",e);
        }

        return view;
    }

    /**
     * The title is chosen in the order logout, point received, already received; for example,
     * isLogOut false with isReceivedPoint true gives the success message. The body uses a separate
     * order: logout, then an ad if present, then offerwall.
     */
    private void setViewData() {
        try {
            String titleText = null;

            if(isLogOut) {
                titleText = getString(R.string.completion_dialog_login_message);
            }
            else if(isReceivedPoint) {
                titleText = getString(R.string.completion_dialog_receive_point_success_message);
            }
            else {
                titleText = getString(R.string.completion_dialog_already_received_point_message);
            }

            titleTextView.setText(titleText);

            if(isLogOut) {
                showImage(null);
                moreDescriptionTextView.setText(R.string.plus_review_logout_description_text);
                okButton.setText(R.string.dialog_registration_text);
            }
            else if (nativeAd != null) {
                // The ad's main image id is used when present; a null or empty id makes showImage
                // fall back to its default image.
                showImage((nativeAd.getMainResource() != null) ? nativeAd.getMainResource().getImageResourceUuid() : null);
                moreDescriptionTextView.setText(nativeAd.getTitle());

                AdInfo adInfo = nativeAd.getAdInfo();

                if(adInfo != null) {
                    // Null point and participation values are treated as 0 and false. Example: a
                    // point of 100 that has not been participated in gives the participation label
                    // formatted with 100, while 100 already participated, or a point of 0, gives
                    // the default label.
                    int adPoint = (adInfo.getPoint() != null) ? adInfo.getPoint() : 0;
                    boolean isParticipationAd = (adInfo.getIsParticipated() != null) ? adInfo.getIsParticipated() : false;

                    if(adPoint > 0 && isParticipationAd == false) {
                        okButton.setText(String.format(getResources().getString(R.string.completion_dialog_participation_point_format), adPoint));
                    }
                    else {
                        okButton.setText(getString(R.string.completion_dialog_default_text));
                    }
                }
                else {
                    okButton.setText(getString(R.string.completion_dialog_default_text));
                }
            }
            else {
                showImage(null);
                moreDescriptionTextView.setText(R.string.plus_review_offerwall_description_text);
                okButton.setText(R.string.completion_dialog_offerwall_default_text);

                // Both reward checks start together, and their callbacks may arrive in either
                // order. Each callback writes its own field and recomputes the label from the sum,
                // so the first to arrive shows a partial total until the second replaces it. Until
                // then, the offerwall default text set above stays on the button.
                AdisonOfferwallManager adisonOfferwallManager = AdisonOfferwallManager.getInstance();
                adisonOfferwallManager.checkAvailableReward(new AdisonOfferwallManager.AvailableRewardCallback() {
                    @Override
                    public void onCalculated(final int totalPoint) {
                        try {
                            nbtPoints = totalPoint;
                            calculatedPoints();
                        } catch (Exception e) {
                            DLog.e(TAG,"on calculated error",e);
                        }
                    }
                });

                TNKOfferwallManager tnkOfferwallManager = TNKOfferwallManager.getInstance();
                tnkOfferwallManager.checkAvailableReward(new TNKOfferwallManager.AvailableRewardCallback() {
                    @Override
                    public void onCalculated(int totalPoint) {
                        try {
                            tnkPoints = totalPoint;
                            calculatedPoints();
                        } catch (Exception e) {
                            DLog.e(TAG,"on calculated error",e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            DLog.e(TAG,"set view data error",e);
        }
    }

    /**
     * Builds the button label from nbtPoints plus tnkPoints and colours the points part black. The
     * span is found by searching the full sentence for the separately formatted points text.
     * Example: with a total of 150, both strings are formatted with 150, and the span covers the
     * place where the points text appears inside the sentence.
     */
    private void calculatedPoints() {
        try {
            int totalPoints = (nbtPoints + tnkPoints);

            String originalString = getString(R.string.completion_dialog_offerwall_text_format, totalPoints);
            String highlightString = getString(R.string.point_text_format_3, totalPoints);

            int startSpan = originalString.indexOf(highlightString);
            int endSpan = startSpan + highlightString.length();

            SpannableStringBuilder spannableString = new SpannableStringBuilder(originalString);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)),startSpan,endSpan,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            okButton.setText(spannableString);
        } catch (Exception e) {
            DLog.e(TAG, "calculated points error", e);
        }
    }

    private void showImage(final String imageUuid) {
        try {
            // The id is turned into a URL by UtilManager, with a fixed default id used when the
            // given one is null or empty.
            String imageUrl = UtilManager.getImageUrl((TextUtils.isEmpty(imageUuid) ? "42e210af-cdf7-4e73-a671-d9320408d064" : imageUuid));

            DLog.d(TAG,"load url image : " + imageUrl + "-mid");

            // The same "-mid" suffix is added in the log and in the request, so the logged URL
            // matches the one loaded. The image is loaded as a bitmap, cached on disk and faded
            // in.
            Glide.with(getContext()).load(imageUrl + "-mid").asBitmap()
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.IMMEDIATE)
                    .animate(R.anim.anim_fade_in)
                    .listener(null)
                    .into(dialogImageView);
        } catch (Exception e) {
            DLog.e(TAG, "show image error", e);
        }
    }

    private void openRegistrationPage() {
        try {
            LoginProcessHelper.openStartScreen(getContext());
        } catch (Exception e) {
            DLog.e(TAG, "open registration page error", e);
        }
    }

    /**
     * Opens the item the ad links to, using the name of the connected type's enum and the uuid.
     * The click is reported only after opening succeeds, so an exception while opening skips the
     * click report.
     */
    private void openConnectedArticle() {
        try {
            if(nativeAd == null) {
                return;
            }

            String issueType = nativeAd.getConnectedType().name();
            String issueUuid = nativeAd.getConnectedUuid();

            IssueOpenHelper.open(getContext(),issueType,issueUuid);
            sendAdClick();
        } catch (Exception e) {
            DLog.e(TAG, "open connected article error", e);
        }
    }

    private void openOfferwall() {
        try {
            new CommandOpenMainOfferwallActivity(getContext()).execute();
        } catch (Exception e) {
            DLog.e(TAG, "open offerwall error", e);
        }
    }

    private void sendAdImpression() {
        try {
            // Returns without reporting when there is no ad or no ad info, which is always the
            // case in offerwall mode, where nativeAd is null.
            if(nativeAd == null || nativeAd.getAdInfo() == null) {
                return;
            }

            AdsDataManager.getInstance().sendImpression(AdAreaType.plusReviewPopup,nativeAd.getAdInfo().getAdUuid());
        } catch (Exception e) {
            DLog.e(TAG, "send ad impression error", e);
        }
    }

    private void sendAdClick() {
        try {
            if(nativeAd == null || nativeAd.getAdInfo() == null) {
                return;
            }

            AdsDataManager.getInstance().sendClickData(AdAreaType.plusReviewPopup,nativeAd.getAdInfo().getAdUuid(),nativeAd.getAdInfo());
        } catch (Exception e) {
            DLog.e(TAG, "send ad click error", e);
        }
    }

    /**
     * The OK branch follows setViewData's order: logout opens registration, an ad opens its
     * connected item, and otherwise the offerwall opens. Only the close button calls dismiss here.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch(v.getId()) {
                    case R.id.dialog_close_button :
                        dismiss();
                        break;
                    case R.id.ok_button :
                        if(isLogOut) {
                            openRegistrationPage();
                        }
                        else if(nativeAd != null){
                            openConnectedArticle();
                        }
                        else {
                            openOfferwall();
                        }
                        break;
                }
            } catch (Exception e) {
                DLog.e(TAG,"on click error !!",e);
            }
        }
    };
}
