/*
 * Bottom menu of a product detail screen that binds a like view and three actions to one Product:
 * writing a review, giving a rank, and putting the product into a pouch. The constructors inflate
 * the layout and cache the children. updateData attaches click listeners that capture the given
 * product. Each action checks login first and sends a logged-out user to the start screen with a
 * dialog instead. The pouch dialog gets the image loader stored by setRecycledImageUtils if it is
 * still reachable.
 */
package com.ui.monyapp.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.article.detailview.BottomMenuDetailView;
import com.ui.monyapp.command.openactivity.CommandOpenArticleWritePopupActivity;
import com.ui.monyapp.pouch.AbstractSlidingUpPanelDialog;
import com.ui.monyapp.pouch.PutIntoPouchDialog;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.view.LikeView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.protocol.ILikable;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * product detail view 의 하단에 존재하는 
 * view로 like 버튼, 리뷰 작성, rank 부여, 파우치 view 로 구성
 * 
 *
 */
public class ProductBottomMenuDetailView extends BottomMenuDetailView<Product>{
	
	private static final String TAG = "ProductBottomMenuDetailView"; 
	
	/**
	 * Weak, so the menu never keeps the image loader alive for the dialogs it opens.
	 */
	private WeakReference<IRecycleUtils> mRecycledUtils = null;
	
	private LikeView likeView = null; 
	private TextView writeReview = null;
	private TextView giveRank = null;
	private ImageView scrap = null; 
	
	public ProductBottomMenuDetailView(Context context) {
		super(context);
		init(); 
	}
	
	public ProductBottomMenuDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(); 
	}

	public ProductBottomMenuDetailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(); 
	}
	
	/**
	 * Children are looked up on this view after inflating into it; a failure is logged and leaves
	 * them null, which updateData's catch absorbs.
	 */
	private void init(){
		try{
			LayoutInflater.from(getContext()).inflate(R.layout.product_bottom_menu_view_layout, this);
			
			likeView = (LikeView)findViewById(R.id.like_view);
			writeReview = (TextView) findViewById(R.id.write_review);
			giveRank = (TextView) findViewById(R.id.give_rank);
			scrap = (ImageView) findViewById(R.id.scrap);
			
		}catch(Exception e){
			DLog.e(TAG, " init()", e);
		}
		
	}

	@Override
	public void updateData(final Product data) {
		try{
			
			//++ set write review
			writeReview.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try{
						
						// The review popup opens only for a logged-in user, with this product set
						// as its target before it runs.
						if(LoginProcessHelper.isLogin() == false){
							LoginProcessHelper.openStartScreenWithDialog(v.getContext());
						}else{
							CommandOpenArticleWritePopupActivity command = new CommandOpenArticleWritePopupActivity(getContext());
							command.setTargetProduct(data);
							command.execute();
						}
						
					}catch(Exception e){
						DLog.e(TAG, "on click error", e);
					}
				}
			});
			//-- set write review
			
			//++ set give rank
			giveRank.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(LoginProcessHelper.isLogin()){
						// A new rank dialog is built for the captured product on each tap.
						new RankDialog(getContext(), data).show();
					}else{
						LoginProcessHelper.openStartScreenWithDialog(v.getContext());
					}
				}
			});
			//-- set give rank
			
			//++ set scrap view  
			scrap.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try{
						
						if(LoginProcessHelper.isLogin() == false){
							LoginProcessHelper.openStartScreenWithDialog(v.getContext());
						}else{
							// A fresh dialog is built on each tap. It is given the loader if one
							// is still held, then the product, and is shown last, after it has its
							// data.
							AbstractSlidingUpPanelDialog dialog = new PutIntoPouchDialog(getContext());
							
							if(mRecycledUtils != null 
									&& mRecycledUtils.get() != null){
								dialog.setRecycledImageUtils(mRecycledUtils.get());
							}
							
							dialog.updateData(data);
							
							dialog.show();
						}
						
						
					}catch(Exception e){
						DLog.e(TAG, " scrapLayout.onClick()", e);
					}
				}
			});
			//-- set scrap view 
			
			//++ like view 
			if(data instanceof ILikable){
				likeView.updateData(data);
			}
			//-- like view 
			
		}catch(Exception e){
			DLog.e(TAG, " updateData()", e);
		}
	}

	@Override
	public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
		// Overrides the base class setter and stores only a weak reference; if the loader is
		// collected, the pouch dialog opens without one.
		mRecycledUtils = new WeakReference<IRecycleUtils>(recycleUtils);
	}
	
}
