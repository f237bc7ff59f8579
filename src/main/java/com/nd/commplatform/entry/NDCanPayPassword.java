/*
 * Wraps one int state, fixed at construction because there is no setter.
 */
package com.nd.commplatform.entry;

public class NDCanPayPassword {
	/**
	 * 是否可以设置支付密码
	 */
	private  int  state;
	public NDCanPayPassword(int  state ) {
		this.state=state;
	}
	public   final int getState() {
		return state;
	}
}
