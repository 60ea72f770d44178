/*
 * Wraps one User as a home-list data item and passes UserActivationRankView.class to the
 * IBaseHomeData base as the view type tied to it.
 */
package com.ui.monyapp.mypage.data;

import com.ui.monyapp.mypage.view.UserActivationRankView;

import me.velmevex.library.entity.User;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class UserActivationRankData extends IBaseHomeData<UserActivationRankView> {

    private User user = null;

    public UserActivationRankData(User user) {
        super(UserActivationRankView.class);

        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
