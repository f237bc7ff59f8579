/*
 * Parses the answer once, in the constructor, and keeps only the number of users and whether every
 * one of them failed.
 */
package com.nd.commplatform.entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to a pay-for-another request (act 106): ResultList holds one {RequestUin, Result} per
 * user asked to pay, Result "0" when the request reached that user.
 */
public class NdPayByAnotherRequestResultInfo {

	private final int count;
	private final Status status;

	public NdPayByAnotherRequestResultInfo(String content) throws JSONException {
		// Throws JSONException when ResultList is missing, so no object is built from such an
		// answer.
		JSONArray results = new JSONObject(content).getJSONArray("ResultList");
		int failed = 0;
		for (int i = 0; i < results.length(); i++) {
			// A missing Result reads as an empty string and counts as a failure.
			if (!"0".equals(results.getJSONObject(i).optString("Result"))) {
				failed++;
			}
		}
		count = results.length();
		// For example, results 0, 5, 5 give failed 2 and count 3, so not all failed. An empty list
		// gives 0 == 0, so it counts as all failed.
		status = new Status(failed == count);
	}

	/** How many users were asked to pay. */
	public int getCount() {
		return count;
	}

	public Status getStatus() {
		return status;
	}

	public static final class Status {
		private final boolean allFail;

		Status(boolean allFail) {
			this.allFail = allFail;
		}

		public boolean isAllFail() {
			return allFail;
		}
	}
}
