/*
 * Holds one string key and a boolean flag that starts false; matchesKey compares keys with
 * String.equals.
 */
package com.zy.ophonePack;

/**
 * 一个包含Key的Holder,持有不同的key,可以根据Key来比较是否是同一个key
 * 
 */
public final class KeyHolder {
	// 保存的Key
	private String key = null;
	private boolean flag = false;

	protected KeyHolder(String key) {
		super();
		this.key = key;
	}

	protected final String getKey() {
		return key;
	}

	protected final void setFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * The stored key must not be null, or this throws NullPointerException; a null argument only
	 * gives false.
	 */
	protected final boolean matchesKey(String key) {
		return this.key.equals(key);
	}

	protected final boolean getFlag() {
		return flag;
	}

}
