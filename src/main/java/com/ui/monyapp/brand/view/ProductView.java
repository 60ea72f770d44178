/*
 * Renders one product card with image, brand, name, rating, a participation line whose content
 * depends on the sort order, a discontinued marker and an optional first-category rank, and opens
 * the product's listing on tap. Styled XML attributes read in init decide whether the tap listener
 * is attached, which background is used and whether the rank line shows. setProductOrderInfo must
 * be called before updateData for the order to affect the participation line. updateData, or
 * updateBaseData, which also marks the view as a home item, binds a product, reports an ad
 * impression when it carries ad info, and keeps the product for the click handler.
 */
package com.ui.monyapp.brand.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.brand.iface.IProductOrderInfoSetter;
import com.ui.monyapp.command.openactivity.CommandOpenProductListableActivity;
import com.ui.monyapp.homeview.data.ProductData;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.request.type.RequestProductOrder;
import me.velmevex.library.sns.ad.entity.AdInfo;
import me.velmevex.library.sns.ad.protocol.IAdvertisement;
import me.velmevex.library.sns.ad.type.AdAreaType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.advertisement.AdsDataManager;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Product Item View
 * 
 */
public class ProductView extends RelativeLayout implements IItemView<Product>, IBaseHomeView<ProductData>, IProductOrderInfoSetter {

	private static final String TAG = ProductView.class.getSimpleName();

	/**
	 * Weak, so a collected loader makes updateData skip only the image request.
	 */
	private WeakReference<IRecycleUtils> recycledUtils = null;

	private View rootView = null;

	private ImageView productImageView = null;

	private TextView brandTextView = null;
	
	private TextView nameTextView = null;
	
	private View rationLayout = null;
	
	private RatingBar ratingBar = null;
	
	private TextView ratingTextView = null;

	private TextView participationTextView = null;
	
	private TextView firstCategoryRankTextView = null;
	
	private View discontinuedLabel = null;

	private RelativeLayout rootLayout = null;
	
	private boolean isHomeView = false;

	private RelativeLayout backgroundLayout = null;

	private Product productData = null;
	
	/**
	 * These defaults apply when the view is built in code without attributes: tap listener on, no
	 * background resource (0 means none) and rank line hidden.
	 */
	private boolean defaultSelector = true;
	
	private int backgroundResourceId = 0;
	
	private boolean showFirstCategoryRank = false;
	
    /**
     * Stays null until setProductOrderInfo is called; a null order gives the same participation
     * line as score and ratingDesc.
     */
    private RequestProductOrder productOrder = null;

	public ProductView(Context context) {
		super(context);
		init(null);
	}

	public ProductView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public ProductView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	public void setRecycledImageUtils(IRecycleUtils utils) {
		this.recycledUtils = new WeakReference<IRecycleUtils>(utils);
	}

	/**
	 * rootView is what inflating with this view as the attached parent returns, which
	 * LayoutInflater makes this view itself, so this toggles clickability of the view that carries
	 * selectorClickListener.
	 */
	public void setSelectorViewClickable(boolean clickable) {
		
		if(rootView != null) {
			rootView.setClickable(clickable);
		}
	}

