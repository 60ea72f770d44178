/*
 * Base class for the five kinds of action module a plus event can carry. Jackson picks the
 * concrete subclass from the plusModuleType property. When parcelled, the module type is written
 * first and then the description URL, and the Parcel constructor reads them back in that order.
 * The class is abstract and declares no CREATOR, so instances come only from subclasses.
 */
package me.velmevex.library.sns.plusevent.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import me.velmevex.library.sns.plusevent.entity.module.FollowInstagramPlusModule;
import me.velmevex.library.sns.plusevent.entity.module.LikeFacebookPlusModule;
import me.velmevex.library.sns.plusevent.entity.module.LinkPlusModule;
import me.velmevex.library.sns.plusevent.entity.module.QuizPlusModule;
import me.velmevex.library.sns.plusevent.entity.module.UsePointPlusModule;
import me.velmevex.library.sns.plusevent.type.PlusModuleType;

/**
 * PlusEvent 모듈
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "plusModuleType", visible = true, use = JsonTypeInfo.Id.NAME)
@JsonSubTypes({
        // Example mapping: JSON with "plusModuleType":"solve_quiz" becomes a QuizPlusModule.
        // Because visible is true, the same property is also passed to setPlusModuleType, so the
        // field is filled too. A name not in this list cannot be resolved to a subclass.
        @JsonSubTypes.Type(value = FollowInstagramPlusModule.class, name = "follow_instagram"),
        @JsonSubTypes.Type(value = LikeFacebookPlusModule.class, name = "like_facebook"),
        @JsonSubTypes.Type(value = UsePointPlusModule.class, name = "use_point"),
        @JsonSubTypes.Type(value = QuizPlusModule.class, name = "solve_quiz"),
        @JsonSubTypes.Type(value = LinkPlusModule.class, name = "link")
})
public abstract class PlusModule implements Parcelable {
    private PlusModuleType plusModuleType;
    private String moduleDescriptionUrl;

    // Each subclass passes its own fixed module type through this constructor.
    protected PlusModule(PlusModuleType plusModuleType) {
        this.plusModuleType = plusModuleType;
    }

    public PlusModuleType getPlusModuleType() {
        return plusModuleType;
    }

    public void setPlusModuleType(PlusModuleType plusModuleType) {
        this.plusModuleType = plusModuleType;
    }

    public String getModuleDescriptionUrl() {
        return moduleDescriptionUrl;
    }

    public void setModuleDescriptionUrl(String moduleDescriptionUrl) {
        this.moduleDescriptionUrl = moduleDescriptionUrl;
    }

    // Any subclass data must be written after these two values and read only after the Parcel
    // constructor has read them.
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(plusModuleType, 0);
        parcel.writeString(moduleDescriptionUrl);
    }

    // Reads the module type and then the URL, matching the write order in writeToParcel.
    public PlusModule(Parcel in) {
        plusModuleType = in.readParcelable(PlusModuleType.class.getClassLoader());
        moduleDescriptionUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
