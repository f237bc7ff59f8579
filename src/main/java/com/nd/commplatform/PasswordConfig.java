/*
 * Keeps one static flag behind a singleton; setCanPassword writes it, and the instance holds no
 * state of its own.
 */
package com.nd.commplatform;

/**
 * Whether the signed-in user may have a password (CanPassword of the permission request, act 10),
 * kept for the whole session.
 */
public final class PasswordConfig {

	private static final PasswordConfig instance = new PasswordConfig();

	/**
	 * Static, so one value serves the whole process; it is false until set.
	 */
	private static boolean canPassword;

	private PasswordConfig() {
	}

	public static PasswordConfig getInstance() {
		return instance;
	}

	public static void setCanPassword(boolean can) {
		canPassword = can;
	}
}
