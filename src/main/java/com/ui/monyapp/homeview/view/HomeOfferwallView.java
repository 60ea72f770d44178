/*
 * Shows a full-width offerwall banner image on the home screen and opens the main offerwall screen
 * when tapped. Construction inflates the layout, wires the click and sizes the image, and the size
 * is applied again on every configuration change. The image is loaded only in updateBaseData. That
 * method needs setRecycledImageUtils to have been called first, and it requests a fixed image key
 * whatever data is passed in.
 */
package com.ui.monyapp.homeview.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenMainOfferwallActivity;
import com.ui.monyapp.homeview.data.HomeOfferwallData;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.PortraitBaseSizeUtil;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

// 홈 화면의 오퍼월 데이터 뷰
// updateBaseData -> 데이터를 업데이트 해주면 됨
public class HomeOfferwallView extends RelativeLayout implements IBaseHomeView<HomeOfferwallData> {

    
    private final static String TAG = HomeOfferwallView.class.getSimpleName();
    
    private IRecycleUtils recycleUtils = null;
    
    private ImageView offerwallImageView = null;
    
    /**
     * These two values are passed as the banner's base width and height. Under the fixed-ratio
     * rule in resizeView, a width of 1080 would pair with a height of 192 (1080 × 64 / 360).
     */
    private final static int VIEW_WIDTH = 360;
    private final static int VIEW_HEIGHT = 64;
    
    public HomeOfferwallView(Context context) {
        super(context);

        init( context );
    }

    public HomeOfferwallView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init( context );
    }

    public HomeOfferwallView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init( context );
    }
    
    private void init( Context context ){
        try {
            
            LayoutInflater flater = LayoutInflater.from( context );
            // Passing this as root attaches the layout and returns this view, so the click
            // listener set below covers the whole banner.
            final RelativeLayout mainLayout = (RelativeLayout) flater.inflate(R.layout.home_offerwall_view_layout, this);
            
            offerwallImageView = (ImageView) mainLayout.findViewById( R.id.offerwall_banner_image_view );
            
            mainLayout.setOnClickListener( buttonClickListener );
            
            resizeView();

        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }
    
    @Override
    protected void onConfigurationChanged( Configuration newConfig ){
        super.onConfigurationChanged(newConfig);
        
        resizeView();
    }
    
    private void resizeView(){
        try {
            
            // 가로 및 세로가 있는 뷰들의 경우 이런식으로 레이아웃을 다시 잡아줌 (가로가 꽉 차게 고정 사이즈 비율로 크기를 조정함) 
            PortraitBaseSizeUtil.getInstance().setViewSize( offerwallImageView, PortraitBaseSizeUtil.Criteria.WIDTH_FULL, VIEW_WIDTH, VIEW_HEIGHT);
            
        } catch (Exception e) {
            DLog.e(TAG, "resize view error", e);
        }
    }
    
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            
            try {
                
                CommandOpenMainOfferwallActivity command = new CommandOpenMainOfferwallActivity(getContext());
                command.execute();
                
            } catch (Exception e) {
                DLog.e(TAG, "on click error", e );
            }
            
        }

    };

    @Override
    public void updateBaseData(HomeOfferwallData data) {
        try {
            // recycleUtils stays null until setRecycledImageUtils is called, so an update before
            // that loads nothing, and this class does not retry it.
            if( recycleUtils != null ){
                // The image key is a fixed string and nothing from data is used, so every update
                // requests the same image.
                String src = "2b3e54eb-74a9-4cd4-a859-a015f50b9924";
                // The request bundles the cache tag, the key, the target view, the sizing
                // criterion and a color resource, and is handed to the shared image utility.
                PhotoToLoad photoToLoad = new PhotoToLoad(ImageCacheTag.mid, src, offerwallImageView, SizeUtilClass.Criteria.VIEW_RECT, R.color.background_color);
                recycleUtils.showImage(photoToLoad);
            }

        } catch (Exception e) {
            DLog.e(TAG, "update base data error", e );
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils rUtils) {
        recycleUtils = rUtils;
    }

}
