/*
 * Shows a feed's title with an optional representative image. The layout is inflated once, setView
 * finds its child views, and updateData fills them from whichever of IHasResources and IHasTitle
 * the feed implements. The image is loaded through an image loader that must be set beforehand and
 * is held weakly. Constructors given attributes first read a styleable boolean into isRecycle,
 * which setView passes to the image view, so it must be read before init runs; the plain
 * constructor keeps the default of true.
 */
package com.ui.monyapp.article.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingImageView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.protocol.IHasResources;
import me.velmevex.library.entity.protocol.IHasTitle;
import me.velmevex.library.entity.type.DataType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

public class QuestionCommunityBrandTipTitleView extends FrameLayout implements IItemView<Feed> {

    private static final String TAG = "QuestionCommunityBrandTipTitleView";
    /**
     * If the loader was never set or has been collected, updateData skips the image load but still
     * updates visibility.
     */
    private WeakReference<IRecycleUtils> mRecycledUtils = null;

    private View view = null;
    private RelativeLayout image_container_layout = null;
    private RecyclingImageView title_represent_image = null;
    private ImageView title_represent_video_image = null;
    private View title_represent_image_outline = null;
    private TextView title_view = null;
    /**
     * Defaults to true; only the attribute-based constructors can change it, and only during
     * construction.
     */
    private boolean isRecycle = true;

    public QuestionCommunityBrandTipTitleView(Context context) {
        super(context);
        init();
    }

    public QuestionCommunityBrandTipTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public QuestionCommunityBrandTipTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }

    public void setRecycledImageUtils(IRecycleUtils recycledUtils) {
        mRecycledUtils = new WeakReference<IRecycleUtils>(recycledUtils);
    }

    private void init() {
        // The null check keeps a repeated init call from inflating the layout a second time into
        // this view.
        if(view == null)
            view = LayoutInflater.from(getContext()).inflate(R.layout.question_title_view, this);
        setView();
    }

    private void init(Context context, AttributeSet attrs){
        try {
            // If reading the attributes throws, init() is skipped as well, leaving the view
            // without its layout.
            TypedArray a =  context.obtainStyledAttributes(
                    attrs, R.styleable.QuestionCommunityBrandTipTitleView);
            // first attribute of the styleable: whether the image view refreshes on recycle
            isRecycle =  a.getBoolean(0, true);

            init();
        } catch (Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    private void setView(){
        try {
            image_container_layout = (RelativeLayout) view.findViewById(R.id.image_container_layout);
            title_represent_image = (RecyclingImageView) view.findViewById(R.id.title_represent_image);
            title_represent_image.setRefreshing(isRecycle);
            title_represent_video_image = (ImageView) view.findViewById(R.id.title_represent_video_image);
            title_represent_image_outline = view.findViewById(R.id.title_represent_image_outline);
            title_view = (TextView) view.findViewById(R.id.title_view);

            // A failed lookup or cast above jumps past this sizing call and leaves the later
            // fields null.
            SizeUtilClass.getInstance().setViewSize(title_represent_image, 1.0, SizeUtilClass.Criteria.VIEW_RECT, 0.0F);
        } catch (Exception e) {
            UserLog.e(TAG, "set view error !!", e);
        }
    }

    @Override
    public void updateData(Feed viewModel) {

        if (viewModel == null) {
            return;
        }

        try {
            // A feed that is not IHasResources changes none of the image views.
            if (viewModel instanceof IHasResources) {
                // A null main resource hides the container, image and outline; the video badge is
                // not touched then and keeps its previous state.
                if ((((IHasResources) viewModel).getMainResource() != null)) {
                    image_container_layout.setVisibility(VISIBLE);
                    title_represent_image.setVisibility(VISIBLE);
                    title_represent_image_outline.setVisibility(VISIBLE);

                    if ((mRecycledUtils != null) && (mRecycledUtils.get() != null))
                        mRecycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small,
                                ((IHasResources) viewModel).getMainResource().getImageResourceUuid(),
                                title_represent_image, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));

                    // Only video shows the play badge; image and gif hide it, and any other type
                    // leaves its previous visibility.
                    if (((IHasResources) viewModel).getMainResource().getType() == DataType.image) {
                        title_represent_video_image.setVisibility(GONE);
                    } else if (((IHasResources) viewModel).getMainResource().getType() == DataType.video) {
                        title_represent_video_image.setVisibility(VISIBLE);
                    } else if (((IHasResources) viewModel).getMainResource().getType() == DataType.gif) {
                        title_represent_video_image.setVisibility(GONE);
                    }
                } else{
                    image_container_layout.setVisibility(GONE);
                    title_represent_image.setVisibility(GONE);
                    title_represent_image_outline.setVisibility(GONE);
                }
            }

            if (viewModel instanceof IHasTitle) {
                // An empty or null title leaves the previous text in place rather than clearing
                // it.
                if (!TextUtils.isEmpty(((IHasTitle) viewModel).getTitle()))
                    title_view.setText(((IHasTitle) viewModel).getTitle());
            }

        } catch (Exception e) {
            UserLog.e(TAG, " updateData()", e);
        }
    }
}
