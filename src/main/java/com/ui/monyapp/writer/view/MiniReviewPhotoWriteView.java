/*
 * Shows one photo slot for a mini review, which is either an empty placeholder or a thumbnail of
 * the attached ArticleData. Tapping the placeholder opens a dialog that asks whether to add an
 * image or a GIF, and the choice is reported through EventListener.onClickAddImage. Tapping the
 * delete control asks for confirmation before calling onDeleteButtonClick. updateData switches
 * between the two states, picks a server, local-file or video-thumbnail source, and sizes the
 * image view from the resource's dimensions. setRecycledImageUtils must be called before
 * updateData receives image data, because every image load goes through that object.
 */
package com.ui.monyapp.writer.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.sns.etc.ArticleData;
import com.ui.monyapp.sns.etc.ArticleGifData;
import com.ui.monyapp.sns.etc.ArticleVideoData;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.io.File;
import java.lang.ref.WeakReference;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.aws.UtilManager;
import me.velmevex.unpalibrary.utils.DLog;

public class MiniReviewPhotoWriteView extends RelativeLayout implements IItemView<ArticleData>, IRecycleUtilsSetter
{
	public interface EventListener
	{
		void		onClickAddImage(boolean isGif);
		void		onDeleteButtonClick();
	}
	
	private final static String		TAG = "MiniReviewPhotoWriteView";
	
	/**
	 * Held weakly so this view does not keep the image loader alive. updateData dereferences it
	 * each time it shows an image.
	 */
	private WeakReference<IRecycleUtils>	recycleUtilsRef = null;
	
	private View				emptyPhotoView = null;
	private View				miniReviewPhotoView = null;
	private ImageView			articleImageView = null;
	private View				gifLabel = null;

	/**
	 * Receives add and delete requests. It may stay null, in which case the dialogs still close
	 * but nothing is reported.
	 */
	private EventListener		eventListener = null;
	
	public MiniReviewPhotoWriteView(Context context) {
		super(context);
		init(context);
	}

	public MiniReviewPhotoWriteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MiniReviewPhotoWriteView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setEventListener(EventListener eventListener)
	{
		this.eventListener = eventListener;
	}
	
	private void init(Context context)
	{
		try
		{
			View rootView = LayoutInflater.from(context).inflate(R.layout.mini_review_photo_write_view_layout, this);
			
			emptyPhotoView = rootView.findViewById(R.id.mini_review_empty_photo_view);
			miniReviewPhotoView = rootView.findViewById(R.id.mini_review_photo_layout);
			articleImageView = (ImageView)rootView.findViewById(R.id.article_image_view);
			gifLabel = rootView.findViewById(R.id.gif_image_label);

			emptyPhotoView.setOnClickListener(buttonClickListener);
			rootView.findViewById(R.id.article_image_delete_view).setOnClickListener(buttonClickListener);
			
			emptyPhotoView.setVisibility(View.VISIBLE);
			// The view starts in the empty state until updateData receives non-null data.
			miniReviewPhotoView.setVisibility(View.GONE);
			
		} catch (Exception e)
		{
			DLog.e(TAG, "init error", e);
		}
	}
	
	private void showImageDeleteAlert()
	{
		try
		{
			new UtilityClass().showAlertDialogWithTitle(getContext().getString(R.string.remove_article_data_title_text), getContext().getString(R.string.remove_article_data_message_text), new UtilityClass.IAlertFunction()
			{
				@Override
				public void positiveFunc()
				{
					try
					{
						if(eventListener != null)
							eventListener.onDeleteButtonClick();
					} catch (Exception e)
					{
						DLog.e(TAG, "on delete error", e);
					}
				}
				
				@Override
				public void negativeFunc()
				{
				}
			}, getContext());
		} catch (Exception e)
		{
			DLog.e(TAG, "remove article data error", e);
		}
	}
	
