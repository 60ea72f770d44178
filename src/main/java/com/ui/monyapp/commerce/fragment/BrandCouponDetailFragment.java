/*
 * Shows one gifticon coupon passed in through the fragment arguments and lets the user delete it.
 * onCreateView binds the views, sets up the WebView and reads the Parcelable coupon. updateView
 * then fills in the image, a barcode bitmap drawn from the coupon's barcode number and encoding
 * type, the title and the detail page. The menu's delete item opens a confirmation dialog, and
 * confirming sends the use-offline-coupon request on a background task. On success the host
 * activity finishes with RESULT_OK and the coupon's issued id; couponData and utility are the
 * state shared across these steps.
 */
package com.ui.monyapp.commerce.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.commerce.Coupon;
import me.velmevex.library.entity.commerce.OffLineCoupon;
import me.velmevex.library.entity.commerce.type.BarcodeEncType;
import me.velmevex.library.entity.request.commerce.RequestUseOfflineCoupon;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.commerce.CouponManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 
 * 기프티콘 상세페이지입니다.
 * 
 *
 */
public class BrandCouponDetailFragment extends RecycledImageFragment{
	private static final String TAG = "BrandCouponDetailFragment";
	/**
	 * Argument key under which the caller puts the Coupon Parcelable that onCreateView reads.
	 */
	public static final String KEY_PARCELABLE_COUPON = "KEY_PARCELABLE_COUPON";
	
	/**
	 * WIDTH and HEIGHT are both passed to the encoder and used as the bitmap size, so the drawing
	 * loops cover a 320 by 100 pixel area.
	 */
	public final int WIDTH =320;
	public final int HEIGHT =100;
	
	// view
	private Coupon couponData = null;
	
	private ImageView mainImageView = null;
	private ImageView barcodeImageView = null;
	
	private TextView couponBarcodeNumberView = null;
	private TextView couponDetailNameTextView = null;
	private WebView couponContentWebView = null;
	
