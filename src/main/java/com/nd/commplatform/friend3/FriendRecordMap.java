/*
 * Server records keyed by user name, built once per sync and consumed by mergeRecords. A second
 * record for the same name replaces the first. getRecords returns a fresh array of whatever
 * records mergeRecords has not removed.
 */
package com.nd.commplatform.friend3;

import java.util.Collection;
import java.util.HashMap;

public class FriendRecordMap {

	private HashMap records = new HashMap();

	public final FriendRecord getRecord(String userName) {
		return (FriendRecord) records.get(userName);
	}

	public final void putRecord(FriendRecord record) {
		records.put(record.getUserName(), record);
	}

	public final FriendRecord[] getRecords() {
		Collection collection = records.values();
		FriendRecord[] array = new FriendRecord[collection.size()];
		collection.toArray(array);
		return array;
	}

	public final void removeRecord(String userName) {
		records.remove(userName);
	}

}
