/*
 * Holds a sellable goods item on top of AbstractGoods: categories, images, ratings, reviews, sales
 * figures and a like flag, exposed through getters, setters and chainable with* methods. Several
 * methods go beyond plain access. getRequestForm builds a trimmed copy that holds only the
 * options' request forms. setSellingStatus decides whether the item can be sold now and, as a side
 * effect, drops unexposed options. getLinkData builds share data, and getImages fills in a
 * fallback image list. Parcel serialization writes and reads a fixed sequence of fields after the
 * parent's. Because of that sequence, the field list, writeToParcel and the Parcel constructor
 * must change together.
 */
package me.velmevex.library.entity.commerce;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.admin.commerce.goods.type.GoodsSellingState;
import me.velmevex.library.admin.sns.visitinfo.protocol.IHasVisitInfo;
import me.velmevex.library.commerce.deal.entity.protocol.IDealContent;
import me.velmevex.library.entity.LinkData;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.commerce.protocol.IPrice;
import me.velmevex.library.entity.commerce.util.Period;
import me.velmevex.library.entity.commerce.util.Price;
import me.velmevex.library.entity.object.ImageObject;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.protocol.ILikable;
import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.library.entity.type.ConnectedType;

public class Goods extends AbstractGoods implements IPrice, ILikable, LinkData.ISharable, IDealContent, IHasVisitInfo {
    private List<String> productUuids;
    @Deprecated
    private List<ResourceObject> images;
    @Deprecated
    private PropertyActor md;
    private String contentUrl;
    private Boolean isLike;
    private String detailedInfoUrl;
    private String description;
    private String firstCategory;
    private String secondCategory;
    private String thirdCategory;
    @Deprecated
    private String label;
    private String conceptImage;
    private List<Feed> feeds;
    private Integer sumOfRating;
    private Double averOfRating;
    private Boolean canWriteGoodsComment;
    private String rootUuid;
    private ResourceObject authenticityBanner;
    private Integer visitCount;
    private Price firstRegisterPurchasePrice;
    private Integer numOfSales;
    private Boolean disableDiscountToPrice;
    private Feed topReview;
    private String topImageUuid;


    public Goods() {
        super(Goods.class.getSimpleName());
    }

    public Goods(String name) {
        super(name);
    }

    /**
     * When no images are set, it creates a one-element list holding an ImageObject built from
     * conceptImage and stores it in the field. Later calls therefore return that same list, and it
     * is also what writeToParcel writes. If conceptImage is null, the single entry is built from
     * null.
     */
    @Deprecated
    public List<ResourceObject> getImages() {
        if(images == null || images.size() == 0) {
            ImageObject temp = new ImageObject(conceptImage);
            images = new ArrayList<ResourceObject>();
            images.add(temp);
        }
        return images;
    }

    @Deprecated
    public void setImages(List<ResourceObject> images) {
        this.images = images;
    }

    @JsonIgnore
    @Deprecated
    public Goods withImages(List<ResourceObject> images) {
        this.images = images;
        return this;
    }

    public String getDetailedInfoUrl() {
        return detailedInfoUrl;
    }

    public void setDetailedInfoUrl(String detailedInfoUrl) {
        this.detailedInfoUrl = detailedInfoUrl;
    }

