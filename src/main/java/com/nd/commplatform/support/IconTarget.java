/*
 * Value key for IconLoaderBase's maps, built through the setters and compared by url and type.
 */
package com.nd.commplatform.support;

/** Which icon a load is for: its address and its type (size tier). Equal targets share a load. */
final class IconTarget {
	private String url;
	private int type;

	final void setUrl(String url) {
		this.url = url;
	}

	final void setType(int type) {
		this.type = type;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof IconTarget)) {
			return false;
		}
		IconTarget other = (IconTarget) o;
		// A null url matches only another null url with the same type.
		return type == other.type && (url == null ? other.url == null : url.equals(other.url));
	}

	@Override
	public int hashCode() {
		// Matches equals: url "a" (hash 97) with type 2 gives 97 * 31 + 2 = 3009. Setters must not
		// run once the target is a map key.
		return (url == null ? 0 : url.hashCode()) * 31 + type;
	}
}
