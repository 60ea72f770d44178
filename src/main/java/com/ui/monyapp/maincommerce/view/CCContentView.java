/*
 * Shows one deal entry as a card: a main image, a profile block for the user returned by getMd, a
 * title and a short description. The constructors inflate the layout and find the children once.
 * setRecycleUtils must be called before updateData for either image to load. updateData keeps that
 * user's uuid in a field, and the click listener on the user area reads it to open that user's
 * page, so the user area is the only part of the card with a listener.
 */
package com.ui.monyapp.maincommerce.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageFakeActivity;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingImageView;
import com.ui.monyapp.view.RecyclingRoundedImageView;

import me.velmevex.library.commerce.deal.entity.CCDeal;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

public class CCContentView extends RelativeLayout implements IItemView<CCDeal> {
    private final String TAG = "CCContentView";

    //========================================================================//
    //	instance variable definition
    //========================================================================//
    private View view = null;

    private RecyclingImageView ccContentImage = null;
    private RelativeLayout userLayout = null;
    private RecyclingRoundedImageView userImage = null;
    private CCUserSimpleProfileView ccUserSimpleProfileView = null;
    private TextView ccContentTitle = null;
    private TextView ccContentDescription = null;

    /**
     * Loader set through setRecycleUtils; while it is null, updateData fills the text and profile
     * but loads no images.
     */
    private IRecycleUtils iRecycleUtils = null;

    /**
     * Uuid of the md user from the last bind, or null when it had none; only the user-area click
     * reads it.
     */
    private String targetUserUuid = null;

    //========================================================================//
    //	public/protected  constructor definition/overriding
    //========================================================================//

    public CCContentView(Context context) {
        super(context);
        init();
    }

    public CCContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CCContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    //========================================================================//
    //	public member method definition

    public void setRecycleUtils(IRecycleUtils iRecycleUtils){
        this.iRecycleUtils = iRecycleUtils;
    }

    //========================================================================//
    //	private member method definition
    //========================================================================//

    private void init(){
        try{
            view = LayoutInflater.from(getContext()).inflate(R.layout.cc_content_view, this);
            ccContentImage = (RecyclingImageView)view.findViewById(R.id.cc_content_image);
            userLayout = (RelativeLayout)view.findViewById(R.id.user_layout);
            // Only the user area gets a listener; the card itself gets none.
            userLayout.setOnClickListener(userLayoutClickListener);
            userImage = (RecyclingRoundedImageView)view.findViewById(R.id.cc_user_image);
            ccUserSimpleProfileView = (CCUserSimpleProfileView)view.findViewById(R.id.cc_user_simple_profile_view);
            ccContentTitle = (TextView)view.findViewById(R.id.cc_content_title);
            ccContentDescription = (TextView)view.findViewById(R.id.cc_content_description);
        }catch (Exception e){
            UserLog.e(TAG, "init error !!", e);
        }
    }

    //========================================================================//
    //	event-driven/background-worker/user-defined method definition
    //========================================================================//

    @Override
    public void updateData(CCDeal CCDeal) {
        if(CCDeal == null){
            return;
        }
        try {
            if(iRecycleUtils != null){
                // The check is on the main resource's uuid, but the image requested is the one
                // named by getImageResourceUuid.
                if(CCDeal.getMainResource() != null && !TextUtils.isEmpty(CCDeal.getMainResource().getUuid())){
                    iRecycleUtils.showImage(new PhotoToLoad(ImageCacheTag.mid, CCDeal.getMainResource().getImageResourceUuid(), ccContentImage, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
                }
                if(CCDeal.getMd() != null && !TextUtils.isEmpty(CCDeal.getMd().getUuid())){
                    // The profile photo uses the thumbnail cache tag and the default profile
                    // drawable, while the main image uses mid and the product background.
                    iRecycleUtils.showImage(new PhotoToLoad(ImageCacheTag.thumbnail, CCDeal.getMd().getImage(), userImage, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.img_profile_s_default));
                }
            }
            // Set even when the md user is null, so a bind without one clears the click target and
            // a tap on the user area then does nothing.
            targetUserUuid = CCDeal.getMd() != null ? CCDeal.getMd().getUuid() : null;
            // Title and description are set before the profile. An exception before this point
            // leaves them from the previous bind.
            ccContentTitle.setText(CCDeal.getTitle());
            ccContentDescription.setText(CCDeal.getAbstractDesc());
            // The md user is passed as is, null included.
            ccUserSimpleProfileView.updateData(CCDeal.getMd());
        }catch (Exception e){
            // Any exception is only logged, so views not yet reached keep the values from the
            // previous bind.
            UserLog.e(TAG, "update data error !!", e);
        }
    }

    private View.OnClickListener userLayoutClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                // A null or empty uuid means the last bind had no md user with a uuid, so nothing
                // opens.
                if(TextUtils.isEmpty(targetUserUuid)){
                    return;
                }
                // Opens the page of the user whose uuid was stored by the last bind.
                CommandOpenMyPageFakeActivity commandOpenMyPageFakeActivity = new CommandOpenMyPageFakeActivity(getContext(), targetUserUuid);
                commandOpenMyPageFakeActivity.execute();
            }catch (Exception e){
                UserLog.e(TAG, "on click error !!", e);
            }
        }
    };
}
