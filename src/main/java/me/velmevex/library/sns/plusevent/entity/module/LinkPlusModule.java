/*
 * Carries the target URL of a link-type plus module and parcels it after the PlusModule base
 * fields. The base class writes and reads its own data first, so the single linkUrl string stays
 * last in both writeToParcel and the Parcel constructor.
 */
package me.velmevex.library.sns.plusevent.entity.module;

import android.os.Parcel;
import android.os.Parcelable;

import me.velmevex.library.sns.plusevent.entity.PlusModule;
import me.velmevex.library.sns.plusevent.type.PlusModuleType;

public class LinkPlusModule extends PlusModule {

    private String linkUrl;

    public LinkPlusModule() {
        super(PlusModuleType.link);
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.linkUrl);
    }

    protected LinkPlusModule(Parcel in) {
        super(in);
        this.linkUrl = in.readString();
    }

    /**
     * This is the public static hook Android uses to build LinkPlusModule objects and arrays from
     * a Parcel.
     */
    public static final Parcelable.Creator<LinkPlusModule> CREATOR = new Parcelable.Creator<LinkPlusModule>() {
        @Override
        public LinkPlusModule createFromParcel(Parcel source) {
            return new LinkPlusModule(source);
        }

        @Override
        public LinkPlusModule[] newArray(int size) {
            return new LinkPlusModule[size];
        }
    };
}
