/*
 * Wraps one NdPayRecord and exposes its price, its pay time as title and its pay status as
 * subtitle; setRecord must be called before any getter, since each reads the record directly.
 */
package com.nd.commplatform.friend2;

import com.nd.commplatform.entry.NdPayRecord;

public class PayRecordWrapper {
	protected NdPayRecord record;
	
	public final double getAmount() {
		return record.getPrice();
	}
	public final void setRecord(NdPayRecord record) {
		this.record = record;
	}
	
	protected final String getRecordTitle() {
		return record.getPayTime();
	}
	protected final String getRecordSubtitle() {
		return record.getPayStatus();
	}
}
