/*
 * Shows up to three brands side by side, each slot with a symbol image, a name and a like control,
 * and opens a brand's listing when its selector is tapped. A list adapter drives it through
 * updateData with a list of brands. A home feed uses updateBaseData instead, which applies card
 * styling, marks the view as a home item and then delegates to updateData. Images load only after
 * setRecycledImageUtils has supplied a loader, which the view holds weakly. Every public step is
 * wrapped so that errors are logged rather than thrown.
 */
package com.ui.monyapp.brand.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenBrandListableActivity;
import com.ui.monyapp.homeview.data.BrandListData;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.LikeView;
import com.ui.monyapp.view.RecyclingImageView;
import com.ui.monyapp.view.card.utils.CardBackgroundUtil;

import java.lang.ref.WeakReference;
import java.util.List;

import me.velmevex.library.entity.brand.Brand;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 
 * Brand like view
 * 
 */
public class BrandLikeView extends RelativeLayout implements IItemView<List<Brand>>, IBaseHomeView<BrandListData>{
	private static final String TAG = BrandLikeView.class.getSimpleName();

	/**
	 * Held weakly so this view does not keep the image loader alive; once the loader has been
	 * collected, get() returns null and updateData skips image loading while still filling names
	 * and like controls.
	 */
	private WeakReference<IRecycleUtils> mRecycledUtils = null;

	private RelativeLayout rootLayout = null;

	private RecyclingImageView brandImage1 = null;
	private RecyclingImageView brandImage2 = null;
	private RecyclingImageView brandImage3 = null;

	private TextView brandName1 = null;
	private TextView brandName2 = null;
	private TextView brandName3 = null;

	private LikeView likeView1 = null;
	private LikeView likeView2 = null;
	private LikeView likeView3 = null;
	
	private RelativeLayout brandLayout1 = null;
	private RelativeLayout brandLayout2 = null;
	private RelativeLayout brandLayout3 = null;
	
	private View selector1 = null;
	private View selector2 = null;
	private View selector3 = null;
	
	/**
	 * Set to true by updateBaseData and never cleared in this class; when true, selector taps also
	 * log a popular-brand analytics event with the tapped brand's name.
	 */
	private boolean isHomeView = false;
	
    private RelativeLayout backgroundLayout = null;

	public BrandLikeView(Context context) {
		super(context);
        init();
	}

	public BrandLikeView(Context context, AttributeSet attrs) {
		super(context, attrs);
        init();
	}

