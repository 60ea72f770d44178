/*
 * Builds the bottom menu for a brand detail screen, with a like control and two actions: writing a
 * brand tip and searching the brand's products. The constructors inflate the layout and find the
 * three child views. updateData then feeds the like control and binds both click listeners to the
 * given brand, so taps do nothing until it has been called.
 */
package com.ui.monyapp.brand.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.article.detailview.BottomMenuDetailView;
import com.ui.monyapp.command.openactivity.CommandOpenArticleWriteActivity;
import com.ui.monyapp.command.openactivity.CommandOpenContentCategoryDetailActivity;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.view.LikeView;

import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.entity.protocol.ILikable;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.implement.UserLog;

public class BrandBottomMenuDetailView extends BottomMenuDetailView<Brand> {
    private static final String TAG = BrandBottomMenuDetailView.class.getSimpleName();

    public BrandBottomMenuDetailView(Context context) {
        super(context);
        init();
    }

    public BrandBottomMenuDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BrandBottomMenuDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private LikeView likeView = null;
    private TextView writeBrandTip = null;
    private TextView searchProduct = null;

    /**
     * A failed inflation is logged and leaves the fields null, so updateData later throws and
     * logs.
     */
    private void init(){
        try{
            LayoutInflater.from(getContext()).inflate(R.layout.brand_bottom_menu_view_layout,this);
            likeView = (LikeView)findViewById(R.id.like_view);
            writeBrandTip = (TextView)findViewById(R.id.write_brand_tip);
            searchProduct = (TextView)findViewById(R.id.search_product);
        }catch (Exception e){
            UserLog.e(TAG, " init()", e);
        }
    }

    /**
     * Listeners are replaced on each call and capture the brand passed in, so a tap always acts on
     * the most recent brand.
     */
    @Override
    public void updateData(final Brand data) {
        try{
            // The like control is fed only when the brand implements ILikable. A null brand fails
            // this check but still gets listeners.
            if(data instanceof ILikable){
                likeView.updateData(data);
            }
            writeBrandTip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        // Writing a tip needs a logged-in user. Otherwise the start screen opens
                        // with a dialog and nothing is written.
                        if(!LoginProcessHelper.isLogin()){
                            LoginProcessHelper.openStartScreenWithDialog(view.getContext());
                            return;
                        }
                        CommandOpenArticleWriteActivity command = new CommandOpenArticleWriteActivity(getContext(), FeedType.brandtip);
                        command.setBrandUuid(data.getUuid());
                        // The write screen is opened with a request code so its result can be
                        // matched when it returns.
                        command.setRequestCode(UnpaDef.ARTICLE_WRITE_ACTIVITY);
                        command.execute();
                    }catch (Exception e){
                        UserLog.e(TAG, " writeBrandTip.onClick()", e);
                    }
                }
            });
            searchProduct.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Product search opens with the brand's uuid and, unlike writing a tip, needs
                    // no login.
                    try{
                        CommandOpenContentCategoryDetailActivity command = new CommandOpenContentCategoryDetailActivity(getContext());
                        command.setBrandUuid(data.getUuid());
                        command.execute();
                    }catch (Exception e){
                        UserLog.e(TAG, " searchProduct.onClick()", e);
                    }
                }
            });
        }catch (Exception e){
            UserLog.e(TAG, " updateData()", e);
        }
    }
}
