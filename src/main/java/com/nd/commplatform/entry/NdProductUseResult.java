/*
 * A plain holder whose authInfo field nests an NdProductAuthInfo.
 */
package com.nd.commplatform.entry;

/**
 * 商品使用结果, with the fields NdProductUseResultCreator reads.
 */
public class NdProductUseResult {
	boolean success;
	String message;
	int resultCode;
	NdProductAuthInfo authInfo;
}
