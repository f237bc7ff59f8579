/*
 * Only one raw resource is looked up; ndRes keeps its id.
 */
package com.nd.commplatform.res;

/** Raw resource ids, filled by name by {@link ResourceIdLoader}; 0 until loaded or when the resource is missing. */
public final class RawIds {
	public static int ndRes;
}
