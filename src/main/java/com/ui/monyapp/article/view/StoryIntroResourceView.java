/*
 * Displays a story's intro image with a progress indicator, plus the story's title. init inflates
 * the layout once. updateData requests the intro image through the IRecycleUtils given to
 * setRecycledImageUtils and sets the title text. The image request is made only while that loader
 * is set and still reachable, and the title is updated either way.
 */
package com.ui.monyapp.article.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.home.story.Story;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class StoryIntroResourceView extends RelativeLayout implements IItemView<Story>, IRecycleUtilsSetter{
	private static final String TAG = StoryIntroResourceView.class.getSimpleName();
	
	public StoryIntroResourceView(Context context) {
		super(context);
		init();
	}
	
	public StoryIntroResourceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public StoryIntroResourceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private FragmentManager fragmentManager = null;
	/**
	 * Held weakly so this view does not keep the loader alive.
	 */
	private WeakReference<IRecycleUtils> recycledUtils = null;
	
	private ImageView introResourceImageView = null;
	private ProgressBar progressBar = null;
	private TextView storyTitleTextView = null;
	
	private void init() {
		try {
			View view = LayoutInflater.from(getContext()).inflate(
					R.layout.story_intro_resource_view_layout, this);
			introResourceImageView = (ImageView) view.findViewById(R.id.intro_resource_image_view);
			progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
			storyTitleTextView = (TextView) view.findViewById(R.id.story_title_text_view);
		} catch (Exception e) {
			DLog.e(TAG, "inflate error !!", e);
		}
	}

	
	public void setFragmentManager(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}
	
	@Override
	public void updateData(Story data) {
		if (data == null) {
			return;
		}
		
		try {
			// A story without an intro resource still triggers an image request, with a null uuid.
			ResourceObject object = data.getIntroResource();
			
			if (recycledUtils != null && recycledUtils.get() != null) {
				if (introResourceImageView != null) {
					// Passes WIDTH_FULL instead of the VIEW_RECT used by the feed views, and hands
					// the progress bar to the request along with the placeholder drawable.
					recycledUtils.get().showImage(
							new PhotoToLoad(ImageCacheTag.mid, 
									object != null ? object.getImageResourceUuid() : null, 
									introResourceImageView, SizeUtilClass.Criteria.WIDTH_FULL, 
									R.drawable.product_background, progressBar));					
				}
			}
			
			if (storyTitleTextView != null) {
				// This runs independently of the image branch, so the title appears even when no
				// loader is set.
				storyTitleTextView.setText(data.getTitle());
			}
			
		} catch (Exception e) {
			DLog.e(TAG, "update data error", e);
		}
	}

	@Override
	public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
		recycledUtils = new WeakReference<IRecycleUtils>(recycleUtils);
	}
}
