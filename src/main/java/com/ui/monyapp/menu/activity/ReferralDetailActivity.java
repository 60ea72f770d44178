/*
 * Shows the signed-in user's referral code, referral count and earned benefit, and lets them copy
 * the code or share a referral link through KakaoTalk or the system share sheet. onCreate binds
 * the views, sizes two fixed promotional images to their aspect ratios, wires the three buttons
 * and starts a background fetch. When the fetch succeeds, its result is stored in referralRootData
 * and written into the text views. Every button action reads that field and quietly does nothing
 * while it is still null. Nearly every method catches and logs its own exceptions, so one failure
 * does not stop the others.
 */
package com.ui.monyapp.menu.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.message.template.ButtonObject;
import com.kakao.message.template.ContentObject;
import com.kakao.message.template.FeedTemplate;
import com.kakao.message.template.LinkObject;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.network.manager.FileManager;
import me.velmevex.library.sns.referral.entity.ReferralInfo;
import me.velmevex.library.sns.referral.manager.ReferralManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Relies on the base class for the toolbar field and for showImage, which loads the two images
 * below.
 */
public class ReferralDetailActivity extends RecycledImageActivity {
    private static final String TAG = ReferralDetailActivity.class.getSimpleName();

    private ImageView descriptionImageView = null;
    private ImageView noticeImageView = null;
    private TextView referralCodeTextView = null;
    private TextView referralCountTextView = null;
    private TextView referralBenefitTextView = null;
    private View progressbarLayout = null;

