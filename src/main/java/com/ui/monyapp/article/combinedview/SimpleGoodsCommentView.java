/*
 * Builds one row of a goods evaluation list. The constructor inflates simple_goods_comment_view
 * into this layout and caches its child views. updateData then fills the "[brand] product" header,
 * the option names one per line, the optional main image and the content abstract from a
 * GoodsComment. The image loader arrives separately through setRecycledImageUtils and is held
 * weakly, so it must be set before updateData for images to appear. Tapping anywhere on the row
 * opens the evaluation detail screen for the uuid of the comment bound last. Each step catches and
 * logs its own exceptions instead of throwing them.
 */
package com.ui.monyapp.article.combinedview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsEvaluationDetailActivity;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingImageView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.article.GoodsComment;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 물건 평가 목록용 아이템 뷰
 * 
 */

public class SimpleGoodsCommentView extends RelativeLayout implements
		IItemView<GoodsComment>, IRecycleUtilsSetter {

	/**
	 * Tag attached to every UserLog error entry written by this view.
	 */
	private static final String TAG = "SimpleGoodsCommentView";
	
	/** 구성 view */
	protected  View rootView = null;
	private TextView optionName = null;                              // 단품 명
	private TextView goodsInfoText = null;
	/**
	 * Wraps the image; updateData makes it visible or GONE depending on whether the comment has a
	 * main image uuid.
	 */
	private RelativeLayout imageLayout = null;						 // 이미지 detect 
	private RecyclingImageView goodsCommentImage = null;	         // 메인 이미지
	private TextView goodsCommentContent = null;	                 // 텍스트
	
	
	/** 이미지 로드 utils */
	private WeakReference<IRecycleUtils> recycleUtils = null;
	/** data */
	private GoodsComment goodsCommentData = null;
	

	public SimpleGoodsCommentView(Context context) {
		super(context);
		init();
	}

	public SimpleGoodsCommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SimpleGoodsCommentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * 이미지 로드 유틸리티 셋
	 */
	@Override
	public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
		// A weak reference lets the loader be collected independently of this view; updateData
		// checks get() on every call and skips all image work once it returns null.
		this.recycleUtils = new WeakReference<IRecycleUtils>(recycleUtils);
	}

	/**
	 * 기본 설정
	 */
	protected void init(){
		try {
			LayoutInflater layoutInflater = LayoutInflater.from(getContext());
			// With this passed as the root, the inflated children are attached to this layout and
			// inflate returns this view itself, so rootView lookups search this view's own tree.
			rootView = layoutInflater.inflate(R.layout.simple_goods_comment_view, this);
			setView();
			
		} catch (Exception e) {
			// On failure the child view fields stay null, so later updateData calls throw inside
			// their own try and are only logged.
			UserLog.e(TAG, "init error !!", e);
		}
	}
	
	/**
	 * 뷰셋팅
	 */
	protected void setView(){
			
		try {
			goodsInfoText = (TextView) rootView.findViewById(R.id.goods_info_text);
			optionName = (TextView) rootView.findViewById(R.id.option_name);
			imageLayout = (RelativeLayout) rootView.findViewById(R.id.image_layout);
			goodsCommentImage = (RecyclingImageView) rootView.findViewById(R.id.goods_comment_image);
			goodsCommentContent = (TextView) rootView.findViewById(R.id.goods_comment_content);
			// The image view is sized once here with the same VIEW_RECT criteria that updateData
			// later passes to PhotoToLoad.
			SizeUtilClass.getInstance().setViewSize(goodsCommentImage, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
			// The listener goes on the whole item rather than a child. The onClickListener field
			// initializer has already run by this point, because Java runs field initializers
			// right after super() and before init().
			setOnClickListener(onClickListener);
		} catch (Exception e) {
			UserLog.e(TAG, "set view error !!", e);
		}
	}
	
	/**
	 * 데이터 업데이트
	 */
	@Override
	public void updateData(GoodsComment goodsComment) {

		// A null item changes nothing, so a recycled row keeps showing the previous comment.
		if (goodsComment == null)
			return;

		try {
			// Stored before any text is set, so a click opens this comment even if a later binding
			// step throws.
			this.goodsCommentData = goodsComment;
			// For brand "A" and product "B" this shows "[A] B"; a null brand is rendered as the
			// text "null" by string concatenation.
			goodsInfoText.setText("["+goodsComment.getBrand()+"] "+goodsComment.getProduct());
			
			// Starts empty so that a comment without options clears option text left over from a
			// recycled row.
			String optionNamesText = "";
			
			if((goodsCommentData.getOptionNames() != null) && !goodsCommentData.getOptionNames().isEmpty()){
				
				
				// Joins the names with newlines and no trailing separator; for ["Red", "Large"]
				// the result is "Red\nLarge", and a single name is used as it is.
				for(int i = 0; i <goodsCommentData.getOptionNames().size(); i++){
					if(i == 0){
						optionNamesText = goodsCommentData.getOptionNames().get(i);
					}else{
						optionNamesText = optionNamesText+"\n"+goodsCommentData.getOptionNames().get(i);
					}
				}
			}
			
			optionName.setText(optionNamesText);
			
			// If the loader is unset or collected, this whole block is skipped, and both the image
			// and the layout's visibility stay as the previous item left them.
			if(this.recycleUtils != null && this.recycleUtils.get() != null){
				// A missing main resource or an empty uuid hides the image area instead of loading
				// a placeholder.
				if((goodsComment.getMainResource() != null) && !TextUtils.isEmpty(goodsComment.getMainResource().getImageResourceUuid())){
					
					imageLayout.setVisibility(View.VISIBLE);
					// 메인 이미지
					recycleUtils.get()
							.showImage(
									new PhotoToLoad(ImageCacheTag.small,
											 goodsComment.getMainResource().getImageResourceUuid(),
											 goodsCommentImage,
											 SizeUtilClass.Criteria.VIEW_RECT,
											 R.drawable.product_background));

				}else{
					imageLayout.setVisibility(View.GONE);
				}
			}
			// The abstract is set whether or not the image block ran.
			goodsCommentContent.setText(goodsComment.convertContentAbstract());
		} catch (Exception e) {
			UserLog.e(TAG, "update data error !!", e);
		}
	}
	
	
	/**
	 * 아이템 클릭 이벤트
	 */
	private OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				
				// A tap before any comment has been bound does nothing.
				if (goodsCommentData == null)
					return;

				Context context = getContext();
				
				CommandOpenGoodsEvaluationDetailActivity openGoodsEvaluationDetailActivity;
				openGoodsEvaluationDetailActivity = new CommandOpenGoodsEvaluationDetailActivity(context);
				// Only the comment's uuid is passed to the detail command; the rest of the data is
				// not sent.
				openGoodsEvaluationDetailActivity.setGoodsCommentUuid(goodsCommentData.getUuid());
				openGoodsEvaluationDetailActivity.execute();
				
			} catch (Exception e) {
				UserLog.e(TAG, "on click error !!", e);
			}
		}
	};
		
	
}
