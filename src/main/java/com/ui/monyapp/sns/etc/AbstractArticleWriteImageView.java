/*
 * Implements one editable media item in an article editor, showing an image, GIF or video
 * thumbnail with a description field. Construction inflates a layout, wires five clickable areas
 * and the description field, and starts with the edit controls hidden; gaining focus shows them.
 * Clicks never change data here: each one is passed to the IArticleMediaListener together with the
 * bound DATA. Typed description text, by contrast, is written straight into that DATA.
 * refreshArticleData reads the bound data to set the representative state, load the thumbnail
 * through the IRecycleUtils reference, size the image view and fill the description, so
 * setArticleData and setRecycledImageUtils must be called before it.
 */
package com.ui.monyapp.sns.etc;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.TypefaceUtil;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.io.File;
import java.lang.ref.WeakReference;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.aws.UtilManager;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Subclasses fix DATA and report a ResourceType. The media handling in refreshArticleData only
 * runs when the data also implements IImageTypeResource or ICanBeRepresentativeImage.
 */
public abstract class AbstractArticleWriteImageView<DATA extends ArticleData> extends RelativeLayout implements IArticleWriteData<DATA>, IRecycleUtilsSetter{
	
	private static final String TAG = AbstractArticleWriteImageView.class.getSimpleName();
	
	private ImageView articleImageView = null;
	private EditText resourceDescriptionEditText = null;
	private View representativeLabel = null;
	private View representativeButton = null;
	private View deleteButton = null;
	private View moveDownButton = null;
	private View moveUpButton = null;
	private View imageOpacityView = null;
	/**
	 * The visibility of this view doubles as the "item selected" state that refreshArticleData
	 * reads when deciding whether to show the description.
	 */
	private View selectedRectView = null;
	
	/**
	 * One listener receives all five actions: item click, delete, set representative, move up and
	 * move down, even though its setter is named for delete.
	 */
	private IArticleMediaListener mediaListener = null;
	
	/**
	 * Held weakly, so this view does not keep the image utility alive. If it was never set or has
	 * been collected, the image step in refreshArticleData throws and the exception is logged;
	 * that also skips the sizing and description steps that follow.
	 */
	private WeakReference<IRecycleUtils> recycleUtilsRef = null;
	private IArticleTextListener articleTextListener = null;
	
	private DATA articleData = null;
	
	/**
	 * Each subclass picks its type through getResourceType, and init uses it only to choose the
	 * overlay: GIF shows the gif label, VIDEO shows the play icon, and IMAGE shows neither.
	 */
	public enum ResourceType {
		IMAGE, GIF, VIDEO
	}
	
	public AbstractArticleWriteImageView(Context context) {
		super(context);
		init(context);
	}
	
	public AbstractArticleWriteImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public AbstractArticleWriteImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
	
