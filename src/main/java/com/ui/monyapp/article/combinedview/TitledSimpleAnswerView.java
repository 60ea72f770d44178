/*
 * Shows an Answer in a SimpleAnswerView with a ScrapDeleteImageView beside it, both inflated from
 * R.layout.titled_simple_answer_view. The caller chooses at construction whether the delete icon
 * is shown, then gives the scrap context with setScrapInfo and a listener with setIDeleteScrap.
 * updateData binds the answer to both children. A click on the icon passes the stored pouch, scrap
 * type and position to the icon and then gives it the listener, so both setters need to have been
 * called before the first click.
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
import me.velmevex.library.entity.article.Answer;
import me.velmevex.library.entity.type.ScrapType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class TitledSimpleAnswerView extends RelativeLayout implements IItemView<Answer>, IRecycleUtilsSetter {

    private static final String TAG = TitledSimpleAnswerView.class.getSimpleName();

    private SimpleAnswerView simpleAnswerView = null;
    private ScrapDeleteImageView deleteImageView = null;
    /**
     * Only the constructor that takes a Context and a boolean sets this; a view built from XML
     * keeps false, and its icon stays INVISIBLE.
     */
    private boolean isDeleteVisible = false;
    /**
     * Stays -1, with pouch and scrapType null, until setScrapInfo is called; a click sends
     * whatever values are stored at that moment.
     */
    private int position = -1;
    private Pouch pouch = null;
    private ScrapType scrapType = null;
    /**
     * Held weakly so this view does not keep the listener alive; get() returns null once the
     * listener has been collected.
     */
    private WeakReference<IDeleteScrapListener> deleteScrapListener = null;

    public TitledSimpleAnswerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TitledSimpleAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitledSimpleAnswerView(Context context, boolean isDeleteVisible) {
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
            View view = LayoutInflater.from(getContext()).inflate(R.layout.titled_simple_answer_view, this);
            this.simpleAnswerView = (SimpleAnswerView) view.findViewById(R.id.simple_answer_view);
            this.deleteImageView = (ScrapDeleteImageView) view.findViewById(R.id.delete);
            // deleteButtonClickListener comes from a field initializer, so it already has a value
            // when the constructor calls init().
            this.deleteImageView.setOnClickListener(this.deleteButtonClickListener);
        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateData(Answer data) {
        // A null answer changes nothing, so the view keeps showing its previous content.
        if (data == null) {
            return;
        }

        try {
            this.simpleAnswerView.updateData(data);
            this.deleteImageView.updateData(data);
            if (this.isDeleteVisible) {
                this.deleteImageView.setVisibility(VISIBLE);
            } else {
                // INVISIBLE, not GONE, keeps the icon's space in the layout, so rows look the same
                // whether or not deletion is on.
                this.deleteImageView.setVisibility(INVISIBLE);
            }
        } catch (Exception e) {
            DLog.e(TAG, " updateData()", e);
        }
    }

    private OnClickListener deleteButtonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            try {
                // The scrap info goes to the icon first, then the listener. If setIDeleteScrap was
                // never called, deleteScrapListener is null, the get() call throws, and the click
                // is only logged.
                deleteImageView.onClick(pouch, scrapType, position);
                deleteImageView.setIDeleteScrap(deleteScrapListener.get());
            } catch (Exception e) {
                DLog.e(TAG, "click error", e);
            }

        }
    };

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        try {
            this.simpleAnswerView.setRecycledImageUtils(recycleUtils);
        } catch (Exception e) {
            DLog.e(TAG, "set recycled image utils error", e);
        }
    }

}
