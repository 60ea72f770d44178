/*
 * Binds one User to a FollowListItemView row. The view class goes to the superclass, and the user
 * is fixed at construction.
 */
package com.ui.monyapp.homeview.data;

import com.ui.monyapp.view.FollowListItemView;

import me.velmevex.library.entity.User;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

/**
 * One popular user row with a follow button.
 */
public class PopularUserData extends IBaseHomeData<FollowListItemView> {

    private final User user;

    public PopularUserData(User user) {
        super(FollowListItemView.class);
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
