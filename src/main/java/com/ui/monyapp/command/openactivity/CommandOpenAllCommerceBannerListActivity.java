/*
 * Carries a list of Banner entries to AllCommerceBannerListActivity. The constructor stores the
 * context and list, and execute sets the target before the base starts the Intent. The list
 * travels by parceling this object, which is placed in the Intent as an extra. It is written in
 * writeToParcel and read back in the same order by the Parcel constructor.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.maincommerce.activity.AllCommerceBannerListActivity;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.Banner;

public class CommandOpenAllCommerceBannerListActivity extends CommandOpenActivity implements Parcelable {

    public static final Creator<CommandOpenAllCommerceBannerListActivity> CREATOR = new Creator<CommandOpenAllCommerceBannerListActivity>() {
        @Override
        public CommandOpenAllCommerceBannerListActivity createFromParcel(Parcel in) {
            return new CommandOpenAllCommerceBannerListActivity(in);
        }

        @Override
        public CommandOpenAllCommerceBannerListActivity[] newArray(int size) {
            return new CommandOpenAllCommerceBannerListActivity[size];
        }
    };

    private List<Banner> bannerList = null;

    public CommandOpenAllCommerceBannerListActivity(Context callerContext, List<Banner> bannerList) {
        super(CommandOpenAllCommerceBannerListActivity.class.getSimpleName(), callerContext);
        this.bannerList = bannerList;
    }

    /**
     * Relies on the implicit no-argument base constructor. A rebuilt copy has no caller context,
     * so only its banner list is meaningful.
     */
    protected CommandOpenAllCommerceBannerListActivity(Parcel in) {
        this.bannerList = new ArrayList<>();
        // Reads the list written in writeToParcel into a new ArrayList.
        in.readList(this.bannerList, Banner.class.getClassLoader());
    }

    public List<Banner> getBannerList() { return bannerList; }

    @Override
    public boolean execute() throws Exception {
        // The target class must be in place before super.execute runs its null checks.
        super.mTargetActivity = AllCommerceBannerListActivity.class;
        return super.execute();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The base writes nothing, so this list is the only field in the parcel.
        dest.writeList(this.bannerList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
