/*
 * Holds model name, importer and place of origin on top of the shared announcement data, fixed to
 * GoodsItemCode.etc and registered under the JSON name "etc".
 */
package me.velmevex.library.admin.commerce.goods.entity;

import me.velmevex.library.admin.commerce.goods.type.GoodsItemCode;

public class GoodsAnnouncementEtc extends GoodsAnnouncementInfo {
	private String modelName;
	private String importer;
	private String placeOfOrigin;
	/**
	 * Sets the code through the parent to match the "etc" subtype name that Jackson uses.
	 */
	public GoodsAnnouncementEtc() {
		super(GoodsItemCode.etc);
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getImporter() {
		return importer;
	}

	public void setImporter(String importer) {
		this.importer = importer;
	}

	public String getPlaceOfOrigin() {
		return placeOfOrigin;
	}

	public void setPlaceOfOrigin(String placeOfOrigin) {
		this.placeOfOrigin = placeOfOrigin;
	}
}
