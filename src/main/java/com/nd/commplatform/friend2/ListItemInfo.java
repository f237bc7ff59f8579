/*
 * Plain option entry with an id (zero by default), a name and a description; arrays of it feed the
 * option gallery.
 */
package com.nd.commplatform.friend2;

public final class ListItemInfo {
	public int id = 0;

	public String name;

	public String description;
}
