/*
 * Sets the common contract for home-screen content: a title, through IHasTitle, and a list of
 * Issue items.
 */
package me.velmevex.library.entity.home;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.List;

import me.velmevex.library.entity.home.module.version2.AdminFixedHomePackage;
import me.velmevex.library.entity.protocol.IHasTitle;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "type", use = JsonTypeInfo.Id.NAME)
@JsonSubTypes({
        // Jackson reads the "type" property to choose among these five classes. A new
        // implementation needs its own entry here, or it cannot be deserialized through this
        // interface.
        @JsonSubTypes.Type(value = HomeMain.class, name = "HomeMain"),
        @JsonSubTypes.Type(value = HomePackage.class, name = "HomePackage"),
        @JsonSubTypes.Type(value = AdminFixedHomePackage.class, name = "AdminFixedHomePackage"),
        @JsonSubTypes.Type(value = AdminRankingHomePackage.class, name = "AdminRankingHomePackage"),
        @JsonSubTypes.Type(value = RankingHomePackage.class, name = "RankingHomePackage")})
public interface IHomeContent extends IHasTitle {
    List<Issue> getContents();

    void setContents(List<Issue> issues);
}
