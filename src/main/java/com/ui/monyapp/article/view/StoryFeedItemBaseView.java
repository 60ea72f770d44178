/*
 * Renders one feed entry (a review, tip, photo, event, sale notice or product) as a thumbnail, a
 * label text, a title and a type badge, and opens that entry's detail screen on tap. The
 * constructors inflate the subclass's layout through init(). updateData maps the item's concrete
 * type to display values and records its connected type and uuid, and the click listener later
 * hands that pair to IssueOpenHelper. The thumbnail is loaded through the IRecycleUtils given to
 * setRecycledImageUtils; if none is set when updateData runs, no image request is made. Subclasses
 * only choose the layout.
 */
package com.ui.monyapp.article.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.utils.IssueOpenHelper;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.article.BeautyShot;
import me.velmevex.library.entity.article.BeautyTip;
import me.velmevex.library.entity.article.DisReview;
import me.velmevex.library.entity.article.PowerReview;
import me.velmevex.library.entity.article.Review;
import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.entity.commerce.util.Period;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.protocol.IFeedItem;
import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.library.entity.type.ConnectedType;
import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.library.sns.plussaleinfo.entity.PlusSaleInfo;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public abstract class StoryFeedItemBaseView extends RelativeLayout implements IItemView<IFeedItem>, IRecycleUtilsSetter{
	private static final String TAG = StoryFeedItemBaseView.class.getSimpleName();
	
	public StoryFeedItemBaseView(Context context) {
		super(context);
		init();
	}
	
	public StoryFeedItemBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public StoryFeedItemBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * Held weakly so this view does not keep the image loader alive; updateData skips the image
	 * request once the referent has been collected.
	 */
	private WeakReference<IRecycleUtils> recycledUtils = null;
	private ImageView storyFeedItemImageView = null;
	private TextView issueLabelView = null;
	private TextView issueTitleView = null;
	private ImageView feedTypeLabelView = null;
	/**
	 * Written by updateData and read by the click listener. Both are null for unrecognized item
	 * types, and a tap then does nothing. A null item returns early and leaves the values from the
	 * previous call in place.
	 */
	private String connectedType = null;
	private String connectedUuid = null;
	
	/**
	 * Layout resource to inflate; a value of 0 or less falls back to the default layout.
	 */
	protected abstract int getViewLayoutResourceId();
	
	/**
	 * initialize
	 */
	private void init() {
		try {
			// Called while the base class is being constructed, before any subclass field
			// initializers have run, so an override must not depend on subclass state; the
			// subclasses here return a layout constant.
			int layoutResourceId = getViewLayoutResourceId();
			if (layoutResourceId <= 0) {
				layoutResourceId = R.layout.story_feed_item_view_layout;
			}
			
			// Inflating with this as the root attaches the layout's children to this
			// RelativeLayout, and the returned view is this view itself.
			View view = LayoutInflater.from(getContext()).inflate(layoutResourceId, this);
			storyFeedItemImageView = (ImageView) view.findViewById(R.id.story_feed_main_thumbnail_view);
			issueLabelView = (TextView) view.findViewById(R.id.issue_label_view);
			issueTitleView = (TextView) view.findViewById(R.id.issue_title_view);
			feedTypeLabelView = (ImageView) view.findViewById(R.id.feed_type_label_view);
			// Taps are taken by a separate selector view from the layout, not by this view. If the
			// layout lacks it, the next line throws into the catch and the thumbnail sizing below
			// is skipped.
			View selectorView = view.findViewById(R.id.content_selector_view);
			selectorView.setOnClickListener(selectorClickListener);
			
			// Sizes the thumbnail with VIEW_RECT; the same criteria is passed with each image
			// request in updateData.
			SizeUtilClass.getInstance().setViewSize(storyFeedItemImageView, 0, 
					SizeUtilClass.Criteria.VIEW_RECT);
			
		} catch (Exception e) {
			DLog.e(TAG, "init error", e);
		}
	}
	
	@Override
	public void updateData(IFeedItem data) {
		if (data == null) {
			return;
		}
		
		try {
			// Defaults for unmatched types. The null texts are still applied below, which clears
			// the previous item's label and title.
			String labelText = null;
			String titleText = null;
			String imageResourceUuid = null;
			int labelImageResId = 0;
			
			// PowerReview is tested before Review, so an object that passes both checks takes the
			// PowerReview branch; the order of these instanceof tests decides the branch for any
			// type that matches more than one.
			if (data instanceof PowerReview) {
				labelText = getResources().getString(R.string.feed_powerreview);
				Product info = ((PowerReview)data).getProductInfo();
				if (info != null) {
					// Example: brand name A and product name B give the title "A B". With no
					// product info the title stays null.
					titleText = info.getBrandName() + " " + info.getName();
				}
				ResourceObject mainResource = ((PowerReview)data).getMainResource();
				if (mainResource != null) {
					imageResourceUuid = mainResource.getImageResourceUuid();
				}
				
				connectedType = ConnectedType.powerreview.name();
				connectedUuid = ((PowerReview)data).getUuid();
				labelImageResId = R.drawable.label_review_black;
			} else if (data instanceof Review) {
				// Uses the same label string and badge as PowerReview; only connectedType differs,
				// review instead of powerreview.
				labelText = getResources().getString(R.string.feed_powerreview);
				titleText = ((Review)data).getBrand() + " " + ((Review)data).getProduct();
				ResourceObject mainResource = ((Review)data).getMainResource();
				if (mainResource != null) {
					imageResourceUuid = mainResource.getImageResourceUuid();
				}
				
				connectedType = ConnectedType.review.name();
				connectedUuid = ((Review)data).getUuid();
				labelImageResId = R.drawable.label_review_black;
			} else if (data instanceof DisReview) {
				labelText = getResources().getString(R.string.feed_disreview);
				titleText = ((DisReview)data).getTitle();
				ResourceObject mainResource = ((DisReview)data).getMainResource();
				if (mainResource != null) {
					imageResourceUuid = mainResource.getImageResourceUuid();
				}
				
				connectedType = ConnectedType.disreview.name();
				connectedUuid = ((DisReview)data).getUuid();
				labelImageResId = R.drawable.label_review_black;
			} else if (data instanceof BeautyTip) {
				labelText = getResources().getString(R.string.feed_beauty_tip);
				titleText = ((BeautyTip)data).getTitle();
				ResourceObject mainResource = ((BeautyTip)data).getMainResource();
				if (mainResource != null) {
					imageResourceUuid = mainResource.getImageResourceUuid();
				}
				
				connectedType = ConnectedType.beautytip.name();
				connectedUuid = ((BeautyTip)data).getUuid();
				labelImageResId = R.drawable.label_beautytip_black;
			} else if (data instanceof BeautyShot) {
				labelText = getResources().getString(R.string.feed_beautyshot);
				PropertyActor actor = ((BeautyShot)data).getActor();
				if (actor != null) {
					String nickname = actor.getNickname();
					// Example: nickname kim gives "by kim". With no actor the title stays null.
					titleText = "by " + nickname;
				}
				
				ResourceObject mainResource = ((BeautyShot)data).getMainResource();
				if (mainResource != null) {
					imageResourceUuid = mainResource.getImageResourceUuid();
				}
				connectedType = ConnectedType.beautyshot.name();
				connectedUuid = ((BeautyShot)data).getUuid();
				labelImageResId = R.drawable.label_photo_black;
			} else if (data instanceof PlusEvent) {
				// The label reuses the action bar title string of the plus section.
				labelText = getResources().getString(R.string.activity_mony_actionbar_title_plus);
				titleText = ((PlusEvent)data).getTitle();
				ResourceObject mainResource = ((PlusEvent)data).getMainResource();
				if (mainResource != null) {
					imageResourceUuid = mainResource.getImageResourceUuid();
				}
				connectedType = ConnectedType.plusevent.name();
				connectedUuid = ((PlusEvent)data).getUuid();
				labelImageResId = R.drawable.label_event_black;
			} else if (data instanceof PlusSaleInfo) {
				// The label is the brand name, or null when the sale has no brand; the title is
				// the period text from UtilityClass.getPeriodText.
				Brand brand = ((PlusSaleInfo)data).getBrand();
				if (brand != null) {
					labelText = brand.getBrandName();
				}
				Period period = ((PlusSaleInfo)data).getPeriod();
				titleText = UtilityClass.getPeriodText(getContext(), period);
				
				// Sale info carries its image under getImage rather than getMainResource.
				ResourceObject image = ((PlusSaleInfo)data).getImage();
				if (image != null) {
					imageResourceUuid = image.getImageResourceUuid();
				}
				
				connectedType = ConnectedType.plussalealaram.name();
				connectedUuid = ((PlusSaleInfo)data).getUuid();
				labelImageResId = R.drawable.label_sale_black;
			} else if (data instanceof Product) {
				// Product exposes its image uuid directly instead of through a ResourceObject.
				labelText = ((Product)data).getBrandName();
				titleText = ((Product)data).getName();
				imageResourceUuid = ((Product)data).getImageUuid();
				
				connectedType = ConnectedType.product.name();
				connectedUuid = ((Product)data).getUuid();
				labelImageResId = R.drawable.label_info_black;
			} else {
				// Clearing both makes the click listener ignore taps on an unrecognized item.
				connectedType = null;
				connectedUuid = null;
			}
			
			// load image
			if (recycledUtils != null && recycledUtils.get() != null) {
				recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.mid, imageResourceUuid,
								storyFeedItemImageView, SizeUtilClass.Criteria.VIEW_RECT,
								R.drawable.product_background));
			}
			
			// These null checks cover an init that failed or a layout that lacks the views.
			if (issueLabelView != null) {
				issueLabelView.setText(labelText);
			}
			
			if (issueTitleView != null) {
				issueTitleView.setText(titleText);
			}
			
			if (feedTypeLabelView != null) {
				feedTypeLabelView.setImageResource(labelImageResId);
			}
			
		} catch (Exception e) {
			DLog.e(TAG, "update data error", e);
		}
	}
	
	private OnClickListener selectorClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// Opens only when both values are non-empty, which requires updateData to have
				// recognized the item's type.
				if (!TextUtils.isEmpty(connectedType) && !TextUtils.isEmpty(connectedUuid)) {
					IssueOpenHelper.open(getContext(), connectedType, connectedUuid);
				}
			} catch (Exception e) {
				DLog.e(TAG, "selector click error", e);
			}
		}
	};

	@Override
	public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
		// Each call replaces the previous reference. Passing null makes get() return null, so
		// updateData skips image loading.
		recycledUtils = new WeakReference<IRecycleUtils>(recycleUtils);
	}
}
