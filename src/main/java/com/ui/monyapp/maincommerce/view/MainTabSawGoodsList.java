/*
 * Shows a grid of goods the user has seen. The layout is inflated into this RelativeLayout, an
 * ArrayAdapter fills the grid with SawGoodsListItem cells, and tapping a cell opens the goods
 * purchase screen for that goods uuid. updateData loads goods only once and ignores later lists.
 * setRecycleUtils passes the recycle utilities to the adapter, which gives them to every row it
 * binds.
 */
package com.ui.monyapp.maincommerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsPurchaseListableActivity;
import com.ui.monyapp.mypage.view.UnScrollableGridView;

import java.util.List;

import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

public class MainTabSawGoodsList extends RelativeLayout implements IItemView<List<Goods>> {
    private static final String TAG = "MainTabSawGoodsList";

    private View view = null;
    private UnScrollableGridView gridView = null;
    private GridAdapter adapter = null;
    /**
     * One-shot flag, cleared by the first updateData call that actually adds goods.
     */
    private boolean isFirst = true;

    public MainTabSawGoodsList (Context context) {
        super(context);
        init();
    }

    public MainTabSawGoodsList (Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MainTabSawGoodsList (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setRecycleUtils (IRecycleUtils utils) {
        adapter.setRecycleUtils(utils);
    }

    /**
     * Called from every constructor. On failure the error is logged, and gridView and adapter may
     * stay null.
     */
    private void init() {
        try {
            view = LayoutInflater.from(getContext()).inflate(R.layout.main_tab_sawn_goods_list, this);
            gridView = (UnScrollableGridView)view.findViewById(R.id.grid_view);
            gridView.setOnItemClickListener(gridItemClickListener);
            // getView below builds its own rows, so this layout id is not used for them.
            adapter = new GridAdapter(getContext(), -1);
            gridView.setAdapter(adapter);
        } catch ( Exception e ) {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    private AdapterView.OnItemClickListener gridItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            try {
                // The item comes from the adapter, so it is one of the Goods passed to updateData.
                Goods goods = (Goods) parent.getItemAtPosition(position);
                if ( goods == null ) return;
                new CommandOpenGoodsPurchaseListableActivity(getContext(), goods.getUuid()).execute();

            } catch ( Exception e ) {
                UserLog.e(TAG, "on item click listener error !!", e);
            }
        }
    };

    @Override
    public void updateData (List<Goods> sawn_goods) {
        try {
            if (!isFirst) return;
            // Null or empty lists return before the flag is cleared, so they do not use up the
            // single load.
            if ( sawn_goods == null || sawn_goods.isEmpty() ) return;
            if ( adapter == null ) return;
            isFirst = !isFirst;
            // ArrayAdapter.addAll appends the goods and refreshes the grid.
            adapter.addAll(sawn_goods);
            
        } catch ( Exception e ) {
            UserLog.e(TAG, "update data error !!", e);
        }
    }

    private static class GridAdapter extends ArrayAdapter<Goods> {
        private IRecycleUtils iRecycleUtils = null;

        public GridAdapter (Context context, int resource) {
            super(context, resource);
        }

        public void setRecycleUtils (IRecycleUtils utils) {
            iRecycleUtils = utils;
        }

        @Override
        public View getView (int position, View convertView, ViewGroup parent) {
            try {
                // The recycle utilities are set on every bind, so a later setRecycleUtils call
                // reaches rows bound after it.
                View view = convertView;
                // A recycled view is cast to SawGoodsListItem, since this adapter only creates
                // that type.
                if ( view == null )
                    view = new SawGoodsListItem(getContext());

                ((SawGoodsListItem)view).setRecycleUtils(iRecycleUtils);
                ((SawGoodsListItem)view).updateData(getItem(position));
                return view;

            } catch ( Exception e ) {
                UserLog.e(TAG, "get view error !!", e);
            }
            // If binding fails, the error is logged and null is returned for that position.
            return null;
        }
    }
}
