/*
 * Abstract base for polymorphic list entries: Jackson writes a "type" property and reads it back
 * to pick PopularTag, AwardYear or UnpaPostCategory. Every entry also carries an id.
 */
package me.velmevex.library.sns.list.type;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import me.velmevex.library.admin.sns.feed.beautytip.post.UnpaPostCategory;
import me.velmevex.library.sns.list.entity.AwardYear;
import me.velmevex.library.sns.list.entity.PopularTag;

/**
 * Base of the list entries; the "type" property names the subclass.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(value = PopularTag.class, name = "PopularTag"),
        @JsonSubTypes.Type(value = AwardYear.class, name = "AwardYear"),
        @JsonSubTypes.Type(value = UnpaPostCategory.class, name = "UnpaPostCategory") })
public abstract class IListable {
    // The subclass name, set by the protected constructor; it must match a @JsonSubTypes name for
    // the entry to read back as the same class.
    private String type;
    private String id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    // Only subclasses can call this, since the class is abstract.
    protected IListable(String type) {
        this.type = type;
    }
}
