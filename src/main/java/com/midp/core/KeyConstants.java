/*
 * Holds one shared, mutable table from logical key names to integer key codes, plus two lists that
 * name subsets of its keys.
 */
package com.midp.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Logical key names and their J2ME key codes; device.properties may replace any code.
 */
public interface KeyConstants {
	/**
	 * Copied into a HashMap because Map.ofEntries gives an immutable map, so entries could not
	 * otherwise be replaced; as an interface field it is static and shared by every user.
	 */
	Map<String, Integer> keyCodeMap = new HashMap<>(Map.ofEntries(
			Map.entry("UP", -1), Map.entry("DOWN", -2), Map.entry("LEFT", -3), Map.entry("RIGHT", -4),
			Map.entry("FIRE", -5), Map.entry("SOFT1", -6), Map.entry("SOFT2", -7),
			Map.entry("STAR", 42), Map.entry("POUND", 35),
			Map.entry("NUM_0", 48), Map.entry("NUM_1", 49), Map.entry("NUM_2", 50), Map.entry("NUM_3", 51),
			Map.entry("NUM_4", 52), Map.entry("NUM_5", 53), Map.entry("NUM_6", 54), Map.entry("NUM_7", 55),
			Map.entry("NUM_8", 56), Map.entry("NUM_9", 57)));

	/**
	 * The direction, fire and soft keys, in this order; extraKeyNames lists the two remaining
	 * non-digit keys.
	 */
	String[] keyNames = { "UP", "DOWN", "LEFT", "RIGHT", "FIRE", "SOFT1", "SOFT2" };

	String[] extraKeyNames = { "STAR", "POUND" };
}
