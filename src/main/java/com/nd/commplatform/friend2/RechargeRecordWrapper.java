/*
 * Holds one recharge record and exposes its amount, its status as the title and its time as the
 * date. setRecord must run before any getter.
 */
package com.nd.commplatform.friend2;

import com.nd.commplatform.entry.NdReChargingRecord;

public class RechargeRecordWrapper {

	protected NdReChargingRecord record;

	public final double getAmount() {
		return record.getAmount();
	}

	public final void setRecord(NdReChargingRecord record) {
		this.record = record;
	}

	protected final String getTitle() {
		return record.getStatus();
	}

	protected final String getDate() {
		return record.getTime();
	}
}
