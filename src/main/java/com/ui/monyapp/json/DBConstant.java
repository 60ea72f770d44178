/*
 * Names the single local brand table and its three text columns, which the helper and DataManager
 * use.
 */
package com.ui.monyapp.json;

import android.provider.BaseColumns;

public class DBConstant {

	public interface BrandNameTable extends BaseColumns {
		String TABLE_NAME = "Brand";
		String BRAND_NAME = "brandName";
		String BRAND_UUID = "brandUuid";
		String BRAND_SIMBOL_IMAGE = "brandSymbolImage";
	}

}
