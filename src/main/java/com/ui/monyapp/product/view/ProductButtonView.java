/*
 * Row of product detail buttons for liking, writing a review, ranking and saving to a pouch. Each
 * button is hosted in its own layout, which receives the taps. init inflates the layout, then
 * setView caches the children and turns off direct clicks on the like view, so likes go only
 * through its surrounding layout. updateData binds the product to the like view and attaches
 * listeners that capture it. The review, rank and pouch actions require login and otherwise open
 * the start screen with a dialog.
 */
package com.ui.monyapp.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenArticleWritePopupActivity;
import com.ui.monyapp.pouch.AbstractSlidingUpPanelDialog;
import com.ui.monyapp.pouch.PutIntoPouchDialog;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.view.LikeView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.product.Product;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * product detail의 like 기능과 리뷰 작성, rank 부여, 
 * scrap 저장버튼의 기능 및 view<br>
 * 
 * content view 구성 :: like_view_layout, write_review_layout
 * 						, give_rank_layout, scrap_layout
 * 
 *
 */
public class ProductButtonView extends FrameLayout 
		implements IItemView<Product>{

	private static final String TAG = "ProductButtonView";
	
	/**
	 * Weak so this view does not keep the image loader alive; the pouch dialog gets it only while
	 * it is still reachable.
	 */
	private WeakReference<IRecycleUtils> mRecycledUtils = null;
	
	private View view = null; 
	private LikeView likeView = null;
	private RelativeLayout likeViewLayout = null;
	private RelativeLayout reviewWriteLayout = null; 
	private RelativeLayout giveRationLayout = null; 
	private RelativeLayout scrapLayout = null;
	
	public ProductButtonView(Context context) {
		super(context);
		init(); 
	}
	
	public ProductButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(); 
	}

	public ProductButtonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(); 
	}

	/**
	 * set recycled image utils. 
	 * 
	 * @param recycleUtils
	 */
	public void setRecycledImageUtils(IRecycleUtils recycleUtils){
		mRecycledUtils = new WeakReference<IRecycleUtils>(recycleUtils);
	}
	
	private void init(){
		try{			
			// setView must run after this call, because it reads the children from the returned
			// view.
			view = LayoutInflater.from(getContext()).inflate(R.layout.product_button_view, this);
			
			setView();
		}catch(Exception e){
			DLog.e(TAG, "view inflate exception", e);
		}
	}
	
	private void setView(){
		try{
			// view stays null if inflation threw, so no lookups run and the fields stay null.
			if(view == null){
				return; 
			}
			
			DLog.d(TAG, "set view");
			
			likeView = (LikeView) view.findViewById(R.id.like_view);
			likeViewLayout = (RelativeLayout) view.findViewById(R.id.like_view_layout);
			reviewWriteLayout = (RelativeLayout) view.findViewById(R.id.write_review_layout);
			giveRationLayout = (RelativeLayout) view.findViewById(R.id.give_rank_layout);
			scrapLayout = (RelativeLayout) view.findViewById(R.id.scrap_layout);
			
			// The like view itself has no listener and is not clickable. The surrounding layout
			// forwards taps instead, so the whole area acts as the like button.
			likeView.setOnClickListener(null);
			likeView.setClickable(false);
			
		}catch(Exception e){
			DLog.e(TAG, " set view error !!", e);
		}
	}
	
	@Override
	public void updateData(final Product data) {
		try{
			
			if(data != null){
				// A null product leaves the like view untouched, but the listeners below are still
				// attached with null captured.
				likeView.updateData(data);
			}
			
			//++ set like click listener 
			likeViewLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Taps are forwarded only while the like view is enabled, and the like view
					// receives the layout as the clicked view.
					if(likeView.isEnabled()){
						likeView.onClick(v);
					}
				}
			});
			//-- set like click listener
			
			//++ set review write click listener
			reviewWriteLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try{
						if(LoginProcessHelper.isLogin() == false){
							LoginProcessHelper.openStartScreenWithDialog(v.getContext());
						}else{
							CommandOpenArticleWritePopupActivity command = new CommandOpenArticleWritePopupActivity(getContext());
							command.setTargetProduct(data);
							command.execute();
						}
						
					}catch(Exception e){
						DLog.e(TAG, "review write click listener error !!", e);
					}
				}
			});
			//-- set review write click listener
			
			//++ set give rank layout listener 
			giveRationLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Logged-in users get a new rank dialog for the captured product on each tap.
					if(LoginProcessHelper.isLogin()){
						new RankDialog(getContext(), data).show();
					}else{
						LoginProcessHelper.openStartScreenWithDialog(v.getContext());
					}
				}
			});
			//-- set give rank layout listener
			
			//++ set scarp layout listener
			scrapLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try{
						
						if(LoginProcessHelper.isLogin() == false){
							LoginProcessHelper.openStartScreenWithDialog(v.getContext());
						}else{
							// Built fresh on each tap; the loader is handed over only if still
							// reachable, then the product is set and the dialog is shown.
							AbstractSlidingUpPanelDialog dialog = new PutIntoPouchDialog(getContext());
							
							if(mRecycledUtils != null 
									&& mRecycledUtils.get() != null){
								dialog.setRecycledImageUtils(mRecycledUtils.get());
							}
							
							dialog.updateData(data);
							
							dialog.show();
						}
						
					}catch(Exception e){
						DLog.e(TAG, "scarp layout click listener error !!", e);
					}
				}
			});
			//-- set scarp layout listener
			
		}catch(Exception e){
			DLog.e(TAG, " update data error!!", e);
		}
	}

	
	
}
