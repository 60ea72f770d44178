/*
 * Shows a BeautyTip in a SimpleBeautyTipView with a ScrapDeleteImageView beside it, both inflated
 * from R.layout.titled_simple_beauty_tip_view. The constructor flag decides whether the delete
 * icon is visible. setScrapInfo and setIDeleteScrap store the scrap context and a listener, and
 * the icon's click handler reads them. updateData binds the tip to both children and sets the
 * icon's visibility each time it runs. Recycled image utilities go only to the inner tip view.
 */
package com.ui.monyapp.article.combinedview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.article.combinedview.ScrapDeleteImageView.IDeleteScrapListener;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.Pouch;
import me.velmevex.library.entity.article.BeautyTip;
import me.velmevex.library.entity.type.ScrapType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class TitledSimpleBeautyTipView extends RelativeLayout implements IItemView<BeautyTip>, IRecycleUtilsSetter {

    private static final String TAG = TitledSimpleBeautyTipView.class.getSimpleName();

    private SimpleBeautyTipView simpleBeautyTipView = null;

    private ScrapDeleteImageView deleteImageView = null;
    /**
     * False unless the Context-and-boolean constructor was used, so a view inflated from XML hides
     * its icon.
     */
    private boolean isDeleteVisible = false;
    /**
     * Position of this item as given by setScrapInfo; -1 until that call.
     */
    private int position = -1;
    private Pouch pouch = null;
    private ScrapType scrapType = null;
    /**
     * A weak reference lets the listener be collected while this view still exists; after that,
     * get() returns null.
     */
    private WeakReference<IDeleteScrapListener> deleteScrapListener = null;

    public TitledSimpleBeautyTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TitledSimpleBeautyTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitledSimpleBeautyTipView(Context context, boolean isDeleteVisible) {
        super(context);
        this.isDeleteVisible = isDeleteVisible;
        init();
    }

    public void setScrapInfo(Pouch pouch, ScrapType scrapType, int position) {
        this.pouch = pouch;
        this.scrapType = scrapType;
        this.position = position;
    }

    public void setIDeleteScrap(IDeleteScrapListener listener) {
        this.deleteScrapListener = new WeakReference<>(listener);
    }

    private void init() {
        try {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.titled_simple_beauty_tip_view, this);

            this.simpleBeautyTipView = (SimpleBeautyTipView) view.findViewById(R.id.simple_beauty_tip_view);

            this.deleteImageView = (ScrapDeleteImageView) view.findViewById(R.id.delete);
            // The listener field is set before the constructor body runs, so it has a value when
            // init() calls this.
            this.deleteImageView.setOnClickListener(deleteButtonClickListener);
        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateData(BeautyTip data) {
        try {
            // A null tip is logged at debug level and leaves the current content in place.
            if (data == null) {
                DLog.d(TAG, "beauty tip data is null");
                return;
            }

            this.simpleBeautyTipView.updateData(data);

            this.deleteImageView.updateData(data);
            if (this.isDeleteVisible) {
                this.deleteImageView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the icon's space in the layout, so the tip keeps the same width
                // in both modes.
                this.deleteImageView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            DLog.e(TAG, "update data error !!", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        try {
            // The delete icon does not get these utilities; only the inner tip view does.
            this.simpleBeautyTipView.setRecycledImageUtils(recycleUtils);
        } catch (Exception e) {
            DLog.e(TAG, "set recycled image utils error", e);
        }
    }

    private View.OnClickListener deleteButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            try {
                // Pouch, scrap type and position are passed before the listener. If
                // setIDeleteScrap has not been called, get() on the null reference throws, and the
                // click is just logged.
                deleteImageView.onClick(pouch, scrapType, position);
                deleteImageView.setIDeleteScrap(deleteScrapListener.get());
            } catch (Exception e) {
                DLog.e(TAG, "click error", e);
            }

        }
    };
}
