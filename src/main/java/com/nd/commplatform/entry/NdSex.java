/*
 * Declaration order fixes the ordinals: NULL is 0, Male 1, Female 2.
 */
package com.nd.commplatform.entry;

/**
 * 性别; NULL when not given.
 */
public enum NdSex {
	NULL, Male, Female
}
