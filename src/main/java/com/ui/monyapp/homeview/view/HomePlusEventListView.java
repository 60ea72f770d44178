/*
 * Shows a horizontally scrolling row of plus-event banners on the home screen. init builds a
 * RecyclerView with a horizontal LinearLayoutManager, a spacing decoration and the inner adapter.
 * updateBaseData hands the event list to the adapter only when the incoming data differs from the
 * last one. setRecycledImageUtils passes the image utility to the adapter, which gives it to each
 * banner sub view as that view is created. Each bound row shows the event at its position through
 * HomePlusEventSubView.updateData.
 */
package com.ui.monyapp.homeview.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ui.monyapp.R;
import com.ui.monyapp.homeview.data.HomePlusEventListData;
import com.ui.monyapp.homeview.view.subview.HomePlusEventSubView;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;
import java.util.List;

import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

// 홈 화면의  제휴업체 정보 (브랜드, 서비스 등) 뷰
// updateBaseData -> 데이터를 업데이트 해주면 됨
public class HomePlusEventListView extends RelativeLayout implements IBaseHomeView<HomePlusEventListData> {

    private final static String TAG = HomePlusEventListView.class.getSimpleName();
    
    private BannerListRecyclerAdapter adapter = null;
    
    private HomePlusEventListData plusEventListData = null;
    
    public HomePlusEventListView(Context context) {
        super(context);

        init( context );
    }

    public HomePlusEventListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init( context );
    }

    public HomePlusEventListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init( context );
    }
    
    /**
     * Adds a fixed right gap after every item except the last, so gaps appear only between banners
     * and not after the end of the row.
     */
    public class CustomRecyclerDecoration extends RecyclerView.ItemDecoration {
        private final int divWidth;
     
        public CustomRecyclerDecoration(int divWidth) {
            this.divWidth = divWidth;
        }
     
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Example with three items and an 8 dp gap: positions 0 and 1 get outRect.right of 8
            // dp. Position 2 equals itemCount - 1, so it keeps the offset from the superclass.
            if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {//마지막 아니면
                outRect.right = this.divWidth;
            }
         
        }
    }
    
    
    private void init( Context context ){
        try {
            
            LayoutInflater flater = LayoutInflater.from( context );
            final RelativeLayout mainLayout = (RelativeLayout) flater.inflate(R.layout.banner_200x120_view_list_layout, this);
            
            RecyclerView recyclerView = (RecyclerView) mainLayout.findViewById( R.id.banner_list_recycler_view );
            // getDp(8) supplies the gap used as outRect.right between neighbouring banners.
            int sideSpace = SizeUtilClass.getInstance().getDp(8);
            recyclerView.addItemDecoration( new CustomRecyclerDecoration( sideSpace ) );
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            
            // The adapter starts empty, and getItemCount returns 0 until updateBaseData supplies a
            // list.
            adapter = new BannerListRecyclerAdapter();
            recyclerView.setAdapter( adapter );
            

        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateBaseData(HomePlusEventListData data) {
        if( data == null)
            return ;
        
        try {
            
            // Equality is decided by HomePlusEventListData.equals, so an update that compares
            // equal to the current data leaves the list and the rows untouched. The first non-null
            // update always applies.
            if( plusEventListData == null || !plusEventListData.equals(data) ){
                plusEventListData = data ;
                
                // The adapter keeps the list object returned by getPlusEventList rather than a
                // copy, and notifyDataSetChanged rebinds every visible row from it.
                adapter.setData( plusEventListData.getPlusEventList() );
                adapter.notifyDataSetChanged();
            }
            
        } catch (Exception e) {
            DLog.e(TAG, "update base data error", e );
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils rUtils) {
        try {
            // Rows created before this call have no image utility; only rows created afterwards
            // receive it in onCreateViewHolder.
            adapter.setRecycledImageUtils(rUtils);

        } catch (Exception e) {
            DLog.e(TAG, "set recycled image utils error", e );
        }
    }
    
    private class BannerListRecyclerAdapter extends RecyclerView.Adapter<BannerListRecyclerAdapter.ViewHolder>{

        /**
         * Held weakly, so the adapter does not keep the image utility alive; once it is collected,
         * new rows are created without it.
         */
        private  WeakReference<IRecycleUtils> rUtils = null;
        
        private  List<PlusEvent> plusEventList = null;
        
        public BannerListRecyclerAdapter(){}
        
        public void setRecycledImageUtils( IRecycleUtils _rUtils ){
            rUtils = new WeakReference<IRecycleUtils>( _rUtils );
        }
        
        class ViewHolder extends RecyclerView.ViewHolder {

            private HomePlusEventSubView itemView;

            public ViewHolder(HomePlusEventSubView v) {
                super(v);
                itemView = v;
            }
        }
        
        // Create new views (invoked by the layout manager)
        @Override
        public BannerListRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType) {
            // create a new view
            final HomePlusEventSubView mainLayout = new HomePlusEventSubView( getContext() );

            // Both checks are needed: the utility may not have been set yet, or the weak reference
            // may already be cleared.
            if( rUtils != null && rUtils.get() != null )
                mainLayout.setRecycledImageUtils(rUtils.get());
            
            return new ViewHolder( mainLayout );
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
                // - get element from your dataset at this position
                // - replace the contents of the view with that element
                
                try {

                    // A null list or a position past its end throws here; the error is logged and
                    // the row keeps whatever it showed before.
                    holder.itemView.updateData( plusEventList.get(position) );

                } catch (Exception e) {
                    DLog.e(TAG, "on bind view holder error", e );
                }

        }
        
        public void setData( List<PlusEvent> _plusEventList ){
            plusEventList = _plusEventList;
        }
        
        public List<PlusEvent> getData(){
            return plusEventList;
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            int _count = 0 ;
            
            // A null list counts as empty, so the RecyclerView shows no rows before the first
            // update.
            if( plusEventList != null )
                _count = plusEventList.size();
            
                return _count;
        }
        
        
    }

}
