/*
 * Shows two fixed shortcut buttons on the home screen: one opens the category review screen and
 * the other opens the brand review screen. Both buttons share one click listener that chooses the
 * action by view id. Each action builds a command with the view's context, executes it and logs
 * any failure. The view takes no data or images, so both interface callbacks are empty.
 */
package com.ui.monyapp.homeview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenBrandReviewActivity;
import com.ui.monyapp.command.openactivity.CommandOpenCategoryReviewActivity;
import com.ui.monyapp.homeview.data.ShortcutData;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

// 홈 화면의 바로가기 (카테고리 리뷰, 브랜드 리뷰) 뷰
public class HomeShortcutView extends RelativeLayout implements IBaseHomeView<ShortcutData> {

    
    private final static String TAG = HomeShortcutView.class.getSimpleName();
    
    public HomeShortcutView(Context context) {
        super(context);

        init( context );
    }

    public HomeShortcutView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init( context );
    }

    public HomeShortcutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init( context );
    }
    
    private void init( Context context ){
        try {
            
            LayoutInflater flater = LayoutInflater.from( context );
            // Passing this as root attaches the layout directly to this view, so the button
            // lookups below search the inflated children.
            RelativeLayout mainLayout = (RelativeLayout) flater.inflate(R.layout.home_shortcut_view_layout, this);
            
            View categoryReviewButton = mainLayout.findViewById( R.id.category_review_button );
            View brandReviewButton = mainLayout.findViewById( R.id.brand_review_button );
            
            categoryReviewButton.setOnClickListener( buttonClickListener );
            brandReviewButton.setOnClickListener( buttonClickListener );

        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }
    
    /**
     * Clicks from views other than the two buttons fall through the switch and do nothing.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            
            switch( v.getId() ){
                case R.id.category_review_button: 
                    categoryReviewButtonClick();
                    break;
                case R.id.brand_review_button: 
                    brandReviewButtonClick();
                    break;
            }
        }

    };
    
    private void categoryReviewButtonClick(){
        try {
            // Any exception while building or running the command is caught here, so a failed open
            // does not reach the click handler.
            new CommandOpenCategoryReviewActivity( getContext() ).execute();

        } catch (Exception e) {
            DLog.e(TAG, "category review button click error", e );
        }
    }
    private void brandReviewButtonClick(){
        try {
            new CommandOpenBrandReviewActivity( getContext() ).execute();

        } catch (Exception e) {
            DLog.e(TAG, "brand review button click error", e );
        }
    }

    /**
     * Nothing in this view depends on ShortcutData, so updates are ignored and a null argument is
     * harmless.
     */
    @Override
    public void updateBaseData(ShortcutData _data) {
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils rUtils) {
    }

}