    /**
     * Stays null until the fetch succeeds; it is the only state shared between the loader and the
     * button handlers.
     */
    private ReferralInfo referralRootData = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.referral_detail_activity_layout);
            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            toolbar.setToolbarTitle(R.string.referral_button_text);

            descriptionImageView = (ImageView) findViewById(R.id.referral_description_image_view);
            noticeImageView = (ImageView) findViewById(R.id.referral_notice_image_view);
            referralCodeTextView = (TextView) findViewById(R.id.referral_code_text_view);
            referralCountTextView = (TextView) findViewById(R.id.referral_count_text_view);
            referralBenefitTextView = (TextView) findViewById(R.id.referral_benefit_text_view);

            progressbarLayout = findViewById(R.id.progress_layout);
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressbar);
            // The tint-mode setter needs API 21, so older devices keep the spinner's default
            // color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
                Drawable drawable = progressBar.getIndeterminateDrawable();
                drawable.setColorFilter(getResources().getColor(R.color.swipe_color2), PorterDuff.Mode.SRC_ATOP);
            }

            initReferralImageViews();

            findViewById(R.id.copy_referral_code_button).setOnClickListener(buttonClickListener);
            findViewById(R.id.share_referral_kakao_button).setOnClickListener(buttonClickListener);
            findViewById(R.id.share_referral_link_button).setOnClickListener(buttonClickListener);

            // Started last, once the views and progress layout are bound, because onPreExecute
            // shows the progress layout and onPostExecute writes to the text views.
            requestReferralData();

        } catch (Exception e) {
            // Any failure above is only logged, so the screen may open partly set up: for example,
            // with no listeners or no fetch if the error happened earlier.
            DLog.e(TAG, "on create error", e);
        }
    }

    /**
     * Runs the fetch on an AsyncTask: the progress layout is shown on the UI thread, the network
     * call runs off it, and the result returns to the UI thread.
     */
    private void requestReferralData() {
        try {
            AsyncTask<Void, Void, ReferralInfo> referralAsyncTask = new AsyncTask<Void, Void, ReferralInfo>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    startProgress();
                }

                @Override
                protected ReferralInfo doInBackground(Void... params) {
                    // Each caught exception leaves this null, so every failure reaches
                    // onPostExecute the same way and shows the load-error toast.
                    ReferralInfo referralData = null;
                    try {
                        Token token = BasicDataManager.getInstance().getToken();
                        referralData = ReferralManager.getInstance().getReferralInfo(token);
                    } catch (NetworkErrorException e) {
                        DLog.w(TAG, "get referral info NetworkErrorException error", e);
                    } catch (BadRequestException e) {
                        DLog.e(TAG, "get referral info BadRequestException error", e);
                    } catch (Exception e) {
                        DLog.e(TAG, "get referral info error", e);
                    }
                    return referralData;
                }

                @Override
                protected void onPostExecute(ReferralInfo referralData) {
                    super.onPostExecute(referralData);
                    // Hidden before the null check, so the spinner goes away on success and on
                    // failure alike.
                    stopProgress();
                    try {
                        if (referralData != null) {
                            // Must be assigned before initReferralDataView, which reads the field
                            // rather than taking a parameter.
                            referralRootData = referralData;
                            initReferralDataView();
                        } else {
                            Toast.makeText(ReferralDetailActivity.this, R.string.referral_data_load_error_message_format, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        DLog.e(TAG, "on post execute error", e);
                    }
                }
            };
            referralAsyncTask.execute();
        } catch (Exception e) {
            DLog.e(TAG, "request referral data error", e);
        }
    }

    /**
     * Writes the code and two formatted numbers. A null count or benefit is shown as 0, and
     * intValue drops any fractional part before number_comma formats it.
     */
    private void initReferralDataView() {
        try {
            if (referralRootData == null) {
                return;
            }

            referralCodeTextView.setText(referralRootData.getCode());
            String refCount = getString(R.string.number_comma,
                    referralRootData.getNumOfReferral() != null ? referralRootData.getNumOfReferral().intValue() : 0);
            referralCountTextView.setText(refCount);
            String refBenefit = getString(R.string.number_comma,
                    referralRootData.getBenefitOfReferral() != null ? referralRootData.getBenefitOfReferral().intValue() : 0);
            referralBenefitTextView.setText(refBenefit);

        } catch (Exception e) {
            DLog.e(TAG, "init referral data view error", e);
        }
    }

    private void startProgress() {
        try {
            if (progressbarLayout != null) {
                progressbarLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            DLog.e(TAG, "stop progress error", e);
        }
    }

    private void stopProgress() {
        try {
            if (progressbarLayout != null) {
                // INVISIBLE rather than GONE, so the layout keeps its space when hidden.
                progressbarLayout.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            DLog.e(TAG, "start progress error", e);
        }
    }

    private void initReferralImageViews() {
        try {
            // Requests the description image through the inherited loader, sized by the view's own
            // rectangle.
            PhotoToLoad descPhotoToLoad = new PhotoToLoad(ImageCacheTag.mid,
                    "21462f76-7bbf-4505-8c2c-e0c9b331bad8",
                    descriptionImageView,
                    SizeUtilClass.Criteria.VIEW_RECT,
                    R.color.default_color);
            showImage(descPhotoToLoad);

            // 고정 width 또는 match parent 일 때 960x2600 비율에 맞춰 height 셋팅
            if (descriptionImageView.getLayoutParams().width > 0) {
                // Following the ratio noted above, a fixed width of 480 px would give a height of
                // 480 × 2600 / 960 = 1300 px.
                SizeUtilClass.Size imageFrameSize = SizeUtilClass.getInstance().getSizeByCriteria(960, 2600,
                        descriptionImageView.getLayoutParams().width, SizeUtilClass.Criteria.WIDTH_FULL);
                // The params are changed in place with no requestLayout. This takes effect because
                // it runs in onCreate, before the first layout pass.
                descriptionImageView.getLayoutParams().height = (int) imageFrameSize.getHeight();
            } else if (descriptionImageView.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {
                // MATCH_PARENT has no pixel value to scale from, so the screen width stands in for
                // it. The width is then pinned to that number.
                int w = getResources().getDisplayMetrics().widthPixels; // full 이미지임
                SizeUtilClass.Size imageFrameSize = SizeUtilClass.getInstance().getSizeByCriteria(960, 2600,
                        w, SizeUtilClass.Criteria.WIDTH_FULL);
                descriptionImageView.getLayoutParams().width = w;
                descriptionImageView.getLayoutParams().height = (int) imageFrameSize.getHeight();
            }

            // Same sizing steps as the description image, but with a 960x460 ratio: a screen 1080
            // px wide gives a height of 1080 × 460 / 960 = 517.5, cast to 517.
            PhotoToLoad noticePhotoToLoad = new PhotoToLoad(ImageCacheTag.mid,
                    "5dbaa175-2064-4610-bd7e-168dda4e1178",
                    noticeImageView,
                    SizeUtilClass.Criteria.VIEW_RECT,
                    R.color.default_color);
            showImage(noticePhotoToLoad);

            // 고정 width 또는 match parent 일 때 960x460 비율에 맞춰 height 셋팅
            if (noticeImageView.getLayoutParams().width > 0) {
                SizeUtilClass.Size imageFrameSize = SizeUtilClass.getInstance().getSizeByCriteria(960, 460,
                        noticeImageView.getLayoutParams().width, SizeUtilClass.Criteria.WIDTH_FULL);
                noticeImageView.getLayoutParams().height = (int) imageFrameSize.getHeight();
            } else if (noticeImageView.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {
                int w = getResources().getDisplayMetrics().widthPixels; // Full 이미지임
                SizeUtilClass.Size imageFrameSize = SizeUtilClass.getInstance().getSizeByCriteria(960, 460,
                        w, SizeUtilClass.Criteria.WIDTH_FULL);
                noticeImageView.getLayoutParams().width = w;
                noticeImageView.getLayoutParams().height = (int) imageFrameSize.getHeight();
            }
        } catch (Exception e) {
            DLog.e(TAG, "init description images error", e);
        }
    }

    private void copyReferralCode() {
        try {
            // Returns early before the data loads or when the code is empty, so a tap shows no
            // toast.
            if (referralRootData == null || TextUtils.isEmpty(referralRootData.getCode())) {
                return;
            }
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip holds the raw code only. "CODE" is just the clip's label.
            ClipData clipData = ClipData.newPlainText("CODE", referralRootData.getCode());
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(this, R.string.text_copy_success_message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            DLog.e(TAG, "copy referral code error", e);
        }
    }

    private void shareReferralKakao() {
        try {
            DLog.d(TAG, "[SHARE] " + "share referral link to kakao talk!!");
            // The Kakao message needs both the link, for its buttons, and the code, for its
            // description text. If either is missing, the share is skipped and only logged.
            if (referralRootData == null || TextUtils.isEmpty(referralRootData.getLink()) ||
                    TextUtils.isEmpty(referralRootData.getCode())) {
                DLog.d(TAG, "[SHARE] " + "share referral link to kakao talk.. link data is empty..");
                return;
            }

            String title = getString(R.string.share_referral_link_to_kakao_title);
            String text = getString(R.string.share_referral_link_to_kakao_content_foramt, referralRootData.getCode());
            String imageUrl = FileManager.getInstance().getImageUrl("cb640a56-5036-4e1f-9c69-0f0f76e26d56");
            // The suffix is added directly to the URL returned by FileManager.
            imageUrl += "-small";
            String link = referralRootData.getLink();

            // Builds a feed card whose image and single button both open the referral link, with
            // the same URL for web and mobile web. The card declares its image as 480x252.
            FeedTemplate.Builder builder = FeedTemplate.newBuilder(ContentObject.newBuilder(title, imageUrl,
                    LinkObject.newBuilder().setWebUrl(link)
                            .setMobileWebUrl(link).build())
                    .setImageWidth(480)
                    .setImageHeight(252)
                    .setDescrption(text)
                    .build()).addButton(new ButtonObject(getString(R.string.share_referral_link_to_kakao_link_text),
                    LinkObject.newBuilder().setWebUrl(link)
                            .setMobileWebUrl(link).build()));
            FeedTemplate params = builder.build();

            // The result arrives later through the callback. Success is only logged, and failure
            // shows the SDK's error message if it has one.
            KakaoLinkService.getInstance().sendDefault(this, params, new ResponseCallback<KakaoLinkResponse>() {
                @Override
                public void onFailure(ErrorResult errorResult) {
                    // A new Exception is passed so the log entry carries a stack trace even though
                    // ErrorResult is not a throwable.
                    DLog.e(TAG, "kakao share error" + (errorResult != null ? errorResult.toString() : "empty"), new Exception("kakao share error"));
                    try {
                        if (errorResult != null) {
                            String errorMsg = errorResult.getErrorMessage();
                            if (!TextUtils.isEmpty(errorMsg)) {
                                // A failure with an empty message is logged but shows the user
                                // nothing.
                                Toast.makeText(ReferralDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        DLog.e(TAG, "show toast message error", e);
                    }
                }

                @Override
                public void onSuccess(KakaoLinkResponse result) {
                    DLog.d(TAG, "[SHARE] " + "kakao share success!!");
                }
            });

        } catch (Exception e) {
            DLog.e(TAG, "[SHARE] " + "share by kakao talk error!!", e);
        }
    }

    private void shareReferralLink() {
        try {
            // Unlike the Kakao share, only the link is checked here.
            if (referralRootData == null || TextUtils.isEmpty(referralRootData.getLink())) {
                return;
            }
            // Joins the Kakao title, the code sentence and the link with newlines, so one
            // plain-text message carries all three into any app the user picks.
            String sendText = getString(R.string.share_referral_link_to_kakao_title) +
                    "\n" + getString(R.string.share_referral_link_to_kakao_content_foramt, referralRootData.getCode()) +
                    "\n" + referralRootData.getLink();

            // Allow the user to share the text
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, sendText);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.share_referral_link_title));
            // Passing null as the chooser title leaves the chooser's heading to the system.
            // EXTRA_TITLE is a separate title for the shared content.
            startActivity(Intent.createChooser(sharingIntent, null));
        } catch (Exception e) {
            DLog.e(TAG, "share referral link error", e);
        }
    }

    /**
     * button click listener
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.share_referral_kakao_button:
                    shareReferralKakao();
                    break;
                case R.id.share_referral_link_button:
                    shareReferralLink();
                    break;
                case R.id.copy_referral_code_button:
                    copyReferralCode();
                    break;
                default:
                    break;
            }
        }
    };
}
