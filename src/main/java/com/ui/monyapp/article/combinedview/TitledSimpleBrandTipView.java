/*
 * Shows a Feed in a SimpleBrandTipView with a ScrapDeleteImageView, both inflated from
 * R.layout.titled_simple_brand_tip_view_layout into this FrameLayout. Whether the icon is visible
 * is fixed at construction. setScrapInfo and setIDeleteScrap fill in the state that the icon's
 * click handler reads. updateData ignores null and otherwise gives the same feed to the brand tip
 * view and to the icon. Errors inside each step are logged, not thrown.
 */
package com.ui.monyapp.article.combinedview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.article.combinedview.ScrapDeleteImageView.IDeleteScrapListener;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.Pouch;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.type.ScrapType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class TitledSimpleBrandTipView extends FrameLayout implements IItemView<Feed>, IRecycleUtilsSetter {

    private final String TAG = TitledSimpleBrandTipView.class.getSimpleName();

    private SimpleBrandTipView simpleBrandTipView = null;
    private ScrapDeleteImageView deleteImageView = null;
    /**
     * Set only by the Context-and-boolean constructor; both XML constructors leave it false.
     */
    private boolean isDeleteVisible = false;

    private int position = -1;
    /**
     * Scrap context stored by setScrapInfo; until that call pouch and scrapType are null and
     * position is -1.
     */
    private Pouch pouch = null;
    private ScrapType scrapType = null;
    /**
     * Weak, so this view never keeps the listener alive; a collected listener comes back from
     * get() as null.
     */
    private WeakReference<IDeleteScrapListener> deleteScrapListener = null;

    public TitledSimpleBrandTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TitledSimpleBrandTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitledSimpleBrandTipView(Context context, boolean isDeleteVisible) {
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
            View view = LayoutInflater.from(getContext()).inflate(R.layout.titled_simple_brand_tip_view_layout, this);

            this.simpleBrandTipView = (SimpleBrandTipView) view.findViewById(R.id.simple_brand_tip_view);

            this.deleteImageView = (ScrapDeleteImageView) view.findViewById(R.id.delete);
            // Field initializers run before init(), so this listener is already set.
            this.deleteImageView.setOnClickListener(deleteButtonClickListener);
        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    @Override
    public void updateData(Feed data) {
        if (data == null) {
            // Null input leaves the view as it was.
            return;
        }
        try {
            this.simpleBrandTipView.updateData(data);
            this.deleteImageView.updateData(data);
            if (this.isDeleteVisible) {
                this.deleteImageView.setVisibility(VISIBLE);
            } else {
                // INVISIBLE keeps the icon's space in the layout, so the layout does not move when
                // deletion is off.
                this.deleteImageView.setVisibility(INVISIBLE);
            }
        } catch (Exception e) {
            DLog.e(TAG, " updateData()", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        try {
            // Only the brand tip view gets the recycle utilities.
            this.simpleBrandTipView.setRecycledImageUtils(recycleUtils);
        } catch (Exception e) {
            DLog.e(TAG, "set recycled image utils error", e);
        }
    }

    private OnClickListener deleteButtonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            try {
                // The stored scrap info goes to the icon before the listener does. If
                // setIDeleteScrap was never called, the get() call throws on the null reference,
                // and the click ends in a log entry.
                deleteImageView.onClick(pouch, scrapType, position);
                deleteImageView.setIDeleteScrap(deleteScrapListener.get());
            } catch (Exception e) {
                DLog.e(TAG, "click error", e);
            }
        }
    };

}
