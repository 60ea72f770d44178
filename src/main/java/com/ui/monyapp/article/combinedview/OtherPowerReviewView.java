/*
 * Renders one review card: the inflated layout's child views are looked up once at construction,
 * and updateData fills them from an OtherReview each time the card is bound. The card's picture
 * comes from the injected IRecycleUtils, which is held weakly, so setRecycledImageUtils has to be
 * called before updateData for any image to load. Each update sets the brand and product text, the
 * rating, the review count, the resource counter and a click handler that opens the review's
 * detail screen. Every step runs inside a try block, so a failure is logged and the remaining
 * steps of that call are skipped.
 */
package com.ui.monyapp.article.combinedview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.article.activity.ArticleListableActivity;
import com.ui.monyapp.article.view.ArticleOtherReviewCountView;
import com.ui.monyapp.article.view.ReviewRankView;
import com.ui.monyapp.tag.view.HashTagTextView;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.object.VideoObject;
import me.velmevex.library.entity.sns.OtherReview;
import me.velmevex.library.entity.type.DataType;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

public class OtherPowerReviewView extends RelativeLayout implements IItemView<OtherReview> {
	private static final String TAG="OtherPowerReviewView";
	
	protected View rootView=null;
	private ImageView other_review_image_view=null; 
	private ImageView imageView_image_background=null; 
	private TextView numOfImageText=null;
	private TextView brand_text_view=null; 
	private TextView product_text_view=null; 
	private HashTagTextView hashTagTextView=null; 
	private RelativeLayout root_layout=null;
	private ArticleOtherReviewCountView article_other_review_count_view=null;
	private ReviewRankView review_rank_view=null;
	/**
	 * Held weakly so the card does not keep the image loader alive; once the loader is collected,
	 * get() returns null and updateData skips image loading but still fills in the text.
	 */
	private WeakReference<IRecycleUtils> recycleUtils=null;
	private RelativeLayout image_layout = null;
	private RelativeLayout brand_product_title_layout= null;
	public OtherPowerReviewView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public OtherPowerReviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public OtherPowerReviewView(Context context) {
		super(context);
		init();
	}
	
	public void setRecycledImageUtils(IRecycleUtils recycleUtils){
		this.recycleUtils = new WeakReference<IRecycleUtils>(recycleUtils);
	}
	/**
	 * inflate with this as root attaches the layout to this view and returns this, so rootView is
	 * the card itself; setView must run afterwards because it looks the children up inside
	 * rootView.
	 */
	protected void init(){
		try{
			LayoutInflater inflater = LayoutInflater.from(getContext());
			this.rootView = inflater.inflate(R.layout.other_power_review_layout, this);
			setView();
		}catch(Exception e){
			UserLog.e(TAG,			" init()",		 e);
		}
	}
	protected void setView(){
		try{
			root_layout=(RelativeLayout) rootView.findViewById(R.id.root_layout);
			other_review_image_view= (ImageView) rootView.findViewById(R.id.review_image_view);
			imageView_image_background=(ImageView) rootView.findViewById(R.id.imageView_image_background);
			numOfImageText=(TextView) rootView.findViewById(R.id.number_of_images);
			brand_text_view=(TextView) rootView.findViewById(R.id.brand_text_view);
			product_text_view=(TextView) rootView.findViewById(R.id.product_text_view);
			hashTagTextView=(HashTagTextView) rootView.findViewById(R.id.hash_tag_text_view);
			article_other_review_count_view=(ArticleOtherReviewCountView) rootView.findViewById(R.id.article_other_review_count_view);
			review_rank_view=(ReviewRankView) rootView.findViewById(R.id.review_rank_view);
			image_layout=(RelativeLayout)rootView.findViewById(R.id.image_layout);
			brand_product_title_layout=(RelativeLayout)rootView.findViewById(R.id.brand_product_title_layout);
			
			SizeUtilClass.getInstance().setViewSize(other_review_image_view, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
		}catch(Exception e){
			UserLog.e(TAG,			" setView()",		 e);
		}
	}
	@Override
	public void updateData(final OtherReview data) {
		try{
			ResourceObject mainResource=data.getMainResource();
			// With no main resource, both the image area and the brand/product title block are set
			// to GONE so they take no space; otherwise both are shown before the code chooses how
			// to load the picture.
			if ( mainResource != null) {
				image_layout.setVisibility(View.VISIBLE);
				brand_product_title_layout.setVisibility(View.VISIBLE);
				// An image resource loads its thumbnail directly, with the background overlay
				// hidden. The condition rejects a null or empty UUID, so such a resource leaves
				// the area visible but loads nothing.
				if (recycleUtils != null && recycleUtils.get() != null &&
						data.getMainResource() != null && data.getMainResource().getImageResourceUuid() != null && !data.getMainResource().getImageResourceUuid().equals("") && 
						mainResource.getType() == DataType.image) {
					imageView_image_background.setVisibility(View.GONE);
					recycleUtils.get().showImage(new PhotoToLoad(
										ImageCacheTag.thumbnail,
										data.getMainResource().getImageResourceUuid(),
										other_review_image_view,
										SizeUtilClass.Criteria.VIEW_RECT,
										R.drawable.product_background));
				}
				else if(recycleUtils!= null && recycleUtils.get()!=null &&
						data.getMainResource()!= null && data.getMainResource().getImageResourceUuid() != null && !data.getMainResource().getImageResourceUuid().equals("") && 
						mainResource.getType()==DataType.video){
					imageView_image_background.setVisibility(View.VISIBLE);
					VideoObject videoObject = (VideoObject) mainResource;
					recycleUtils.get().showImage(new PhotoToLoad(
							ImageCacheTag.thumbnail,
							videoObject.getImageResourceUuid(), 
							other_review_image_view, 
							SizeUtilClass.Criteria.VIEW_RECT, 
							R.drawable.product_background));
				}
			}
			else
			{
				image_layout.setVisibility(View.GONE);
				brand_product_title_layout.setVisibility(View.GONE);
				
			}
			brand_text_view.setText(data.getBrand());
			product_text_view.setText(data.getProduct());

			// Called with an empty string on every update, so this card shows no tags whatever the
			// review holds.
			hashTagTextView.updateData("");

			review_rank_view.updateData(data.getRating());
			article_other_review_count_view.updateData(data);
			// A new listener is attached on each update and captures this call's data, so a tap
			// opens the detail screen of the review bound most recently, always as
			// FeedType.review.
			root_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					ArticleListableActivity.startArticleDetailedActivity(getContext(),data.getUuid(),FeedType.review,null);
				}
			});
			// The counter appears only for more than one resource: 3 shows "3", while 1, 0 or null
			// hide it, so a single-image review carries no badge.
			if (data.getNumOfResources() != null &&  data.getNumOfResources() >1) {
				numOfImageText.setText(String.valueOf(data.getNumOfResources()));
				numOfImageText.setVisibility(View.VISIBLE);
			}
			else
				numOfImageText.setVisibility(View.GONE);
		}catch(Exception e){
			UserLog.e(TAG,			" updateData()",		 e);
		}
	}

}
