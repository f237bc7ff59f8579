/*
 * Checks two rules of the entry classes in isolation: how a pay-for-another request serialises to
 * JSON, and which FeeType bits NdFeeInfo keeps.
 */
package com.nd.commplatform.entry;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EntryRulesTest {

	/** The pay-for-another body: one RequestInfo per friend, prices as two-decimal text. */
	@Test
	public void payForAnotherBodyListsEachFriendWithTwoDecimalPrices() throws Exception {
		// Price 12.5, original price 20 and count 2. The JSON writes both prices with two
		// decimals.
		NdPayForAnotherRequest request = new NdPayForAnotherRequest("order-1", "gem", 12.5, 20,
				2, "two gems", "text");
		// Two friends give two RequestInfo entries, in the order they were added.
		request.addRequestInfo("order-1", "1001");
		request.addRequestInfo("order-1", "1002");

		JSONObject json = request.toJson();
		JSONArray infos = json.getJSONArray("RequestInfo");
		assertEquals(2, infos.length());
		assertEquals("1002", infos.getJSONObject(1).getString("RequestUin"));
		assertEquals("order-1", infos.getJSONObject(1).getString("CooOrderSerial"));
		assertEquals("12.50", json.getString("GoodsPrice"));
		assertEquals("20.00", json.getString("GoodsOrginalPrice"));
		assertEquals(2, json.getInt("GoodsCount"));
	}

	/** FeeType from the product list keeps only the subscribe (2) and consume (4) bits and bit 1. */
	@Test
	public void feeFlagsKeepOnlyTheKnownBits() {
		NdFeeInfo fee = new NdFeeInfo();
		// 13 is binary 1101. Bit 8 is dropped, leaving 1 + 4 = 5.
		fee.setFlags(13);
		assertEquals(5, fee.getFlags());
		// 0xF6 is binary 11110110. Everything above 4 is dropped, leaving 2 + 4 = 6.
		fee.setFlags(0xF6);
		assertEquals(6, fee.getFlags());
	}
}
