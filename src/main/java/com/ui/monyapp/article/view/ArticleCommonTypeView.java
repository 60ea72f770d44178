/*
 * Base view for one resource in an article: an image view, a hashtag-aware description text and a
 * progress bar. init inflates the layout, sizes the image and installs a long-press handler that
 * copies the description text to the clipboard. updateData resizes the image from the resource's
 * width and height metadata. setResourceObjectList collects the image uuids and descriptions of a
 * resource list into two parallel lists for subclasses.
 */
package com.ui.monyapp.article.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.tag.view.HashTagDetailTextView;
import com.ui.monyapp.utils.TypefaceUtil;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.object.ResourceMetadataObject;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.type.DataType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public abstract class ArticleCommonTypeView extends RelativeLayout implements IItemView<ResourceObject>, IRecycleUtilsSetter {
    private static final String TAG = ArticleCommonTypeView.class.getSimpleName();
    
    /**
     * Weakly held; null until setRecycledImageUtils runs.
     */
    protected WeakReference<IRecycleUtils> recycledUtils;
    
    protected View view = null;
    /**
     * Parallel with imageVideoDescription: index i in both refers to the same image resource,
     * since both are appended together.
     */
    protected List<String> imageVideoSrc = new ArrayList<>();
    protected List<String> imageVideoDescription = new ArrayList<>();
    protected ImageView imageResourceView = null;
    protected HashTagDetailTextView description = null;
    protected ProgressBar progressBar = null;
    
    public ArticleCommonTypeView(Context context) {
        super(context);
        // Field initializers, including longClickListener and the two lists, run right after
        // super() and before this call, so init can use them.
        init(context);
    }

    public ArticleCommonTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        recycledUtils = new WeakReference<>(recycleUtils);
    }
    
    /**
     * Rebuilt from scratch on each call, keeping only DataType.image entries; for example [image
     * A, a non-image entry, image B] gives sources [A, B] with their two descriptions. A null list
     * or element throws inside the try, which leaves the lists cleared or partly filled.
     */
    public void setResourceObjectList(List<ResourceObject> list) {
        try {
            imageVideoSrc.clear();
            imageVideoDescription.clear();
            
            for(ResourceObject resource : list) {
                if (resource.getType() == DataType.image) {
                    imageVideoSrc.add(resource.getImageResourceUuid());
                    imageVideoDescription.add(resource.getDesc());
                }
            }
        } catch(Exception e) {
            DLog.e(TAG, "set resource object list error !!", e);
        }
    }
    
    private void init(Context context) {
        try {
            view = LayoutInflater.from(context).inflate(R.layout.article_commen_type_view_layout, this);
            
            imageResourceView = (ImageView) view.findViewById(R.id.imageView_image);
            description = (HashTagDetailTextView) view.findViewById(R.id.description);
            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            
            // Sets the initial image size through SizeUtilClass with criteria VIEW_RECT;
            // updateData later replaces the height once metadata is available.
            SizeUtilClass.getInstance().setViewSize(imageResourceView, 1.0, SizeUtilClass.Criteria.VIEW_RECT, 0.f);
            
            description.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(getContext()));
            description.setOnLongClickListener(longClickListener);
        } catch(Exception e) {
            DLog.e(TAG, "inflate error !!", e);
        }
    }

    @Override
    public void updateData(ResourceObject data) {
        try {
            ResourceMetadataObject metadata = data.getMetadata();
            
            // Without metadata the image keeps its current size.
            if (metadata != null) {
                Integer width = metadata.getWidth();
                Integer height = metadata.getHeight();
                
                // A fixed pixel width is kept and only the height is recomputed for it.
                // MATCH_PARENT (-1) instead uses the full screen width, for example 1080 px, as
                // the target and writes that back as the width. Other widths, such as WRAP_CONTENT
                // or 0, leave the size untouched.
                if (imageResourceView.getLayoutParams().width > 0) {
                    SizeUtilClass.Size size = SizeUtilClass.getInstance().getSizeByCriteria(width, height, imageResourceView.getLayoutParams().width, SizeUtilClass.Criteria.WIDTH_FULL);
                    imageResourceView.getLayoutParams().height = (int) size.getHeight();
                } else if (imageResourceView.getLayoutParams().width == LayoutParams.MATCH_PARENT) {
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    
                    int parentWidth = displayMetrics.widthPixels;
                    
                    SizeUtilClass.Size size = SizeUtilClass.getInstance().getSizeByCriteria(width, height, parentWidth, SizeUtilClass.Criteria.WIDTH_FULL);
                    
                    imageResourceView.getLayoutParams().width = parentWidth;
                    imageResourceView.getLayoutParams().height = (int) size.getHeight();
                }
            }
        } catch(Exception e) {
            DLog.e(TAG, "update data error !!", e);
        }
    }
    
    /**
     * 텍스트 복사하기
     */
    private OnLongClickListener longClickListener = new OnLongClickListener() {
        // Returning true consumes the long press; false lets it pass on when the view is not a
        // TextView or has no text.
        @Override
        public boolean onLongClick(View v) {
            if(v == null) {
                return false;
            }
            
            try {
                if(!(v instanceof TextView)) {
                    return false;
                } else if (TextUtils.isEmpty(((TextView) v).getText())) {
                    return false;
                }
                
                CharSequence charSequence = ((TextView) v).getText();
                String selectedText = charSequence.toString();
                
                ClipboardManager clipboard = (ClipboardManager)
                        getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Puts the text on the clipboard as plain text under the label TEXT, replacing the
                // current primary clip, then confirms with a toast.
                ClipData clip = ClipData.newPlainText("TEXT", selectedText);
                clipboard.setPrimaryClip(clip);
                
                Toast.makeText(getContext(), R.string.text_copy_success_message, Toast.LENGTH_SHORT).show();
                
                return true;
            } catch(Exception e) {
                DLog.e(TAG, "on long click error", e);

                return false;
            }
        }
    };
}
