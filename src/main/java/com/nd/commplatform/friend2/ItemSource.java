/*
 * Wraps one bound data object. setData stores it, and the final Safe getters return null while
 * nothing is bound or otherwise defer to the subclass getters, so holders can read an empty source
 * without checks.
 */
package com.nd.commplatform.friend2;

public abstract class ItemSource {
	protected Object data;

	public final void setData(Object data) {
		this.data = data;
	}

	/**
	 * Ignored while no data is bound, so setExtra only runs on loaded data.
	 */
	public final void setExtraIfLoaded(String newKey) {
		if (!isEmpty()) {
			setExtra(newKey);
		}
	}

	protected final boolean isEmpty() {
		return data == null;
	}

	public final String getImageUrlSafe() {
		return isEmpty() ? null : getImageUrl();
	}

	public final String getExtraSafe() {
		return isEmpty() ? null : getExtra();
	}

	public final CharSequence getTitleSafe() {
		return isEmpty() ? null : getTitle();
	}

	public final CharSequence getSubtitleSafe() {
		return isEmpty() ? null : getSubtitle();
	}

	public final Object getData() {
		return data;
	}

	public abstract CharSequence getSubtitle();

	public abstract String getImageUrl();

	public abstract String getTitle();

	public abstract String getExtra();

	public abstract void setExtra(String newKey);
}
