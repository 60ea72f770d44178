/*
 * Shows a deal's goods as a horizontal scrolling strip with a loading spinner. init inflates the
 * layout, wires GoodsAdapter and the click listener into the HorizontalListView, and shows the
 * spinner. updateBaseData stores the list name and position, then builds a mixed row list on an
 * AsyncTask and swaps it into the adapter on the main thread, hiding the spinner. GoodsAdapter
 * maps each row object's class to one of four view types and creates or reuses the matching view.
 * A tap is forwarded to the tapped view when it implements IClickable.
 */
package com.ui.monyapp.maincommerce.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.maincommerce.data.CCDealBottomHomeData;
import com.ui.monyapp.maincommerce.data.VerticalDividerData;
import com.ui.monyapp.maincommerce.data.VerticalFirstItemPaddingData;
import com.ui.monyapp.utils.HorizontalListView;
import com.ui.monyapp.utils.IClickable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.commerce.deal.entity.CCDeal;
import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.ga.IGAImpressionNameSetter;

/**
 * Home-screen strip view fed with CCDealBottomHomeData through updateBaseData; every constructor
 * runs init so the list and spinner exist before any data arrives.
 */
public class CCDealBottomHomeView extends RelativeLayout implements IBaseHomeView<CCDealBottomHomeData> {

    private final String TAG = "CCDealBottomHomeView";
    private View view = null;
    private ProgressBar progressbar = null;
    private HorizontalListView ccDealGoodsListView = null;
    private GoodsAdapter adapter = null;
    /**
     * Weakly held so this view does not keep the recycle helper alive; get() returns null once it
     * is collected, and that null is then handed to new rows.
     */
    private WeakReference<IRecycleUtils> recycledUtils = null;
    /**
     * Deal, list name and position from the latest updateBaseData call; getView reads the last two
     * for each row it binds.
     */
    private CCDeal ccDealData = null;
    private String listName = null;
    private int positionOnList = 0;

    public CCDealBottomHomeView(Context context) {
        super(context);
        init();
    }

