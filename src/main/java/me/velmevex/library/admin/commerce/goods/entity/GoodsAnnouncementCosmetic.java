/*
 * Adds eight free-text String fields to the shared announcement data for one item kind. Its
 * no-argument constructor fixes goodsItemCode to cosmetic, which matches the "cosmetic" name the
 * parent registers with Jackson, so JSON whose goodsItemCode is "cosmetic" is read into this
 * class.
 */
package me.velmevex.library.admin.commerce.goods.entity;

import me.velmevex.library.admin.commerce.goods.type.GoodsItemCode;

public class GoodsAnnouncementCosmetic extends GoodsAnnouncementInfo {
	private String periodOfUse;
	private String howToUse;
	private String importantPerformance;
	private String mainIngredients;
	private String functionality;
	/**
	 * capacity is a String, so its unit and format are not checked.
	 */
	private String capacity;
	private String cautionInUse;
	private String makeAndSeller;

	/**
	 * Jackson needs this no-argument constructor to build the object during polymorphic reads. The
	 * parent has no default constructor, so this subtype could not be deserialized without it.
	 */
	public GoodsAnnouncementCosmetic() {
		super(GoodsItemCode.cosmetic);
	}

	public String getPeriodOfUse() {
		return periodOfUse;
	}

	public void setPeriodOfUse(String periodOfUse) {
		this.periodOfUse = periodOfUse;
	}

	public String getHowToUse() {
		return howToUse;
	}

	public void setHowToUse(String howToUse) {
		this.howToUse = howToUse;
	}

	public String getImportantPerformance() {
		return importantPerformance;
	}

	public void setImportantPerformance(String importantPerformance) {
		this.importantPerformance = importantPerformance;
	}

	public String getMainIngredients() {
		return mainIngredients;
	}

	public void setMainIngredients(String mainIngredients) {
		this.mainIngredients = mainIngredients;
	}

	public String getFunctionality() {
		return functionality;
	}

	public void setFunctionality(String functionality) {
		this.functionality = functionality;
	}

	public String getCapacity() {
		return capacity;
	}

	public void setCapacity(String capacity) {
		this.capacity = capacity;
	}

	public String getCautionInUse() {
		return cautionInUse;
	}

	public void setCautionInUse(String cautionInUse) {
		this.cautionInUse = cautionInUse;
	}

	public String getMakeAndSeller() {
		return makeAndSeller;
	}

	public void setMakeAndSeller(String makeAndSeller) {
		this.makeAndSeller = makeAndSeller;
	}
}
