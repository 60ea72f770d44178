/*
 * Shows one gallery thumbnail in a grid cell, with its selection number and a blocking overlay for
 * oversized GIFs. The host sets an IRecycleUtils through setRecycledImageUtils and then calls
 * updateData for each Gallery it binds. The image is requested only if that helper is already set.
 * Every method logs and swallows its own exceptions.
 */
package com.ui.monyapp.utils.takeimage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.utils.takeimage.Gallery;

import java.io.File;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class GalleryItemView extends RelativeLayout implements IItemView<Gallery>, IRecycleUtilsSetter
{
	/**
	 * 2 * 1024 * 1024 = 2,097,152 bytes; a GIF whose getFileSize() is larger than this gets the
	 * blocking overlay.
	 */
	private static final long MAX_GIF_FILE_SIZE = 2 * 1024 * 1024;
	public static final String GIF_MIME_TYPE = "image/gif";
	
	private static final String TAG = GalleryItemView.class.getSimpleName();
	
	private IRecycleUtils recycledUtils = null;
	
	private ImageView imageView = null;

	private Gallery galleryData = null;
	
	private TextView selectedNumberTextView = null;
	
	private View selectedLayout = null;
	
	private View notSelectableView = null;
	
	public GalleryItemView(final Context context)
	{
		super(context);
		
		init(context);
		
	}
	
	public GalleryItemView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		
		init(context);
		
	}
	
	public GalleryItemView(final Context context, final AttributeSet attrs, final int defStyle)
	{
		super(context, attrs, defStyle);
		
		init(context);
		
	}
	
	/**
	 * Inflates gallery_item into this view and caches its children; all three constructors call it
	 * so updateData can use these fields.
	 */
	private void init(final Context context)
	{
		try
		{
			final View view = LayoutInflater.from(context).inflate(R.layout.gallery_item, this);
			
			imageView = (ImageView) view.findViewById(R.id.imgQueue);
			
			selectedLayout = view.findViewById(R.id.imgQueueMultiSelectedLayout);
			
			selectedNumberTextView = (TextView) view.findViewById(R.id.imgQueueMultiSelected);
			
			notSelectableView = view.findViewById(R.id.not_selectable_view);
			
			// While the overlay is visible, it takes the click and answers with the size-limit
			// toast.
			notSelectableView.setOnClickListener(new OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					try
					{
						Toast.makeText(getContext(), R.string.error_message_gif_file_limit, Toast.LENGTH_SHORT).show();
					}
					catch (Exception e)
					{
						DLog.e(TAG, "on click error", e);
					}
					
				}
				
			});
		}
		catch (Exception e)
		{
			DLog.e(TAG, "init error", e);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		try
		{
			// Both specs are the width spec, so height is measured under the same constraint as
			// width rather than the height the parent passed.
			super.onMeasure(widthMeasureSpec, widthMeasureSpec);
		}
		catch (Exception e)
		{
			DLog.e(TAG, "on measure error", e);
		}
	}
	
	@Override
	public void updateData(Gallery object)
	{
		try
		{
			this.galleryData = object;
			
			// A null item returns before touching the views, so they keep what the previous item
			// showed.
			if(galleryData == null)
			{
				return;
			}
			
			// With no helper set, no image loads; the small-cache request uses the item's sdcard
			// path, with product_background as the placeholder.
			if(recycledUtils != null)
			{
				recycledUtils.showImage(new PhotoToLoad(ImageCacheTag.small, new File(object.getSdcardPath()), imageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
			}
			
			final boolean isSelected = object.isSelected();
			
			final String number;
			
			if(isSelected)
			{
				number = String.valueOf(object.getSelectionNumber());
			}
			else
			{
				number = null;
			}
			
			selectedLayout.setSelected(isSelected);
			
			selectedNumberTextView.setSelected(isSelected);
			
			// A null number clears the text, so a reused cell that was selected loses its old
			// count.
			selectedNumberTextView.setText(number);
			
			final boolean isGif = GIF_MIME_TYPE.equalsIgnoreCase(object.getMimeType());
			
			// Example: a 3 MiB GIF gives VISIBLE, while a 1 MiB GIF or a 3 MiB JPEG gives
			// INVISIBLE; the MIME check ignores case.
			notSelectableView.setVisibility((isGif && object.getFileSize() > MAX_GIF_FILE_SIZE) ? View.VISIBLE : View.INVISIBLE);
		}
		catch (Exception e)
		{
			DLog.e(TAG, "update data error", e);
		}
		
	}
	
	@Override
	public void setRecycledImageUtils(IRecycleUtils recycledUtils)
	{
		try
		{
			this.recycledUtils = recycledUtils;
		}
		catch (Exception e)
		{
			DLog.e(TAG, "set recycled image utils error", e);
		}
	}
	
}