	// utility
	private UtilityClass utility = new UtilityClass();
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Needed so onCreateOptionsMenu is called and the delete item appears.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Any failure while building the view is logged and null is returned, so the fragment
		// shows no content.
		try {
			View V = inflater.inflate(R.layout.brand_coupon_detail_fragment_layout, container, false);
			
			// main image view
			mainImageView = (ImageView) V.findViewById(R.id.main_image_view);
			
			// barcode image view
			barcodeImageView = (ImageView) V.findViewById(R.id.coupon_barcode_image_view);
			
			// barcode number
			couponBarcodeNumberView = (TextView) V.findViewById(R.id.coupon_barcode_number);
			
			// coupon name
			couponDetailNameTextView = (TextView) V.findViewById(R.id.coupon_detail_name_text);
			
			// coupon detail url web view
			couponContentWebView = (WebView) V.findViewById(R.id.coupon_content_web_view);
			
			// web view
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				// Reached only on API 14 through 18, where only a WebChromeClient is set and links
				// keep the WebView's default handling.
				couponContentWebView.setWebChromeClient(new WebChromeClient());
			} else {
				// On every other API level a WebViewClient decides per URL whether the WebView or
				// an outside app opens it.
				couponContentWebView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,String url) {
						// Navigation not started by a tap on a link, such as a server redirect,
						// loads in place.
						WebView.HitTestResult hitTestResult = view.getHitTestResult();
						if (hitTestResult == null || hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
							return false;
						}
						Uri uri = Uri.parse(url);
						// A tapped link opens in whatever app handles ACTION_VIEW for its URI, so
						// the coupon detail page stays loaded here.
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						getActivity().startActivity(intent);
						
						// Returning true stops the WebView from also loading the URL it just
						// handed off.
						return true;
					}
				});
			}
			
			WebSettings settings = couponContentWebView.getSettings();
			// Multiple-window support and JavaScript are set before updateView loads the detail
			// URL, so the page's scripts run on the first load.
			couponContentWebView.getSettings().setSupportMultipleWindows(true);
			settings.setJavaScriptEnabled(true);
			
			// get data
			Bundle args = getArguments();
			if(args != null){
				// Stays null when no arguments are given; updateView then shows nothing and
				// deleteCoupon returns early.
				couponData = args.getParcelable(KEY_PARCELABLE_COUPON);
			}
			
			// updateView runs only after every view field is bound, since it writes into each of
			// them.
			updateView();
			
			return V;
		} catch (Exception e) {
			UserLog.e(TAG, " onCreateView()", e);
		}
		
		return null;
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		
		inflater.inflate(R.menu.brand_coupon_detail_page_menu, menu);
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the delete item is consumed here; any other item goes to the superclass.
		if(item.getItemId() == R.id.delete_coupon){
			deleteButtonClick();
		}else{
			return super.onOptionsItemSelected(item);
		}
		
		return true;
	}
	
	private void deleteButtonClick(){
		UserLog.d(TAG, "[ADS] delete coupon button click");
		
		try {
			if(utility == null){
				return;
			}
			
			// The dialog reuses the log-out dialog's button labels. Only the positive button leads
			// to deleteCoupon; the negative one does nothing.
			utility.showAlertDialog(getString(R.string.brand_coupon_delete_message), 
					getString(R.string.account_dialog_log_out_positive_button), 
					getString(R.string.account_dialog_log_out_negative_button), 
					new UtilityClass.IAlertFunction() {
					
					@Override
					public void positiveFunc() {
						deleteCoupon();
					}
					
					@Override
					public void negativeFunc() {}
			}, getContext());
			
		} catch (Exception e) {
			UserLog.e(TAG, "delete coupon error", e);
		}
	}
	
	/**
	 * Deletion is carried out as a use-offline-coupon request for the coupon's UUID. The UUID is
	 * read on the UI thread and passed in as the task's single parameter.
	 */
	private void deleteCoupon(){
		if(couponData == null){
			UserLog.d(TAG, "coupon data is empty..");
			return;
		}
		
		new AsyncTask<String, Void, Boolean>(){
			protected void onPreExecute() {
				super.onPreExecute();
				
				try {
					if(utility != null){
						utility.toggleProgressBar(getString(R.string.progress_bar_wait), getContext(), true);
					}
				} catch (Exception e) {
					UserLog.e(TAG, "on pre execute error", e);
				}
			}
			@Override
			protected Boolean doInBackground(String... params) {
				// Without a UUID the task reports false, which onPostExecute treats as a failure.
				if(params == null || params.length < 1){
					return false;
				}
				
				try {
					String couponUuid = params[0];
					Token token = BasicDataManager.getInstance().getToken();
					RequestUseOfflineCoupon request = new RequestUseOfflineCoupon();
					request.setCouponUuid(couponUuid);
					
					boolean resultFlag = CouponManager.getInstance().useOfflineCoupon(token, request);
					if(resultFlag){
						UserLog.d(TAG, "use offline coupon success!!");
					}else{
						UserLog.d(TAG, "use offline coupon fail..");
					}
					
					return resultFlag;
				} catch (NetworkErrorException e) {
					UserLog.w(TAG, "use offline coupon NetworkErrorException error", e);
				} catch (ValidateTokenException e) {
					UserLog.e(TAG, "use offline coupon ValidateTokenException error", e);
				} catch (NotFoundException e) {
					UserLog.e(TAG, "use offline coupon NotFoundException error", e);
				} catch (Exception e) {
					UserLog.e(TAG, "use offline coupon error", e);
				}
				
				// Null after any caught exception; onPostExecute treats null the same as false and
				// shows the failure toast.
				return null;
			}
			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				
				try {
					if(utility != null){
						utility.toggleProgressBar("", null);
					}
					
					// result is a boxed Boolean that can be null, so it is checked before
					// unboxing.
					if(result != null && result){
						// On success the screen closes instead of refreshing and hands the issued
						// id back to the caller.
						finishWithData(couponData.getIssuedId(), true);
					}else{
						Toast.makeText(getContext(), getString(R.string.coupon_delete_fail), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					UserLog.e(TAG, "on post execute error", e);
				}
			}
		}.execute(couponData.getCouponUuid());
	}
	
	/**
	 * Puts the issued id and deleted flag under fixed string keys, then sets RESULT_OK and
	 * finishes the host activity. Whoever reads this result must use the same two keys.
	 */
	private void finishWithData(String issuedId, boolean isDeleted) {
		try {
			Intent data = new Intent();
			data.putExtra("DATA_KEY_STRING_COUPON_ISSUED_ID", issuedId);
			data.putExtra("DATA_KEY_BOOLEAN_IS_COUPON_DELETED", isDeleted);
			
			getActivity().setResult(Activity.RESULT_OK, data);
			getActivity().finish();
		} catch (Exception e) {
			UserLog.e(TAG, "finish with data error", e);
		}
	}
	
	/**
	 * Only OffLineCoupon carries the barcode, image and description URL. A coupon of any other
	 * subtype, like a null coupon, leaves the views as inflated.
	 */
	private void updateView(){
		if(couponData == null){
			return;
		}
		
		if(!(couponData instanceof OffLineCoupon)){
			UserLog.d(TAG, "[ADS] coupon type error");
			return;
		}
		
		String barcodeNumber = ((OffLineCoupon)couponData).getBarcode();
		BarcodeEncType type = ((OffLineCoupon)couponData).getBarcodeEncType();
		String resourceUuid = ((OffLineCoupon)couponData).getImageUuid();
		
		// show main image
		if(!TextUtils.isEmpty(resourceUuid) && mainImageView != null){
			// The image is fetched by its resource UUID through the base class's image loading,
			// with product_background as the placeholder.
			PhotoToLoad photo = new PhotoToLoad(ImageCacheTag.mid, resourceUuid, mainImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background);
			showImage(photo);
		}
		
		// display barcode iamge
		BarcodeFormat barcodeFormat = getBarcodeFormat(type);
		// An empty or null barcode number still reaches displayBarcode. If the encoder rejects it,
		// the error is logged there and the barcode image stays unset.
		displayBarcode(barcodeNumber, barcodeFormat);
		
		// display barcdoe number text view
		if(couponBarcodeNumberView != null){
			couponBarcodeNumberView.setText(barcodeNumber);
		}
		
		// display coupon name
		if(couponDetailNameTextView != null){
			String title = couponData.getTitle();
			
			couponDetailNameTextView.setText(title);
		}
		
		String detailUrl = ((OffLineCoupon)couponData).getDescUrl();
		if(!TextUtils.isEmpty(detailUrl)){
			if(!detailUrl.startsWith("http://") && !detailUrl.startsWith("https://")){
				couponContentWebView.loadUrl("http://" + detailUrl);
			}else{
				couponContentWebView.loadUrl(detailUrl);
			}
		}
	}
	
	private void displayBarcode(String barcodeStr, BarcodeFormat barcodeFormat){
		try {
			if(barcodeImageView == null){
				return;
			}
			
			// The loops below read only the first WIDTH by HEIGHT cells of the matrix. Content the
			// chosen format rejects makes encode throw, and the exception is logged below.
			BitMatrix matrix = new MultiFormatWriter().encode(barcodeStr, barcodeFormat, WIDTH, HEIGHT);
			Bitmap bmp = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
			for(int x = 0; x < WIDTH; x++){
				for(int y = 0; y < HEIGHT; y++){
					// Set cells become black and clear cells white, which means 320 × 100 = 32,000
					// setPixel calls per barcode.
					bmp.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
				}
			}
			
			barcodeImageView.setImageBitmap(bmp);
			barcodeImageView.invalidate();
			
		} catch (Exception e) {
			UserLog.e(TAG, "display barcode image error", e);
		}
	}


	/**
	 * Maps the coupon's encoding type to a ZXing format. Types with a direct match use it. The
	 * other listed types, any unlisted type and null all return CODE_128, since equals on a
	 * constant never matches null.
	 */
	private BarcodeFormat getBarcodeFormat(BarcodeEncType type) {
		if(BarcodeEncType.CODE39.equals(type)){
			return BarcodeFormat.CODE_39;
		}
		else if(BarcodeEncType.CODE93.equals(type)){
			return BarcodeFormat.CODE_93;
		}
		else if(BarcodeEncType.CODE128.equals(type)){
			return BarcodeFormat.CODE_128;
		}
		else if(BarcodeEncType.KAN_13.equals(type)){
			// FIXME how to handling kane 13?
			return BarcodeFormat.CODE_128;
		}
		else if(BarcodeEncType.KAN_8.equals(type)){
			// FIXME how to handling kane 8?
			return BarcodeFormat.CODE_128;
		}
		else if(BarcodeEncType.EAN_13.equals(type)){
			return BarcodeFormat.EAN_13;
		}
		else if(BarcodeEncType.EAN_8.equals(type)){
			return BarcodeFormat.EAN_8;
		}
		else if(BarcodeEncType.UPC_A.equals(type)){
			return BarcodeFormat.UPC_A;
		}
		else if(BarcodeEncType.UPC_E.equals(type)){
			return BarcodeFormat.UPC_E;
		}
		else if(BarcodeEncType.ISBN.equals(type)){
			// FIXME how to handling isbn
			return BarcodeFormat.CODE_128;
		}
		else if(BarcodeEncType.ISMN.equals(type)){
			// FIXME how to handling ismn
			return BarcodeFormat.CODE_128;
		}
		else if(BarcodeEncType.ISSN.equals(type)){
			// FIXME how to handling issn
			return BarcodeFormat.CODE_128;
		}
		else if(BarcodeEncType.ITF.equals(type)){
			return BarcodeFormat.ITF;
		}
		else if(BarcodeEncType.ITF_14.equals(type)){
			// FIXME how to handling itf-14
			return BarcodeFormat.CODE_128;
		}
		else if(BarcodeEncType.MSI.equals(type)){
			// FIXME how to handling msi
			return BarcodeFormat.CODE_128;
		}
		else if(BarcodeEncType.MSI10.equals(type)){
			// FIXME how to handling msi 10
			return BarcodeFormat.CODE_128;
		}
		else if(BarcodeEncType.MSI11.equals(type)){
			// FIXME how to handling msi 11
			return BarcodeFormat.CODE_128;
		}
		else if(BarcodeEncType.MSI1010.equals(type)){
			// FIXME how to handling msi 1010
			return BarcodeFormat.CODE_128;
		}
		else if(BarcodeEncType.MSI1110.equals(type)){
			// FIXME how to handling msi 1110
			return BarcodeFormat.CODE_128;
		}
		else if(BarcodeEncType.Pharmacode.equals(type)){
			// FIXME how to handling pharmacode
			return BarcodeFormat.CODE_128;
		}
		else if(BarcodeEncType.CODABAR.equals(type)){
			return BarcodeFormat.CODABAR;
		}
		
		return BarcodeFormat.CODE_128;
	}
	

}