    public CCDealBottomHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CCDealBottomHomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledImage) {
        // Only affects rows created after this call, because getView applies the helper only when
        // it builds a new view.
        this.recycledUtils = new WeakReference<IRecycleUtils>(recycledImage);
    }

    private void init() {
        try {
            // Passing this as the root attaches the inflated layout directly to this
            // RelativeLayout, so the returned view is this view.
            view = LayoutInflater.from(getContext()).inflate(R.layout.cc_deal_bottom_home_view_layout, this);
            ccDealGoodsListView = (HorizontalListView) view.findViewById(R.id.horizontal_list_view);
            ccDealGoodsListView.setListFlag(true);
            // getView below builds every row itself, so the -1 layout id is not used to create
            // rows.
            adapter = new GoodsAdapter(getContext(), -1);
            ccDealGoodsListView.setAdapter(adapter);
            ccDealGoodsListView.setOnItemClickListener(itemClickListener);

            if (progressbar == null) {
                // The spinner is added to the layout's main_layout container, centred over the
                // list.
                RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.main_layout);
                // On Lollipop and later the indeterminate drawable is tinted with the app colour;
                // older versions use the default style.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    progressbar = new ProgressBar(getContext());
                    progressbar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
                    progressbar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.swipe_color2), PorterDuff.Mode.SRC_ATOP);
                } else {
                    progressbar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyle);
                }

                RelativeLayout.LayoutParams progressbarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                progressbarParams.addRule(CENTER_IN_PARENT, RelativeLayout.TRUE);
                relativeLayout.addView(progressbar, progressbarParams);
            }

            // Stays visible until onPostExecute hides it.
            progressbar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // A failure here is only logged, which can leave adapter or progressbar null;
            // onPostExecute checks both.
            UserLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateBaseData(CCDealBottomHomeData data) {
        if (data == null) {
            return;
        }

        // These are stored before the deal check, so list name and position update even when the
        // deal is null.
        ccDealData = data.getCcDeal();
        listName = data.getListName();
        positionOnList = data.getPosition();

        final CCDeal ccDeal = ccDealData;
        // With no deal the method returns early: the spinner keeps its current state and the
        // adapter keeps its old rows.
        if (ccDeal == null) {
            return;
        }

        // build the list in background: at most 10 goods, plus the deal itself as a "more" item when there are more than 10
        new AsyncTask<Void, Void, List<Object>>() {
            @Override
            protected List<Object> doInBackground(Void... params) {
                // Runs off the main thread and reads the ccDealData field rather than the local
                // copy.
                try {
                    List<Object> listData = new ArrayList<Object>();
                    // A padding row always comes first, so even a deal with null goods yields one
                    // row.
                    listData.add(new VerticalFirstItemPaddingData());
                    List<AbstractGoods> goods = ccDealData.getGoods();
                    if (goods != null) {
                        int size = goods.size();
                        // Caps the rows at ten goods; each good is followed by a divider, so 3
                        // goods give 1 + 6 = 7 rows.
                        if (size > 10) {
                            size = 10;
                        }

                        for (int i = 0; i < size; i++) {
                            listData.add(goods.get(i));
                            listData.add(new VerticalDividerData());
                        }

                        // The deal itself is added as a final "more" row only past ten goods: 12
                        // goods give 1 + 20 + 1 = 22 rows.
                        if (goods.size() > 10) {
                            listData.add(ccDealData);
                        }
                    }

                    return listData;
                } catch (Exception e) {
                    UserLog.e(TAG, "do in background error", e);
                }

                // Null signals failure; onPostExecute then leaves the adapter untouched.
                return null;
            }

            @Override
            protected void onPostExecute(List<Object> list) {
                super.onPostExecute(list);
                try {
                    // Runs on the main thread; the spinner is hidden whether or not the list was
                    // built.
                    if (progressbar != null) {
                        progressbar.setVisibility(View.GONE);
                    }

                    if (list != null && adapter != null) {
                        // Clearing first replaces the previous deal's rows instead of appending to
                        // them.
                        adapter.clear();
                        adapter.addAll(list);
                    }
                } catch (Exception e) {
                    UserLog.e(TAG, "on post execute error", e);
                }
            }
        }.execute();
    }


    private class GoodsAdapter extends ArrayAdapter<Object> {

        public GoodsAdapter(Context context, int resource) {
            super(context, resource);
        }

        @Override
        public int getItemViewType(int position) {
            // Maps row classes to types: goods 0, deal 1, divider 2, padding 3; anything else or
            // null is -1.
            Object obj = getItem(position);
            if (obj == null) {
                return -1;
            }

            if (obj instanceof AbstractGoods) {
                return 0;
            } else if (obj instanceof CCDeal) {
                return 1;
            } else if (obj instanceof VerticalDividerData) {
                return 2;
            } else if (obj instanceof VerticalFirstItemPaddingData) {
                return 3;
            }

            return -1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            // A recycled view of the wrong class for this row's type is dropped so a fresh one is
            // built below.
            if (convertView != null
                    && ((type == 0 && !(convertView instanceof CCDealHomeGoodsCardView))
                    || (type == 1 && !(convertView instanceof CCDealMoreView))
                    || (type == 2 && !(convertView instanceof VerticalDividerView))
                    || (type == 3 && !(convertView instanceof VerticalFirstItemPaddingView))
            )
                    ) {
                convertView = null;
            }

            if (convertView == null) {
                // Goods rows use CCDealHomeGoodsCardView; the deal row uses CCDealMoreView; both
                // are built with false.
                if (type == 0) {
                    convertView = new CCDealHomeGoodsCardView(getContext(), false);
                } else if (type == 1) {
                    convertView = new CCDealMoreView(getContext(), false);
                } else if (type == 2) {
                    convertView = new VerticalDividerView(getContext());
                } else if (type == 3) {
                    convertView = new VerticalFirstItemPaddingView(getContext());
                }

                // Only newly built views get the recycle helper; reused ones keep what they were
                // given.
                if (recycledUtils != null && convertView instanceof IRecycleUtilsSetter) {
                    ((IRecycleUtilsSetter) convertView).setRecycledImageUtils(recycledUtils.get());
                }
            }

            // Each bound row receives the current list name and position, so reused rows also pick
            // up the latest values.
            if (convertView instanceof IGAImpressionNameSetter) {
                ((IGAImpressionNameSetter) convertView).setListInfo(listName, positionOnList);
            }

            // Binds the row object to the view; the view casts it as needed for its type.
            if (convertView instanceof IItemView) {
                ((IItemView) convertView).updateData(getItem(position));
            }

            return convertView;
        }

        @Override
        public int getViewTypeCount() {
            // Matches the four types 0 to 3 returned by getItemViewType.
            return 4;
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Delegates the tap to the row view itself; views without IClickable ignore taps,
                // and any error is only logged.
                if (view != null && view instanceof IClickable) {
                    ((IClickable) view).click();
                }
            } catch (Exception e) {
                UserLog.e(TAG, "on item click error", e);
            }
        }
    };
}
