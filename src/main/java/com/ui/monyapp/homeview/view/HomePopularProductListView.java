/*
 * Shows popular products as swipeable pages with a circle indicator on the home screen. init wires
 * a TouchViewPager, its adapter and the indicator. updateBaseData copies a new product list into
 * the adapter and rebuilds the pages, and setRecycledImageUtils passes the image utility that each
 * page view needs. The pager creates and removes pages on demand through instantiateItem and
 * destroyItem, each page being a new HomePopularProductSubView.
 */
package com.ui.monyapp.homeview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.ui.monyapp.R;
import com.ui.monyapp.homeview.data.HomePopularProductListData;
import com.ui.monyapp.homeview.view.subview.HomePopularProductSubView;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.home.module.HomePopularProductModule;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.utility.TouchViewPager;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class HomePopularProductListView extends RelativeLayout implements IBaseHomeView<HomePopularProductListData> {

    
    private final static String TAG = HomePopularProductListView.class.getSimpleName();
    
    private TouchViewPager viewPager = null;
    private CirclePageIndicator mPagerIndicator = null;
    
    private ViewPagerAdapter viewPagerAdapter = null;
    
    private HomePopularProductListData productListData = null;
    
    public HomePopularProductListView(Context context) {
        super(context);

        init( context );
    }

    public HomePopularProductListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init( context );
    }

    public HomePopularProductListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init( context );
    }
    
    private void init( Context context ){
        try {
            
            LayoutInflater flater = LayoutInflater.from( context );
            RelativeLayout mainLayout = (RelativeLayout) flater.inflate(R.layout.home_popular_product_list_layout, this);
            
            viewPager = (TouchViewPager) mainLayout.findViewById( R.id.pager );
            mPagerIndicator = (CirclePageIndicator) mainLayout.findViewById( R.id.circle_indicator );
            
            viewPager.setScrollDurationFactor(3);
            
            viewPagerAdapter = new ViewPagerAdapter( getContext() );
            
            viewPager.setAdapter(viewPagerAdapter);
            
            // The indicator is bound after the adapter is set, since it reads its pages from the
            // pager's adapter and rejects a pager without one.
            mPagerIndicator.setViewPager( viewPager );

        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateBaseData(HomePopularProductListData data) {

        if( data == null )
            return ;
        
        try {
            
            // Only data that differs by HomePopularProductListData.equals rebuilds the pages, so
            // repeated updates with equal data leave the current pages as they are.
            if( productListData == null || !productListData.equals(data) ){
                productListData = data ;
                
                // Detaching the adapter removes the existing pages. The default
                // PagerAdapter.getItemPosition keeps old pages in place on notifyDataSetChanged,
                // so without this step pages already built would keep showing the old products.
                viewPager.setAdapter(null);
                
                viewPagerAdapter.setData( productListData.getPopularProductList() );

                // Reattaching makes the pager build fresh pages from the new list, starting again
                // at the first page.
                viewPager.setAdapter(viewPagerAdapter);
                viewPagerAdapter.notifyDataSetChanged();
            }
            
        } catch (Exception e) {
            DLog.e(TAG, "update base data error", e );
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils rUtils) {
        try {
            
            viewPagerAdapter.setRecycledImageUtils(rUtils);
            
        } catch (Exception e) {
            DLog.e(TAG, "set recycled image utils error", e );
        }
    }
    
    private static class ViewPagerAdapter extends PagerAdapter{
        
        /**
         * Both references are weak, so this static adapter does not keep the context or the image
         * utility alive. If either is cleared, instantiateItem fails and the error is logged.
         */
        private WeakReference<Context> context = null;
        private WeakReference<IRecycleUtils> recycledUtils = null;
        
        private List<HomePopularProductModule> popularProductModules = null;
        
        public ViewPagerAdapter( Context _context ){
            context = new WeakReference<Context>(_context) ;
            
            popularProductModules = new ArrayList<HomePopularProductModule>();
        }
        
        public void setRecycledImageUtils( IRecycleUtils _recycledUtils ){
            recycledUtils = new WeakReference<IRecycleUtils>(_recycledUtils);
        }

        @Override
        public int getCount() {
            int _count = 0;
            
            if( popularProductModules != null )
                _count = popularProductModules.size();
            
            return _count;
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return (view==object);
        }
        
        /**
         * The list is copied into the adapter's own list. A null argument clears the old items and
         * then throws in addAll, leaving the adapter empty with the error logged.
         */
        public void setData( List<HomePopularProductModule> _list ){
            try {
                popularProductModules.clear();
                popularProductModules.addAll(_list);
            } catch (Exception e) {
                DLog.e(TAG, "set data error", e);
            }
        }
        
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            
            try {

                HomePopularProductSubView imageLayout = new  HomePopularProductSubView( context.get() );
                // recycledUtils is null until setRecycledImageUtils runs, so pages built before
                // that throw here. The error is logged, no view is added and null is returned as
                // the page key.
                imageLayout.setRecycledImageUtils( recycledUtils.get() );

                imageLayout.updateData(popularProductModules.get(position) );
                
                container.addView(imageLayout, 0);
                return imageLayout;
                
            } catch (Exception e) {
                DLog.e(TAG, " instantiateItem error", e );
            }

            return null ;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                // The object is the view returned by instantiateItem, so it can be removed from
                // the container directly.
                container.removeView((View) object);
            } catch (Exception e) {
                DLog.e(TAG, "destroy item error", e );
            }
        }
        
    }
    
    

}
