/*
 * Plain Jackson bean for a growth-hacking entry: a type string, a GrowthHackingType, an image
 * uuid, three Boolean flags and a description. Null fields are omitted from JSON. Unlike Banner
 * and LinkInfo it has no Parcel support, and its type has no default value.
 */
package me.velmevex.library.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.type.GrowthHackingType;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class GrowthHacking {
	/**
	 * No default is set, so type stays null until setType or JSON fills it, and it is then left
	 * out of the output.
	 */
	private String              type;
	private GrowthHackingType   growthHackingType;
	private String	            imageUuid;
	private Boolean	            isGrowthHackingDone;        // 해당 유저가 Growth hacking을 한적이 있는지 여부
	private Boolean				canOffGH;
	private Boolean             isOnGH;
	private String              desc;

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

	public GrowthHackingType getGrowthHackingType() {
		return growthHackingType;
	}
	public void setGrowthHackingType(GrowthHackingType growthHackingType) {
		this.growthHackingType = growthHackingType;
	}

	public String getImageUuid() {
		return imageUuid;
	}
	public void setImageUuid(String imageUuid) {
		this.imageUuid = imageUuid;
	}

	/**
	 * Returns the boxed Boolean, which may be null. Unboxing it in a condition throws
	 * NullPointerException when the value was never set. isCanOffGH and isOnGH behave the same
	 * way.
	 */
	public Boolean isGrowthHackingDone() {
		return this.isGrowthHackingDone;
	}
	public void setGrowthHackingDone(Boolean statement) {
		this.isGrowthHackingDone = statement;
	}

	public Boolean isCanOffGH() {
		return this.canOffGH;
	}
	public void setCanOffGH(Boolean will) {
		this.canOffGH = will;
	}
	public Boolean isOnGH() {
		return this.isOnGH;
	}
	public void setOnGH(Boolean will) {
		this.isOnGH = will;
	}

	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}

}
