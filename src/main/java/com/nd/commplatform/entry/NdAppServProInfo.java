/*
 * Pairs a service id with its display name as two plain strings. Getters and setters store and
 * return them unchecked.
 */
package com.nd.commplatform.entry;

public class NdAppServProInfo {
	private String serviceId;
	private String serviceName;
	public final String getServiceId() {
		return serviceId;
	}
	public final void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
	public final String getServiceName() {
		return serviceName;
	}
	public final void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	
}
