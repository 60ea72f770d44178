/*
 * Maps an emoticon pack to the DynamoDB table emoticons through the AWS mapper annotations. The
 * annotations sit on the getters, and the matching setters let the mapper fill the object back in
 * on load. A pack is keyed by its uuid and lists the uuids of the emoticons it contains, along
 * with a title and the image uuids for its enabled and disabled icons. The same bean is also
 * serialized with Jackson, which skips null fields.
 */
package me.velmevex.library.sns.emoticon.entity;

import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBAttribute;
import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBHashKey;
import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBIndexHashKey;
import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBIndexRangeKey;
import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBTable;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@DynamoDBTable(tableName = "emoticons")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EmoticonPack {

    private String uuid;
    private String title;
    private List<String> emoticonUuids;
    private String isDefault;
    private Long createdAt;
    private String iconEnableImageUuid;
    private String iconDisableImageUuid;

    @DynamoDBHashKey(attributeName = "uuid")
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @DynamoDBAttribute(attributeName = "title")
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @DynamoDBAttribute(attributeName = "emoticonUuids")
    public List<String> getEmoticonUuids() {
        return emoticonUuids;
    }

    public void setEmoticonUuids(List<String> emoticonUuids) {
        this.emoticonUuids = emoticonUuids;
    }

    /**
     * This is the partition key of the isDefault-createdAt-index global secondary index. DynamoDB
     * index keys must be string, number or binary, so the flag is kept as a String, and a query on
     * the index matches only packs holding exactly that string.
     */
    @DynamoDBIndexHashKey(attributeName = "isDefault", globalSecondaryIndexName = "isDefault-createdAt-index")
    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * This is the sort key of the same index, so packs that share an isDefault value come back
     * ordered by createdAt.
     */
    @DynamoDBIndexRangeKey(attributeName = "createdAt", globalSecondaryIndexName = "isDefault-createdAt-index")
    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    @DynamoDBAttribute(attributeName = "iconEnableImageUuid")
    public String getIconEnableImageUuid() {
        return iconEnableImageUuid;
    }

    public void setIconEnableImageUuid(String iconEnableImageUuid) {
        this.iconEnableImageUuid = iconEnableImageUuid;
    }

    @DynamoDBAttribute(attributeName = "iconDisableImageUuid")
    public String getIconDisableImageUuid() {
        return iconDisableImageUuid;
    }

    public void setIconDisableImageUuid(String iconDisableImageUuid) {
        this.iconDisableImageUuid = iconDisableImageUuid;
    }
}
