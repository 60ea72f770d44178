/*
 * Wraps a ProductView with a scrap delete button, for lists such as pouch contents. Whether the
 * button shows is fixed at construction: only the Context-and-boolean constructor can turn it on,
 * and the layout-inflation constructors leave it off. When the button shows, each updateData binds
 * the product to both views and installs a click handler. That handler uses the scrap info and the
 * listener set earlier through setScrapInfo and setIDeleteScrap.
 */
package com.ui.monyapp.brand.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.article.combinedview.ScrapDeleteImageView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.Pouch;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.type.ScrapType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 꾸러미 케이스 등의 스크랩 삭세 버튼을 포함한 ProductItemView
 *
 */
public class TitledSimpleProductView extends RelativeLayout implements IItemView<Product>, IRecycleUtilsSetter {
    private static final String TAG = TitledSimpleProductView.class.getSimpleName();

    private ScrapDeleteImageView delete = null;
    private ProductView productView = null;
    private boolean isDeleteVisible = false;

    /**
     * These are the scrap details for the delete click. They are read only when the button is
     * tapped, so setScrapInfo may come before or after updateData as long as it precedes the tap.
     */
    private int position = -1;
    private Pouch pouch = null;
    private ScrapType scrapType = null;

    private WeakReference<ScrapDeleteImageView.IDeleteScrapListener> deleteScrapListener = null;

    public TitledSimpleProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitledSimpleProductView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     *
     * @param isDeleteVisible true : delete 버튼을 보여준다.
     */
    public TitledSimpleProductView(Context context, boolean isDeleteVisible) {
        super(context);
        this.isDeleteVisible = isDeleteVisible;
        init();
    }

    public void setScrapInfo(Pouch pouch, ScrapType scrapType, int position) {
        this.pouch = pouch;
        this.scrapType = scrapType;
        this.position = position;
    }

    public void setIDeleteScrap(ScrapDeleteImageView.IDeleteScrapListener deleteScrapListener) {
        // Held weakly, so this view does not keep the listener alive, and get() returns null once
        // the listener is collected. This must be called before the delete button is tapped,
        // because the click handler dereferences this field.
        this.deleteScrapListener = new WeakReference<>(deleteScrapListener);
    }

    private void init() {
        try {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.titled_simple_product_view, this);

            // delete button
            delete = (ScrapDeleteImageView) findViewById(R.id.delete);

            // product view
            productView = (ProductView) view.findViewById(R.id.product_view);

        } catch (Exception e) {
            DLog.e(TAG, "init()", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils mRecycledUtils) {
        try {
            productView.setRecycledImageUtils(mRecycledUtils);
        } catch (Exception e) {
            DLog.e(TAG, "recycled image utils error", e);
        }
    }

    @Override
    public void updateData(Product data) {
        if(data == null) {
            return;
        }

        try {
            productView.updateData(data);

            if(isDeleteVisible) {
                delete.setVisibility(VISIBLE);
                delete.updateData(data);

                // A new handler replaces the old one on each bind. It captures no item data and
                // reads pouch, scrapType and position from the fields at tap time.
                delete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delete.onClick(pouch, scrapType, position);
                        // 설정된 이벤트를 delete에 set한다.
                        delete.setIDeleteScrap(deleteScrapListener.get());
                    }
                });

            } else {
                // GONE removes the button from the layout entirely, unlike INVISIBLE.
                delete.setVisibility(GONE);
            }

        } catch (Exception e) {
            DLog.e(TAG, " updateData()", e);
        }
    }
}
