/*
 * Serves as the abstract base for plus module request bodies that Jackson reads and writes
 * polymorphically. The plusModuleType JSON property names the subclass. Each subclass passes its
 * own type to the protected constructor. A moduleDescriptionUrl is shared by all of them. Null
 * fields are omitted.
 */
package me.velmevex.library.sns.plusevent.entity.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import me.velmevex.library.sns.plusevent.entity.request.module.PostFollowInstagramPlueModule;
import me.velmevex.library.sns.plusevent.entity.request.module.PostLikeFacebookPlueModule;
import me.velmevex.library.sns.plusevent.entity.request.module.PostQuizPlusModule;
import me.velmevex.library.sns.plusevent.entity.request.module.PostUsePointPlusModule;
import me.velmevex.library.sns.plusevent.type.PlusModuleType;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "plusModuleType", visible = true)
@JsonSubTypes({
        // Only these four names map to a subclass. Any other plusModuleType value fails to resolve
        // to a subtype when reading.
        @JsonSubTypes.Type(name = "follow_instagram", value = PostFollowInstagramPlueModule.class),
        @JsonSubTypes.Type(name = "like_facebook", value = PostLikeFacebookPlueModule.class),
        @JsonSubTypes.Type(name = "use_point", value = PostUsePointPlusModule.class),
        @JsonSubTypes.Type(name = "solve_quiz", value = PostQuizPlusModule.class),
})
public abstract class PostPlusModule {
    private PlusModuleType plusModuleType;
    private String moduleDescriptionUrl;

    // This constructor is protected so that only subclasses set the type. Each passes its own
    // fixed constant here.
    protected PostPlusModule(PlusModuleType plusModuleType) {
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
}
