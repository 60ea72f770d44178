/*
 * Shows a link preview card with the link's host name, its description and a preview image loaded
 * through recycle utils supplied by setRecycledImageUtils. linkObjectData holds the most recently
 * bound LinkObject, and both root listeners read it. A tap opens the link's uuid through
 * IssueOpenHelper as a web link, and a long press copies that uuid to the clipboard and shows a
 * toast. The image loads only if setRecycledImageUtils was called before updateData; otherwise the
 * texts are still set and the exception is logged.
 */
package com.ui.monyapp.article.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.IssueOpenHelper;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.utils.weblink.WebLinkManager;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.object.LinkObject;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.type.ConnectedType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class ArticleLinkTypeView extends RelativeLayout implements
		IItemView<ResourceObject>, IRecycleUtilsSetter {

	private final static String TAG = ArticleLinkTypeView.class.getSimpleName();

	/**
	 * A WeakReference, so holding it does not keep the image utils reachable.
	 */
	private WeakReference<IRecycleUtils> recycleUtilsRef = null;
	
	private TextView descriptionTextView = null;
	private TextView webLinkTextView = null;

	private ImageView articleImageView = null;
	
	/**
	 * Stays null until a LinkObject is bound; both click listeners treat null as nothing to do.
	 */
	private LinkObject linkObjectData = null;

	public ArticleLinkTypeView(Context context) {
		super(context);
		init(context);
	}

	public ArticleLinkTypeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ArticleLinkTypeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		try {
			final View view = LayoutInflater.from(context).inflate(
					R.layout.article_link_type_view_layout, this);

			descriptionTextView = (TextView) view.findViewById(R.id.web_description_text_view);
			webLinkTextView = (TextView) view.findViewById(R.id.web_link_text_view);
			articleImageView = (ImageView) view.findViewById(R.id.article_image_view);

			// Inflating with this as root returns this view, so the listeners sit on the whole
			// card.
			view.setOnClickListener(rootViewClickListener);
			view.setOnLongClickListener(longClickListener);

		} catch (Exception e) {
			DLog.e(TAG, "inflate error !!", e);
		}

	}
	private OnLongClickListener longClickListener = new OnLongClickListener()
	{

		@Override
		public boolean onLongClick(View v)
		{
			try
			{
				// A missing link or empty uuid returns false, leaving the long press unconsumed.
				if (linkObjectData == null)
					return false;

				if (TextUtils.isEmpty(linkObjectData.getUuid()))
					return false;

				ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData copyAccount = ClipData.newPlainText("TEXT", linkObjectData.getUuid());
				clipboard.setPrimaryClip(copyAccount);

				Toast.makeText(getContext(), R.string.text_copy_success_message, Toast.LENGTH_SHORT).show();

				// Returning true consumes the long press, so the normal click does not also fire.
				return true;
			} catch (Exception e)
			{
				DLog.e(TAG, "on long click error", e);
			}
			return false;
		}
	};

	
	private OnClickListener rootViewClickListener = new OnClickListener(){
		
		@Override
		public void onClick(View v)
		{
			
			try
			{
				if(linkObjectData != null)
				{
					// The link's uuid is passed as the target, with the weblink connected type
					// name as its kind.
					IssueOpenHelper.open(getContext(), ConnectedType.weblink.name(), linkObjectData.getUuid());
				}
			}catch(Exception e)
			{
				DLog.e(TAG, "on web link click error",e);
			}
		}
	};
	
	
	
	@Override
	public void updateData(ResourceObject data) {
		try {
			
			// Other resource types return early, keeping the previous texts and the previously
			// bound link for the click handlers.
			if (!(data instanceof LinkObject))
			{
				return;
			}
			
			linkObjectData = (LinkObject) data;
			// The host name is derived from the link's uuid, so the uuid acts as the link's
			// address here.
			final String webHostName = WebLinkManager.getHostName(linkObjectData.getUuid());
			
			webLinkTextView.setText(webHostName);
			descriptionTextView.setText(linkObjectData.getDesc());
			
			final PhotoToLoad photoToLoad = new PhotoToLoad(linkObjectData.getImageUrl(), articleImageView,
					SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background);
			// Loads the image URL into the image view sized to the view's rect, with the product
			// background as the placeholder.
			recycleUtilsRef.get().showImage(photoToLoad);
		} catch (Exception e) {
			DLog.e(TAG, "update data error",e);
		}
	}

	@Override
	public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
		// Replaces any earlier reference; the next updateData uses this one for the image.
		this.recycleUtilsRef = new WeakReference<IRecycleUtils>(recycleUtils);
	}

}
