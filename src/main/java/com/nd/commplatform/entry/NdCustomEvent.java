/*
 * A plain field holder with no accessors; only package code fills it.
 */
package com.nd.commplatform.entry;

/**
 * 自定义事件, with the fields NdCustomEventCreator reads.
 */
public class NdCustomEvent {
	long eventId;
	String eventName;
	String eventKey;
	String eventValue;
	int eventType;
}