	/**
	 * Attribute indexes 0, 1 and 2 are read by position from R.styleable.ProductView before
	 * inflation, because setView applies the resulting flags as soon as the layout exists.
	 */
	private void init(AttributeSet attrs) {

		try {
			if(attrs != null) {
				TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ProductView);

				//
				// [ 1 ] Getting Default Selector Flag
				//
				defaultSelector = a.getBoolean(0, true);

				//
				// [ 2 ] Getting Background Resource
				//
				backgroundResourceId = a.getResourceId(1, R.drawable.selector_white);
				
				//
				// [ 3 ] 1st Category Rank
				//
				showFirstCategoryRank = a.getBoolean(2, false);
			}

			//
			// [ 4 ] Getting Root View
			//
			LayoutInflater layoutInflater = LayoutInflater.from(getContext());
			rootView = layoutInflater.inflate(R.layout.product_item_layout, this);

			//
			// [ 5 ] Setter Components
			//
			setView();

		} catch (Exception e) {
			DLog.e(TAG, "init error !!", e);
		}
	}

	private void setView() {
		
		try {
			backgroundLayout = (RelativeLayout) findViewById(R.id.background_layout);
			rootLayout = (RelativeLayout) findViewById(R.id.product_item_layout);
			productImageView = (ImageView) findViewById(R.id.product_image_view);
			brandTextView = (TextView) findViewById(R.id.brand_text_view);
			nameTextView = (TextView) findViewById(R.id.name_text_view);
			rationLayout = findViewById(R.id.ration_layout);
			ratingTextView = (TextView) findViewById(R.id.rating_text_view);
			ratingBar = (RatingBar) findViewById(R.id.ration);
			participationTextView = (TextView) findViewById(R.id.participation);
			firstCategoryRankTextView = (TextView) findViewById(R.id.first_category_rank_text_view);
			discontinuedLabel = findViewById(R.id.discontinued_label);
			
			SizeUtilClass.getInstance().setViewSize(productImageView, 0d, SizeUtilClass.Criteria.VIEW_RECT);

			//
			// Default Selector
			//
			if(defaultSelector == true) {
				setOnClickListener(selectorClickListener);
			}
			
			// When attributes are present the fallback is selector_white, so a background is
			// always set then; without attributes the value stays 0 and the layout's own
			// background remains.
			if(backgroundResourceId > 0) {
				backgroundLayout.setBackgroundResource(backgroundResourceId);
			}
			
			// GONE rather than INVISIBLE, so a hidden rank line takes no space.
			if(showFirstCategoryRank == true) {
				firstCategoryRankTextView.setVisibility(View.VISIBLE);
			} else {
				firstCategoryRankTextView.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			DLog.e(TAG, "set view error !!", e);
		}
	}

	@Override
	public void updateBaseData(ProductData baseData) {

		try {

			isHomeView = true;

			if(baseData == null) {
				return;
			}

			backgroundLayout.setBackgroundColor(getResources().getColor(R.color.white));

			Product productData = baseData.getProduct();
			if(productData != null) {
				updateData(productData);
			}

		} catch (Exception e) {
			DLog.e(TAG, "update base data error", e);
		}
	}
	
	public void showRatingLayout(boolean show) {
		
		try {
			if(show == true) {
				rationLayout.setVisibility(View.VISIBLE);
			} else {
				rationLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			DLog.e(TAG, "show rating layout error", e);
		}
	}

	/**
	 * Update Product Data
	 * 
	 * @param data
	 */
	public void updateData(Product data) {

		if(data == null) {
			return;
		}

		try {
			this.productData = data;

			brandTextView.setText(data.getBrandName());
			
			this.nameTextView.setText(data.getName());

			// A missing average counts as 0. Example: an average of 4.256 sets the bar to 4.256
			// and the text to 4.26 via %.2f, using the decimal mark of the default locale.
			float rating	= (data.getAverOfRating() != null) ? data.getAverOfRating().floatValue() : 0;
			ratingBar.setRating(rating);

			ratingTextView.setText(String.format("%.2f", rating));

            String participationInfo = null;

            // Chooses the extra line by sort order: total review count, price, creation date, or
            // the sum of ratings for score, ratingDesc, any other value and a null order.
            if(productOrder != null) {
                switch(productOrder) {
                    case powerReviewCount:
                        // Null counts become 0 before the sum; for example, 3 mini and 5 power
                        // reviews pass a total of 8 to getSIString.
                        int miniReviewCount  = (data.getMiniReviewCount() != null) ? data.getMiniReviewCount() : 0;
                        int powerReviewCount = (data.getPowerReviewCount() != null) ? data.getPowerReviewCount() : 0;

                        participationInfo = String.format(getResources().getString(R.string.product_additional_info_total_review_count_format),
                                UtilityClass.getSIString(miniReviewCount + powerReviewCount));
                        break;

                    case priceAsc:
                    case priceDesc:
                        participationInfo = String.format(getResources().getString(R.string.product_additional_info_price_format),
                                UtilityClass.getDFString(data.getPrice().doubleValue()));
                        break;

                    case createdAt:
                        participationInfo = String.format(getResources().getString(R.string.product_additional_info_create_at_format),
                                UtilityClass.getDateStringByCreateAt(data.getCreatedAt()));
                        break;

                    case score:
                    case ratingDesc:
                    default:
                        participationInfo = String.format(getResources().getString(R.string.product_additional_info_sum_of_rating_format),
                                UtilityClass.getSIString(data.getSumOfRating()));
                        break;
                }
            } else {
                participationInfo = String.format(getResources().getString(R.string.product_additional_info_sum_of_rating_format),
                        UtilityClass.getSIString(data.getSumOfRating()));
            }

			participationTextView.setText(participationInfo);

			if(recycledUtils != null && recycledUtils.get() != null) {
				recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small, data.getImageUuid(), productImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.bs_eye));
			}

            // A null flag counts as not discontinued. Both branches set the colour and the label,
            // because a view bound to a discontinued product can be bound again to a current one.
            if(data.getIsDiscontinued() != null && data.getIsDiscontinued().booleanValue() == true) {

                if(nameTextView != null) {
                    nameTextView.setTextColor(getResources().getColor(R.color.gray_500));
                }

                if(discontinuedLabel != null) {
                    discontinuedLabel.setVisibility(View.VISIBLE);
                }
            } else {
                if(nameTextView != null) {
                    nameTextView.setTextColor(getResources().getColor(R.color.black));
                }

                if(discontinuedLabel != null) {
                    discontinuedLabel.setVisibility(View.GONE);
                }
            }
            
            // The rank text is filled even when showFirstCategoryRank keeps the line hidden.
            firstCategoryRankTextView.setText(getResources().getString(R.string.first_category_rank_foramt, data.getFirstCategory()));

            // An impression is sent on every updateData call whose product has ad info, so binding
            // the same product again sends another.
            AdInfo adInfo = data.getAdInfo();
            if(adInfo != null) {
                AdsDataManager.getInstance().sendImpression(AdAreaType.productList, adInfo.getAdUuid());
            }

		} catch (Exception e) {
			DLog.e(TAG, "update data error !!", e);
		}
	}
	
	/**
	 * Lets subclasses overwrite the participation line after updateData has set it.
	 */
	protected void setParticipationText(String participationText) {
		
		try {
			participationTextView.setText(participationText);
		} catch (Exception e) {
			DLog.e(TAG, "set participation text error", e);
		}
	}

	/**
	 * Uses the same two-decimal format as updateData, so the bar and the text stay consistent.
	 */
	protected void setRatingValue(float rating) {
		
		try {
			ratingBar.setRating(rating);
			ratingTextView.setText(String.format("%.2f", rating));
		} catch (Exception e) {
			DLog.e(TAG, "set rating value error", e);
		}
	}

    @Override
    public void setProductOrderInfo(RequestProductOrder order) {

        try {
            this.productOrder = order;
        } catch (Exception e) {
            DLog.e(TAG, "set product order info error", e);
        }
    }

	/**
	 * Default Selector Click Listener
	 */
	private OnClickListener selectorClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			try {
				
                if(productData == null) {
                    return;
                }
                
                // Opens the product listing first; the ad and analytics calls follow it.
                final CommandOpenProductListableActivity openProductListableActivity = new CommandOpenProductListableActivity(getContext(), productData.getUuid());
                openProductListableActivity.execute();
                
                AdInfo adInfo = null;
                
                // Ad info is read only when the product implements IAdvertisement. The click is
                // then sent to the ads manager and logged under the ad id, or under "empty" when
                // that id is empty.
                if(productData instanceof IAdvertisement) {
                    adInfo = productData.getAdInfo();
                }

                if(adInfo != null) {
                    AdsDataManager.getInstance().sendClickData(AdAreaType.productList, adInfo.getAdUuid(), adInfo);

                    UserLog.logEventIncreaseValueForGA("Advertisement", "RecommendProductAdClick" , TextUtils.isEmpty(adInfo.getAdUuid()) ? "empty" : adInfo.getAdUuid(), false);
                }
                
				if(isHomeView) {
                    UserLog.logEventIncreaseValueForGA("InfiniteHome", "ReadModule-PopularProduct", (productData != null) ? productData.getName() : "" , false);
                }
				
			} catch (Exception e) {
				DLog.e(TAG, "selector click error", e);
			}
		}
	};

}
