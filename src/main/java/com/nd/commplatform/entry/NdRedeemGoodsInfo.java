/*
 * Holds a goods id and a count, set through the final setters; no getters are declared.
 */
package com.nd.commplatform.entry;

/**
 * 兑换商品: goods id and count, set by NdRedeemGoodsInfoCreator.
 */
public class NdRedeemGoodsInfo {
	String goodsId;
	int count;

	public final void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public final void setCount(int count) {
		this.count = count;
	}
}
