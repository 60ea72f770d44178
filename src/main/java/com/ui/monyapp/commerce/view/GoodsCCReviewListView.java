/*
 * Shows up to five review previews for one product group, plus two ways to open the full review
 * list. updateBaseData takes the Goods out of GoodsCCReviewData and binds its feeds to the five
 * cells in order. It hands the product uuid list both to the embedded more view and to this view's
 * own more text. setRecycledImageUtils passes the image loader to each cell, and cells read the
 * loader only when they are bound, so it must be called before updateBaseData. Both methods walk
 * the cell list that init builds.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsCCReviewMoreActivity;
import com.ui.monyapp.commerce.data.GoodsCCReviewData;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * CCReview 목록
 */
public class GoodsCCReviewListView extends RelativeLayout implements IBaseHomeView<GoodsCCReviewData> {
    private static final String TAG = "GoodsCCReviewListView";

    private View rootView = null;

    private TextView moreViewText = null;
    private GoodsCCReviewView goodsCCReviewView1 = null;
    private GoodsCCReviewView goodsCCReviewView2 = null;
    private GoodsCCReviewView goodsCCReviewView3 = null;
    private GoodsCCReviewView goodsCCReviewView4 = null;
    private GoodsCCReviewView goodsCCReviewView5 = null;
    private GoodsCCReviewMoreView ccReviewMoreView = null;

    /**
     * The five cells in display order; cell i shows feed i.
     */
    private List<GoodsCCReviewView> viewList = null;

    /**
     * Product uuids of the last bound Goods, read by the more text's tap handler.
     */
    private List<String> targetProductUuidList = null;

    public GoodsCCReviewListView(Context context) {
        super(context);
        init();
    }

    public GoodsCCReviewListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsCCReviewListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils iRecycleUtils) {
        // viewList stays null if init failed, and then this call does nothing.
        if ( this.viewList != null && !this.viewList.isEmpty() ) {
            for ( GoodsCCReviewView reviewView : this.viewList ) {
                reviewView.setRecycledImageUtils(iRecycleUtils);
            }
        }
    }

    private void init() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            rootView = inflater.inflate(R.layout.goods_cc_review_list_view, this);

            moreViewText = (TextView)rootView.findViewById(R.id.more_view_text);
            // The more text and the embedded more view open the same screen with the same uuid
            // list.
            moreViewText.setOnClickListener(onClickListener);

            goodsCCReviewView1 = (GoodsCCReviewView)rootView.findViewById(R.id.cc_review_view_1);
            goodsCCReviewView2 = (GoodsCCReviewView)rootView.findViewById(R.id.cc_review_view_2);
            goodsCCReviewView3 = (GoodsCCReviewView)rootView.findViewById(R.id.cc_review_view_3);
            goodsCCReviewView4 = (GoodsCCReviewView)rootView.findViewById(R.id.cc_review_view_4);
            goodsCCReviewView5 = (GoodsCCReviewView)rootView.findViewById(R.id.cc_review_view_5);
            ccReviewMoreView = (GoodsCCReviewMoreView)rootView.findViewById(R.id.cc_review_more_view);

            // The order of these adds decides which feed goes into which cell.
            viewList = new ArrayList<>();
            viewList.add(goodsCCReviewView1);
            viewList.add(goodsCCReviewView2);
            viewList.add(goodsCCReviewView3);
            viewList.add(goodsCCReviewView4);
            viewList.add(goodsCCReviewView5);
        } catch (Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateBaseData(GoodsCCReviewData data) {
        if ( data == null )
            return;

        try {
            Goods goods = data.getGoods();
            if ( goods == null )
                return;

            List<Feed> goodsFeedList = goods.getFeeds();
            // A null or empty feed list hides every cell, and the product uuid list is still
            // replaced.
            if ( goodsFeedList == null )
                goodsFeedList = new ArrayList<>();

            // Cell i is shown only when feed i exists. With 3 feeds, cells 0 to 2 are bound and
            // cells 3 and 4 are hidden; with 7 feeds, only the first five are shown.
            for ( int i = 0; i < this.viewList.size(); i++ ) {
                // This tests i >= size. For an empty list, size - 1 is -1, so every cell is
                // hidden.
                if ( i > goodsFeedList.size() - 1 ) {
                    this.viewList.get(i).setVisibility(View.GONE);
                } else {
                    this.viewList.get(i).setVisibility(View.VISIBLE);
                    this.viewList.get(i).updateData(goodsFeedList.get(i));
                }
            }

            // If this is null or empty, both more handlers ignore taps.
            this.targetProductUuidList = goods.getProductUuids();
            this.ccReviewMoreView.updateData(this.targetProductUuidList);

        } catch (Exception e) {
            UserLog.e(TAG, "update data object error !!", e);
        }
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Until a Goods with product uuids has been bound, a tap does nothing.
                if ( targetProductUuidList == null || targetProductUuidList.isEmpty() )
                    return;

                CommandOpenGoodsCCReviewMoreActivity command = new CommandOpenGoodsCCReviewMoreActivity(getContext());
                command.setProductUuidList(targetProductUuidList);
                command.execute();
            } catch (Exception e) {
                UserLog.e(TAG, "on click error !!", e);
            }
        }
    };
}
