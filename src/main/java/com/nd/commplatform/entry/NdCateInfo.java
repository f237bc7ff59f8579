/*
 * The fields are package-private; only code in this package sets them.
 */
package com.nd.commplatform.entry;

/**
 * 商品类别: id and name, as NdCateInfoCreator reads them.
 */
public class NdCateInfo {
	String cateId;
	String cateName;
}
