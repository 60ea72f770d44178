package me.velmevex.library.entity.manager;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Pairs a ProductFromDynamoDB with a ProductFromSimpleDB. Either side may be null, and NON_NULL
 * then leaves that side out of the JSON rather than writing null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProductDB {
	private ProductFromDynamoDB productFromDynamoDB;

	private ProductFromSimpleDB productFromSimpleDB;

	/**
	 * @return the productFromDynamoDB
	 */
	public ProductFromDynamoDB getProductFromDynamoDB() {
		return productFromDynamoDB;
	}

	/**
	 * @param productFromDynamoDB
	 *            the productFromDynamoDB to set
	 */
	public void setProductFromDynamoDB(ProductFromDynamoDB productFromDynamoDB) {
		this.productFromDynamoDB = productFromDynamoDB;
	}

	/**
	 * @return the productFromSimpleDB
	 */
	public ProductFromSimpleDB getProductFromSimpleDB() {
		return productFromSimpleDB;
	}

	/**
	 * @param productFromSimpleDB
	 *            the productFromSimpleDB to set
	 */
	public void setProductFromSimpleDB(ProductFromSimpleDB productFromSimpleDB) {
		this.productFromSimpleDB = productFromSimpleDB;
	}

}
