package com.zy.ophonePack;

/**
 * Callback for an operation: onBegin and onEnd bracket it, and onResult gives success and the
 * amount as a string.
 */
public abstract interface ResultCallback
{
	public abstract void onResult(boolean success, String amount);
	public abstract void onBegin();
	public abstract void onEnd();
}
