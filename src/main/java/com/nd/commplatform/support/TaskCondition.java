/*
 * Readiness check that a PeriodicTask can be given through setCondition.
 */
package com.nd.commplatform.support;

public abstract interface TaskCondition
{
	public abstract boolean isReady();
}
