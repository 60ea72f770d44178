package me.velmevex.library.entity.manager;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Pairs a BrandFromDynamoDB with a BrandFromSimpleDB. Either side may be null, and NON_NULL then
 * omits that side from the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BrandDB {
	private BrandFromDynamoDB brandFromDynamoDB;

	private BrandFromSimpleDB brandFromSimpleDB;

	/**
	 * @return the brandFromDynamoDB
	 */
	public BrandFromDynamoDB getBrandFromDynamoDB() {
		return brandFromDynamoDB;
	}

	/**
	 * @param brandFromDynamoDB
	 *            the brandFromDynamoDB to set
	 */
	public void setBrandFromDynamoDB(BrandFromDynamoDB brandFromDynamoDB) {
		this.brandFromDynamoDB = brandFromDynamoDB;
	}

	/**
	 * @return the brandFromSimpleDB
	 */
	public BrandFromSimpleDB getBrandFromSimpleDB() {
		return brandFromSimpleDB;
	}

	/**
	 * @param brandFromSimpleDB
	 *            the brandFromSimpleDB to set
	 */
	public void setBrandFromSimpleDB(BrandFromSimpleDB brandFromSimpleDB) {
		this.brandFromSimpleDB = brandFromSimpleDB;
	}

}
