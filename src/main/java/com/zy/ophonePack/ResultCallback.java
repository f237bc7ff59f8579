package com.zy.ophonePack;

/**
 * Callback for an operation: onBegin is told when the platform hands the screen back (notifyReturn),
 * onEnd marks the first-run hook, and onResult gives success and the amount as a string.
 */
public abstract interface ResultCallback
{
	public abstract void onResult(boolean success, String amount);
	public abstract void onBegin();
	public abstract void onEnd();
}
