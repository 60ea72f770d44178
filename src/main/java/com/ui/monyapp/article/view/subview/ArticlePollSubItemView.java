/*
 * Renders one poll option. updateData stores the PollItem and fills in the description, the
 * optional image, the count and percentage labels and the progress bar. It then replays
 * setSelected and setEnabled so their overrides restyle the view from the stored item. Selection
 * changes the description text. A disabled view reveals the result info (the image-side or the
 * text-side label, depending on whether the item has an image) and the progress bar, while an
 * enabled view hides them. Both overrides do nothing beyond the base call until an item is stored,
 * and clicking the image opens the image pager.
 */
package com.ui.monyapp.article.view.subview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenImgPagerActivity;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.library.sns.poll.entity.PollItem;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class ArticlePollSubItemView extends RelativeLayout implements IItemView<PollItem>, IRecycleUtilsSetter {

	private static final String TAG = "ArticlePollSubItemView";
	
	private TextView textItemTextView = null;
	private ImageView imageItemImageView = null;
	private IRecycleUtils recycleUtils = null;
	private ProgressBar pollItemProgressbar = null;
	private PollItem pollItemData = null;
	private TextView itemInfoTextItemTextView = null;
	private TextView itemInfoImageItemTextView = null;
	
	public ArticlePollSubItemView(Context context) {
		super(context);
		init(context);
	}

	public ArticlePollSubItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ArticlePollSubItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context){
		try {
			View view = LayoutInflater.from(context).inflate(R.layout.article_poll_item_view_layout, this );
			
			View contentLayout = view.findViewById(R.id.content_layout);
			imageItemImageView = (ImageView)view.findViewById(R.id.poll_image_item_image_view);
			textItemTextView = (TextView)view.findViewById(R.id.poll_text_item_text_view);
			itemInfoTextItemTextView = (TextView)view.findViewById(R.id.item_info_text_item_text_view);
			itemInfoImageItemTextView = (TextView)view.findViewById(R.id.item_info_image_item_text_view);
			pollItemProgressbar = (ProgressBar)view.findViewById(R.id.poll_item_progressbar);
			
			// Raises the content layout so it draws over any overlapping siblings from the
			// inflated layout.
			contentLayout.bringToFront();
			
			imageItemImageView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try{
						
						// Reads the item current at click time, so this listener, set once in
						// init, follows later updateData calls; a click before any data throws,
						// and the exception is only logged.
						String imgUrl = pollItemData.getImageUuid();
						
						if(!TextUtils.isEmpty(imgUrl)){
							new CommandOpenImgPagerActivity(getContext(), imgUrl).execute();
						}
					}catch(Exception e){
						DLog.e(TAG, "on click error", e);
					}
					
				}
			});
				
		} catch (Exception e) {
			DLog.e(TAG, "init view error !!", e);
		}
	}
	
	@Override
	public void setSelected(boolean selected) {
		// The base state is updated first, so the view's selected state changes even when no item
		// is stored yet.
		super.setSelected(selected);
		
		try{
			
			if(pollItemData == null)
				return;
			
			String text = pollItemData.getDesc();
					
			if(selected){
				// Selected options show the description wrapped in the
				// poll_item_selected_text_foramt resource; unselected ones show the bare
				// description.
				textItemTextView.setText(getResources().getString(R.string.poll_item_selected_text_foramt, text));
				
			}else{
				textItemTextView.setText(text);
			}
		}catch(Exception e){
			DLog.e(TAG, "set selected error", e);
		}
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		
		try{
			if(pollItemData == null)
				return;
			
			// At most one info label is shown at a time: the image variant for items with an image
			// id, otherwise the text variant, and only while the view is disabled.
			if(!TextUtils.isEmpty(pollItemData.getImageUuid())){
				itemInfoImageItemTextView.setVisibility(enabled ? View.GONE : View.VISIBLE);
				itemInfoTextItemTextView.setVisibility(View.GONE);
			
			}else{
				itemInfoImageItemTextView.setVisibility(View.GONE);
				itemInfoTextItemTextView.setVisibility(enabled ? View.GONE : View.VISIBLE);
			
			}
			// INVISIBLE rather than GONE keeps the bar's space in the layout while the view is
			// enabled.
			pollItemProgressbar.setVisibility(enabled ? View.INVISIBLE : View.VISIBLE);
			
		}catch(Exception e){
			DLog.e(TAG, "set enabled error", e);
		}
	}

	@Override
	public void updateData(PollItem data) {
		
		try{
			pollItemData = data;
			
			textItemTextView.setText(data.getDesc());
			
			if(!TextUtils.isEmpty(data.getImageUuid())){
				imageItemImageView.setVisibility(View.VISIBLE);
				PhotoToLoad info = new PhotoToLoad(ImageCacheTag.thumbnail, data.getImageUuid(), imageItemImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background);
				// recycleUtils must be set beforehand; if it is null, the catch below logs the
				// exception and the selection, count and progress steps are skipped.
				recycleUtils.showImage(info);
				
			}else{
				imageItemImageView.setVisibility(View.GONE);
			}
			
			// A null selected flag counts as unselected.
			setSelected(data.getIsSelected() != null ? data.getIsSelected() : false);
			
			// Null values fall back to 0; for example, count null and per 40 give info text built
			// from 0 and 40 and a progress of 40.
			int count = data.getCount() != null ? data.getCount() : 0;
			int per = data.getPer() != null ? data.getPer() : 0;
			
			itemInfoTextItemTextView.setText(getResources().getString(R.string.poll_info_text_format, count, per));
			itemInfoImageItemTextView.setText(getResources().getString(R.string.poll_info_text_format, count, per));
			pollItemProgressbar.setProgress(per);
			
			// Reapplies the current enabled state, so the info labels and bar match the new item's
			// image or no-image layout without the caller toggling enabled.
			setEnabled(isEnabled());
			
		}catch(Exception e){
			DLog.e(TAG, "update data error", e);
		}
	}

	@Override
	public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
		try{
			this.recycleUtils = recycleUtils;
		}catch(Exception e){
			DLog.e(TAG, "set recycled image utils error", e);
		}
	}
}
