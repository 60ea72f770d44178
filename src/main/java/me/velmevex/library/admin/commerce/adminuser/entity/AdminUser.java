/*
 * Jackson reads the subclass from the adminType property already on the class, mapping master,
 * seller and advertiser to their classes. Because visible is true, the type id also lands in the
 * adminType field instead of being consumed. Writing uses the field's own value as the type id.
 */
package me.velmevex.library.admin.commerce.adminuser.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import me.velmevex.library.admin.commerce.account.type.AdminType;

/**
 * An admin account; adminType, fixed by the subclass, names the subclass in JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "adminType", visible = true)
@JsonSubTypes({
        @JsonSubTypes.Type(value = AdminUserMaster.class, name = "master"),
        @JsonSubTypes.Type(value = AdminUserSeller.class, name = "seller"),
        @JsonSubTypes.Type(value = AdminUserAdvertiser.class, name = "advertiser") })
public abstract class AdminUser {
    private String code;
    private AdminType adminType;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public AdminType getAdminType() {
        return adminType;
    }

    public void setAdminType(AdminType adminType) {
        this.adminType = adminType;
    }

    // Subclasses fix adminType here. A value set later through setAdminType is what gets written,
    // so it must keep the JSON form of the subclass's registered name for the object to read back
    // as the same class.
    protected AdminUser(AdminType adminType) {
        this.adminType = adminType;
    }
}