	/**
	 * Runs from every constructor, so getResourceType is called from the superclass constructor
	 * before any subclass field initializers run. Subclass implementations must not rely on their
	 * own instance fields.
	 */
	private void init(Context context) {
		
		try {
			LayoutInflater inflater = LayoutInflater.from(context);
			View resultView = inflater.inflate(R.layout.article_write_image_view_layout, this);
			articleImageView = (ImageView) resultView.findViewById(R.id.article_image_view);
			resourceDescriptionEditText = (EditText) resultView.findViewById(R.id.resource_description_edit_text);
			resourceDescriptionEditText.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(context));
			View buttonLayoutView = resultView.findViewById(R.id.article_image_button_layout);
			representativeLabel = resultView.findViewById(R.id.representative_label_text_view);
			representativeButton = resultView.findViewById(R.id.representative_button);
			deleteButton = resultView.findViewById(R.id.article_image_delete_view);
			moveDownButton = resultView.findViewById(R.id.article_move_down_view);
			moveUpButton = resultView.findViewById(R.id.article_move_up_view);
			imageOpacityView = resultView.findViewById(R.id.image_opacity_view);
			selectedRectView = resultView.findViewById(R.id.selected_rect_view);
			// The whole button layout acts as the item click area, and each of the other four
			// views maps to one action in buttonClickListener.
			buttonLayoutView.setOnClickListener(buttonClickListener);
			representativeButton.setOnClickListener(buttonClickListener);
			deleteButton.setOnClickListener(buttonClickListener);
			moveDownButton.setOnClickListener(buttonClickListener);
			moveUpButton.setOnClickListener(buttonClickListener);
			
			resourceDescriptionEditText.addTextChangedListener(textChangedListener);
			resourceDescriptionEditText.setOnFocusChangeListener(descriptionFocusChangeListener);
			
			// gif / video label setting by resource type
			if(getResourceType()!= null) {
				switch(getResourceType()) {
				case GIF :
					resultView.findViewById(R.id.gif_image_label).setVisibility(View.VISIBLE);
					resultView.findViewById(R.id.video_play_image).setVisibility(View.GONE);
					break;
				case IMAGE :
					resultView.findViewById(R.id.gif_image_label).setVisibility(View.GONE);
					resultView.findViewById(R.id.video_play_image).setVisibility(View.GONE);
					break;
				case VIDEO :
					resultView.findViewById(R.id.gif_image_label).setVisibility(View.GONE);
					resultView.findViewById(R.id.video_play_image).setVisibility(View.VISIBLE);
					break;
				}
			}
			
			// Being focusable in touch mode is what lets requestFocus in layoutClick succeed on
			// touch, which in turn drives onFocusChanged to show the controls.
			setFocusable(true);			// 포커스를 얻을 수 있도록 설정
			setFocusableInTouchMode(true);
			
			// Starts collapsed: the controls are hidden and an empty description is removed from
			// the layout.
			setButtonVisible(false);
		} catch(Exception e) {
			DLog.e(TAG, "init view error !!", e);
		}
	}
	
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		try {
			if( ! resourceDescriptionEditText.hasFocus()) {
				setButtonVisible(gainFocus);
			}
		} catch (Exception e) {
			DLog.e(TAG, "on focus changed error", e);
		}
	}
	
	/**
	 * Each edit is copied into the bound data at once, including text set from code by
	 * refreshArticleData, so the data matches the field after every change.
	 */
	private TextWatcher textChangedListener = new TextChangedListener() {
		
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			super.onTextChanged(s, start, before, count);
			saveTextToData(s);
		}
		
	};
	
	private void saveTextToData(CharSequence s) {
		
		try {
			
			// Only data that implements IImageTypeResource stores a description; any other data,
			// or no data at all, is left untouched.
			if(articleData != null && articleData instanceof ArticleData.IImageTypeResource) {
				((ArticleData.IImageTypeResource) articleData).setDescription(s.toString());
			}
			
		} catch(Exception e) {
			DLog.e(TAG, "save text to data error", e);
		}
		
	}
	
	private OnFocusChangeListener descriptionFocusChangeListener = new OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// When the description loses focus, the controls collapse and the text listener is
			// told that writing has ended. Gaining focus needs no action here.
			if( ! hasFocus) {
				try {
					setButtonVisible(false);
					if(articleTextListener != null) {
						articleTextListener.onEndWriting();
					}
				} catch (Exception e) {
					DLog.e(TAG, "on focus change error", e);
				}
			}
		}
	};
	
	private OnClickListener buttonClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try {
				// Dispatches by view id; a click from any view not listed has no effect.
				switch(v.getId()) {
				case R.id.article_image_button_layout :
					layoutClick();
					break;
				case R.id.article_image_delete_view :
					articleImageDelete();
					break;
				case R.id.representative_button :
					setRepresentative();
					break;
				case R.id.article_move_up_view :
					moveUp();
					break;
				case R.id.article_move_down_view :
					moveDown();
					break;
				}
			} catch(Exception e) {
				DLog.e(TAG, "button click error", e);
			}
		}
	};
	
	private void layoutClick() {
		try {
			// Focus is requested first, so the controls appear through onFocusChanged before the
			// listener hears about the click.
			requestFocus();
			if(mediaListener != null) {
				mediaListener.onResourceClick(articleData);
			}
		} catch (Exception e) {
			DLog.e(TAG, "layout click error", e);
		}
	}
	
	/**
	 * Reordering is left to the listener; with no listener set, the click does nothing.
	 */
	private void moveUp() {
		try {
			if(mediaListener != null) {
				mediaListener.onMoveUp(articleData);
			}
		} catch (Exception e) {
			DLog.e(TAG, "move up error", e);
		}
	}
	
	private void moveDown() {
		try {
			if(mediaListener != null) {
				mediaListener.onMoveDown(articleData);
			}
		} catch (Exception e) {
			DLog.e(TAG, "move down error", e);
		}
	}
	
	private void articleImageDelete() {
		try{
			if(mediaListener != null) {
				mediaListener.onArticleDataDelete(articleData);
			}
		} catch(Exception e) {
			DLog.e(TAG, "article image delete error", e);
		}
	}
	
	private void setRepresentative() {
		try {
			if(mediaListener != null) {
				mediaListener.onSetRepresentative(articleData);
			}
		} catch (Exception e) {
			DLog.e(TAG, "set representative error", e);
		}
	}
	
	/**
	 * Controls use INVISIBLE rather than GONE, so the item keeps its size as focus toggles. When
	 * hiding, the description stays visible only if it has text, and the field is disabled either
	 * way. The representative label appears only while the controls are hidden and the
	 * representative button is selected. For example, hiding with empty text and a selected button
	 * removes the description row and shows the label.
	 */
	private void setButtonVisible(boolean visible) {
		try {
			deleteButton.setVisibility( visible ? View.VISIBLE : View.INVISIBLE );
			moveDownButton.setVisibility( visible ? View.VISIBLE : View.INVISIBLE );
			moveUpButton.setVisibility( visible ? View.VISIBLE : View.INVISIBLE );
			imageOpacityView.setVisibility( visible ? View.VISIBLE : View.INVISIBLE );
			selectedRectView.setVisibility( visible ? View.VISIBLE : View.INVISIBLE );
			representativeButton.setVisibility( visible ? View.VISIBLE : View.INVISIBLE );
			if(visible) {
				resourceDescriptionEditText.setVisibility(View.VISIBLE);
			} else {
				if(resourceDescriptionEditText.getText() != null && resourceDescriptionEditText.getText().length() > 0) {
					resourceDescriptionEditText.setVisibility(View.VISIBLE);
				} else {
					resourceDescriptionEditText.setVisibility(View.GONE);
				}
			}
			resourceDescriptionEditText.setEnabled(visible);
			if(visible) {
				representativeLabel.setVisibility(View.INVISIBLE);
			} else {
				representativeLabel.setVisibility( representativeButton.isSelected() ? View.VISIBLE : View.INVISIBLE );
			}
		} catch (Exception e) {
			DLog.e(TAG, "set button visibile error", e);
		}
	}
	
	@Override
	public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
		recycleUtilsRef = new WeakReference<IRecycleUtils>(recycleUtils);
	}
	
	@Override
	public void setOnArticleTextListener(IArticleTextListener articleTextListener) {
		this.articleTextListener = articleTextListener;
	}
	
	@Override
	public void setOnArticleMediaDeleteListener(IArticleMediaListener onArticleMediaDeleteListener) {
		this.mediaListener = onArticleMediaDeleteListener;
	}
	
	@Override
	public void setArticleData(DATA articleData) {
		this.articleData = articleData;
	}
	
	@Override
	public DATA getArticleData() {
		return articleData;
	}
	
	/**
	 * Rebuilds the view from the bound data and returns at once when no data is bound. The
	 * representative step and the image step run independently of each other, depending on which
	 * interfaces the data implements.
	 */
	@Override
	public void refreshArticleData() {
		try {
			if(articleData == null) return;
			if(articleData instanceof ArticleData.ICanBeRepresentativeImage) {
				// The label mirrors the button's selected state, but only while the button itself
				// is hidden, which matches the rule in setButtonVisible.
				representativeButton.setSelected(((ArticleData.ICanBeRepresentativeImage) articleData).isRepresentativeImage());
				boolean representativeButtonVisible = representativeButton.getVisibility() == View.VISIBLE;
				if(representativeButtonVisible) {
					representativeLabel.setVisibility(View.INVISIBLE);
				} else {
					representativeLabel.setVisibility( representativeButton.isSelected() ? View.VISIBLE : View.INVISIBLE );
				}
			}
				
			if(articleData instanceof ArticleData.IImageTypeResource) {
				// 1. 이미지가 서버에서 호출하는 것이면
				// => 리소스를 통해 perform해야 함
				if(((ArticleData.IImageTypeResource) articleData).isImageFromServer()) {
					// Server images are loaded by UUID under the thumbnail cache tag. Video data,
					// in both branches, uses a thumbnail URL built from its video id.
					PhotoToLoad photoToLoad = null;
					if(articleData instanceof ArticleVideoData) {
						String thumbnailUrl = UtilManager.getYoutubeThumbnailUrl(((ArticleVideoData) articleData).getVideoId());
						photoToLoad = new PhotoToLoad(thumbnailUrl, articleImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background);
					} else {
						photoToLoad = new PhotoToLoad(ImageCacheTag.thumbnail ,((ArticleData.IImageTypeResource) articleData).getImageUUID(), articleImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background);
					}
					recycleUtilsRef.get().showImage(photoToLoad);
				} else {											// 2. 이미지가 local에 있는 경우 
					// => uristring 저장된 것을 통해 가져와서 해야 함
					PhotoToLoad photoToLoad = null;
					if(articleData instanceof ArticleVideoData) {
						String thumbnailUrl = UtilManager.getYoutubeThumbnailUrl(((ArticleVideoData) articleData).getVideoId());
						photoToLoad = new PhotoToLoad(thumbnailUrl, articleImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background);
					} else {
						// For local images, the value returned by getImageUUID is used as a file
						// path and wrapped in a File.
						photoToLoad = new PhotoToLoad(ImageCacheTag.thumbnail ,new File(((ArticleData.IImageTypeResource) articleData).getImageUUID()), articleImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background);
					}
					recycleUtilsRef.get().showImage(photoToLoad);
				}
				
				// width, height 있는지 시도, 없으면 기본 2:1 비율의 사각형임
				int resourceWidth = ((ArticleData.IImageTypeResource) articleData).getWidth();
				int resourceHeight = ((ArticleData.IImageTypeResource) articleData).getHeight();
				int resultWidth = 200;
				int resultHeight = 100;
				
				// Worked cases: 300x600 has ratio 0.5 and becomes a 200x200 square; 1000x300 has
				// ratio about 3.3 and is capped to 200x100; 800x600 has ratio 1.33 and keeps its
				// own size. The result sets only the shape, since the final size comes from the
				// image view's width below.
				if(resourceWidth > 0 && resourceHeight > 0) {
					float ratio = (float) resourceWidth / (float) resourceHeight;
					if(ratio < 1f) {
						resultWidth = 200;
						resultHeight = 200;
					} else if(ratio > 2.0f) {
						resultWidth = 200;
						resultHeight = 100;
					} else {
						resultWidth = resourceWidth;
						resultHeight = resourceHeight;
					}
				}
				
				// 2. 적절한 높이를 찾아냄
				// 너비는 꽉 찬 상태, 높이를 늘려야하는 것임
				// 너비에 대한 비율
				if(articleImageView.getLayoutParams().width > 0) {
					SizeUtilClass.Size resultSize = SizeUtilClass.getInstance().getSizeByCriteria(resultWidth, resultHeight, articleImageView.getLayoutParams().width, SizeUtilClass.Criteria.WIDTH_FULL);
					articleImageView.getLayoutParams().height = (int) resultSize.getHeight();
				} else if(articleImageView.getLayoutParams().width == LayoutParams.MATCH_PARENT) {
					int targetWidth = this.getResources().getDisplayMetrics().widthPixels;
					SizeUtilClass.Size resultSize = SizeUtilClass.getInstance().getSizeByCriteria(resultWidth, resultHeight, targetWidth, SizeUtilClass.Criteria.WIDTH_FULL);
					articleImageView.getLayoutParams().width = targetWidth;
					articleImageView.getLayoutParams().height = (int) resultSize.getHeight();
				}
				
				// setText also fires textChangedListener, which writes the same text back into the
				// data.
				resourceDescriptionEditText.setText( ((ArticleData.IImageTypeResource) articleData).getDescription());
				// Selection is read from selectedRectView, which is visible only while the
				// controls are shown.
				boolean isImageSelected = selectedRectView.getVisibility() == View.VISIBLE;
				
				if(isImageSelected) {				// 이미지 선택
					resourceDescriptionEditText.setVisibility(View.VISIBLE);
				} else {									// 이미지 미선택
					if(resourceDescriptionEditText.getText() != null && resourceDescriptionEditText.getText().length() > 0) {
						resourceDescriptionEditText.setVisibility(View.VISIBLE);
					} else {
						resourceDescriptionEditText.setVisibility(View.GONE);
					}
				}
			}
		} catch (Exception e) {
			DLog.e(TAG, "update Data error !!", e);
		}
	}
	
	
	/**
	 * Package-private, so only subclasses in this package can implement it. It is called during
	 * construction.
	 */
	abstract ResourceType getResourceType();
}
