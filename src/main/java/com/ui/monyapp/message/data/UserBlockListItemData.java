package com.ui.monyapp.message.data;

import com.ui.monyapp.message.iface.IUnblockMessageHandler;
import com.ui.monyapp.message.view.UserBlockListItemView;

import me.velmevex.android.IFollowable;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class UserBlockListItemData extends IBaseHomeData<UserBlockListItemView> {

    private IFollowable followable = null;

    private IUnblockMessageHandler unblockMessageHandler = null;

    public UserBlockListItemData(IFollowable followable) {
        super(UserBlockListItemView.class);

        this.followable = followable;
    }

    public IFollowable getFollowable() {
        return followable;
    }

    public void setUnblockMessageHandler(IUnblockMessageHandler unblockMessageHandler) {
        this.unblockMessageHandler = unblockMessageHandler;
    }

    public IUnblockMessageHandler getUnblockMessageHandler() {
        return unblockMessageHandler;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof UserBlockListItemData) {
            UserBlockListItemData data = (UserBlockListItemData) obj;
            if (data.getFollowable() != null && getFollowable() != null
                    && data.getFollowable().getUuid() != null
                    && getFollowable().getUuid() != null) {
                return data.getFollowable().getUuid().equals(getFollowable().getUuid());
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
