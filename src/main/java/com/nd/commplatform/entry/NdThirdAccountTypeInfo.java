/*
 * Describes one third-party account type by a numeric type and a name. Both constructors leave it
 * enabled; the no-argument one leaves type at 0 and name null until the setters run.
 */
package com.nd.commplatform.entry;

/**
 * 第三方账号的类型
 * 
 */
public class NdThirdAccountTypeInfo {
	private int type;
	private boolean enabled = true;
	private String name;

	public NdThirdAccountTypeInfo() {

	}

	public NdThirdAccountTypeInfo(int type, String name) {
		this.type = type;
		this.name = name;
		this.enabled = true;
	}

	final public int getType() {
		return type;
	}

	final public void setType(int type) {
		this.type = type;
	}

	final public void setName(String name) {
		this.name = name;
	}

	final public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	final public String getName() {
		return name;
	}

	final public boolean isEnabled() {
		return enabled;
	}
}
