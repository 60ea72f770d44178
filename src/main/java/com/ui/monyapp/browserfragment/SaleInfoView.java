/*
 * Renders one sale card: a badge picked by sale type, name, description, period, place, and a
 * D-day countdown for sales ending within 30 days. updateBaseData is the home-feed entry point. It
 * forces home mode and brand display, shapes the card background by the card's position in the
 * list, and then delegates to updateData. Other callers use updateData directly. Unless in detail
 * mode, tapping the card runs CommandOpenBrandSaleDetailedActivity. On the home feed it passes
 * only the sale's UUID and logs an analytics event; elsewhere it passes the whole SaleInfo and
 * logs nothing.
 */
package com.ui.monyapp.browserfragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenBrandSaleDetailedActivity;
import com.ui.monyapp.homeview.data.SaleInfoData;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.card.utils.CardBackgroundUtil;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

import me.velmevex.library.entity.brand.SaleInfo;
import me.velmevex.library.entity.type.SaleType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class SaleInfoView extends RelativeLayout implements IItemView<SaleInfo>, IBaseHomeView<SaleInfoData> {
	private final static String TAG = SaleInfoView.class.getSimpleName();
	/**
	 * Held weakly so the card does not keep the loader alive; without a live loader, the badge
	 * drawable is left as it was.
	 */
	private WeakReference<IRecycleUtils> mRecycledUtils = null;
	/**
	 * Passed to the detail command as its brand-show flag. It is set by setShowType and forced
	 * true by updateBaseData.
	 */
	private boolean isBrandShow = false;
	private ImageView brand_sale_image = null;
	private TextView brand_info_title = null;
	private TextView brand_info_content = null;
	private TextView d_day_count = null;
	private TextView brand_sale_period_value = null;
	private TextView brand_sale_location_value = null;
	
	private RelativeLayout rootLayout = null;
	/**
	 * Decides whether the detail command gets only the sale's UUID or the whole object, and
	 * whether a click is logged.
	 */
	private boolean isHomeView = false;
	/**
	 * When true, updateData attaches no click listener. Setting it after a listener was attached
	 * does not remove that listener.
	 */
	private boolean isDetailedPage = false;
	private RelativeLayout backgroundLayout = null;

	public SaleInfoView(Context context) {
		super(context);
		init();
	}

	public SaleInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SaleInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	public void setRecycledImageUtils(IRecycleUtils utils) {
		mRecycledUtils = new WeakReference<IRecycleUtils>(utils);
	}

	public void setIsHomeView(boolean isHomeView) {
		this.isHomeView = isHomeView;
	}
	
	public void setShowType(boolean isShowType) {
		this.isBrandShow = isShowType;
	}
	
	
	public void setIsDetailedPage(boolean isDetailedPage){
		this.isDetailedPage = isDetailedPage;
	}

	private void init() {
		try {
			LayoutInflater.from(getContext()).inflate(R.layout.browser_liked_brand_news, this);
			
			brand_sale_image = (ImageView) findViewById(R.id.brand_sale_image);
			brand_info_title = (TextView) findViewById(R.id.brand_info_title);
			d_day_count = (TextView) findViewById(R.id.d_day_count);
			brand_info_content = (TextView) findViewById(R.id.brand_info_content);
			brand_sale_period_value = (TextView) findViewById(R.id.brand_sale_period_value);
			brand_sale_location_value = (TextView) findViewById(R.id.brand_sale_location_value);
			
			backgroundLayout = (RelativeLayout) findViewById(R.id.background_layout);
			rootLayout = (RelativeLayout) findViewById(R.id.root_layout);

		} catch (Exception e) {
			UserLog.e(TAG, " init()", e);
		}
	}

	@Override
	public void updateBaseData(SaleInfoData baseData) {
		try {
			// These flags are set before the null check, so even a null baseData leaves the card
			// in home mode.
			isHomeView = true;
			isBrandShow = true;

			if(baseData == null) {
				return;
			}
			
			backgroundLayout.setBackgroundColor(this.getResources().getColor(R.color.white));
			CardBackgroundUtil.getInstance().setLeftRightMargin(backgroundLayout);
			
			int viewType = baseData.getIndex();
			// Position picks the background shape: the last item gets "under", the first gets
			// "upper", and the rest get "side". Example: with size 3, index 0 is upper, 1 is side
			// and 2 is under. With a single item, index 0 meets 0 >= 0 first, so it gets the under
			// shape.
			if(viewType >= (baseData.getSize() - 1)) {
				CardBackgroundUtil.getInstance().setBackgroundUnder(rootLayout);
			} else if(viewType == 0) {
				CardBackgroundUtil.getInstance().setBackgroundUpper(rootLayout);
			} else {
				CardBackgroundUtil.getInstance().setBackgroundSide(rootLayout);
			}
			
			final SaleInfo saleInfo = baseData.getSaleInfo();
			if(saleInfo != null){
				updateData(saleInfo);
			}
			
		} catch (Exception e) {
			UserLog.e(TAG, "update base data error", e);
		}
	}

	@Override
	public void updateData(final SaleInfo saleInfo) {
		if(saleInfo == null) {
			return;
		}

		try {
			try {
				if(mRecycledUtils != null && mRecycledUtils.get() != null) {
					
					// Each listed sale type maps to a bundled drawable, loaded as a thumbnail with
					// bs_eye as the fallback. Any other type loads nothing and leaves
					// brand_sale_image unchanged.
					if(saleInfo.getSaleType() == SaleType.fifty) {
						mRecycledUtils.get().showImage(new PhotoToLoad(
								ImageCacheTag.thumbnail,
								R.drawable.sale50,
								brand_sale_image,
								SizeUtilClass.Criteria.VIEW_RECT,
								R.drawable.bs_eye));
			
					} else if(saleInfo.getSaleType() == SaleType.forty) {	
						mRecycledUtils.get().showImage(new PhotoToLoad(
								ImageCacheTag.thumbnail,
								R.drawable.sale40,
								brand_sale_image,
								SizeUtilClass.Criteria.VIEW_RECT,
								R.drawable.bs_eye));
					} else if(saleInfo.getSaleType() == SaleType.thirty) {
						mRecycledUtils.get().showImage(new PhotoToLoad(
								ImageCacheTag.thumbnail,
								R.drawable.sale30,
								brand_sale_image,
								SizeUtilClass.Criteria.VIEW_RECT,
								R.drawable.bs_eye));
					} else if(saleInfo.getSaleType() == SaleType.twenty) {					
						mRecycledUtils.get().showImage(new PhotoToLoad(
								ImageCacheTag.thumbnail,
								R.drawable.sale20,
								brand_sale_image,
								SizeUtilClass.Criteria.VIEW_RECT,
								R.drawable.bs_eye));
					} else if(saleInfo.getSaleType() == SaleType.ten) {
						mRecycledUtils.get().showImage(new PhotoToLoad(
								ImageCacheTag.thumbnail,
								R.drawable.sale10,
								brand_sale_image,
								SizeUtilClass.Criteria.VIEW_RECT,
								R.drawable.bs_eye));
					}else if(saleInfo.getSaleType() == SaleType.gift) {
						mRecycledUtils.get().showImage(new PhotoToLoad(
								ImageCacheTag.thumbnail,
								R.drawable.gift,
								brand_sale_image,
								SizeUtilClass.Criteria.VIEW_RECT,
								R.drawable.bs_eye));
					}else if(saleInfo.getSaleType() == SaleType.newProduct) {
						mRecycledUtils.get().showImage(new PhotoToLoad(
								ImageCacheTag.thumbnail,
								R.drawable.new_,
								brand_sale_image,
								SizeUtilClass.Criteria.VIEW_RECT,
								R.drawable.bs_eye));
					}else if(saleInfo.getSaleType() == SaleType.limited) {
						mRecycledUtils.get().showImage(new PhotoToLoad(
								ImageCacheTag.thumbnail,
								R.drawable.limited,
								brand_sale_image,
								SizeUtilClass.Criteria.VIEW_RECT,
								R.drawable.bs_eye));
					} else if(saleInfo.getSaleType() == SaleType.onePlusOne) {
						mRecycledUtils.get().showImage(new PhotoToLoad(
								ImageCacheTag.thumbnail,
								R.drawable.oneplus,
								brand_sale_image,
								SizeUtilClass.Criteria.VIEW_RECT,
								R.drawable.bs_eye));
					}
					
				}
				
				brand_info_title.setText(saleInfo.getName());
				
				brand_info_content.setText(String.format(this.getResources().getString(R.string.brand_sale_description_value), saleInfo.getDescription()));
				
				// The period values are unboxed into Date. If either is null, this throws into the
				// inner catch, which skips the location and D-day, while the click listener below
				// is still attached.
				brand_sale_period_value.setText(String.format(this.getResources().getString(R.string.brand_sale_period_value), 
						UtilityClass.getDate(new Date(saleInfo.getPeriodStart()), this.getContext()), 
						UtilityClass.getDate(new Date(saleInfo.getPeriodEnd()), this.getContext())));
				
				brand_sale_location_value.setText(saleInfo.getPurchaseAt());
				
				// The D-day label shows only for 0 to 30 days left, and turns orange at 7 or
				// fewer. Example: a sale ending in 5 days shows the brand_sale_d_day text with 5,
				// in orange; one ending in 40 days hides the label.
				int dDayCount = getDDayCount(saleInfo.getPeriodEnd());
				if(dDayCount >= 0 && dDayCount <= 30) {
					d_day_count.setVisibility(View.VISIBLE);
					d_day_count.setText(String.format(this.getResources().getString(R.string.brand_sale_d_day), dDayCount));
					
					if(dDayCount <= 7) {
						d_day_count.setTextColor(this.getResources().getColor(R.color.orange_ff5400));
					}
				} else {
					d_day_count.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				UserLog.e(TAG, " updateData().onPostExecute()", e);
			}
			
			// The listener captures this call's saleInfo, and each update replaces it, so a tap
			// always opens the latest sale.
			if(isDetailedPage == false){
				rootLayout.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try {
							CommandOpenBrandSaleDetailedActivity command;
							// Home cards pass only the UUID; other lists pass the full SaleInfo
							// they already hold.
							if(isHomeView) {
								command = new CommandOpenBrandSaleDetailedActivity(SaleInfoView.this.getContext(), saleInfo.getUuid());
							} else {
								command = new CommandOpenBrandSaleDetailedActivity(SaleInfoView.this.getContext(), saleInfo);
							}
							
							command.setBrandShow(isBrandShow);
							command.execute();
							
							if(isHomeView == true) {
								String action = saleInfo != null ? saleInfo.getName() : "";
								UserLog.logEventIncreaseValueForGA("InfiniteHome", "ReadModule-SaleInfo", action, false);
							}
						} catch (Exception e) {
							UserLog.e(TAG, " this.onClick()", e);
						}
					}
				});
			}
	
		} catch (Exception e) {
			UserLog.e(TAG, " updateData()", e);
		}
	}
	
	/**
	 * Takes the milliseconds left until end, converts them to seconds, then to whole days by
	 * integer division, which truncates toward zero. Example: 3 days 5 hours ahead is 277200 s /
	 * 86400 = 3. An end 12 hours past also gives 0, so the label still shows. A null end fails on
	 * unboxing and returns -1, which hides the label.
	 */
	private int getDDayCount(Long end) {
		try {
			Calendar now = Calendar.getInstance();
			long diff = end - now.getTimeInMillis();
			diff = diff / 1000; // milliseconds --> seconds
			return (int) diff / (60*60*24);
		} catch (Exception e) {
			UserLog.e(TAG, " getDDayCount()", e);
		}
		return -1;
	}
	
}
