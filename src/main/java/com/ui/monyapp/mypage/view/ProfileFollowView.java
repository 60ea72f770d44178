/*
 * Wraps a FollowView button in a list item that accepts any object. Each constructor inflates the
 * same layout through init. updateData forwards only User instances to the button; other objects
 * and null are ignored and leave the button unchanged.
 */
package com.ui.monyapp.mypage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.view.FollowView;

import me.velmevex.library.entity.User;
import me.velmevex.unpalibrary.base.iface.IItemView;

public class ProfileFollowView extends FrameLayout  implements IItemView<Object>   {
    private static final String TAG = "ProfileFollowView";
    private FollowView btnfollowing = null;

    public ProfileFollowView(Context context) {
        super(context);
        init();
    }

    public ProfileFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProfileFollowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Protected and called from every constructor, so an override runs before any subclass fields
     * are initialised.
     */
    protected void init() {
        View view=LayoutInflater.from(getContext()).inflate(R.layout.profile_follow_view_layout,this);
        btnfollowing = (FollowView) view.findViewById(R.id.btnfollowing);
    }

    @Override
    public void updateData(Object data) {
        if(data instanceof User) {
            btnfollowing.updateData((User) data);
        }
    }
}
