/*
 * Shows one StoryContent in a list as a cover image with a title, and opens that content through
 * CommandOpenStoryContentActivity when the view is clicked. updateData stores the item that the
 * click listener reads, and the cover image is requested through a weakly held IRecycleUtils.
 * setRecycledImageUtils therefore has to run before updateData, or no image request is made.
 */
package com.ui.monyapp.article.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenStoryContentActivity;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.home.story.StoryContent;
import me.velmevex.library.entity.object.GifObject;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * {@link StoryContent} 리스트에 필요한 구성요소 정의 / View.
 * 표지 이미지 & 타이틀 & Selector
 *
 */
public class StoryContentView extends RelativeLayout implements IItemView<StoryContent>, IRecycleUtilsSetter {

    private static final String TAG = "StoryContentView";

    /**
     * Weak, so if the list's utilities are collected, image requests are skipped rather than kept
     * alive by this view.
     */
    private WeakReference<IRecycleUtils> recycleUtils = null;

    /**
     * Set by updateData and read on click; null until the first non-null bind.
     */
    private StoryContent storyContentData = null;

    private ImageView storyContentImageView = null;
    private TextView storyContentTitleTextView = null;

    public StoryContentView(Context context) {
        super(context);
        init();
    }

    public StoryContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StoryContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflate 에 사용할 View 구성요소 생성
     */
    private void init(){
        try{
            // Inflating into this view makes rootView this view, so the click listener set below
            // covers the whole item.
            final View rootView = LayoutInflater .from(getContext()).inflate(R.layout.story_content_view_layout, this);

            // 표지 이미지
            storyContentImageView = (ImageView)rootView.findViewById(R.id.story_content_main_image);

            // 타이틀
            storyContentTitleTextView = (TextView)rootView.findViewById(R.id.story_content_title_text_view);

            // View Click 설정
            rootView.setOnClickListener(rootViewClickListener);

            // Size 설정
            SizeUtilClass.getInstance().setViewSize(storyContentImageView, 0d, SizeUtilClass.Criteria.VIEW_RECT);

        }catch (Exception e){
            DLog.e(TAG, "init error", e);
        }
    }// init

    @Override
    public void updateData(StoryContent data) {

        // A null item leaves the previous title, image and click target in place.
        if(data == null){
            return;
        }

        try{

            // Stored before any view work, so the click target is updated even if image loading
            // later throws.
            storyContentData = data;

            final String titleText = data.getTitle();

            // The title is set as given, including null.
            if(storyContentTitleTextView != null) {
                storyContentTitleTextView.setText(titleText);
            }

            ResourceObject resourceObject = data.getResource();

            // Without a resource or with an empty image uuid, no image request is made and the
            // image view keeps whatever it last showed.
            if(resourceObject != null && !TextUtils.isEmpty(resourceObject.getImageResourceUuid())){
                // GIF resources are flagged so the loader can treat them as animated images.
                boolean isGifType = resourceObject instanceof GifObject;

                if(storyContentImageView != null && recycleUtils != null && recycleUtils.get() != null) {
                    // Requests the cover image with the mid cache tag, passing product_background
                    // as the drawable argument.
                    recycleUtils.get().showImage(new PhotoToLoad(ImageCacheTag.mid, isGifType, resourceObject.getImageResourceUuid(), storyContentImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
                }

            }

        }catch (Exception e){
            DLog.e(TAG, "update data error", e);
        }
    }// updateData

    /**
     * Each call wraps the given utilities in a new weak reference; passing null makes later image
     * requests be skipped.
     */
    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledUtils) {
        // Image Load 시 Recycled View 로 표시되기 위한 객체 Set
        this.recycleUtils = new WeakReference<IRecycleUtils>(recycledUtils);
    }

    /**
     * View 클릭 시, 해당 Story 상세내용 노출 {@link StoryContentActivity}
     */
    private View.OnClickListener rootViewClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try{

                if(storyContentData == null){
                    return;
                }

                // Errors from starting the activity are caught and logged here; the outer catch
                // only sees errors from the earlier null check.
                try {

                    new CommandOpenStoryContentActivity(getContext(), storyContentData).execute();

                }catch (Exception e){
                    DLog.e(TAG, "root view click error", e);
                }

            }catch (Exception e){
                DLog.e(TAG, "root view click error", e);
            }
        }
    };// rootViewClickListener
}// class
