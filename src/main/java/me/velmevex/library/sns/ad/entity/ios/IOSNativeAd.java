/*
 * Adapts a NativeAd for iOS clients by copying its values into a subclass that also holds the
 * brand as a Brand object in brandObject. Jackson leaves out every null property when it
 * serializes the result.
 */
package me.velmevex.library.sns.ad.entity.ios;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.sns.ad.entity.NativeAd;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class IOSNativeAd extends NativeAd{

	private Brand brandObject;

	public Brand getBrandObject() {
		return brandObject;
	}

	public void setBrandObject(Brand brandObject) {
		this.brandObject = brandObject;
	}
	
	/**
	 * Builds a fresh instance and copies eight inherited values plus the brand. Any field not set
	 * here keeps the value a new object starts with. A null nativeAd throws NullPointerException
	 * at the first getter.
	 */
	@JsonIgnore
	public static IOSNativeAd convert(NativeAd nativeAd) {
		IOSNativeAd convertedAd = new IOSNativeAd();
		
		convertedAd.setAdInfo(nativeAd.getAdInfo());
		convertedAd.setBrandObject(nativeAd.getBrand());
		convertedAd.setConnectedType(nativeAd.getConnectedType());
		convertedAd.setConnectedUuid(nativeAd.getConnectedUuid());
		convertedAd.setMainResource(nativeAd.getMainResource());
		convertedAd.setNumOfResources(nativeAd.getNumOfResources());
		
		convertedAd.setResources(nativeAd.getResources());
		convertedAd.setTitle(nativeAd.getTitle());
		convertedAd.setType(nativeAd.getType());
		
		return convertedAd;
	}
	
}
