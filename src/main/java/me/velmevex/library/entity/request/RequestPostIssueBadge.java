/*
 * Request to issue one badge to one user, giving the badge uuid and the target user's uuid.
 */
package me.velmevex.library.entity.request;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 뱃지 발행
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestPostIssueBadge {

    /**
     * 발행할 뱃지 uuid
     */
    private String badgeUuid;

    /**
     * 발행 대상 사용자 uuid
     */
    private String userUUid;

    public String getBadgeUuid() {
        return badgeUuid;
    }

    public void setBadgeUuid(String badgeUuid) {
        this.badgeUuid = badgeUuid;
    }

    /**
     * The getUserUUid spelling makes Jackson's JSON property userUUid, with both capital Us kept.
     */
    public String getUserUUid() {
        return userUUid;
    }

    public void setUserUUid(String userUUid) {
        this.userUUid = userUUid;
    }
}
