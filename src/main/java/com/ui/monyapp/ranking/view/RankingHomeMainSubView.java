/*
 * Draws one ranking tile whose kind, 0 to 3, comes from an integer attribute set in the layout
 * XML. init reads that kind and binds the image, title and label views, and setRecycledImageUtils
 * later hands in the image loader. updateView then maps the kind to a fixed image identifier, a
 * title string and a label drawable. It asks the loader to fetch the image into the tile and sets
 * the title and label. Each stage catches and logs its own exceptions, so a failure leaves the
 * tile partly drawn instead of crashing the screen.
 */
package com.ui.monyapp.ranking.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class RankingHomeMainSubView extends RelativeLayout implements IRecycleUtilsSetter {
    private static final String TAG = "RankingHomeMainSubView";

    /**
     * Held weakly so this view does not keep the loader alive. updateView checks both the
     * reference and its target, and skips only the image when either is missing.
     */
    private WeakReference<IRecycleUtils> recycledUtils = null;

    private ImageView rankingSubImageView = null;
    private TextView subTitleTextView = null;
    private ImageView labelImageView = null;
    /**
     * Tile kind, matching the cases in updateView: 0 popular, 1 brand, 2 award, 3 new item. It
     * stays 0 when the view is built from code with no attributes.
     */
    int subViewType = 0;

    public RankingHomeMainSubView(Context context) {
        super(context);
        init(context, null);
    }

    public RankingHomeMainSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RankingHomeMainSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        try {
            // Only an inflated view has attributes. The first attribute of the styleable is read
            // with a default of 0, so a tile without the attribute becomes the popular tile.
            if(attrs != null){
                TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RankingHomeMainSubView);
                subViewType = typedArray.getInt(0, 0);
            }

            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating with this view as parent attaches the layout's children here, so the
            // lookups below search only this tile's subtree.
            View rootView = inflater.inflate(R.layout.ranking_home_main_sub_view_layout, this);

            rankingSubImageView = (ImageView)rootView.findViewById(R.id.ranking_sub_image_view);
            subTitleTextView = (TextView)rootView.findViewById(R.id.sub_title_text_view);
            labelImageView = (ImageView)rootView.findViewById(R.id.label_image_view);

        }catch (Exception e){
            DLog.e(TAG, "init error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils imageUtils) {
        try{
            recycledUtils = new WeakReference<IRecycleUtils>(imageUtils);
        }catch (Exception e){
            DLog.e(TAG, "set recyled image utils error", e);
        }
    }

    /**
     * Should run after init and after setRecycledImageUtils. Title and label are set even when no
     * loader is present; only the image needs it.
     */
    public void updateView(){

        try{
            String publicId = null;
            // Popular values act as defaults and are kept when the switch reaches default. So an
            // unknown kind such as 7 shows the popular title and label but no image, because
            // publicId stays null.
            int titleResId = R.string.ranking_title_popular;
            int labelImageResId = R.drawable.label_popular_black;

            switch (subViewType){
                case 0:
                    publicId = "6ab44471-66e4-43a5-bb24-d9809b6096b2";
                    break;

                case 1:
                    publicId = "fe52bc21-68a6-4694-ae68-ed2044a1ed3d";
                    titleResId = R.string.ranking_title_brand;
                    labelImageResId = R.drawable.label_brand_black;
                    break;

                case 2:
                    publicId = "b584c32d-ecf3-40b0-bf89-e507abcdf29c";
                    titleResId = R.string.ranking_title_award;
                    labelImageResId = R.drawable.label_award_black;
                    break;

                case 3:
                    publicId = "28278d2d-0ccc-4473-bcf7-559ab16e5c26";
                    titleResId = R.string.ranking_title_newitem;
                    labelImageResId = R.drawable.label_newitem_black;
                    break;

                default:
                    break;
            }

            // Loads the image only with a live loader and a non-empty identifier. For kind 2, for
            // example, the loader gets the small cache tag, the award identifier, this tile's
            // image view and the default color resource.
            if(recycledUtils != null
                    && recycledUtils.get() != null
                    && !TextUtils.isEmpty(publicId)) {

                recycledUtils.get().showImage(
                        new PhotoToLoad(
                                ImageCacheTag.small,
                                publicId,
                                rankingSubImageView,
                                SizeUtilClass.Criteria.VIEW_RECT,
                                R.color.default_color));
            }

            // Reached even when the image step was skipped, so title and label always match the
            // kind.
            subTitleTextView.setText(titleResId);
            labelImageView.setImageResource(labelImageResId);

        }catch (Exception e){
            DLog.e(TAG, "update view error", e);
        }
    }
}