	private void showImageTypeSelectAlert()
	{
		try
		{
			final Dialog dialog = new Dialog(getContext());
			// The no-title feature is requested before setContentView, because window features
			// must be set before content is added.
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
			
			View contentView = LayoutInflater.from(getContext()).inflate(R.layout.image_type_select_dialog_layout, null);
			dialog.setContentView(contentView);
			
			contentView.findViewById(R.id.image_type_button).setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					try
					{
						// The false flag asks the listener for a still image. The dialog closes
						// even when no listener is set.
						if(eventListener != null)
							eventListener.onClickAddImage(false);
						dialog.dismiss();
					} catch (Exception e)
					{
						DLog.e(TAG, "button click error", e);
					}
				}
			});
			contentView.findViewById(R.id.gif_type_button).setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					try
					{
						if(eventListener != null)
							eventListener.onClickAddImage(true);
						dialog.dismiss();
					} catch (Exception e)
					{
						DLog.e(TAG, "button click error", e);
					}
				}
			});
			
			dialog.show();
		} catch (Exception e)
		{
			DLog.e(TAG, "on photo", e);
		}
	}

	@Override
	public void updateData(ArticleData data)
	{
		try
		{
			// Null data resets the view to the placeholder and skips all loading and sizing below.
			emptyPhotoView.setVisibility(data != null ? View.GONE : View.VISIBLE);
			miniReviewPhotoView.setVisibility(data != null ? View.VISIBLE : View.GONE);
			
			if(data == null)
				return;
			
			// INVISIBLE rather than GONE keeps the label's layout space for data that is not a
			// GIF.
			gifLabel.setVisibility(data instanceof ArticleGifData ? View.VISIBLE : View.INVISIBLE);
			
			if(data instanceof ArticleData.IImageTypeResource)
			{
				PhotoToLoad photoToLoad;
				// Server images are looked up by their UUID under the thumbnail cache tag, while
				// local ones treat the same string as a file path. Video data uses a thumbnail URL
				// built from its video id in either case.
				if(((ArticleData.IImageTypeResource)data).isImageFromServer())
				{
					if(data instanceof ArticleVideoData)
					{
						String thumbnailUrl = UtilManager.getYoutubeThumbnailUrl(((ArticleVideoData)data).getVideoId());
						photoToLoad = new PhotoToLoad(thumbnailUrl, articleImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background);
					} else
					{
						photoToLoad = new PhotoToLoad(ImageCacheTag.thumbnail, ((ArticleData.IImageTypeResource)data).getImageUUID(), articleImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background);
					}
					recycleUtilsRef.get().showImage(photoToLoad);

				} else
				{
					if(data instanceof ArticleVideoData)
					{
						String thumbnailUrl = UtilManager.getYoutubeThumbnailUrl(((ArticleVideoData)data).getVideoId());
						photoToLoad = new PhotoToLoad(thumbnailUrl, articleImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background);
					} else
					{
						photoToLoad = new PhotoToLoad(ImageCacheTag.thumbnail, new File(((ArticleData.IImageTypeResource)data).getImageUUID()), articleImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background);
					}
					recycleUtilsRef.get().showImage(photoToLoad);
				}
				
				// Default 2:1 box, kept when the resource reports a width or height of zero or
				// less.
				int boxWidth = 200;
				int boxHeight = 100;
				
				int resourceWidth = ((ArticleData.IImageTypeResource)data).getWidth();
				int resourceHeight = ((ArticleData.IImageTypeResource)data).getHeight();
				
				if(resourceWidth > 0 && resourceHeight > 0)
				{
					// Tall images (aspect below 1) are boxed as a 200x200 square, and wide ones
					// (aspect above 2) as 200x100. Anything in between keeps its own size. For
					// example, 300x600 gives an aspect of 0.5 and a 200x200 box, 900x300 gives 3.0
					// and a 200x100 box, and 400x300 stays 400x300.
					float aspect = ((float)resourceWidth) / ((float)resourceHeight);
					
					if(aspect < 1f)	// 세로로 긴것은 
					{
						resourceHeight = 200;
						resourceWidth = 200;
					} else if(aspect > 2f)
					{
						resourceHeight = 100;
						resourceWidth = 200;
					}
					boxHeight = resourceHeight;
					boxWidth = resourceWidth;
				}
				
				// A fixed positive width is kept and only the height is recomputed from the box at
				// that width. MATCH_PARENT uses the screen width instead and writes it into the
				// params. Other values, such as WRAP_CONTENT or zero, leave the layout params
				// unchanged.
				if(articleImageView.getLayoutParams().width > 0)
				{
					SizeUtilClass.Size resizedSize = SizeUtilClass.getInstance().getSizeByCriteria(boxWidth, boxHeight, articleImageView.getLayoutParams().width, SizeUtilClass.Criteria.WIDTH_FULL);
					articleImageView.getLayoutParams().height = (int)resizedSize.getHeight();
				}
				else if(articleImageView.getLayoutParams().width == LayoutParams.MATCH_PARENT)
				{
					int screenWidth = getResources().getDisplayMetrics().widthPixels;
					SizeUtilClass.Size resizedSize = SizeUtilClass.getInstance().getSizeByCriteria(boxWidth, boxHeight, screenWidth, SizeUtilClass.Criteria.WIDTH_FULL);
					articleImageView.getLayoutParams().width = screenWidth;
					articleImageView.getLayoutParams().height = (int)resizedSize.getHeight();
				}
			}
		} catch (Exception e)
		{
			DLog.e(TAG, "update data error", e);
		}
	}

	@Override
	public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) 
	{
		this.recycleUtilsRef = new WeakReference<IRecycleUtils>(recycledImageUtils);
	}
	
	/**
	 * One listener serves both the placeholder and the delete control, telling them apart by view
	 * id. Other ids fall through and do nothing.
	 */
	private OnClickListener		buttonClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			try
			{
				int id = v.getId();
				switch (id) 
				{
					case R.id.mini_review_empty_photo_view:
						showImageTypeSelectAlert();
						break;
					case R.id.article_image_delete_view:
						showImageDeleteAlert();
						break;
				}
			} catch (Exception e)
			{
				DLog.e(TAG, "on click error", e);
			}
		}
	};
}
