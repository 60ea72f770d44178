/*
 * Request to rename a group. It names the user, the new group name and a label type, and leaves
 * null fields out of the JSON.
 */
package me.velmevex.library.entity.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.type.LabelType;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestUpdateGroupName {
    private String userUuid;
    private String groupName;
    private LabelType labelType;

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * Stores the name as given; nothing here checks for empty or null names.
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public LabelType getLabelType() {
        return labelType;
    }

    public void setLabelType(LabelType labelType) {
        this.labelType = labelType;
    }
}
