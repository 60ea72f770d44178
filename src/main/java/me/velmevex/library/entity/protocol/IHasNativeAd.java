/*
 * Groups the fixed-advertisement flag, the fixed ad's uuid and the NativeAd object an entity
 * carries; each one is set separately.
 */
package me.velmevex.library.entity.protocol;

import me.velmevex.library.sns.ad.entity.NativeAd;

public interface IHasNativeAd {
  Boolean getIsFixedAdvertisement();
  void setIsFixedAdvertisement(Boolean isFixedAdvertisement);

  String getFixedAdUuid();
  void setFixedAdUuid(String fixedAdUuid);

  NativeAd getNativeAd();
  void setNativeAd(NativeAd nativeAd);
}