    @JsonIgnore
    public Goods withDetailedInfoUrl(String detailedInfoUrl) {
        this.detailedInfoUrl = detailedInfoUrl;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @JsonIgnore
    @Deprecated
    public Goods withDescription(String description) {
        this.description = description;
        return this;
    }

    public String getFirstCategory() {
        return firstCategory;
    }

    public void setFirstCategory(String firstCategory) {
        this.firstCategory = firstCategory;
    }

    @JsonIgnore
    public Goods withFirstCategory(String firstCategory) {
        this.firstCategory = firstCategory;
        return this;
    }

    public String getSecondCategory() {
        return secondCategory;
    }

    public void setSecondCategory(String secondCategory) {
        this.secondCategory = secondCategory;
    }

    @JsonIgnore
    public Goods withSecondCategory(String secondCategory) {
        this.secondCategory = secondCategory;
        return this;
    }

    public String getThirdCategory() {
        return thirdCategory;
    }

    public void setThirdCategory(String thirdCategory) {
        this.thirdCategory = thirdCategory;
    }

    @JsonIgnore
    public Goods withThirdCategory(String thirdCategory) {
        this.thirdCategory = thirdCategory;
        return this;
    }

    /**
     * Converts each option with its own getRequestForm and keeps only the non-null results. The
     * base data is copied into a new Goods through super.toGoods, and the kept options are
     * attached.
     */
    @Override
    public Goods getRequestForm() {
        List<Option> options = new ArrayList<>();
        for(Option option : this.getOptions()) {
            Option requestForm = option.getRequestForm();
            if ( requestForm != null )
                options.add(requestForm);
        }

        // For example, with three options of which two yield null forms, the copy carries one
        // option. If every option yields null, the whole method returns null rather than a Goods
        // with no options.
        if ( options.size() > 0 ) {
            Goods form = (Goods) super.toGoods(new Goods());
            form.withOptions(options);
            return form;
        } else {
            return null;
        }
    }

    @Override
    public Boolean getIsLike() {
        return isLike;
    }

    @Override
    public void setIsLike(Boolean isLike) {
        this.isLike = isLike;
    }

    /**
     * No like count is kept: the getter always returns null and the setter ignores its argument;
     * only isLike is stored.
     */
    @Override
    public Integer getLikeCount() {
        return null;
    }

    @Override
    public void setLikeCount(Integer likeCount) {
    }

    /**
     * Returns false if the item is explicitly not exposed, if its selling state is stopSale, or if
     * a selling period exists and reports that the current time is outside it. A null isExposed or
     * selling state does not block selling. In those three early-return cases the options are left
     * untouched.
     */
    @JsonIgnore
    public boolean setSellingStatus() {
        if ( this.getIsExposed() != null && this.getIsExposed() == false ) {
            return false;
        } else if ( this.getSellingState() != null && this.getSellingState() == GoodsSellingState.stopSale) {
            return false;
        } else {
            Period period = this.getSellingPeriod();
            // isBetween returns a Boolean, so it is checked for null first. A null answer is
            // treated like being inside the period; only an explicit false blocks selling.
            if ( period != null && period.isBetween(System.currentTimeMillis()) != null && !period.isBetween(System.currentTimeMillis())) {
                return false;
            }
        }

        // Replaces the option list with only the exposed options, so the item is changed in place.
        // The method returns true only if at least one option survives; for example, two options
        // where one is hidden leaves one option and returns true.
        List<Option> validOptions = new ArrayList<>();
        for(Option option : this.getOptions()) {
            if(option.getIsExposed()) {
                validOptions.add(option);
            }
        }

        this.setOptions(validOptions);

        if(this.getOptions().size() == 0)
            return false;

        return true;
    }

    /**
     * Builds share data from the main image, uuid and a title. The content is set to an empty
     * string. Any exception while building is caught and turned into a null result.
     */
    @JsonIgnore
    @Override
    public LinkData getLinkData() {
        try{
            LinkData linkData = new LinkData();
            linkData.image = getMainImage();
            BrandShop brandShop = getBrandShop();
            // With a brand shop named "Acme" and a goods name "Mug", the title becomes "Acme -
            // Mug"; without a brand shop it is just "Mug".
            linkData.title = brandShop != null ? brandShop.getName() + " - " + this.getName() : this.getName();
            linkData.uuid = getUuid();
            linkData.type = ConnectedType.goods.toString();
            linkData.content = String.format("");
            return linkData;
        } catch (Exception e) {
            return null;
        }
    }

    @Deprecated
    public PropertyActor getMd() {
        return md;
    }

    @Deprecated
    public void setMd(PropertyActor md) {
        this.md = md;
    }

    @JsonIgnore
    @Deprecated
    public Goods withMd(PropertyActor md) {
        this.md = md;
        return this;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    @JsonIgnore
    public Goods withContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
        return this;
    }

    @Deprecated
    public String getLabel() {
        return label;
    }

    @Deprecated
    public void setLabel(String label) {
        this.label = label;
    }

    @JsonIgnore
    @Deprecated
    public Goods withLabel(String label) {
        this.label = label;
        return this;
    }

    public String getConceptImage() {
        return conceptImage;
    }

    public void setConceptImage(String conceptImage) {
        this.conceptImage = conceptImage;
    }

    @JsonIgnore
    public Goods withConceptImage(String conceptImage) {
        this.conceptImage = conceptImage;
        return this;
    }

    public List<Feed> getFeeds() {
        return feeds;
    }

    public void setFeeds(List<Feed> feeds) {
        this.feeds = feeds;
    }

    public Integer getSumOfRating() {
        return sumOfRating;
    }

    public void setSumOfRating(Integer sumOfRating) {
        this.sumOfRating = sumOfRating;
    }

    @JsonIgnore
    public Goods withSumOfRating(Integer sumOfRating) {
        this.sumOfRating = sumOfRating;
        return this;
    }

    public Double getAverOfRating() {
        return averOfRating;
    }

    public void setAverOfRating(Double averOfRating) {
        this.averOfRating = averOfRating;
    }

    @JsonIgnore
    public Goods withAverOfRating(Double averOfRating) {
        this.averOfRating = averOfRating;
        return this;
    }

    public Boolean getCanWriteGoodsComment() {
        return canWriteGoodsComment;
    }

    public void setCanWriteGoodsComment(Boolean canWriteGoodsComment) {
        this.canWriteGoodsComment = canWriteGoodsComment;
    }

    @JsonIgnore
    public Goods withCanWriteGoodsComment(Boolean canWriteGoodsComment) {
        this.canWriteGoodsComment = canWriteGoodsComment;
        return this;
    }

    @Override
    public String getRootUuid() {
        return rootUuid;
    }

    @Override
    public void setRootUuid(String rootUuid) {
        this.rootUuid = rootUuid;
    }

    public ResourceObject getAuthenticityBanner() {
        return authenticityBanner;
    }

    public void setAuthenticityBanner(ResourceObject authenticityBanner) {
        this.authenticityBanner = authenticityBanner;
    }

    @Override
    public Integer getVisitCount() {
        return visitCount;
    }

    @Override
    public void setVisitCount(Integer visitCount) {
        this.visitCount = visitCount;
    }

    public List<String> getProductUuids() {
        return productUuids;
    }

    public void setProductUuids(List<String> productUuids) {
        this.productUuids = productUuids;
    }

    @JsonIgnore
    public Goods withProductUuids(List<String> productUuids) {
        this.productUuids = productUuids;
        return this;
    }

    public Price getFirstRegisterPurchasePrice() {
        return firstRegisterPurchasePrice;
    }

    public void setFirstRegisterPurchasePrice(Price firstRegisterPurchasePrice) {
        this.firstRegisterPurchasePrice = firstRegisterPurchasePrice;
    }

    @JsonIgnore
    public Goods withFirstRegisterPurchasePrice(Price firstRegisterPurchasePrice) {
        this.firstRegisterPurchasePrice = firstRegisterPurchasePrice;
        return this;
    }

    public Integer getNumOfSales() {
        return numOfSales;
    }

    public void setNumOfSales(Integer numOfSales) {
        this.numOfSales = numOfSales;
    }

    @JsonIgnore
    public Goods withNumOfSales(Integer numOfSales) {
        this.numOfSales = numOfSales;
        return this;
    }

    public Boolean getDisableDiscountToPrice() {
        return disableDiscountToPrice;
    }

    public void setDisableDiscountToPrice(Boolean disableDiscountToPrice) {
        this.disableDiscountToPrice = disableDiscountToPrice;
    }

    @JsonIgnore
    public Goods withDisableDiscountToPrice(Boolean disableDiscountToPrice) {
        this.disableDiscountToPrice = disableDiscountToPrice;
        return this;
    }

    /**
     * *****************************************************************************************
     * Parcelable 작업
     * *****************************************************************************************
     */

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes after the parent's data in a fixed order that the Parcel constructor mirrors.
        // topReview and disableDiscountToPrice are not written, so they come back null. The images
        // field is written as stored, not through getImages.
        super.writeToParcel(dest, flags);
        dest.writeList(this.productUuids);
        dest.writeList(this.images);
        dest.writeParcelable(this.md, 0 );
        dest.writeString(this.contentUrl);
        dest.writeValue(this.isLike);
        dest.writeString(this.detailedInfoUrl);
        dest.writeString(this.description);
        dest.writeString(this.firstCategory);
        dest.writeString(this.secondCategory);
        dest.writeString(this.thirdCategory);
        dest.writeString(this.label);
        dest.writeString(this.conceptImage);
        dest.writeList(this.feeds);
        // writeInt and writeDouble need primitives, so a null count or average is written as 0 or
        // 0.0. After unparceling, that value reads back as 0 rather than null.
        dest.writeInt(this.sumOfRating != null ? this.sumOfRating : 0 );
        dest.writeDouble(this.averOfRating != null ? this.averOfRating : 0.0  );
        dest.writeValue(this.canWriteGoodsComment);
        dest.writeString(this.rootUuid);
        dest.writeParcelable(this.authenticityBanner, 0 );
        dest.writeInt(this.visitCount != null ? this.visitCount : 0 );
        dest.writeParcelable(this.firstRegisterPurchasePrice, 0);
        dest.writeInt(this.numOfSales != null ? this.numOfSales : 0);
        dest.writeString(this.topImageUuid);
    }

