/*
 * Adds model name, KC flag, voltage, power, efficiency grade, release time, importer and capacity
 * on top of the shared announcement data. The constructor fixes goodsItemCode to homeAppliance,
 * tying instances to the "homeAppliance" name the parent registers for JSON reads.
 */
package me.velmevex.library.admin.commerce.goods.entity;

import me.velmevex.library.admin.commerce.goods.type.GoodsItemCode;

public class GoodsAnnouncementHomeAppliance extends GoodsAnnouncementInfo {
	private String modelName;
	/**
	 * The getter getIsNeedKC makes the JSON key "isNeedKC"; the setter's parameter name needKC has
	 * no effect on it.
	 */
	private Boolean isNeedKC;
	/**
	 * Voltage, power and grade are Strings, stored as given without any parsing.
	 */
	private String ratedVoltage;
	private String powerConsumption;
	private String energyConsumptionEfficiencyGrade;
	/**
	 * releasedAt is a raw Long; no unit is enforced here.
	 */
	private Long releasedAt;
	private String importer;
	private String capacity;

	public GoodsAnnouncementHomeAppliance() {
		super(GoodsItemCode.homeAppliance);
	}
	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public Boolean getIsNeedKC() {
		return isNeedKC;
	}

	public void setIsNeedKC(Boolean needKC) {
		isNeedKC = needKC;
	}

	public String getRatedVoltage() {
		return ratedVoltage;
	}

	public void setRatedVoltage(String ratedVoltage) {
		this.ratedVoltage = ratedVoltage;
	}

	public String getPowerConsumption() {
		return powerConsumption;
	}

	public void setPowerConsumption(String powerConsumption) {
		this.powerConsumption = powerConsumption;
	}

	public String getEnergyConsumptionEfficiencyGrade() {
		return energyConsumptionEfficiencyGrade;
	}

	public void setEnergyConsumptionEfficiencyGrade(String energyConsumptionEfficiencyGrade) {
		this.energyConsumptionEfficiencyGrade = energyConsumptionEfficiencyGrade;
	}

	public Long getReleasedAt() {
		return releasedAt;
	}

	public void setReleasedAt(Long releasedAt) {
		this.releasedAt = releasedAt;
	}

	public String getImporter() {
		return importer;
	}

	public void setImporter(String importer) {
		this.importer = importer;
	}

	public String getCapacity() {
		return capacity;
	}

	public void setCapacity(String capacity) {
		this.capacity = capacity;
	}
}
