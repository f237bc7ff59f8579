/*
 * A plain holder of product id, name, use count and an NdProductAuthInfo.
 */
package com.nd.commplatform.entry;

/**
 * 已购买商品, with the fields NdPurchasedProductInfoCreator reads.
 */
public class NdPurchasedProductInfo {
	String productId;
	String productName;
	int useCount;
	NdProductAuthInfo authInfo;
}
