/*
 * Adds nothing to ListItemTag and only gives such rows a distinct tag type.
 */
package com.nd.commplatform.friend2;

public class PlaceholderHolder extends ListItemTag {

}
