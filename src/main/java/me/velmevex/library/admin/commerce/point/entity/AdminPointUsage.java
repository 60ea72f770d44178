/*
 * Records one point entry: an amount, a timestamp, a description, extra data and a user uuid. All
 * are nullable and left out of JSON when null. Plain setters serve Jackson, while the with methods
 * give chained building in code.
 */
package me.velmevex.library.admin.commerce.point.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class AdminPointUsage {
    private String description;
    private String additionalData;
    private Long createdAt;
    private Integer point;
    private String userUuid;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @JsonIgnore
    public AdminPointUsage withDescription(String description) {
        this.description = description;
        return this;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    @JsonIgnore
    public AdminPointUsage withCreatedAt(Long timestamp) {
        this.createdAt = timestamp;
        return this;
    }

    public Integer getPoint() {
        return point;
    }

    public void setPoint(Integer point) {
        this.point = point;
    }

    @JsonIgnore
    public AdminPointUsage withPoint(Integer point) {
        this.point = point;
        return this;
    }

    /**
     * additionalData and userUuid have only plain setters and no chaining variant.
     */
    public String getAdditionalData() {
        return additionalData;
    }

    public void setAdditionalData(String additionalData) {
        this.additionalData = additionalData;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