    /**
     * Reads each field in the same order writeToParcel wrote it; inserting or moving a field on
     * only one side shifts every later value.
     */
    protected Goods(Parcel in) {
        super(in);
        // readList adds into an existing list, so each list is created empty before it is filled.
        this.productUuids = new ArrayList<String>();
        in.readList(this.productUuids, String.class.getClassLoader());

        this.images = new ArrayList<>();
        in.readList(this.images, ResourceObject.class.getClassLoader());

        this.md = in.readParcelable(PropertyActor.class.getClassLoader());

        this.contentUrl = in.readString();

        this.isLike = (Boolean)in.readValue(Boolean.class.getClassLoader());

        this.detailedInfoUrl = in.readString();

        this.description = in.readString();

        this.firstCategory = in.readString();

        this.secondCategory = in.readString();

        this.thirdCategory = in.readString();

        this.label = in.readString();

        this.conceptImage = in.readString();

        this.feeds = new ArrayList<>();
        in.readList(this.feeds, Feed.class.getClassLoader());

        // These boxed fields are always non-null after unparceling, because the primitives written
        // for them default nulls to 0.
        this.sumOfRating = in.readInt();
        this.averOfRating = in.readDouble();
        this.canWriteGoodsComment = (Boolean)in.readValue(Boolean.class.getClassLoader());
        this.rootUuid = in.readString();
        this.authenticityBanner = in.readParcelable(ResourceObject.class.getClassLoader());
        this.visitCount = in.readInt();
        this.firstRegisterPurchasePrice = in.readParcelable(Price.class.getClassLoader());
        this.numOfSales = in.readInt();
        this.topImageUuid = in.readString();
    }

    public static final Creator<Goods> CREATOR = new Creator<Goods>() {
        @Override
        public Goods createFromParcel(Parcel source) {
            return new Goods(source);
        }

        @Override
        public Goods[] newArray(int size) {
            return new Goods[size];
        }
    };

    public Feed getTopReview() {
        return topReview;
    }

    public void setTopReview(Feed topReview) {
        this.topReview = topReview;
    }

    public String getTopImageUuid() {
        return topImageUuid;
    }

    public void setTopImageUuid(String topImageUuid) {
        this.topImageUuid = topImageUuid;
    }
}
