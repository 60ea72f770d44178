/*
 * Request body for creating a deal made of a title, a short description, content text, media
 * resources and a list of goods, with visibility and selling flags. It extends RequestCreateDeal
 * and passes its own simple class name to the parent constructor. The fields are plain get/set
 * pairs, and null ones are omitted when Jackson serializes the request.
 */
package me.velmevex.library.commerce.deal.entity.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import me.velmevex.library.entity.object.ResourceObject;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestCreateCCDeal extends RequestCreateDeal {

    private String title;
    private String abstractDesc;
    private String content;
    private List<ResourceObject> resources;
    private ResourceObject mainResource;
    /**
     * Goods are referenced only by UUID string. The list keeps the caller's order, and duplicates
     * are not filtered here.
     */
    private List<String> goodsUuids;

    private String commentMsg;

    private String userUuid;

    /**
     * These flags are boxed Booleans, so an unset flag stays null and is left out of the JSON
     * instead of being sent as false.
     */
    private Boolean isVisible;
    private Boolean isSelling;

    public RequestCreateCCDeal() {
        // Passes "RequestCreateCCDeal" up to RequestCreateDeal. Because the string comes from the
        // class itself, renaming the class changes the value too.
        super(RequestCreateCCDeal.class.getSimpleName());
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public List<ResourceObject> getResources() {
        return resources;
    }

    public void setResources(List<ResourceObject> resources) {
        this.resources = resources;
    }

    public String getAbstractDesc() {
        return abstractDesc;
    }

    public void setAbstractDesc(String abstractDesc) {
        this.abstractDesc = abstractDesc;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ResourceObject getMainResource() {
        return mainResource;
    }

    public void setMainResource(ResourceObject mainResource) {
        this.mainResource = mainResource;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getGoodsUuids() {
        return goodsUuids;
    }

    public void setGoodsUuids(List<String> goodsUuids) {
        this.goodsUuids = goodsUuids;
    }

    public String getCommentMsg() {
        return commentMsg;
    }

    public void setCommentMsg(String commentMsg) {
        this.commentMsg = commentMsg;
    }

    /**
     * Naming the method getIsVisible makes Jackson's bean naming derive the property "isVisible"
     * from it, which matches the field.
     */
    public Boolean getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(Boolean isVisible) {
        this.isVisible = isVisible;
    }

    public Boolean getIsSelling() {
        return isSelling;
    }

    public void setIsSelling(Boolean isSelling) {
        this.isSelling = isSelling;
    }
}