	public BrandLikeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        init();
	}

	public void setRecycledImageUtils(IRecycleUtils utils) {
		mRecycledUtils = new WeakReference<IRecycleUtils>(utils);
	}

	/**
	 * Called from every constructor. Inflates the layout into this view, looks up each slot's
	 * views by id and sizes all three image views through SizeUtilClass with the same arguments. A
	 * failure here is logged and leaves the later fields null, so later calls fail inside their
	 * own try blocks.
	 */
	public void init() {
		try {
			final LayoutInflater inflater = LayoutInflater.from(getContext());
			inflater.inflate(R.layout.brand_like_view_layout, this);
			
			backgroundLayout = (RelativeLayout) findViewById(R.id.background_layout);
			rootLayout = (RelativeLayout) findViewById(R.id.product_item_layout);
			brandImage1 = (RecyclingImageView) findViewById(R.id.brand_image1);
			brandImage2 = (RecyclingImageView) findViewById(R.id.brand_image2);
			brandImage3 = (RecyclingImageView) findViewById(R.id.brand_image3);
			brandName1 = (TextView) findViewById(R.id.brand_name1);
			brandName2 = (TextView) findViewById(R.id.brand_name2);
			brandName3 = (TextView) findViewById(R.id.brand_name3);
			likeView1 = (LikeView) findViewById(R.id.like_button1);
			likeView2 = (LikeView) findViewById(R.id.like_button2);
			likeView3 = (LikeView) findViewById(R.id.like_button3);
			brandLayout1 = (RelativeLayout) findViewById(R.id.brand1_layout);
			brandLayout2 = (RelativeLayout) findViewById(R.id.brand2_layout);
			brandLayout3 = (RelativeLayout) findViewById(R.id.brand3_layout);
			selector1 = findViewById(R.id.selector_default_1);
			selector2 = findViewById(R.id.selector_default_2);
			selector3 = findViewById(R.id.selector_default_3);

            SizeUtilClass.getInstance().setViewSize(brandImage1, 0d, SizeUtilClass.Criteria.VIEW_RECT);
            SizeUtilClass.getInstance().setViewSize(brandImage2, 0d, SizeUtilClass.Criteria.VIEW_RECT);
            SizeUtilClass.getInstance().setViewSize(brandImage3, 0d, SizeUtilClass.Criteria.VIEW_RECT);

		} catch (Exception e) {
			UserLog.e(TAG, "init()", e);
		}
	}

	/**
	 * Binds slot i to data.get(i) for i from 0 to 2; a null list changes nothing, and entries past
	 * the third are ignored. Example: with two brands, slots 1 and 2 are filled, while the third
	 * slot's layout and like view become INVISIBLE and keep their space in the row.
	 */
	public void updateData(final List<Brand> data) {

		if(data == null) {
			return;
		}
		
		try {
			// Image requests run first and only when a loader is still present; each uses the
			// small cache tag and product_background as the placeholder.
			if(mRecycledUtils != null && mRecycledUtils.get() != null) {
				
				if(data.size() > 0) {
					mRecycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small, data.get(0).getBrandSymbolImageUuid(), brandImage1, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
				}
				
				if(data.size() > 1) {
					mRecycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small, data.get(1).getBrandSymbolImageUuid(), brandImage2, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
				}
				
				if(data.size() > 2) {
					mRecycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small, data.get(2).getBrandSymbolImageUuid(), brandImage3, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
				}
				
			}

			if(data.size() > 0) {
				brandLayout1.setVisibility(View.VISIBLE);
				likeView1.setVisibility(View.VISIBLE);
				
				brandName1.setText(data.get(0).getBrandName());
				likeView1.updateData(data.get(0));
			} else {
				// Hiding a slot instead of skipping it matters because the same view may be
				// rebound with a shorter list, and the earlier brand would otherwise stay on
				// screen.
				brandLayout1.setVisibility(View.INVISIBLE);
				likeView1.setVisibility(View.INVISIBLE);
			}

			if(data.size() > 1) {
				brandLayout2.setVisibility(View.VISIBLE);
				likeView2.setVisibility(View.VISIBLE);
				
				brandName2.setText(data.get(1).getBrandName());
				likeView2.updateData(data.get(1));
			} else {
				brandLayout2.setVisibility(View.INVISIBLE);
				likeView2.setVisibility(View.INVISIBLE);
			}

			if(data.size() > 2) {
				brandLayout3.setVisibility(View.VISIBLE);
				likeView3.setVisibility(View.VISIBLE);
				
				brandName3.setText(data.get(2).getBrandName());
				likeView3.updateData(data.get(2));
			} else {
				brandLayout3.setVisibility(View.INVISIBLE);
				likeView3.setVisibility(View.INVISIBLE);
			}
			
			// Listeners are replaced on each call and capture this call's list, so a tap opens the
			// brand from the latest binding. All three selectors get a listener whatever the list
			// size.
			selector1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try {
						new CommandOpenBrandListableActivity(getContext(), data.get(0).getUuid()).execute();
					
						if(isHomeView) {
                            UserLog.logEventIncreaseValueForGA("InfiniteHome", "ReadModule-PopularBrand", data.get(0).getBrandName() , false);
                        }
					} catch (Exception e) {
						UserLog.e(TAG, " brandLayout.onClick()", e);
					}
				}
			});
			
			selector2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try {
						new CommandOpenBrandListableActivity(getContext(), data.get(1).getUuid()).execute();
						
						if(isHomeView) {
                            UserLog.logEventIncreaseValueForGA("InfiniteHome", "ReadModule-PopularBrand", data.get(1).getBrandName() , false);
                        }
					} catch (Exception e) {
						UserLog.e(TAG, " brandLayout.onClick()", e);
					}
				}
			});


			selector3.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try {
						new CommandOpenBrandListableActivity(getContext(), data.get(2).getUuid()).execute();
						
						if(isHomeView) {
                            UserLog.logEventIncreaseValueForGA("InfiniteHome", "ReadModule-PopularBrand", data.get(2).getBrandName() , false);
                        }
					} catch (Exception e) {
						UserLog.e(TAG, " brandLayout.onClick()", e);
					}
				}
			});
		} catch (Exception e) {
			UserLog.e(TAG, " updateData()", e);
		}
	}

	@Override
	public void updateBaseData(BrandListData baseData) {

        try {
            isHomeView = true;

            if(baseData == null) {
                return;
            }

            backgroundLayout.setBackgroundColor(getResources().getColor(R.color.white));
            CardBackgroundUtil.getInstance().setLeftRightMargin(backgroundLayout);
            CardBackgroundUtil.getInstance().setBackgroundRect(rootLayout);

            updateData(baseData.getBrandList());

        } catch (Exception e) {
            UserLog.e(TAG, "update base data error", e);
        }
	}

}
