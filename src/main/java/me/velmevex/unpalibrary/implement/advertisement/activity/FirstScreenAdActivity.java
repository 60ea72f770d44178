/*
 * Shows one native interstitial ad, read from the CommandOpenFirstScreenAdActivity parcelable in
 * the launch intent. On creation it attaches one shared click listener to the background layout,
 * the cancel and force-close buttons and the image, then loads the image and reports an
 * impression. Tapping the image opens the ad's connected content, reports a click and closes the
 * screen. The force-close button also saves the ad's UUID through saveForceCloseAdKey. Each step
 * checks for a missing ad and logs exceptions instead of throwing.
 */
package me.velmevex.unpalibrary.implement.advertisement.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenFirstScreenAdActivity;
import com.ui.monyapp.utils.IssueOpenHelper;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.sns.ad.entity.AdInfo;
import me.velmevex.library.sns.ad.entity.NativeAd;
import me.velmevex.library.sns.ad.type.AdAreaType;
import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.advertisement.AdsDataManager;
import me.velmevex.unpalibrary.utils.DLog;

public class FirstScreenAdActivity extends RecycledImageActivity {

	private static final String TAG = FirstScreenAdActivity.class.getSimpleName();

	private ImageView adImageView = null;

	/**
	 * Null when the intent carries no command extra; every method below then returns without work,
	 * so the screen still closes on a tap.
	 */
	private NativeAd interstitialAd = null;

	@Override
	public void onCreate(final Bundle savedInstanceState) {

		try {
			super.onCreate(savedInstanceState);

			// Fades in on open; onBackPressed pairs this with a fast fade-out.
			overridePendingTransition(R.anim.anim_fade_in_fast, 0);

			setContentView(R.layout.first_screen_ad_activity_layout);

			Intent intent = getIntent();
			if(intent != null) {
				// The extra is keyed by the command's simple class name, so the sender must put it
				// under that same key.
				CommandOpenFirstScreenAdActivity commandOpenFirstScreenAdActivity = (CommandOpenFirstScreenAdActivity)intent.getParcelableExtra(CommandOpenFirstScreenAdActivity.class.getSimpleName());
				if(commandOpenFirstScreenAdActivity != null) {
					interstitialAd = commandOpenFirstScreenAdActivity.getInterstitialAd();
				}
			}

			adImageView = (ImageView)findViewById(R.id.ad_image_view);

			View popupActivityLayout = findViewById(R.id.popup_activity_layout);
			popupActivityLayout.setOnClickListener(buttonClickListener);

			View forceCloseButton = findViewById(R.id.force_close_button);
			forceCloseButton.setOnClickListener(buttonClickListener);

			View cancelButton = findViewById(R.id.cancel_button);
			cancelButton.setOnClickListener(buttonClickListener);

			adImageView.setOnClickListener(buttonClickListener);

			// Must come after adImageView is found, because the image load and the sizing below
			// read and change its layout params.
			initAdvertisementImage();

			//임프레션보내기
			sendAdImpression();
		}catch(Exception e) {
			DLog.e(TAG, "on create error !!", e);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		overridePendingTransition(0, R.anim.anim_fade_out_fast);

		finish();
	}

	private void initAdvertisementImage() {

		try {
			if(interstitialAd == null) return;

			ResourceObject object = interstitialAd.getMainResource();
			if(object == null) return;

			// Without an image UUID no load is started and the view keeps its size from the
			// layout.
			if(TextUtils.isEmpty(object.getImageResourceUuid())) return;

			// Loads the mid-size cached image by its UUID into the view, and also passes the
			// product_background drawable.
			showImage(new PhotoToLoad(ImageCacheTag.mid, object.getImageResourceUuid(), adImageView, SizeUtilClass.Criteria.WIDTH_FULL, R.drawable.product_background));

            //가로 기준 1:1 비율로 광고 이미지 높이를 맞춘다.
            if (adImageView.getLayoutParams().width > 0) {
                SizeUtilClass.Size size = SizeUtilClass.getInstance().getSizeByCriteria(360.0, 360.0, adImageView.getLayoutParams().width, SizeUtilClass.Criteria.WIDTH_FULL);
                adImageView.getLayoutParams().height = (int) size.getHeight();
            } else if (adImageView.getLayoutParams().width == LinearLayout.LayoutParams.MATCH_PARENT) {
                int screenSize = getResources().getDisplayMetrics().widthPixels;

                SizeUtilClass.Size size = SizeUtilClass.getInstance().getSizeByCriteria(360.0, 360.0, screenSize, SizeUtilClass.Criteria.WIDTH_FULL);

                adImageView.getLayoutParams().width = screenSize;
                adImageView.getLayoutParams().height = (int) size.getHeight();
            }


		}catch(Exception e) {
			DLog.e(TAG, "init advertisement image error", e);
		}
	}

	/**
	 * One listener serves four views: the background, cancel and force-close views close the
	 * screen, and the image opens the ad.
	 */
	private View.OnClickListener buttonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch(view.getId()) {
                case R.id.popup_activity_layout:
                case R.id.cancel_button:
                case R.id.force_close_button:
                    // Only force-close saves the ad's key; cancel and background taps close
                    // without saving.
                    if(view.getId() == R.id.force_close_button) {
                        saveForceCloseData();
                    }

                    onBackPressed();
					break;
				case R.id.ad_image_view:
					openAdDetailPage();
					break;
			}
		}
	};

	private void saveForceCloseData() {
		try {
			if(interstitialAd == null) return;

			// InterstitialAdManager reads the force-close key list and skips any ad whose UUID is
			// in it.
			QoopicPreferences.saveForceCloseAdKey(this, interstitialAd.getAdInfo().getAdUuid());
		}catch(Exception e) {
			DLog.e(TAG, "save force close data error", e);
		}
	}

	private void openAdDetailPage() {
		try {
			if(interstitialAd == null) {
				return;
			}

            // Opens the content the ad points to by its connected type name and UUID; if this
            // throws, no click is reported and the screen stays open.
            IssueOpenHelper.open(FirstScreenAdActivity.this, interstitialAd.getConnectedType().name(), interstitialAd.getConnectedUuid());

			//클릭보내기
			sendAdClick();

			// Closes the ad screen once the detail page has been opened.
			onBackPressed();

		}catch(Exception e) {
			DLog.e(TAG, "open ad detail page error", e);
		}
	}

	/**
	 * Reports the impression under the start-home banner area, the same area the ads were fetched
	 * for; a null AdInfo sends nothing.
	 */
	private void sendAdImpression() {
		try {
			if(interstitialAd == null) return;

			try {
				AdInfo adInfo = interstitialAd.getAdInfo();
				if(adInfo != null) {
					AdAreaType adAreaType = AdAreaType.startHomeBanner;
					AdsDataManager.getInstance().sendImpression(adAreaType, adInfo.getAdUuid());
					return;
				}
			}catch(Exception e) {
				DLog.e(TAG, "send impression error", e);
			}

			return;
		}catch(Exception e) {
			DLog.e(TAG, "send ad impression error", e);
		}
	}

	private void sendAdClick() {
		try {
			if(interstitialAd == null) return;

			AdInfo adInfo = interstitialAd.getAdInfo();
			if(adInfo != null) {
				AdAreaType adAreaType = AdAreaType.startHomeBanner;
				// Click reports pass the whole AdInfo as well as the UUID.
				AdsDataManager.getInstance().sendClickData(adAreaType, adInfo.getAdUuid(), adInfo);
			}
		}catch(Exception e) {
			DLog.e(TAG, "send ad click error", e);
		}
	}
}
