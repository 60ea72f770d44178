/*
 * Carries a searched keyword with its home and connected types, and an AdInfo slot from
 * IAdvertisement that ad code can fill. Jackson maps it with null fields omitted.
 */
package me.velmevex.library.entity.single;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.home.type.HomeType;
import me.velmevex.library.entity.type.ConnectedType;
import me.velmevex.library.sns.ad.entity.AdInfo;
import me.velmevex.library.sns.ad.protocol.IAdvertisement;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Keyword implements IAdvertisement {

	private HomeType homeType;
	// 검색시 입력한 그대로의 키워드
	private String rawKeyword;
	/**
	 * refinedKeyword is set on its own; nothing in this class derives it from rawKeyword.
	 */
	private String refinedKeyword;
	private ConnectedType connectedType;
	private AdInfo adInfo;
	/**
	 * type starts as the simple class name, "Keyword", so serialized output carries it unless
	 * setType replaces it or clears it to null.
	 */
	private String type = Keyword.class.getSimpleName();

	public Keyword() {

	}

	public HomeType getHomeType() {
		return homeType;
	}

	public void setHomeType(HomeType homeType) {
		this.homeType = homeType;
	}

	public String getRawKeyword() {
		return rawKeyword;
	}

	public void setRawKeyword(String rawKeyword) {
		this.rawKeyword = rawKeyword;
	}

	public String getRefinedKeyword() {
		return refinedKeyword;
	}

	public void setRefinedKeyword(String refinedKeyword) {
		this.refinedKeyword = refinedKeyword;
	}

	public ConnectedType getConnectedType() {
		return connectedType;
	}

	public void setConnectedType(ConnectedType connectedType) {
		this.connectedType = connectedType;
	}

	@Override
	public AdInfo getAdInfo() {
		return adInfo;
	}

	@Override
	public void setAdInfo(AdInfo adInfo) {
		this.adInfo = adInfo;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
