/*
 * Brand data model used both for JSON transport and for Android parcels: Jackson reads and writes
 * its getters and drops null fields, and Parcelable lets a Brand pass between Android components.
 * Through the interfaces it implements, it also exposes like, search, share and advertisement
 * data, with getLinkData building a share card from the name, symbol image and product count. The
 * Parcel constructor and writeToParcel must list the fields in the same order, because the parcel
 * carries no field names.
 */
package me.velmevex.library.entity.brand;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.LinkData;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.commerce.BrandShopBanner;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.protocol.ILikable;
import me.velmevex.library.entity.protocol.IParsable;
import me.velmevex.library.entity.protocol.ISearchable;
import me.velmevex.library.entity.type.ConnectedType;
import me.velmevex.library.sns.ad.entity.AdInfo;
import me.velmevex.library.sns.ad.protocol.IAdvertisement;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Brand implements Parcelable, ILikable, IParsable, ISearchable, LinkData.ISharable, IAdvertisement {

	private String uuid;

	private String brandName;
	private String brandSymbolImageUuid;

	private List<SaleInfo> saleInfos;

	private String mainImageUuid;

	private Integer likeCount;
	private Integer productCount;
	private Integer reviewCount;

	private Boolean isLiked;

	private Boolean isOnSale;

	private Boolean isSaleAlarm;

	/**
	 * Defaults to the simple class name, so every new Brand reports "Brand" through getType unless
	 * JSON or a parcel overrides it.
	 */
	private String type = Brand.class.getSimpleName();

	/**
	 * JsonIgnore keeps this derived check out of JSON. It is true for any count other than null or
	 * 0, so a count of 3 gives true and null gives false.
	 */
	@JsonIgnore
	public boolean hasReview() {
		return reviewCount != null && reviewCount != 0;
	}

	public Integer getReviewCount() {
		return reviewCount;
	}

	public void setReviewCount(Integer reviewCount) {
		this.reviewCount = reviewCount;
	}

	@Override
	public String getUuid() {
		return uuid;
	}

	@Override
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	private List<Feed> brandtips;

	private List<Product> products;

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getBrandSymbolImageUuid() {
		return brandSymbolImageUuid;
	}

	public void setBrandSymbolImageUuid(String brandSymbolImageUuid) {
		this.brandSymbolImageUuid = brandSymbolImageUuid;
	}

	public Boolean getIsOnSale() {
		return isOnSale;
	}

	public void setIsOnSale(Boolean isOnSale) {
		this.isOnSale = isOnSale;
	}

	public String getMainImageUuid() {
		return mainImageUuid;
	}

	public void setMainImageUuid(String mainImageUuid) {
		this.mainImageUuid = mainImageUuid;
	}

	@Override
	public Integer getLikeCount() {
		return likeCount;
	}

	@Override
	public void setLikeCount(Integer likeCount) {
		this.likeCount = likeCount;
	}

	public Integer getProductCount() {
		return productCount;
	}

	public void setProductCount(Integer productCount) {
		this.productCount = productCount;
	}

	@Override
	public Boolean getIsLike() {
		return isLiked;
	}

	@Override
	public void setIsLike(Boolean isLiked) {
		this.isLiked = isLiked;
	}

	public List<Feed> getBrandtips() {
		return brandtips;
	}

	public void setBrandtips(List<Feed> brandtips) {
		this.brandtips = brandtips;
	}

	public List<Product> getProducts() {
		return products;
	}

	public void setProducts(List<Product> products) {
		this.products = products;
	}

	public List<SaleInfo> getSaleInfos() {
		return saleInfos;
	}

	public void setSaleInfos(List<SaleInfo> saleInfos) {
		this.saleInfos = saleInfos;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}

	public Boolean getIsSaleAlarm() {
		return isSaleAlarm;
	}

	public void setIsSaleAlarm(Boolean isSaleAlarm) {
		this.isSaleAlarm = isSaleAlarm;
	}

	private CompareBrandInfo compareBrandInfo;
	private BrandShopBanner brandShopBanner;


	public CompareBrandInfo getCompareBrandInfo() {
		return compareBrandInfo;
	}

	public void setCompareBrandInfo(CompareBrandInfo compareBrandInfo) {
		this.compareBrandInfo = compareBrandInfo;
	}

	public BrandShopBanner getBrandShopBanner() {
		return brandShopBanner;
	}

	public void setBrandShopBanner(BrandShopBanner brandShopBanner) {
		this.brandShopBanner = brandShopBanner;
	}

	/**
	 * Builds share data from the brand: the symbol image rather than the main image, the name as
	 * title, ConnectedType.brand as type, and a content text formatted with the product count. Any
	 * exception while building it is caught and null is returned, so callers must handle a missing
	 * link.
	 */
	@Override
	@JsonIgnore
	public LinkData getLinkData() {
		try {
			LinkData linkData = new LinkData();
			linkData.image = this.getBrandSymbolImageUuid();
			linkData.title = this.getBrandName();
			linkData.type = ConnectedType.brand.toString();
			linkData.uuid = this.getUuid();
			linkData.content = String.format("\ufffd\ubc91\u6fe1\uc578\ub9c2 \ufffd\uc823\ufffd\ubb79\ufffd\ub2d4 \u73e5\ufffd %s\u5a9b\ufffd", this.getProductCount());
			return linkData;
		} catch (Exception e) {
		}
		return null;
	}

	private AdInfo adInfo;

	@Override
	public AdInfo getAdInfo() {
		return adInfo;
	}

	@Override
	public void setAdInfo(AdInfo adInfo) {
		this.adInfo = adInfo;
	}

	public Brand() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. Moving a line on either side
	 * would shift every later value into the wrong field.
	 */
	protected Brand(Parcel in) {
		uuid = in.readString();
		brandName = in.readString();
		brandSymbolImageUuid = in.readString();
		mainImageUuid = in.readString();
		// Counts always come back non-null: a null count was written as 0, so after a round trip
		// null and zero can no longer be told apart.
		likeCount = in.readInt();
		productCount = in.readInt();
		reviewCount = in.readInt();
		// Booleans go through readValue, so a null flag survives the round trip, unlike the int
		// counts.
		isLiked = (Boolean) in.readValue(Boolean.class.getClassLoader());
		isOnSale = (Boolean) in.readValue(Boolean.class.getClassLoader());
		isSaleAlarm = (Boolean) in.readValue(Boolean.class.getClassLoader());
		// Each list is created as a new ArrayList and filled by readList, which uses the element
		// class loader to rebuild its items.
		brandtips = new ArrayList<>();
		in.readList(brandtips, Feed.class.getClassLoader());
		products = new ArrayList<Product>();
		in.readList(products, Product.class.getClassLoader());
		saleInfos = new ArrayList<SaleInfo>();
		in.readList(saleInfos, SaleInfo.class.getClassLoader());
		type = in.readString();
		// compareBrandInfo and adInfo are rebuilt through their own Parcelable creators and
		// brandShopBanner through readValue, matching the write calls.
		compareBrandInfo = (CompareBrandInfo) in.readParcelable(CompareBrandInfo.class.getClassLoader());
		adInfo = (AdInfo) in.readParcelable(AdInfo.class.getClassLoader());
		brandShopBanner = (BrandShopBanner) in.readValue(BrandShopBanner.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(uuid);
		parcel.writeString(brandName);
		parcel.writeString(brandSymbolImageUuid);
		parcel.writeString(mainImageUuid);
		// A primitive int cannot hold null, so a missing count is sent as 0. For example, a null
		// likeCount writes 0 and the reader sets likeCount to 0.
		parcel.writeInt(likeCount == null ? 0 : likeCount);
		parcel.writeInt(productCount == null ? 0 : productCount);
		parcel.writeInt(reviewCount == null ? 0 : reviewCount);
		parcel.writeValue(isLiked);
		parcel.writeValue(isOnSale);
		parcel.writeValue(isSaleAlarm);
		parcel.writeList(brandtips);
		parcel.writeList(products);
		parcel.writeList(saleInfos);
		parcel.writeString(type);
		parcel.writeParcelable(compareBrandInfo, 0);
		parcel.writeParcelable(adInfo, 0);
		parcel.writeValue(brandShopBanner);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android uses this creator to rebuild a Brand from a parcel or to size an array of them; the
	 * field has to keep the name CREATOR.
	 */
	public static final Creator<Brand> CREATOR = new Creator<Brand>() {
		@Override
		public Brand createFromParcel(Parcel in) {
			return new Brand(in);
		}

		@Override
		public Brand[] newArray(int size) {
			return new Brand[size];
		}
	};
}
