/*
 * Banner record that is both a DynamoDB mapped item in the mainBanners table and a Jackson payload
 * that leaves out null fields. Items are keyed by uuid, and a global secondary index named
 * mainBannerType-periodTo-index lets banners of one type be looked up ordered by their periodTo
 * value. adminAdReportCurrentEntity is marked DynamoDBIgnore, so the mapper never stores it, but
 * it still goes out in JSON whenever it is set.
 */
package me.velmevex.library.entity.banner.request;

import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBAttribute;
import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBHashKey;
import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBIgnore;
import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBIndexHashKey;
import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBIndexRangeKey;
import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBTable;
import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.admin.sns.ad.entity.AdminAdReportCurrentEntity;

@DynamoDBTable(tableName = "mainBanners")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestPostMainBanner {
    /**
     * The hash key of the table. The DynamoDB annotations sit on the getters, so the mapper reads
     * the key and attribute names there, not on the fields.
     */
    private String uuid;
    private String mainBannerType;
    /**
     * The range key of the type index, stored as a Long. No unit for periodFrom or periodTo is
     * fixed in this class.
     */
    private Long periodTo;
    private String connectedType;
    private String connectedUuid;
    private String imageUuid;
    private Long periodFrom;
    /**
     * Boxed so an unset order stays null, which the NON_NULL rule then drops from JSON output.
     */
    private Integer orderIndex;
    /**
     * Stored as a plain String attribute, kept apart from the adminAdReportCurrentEntity object
     * below, which the table never holds.
     */
    private String adReport;

    @DynamoDBHashKey(attributeName = "uuid")
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @DynamoDBIndexHashKey(attributeName = "mainBannerType", globalSecondaryIndexName = "mainBannerType-periodTo-index")
    public String getMainBannerType() {
        return mainBannerType;
    }

    public void setMainBannerType(String mainBannerType) {
        this.mainBannerType = mainBannerType;
    }

    @DynamoDBIndexRangeKey(attributeName = "periodTo", globalSecondaryIndexName = "mainBannerType-periodTo-index")
    public Long getPeriodTo() {
        return periodTo;
    }

    public void setPeriodTo(Long periodTo) {
        this.periodTo = periodTo;
    }

    @DynamoDBAttribute(attributeName = "connectedType")
    public String getConnectedType() {
        return connectedType;
    }

    public void setConnectedType(String connectedType) {
        this.connectedType = connectedType;
    }

    @DynamoDBAttribute(attributeName = "connectedUuid")
    public String getConnectedUuid() {
        return connectedUuid;
    }

    public void setConnectedUuid(String connectedUuid) {
        this.connectedUuid = connectedUuid;
    }

    @DynamoDBAttribute(attributeName = "imageUuid")
    public String getImageUuid() {
        return imageUuid;
    }

    public void setImageUuid(String imageUuid) {
        this.imageUuid = imageUuid;
    }

    @DynamoDBAttribute(attributeName = "periodFrom")
    public Long getPeriodFrom() {
        return periodFrom;
    }

    public void setPeriodFrom(Long periodFrom) {
        this.periodFrom = periodFrom;
    }

    @DynamoDBAttribute(attributeName = "orderIndex")
    public Integer getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(Integer orderIndex) {
        this.orderIndex = orderIndex;
    }


    @DynamoDBAttribute(attributeName = "adReport")
    public String getAdReport() {
        return adReport;
    }

    public void setAdReport(String adReport) {
        this.adReport = adReport;
    }

    /**
     * Not mapped to any DynamoDB attribute; Jackson still includes it in JSON whenever it is
     * non-null.
     */
    private AdminAdReportCurrentEntity adminAdReportCurrentEntity;

    @DynamoDBIgnore
    public AdminAdReportCurrentEntity getAdminAdReportCurrentEntity() {
        return adminAdReportCurrentEntity;
    }

    @DynamoDBIgnore
    public void setAdminAdReportCurrentEntity(AdminAdReportCurrentEntity adminAdReportCurrentEntity) {
        this.adminAdReportCurrentEntity = adminAdReportCurrentEntity;
    }
}
